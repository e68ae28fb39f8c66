/*
 * Checks a service definition in two passes and writes each problem into the caller's
 * StringBuffer. A public isValid unmarshals the XML with schema validation and appends the schema
 * errors in a finally block. It stores the result in the application field and then hands off to
 * the private isValid. That method rebuilds the name maps and walks every service's input and
 * output mappers. The walk goes down through nested maps and into the bodies of declared
 * functions, recording an error for each object path or function name the definition does not
 * declare.
 */
package com.solvavo.middleware.servicemodel.validation;

import com.wellato.mapper.registry.vo.ExecFunction;
import com.wellato.mapper.registry.vo.Function;
import com.wellato.mapper.registry.vo.Functions;
import com.wellato.mapper.registry.vo.MapBlock;
import com.wellato.mapper.registry.vo.MapBlockElement;
import com.wellato.mapper.registry.vo.MapElement;
import com.wellato.mapper.validation.SchemaValidationEventHandler;
import com.wellato.mapper.validation.ValidationError;
import com.solvavo.middleware.registry.vo.Application;
import com.solvavo.middleware.registry.vo.Objectgroup;
import com.solvavo.middleware.registry.vo.Service;
import com.solvavo.middleware.registry.vo.ServiceMappings;
import com.solvavo.middleware.registry.vo.ServiceMappingsInput;
import com.solvavo.middleware.registry.vo.ServiceMappingsOutput;
import com.solvavo.middleware.registry.vo.Services;
import com.solvavo.middleware.registry.vo.util.ServiceModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Validates a service definition in two stages: first the XML against the schemas, then the mapper
 * references against the functions and objects the definition declares. Fields are cleared and
 * refilled by each isValid call, so entries from an earlier definition do not reach later results
 * on the same instance.
 */
public class ServiceDefinitionValidator {

	private static String APPLICATION_XSD = "com/solvavo/middleware/resources/Application.xsd";
	private static String MAPPER_XSD = "com/solvavo/middleware/resources/Mapper.xsd";
	
	/**
	 * Maps function name to declaration; a repeated name keeps the last one put.
	 */
	private Map<String, Function> functionsMap = new HashMap<String, Function>();
	/**
	 * Maps object name to declaration, filled from the first object group only.
	 */
	private Map<String, com.solvavo.middleware.registry.vo.Object> appModelsMap = new HashMap<String, com.solvavo.middleware.registry.vo.Object>();
	/**
	 * Because this is a Set, an identical message produced twice is reported once, for example the
	 * same unknown function reached twice in one service's input mapper. Iteration order of a
	 * HashSet is not fixed, so the order of appended messages can vary.
	 */
	private Set<String> mapperValidationErrors = new HashSet<String>();
	/**
	 * Holds the last definition unmarshalled on this instance; the private isValid reads it, and
	 * every call overwrites it.
	 */
	private Application application;
	
	/**
	 * Method to validate Service Definition
	 * @param servicedefinition
	 * @return True/False
	 * @throws SAXException
	 * @throws JAXBException
	 * @throws IOException
	 */
	public boolean isValid(String servicedefinition, StringBuffer messages) throws SAXException, JAXBException, IOException{
		SchemaValidationEventHandler serValHandler = new SchemaValidationEventHandler();
		// The finally block appends the schema errors even when unmarshal throws. In that case the
		// exception propagates and the mapper pass never runs.
		try {
			Unmarshaller unmarshaller = getUnmarshaller(serValHandler);
			java.io.StringReader reader = new StringReader(servicedefinition);
			application = (Application)unmarshaller.unmarshal(reader);
		} finally {
			List<ValidationError> errors = serValHandler.getValidationResult();
			 for(ValidationError error : errors){
				 messages.append(error.toString());
			 }
		}
		// This line is reached only when unmarshal returned normally, so application holds this
		// definition.
		return isValid(serValHandler.getValidationResult(), messages);
	}
	
	/**
	 * Method to validate Service Definition
	 * @param servicedefinitionStream
	 * @return True/false
	 * @throws SAXException
	 * @throws JAXBException
	 * @throws IOException
	 */
	public boolean isValid(final InputStream servicedefinitionStream, StringBuffer messages) throws SAXException, JAXBException, IOException{
		SchemaValidationEventHandler serValHandler = new SchemaValidationEventHandler();
		// Same two-stage flow as the String overload, reading from the stream.
		try {
			Unmarshaller unmarshaller = getUnmarshaller(serValHandler);
			application = (Application)unmarshaller.unmarshal(servicedefinitionStream);
		} finally {
			List<ValidationError> errors = serValHandler.getValidationResult();
			 for(ValidationError error : errors){
				 messages.append(error.toString());
			 }
		}
		return isValid(serValHandler.getValidationResult(), messages);
	}
	
	/**
	 * To validate against schemavalidation errors and mapper errors.
	 * @param schemaValidationErrors
	 * @return True/False
	 */
	private boolean isValid(List<ValidationError> schemaValidationErrors, StringBuffer messages) {
		// Clearing first keeps functions, objects and errors from an earlier definition out of
		// this result.
		functionsMap.clear();
		appModelsMap.clear();
		mapperValidationErrors.clear();
		validateMapper(application);
		if(mapperValidationErrors.size() > 0) {
			for(String error : mapperValidationErrors) {
				messages.append(error);
			}
		}
		// For example, one schema error with no mapper errors gives false; only two empty lists
		// give true.
		return schemaValidationErrors.size() == 0 && mapperValidationErrors.size() == 0;
	}

	/*
	 * Mapper Validation
	 */
	
