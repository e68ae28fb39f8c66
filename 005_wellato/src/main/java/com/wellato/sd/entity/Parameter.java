/*
 * Holds one parameter definition bound to XML child elements, with JavaScript-style type names, a
 * category, a record id and format settings. The constructor seeds id with "id", and setId ignores
 * null or empty input, so setId never clears it. Getters replace null with a fallback and often
 * store it back: empty strings for most fields, "string" for data type, "None" for format, true
 * for encode and false for passNull. toXML renders the fields as a param element with attributes,
 * getCopy duplicates the object without a parent, and afterUnmarshal links it to its enclosing
 * object.
 */
package com.wellato.sd.entity;

import java.io.Serializable;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.lang.StringUtils;

public class Parameter implements Serializable {

	public static final String DATATYPES_JS[] = { "string" };
	public static final String STRING_TYPE = "string";
	public static final String NUMBER_TYPE = "number";
	public static final String BOOLEAN_TYPE = "boolean";
	public static final String DATE_TYPE = "date";

	private static final long serialVersionUID = 1L;

	public Parameter() {
		// Every new Parameter starts with id "id"; getCopy then overwrites it with the source's id
		// unless that id is empty.
		setId("id");
	}

	protected String id = "";

	protected String name = "";

	protected String dataType = STRING_TYPE;

	protected String targetDataType = "";

	protected String source = "";

	protected String target = "";

	protected String value = "";

	protected String order = "";

	protected String category = "";

	protected String testValue = "";

	protected String inValue = "";

	protected String format = "None";

	protected String formatValue = "";

	protected String srcformatValue = "";

	protected String recordId = "";

	/**
	 * Boxed so it can be null; getEncode turns null into true and stores it, which matches this
	 * default.
	 */
	protected Boolean encode = new Boolean(true);

	private String smsname = "";

	@XmlElement(name = "smsname")
	public String getSmsname() {
		if (smsname == null) {
			smsname = "";
		}
		return smsname;
	}

	public void setSmsname(String _smsname) {
		this.smsname = _smsname;
	}

