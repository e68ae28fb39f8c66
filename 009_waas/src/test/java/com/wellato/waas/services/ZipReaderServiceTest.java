/*
 * Builds a small app export zip on disk and checks that ZipReaderService reads each part of it
 * back: app name and meta, jars, integration and orchestration operations, object services with
 * their objects and operations, sync scopes and client binaries. appZip writes the entries through
 * put into a TemporaryFolder file and reopens it as a ZipFile. loadZipEntries turns that ZipFile
 * into a FilePathTree. The listing methods take the tree, while the methods that parse a Meta.json
 * or binary read from the ZipFile itself.
 */
package com.wellato.waas.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.entity.meta.AppServiceMeta;
import com.wellato.waas.entity.meta.ClientBinaryMeta;
import com.wellato.waas.entity.meta.JarInfo;
import com.wellato.waas.entity.meta.ObjectMeta;
import com.wellato.waas.entity.meta.ServiceMeta;
import com.wellato.waas.util.FilePathTree;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.type.TypeReference;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipReaderServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ZipReaderService reader = new ZipReaderService();

	/**
	 * An app zip in the import layout; the Meta.json files are written with Jackson as the
	 * migration writes them.
	 */
	private ZipFile appZip() throws Exception {
		AppMeta appMeta = new AppMeta();
		appMeta.getIntegration().add("BankAppService1");
		appMeta.getOrchestration().add("BankOrch");
		AppServiceMeta versioned = new AppServiceMeta();
		versioned.setName("Rates");
		versioned.setVersion("2.0");
		appMeta.getIntSvcs().add(versioned);
		ObjectMapper nonEmpty = new ObjectMapper();
		// NON_EMPTY leaves empty and null fields out of the app Meta.json, while the integration
		// service meta below is written with a plain mapper, so both shapes are read back.
		nonEmpty.setSerializationInclusion(JsonSerialize.Inclusion.NON_EMPTY);

		ServiceMeta serviceMeta = new ServiceMeta();
		serviceMeta.setServiceType("integration");
		JarInfo jar = new JarInfo();
		jar.setName("util.jar");
		jar.setType("jar");
		serviceMeta.getJars().add(jar);

		File file = folder.newFile("BankApp.zip");
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
		put(zos, "Apps/BankApp/Meta.json", nonEmpty.writeValueAsString(appMeta));
		// An explicit directory entry with no content; the other folders exist only as prefixes of
		// file paths, so the reader is tested on both forms.
		put(zos, "Apps/BankApp/_Sync/", null);
		// The _Sync folder holds its own Meta.json beside the scope folders; getSyncScopeNames
		// must still return only Accounts.
		put(zos, "Apps/BankApp/_Sync/Meta.json", "{\"syncAppName\":\"BankSync\"}");
		put(zos, "Apps/BankApp/_Sync/Accounts/Meta.json", "{}");
		put(zos, "Apps/BankApp/_Sync/Accounts/Customer.xml", "<SyncObject/>");
		put(zos, "Apps/BankApp/_Sync/Accounts/Order.xml", "<SyncObject/>");
		// A client binary sits under _Clientbins/<platform>/<version>/, and its Meta.json names
		// the file through "filename"; the test expects platform android_phone, version 1.0 and
		// file bank.apk.
		put(zos, "Apps/BankApp/_Clientbins/android_phone/1.0/Meta.json",
				"{\"filename\":\"bank.apk\",\"description\":\"Android build\"}");
		put(zos, "Apps/BankApp/_Clientbins/android_phone/1.0/bank.apk", "APK");
		put(zos, "Apps/_JARs/util.jar", "JAR");
		// A jar's metadata sits beside it as <jar>.meta.json, yet getJarNames must return only
		// util.jar.
		put(zos, "Apps/_JARs/util.jar.meta.json", "{\"dependentJars\":[]}");
		put(zos, "Apps/_Integration/BankAppService1/Meta.json", new ObjectMapper().writeValueAsString(serviceMeta));
		put(zos, "Apps/_Integration/BankAppService1/Endpoints/default.xml", "<endpoint/>");
		put(zos, "Apps/_Integration/BankAppService1/Operations/getAccounts.xml", "<service/>");
		put(zos, "Apps/_Orchestration/BankOrch/Operations/transfer.xml", "<service/>");
		// Raw JSON with one jar of type "jar", read back through getObjectServiceMeta.
		put(zos, "Apps/_ObjectServices/Accounts/Meta.json", "{\"jars\":[{\"name\":\"util.jar\",\"type\":\"jar\"}]}");
		put(zos, "Apps/_ObjectServices/Accounts/_Endpoints/db.json", "{}");
		// The object is a folder with its own Meta.json whose verbs map get to getAccount; the
		// object listing must name Account but not _Endpoints or the service's Meta.json.
		put(zos, "Apps/_ObjectServices/Accounts/Account/Meta.json",
				"{\"type\":\"table\",\"custom\":true,\"verbs\":{\"get\":\"getAccount\"}}");
		put(zos, "Apps/_ObjectServices/Accounts/Account/Operations/getAccount.json", "{}");
		zos.close();
		return new ZipFile(file);
	}

	private static void put(ZipOutputStream zos, String name, String content) throws Exception {
		zos.putNextEntry(new ZipEntry(name));
		// Null content leaves the entry empty, as used for the directory entry ending in a slash.
		if (content != null) {
			zos.write(content.getBytes(StandardCharsets.UTF_8));
		}
		zos.closeEntry();
	}

	@Test
	public void readsEveryListingOfAnAppZip() throws Exception {
		ZipFile zip = appZip();
		FilePathTree tree = reader.loadZipEntries(zip);

		assertEquals("BankApp", reader.getAppName(tree));
		AppMeta appMeta = reader.getAppMeta("BankApp", zip);
		assertEquals(Arrays.asList("BankAppService1"), appMeta.getIntegration());
		// The versioned integration service must survive the Jackson round trip with version 2.0.
		assertEquals("2.0", appMeta.getIntSvcs().get(0).getVersion());
		assertEquals(Arrays.asList("util.jar"), reader.getJarNames(tree));

		assertEquals(Arrays.asList("getAccounts.xml"),
				reader.getSvcArtifactNamesBySvcTypeAndArtifactType("BankAppService1", "_Integration", "Operations", tree));
		assertEquals("util.jar", reader.getServiceMeta("BankAppService1", "_Integration", zip).getJars().get(0).getName());
		assertEquals(Arrays.asList("transfer.xml"),
				reader.getSvcArtifactNamesBySvcTypeAndArtifactType("BankOrch", "_Orchestration", "Operations", tree));
		// An unknown service gives null rather than an empty list.
		assertNull(reader.getSvcArtifactNamesBySvcTypeAndArtifactType("Missing", "_Orchestration", "Operations", tree));

		assertEquals(Arrays.asList("Account"), reader.getObjectNamesByObjectSvcName("Accounts", tree));
		assertEquals(Arrays.asList("db.json"),
				reader.getSvcArtifactNamesBySvcTypeAndArtifactType("Accounts", "_ObjectServices", "_Endpoints", tree));
		assertEquals(Arrays.asList("getAccount.json"), reader.getOperationNamesBySvcAndObjectName("Accounts", "Account", tree));
		assertEquals("jar", reader.getObjectServiceMeta("Accounts", zip).getJars().get(0).getType());
		// "Meta" as the artifact name reads Account/Meta.json, parsed into ObjectMeta through the
		// TypeReference.
		ObjectMeta objectMeta = reader.getObjectArtifactsBySvcAndObjectName("Accounts", "Account", "Meta",
				new TypeReference<ObjectMeta>() {}, zip);
		assertEquals(Collections.singletonMap("get", "getAccount"), objectMeta.getVerbs());

		assertEquals(Arrays.asList("Accounts"), reader.getSyncScopeNames("BankApp", tree));
		// Both xml files of the scope are expected, in this order, with the scope's Meta.json left
		// out.
		assertEquals(Arrays.asList("Customer.xml", "Order.xml"), reader.getSyncScopeObjectNames("BankApp", "Accounts", tree));
		assertEquals("BankSync", reader.getSyncConfigMeta("BankApp", zip).getSyncAppName());

		List<ClientBinaryMeta> binaries = reader.getClientBinaries(zip, "BankApp", tree);
		assertEquals(1, binaries.size());
		assertEquals("android_phone", binaries.get(0).getPlatformName());
		assertEquals("1.0", binaries.get(0).getVersion());
		assertEquals("bank.apk", binaries.get(0).getFileName());
		// The content must be the bytes of bank.apk itself, not of its Meta.json.
		assertArrayEquals("APK".getBytes(StandardCharsets.UTF_8), binaries.get(0).getFileContent());
		zip.close();
	}
}
