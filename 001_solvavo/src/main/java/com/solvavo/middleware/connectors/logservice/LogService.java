package com.solvavo.middleware.connectors.logservice;

import com.solvavo.middleware.controller.DataControllerRequest;

import org.apache.log4j.Logger;

/**
 * Logs one line per service call: the app, the connector and the service time.
 */
public class LogService {

	private static final Logger logger = Logger.getLogger(LogService.class);

	public static void logService(DataControllerRequest request, String connector, String serviceTime) {
		logger.info("appID=" + request.getParameter("appID") + "|serviceID=" + request.getParameter("serviceID")
				+ "|connector=" + connector + "|serviceTimeInMillis=" + serviceTime);
	}
}
