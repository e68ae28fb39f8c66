package com.solvavo.middleware.dataobject;

import java.io.Serializable;

/**
 * One named value of a Result or a Record, with its data type and, for formatted values, the
 * format and format value of the service definition.
 */
public class Param implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private String type;
	private String format;
	private String formatValue;

	public Param(String name, String value, String type) {
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public Param(String name, String value, String type, String format, String formatValue) {
		this(name, value, type);
		this.format = format;
		this.formatValue = formatValue;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
