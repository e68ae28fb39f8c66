package com.solvavo.middleware.connectors.json;

import com.solvavo.middleware.connectors.io.IServiceInputHandler;
import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.registry.vo.Header;
import com.solvavo.middleware.registry.vo.Param;
import com.solvavo.middleware.registry.vo.Service;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the backend call of a service from its input definition and the client request.
 */
public class JSONInputHandler implements IServiceInputHandler {

	/**
	 * The given headers, plus each header of the service input: a passthrough header takes the
	 * client request's header of that name, any other the request parameter of that name, and a
	 * header without a value is left out.
	 */
	@Override
	public Map<String, String> getHeaders(DataControllerRequest requestInstance, Map headers, Service service)
			throws ConnectorException {
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (headers != null) {
			result.putAll(headers);
		}
		for (Header header : service.getServiceInput().getHeaders()) {
			String value = header.isPassthrough() ? requestInstance.getOriginalRequest().getHeader(header.getName())
					: requestInstance.getParameter(header.getName());
			if (value != null) {
				result.put(header.getName(), value);
			}
		}
		return result;
	}

	/**
	 * Each input param of the service with its value from paramValues, else its value, else its
	 * default value from the definition; a param with none of these is left out.
	 */
	@Override
	public Map<String, Object> getInputMap(DataControllerRequest requestInstance, Map paramValues, Service sInstance,
			String operation) throws ConnectorException {
		Map<String, Object> inputs = new LinkedHashMap<String, Object>();
		for (Param param : sInstance.getServiceInput().getParams()) {
			Object value = paramValues.get(param.getName());
			if (value == null) {
				value = param.getValue() != null ? param.getValue() : param.getDefaultValue();
			}
			if (value != null) {
				inputs.put(param.getName(), value);
			}
		}
		return inputs;
	}

	/**
	 * The service's "message" config param with each $name of an input (the whole name, not the
	 * start of a longer one) replaced by its value, or null when the service has no message.
	 */
	@Override
	public String getMessage(DataControllerRequest requestInstance, Map<String, Object> paramValues, Map headers,
			Service service) throws ConnectorException {
		String message = service.getServiceConfig().getConfigParamValue("message");
		if (message == null || message.trim().length() == 0) {
			return null;
		}
		for (Map.Entry<String, Object> input : paramValues.entrySet()) {
			message = message.replaceAll(Pattern.quote("$" + input.getKey()) + "(?![A-Za-z0-9_])",
					Matcher.quoteReplacement(String.valueOf(input.getValue())));
		}
		return message;
	}
}
