package com.solvavo.middleware.connectors.io;

import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.registry.vo.Service;

import java.util.Map;

/**
 * Interface implemented by connectors for processing service input data
 */
public interface IServiceInputHandler {
	
	/**
	 * Implementation of this method should build all the header information 
	 * to make a service call, (such as HTTP request headers in case of HTTP- 
	 * based connectors) and return it as a Map.
	 * 
	 * @param requestInstance	Object encapsulating client HTTP request 
	 * @param headers	valid header information as specified through service
	 * 					definition
	 * @param service	Object encapsulating service registry
	 * @throws ConnectorException
	 */
	public Map<String,String> getHeaders( DataControllerRequest requestInstance,
			Map headers, Service service ) throws ConnectorException;
	
	/**
	 * Implementation of this method should build the map of input values
	 * used to make a service call and return it.
	 * 
	 * @param requestInstance	Object encapsulating client HTTP request 
	 * @param paramValues		Map of input values provided in Service call
	 * @param sInstance			Object encapsulating service registry
	 * @param operation			Name of the operation
	 * @throws ConnectorException
	 */
	public Map<String, Object> getInputMap( DataControllerRequest requestInstance, 
			Map paramValues, Service sInstance, String operation )
			                                               throws ConnectorException;

	/**
	 * Build the request message using request message template and input values
	 * @param requestInstance	Object encapsulating client HTTP request
	 * @param paramValues	Map of input values
	 * @param headers		Map of HTTP headers		
	 * @param service		Service object encapsulating service registry details
	 * @return the request message
	 * @throws ConnectorException
	 */
	public String getMessage( DataControllerRequest requestInstance,
			Map<String, Object> paramValues, Map headers, Service service )
			                                              throws ConnectorException;

}