	@XmlElement(name = "datatype")
	public String getDataType() {
		// A null type reads as "string", the only entry in DATATYPES_JS, but getDataTypeInt still
		// sees the raw null and returns 0.
		return dataType == null ? DATATYPES_JS[0] : dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	@XmlElement(name = "name")
	public String getName() {
		return name == null ? "" : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlElement(name = "source")
	public String getSource() {
		return source == null ? "" : source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@XmlElement(name = "target")
	public String getTarget() {
		return target == null ? "" : target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	@XmlElement(name = "value")
	public String getValue() {
		return value == null ? "" : value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	private Object parent;

	@XmlTransient
	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	/**
	 * Copies each field through its getter, so null fields arrive as their fallbacks; format,
	 * description, passNull and smsname stay at the new object's defaults, and parent is left
	 * unset.
	 */
	public Parameter getCopy() {
		Parameter param = new Parameter();
		param.setId(this.getId());
		param.setTargetDataType(this.getTargetDataType());
		param.setName(this.getName());
		param.setDataType(this.getDataType());
		param.setSource(this.getSource());
		param.setTarget(this.getTarget());
		param.setValue(this.getValue());
		param.setOrder(this.getOrder());

		param.setCategory(this.getCategory());
		param.setTestValue(this.getTestValue());
		param.setInValue(this.getInValue());
		param.setRecordId(this.getRecordId());
		param.setEncode(this.getEncode());
		param.setFormatValue(this.getFormatValue());
		param.setSrcformatValue(this.getSrcformatValue());
		param.setDefaultValue(this.getDefaultValue());
		return param;
	}

	/**
	 * Uses Param's name table: "boolean" gives 1, "number" gives 2, and anything else, including
	 * "string", "date" and null, gives 0.
	 */
	public int getDataTypeInt() {
		int type = 0;
		if (Param.DATATYPES[1].equals(this.dataType))
			type = 1;
		else if (Param.DATATYPES[2].equals(this.dataType))
			type = 2;

		return type;
	}

	@XmlElement(name = "id")
	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String _id) {
		// Null or empty input leaves the current id untouched, so setId("") right after
		// construction keeps "id".
		if (StringUtils.isNotEmpty(_id))
			this.id = _id;
	}

	@XmlElement(name = "targetdatatype")
	public String getTargetDataType() {
		return targetDataType == null ? "" : targetDataType;
	}

	public void setTargetDataType(String targetDataType) {
		this.targetDataType = targetDataType;
	}

	@XmlElement(name = "order")
	public String getOrder() {
		return order == null ? "" : order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * Built by concatenation from the getters, so null fields print as empty, a null format prints
	 * "None", and sms-name is always written empty whatever smsname holds.
	 */
	public String toXML() {
		return "<param target=\"" + getTarget() + "\" src=\"" + getSource()
				+ "\" sms-name=\"" + "" + "\" order=\"" + getOrder()
				+ "\" name=\"" + getName() + "\" datatype=\"" + getDataType()
				+ "\" format=\"" + getFormat() + "\" formatvalue=\""
				+ getFormatValue() + "\" targetdatatype=\""
				+ getTargetDataType() + "\"/>";
	}

	@XmlElement(name = "category")
	public String getCategory() {
		if (category == null) {
			category = "";
		}
		return category;
	}

	public void setCategory(String s) {
		this.category = s;
	}

	@XmlElement(name = "testvalue")
	public String getTestValue() {
		if (testValue == null) {
			testValue = "";
		}
		return testValue;
	}

	public void setTestValue(String testValue) {
		this.testValue = testValue;
	}

	@XmlElement(name = "format")
	public String getFormat() {
		if (format == null) {
			format = "None";
		}
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	@XmlElement(name = "formatvalue")
	public String getFormatValue() {
		if (formatValue == null) {
			formatValue = "";
		}
		return formatValue;
	}

	public void setFormatValue(String formatValue) {
		this.formatValue = formatValue;
	}

	@XmlElement(name = "invalue")
	public String getInValue() {
		return inValue == null ? "" : inValue;
	}

	public void setInValue(String inValue) {
		this.inValue = inValue;
	}

	@XmlElement(name = "recordid")
	public String getRecordId() {
		if (recordId == null) {
			recordId = "";
		}
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	/**
	 * JAXB calls this after filling the object, so parent then points at the enclosing XML object;
	 * parent is XmlTransient and is never marshalled.
	 */
	public void afterUnmarshal(Unmarshaller u, Object parent) {
		this.parent = parent;
	}

	@XmlElement(name = "encode")
	public boolean getEncode() {
		// An unset encode reads as true, and the true is stored so later calls see it directly.
		if (encode == null) {
			encode = true;
		}
		return encode;
	}

	public void setEncode(boolean encode) {
		this.encode = encode;
	}

	@XmlElement(name = "srcformatvalue")
	public String getSrcformatValue() {
		if (srcformatValue == null) {
			srcformatValue = "";
		}
		return srcformatValue;
	}

	public void setSrcformatValue(String srcformatValue) {
		this.srcformatValue = srcformatValue;
	}

	private String description;

	public String getDescription() {
		if (description == null)
			return "";
		else
			return description;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	private Boolean passNull = new Boolean(false);

	public void setPassNull(Boolean pn) {
		passNull = pn;
	}

	public Boolean getPassNull() {
		// Creates and stores a false value when the field is null, so callers always get a
		// non-null Boolean.
		if (passNull == null)
			passNull = new Boolean(false);
		return passNull;
	}

	@Override
	public String toString() {
		// Labels the target as Scope; for example id "p1" with target "session" prints
		// "Id:p1,Scope:session".
		return "Id:" + this.getId() + ",Scope:" + this.getTarget();
	}

	private String defaultValue = "";

	@XmlElement(name = "defaultvalue")
	public String getDefaultValue() {
		if (defaultValue == null) {
			defaultValue = "";
		}
		return defaultValue;
	}

	public void setDefaultValue(String s) {
		this.defaultValue = s;
	}

}
