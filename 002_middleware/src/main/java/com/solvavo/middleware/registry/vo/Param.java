/*
 * JAXB binding of seventeen attributes of a param, each bound through an annotated getter and its
 * setter, with every value a String except passNull. Several Java names differ from their
 * attribute names, for example source maps to src and smsName to sms-name. The annotation strings,
 * not the Java names, set the XML names, so changing one of those strings changes the format. The
 * class is Serializable with a fixed version of 1.
 */
package com.solvavo.middleware.registry.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A param of a service input or output, record, dataset, header or template param, read and written as attributes.
 */
@XmlType(name = "registry-param")
public class Param implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String dataType;
	private String source;
	private String target;
	private String smsName;
	/**
	 * Held as text, so nothing here parses or checks it as a number; a value such as 2 stays the
	 * string 2.
	 */
	private String order;
	private String targetDataType;
	private String format;
	private String formatvalue;
	private String encode;
	private String defaultValue;
	private String value;
	private String sourcevalue;
	private String accessType;
	private String description;
	private String testValue;
	/**
	 * Boolean wrapper, so an absent passnull attribute leaves null, which differs from an explicit
	 * false; an attribute value of true or false becomes the matching Boolean.
	 */
	private Boolean passNull;

	public Param() {
	}

	@XmlAttribute(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute(name = "datatype")
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * Bound to the short attribute name src.
	 */
	@XmlAttribute(name = "src")
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@XmlAttribute(name = "target")
	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Bound to sms-name, with a hyphen.
	 */
	@XmlAttribute(name = "sms-name")
	public String getSmsName() {
		return smsName;
	}

	public void setSmsName(String smsName) {
		this.smsName = smsName;
	}

	@XmlAttribute(name = "order")
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	@XmlAttribute(name = "targetdatatype")
	public String getTargetDataType() {
		return targetDataType;
	}

	public void setTargetDataType(String targetDataType) {
		this.targetDataType = targetDataType;
	}

	@XmlAttribute(name = "format")
	public String getFormat() {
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

	@XmlAttribute(name = "encode")
	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	/**
	 * Bound to defaultvalue in lower case; attribute names are matched exactly, so an attribute
	 * spelled defaultValue would not fill this.
	 */
	@XmlAttribute(name = "defaultvalue")
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	@XmlAttribute(name = "value")
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@XmlAttribute(name = "sourcevalue")
	public String getSourcevalue() {
		return sourcevalue;
	}

	public void setSourcevalue(String sourcevalue) {
		this.sourcevalue = sourcevalue;
	}

	@XmlAttribute(name = "accesstype")
	public String getAccessType() {
		return accessType;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	@XmlAttribute(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@XmlAttribute(name = "testvalue")
	public String getTestValue() {
		return testValue;
	}

	public void setTestValue(String testValue) {
		this.testValue = testValue;
	}

	/**
	 * Returns the wrapper as is, so callers that unbox it must handle null.
	 */
	@XmlAttribute(name = "passnull")
	public Boolean getPassNull() {
		return passNull;
	}

	public void setPassNull(Boolean passNull) {
		this.passNull = passNull;
	}
}
