package com.solvavo.middleware.utilities;

import com.solvavo.middleware.common.MiddlewareValidationListener;
import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.registry.vo.Dataset;
import com.solvavo.middleware.registry.vo.GenericInOut;
import com.solvavo.middleware.registry.vo.Param;
import com.solvavo.middleware.registry.vo.Record;
import com.solvavo.middleware.registry.vo.Service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Logging, masking and timing helpers of the middleware.
 */
public class MiddlewareUtils {

	private static final Logger logger = Logger.getLogger(MiddlewareUtils.class);

	private static final String MASK = "********";

	public static void logDebug(Logger log, String message) {
		log.debug(message);
	}

	public static void logDebug(Logger log, String message, Throwable t) {
		log.debug(message, t);
	}

	public static void logInfo(Logger log, String message) {
		log.info(message);
	}

	public static void logError(Logger log, String message) {
		log.error(message);
	}

	public static void logError(Logger log, String message, Throwable t) {
		log.error(message, t);
	}

	/**
	 * Logs the message as an error, with the stack trace only when trace masking is off.
	 */
	public static void maskTrace(String message, Throwable t) {
		if (MiddlewareValidationListener.isMaskTrace()) {
			logger.error(message);
		} else {
			logger.error(message, t);
		}
	}

	public static String maskString(String value) {
		return value == null ? null : MASK;
	}

	/**
	 * A copy of an XML response with the text of every element named in the key list masked.
	 */
	public static String maskResponse(String response) {
		if (response == null) {
			return null;
		}
		String masked = response;
		for (String key : MiddlewareValidationListener.getKeyList()) {
			Matcher m = Pattern.compile("(<(?:\\w+:)?" + Pattern.quote(key) + "(?:\\s[^>]*)?>)([^<]*)(</)")
					.matcher(masked);
			masked = m.replaceAll("$1" + MASK + "$3");
		}
		return masked;
	}

	/**
	 * The text of a parsed JSON response (a JSONObject or JSONArray), with the values of the keys
	 * in the key list masked at any depth; the document itself is left as it is.
	 */
	public static String maskJSONResponse(Object jsonDocument) {
		Object copy = jsonDocument instanceof JSONObject ? new JSONObject(jsonDocument.toString())
				: new JSONArray(jsonDocument.toString());
		maskJSON(copy);
		return copy.toString();
	}

	private static void maskJSON(Object node) {
		if (node instanceof JSONObject) {
			JSONObject obj = (JSONObject) node;
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (MiddlewareValidationListener.getKeyList().contains(key)) {
					obj.put(key, MASK);
				} else {
					maskJSON(obj.get(key));
				}
			}
		} else if (node instanceof JSONArray) {
			JSONArray arr = (JSONArray) node;
			for (int i = 0; i < arr.length(); i++) {
				maskJSON(arr.get(i));
			}
		}
	}

	/**
	 * Whether the service's output declares a param (at any depth of its records and datasets)
	 * whose name is in the key list of masked values.
	 */
	public static boolean isSecureParamsPresent(Service service) {
		return hasSecureParams(service.getServiceOutput());
	}

	private static boolean hasSecureParams(GenericInOut inOut) {
		for (Param param : inOut.getParams()) {
			if (MiddlewareValidationListener.getKeyList().contains(param.getName())) {
				return true;
			}
		}
		for (Record record : inOut.getRecords()) {
			if (hasSecureParams(record)) {
				return true;
			}
		}
		for (Dataset dataset : inOut.getDatasets()) {
			if (hasSecureParams(dataset)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Logs the text of the stream line by line at debug level; the stream is read to its end.
	 */
	public static void displayTextInputStream(InputStream input) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			logger.debug("    " + line);
		}
	}

	/**
	 * Records the service's time in the "serviceTimesTable" attribute of the original HTTP
	 * request, under "<serviceId>_serviceTimeInMillis".
	 */
	@SuppressWarnings("unchecked")
	public static void updateServiceTimeToRequest(DataControllerRequest request, long timeInMillis, String serviceId) {
		HttpServletRequest originalReq = request.getOriginalRequest();
		synchronized (originalReq) {
			Hashtable<String, String> table = (Hashtable<String, String>) originalReq.getAttribute("serviceTimesTable");
			if (table == null) {
				table = new Hashtable<String, String>();
				originalReq.setAttribute("serviceTimesTable", table);
			}
			table.put(serviceId + "_" + "serviceTimeInMillis", String.valueOf(timeInMillis));
		}
	}
}
