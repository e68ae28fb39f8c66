package com.wellato.sync.licensing;

/**
 * The Class SyncLicenseException.
 *
 */
public class SyncLicenseException extends Exception {
	
	/**
	 * Instantiates a new sync license exception.
	 */
	public SyncLicenseException() {
		// No message or cause, so getMessage returns null.
		super();
	}

	/**
	 * Instantiates a new sync license exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public SyncLicenseException(String message, Throwable cause) {
		// Keeps the underlying failure as the cause for stack traces.
		super(message, cause);
	}

	/**
	 * Instantiates a new sync license exception.
	 *
	 * @param message the message
	 */
	public SyncLicenseException(String message) {
		super(message);
	}

	/**
	 * Instantiates a new sync license exception.
	 *
	 * @param cause the cause
	 */
	public SyncLicenseException(Throwable cause) {
		// The message becomes the cause's toString, or null for a null cause.
		super(cause);
	}

}
