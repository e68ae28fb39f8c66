/*
 * Registers the syncconfig binding classes with JAXB and supplies a no-argument factory method for
 * each, returning a fresh instance with no fields set. Six further methods wrap value objects from
 * the registry vo package in JAXBElement instances. Each pairs its value with a fixed QName in the
 * empty namespace, so those types can be read or written as top-level elements such as application
 * or serviceType. The factory holds no state besides the constant QNames, so any instance works
 * and calls may come in any order.
 */
package com.wellato.sync.syncconfig;

import com.solvavo.middleware.registry.vo.Application;
import com.solvavo.middleware.registry.vo.ServiceType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The XmlRegistry annotation is what lets a JAXB context built on this package find the factory
 * methods and the XmlElementDecl methods below; without it the element names declared here are
 * unknown to that context.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName uses the empty string as namespace URI, matching namespace = "" on its
     * XmlElementDecl, so these elements are unqualified; the local part must stay in step with the
     * name attribute of that declaration.
     */
    private final static QName _Application_QNAME = new QName("", "application");
    private final static QName _ServiceConfig_QNAME = new QName("", "serviceConfig");
    private final static QName _ServiceInput_QNAME = new QName("", "serviceInput");
    private final static QName _Service_QNAME = new QName("", "service");
    private final static QName _TemplateParam_QNAME = new QName("", "templateParam");
    private final static QName _ServiceType_QNAME = new QName("", "serviceType");

    /**
     * JAXB instantiates the registry reflectively, so a public no-argument constructor has to
     * remain.
     */
    public ObjectFactory() {

    }

    /**
     * Each plain create method builds a new object on every call, so callers never share
     * configuration objects through the factory.
     */
    public SyncInterceptors createSyncInterceptors() {
        return new SyncInterceptors();
    }

    public Relationships createRelationships() {
        return new Relationships();
    }

    public ConfigParam createConfigParam() {
        return new ConfigParam();
    }

    public ConflictPolicy createConflictPolicy() {
        return new ConflictPolicy();
    }

    public Dataset createDataset() {
        return new Dataset();
    }

    public Sky createSky() {
        return new Sky();
    }

    public Attribute createAttribute() {
        return new Attribute();
    }

    public InputHeader createInputHeader() {
        return new InputHeader();
    }

    /**
     * This no-argument overload yields the syncconfig Service; the overload taking a registry vo
     * Service further down returns a wrapped element instead, so the argument decides which type
     * comes back.
     */
    public Service createService() {
        return new Service();
    }

    public Property createProperty() {
        return new Property();
    }

    public ConnectionProps createConnectionProps() {
        return new ConnectionProps();
    }

    public SyncAttributes createSyncAttributes() {
        return new SyncAttributes();
    }

    public IdentityProvider createIdentityProvider() {
        return new IdentityProvider();
    }

    public Database createDatabase() {
        return new Database();
    }

    public ChangeTrackingColumnsSupported createChangeTrackingColumnsSupported() {
        return new ChangeTrackingColumnsSupported();
    }

    public Header createHeader() {
        return new Header();
    }

    public ServiceInput createServiceInput() {
        return new ServiceInput();
    }

    public SyncScopes createSyncScopes() {
        return new SyncScopes();
    }

    public RelationshipAttributeType createRelationshipAttributeType() {
        return new RelationshipAttributeType();
    }

    public SyncAttribute createSyncAttribute() {
        return new SyncAttribute();
    }

    public Input createInput() {
        return new Input();
    }

    public UpdateUserIDAttribute createUpdateUserIDAttribute() {
        return new UpdateUserIDAttribute();
    }

    public InterceptorType createInterceptorType() {
        return new InterceptorType();
    }

    public FilterParameters createFilterParameters() {
        return new FilterParameters();
    }

    public Services createServices() {
        return new Services();
    }

    public Operations createOperations() {
        return new Operations();
    }

    public UpdateTimeStampAttribute createUpdateTimeStampAttribute() {
        return new UpdateTimeStampAttribute();
    }

    public DataSource createDataSource() {
        return new DataSource();
    }

    public Key createKey() {
        return new Key();
    }

    public FilterParameterList createFilterParameterList() {
        return new FilterParameterList();
    }

    public ChangeTrackingPolicy createChangeTrackingPolicy() {
        return new ChangeTrackingPolicy();
    }

    public Output createOutput() {
        return new Output();
    }

    public SoftDeleteFlagAttribute createSoftDeleteFlagAttribute() {
        return new SoftDeleteFlagAttribute();
    }

    public OneToMany createOneToMany() {
        return new OneToMany();
    }

    public ServiceOutput createServiceOutput() {
        return new ServiceOutput();
    }

    public TemplateParam createTemplateParam() {
        return new TemplateParam();
    }

    public ProvisioningColumnsSupported createProvisioningColumnsSupported() {
        return new ProvisioningColumnsSupported();
    }

    public ManyToMany createManyToMany() {
        return new ManyToMany();
    }

    public DataSources createDataSources() {
        return new DataSources();
    }

    public Relationship createRelationship() {
        return new Relationship();
    }

    public Interceptors createInterceptors() {
        return new Interceptors();
    }

    public SyncConfiguration createSyncConfiguration() {
        return new SyncConfiguration();
    }

    /**
     * Same split as createService: without an argument the syncconfig ServiceConfig is built, and
     * with a registry vo ServiceConfig argument the value is wrapped as a serviceConfig element.
     */
    public ServiceConfig createServiceConfig() {
        return new ServiceConfig();
    }

    public Param createParam() {
        return new Param();
    }

    public ConfigParams createConfigParams() {
        return new ConfigParams();
    }

    public ManyToOne createManyToOne() {
        return new ManyToOne();
    }

    public SyncObject createSyncObject() {
        return new SyncObject();
    }

    public Operation createOperation() {
        return new Operation();
    }

    public OneToOne createOneToOne() {
        return new OneToOne();
    }

    public Record createRecord() {
        return new Record();
    }

    public SyncScope createSyncScope() {
        return new SyncScope();
    }

    public FilterParameterType createFilterParameterType() {
        return new FilterParameterType();
    }

    /**
     * Wraps the given Application under the application element name with Application.class as
     * declared type.
     */
    @XmlElementDecl(namespace = "", name = "application")
    public JAXBElement<Application> createApplication(Application value) {
        // The null third argument is the scope, which makes this a global element declaration
        // rather than one local to an enclosing type.
        return new JAXBElement<Application>(_Application_QNAME, Application.class, null, value);
    }

    /**
     * Fully qualified names are needed because this package has its own ServiceConfig class, and
     * the simple name would resolve to it and give the wrong declared type.
     */
    @XmlElementDecl(namespace = "", name = "serviceConfig")
    public JAXBElement<com.solvavo.middleware.registry.vo.ServiceConfig> createServiceConfig(com.solvavo.middleware.registry.vo.ServiceConfig value) {
        return new JAXBElement<com.solvavo.middleware.registry.vo.ServiceConfig>(_ServiceConfig_QNAME, com.solvavo.middleware.registry.vo.ServiceConfig.class, null, value);
    }

    /**
     * Same wrapping for the registry vo ServiceInput under serviceInput; qualification avoids the
     * clash with the syncconfig ServiceInput.
     */
    @XmlElementDecl(namespace = "", name = "serviceInput")
    public JAXBElement<com.solvavo.middleware.registry.vo.ServiceInput> createServiceInput(com.solvavo.middleware.registry.vo.ServiceInput value) {
        return new JAXBElement<com.solvavo.middleware.registry.vo.ServiceInput>(_ServiceInput_QNAME, com.solvavo.middleware.registry.vo.ServiceInput.class, null, value);
    }

    /**
     * Same wrapping for the registry vo Service under service, qualified to avoid the syncconfig
     * Service.
     */
    @XmlElementDecl(namespace = "", name = "service")
    public JAXBElement<com.solvavo.middleware.registry.vo.Service> createService(com.solvavo.middleware.registry.vo.Service value) {
        return new JAXBElement<com.solvavo.middleware.registry.vo.Service>(_Service_QNAME, com.solvavo.middleware.registry.vo.Service.class, null, value);
    }

    /**
     * Same wrapping for the registry vo TemplateParam under templateParam, qualified for the same
     * clash.
     */
    @XmlElementDecl(namespace = "", name = "templateParam")
    public JAXBElement<com.solvavo.middleware.registry.vo.TemplateParam> createTemplateParam(com.solvavo.middleware.registry.vo.TemplateParam value) {
        return new JAXBElement<com.solvavo.middleware.registry.vo.TemplateParam>(_TemplateParam_QNAME, com.solvavo.middleware.registry.vo.TemplateParam.class, null, value);
    }

    /**
     * ServiceType has no namesake in this package, so the imported simple name suffices, as with
     * Application.
     */
    @XmlElementDecl(namespace = "", name = "serviceType")
    public JAXBElement<ServiceType> createServiceType(ServiceType value) {
        return new JAXBElement<ServiceType>(_ServiceType_QNAME, ServiceType.class, null, value);
    }

}
