/*
 * Maps a parsed JSON document onto Result objects according to a service's output definition. Each
 * definition element holds an XPath source, which XpathToJsonPath turns into a JSONPath that
 * JsonPath.read then evaluates. Top-level params and records go straight into the Result. Datasets
 * are built recursively: constructResult calls getRecordFromJSONObject for each selected object,
 * and that method calls constructResult again for every nested dataset definition, this time
 * against that object. Scalar values are stored as strings, and when a path selects an array only
 * its first element is used.
 */
package com.solvavo.middleware.connectors.json;

import com.solvavo.jsonpath.JsonPath;
import com.solvavo.middleware.common.MiddlewareValidationListener;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.registry.vo.Dataset;
import com.solvavo.middleware.registry.vo.Param;
import com.solvavo.middleware.registry.vo.Record;
import com.solvavo.middleware.utilities.MiddlewareUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtils {

	private static final Logger logger = Logger.getLogger(JsonParseUtils.class);
	private static final boolean isDebug = logger.isDebugEnabled();

	public final static String OPSTATUS = "opstatus";
	public final static String INT_CONST = "int";

	/**
	 * Writes one Result param per definition. Example: source "/user/name" becomes "$.user.name",
	 * and its value "bob" is stored under the param's name with its type and format.
	 */
	public static void fillParams(java.util.List<Param> sparams, Object root, Result result)
			throws JSONException, XPathExpressionException {
		String name, source;
		source = null;
		if (sparams != null && sparams.size() > 0) {
			Iterator<Param> jt = sparams.iterator();
			while (jt.hasNext()) {
				Param sparam = jt.next();
				source = sparam.getSource();
				source = XpathToJsonPath.convertXpathToJsonPath(source);
				name = sparam.getName();
				String retValue = "";
				// The converter returns null for a blank source, so such a param is skipped and
				// never set.
				if (source == null || source.trim().length() == 0) {
					continue;
				}

				Object resultObj = JsonPath.read(root, source);
				// A path that reads nothing adds no param at all, unlike an empty array.
				if (resultObj == null)
					continue;
				// A result of ["a","b"] stores "a", while [] still sets the param with the value
				// "".
				if (resultObj instanceof JSONArray) {
					JSONArray resultArray = (JSONArray) resultObj;
					if (resultArray != null && resultArray.length() > 0) {
						retValue = resultArray.get(0).toString();
					}
				} else {
					retValue = resultObj.toString();
				}

				com.solvavo.middleware.dataobject.Param param = new com.solvavo.middleware.dataobject.Param(name,
						retValue, sparam.getDataType(), sparam.getFormat(),
						sparam.getFormatvalue());
				result.setParam(param);
			}
		}
	}

	/**
	 * Each record definition yields at most one record, built from the first element its source
	 * selects.
	 */
	public static void fillRecords(java.util.List<Record> srecords, Object current,
			Result result) throws JSONException, XPathExpressionException {

		if (isDebug && srecords != null) {
			logger.debug("Records size== " + srecords.size());
		}

		if (srecords != null && srecords.size() > 0) {
			for (Iterator<Record> it = srecords.iterator(); it.hasNext();) {
				com.solvavo.middleware.dataobject.Record record = new com.solvavo.middleware.dataobject.Record();
				Record sRecord = it.next();
				record.setID(sRecord.getId());
				if (isDebug) {
					logger.debug("Record== " + sRecord);
				}

				java.util.ArrayList<Param> sparams = sRecord.getParams();
				String source = sRecord.getSource();
				source = XpathToJsonPath.convertXpathToJsonPath(source);

				// The read result is cast to JSONArray, so the source has to select an array.
				JSONArray object = (JSONArray) JsonPath.read(current, source);

				// A record is added only when the array is non-empty and its first element is an
				// object. Otherwise the definition is dropped and only a debug line notes it.
				if (object != null && object.length() != 0 && object.optJSONObject(0) != null) {
					JSONObject next = (JSONObject) object.get(0);
					fillParamsOfDataset(sparams, next, record);
					result.getRecords().add(record);
				} else {
					if (isDebug) {
						logger.debug("Ignoring|No Record found for Json Path [" + sRecord.getSource() + "]");
					}
				}
			}
		}

	}

	/**
	 * Returns one result dataset per definition that selects something, in definition order.
	 * Definitions that select nothing, an empty array or a scalar add no entry, so the list can be
	 * empty but is never null.
	 */
	public static ArrayList<com.solvavo.middleware.dataobject.Dataset> constructResult(
			java.util.List<Dataset> sdatasets, Object root)
			throws JSONException, XPathExpressionException {
		Dataset sdataset = null;
		String dsource = null;
		String id = null;

		ArrayList<com.solvavo.middleware.dataobject.Dataset> datasetList = new ArrayList<>();
		for (Iterator<Dataset> itr = sdatasets.iterator(); itr.hasNext();) {
			sdataset = itr.next();
			dsource = sdataset.getSource();
			dsource = XpathToJsonPath.convertXpathToJsonPath(dsource);
			id = sdataset.getId();
			if (isDebug) {
				logger.debug("Source===" + dsource);
			}
			// A blank source converts to null and is skipped.
			if (dsource == null) {
				continue;
			}

			Object currentSelection = null;
			// An empty converted path, as produced from a source of just "/", selects the node
			// passed in as root.
			if ("".equalsIgnoreCase(dsource)) {
				currentSelection = root;
			} else {
				currentSelection = JsonPath.read(root, dsource);
			}

			if (isDebug) {
				logger.debug("CurrentSelection====" + currentSelection);
			}
			com.solvavo.middleware.dataobject.Dataset rdataset = null;

			if (currentSelection == null) {
				logger.debug("Dataset '" + id + "' with Path '" + dsource + "' Not Found");
				continue;
			} else {
				rdataset = new com.solvavo.middleware.dataobject.Dataset();

			}

			rdataset.setId(id);

			// Each array element that is a JSON object becomes one record, and scalar elements are
			// ignored. An array holding only scalars still adds a dataset with no records, whereas
			// an empty array adds nothing.
			if (currentSelection instanceof JSONArray) {
				JSONArray jsonArray = ((JSONArray) currentSelection);
				if (jsonArray.length() == 0) {
					logger.debug("Ignoring|No Dataset found for Json Path [" + dsource + "]");
					continue;
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject current = jsonArray.optJSONObject(i);
						if (current != null) {
							com.solvavo.middleware.dataobject.Record record = getRecordFromJSONObject(sdataset, current);
							rdataset.setRecord(record);

						}
					}
				}
			} else if (currentSelection instanceof JSONObject) {
				com.solvavo.middleware.dataobject.Record record = getRecordFromJSONObject(sdataset, (JSONObject) currentSelection);
				rdataset.setRecord(record);
			} else {
				logger.debug("Ignoring|Dataset '" + id + "' specified with Path '" + dsource + "' Not found");
				continue;
			}

			// The dataset is always non-null here, because every null selection continued earlier.
			if (rdataset != null)
				datasetList.add(rdataset);
		}
		return datasetList;
	}

	/**
	 * Fills a record's params and nested records from the same object, then resolves each child
	 * dataset definition against that object instead of the document root. The recursion goes as
	 * deep as the definition's dataset nesting.
	 */
	private static com.solvavo.middleware.dataobject.Record getRecordFromJSONObject(Dataset sdataset, JSONObject current)
			throws XPathExpressionException, JSONException {
		com.solvavo.middleware.dataobject.Record record = new com.solvavo.middleware.dataobject.Record();
		fillParamsOfDataset(sdataset.getParams(), current, record);
		fillRecordsOfDataset(sdataset.getRecords(), current, record);
		java.util.List<Dataset> datasets = sdataset.getDatasets();
		if (datasets != null && datasets.size() > 0) {
			for (Iterator<Dataset> it2 = datasets.iterator(); it2.hasNext();) {
				Dataset chSDataset = it2.next();
				// The single child definition is wrapped in a list so constructResult can resolve
				// it relative to current.
				List<Dataset> chDatList = new ArrayList<Dataset>();
				chDatList.add(chSDataset);
				java.util.List<com.solvavo.middleware.dataobject.Dataset> chDatasetList = constructResult(chDatList,
						current);

				if (chDatasetList != null && chDatasetList.size() > 0) {

					for (Iterator<com.solvavo.middleware.dataobject.Dataset> it = chDatasetList.iterator(); it.hasNext();) {
						com.solvavo.middleware.dataobject.Dataset chDataset = it.next();
						record.setDataset(chDataset);
					}
				}
			}
		}
		return record;
	}

	/**
	 * Same extraction rules as fillParams, including skipping a param with a blank source, but the
	 * values are written into a record.
	 */
	public static void fillParamsOfDataset(java.util.ArrayList<Param> sparams, JSONObject current,
			com.solvavo.middleware.dataobject.Record record) throws JSONException, XPathExpressionException {
		String name, source;
		source = null;
		if (sparams != null && sparams.size() > 0) {
			for (Iterator<Param> jt = sparams.iterator(); jt.hasNext();) {
				Param sparam = jt.next();
				source = sparam.getSource();

				source = XpathToJsonPath.convertXpathToJsonPath(source);

				name = sparam.getName();
				String retValue = "";
				if (source == null || source.trim().length() == 0) {
					continue;
				}

				Object resultObj = JsonPath.read(current, source);
				if (resultObj == null)
					continue;
				if (resultObj instanceof JSONArray) {
					JSONArray result = (JSONArray) resultObj;
					if (result != null && result.length() > 0) {
						retValue = result.get(0).toString();
					}
				} else {
					retValue = resultObj.toString();
				}

				com.solvavo.middleware.dataobject.Param param = new com.solvavo.middleware.dataobject.Param(name,
						retValue, sparam.getDataType(), sparam.getFormat(), sparam.getFormatvalue());
				record.setParam(param);
			}
		}
	}

	/**
	 * A nested record reads its params from the same object as its parent, not from a source of
	 * its own. One record is appended per definition, even when none of its params matched.
	 */
	public static void fillRecordsOfDataset(java.util.ArrayList<Record> srecords, JSONObject current,
			com.solvavo.middleware.dataobject.Record parentRecord) throws JSONException, XPathExpressionException {
		if (srecords != null && srecords.size() > 0) {
			for (Iterator<Record> it = srecords.iterator(); it.hasNext();) {
				com.solvavo.middleware.dataobject.Record record = new com.solvavo.middleware.dataobject.Record();
				Record sRecord = it.next();
				record.setID(sRecord.getId());
				java.util.ArrayList<Param> sparams = sRecord.getParams();
				fillParamsOfDataset(sparams, current, record);
				parentRecord.getRecords().add(record);
			}
		}
	}

	/**
	 * Does anything only at debug level. A value whose name appears in the listener's key list is
	 * masked before it is logged.
	 */
	public static void printLog(String name, String retValue) {
		if(isDebug){
			if (MiddlewareValidationListener.getKeyList().contains(name))
				logger.debug(name + ":" + MiddlewareUtils.maskString(retValue));
			else
				logger.debug(name + ":" + retValue);
		}
	}
}
