/*
 * The list of Service entries under an Application, with lookup by id, insertion that sets each
 * service's parent to this list, removal, and copying through each service's getCopy. The parent
 * link is left out of the XML and restored by afterUnmarshal.
 */
package com.wellato.sd.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

public class Services implements Serializable
{
	private static final long serialVersionUID = 1L;
	private ArrayList<Service> service = new ArrayList<Service>();
	private Application parent;

	@XmlTransient
	public Application getParent()
	{
		return this.parent;
	}
	public void setParent(Application parent)
	{
		this.parent = parent;
	}
	@XmlElement(name="service")
	public ArrayList<Service> getService()
	{
		// A null field yields a fresh empty list that is not stored, so an addService call made
		// while the field is null adds to a list that is then discarded.
		return service != null ? service : new ArrayList<Service>();
	}

	public void setService(ArrayList<Service> service)
	{
		this.service = service;
	}
	public Service[] getServiceArray()
	{
		return (Service[])service.toArray(new Service[service.size()]);
	}
	public Service findServiceByName(String id)
	{
		// Services are scanned in list order by calling equals on each service's id, so the first
		// match wins; no match, or a null list, returns null.
		Service svc = null;
		if(service != null)
		{
			Service nSvc;
			for(Iterator<Service> itr = service.iterator(); itr.hasNext(); )
			{
				nSvc = (Service)itr.next();
				if(nSvc.getId().equals(id))
				{
					svc = nSvc;
					break;
				}
			}
		}
		return svc;
	}

	public void addService(Service svc)
	{
		this.getService().add(svc);
		svc.setParent(this);
	}

	public void addService(int index, Service svc)
	{
		this.getService().add(index, svc);
		svc.setParent(this);
	}

	public boolean removeService(Service svc)
	{
		// Removal does not reset the removed service's parent, which still points at this list.
		return this.getService().remove(svc);
	}

	public Services getCopy()
	{
		Services services = new Services();
		ArrayList<Service> newServiceList = services.getService();
		Service newService;

		for(Iterator<Service> itr = service.iterator(); itr.hasNext(); )
		{
			// Copied services are added straight to the list, without the setParent call that
			// addService makes.
			newService = ((Service)itr.next()).getCopy();
			newServiceList.add(newService);
		}
		return services;
	}

	public void afterUnmarshal(Unmarshaller u, Object parent)
	{
		// JAXB passes the enclosing object, which the cast requires to be an Application.
		this.parent = (Application)parent;
	}
}
