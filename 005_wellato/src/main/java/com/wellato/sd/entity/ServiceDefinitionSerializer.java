/*
 * Marshals an Application tree to XML bytes with the shared JAXB context; a null argument or any
 * marshalling error becomes a CustomException with code 6, without the original cause.
 */
package com.wellato.sd.entity;

import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

public class ServiceDefinitionSerializer
{
	public byte[] serialize(Application application) throws Exception
	{
		try
		{
			if (application == null)
			{
				throw new Exception("Invalid Service Definition");
			}
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			JAXBContext context = JAXBHelper.getApplicationContext();
			Marshaller marshaller = context.createMarshaller();
			marshaller.marshal(application, outputStream);
			outputStream.close();
			return outputStream.toByteArray();
		}
		catch (Exception e)
		{
			throw new CustomException("Invalid Context", 6);
		}
	}
}
