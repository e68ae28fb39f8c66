package com.solvavo.middleware.registry.vo;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A record of a service input or output: its id, the source path it is read from, its order, and its
 * own params, records and datasets.
 */
@XmlType(name = "registry-record")
public class Record extends GenericInOut {

	private static final long serialVersionUID = 1L;
	private String id;
	private String source;
	private String order;

	public Record() {
	}

	@XmlAttribute(name = "id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@XmlAttribute(name = "src")
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@XmlAttribute(name = "order")
	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
