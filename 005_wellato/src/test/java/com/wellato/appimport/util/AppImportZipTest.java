/*
 * Tests AppImportZip against small zips written to disk in each test. The cases cover finding the
 * app folder under an Apps folder at the zip root or one level down, node lookup and filtering by
 * extension, and reading raw bytes or JSON mapped onto an Endpoint. They also check which lookups
 * return null for a missing or unreadable entry and which one throws.
 */
package com.wellato.appimport.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.EndpointType;

public class AppImportZipTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Takes alternating entry names and contents, so an odd count makes namesAndContents[i + 1]
	 * throw; contents are written as UTF-8, and the file lives in the rule's folder, which is
	 * removed after each test.
	 */
	private ZipFile zip(String... namesAndContents) throws Exception {
		File file = tmp.newFile();
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
		for (int i = 0; i < namesAndContents.length; i += 2) {
			zos.putNextEntry(new ZipEntry(namesAndContents[i]));
			zos.write(namesAndContents[i + 1].getBytes("UTF-8"));
			zos.closeEntry();
		}
		zos.close();
		return new ZipFile(file);
	}

	@Test
	public void readsAppNameNodesAndEntries() throws Exception {
		// The extra unknown property checks that mapping onto Endpoint still succeeds with a field
		// it has no member for.
		String endpointJson = "{\"name\":\"default\",\"type\":\"JSON\",\"url\":\"http://127.0.0.1/x\","
				+ "\"config\":{\"userid\":\"u1\"},\"unknown\":1}";
		// The first entry lies under _ObjectServices, so the expected app name MyApp has to come
		// from a later entry rather than from the first one.
		AppImportZip appZip = new AppImportZip(zip(
				"Apps/_ObjectServices/Svc2/_Endpoints/default.json", endpointJson,
				"Apps/MyApp/Meta.json", "{}",
				"Apps/MyApp/_Sync/scope.xml", "<x/>",
				"Apps/_Integration/Svc1/Operations/op1.xml", "<service/>",
				"Apps/_Integration/Svc1/Operations/op2.XML", "<service/>",
				"Apps/_Integration/Svc1/Operations/notes.txt", "n"));

		assertEquals("MyApp", appZip.getAppName());
		assertEquals("op1.xml", appZip.getNode("_Integration/Svc1", "Operations", "op1.xml").getData());
		// op2.XML is included, so the extension match ignores case, and results follow zip order;
		// with a null extension all three files come back, notes.txt included.
		assertEquals(Arrays.asList("op1.xml", "op2.XML"),
				appZip.getFilesWithExtension("xml", "_Integration", "Svc1", "Operations"));
		assertEquals(3, appZip.getFilesWithExtension(null, "_Integration", "Svc1", "Operations").size());
		// a file beside a subfolder of the app folder
		assertEquals("Meta.json", appZip.getNode("MyApp", AppsFolder.META_JSON).getData());
		assertArrayEquals("<x/>".getBytes("UTF-8"), appZip.getZipEntry("MyApp", "_Sync", "scope.xml"));

		Endpoint endpoint = appZip.getZipEntry(Endpoint.class, "_ObjectServices", "Svc2", "_Endpoints", "default.json");
		assertEquals(EndpointType.JSON, endpoint.getType());
		assertEquals("http://127.0.0.1/x", endpoint.getUrl());
		assertEquals("u1", endpoint.getConfig().get("userid"));

		// Missing names give null from getNode and getZipEntrySafe, and the safe variant also
		// returns null when XML bytes cannot be mapped onto Endpoint; getZipEntry on a missing
		// name throws instead, as missingEntryThrows shows.
		assertNull(appZip.getNode("MyApp", "missing.json"));
		assertNull(appZip.getZipEntrySafe("MyApp", "missing.json"));
		assertNull(appZip.getZipEntrySafe(Endpoint.class, "MyApp", "_Sync", "scope.xml"));
	}

	@Test
	public void readsAppsUnderATopLevelFolder() throws Exception {
		// Here Apps sits one level down under Export, and its only other child starts with an
		// underscore.
		AppImportZip appZip = new AppImportZip(zip(
				"Export/Apps/_Identity/idp.json", "{}",
				"Export/Apps/Shop/Meta.json", "{\"a\":1}"));

		assertEquals("Shop", appZip.getAppName());
		assertArrayEquals("{\"a\":1}".getBytes("UTF-8"), appZip.getZipEntry("Shop", "Meta.json"));
	}

	@Test(expected = Exception.class)
	public void missingEntryThrows() throws Exception {
		new AppImportZip(zip("Apps/Shop/Meta.json", "{}")).getZipEntry("Shop", "servicedef.xml");
	}
}
