/*
 * JAXB binding that wraps one Mapper, which is read from a <mapper> element in its own namespace
 * rather than the surrounding one.
 */
package com.solvavo.middleware.registry.vo;

import com.wellato.mapper.registry.vo.Mapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The mapper applied to a service's input (<service-mappings-input>). The mapper element is in the
 * mapper namespace.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "service-mappings-input")
@XmlType(name = "service-mappings-input", propOrder = {"mapper"})
public class ServiceMappingsInput implements Serializable {

	private static final long serialVersionUID = 1L;
	// A mapper element in any other namespace is not matched, which leaves this field null.
	@XmlElement(name = "mapper", namespace = "http://www.wellato.com/ns/mapper")
	protected Mapper mapper;

	public ServiceMappingsInput() {
	}

	// Null when no matching element was read.
	public Mapper getMapper() {
		return mapper;
	}
}
