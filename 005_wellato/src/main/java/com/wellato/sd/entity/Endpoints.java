/*
 * Holds a list of Endpoint objects exposed as the endpoint property. The setter replaces the list
 * reference itself.
 */
package com.wellato.sd.entity;

import java.util.ArrayList;

public class Endpoints {

	private ArrayList<Endpoint> endpoints = new ArrayList<Endpoint>();

	public ArrayList<Endpoint> getEndpoint() {
		return endpoints;
	}

	public void setEndpoint(ArrayList<Endpoint> endpointList) {
		this.endpoints = endpointList;
	}
}
