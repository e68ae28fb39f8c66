/*
 * Creates Hibernate session factory beans on demand, one per database URL, and caches them in a
 * map. On a cache miss it builds a DriverManagerDataSource from the given URL and credentials. It
 * then loads hibernate.properties from the classpath, sets an empty list of mapping resources and
 * initializes the bean. Only a bean that initialized without error is cached.
 */
package com.wellato.waas.manage.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.stereotype.Component;

@Component
public class CustomSessionFactory {

	private static Logger logger = Logger
			.getLogger(CustomSessionFactory.class);

	/**
	 * The key is the URL alone, so a later call with the same URL but different credentials gets
	 * the factory built with the first credentials.
	 */
	private HashMap<String, LocalSessionFactoryBean> sessionFactoryHash = new HashMap<String, LocalSessionFactoryBean>();

	/**
	 * Returns the session factory cached for the given database URL,
	 * creating and caching a new one on first use.
	 */
	public LocalSessionFactoryBean getSessionFactory(String dbUrl,
			String userName, String password) {

		LocalSessionFactoryBean sessionFactoryBean = sessionFactoryHash
				.get(dbUrl);

		if (sessionFactoryBean == null) {
			sessionFactoryBean = new LocalSessionFactoryBean();

			DriverManagerDataSource dataSource = new DriverManagerDataSource();
			dataSource.setUrl(dbUrl);
			dataSource.setPassword(password);
			dataSource.setUsername(userName);

			sessionFactoryBean.setDataSource(dataSource);

			Properties hibernateProperties = new Properties();
			InputStream propertiesStream = null;
			try {
				// The stream comes from this class's own class loader, so hibernate.properties
				// must sit at the root of that classpath. A read error is logged, and setup
				// continues with whatever properties were loaded.
				propertiesStream = CustomSessionFactory.class
						.getClassLoader().getResourceAsStream(
								"hibernate.properties");
				hibernateProperties.load(propertiesStream);
			} catch (IOException e) {
				logger.error("Error in reading hibernate.properties");
				logger.fatal(e);
			} finally {
				// The stream is closed in finally whether or not loading succeeded. A failure to
				// close is only logged, so it never aborts creation of the factory.
				if (propertiesStream != null) {
					try {
						propertiesStream.close();
					} catch (IOException e) {
						logger.error("Error in closing hibernate.properties");
					}
				}
			}
			// An empty array means the factory is set up with no mapping files.
			sessionFactoryBean.setMappingResources(new String[] {});

			// A failure here is only logged; the bean is returned but not cached.
			try {
				sessionFactoryBean.afterPropertiesSet();
				sessionFactoryHash.put(dbUrl, sessionFactoryBean);
			} catch (Exception e) {
				logger.error("Error in initializing properties set");
				logger.fatal(e);
			}
		}

		return sessionFactoryBean;
	}
}
