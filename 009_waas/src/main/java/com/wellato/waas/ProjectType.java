/*
 * Names each service kind by a path-style name, used as a location segment and for text matching,
 * and by a friendly name for display.
 */
package com.wellato.waas;

public enum ProjectType {
    KONY_INTEGRATION_SERVICE("integration", "Integration Service"),
    KONY_OBJECT_SERVICE("objectSvc", "Object Service"),
    KONY_SYNC_SERVICE("sync", "Sync Service"),
    KONY_NOTIFICATION_SERVICE("messaging", "Messaging Service"),
    KONY_ORCHESTRATION_SERVICE("orchestration", "Orchestration Service"),
    KONY_CUSTOM_CODE("customcode", "Custom Code"),
    KONY_MBAAS_APP_SERVICE("mbaasapp", "Custom App"),
    /**
     * These names contain a slash, so Project.getProjectTypeLocation adds two segments, e.g. the
     * workspace location plus "/integration/ide".
     */
    KONY_IDE_INTEGRATION_SERVICE("integration/ide", "IDE Integration Service"),
    KONY_IDE_ORCHESTRATION_SERVICE("orchestration/ide", "IDE Orchestration Service");

    private final String    name;
    private final String    friendlyName;

    private ProjectType(String name, String friendlyName) {
        this.name = name;
        this.friendlyName = friendlyName;
    }

    /**
     * Exact, case-sensitive match.
     */
    public boolean equalsName(String otherName) {
        return (otherName == null) ? false : name.equals(otherName);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Matches only the path-style name, ignoring case; a friendly name such as "Sync Service"
     * returns null.
     */
    public static ProjectType fromString(String text) {
        if (text != null) {
            for (ProjectType t : ProjectType.values()) {
                if (text.equalsIgnoreCase(t.name)) {
                    return t;
                }
            }
        }
        return null;
    }

    public String getFriendlyName() {
		return friendlyName;
	}
}
