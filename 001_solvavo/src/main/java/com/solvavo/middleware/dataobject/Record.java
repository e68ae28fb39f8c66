package com.solvavo.middleware.dataobject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A record of a Result or of a Dataset: params, nested records and nested datasets.
 */
public class Record implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private ArrayList<Param> params = new ArrayList<Param>();
	private ArrayList<Record> records = new ArrayList<Record>();
	private ArrayList<Dataset> datasets = new ArrayList<Dataset>();

	public String getId() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	/**
	 * Adds the param, replacing one of the same name.
	 */
	public void setParam(Param param) {
		Result.putParam(params, param);
	}

	public void setDataset(Dataset dataset) {
		datasets.add(dataset);
	}

	public ArrayList<Param> getParams() {
		return params;
	}

	public ArrayList<Record> getRecords() {
		return records;
	}

	public ArrayList<Dataset> getDatasets() {
		return datasets;
	}
}
