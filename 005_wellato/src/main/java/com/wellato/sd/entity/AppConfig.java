/*
 * JAXB model of an app-config block: a list of ConfigParam written as config-param elements.
 * getCopy returns a copy whose list holds the getCopy of each param, in the same order.
 */
package com.wellato.sd.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlElement;

public class AppConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<ConfigParam> configparam = new ArrayList<ConfigParam>();

	@XmlElement(name = "config-param")
	public ArrayList<ConfigParam> getConfigparam() {
		// The setter can store null, so the getter puts back an empty list and keeps it.
		if (configparam == null) {
			configparam = new ArrayList<ConfigParam>();
		}
		return configparam;
	}

	public void setConfigparam(ArrayList<ConfigParam> configparam) {
		this.configparam = configparam;
	}

	public AppConfig getCopy() {

		AppConfig aConfig = new AppConfig();

		ArrayList<ConfigParam> newConfig = aConfig.getConfigparam();
		ConfigParam param;
		// The update clause appends each copy after the loop body has made it.
		for (Iterator itr = configparam.iterator(); itr.hasNext(); newConfig.add(param)) {
			param = ((ConfigParam) itr.next()).getCopy();
		}

		return aConfig;
	}

}
