/*
 * Starts the middleware webapp in embedded Jetty and checks what startup did: the listener's
 * context path, the SAP app id, the JMS config cache and ExampleJob's init and execute. One GET
 * checks the Cache-Control header a filter adds; after stop the job must be destroyed and the JMS
 * cache emptied.
 */
package com.solvavo.middleware.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvavo.middleware.connectors.jms.ConfigManager;
import com.solvavo.middleware.connectors.sap.SAPConnectorUtils;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;

/**
 * The middleware webapp (001's web.xml) in an embedded Jetty on 127.0.0.1.
 */
public class MiddlewareWebappTest {

	@Test
	public void startRunsJobsFilterSetsCacheControlStopDestroysJobs() throws Exception {
		// The steps list is static, so entries of an earlier run in the same JVM are cleared.
		ExampleJob.steps.clear();
		// Port 0 lets the system pick a free port, read back from the connector below.
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		WebAppContext webapp = new WebAppContext("001_solvavo/src/main/webapp", "/middleware");
		// Classes come from the test's own class loader, so the test sees the same static state
		// the webapp set.
		webapp.setParentLoaderPriority(true);
		// A startup failure is thrown from start instead of leaving the webapp unavailable.
		webapp.setThrowUnavailableOnStartupException(true);
		server.setHandler(webapp);
		server.start();
		try {
			assertEquals("middleware", MiddlewareValidationListener.getContextpathORappId());
			assertEquals("middleware", SAPConnectorUtils.APPID);
			assertTrue(ConfigManager.CACHE.containsKey("jms_sample.properties"));
			assertEquals(Arrays.asList("init " + MiddlewareValidationListener.getMIDDLEWARE_HOME(), "execute"),
					ExampleJob.steps);

			int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
			HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/middleware/")
					.openConnection();
			assertEquals(200, con.getResponseCode());
			assertEquals("no-cache, no-store", con.getHeaderField("Cache-Control"));
		} finally {
			// Stopped even when an assertion fails; stopping is what runs the job's destroy
			// checked below.
			server.stop();
		}
		assertEquals(Arrays.asList("init " + MiddlewareValidationListener.getMIDDLEWARE_HOME(), "execute", "destroy"),
				ExampleJob.steps);
		assertTrue(ConfigManager.CACHE.isEmpty());
	}
}
