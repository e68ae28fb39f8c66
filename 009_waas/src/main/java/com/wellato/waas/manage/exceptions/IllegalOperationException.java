/*
 * Checked exception holding only a message, which callers must catch or declare.
 */
package com.wellato.waas.manage.exceptions;

public class IllegalOperationException extends Exception {

	private static final long serialVersionUID = -1733860224586150412L;

	public IllegalOperationException(String msg) {
		super(msg);
	}
}
