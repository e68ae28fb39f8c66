package com.solvavo.middleware.connectors.jms;

import javax.jms.ConnectionFactory;
import javax.jms.Destination;

/**
 * The connection factory, destination and consumer timeout (milliseconds) of one configuration
 * group, as JmsConnectionUtils builds them.
 */
public class ConnectionObject {

	public final ConnectionFactory factory;
	public final Destination destination;
	public final long timeout;

	public ConnectionObject(ConnectionFactory factory, Destination destination, long timeout) {
		this.factory = factory;
		this.destination = destination;
		this.timeout = timeout;
	}
}
