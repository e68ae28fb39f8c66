package com.solvavo.middleware.registry.impl;

import com.solvavo.middleware.common.MiddlewareValidationListener;
import com.solvavo.middleware.registry.vo.Application;
import com.solvavo.middleware.registry.vo.util.ServiceModel;
import com.solvavo.middleware.utilities.ConfigUtility;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * The app registry: the application definitions (one XML file each) in the app registry folder
 * <home>/middleware/middleware-bootconfig/<appregistry.dir>, keyed by application id. An app not
 * found is looked for again in the folder, so definitions added later are found.
 */
public class KonyAppCache {

	private static final Logger logger = Logger.getLogger(KonyAppCache.class);

	private static KonyAppCache instance;

	private final Map<String, Application> apps = new ConcurrentHashMap<String, Application>();

	private KonyAppCache() {
		load();
	}

	public static synchronized KonyAppCache getInstance() {
		if (instance == null) {
			instance = new KonyAppCache();
		}
		return instance;
	}

	public Set<Application> getAllApps() {
		return new LinkedHashSet<Application>(apps.values());
	}

	/**
	 * The application of that id, or null when the registry folder holds none.
	 */
	public Application getApp(String appID) {
		if (appID == null) {
			return null;
		}
		if (!apps.containsKey(appID)) {
			load();
		}
		return apps.get(appID);
	}

	private synchronized void load() {
		File dir = new File(MiddlewareValidationListener.getMIDDLEWARE_HOME() + "/middleware/middleware-bootconfig/"
				+ ConfigUtility.getProperty("appregistry.dir"));
		File[] files = dir.listFiles();
		if (files == null) {
			logger.error("App registry folder not found: " + dir.getAbsolutePath());
			return;
		}
		for (File file : files) {
			if (file.isFile() && file.getName().endsWith(".xml")) {
				try {
					Application app = ServiceModel.getApplicationObject(FileUtils.readFileToString(file, "UTF-8"));
					apps.put(app.getId(), app);
				} catch (Exception e) {
					logger.error("Unable to load app definition " + file.getName(), e);
				}
			}
		}
	}
}
