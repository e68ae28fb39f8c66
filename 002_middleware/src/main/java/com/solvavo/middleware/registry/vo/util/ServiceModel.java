/*
 * Converts service definition XML to and from the Application object with JAXB. It also checks
 * definition text, streams or files against the application and mapper schemas. Each validate
 * overload gets a schema-aware unmarshaller from getUnmarshaller, which attaches a fresh
 * SchemaValidationEventHandler, and then reads the collected errors back from that handler once
 * unmarshalling returns. Every method is static and builds its own JAXBContext, so calls share no
 * state beyond the two resource-name constants.
 */
package com.solvavo.middleware.registry.vo.util;

import com.wellato.mapper.validation.SchemaValidationEventHandler;
import com.wellato.mapper.validation.ValidationError;
import com.solvavo.middleware.registry.vo.Application;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * <p>
 * VO Utility class for Service Defination JAXBContext initialization and resource schema file paths. 
 * This class also provides methods for validation of xml against schema.
 * </p>
 *
 */
public class ServiceModel {
	
	/**
	 * Class-path resource names, resolved through the class loader in getApplicationSchema.
	 */
	private static String APPLICATION_XSD	= "com/solvavo/middleware/resources/Application.xsd";
	private static String MAPPER_XSD		= "com/solvavo/middleware/resources/Mapper.xsd";

	/**
	 * No schema is set on this unmarshaller, so the text is bound without XSD checks. The cast
	 * assumes the document's root binds to Application.
	 */
	public static Application getApplicationObject(String servicedefinition) throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(Application.class);
		Unmarshaller u = jc.createUnmarshaller();
		java.io.StringReader reader = new StringReader(servicedefinition);
		return (Application) u.unmarshal(reader);
	}

	/**
	 * The inverse of getApplicationObject. Formatted output makes the returned XML indented and
	 * line-broken instead of a single line.
	 */
	public static String getApplicationString(Application application) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(Application.class);
		Marshaller m = context.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		StringWriter writer = new StringWriter();
		m.marshal(application, writer);
		return writer.toString();
	}
	
	/**
	 * To validate xml against Application.xsd
	 * @param servicedefinition
	 * @return
	 * @throws SAXException
	 * @throws JAXBException
	 * @throws IOException
	 */
	public static List<ValidationError> validate(final String servicedefinition) throws SAXException, JAXBException, IOException {
		// A new handler per call keeps errors from one validation out of the next.
		SchemaValidationEventHandler serValHandler = new SchemaValidationEventHandler();
		Unmarshaller unmarshaller = getUnmarshaller(serValHandler);
		java.io.StringReader reader = new StringReader(servicedefinition);
		// The unmarshalled object is discarded; only the events the handler gathered during this
		// call are returned.
		unmarshaller.unmarshal(reader);
		return serValHandler.getValidationResult();
	}
	
	/**
	 * To validate xml against Application.xsd
	 * @param servicedefinition
	 * @return
	 * @throws SAXException
	 * @throws JAXBException
	 * @throws IOException
	 */
	public static List<ValidationError> validate(final InputStream servicedefinition) throws SAXException, JAXBException, IOException {
		// Same steps as the String overload, reading the caller's stream directly.
		SchemaValidationEventHandler serValHandler = new SchemaValidationEventHandler();
		Unmarshaller unmarshaller = getUnmarshaller(serValHandler);
		unmarshaller.unmarshal(servicedefinition);
		return serValHandler.getValidationResult();
	}
	
	/**
	 * To validate xml against Application.xsd
	 * @param servicedefinition
	 * @return
	 * @throws SAXException
	 * @throws JAXBException
	 * @throws IOException
	 */
	public static List<ValidationError> validate(final File servicedefinition) throws SAXException, JAXBException, IOException {
		// Same steps again, with JAXB reading the given file.
		SchemaValidationEventHandler serValHandler = new SchemaValidationEventHandler();
		Unmarshaller unmarshaller = getUnmarshaller(serValHandler);
		unmarshaller.unmarshal(servicedefinition);
		return serValHandler.getValidationResult();
	}
	
	/**
	 * To get JAXB Unmarshaller
	 * @throws SAXException 
	 * @throws IOException 
	 */
	
	private static Unmarshaller getUnmarshaller(SchemaValidationEventHandler serValHandler) throws JAXBException, IOException, SAXException {
		// Setting the schema makes unmarshal validate against both XSDs, and each validation event
		// goes to the handler. Whether processing continues after an error depends on what the
		// handler returns.
		JAXBContext jc = JAXBContext.newInstance(Application.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		unmarshaller.setSchema(getApplicationSchema());
		unmarshaller.setEventHandler(serValHandler);
		return unmarshaller;
	}

	/*
	 *  To get Application XSD Schema
	 */
	private static Schema getApplicationSchema() throws IOException, SAXException{
		// Mapper.xsd is passed before Application.xsd, and both are compiled into one Schema. A
		// new factory and Schema are built on every call.
		SchemaFactory sf		= SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Source[] sourceSchemas	= new Source[] {
								new StreamSource(ServiceModel.class.getClassLoader().getResourceAsStream(MAPPER_XSD)),
								new StreamSource(ServiceModel.class.getClassLoader().getResourceAsStream(APPLICATION_XSD))
								};
		return sf.newSchema(sourceSchemas);
	}
	
	public static void main(String[] args) throws SAXException, JAXBException, IOException {
		
	}
}
