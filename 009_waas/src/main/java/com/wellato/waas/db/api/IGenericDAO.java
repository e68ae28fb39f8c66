package com.wellato.waas.db.api;

import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;

/**
 * Generic access to the mapped entities of one database. Queries are HQL with positional "?"
 * parameters bound in list order; a null list binds nothing.
 */
public interface IGenericDAO {

	public <T> T addEntity(T entity) throws HibernateException;

	public <T> T addUpdateEntity(T entity) throws HibernateException;

	public <T> T updateEntity(T entity) throws HibernateException;

	public <T> void deleteEntity(T entity) throws HibernateException;

	/**
	 * Returns the first row of the result, or null when there is none.
	 */
	public Object getEntity(String hql, List<Object> params) throws HibernateException;

	@SuppressWarnings("rawtypes")
	public List getEntities(String hql, List<Object> params) throws HibernateException;

	/**
	 * Runs a bulk HQL delete and returns the number of rows deleted.
	 */
	public int deleteEntities(String hql, List<Object> params) throws HibernateException;

	/**
	 * Same as above for HQL that also holds named list parameters, such as "IN(:ids)"; each map
	 * entry binds one of them.
	 */
	public int deleteEntities(String hql, List<Object> params, Map<String, List<Object>> namedListParams)
			throws HibernateException;
}
