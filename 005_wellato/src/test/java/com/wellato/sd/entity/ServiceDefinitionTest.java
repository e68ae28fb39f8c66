/*
 * Exercises the service-definition entity layer with whole-application, single-operation and
 * single-endpoint XML round trips, and checks that failed parsing surfaces as CustomException. It
 * also checks that JAXBHelper builds each JAXB context once, and that Jackson reads an
 * object-service Entity. The static builders param, service and endpoint set every field they can,
 * so a field lost on the way back shows up as a difference in the re-serialized XML.
 * MiddlewareServiceHelperTest reuses service for its own mapping checks.
 */
package com.wellato.sd.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

import com.wellato.mapper.registry.vo.Mapper;

public class ServiceDefinitionTest {

	/**
	 * Gives every Param field a fixed non-default value, with the name also feeding smsName, so
	 * params in one tree differ only by name.
	 */
	static Param param(String name) {
		Param p = new Param();
		p.setName(name);
		p.setDataType("number");
		p.setSource("request");
		p.setTarget("response");
		p.setEncode(true);
		p.setSmsName(name + "Sms");
		p.setOrder("1");
		p.setFormat("date");
		p.setFormatvalue("yyyy");
		p.setSrcformatvalue("dd");
		p.setTargetDataType("string");
		p.setDefaultValue("42");
		p.setSourceValue("$.a");
		p.setAccessType("public");
		p.setDescription("a param");
		p.setTestValue("7");
		p.setPassNull(Boolean.TRUE);
		return p;
	}

	/**
	 * The input gets one plain param, a header, a template param and a typed param holding a
	 * dataset. The output gets a param, a record nesting a param and a dataset, and a property.
	 * The endpointUrl value ends with the id, so each service in an application can be told apart
	 * after a round trip.
	 */
	static Service service(String id, String type) {
		Service svc = new Service();
		svc.setId(id);
		svc.setServiceType(type);
		svc.setEndpoint("default");
		svc.setCachable(true);
		svc.setCacheduration("60");
		svc.setPasswordencrypted("true");
		ConfigParam cp = new ConfigParam();
		cp.setName("endpointUrl");
		cp.setValue("http://127.0.0.1/" + id);
		cp.setAppid("App1");
		cp.setApiVersion("1.0");
		// The nested getter returns the service's own list, so the add lands in the service
		// itself.
		svc.getServiceConfig().getServiceConfig().add(cp);

		ServiceInput in = svc.getServiceInput();
		in.getParams().add(param("city"));
		Header header = new Header();
		header.setName("Authorization");
		header.setDatatype("string");
		header.getParam().add(param("token"));
		in.getHeaders().add(header);
		TemplateParam tp = new TemplateParam();
		tp.setName("body");
		tp.getParam().add(param("inner"));
		in.getTparams().add(tp);
		ServiceType typed = new ServiceType();
		typed.setName("typed");
		Dataset typedSet = new Dataset();
		typedSet.setId("typedSet");
		typed.getDatasets().add(typedSet);
		in.getTypedParams().add(typed);

		ServiceOutput out = svc.getServiceOutput();
		out.getParams().add(param("status"));
		Record record = new Record();
		record.setId("weather");
		record.setSource("$.weather");
		record.getParams().add(param("temp"));
		Dataset dataset = new Dataset();
		dataset.setId("days");
		dataset.setSource("$.days");
		dataset.getParams().add(param("day"));
		record.getDatasets().add(dataset);
		out.getRecords().add(record);
		Property property = new Property();
		property.setName("p");
		property.setDatatype("string");
		out.getProperties().add(property);
		return svc;
	}

	/**
	 * Holds both a userid and a Password entry, so round trips check that config map entries,
	 * password included, survive serialization.
	 */
	static Endpoint endpoint() {
		Endpoint endpoint = new Endpoint();
		endpoint.setId("11");
		endpoint.setName("default");
		endpoint.setType(EndpointType.SOAP);
		endpoint.setUrl("http://127.0.0.1/ws");
		endpoint.setEncryptSecureInfo(true);
		endpoint.getConfig().put("userid", "u1");
		endpoint.getConfig().put("Password", "p1");
		return endpoint;
	}

	@Test
	public void applicationRoundTripsToEqualXml() throws Exception {
		Application app = new Application();
		app.setId("App1");
		app.setName("Weather");
		app.setVersion(Application.Version20);
		ConfigParam cp = new ConfigParam();
		cp.setName("urlprovider");
		cp.setValue("com.example.Url");
		app.getAppconfig().getConfigparam().add(cp);
		app.getServices().addService(service("getWeather", "jsonConnector"));
		app.getServices().addService(service("getCity", "xmlConnector"));
		Endpoints endpoints = new Endpoints();
		endpoints.getEndpoint().add(endpoint());
		app.setEndpoints(endpoints);

		// Serializing the deserialized copy and comparing it with the first output catches any
		// field the deserializer drops or the serializer writes differently, without hand-written
		// expected XML.
		byte[] xml = new ServiceDefinitionSerializer().serialize(app);
		Application back = new ServiceDefinitionDeserializer().deserialize(xml);
		assertEquals(new String(xml, "UTF-8"), new String(new ServiceDefinitionSerializer().serialize(back), "UTF-8"));

		Service svc = back.getServices().findServiceByName("getCity");
		assertEquals("xmlConnector", svc.getServiceType());
		// After deserialization each service has the services container that holds it as its
		// parent.
		assertSame(back.getServices(), svc.getParent());
		assertEquals("http://127.0.0.1/getCity", svc.getConfigParam("endpointUrl").getValue());
		Param day = svc.getServiceOutput().getRecords().get(0).getDatasets().get(0).getParams().get(0);
		assertEquals("day", day.getName());
		assertEquals(Boolean.TRUE, day.getPassNull());
		assertEquals("u1", back.getEndpoints().getEndpoint().get(0).getConfig().get("userid"));
		// a dataset inside a typed param keeps the typed param as its parent
		ServiceType typed = svc.getServiceInput().getTypedParams().get(0);
		assertSame(typed, typed.getDatasets().get(0).getParent());
	}

