// Stand-in for the platform's API library (not on Maven Central): builds log messages, prefixed
// with the request context when there is one.
package com.wellato.api.common;

public class CustomLogger {

	public static String logMsg(Object context, String message) {
		return context == null ? message : context + " " + message;
	}
}
