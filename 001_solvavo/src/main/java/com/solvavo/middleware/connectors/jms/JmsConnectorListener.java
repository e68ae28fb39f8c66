/*
 * Ties configuration to the web application's lifetime: ConfigManager.init runs when the servlet
 * context starts, and its cache is cleared when the context is destroyed.
 */
package com.solvavo.middleware.connectors.jms;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class JmsConnectorListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent arg0) {
		ConfigManager.init();
	}

	@Override
	public void contextDestroyed(ServletContextEvent arg0) {
		ConfigManager.clearCache();
	}


}
