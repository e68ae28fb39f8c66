/*
 * Maps the Database element inside a data source and keeps every connection setting as an XML
 * attribute. Name and Type are marked required and the rest are optional. JAXB binds the fields
 * directly, so the accessors serve Java callers only.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Database")
public class Database
    extends ParentElement
{

    @XmlAttribute(name = "Name", required = true)
    protected String name;
    // Held as text; SchemaValidation checks it against IConfigConstants.DATABASE.
    @XmlAttribute(name = "Type", required = true)
    protected String type;
    @XmlAttribute(name = "DriverName")
    protected String driverName;
    /**
     * This is a boxed Boolean, so an absent IsJNDIDataSource attribute stays null rather than
     * false.
     */
    @XmlAttribute(name = "IsJNDIDataSource")
    protected Boolean isJNDIDataSource;
    @XmlAttribute(name = "UserName")
    protected String userName;
    @XmlAttribute(name = "Password")
    protected String password;
    @XmlAttribute(name = "JndiORJdbcURL")
    protected String jndiORJdbcURL;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the text unchanged, and case matters: the tests show lowercase "mysql" rejected where
     * "MYSQL" passes.
     */
    public void setType(String value) {
        this.type = value;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String value) {
        this.driverName = value;
    }

    public void setIsJNDIDataSource(Boolean value) {
        this.isJNDIDataSource = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getJndiORJdbcURL() {
        return jndiORJdbcURL;
    }

    public void setJndiORJdbcURL(String value) {
        this.jndiORJdbcURL = value;
    }

}
