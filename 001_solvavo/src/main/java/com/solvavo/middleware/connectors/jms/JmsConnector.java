package com.solvavo.middleware.connectors.jms;

import com.solvavo.middleware.exceptions.ConnectorException;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * Sends and receives text messages through the configuration groups of a JMS properties file
 * loaded by ConfigManager.
 */
public class JmsConnector {

	/**
	 * Returns whether the message was sent.
	 */
	public static boolean sendMessage(String propertiesFile, String group, String message, boolean isTransacted)
			throws ConnectorException {
		ConnectionObject conObj = JmsConnectionUtils.getConnectionObject(propertiesFile, group);
		return MessageUtils.send(conObj, message, isTransacted) != null;
	}

	/**
	 * Returns the next message matching the selector (null for any), or null when none arrives
	 * within the group's timeout.
	 */
	public static Message receiveMessage(String propertiesFile, String group, String selector, boolean isTransacted)
			throws ConnectorException {
		ConnectionObject conObj = JmsConnectionUtils.getConnectionObject(propertiesFile, group);
		return MessageUtils.receive(conObj, selector, isTransacted);
	}

	/**
	 * Sends the message to the request group's destination with the reply group's destination as
	 * reply-to, then receives the reply whose correlation ID is the sent message's ID. Returns null
	 * when the send fails or no reply arrives within the reply group's timeout.
	 */
	public static Message sendReceiveMessage(String propertiesFile, String requestGroup, String replyGroup,
			String message, boolean isTransacted) throws ConnectorException, JMSException {
		ConnectionObject requestObj = JmsConnectionUtils.getConnectionObject(propertiesFile, requestGroup);
		ConnectionObject replyObj = JmsConnectionUtils.getConnectionObject(propertiesFile, replyGroup);
		Message sent = MessageUtils.send(requestObj, message, isTransacted, replyObj.destination);
		if (sent == null) {
			return null;
		}
		return MessageUtils.receive(replyObj, "JMSCorrelationID = '" + sent.getJMSMessageID() + "'", isTransacted);
	}
}
