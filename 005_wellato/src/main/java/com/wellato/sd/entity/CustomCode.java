/*
 * Names a jar and the names of a preprocessor and a postprocessor. Each field is mapped to an XML
 * attribute of the same name, and Jackson skips unknown JSON properties.
 */
package com.wellato.sd.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * FIELD access lets the annotations sit on the private fields, so the getters and setters are not
 * mapped separately.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomCode {
	@XmlAttribute
	private String jarId;
	@XmlAttribute
	private String preprocessorName;
	@XmlAttribute
	private String postprocessorName;

	public String getJarId() {
		return jarId;
	}

	public void setJarId(String jarId) {
		this.jarId = jarId;
	}

	public String getPreprocessorName() {
		return preprocessorName;
	}

	public void setPreprocessorName(String preprocessorName) {
		this.preprocessorName = preprocessorName;
	}

	public String getPostprocessorName() {
		return postprocessorName;
	}

	public void setPostprocessorName(String postprocessorName) {
		this.postprocessorName = postprocessorName;
	}
}
