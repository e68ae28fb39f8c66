/*
 * Turns endpoint XML bytes into an Endpoint, using the shared JAXB context from JAXBHelper and
 * reading through a StAX stream reader.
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

public class EndpointDeserializer {

	public static Endpoint deserializeEndpoint(byte[] endpointContent) throws Exception {

		InputStream inputStream = new ByteArrayInputStream(endpointContent);
		try {
			JAXBContext context = JAXBHelper.getEndpointContext();

			Unmarshaller unmarshaller = context.createUnmarshaller();
			// Parse without DTDs or external entities
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			XMLStreamReader reader = inputFactory.createXMLStreamReader(inputStream);
			// If the document's root maps to a type other than Endpoint, the cast throws
			// ClassCastException, which passes through unchanged.
			Endpoint endpoint = (Endpoint) unmarshaller.unmarshal(reader);

			return endpoint;
		} catch (JAXBException | XMLStreamException e) {
			throw new CustomException("Invalid Context", 6);
		}
	}
}
