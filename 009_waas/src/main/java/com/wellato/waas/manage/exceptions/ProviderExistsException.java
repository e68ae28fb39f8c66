package com.wellato.waas.manage.exceptions;

/**
 * The message names the identity providers that already exist.
 */
public class ProviderExistsException extends Exception {

	private static final long serialVersionUID = 6236015820739118032L;

	public ProviderExistsException(String msg) {
		super(msg);
	}
}
