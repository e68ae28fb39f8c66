package com.wellato.waas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Workspace implements Iterable<Project> {
	private final List<Project>	projects	= new ArrayList<Project>();
	private final String		name;
	private final WaaS			waas;

	public Workspace(String ws_name, WaaS waas) {
		this.name = ws_name;
		this.waas = waas;
		// Registers with the account while being built; a null account throws
		// NullPointerException.
		this.waas.add(this);
	}

	/**
	 * Gets the Workspace Name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the Location of Workspace in WaaS account
	 *
	 * @return the location
	 */
	public String getLocation() {
		// For example, account location "/root/abc123" and name "dev" give "/root/abc123/dev".
		return waas.getLocation() + "/" + this.getName();
	}

	/**
	 * Gets the container WaaS account for this Workspace.
	 *
	 * @return the WaaS account
	 */
	public WaaS getWaaS() {
		return waas;
	}

	/**
	 * Adds a Project to Workspace.
	 *
	 * @param project the project
	 */
	public void add(Project project) {
		// Null is ignored, while duplicates are kept.
		if (project != null) {
			projects.add(project);
		}
	}

	/**
	 * Gets the no. of Projects in this Workspace.
	 *
	 * @return the int
	 */
	public int size() {
		return projects.size();
	}

	/**
	 * Iterates over all the Project from this Workspace.
	 */
	@Override
	public Iterator<Project> iterator() {
		return projects.iterator();
	}

	/**
	 * Gets the Project at given index.
	 *
	 * @param index the index
	 *
	 * @return the project
	 */
	public Project getProject(int index) {
		return projects.get(index);
	}

	@Override
	public boolean equals(Object obj) {
		// Only the project lists are compared, so name and account are ignored and two empty
		// workspaces are equal. The hash code changes as projects are added.
		return (((obj == this) || (obj instanceof Workspace)) && ((Workspace)obj).projects.equals(projects));
	}

	@Override
	public int hashCode() {
		return projects.hashCode();
	}
}
