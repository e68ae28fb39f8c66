/*
 * Converts sync service definitions between XML, JSON and the generated sync config classes, and
 * builds sync scopes and data sources from service and object-service definitions. The static
 * serializers and deserializers take their JAXB contexts from JAXBHelper and read XML through
 * createSafeReader. generateDatasource maps service entities into a DataSource tree.
 * generateSyncScopeFromObjSvc turns an object-service Application into SyncObjects with
 * attributes, change-tracking columns, filters, relationships and operations. pruneSyncScope and
 * unpruneSyncScope convert between a flat JSON form (isKey flags, dotted relationship params) and
 * a nested one (Key lists, Relationship trees), and getprunedSyncScope finishes the pruned
 * direction.
 */
package com.wellato.waas.util;

import com.wellato.sd.entity.ConfigParam;
import com.wellato.sd.entity.Dataset;
import com.wellato.sd.entity.EndpointType;
import com.wellato.sd.entity.JAXBHelper;
import com.wellato.sd.entity.OperationType;
import com.wellato.sd.entity.Param;
import com.wellato.sd.entity.Record;
import com.wellato.sd.entity.Service;
import com.wellato.sync.syncconfig.Attribute;
import com.wellato.sync.syncconfig.ChangeTrackingColumnsSupported;
import com.wellato.sync.syncconfig.ChangeTrackingPolicyEnumType;
import com.wellato.sync.syncconfig.ConfigParams;
import com.wellato.sync.syncconfig.DataSource;
import com.wellato.sync.syncconfig.DataSources;
import com.wellato.sync.syncconfig.Database;
import com.wellato.sync.syncconfig.DatasourceEnumType;
import com.wellato.sync.syncconfig.FilterParameterList;
import com.wellato.sync.syncconfig.FilterParameters;
import com.wellato.sync.syncconfig.Header;
import com.wellato.sync.syncconfig.Input;
import com.wellato.sync.syncconfig.InputHeader;
import com.wellato.sync.syncconfig.ManyToOne;
import com.wellato.sync.syncconfig.OneToMany;
import com.wellato.sync.syncconfig.Operation;
import com.wellato.sync.syncconfig.Operations;
import com.wellato.sync.syncconfig.Output;
import com.wellato.sync.syncconfig.ParamSourceType;
import com.wellato.sync.syncconfig.ParentElement;
import com.wellato.sync.syncconfig.Relationship;
import com.wellato.sync.syncconfig.RelationshipAttributeType;
import com.wellato.sync.syncconfig.Relationships;
import com.wellato.sync.syncconfig.ServiceConfig;
import com.wellato.sync.syncconfig.ServiceInput;
import com.wellato.sync.syncconfig.ServiceOutput;
import com.wellato.sync.syncconfig.Services;
import com.wellato.sync.syncconfig.SoftDeleteFlagAttribute;
import com.wellato.sync.syncconfig.StratergyEnumType;
import com.wellato.sync.syncconfig.SyncAttribute;
import com.wellato.sync.syncconfig.SyncAttributes;
import com.wellato.sync.syncconfig.SyncConfiguration;
import com.wellato.sync.syncconfig.SyncObject;
import com.wellato.sync.syncconfig.SyncScope;
import com.wellato.sync.syncconfig.TemplateParam;
import com.wellato.sync.syncconfig.UpdateTimeStampAttribute;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.manage.IWaasMgmt;
import com.wellato.waas.manage.dto.ArtifactDTO;
import com.wellato.waas.manage.dto.EntityTypeDTO;
import com.wellato.waas.manage.dto.FieldMappingDTO;
import com.solvavo.middleware.registry.vo.Application;
import com.solvavo.middleware.registry.vo.Field;
import com.solvavo.middleware.registry.vo.FieldMappings;
import com.solvavo.middleware.registry.vo.Fieldparam;
import com.solvavo.middleware.registry.vo.Fields;
import com.solvavo.middleware.registry.vo.Key;
import com.solvavo.middleware.registry.vo.Keyfield;
import com.solvavo.middleware.registry.vo.ObjectGroups;
import com.solvavo.middleware.registry.vo.ObjectMapping;
import com.solvavo.middleware.registry.vo.ObjectMappings;
import com.solvavo.middleware.registry.vo.ObjectSourceMappings;
import com.solvavo.middleware.registry.vo.Objectgroup;
import com.solvavo.middleware.registry.vo.OperationMappings;
import com.solvavo.middleware.registry.vo.Operationmapping;
import com.solvavo.middleware.registry.vo.Relation;
import com.solvavo.middleware.registry.vo.Relationfield;
import com.solvavo.middleware.registry.vo.Relationfields;
import com.solvavo.middleware.registry.vo.Relations;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.AnnotationIntrospector;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.xc.JaxbAnnotationIntrospector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides convenient helper methods for sync service definition.
 * 
 */
public class SyncConfigurationHelper {

	public static final String SYNC_ARTIFACT_SERVICENAME_KEY = "name";
	public static final String PERSISTENT_DBTYPE = "MYSQL";
	public static final String ODATA_FILTER = "$filter";
	public static final String ODATA_BATCH_ID = "$batchid";
	public static final String ODATA_BATCH_SIZE = "$batchsize";
	public static final String ODATA_EXPAND = "$expand";
	public static final String NEXT_BATCH_ID = "nextBatchId";
	public static final String HAS_MORE_RECORDS = "hasMoreRecords";
	/**
	 * Keys of the change-tracking map returned by populateSyncAttributesFromObject. The first two
	 * hold the names of fields flagged as update timestamp or soft delete, and the last three hold
	 * field parameter values copied as they are.
	 */
	public static final String LAST_UPDATED_TIMESTAMP_ATTRIBUTE = "LastUpdatedAttribute";
	public static final String SOFT_DELETE_FLAG_ATTRIBUTE = "SoftDeleteAttribute";
	public static final String TIMESTAMP_FORMAT = "timeStampFieldFormat";
	public static final String SOFT_DELETE_FLAG_ACTIVE_VALUE = "softDeleteActiveValue";
	public static final String SOFT_DELETE_FLAG_INACTIVE_VALUE = "softDeleteInactiveValue";
	/**
	 * Sync get actions that one object-service get verb expands into. The persistent set on the
	 * next line replaces getUpdated with getAll when the scope strategy is PERSISTENT_SYNC.
	 */
	public static final String[] OTA_GET_FLAVORS = new String[] {"get", "getUpdated", "getBatch"};
	public static final String[] PERSISTENT_GET_FLAVORS = new String[] {"get", "getAll", "getBatch"};

	public static final String DATASOURCE_TYPE = "datasourceType";
	public static final String SYNC_STRATEGY = "strategy";
	public static final String AUTOGENERATED = "autogenerated";
	public static final String SYNC_OBJECT = "SyncObject";
	public static final String GLOBAL_NAME = "GlobalName";
	public static final String SCOPE_FILTER_PARAMETERS = "scopeFilterParameters";
	/**
	 * JSON keys that pruneSyncScope, unpruneSyncScope and their helpers read and write on the
	 * scope JSON.
	 */
	private static final String PARAM_OR_DATASET = "paramOrDataset";
	private static final String SOURCE = "Source";
	private static final String NAME = "Name";
	private static final String INPUT = "Input";
	private static final String OUTPUT = "Output";
	private static final String PARAM = "Param";
	private static final String RELATIONSHIP = "Relationship";
	private static final String SOURCE_VALUE = "SourceValue";
	private static final String GET_UPDATED = "getupdated";
	private static final String TARGET_OBJECT = "TargetObject";
	private static final String SYNCATTRIBUTES = "SyncAttributes";
	private static final String KEY = "Key";
	private static final String ATTRIBUTE = "Attribute";
	private static final String SYNCATTRIBUTE = "SyncAttribute";
	private static final String ISKEY = "isKey";
	private static final String OPERATIONS = "Operations";
	private static final String OPERATION = "Operation";
	private static final String RELATIONSHIPS = "Relationships";
	private static final String LENGTH = "Length";
	private static final String SOURCE_ATTRIBUTE = "SourceObjectAttribute";
	private static final String TARGET_ATTRIBUTE = "TargetObjectAttribute";
	private static final String RELATIONSHIP_ATTRIBUTE = "RelationshipAttribute";
	/**
	 * Keys of the JSON database configuration, read by generateDBDatasource and written back by
	 * getDbConfiguration.
	 */
	private static final String DB_DRIVER = "driver";
	private static final String DB_USER = "user";
	private static final String DB_PASSWORD = "password";
	private static final String DB_CONNECTION_URL = "connectionUrl";
	private static final String DB_TYPE = "type";
	
	/**
	 * Sync action names for binary operations. populateSyncOperation gives these explicit service
	 * params instead of automatic attribute mapping.
	 */
	private static final String BINARY_GET = "BinaryGet";
	private static final String BINARY_INSERT = "BinaryInsert";
	private static final String BINARY_UPDATE = "BinaryUpdate";
	private static final String BINARY_DELETE = "BinaryDelete";
	private static final String AUTOGENERATED_KEY = "autoGenerated";
	
	/**
	 * Creates an XML reader with DTD and external entity support disabled
	 */
	private static XMLStreamReader createSafeReader(InputStream inputStream) throws XMLStreamException {
		// A new factory is made on each call, so the two properties set here apply only to this
		// reader.
		XMLInputFactory factory = XMLInputFactory.newInstance();
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		return factory.createXMLStreamReader(inputStream);
	}
	
	/**
	 * Deserializes sync service definition
	 * 
	 * @param inputStream
	 *            The input stream
	 * @return The syncConfiguration object
	 * @throws Exception
	 *             If an error occurs
	 */
	public static SyncConfiguration deserializeSyncConfig(
			InputStream inputStream) throws Exception {
		try {
			JAXBContext context = JAXBHelper.getSyncConfigContext();
			Unmarshaller unmarshaller = context.createUnmarshaller();
			// A new Unmarshaller is made per call. The root must map to SyncConfiguration, because
			// a mismatch ends in a ClassCastException from the cast, which is not wrapped like
			// JAXB and stream errors.
			return (SyncConfiguration) unmarshaller.unmarshal(createSafeReader(inputStream));
		} catch (JAXBException | XMLStreamException e) {
			throw new Exception("Failed to deserialize sync service definition",
					e);
		}
	}

