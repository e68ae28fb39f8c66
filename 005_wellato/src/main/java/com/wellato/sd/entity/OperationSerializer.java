/*
 * Writes a Service as indented XML into a new in-memory stream using the application JAXB context.
 * Any binding failure is rethrown as a CustomException with code 6, and the caller reads the bytes
 * from the returned stream.
 */
package com.wellato.sd.entity;

import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class OperationSerializer {
	public static ByteArrayOutputStream serialize(Service operation) throws CustomException {
		Marshaller marshaller;
		try {
			JAXBContext context = JAXBHelper.getApplicationContext();
			marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			ByteArrayOutputStream operationXml = new ByteArrayOutputStream();
			marshaller.marshal(operation, operationXml);
			return operationXml;
		} catch (JAXBException e) {
			throw new CustomException("Invalid Context", 6);
		}
	}
}
