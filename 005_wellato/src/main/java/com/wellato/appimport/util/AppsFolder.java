/*
 * Holds the fixed folder and file names of the export layout and builds "/"-separated paths from
 * them. RESERVED_NAMES decides which folders under Apps are not taken as the app folder.
 */
package com.wellato.appimport.util;

import org.apache.commons.lang.StringUtils;

public final class AppsFolder {

	public static final String APPS_FOLDER_NAME = "Apps";

	public static final String SEPARATOR = "/";

	public static final String META_JSON = "Meta.json";
	public static final String SERVICE_DEF = "servicedef.xml";

	public static final String IDENTITY = "_Identity";
	public static final String INTEGRATION = "_Integration";
	public static final String ORCHESTRATION = "_Orchestration";
	public static final String OBJECT_SERVICES = "_ObjectServices";
	public static final String SYNC = "_Sync";
	public static final String MESSAGING = "_Messaging";
	public static final String IDE_SERVICES = "_IDEServices";
	public static final String JARS = "_JARs";

	public static final String INTEGRATION_END_POINTS = "Endpoints";
	public static final String OPERATIONS = "Operations";

	public static final String OBJECT_SERVICE_END_POINTS = "_Endpoints";
	public static final String CLIENT_BINS = "_Clientbins";
	public static final String FLYWAY = "_Flyway";

	/**
	 * isAppName refuses only these eight names. Other underscore names, such as _Flyway or
	 * _Clientbins, pass as app names.
	 */
	private final static String[] RESERVED_NAMES = { IDENTITY, INTEGRATION, ORCHESTRATION, OBJECT_SERVICES, SYNC,
			MESSAGING, IDE_SERVICES, JARS };

	private AppsFolder() {
		// Not instantiable: static utility class
	}

	/**
	 * Uses an exact, case-sensitive match. Null matches no reserved name, so it returns true.
	 */
	public static boolean isAppName(String name) {

		for (String reservedName : RESERVED_NAMES) {
			if (reservedName.equals(name)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * ("MyApp", "Meta.json") gives "Apps/MyApp/Meta.json".
	 */
	public static String makePath(String... subPaths) {

		return APPS_FOLDER_NAME + SEPARATOR + StringUtils.join(subPaths, SEPARATOR);
	}

	public static String joinPath(String path, String... subPaths) {

		// Only one trailing slash is dropped, so "Export/" with ("Apps") gives "Export/Apps". A
		// null varargs array returns the trimmed path alone.
		if (path.endsWith(SEPARATOR)) {
			path = path.substring(0, path.length() - 1);
		}

		if (subPaths != null) {
			for (String subPath : subPaths) {
				path = path + SEPARATOR + subPath;
			}
		}

		return path;
	}
}
