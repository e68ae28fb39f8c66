package com.solvavo.middleware.exceptions;

/**
 * Raised by a connector or its handlers; carries the connector name, the error code (the opstatus
 * a caller reports) and, where known, the backend HTTP status code.
 */
public class ConnectorException extends Exception {
	private static final long serialVersionUID = 1L;

	private String connectorName;
	private String errorCode;
	private int statusCode;

	public ConnectorException(String connectorName, String errorCode, String message) {
		super(message);
		this.connectorName = connectorName;
		this.errorCode = errorCode;
	}

	public ConnectorException(String connectorName, String errorCode, int statusCode, String message) {
		this(connectorName, errorCode, message);
		this.statusCode = statusCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
