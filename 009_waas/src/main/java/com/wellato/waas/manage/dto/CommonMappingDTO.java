/*
 * Pairs a source field, given by id and name, with a target field name and a type string for XML
 * or JSON exchange. With XmlAccessType.NONE, JAXB binds only the four getters marked @XmlElement.
 * The Jackson annotation makes JSON reading skip unknown properties instead of failing.
 */
package com.wellato.waas.manage.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement
public class CommonMappingDTO {
	private String sourceFieldId;
	private String sourceFieldName;
	private String targetField;
	private String type;

	public CommonMappingDTO(String sourceFieldId, String sourceFieldName, String targetField, String type) {
		this.sourceFieldId=sourceFieldId;
		this.sourceFieldName=sourceFieldName;
		this.targetField=targetField;
		this.type=type;
	}
	
	/**
	 * JAXB and Jackson need this no-argument constructor to create the object before filling it
	 * through the setters.
	 */
	public CommonMappingDTO() {
	}
	
	@XmlElement
	public String getSourceFieldId() {
		return sourceFieldId;
	}

	public void setSourceFieldId(String sourceFieldId) {
		this.sourceFieldId = sourceFieldId;
	}

	@XmlElement
	public String getSourceFieldName() {
		return sourceFieldName;
	}

	public void setSourceFieldName(String sourceFieldName) {
		this.sourceFieldName = sourceFieldName;
	}

	@XmlElement
	public String getTargetField() {
		return targetField;
	}

	public void setTargetField(String targetField) {
		this.targetField = targetField;
	}

	@XmlElement
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	
}
