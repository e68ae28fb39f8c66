package com.wellato.waas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Root of the location hierarchy; workspaces add themselves through their constructor.
 */
public abstract class WaaS implements Iterable<Workspace> {
	private final String			accountGUID;
    private String baseLocation;
	private final List<Workspace>	workspaces;

	public WaaS(String account_guid) {
		this.accountGUID = account_guid;
		this.workspaces = new ArrayList<Workspace>();
		// Empty by default, so the location starts with a slash, e.g. "/abc123".
		this.baseLocation = "";
	}

	/**
	 * Gets the account guid of this WaaS Account.
	 *
	 * @return the account guid
	 */
	public String getAccountGUID() {
		return accountGUID;
	}

	/**
     * Gets the base location of WaaS
     *
     * @return the base location
     */
    public String getBaseLocation() {
        return baseLocation;
    }

    public void setBaseLocation(String basePath) {
        this.baseLocation = basePath;
    }

	/**
     * Gets the Location of WaaS account
     *
     * @return the location
     */
    public String getLocation() {
        // For example, base "/root" and account "abc123" give "/root/abc123".
        return this.getBaseLocation() + "/" + accountGUID;
    }

    /**
	 * Adds the workspace to WaaS Account.
	 *
	 * @param workspace the workspace
	 */
	public void add(Workspace workspace) {
		// Null is ignored, while the same workspace may be added twice.
		if (workspace != null) {
			workspaces.add(workspace);
		}
	}

	/**
	 * Gets the no. of Workspaces in this Account.
	 *
	 * @return the int
	 */
	public int size() {
		return workspaces.size();
	}

	/**
	 * Iterates over all the Workspaces from this Account.
	 */
	@Override
	public Iterator<Workspace> iterator() {
		return workspaces.iterator();
	}

	/**
	 * Gets the the Workspace at given index.
	 *
	 * @param index the index
	 *
	 * @return the workspace
	 */
	public Workspace getWorkspace(int index) {
		return workspaces.get(index);
	}

	@Override
	public boolean equals(Object obj) {
		// Only the workspace lists are compared, so the account GUID and base location are
		// ignored. The hash code changes as workspaces are added.
		return (((obj == this) || (obj instanceof WaaS)) && ((WaaS)obj).workspaces.equals(workspaces));
	}

	@Override
	public int hashCode() {
		return workspaces.hashCode();
	}
}
