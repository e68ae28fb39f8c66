/*
 * Tests ServiceDefinitionValidator.isValid on the app.xml sample and on copies edited by string
 * replacement, each edit injecting one kind of error. For an edited copy isValid must return false
 * and append to the StringBuffer a message naming the faulty value, the element, the mapping
 * direction and, where shown, the service.
 */
package com.solvavo.middleware.servicemodel.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class ServiceDefinitionValidatorTest {

	private static String sample() throws Exception {
		InputStream in = ServiceDefinitionValidatorTest.class.getResourceAsStream("/com/solvavo/middleware/servicemodel/app.xml");
		return IOUtils.toString(in, StandardCharsets.UTF_8);
	}

	@Test
	public void acceptsAValidDefinition() throws Exception {
		StringBuffer messages = new StringBuffer();
		assertTrue(messages.toString(), new ServiceDefinitionValidator().isValid(sample(), messages));
		// A valid definition must also leave the buffer empty, not only return true.
		assertEquals("", messages.toString());
	}

	@Test
	public void reportsAnUndeclaredExecFunction() throws Exception {
		String xml = sample().replace("<m:exec-function name=\"Account__RESP\"/>", "<m:exec-function name=\"Account__MISSING\"/>");
		StringBuffer messages = new StringBuffer();
		ServiceDefinitionValidator validator = new ServiceDefinitionValidator();

		// The InputStream overload is exercised here and the String one elsewhere, so both inputs
		// are covered.
		assertFalse(validator.isValid(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), messages));
		assertTrue(messages.toString(), messages.toString().contains(
				"function name 'Account__MISSING' in exec-function of service-mappings-output for service 'getAccounts'"));
		// the same validator then takes the valid definition for what it is
		StringBuffer next = new StringBuffer();
		// Reusing the validator on the valid sample must succeed, so errors found by one call must
		// not carry over to the next.
		assertTrue(next.toString(), validator.isValid(sample(), next));
	}

	@Test
	public void reportsPathsThatNameNoObject() throws Exception {
		// The request mapper checks input paths, the response mapper output paths; the body of a
		// called function is checked in the caller's direction.
		String xml = sample().replace("inputpath=\"Account\" outputpath=\"accounts\"", "inputpath=\"Acount\" outputpath=\"accounts\"")
				.replace("outputpath=\"Account/name\"", "outputpath=\"Name\"");
		StringBuffer messages = new StringBuffer();

		assertFalse(new ServiceDefinitionValidator().isValid(xml, messages));
		// Misspelling Account as Acount in a request-mapper inputpath is reported under
		// service-mappings-input, while the response edit to outputpath Name is reported under
		// service-mappings-output.
		assertTrue(messages.toString(), messages.toString().contains("inputPath 'Acount' in map of service-mappings-input"));
		assertTrue(messages.toString(), messages.toString().contains("outputPath 'Name' in map of service-mappings-output"));
	}

	@Test
	public void reportsSchemaAndMapperErrorsTogether() throws Exception {
		String xml = sample().replace("<relations>", "<relationz>").replace("</relations>", "</relationz>")
				.replace("<m:exec-function name=\"Account__REQ\"/>", "<m:exec-function name=\"Nope\"/>");
		StringBuffer messages = new StringBuffer();

		// One call reports both the schema error and the unknown function, so a schema error does
		// not stop the mapper checks.
		assertFalse(new ServiceDefinitionValidator().isValid(xml, messages));
		assertTrue(messages.toString(), messages.toString().contains("relationz"));
		assertTrue(messages.toString(), messages.toString().contains("function name 'Nope'"));
	}
}
