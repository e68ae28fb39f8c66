package com.solvavo.middleware.common;

import java.util.Date;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * Logs a failure under an id that can be quoted to support (a CSR id).
 */
public class CSRIssueLogger {

	private static final Logger logger = Logger.getLogger(CSRIssueLogger.class);

	public static String generateCSRID() {
		return UUID.randomUUID().toString();
	}

	public static void logCSRIssue(String csrID, String errorCode, String sessionID, Date time, String message) {
		logger.error("CSRID=" + csrID + "|errorcode=" + errorCode + "|session=" + sessionID + "|time=" + time
				+ "|" + message);
	}
}
