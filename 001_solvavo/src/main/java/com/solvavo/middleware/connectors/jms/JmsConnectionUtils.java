/*
 * Builds a ConnectionObject holding a factory, a destination and a consumer timeout for one named
 * group of a cached JMS properties file. ldap and fsds groups get their factory and destination
 * from a JNDI lookup; all other groups get an IBM MQ factory built from the group's host, port,
 * channel and queue manager. The file must already be in ConfigManager.CACHE: an absent file gives
 * "8903" and an unknown group gives "8904". Lookup and creation failures are wrapped as "8905" or
 * "8906", with the original exception as the cause.
 */
package com.solvavo.middleware.connectors.jms;

import com.ibm.msg.client.jms.JmsConnectionFactory;
import com.ibm.msg.client.jms.JmsFactoryFactory;
import com.ibm.msg.client.wmq.WMQConstants;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.utilities.MiddlewareUtils;

import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import org.apache.log4j.Logger;

public class JmsConnectionUtils {

	public static final String DS_FS_FACTORY = "com.sun.jndi.fscontext.RefFSContextFactory";
	public static final String DS_LDAP_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
	
	private static Logger logger = Logger.getLogger(JmsConnectionUtils.class.getName());
	private static boolean isDebug = logger.isDebugEnabled();		
	
	/**
	 * The "." is appended to match the group format from getPropertyGroups, so "orders" becomes
	 * "orders.". Only the file-name part of propertiesFile is used for the cache lookup.
	 */
	public static ConnectionObject getConnectionObject(String propertiesFile,String mqConfig) throws ConnectorException {
		
		mqConfig=mqConfig+".";
		
		File propsFile = new File(propertiesFile);
		
		Properties props=ConfigManager.CACHE.get(propsFile.getName());
		
			
		if (props == null) {
			MiddlewareUtils.logError(logger,propertiesFile+ "Proprties not loaded at server start (is listener present in web.xml?): ");
			throw new ConnectorException("jmsConnector", "8903",
					"Proprties not loaded at server start: " +propertiesFile);
		}
		
		if(ConfigManager.getPropertyGroups(props).contains(mqConfig)){
			
			String jmsSourceType=props.getProperty(mqConfig+ConfigManager.JMS_SOURCE_TYPE);
			
			if(ConfigManager.JMS_SOURCE_TYPE_LDAP.equalsIgnoreCase(jmsSourceType)||
				ConfigManager.JMS_SOURCE_TYPE_FSDS.equalsIgnoreCase(jmsSourceType))
			{
				return getConnectionObjectFromDS(props,mqConfig);
			}else
			{
				// Any source type other than ldap or fsds takes the WMQ path, including values
				// that validateConfig never checked.
				return createWMQConnectionObject(props,mqConfig);	
			}
			
			
		}else{
			throw new ConnectorException("jmsConnector", "8904",
					"Invalid MQ config name: " +mqConfig);
		}		
	}
	
	private static ConnectionObject getConnectionObjectFromDS(Properties props,String mqConfig) throws ConnectorException
	{
		String providerUrl=props.getProperty(mqConfig + ConfigManager.JMS_DS_PROVIDERURL);
		String factoryLookup=props.getProperty(mqConfig +ConfigManager.JMS_DS_LOOKUP_FACTORY);
		String destLookup=props.getProperty(mqConfig + ConfigManager.JMS_DS_LOOKUP_DESTINATION);
		
		Hashtable<String,String> env=new Hashtable<String,String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY,
				providerUrl.startsWith(ConfigManager.DS_LDAP_PREFIX) ? DS_LDAP_FACTORY : DS_FS_FACTORY);
		env.put(Context.PROVIDER_URL, providerUrl);
		
