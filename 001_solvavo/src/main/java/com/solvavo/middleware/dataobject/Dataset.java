/*
 * Holds a dataset's id and its records in the order they are added; XMLEntity adds one record per
 * node a source selects.
 */
package com.solvavo.middleware.dataobject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named list of records.
 */
public class Dataset implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private ArrayList<Record> records = new ArrayList<Record>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Appends without checking ids, so duplicate records are kept.
	 */
	public void setRecord(Record record) {
		records.add(record);
	}

	public ArrayList<Record> getRecords() {
		return records;
	}
}
