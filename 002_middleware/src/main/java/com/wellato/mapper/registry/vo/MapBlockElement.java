/*
 * Abstract, XML-transient base for map elements that nest further elements; the map and
 * exec-function children of a concrete subclass's element are bound into one list in document
 * order.
 */
package com.wellato.mapper.registry.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A map element that holds further map elements of its own.
 */
@XmlTransient
public abstract class MapBlockElement extends MapElement {

	@XmlElements({
		@XmlElement(name = "map", type = Map.class),
		@XmlElement(name = "exec-function", type = ExecFunction.class)
	})
	protected List<MapElement> elements;

	/**
	 * Created on first access and never null; callers add to the live list.
	 */
	public List<MapElement> getElements() {
		if (elements == null) {
			elements = new ArrayList<MapElement>();
		}
		return elements;
	}
}
