/*
 * Drives ServiceDelegate end to end: each test writes an app from the delegate-app.xml template
 * into the app registry folder, with the ports of local JDK HttpServer backends filled in, then
 * looks up and runs services of that app. The customer backend is started once for the class and
 * records each request body, so tests can check what the delegate sent. Each test starts its own
 * balance backend, so one can be stopped without touching the others. After the class, all servers
 * are stopped and the written app files deleted.
 */
package com.solvavo.middleware.services;

import static com.solvavo.middleware.TestRequests.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.solvavo.middleware.TestRequests;
import com.solvavo.middleware.common.MiddlewareValidationListener;
import com.solvavo.middleware.connectors.postprocessor.DataPostProcessor;
import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Param;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.utilities.ConfigUtility;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Services of an app in the app registry folder, run through the delegate against backends on
 * 127.0.0.1.
 */
public class ServiceDelegateTest {

	/**
	 * Every backend started, so stop can shut all of them down.
	 */
	static final List<HttpServer> servers = new ArrayList<HttpServer>();
	static final List<File> appFiles = new ArrayList<File>();
	/**
	 * Bodies the /customer backend received, in arrival order; tests read the last entry.
	 */
	static final List<String> customerBodies = new ArrayList<String>();
	static int customerPort;

	@BeforeClass
	public static void startCustomerBackend() throws Exception {
		// Port 0 lets the system choose a free port, read back here to fill PORT_A in every app
		// written.
		customerPort = backend("/customer").getAddress().getPort();
	}

