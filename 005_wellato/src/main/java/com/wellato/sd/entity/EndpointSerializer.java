/*
 * Marshals an Endpoint to indented XML with the shared JAXB context and returns the bytes in a
 * ByteArrayOutputStream.
 */
package com.wellato.sd.entity;

import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class EndpointSerializer {
	public static ByteArrayOutputStream serialize(Endpoint endpoint) throws CustomException {
		try {
			JAXBContext context = JAXBHelper.getEndpointContext();

			Marshaller m = context.createMarshaller();

			m.setProperty("jaxb.formatted.output", true);
			ByteArrayOutputStream endpointDefinitionXmlBAOS = new ByteArrayOutputStream();
			m.marshal(endpoint, endpointDefinitionXmlBAOS);

			return endpointDefinitionXmlBAOS;
		} catch (JAXBException e) {
			throw new CustomException("Invalid Context", 6);
		}
	}
}
