/*
 * Builds a per-request logging context string of key=value pairs, each followed by the delimiter
 * from MiddlewareValidationListener. Each standard key is written unless its name is in the
 * do-not-log list, and configured session and request keys are appended when they have values.
 * Along the way it creates the session if needed, stores a fresh UUID as the requestID request
 * attribute, and keeps the mwcn country value in the session across requests. getXForwardedIP
 * supplies the first client address from the X-Forwarded-For header.
 */
package com.solvavo.middleware.common;

import java.util.UUID;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Class to Build the NDC(logging parameters)
 *
 */
public class MWNDCBuilder implements NDCBuilder {

	/**
	 * Builds the NDC i.e. estabishes the context for the request.
	 * 
	 * @param request
	 */
	@Override
	public String buildNDC(ServletRequest request) {
		StringBuffer buf = new StringBuffer();
		HttpServletRequest req = (HttpServletRequest) request;
		if (req != null) {
			// Passing true creates a session when none exists, so the country and session-sourced
			// keys below normally have a session to use.
			HttpSession session = req.getSession(true);

			// A new random ID on every call, also stored as a request attribute where later
			// handling of the same request can read it.
			String requestID = UUID.randomUUID().toString();

			request.setAttribute("requestID", requestID);

			// Setting request ID in NDC
			if (!MiddlewareValidationListener.getDoNotLogList().contains(
					"requestID")) {
				buf.append("requestID").append("=").append(requestID)
						.append(MiddlewareValidationListener.getNDCdelimiter());
			}

			// Setting User Agent in NDC
			if (!MiddlewareValidationListener.getDoNotLogList().contains("UA")) {
				String userAgent = req.getHeader("user-agent");
				// Missing headers or parameters are written as NA so the key still appears, e.g.
				// UA=NA when no user-agent header is sent.
				userAgent = (userAgent != null ? userAgent : "NA");
				buf.append("UA").append("=").append(userAgent)
						.append(MiddlewareValidationListener.getNDCdelimiter());
			}

			// Setting rcid in NDC
			if (!MiddlewareValidationListener.getDoNotLogList()
					.contains("rcid")) {
				String rcid = req.getParameter("rcid");
				rcid = (rcid != null ? rcid : "NA");
				buf.append("rcid").append("=").append(rcid)
						.append(MiddlewareValidationListener.getNDCdelimiter());
			}

			// Setting referer in NDC
			if (!MiddlewareValidationListener.getDoNotLogList().contains(
					"referer")) {
				String referer = req.getHeader("referer");
				referer = (referer != null ? referer : "NA");
				buf.append("referer").append("=").append(referer)
						.append(MiddlewareValidationListener.getNDCdelimiter());
			}

			// A country sent as the mwcn parameter is saved in the session; when absent, the value
			// saved by an earlier request is used, so it persists for the session.
			String country = req.getParameter("mwcn");
			if (session != null) {
				if (country == null) {
					country = (String) session.getAttribute("mwcn");
				} else {
					session.setAttribute("mwcn", country);
				}
			}

			// Setting Country in NDC if present
			if (!MiddlewareValidationListener.getDoNotLogList().contains("mwcn")) {
				if (country != null) {
					// Logged under the key COUNTRY and only when a value was found, while the
					// do-not-log name that suppresses it is mwcn.
					buf.append("COUNTRY").append("=").append(country)
							.append(MiddlewareValidationListener
									.getNDCdelimiter());
				}
			}

			String locale;

			// Setting locale in NDC if present
			if (!MiddlewareValidationListener.getDoNotLogList()
					.contains("locale")) {
				locale = req.getParameter("locale");
				if (locale != null) {
					buf.append("LOCALE").append("=").append(locale)
							.append(MiddlewareValidationListener
									.getNDCdelimiter());
				}
			}

			// Setting Node info in NDC
			if (!MiddlewareValidationListener.getDoNotLogList().contains(
					"node.no")) {
				String nodeNum = BaseSessionManager.getNodeNumber();
				if (nodeNum != null) {
					buf.append("node.no").append("=").append(nodeNum)
							.append(MiddlewareValidationListener
									.getNDCdelimiter());
				}
			}

			if (session != null) {
				if (!MiddlewareValidationListener.getDoNotLogList().contains(
						"SESSIONID")) {
					// This entry logs the hash code of the cacheid request attribute, not the
					// attribute value itself.
					buf.append("SESSIONID")
							.append("=")
							.append(request.getAttribute("cacheid").hashCode())
							.append(MiddlewareValidationListener
									.getNDCdelimiter());
				}

				String[] param = null;

				// Setting data in NDC from session
				if (MiddlewareValidationListener
						.getLogSpecificParamSession() != null
						&& MiddlewareValidationListener
								.getLogSpecificParamSession().length > 0) {
					param = MiddlewareValidationListener
							.getLogSpecificParamSession();

					// Blank names and names with no session attribute are skipped, so only keys
					// that have values appear.
					for (String s : param) {
						if (s != null && s.trim().length() != 0
								&& session.getAttribute(s) != null) {
							buf.append(s).append("=")
									.append(session.getAttribute(s))
									.append(MiddlewareValidationListener
											.getNDCdelimiter());
						}
					}
				}
			}

			// Setting data in NDC from Request
			if (MiddlewareValidationListener.getLogSpecificParamRequest() != null
					&& MiddlewareValidationListener
							.getLogSpecificParamRequest().length > 0) {
				String[] param = MiddlewareValidationListener
						.getLogSpecificParamRequest();
				String value;

				for (String s : param) {
					if (s != null && s.trim().length() != 0) {
						// A header wins over a parameter of the same name; if both a header x and
						// a parameter x are sent, only the header value is logged.
						if ((value = req.getHeader(s)) != null) {
							buf.append(s).append("=").append(value)
									.append(MiddlewareValidationListener
											.getNDCdelimiter());
						} else if ((value = req.getParameter(s)) != null) {
							buf.append(s).append("=").append(value)
									.append(MiddlewareValidationListener
											.getNDCdelimiter());
						}
					}
				}
			}

			// Setting remote IP in NDC
			if (!MiddlewareValidationListener.getDoNotLogList().contains(
					"REMOTEADDRESS")) {
				buf.append("REMOTEADDRESS").append("=")
						.append(request.getRemoteAddr())
						.append(MiddlewareValidationListener.getNDCdelimiter());
			}

			// Setting X - Forwarded - For in NDC
			if (!MiddlewareValidationListener.getDoNotLogList().contains(
					"X-Forwarded-For")) {
				// Written last, so no delimiter follows it; the value comes out as null when the
				// header is absent.
				buf.append("X-Forwarded-For")
						.append("=")
						.append(getXForwardedIP((HttpServletRequest) request));
			}
		}

		String retString = buf.toString();

		buf.delete(0, buf.length());

		return retString;
	}

	/**
	 * Function to retrieve X - forwarded for IP from request
	 * 
	 * @param request
	 * @return the first address of the X-Forwarded-For header, or null
	 */
	public static String getXForwardedIP(HttpServletRequest request) {
		String xff = request.getHeader("X-Forwarded-For");
		if (xff != null) {
			return xff.split("[\\s,]+")[0];
		}
		return null;
	}

}
