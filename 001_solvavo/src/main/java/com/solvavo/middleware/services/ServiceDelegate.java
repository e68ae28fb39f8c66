package com.solvavo.middleware.services;

import com.solvavo.middleware.connectors.BaseConnector;
import com.solvavo.middleware.connectors.CompositeConnector;
import com.solvavo.middleware.connectors.Connector;
import com.solvavo.middleware.connectors.io.IServiceInputHandler;
import com.solvavo.middleware.connectors.io.IServiceOutputHandler;
import com.solvavo.middleware.connectors.io.ServiceOutputHandler;
import com.solvavo.middleware.connectors.json.JSONInputHandler;
import com.solvavo.middleware.connectors.json.JsonConnector;
import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.exceptions.ConnectorInitializationException;
import com.solvavo.middleware.exceptions.ProcessorException;
import com.solvavo.middleware.processor.Processor;
import com.solvavo.middleware.registry.impl.KonyAppCache;
import com.solvavo.middleware.registry.vo.Application;
import com.solvavo.middleware.registry.vo.Service;

import org.apache.log4j.Logger;

/**
 * Looks services up in the app registry and executes them through the connector of their service
 * type.
 */
public class ServiceDelegate implements Processor {

	private static final Logger logger = Logger.getLogger(ServiceDelegate.class);

	/**
	 * The service of that id in the app of that id; ProcessorException 1012 when either is
	 * unknown.
	 */
	public Service lookupService(String appID, String serviceID) throws ProcessorException {
		Application app = KonyAppCache.getInstance().getApp(appID);
		Service service = (app == null) ? null : app.getServices().getServiceById(serviceID);
		if (service == null) {
			throw new ProcessorException("1012", "Service " + serviceID + " not found in app " + appID);
		}
		return service;
	}

	/**
	 * Runs the service through its connector. A connector failure is rethrown as a
	 * ProcessorException with the connector's error code.
	 */
	public Result execute(Service service, DataControllerRequest request, DataControllerResponse response)
			throws ProcessorException {
		try {
			Connector connector = getConnector(service.getServiceType());
			connector.setCallingProcessor(this);
			return connector.execute(service, request, response);
		} catch (ConnectorException e) {
			logger.error(e.getErrorCode() + " - " + e.getMessage() + " (service " + service.getId() + ")");
			throw new ProcessorException(e.getErrorCode(), e.getMessage());
		} catch (ConnectorInitializationException e) {
			logger.error(e.getErrorCode() + " - " + e.getMessage() + " (service " + service.getId() + ")");
			throw new ProcessorException(e.getErrorCode(), e.getMessage());
		}
	}

	/**
	 * The connector of a service type, as the service definitions name them.
	 */
	private Connector getConnector(String serviceType) throws ConnectorInitializationException {
		if ("jsonConnector".equals(serviceType)) {
			return new JsonConnector();
		} else if ("CompositeConnector".equals(serviceType)) {
			return new CompositeConnector();
		} else if ("plainxmlserviceConnector".equals(serviceType)) {
			return new BaseConnector() {
				protected IServiceInputHandler getInputHandler() {
					return new JSONInputHandler();
				}

				protected IServiceOutputHandler getOutputHandler() {
					return new ServiceOutputHandler();
				}
			};
		}
		throw new ConnectorInitializationException("1013", "No connector for service type " + serviceType);
	}
}
