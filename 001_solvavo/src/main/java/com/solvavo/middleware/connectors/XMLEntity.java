package com.solvavo.middleware.connectors;

import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.registry.vo.Dataset;
import com.solvavo.middleware.registry.vo.Param;
import com.solvavo.middleware.registry.vo.Record;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A parsed XML backend response, read through the XPath sources of a service's output
 * definition. Paths of params, records and datasets nested in a record or dataset are read
 * relative to the node that record or dataset entry selected.
 */
public class XMLEntity {

	private static final String CONNECTOR = "plainxmlserviceConnector";

	private final Document document;
	private final XPath xpath = XPathFactory.newInstance().newXPath();

	/**
	 * Parses the response; a body that is not well-formed XML gives a ConnectorException 8006.
	 */
	public XMLEntity(String xml, String charsetEncoding) throws ConnectorException {
		try {
			InputSource source;
			if (charsetEncoding != null && charsetEncoding.length() > 0) {
				source = new InputSource(new ByteArrayInputStream(xml.getBytes(charsetEncoding)));
				source.setEncoding(charsetEncoding);
			} else {
				source = new InputSource(new StringReader(xml));
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			document = builder.parse(source);
		} catch (UnsupportedEncodingException e) {
			throw new ConnectorException(CONNECTOR, "8006", "Unsupported response encoding " + charsetEncoding);
		} catch (Exception e) {
			throw new ConnectorException(CONNECTOR, "8006", "Invalid XML Response: " + e.getMessage());
		}
	}

	public void fillParams(Result result, ArrayList<Param> params, DataControllerRequest request)
			throws ConnectorException {
		for (com.solvavo.middleware.dataobject.Param param : readParams(params, document)) {
			result.setParam(param);
		}
	}

	public ArrayList<com.solvavo.middleware.dataobject.Record> fillRecords(ArrayList<Record> records)
			throws ConnectorException {
		return readRecords(records, document);
	}

	public ArrayList<com.solvavo.middleware.dataobject.Dataset> fillDatasets(ArrayList<Dataset> datasets)
			throws ConnectorException {
		return readDatasets(datasets, document);
	}

	/**
	 * A param takes the text of the first node its source selects; a param whose source is blank
	 * or selects nothing is left out.
	 */
	private ArrayList<com.solvavo.middleware.dataobject.Param> readParams(ArrayList<Param> params, Node context)
			throws ConnectorException {
		ArrayList<com.solvavo.middleware.dataobject.Param> list = new ArrayList<com.solvavo.middleware.dataobject.Param>();
		for (Param sparam : params) {
			if (isBlank(sparam.getSource())) {
				continue;
			}
			NodeList nodes = select(sparam.getSource(), context);
			if (nodes.getLength() > 0) {
				list.add(new com.solvavo.middleware.dataobject.Param(sparam.getName(),
						nodes.item(0).getTextContent(), sparam.getDataType(), sparam.getFormat(),
						sparam.getFormatvalue()));
			}
		}
		return list;
	}

	/**
	 * A record is read from the first node its source selects (the context node itself when the
	 * source is blank) and is left out when the source selects nothing.
	 */
	private ArrayList<com.solvavo.middleware.dataobject.Record> readRecords(ArrayList<Record> records, Node context)
			throws ConnectorException {
		ArrayList<com.solvavo.middleware.dataobject.Record> list = new ArrayList<com.solvavo.middleware.dataobject.Record>();
		for (Record srecord : records) {
			Node node = context;
			if (!isBlank(srecord.getSource())) {
				NodeList nodes = select(srecord.getSource(), context);
				if (nodes.getLength() == 0) {
					continue;
				}
				node = nodes.item(0);
			}
			com.solvavo.middleware.dataobject.Record record = new com.solvavo.middleware.dataobject.Record();
			record.setID(srecord.getId());
			fillRecord(record, srecord.getParams(), srecord.getRecords(), srecord.getDatasets(), node);
			list.add(record);
		}
		return list;
	}

	/**
	 * Each node a dataset's source selects becomes one record of it; a dataset that selects
	 * nothing is left out.
	 */
	private ArrayList<com.solvavo.middleware.dataobject.Dataset> readDatasets(ArrayList<Dataset> datasets,
			Node context) throws ConnectorException {
		ArrayList<com.solvavo.middleware.dataobject.Dataset> list = new ArrayList<com.solvavo.middleware.dataobject.Dataset>();
		for (Dataset sdataset : datasets) {
			if (isBlank(sdataset.getSource())) {
				continue;
			}
			NodeList nodes = select(sdataset.getSource(), context);
			if (nodes.getLength() == 0) {
				continue;
			}
			com.solvavo.middleware.dataobject.Dataset dataset = new com.solvavo.middleware.dataobject.Dataset();
			dataset.setId(sdataset.getId());
			for (int i = 0; i < nodes.getLength(); i++) {
				com.solvavo.middleware.dataobject.Record record = new com.solvavo.middleware.dataobject.Record();
				fillRecord(record, sdataset.getParams(), sdataset.getRecords(), sdataset.getDatasets(), nodes.item(i));
				dataset.setRecord(record);
			}
			list.add(dataset);
		}
		return list;
	}

	private void fillRecord(com.solvavo.middleware.dataobject.Record record, ArrayList<Param> params,
			ArrayList<Record> records, ArrayList<Dataset> datasets, Node node) throws ConnectorException {
		for (com.solvavo.middleware.dataobject.Param param : readParams(params, node)) {
			record.setParam(param);
		}
		record.getRecords().addAll(readRecords(records, node));
		for (com.solvavo.middleware.dataobject.Dataset dataset : readDatasets(datasets, node)) {
			record.setDataset(dataset);
		}
	}

	private NodeList select(String path, Node context) throws ConnectorException {
		try {
			return (NodeList) xpath.evaluate(path, context, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			throw new ConnectorException(CONNECTOR, "8008", "Invalid Xpath Expression " + path);
		}
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
