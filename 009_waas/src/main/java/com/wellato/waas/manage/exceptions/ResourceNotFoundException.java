package com.wellato.waas.manage.exceptions;

/**
 * Carries the name of the resource type and the id that was not found. As with
 * EtagNoMatchException, callers read these getters rather than the message.
 */
public class ResourceNotFoundException extends Exception {

	private static final long serialVersionUID = -3069452917264893716L;
	private String resourceName;
	private String resourceId;

	public ResourceNotFoundException(String resourceName, String resourceId) {
		super();
		this.resourceName = resourceName;
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceId() {
		return resourceId;
	}
}
