package com.wellato.mapper.registry.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A top-level block of map elements (a mapper or a function body). Transient, so its elements are
 * bound in each subclass.
 */
@XmlTransient
public abstract class MapBlock implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElements({
		@XmlElement(name = "map", type = Map.class),
		@XmlElement(name = "exec-function", type = ExecFunction.class)
	})
	protected List<MapElement> elements;

	// Created on first access and never null; callers add to the live list.
	public List<MapElement> getElements() {
		if (elements == null) {
			elements = new ArrayList<MapElement>();
		}
		return elements;
	}
}
