package com.solvavo.middleware.controller;

import com.solvavo.middleware.session.Session;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * A client request as the middleware handles it: the request parameters (which services may add
 * to), request-scoped attributes, the session, and the original HTTP request.
 */
public class DataControllerRequest implements Cloneable {

	private HttpServletRequest originalRequest;
	private HashMap<String, String> params = new HashMap<String, String>();
	private HashMap<String, Object> attributes = new HashMap<String, Object>();

	/**
	 * Copies the request's parameters (the first value of each).
	 */
	public DataControllerRequest(HttpServletRequest request) {
		this.originalRequest = request;
		Enumeration<String> names = request.getParameterNames();
		while (names != null && names.hasMoreElements()) {
			String name = names.nextElement();
			params.put(name, request.getParameter(name));
		}
	}

	public String getParameter(String name) {
		return params.get(name);
	}

	public Map<String, String> getParameters() {
		return params;
	}

	public void addRequestParam_(String name, String value) {
		params.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	/**
	 * The session of the original request, or null when there is none and create is false.
	 */
	public Session getSession(boolean create) {
		HttpSession httpSession = originalRequest.getSession(create);
		return httpSession == null ? null : new Session(httpSession);
	}

	public HttpServletRequest getOriginalRequest() {
		return originalRequest;
	}

	/**
	 * A copy with its own parameters and attributes, on the same original request and session.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object clone() {
		try {
			DataControllerRequest copy = (DataControllerRequest) super.clone();
			copy.params = (HashMap<String, String>) params.clone();
			copy.attributes = (HashMap<String, Object>) attributes.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
