/*
 * Maps one DataSource element: the ID, Type and optional Class attributes, plus at most one each
 * of the Database, Sky and Services children, which are written in that order. JAXB binds the
 * fields directly and the accessors serve Java callers. The tests read the first data source's
 * Database type and the second one's Services, so a data source may carry either child.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataSource", propOrder = {
    "database",
    "sky",
    "services"
})
public class DataSource
    extends ParentElement
{

    @XmlElement(name = "Database")
    protected Database database;
    @XmlElement(name = "Sky")
    protected Sky sky;
    @XmlElement(name = "Services")
    protected Services services;
    @XmlAttribute(name = "ID", required = true)
    protected String id;
    @XmlAttribute(name = "Type", required = true)
    protected DatasourceEnumType type;
    // Named clazz because class is a Java keyword; it maps the XML Class attribute.
    @XmlAttribute(name = "Class")
    protected String clazz;

    public Database getDatabase() {
        return database;
    }

    public void setDatabase(Database value) {
        this.database = value;
    }

    public Services getServices() {
        return services;
    }

    public void setServices(Services value) {
        this.services = value;
    }

    public String getID() {
        return id;
    }

    public void setID(String value) {
        this.id = value;
    }

    public DatasourceEnumType getType() {
        return type;
    }

    public void setType(DatasourceEnumType value) {
        this.type = value;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String value) {
        this.clazz = value;
    }

}
