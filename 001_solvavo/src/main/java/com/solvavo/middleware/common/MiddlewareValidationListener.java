/*
 * Reads the middleware settings into static fields and hands them to the rest of the webapp
 * through static getters. The values are loaded once when the class is initialised. They are
 * loaded again, overwriting every field, when the servlet container reports that the webapp has
 * started; that start also stores the context path without its leading slash. Comma-separated
 * settings become lists, a missing delimiter falls back to a pipe, and a flag is on only when its
 * setting reads true.
 */
package com.solvavo.middleware.common;

import com.solvavo.middleware.utilities.ConfigUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

/**
 * Holds the middleware-wide settings of middleware.properties: the middleware home, the NDC
 * delimiter, the NDC entries not to log, the keys whose values are masked, the request and
 * session params logged in the NDC, and the flags. They are read when the class loads and again
 * when the webapp starts, which also records the context path.
 */
public class MiddlewareValidationListener implements ServletContextListener {

	private static final Logger logger = Logger.getLogger(MiddlewareValidationListener.class);

	private static String MIDDLEWARE_HOME;
	private static String NDCdelimiter;
	private static List<String> doNotLogList;
	private static List<String> keyList;
	private static String[] logSpecificParamRequest;
	private static String[] logSpecificParamSession;
	private static boolean logDescError;
	private static boolean maskTrace;
	private static boolean cloudSupport;
	/**
	 * Stays null until contextInitialized has run, because the static block does not set it.
	 */
	private static String contextpathORappId;

	static {
		// Loading here lets the getters answer before the start event arrives, so only the context
		// path is missing at that point.
		loadSettings();
	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		loadSettings();
		String contextPath = sce.getServletContext().getContextPath();
		// For example, "/middleware" becomes "middleware", and the root context "" stays "".
		contextpathORappId = contextPath.startsWith("/") ? contextPath.substring(1) : contextPath;
		logger.info("Middleware home: " + MIDDLEWARE_HOME + ", context: " + contextpathORappId);
	}

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
	}

	/**
	 * The system property middleware.home, when set, takes the place of the setting.
	 */
	private static void loadSettings() {
		MIDDLEWARE_HOME = System.getProperty("middleware.home", ConfigUtility.getProperty("middleware.home"));
		String delimiter = ConfigUtility.getProperty("middleware.ndc.delimiter");
		NDCdelimiter = (delimiter == null || delimiter.length() == 0) ? "|" : delimiter;
		doNotLogList = toList(ConfigUtility.getProperty("middleware.ndc.donotlog"));
		keyList = toList(ConfigUtility.getProperty("middleware.mask.keys"));
		// For example, " a , b,c " gives {"a", "b", "c"}; a missing setting gives an empty array,
		// never null.
		logSpecificParamRequest = toList(ConfigUtility.getProperty("middleware.ndc.request.params")).toArray(new String[0]);
		logSpecificParamSession = toList(ConfigUtility.getProperty("middleware.ndc.session.params")).toArray(new String[0]);
		// Boolean.parseBoolean gives false for null or for any text other than true in any letter
		// case.
		logDescError = Boolean.parseBoolean(ConfigUtility.getProperty("middleware.log.descriptive.error"));
		maskTrace = Boolean.parseBoolean(ConfigUtility.getProperty("middleware.mask.trace"));
		cloudSupport = Boolean.parseBoolean(ConfigUtility.getProperty("middleware.cloud.support"));
	}

	private static List<String> toList(String value) {
		List<String> list = new ArrayList<String>();
		if (value != null && value.trim().length() > 0) {
			// Splitting around commas drops the spaces beside them and any trailing empty entries,
			// but "a,,b" still yields an empty middle entry.
			list.addAll(Arrays.asList(value.trim().split("\\s*,\\s*")));
		}
		return list;
	}

	public static String getMIDDLEWARE_HOME() {
		return MIDDLEWARE_HOME;
	}

	public static String getNDCdelimiter() {
		return NDCdelimiter;
	}

	public static List<String> getDoNotLogList() {
		// Returns the field's own list, so a change made by a caller is seen by every reader until
		// the next reload.
		return doNotLogList;
	}

	public static List<String> getKeyList() {
		return keyList;
	}

	public static String[] getLogSpecificParamRequest() {
		return logSpecificParamRequest;
	}

	public static String[] getLogSpecificParamSession() {
		return logSpecificParamSession;
	}

	public static boolean isLogDescError() {
		return logDescError;
	}

	public static boolean isMaskTrace() {
		return maskTrace;
	}

	public static boolean isCloudSupport() {
		return cloudSupport;
	}

	public static String getContextpathORappId() {
		return contextpathORappId;
	}
}
