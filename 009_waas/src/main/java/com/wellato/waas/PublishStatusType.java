/*
 * Tags each publish status kind, such as auth, sync or overall, with a lowercase name and converts
 * both ways.
 */
package com.wellato.waas;

public enum PublishStatusType {
	KONY_PUBLISH_TYPE_AUTH("auth"),
	KONY_PUBLISH_TYPE_INTEGRATION("integration"),
	KONY_PUBLISH_TYPE_SYNC("sync"),
	KONY_PUBLISH_TYPE_MESSAGING("messaging"),
	KONY_PUBLISH_TYPE_PROJECT("project"),
	KONY_PUBLISH_TYPE_OVERALL("overall");

	private final String	name;

	private PublishStatusType(String s) {
		name = s;
	}

	public boolean equalsName(String otherName) {
		return (otherName == null) ? false : name.equals(otherName);
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Returns the first constant whose name equals the text ignoring case, or null for null or
	 * unknown text.
	 */
	public static PublishStatusType fromString(String text) {
		if (text != null) {
			for (PublishStatusType t : PublishStatusType.values()) {
				if (text.equalsIgnoreCase(t.name)) {
					return t;
				}
			}
		}
		return null;
	}
}
