package com.wellato.sync.schemachange;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.wellato.sync.schemachange package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.wellato.sync.schemachange.
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SyncAttribute }.
     * 
     * @return the created sync attribute
     */
    public SyncAttribute createSyncAttribute() {
        // Each method here only calls the no-argument constructor, so the results match direct
        // construction.
        return new SyncAttribute();
    }

    /**
     * Create an instance of {@link NewVersionAttributes }.
     * 
     * @return the created new version attributes
     */
    public NewVersionAttributes createNewVersionAttributes() {
        // The list inside starts null and is created by its getter, not here.
        return new NewVersionAttributes();
    }

    /**
     * Create an instance of {@link SchemaChangeAttribute }.
     * 
     * @return the created schema change attribute
     */
    public SchemaChangeAttribute createSchemaChangeAttribute() {
        // ChangeType is left null until set.
        return new SchemaChangeAttribute();
    }

    /**
     * Create an instance of {@link Old }.
     * 
     * @return the created old
     */
    public Old createOld() {
        return new Old();
    }

    /**
     * Create an instance of {@link SchemaChangeAttributes }.
     * 
     * @return the created schema change attributes
     */
    public SchemaChangeAttributes createSchemaChangeAttributes() {
        return new SchemaChangeAttributes();
    }

    /**
     * Create an instance of {@link New }.
     * 
     * @return the created new
     */
    public New createNew() {
        // The nested SyncAttribute is left null until set.
        return new New();
    }

    /**
     * Create an instance of {@link VersionChangeList }.
     * 
     * @return the created version change list
     */
    public VersionChangeList createVersionChangeList() {
        // VersionChangeList carries the root element annotation, so a whole document maps to the
        // object made here. Its SchemaChangeObjects starts null and must be set before marshalling
        // a complete change list.
        return new VersionChangeList();
    }

    /**
     * Create an instance of {@link SchemaChangeObjects }.
     * 
     * @return the created schema change objects
     */
    public SchemaChangeObjects createSchemaChangeObjects() {
        return new SchemaChangeObjects();
    }

    /**
     * Create an instance of {@link SchemaChangeObject }.
     * 
     * @return the created schema change object
     */
    public SchemaChangeObject createSchemaChangeObject() {
        return new SchemaChangeObject();
    }

}
