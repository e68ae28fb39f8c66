package com.solvavo.middleware.exceptions;

/**
 * Raised when a connector cannot be set up for a service.
 */
public class ConnectorInitializationException extends Exception {
	private static final long serialVersionUID = 1L;

	private String errorCode;

	public ConnectorInitializationException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
