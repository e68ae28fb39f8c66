/*
 * JAXB binding for a list of <operation-mapping> elements, each becoming an Operationmapping that
 * pairs an operation with a serviceid.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The operations of an object, each an <operation-mapping> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "operationMappings", propOrder = {"operationMapping"})
public class OperationMappings {

	@XmlElement(name = "operation-mapping")
	protected List<Operationmapping> operationMapping;

	public OperationMappings() {
	}

	// Returns the same lazily created list each time; duplicate operations are kept as separate
	// entries in document order.
	public List<Operationmapping> getOperationMapping() {
		if (operationMapping == null) {
			operationMapping = new ArrayList<Operationmapping>();
		}
		return this.operationMapping;
	}
}
