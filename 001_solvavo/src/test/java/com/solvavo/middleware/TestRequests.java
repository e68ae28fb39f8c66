package com.solvavo.middleware;

import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.dataobject.Param;
import com.solvavo.middleware.dataobject.Record;
import com.solvavo.middleware.dataobject.Result;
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
 * attributes, with no headers and no session. Also the test apps and the param values of results.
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

	/** The value of the result's param of that name, or null when it has none. */
	public static String value(Result result, String name) {
		return result.findParam(name) == null ? null : result.findParam(name).getValue();
	}

	/** The value of the record's param of that name, or null when it has none. */
	public static String value(Record record, String name) {
		for (Param p : record.getParams()) {
			if (p.getName().equals(name)) {
				return p.getValue();
			}
		}
		return null;
	}
}
