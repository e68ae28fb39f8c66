/*
 * Registers a Spring repository named WaasGlobalDAO that gives AbstractGenericDAO its Hibernate
 * sessions from the WaaSGlobalSessionFactory factory, using getCurrentSession, so callers must run
 * where a session is bound to the current context.
 */
package com.wellato.waas.db.api;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Repository("WaasGlobalDAO")
public class WaasGlobalGenericDao extends AbstractGenericDAO {

	@Autowired
	@Qualifier("WaaSGlobalSessionFactory")
	private SessionFactory sessionFactory;

	@Override
	public Session getSession() {
		return sessionFactory.getCurrentSession();
	}
}
