package com.wellato.waas;

public final class Artifact {

	final String	name;
	final Project	project;

	public Artifact(Project project, String artifactName) {
		this.name = artifactName;
		this.project = project;
		// Fields are assigned before registering, so the project never receives an artifact
		// without a name; a null project throws NullPointerException here.
		this.project.add(this);
	}

	/**
	 * Gets the Artifact Name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the Location of Artifact in WaaS
	 *
	 * @return the location
	 */
	public String getLocation() {
		// For example, project location "/acc/ws/sync/Orders" and name "a.json" give
		// "/acc/ws/sync/Orders/a.json".
		return getProject().getLocation() + "/" + getName();
	}

	/**
	 * Gets the container Workspace for this Artifact.
	 *
	 * @return the workspace
	 */
	public Workspace getWorkspace() {
		return project.getWorkspace();
	}

	/**
	 * Gets the container Project for this Artifact.
	 *
	 * @return the project
	 */
	public Project getProject() {
		return project;
	}

	/**
	 * Gets the WaaS account to which this Artifact belongs.
	 *
	 * @return the WaaS account
	 */
	public WaaS getWaaS() {
		return getWorkspace().getWaaS();
	}
}
