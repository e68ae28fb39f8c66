/*
 * Creates one shared JAXBContext for each of nine bound root classes on first use and returns that
 * same instance on every later call. Each getter uses double-checked locking on its own volatile
 * static field and locks on the bound class itself. As a result the nine contexts are built
 * independently, and only callers that arrive while a context is still null ever wait on the lock.
 */
package com.wellato.sd.entity;

import com.wellato.mapper.registry.vo.Mapper;
import com.wellato.sync.syncconfig.DataSource;
import com.wellato.sync.syncconfig.SyncConfiguration;
import com.wellato.sync.syncconfig.SyncObject;
import com.solvavo.middleware.registry.vo.ServiceMappingsInput;
import com.solvavo.middleware.registry.vo.ServiceMappingsOutput;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class JAXBHelper
{
	/**
	 * volatile is what makes the double-checked pattern below work under the Java memory model. A
	 * thread that sees a non-null field without taking the lock is guaranteed to see a fully built
	 * context, not one whose construction is still under way.
	 */
	private static volatile JAXBContext	applicationInstance;
	private static volatile JAXBContext	endpointInstance;
	private static volatile JAXBContext	operationInstance;
	private static volatile JAXBContext  serviceMappingsInputInstance;
	private static volatile JAXBContext  mapperInstance;
	private static volatile JAXBContext  serviceMappingsOutputInstance;
	private static volatile JAXBContext  syncConfigInstance;
	private static volatile JAXBContext  syncScopeObjectInstance;
	private static volatile JAXBContext  syncDatasourceInstance;
	/**
	 * Suppose two threads call this while the field is null. Both pass the first check and one
	 * takes the lock and builds the context. The other, once it gets the lock, finds the field
	 * already set at the second check and returns the same instance.
	 */
	public static JAXBContext getApplicationContext() throws JAXBException
	{
		if (applicationInstance == null)
		{
			// The monitor is the Application class object, so any other code that synchronizes on
			// Application.class shares this lock.
			synchronized (Application.class)
			{
				if (applicationInstance == null)
				{
					// If newInstance throws JAXBException, the field stays null and the exception
					// reaches the caller, so the next call tries again instead of caching a
					// failure.
					applicationInstance = JAXBContext.newInstance(Application.class);
				}
			}
		}
		return applicationInstance;
	}
	
	public static JAXBContext getEndpointContext() throws JAXBException
	{
		if (endpointInstance == null)
		{
			synchronized (Endpoint.class)
			{
				if (endpointInstance == null)
				{
					endpointInstance = JAXBContext.newInstance(Endpoint.class);
				}
			}
		}
		return endpointInstance;
	}
	
	
	/**
	 * The context is both built from and locked on Service.class; the operation wording of the
	 * method and field does not change which class is bound.
	 */
	public static JAXBContext getOperationContext() throws JAXBException
	{
		if (operationInstance == null)
		{
			synchronized (Service.class)
			{
				if (operationInstance == null)
				{
					operationInstance = JAXBContext.newInstance(Service.class);
				}
			}
		}
		return operationInstance;
	}
	
	/**
	 * The remaining getters follow the same pattern, each with its own field and its own class as
	 * the lock, so a slow first build of one context does not hold up callers of another.
	 */
	public static JAXBContext getMapperContext() throws JAXBException
        {
                if (mapperInstance == null)
                {
                        synchronized (Mapper.class)
                        {
                                if (mapperInstance == null)
                                {
                                	mapperInstance = JAXBContext.newInstance(Mapper.class);
                                }
                        }
                }
                return mapperInstance;
        }

        public static JAXBContext getServiceMappingsInputContext() throws JAXBException
        {
                if (serviceMappingsInputInstance == null)
                {
                        synchronized (ServiceMappingsInput.class)
                        {
                                if (serviceMappingsInputInstance == null)
                                {
                                        serviceMappingsInputInstance = JAXBContext.newInstance(ServiceMappingsInput.class);
                                }
                        }
                }
                return serviceMappingsInputInstance;
        }

        public static JAXBContext getServiceMappingsOutputContext() throws JAXBException
        {
                if (serviceMappingsOutputInstance == null)
                {
                        synchronized (ServiceMappingsOutput.class)
                        {
                                if (serviceMappingsOutputInstance == null)
                                {
                                        serviceMappingsOutputInstance = JAXBContext.newInstance(ServiceMappingsOutput.class);
                                }
                        }
                }
                return serviceMappingsOutputInstance;
        }

        public static JAXBContext getSyncConfigContext() throws JAXBException
        {
                if (syncConfigInstance == null)
                {
                        synchronized (SyncConfiguration.class)
                        {
                                if (syncConfigInstance == null)
                                {
                                        syncConfigInstance = JAXBContext.newInstance(SyncConfiguration.class);
                                }
                        }
                }
                return syncConfigInstance;
        }

        public static JAXBContext getSyncScopeObjectContext() throws JAXBException
        {
                if (syncScopeObjectInstance == null)
                {
                        synchronized (SyncObject.class)
                        {
                                if (syncScopeObjectInstance == null)
                                {
                                        syncScopeObjectInstance = JAXBContext.newInstance(SyncObject.class);
                                }
                        }
                }
                return syncScopeObjectInstance;
        }

        public static JAXBContext getSyncDatasourceContext() throws JAXBException
        {
                if (syncDatasourceInstance == null)
                {
                        synchronized (DataSource.class)
                        {
                                if (syncDatasourceInstance == null)
                                {
                                        syncDatasourceInstance = JAXBContext.newInstance(DataSource.class);
                                }
                        }
                }
                return syncDatasourceInstance;
        }



}
