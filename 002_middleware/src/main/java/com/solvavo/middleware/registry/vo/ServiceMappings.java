/*
 * JAXB binding that holds a service's input and output mapping blocks, written input first per
 * propOrder; it is Serializable with a fixed version of 1.
 */
package com.solvavo.middleware.registry.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The request (input) and response (output) mappers of a service. Either may be null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "service-mappings", propOrder = {"serviceMappingsInput", "serviceMappingsOutput"})
public class ServiceMappings implements Serializable {

	private static final long serialVersionUID = 1L;
	// Null when <service-mappings-input> is absent, and likewise for the output block below, so
	// each must be checked before use.
	@XmlElement(name = "service-mappings-input")
	protected ServiceMappingsInput serviceMappingsInput;
	@XmlElement(name = "service-mappings-output")
	protected ServiceMappingsOutput serviceMappingsOutput;

	public ServiceMappings() {
	}

	public ServiceMappingsInput getServiceMappingsInput() {
		return serviceMappingsInput;
	}

	public ServiceMappingsOutput getServiceMappingsOutput() {
		return serviceMappingsOutput;
	}
}
