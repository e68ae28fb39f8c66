/*
 * Implements IGenericDAO by calling Hibernate on whatever Session the subclass's getSession
 * returns. The entity calls map to save, saveOrUpdate, update and delete. Each query method goes
 * through createQuery, which binds the positional parameters.
 */
package com.wellato.waas.db.api;

import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * IGenericDAO on the session a subclass hands out, so every call joins that session's current
 * transaction.
 */
public abstract class AbstractGenericDAO implements IGenericDAO {

	/**
	 * Called anew by each operation; nothing here caches the returned session.
	 */
	public abstract Session getSession();

	public <T> T addEntity(T entity) throws HibernateException {
		getSession().save(entity);
		return entity;
	}

	public <T> T addUpdateEntity(T entity) throws HibernateException {
		getSession().saveOrUpdate(entity);
		return entity;
	}

	public <T> T updateEntity(T entity) throws HibernateException {
		getSession().update(entity);
		return entity;
	}

	public <T> void deleteEntity(T entity) throws HibernateException {
		getSession().delete(entity);
	}

	@SuppressWarnings("rawtypes")
	public Object getEntity(String hql, List<Object> params) throws HibernateException {
		// Fetches the whole result list and keeps its first row, so an empty result gives null and
		// any later rows are dropped.
		List result = getEntities(hql, params);
		return result.isEmpty() ? null : result.get(0);
	}

	@SuppressWarnings("rawtypes")
	public List getEntities(String hql, List<Object> params) throws HibernateException {
		return createQuery(hql, params).list();
	}

	public int deleteEntities(String hql, List<Object> params) throws HibernateException {
		return createQuery(hql, params).executeUpdate();
	}

	public int deleteEntities(String hql, List<Object> params, Map<String, List<Object>> namedListParams)
			throws HibernateException {
		Query query = createQuery(hql, params);
		// A null map binds only the positional parameters, which matches the two-argument
		// overload.
		if (namedListParams != null) {
			for (Map.Entry<String, List<Object>> entry : namedListParams.entrySet()) {
				query.setParameterList(entry.getKey(), entry.getValue());
			}
		}
		return query.executeUpdate();
	}

	private Query createQuery(String hql, List<Object> params) {
		Query query = getSession().createQuery(hql);
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				// Index i is zero-based, so params.get(0) fills the first "?" in the HQL.
				query.setParameter(i, params.get(i));
			}
		}
		return query;
	}
}
