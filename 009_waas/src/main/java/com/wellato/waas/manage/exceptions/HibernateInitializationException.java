/*
 * Checked exception that wraps another exception as its cause, keeping the original stack trace
 * attached.
 */
package com.wellato.waas.manage.exceptions;

public class HibernateInitializationException extends Exception {

	private static final long serialVersionUID = -5610533369928027224L;

	public HibernateInitializationException(Exception internalException) {
		super(internalException);
	}
}
