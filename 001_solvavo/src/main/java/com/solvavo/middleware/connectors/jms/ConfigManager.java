/*
 * Loads JMS properties files into the static CACHE, keyed by file name. When cloud support is on,
 * the files come from S3 objects under the app id prefix; otherwise they come from the appregistry
 * directory on disk. Keys are grouped by their first dot-separated segment. On the disk path, each
 * group must pass validateConfig before its file is cached; S3-loaded files are cached without
 * that check. JmsConnectionUtils reads CACHE when a connection is requested, so init has to run
 * before then.
 */
package com.solvavo.middleware.connectors.jms;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.iterable.S3Objects;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.solvavo.middleware.cloud.CloudUtils;
import com.solvavo.middleware.common.MiddlewareValidationListener;
import com.solvavo.middleware.utilities.ConfigUtility;
import com.solvavo.middleware.utilities.MiddlewareUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class ConfigManager {

	/**
	 * Each key constant is a suffix placed after a group prefix. For group "orders.", the timeout
	 * key is "orders.jms.consumer.timeout".
	 */
	public static final String JMS_CONSUMER_TIMEOUT="jms.consumer.timeout";
	/**
	 * JmsConnectionUtils uses this when a group has no timeout or its value does not parse as a
	 * long.
	 */
	public static final long JMS_CONSUMER_TIMEOUT_DEFAULT=10000L;
	
	public static final String JMS_MSG_EXPIRE="jms.msg.expire";
	
	public static final String JMS_MSG_PERSISTENT="jms.msg.persistent";
	
	public static final String JMS_DESTINATION_TYPE="jms.destination.type";
	
	public static final String JMS_SOURCE_TYPE="jms.source.type";
	public static final String JMS_DS_PROVIDERURL="jms.ds.providerurl";
	public static final String JMS_DS_LOOKUP_FACTORY="jms.ds.lookup.factory";
	public static final String JMS_DS_LOOKUP_DESTINATION="jms.ds.lookup.destination";
	
	
	public static final String JMS_WMQ_HOST="jms.wmq.host";
	public static final String JMS_WMQ_PORT="jms.wmq.port";
	public static final String JMS_WMQ_CHANNEL="jms.wmq.channel";
	public static final String JMS_WMQ_CONNMODE="jms.wmq.connmode";
	public static final String JMS_WMQ_QUEUEMANAGER="jms.wmq.queuemanager";
	public static final String JMS_WMQ_DESTINATION="jms.wmq.destination";

	/**
	 * Used by JmsConnectionUtils when a WMQ group gives no channel or an empty one.
	 */
	public static final String JMS_WMQ_CHANNEL_DEFAULT="SYSTEM.DEF.SVRCONN";
	
	public static final String JMS_SOURCE_TYPE_LDAP="ldap";
	public static final String JMS_SOURCE_TYPE_FSDS="fsds";
	public static final String JMS_SOURCE_TYPE_WMQ="wmq";
		
	public static final String JMS_DESTINATION_TYPE_QUEUE="queue";
	public static final String JMS_DESTINATION_TYPE_TOPIC="topic";
	
	/**
	 * validateConfig requires an fsds provider URL to start with this prefix and an ldap one to
	 * start with DS_LDAP_PREFIX. JmsConnectionUtils picks the LDAP JNDI factory by the same
	 * prefix.
	 */
	public static final String DS_FS_PREFIX = "file:/";
	public static final String DS_LDAP_PREFIX = "ldap://";
	/**
	 * A disk file name must start with this prefix; an S3 key only has to contain it somewhere.
	 */
	public static final String JMS_PROPERTIES_PREFIX ="jms_";
	
    private static final String PROPERTIES = ".properties";

	
	/**
	 * Shared, mutable and keyed only by file name, so two files with the same name overwrite each
	 * other. JmsConnectionUtils looks entries up with File.getName().
	 */
	public static Map<String, Properties> CACHE=new HashMap<String, Properties>();
	
	private static Logger logger = Logger.getLogger(ConfigManager.class.getName());
	private static boolean isDebug = logger.isDebugEnabled();		
	
/**
 * Chooses S3 or the local directory by the cloud-support flag. Both paths fill CACHE; only the
 * disk path validates and throws on a bad file.
 */
public static void init(){
		System.out.println("JmsConnector: Loading JMS properties file from appregistry dir...");
		if(MiddlewareValidationListener.isCloudSupport()){
			 // The bucket name comes from a JVM system property, and the listing is limited to
			 // keys that start with the app id.
			 String S3ConfigBucketName = System.getProperty("SERVERAPPS_AMAZON_S3_CONFIG");			    
			 AmazonS3 s3Client = CloudUtils.getAmazonS3Client();
			 InputStream fileStream = null;
			    
		        try {
		        	Properties props ;
		        	String APP_ID = MiddlewareValidationListener.getContextpathORappId();        	
		        	// S3Objects pages through the bucket listing lazily, so every object under the
		        	// prefix is visited, not just the first page.
		        	for (final S3ObjectSummary summary : S3Objects.withPrefix(s3Client, S3ConfigBucketName, APP_ID )) {
		            	String fileName = summary.getKey();
		    			  if(fileName.contains(JMS_PROPERTIES_PREFIX) && fileName.endsWith(PROPERTIES)){
		    				  props = new Properties();
		    				  String propFileName = null;
		    				  if( summary.getKey() != null && summary.getKey().split("/") !=null){
		    				      // The cache key is the second "/"-separated segment of the key.
		    				      // For example, "app1/jms_orders.properties" becomes
		    				      // "jms_orders.properties", which matches the name-only keys used
		    				      // for disk files.
		    				      propFileName = summary.getKey().split("/")[1];
		    					  if(isDebug){
		    						  MiddlewareUtils.logDebug(logger,"Object with key = " + propFileName);
		    					  }
		    				  }
		    				 S3Object s3Object = s3Client.getObject(S3ConfigBucketName, fileName);
		    				 if(s3Object != null){
		    					fileStream = s3Object.getObjectContent(); 
		    					if (fileStream != null) {
		    						// In debug the content is read once into memory, then shown and loaded from that copy.
		    						if(isDebug) {
		    							// The stream can be read only once, so it is copied to a
		    							// byte array and both the display and the load read that
		    							// copy.
		    							byte[] content = IOUtils.toByteArray(fileStream);
		    							MiddlewareUtils.displayTextInputStream(new ByteArrayInputStream(content));
		    							props.load(new ByteArrayInputStream(content));
		    						} else {
		    							props.load(fileStream);
		    						}
		    							// S3-loaded properties go into CACHE without passing
		    							// through validateConfig.
		    							CACHE.put(propFileName, props);
		    						}
		    					}
		    			  }
		    			}
			        } catch (AmazonServiceException ase) {
						// Any S3 error ends the loop; files cached before the error stay in CACHE.
						MiddlewareUtils.logError(logger,"Caught an AmazonServiceException, which means your request made it "
			                    + "to Amazon S3, but was rejected with an error response"
			                    + " for some reason.");
						MiddlewareUtils.logError(logger,"Error Message:    " + ase.getMessage());
						MiddlewareUtils.logError(logger,"HTTP Status Code: " + ase.getStatusCode());
						MiddlewareUtils.logError(logger,"AWS Error Code:   " + ase.getErrorCode());
						MiddlewareUtils.logError(logger,"Error Type:       " + ase.getErrorType());
						MiddlewareUtils.logError(logger,"Request ID:       " + ase.getRequestId());
			        } catch (AmazonClientException ace) {
			        	    MiddlewareUtils.logError(logger,"Caught an AmazonClientException, which means the client encountered "
			                    + "an internal error while trying to communicate"
			                    + " with S3, "
			                    + "such as not being able to access the network.");
			        	    MiddlewareUtils.logError(logger,"Error Message: " + ace.getMessage());
			        } catch (IOException ioe) {
			        	MiddlewareUtils.logError(logger,"ERROR WHILE LOADING SAP PROPERTIES FILE.......",ioe);
			        }finally{
			              try {
			                  if (fileStream != null) {
			                	  fileStream.close();
			                  }
			              } catch (IOException ioe) {
			                  MiddlewareUtils.logError(logger,"ERROR, while close input stream ",ioe);
			              }
			          }
		 }else{
		// The path is MIDDLEWARE_HOME, then the fixed bootconfig subpath, then the configured
		// appregistry.dir.
		String appRegDirStr = MiddlewareValidationListener.getMIDDLEWARE_HOME() + "/middleware/middleware-bootconfig/"
							+ConfigUtility.getProperty("appregistry.dir");
		File appRegDir = new File(appRegDirStr);
		
		for (File file : appRegDir.listFiles()) {
			// Disk names must start with "jms_" and end with "properties" (no dot is required).
			// loadConfig throws on an invalid file, which stops the rest of the loop.
			if(file.getName().startsWith(JMS_PROPERTIES_PREFIX) & file.getName().endsWith("properties")){
				loadConfig(file);
			}
		}
	  }
	}
	
	/**
	 * After clearing, JmsConnectionUtils fails with "8903" for every file until the files are
	 * loaded again.
	 */
	public static void clearCache() {
		CACHE.clear();
	}
	
	/**
	 * Reads, validates and caches a single file under its name. A missing, unreadable or invalid
	 * file raises a RuntimeException instead of being skipped.
	 */
	public static void loadConfig(File propsFile){		
		Properties props=new Properties();
		
		if (isDebug) {
			MiddlewareUtils.logDebug(logger,"Loading JMS properties file: " + propsFile);
		}

		try {
			props.load(new FileInputStream(propsFile));
		} catch (FileNotFoundException e) {
			throw new RuntimeException("JMS properties file not found: " + propsFile);
		} catch (IOException e) {
			throw new RuntimeException("Error loading JMS properties file: " + propsFile);
		}
		
		if(validateConfig(props)){
			CACHE.put(propsFile.getName(), props);
		}else{
			throw new RuntimeException("Invalid JMS properties file: " + propsFile);			
		}		
	}
	
	/**
	 * Every group must pass, and the first failure returns false. For example,
	 * "orders.jms.source.type=wmq" needs host, port, queuemanager and destination, while channel
	 * and connmode are optional. ldap and fsds need the provider URL, both lookup keys and the
	 * matching URL prefix. Any other source type is rejected.
	 */
	private static boolean validateConfig(Properties props) {
		
		Set<String> groups = getPropertyGroups(props);
		
		if (isDebug) {
			MiddlewareUtils.logDebug(logger,"MQ groups found: " + groups);
		}
		
		for (String group : groups) {
			if (!validateRequiredProperties(props,
					group+JMS_SOURCE_TYPE,
					group+JMS_DESTINATION_TYPE)) {
				return false;
			}else
			{
				String jmsSourceType=props.getProperty(group+JMS_SOURCE_TYPE);
				if(JMS_SOURCE_TYPE_LDAP.equalsIgnoreCase(jmsSourceType)||
					JMS_SOURCE_TYPE_FSDS.equalsIgnoreCase(jmsSourceType))
				{
					if(!validateRequiredProperties(props,
							group+JMS_DS_PROVIDERURL,
							group+JMS_DS_LOOKUP_FACTORY,
							group+JMS_DS_LOOKUP_DESTINATION)
						)
					{
						return false;
					}
					
					/*
					 * LDAP and FS Datasource specific checks
					 */
					if(JMS_SOURCE_TYPE_LDAP.equalsIgnoreCase(jmsSourceType)){
						
						/*
						 * validate provider url ...
						 */
						if(!props.getProperty(group+JMS_DS_PROVIDERURL).startsWith(DS_LDAP_PREFIX)){
							if (isDebug) {
								MiddlewareUtils.logDebug(logger,"LDAP provider URL should start with " +DS_LDAP_PREFIX);
							}
							return false;
						}

					}else{
						/*
						 * validate provider url ...
						 */
						if(!props.getProperty(group+JMS_DS_PROVIDERURL).startsWith(DS_FS_PREFIX)){
							if (isDebug) {
								MiddlewareUtils.logDebug(logger,"Filesystem DS provider URL should start with " + DS_FS_PREFIX);
							}
							return false;
						}
						
					}
				}else if(JMS_SOURCE_TYPE_WMQ.equalsIgnoreCase(jmsSourceType)) {
					if(!validateRequiredProperties(props,
							group+JMS_WMQ_HOST,
							group+JMS_WMQ_PORT,
							group+JMS_WMQ_QUEUEMANAGER,
							group+JMS_WMQ_DESTINATION)
						)
					{
						return false;
					}
				}
				else {
					if(isDebug)
					{
						MiddlewareUtils.logDebug(logger,"Unsupported " + JMS_SOURCE_TYPE + ": "+jmsSourceType);
					}
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * The group is the text before the first dot plus ".", so "orders.jms.wmq.host" gives
	 * "orders.". A key with no dot, such as "timeout", forms its own group "timeout.", and
	 * validateConfig then requires "timeout.jms.source.type". The set removes duplicates.
	 */
	public static Set<String> getPropertyGroups(Properties props){
		
		Set<String> set=new HashSet<String>();
		
		Enumeration<?> keys=props.propertyNames();
		
		String key=null;
		while(keys.hasMoreElements()){
			key=(String)keys.nextElement();
			set.add(key.split("\\.")[0] +".");			
		}
		
		return set;		
	}
	
	/**
	 * Returns true only when every listed key is present and non-empty. A whitespace-only value
	 * counts as present.
	 */
	private static boolean validateRequiredProperties(Properties props,
			String ... keys ){
		
		for (String key : keys) {
			if(isEmpty(props.getProperty(key))){
				if(isDebug)
				{
					MiddlewareUtils.logDebug(logger,"Required property " +key+ " is empty");
				}
				return false;
			}			
		}
		return true;		
	}
	
	private static boolean isEmpty(String str){
		return str==null || str.length()==0;
	}
	
}
