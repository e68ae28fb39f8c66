/**
 * Mapper value objects. Every element is qualified with the mapper namespace, so a mapper or a
 * functions block keeps its namespace wherever it is embedded (application definition, sync
 * configuration).
 */
@XmlSchema(namespace = "http://www.wellato.com/ns/mapper", elementFormDefault = XmlNsForm.QUALIFIED)
package com.wellato.mapper.registry.vo;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
