package com.wellato.waas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Project implements Iterable<Artifact> {
	private final List<Artifact>	artifacts	= new ArrayList<Artifact>();
	private final String			name;
	private final Workspace			workspace;
	private final ProjectType		projectType;

	public Project(String projectName, ProjectType serviceType, Workspace workspace) {
		this.name = projectName;
		this.workspace = workspace;
		this.projectType = serviceType;
		// Registers itself with the workspace while being built; a null workspace throws
		// NullPointerException.
		this.workspace.add(this);
	}

	/**
	 * Gets the Project Name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the Location of Project Folder in WaaS
	 *
	 * @return the location
	 */
	public String getProjectTypeLocation() {
		// IDE project types contain a slash, such as "integration/ide", which adds an extra folder
		// level here.
		return workspace.getLocation() + "/" + this.getProjectType();
	}

	/**
	 * Gets the Location of Project in WaaS
	 *
	 * @return the location
	 */
	public String getLocation() {
		// For example, workspace "/acc/ws" with type "integration" and name "Orders" give
		// "/acc/ws/integration/Orders".
		return getProjectTypeLocation() + "/" + this.getName();
	}

	/**
	 * Gets the Project Type.
	 *
	 * @return the project Type
	 */
	public String getProjectType() {
		// A null service type only fails here, when a location is first asked for.
		return projectType.toString();
	}

	/**
	 * Gets the container Workspace for this Project.
	 *
	 * @return the workspace
	 */
	public Workspace getWorkspace() {
		return workspace;
	}

	/**
	 * Adds a Artifact to the Project.
	 *
	 * @param artifact the artifact
	 */
	public void add(Artifact artifact) {
		// Null is ignored, while duplicates are kept.
		if (artifact != null) {
			artifacts.add(artifact);
		}
	}

	/**
	 * Gets the no. of Artifacts in this Project.
	 *
	 * @return the int
	 */
	public int size() {
		return artifacts.size();
	}

	/**
	 * Iterates over all the Artifacts from this Project.
	 */
	@Override
	public Iterator<Artifact> iterator() {
		return artifacts.iterator();
	}

	/**
	 * Gets the Artifact by index.
	 *
	 * @param index the index
	 *
	 * @return the artifact
	 */
	public Artifact getArtifact(int index) {
		return artifacts.get(index);
	}

	@Override
	public boolean equals(Object obj) {
		// Only the artifact lists are compared, with Artifact identity; name and workspace are
		// ignored, so any two empty projects are equal. The hash code changes as artifacts are
		// added.
		return (((obj == this) || (obj instanceof Project)) && ((Project)obj).artifacts.equals(artifacts));
	}

	@Override
	public int hashCode() {
		return artifacts.hashCode();
	}
}
