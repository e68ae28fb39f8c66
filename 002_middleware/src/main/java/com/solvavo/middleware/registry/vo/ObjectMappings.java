/*
 * JAXB binding for a list of <object-mapping> elements, each becoming an ObjectMapping keyed by
 * its objectid attribute.
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The mappings of the application's objects, each an <object-mapping> child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "objectMappings", propOrder = {"objectMapping"})
public class ObjectMappings {

	@XmlElement(name = "object-mapping")
	protected List<ObjectMapping> objectMapping;

	public ObjectMappings() {
	}

	// No lookup by objectid is done here, so finding a mapping means scanning this list, which is
	// empty rather than null when there are no elements.
	public List<ObjectMapping> getObjectMapping() {
		if (objectMapping == null) {
			objectMapping = new ArrayList<ObjectMapping>();
		}
		return this.objectMapping;
	}
}
