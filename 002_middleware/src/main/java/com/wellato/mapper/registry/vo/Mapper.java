package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of a mapper document (<mapper>), also embedded in service mappings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "mapper")
@XmlType(name = "mapper", propOrder = {"elements"})
public class Mapper extends MapBlock {

	public Mapper() {
	}
}
