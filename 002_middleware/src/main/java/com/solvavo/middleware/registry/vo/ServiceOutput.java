package com.solvavo.middleware.registry.vo;

/**
 * The output of a service (<service-output>).
 */
public class ServiceOutput extends GenericInOut {

	private static final long serialVersionUID = 1L;

	public ServiceOutput() {
	}
}
