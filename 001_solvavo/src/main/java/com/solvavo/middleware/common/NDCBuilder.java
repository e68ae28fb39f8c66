package com.solvavo.middleware.common;

import javax.servlet.ServletRequest;

/**
 * Interface to Build the NDC i.e. the Log parameters
 */
public interface NDCBuilder {

	/**
	 * Function to build the logging parameters
	 * 
	 * @param request
	 * @return the logging context string
	 */
	public abstract String buildNDC(ServletRequest request);

}
