/*
 * Maps a Sky element holding an optional ConnectionProps child. JAXB reads it into the field
 * directly, and no accessors are declared.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Sky", propOrder = {
    "connectionProps"
})
public class Sky
    extends ParentElement
{

    @XmlElement(name = "ConnectionProps")
    protected ConnectionProps connectionProps;

}
