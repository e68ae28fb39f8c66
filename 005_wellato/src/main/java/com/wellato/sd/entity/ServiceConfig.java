/*
 * Holds the config-param entries of a Service, bound to XML through JAXB; the parent link is left
 * out of the XML and restored by afterUnmarshal. getCopy builds a new instance holding a copy of
 * each ConfigParam, made by that param's own getCopy, and leaves the copy's parent unset.
 */
package com.wellato.sd.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

public class ServiceConfig implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<ConfigParam> serviceConfig = new ArrayList<ConfigParam>();
	private Service parent;

	@XmlElement(name="config-param")
	public ArrayList<ConfigParam> getServiceConfig()
	{
		// A null list, possible after setServiceConfig(null), yields a fresh empty list that is
		// not stored, so anything added to it is lost.
		return serviceConfig != null ? serviceConfig : new ArrayList<ConfigParam>();
	}
	public void setServiceConfig(ArrayList<ConfigParam> serviceConfig)
	{
		this.serviceConfig = serviceConfig;
	}
	@XmlTransient
	public Service getParent()
	{
		return this.parent;
	}
	public void setParent(Service parent)
	{
		this.parent = parent;
	}
	public ServiceConfig getCopy()
	{
		ServiceConfig sConfig = new ServiceConfig();
		ArrayList<ConfigParam> newConfig = sConfig.getServiceConfig();

		for(Iterator<ConfigParam> itr = serviceConfig.iterator(); itr.hasNext(); )
		{
			ConfigParam param = itr.next().getCopy();
			newConfig.add(param);
		}
		return sConfig;
	}

	/**
	 * JAXB calls this after unmarshalling and passes the enclosing object, which the cast requires
	 * to be a Service.
	 */
	public void afterUnmarshal(Unmarshaller u, Object parent)
	{
		this.parent = (Service)parent;
	}
}
