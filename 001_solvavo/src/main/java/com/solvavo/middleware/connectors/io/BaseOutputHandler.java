/*
 * Implements IServiceOutputHandler with a processOutput that only writes a debug line naming the
 * service id and the backend HTTP status code. It leaves the result unchanged and throws nothing
 * itself.
 */
package com.solvavo.middleware.connectors.io;

import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.registry.vo.Service;

import org.apache.log4j.Logger;

/**
 * Base of the output handlers; logs which service's response is being processed.
 */
public class BaseOutputHandler implements IServiceOutputHandler {

	private static final Logger logger = Logger.getLogger(BaseOutputHandler.class);

	@Override
	public void processOutput(Service service, DataControllerRequest request, DataControllerResponse response,
			Result result) throws ConnectorException {
		// The guard skips building the message string when debug logging is off.
		if (logger.isDebugEnabled()) {
			logger.debug("Processing response of service " + service.getId() + ", HTTP status "
					+ response.getStatusCode());
		}
	}
}
