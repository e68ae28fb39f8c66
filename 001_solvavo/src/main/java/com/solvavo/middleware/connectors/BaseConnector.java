/*
 * Runs one HTTP call to a service backend for each execute. The subclass supplies an input handler
 * that turns the request into inputs, headers and an optional message, and an output handler that
 * turns the backend answer into a Result. Settings come from the service's config params
 * endpointUrl, http.method, sockettimeout and responseEncoding. A fresh HttpClient is created and
 * closed for every call, and the elapsed time is recorded on the request and in the service log.
 * Failures to build the request raise ConnectorInitializationException 1001, and failures to reach
 * the backend raise ConnectorException 1000.
 */
package com.solvavo.middleware.connectors;

import com.solvavo.middleware.connectors.io.IServiceInputHandler;
import com.solvavo.middleware.connectors.io.IServiceOutputHandler;
import com.solvavo.middleware.connectors.logservice.LogService;
import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.exceptions.ConnectorInitializationException;
import com.solvavo.middleware.processor.Processor;
import com.solvavo.middleware.registry.vo.Service;
import com.solvavo.middleware.utilities.MiddlewareUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 * An HTTP connector: builds the call with its input handler, calls the service's endpointUrl
 * (http.method GET or POST, POST by default; sockettimeout in milliseconds) and maps the answer
 * with its output handler. The inputs go into the query of a GET, and into the body of a POST as
 * a form unless the input handler builds a message.
 */
public abstract class BaseConnector implements Connector {

	private static final Logger logger = Logger.getLogger(BaseConnector.class);

	protected abstract IServiceInputHandler getInputHandler();

	protected abstract IServiceOutputHandler getOutputHandler();

	@Override
	public void setCallingProcessor(Processor processor) {
	}

	/**
	 * A backend that cannot be reached gives a ConnectorException 1000; any HTTP status is handed
	 * to the output handler.
	 */
	@Override
	public Result execute(Service service, DataControllerRequest request, DataControllerResponse response)
			throws ConnectorInitializationException, ConnectorException {
		String url = service.getServiceConfig().getConfigParamValue("endpointUrl");
		if (url == null || url.trim().length() == 0) {
			// Checked before the handlers run, so a service without an endpoint never builds its
			// inputs.
			throw new ConnectorInitializationException("1001", "No endpointUrl for service " + service.getId());
		}
		IServiceInputHandler inputHandler = getInputHandler();
		Map<String, Object> inputs = inputHandler.getInputMap(request, request.getParameters(), service, null);
		Map<String, String> headers = inputHandler.getHeaders(request, null, service);
		// A non-null message becomes the POST body, and the inputs then reach the backend only if
		// the handler put them into it.
		String message = inputHandler.getMessage(request, inputs, headers, service);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> input : inputs.entrySet()) {
			// String.valueOf turns a null input into the text "null" rather than dropping it.
			pairs.add(new BasicNameValuePair(input.getKey(), String.valueOf(input.getValue())));
		}
		HttpRequestBase httpRequest;
		try {
			// Any other value, including a missing one, sends a POST.
			if ("GET".equalsIgnoreCase(service.getServiceConfig().getConfigParamValue("http.method"))) {
				httpRequest = new HttpGet(new URIBuilder(url.trim()).addParameters(pairs).build());
			} else {
				HttpPost post = new HttpPost(url.trim());
				// StringEntity labels the body text/plain with UTF-8. A Content-Type header from
				// the input handler takes its place, because the client adds the entity's type
				// only when none is set.
				post.setEntity(message != null ? new StringEntity(message, "UTF-8")
						: new UrlEncodedFormEntity(pairs, "UTF-8"));
				httpRequest = post;
			}
		} catch (Exception e) {
			throw new ConnectorInitializationException("1001", "Invalid endpointUrl " + url + " for service "
					+ service.getId());
		}
		for (Map.Entry<String, String> header : headers.entrySet()) {
			httpRequest.setHeader(header.getKey(), header.getValue());
		}
		String timeout = service.getServiceConfig().getConfigParamValue("sockettimeout");
		// Only plain digits count: "5000" sets 5000 ms for both connecting and reading, while "5s"
		// or "-1" leaves the client defaults.
		if (timeout != null && timeout.trim().matches("\\d+")) {
			int millis = Integer.parseInt(timeout.trim());
			httpRequest.setConfig(RequestConfig.custom().setConnectTimeout(millis).setSocketTimeout(millis).build());
		}

		// A separate response object for the backend answer; the caller's response is not written
		// here.
		DataControllerResponse backendResponse = new DataControllerResponse();
		long startTime = System.currentTimeMillis();
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			CloseableHttpResponse httpResponse = client.execute(httpRequest);
			try {
				// Every status, including 4xx and 5xx, is recorded and passed on rather than
				// thrown.
				backendResponse.setStatusCode(httpResponse.getStatusLine().getStatusCode());
				HttpEntity entity = httpResponse.getEntity();
				Charset charset = charset(service, entity);
				backendResponse.setCharsetEncoding(charset.name());
				backendResponse.setResponse(entity == null ? null : EntityUtils.toString(entity, charset));
			} finally {
				// Closed before the client in the outer finally, also when reading the body fails.
				httpResponse.close();
			}
		} catch (IOException e) {
			logger.error("Backend of service " + service.getId() + " not reachable at " + url, e);
			throw new ConnectorException(getClass().getName(), "1000", "Unable to reach backend of service "
					+ service.getId() + ": " + e.getMessage());
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				logger.debug("Closing the HTTP client failed", e);
			}
		}
		// Measured only when the call succeeded; it includes reading the whole body.
		long serviceTime = System.currentTimeMillis() - startTime;
		MiddlewareUtils.updateServiceTimeToRequest(request, serviceTime, service.getId());
		LogService.logService(request, getClass().getName(), "" + serviceTime);

		Result result = new Result();
		getOutputHandler().processOutput(service, request, backendResponse, result);
		return result;
	}

	/**
	 * The service's responseEncoding, else the charset the backend names, else UTF-8.
	 */
	private static Charset charset(Service service, HttpEntity entity) {
		String encoding = service.getServiceConfig().getConfigParamValue("responseEncoding");
		if (encoding != null && encoding.trim().length() > 0) {
			return Charset.forName(encoding.trim());
		}
		// For example, with no responseEncoding and a backend type of "text/xml;
		// charset=ISO-8859-1", the body is read as ISO-8859-1; with neither, it is read as UTF-8.
		ContentType contentType = entity == null ? null : ContentType.get(entity);
		if (contentType != null && contentType.getCharset() != null) {
			return contentType.getCharset();
		}
		return Charset.forName("UTF-8");
	}
}
