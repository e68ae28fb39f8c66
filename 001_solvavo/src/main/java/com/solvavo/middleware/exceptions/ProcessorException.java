package com.solvavo.middleware.exceptions;

/**
 * Raised by a processor (such as the service delegate); the error code is the opstatus a caller
 * reports.
 */
public class ProcessorException extends Exception {
	private static final long serialVersionUID = 1L;

	private String errorCode;

	public ProcessorException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
