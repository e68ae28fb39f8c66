/*
 * Checks that MiddlewareServiceHelper.mapToMWServiceObject copies a service built by
 * ServiceDefinitionTest.service into the registry value objects. The checks cover id, type, the
 * password flag and config params with their app id on the service itself. They also cover input
 * params, headers, template params and typed params, plus the output record with its nested params
 * and dataset and the output properties.
 */
package com.wellato.sd.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MiddlewareServiceHelperTest {

	@Test
	public void mappedServiceCarriesParamsRecordsAndDatasets() {
		Service sd = ServiceDefinitionTest.service("getWeather", "jsonConnector");

		com.solvavo.middleware.registry.vo.Service mw = MiddlewareServiceHelper.mapToMWServiceObject(sd);

		assertEquals("getWeather", mw.getId());
		assertEquals("jsonConnector", mw.getServiceType());
		// The fixture sets this flag as the text true, and it arrives unchanged as a string.
		assertEquals("true", mw.getPasswordEncrypted());
		com.solvavo.middleware.registry.vo.ConfigParam cp = mw.getServiceConfig().getServiceConfig().get(0);
		assertEquals("endpointUrl", cp.getName());
		assertEquals("App1", cp.getAppid());

		com.solvavo.middleware.registry.vo.Param city = mw.getServiceInput().getParams().get(0);
		assertEquals("city", city.getName());
		// setEncode(true) in the fixture comes out as the string true, while passNull stays a
		// Boolean.
		assertEquals("true", city.getEncode());
		assertEquals("$.a", city.getSourcevalue());
		assertEquals(Boolean.TRUE, city.getPassNull());
		assertEquals("token", mw.getServiceInput().getHeaders().get(0).getParam().get(0).getName());
		// Template params come back with a looser element type, hence the cast before reading the
		// inner param list.
		assertEquals("inner", ((com.solvavo.middleware.registry.vo.TemplateParam) mw.getServiceInput().getTemplateParams().get(0))
				.getParam().get(0).getName());
		assertEquals("typedSet", mw.getServiceInput().getTypedParams().get(0).getDatasets().get(0).getId());

		com.solvavo.middleware.registry.vo.Record record = mw.getServiceOutput().getRecords().get(0);
		assertEquals("weather", record.getId());
		assertEquals("temp", record.getParams().get(0).getName());
		com.solvavo.middleware.registry.vo.Dataset dataset = record.getDatasets().get(0);
		assertEquals("days", dataset.getId());
		assertEquals("$.days", dataset.getSource());
		assertEquals("day", dataset.getParams().get(0).getName());
		assertEquals("p", mw.getServiceOutput().getProperties().get(0).getName());
	}
}
