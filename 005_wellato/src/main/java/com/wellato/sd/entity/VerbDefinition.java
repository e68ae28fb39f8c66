/*
 * Holds a CustomCode and an OperationConfig. FIELD access makes JAXB bind the two private fields
 * directly as elements, and Jackson skips unknown JSON properties instead of failing when reading
 * this type.
 */
package com.wellato.sd.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@XmlAccessorType(XmlAccessType.FIELD)
@JsonIgnoreProperties(ignoreUnknown=true)
public class VerbDefinition {

	@XmlElement
	private CustomCode customCode;

	
	@XmlElement
	private OperationConfig operationConfig;
	 
	
	public CustomCode getCustomCode()
	{
		return customCode;
		
	}
	
	 public void setCustomCode(CustomCode customCode)
	 {
	  this.customCode = customCode;
	 }
	 
	 
public OperationConfig getOperationConfig()
	{
		return operationConfig;
		
	}
	
	 public void setOperationConfig(OperationConfig operationConfig)
	 {
	  this.operationConfig = operationConfig;
	 }

}
