/*
 * JAXB binding that ties an objectid attribute to three optional child blocks, written in the
 * order operation mappings, field mappings, object source mappings, as fixed by propOrder.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps one object (by objectid) to the services of its operations, and its fields and sources.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "objectMapping", propOrder = {"operationMappings", "fieldMappings", "objectSourceMappings"})
public class ObjectMapping {

	// These three are null when their element is missing; only the lists inside them are created
	// on demand.
	@XmlElement(name = "operation-mappings")
	protected OperationMappings operationMappings;
	@XmlElement(name = "field-mappings")
	protected FieldMappings fieldMappings;
	@XmlElement(name = "object-source-mappings")
	protected ObjectSourceMappings objectSourceMappings;
	// Null when the attribute is absent.
	@XmlAttribute(name = "objectid")
	protected String objectid;

	public ObjectMapping() {
	}

	public OperationMappings getOperationMappings() {
		return operationMappings;
	}

	public FieldMappings getFieldMappings() {
		return fieldMappings;
	}

	public ObjectSourceMappings getObjectSourceMappings() {
		return objectSourceMappings;
	}

	public String getObjectid() {
		return objectid;
	}
}
