/*
 * Plugs the JSON input and output handlers into the base connector, creating a fresh handler
 * instance on every call.
 */
package com.solvavo.middleware.connectors.json;

import com.solvavo.middleware.connectors.BaseConnector;
import com.solvavo.middleware.connectors.io.IServiceInputHandler;
import com.solvavo.middleware.connectors.io.IServiceOutputHandler;

import org.apache.log4j.Logger;

public class JsonConnector extends BaseConnector {

	public static final Logger logger = Logger.getLogger(JsonConnector.class);
	public static final boolean isDebug = logger.isDebugEnabled();

	@Override
	protected IServiceInputHandler getInputHandler() {
		return new JSONInputHandler();
	}

	@Override
	protected IServiceOutputHandler getOutputHandler() {
		return new JSONOutputHandler();
	}
}
