/*
 * Holds one parameter mapping as JAXB attributes (name, source, target, data type, format and
 * default value) that is read from XML and copied between records. Most string getters turn a null
 * field into an empty string, some by returning it and some by storing it back, so callers rarely
 * see null. Format, formatvalue, srcformatvalue, testvalue and passnull are returned as stored.
 * After JAXB fills the fields, afterUnmarshal records the enclosing object as parent, and getCopy
 * builds a detached field-by-field duplicate whose parent the caller sets.
 */
package com.wellato.sd.entity;

import java.io.Serializable;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

public class Param implements Serializable {
	public static final String EMPTY_STRING = "";
	/**
	 * Order matters here: getDataTypeInt uses each name's index as its numeric code, so "string"
	 * is 0, "boolean" 1 and "number" 2.
	 */
	public static final String DATATYPES[] = { "string", "boolean", "number" };
	private static final long serialVersionUID = 1L;

	public Param() {

	}

	protected String name = EMPTY_STRING;

	protected String dataType = EMPTY_STRING;

	protected String source = EMPTY_STRING;

	protected String target = EMPTY_STRING;

	protected boolean encode = false;

	protected String smsName = EMPTY_STRING;

	protected String order = EMPTY_STRING;

	private String format = EMPTY_STRING;

	private String formatvalue = EMPTY_STRING;

	private String srcformatvalue = EMPTY_STRING;

	/**
	 * Owner of this param, set by afterUnmarshal or setParent; the XmlTransient getter keeps it
	 * out of XML.
	 */
	protected Object parent;

	protected String targetDataType = EMPTY_STRING;

	@XmlAttribute(name = "datatype")
	public String getDataType() {
		return dataType == null ? EMPTY_STRING : dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	protected String defaultValue = EMPTY_STRING;

	@XmlAttribute
	public String getName() {
		return name == null ? EMPTY_STRING : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "sms-name")
	public String getSmsName() {
		return smsName == null ? EMPTY_STRING : smsName;
	}

	public void setSmsName(String smsName) {
		this.smsName = smsName;
	}

	@XmlAttribute(name = "src")
	public String getSource() {
		return source == null ? EMPTY_STRING : source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@XmlAttribute
	public String getTarget() {
		return target == null ? EMPTY_STRING : target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@XmlTransient
	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	/**
	 * JAXB calls this after filling the object and passes the object that encloses it in the XML,
	 * so unmarshalled params know their owner.
	 */
	public void afterUnmarshal(Unmarshaller u, Object parent) {
		this.parent = parent;
	}

	/**
	 * The copy leaves parent unset.
	 * Callers such as Record.getCopy set the parent afterwards.
	 */
	public Param getCopy() {
		Param param = new Param();
		param.setName(this.getName());
		param.setDataType(this.getDataType());
		param.setSource(this.getSource());
		param.setTarget(this.getTarget());
		param.setSmsName(this.getSmsName());
		param.setEncode(this.getEncode());
		param.setOrder(this.getOrder());
		param.setTargetDataType(this.getTargetDataType());
		param.setFormat(this.getFormat());
		param.setFormatvalue(this.getFormatvalue());
		param.setSrcformatvalue(this.getSrcformatvalue());
		param.setAccessType(this.getAccessType());
		param.setTestValue(this.getTestValue());
		param.setDescription(this.getDescription());
		param.setPassNull(this.getPassNull());
		param.setSourceValue(this.getSourceValue());
		param.setDefaultValue(this.getDefaultValue());
		return param;
	}

	/**
	 * Reads the raw field rather than getDataType, so null, empty, "date" or any unknown name all
	 * fall through to 0; for example "number" matches DATATYPES[2] and yields 2.
	 */
	public int getDataTypeInt() {
		int type = 0;
		if (DATATYPES[1].equals(this.dataType))
			type = 1;
		else if (DATATYPES[2].equals(this.dataType))
			type = 2;

		return type;
	}

	@XmlAttribute(name = "order")
	public String getOrder() {
		// Unlike getName, this writes the empty string back into the field, so after one call the
		// field itself is no longer null.
		if (order == null) {
			order = EMPTY_STRING;
		}
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	@XmlAttribute(name = "targetdatatype")
	public String getTargetDataType() {
		if (targetDataType == null) {
			targetDataType = EMPTY_STRING;
		}
		return targetDataType;
	}

	public void setTargetDataType(String targetDataType) {
		this.targetDataType = targetDataType;
	}

	@XmlAttribute(name = "format")
	public String getFormat() {
		// May return null, because setFormat stores null as given and nothing here replaces it;
		// the same holds for formatvalue, srcformatvalue, testvalue and passnull.
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	@XmlAttribute(name = "formatvalue")
	public String getFormatvalue() {
		return formatvalue;
	}

	public void setFormatvalue(String formatvalue) {
		this.formatvalue = formatvalue;
	}

	@XmlAttribute(name = "srcformatvalue")
	public String getSrcformatvalue() {
		return srcformatvalue;
	}

	public void setSrcformatvalue(String srcformatvalue) {
		this.srcformatvalue = srcformatvalue;
	}

	public void setEncode(boolean encode) {
		this.encode = encode;
	}

	/**
	 * Primitive, so when the encode attribute is absent the field stays false.
	 */
	@XmlAttribute(name = "encode")
	public boolean getEncode() {
		return encode;
	}

	@XmlAttribute(name = "defaultvalue")
	public String getDefaultValue() {
		if (defaultValue == null) {
			defaultValue = EMPTY_STRING;
		}
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Alias of the default value: "value" and "defaultvalue" read and write the same field, so
	 * setValue("x") makes getDefaultValue() return "x", and marshalling writes that value into
	 * both attributes.
	 */
	@XmlAttribute(name = "value")
	public String getValue() {
		if (defaultValue == null) {
			defaultValue = EMPTY_STRING;
		}
		return defaultValue;
	}

	public void setValue(String value) {
		this.defaultValue = value;
	}

	@XmlAttribute(name = "sourcevalue")
	public String getSourceValue() {
		return sourceValue == null ? EMPTY_STRING : sourceValue;
	}

	public void setSourceValue(String sourceValue) {
		this.sourceValue = sourceValue;
	}

	private String sourceValue = EMPTY_STRING;

	private String accessType = EMPTY_STRING;

	private String description = EMPTY_STRING;

	private String testValue;

	private Boolean passNull;

	/**
	 * Carries no XmlAttribute annotation, unlike its neighbours, but getCopy still carries it
	 * across.
	 */
	public String getAccessType() {
		if (accessType == null) {
			accessType = EMPTY_STRING;
		}
		return accessType;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	@XmlAttribute(name = "description")
	public String getDescription() {
		if (description == null) {
			description = EMPTY_STRING;
		}
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@XmlAttribute(name = "testvalue")
	public String getTestValue() {
		return this.testValue;
	}

	public void setTestValue(String testValue) {
		this.testValue = testValue;
	}

	@XmlAttribute(name = "passnull")
	public Boolean getPassNull() {
		return this.passNull;
	}

	public void setPassNull(Boolean passNull) {
		this.passNull = passNull;
	}

}
