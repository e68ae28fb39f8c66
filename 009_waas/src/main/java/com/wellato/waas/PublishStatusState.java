/*
 * Names the stages of a publish run by lowercase tags and converts between the enum and those
 * tags.
 */
package com.wellato.waas;

public enum PublishStatusState {
	KONY_PUBLISH_STATE_WAITING("waiting"),
	KONY_PUBLISH_STATE_EXECUTING("executing"),
	KONY_PUBLISH_STATE_ROLLING_BACK("rolling_back"),
	KONY_PUBLISH_STATE_DONE("done"),
	KONY_PUBLISH_STATE_FAILED("failed");

	private final String	name;

	private PublishStatusState(String s) {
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
	 * Ignores case, so "DONE" gives KONY_PUBLISH_STATE_DONE, while equalsName("DONE") is false;
	 * unknown or null text gives null.
	 */
	public static PublishStatusState fromString(String text) {
		if (text != null) {
			for (PublishStatusState t : PublishStatusState.values()) {
				if (text.equalsIgnoreCase(t.name)) {
					return t;
				}
			}
		}
		return null;
	}
}
