/*
 * Turns a byte array of XML into an Application object tree using the shared JAXB context, reading
 * through a StAX reader with DTD support and external entities turned off. Empty input and any
 * parse failure both surface as a CustomException with code 6.
 */
package com.wellato.sd.entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class ServiceDefinitionDeserializer
{
	public Application deserialize(byte[] blobValue) throws Exception
	{
		try
		{
			if (blobValue == null || blobValue.length == 0)
			{
				throw new Exception("Empty service definition found for service");
			}

			InputStream inputStream = new ByteArrayInputStream(blobValue);
			JAXBContext context = JAXBHelper.getApplicationContext();
			Unmarshaller unmarshaller = context.createUnmarshaller();
			// Parse without DTDs or external entities
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(inputStream);
			Application application = (Application) unmarshaller.unmarshal(xmlStreamReader);
			inputStream.close();
			return application;
		}
		catch (Exception e)
		{
			// Every exception, including the empty-input one and a failed cast of the root to
			// Application, is replaced here, so neither the original message nor its cause is
			// passed on.
			throw new CustomException("Invalid Context", 6);

		}
	}
}
