/*
 * Base for the binding classes that keeps a back-reference to the enclosing element, set by JAXB
 * through the afterUnmarshal callback after a child is read; other parent types are ignored.
 */
package com.wellato.sync.syncconfig;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlTransient;

public class ParentElement{

    @XmlTransient
    protected ParentElement parent;

    @XmlTransient
    public ParentElement getParent(){
        return parent;
    }

    public void setParent(ParentElement parent){
        this.parent = parent;
    }

    public void afterUnmarshal(Unmarshaller u, Object parent) {
        if(parent instanceof ParentElement)
            this.parent = (ParentElement)parent;
    }
}
