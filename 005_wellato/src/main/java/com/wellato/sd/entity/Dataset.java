/*
 * Copyable dataset node in its own XML namespace. It adds an id, a source and an order to the
 * params, records and nested datasets it inherits from GenericInOut, and getCopy rebuilds that
 * whole subtree.
 */
package com.wellato.sd.entity;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "skw.registry.dataobject")
public class Dataset extends GenericInOut {

	private static final long serialVersionUID = 1L;

	private String id = "";

	private Object parent;

	private String source = "";
	private String order = "";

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

	/**
	 * The enclosing object is a GenericInOut or, inside a typed param, a ServiceType.
	 */
	public void afterUnmarshal(Unmarshaller u, Object parent) {
		this.parent = parent;
	}

	/**
	 * Recurses through nested datasets, so the cost grows with the whole subtree. Each copied
	 * param, record and dataset gets the new dataset as its parent, so none of them points back
	 * into the original.
	 */
	public Dataset getCopy() {

		Dataset dataset = new Dataset();
		dataset.setId(this.getId());
		dataset.setSource(this.getSource());
		dataset.setOrder(this.getOrder());

		ArrayList<Param> newParams = dataset.getParams();
		Param newParam;
		// The update clause adds each copy after the loop body has copied it and set its parent.
		for (Iterator itr = this.getParams().iterator(); itr.hasNext(); newParams.add(newParam)) {
			newParam = ((Param) itr.next()).getCopy();
			newParam.setParent(dataset);
		}

		ArrayList<Record> newRecords = dataset.getRecords();
		Record newRecord;
		for (Iterator itr = this.getRecords().iterator(); itr.hasNext(); newRecords.add(newRecord)) {
			newRecord = ((Record) itr.next()).getCopy();
			newRecord.setParent(dataset);
		}

		ArrayList<Dataset> newDatasets = dataset.getDatasets();
		Dataset newDataset;
		for (Iterator itr = this.getDatasets().iterator(); itr.hasNext(); newDatasets.add(newDataset)) {
			newDataset = ((Dataset) itr.next()).getCopy();
			newDataset.setParent(dataset);
		}

		return dataset;
	}

	/**
	 * Serialized as the attribute src, not source. Null reads as "".
	 */
	@XmlAttribute(name = "src")
	public String getSource() {
		return this.source == null ? "" : this.source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@XmlAttribute(name = "order")
	public String getOrder() {
		return this.order == null ? "" : this.order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
