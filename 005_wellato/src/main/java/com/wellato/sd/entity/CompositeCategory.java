package com.wellato.sd.entity;

/**
 * Groups applications under a service root; Service.getRoot reaches the root through it.
 */
public class CompositeCategory {

	private Object parent;

	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}
}
