package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlTransient;

/**
 * An entry of a mapper block: a nested map or a function call.
 */
@XmlTransient
public abstract class MapElement {

}
