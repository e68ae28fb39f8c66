/*
 * Tests that ServiceOutputHandler maps an XML backend body into a Result through the service
 * definitions of outputs.xml. Each test looks up a service with service, then process wraps a
 * status and body in a DataControllerResponse and runs the handler on a fresh Result. The
 * well-formed order is checked with JSONOutputHandlerTest.assertOrder, so the XML mapping must
 * give the same params, records and datasets as the JSON one.
 */
package com.solvavo.middleware.connectors.io;

import static com.solvavo.middleware.TestRequests.value;
import static org.junit.Assert.assertEquals;

import com.solvavo.middleware.TestRequests;
import com.solvavo.middleware.connectors.json.JSONOutputHandlerTest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.registry.vo.Service;

import org.junit.Test;

public class ServiceOutputHandlerTest {

	/**
	 * The XML form of the JSON order: three items with two, one and no parts, where the third item
	 * has no parts element at all.
	 */
	static final String ORDER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<order><id>A-17</id><customer>Ann</customer><total>99.5</total>"
			+ "<items><sku>S1</sku><qty>1</qty><parts><p>x</p></parts><parts><p>y</p></parts></items>"
			+ "<items><sku>S2</sku><qty>2</qty><parts><p>z</p></parts></items>"
			+ "<items><sku>S3</sku><qty>3</qty></items>"
			+ "<shipping><city>Oslo</city><zip>0150</zip></shipping>"
			+ "<billing><city>Bergen</city><zip>5003</zip></billing></order>";

	static Service service(String id) throws Exception {
		return TestRequests.app("/com/solvavo/middleware/connectors/outputs.xml").getServices().getServiceById(id);
	}

	/**
	 * The charset is set to UTF-8 here, which the JSON test's process does not do.
	 */
	static Result process(Service service, int status, String body) throws Exception {
		DataControllerResponse response = new DataControllerResponse();
		response.setStatusCode(status);
		response.setResponse(body);
		response.setCharsetEncoding("UTF-8");
		Result result = new Result();
		new ServiceOutputHandler().processOutput(service, TestRequests.request(), response, result);
		return result;
	}

	@Test
	public void xmlBodyFillsResult() throws Exception {
		JSONOutputHandlerTest.assertOrder(process(service("order"), 200, ORDER));
	}

	@Test
	public void embeddedEscapedXml() throws Exception {
		// The inner order arrives as escaped text inside return; the embedded service is expected
		// to read orderId and customer from it, with the customer coming back as R&D.
		String body = "<Envelope><Body><return>&lt;?xml version=\"1.0\"?&gt;&lt;order&gt;&lt;id&gt;A-17&lt;/id&gt;"
				+ "&lt;customer&gt;R&amp;D&lt;/customer&gt;&lt;/order&gt;</return></Body></Envelope>";
		Result result = process(service("embedded"), 200, body);
		assertEquals("0", value(result, "opstatus"));
		assertEquals("A-17", value(result, "orderId"));
		assertEquals("R&D", value(result, "customer"));
	}

	@Test
	public void emptyAndMalformedBodies() throws Exception {
		// An empty 200 body gives opstatus 8005 in the result instead of an exception, and the
		// HTTP status is still recorded.
		Result empty = process(service("order"), 200, "");
		assertEquals("8005", value(empty, "opstatus"));
		assertEquals("200", value(empty, "httpStatusCode"));

		// The id element is never closed, so the body is not well-formed; the result carries
		// 777777 and an errmsg naming the service id.
		Result malformed = process(service("order"), 200, "<order><id>A-17</order>");
		assertEquals("777777", value(malformed, "opstatus"));
		assertEquals("Cannot parse. Invalid xml of service order", value(malformed, "errmsg"));
		assertEquals("200", value(malformed, "httpStatusCode"));
	}
}
