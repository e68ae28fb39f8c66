/*
 * Holds a call's params, datasets and records in three lists. setParam keeps param names unique
 * through putParam, which Record also uses. The find and lookup methods return the first entry
 * whose name or id equals the argument, or null when none does.
 */
package com.solvavo.middleware.dataobject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The outcome of a service call: params (opstatus, httpStatusCode, errmsg and the mapped output
 * params), datasets and records.
 */
public class Result implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<Param> params = new ArrayList<Param>();
	private ArrayList<Dataset> dataSets = new ArrayList<Dataset>();
	private ArrayList<Record> records = new ArrayList<Record>();

	/**
	 * Adds the param, replacing one of the same name in its place.
	 */
	public void setParam(Param param) {
		putParam(params, param);
	}

	public Param findParam(String name) {
		for (Param p : params) {
			if (p.getName() != null && p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	public void removeParam(Param param) {
		params.remove(param);
	}

	public ArrayList<Param> getParamList() {
		return params;
	}

	public ArrayList<Dataset> getDataSets() {
		return dataSets;
	}

	/**
	 * Replaces the list itself, so later changes to the passed list show in this result.
	 */
	public void setDataSets(ArrayList<Dataset> dataSets) {
		this.dataSets = dataSets;
	}

	public Dataset findDataset(String id) {
		for (Dataset d : dataSets) {
			if (d.getId() != null && d.getId().equals(id)) {
				return d;
			}
		}
		return null;
	}

	public ArrayList<Record> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<Record> records) {
		this.records = records;
	}

	public Record getRecordById(String id) {
		for (Record r : records) {
			if (r.getId() != null && r.getId().equals(id)) {
				return r;
			}
		}
		return null;
	}

	/**
	 * Replaces the first entry of the same name at its index, else appends. Entries with a null
	 * name never match, so a null-named param is always appended.
	 */
	static void putParam(ArrayList<Param> list, Param param) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getName() != null && list.get(i).getName().equals(param.getName())) {
				list.set(i, param);
				return;
			}
		}
		list.add(param);
	}
}
