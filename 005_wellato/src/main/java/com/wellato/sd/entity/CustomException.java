package com.wellato.sd.entity;

/**
 * Checked failure of the service-definition code; the int is the error code the thrower gives.
 */
public class CustomException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public CustomException(String message) {
		this(message, 0);
	}

	public CustomException(String message, int code) {
		super(message);
		this.code = code;
	}
}
