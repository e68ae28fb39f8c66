/*
 * Picks a short default name prefix for a new project from its service type.
 */
package com.wellato.waas;

public class ProjectUtils {

    /**
     * Returns the default name prefix for projects of the given type.
     */
    public static String getDefaultProjectPrefix(ProjectType projectType) {
        // A null type throws NullPointerException here; the object service and both IDE types fall
        // through to the default and get "App".
        switch (projectType) {
            case KONY_INTEGRATION_SERVICE:
                return "Int svc";

            case KONY_ORCHESTRATION_SERVICE:
                return "Orch svc";

            case KONY_NOTIFICATION_SERVICE:
                return "Msg svc";

            case KONY_CUSTOM_CODE:
                return "Cust svc";

            case KONY_MBAAS_APP_SERVICE:
                return "App";

            case KONY_SYNC_SERVICE:
                return "Sync svc";

            default:
                return "App";
        }
    }

}
