package com.solvavo.middleware;

import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.registry.vo.Application;
import com.solvavo.middleware.registry.vo.util.ServiceModel;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;

/**
 * Client requests without a servlet container: an HttpServletRequest holding parameters and
 * attributes, with no headers and no session.
 */
public class TestRequests {

	public static DataControllerRequest request(String... nameValues) {
		final Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < nameValues.length; i += 2) {
			params.put(nameValues[i], nameValues[i + 1]);
		}
		final Map<String, Object> attributes = new HashMap<String, Object>();
		HttpServletRequest http = (HttpServletRequest) Proxy.newProxyInstance(TestRequests.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getParameterNames": return Collections.enumeration(params.keySet());
					case "getParameter": return params.get(args[0]);
					case "getAttribute": return attributes.get(args[0]);
					case "setAttribute": return attributes.put((String) args[0], args[1]);
					case "hashCode": return System.identityHashCode(proxy);
					case "equals": return proxy == args[0];
					default: return null;
					}
				});
		return new DataControllerRequest(http);
	}

	public static Application app(String resource) throws Exception {
		return ServiceModel.getApplicationObject(IOUtils.toString(TestRequests.class.getResourceAsStream(resource), "UTF-8"));
	}
}
