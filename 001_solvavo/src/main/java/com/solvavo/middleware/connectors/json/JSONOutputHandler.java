/*
 * Turns a service's raw response body into a Result. It rejects bodies that do not open like JSON,
 * parses the rest into a JSONObject or JSONArray, and hands that document to JsonParseUtils to
 * fill params, records and datasets from the service's output definition. The outcome is reported
 * in the "opstatus" param: 0 on success, otherwise a numeric error code. The HTTP status is
 * recorded next to it, except when a ConnectorException is thrown. For services with secure
 * params, the raw body is never written to the logs.
 */
package com.solvavo.middleware.connectors.json;

import com.solvavo.middleware.common.MiddlewareValidationListener;
import com.solvavo.middleware.connectors.io.BaseOutputHandler;
import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.registry.vo.Dataset;
import com.solvavo.middleware.registry.vo.Param;
import com.solvavo.middleware.registry.vo.Record;
import com.solvavo.middleware.registry.vo.Service;
import com.solvavo.middleware.utilities.MiddlewareUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONOutputHandler extends BaseOutputHandler {
	private static final Logger logger = Logger.getLogger(JSONOutputHandler.class);
	private static final boolean IS_DEBUG = logger.isDebugEnabled();
	private static final String INT_CONST = "int";
	private static final String OPSTATUS = "opstatus";
	private static final String HTTP_STATUS_CODE = "httpStatusCode";

	@Override
	public void processOutput(Service service, DataControllerRequest request, DataControllerResponse response,
			Result result) throws ConnectorException {
		// The body is captured before the base handler runs, and every later check and the parse
		// use this captured string.
		String responseStr = response.getResponse();
		super.processOutput(service, request, response, result);
		// A null or whitespace-only body ends processing with no parse. Status 204 gives opstatus
		// 0 and any other status gives 8005, yet the "empty response received" errmsg is set in
		// both cases.
		if (responseStr == null || responseStr.trim().length() == 0) {
			// 204 No Content is a successful empty response
			result.setParam(
					new com.solvavo.middleware.dataobject.Param(OPSTATUS, (response.getStatusCode() == 204) ? "0" : "8005",
							INT_CONST));
			result.setParam(new com.solvavo.middleware.dataobject.Param(HTTP_STATUS_CODE,
					String.valueOf(response.getStatusCode()), INT_CONST));
			result.setParam(new com.solvavo.middleware.dataobject.Param("errmsg", "empty response received", "string"));
			return;
		}

		String serviceId = service.getId();

		// The test runs on the untrimmed string, so the very first character must be { or [.
		if (!(responseStr.startsWith("{") || responseStr.startsWith("["))) {
			// The raw body is appended to the error log only for services without secure params.
			logger.error("Invalid JSON Response from Service: " + serviceId
					+ (MiddlewareUtils.isSecureParamsPresent(service) ? "" : " " + responseStr));
			throw new ConnectorException("JsonConnector", "5001", response.getStatusCode(),
					"Invalid JSON Response: response is not starting with { or [ for " + serviceId);
		}

		boolean secureDataPresent = MiddlewareUtils.isSecureParamsPresent(service);

		// Unmasked debug logging happens only when no secure params exist; the masked form is
		// logged below, and only after a successful parse.
		if (IS_DEBUG && !secureDataPresent) {
			logger.debug("Response message: " + responseStr);
		}
		Object jsonDocument = null;
		try {
			// The first character picks the parser. A body such as "{..." that fails to parse ends
			// as a 5002 ConnectorException with no status code attached.
			if (responseStr.startsWith("{")) {
				jsonDocument = new JSONObject(responseStr);
			} else {
				jsonDocument = new JSONArray(responseStr);
			}
			if (IS_DEBUG && secureDataPresent) {
				logger.debug("Response message is: " + MiddlewareUtils.maskJSONResponse(jsonDocument));
			}
		} catch (JSONException e) {
			logger.error("Malformed Json Response from Server");
			throw new ConnectorException("JsonConnector", "5002", "Malformed Json Response for " + serviceId);
		}
		try {

			List<Param> params = service.getServiceOutput().getParams();
			List<Record> records = service.getServiceOutput().getRecords();
			// fillParams runs only for a non-empty list, while fillRecords checks for null and
			// empty itself.
			if (params.size() > 0) {
				JsonParseUtils.fillParams(params, jsonDocument, result);
			}
			JsonParseUtils.fillRecords(records, jsonDocument, result);
			List<Dataset> datasets = service.getServiceOutput().getDatasets();
			if (IS_DEBUG) {
				logger.debug("datasets - " + datasets.size());
			}
			if (datasets.size() > 0) {
				ArrayList<com.solvavo.middleware.dataobject.Dataset> datasetList = null;
				datasetList = JsonParseUtils.constructResult(datasets, jsonDocument);
				if (datasetList != null && datasetList.size() > 0) {
					result.setDataSets(datasetList);
				}
			}
			// Opstatus 0 is set only after params, records and datasets have all been extracted
			// without an exception.
			result.setParam(new com.solvavo.middleware.dataobject.Param(OPSTATUS, "0", INT_CONST));
		} catch (XPathExpressionException xe) {
			MiddlewareUtils.maskTrace(MiddlewareValidationListener.getNDCdelimiter() + "5008"
					+ MiddlewareValidationListener.getNDCdelimiter() + "Error parsing the Xpath.", xe);
			result.setParam(new com.solvavo.middleware.dataobject.Param(OPSTATUS, "5008", INT_CONST));
			if (MiddlewareValidationListener.isLogDescError()) {
				result.setParam(new com.solvavo.middleware.dataobject.Param("errmsg",
						"Invalid Xpath Expression Specified of " + serviceId, "string"));
			}
		} catch (JSONException t) {
			MiddlewareUtils.maskTrace(MiddlewareValidationListener.getNDCdelimiter() + "5007"
					+ MiddlewareValidationListener.getNDCdelimiter() + "Error parsing the JSON response.", t);
			result.setParam(new com.solvavo.middleware.dataobject.Param(OPSTATUS, "777777", INT_CONST));
			if (MiddlewareValidationListener.isLogDescError()) {
				result.setParam(new com.solvavo.middleware.dataobject.Param("errmsg",
						"Cannot parse. Invalid Json for " + serviceId, "string"));
			}
		} catch (Exception ex) {
			MiddlewareUtils.maskTrace(ex.getMessage(), ex);
			throw new ConnectorException("JsonConnector", "5006",
					"InValid JSON Response for " + serviceId + ex.getMessage());
		}
		// This is reached after success and after the two handled extraction errors above.
		result.setParam(new com.solvavo.middleware.dataobject.Param(HTTP_STATUS_CODE,
				String.valueOf(response.getStatusCode()), INT_CONST));
	}

}