	@Test
	public void operationAndEndpointRoundTripAlone() throws Exception {
		String operationXml = OperationSerializer.serialize(service("getWeather", "jsonConnector")).toString("UTF-8");
		Service operation = OperationDeserializer.deserializeOperation(operationXml.getBytes("UTF-8"));
		assertEquals("getWeather", operation.getId());
		assertEquals(operationXml, OperationSerializer.serialize(operation).toString("UTF-8"));

		String endpointXml = EndpointSerializer.serialize(endpoint()).toString("UTF-8");
		Endpoint endpoint = EndpointDeserializer.deserializeEndpoint(endpointXml.getBytes("UTF-8"));
		assertEquals(EndpointType.SOAP, endpoint.getType());
		assertEquals("p1", endpoint.getConfig().get("Password"));
		assertEquals(endpointXml, EndpointSerializer.serialize(endpoint).toString("UTF-8"));
	}

	@Test
	public void malformedOrEmptyXmlThrowsCustomException() throws Exception {
		// A truncated document and an empty array must both surface as CustomException with the
		// message Invalid Context; any other exception type escapes the catch and fails the test.
		byte[][] inputs = { "<application><services>".getBytes("UTF-8"), new byte[0] };
		for (byte[] input : inputs) {
			try {
				new ServiceDefinitionDeserializer().deserialize(input);
				fail();
			} catch (CustomException e) {
				assertEquals("Invalid Context", e.getMessage());
			}
		}
		try {
			OperationDeserializer.deserializeOperation("<service id=".getBytes("UTF-8"));
			fail();
		} catch (CustomException e) {
			assertEquals("Invalid Context", e.getMessage());
		}
		try {
			EndpointDeserializer.deserializeEndpoint("not xml".getBytes("UTF-8"));
			fail();
		} catch (CustomException e) {
			assertEquals("Invalid Context", e.getMessage());
		}
	}

	@Test
	public void jaxbContextsAreBuiltOnceAndShared() throws Exception {
		// Calling each getter twice and asserting the same instance shows each context is created
		// once and then reused.
		assertSame(JAXBHelper.getMapperContext(), JAXBHelper.getMapperContext());
		assertSame(JAXBHelper.getSyncConfigContext(), JAXBHelper.getSyncConfigContext());
		assertSame(JAXBHelper.getSyncScopeObjectContext(), JAXBHelper.getSyncScopeObjectContext());
		assertSame(JAXBHelper.getSyncDatasourceContext(), JAXBHelper.getSyncDatasourceContext());
		assertSame(JAXBHelper.getServiceMappingsInputContext(), JAXBHelper.getServiceMappingsInputContext());
		assertSame(JAXBHelper.getServiceMappingsOutputContext(), JAXBHelper.getServiceMappingsOutputContext());

		JAXBContext mapperContext = JAXBHelper.getMapperContext();
		StringWriter xml = new StringWriter();
		// Marshalling and then unmarshalling an empty Mapper shows the cached context works in
		// both directions.
		mapperContext.createMarshaller().marshal(new Mapper(), xml);
		assertTrue(mapperContext.createUnmarshaller().unmarshal(new StringReader(xml.toString())) instanceof Mapper);
	}

	@Test
	public void objectServiceEntityReadsFromJson() throws Exception {
		// The JSON carries an unknown property and an empty odata object, both of which must be
		// accepted. It leaves out nullable and the operation type so that their defaults can be
		// checked.
		String json = "{\"name\":\"Customer\",\"type\":\"table\",\"custom\":true,\"unknown\":1,"
				+ "\"entityProperties\":{\"p\":1},"
				+ "\"fields\":[{\"name\":\"id\",\"primarykey\":true,\"fieldLength\":10}],"
				+ "\"relationships\":[{\"name\":\"orders\",\"relationshipKeys\":"
				+ "[{\"sourceField\":\"id\",\"targetField\":\"custId\"}]}],"
				+ "\"verbs\":{\"get\":{\"customCode\":{\"jarId\":\"7\"},\"operationConfig\":{\"name\":\"getCustomer\","
				+ "\"referencingEndpoint\":\"default\",\"iMapping\":\"<m/>\",\"inputs\":[{\"name\":\"q\"}],\"odata\":[{}]}}}}";

		Entity entity = new ObjectMapper().readValue(json, Entity.class);

		assertTrue(entity.isCustom());
		assertEquals(Integer.valueOf(10), entity.getFields().get(0).getFieldLength());
		// nullable is absent from the JSON, so true here is the Field default.
		assertTrue(entity.getFields().get(0).isNullable());
		assertEquals("custId", entity.getRelationships().get(0).getRelationshipKeys().get(0).getTargetField());
		VerbDefinition get = entity.getVerbs().get("get");
		assertEquals("7", get.getCustomCode().getJarId());
		assertEquals("<m/>", get.getOperationConfig().getiMapping());
		// type is absent from the JSON, so OperationConfig must default it to the MappedToBackend
		// name.
		assertEquals(VerbType.MappedToBackend.toString(), get.getOperationConfig().getType());
		assertEquals(1, get.getOperationConfig().getInputs().size());
	}
}
