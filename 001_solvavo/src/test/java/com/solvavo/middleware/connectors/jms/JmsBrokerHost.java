package com.solvavo.middleware.connectors.jms;

import java.io.File;
import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;

/**
 * Host set-up of the JMS connector: an ActiveMQ broker and the file-system JNDI bindings
 * (JmsConnectionUtils.DS_FS_FACTORY) that the fsds groups of the jms_*.properties files look up:
 * ConnectionFactory, the queues OrdersQueue, RequestQueue and ReplyQueue, and the topic NewsTopic.
 */
public class JmsBrokerHost {

	/** The JNDI folder of the tests' groups (jmstest.properties). */
	public static final String TEST_JNDI_DIR = "/tmp/solvavo-jndi-test";

	private static BrokerService testBroker;

	/**
	 * Starts the tests' broker once per JVM, reached through the vm transport, and binds it.
	 */
	public static synchronized void startForTests() throws Exception {
		if (testBroker == null) {
			testBroker = startBroker("jmstest", null);
			bind(new File(TEST_JNDI_DIR), "vm://jmstest?create=false");
		}
	}

	static BrokerService startBroker(String name, String connectorUri) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName(name);
		broker.setPersistent(false);
		broker.setUseJmx(false);
		if (connectorUri != null) {
			broker.addConnector(connectorUri);
		}
		broker.start();
		broker.waitUntilStarted();
		return broker;
	}

	static void bind(File jndiDir, String brokerUrl) throws NamingException {
		jndiDir.mkdirs();
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, JmsConnectionUtils.DS_FS_FACTORY);
		env.put(Context.PROVIDER_URL, jndiDir.toURI().toString());
		Context ctx = new InitialContext(env);
		ctx.rebind("ConnectionFactory", new ActiveMQConnectionFactory(brokerUrl));
		ctx.rebind("OrdersQueue", new ActiveMQQueue("OrdersQueue"));
		ctx.rebind("RequestQueue", new ActiveMQQueue("RequestQueue"));
		ctx.rebind("ReplyQueue", new ActiveMQQueue("ReplyQueue"));
		ctx.rebind("NewsTopic", new ActiveMQTopic("NewsTopic"));
		ctx.close();
	}

	/**
	 * Usage: JmsBrokerHost &lt;brokerUrl&gt; &lt;jndiDir&gt;. Starts the broker on the URL, binds it in
	 * the folder and, as the backend of request/reply, answers each message on RequestQueue with
	 * "reply: " and its text, sent to its reply-to with its message ID as correlation ID. Runs until
	 * killed.
	 */
	public static void main(String[] args) throws Exception {
		startBroker("middleware", args[0]);
		bind(new File(args[1]), args[0]);
		Connection connection = new ActiveMQConnectionFactory(args[0]).createConnection();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		MessageConsumer consumer = session.createConsumer(new ActiveMQQueue("RequestQueue"));
		MessageProducer producer = session.createProducer(null);
		connection.start();
		System.out.println("Broker on " + args[0] + ", JNDI bindings in " + args[1]);
		while (true) {
			Message request = consumer.receive();
			TextMessage reply = session.createTextMessage("reply: " + ((TextMessage) request).getText());
			reply.setJMSCorrelationID(request.getJMSMessageID());
			producer.send(request.getJMSReplyTo(), reply);
			System.out.println("Answered " + request.getJMSMessageID());
		}
	}
}
