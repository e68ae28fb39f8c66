package com.solvavo.middleware.common;

import javax.servlet.ServletContextEvent;

/**
 * class listens to context initialisation and delegates to AppContextListener
 * 
 */
public class MWAppContextListener extends AppContextListener{
	
	/**
	 * Delegates to the super class.
	 */
	@Override
	public void contextInitialized(ServletContextEvent contextEvent) {
		// Adds no behaviour of its own, so startup runs entirely in AppContextListener.
		super.contextInitialized(contextEvent);
	}

}
