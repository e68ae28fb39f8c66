package com.wellato.mapper.registry.vo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlTransient;

/**
 * An entry of a mapper block: a nested map or a function call.
 */
@XmlTransient
public abstract class MapElement implements Serializable {

	private static final long serialVersionUID = 1L;

}
