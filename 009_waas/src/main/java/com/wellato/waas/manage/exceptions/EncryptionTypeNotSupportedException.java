/*
 * Checked exception for an unsupported encryption type. getMessage wraps the stored type in a
 * fixed sentence, so the no-arg form reports the type as null.
 */
package com.wellato.waas.manage.exceptions;

public class EncryptionTypeNotSupportedException extends Exception {

	private static final long serialVersionUID = 2757986660732181431L;

	private String msg;

	public EncryptionTypeNotSupportedException() {
		super();
	}

	public EncryptionTypeNotSupportedException(String msg) {
		super(msg);
		this.msg = msg;
	}

	public String getMessage() {

		return "Given Encryption type : " + msg + " not supported";
	}
}
