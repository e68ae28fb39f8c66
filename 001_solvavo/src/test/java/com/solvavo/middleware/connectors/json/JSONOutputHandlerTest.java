/*
 * Tests that JSONOutputHandler maps a backend JSON body into a Result's params, records and
 * datasets through the XPath sources of the order service in outputs.xml. process wraps a status
 * and body in a DataControllerResponse and runs the handler on a fresh Result. assertOrder holds
 * the expected mapping and is public so the XML handler's test can reuse it. Other tests change
 * the service's sources in memory to check error codes and XPath position rules.
 */
package com.solvavo.middleware.connectors.json;

import static com.solvavo.middleware.TestRequests.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.solvavo.middleware.TestRequests;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Dataset;
import com.solvavo.middleware.dataobject.Record;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.registry.vo.Service;

import org.junit.Test;

public class JSONOutputHandlerTest {

	/**
	 * Three items carry two, one and zero parts; the empty array checks that an item with nothing
	 * to map gets no dataset.
	 */
	static final String ORDER = "{\"order\":{\"id\":\"A-17\",\"customer\":\"Ann\",\"total\":99.5,"
			+ "\"items\":[{\"sku\":\"S1\",\"qty\":1,\"parts\":[{\"p\":\"x\"},{\"p\":\"y\"}]},"
			+ "{\"sku\":\"S2\",\"qty\":2,\"parts\":[{\"p\":\"z\"}]},{\"sku\":\"S3\",\"qty\":3,\"parts\":[]}],"
			+ "\"shipping\":{\"city\":\"Oslo\",\"zip\":\"0150\"},\"billing\":{\"city\":\"Bergen\",\"zip\":\"5003\"}}}";

	static Service order() throws Exception {
		return TestRequests.app("/com/solvavo/middleware/connectors/outputs.xml").getServices().getServiceById("order");
	}

	/**
	 * No charset is set on the response here.
	 */
	static Result process(Service service, int status, String body) throws ConnectorException {
		DataControllerResponse response = new DataControllerResponse();
		response.setStatusCode(status);
		response.setResponse(body);
		Result result = new Result();
		new JSONOutputHandler().processOutput(service, TestRequests.request(), response, result);
		return result;
	}

	/** The order body (params, two records, a dataset with a dataset in each of its records). */
	public static void assertOrder(Result result) {
		assertEquals("0", value(result, "opstatus"));
		assertEquals("200", value(result, "httpStatusCode"));
		assertEquals("A-17", value(result, "orderId"));
		// a param with a blank source is skipped, the params after it are still filled
		assertEquals("Ann", value(result, "customer"));
		assertEquals("99.5", value(result, "total"));
		// XPath positions count from 1
		assertEquals("S2", value(result, "secondSku"));
		assertEquals("S2", value(result, "skuAfterFirst"));
		assertEquals("S3", value(result, "skuFromThird"));
		// No param named unused may appear in the result.
		assertNull(result.findParam("unused"));

		// Exactly the two records, shipping and billing.
		assertEquals(2, result.getRecords().size());
		assertEquals("Oslo", value(result.getRecordById("shipping"), "city"));
		assertEquals("0150", value(result.getRecordById("shipping"), "zip"));
		assertEquals("Bergen", value(result.getRecordById("billing"), "city"));
		assertEquals("5003", value(result.getRecordById("billing"), "zip"));

		Dataset items = result.findDataset("items");
		assertEquals(3, items.getRecords().size());
		String[] skus = { "S1", "S2", "S3" };
		String[][] parts = { { "x", "y" }, { "z" }, {} };
		for (int i = 0; i < 3; i++) {
			Record item = items.getRecords().get(i);
			assertEquals(skus[i], value(item, "sku"));
			assertEquals(String.valueOf(i + 1), value(item, "qty"));
			// An item gets a parts dataset only when it has parts, so the third item, with an
			// empty array, has none.
			assertEquals(parts[i].length == 0 ? 0 : 1, item.getDatasets().size());
			for (int j = 0; j < parts[i].length; j++) {
				assertEquals("parts", item.getDatasets().get(0).getId());
				// Each part record has the part param, filled from p of that item's parts entry.
				assertEquals(parts[i][j], value(item.getDatasets().get(0).getRecords().get(j), "part"));
			}
		}
	}

	@Test
	public void jsonBodyFillsResult() throws Exception {
		assertOrder(process(order(), 200, ORDER));
	}

	@Test
	public void emptyAndNonJsonBodies() throws Exception {
		// A 204 with an empty body counts as success with opstatus 0, unlike a blank 200 body
		// below.
		Result noContent = process(order(), 204, "");
		assertEquals("0", value(noContent, "opstatus"));
		assertEquals("204", value(noContent, "httpStatusCode"));

		// A whitespace-only 200 body is treated as empty: opstatus 8005 and an errmsg in the
		// result.
		Result empty = process(order(), 200, "  ");
		assertEquals("8005", value(empty, "opstatus"));
		assertEquals("empty response received", value(empty, "errmsg"));

		// HTML and truncated JSON are thrown as a ConnectorException instead of being reported in
		// the result, with 5001 and 5002 respectively.
		String[][] bad = { { "<html>Server Error</html>", "5001" }, { "{\"order\": ", "5002" } };
		for (String[] body : bad) {
			try {
				process(order(), 500, body[0]);
				fail(body[0]);
			} catch (ConnectorException e) {
				assertEquals(body[1], e.getErrorCode());
			}
		}
	}

	@Test
	public void backendErrorStatusAndInvalidXpath() throws Exception {
		// A 503 with a JSON body is still mapped: opstatus stays 0 and only httpStatusCode shows
		// the backend error.
		Result error = process(order(), 503, "{\"order\":{\"id\":\"A-17\"}}");
		assertEquals("0", value(error, "opstatus"));
		assertEquals("503", value(error, "httpStatusCode"));
		assertEquals("A-17", value(error, "orderId"));

		Service service = order();
		// An XPath that cannot be compiled on the first param gives opstatus 5008 in the result
		// rather than an exception.
		service.getServiceOutput().getParams().get(0).setSource("/order/[");
		Result invalid = process(service, 200, ORDER);
		assertEquals("5008", value(invalid, "opstatus"));
		assertEquals("200", value(invalid, "httpStatusCode"));
	}

	@Test
	public void lastMinusNSelectsOneItem() throws Exception {
		Service service = order();
		// With three items, last()-1 is position 2, so only S2 is selected.
		service.getServiceOutput().getDatasets().get(0).setSource("/order/items[last()-1]");
		Dataset items = process(service, 200, ORDER).findDataset("items");
		assertEquals(1, items.getRecords().size());
		assertEquals("S2", value(items.getRecords().get(0), "sku"));

		// before the first item XPath selects nothing
		service.getServiceOutput().getDatasets().get(0).setSource("/order/items[last()-3]");
		// last()-3 is position 0, and the items dataset is left out of the result altogether
		// rather than added empty.
		assertNull(process(service, 200, ORDER).findDataset("items"));
	}
}