	@AfterClass
	public static void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		for (File file : appFiles) {
			file.delete();
		}
	}

	/** /customer answers one customer with two orders, /balance the balance of the customerId it is asked for. */
	static HttpServer backend(String path) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, exchange -> {
			String answer;
			if (path.equals("/customer")) {
				// The body is recorded before answering, so a test can read it as soon as the
				// delegate call returns.
				customerBodies.add(IOUtils.toString(exchange.getRequestBody(), "UTF-8"));
				answer = "{\"customer\":{\"id\":\"C-1\",\"name\":\"Ann\"},\"orders\":[{\"no\":\"1\"},{\"no\":\"2\"}]}";
			} else {
				// Echoes the customerId of the query, e.g. customerId=C-9 gives
				// {"balance":"12.50","of":"C-9"}.
				answer = "{\"balance\":\"12.50\",\"of\":\"" + exchange.getRequestURI().getQuery().replace("customerId=", "") + "\"}";
			}
			byte[] bytes = answer.getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The length passed is the byte count of the UTF-8 answer, not its character count.
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		servers.add(server);
		return server;
	}

	/** Writes the test app with that id into the app registry folder, its balance service on that backend. */
	static void registerApp(String appId, HttpServer balanceBackend) throws Exception {
		// APPID, PORT_A and PORT_B are placeholders of the template; PORT_A always points at the
		// shared customer backend.
		String xml = IOUtils.toString(ServiceDelegateTest.class.getResourceAsStream("delegate-app.xml"), "UTF-8")
				.replace("APPID", appId).replace("PORT_A", String.valueOf(customerPort))
				.replace("PORT_B", String.valueOf(balanceBackend.getAddress().getPort()));
		File file = new File(MiddlewareValidationListener.getMIDDLEWARE_HOME() + "/middleware/middleware-bootconfig/"
				+ ConfigUtility.getProperty("appregistry.dir"), appId + ".xml");
		// Recorded before writing, so stop deletes the file even if writing fails part way.
		appFiles.add(file);
		FileUtils.writeStringToFile(file, xml, "UTF-8");
	}

	/** The post-processor of the sequential composite: marks the result. */
	public static class Marker implements DataPostProcessor {
		/**
		 * Adds postprocessed=true of type string and returns the same Result, which the sequential
		 * composite test checks for.
		 */
		public Result execute(Result result, DataControllerRequest request, DataControllerResponse response) {
			result.setParam(new Param("postprocessed", "true", "string"));
			return result;
		}
	}

	static Result run(String appId, String serviceId, DataControllerRequest request) throws Exception {
		ServiceDelegate delegate = new ServiceDelegate();
		// Each run uses a new delegate and a fresh response; lookupService finds the service in
		// the app files registerApp wrote.
		return delegate.execute(delegate.lookupService(appId, serviceId), request, new DataControllerResponse());
	}

	@Test
	public void jsonServiceThroughDelegate() throws Exception {
		registerApp("delegatejson", backend("/balance"));
		DataControllerRequest request = TestRequests.request("appID", "delegatejson", "region", "north");
		Result result = run("delegatejson", "customer", request);

		// The region request param reaches /customer as the form-style body region=north.
		assertEquals("region=north", customerBodies.get(customerBodies.size() - 1));
		assertEquals("0", value(result, "opstatus"));
		assertEquals("200", value(result, "httpStatusCode"));
		assertEquals("C-1", value(result, "customerId"));
		assertEquals("Ann", value(result, "name"));
		assertEquals(2, result.findDataset("orders").getRecords().size());
		// The delegate records the service's time in the serviceTimesTable attribute of the
		// underlying request, under the service id followed by _serviceTimeInMillis.
		assertNotNull(((Hashtable<?, ?>) request.getOriginalRequest().getAttribute("serviceTimesTable"))
				.get("customer_serviceTimeInMillis"));

		run("delegatejson", "order", TestRequests.request("qty", "12", "qtyMax", "20"));
		// The order service sends a JSON body in which qty and qtyMax arrive as the numbers 12 and
		// 20, under the keys qty and max.
		assertEquals("{\"qty\":12,\"max\":20}", customerBodies.get(customerBodies.size() - 1));

		Result balance = run("delegatejson", "balance", TestRequests.request("customerId", "C-9"));
		assertEquals("12.50", value(balance, "balance"));
		// balanceOf shows the customerId request param reached the balance backend's query string.
		assertEquals("C-9", value(balance, "balanceOf"));
	}

	@Test
	public void compositeSequentialAndParallel() throws Exception {
		registerApp("delegatecomposite", backend("/balance"));

		Result sequential = run("delegatecomposite", "sequential", TestRequests.request("appID", "delegatecomposite"));
		assertEquals("0", value(sequential, "opstatus"));
		assertEquals("C-1", value(sequential, "customerId"));
		assertEquals(2, sequential.findDataset("orders").getRecords().size());
		assertEquals("12.50", value(sequential, "balance"));
		// the second service is called with the first one's output
		assertEquals("C-1", value(sequential, "balanceOf"));
		// The Marker post-processor ran on the sequential composite's result.
		assertEquals("true", value(sequential, "postprocessed"));

		Result parallel = run("delegatecomposite", "parallel", TestRequests.request("appID", "delegatecomposite"));
		assertEquals("0", value(parallel, "opstatus"));
		// In parallel mode each child's opstatus is also reported, suffixed with its service id.
		assertEquals("0", value(parallel, "opstatus_customer"));
		assertEquals("0", value(parallel, "opstatus_balance"));
		assertEquals("C-1", value(parallel, "customerId"));
		assertEquals(2, parallel.findDataset("orders").getRecords().size());
		assertEquals("12.50", value(parallel, "balance"));
		// balanceOf is none: the parallel balance call does not get customerId from the customer
		// call, and the backend echoes whatever it was sent.
		assertEquals("none", value(parallel, "balanceOf"));
	}

	@Test
	public void compositeWithStoppedBackend() throws Exception {
		HttpServer balanceBackend = backend("/balance");
		registerApp("delegatefailure", balanceBackend);
		// A first run while the balance backend is up succeeds, so the failure below comes only
		// from stopping it.
		assertEquals("0", value(run("delegatefailure", "parallel", TestRequests.request("appID", "delegatefailure")), "opstatus"));
		balanceBackend.stop(0);

		Result parallel = run("delegatefailure", "parallel", TestRequests.request("appID", "delegatefailure"));
		// With one child failed the composite reports 1582, the customer child keeps 0 and its
		// data, and the balance child gets 1000 and sets no balance.
		assertEquals("1582", value(parallel, "opstatus"));
		assertEquals("0", value(parallel, "opstatus_customer"));
		assertEquals("1000", value(parallel, "opstatus_balance"));
		assertEquals("C-1", value(parallel, "customerId"));
		assertNull(value(parallel, "balance"));

		// the failed second service leaves the first one's result as it was, counted once
		Result sequential = run("delegatefailure", "sequential", TestRequests.request("appID", "delegatefailure"));
		// The sequential composite reports the same 1582 as the parallel one.
		assertEquals("1582", value(sequential, "opstatus"));
		assertEquals("C-1", value(sequential, "customerId"));
		assertEquals(2, sequential.findDataset("orders").getRecords().size());
	}
}
