/*
 * Loads jmstest.properties into ConfigManager when constructed, then asks JmsConnectionUtils for
 * the mqprofile2 connection object, either from main or from a test that JUnit ignores.
 */
package com.solvavo.middleware.connectors.jms;

import com.solvavo.middleware.exceptions.ConnectorException;

import java.io.File;

import org.junit.Ignore;
import org.junit.Test;

public class JmsConnectionUtilsTest {

	private final String propsFile = "jmstest.properties";
	public static void main(String[] args) {
		try {
			JmsConnectionUtilsTest test = new JmsConnectionUtilsTest();
			test.testGetConnectionObjectFromDS();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public JmsConnectionUtilsTest() {
		// The name is resolved relative to JmsConnectionUtils's package, so the file must sit in
		// that package on the classpath.
		String propsFileStr = JmsConnectionUtils.class.getResource(
				propsFile).getFile();
		new ConfigManager();
		ConfigManager.loadConfig(new File(propsFileStr));
	}
	
	@Test
	@Ignore
	public void testGetConnectionObjectFromDS() throws ConnectorException {
		JmsConnectionUtils.getConnectionObject(propsFile, "mqprofile2");
	}

	
}
