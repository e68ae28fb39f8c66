/*
 * Preloads the shared device cache from the device database in two ways: a set of popular devices,
 * and a refresh for every user agent already present in the cache. Both open a connection, query
 * through the consumer API and pass the result to updateCache. Both then close the connection in
 * finally, logging and discarding query errors. updateCache adds only devices not yet cached and
 * maps each newly added device's user agent.
 */
package com.solvavo.devicecentral.client;

import com.solvavo.commons.exception.KonyDeviceCentralException;
import com.solvavo.commons.vo.Device;
import com.solvavo.devicecentral.api.apiimpl.DCAConsumerAPIImpl;
import com.solvavo.devicecentral.cache.DBCacheManager;
import com.solvavo.middleware.utilities.MiddlewareUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.log4j.Logger;

public class DeviceDBClientManager {
	final static Logger logger=Logger.getLogger(DeviceDBClientManager.class);
	
	public void loadInitalSetIntoCache()
	{
		
		DBCacheManager dbCache=DBCacheManager.getInstance();
		DCAConsumerAPIImpl apiImpl=null;
		ArrayList<Device> devices=null;
		apiImpl=new DCAConsumerAPIImpl();	
		Connection konyCentralConnection=DCAConsumerAPIImpl.getConnection();		
		try{			
			// An empty or null result leaves the cache unchanged.
			devices=apiImpl.getPopularDevices(konyCentralConnection);
			if(devices != null && !devices.isEmpty()){
				updateCache(dbCache,devices);
			}
		  }catch (KonyDeviceCentralException kdce) {
				MiddlewareUtils.logError(logger, kdce.getMessage(), kdce);
		  }finally{			
				if (konyCentralConnection != null) {  //Close the connection in any case
					try {
						konyCentralConnection.close();
					} catch (SQLException ex) {
						MiddlewareUtils.logError(logger, "12002 - Error while closing connection",ex);
					}
				}
				
			}

	}
	
	public void loadDevicesIntoCache(){
		
		DBCacheManager dbCache=DBCacheManager.getInstance();

		HashMap map=dbCache.getDeviceUAMap();
		if(map!=null){
			DCAConsumerAPIImpl apiImpl=null;
			apiImpl=new DCAConsumerAPIImpl();	
			ArrayList<Device> devices=null;
			String[] userAgentList;			
			
			Connection konyCentralConnection=DCAConsumerAPIImpl.getConnection();
			Set userAgentSet=map.keySet();
			// The key set is a live view of the shared map. It is copied to an array under the
			// lock the cache writers use, and the query then runs outside the lock.
			synchronized(dbCache){
				userAgentList=(String[]) userAgentSet.toArray(new String[0]);
			}
			 try{	
				devices=apiImpl.getDevices(konyCentralConnection, userAgentList);
				
				if(devices != null && !devices.isEmpty()){					
					updateCache(dbCache,devices);				
				}
			}catch (KonyDeviceCentralException kdce) {
					MiddlewareUtils.logError(logger, kdce.getMessage(), kdce);
			
			}finally{			
				if (konyCentralConnection != null) {  //Close the connection in any case
				   try {
					    konyCentralConnection.close();
					  } catch (SQLException ex) {
						MiddlewareUtils.logError(logger, "12002 - Error while closing connection",ex);
					}
				  }
				}			
			}
		}
	
	
	// Devices newly added to the device map also get their user agent mapped
	private void updateCache(DBCacheManager dbCache , ArrayList<Device> devices){
			boolean updated=false;
			Device updatedDevice=null;
			for(int i=0;i<devices.size();i++ ){
					updatedDevice=devices.get(i);
					// putDevice returns false for an id already cached, so a cached device is
					// neither replaced nor has its user agent mapped here.
					updated=dbCache.putDevice(updatedDevice.deviceid, updatedDevice);
					if(updated){
						dbCache.updateDeviceUAMap(updatedDevice.useragent,updatedDevice.deviceid);
					}
				}
			}	
}
