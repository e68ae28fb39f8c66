/*
 * Turns serialized XML bytes into a Service using the operation JAXB context, reading them through
 * a StAX stream reader. Any JAXB or stream failure surfaces as a CustomException with code 6.
 */
package com.wellato.sd.entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class OperationDeserializer {

	public static Service deserializeOperation(byte[] operationContent) throws Exception {
		InputStream inputStream = new ByteArrayInputStream(operationContent);
		Unmarshaller unmarshaller;
		Service operation;
		try {
			JAXBContext context = JAXBHelper.getOperationContext();
			unmarshaller = context.createUnmarshaller();
			// read through a parser with DTDs and external entities disabled
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader streamReader = inputFactory.createXMLStreamReader(inputStream);
			operation = (Service) unmarshaller.unmarshal(streamReader);
		} catch (JAXBException | XMLStreamException e) {
			// The caught exception is not attached, so callers see only the message and code. A
			// root element that binds to a type other than Service instead fails the cast with a
			// ClassCastException, which is not caught here.
			throw new CustomException("Invalid Context", 6);
		}		
		return operation;
	}

}
