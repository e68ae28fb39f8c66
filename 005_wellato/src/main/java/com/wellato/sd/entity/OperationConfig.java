/*
 * Holds the configuration of one operation and binds it to XML through JAXB and to JSON through
 * Jackson. Field-level access means JAXB reads and writes the fields directly rather than through
 * the accessors. Simple settings become XML attributes, while the lists and maps become child
 * elements. Jackson skips JSON properties that have no matching field instead of failing. Several
 * fields start with non-null defaults, which stay in place when the input omits them.
 */
package com.wellato.sd.entity;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlAccessorType(XmlAccessType.FIELD)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperationConfig {

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String type = VerbType.MappedToBackend.toString();

	@XmlAttribute
	private String jsContent = null;

	@XmlAttribute
	private boolean cachable = false;

	/**
	 * Cache duration and SMS code default to empty strings rather than null, so readers can call
	 * string methods on them unless a setter stores null.
	 */
	@XmlAttribute
	private String cacheDuration = "";

	@XmlAttribute
	private String smsCode = "";

	@XmlAttribute
	private boolean smsEnabled = false;

	/**
	 * Defaults to authorized_app_user when the input gives no security attribute.
	 */
	@XmlAttribute
	private String security = "authorized_app_user";

	@XmlAttribute
	private String timeOut = null;

	/**
	 * The response encoding defaults to UTF-8 and the HTTP method to GET unless the input sets
	 * them.
	 */
	@XmlAttribute
	private String responseEncoding = "UTF-8";

	@XmlAttribute
	private String requestTemplate = null;

	@XmlAttribute
	private String responseTemplate = null;

	@XmlAttribute
	private String httpMethod = "GET";

	/**
	 * Has no initializer, so it starts as false like any boolean field.
	 */
	@XmlAttribute
	private boolean decodeResponseBody;

	@XmlAttribute
	private String referencingEndpoint;
	
	/**
	 * The input, output, header and OData lists have getters but no setters. Callers add to the
	 * returned lists in place, and JAXB fills them through the field.
	 */
	@XmlElement
	private ArrayList<Input> inputs = new ArrayList<Input>();

	@XmlElement
	private ArrayList<Output> outputs = new ArrayList<Output>();

	@XmlElement
	private ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();

	@XmlElement
	private ArrayList<OData> odata = new ArrayList<OData>(); 

	@XmlAttribute
	private String iMapping;

	@XmlAttribute
	private String oMapping;
	
	/**
	 * Unlike the other flags this one defaults to true, so it stays on unless explicitly set to
	 * false.
	 */
	@XmlAttribute
	private boolean applyCommonMapping = true;
	
	@XmlAttribute
	private String entityMetadata;
	
	@XmlAttribute
	private String opcode;
	
	/**
	 * backendMeta can be replaced through its setter. relationshipHierarchyMapping has no setter
	 * and can be changed only through the map its getter returns.
	 */
	@XmlElement
	private HashMap<String, Object> backendMeta = new HashMap<String, Object>();
	
	@XmlElement
	private HashMap<String, Object> relationshipHierarchyMapping = new HashMap<String, Object>();
	
	@XmlAttribute
	private String fullyQualifiedBackendVerbName;
	
	public boolean isApplyCommonMapping() {
		return applyCommonMapping;
	}

	public void setApplyCommonMapping(boolean applyCommonMapping) {
		this.applyCommonMapping = applyCommonMapping;
	}

	public String getiMapping() {
		return iMapping;
	}

	public void setiMapping(String iMapping) {
		this.iMapping = iMapping;
	}

	public String getoMapping() {
		return oMapping;
	}

	public void setoMapping(String oMapping) {
		this.oMapping = oMapping;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getJsContent() {
		return jsContent;
	}

	public void setJsContent(String jsContent) {
		this.jsContent = jsContent;
	}

	public boolean isCachable() {
		return cachable;
	}

	public void setCachable(boolean cachable) {
		this.cachable = cachable;
	}

	public String getCacheDuration() {
		return cacheDuration;
	}

	public void setCacheDuration(String cacheDuration) {
		this.cacheDuration = cacheDuration;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public boolean isSmsEnabled() {
		return smsEnabled;
	}

	public void setSmsEnabled(boolean smsEnabled) {
		this.smsEnabled = smsEnabled;
	}

	public String getSecurity() {
		return security;
	}

	public void setSecurity(String security) {
		this.security = security;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	public String getResponseEncoding() {
		return responseEncoding;
	}

	public void setResponseEncoding(String responseEncoding) {
		this.responseEncoding = responseEncoding;
	}

	public String getRequestTemplate() {
		return requestTemplate;
	}

	public void setRequestTemplate(String requestTemplate) {
		this.requestTemplate = requestTemplate;
	}

	public String getResponseTemplate() {
		return responseTemplate;
	}

	public void setResponseTemplate(String responseTemplate) {
		this.responseTemplate = responseTemplate;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public boolean isDecodeResponseBody() {
		return decodeResponseBody;
	}

	public void setDecodeResponseBody(boolean decodeResponseBody) {
		this.decodeResponseBody = decodeResponseBody;
	}

	/**
	 * Returns the field itself rather than a copy, so changes the caller makes to the list are
	 * kept in this object.
	 */
	public ArrayList<Input> getInputs() {
		return inputs;
	}

	public ArrayList<Output> getOutputs() {
		return outputs;
	}

	public ArrayList<HttpHeader> getHeaders() {
		return headers;
	}
	
	public ArrayList<OData> getOdata() {
		return odata;
	}
	
	public String getEntityMetadata() {
		return entityMetadata;
	}

	public void setEntityMetadata(String entityMetadata) {
		this.entityMetadata = entityMetadata;
	}
	
	public String getOpcode() {
		return opcode;
	}

	public void setOpcode(String opcode) {
		this.opcode = opcode;
	}
	
	public String getReferencingEndpoint() {
		return referencingEndpoint;
	}

	public void setReferencingEndpoint(String referencingEndpoint) {
		this.referencingEndpoint = referencingEndpoint;
	}

	public HashMap<String, Object> getBackendMeta() {
		return backendMeta;
	}

	public void setBackendMeta(HashMap<String, Object> backendMeta) {
		this.backendMeta = backendMeta;
	}

	public HashMap<String, Object> getRelationshipHierarchyMapping() {
		return relationshipHierarchyMapping;
	}
	
	public String getFullyQualifiedBackendVerbName() {
		return fullyQualifiedBackendVerbName;
	}

	public void setFullyQualifiedBackendVerbName(String fullyQualifiedBackendVerbName) {
		this.fullyQualifiedBackendVerbName = fullyQualifiedBackendVerbName;
	}

}
