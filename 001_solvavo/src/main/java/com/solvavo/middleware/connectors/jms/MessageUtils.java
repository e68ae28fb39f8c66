/*
 * Sends or receives one JMS text message per call over a short-lived connection built from a
 * ConnectionObject's factory, destination and timeout. Each call opens a connection, a session and
 * a producer or consumer, can wrap the work in a local transaction, and closes all three in its
 * finally block. Failures are logged and turned into a null return rather than thrown, so callers
 * must null-check the result.
 */
package com.solvavo.middleware.connectors.jms;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

public class MessageUtils {

	private static Logger logger = Logger.getLogger(MessageUtils.class.getName());
	/**
	 * Read once when the class loads; the guards below skip building debug strings when debug is
	 * off.
	 */
	private static boolean isDebug = logger.isDebugEnabled();
	
	public static Message send(ConnectionObject conObj, String message, boolean isTransacted) {
		return send(conObj, message, isTransacted, null);
	}

	/**
	 * Returns the sent TextMessage, which carries the provider-set message ID and the optional
	 * reply-to destination, or null if any JMS step failed.
	 */
	public static Message send(ConnectionObject conObj, String message, boolean isTransacted, Destination replyTo) {
		Connection connection = null;
		Session session = null;
		MessageProducer producer = null;		
		try {
			connection = conObj.factory.createConnection();

			if (isTransacted) {
				if (isDebug) {
					logger.debug("Creating new JMS transaction");
				}
				session = connection.createSession(true, Session.SESSION_TRANSACTED);
			} else {
				session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			}
			
			Destination destination = conObj.destination;
			producer = session.createProducer(destination);
			TextMessage textMessage = session.createTextMessage(message);
			if (replyTo != null) {
				textMessage.setJMSReplyTo(replyTo);
			}

			connection.start();
			producer.send(textMessage);
			
			if (isDebug) {
				logger.debug("Message sent: " + textMessage.getJMSMessageID());
			}

			// In a transacted session the send is held until commit; closing the session without
			// committing would roll it back, and nothing would be delivered.
			if (isTransacted) {
				session.commit();
				if (isDebug) {
					logger.debug("Transaction committed");
				}
			}
			return textMessage;
		} catch (JMSException e) {
			try {
				// Rollback is tried only when a session exists and is transacted; a failure here
				// is logged at debug level so the original error is still reported below.
				if (session != null && session.getTransacted()) {
					session.rollback();
				}
			} catch (JMSException e1) {
				if (isDebug) {
					logger.debug("Exception when rollbacking the JMS transaction", e1);
				}
			}					
			logger.error("Exception in JMS send", e);
		 return null;
		} finally {
			// Closed in reverse order of creation, each in its own try so that one failed close
			// does not skip the rest.
			if (producer != null) {
				try {
					producer.close();
				} catch (JMSException e) {
					if (isDebug) {
						logger.debug("JMS Producer could not be closed", e);
					}
				}
			}
			if (session != null) {
				try {
					session.close();
				} catch (JMSException e) {
					if (isDebug) {
						logger.debug("JMS Session could not be closed", e);
					}
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (JMSException e) {
					if (isDebug) {
						logger.debug("JMS Connection could not be closed", e);
					}
				}
			}
		}
	}
	
	/**
	 * Waits up to conObj.timeout milliseconds for one message that matches the optional selector;
	 * JMS returns null when the wait ends empty, and a timeout of 0 blocks until a message
	 * arrives.
	 */
	public static Message receive(ConnectionObject conObj, String selector, boolean isTransacted) {
		Connection connection = null;
		Session session = null;
		MessageConsumer consumer = null;
		
		try {
			connection = conObj.factory.createConnection();
			
			if (isTransacted) {
				if (isDebug) {
					logger.debug("Creating new JMS transaction");
				}
				session = connection.createSession(true, Session.SESSION_TRANSACTED);
			} else {
				session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			}
			
			Destination destination = conObj.destination;
			if (selector != null) {
				consumer = session.createConsumer(destination, selector);
			} else {
				consumer = session.createConsumer(destination);
			}
			// Consumers get no messages until the connection is started, so without this call the
			// receive would always time out.
			connection.start();
			Message message = consumer.receive(conObj.timeout);
			if (isDebug) {
				logger.debug(message != null ? "Message received: " +  message.getJMSMessageID() : "Message receive failed");
			}
				
			// Committing consumes the received message; after a rollback the broker may redeliver
			// it.
			if (isTransacted) {
				session.commit();
				if (isDebug) {
					logger.debug("Transaction committed");
				}
			}
			return message;
		} catch (JMSException e) {
			try {
				if (session != null && session.getTransacted()) {
					session.rollback();
				}
			} catch (JMSException e1) {
				if (isDebug) {
					logger.debug("Exception when rollbacking the JMS transaction", e1);
				}
			}
			logger.error("Exception in JMS receive", e);
			return null;
		} finally {
			if (consumer != null) {
				try {
					consumer.close();
				} catch (JMSException e) {
					if (isDebug) {
						logger.debug("JMS Consumer could not be closed", e);
					}
				}
			}
			if (session != null) {
				try {
					session.close();
				} catch (JMSException e) {
					if (isDebug) {
						logger.debug("JMS Session could not be closed", e);
					}
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (JMSException e) {
					if (isDebug) {
						logger.debug("JMS Connection could not be closed", e);
					}
				}
			}
		}
		
	}

}