	private void validateMapper(Application application) {
		Functions functions = application.getFunctions();
		for(Function function : functions.getFunction()) {
			functionsMap.put(function.getName(), function);
		}
		// Only objects in the first object group become valid paths; objects in later groups are
		// never added.
		Objectgroup objectGroup = (Objectgroup) application.getObjectGroups().getObjectGroup().get(0);
		List<com.solvavo.middleware.registry.vo.Object> objects = objectGroup.getObject();
		for(com.solvavo.middleware.registry.vo.Object object : objects) {
			appModelsMap.put(object.getName(), object);
		}
		Services services = application.getServices();
		ArrayList<Service> servicesList = services.getService();
		for(Service service : servicesList) {
			ServiceMappings serviceMappings = service.getServiceMappings();
			ServiceMappingsInput inMapper = serviceMappings.getServiceMappingsInput();
			if(inMapper != null && inMapper.getMapper() != null ) {
				// The mapper's elements are copied into a fresh Map so the MapBlockElement
				// overload of validateMap can walk them. The true flag selects input-path checks.
				com.wellato.mapper.registry.vo.Map inmap = new com.wellato.mapper.registry.vo.Map();
				inmap.getElements().addAll(inMapper.getMapper().getElements());
				validateMap(inmap, true, service.getId());
			}
			ServiceMappingsOutput outMapper = serviceMappings.getServiceMappingsOutput();
			if(outMapper != null && outMapper.getMapper() != null ) {
				// Same wrapping for the output mapper, with false so that output paths are
				// checked.
				com.wellato.mapper.registry.vo.Map outmap = new com.wellato.mapper.registry.vo.Map();
				outmap.getElements().addAll(outMapper.getMapper().getElements());
				validateMap(outmap, false, service.getId());
			}
		}
	}
	
	private void validateMap(MapBlockElement mapBlockElement, boolean isRequestMapper, String service) {
		for(MapElement mapElement : mapBlockElement.getElements()) {
			validateMapElement(mapElement, isRequestMapper, service);
		}
	}
	
	private void validateMap(MapBlock mapBlock, boolean isRequestMapper, String service) {
		for(MapElement mapElement : mapBlock.getElements()) {
			validateMapElement(mapElement, isRequestMapper, service);
		}
	}

	private boolean isValidPath(String path) {
		// True only for a plain object name: not null, not empty, not starting with "$" or "..",
		// not request_in or response_out, and without a slash. For example, "Customer" is checked
		// against the declared objects, while "$x", "a/b" and "request_in" pass without any check.
		return (path != null && !path.isEmpty()) && (!path.startsWith("$") && !path.startsWith("..")) && (!path.equals("request_in") && !path.equals("response_out")) && (path.indexOf("/") < 0);
	}
	private void validateMapElement(MapElement mapElement, boolean isRequestMapper, String service) {
		if(mapElement instanceof com.wellato.mapper.registry.vo.Map) {
			com.wellato.mapper.registry.vo.Map map = (com.wellato.mapper.registry.vo.Map) mapElement;
			String inputPath = map.getInputpath();
			String outputPath = map.getOutputpath();
			// An input mapper checks only inputPath and an output mapper only outputPath, each
			// against appModelsMap.
			if(isRequestMapper && isValidPath(inputPath) && !appModelsMap.containsKey(inputPath)) {
				mapperValidationErrors.add("\n Error : Given inputPath '" + inputPath + "' in map of service-mappings-input for service '"+service+"' is not a valid object. ");
			}else if(!isRequestMapper && isValidPath(outputPath) && !appModelsMap.containsKey(outputPath)) { 
				mapperValidationErrors.add("\n Error : Given outputPath '" + outputPath + "' in map of service-mappings-output for service '"+service+"' is not a valid object. ");
			}
			// Recurses into this map's nested elements, keeping the same direction and service.
			validateMap((MapBlockElement)mapElement, isRequestMapper, service);
		} else if(mapElement instanceof ExecFunction) {
			ExecFunction function =  (ExecFunction) mapElement;
			// A name containing a colon is not looked up and never produces an error.
			if(function.getName().indexOf(":") < 0 ){
				if(!functionsMap.containsKey(function.getName())) {
					mapperValidationErrors.add("\n Error : Given function name '" + function.getName() + "' in exec-function of "+ (isRequestMapper?"service-mappings-input":"service-mappings-output") + " for service '"+service+"'  is not a valid function. ");
				}else {
					Function functionBlock = functionsMap.get(function.getName());
					// Walks the declared function's body with the caller's direction, so paths
					// inside it are judged as input or output of this service.
					validateMap(functionBlock, isRequestMapper, service);
				}
			}
		}
	}

	/*
	 * To get JAXB Unmarshaller
	 */
	private Unmarshaller getUnmarshaller(SchemaValidationEventHandler serValHandler) throws JAXBException, IOException, SAXException {
		// Built anew on each call, with the schema and the given handler attached, just as in
		// ServiceModel.
		JAXBContext jc = JAXBContext.newInstance(Application.class);
		Unmarshaller unmarshaller = jc.createUnmarshaller();
		unmarshaller.setSchema(getApplicationSchema());
		unmarshaller.setEventHandler(serValHandler);
		return unmarshaller;
	}

	/*
	 *  To get Application XSD Schema
	 */
	private Schema getApplicationSchema() throws IOException, SAXException{
		// Loads the same two resources through ServiceModel's class loader, in the same order.
		SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		Source[] sourceSchemas = new Source[] {
				new StreamSource(ServiceModel.class.getClassLoader().getResourceAsStream(MAPPER_XSD)),
				new StreamSource(ServiceModel.class.getClassLoader().getResourceAsStream(APPLICATION_XSD))
				};
		return sf.newSchema(sourceSchemas);
	}
	
}
