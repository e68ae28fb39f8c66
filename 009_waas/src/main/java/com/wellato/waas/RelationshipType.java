/*
 * Lists entity relationship kinds by their camel-case names and gathers those names into a set.
 */
package com.wellato.waas;

import java.util.HashSet;

public enum RelationshipType {
    ONE_TO_MANY("OneToMany"),
    MANY_TO_MANY("ManyToMany"),
    MANY_TO_ONE("ManyToOne"),
    ONE_TO_ONE("OneToOne");

    private String name;

    RelationshipType(String name) {
        this.setName(name);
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
     * Returns a fresh set on each call; lookups in it are case-sensitive, so contains("OneToMany")
     * is true but contains("onetomany") is false.
     */
    public static HashSet<String> getRelationshipTypes() {
        HashSet<String> values = new HashSet<String>();
        for (RelationshipType dataType : RelationshipType.values()) {
            values.add(dataType.getName());
        }
        return values;
    }

}
