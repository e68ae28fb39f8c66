/*
 * Tests that JmsConnectorListener loads the JMS properties files into ConfigManager's cache, and
 * that ConfigManager and JmsConnectionUtils refuse bad files and unknown groups.
 * contextInitialized is called with null, so loading needs no servlet context. Both tests read the
 * shared static cache, which is why each loads it itself.
 */
package com.solvavo.middleware.connectors.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.solvavo.middleware.exceptions.ConnectorException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JmsConnectorListenerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startLoadsTheAppRegistryGroups() {
		// jms_sample.properties must yield exactly these four groups, each name ending in a dot.
		new JmsConnectorListener().contextInitialized(null);
		assertEquals(new HashSet<String>(Arrays.asList("orders.", "requests.", "replies.", "news.")),
				ConfigManager.getPropertyGroups(ConfigManager.CACHE.get("jms_sample.properties")));
	}

	/**
	 * A file with a group lacking what its source type needs is refused; a file not loaded or a
	 * group it lacks gives a ConnectorException.
	 */
	@Test
	public void invalidFilesAndUnknownGroups() throws Exception {
		// Each string is a one-group properties file; loading it must throw a RuntimeException
		// whose message names the file.
		String[] invalid = { "a.jms.source.type=fsds\na.jms.destination.type=queue\na.jms.ds.providerurl=ldap://host\n"
				+ "a.jms.ds.lookup.factory=F\na.jms.ds.lookup.destination=D\n",
				"b.jms.source.type=wmq\nb.jms.destination.type=queue\nb.jms.wmq.host=host\nb.jms.wmq.port=1414\n" };
		for (String content : invalid) {
			File file = folder.newFile();
			Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
			try {
				ConfigManager.loadConfig(file);
				fail(content);
			} catch (RuntimeException e) {
				assertEquals("Invalid JMS properties file: " + file, e.getMessage());
			}
		}
		// Loaded here too, so the lookups below find the sample file in the cache whatever order
		// JUnit runs the tests in.
		new JmsConnectorListener().contextInitialized(null);
		// 8903 is expected for a file that is not in the cache, 8904 for a group the loaded file
		// does not define.
		assertErrorCode("8903", "jms_missing.properties", "orders");
		assertErrorCode("8904", "jms_sample.properties", "billing");
	}

	/**
	 * Passes only when the lookup throws a ConnectorException with that code; a returned
	 * connection fails the test with the group name.
	 */
	private void assertErrorCode(String code, String file, String group) {
		try {
			JmsConnectionUtils.getConnectionObject(file, group);
			fail(group);
		} catch (ConnectorException e) {
			assertEquals(code, e.getErrorCode());
		}
	}
}
