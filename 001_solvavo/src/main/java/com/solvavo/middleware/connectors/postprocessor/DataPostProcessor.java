package com.solvavo.middleware.connectors.postprocessor;

import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Result;

/**
 * A post-processor named by a service's "postprocessorname" config param: it receives the
 * service's result and returns the result handed on. One instance serves every call, so it keeps
 * no request state in fields.
 */
public interface DataPostProcessor {

	public Result execute(Result result, DataControllerRequest request, DataControllerResponse response)
			throws Exception;
}
