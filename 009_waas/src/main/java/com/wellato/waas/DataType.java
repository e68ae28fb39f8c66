/*
 * Lists the column data types, each with a name and a value, and collects the names into a set,
 * e.g. for checking whether a given type name is known.
 */
package com.wellato.waas;

import java.util.HashSet;

public enum DataType {
    SERIAL("serial", "serial"),
    INT2("int2", "int2"),
    INT4("int4", "int4"),
    INT8("int8", "int8"),
    VARCHAR("varchar", "varchar"),
    STRING("string", "string"),
    FLOAT("float8", "float8"),
    TIMESTAMP("timestamp", "timestamp"),
    DATE("date", "date"),
    SMALLINT("smallint", "smallint"),
    BIGINT("bigint", "bigint"),
    DECIMAL("decimal", "decimal"),
    NUMBER("number", "number"),
    REAL("real", "real"),
    DOUBLEPRECISION("double precision", "double precision"),
    SMALLSERIAL("smallserial", "smallserial"),
    BIGSERIAL("bigserial", "bigserial"),
    BOOLEAN("boolean", "boolean"),
    BINARY("binary", "binary"),
    INTEGER("integer", "integer"),
    /**
     * Only the two picklist types have a value that differs from their name; both are stored as
     * "text".
     */
    PICKLIST("picklist", "text"),
    PICKLIST_MULTISELECT("multipicklist", "text"),
    TIMESTAMP_WITH_TIMEZONE("timestamp with time zone", "timestamp with time zone");

    private String name;
    private String value;

    DataType(String name, String value) {
        // The setters change the single shared constant, so a new name or value is seen everywhere
        // the enum is used.
        this.setName(name);
        this.setValue(value);
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds a new set on each call from the names, not the values, so "picklist" is present while
     * "text" is absent.
     */
    public static HashSet<String> getDataTypes() {
        HashSet<String> values = new HashSet<String>();
        for (DataType dataType : values()) {
            values.add(dataType.getName());
        }
        return values;
    }

}
