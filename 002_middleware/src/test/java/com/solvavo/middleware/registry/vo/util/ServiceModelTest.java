/*
 * Round-trip and schema tests for ServiceModel on the bundled app.xml sample. One test unmarshals
 * it, follows a path through services, datasets, mappers, object groups and functions, marshals it
 * back and requires equal XML that validates; the other renames an element in a file copy and
 * expects a located schema error. sameXml, attributes and children together compare two DOM trees
 * by namespace and local name, ignoring prefixes and whitespace-only text.
 */
package com.solvavo.middleware.registry.vo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvavo.middleware.registry.vo.Application;
import com.solvavo.middleware.registry.vo.Dataset;
import com.solvavo.middleware.registry.vo.Service;
import com.wellato.mapper.registry.vo.ExecFunction;
import com.wellato.mapper.registry.vo.Map;
import com.wellato.mapper.validation.ValidationError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ServiceModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String sample() throws Exception {
		InputStream in = ServiceModelTest.class.getResourceAsStream("/com/solvavo/middleware/servicemodel/app.xml");
		return IOUtils.toString(in, StandardCharsets.UTF_8);
	}

	@Test
	public void readsWritesBackEqualXmlAndValidates() throws Exception {
		String xml = sample();
		Application app = ServiceModel.getApplicationObject(xml);

		assertEquals(2, app.getServices().getService().size());
		Service accounts = app.getServices().getServiceById("getAccounts");
		assertEquals("http://127.0.0.1:8080/crm/accounts", accounts.getServiceConfig().getConfigParamValue("endpointUrl"));
		assertEquals("accountId", accounts.getServiceInput().getParams().get(0).getName());
		Dataset dataset = accounts.getServiceOutput().getDatasets().get(0);
		assertEquals("owner", dataset.getRecords().get(0).getId());
		assertEquals("regions", accounts.getServiceOutput().getRecords().get(0).getDatasets().get(0).getId());
		// The casts require the request mapper to start with a map whose first child is again a
		// map wrapping an exec-function.
		Map requestMap = (Map) accounts.getServiceMappings().getServiceMappingsInput().getMapper().getElements().get(0);
		ExecFunction exec = (ExecFunction) ((Map) requestMap.getElements().get(0)).getElements().get(0);
		assertEquals("Account__REQ", exec.getName());
		// Serializing the service checks that its object graph, mapper elements included, is
		// Serializable; writeObject throws NotSerializableException otherwise.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(accounts);
		assertEquals("Contact", app.getObjectGroups().getObjectGroup().get(0).getObject().get(0)
				.getRelations().getRelation().get(0).getTargetObject());
		assertEquals(2, app.getFunctions().getFunction().size());

		String written = ServiceModel.getApplicationString(app);
		// The marshalled text is the failure message, so a mismatch prints what was written.
		assertTrue(written, sameXml(parse(xml), parse(written)));
		assertEquals(0, ServiceModel.validate(written).size());
		// The same text is validated through both the String and the InputStream overload, and
		// neither may report an error.
		assertEquals(0, ServiceModel.validate(new ByteArrayInputStream(written.getBytes(StandardCharsets.UTF_8))).size());
	}

	@Test
	public void reportsSchemaErrorsOfABrokenCopy() throws Exception {
		File broken = tmp.newFile("broken.xml");
		// Renaming picklistvalues to picklist in both tags keeps the XML well-formed but breaks
		// the schema.
		Files.write(broken.toPath(), sample().replace("<picklistvalues>", "<picklist>")
				.replace("</picklistvalues>", "</picklist>").getBytes(StandardCharsets.UTF_8));

		List<ValidationError> errors = ServiceModel.validate(broken);

		assertTrue(errors.size() > 0);
		assertTrue(errors.toString(), errors.get(0).getMessage().contains("picklist"));
		assertTrue(errors.get(0).getLineNumber() > 0);
	}

	static Element parse(String xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Without namespace awareness getLocalName returns null, and sameXml would fail on it.
		dbf.setNamespaceAware(true);
		return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	/**
	 * Same namespace and name, same attributes (namespace declarations aside, since prefixes may
	 * differ), same non-blank text and same child elements in order.
	 */
	static boolean sameXml(Node a, Node b) {
		// String.valueOf turns a null namespace into "null", so two elements without a namespace
		// compare equal with no null check.
		if (!String.valueOf(a.getNamespaceURI()).equals(String.valueOf(b.getNamespaceURI()))
				|| !a.getLocalName().equals(b.getLocalName())
				|| !attributes(a.getAttributes()).equals(attributes(b.getAttributes()))) {
			return false;
		}
		List<Node> ac = children(a);
		List<Node> bc = children(b);
		if (ac.size() != bc.size()) {
			return false;
		}
		for (int i = 0; i < ac.size(); i++) {
			Node x = ac.get(i);
			Node y = bc.get(i);
			if (x.getNodeType() != y.getNodeType()) {
				return false;
			}
			// Text nodes compare trimmed, elements recurse, so child elements must match in order.
			if (x.getNodeType() == Node.TEXT_NODE ? !x.getNodeValue().trim().equals(y.getNodeValue().trim()) : !sameXml(x, y)) {
				return false;
			}
		}
		return true;
	}

	private static java.util.Map<String, String> attributes(NamedNodeMap attrs) {
		java.util.Map<String, String> m = new java.util.TreeMap<String, String>();
		for (int i = 0; i < attrs.getLength(); i++) {
			Node n = attrs.item(i);
			// Namespace declarations are dropped because marshalling may pick other prefixes:
			// xmlns:m on one side and xmlns:ns2 on the other still match.
			if (!"http://www.w3.org/2000/xmlns/".equals(n.getNamespaceURI())) {
				// A TreeMap keyed by namespace and local name makes attribute order irrelevant; an
				// unqualified attribute gets a key like "null:name".
				m.put(n.getNamespaceURI() + ":" + n.getLocalName(), n.getNodeValue());
			}
		}
		return m;
	}

	private static List<Node> children(Node n) {
		List<Node> list = new java.util.ArrayList<Node>();
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			// Comments, processing instructions and whitespace-only text from indentation are
			// skipped.
			if (c.getNodeType() == Node.ELEMENT_NODE || (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().length() > 0)) {
				list.add(c);
			}
		}
		return list;
	}
}
