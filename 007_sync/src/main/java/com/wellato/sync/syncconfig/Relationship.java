/*
 * Maps a Relationship element to a tree: each node names its TargetObject and holds its own Param
 * list and child Relationship list, written in that order. After a write-and-reread round trip,
 * the tests read the target "Item" from a sync object's first one-to-many relationship.
 */
package com.wellato.sync.syncconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A path from an operation's object to a related object: the params read from the target
 * object, and further relationships nested below it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Relationship", propOrder = {
    "param",
    "relationship"
})
public class Relationship
    extends ParentElement
{

    @XmlElement(name = "Param")
    protected List<Param> param;
    @XmlElement(name = "Relationship")
    protected List<Relationship> relationship;
    @XmlAttribute(name = "TargetObject", required = true)
    protected String targetObject;

    // Both list getters create an empty list on the first call, so a node with no children still
    // returns a usable list that callers may fill.
    public List<Param> getParam() {
        if (param == null) {
            param = new ArrayList<Param>();
        }
        return this.param;
    }

    public List<Relationship> getRelationship() {
        if (relationship == null) {
            relationship = new ArrayList<Relationship>();
        }
        return this.relationship;
    }

    public String getTargetObject() {
        return targetObject;
    }

    public void setTargetObject(String value) {
        this.targetObject = value;
    }

}
