package com.solvavo.commons.exception;

/**
 * Error while reading devices from the device database.
 */
public class KonyDeviceCentralException extends Exception {

	public KonyDeviceCentralException(String message, Throwable cause) {
		super(message, cause);
	}
}
