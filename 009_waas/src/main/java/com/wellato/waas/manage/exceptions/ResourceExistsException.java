package com.wellato.waas.manage.exceptions;

/**
 * The message is the name of the resource that already exists.
 */
public class ResourceExistsException extends Exception {

	private static final long serialVersionUID = 4518390442765327710L;

	public ResourceExistsException(String msg) {
		super(msg);
	}
}
