/*
 * Runs end-to-end tests of JmsConnector against a broker started once for the class. Each test
 * instance loads jmstest.properties into ConfigManager and starts an echo listener on the
 * mqprofile2 destination. The listener answers each text message with "reply: " plus its text,
 * sent to the request's reply-to destination with the request ID as correlation ID. The listener's
 * connection, session and producer live in the outer fields so that teardown can close them after
 * each test. Other tests publish to and receive from topics through the mqprofile4 and mqprofile5
 * profiles.
 */
package com.solvavo.middleware.connectors.jms;

import com.solvavo.middleware.exceptions.ConnectorException;

import java.io.File;
import java.util.Random;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import junit.framework.Assert;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;

public class JmsConnectorTest {

	/**
	 * Set by TestJmsListener's constructor and used by both onMessage and teardown; they stay null
	 * if listener setup fails.
	 */
	private Session session = null;
	private MessageProducer producer = null;
	private Connection connection = null;
	private String propsFile = "jmstest.properties";
	
	final public static Logger logger = Logger.getLogger(JmsConnectorTest.class
			.getName());
	final public static boolean isDebug = logger.isDebugEnabled();
	class TestJmsListener implements MessageListener {
		
		public TestJmsListener() throws ConnectorException, JMSException {
			ConnectionObject conObj = JmsConnectionUtils.getConnectionObject(propsFile, "mqprofile2");
			Destination destination = conObj.destination;
			connection = conObj.factory.createConnection();
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// With no default destination, every send must name one explicitly, as onMessage does.
			producer = session.createProducer(null); // replyTo -- sending message direct to replyTo destination from request.
			connection.start();
			MessageConsumer consumer = session.createConsumer(destination);
			// Registering a listener hands delivery to the provider's thread, so onMessage runs
			// apart from the test thread.
			consumer.setMessageListener(this);
			if (isDebug) {
				logger.debug("JMS test listener started");
			}
		}

		@Override
		public void onMessage(Message message) {
			
			String messageId = null;
			try {
				messageId = message.getJMSMessageID();
				if (isDebug) {
					logger.debug("New message received: " + messageId);
				}
				
				// Requests must be TextMessages; any other type throws ClassCastException, which
				// this catch does not handle.
				TextMessage reply = session.createTextMessage("reply: " + ((TextMessage)message).getText());
				// Tagging the reply with the request's message ID lets a requester pick out this
				// reply, for example with a JMSCorrelationID selector.
				reply.setJMSCorrelationID(messageId);
				producer.send(message.getJMSReplyTo(), reply);
				if (isDebug) {
					logger.debug("Reply sent to " + message.getJMSMessageID() + ": " + reply.getJMSMessageID());
				}
			} catch (JMSException e) {
				// Send failures are only logged at debug level, so the requester simply gets no
				// reply.
				if (isDebug) {
					logger.debug("JMS exception: error sending reply message to " + messageId, e);
				}
			}
			
		}
		
	}

	@BeforeClass
	public static void startBroker() throws Exception {
		JmsBrokerHost.startForTests();
	}

	/**
	 * JUnit builds a new instance for each test method, so each test gets its own listener; errors
	 * are printed, not thrown, which leaves the fields null.
	 */
	public JmsConnectorTest() {
		try {
			String propsFileStr = JmsConnectionUtils.class.getResource(
					propsFile).getFile();
			new ConfigManager();
			ConfigManager.loadConfig(new File(propsFileStr));
			new TestJmsListener();
		} catch (Exception e) {
			System.out.println("Error starting message listener");
			e.printStackTrace();
		}
	}

	/**
	 * Runs after each test and closes the listener's producer, session and connection, guarding
	 * each close separately.
	 */
	@After
	public void teardown() {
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

	@Test
	public void testSendReceiveMessage() throws ConnectorException, JMSException, InterruptedException {

		String sentMessage = null;
		Message receivedMessage = null;
		// With totalSent at 1 the loop makes one request, and the assertion passes only if every
		// call returned a non-null reply.
		int totalSent = 1;
		int totalReceived = 0;
		for(int i = 0; i < totalSent; i++) {
			sentMessage = "Hello, JMS! " + i;
			receivedMessage = JmsConnector.sendReceiveMessage(propsFile, "mqprofile2", "mqprofile3", sentMessage, false);
			System.out.println(Thread.currentThread().getName() + ": " + i + ") " + sentMessage + " = " + ((TextMessage)receivedMessage).getText());
			if (receivedMessage != null) {
				totalReceived++;
			}
		}
		
		Assert.assertEquals(Thread.currentThread().getName() + ": Received message count doesn't match with sent count", totalSent, totalReceived);
		
	}

	@Deprecated
	@Test
	@Ignore
	public void testSendReceiveMessageMultiThread() throws ConnectorException, JMSException, InterruptedException {

		// Starts 5 workers that each make 10 requests; the method returns without waiting, so the
		// workers' assertions cannot fail this test.
		int threadCount = 5;
		int totalSent = 10;
		for(int ti = 0; ti < threadCount; ti++) {
			new Thread(new MessageWorkerThread(totalSent), "thread" + ti).start();
		}
		
	}

	/**
	 * The counters are instance fields, so each worker counts only its own requests.
	 */
	private class MessageWorkerThread implements Runnable {
		String sentMessage = null;
		Message receivedMessage = null;
		int totalSent = 0;
		int totalReceived = 0;

		MessageWorkerThread(int totalSent) {
			this.totalSent = totalSent;
		}

		@Override
		public void run() {			
			System.out.println("---------------------------- IN THREAD");
			int i = 0;
			try {
				for(; i < totalSent; i++) {
					sentMessage = "Hello, JMS! " + i;
					receivedMessage = JmsConnector.sendReceiveMessage(propsFile, "mqprofile2", "mqprofile3", sentMessage, false);
					System.out.println(Thread.currentThread().getName() + ": " + i + ") " + sentMessage + " = " + ((TextMessage)receivedMessage).getText());
					if (receivedMessage != null) {
						totalReceived++;
					}
				}
				Assert.assertEquals(Thread.currentThread().getName() + ": Received message count doesn't match with sent count", totalSent, totalReceived);
			} catch(Exception e) {
				logger.error("Error in message worker thread", e);
			}
			try {
				Thread.currentThread().join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	@Test
	public void testSendMessageToTopic() throws ConnectorException {
		// Passes when sendMessage reports success for one publish through the mqprofile4 profile.
		Assert.assertTrue("Failed to send message to topic", JmsConnector.sendMessage(propsFile, "mqprofile4", "Android", false));
	}
	
	@Test
	public void testReceiveMessageFromTopic() throws ConnectorException, JMSException {
		// A topic keeps nothing for later subscribers: publish once the receive below is waiting.
		new Thread() {
			public void run() {
				try {
					// The 1000 ms delay gives the main thread time to open its subscriber before
					// the publish.
					Thread.sleep(1000);
					JmsConnector.sendMessage(propsFile, "mqprofile4", "Android", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		// Blocks the test thread on the mqprofile5 profile, with no selector, until the delayed
		// publish arrives or the receive returns null.
		Message message = JmsConnector.receiveMessage(propsFile, "mqprofile5", null, false);
		Assert.assertNotNull("Failed to receive message from topic", message);
		System.out.println("Received message from topic: " + ((TextMessage) message).getText());
	}
	
	/**
	 * Seeded from the current time, so randomMessage yields different text on each run.
	 */
	private Random rand = new Random(System.currentTimeMillis());
	
	private String randomMessage() {
		return "Hello, JMS! " + rand.nextInt();
	}	
	
}
