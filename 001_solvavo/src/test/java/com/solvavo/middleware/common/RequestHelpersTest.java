/*
 * Sends real HTTP requests to a servlet in embedded Jetty that answers either the NDC MWNDCBuilder
 * builds for the request or the "text" parameter after XSSUtility's cleanup. The NDC test keeps
 * the session cookie of its first request to show that a later request of the same session logs
 * the country kept in the session. A last test sets, reads and removes a session through
 * SessionManager without any server.
 */
package com.solvavo.middleware.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The request helpers (NDC, XSS cleaning) on requests to a servlet in an embedded Jetty on 127.0.0.1, and
 * the sessions kept in the middleware cache.
 */
public class RequestHelpersTest {

	/**
	 * Started once for every test of the class and stopped after them.
	 */
	private static Server server;
	private static String base;

	/** Answers the NDC of the request, or the cleaned "text" parameter. */
	public static class HelperServlet extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
			// The NDC's SESSIONID is the hash of this attribute's value, as the assertions expect.
			req.setAttribute("cacheid", "cache-1");
			try {
				resp.getWriter().print(req.getParameter("text") == null ? new MWNDCBuilder().buildNDC(req)
						: XSSUtility.cleanupText(req.getParameter("text")));
			} catch (Exception e) {
				throw new ServletException(e);
			}
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		// The SESSIONS option gives requests an HttpSession, where the country is kept between
		// requests.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(HelperServlet.class, "/helper");
		server.setHandler(context);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/helper";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static String get(String query, String cookie, String[] setCookie) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(base + query).openConnection();
		con.setRequestProperty("User-Agent", "agent-1");
		// Only the first address of the forwarded list appears in the NDC.
		con.setRequestProperty("X-Forwarded-For", "10.1.2.3, 10.0.0.1");
		if (cookie != null) {
			con.setRequestProperty("Cookie", cookie);
		}
		InputStream in = con.getInputStream();
		if (setCookie != null) {
			// Keeps just the name=value part of the session cookie for sending back; it needs the
			// server to have set one.
			setCookie[0] = con.getHeaderField("Set-Cookie").split(";")[0];
		}
		return IOUtils.toString(in, "UTF-8");
	}

	@Test
	public void ndcOfRequestKeepsCountryInSession() throws Exception {
		String[] cookie = new String[1];
		// A traced NDC: a 36-character request id, the agent, rcid r7, referer NA since none is
		// sent, COUNTRY from mwcn, the locale, the session hash, the peer and the first forwarded
		// address.
		String ndc = get("?rcid=r7&mwcn=DE&locale=de_DE", null, cookie);
		assertTrue(ndc, ndc.matches("requestID=[0-9a-f-]{36}\\|UA=agent-1\\|rcid=r7\\|referer=NA\\|COUNTRY=DE\\|"
				+ "LOCALE=de_DE\\|SESSIONID=" + "cache-1".hashCode() + "\\|REMOTEADDRESS=127.0.0.1\\|"
				+ "X-Forwarded-For=10.1.2.3"));

		// a later request of the session without the country parameter logs the country kept in the session
		ndc = get("", cookie[0], null);
		// Without parameters rcid becomes NA and LOCALE is left out, but COUNTRY still reads DE.
		assertTrue(ndc, ndc.matches("requestID=[0-9a-f-]{36}\\|UA=agent-1\\|rcid=NA\\|referer=NA\\|COUNTRY=DE\\|"
				+ "SESSIONID=" + "cache-1".hashCode() + "\\|REMOTEADDRESS=127.0.0.1\\|X-Forwarded-For=10.1.2.3"));
	}

	@Test
	public void xssCleanupDropsScriptsAndKeepsAllowedMarkup() throws Exception {
		// The script element goes with its content, the link loses its javascript tag but keeps
		// its text, and the bold markup stays.
		String text = "<b>hello</b><script>alert(1)</script><a href=\"javascript:alert(2)\">x</a>";
		assertEquals("<b>hello</b>\nx", get("?text=" + URLEncoder.encode(text, "UTF-8"), null, null).trim());
	}

	@Test
	public void sessionKeptInCacheUntilRemoved() {
		// Sessions are kept by cache id, and a removed one reads back as null.
		BaseSessionManager sessions = SessionManager.getInstance();
		sessions.setSession("cache-2", "user=alice");
		assertEquals("user=alice", sessions.getSession("cache-2"));
		sessions.removeSession("cache-2");
		assertNull(sessions.getSession("cache-2"));
	}
}