		InitialContext ctx = null;
		try {
			
			// The context is used only for the two lookups and is closed in finally; only the
			// looked-up objects leave this method.
			ctx=new InitialDirContext(env);
			
			ConnectionFactory factory=(ConnectionFactory) ctx.lookup(factoryLookup);
			
			Destination destination=(Destination) ctx.lookup(destLookup);
			
			String timeoutStr=props.getProperty(mqConfig + ConfigManager.JMS_CONSUMER_TIMEOUT);
			long timeout=ConfigManager.JMS_CONSUMER_TIMEOUT_DEFAULT;
			
			// A missing or non-numeric timeout keeps the default: "abc" gives 10000, while "5000"
			// gives 5000.
			if(timeoutStr!=null){
				
				try{
					
					timeout=Long.parseLong(timeoutStr);
					
				}catch(NumberFormatException ne){			
				}
			}
			return new ConnectionObject(factory, destination, timeout);
		} catch (NamingException e) {
			
			if(isDebug){
				MiddlewareUtils.logDebug(logger,e.getMessage() + "Exception while getting objects from DS"  , e);
			}
					ConnectorException ce=new ConnectorException("jmsConnector","8905",
							"Exception while getting objects from DS");
					ce.initCause(e);
					throw ce;
		} finally {
			if (ctx != null) {
				try {
					// An error while closing is ignored, so it cannot replace the result or the
					// exception already on its way out.
					ctx.close();
				} catch (NamingException e) {
				}
			}
		}		
	}
	

	/**
	 * The port is parsed before any MQ object is made. A missing or non-numeric port throws
	 * IllegalArgumentException rather than ConnectorException.
	 */
	private static ConnectionObject createWMQConnectionObject(Properties props,String mqConfig) throws ConnectorException
	{
		int wmqPort = 0;
		
		String wmqPortStr=props.getProperty(mqConfig + ConfigManager.JMS_WMQ_PORT);
		
		try {
			wmqPort = Integer.parseInt(wmqPortStr);
		}
		catch(NumberFormatException e)
		{
			throw new IllegalArgumentException("Invalid WMQ port: " + wmqPortStr);
		}
		
		

		try {
			// Create a connection factory
			JmsFactoryFactory ff = JmsFactoryFactory.getInstance(WMQConstants.WMQ_PROVIDER);
			JmsConnectionFactory factory = ff.createConnectionFactory();

			// Set the properties
			factory.setStringProperty(WMQConstants.WMQ_HOST_NAME, props.getProperty(mqConfig + ConfigManager.JMS_WMQ_HOST));
			factory.setIntProperty(WMQConstants.WMQ_PORT, wmqPort);

			String channel = props.getProperty(mqConfig + ConfigManager.JMS_WMQ_CHANNEL);

			if(channel == null || channel.length() == 0)
			{
				channel = ConfigManager.JMS_WMQ_CHANNEL_DEFAULT;
			}

			factory.setStringProperty(WMQConstants.WMQ_CHANNEL, channel);
			// connmode defaults to "0" when absent. A non-numeric value throws
			// NumberFormatException, which the JMSException handler below does not catch.
			factory.setIntProperty(WMQConstants.WMQ_CONNECTION_MODE, Integer.parseInt(props.getProperty(mqConfig + ConfigManager.JMS_WMQ_CONNMODE, "0")));
			factory.setStringProperty(WMQConstants.WMQ_QUEUE_MANAGER, props.getProperty(mqConfig + ConfigManager.JMS_WMQ_QUEUEMANAGER));

			// Create JMS objects
			Connection connection = factory.createConnection();
			// The session exists here to create the destination; the returned object carries the
			// factory, the destination and the timeout.
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Destination destination = null;

			// "topic" in any case gives a topic; any other value, including a missing one, gives a
			// queue.
			if(ConfigManager.JMS_DESTINATION_TYPE_TOPIC.equalsIgnoreCase(props.getProperty(mqConfig  +ConfigManager.JMS_DESTINATION_TYPE)))
			{
				destination= session.createTopic(props.getProperty(mqConfig + ConfigManager.JMS_WMQ_DESTINATION));
			}
			else
			{
				destination = session.createQueue(props.getProperty(mqConfig + ConfigManager.JMS_WMQ_DESTINATION));
			}

			String timeoutStr=props.getProperty(mqConfig + ConfigManager.JMS_CONSUMER_TIMEOUT);
			long timeout=ConfigManager.JMS_CONSUMER_TIMEOUT_DEFAULT;

			// Same rule as the JNDI path: a missing or unparsable timeout leaves the default.
			if(timeoutStr!=null){

				try{

					timeout=Long.parseLong(timeoutStr);

				}catch(NumberFormatException ne){			
				}
			}
			return new ConnectionObject(factory, destination, timeout);
			
		}catch (JMSException e) {


			if(isDebug){
				MiddlewareUtils.logDebug(logger,e.getMessage() + "Exception while creating WMQ objects"  , e);
			}
			ConnectorException ce=new ConnectorException("jmsConnector","8906",
							"Exception while creating WMQ objects");
			ce.initCause(e);
			throw ce;
		}
	}
}