	/**
	 * Deserializes {@link SyncObject} object
	 * 
	 * @param syncScopeObjectXML
	 *            The sync object XML
	 * @return The {@link SyncObject}
	 * @throws Exception
	 *             If an error occurs
	 */
	public static SyncObject deserializeSyncObject(byte[] syncScopeObjectXML)
			throws Exception {
		try {
			JAXBContext context = JAXBHelper.getSyncScopeObjectContext();
			Unmarshaller unmarshaller = context.createUnmarshaller();
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					syncScopeObjectXML);
			// Unmarshalling by declared type binds the root to SyncObject whatever its element
			// name. serializeSyncObject writes the root under the plain name SyncObject.
			JAXBElement<SyncObject> root = unmarshaller.unmarshal(
					createSafeReader(byteArrayInputStream), SyncObject.class);
			return root.getValue();
		} catch (JAXBException | XMLStreamException e) {
			throw new Exception("Failed to deserialize sync object", e);
		}
	}

	/**
	 * Deserializes {@link DataSource} object
	 * 
	 * @param syncDataSourceXML
	 *            The data source XML
	 * @return The {@link DataSource}
	 */
	public static DataSource deserializeSyncDataSource(byte[] syncDataSourceXML) throws JAXBException {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				syncDataSourceXML);
		JAXBContext context = JAXBHelper.getSyncDatasourceContext();
		Unmarshaller unmarshaller = context.createUnmarshaller();
		XMLStreamReader reader;
		try {
			reader = createSafeReader(byteArrayInputStream);
		} catch (XMLStreamException e) {
			// Stream setup errors are rethrown as JAXBException, so callers handle a single
			// checked exception type.
			throw new JAXBException(e);
		}
		JAXBElement<DataSource> root = unmarshaller.unmarshal(
				reader, DataSource.class);
		return root.getValue();
	}

	/**
	 * Serializes {@link SyncObject} object
	 * 
	 * @param syncObject
	 *            The sync object
	 * @return The {@link ByteArrayOutputStream}
	 * @throws Exception
	 *             If an error occurs
	 */
	public static ByteArrayOutputStream serializeSyncObject(SyncObject syncObject)
			throws Exception {
		ByteArrayOutputStream syncObjectXmlBAOS = null;
		try {
			JAXBContext context = JAXBHelper.getSyncScopeObjectContext();
			Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			// The object is wrapped in a JAXBElement named SyncObject with no namespace, and that
			// element becomes the root of the output.
			QName qName = new QName(SYNC_OBJECT);
			JAXBElement<SyncObject> syncElement = new JAXBElement<>(qName,
					SyncObject.class, syncObject);
			syncObjectXmlBAOS = new ByteArrayOutputStream();
			marshaller.marshal(syncElement, syncObjectXmlBAOS);
			return syncObjectXmlBAOS;
		} catch (JAXBException e) {
			throw new Exception("Failed to serialize sync object "
					+ syncObject.getGlobalName(), e);
		}
	}
	

	/**
	 * Serializes {@link SyncConfiguration} object
	 * 
	 * @param currentSyncConfiguration
	 *            The current sync configuration object
	 * @return The {@link ByteArrayOutputStream}
	 * @throws Exception
	 *             If an error occurs
	 */
	public static ByteArrayOutputStream serializeSyncConfig(
			SyncConfiguration currentSyncConfiguration) throws Exception {
		// Stamps the passed configuration itself with the current local time, in day/month/year
		// 24-hour form, before marshalling. Every serialization, including the round trip in
		// serializeSyncConfigBlob, therefore refreshes UpdatedDateTime. A new SimpleDateFormat is
		// created per call because its instances must not be shared across threads.
		DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		currentSyncConfiguration.setUpdatedDateTime(formatter
				.format(new Date()));
		ByteArrayOutputStream serviceDefinitionXmlBAOS = null;
		try {
			JAXBContext context = JAXBHelper.getSyncConfigContext();
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			serviceDefinitionXmlBAOS = new ByteArrayOutputStream();
			m.marshal(currentSyncConfiguration, serviceDefinitionXmlBAOS);
			return serviceDefinitionXmlBAOS;
		} catch (JAXBException e) {
			throw new Exception(
					"Failed to serialize sync configuration object of '"
							+ currentSyncConfiguration.getAppID(), e);
		}
	}
	
	/**
	 * Serializes {@link DataSource} object
	 * @param syncDatasource The data source object
	 * @return The {@link ByteArrayOutputStream}
	 * @throws JAXBException
	 */
	public static ByteArrayOutputStream serializeSyncDataSource(DataSource syncDatasource) throws JAXBException {
		// Wraps the data source under a root element named DataSource, mirroring
		// deserializeSyncDataSource, which reads by declared type.
		QName qName = new QName("DataSource");
		JAXBElement<DataSource> syncElement = new JAXBElement<>(qName,
				DataSource.class, syncDatasource);
		ByteArrayOutputStream syncDatasourceXMLBAOS = new ByteArrayOutputStream();
		JAXBContext context = JAXBHelper.getSyncDatasourceContext();
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		marshaller.marshal(syncElement, syncDatasourceXMLBAOS);
		return syncDatasourceXMLBAOS;
	}
	
	/**
	 * Populates data source from datasource details
	 * @param syncConfiguration The sync configuration object
	 * @param dataSourceId The data source id
	 * @param dataSourceType The data source type
	 * @param services The list of {@link Service}
	 * @throws Exception
	 */
	public static void populateDataSource(String workspaceId, SyncConfiguration syncConfiguration,
			String dataSourceId, String dataSourceType, List<Service> services)
			throws Exception {
		// Creates the DataSources container on first use, so the search and append below always
		// have a list to work on.
		if (syncConfiguration.getDataSources() == null) {
			syncConfiguration.setDataSources(new DataSources());
		}
		// Removes the first data source with the same ID so the regenerated one takes its place.
		// The break leaves the for-each right after the removal, because continuing to iterate a
		// list changed this way fails with ConcurrentModificationException. dataSourceId must not
		// be null, as equals is called on it.
		for (DataSource source : syncConfiguration.getDataSources()
				.getDataSource()) {
			if (dataSourceId.equals(source.getID())) {
				syncConfiguration.getDataSources().getDataSource()
						.remove(source);
				break;
			}
		}
		// The new data source is appended at the end, so a replaced entry moves to the last
		// position.
		syncConfiguration.getDataSources().getDataSource().
		add(generateDatasource(dataSourceId, dataSourceType, services));
	}
	
	/**
	 * Builds a DataSource with the given ID and type whose Services list mirrors the given service
	 * entities one for one, in order. Each service's cache flags, config params, first template
	 * param, input params, headers, and output params, datasets and records are copied into the
	 * sync config model. An empty services list yields a DataSource with no Services container at
	 * all.
	 */
	public static DataSource generateDatasource(String dataSourceId, String dataSourceType, List<Service> services) {
		DataSource dataSource = new DataSource();
		dataSource.setID(dataSourceId);
		populateDataSourceType(dataSourceType, dataSource);
		
		for (Service service : services) {
			com.wellato.sync.syncconfig.Service syncService = new com.wellato.sync.syncconfig.Service();
			// The Services container is created lazily inside the loop, which is why it stays null
			// when there are no services.
			if (dataSource.getServices() == null) {
				dataSource.setServices(new Services());
			}
			dataSource.getServices().getService().add(syncService);
			syncService.setCacheable(service.isCachable());
			syncService.setCacheduration(service.getCacheduration());
			syncService.setPasswordEncrypted(service.getPasswordencrypted());
			syncService.setID(service.getId());
			syncService.setType(service.getServiceType());
			ServiceConfig syncServiceConfig = new ServiceConfig();
			syncService.setServiceConfig(syncServiceConfig);
			for (ConfigParam param : service.getServiceConfig()
					.getServiceConfig()) {
				com.wellato.sync.syncconfig.ConfigParam syncParam = new com.wellato.sync.syncconfig.ConfigParam();
				syncServiceConfig.getConfigParam().add(syncParam);
				String name = param.getName();
				String value = param.getValue();
				// A config param named service is qualified with its app id when one is set. For
				// example, app id sales and value getOrders give sales.getOrders. A blank app id
				// leaves the value unchanged.
				if(name.equals("service") && StringUtils.isNotBlank(param.getAppid())) {
					value = param.getAppid() + "." + value;
				}
				syncParam.setName(name);
				syncParam.setValue(value);
			}
			ServiceInput syncServiceInput = new ServiceInput();
			syncService.setServiceInput(syncServiceInput);
			TemplateParam syncTemplateParam = new TemplateParam();
			syncServiceInput.setTemplateParam(syncTemplateParam);
			//Assuming only one template param is needed
			if(service.getServiceInput().getTparams() == null || service.getServiceInput().getTparams().size() == 0) {
				// With no template params, name and value are set to empty strings rather than
				// left null. Otherwise the first entry's name is used, with its default value as
				// the value.
				syncServiceInput.getTemplateParam().setName("");
				syncServiceInput.getTemplateParam().setValue("");
			} else {
				com.wellato.sd.entity.TemplateParam templateParam = service.getServiceInput().getTparams().get(0);
				syncTemplateParam.setName(templateParam.getName());
				syncTemplateParam.setValue(templateParam.getDefaultValue());
			}
			// Input params and every header's params go into the containers created just above.
			// Headers are copied in order and merged into the single Header.
			populateParams(service.getServiceInput().getParams(),
					syncServiceInput.getTemplateParam()
							.getParamOrRecordOrDataset());
			syncServiceInput.setHeader(new Header());
			for (com.wellato.sd.entity.Header header : service.getServiceInput()
					.getHeaders()) {
				populateParams(header.getParam(), syncServiceInput.getHeader()
						.getParamOrDataset());
			}
			ServiceOutput syncServiceOutput = new ServiceOutput();
			syncService.setServiceOutput(syncServiceOutput);
			// Output params, datasets and records all land in one mixed list, in that order:
			// params first, then datasets, then records.
			populateParams(service.getServiceOutput().getParams(),
					syncServiceOutput.getParamOrRecordOrDataset());
			populateDatasets(service.getServiceOutput().getDatasets(),
					syncServiceOutput.getParamOrRecordOrDataset());
			populateRecords(service.getServiceOutput().getRecords(),
					syncServiceOutput.getParamOrRecordOrDataset());
		}
		return dataSource;
	}
	
	/**
	 * Get end point type from service type
	 * @param type
	 * @return The {@link EndpointType}
	 */
	public static EndpointType getEndpointTypeFromServiceType(String type) {
		// Maps connector type names to endpoint types by exact, case-sensitive match. Any other
		// string, including a differently cased name, throws IllegalArgumentException, and a null
		// type throws NullPointerException.
		if(type.equals("plainxmlserviceConnector")) {
		    return EndpointType.XML;
		}else if(type.equals("jsonConnector")) {
		    return EndpointType.JSON;
		}else if(type.equals("soapserviceConnector")) {
		    return EndpointType.SOAP;
		}else {
			throw new IllegalArgumentException("Unsupported type : " + type);
		}
	}
	
	/**
	 * Chooses the datasource enum type and the implementation class name from the type string. XML
	 * and Salesforce both map to the RESTful XML datasource. The last branch compares against the
	 * datasource enum's MIDDLEWARE name rather than an endpoint type. A string matching no branch
	 * leaves type and class unset without any error.
	 */
	private static void populateDataSourceType(String type,
			DataSource dataSource) {
		if (type.equals(EndpointType.SOAP.toString())) {
			dataSource.setType(DatasourceEnumType.WEBSERVICE);
			dataSource.setClazz("com.wellato.sync.services.datasource.webservice.WebServiceDataSource");
		} else if (type.equals(EndpointType.JSON.toString())) {
			dataSource.setType(DatasourceEnumType.JSON);
			dataSource.setClazz("com.wellato.sync.services.datasource.webservice.JSONDatasource");
		} else if (type.equals(EndpointType.XML.toString())) {
			dataSource.setType(DatasourceEnumType.RESTFUL);
			dataSource.setClazz("com.wellato.sync.services.datasource.webservice.XMLDatasource");
		}else if (type.equals(EndpointType.Salesforce.toString())) {
			dataSource.setType(DatasourceEnumType.RESTFUL);
			dataSource.setClazz("com.wellato.sync.services.datasource.webservice.XMLDatasource");
		} else if (type.equals(EndpointType.sky.toString())) {
			dataSource.setType(DatasourceEnumType.SKY);
			dataSource
					.setClazz("com.wellato.sync.services.datasource.sap.SapDatasource");
		} else if (type.equals(DatasourceEnumType.MIDDLEWARE.toString())) {
			dataSource.setType(DatasourceEnumType.MIDDLEWARE);
			dataSource
					.setClazz("com.wellato.sync.services.datasource.middleware.MiddlewareDatasource");
		}
	}

	/**
	 * Copies each param into the sync list except the status params httpStatusCode, opstatus and
	 * errmsg, which are compared ignoring case. Every copied param gets source ATTRIBUTE, the
	 * entity's source as expression and its default value as value. A null list adds nothing.
	 */
	private static void populateParams(ArrayList<Param> params,
			List<ParentElement> syncParams) {
		if (params == null) {
			return;
		}
		for (Param param : params) {
			if (!param.getName().equalsIgnoreCase("httpStatusCode")
					&& !param.getName().equalsIgnoreCase("opstatus")
					&& !param.getName().equalsIgnoreCase("errmsg")) {
				com.wellato.sync.syncconfig.Param syncParam = new com.wellato.sync.syncconfig.Param();
				syncParams.add(syncParam);
				syncParam.setAccessType(param.getAccessType());
				syncParam.setDatatype(param.getDataType());
				syncParam.setExpression(param.getSource());
				syncParam.setName(param.getName());
				syncParam.setSource(ParamSourceType.ATTRIBUTE);
				syncParam.setValue(param.getDefaultValue());
			}
		}
	}
	
	/**
	 * Recursively mirrors records. Each record's params, datasets and nested records are appended
	 * to that record's own mixed child list, in that order, so the output nesting follows the
	 * input nesting.
	 */
	private static void populateRecords(ArrayList<Record> records,
			List<ParentElement> syncRecords) {
		if (records == null) {
			return;
		}
		for (Record record : records) {
			com.wellato.sync.syncconfig.Record syncRecord = new com.wellato.sync.syncconfig.Record();
			syncRecords.add(syncRecord);
			syncRecord.setID(record.getId());
			populateParams(record.getParams(),
					syncRecord.getParamOrRecordOrDataset());
			populateDatasets(record.getDatasets(),
					syncRecord.getParamOrRecordOrDataset());
			populateRecords(record.getRecords(),
					syncRecord.getParamOrRecordOrDataset());
		}
	}
	
	/**
	 * Recursively mirrors datasets the same way as populateRecords, with the dataset source copied
	 * as the expression. Datasets and records may nest inside each other to any depth.
	 */
	private static void populateDatasets(ArrayList<Dataset> datasets,
			List<ParentElement> syncDatasets) {
		if (datasets == null) {
			return;
		}
		for (Dataset dataset : datasets) {
			com.wellato.sync.syncconfig.Dataset syncDataset = new com.wellato.sync.syncconfig.Dataset();
			syncDatasets.add(syncDataset);
			syncDataset.setID(dataset.getId());
			syncDataset.setExpression(dataset.getSource());
			populateParams(dataset.getParams(),
					syncDataset.getParamOrRecordOrDataset());
			populateDatasets(dataset.getDatasets(),
					syncDataset.getParamOrRecordOrDataset());
			populateRecords(dataset.getRecords(),
					syncDataset.getParamOrRecordOrDataset());
		}
	}
	
	/**
	 * Serializes sync configuration blob
	 * @param outputBytes The byte array
	 * @param appName The application name
	 * @return The bytes[]
	 * @throws Exception
	 */
	public static byte[] serializeSyncConfigBlob(byte[] outputBytes, String appName) throws Exception {
		// Round-trips the XML blob through the object model to set the name. Because
		// serializeSyncConfig runs, UpdatedDateTime is refreshed too, and the layout follows JAXB
		// formatted output rather than the input layout.
		SyncConfiguration syncConfiguration = deserializeSyncConfig(new ByteArrayInputStream(outputBytes));
		syncConfiguration.setName(appName);
		byte[] output = serializeSyncConfig(syncConfiguration).toByteArray();
		return output;
	}
	
	/**
	 * Builds a Jackson mapper that both reads and writes using JAXB annotations, so JSON property
	 * names follow the XML binding of the sync config classes. A new mapper is made on every call.
	 */
	public static ObjectMapper objectMapper() {
		ObjectMapper objectMapper = new ObjectMapper();
		AnnotationIntrospector introspector = new JaxbAnnotationIntrospector();
		objectMapper.setDeserializationConfig(objectMapper.getDeserializationConfig()
				.withAnnotationIntrospector(introspector));
		objectMapper.setSerializationConfig(objectMapper.getSerializationConfig()
				.withAnnotationIntrospector(introspector));
		return objectMapper;
	}

	/**
	 * Generate sync scope from object service definition
	 * @param partialSyncScope The partial sync scope
	 * @param objectServiceDef The Object Service Defn
	 * @return {@link SyncScope}
	 * @throws Exception
	 */
	public static SyncScope generateSyncScopeFromObjSvc(JSONObject partialSyncScope, Application objectServiceDef, HashMap<String, HashMap<String, Object>> objectToFieldPropMap) throws Exception {
		// Filter parameters are taken out of the JSON and removed from it, which also changes the
		// caller's JSONObject. populateFilterParameters later applies them per object, keyed by
		// global name.
		JSONObject scopeFilterParameters = partialSyncScope.optJSONObject(SCOPE_FILTER_PARAMETERS);
		partialSyncScope.remove(SCOPE_FILTER_PARAMETERS);
		SyncScope syncScope = objectMapper().readValue(partialSyncScope.toString(), SyncScope.class);
		populateSyncConfigFromObjectSvc(syncScope, objectServiceDef, scopeFilterParameters,objectToFieldPropMap);
		return syncScope;
	}

	/**
	 * Appends one SyncObject per object of every object group to the scope's existing list. Object
	 * mappings are first indexed by object id into three tables: verb to service id, field
	 * mappings and source mappings. The method returns early, adding nothing, when there are no
	 * object groups.
	 */
	public static void populateSyncConfigFromObjectSvc(SyncScope syncScope,
			Application objectSvcConfig, JSONObject scopeFilterParameters, HashMap<String, HashMap<String, Object>> objectToFieldPropMap) throws Exception {
		ObjectGroups objectGroups = objectSvcConfig.getObjectGroups();
		if (objectGroups == null)
			return;
		List<Objectgroup> objectGroupList = objectGroups.getObjectGroup();
		List<SyncObject> syncObjects = syncScope.getSyncObject();
		
		HashMap<String, HashMap<String, String>> objectToVerbMappings = new HashMap<>();
		HashMap<String, FieldMappings> objectToFieldMappings = new HashMap<>();
		HashMap<String, ObjectSourceMappings> objectToObjectSourceMappings = new HashMap<>();
		ObjectMappings objectMappings = objectSvcConfig.getObjectMappings();
		// An object with no mapping gets null from these tables later. That yields no operations
		// and null field and source mappings on its SyncObject.
		if(objectMappings != null) {
			for (ObjectMapping objectMapping : objectMappings.getObjectMapping()) {
				HashMap<String, String> objectVerbMappings = new HashMap<>();
				OperationMappings operationMappings = objectMapping.getOperationMappings();
				if(operationMappings != null) {
					for (Operationmapping operationMapping : operationMappings.getOperationMapping()) {
						// When the same operation appears twice in one mapping, the later service
						// id wins.
						objectVerbMappings.put(operationMapping.getOperation(),
								operationMapping.getServiceid());
					}
				}
				objectToVerbMappings.put(objectMapping.getObjectid(), objectVerbMappings);
				objectToFieldMappings.put(objectMapping.getObjectid(), objectMapping.getFieldMappings());
				objectToObjectSourceMappings.put(objectMapping.getObjectid(), objectMapping.getObjectSourceMappings());
			}
		}

		
		for (Objectgroup objectGroup : objectGroupList) {
			List<com.solvavo.middleware.registry.vo.Object> objects = objectGroup.getObject();
			Integer mediaObjectIndex = null;
			// For each group, objectToChildObjectsMap holds each object's direct relation targets,
			// and childSyncObjects holds every name that is the target of any relation in the
			// group. Both are built in a first pass, because generation needs the relations of the
			// whole group.
			HashMap<String, HashSet<String>> objectToChildObjectsMap = new HashMap<>();
			HashSet<String> childSyncObjects = new HashSet<>();
			//To get child sync objects
			for(int index=0; index < objects.size(); index++){
				com.solvavo.middleware.registry.vo.Object object = objects.get(index);
				Relations objectRelations = object.getRelations();
				if(objectRelations == null)
					continue;
				List<Relation> objectRelationList = objectRelations.getRelation();
				HashSet<String> childObjects = new HashSet<>();
				for (Relation relation : objectRelationList) {
					childObjects.add(relation.getTargetObject());
				}
				// Only objects with Relations get an entry. The others are absent from the map,
				// which ends the expand walk at them.
				objectToChildObjectsMap.put(object.getName(), childObjects);
				childSyncObjects.addAll(childObjects);
			}
			
			for(int index=0; index < objects.size(); index++){
				com.solvavo.middleware.registry.vo.Object object = objects.get(index);
				// The object named media is held back and appended after every other object of its
				// group.
				if(object.getName().equals("media")) {
					mediaObjectIndex = index;
					continue;
				}
				syncObjects.add(generateSyncObjectFromObjectSvcObject(syncScope, object, scopeFilterParameters, childSyncObjects
						,objectToVerbMappings.get(object.getName()), objectToFieldMappings.get(object.getName()), objectToObjectSourceMappings.get(object.getName()), objectToFieldPropMap, objectSvcConfig.getServices(),objectToChildObjectsMap));
			}
			if(mediaObjectIndex != null) {
				com.solvavo.middleware.registry.vo.Object object = objects.get(mediaObjectIndex);
				syncObjects.add(generateSyncObjectFromObjectSvcObject(syncScope, object, scopeFilterParameters, childSyncObjects
						,objectToVerbMappings.get(object.getName()), objectToFieldMappings.get(object.getName()), objectToObjectSourceMappings.get(object.getName()), objectToFieldPropMap, objectSvcConfig.getServices(),objectToChildObjectsMap));
			}
		}
	}

	/**
	 * Builds one SyncObject from an object-service object. Order matters here: key attributes and
	 * change-tracking columns must be set before operations, because
	 * populateAdditionalMappingConfiguration reads the key list and the update timestamp attribute
	 * to build the get and getUpdated filters. An object that is the target of any relation in its
	 * group is marked generated and gets no getUpdated, getAll or getBatch operation.
	 */
	private static SyncObject generateSyncObjectFromObjectSvcObject(
			SyncScope syncScope,
			com.solvavo.middleware.registry.vo.Object object,
			JSONObject scopeFilterParameters, HashSet<String> childSyncObjects, HashMap<String, String> objectVerbMappings, FieldMappings objectFieldMappings, ObjectSourceMappings objectSourceMappings, HashMap<String, HashMap<String, Object>> objectToFieldPropMap, com.solvavo.middleware.registry.vo.Services objectServices, HashMap<String, HashSet<String>> objectToChildObjectsMap) throws Exception {
		SyncObject syncObject = new SyncObject();
		syncObject.setGlobalName(object.getName());
		syncObject.setSourceName(object.getName());
		syncObject.setGenerated(Boolean.FALSE);
		boolean isChildObject = childSyncObjects.contains(syncObject.getGlobalName());
		if (isChildObject)
			syncObject.setGenerated(Boolean.TRUE);
		if(syncObject.getSyncAttributes() == null)
			syncObject.setSyncAttributes(new SyncAttributes());
		// objectToFieldPropMap must hold an entry for this object when it has fields, since the
		// properties map is read for each field without a null check.
		HashMap<String,String> changeTrackingColumns = populateSyncAttributesFromObject(syncObject.getSyncAttributes(), object, objectToFieldPropMap.get(object.getName()));
		// Change-tracking attributes are set only when the scope policy type is not KONY. Under
		// KONY the object keeps no update timestamp attribute, so its getUpdated and getAll
		// operations get no time-window filter.
		if(syncScope.getChangeTrackingPolicy().getType() != ChangeTrackingPolicyEnumType.KONY)
			populateChangeTrackingColumns(syncObject, changeTrackingColumns, syncScope.getChangeTrackingPolicy().getChangeTrackingColumnsSupported());
		populateFilterParameters(syncObject, scopeFilterParameters);
		if(syncObject.getRelationships() == null)
			syncObject.setRelationships(new Relationships());
		populateSyncRelationsFromObjRelations(syncObject.getRelationships(), object);
		if(syncObject.getOperations() == null)
			syncObject.setOperations(new Operations());
		populateSyncOperationFromObjectServices(syncObject, objectServices, objectVerbMappings, syncScope.getDatasource(),syncScope.getStrategy(),isChildObject, objectToChildObjectsMap);
		// Field and source mappings are attached as given, and are null when the object has no
		// mapping.
		syncObject.setFieldMappings(objectFieldMappings);
		syncObject.setObjectSourceMappings(objectSourceMappings);
		return syncObject;
	}

	/**
	 * Fills the key attributes from the object's key fields and adds one SyncAttribute per field,
	 * then returns change-tracking hints gathered from field params. For example, a field
	 * orderDate with isUpdateTimeStampField true and timeStampFieldFormat yyyy-MM-dd yields
	 * LastUpdatedAttribute → orderDate and timeStampFieldFormat → yyyy-MM-dd. If several fields
	 * carry the same flag, the last one wins.
	 */
	@SuppressWarnings("unchecked")
	private static HashMap<String, String> populateSyncAttributesFromObject(
			SyncAttributes syncAttributes,
			com.solvavo.middleware.registry.vo.Object object,
			HashMap<String, Object> fieldNameToPropertiesMap) {
		Key key = object.getKey();
		HashMap<String,String> changeTrackingColumns = new HashMap<>();
		if(key != null) {
			// Key attributes are appended to any existing key list, and only their global names
			// are set.
			if(syncAttributes.getKey() == null)
				syncAttributes.setKey(new com.wellato.sync.syncconfig.Key());
			List<Attribute> keyAttributes = syncAttributes.getKey().getAttribute();
			List<Keyfield> keyFields = key.getKeyField();
			for (Keyfield keyfield : keyFields) {
				Attribute attribute = new Attribute();
				attribute.setGlobalName(keyfield.getName());
				keyAttributes.add(attribute);
			}
		}
		Fields fields = object.getFields();
		if(fields == null)
			return changeTrackingColumns;
		List<Field> fieldsList = fields.getField();
		List<SyncAttribute> syncAttributeList = syncAttributes.getSyncAttribute();
		for (Field field : fieldsList) {
			String dataType = field.getDatatype();
			// The object-service type number is stored as double, and every other type string is
			// copied unchanged. A null datatype throws here.
			if(dataType.equals("number"))
				dataType = "double";
			SyncAttribute syncAttribute = new SyncAttribute();
			syncAttribute.setGlobalName(field.getName());
			syncAttribute.setSourceName(field.getName());
			syncAttribute.setType(dataType);
			syncAttribute.setAutogenerated(Boolean.FALSE);
			HashMap<String, String> fieldProperties = (HashMap<String, String>) fieldNameToPropertiesMap.get(field.getName()); 
			if(fieldProperties != null && fieldProperties.get(AUTOGENERATED_KEY) != null) {
				syncAttribute.setAutogenerated(Boolean.valueOf(fieldProperties.get(AUTOGENERATED_KEY)));
			}
			if(dataType.equals("binary")) {
				List<com.wellato.sync.syncconfig.ConfigParam> configParamList = new ArrayList<>();
				for (Map.Entry<String, String> entry : (fieldProperties == null ? new HashMap<String, String>() : fieldProperties).entrySet()) {
					if(entry.getKey().equals(AUTOGENERATED_KEY)) {
						continue;
					} else {
						com.wellato.sync.syncconfig.ConfigParam configParam = new com.wellato.sync.syncconfig.ConfigParam();
						configParam.setName(entry.getKey());
						configParam.setValue(entry.getValue());
						configParamList.add(configParam);
					}
				}
				ConfigParams configParams = new ConfigParams();
				configParams.getConfigParam().addAll(configParamList);
				syncAttribute.setConfigParams(configParams);
			}
			List<Fieldparam> fieldparams = field.getFieldParam();
			for (Fieldparam fieldparam : fieldparams) {
				// Field params are matched by exact name. nullable and fieldlength go onto the
				// attribute. The two flags record the field name only when their value parses as
				// true. The format and soft-delete values are copied into the map from whichever
				// field carries them.
				if (fieldparam.getName().equals("nullable")) {
					syncAttribute.setIsNullable(Boolean.parseBoolean(fieldparam
							.getValue()));
				} else if (fieldparam.getName().equals("fieldlength")) {
					syncAttribute.setLength(fieldparam.getValue());
				} else if (fieldparam.getName().equals("isUpdateTimeStampField")) {
					if(Boolean.valueOf(fieldparam.getValue())) {
						changeTrackingColumns.put(LAST_UPDATED_TIMESTAMP_ATTRIBUTE, field.getName());
						continue;
					}
				} else if (fieldparam.getName().equals("isSoftDeleteField")) {
					if(Boolean.valueOf(fieldparam.getValue())) {
						changeTrackingColumns.put(SOFT_DELETE_FLAG_ATTRIBUTE, field.getName());
						continue;
					}
				} else if (fieldparam.getName().equals(TIMESTAMP_FORMAT)
						|| fieldparam.getName().equals(SOFT_DELETE_FLAG_INACTIVE_VALUE)
						|| fieldparam.getName().equals(SOFT_DELETE_FLAG_ACTIVE_VALUE)) {
					changeTrackingColumns.put(fieldparam.getName(), fieldparam.getValue());
				}
			}
			syncAttributeList.add(syncAttribute);
		}
		return changeTrackingColumns;
	}
	
	/**
	 * For each column the policy supports, sets an attribute that is ignored unless a field was
	 * flagged. For example, with update timestamps supported and no flagged field,
	 * UpdateTimeStampAttribute is set with ignore true and no name. With orderDate flagged, it
	 * gets that name, the recorded format (null if none was given) and ignore false. An
	 * unsupported column leaves its attribute unset.
	 */
	private static void populateChangeTrackingColumns(SyncObject syncObject,
			HashMap<String, String> changeTrackingColumns,
			ChangeTrackingColumnsSupported changeTrackingColumnsSupported) {
		if(changeTrackingColumnsSupported.isLastUpdateTimeStamp()) {
			UpdateTimeStampAttribute updateTimeStampAttribute = new UpdateTimeStampAttribute();
			updateTimeStampAttribute.setIgnore(Boolean.TRUE);
			String updateTimeStampSyncAttribute = null;
			if((updateTimeStampSyncAttribute = changeTrackingColumns.get(LAST_UPDATED_TIMESTAMP_ATTRIBUTE)) != null) {
				updateTimeStampAttribute.setGlobalName(updateTimeStampSyncAttribute);
				updateTimeStampAttribute.setDateFormat(changeTrackingColumns.get(TIMESTAMP_FORMAT));
				updateTimeStampAttribute.setIgnore(Boolean.FALSE);
			}
			syncObject.setUpdateTimeStampAttribute(updateTimeStampAttribute);
		}
		if(changeTrackingColumnsSupported.isSoftDeleteFlag()) {
			SoftDeleteFlagAttribute softDeleteFlagAttribute = new SoftDeleteFlagAttribute();
			softDeleteFlagAttribute.setIgnore(Boolean.TRUE);
			String softDeleteFlagSyncAttribute = null;
			if((softDeleteFlagSyncAttribute = changeTrackingColumns.get(SOFT_DELETE_FLAG_ATTRIBUTE)) != null) {
				softDeleteFlagAttribute.setGlobalName(softDeleteFlagSyncAttribute);
				softDeleteFlagAttribute.setInactiveValue(changeTrackingColumns.get(SOFT_DELETE_FLAG_INACTIVE_VALUE));
				softDeleteFlagAttribute.setActiveValue(changeTrackingColumns.get(SOFT_DELETE_FLAG_ACTIVE_VALUE));
				softDeleteFlagAttribute.setIgnore(Boolean.FALSE);
			}
			syncObject.setSoftDeleteFlagAttribute(softDeleteFlagAttribute);
		}
	}

	/**
	 * Uses the scope-level filter entry keyed by this object's global name when one exists, mapped
	 * through the JAXB-aware mapper. Otherwise it sets empty client and server filter lists, so
	 * the object does not end up without filter containers.
	 */
	private static void populateFilterParameters(SyncObject syncObject,
			JSONObject scopeFilterParameters) throws Exception {
		if (scopeFilterParameters != null) {
			JSONObject filterParameters = scopeFilterParameters
					.optJSONObject(syncObject.getGlobalName());
			if (filterParameters != null) {
				syncObject.setFilterParameters(objectMapper().readValue(
						filterParameters.toString(), FilterParameters.class));
				return;
			}
		}
		FilterParameters filterParameters = new FilterParameters();
		filterParameters
				.setClientFilterParameters(new FilterParameterList());
		filterParameters
				.setServerFilterParameters(new FilterParameterList());
		syncObject.setFilterParameters(filterParameters);
	}

	/**
	 * Copies OneToMany and ManyToOne relations with their cascade flag as the string true or
	 * false, plus each source and target field pair in order. Relation types are matched exactly,
	 * and any other type is skipped without notice.
	 */
	private static void populateSyncRelationsFromObjRelations(
			Relationships syncRelationships,
			com.solvavo.middleware.registry.vo.Object object) {
		Relations objectRelations = object.getRelations();
		if(objectRelations == null)
			return;
		List<Relation> objectRelationList = objectRelations.getRelation();
		for (Relation relation : objectRelationList) {
			if(relation.getType().equals("OneToMany")) {
				OneToMany oneToMany = new OneToMany();
				oneToMany.setCascade(String.valueOf(relation.isCascade()));
				oneToMany.setTargetObject(relation.getTargetObject());
				Relationfields relationFields = relation.getRelationFields();
				if(relationFields != null) {
					List<Relationfield> relationFieldList = relationFields.getRelationField();
					List<RelationshipAttributeType> relationshipAttributeTypes = oneToMany.getRelationshipAttribute();
					for(int index=0; index<relationFieldList.size(); index++) {
						RelationshipAttributeType relationshipAttributeType = new RelationshipAttributeType();
						relationshipAttributeType.setSourceObjectAttribute(relationFieldList.get(index).getSourceField());
						relationshipAttributeType.setTargetObjectAttribute(relationFieldList.get(index).getTargetField());
						relationshipAttributeTypes.add(relationshipAttributeType);
					}
				}
				syncRelationships.getOneToMany().add(oneToMany);
			} else if(relation.getType().equals("ManyToOne")) {
				ManyToOne manyToOne = new ManyToOne();
				manyToOne.setCascade(String.valueOf(relation.isCascade()));
				manyToOne.setTargetObject(relation.getTargetObject());
				Relationfields relationFields = relation.getRelationFields();
				if(relationFields != null) {
					List<Relationfield> relationFieldList = relationFields.getRelationField();
					List<RelationshipAttributeType> relationshipAttributeTypes = manyToOne.getRelationshipAttribute();
					for(int index=0; index<relationFieldList.size(); index++) {
						RelationshipAttributeType relationshipAttributeType = new RelationshipAttributeType();
						relationshipAttributeType.setSourceObjectAttribute(relationFieldList.get(index).getSourceField());
						relationshipAttributeType.setTargetObjectAttribute(relationFieldList.get(index).getTargetField());
						relationshipAttributeTypes.add(relationshipAttributeType);
					}
				}
				syncRelationships.getManyToOne().add(manyToOne);
			}
		}
	}

	/**
	 * Turns each mapped verb into sync operations backed by the service that verb maps to. Nothing
	 * is added when there are no verb mappings or no services.
	 */
	private static void populateSyncOperationFromObjectServices(
			SyncObject syncObject,
			com.solvavo.middleware.registry.vo.Services objectServices, HashMap<String, String> objectVerbMappings, String dataSource, StratergyEnumType syncStrategy, boolean isChildObject, HashMap<String, HashSet<String>> objectToChildObjectsMap) {
		if(objectVerbMappings == null || objectVerbMappings.size() == 0 || objectServices == null)
			return;
		Set<String> verbs = objectVerbMappings.keySet();
		// When both partialupdate and update are mapped, update is dropped, so the single Update
		// operation comes from partialupdate's service. Removing from keySet also removes the
		// entry from the mapping table built in populateSyncConfigFromObjectSvc.
		if (verbs.contains(OperationType.partialupdate.toString())
				&& verbs.contains(OperationType.update.toString())) { 
			verbs.remove(OperationType.update.toString());
		} 
		for (String verb : verbs) {
			// A get verb fans out into three get actions sharing one service; for an OTA strategy
			// these are get, getUpdated and getBatch. For a child object, populateSyncOperation
			// keeps only get.
			if (verb.equals("get")) {
				String[] getFlavors = OTA_GET_FLAVORS;
				if (syncStrategy == StratergyEnumType.PERSISTENT_SYNC) {
					getFlavors = PERSISTENT_GET_FLAVORS;
				}
				for (String syncGetAction : getFlavors) {
					populateSyncOperation(dataSource, syncGetAction, objectServices
							.getServiceById(objectVerbMappings.get(verb)),syncObject,isChildObject,objectToChildObjectsMap);
				}
			} else {
				// Verbs without a sync action, such as names not in getSyncAction, produce no
				// operation.
				String syncAction = getSyncAction(verb);
				if(syncAction != null) {
					populateSyncOperation(dataSource, syncAction, objectServices.getServiceById(objectVerbMappings.get(verb)),syncObject,isChildObject, objectToChildObjectsMap);
				}
			}
		}

	}

	/**
	 * Maps a verb to its sync action name: create to Create, update and partialupdate to Update,
	 * delete to Delete, and the four binary verbs to the Binary names. Any other verb yields null.
	 */
	private static String getSyncAction(String operationName) {
		if(operationName.equals(OperationType.create.toString()))
			return "Create";
		if (operationName.equals(OperationType.update.toString())
				|| operationName.equals(OperationType.partialupdate.toString())) {
				return "Update";
		}else if(operationName.equals(OperationType.delete.toString()))
			return "Delete";
		else if(operationName.equals("getBinary"))
			return BINARY_GET;
		else if(operationName.equals(OperationType.createBinary.toString()))
			return BINARY_INSERT;
		else if(operationName.equals(OperationType.updateBinary.toString()))
			return BINARY_UPDATE;
		else if(operationName.equals(OperationType.deleteBinary.toString()))
			return BINARY_DELETE;
		return null;
	}

	/**
	 * Appends an operation bound to the data source, action and service id. Non-binary actions use
	 * automatic attribute mapping and get only pagination context params plus the template params
	 * added below. Binary actions instead list the service's input and output params explicitly.
	 */
	private static void populateSyncOperation(String dataSource,
			String syncAction, com.solvavo.middleware.registry.vo.Service service, SyncObject syncObject, boolean isChildObject, HashMap<String, HashSet<String>> objectToChildObjectsMap) {
		// Child objects get no getUpdated, getAll or getBatch operation of their own. The parent's
		// getUpdated or getAll reaches them through its $expand param.
		if(isChildObject && (syncAction.equals("getUpdated") || syncAction.equals("getAll") || syncAction.equals("getBatch") )){
			return;
		}
		List<Operation> syncOperationList = syncObject.getOperations().getOperation();
		Operation operation = new Operation();
		operation.setDataSource(dataSource);
		operation.setName(syncAction);
		operation.setServiceID(service.getId());
		syncOperationList.add(operation);
		if(!syncAction.equals(BINARY_GET) && !syncAction.equals(BINARY_INSERT) && !syncAction.equals(BINARY_UPDATE) && !syncAction.equals(BINARY_DELETE)) {
			Input syncOperationInput = operation.getInput() == null ? new Input() : operation.getInput();
			syncOperationInput.setAutoAttributeMapping(Boolean.TRUE);
			operation.setInput(syncOperationInput);
			Output syncOperationOutput = operation.getOutput() == null ? new Output() : operation.getOutput();
			syncOperationOutput.setAutoAttributeMapping(Boolean.TRUE);
			operation.setOutput(syncOperationOutput);
			com.solvavo.middleware.registry.vo.ServiceOutput serviceOutput = service.getServiceOutput();
			if(serviceOutput != null) {
				for (com.solvavo.middleware.registry.vo.Param serviceParam : serviceOutput.getParams()) {
					// Only two output params are mapped for non-binary actions. nextBatchId is
					// exposed under the same context name, which getBatch reads for $batchid, and
					// hasMoreRecords maps to the MORE_CHANGES_AVAILABLE context value.
					if(serviceParam.getName().equals(NEXT_BATCH_ID)) {
						com.wellato.sync.syncconfig.Param syncParam = new com.wellato.sync.syncconfig.Param();
						syncParam.setName(serviceParam.getName());
						syncParam.setSourceValue(serviceParam.getName());
						syncParam.setSource(ParamSourceType.CONTEXT);
						syncOperationOutput.getParamOrDataset().add(syncParam);
					}else if(serviceParam.getName().equals(HAS_MORE_RECORDS)) {
						com.wellato.sync.syncconfig.Param syncParam = new com.wellato.sync.syncconfig.Param();
						syncParam.setName(serviceParam.getName());
						syncParam.setSourceValue("MORE_CHANGES_AVAILABLE");
						syncParam.setSource(ParamSourceType.CONTEXT);
						syncOperationOutput.getParamOrDataset().add(syncParam);
					}
				}
			}
			// The return keeps non-binary operations out of the explicit param copying below.
			populateAdditionalMappingConfiguration(syncAction,operation,syncObject,objectToChildObjectsMap);
			return;
		}
		// Binary actions copy every input param through getSyncParamFromServiceParam.
		com.solvavo.middleware.registry.vo.ServiceInput serviceInput = service.getServiceInput();
		if(serviceInput != null) {
			Input syncOperationInput = operation.getInput() == null ? new Input() : operation.getInput();
			for (com.solvavo.middleware.registry.vo.Param serviceParam : serviceInput.getParams()) {
				syncOperationInput.getParamOrDataset().add(getSyncParamFromServiceParam(serviceParam));
			}
			operation.setInput(syncOperationInput);
		}
		com.solvavo.middleware.registry.vo.ServiceOutput serviceOutput = service.getServiceOutput();
		if(serviceOutput != null) {
			Output syncOperationOutput = operation.getOutput() == null ? new Output() : operation.getOutput();
			for (com.solvavo.middleware.registry.vo.Param serviceParam : serviceOutput.getParams()) {
				// The status params opstatus, errmsg and httpStatusCode are left out of the
				// output. Unlike in populateParams, this check is case-sensitive.
				if(!serviceParam.getName().equals("opstatus") && !serviceParam.getName().equals("errmsg") && !serviceParam.getName().equals("httpStatusCode"))
					syncOperationOutput.getParamOrDataset().add(getSyncParamFromServiceParam(serviceParam));
			}
			operation.setOutput(syncOperationOutput);
		}
	}

	/**
	 * Adds OData-style template and context params to the operation's input, depending on the
	 * action. Other actions, such as Create or Delete, only get an input container.
	 */
	private static void populateAdditionalMappingConfiguration(String syncAction, Operation operation, SyncObject syncObject, HashMap<String, HashSet<String>> objectToChildObjectsMap) {
		Input syncInput = operation.getInput();
		if(syncInput == null) {
			syncInput = new Input();
			operation.setInput(syncInput);
		}
		if(syncAction.equals("get")) {
			com.wellato.sync.syncconfig.Key key = syncObject.getSyncAttributes().getKey();
			if(key == null || key.getAttribute().size() == 0)
				return;
			// Builds a key filter whose terms are joined with and. For example, keys id and code
			// give id eq '$ATTRIBUTE.id' and code eq '$ATTRIBUTE.code'. With no key attributes, no
			// filter is added.
			String sourceValue = "";
			for (Attribute keyAttribute : key.getAttribute()) {
				if(!StringUtils.isBlank(sourceValue))
					sourceValue+=" and ";
				sourceValue+=keyAttribute.getGlobalName() + " eq '$ATTRIBUTE." + keyAttribute.getGlobalName() +"'";
			}
			com.wellato.sync.syncconfig.Param syncParam = new com.wellato.sync.syncconfig.Param(); 
			syncParam.setName(ODATA_FILTER);
			syncParam.setSourceValue(sourceValue);
			syncParam.setSource(ParamSourceType.TEMPLATE);
			syncInput.getParamOrDataset().add(syncParam);
		} else if(syncAction.equals("getUpdated") || syncAction.equals("getAll")) {
			com.wellato.sync.syncconfig.Param syncParam = new com.wellato.sync.syncconfig.Param(); 
			// getUpdated and getAll read the batch size from the BATCH_SIZE context value. A
			// time-window filter is added only when the object has a named update timestamp
			// attribute, for example modified gt $CONTEXT.LAST_SYNC_TIMESTAMP and modified lt
			// $CONTEXT.CURRENT_TIMESTAMP.
			syncParam.setName(ODATA_BATCH_SIZE);
			syncParam.setSourceValue("BATCH_SIZE");
			syncParam.setSource(ParamSourceType.CONTEXT);
			syncInput.getParamOrDataset().add(syncParam);
			UpdateTimeStampAttribute updateTimeStampAttribute = syncObject.getUpdateTimeStampAttribute();
			if(updateTimeStampAttribute != null && updateTimeStampAttribute.getGlobalName() != null) {
				String sourceValue = updateTimeStampAttribute.getGlobalName()+" gt $CONTEXT.LAST_SYNC_TIMESTAMP and "+updateTimeStampAttribute.getGlobalName()+" lt $CONTEXT.CURRENT_TIMESTAMP";
				syncParam = new com.wellato.sync.syncconfig.Param(); 
				syncParam.setName(ODATA_FILTER);
				syncParam.setSourceValue(sourceValue);
				syncParam.setSource(ParamSourceType.TEMPLATE);
				syncInput.getParamOrDataset().add(syncParam);
			}
			// Related objects are listed as a constant $expand value: slash paths joined by
			// commas, built by populateExpandValues.
			HashSet<String> childObjects = objectToChildObjectsMap.get(syncObject.getGlobalName());
			if(childObjects != null && childObjects.size() > 0){
				List<String> expandValues = new ArrayList<>();
				populateExpandValues(objectToChildObjectsMap, childObjects, expandValues, "");
				syncParam = new com.wellato.sync.syncconfig.Param();
				syncParam.setName(ODATA_EXPAND);
				syncParam.setSourceValue(StringUtils.join(expandValues, ','));
				syncParam.setSource(ParamSourceType.CONSTANT);
				syncInput.getParamOrDataset().add(syncParam);
			}
		} else if(syncAction.equals("getBatch")) {
			// getBatch reads the batch size from context, and the batch id from the nextBatchId
			// context value that the output mapping sets.
			com.wellato.sync.syncconfig.Param syncParam = new com.wellato.sync.syncconfig.Param(); 
			syncParam.setName(ODATA_BATCH_SIZE);
			syncParam.setSourceValue("BATCH_SIZE");
			syncParam.setSource(ParamSourceType.CONTEXT);
			syncInput.getParamOrDataset().add(syncParam);
			syncParam = new com.wellato.sync.syncconfig.Param(); 
			syncParam.setName(ODATA_BATCH_ID);
			syncParam.setSourceValue(NEXT_BATCH_ID);
			syncParam.setSource(ParamSourceType.CONTEXT);
			syncInput.getParamOrDataset().add(syncParam);
		}
	}

	/**
	 * Depth-first walk over relation targets that produces one path per leaf, in HashSet order. A
	 * name ends the walk when it has no children or already appears in the current path, which
	 * stops cycles. For example, order→{item} and item→{product} give order/item/product. If
	 * item→{order} instead, the walk gives order/item/order and stops there.
	 */
	private static void populateExpandValues(
			HashMap<String, HashSet<String>> objectTochildObjectsMap,
			HashSet<String> childObjects, List<String> expandValues, String value) {
		for (String objectName : childObjects) {
			HashSet<String> currentObjectChildObjects = objectTochildObjectsMap.get(objectName);
			if(currentObjectChildObjects == null || currentObjectChildObjects.size() == 0
					|| ("/" + value).contains("/" + objectName + "/")) {
				expandValues.add(value+objectName);
			}else{
				populateExpandValues(objectTochildObjectsMap, currentObjectChildObjects, expandValues, value+objectName+"/");
			}
		}
	}

	/**
	 * Migrates a project that holds exactly one sync service artifact. A missing or empty blob
	 * only deletes the artifact; otherwise the parsed configuration is passed to splitSyncService.
	 * With zero or several such artifacts, nothing happens.
	 */
	public static void handleSyncServiceInOlderFormat(String workspaceId, String appId, IWaasMgmt iWaaSMgmt, Long owner) throws Exception {
		List<ArtifactDTO> artifacts = iWaaSMgmt.getArtifactsByKeyInProject(appId, ArtifactKeys.SYNC_SERVICE_KEY.toString());
		if(artifacts.size() == 1) { //older format found
			ArtifactDTO syncArtifact = artifacts.get(0);
			byte[] syncServiceDef = iWaaSMgmt.fetchArtifactBlob(syncArtifact);
			if(syncServiceDef == null || syncServiceDef.length==0) {
				iWaaSMgmt.deleteArtifact(syncArtifact.getEtag(), syncArtifact.getId().intValue());
				return;
			}
			SyncConfiguration syncConfiguration = deserializeSyncConfig(new ByteArrayInputStream(syncServiceDef));
			iWaaSMgmt.splitSyncService(workspaceId, appId, syncConfiguration, syncArtifact, owner);
		}
	}

	/**
	 * For example, 42 gives scope/42/datasource, and a null id gives scope/null/datasource.
	 */
	public static String getScopeDatasourceRefArtifactKey(Integer scopeArtifactId) {
		return "scope"+"/"+scopeArtifactId+"/"+"datasource";
	}

	/**
	 * Converts flat scope JSON into a SyncScope in three steps. pruneSyncScope rewrites the JSON
	 * and fills relationMapping and objectGenerate. The mapper then builds the model. Finally, the
	 * collected relationship trees are attached to each operation's input and output. An object
	 * gets generated true only when a relationship path through it appeared in a getupdated
	 * operation.
	 */
	public static SyncScope getprunedSyncScope(JSONObject syncScope)
			throws JSONException, Exception {
		HashMap<String, PruneSyncObject> relationMapping = new HashMap<>();
		HashMap<String,Boolean> objectGenerate = new HashMap<>();
		String scope = pruneSyncScope(syncScope,relationMapping, objectGenerate);
		ObjectMapper objectMapper = objectMapper();
		SyncScope syncscope =objectMapper.readValue(scope, SyncScope.class);
		for ( SyncObject syncObject : syncscope.getSyncObject()) {
			Boolean generated = objectGenerate.get(syncObject.getGlobalName());
			if(generated != null && generated)
				syncObject.setGenerated(true);
			else
				syncObject.setGenerated(false);
			for (Operation operation : syncObject.getOperations()
					.getOperation()) {
				// The key format is Name:GlobalName, as stored by pruneSyncScope. When an entry
				// exists, the operation's input and output must be non-null to receive the
				// relationships.
				PruneSyncObject pruneSyncObject = relationMapping.get(operation.getName()
						 + ":" + syncObject.getGlobalName());
				if (pruneSyncObject != null) {
					operation.getInput().getRelationship()
							.addAll(pruneSyncObject.getInputRelationships());
					operation.getOutput().getRelationship()
							.addAll(pruneSyncObject.getOutputRelationships());
				}
			}
		}
		return syncscope;
	}
	
	/**
	 * Rewrites the scope JSON in place and returns it as a string. For each operation, params
	 * whose Source is Relationship are removed from Input and Output and collected into
	 * Relationship trees stored under opName:GlobalName. Sync attributes get a Key list built from
	 * their isKey flags, and single-attribute relationships are flattened. Operations, Input and
	 * Output must be present, because getJSONObject and getJSONArray throw when a key is missing.
	 */
	public static String pruneSyncScope(JSONObject currentSyncScope,
			HashMap<String, PruneSyncObject> relationMapping, HashMap<String,Boolean> objectGenerate) throws JSONException, Exception {
		JSONArray syncObjects = currentSyncScope.getJSONArray(SYNC_OBJECT);
		for (int index = 0; index < syncObjects.length(); index++) {
			JSONObject syncObject = (JSONObject) syncObjects.get(index);
			JSONArray operations = syncObject.getJSONObject(OPERATIONS)
					.getJSONArray(OPERATION);
			for (int opindex = 0; opindex < operations.length(); opindex++) {
						String opName = operations.getJSONObject(opindex)
								.getString(NAME);
						PruneSyncObject pruneSyncObject = new PruneSyncObject();
						formRelationships(INPUT, opName, operations,
								relationMapping, objectGenerate,
								pruneSyncObject.getInputRelationships(),
								opindex);
						formRelationships(OUTPUT, opName, operations,
								relationMapping, objectGenerate,
								pruneSyncObject.getOutputRelationships(),
								opindex);
						// Two operations with the same name in one object share a key, so the
						// later one replaces the earlier in relationMapping.
						relationMapping.put(
								opName + ":"
										+ syncObject.getString(GLOBAL_NAME),
								pruneSyncObject);
			}
			// A Key object is added even when no attribute is flagged, giving an empty Attribute
			// list.
			if (!syncObject.isNull(SYNCATTRIBUTES)) {
				JSONArray syncattributes = syncObject.getJSONObject(
						SYNCATTRIBUTES).getJSONArray(SYNCATTRIBUTE);
				JSONArray keyList = new JSONArray();
				JSONObject attributeObj = new JSONObject();
				attributeObj.put(ATTRIBUTE, keyList);
				syncObject.getJSONObject(SYNCATTRIBUTES).put(KEY, attributeObj);
				formKeyList(syncattributes, keyList);
			}
			// Once Relationships is present, both its OneToMany and ManyToOne arrays must exist.
			if (!syncObject.isNull(RELATIONSHIPS)) {
				convertSyncRelToRelAttributesFormat(syncObject.getJSONObject(
						RELATIONSHIPS).getJSONArray("OneToMany"));
				convertSyncRelToRelAttributesFormat(syncObject.getJSONObject(
						RELATIONSHIPS).getJSONArray("ManyToOne"));
			}
		}
		return currentSyncScope.toString();
	}
		/**
		 * Moves each param whose Source is Relationship, in any case, into a tree keyed by its
		 * dotted SourceValue. For example, Orders.Items.price under param name total gives a top
		 * Relationship for Orders, a nested one for Items, and a leaf param total with attribute
		 * price. A second path starting with Orders reuses the same top node.
		 */
		private static void formRelationships(String paramType,String opName,JSONArray operations,HashMap<String, PruneSyncObject> relationMapping,HashMap<String,Boolean> objectGenerate, List<Relationship> relationships,int opindex){
				JSONArray params = operations.getJSONObject(opindex)
						.getJSONObject(paramType).optJSONArray(PARAM_OR_DATASET);
				if (params == null)
					return;
				for (int paramIndex = 0; paramIndex < params.length(); paramIndex++) {
					if (params.getJSONObject(paramIndex)
							.getJSONObject(PARAM).getString(SOURCE)
							.equalsIgnoreCase(RELATIONSHIP)) {
						JSONObject param = params
								.getJSONObject(paramIndex).getJSONObject(PARAM);
						// SourceValue needs at least one dot, because the leaf search in
						// insertParamRelation starts at index 1.
						String[] objects = param.getString(SOURCE_VALUE)
								.split("\\.");
						String name = param.getString(NAME);
						// Objects on the path are marked generated only when the operation is
						// getupdated.
						setGenerate(objects[0], opName,objectGenerate);
						Relationship relation= null;
						for ( Relationship relationship : relationships) {
							if(relationship.getTargetObject().equals(objects[0])){
								relation = relationship;
								break;
							}
						}
						if(relation==null){
							relation = new Relationship();
							relation.setTargetObject(objects[0]);
							relationships.add(relation);
						}
						insertParamRelation(objects, 1,
								relation,
								name, objectGenerate, opName);
						// The post-decrement makes the loop revisit the same index after the
						// removal, so the param that shifted into it is not skipped.
						params.remove(paramIndex--);
					}
				}

		}

	/**
	 * Flattens a relationship that has exactly one RelationshipAttribute entry into
	 * SourceObjectAttribute and TargetObjectAttribute on the relationship, and drops the array.
	 * Relationships with zero or several entries keep the array.
	 */
	private static void convertSyncRelToRelAttributesFormat(
			JSONArray syncRelationships) throws JSONException {
		for (int relIndex = 0; relIndex < syncRelationships.length(); relIndex++) {
			JSONObject syncRelation = syncRelationships
					.getJSONObject(relIndex);
			if (!syncRelation.isNull(RELATIONSHIP_ATTRIBUTE)) {
				JSONArray relationshipAttributes = syncRelation
						.getJSONArray(RELATIONSHIP_ATTRIBUTE);
				if (relationshipAttributes.length() == 1) {
					syncRelation.put(SOURCE_ATTRIBUTE, relationshipAttributes
							.getJSONObject(0).getString(SOURCE_ATTRIBUTE));
					syncRelation.put(TARGET_ATTRIBUTE, relationshipAttributes
							.getJSONObject(0).getString(TARGET_ATTRIBUTE));
					syncRelation.remove(RELATIONSHIP_ATTRIBUTE);
				}
			}
		}	
	}

	/**
	 * Adds the GlobalName of each attribute with isKey true to keyList and strips isKey from every
	 * attribute. Length is removed when it is an empty string. Every attribute must carry isKey,
	 * since getBoolean throws otherwise.
	 */
	private static void formKeyList(JSONArray syncAttributes, JSONArray keyList)
			throws JSONException {
		for (int index = 0; index < syncAttributes.length(); index++) {
			JSONObject syncAttribute = syncAttributes.getJSONObject(index);
			if (syncAttribute.getBoolean(ISKEY)) {
				JSONObject keyObj = new JSONObject();
				keyObj.put(GLOBAL_NAME, syncAttribute.getString(GLOBAL_NAME));
				keyList.put(keyObj);
			}
			syncAttribute.remove(ISKEY);
			if (!syncAttribute.isNull(LENGTH)) {
				if (syncAttribute.getString(LENGTH).isEmpty())
					syncAttribute.remove(LENGTH);
			}
		}
	}

	/**
	 * The match ignores case, so operations named getUpdated also count.
	 */
	private static void setGenerate(String objName, String opName, HashMap<String,Boolean> objectGenerate) {
		if(opName.equalsIgnoreCase(GET_UPDATED))
			objectGenerate.put(objName, true);
	}

	/**
	 * Walks the dotted path from currentIndex, reusing or creating a nested Relationship for each
	 * segment. The last segment becomes an ATTRIBUTE param named after the original param.
	 * Intermediate segments are also marked generated for getupdated.
	 */
	private static void insertParamRelation(String[] objects, int currentIndex,
			Relationship relationship, String name, HashMap<String,Boolean> objectGenerate, String opName) {
		if (currentIndex == objects.length - 1) {
			com.wellato.sync.syncconfig.Param param = new com.wellato.sync.syncconfig.Param();
			param.setSourceValue(objects[currentIndex]);
			param.setSource(ParamSourceType.ATTRIBUTE);
			param.setName(name);
			relationship.getParam().add(param);
			return;
		}
		Relationship relation = null;
		setGenerate(objects[currentIndex], opName,objectGenerate);
		for (Relationship newRelationship : relationship
				.getRelationship()) {
			if (newRelationship.getTargetObject().equals(
					objects[currentIndex])) {
				relation = newRelationship;
				break;
			}
		}

		if (relation == null) {
			relation = new Relationship();
			relation.setTargetObject(objects[currentIndex]);
			relationship.getRelationship().add(relation);
		}
		insertParamRelation(objects, currentIndex + 1, relation, name,
				objectGenerate, opName);
	}
	
	/**
	 * Reverses pruneSyncScope. The model is written to JSON, relationship trees become dotted
	 * RELATIONSHIP params again, the Key list becomes isKey flags, and flat relationship
	 * attributes are added back into RelationshipAttribute arrays. Scope filter parameters are
	 * attached last under the key that generateSyncScopeFromObjSvc strips. expandSyncScope runs
	 * first so that the containers read below exist.
	 */
	public static String unpruneSyncScope(SyncScope syncScope, JSONObject scopeFilterParameters) throws Exception {
		expandSyncScope(syncScope);
		JSONObject currentSyncScope = new JSONObject(objectMapper().writeValueAsString(syncScope));
		JSONArray syncObjects = currentSyncScope.getJSONArray(SYNC_OBJECT);
		for (int index = 0; index < syncObjects.length(); index++) {
				JSONObject syncObject = syncObjects.getJSONObject(index);
				JSONArray operations = syncObject.getJSONObject("Operations")
						.getJSONArray("Operation");
				for (int opindex = 0; opindex < operations.length(); opindex++) {
					getParamsFromRelationships("Input", operations, opindex);
					getParamsFromRelationships("Output", operations, opindex);
				}
				if (!syncObject.isNull("SyncAttributes")) {
					JSONArray keyList = syncObject.getJSONObject(
							"SyncAttributes").getJSONObject("Key")
							.getJSONArray("Attribute");
					JSONArray syncAttributes = syncObject.getJSONObject(
							"SyncAttributes").getJSONArray("SyncAttribute");
					List<String> keyAttributes = new ArrayList<>();
					for (int attrIndex = 0; attrIndex < keyList.length(); attrIndex++) {
						JSONObject keyObject = keyList.getJSONObject(attrIndex);
						keyAttributes.add(keyObject.getString("GlobalName"));
					}
					addKeysToAttributes(keyAttributes, syncAttributes);
					// Key is removed once its names have been turned into isKey flags.
					syncObject.getJSONObject("SyncAttributes").remove("Key");
				}
				if (!syncObject.isNull(RELATIONSHIPS)) {
					convertOlderRelToNewerFormatRel(syncObject.getJSONObject(
							RELATIONSHIPS).getJSONArray("OneToMany"));
					convertOlderRelToNewerFormatRel(syncObject.getJSONObject(
							RELATIONSHIPS).getJSONArray("ManyToOne"));
				}
		}
		if(scopeFilterParameters != null)
			currentSyncScope.put(SCOPE_FILTER_PARAMETERS, scopeFilterParameters);
		return currentSyncScope.toString();
	}

	/**
	 * Flattens an Input or Output Relationship tree into params appended after the existing ones,
	 * then drops the tree. The paramOrDataset array must already be present.
	 */
	private static void getParamsFromRelationships(String paramsType,
			JSONArray operations, int opindex) {
		if (!operations.getJSONObject(opindex).getJSONObject(paramsType)
				.isNull(RELATIONSHIP)) {
			JSONObject operation = operations.getJSONObject(opindex)
					.getJSONObject(paramsType);
			JSONArray relationships = operation.getJSONArray(RELATIONSHIP);
			JSONArray operationParams = operation
					.getJSONArray(PARAM_OR_DATASET);
			String objName = "";
			generateParams(relationships, operationParams, objName);
			operation.remove(RELATIONSHIP);
		}
	}

	/**
	 * Sets isKey to true or false on every attribute, depending on whether its GlobalName is in
	 * the key list.
	 */
	private static void addKeysToAttributes(List<String> keyAttributes,
			JSONArray syncAttributes) {
		for (int index = 0; index < syncAttributes.length(); index++) {
			String attributeName = syncAttributes.getJSONObject(index)
					.getString(GLOBAL_NAME);
			if (keyAttributes.contains(attributeName)) {
				syncAttributes.getJSONObject(index).put("isKey", true);
			} else
				syncAttributes.getJSONObject(index).put("isKey", false);
		}
	}

	/**
	 * When both flat attributes are present, appends them as one entry to RelationshipAttribute,
	 * creating the array if needed. The flat keys themselves stay on the object.
	 */
	private static void convertOlderRelToNewerFormatRel(
			JSONArray syncRelations) {
		for (int i = 0; i < syncRelations.length(); i++) {
			JSONObject relationObject = syncRelations.getJSONObject(i);
			if (!relationObject.isNull(TARGET_ATTRIBUTE)
					&& !relationObject.isNull(SOURCE_ATTRIBUTE)) {
				if (relationObject.isNull(RELATIONSHIP_ATTRIBUTE))
					relationObject.put(RELATIONSHIP_ATTRIBUTE, new JSONArray());
				JSONArray relationAttributes = relationObject
						.getJSONArray(RELATIONSHIP_ATTRIBUTE);
				JSONObject temp = new JSONObject();
				temp.put(SOURCE_ATTRIBUTE, relationObject
						.getString(SOURCE_ATTRIBUTE));
				temp.put(TARGET_ATTRIBUTE, relationObject
						.getString(TARGET_ATTRIBUTE));
				relationAttributes.put(temp);
			}
		}

	}

	/**
	 * Depth-first walk that builds the dotted prefix. For example, Orders with nested Items passes
	 * Orders. and then Orders.Items. to insertParams, so a leaf attribute price becomes
	 * Orders.Items.price. Each Relationship must have a Param array.
	 */
	private static void generateParams(JSONArray relationships,
			JSONArray operationParams, String objName) {
		for (int relIndex = 0; relIndex < relationships.length(); relIndex++) {
			JSONObject relObject = relationships.getJSONObject(relIndex);
			insertParams(
					relObject.getJSONArray(PARAM),
					objName + relObject.getString(TARGET_OBJECT) + ".",
					operationParams);
			if (!relObject.isNull(RELATIONSHIP)) {
				generateParams(relObject.getJSONArray(RELATIONSHIP),
						operationParams,
						objName + relObject.getString(TARGET_OBJECT) + ".");
			}
		}

	}

	/**
	 * Rewrites each relationship param to source RELATIONSHIP with the prefixed source value, and
	 * wraps it in a Param object, the shape that pruneSyncScope looks for.
	 */
	private static void insertParams(JSONArray relationParams, String objName,
			JSONArray operationParams) {
		for (int paramIndex = 0; paramIndex < relationParams.length(); paramIndex++) {
			JSONObject paramObject = relationParams.getJSONObject(paramIndex);
			String attrName = paramObject.getString(SOURCE_VALUE);
			paramObject.remove(SOURCE);
			paramObject.remove(SOURCE_VALUE);
			paramObject.put(SOURCE, "RELATIONSHIP");
			paramObject.put(SOURCE_VALUE, objName + attrName);
			JSONObject object2 = new JSONObject();
			object2.put("Param", paramObject);
			operationParams.put(object2);
		}
	}
	
	/**
	 * Fills in missing containers across the scope and its objects: operation inputs, outputs and
	 * input headers, sync attributes with a key, relationships, and filter parameters with client
	 * and server lists. unpruneSyncScope reads several of these with getJSONObject, which throws
	 * when an entry is absent.
	 */
	private static void expandSyncScope(SyncScope syncscope) {
		if(syncscope.getOperations() == null)
			syncscope.setOperations(new Operations());
		for (Operation operation : syncscope
				.getOperations().getOperation()) {
			if (operation.getInput() == null)
				operation.setInput(new Input());
			operation.getInput().getParamOrDataset();
			if (operation.getOutput() == null)
				operation.setOutput(new Output());
			operation.getOutput().getParamOrDataset();
			if(operation.getInputHeader()==null)
				operation.setInputHeader(new InputHeader());
			operation.getInputHeader().getParam();
		}
		for (SyncObject syncobject : syncscope
				.getSyncObject()) {
			if (syncobject.getSyncAttributes() == null)
				syncobject.setSyncAttributes(new SyncAttributes());
			if (syncobject.getSyncAttributes().getKey() == null)
				syncobject.getSyncAttributes().setKey(new com.wellato.sync.syncconfig.Key());
			syncobject.getSyncAttributes().getKey().getAttribute();
			syncobject.getSyncAttributes().getSyncAttribute();
			if (syncobject.getOperations() == null)
				syncobject.setOperations(new Operations());
			if (syncobject.getRelationships() == null)
				syncobject.setRelationships(new Relationships());
			for (OneToMany relation : syncobject
					.getRelationships().getOneToMany())
				relation.getRelationshipAttribute();
			for (ManyToOne relation : syncobject
					.getRelationships().getManyToOne())
				relation.getRelationshipAttribute();
			if (syncobject.getFilterParameters() == null)
				syncobject.setFilterParameters(new FilterParameters());
			if (syncobject.getFilterParameters().getClientFilterParameters() == null)
				syncobject
						.getFilterParameters()
						.setClientFilterParameters(
								new FilterParameterList());
			if (syncobject.getFilterParameters().getServerFilterParameters() == null)
				syncobject
						.getFilterParameters()
						.setServerFilterParameters(
								new FilterParameterList());
			syncobject.getFilterParameters().getClientFilterParameters()
					.getFilterParameter();
			syncobject.getFilterParameters().getServerFilterParameters()
					.getFilterParameter();
			for (Operation operation : syncobject
					.getOperations().getOperation()) {
				if (operation.getInput() == null)
					operation.setInput(new Input());
				operation.getInput().getParamOrDataset();
				if (operation.getOutput() == null)
					operation.setOutput(new Output());
				operation.getOutput().getParamOrDataset();
				if(operation.getInputHeader()==null)
					operation.setInputHeader(new InputHeader());
				operation.getInputHeader().getParam();
			}
		}
	}
	
	/**
	 * Builds a DATABASE data source from a JSON config. The JDBC class depends on whether the
	 * change-tracking policy type is DATASOURCE. The keys driver, user, password, connectionUrl
	 * and type must all be present, since getString throws otherwise. The database name repeats
	 * the data source id, and JNDI is always off.
	 */
	public static DataSource generateDBDatasource(SyncScope syncScope, String datasourceId, JSONObject dbDatasourceConfiguration) {
		DataSource dataSource = new DataSource();
		dataSource.setID(datasourceId);
		dataSource.setType(DatasourceEnumType.DATABASE);
		if(syncScope.getChangeTrackingPolicy().getType() == ChangeTrackingPolicyEnumType.DATASOURCE)
			dataSource.setClazz("com.wellato.sync.services.datasource.jdbc.JDBCDatasource2");
		else
			dataSource.setClazz("com.wellato.sync.services.datasource.jdbc.JDBCUnprovisionedDatasource");
		Database database = new Database();
		database.setDriverName(dbDatasourceConfiguration.getString(DB_DRIVER));
		database.setIsJNDIDataSource(false);
		database.setUserName(dbDatasourceConfiguration.getString(DB_USER));
		database.setPassword(dbDatasourceConfiguration.getString(DB_PASSWORD));
		database.setJndiORJdbcURL(dbDatasourceConfiguration.getString(DB_CONNECTION_URL));
		database.setName(datasourceId);
		database.setType(dbDatasourceConfiguration.getString(DB_TYPE));
		dataSource.setDatabase(database);
		return dataSource;
	}

	/**
	 * Reverses generateDBDatasource for the five config keys. With org.json, putting a null value
	 * removes the key, so empty database fields are left out of the JSON.
	 */
	public static String getDbConfiguration(DataSource datasource) {
		Database database = datasource.getDatabase();
		JSONObject dbConfiguration = new JSONObject();
		dbConfiguration.put(DB_DRIVER, database.getDriverName());
		dbConfiguration.put(DB_USER, database.getUserName());
		dbConfiguration.put(DB_PASSWORD, database.getPassword());
		dbConfiguration.put(DB_CONNECTION_URL, database.getJndiORJdbcURL());
		dbConfiguration.put(DB_TYPE, database.getType());
		return dbConfiguration.toString();
	}

	/**
	 * Loads each object artifact of the service, then its entity type, and maps the entity name to
	 * a table of field name to properties. A later entity with the same name replaces an earlier
	 * one. The result is the objectToFieldPropMap that generateSyncScopeFromObjSvc expects.
	 */
	public static HashMap<String, HashMap<String, Object>> getObjectsToFieldPropertiesMap(
			String workspaceId, String objectServiceId, IWaasMgmt waasMgmt) throws Exception {
		List<ArtifactDTO> objectArtifacts = waasMgmt.getArtifactsByKey(workspaceId, objectServiceId, ArtifactKeys.OBJECT_KEY.toString());
		HashMap<String, HashMap<String, Object>> objectsTofieldPropertiesMap = new HashMap<>();
		for (ArtifactDTO objectArtifact : objectArtifacts) {
			EntityTypeDTO entityType = waasMgmt.getEntityById(workspaceId, objectServiceId, objectArtifact.getArtifactValue());
			HashMap<String, Object> fieldNameToPropertiesMap = new HashMap<>();
			List<FieldMappingDTO> entityTypeFields = entityType.getFields();
			for (FieldMappingDTO fieldMappingDTO : entityTypeFields) {
				fieldNameToPropertiesMap.put(fieldMappingDTO.getName(), fieldMappingDTO.getFieldProperties());
			}
			objectsTofieldPropertiesMap.put(entityType.getName(), fieldNameToPropertiesMap);
		}
		return objectsTofieldPropertiesMap;
	}
	
	/**
	 * Maps a service param to a sync param that uses its name as source value, with source
	 * ATTRIBUTE. FieldName and FieldValue switch to BINARYCONTEXT, and data reads FieldValue from
	 * the binary context.
	 */
	private static com.wellato.sync.syncconfig.Param getSyncParamFromServiceParam(com.solvavo.middleware.registry.vo.Param serviceParam) {
		String serviceParamName = serviceParam.getName();
		com.wellato.sync.syncconfig.Param syncParam = new com.wellato.sync.syncconfig.Param();
		syncParam.setName(serviceParamName);
		syncParam.setSourceValue(serviceParamName);
		syncParam.setSource(ParamSourceType.ATTRIBUTE);
		if(serviceParamName.equals("FieldName") || serviceParamName.equals("FieldValue")) {
			syncParam.setSource(ParamSourceType.BINARYCONTEXT);
		} else if (serviceParamName.equals("data")) {
			syncParam.setSourceValue("FieldValue");
			syncParam.setSource(ParamSourceType.BINARYCONTEXT);
		}
		return syncParam;
	}
	
}
