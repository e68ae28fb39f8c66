package com.solvavo.middleware.registry.vo;

import com.wellato.mapper.registry.vo.Functions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of an application definition (<application>): its endpoints, services, object groups,
 * object mappings and the mapper functions its services call. The getters of services, object
 * groups and functions create an empty block when the definition has none, so they never return
 * null; the fields are bound directly, so an absent block stays absent when written back.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "application")
@XmlType(name = "application", propOrder = {"endpoints", "services", "objectGroups", "objectMappings", "functions"})
public class Application {

	@XmlElement(name = "endpoints")
	protected EndPoints endpoints;
	@XmlElement(name = "services")
	protected Services services;
	@XmlElement(name = "object-groups")
	protected ObjectGroups objectGroups;
	@XmlElement(name = "object-mappings")
	protected ObjectMappings objectMappings;
	@XmlElement(name = "functions", namespace = "http://www.wellato.com/ns/mapper")
	protected Functions functions;
	@XmlAttribute(name = "id")
	protected String id;
	@XmlAttribute(name = "name")
	protected String name;
	@XmlAttribute(name = "version")
	protected String version;

	public Application() {
	}

	public EndPoints getEndpoints() {
		return endpoints;
	}

	public Services getServices() {
		if (services == null) {
			services = new Services();
		}
		return services;
	}

	public ObjectGroups getObjectGroups() {
		if (objectGroups == null) {
			objectGroups = new ObjectGroups();
		}
		return objectGroups;
	}

	public ObjectMappings getObjectMappings() {
		return objectMappings;
	}

	public Functions getFunctions() {
		if (functions == null) {
			functions = new Functions();
		}
		return functions;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}
}
