package com.solvavo.middleware.connectors.io;

import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.registry.vo.Service;

/**
 * Interface implemented by connectors for processing a backend response into a Result
 */
public interface IServiceOutputHandler {

	/**
	 * Fills the result from the backend response as the service's output definition says.
	 *
	 * @param service	Object encapsulating service registry
	 * @param request	Object encapsulating client HTTP request
	 * @param response	the backend response (body, status code, charset)
	 * @param result	the Result to fill
	 * @throws ConnectorException
	 */
	public void processOutput(Service service, DataControllerRequest request, DataControllerResponse response,
			Result result) throws ConnectorException;
}
