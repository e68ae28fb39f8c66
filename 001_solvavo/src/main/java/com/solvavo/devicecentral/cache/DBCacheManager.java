/*
 * Holds one process-wide cache of devices in three maps: user agent to device id, rich client
 * identifier to device id, and device id to Device. Ids are kept as decimal strings in all three
 * maps, so id 42 is stored as "42" and callers parse it back. Writers never overwrite, so a key
 * keeps its first value. The mutating methods and getDevice are synchronized on the singleton, and
 * callers that read the raw maps returned here lock that same object.
 */
package com.solvavo.devicecentral.cache;

import com.solvavo.commons.vo.Device;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/*
 * In this caching we are storing the Device objects in the map
 * with device id information as a key in the map.
 */
public class DBCacheManager{
	
	private static final org.apache.log4j.Logger logger=org.apache.log4j.Logger.getLogger(DBCacheManager.class);
	private static final boolean isDebug=logger.isDebugEnabled();
	private static final DBCacheManager instance=new DBCacheManager();
	private static final HashMap<String, String> deviceUAMap = new HashMap<String, String>();
	private static final HashMap<String, String> deviceRCIdentifierMap = new HashMap<String, String>();
	/**
	 * Keyed by String.valueOf(deviceid), so lookup, insert and removal must all build the key the
	 * same way.
	 */
	private static final HashMap<String, Device> deviceMap=new HashMap<String , Device>();

	
	private DBCacheManager(){}
	
	public static DBCacheManager getInstance(){
		return instance;
	}
	
	public HashMap getDeviceUAMap(){
		return deviceUAMap;
	}
	
	public HashMap getDeviceIdentifierMap(){
		return deviceRCIdentifierMap;
	}
	
	/**
	 * Returns true only when the user agent is new. A later call for the same user agent with
	 * another device id keeps the first id and returns false.
	 */
	public synchronized boolean updateDeviceUAMap(String userAgent , int deviceId){
		
		boolean deviceUpdated=false;
		if(!deviceUAMap.containsKey(userAgent)){
			deviceUAMap.put(userAgent , String.valueOf(deviceId));
			deviceUpdated=true;
		}		
		return deviceUpdated;
	}
	
	/**
	 * Removal is by key alone, so whatever id is stored under the user agent is dropped.
	 */
	private synchronized boolean removeDeviceFromUAMap(String userAgent , int deviceId){
		
		boolean deviceUpdated=false;
		if(deviceUAMap.containsKey(userAgent)){
			deviceUAMap.remove(userAgent);
			deviceUpdated=true;
		}		
		return deviceUpdated;
	}
	
	private synchronized boolean removeDeviceFromDeviceIdentifierMap(String deviceIdentifier , int deviceId){
		
		boolean deviceUpdated=false;
		if(deviceRCIdentifierMap.containsKey(deviceIdentifier)){
			deviceRCIdentifierMap.remove(deviceIdentifier);
			deviceUpdated=true;
		}		
		return deviceUpdated;
	}
	
	public synchronized boolean updateDeviceIdentifierMap(String deviceIdentifier , int deviceId){
		
		boolean deviceUpdated=false;
		if(!deviceRCIdentifierMap.containsKey(deviceIdentifier)){
			deviceRCIdentifierMap.put(deviceIdentifier , String.valueOf(deviceId));
			deviceUpdated=true;
		}		
		return deviceUpdated;
	}
	
	/**
	 * @return the cached device stored under the given device id, or null
	 */
	public synchronized Device getDevice(int deviceId){		
		return deviceMap.get(String.valueOf(deviceId));   
	}

	/**
	 * Keeps the first Device stored for an id and returns false on later calls. Callers use the
	 * return value to tell newly added devices apart.
	 */
	public synchronized boolean putDevice(int deviceId , Device device){
		
		boolean addedDevice=false;
		String deviceKey=String.valueOf(deviceId);
		if(!deviceMap.containsKey(deviceKey)){
			deviceMap.put(deviceKey, device);
			addedDevice=true;
		}
		
		return addedDevice;
	}

	/**
	 * Each putDevice call takes the lock on its own, so other threads may interleave between
	 * elements. Every element must be a Device or the cast fails.
	 */
	public void putDevices(ArrayList devices ){
		
		Device device=null;		
		for(int i= 0; i < devices.size(); i++)
		{
			device=(Device) devices.get(i);
			putDevice(device.deviceid,device );
		}	
	}
	
	/**
	 * Only the device's own rcidentifier and useragent keys are removed. Other user agents mapped
	 * to the same id stay in the UA map, such as a primary user agent added through a fallback.
	 */
	public synchronized void removeDeviceFromCache(Device device){
		
		if(isDebug){
			logger.debug(" Device Removed from cache " + device.deviceid);
		}

		removeDeviceFromDeviceIdentifierMap(device.rcidentifier, device.deviceid);
		removeDeviceFromUAMap(device.useragent, device.deviceid);	   
		String deviceKey=String.valueOf(device.deviceid);		
		if(deviceMap.containsKey(deviceKey)){
			deviceMap.remove(deviceKey);
		}
	}
}
