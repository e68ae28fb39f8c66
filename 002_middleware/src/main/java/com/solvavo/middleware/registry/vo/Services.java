/*
 * Keeps the registered services in a list, each bound as a service element, and finds them by id.
 */
package com.solvavo.middleware.registry.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlElement;

public class Services implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<Service> service;
	
	public Services(){
		service = new ArrayList<Service>();
	}

	@XmlElement(name = "service")
	public ArrayList<Service> getService() {
		return service;
	}

	public void setService(ArrayList<Service> service) {
		this.service = service;
	}
	
	public Service[] getServiceArray() {
		return (Service[])service.toArray((new Service[service.size()]));
	}
	
	/**
	 * Returns the first service whose id equals serviceId, unlike ServiceConfig's last-match
	 * lookup, or null when none matches. A service whose id was set to null throws
	 * NullPointerException here.
	 */
	public Service getServiceById(String serviceId) {
		Iterator<Service> it = service.iterator();
		while(it.hasNext()) {
			Service servce = it.next();
			if(servce.getId().equals(serviceId)) {
				return servce;
			}
		}
		return null;
	}
	
}
