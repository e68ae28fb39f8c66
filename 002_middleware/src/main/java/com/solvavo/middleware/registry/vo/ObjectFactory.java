/*
 * Serves as the JAXB registry for this package. The no-argument methods hand the binding runtime a
 * fresh, empty instance of each value class it must build while reading XML. The annotated methods
 * declare six global element names and wrap a value in a JAXBElement carrying that name. When a
 * JAXBContext is built for this package, the runtime reads this class to learn those elements. The
 * QName constants are shared by the annotations' names and the wrappers, so an element name must
 * change in both places together.
 */
package com.solvavo.middleware.registry.vo;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	private final static QName _Application_QNAME = new QName("", "application");
    private final static QName _Service_QNAME = new QName("", "service");
    private final static QName _ServiceConfig_QNAME = new QName("", "serviceConfig");
    private final static QName _ServiceInput_QNAME = new QName("", "serviceInput");
    private final static QName _ServiceType_QNAME = new QName("", "serviceType");
    private final static QName _TemplateParam_QNAME = new QName("", "templateParam");
	
	/**
	 * JAXB instantiates the registry itself, so a public no-argument constructor must stay.
	 */
	public ObjectFactory(){
		
	}

	/**
	 * Each create method with no argument returns a new, empty object. The runtime may call these
	 * when it meets the matching element, and callers can use them to build a tree to marshal.
	 */
	public ServiceInput createServiceInput(){
		return new ServiceInput();
	}
	
	public ConfigParam createConfigParam(){
		return new ConfigParam();
	}
	
	public EndPoints createEndPoints(){
		return new EndPoints();
	}
	
	public Endpoint createEndpoint(){
		return new Endpoint();
	}
	
	public Config createConfig(){
		return new Config();
	}
	
	public Entry createEntry(){
		return new Entry();
	}
	
	public Endpointobjects createEndpointobjects() {
		return new Endpointobjects();
	}
	
	public Endpointobject createEndpointobject() {
		return new Endpointobject();
	}

	public ObjectGroups createObjectGroups(){
		return new ObjectGroups();
	}

	public Objectgroup createObjectgroup(){
		return new Objectgroup();
	}

	public Object createObject(){
		return new Object();
	}

	public Key createKey(){
		return new Key();
	}

	public Keyfield createKeyfield(){
		return new Keyfield();
	}

	public Uniquekeys createUniquekeys(){
		return new Uniquekeys();
	}

	public Uniquekey createUniquekey(){
		return new Uniquekey();
	}

	public Fields createFields(){
		return new Fields();
	}

	public Field createField(){
		return new Field();
	}

	public Fieldparam createFieldparam(){
		return new Fieldparam();
	}

	public Picklistvalues createPicklistvalues(){
		return new Picklistvalues();
	}

	public Picklistvalue createPicklistvalue(){
		return new Picklistvalue();
	}

	public Relations createRelations(){
		return new Relations();
	}

	public Relation createRelation(){
		return new Relation();
	}

	public Relationfields createRelationfields(){
		return new Relationfields();
	}

	public Relationfield createRelationfield(){
		return new Relationfield();
	}

	public OperationMappings createOperationMappings(){
		return new OperationMappings();
	}

	public Operationmapping createOperationmapping(){
		return new Operationmapping();
	}

	public SupportedObjects createSupportedObjects(){
		return new SupportedObjects();
	}

	public SupportedObject createSupportedObject(){
		return new SupportedObject();
	}

	public Dataset createDataset(){
		return new Dataset();
	}

	public Property createProperty(){
		return new Property();
	}

	public Record createRecord(){
		return new Record();
	}

	public ServiceOutput createServiceOutput(){
		return new ServiceOutput();
	}

	public ServiceMappings createServiceMappings(){
		return new ServiceMappings();
	}
	
	public ServiceMappingsInput createServiceMappingsInput(){
		return new ServiceMappingsInput();
	}
	
	public ServiceMappingsOutput createServiceMappingsOutput(){
		return new ServiceMappingsOutput();
	}
	
	public FieldMappings createFieldMappings(){
		return new FieldMappings();
	}
	
	public MappingField createMappingField(){
		return new MappingField();
	}
	
	public ObjectSourceMappings createObjectSourceMappings(){
		return new ObjectSourceMappings();
	}
	
	public ObjectSource createObjectSource(){
		return new ObjectSource();
	}
	
	public ObjectMapping createObjectMapping(){
		return new ObjectMapping();
	}
	
	public ObjectMappings createObjectMappings(){
		return new ObjectMappings();
	}
	
	public When createWhen(){
		return new When();
	}
	
	/**
	 * Wraps an Application in a JAXBElement named application. The null scope makes the
	 * declaration global, and the declared type Application.class decides how the value is
	 * marshalled.
	 */
	@XmlElementDecl(namespace = "", name = "application")
    public JAXBElement<Application> createApplication(Application value) {
        return new JAXBElement<Application>(_Application_QNAME, Application.class, null, value);
    }
	
	@XmlElementDecl(namespace = "", name = "service")
    public JAXBElement<Service> createService(Service value) {
        return new JAXBElement<Service>(_Service_QNAME, Service.class, null, value);
    }
	
	@XmlElementDecl(namespace = "", name = "serviceConfig")
    public JAXBElement<ServiceConfig> createServiceConfig(ServiceConfig value) {
        return new JAXBElement<ServiceConfig>(_ServiceConfig_QNAME, ServiceConfig.class, null, value);
    }
	
	/**
	 * Shares its name with the no-argument createServiceInput above, but this overload builds no
	 * new object: it wraps the given one, which may be any ServiceInput the caller filled in.
	 */
	@XmlElementDecl(namespace = "", name = "serviceInput")
    public JAXBElement<ServiceInput> createServiceInput(ServiceInput value) {
        return new JAXBElement<ServiceInput>(_ServiceInput_QNAME, ServiceInput.class, null, value);
    }
	
	@XmlElementDecl(namespace = "", name = "serviceType")
    public JAXBElement<ServiceType> createServiceType(ServiceType value) {
        return new JAXBElement<ServiceType>(_ServiceType_QNAME, ServiceType.class, null, value);
    }
	
	@XmlElementDecl(namespace = "", name = "templateParam")
    public JAXBElement<TemplateParam> createTemplateParam(TemplateParam value) {
        return new JAXBElement<TemplateParam>(_TemplateParam_QNAME, TemplateParam.class, null, value);
    }
    
}
