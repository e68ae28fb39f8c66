/*
 * Adds an id, a source and an order, bound as XML attributes, to the param list it inherits from
 * GenericInOut. afterUnmarshal links the record to its enclosing object, and getCopy makes a
 * detached deep copy.
 */
package com.wellato.sd.entity;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

public class Record extends GenericInOut {

	private static final long serialVersionUID = 1L;

	private String id = "";

	private Object parent;

	private String source = "";

	private String order = "";

	public Record() {

	}

	@XmlAttribute
	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@XmlTransient
	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public void afterUnmarshal(Unmarshaller u, Object parent) {
		// Because of this cast, unmarshalling fails with ClassCastException if the enclosing
		// object is not a GenericInOut.
		this.parent = (GenericInOut) parent;
	}

	/**
	 * Each Param is copied and re-parented to the new record, so edits to the copy's params do not
	 * reach the original ones; the copied record itself has no parent.
	 */
	public Record getCopy() {
		Record record = new Record();
		record.setId(this.getId());
		record.setSource(this.getSource());
		record.setOrder(this.getOrder());
		ArrayList<Param> newparams = record.getParams();

		Iterator itr = this.getParams().iterator();
		while (itr.hasNext()) {
			Param p = (Param) itr.next();
			Param newp = p.getCopy();
			newp.setParent(record);
			newparams.add(newp);
		}
		return record;
	}

	@XmlAttribute(name = "src")
	public String getSource() {
		return source == null ? "" : source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@XmlAttribute(name = "order")
	public String getOrder() {
		return order == null ? "" : order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

}
