package com.solvavo.middleware.convertions;

import com.solvavo.middleware.dataobject.Dataset;
import com.solvavo.middleware.dataobject.Param;
import com.solvavo.middleware.dataobject.Record;
import com.solvavo.middleware.dataobject.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes a Result as JSON: each param as a member, each dataset as an array of record objects,
 * each record as an object under its id.
 */
public class ResultToJSON {

	public static String debugConvert(Result result) {
		JSONObject json = new JSONObject();
		fill(json, result.getParamList(), result.getDataSets(), result.getRecords());
		return json.toString();
	}

	private static void fill(JSONObject json, ArrayList<Param> params, ArrayList<Dataset> datasets,
			ArrayList<Record> records) {
		for (Param p : params) {
			json.put(p.getName(), p.getValue());
		}
		for (Dataset d : datasets) {
			JSONArray array = new JSONArray();
			for (Record r : d.getRecords()) {
				array.put(toJSON(r));
			}
			json.put(d.getId(), array);
		}
		for (Record r : records) {
			json.put(String.valueOf(r.getId()), toJSON(r));
		}
	}

	private static JSONObject toJSON(Record record) {
		JSONObject json = new JSONObject();
		fill(json, record.getParams(), record.getDatasets(), record.getRecords());
		return json;
	}
}
