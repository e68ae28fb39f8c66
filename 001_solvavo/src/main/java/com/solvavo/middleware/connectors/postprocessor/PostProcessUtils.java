package com.solvavo.middleware.connectors.postprocessor;

import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.exceptions.ConnectorException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Runs the post-processor that a service's config params name.
 */
public class PostProcessUtils {

	private static final Logger logger = Logger.getLogger(PostProcessUtils.class);
	private static final String POSTPROCESSOR = "postprocessorname";

	private static final Map<String, DataPostProcessor> instances = new ConcurrentHashMap<String, DataPostProcessor>();

	/**
	 * Returns the post-processor's result, or the result unchanged when no post-processor is
	 * configured. A post-processor that cannot be created or fails gives a ConnectorException
	 * 1581.
	 */
	public static Result execute(Map configParams, Result result, DataControllerRequest request,
			DataControllerResponse response) throws ConnectorException {
		String className = (String) configParams.get(POSTPROCESSOR);
		if (className == null || className.trim().length() == 0) {
			return result;
		}
		try {
			DataPostProcessor processor = instances.get(className);
			if (processor == null) {
				processor = (DataPostProcessor) Class.forName(className.trim()).newInstance();
				instances.put(className, processor);
			}
			return processor.execute(result, request, response);
		} catch (Exception e) {
			logger.error("Post processor " + className + " failed", e);
			throw new ConnectorException("postProcessor", "1581", "Post processor " + className + " failed: "
					+ e.getMessage());
		}
	}
}
