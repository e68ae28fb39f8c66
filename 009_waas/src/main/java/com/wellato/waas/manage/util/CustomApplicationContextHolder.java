/*
 * Keeps the Spring ApplicationContext in a static field so code outside dependency injection can
 * look up beans. Spring fills it by calling setApplicationContext when this class is a bean; until
 * then getApplicationContext returns null.
 */
package com.wellato.waas.manage.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class CustomApplicationContextHolder implements
		ApplicationContextAware {

	static ApplicationContext applicationContext = null;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		CustomApplicationContextHolder.applicationContext = applicationContext;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;

	}
}
