/*
 * Two-string key for TenantEncKeys; equals and hashCode both use only keyId and workspaceId, so
 * the two methods agree when the id is used as a map or set key.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;

/**
 * Composite id of TenantEncKeys. Two ids are equal when both parts are equal.
 */
public class TenantEncKeysId implements Serializable {

	private String keyId;
	private String workspaceId;

	public TenantEncKeysId() {
	}

	public String getKeyId() {
		return this.keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getWorkspaceId() {
		return this.workspaceId;
	}

	public void setWorkspaceId(String workspaceId) {
		this.workspaceId = workspaceId;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof TenantEncKeysId))
			return false;
		TenantEncKeysId castOther = (TenantEncKeysId) other;
		// Compares keyId first and stops on a mismatch; a null part matches only a null part.
		return (this.keyId == null ? castOther.keyId == null : this.keyId.equals(castOther.keyId))
				&& (this.workspaceId == null ? castOther.workspaceId == null : this.workspaceId.equals(castOther.workspaceId));
	}

	public int hashCode() {
		// Uses the same 17 and 37 fold as PropertyId: with keyId and workspaceId both null it
		// gives 23273, and any non-null part adds its own String hash.
		int result = 17;
		result = 37 * result + (keyId == null ? 0 : keyId.hashCode());
		result = 37 * result + (workspaceId == null ? 0 : workspaceId.hashCode());
		return result;
	}

}
