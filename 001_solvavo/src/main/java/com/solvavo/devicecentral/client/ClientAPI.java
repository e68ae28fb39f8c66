/*
 * Resolves device ids from a user agent or a rich client identifier by checking the shared cache
 * first and then falling back to the device database. It also serves cached devices and
 * capabilities by id. Each database path opens its own connection and queries through the consumer
 * API. It writes any nonzero id into the matching cache map and the Device into the device map,
 * then closes the connection in finally. Lookups report no match as device id 0 rather than null,
 * and database errors are logged and swallowed. Reads by device id consult only the cache, so they
 * depend on an earlier lookup or preload having filled it.
 */
package com.solvavo.devicecentral.client;

import com.solvavo.commons.constants.DeviceIdentifierEnum;
import com.solvavo.commons.exception.KonyDeviceCentralException;
import com.solvavo.commons.vo.Device;
import com.solvavo.devicecentral.api.apiimpl.DCAConsumerAPIImpl;
import com.solvavo.devicecentral.cache.DBCacheManager;
import com.solvavo.middleware.utilities.MiddlewareUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ClientAPI {
	
	
	private static final DBCacheManager dbCacheManager=DBCacheManager.getInstance();
	private static final org.apache.log4j.Logger logger=org.apache.log4j.Logger.getLogger(ClientAPI.class);
	private static final boolean isDebug=logger.isDebugEnabled();
	
	
	/**
	 * Returns 0 for a null user agent or when neither the cache nor the database knows it. The
	 * cache probe uses the trimmed user agent, while the database query and the new cache entry
	 * use it as passed.
	 */
	public int getDeviceIdByUserAgent( String userAgent ) {
		
		int deviceId=0;
		
		if(userAgent != null){
			HashMap deviceUAMap=dbCacheManager.getDeviceUAMap();
			if(isDebug){
				MiddlewareUtils.logDebug(logger, " Checking if Device is already present in the cache ");	
			}
			// An empty map skips the probe and goes straight to the database; both branches make
			// the same database call.
			if(deviceUAMap!=null && !deviceUAMap.isEmpty()){			
				Object obj=cached(deviceUAMap, userAgent.trim());
				if(obj!=null){
					// Cached values are decimal strings, so "42" becomes device id 42.
					Integer deviceKey=new Integer((String)obj);
					deviceId=deviceKey.intValue();
					if(isDebug){
						MiddlewareUtils.logDebug(logger, "Device found in the cache with Device ID" +deviceId);	
					}
				}else{
					if(isDebug){
						MiddlewareUtils.logDebug(logger, "Device not found in the cache. Retreiving the same for db");	
					}
					Device device=getDeviceFromDB(userAgent,DeviceIdentifierEnum.USERAGENT);
					if(device!=null){
						deviceId=device.deviceid;
					}
				}
			}else{
				Device device=getDeviceFromDB(userAgent,DeviceIdentifierEnum.USERAGENT);
				if(device != null){
					deviceId=device.deviceid;
				}
			}
		}
		return deviceId;
	}
	
	/**
	 * Follows the same flow as the user agent lookup, but against the identifier map, which
	 * getDeviceFromDB fills on a database hit.
	 */
	public int getDeviceIdByRichClientIdentifier( String clientIdentifier ) {

		int deviceId=0;
		
		if(clientIdentifier != null){
			HashMap deviceIdentifierMap=dbCacheManager.getDeviceIdentifierMap();
				if(deviceIdentifierMap!=null && !deviceIdentifierMap.isEmpty()){			
					Object obj=cached(deviceIdentifierMap, clientIdentifier.trim());
					if(obj!=null){
						Integer deviceKey=new Integer((String)obj);
						deviceId=deviceKey.intValue();
					}else{
						Device device=getDeviceFromDB(clientIdentifier , DeviceIdentifierEnum.RCDEVICEIDENTIFIER);
						if(device!=null){
							deviceId=device.deviceid;
						}
					}
				}else{
					Device device=getDeviceFromDB(clientIdentifier , DeviceIdentifierEnum.RCDEVICEIDENTIFIER);
					if(device != null){
						deviceId=device.deviceid;
					}
				}
			
		}
		
		return deviceId;
	}
	
	/**
	 * A cache hit ignores the rule entirely, so a user agent already resolved by an exact match or
	 * another rule returns that earlier id.
	 */
	public int getDeviceIdByApplyingUARule( String userAgent , String deviceIdentifierRule ) {
				
		int deviceId=0;
		if(userAgent != null){
			
			HashMap deviceUAMap=dbCacheManager.getDeviceUAMap();
			
			if(deviceUAMap!=null && !deviceUAMap.isEmpty()){			
					
				Object obj=cached(deviceUAMap, userAgent.trim());
				if(obj!=null){
					Integer deviceKey=new Integer((String)obj);
					deviceId=deviceKey.intValue();
				}else{
					/** User agent not found in cache so look into db 
					 	and apply given rule 
					*/
					Device device=getDeviceFromDBApplyingUARule(userAgent , deviceIdentifierRule);
					if(device != null){
						deviceId=device.deviceid;
					}
				}				
			}else{
				/*
				 * cache is empty
				 */
				Device device=getDeviceFromDBApplyingUARule(userAgent , deviceIdentifierRule);
				if(device != null){
					deviceId=device.deviceid;
				}
			}
		}
		return deviceId;

	}
	
	/**
	 * Passes a null rule, which makes getDeviceFromDBApplyingUARule apply all UA rules.
	 */
	public int getDeviceIdByApplyingUARules( String userAgent ) {
				
		int deviceId=0;
		if(userAgent != null){
			HashMap deviceUAMap=dbCacheManager.getDeviceUAMap();
			if(deviceUAMap!=null && !deviceUAMap.isEmpty()){			
				Object obj=cached(deviceUAMap, userAgent.trim());
				if(obj!=null){
					Integer deviceKey=new Integer((String)obj);
					deviceId=deviceKey.intValue();
				}else{
					/** User agent not found in cache so look into db 
					 	and apply the UA rules 
					*/
					Device device=getDeviceFromDBApplyingUARule(userAgent, null);
					if(device != null){
						deviceId=device.deviceid;
					}
				}				
			}else{
				/*
				 * cache is empty
				 */
				Device device=getDeviceFromDBApplyingUARule(userAgent, null);
				if(device != null){
					deviceId=device.deviceid;
				}
			}
		}
		return deviceId;
	}

	public Device getDevice(int deviceid){
		Device device=dbCacheManager.getDevice(deviceid);
		if(device != null){
			return device;
		}
		return null;		
	}
	
	/**
	 * Returns the Device's own capabilityMap, or null when the device was never loaded into the
	 * cache.
	 */
	public HashMap getDeviceCapabilities(int deviceid){
		Device device=dbCacheManager.getDevice(deviceid);
		if(device!=null ){
			return device.capabilityMap;
		}
		return null;		
	}
	
	/**
	 * Each requested key is trimmed and copied, and keys the device lacks map to null. The result
	 * therefore holds one entry per distinct trimmed key, and it is null when the device is not
	 * cached.
	 */
	public HashMap getDeviceCapabilities(int deviceid , String[] capabilityKeys){
		
		HashMap capabilities=null;
		HashMap returnCapabilities=null;
		capabilities=getDeviceCapabilities(deviceid);
		if(capabilities != null){
			returnCapabilities=new HashMap();
			for(int i=0;i<capabilityKeys.length;i++ ){
				
				returnCapabilities.put(capabilityKeys[i].trim(), capabilities.get(capabilityKeys[i].trim()));
				
			}
		}
		
		return returnCapabilities;
	}
	
	/**
	 * Bypasses the cache and does not fill it. Returns an empty list when no connection is
	 * available or the query throws.
	 */
	public ArrayList getAllDevices(){
		
		ArrayList deviceList=new ArrayList();
		DCAConsumerAPIImpl apiImpl=new DCAConsumerAPIImpl();
		Connection konyCentralConnection=DCAConsumerAPIImpl.getConnection();
		try{		
			if(konyCentralConnection == null){
				MiddlewareUtils.logError(logger, "Unable to establish connection to the device database");					
			}else{
				deviceList=apiImpl.getAllDevices(konyCentralConnection);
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
		return deviceList;
	}
	
	/* Private Methods */
	
	/**
	 * Reads a map of the cache under the cache's lock, which its writers hold too.
	 */
	private static Object cached(HashMap map, String key){
		synchronized(dbCacheManager){
			return map.get(key);
		}
	}
	
	/**
	 * Returns null without querying when no connection is available. On a match, the user agent is
	 * added to the UA map and the device to the device map.
	 */
	private Device getDeviceFromDBApplyingUARule(String userAgent , String deviceIdentifierRule){
		int deviceId=0;
		Device device = null;
		DCAConsumerAPIImpl apiImpl=new DCAConsumerAPIImpl();
		Connection konyCentralConnection=DCAConsumerAPIImpl.getConnection();
		
		if(konyCentralConnection == null){				
			MiddlewareUtils.logError(logger, "Unable to establish connection to the device database");					
			return device;
		}	
		try{		
				// a blank rule means all UA rules are applied
				if(deviceIdentifierRule != null && deviceIdentifierRule.trim().length() != 0){
					device=apiImpl.getDeviceByApplyingUARule(konyCentralConnection , userAgent,deviceIdentifierRule);
				}else{
					device=apiImpl.getDeviceByApplyingUARules(konyCentralConnection , userAgent);
				}
				deviceId=device.deviceid;
				// Only nonzero ids are cached, since 0 signals no match.
				if(deviceId != 0){
					dbCacheManager.updateDeviceUAMap(userAgent, deviceId);
				}
				// Looks up the device map through getDevice so the Device is stored only when the
				// id is not cached yet.
				Device tempDevice=getDevice(deviceId);
				if(tempDevice==null && deviceId != 0){
					dbCacheManager.putDevice(deviceId, device);	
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
			
		return device;
	}
	
	/**
	 * Despite the parameter name, the string is a user agent or a rich client identifier depending
	 * on option. A nonzero id is written to one of the two identifier maps chosen by option, and
	 * the Device to the device map.
	 */
	private Device getDeviceFromDB(String userAgent, DeviceIdentifierEnum option){
		
		int deviceId=0;
		Device device = null;
		DCAConsumerAPIImpl apiImpl=new DCAConsumerAPIImpl();
		Connection konyCentralConnection=DCAConsumerAPIImpl.getConnection();		
		if(konyCentralConnection == null){	
			MiddlewareUtils.logError(logger, "Unable to establish connection to the device database");					
			return device;
		}
		try{		
			
			device=apiImpl.getDevice(konyCentralConnection , userAgent,option);/** <p>get Device From Database.</p> **/
			deviceId=device.deviceid;
			if(deviceId != 0 && option==DeviceIdentifierEnum.USERAGENT){
				dbCacheManager.updateDeviceUAMap(userAgent , deviceId); /**<p>update user agent map in the cache so that we dont have to go to db again</p> */
				if(isDebug){
					MiddlewareUtils.logDebug(logger, "Device found in the Device DB  Updating the UA Map in Cache ");
				}
			}else if(deviceId != 0 && option==DeviceIdentifierEnum.RCDEVICEIDENTIFIER){
				dbCacheManager.updateDeviceIdentifierMap(userAgent , deviceId); /**<p>update device identifier map in the cache so that we dont have to go to db again</p> */
				if(isDebug){
					MiddlewareUtils.logDebug(logger, "Device found in the Device DB  Updating the UA Map in Cache ");
				}
			}
			if(deviceId != 0){
				dbCacheManager.putDevice(deviceId, device);	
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
		
	return device;
	}

	/**
	 * Resolves the device through the fallback user agent and maps the primary user agent to it in the cache.
	 */
	public int getDeviceByApplyingFallBackID(String primaryUserAgent ,String fallBackUA){
		
		// The fallback user agent is resolved through the same cache-then-database path as
		// getDeviceIdByUserAgent.
		int deviceId=0;
		HashMap deviceUAMap=dbCacheManager.getDeviceUAMap();		
		if(deviceUAMap!=null && !deviceUAMap.isEmpty()){			
			Object obj=cached(deviceUAMap, fallBackUA.trim());
			if(obj!=null){
				Integer deviceKey=new Integer((String)obj);
				deviceId=deviceKey.intValue();
			}else{
				Device device=getDeviceFromDB(fallBackUA,DeviceIdentifierEnum.USERAGENT);
				if(device != null){
					deviceId=device.deviceid;
				}
			}
		}else{
			Device device=getDeviceFromDB(fallBackUA , DeviceIdentifierEnum.USERAGENT);
			if(device != null){
				deviceId=device.deviceid;
			}
		}
		// The primary user agent is mapped only when the fallback resolved. If it is already
		// mapped, updateDeviceUAMap keeps the earlier id. Later lookups of the primary user agent
		// then hit the cache directly.
		if(deviceId != 0){
			dbCacheManager.updateDeviceUAMap(primaryUserAgent , deviceId);
		}
		return deviceId;
		
	}
	
	/**
	 * <p>Removes the device with the given id from the cache so that later lookups fetch it from the database again.</p>
	 * @param deviceid
	 */
	public void reloadDevice(int deviceid){
		
		if(isDebug){
			MiddlewareUtils.logDebug(logger, " Device ID identified for removal is "+deviceid);
		}
		
		// Only a device currently in the device map is removed. An uncached id leaves the
		// identifier and UA maps untouched.
		Device device=dbCacheManager.getDevice(deviceid);
		if(device!=null){
			if(isDebug){
				MiddlewareUtils.logDebug(logger, " Invoking Device Removal from Cache "+deviceid);
			}

			dbCacheManager.removeDeviceFromCache(device);
		}
	}
}
