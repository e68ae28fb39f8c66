/*
 * Two-string key for Property whose equals and hashCode both read only propertyName and
 * tenantName, so ids that agree on those two values behave alike as map or set keys.
 */
package com.wellato.waas.db.entity.autogen;

import java.io.Serializable;

/**
 * Composite id of Property. Two ids are equal when both parts are equal.
 */
public class PropertyId implements Serializable {

	private String propertyName;
	private String tenantName;

	public PropertyId() {
	}

	public String getPropertyName() {
		return this.propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getTenantName() {
		return this.tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof PropertyId))
			return false;
		PropertyId castOther = (PropertyId) other;
		// A null part matches only a null part on the other side.
		return (this.propertyName == null ? castOther.propertyName == null : this.propertyName.equals(castOther.propertyName))
				&& (this.tenantName == null ? castOther.tenantName == null : this.tenantName.equals(castOther.tenantName));
	}

	public int hashCode() {
		// Starts at 17 and folds in each part as 37 times the running value plus its hash, a null
		// part adding 0; with both parts null that gives 37*(37*17) = 23273.
		int result = 17;
		result = 37 * result + (propertyName == null ? 0 : propertyName.hashCode());
		result = 37 * result + (tenantName == null ? 0 : tenantName.hashCode());
		return result;
	}

}
