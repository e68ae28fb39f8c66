package com.solvavo.middleware.registry.vo;

/**
 * The input of a service (<service-input>).
 */
public class ServiceInput extends GenericInOut {

	private static final long serialVersionUID = 1L;

	public ServiceInput() {
	}
}
