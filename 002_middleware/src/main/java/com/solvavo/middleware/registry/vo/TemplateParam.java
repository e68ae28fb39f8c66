/*
 * Extends Param with a list of child parameters bound as param elements. The getter recreates an
 * empty list whenever the field is null, including after setParam(null).
 */
package com.solvavo.middleware.registry.vo;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(name = "template-param")
public class TemplateParam extends Param {
	
	private ArrayList<Param> param;
	
	public TemplateParam(){
		
	}

	@XmlElement(name = "param")
	public ArrayList<Param> getParam() {
		if (param == null) {
			param = new ArrayList<Param>();
		}
		return param;
	}

	public void setParam(ArrayList<Param> param) {
		this.param = param;
	}
}
