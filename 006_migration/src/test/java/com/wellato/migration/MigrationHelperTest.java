/*
 * Runs MigrationHelper end to end on example thin and IDE app folders copied from test resources,
 * mostly in a child JVM. Each resulting import zip is read back with ZipReaderService,
 * AppImportZip and the entity deserializers. The helpers find each operation's new service through
 * the mapping properties file written beside the zip, then fetch that service's operation XML or
 * default endpoint from the zip. Tests cover category counts, WSDL handling, composite and looping
 * orchestrations, sync scopes, password decryption and its failure report, missing credentials,
 * two apps in one JVM, and usage output for bad arguments.
 */
package com.wellato.migration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.wellato.appimport.util.AppImportZip;
import com.wellato.sd.entity.ConfigParam;
import com.wellato.sd.entity.Endpoint;
import com.wellato.sd.entity.EndpointDeserializer;
import com.wellato.sd.entity.OperationDeserializer;
import com.wellato.sd.entity.Param;
import com.wellato.sd.entity.Service;
import com.wellato.sd.entity.ServiceDefinitionDeserializer;
import com.wellato.sd.entity.TemplateParam;
import com.wellato.waas.entity.meta.AppMeta;
import com.wellato.waas.entity.meta.JARMeta;
import com.wellato.waas.entity.meta.SyncScopeMeta;
import com.wellato.waas.services.ZipReaderService;
import com.wellato.waas.util.FilePathTree;
import com.wellato.waas.util.SyncConfigurationHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MigrationHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit 4 builds a new test instance for each test method, so each test gets its own reader.
	 */
	private final ZipReaderService reader = new ZipReaderService();

	/** Copies an example app folder kept with these tests and writes the jars it links. */
	private File appFolder(String name) throws Exception {
		// Working on a copy in the rule's folder means the zip and mapping file written into the
		// app folder never touch the resource copy.
		File app = new File(folder.getRoot(), name);
		FileUtils.copyDirectory(new File(getClass().getResource(name).toURI()), app);
		// Any name other than BankApp gets the ShopApp jar layout under services/java/lib.
		if (name.equals("BankApp")) {
			jar(new File(app, "lib/bank-util.jar"), "com/example/bank/RatesPreProcessor", "com/example/bank/BalanceService");
		} else {
			jar(new File(app, "services/java/lib/shop-util.jar"), "com/example/shop/StockService");
		}
		return app;
	}

	/**
	 * Each class entry holds only a few fixed bytes, enough for readBack to find a first jar
	 * entry. The parent folders are created first because the lib folder need not exist in the
	 * copied app.
	 */
	private static void jar(File file, String... classNames) throws Exception {
		file.getParentFile().mkdirs();
		JarOutputStream jos = new JarOutputStream(new FileOutputStream(file));
		for (String className : classNames) {
			jos.putNextEntry(new ZipEntry(className + ".class"));
			jos.write(new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE});
			jos.closeEntry();
		}
		jos.close();
	}

	/** Runs the command as the README does, in a JVM of its own. */
	private static String migrate(String... args) throws Exception {
		// Uses the java binary of the running JVM and the same class path, so the child finds
		// MigrationHelper and its dependencies as the test does.
		List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), MigrationHelper.class.getName()));
		command.addAll(Arrays.asList(args));
		// Merging stderr into stdout puts errors and warnings into the one string the tests
		// inspect. Reading the stream fully before waitFor keeps the child from blocking on a full
		// pipe.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = IOUtils.toString(process.getInputStream(), StandardCharsets.UTF_8);
		// The output is the assertion message, so a non-zero exit shows what the migration
		// printed.
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	/** The service each operation went to, from the mapping file written beside the zip. */
	private static Properties mappings(File app) throws Exception {
		Properties mappings = new Properties();
		// The file name is the app folder name followed by _MWMappings.properties, and each key is
		// the app name, a slash and the operation name.
		FileInputStream in = new FileInputStream(new File(app, app.getName() + "_MWMappings.properties"));
		mappings.load(in);
		in.close();
		return mappings;
	}

	private static String svc(Properties mappings, String app, String operation) {
		String mapped = mappings.getProperty(app + "/" + operation);
		assertNotNull(operation, mapped);
		// Returns the part of the mapped value before its first slash, so a value S1/x gives S1; a
		// value without a slash makes indexOf return -1 and substring throw.
		return mapped.substring(0, mapped.indexOf('/'));
	}

	private static String text(ZipFile zip, String name) throws Exception {
		// A missing entry fails with its name as the message, not with a NullPointerException from
		// getInputStream.
		ZipEntry entry = zip.getEntry(name);
		assertNotNull(name, entry);
		return IOUtils.toString(zip.getInputStream(entry), StandardCharsets.UTF_8);
	}

	private static Service operation(ZipFile zip, String name) throws Exception {
		return OperationDeserializer.deserializeOperation(text(zip, name).getBytes("UTF-8"));
	}

	/** The default endpoint of the integration service the operation went to. */
	private static Endpoint endpoint(ZipFile zip, Properties mappings, String app, String operation) throws Exception {
		return EndpointDeserializer.deserializeEndpoint(text(zip, "Apps/_Integration/" + svc(mappings, app, operation) + "/Endpoints/default.xml").getBytes("UTF-8"));
	}

	/**
	 * Collects matches in config order so that index picks the nth one; for example, index 1 is
	 * the second service param of a composite. Too few matches throw IndexOutOfBoundsException.
	 */
	private static ConfigParam param(Service operation, String name, int index) {
		List<ConfigParam> found = new ArrayList<ConfigParam>();
		for (ConfigParam param : operation.getServiceConfig().getServiceConfig()) {
			if (param.getName().equals(name)) {
				found.add(param);
			}
		}
		return found.get(index);
	}

	/**
	 * Reads every entry of the zip back with the reader of its kind (009's ZipReaderService, 005's
	 * deserializers, the sync helpers) and fails on an entry of no known kind.
	 */
	private void readBack(ZipFile zip, String app) throws Exception {
		FilePathTree tree = reader.loadZipEntries(zip);
		assertEquals(app, reader.getAppName(tree));
		assertEquals(app, new AppImportZip(zip).getAppName());
		ObjectMapper mapper = new ObjectMapper();
		for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
			String name = entries.nextElement().getName();
			// Names split on slash, so path[0] is the top folder, path[1] is the app name or a
			// service category folder, and the meaning of later parts depends on that category.
			String[] path = name.split("/");
			String file = path[path.length - 1];
			if (path[1].equals(app)) {
				// A file directly in the app folder has three parts and must read as app metadata.
				if (path.length == 3) {
					assertNotNull(reader.getAppMeta(app, zip).getDescription());
				} else if (path[2].equals("_DataSource")) {
					// Drops the last four characters, the dot and extension, so a name like
					// bankDB.xml gives bankDB, which the data source must report as its ID.
					String id = file.substring(0, file.length() - 4);
					assertEquals(id, SyncConfigurationHelper.deserializeSyncDataSource(reader.getSyncScopeDataSourceXML(app, id, zip)).getID());
				} else if (path.length == 4) {
					assertNotNull(reader.getSyncConfigMeta(app, zip).getSyncAppName());
				} else if (file.equals("Meta.json")) {
					assertNotNull(reader.getSyncScopeMeta(app, path[3], zip).getDataSource());
				} else {
					assertTrue(name, reader.getSyncScopeObjectNames(app, path[3], tree).contains(file));
					assertNotNull(SyncConfigurationHelper.deserializeSyncObject(reader.getSyncScopeObjectXML(app, path[3], file, zip)).getGlobalName());
				}
			} else if (path[1].equals("_JARs")) {
				// Jars must be listed by the reader and open with at least one entry; any other
				// file in _JARs must be JSON metadata naming dependent jars.
				if (file.endsWith(".jar")) {
					assertTrue(name, reader.getJarNames(tree).contains(file));
					assertNotNull(new JarInputStream(zip.getInputStream(zip.getEntry(name))).getNextJarEntry());
				} else {
					assertNotNull(mapper.readValue(text(zip, name), JARMeta.class).getDependentJars());
				}
			} else if (Arrays.asList("_Integration", "_Orchestration", "_IDEServices").contains(path[1])) {
				String service = path[2];
				if (file.equals("Meta.json")) {
					assertNotNull(name, reader.getServiceMeta(service, path[1], zip).getServiceType());
				} else if (path.length == 5) {
					assertTrue(name, reader.getSvcArtifactNamesBySvcTypeAndArtifactType(service, path[1], path[3], tree).contains(file));
					byte[] content = reader.getSvcArtifactContentBySvcTypeAndArtifactType(service, path[1], path[3], file, zip);
					if (path[3].equals("Operations")) {
						assertEquals(file, OperationDeserializer.deserializeOperation(content).getId() + ".xml");
					} else {
						assertEquals("default", EndpointDeserializer.deserializeEndpoint(content).getName());
					}
				} else {
					// Files directly in the service folder can be servicedef.xml, operation XML,
					// the dependent jar list, or a wsdl, dsl or properties file, which only needs
					// to be non-empty.
					byte[] content = reader.getFileContent(service, path[1], file, zip);
					if (file.equals("servicedef.xml")) {
						assertEquals(service, new ServiceDefinitionDeserializer().deserialize(content).getId());
					} else if (file.endsWith(".xml")) {
						assertTrue(name, reader.getSvcArtifactNamesBySvcTypeAndArtifactType(service, path[1], "", tree).contains(file));
						assertEquals(file, OperationDeserializer.deserializeOperation(content).getId() + ".xml");
					} else if (file.equals("dependentJars.json")) {
						assertNotNull(mapper.readValue(content, JARMeta.class).getDependentJars());
					} else {
						assertTrue(name, file.matches(".*\\.(wsdl|dsl|properties)") && content.length > 0);
					}
				}
			} else {
				// A category with no branch above fails the test, so a new kind of entry in the
				// output needs its own branch here.
				fail("unexpected entry " + name);
			}
		}
	}

	@Test
	public void thinAppMigratesIntoOneImportZip() throws Exception {
		File app = appFolder("BankApp");
		// thinapp takes only the app folder path.
		String output = migrate("thinapp", app.getPath());
		assertTrue(output, output.endsWith("Migration complete\n"));
		assertFalse(output, output.contains("Error count") || output.contains("Warning count"));

		ZipFile zip = new ZipFile(new File(app, "BankApp.zip"));
		readBack(zip, "BankApp");
		Properties mappings = mappings(app);
		// These counts are tied to the contents of the example BankApp resources, so changing
		// those resources means updating them.
		assertEquals(8, mappings.size());
		AppMeta appMeta = reader.getAppMeta("BankApp", zip);
		assertEquals(6, appMeta.getIntegration().size());
		assertEquals(2, appMeta.getOrchestration().size());
		// The list is compared in order: getQuote's service comes before getMaterial's.
		assertEquals(Arrays.asList(svc(mappings, "BankApp", "getQuote"), svc(mappings, "BankApp", "getMaterial")), appMeta.getIdeSvcList());

		// the SOAP service carries its WSDL file; the second one takes the URL of its split file
		Endpoint endpoint = endpoint(zip, mappings, "BankApp", "getAccount");
		assertEquals("accounts.wsdl", endpoint.getConfig().get("wsdlFileName"));
		assertArrayEquals(FileUtils.readFileToByteArray(new File(app, "wsdl/accounts.wsdl")),
				reader.getFileContent(svc(mappings, "BankApp", "getAccount"), "_Integration", "accounts.wsdl", zip));
		endpoint = endpoint(zip, mappings, "BankApp", "getStatement");
		assertEquals("http://127.0.0.1:8080/statements?wsdl", endpoint.getConfig().get("wsdlurl"));
		endpoint = endpoint(zip, mappings, "BankApp", "getBalance");
		assertEquals("bank-util.jar", endpoint.getConfig().get("jarName"));

		// The composite's service params point, in order, at the services of getRates and then
		// getBranches.
		Service composite = operation(zip, "Apps/_Orchestration/" + svc(mappings, "BankApp", "getDashboard") + "/getDashboard.xml");
		assertEquals(svc(mappings, "BankApp", "getRates"), param(composite, "service", 0).getAppid());
		assertEquals(svc(mappings, "BankApp", "getBranches"), param(composite, "service", 1).getAppid());
		assertNotNull(zip.getEntry("Apps/_IDEServices/" + svc(mappings, "BankApp", "getQuote") + "/getQuote.dsl"));
		assertNotNull(zip.getEntry("Apps/_IDEServices/" + svc(mappings, "BankApp", "getMaterial") + "/sapserver.properties"));

		// the sync data source of two services becomes one orchestration; getRates keeps its JSON service
		SyncScopeMeta rateScope = reader.getSyncScopeMeta("BankApp", "RateScope", zip);
		String syncOrch = "Apps/_Orchestration/" + rateScope.getDataSource() + "/";
		Service syncRates = operation(zip, syncOrch + "getRates.xml");
		assertEquals(svc(mappings, "BankApp", "getRates"), param(syncRates, "service", 0).getAppid());
		String historyService = param(operation(zip, syncOrch + "getRateHistory.xml"), "service", 0).getAppid();
		assertNotNull(zip.getEntry("Apps/_Integration/" + historyService + "/Operations/getRateHistory.xml"));
		// Counts every getRates operation in the zip; exactly one means the sync orchestration
		// reuses the JSON service instead of writing a second copy.
		int getRatesCopies = 0;
		for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
			if (entries.nextElement().getName().endsWith("/Operations/getRates.xml")) {
				getRatesCopies++;
			}
		}
		assertEquals(1, getRatesCopies);
		assertEquals("bankDB", reader.getSyncScopeMeta("BankApp", "AccountScope", zip).getDataSource());
		zip.close();
	}

	@Test
	public void ideAppMigratesIntoOneImportZip() throws Exception {
		File app = appFolder("ShopApp");
		File repository = new File(getClass().getResource("ShopApp-repository.xml").toURI());
		// ideapp also takes the external repository file, read here from test resources.
		String output = migrate("ideapp", app.getPath(), repository.getPath());
		assertTrue(output, output.endsWith("Migration complete\n"));
		assertFalse(output, output.contains("Error count") || output.contains("Warning count"));

		ZipFile zip = new ZipFile(new File(app, "ShopApp.zip"));
		readBack(zip, "ShopApp");
		Properties mappings = mappings(app);
		assertEquals(9, mappings.size());
		AppMeta appMeta = reader.getAppMeta("ShopApp", zip);
		assertEquals(5, appMeta.getIntegration().size());
		// Compared as a list, so order matters here, unlike the StoreApp test, which uses
		// containsAll.
		assertEquals(Arrays.asList(svc(mappings, "ShopApp", "getCatalog"), svc(mappings, "ShopApp", "getAllOrders")), appMeta.getOrchestration());
		assertEquals(Arrays.asList(svc(mappings, "ShopApp", "getContact"), svc(mappings, "ShopApp", "getPrice")), appMeta.getIdeSvcList());

		// test values from the split files; the SOAP template params stay under their template param
		String integration = "Apps/_Integration/";
		Service stores = operation(zip, integration + svc(mappings, "ShopApp", "getStores") + "/Operations/getStores.xml");
		assertEquals("Berlin", stores.getServiceInput().getParams().get(0).getTestValue());
		assertEquals("45", stores.getConfigParam("sockettimeout").getValue());
		Service order = operation(zip, integration + svc(mappings, "ShopApp", "getOrder") + "/Operations/getOrder.xml");
		List<Param> params = order.getServiceInput().getParams();
		// Exactly one plain param, and one template param holding one inner param, shows that the
		// template's inner param was not also copied in as a plain param.
		assertEquals(1, params.size());
		assertEquals("web", params.get(0).getTestValue());
		List<TemplateParam> tparams = order.getServiceInput().getTparams();
		assertEquals(1, tparams.size());
		assertEquals(1, tparams.get(0).getParam().size());
		assertEquals("42", tparams.get(0).getParam().get(0).getTestValue());

		// the WSDL URL of the repository file; the stored password decrypted with the system key
		Endpoint invoice = endpoint(zip, mappings, "ShopApp", "getInvoice");
		assertEquals("http://127.0.0.1:8080/invoices?wsdl", invoice.getConfig().get("wsdlurl"));
		Endpoint products = endpoint(zip, mappings, "ShopApp", "getProducts");
		assertEquals("shopSecret1", products.getConfig().get("pwd"));
		assertEquals("shopuser", products.getConfig().get("userid"));

		Service looping = operation(zip, "Apps/_Orchestration/" + svc(mappings, "ShopApp", "getAllOrders") + "/getAllOrders.xml");
		assertEquals(svc(mappings, "ShopApp", "getOrder"), param(looping, "service", 0).getAppid());
		assertEquals(",", looping.getConfigParam("loop_separator").getValue());
		assertNotNull(zip.getEntry("Apps/_IDEServices/" + svc(mappings, "ShopApp", "getContact") + "/siebel.properties"));
		assertNotNull(zip.getEntry("Apps/_IDEServices/" + svc(mappings, "ShopApp", "getPrice") + "/getPrice.dsl"));

		// sync_config.xml with a single entry; the service data source keeps the JSON service of getProducts
		assertEquals(Arrays.asList("StoreScope", "ProductScope"), reader.getSyncScopeNames("ShopApp", reader.loadZipEntries(zip)));
		assertEquals(svc(mappings, "ShopApp", "getProducts"), reader.getSyncScopeMeta("ShopApp", "ProductScope", zip).getDataSource());
		assertEquals("shopDB", reader.getSyncScopeMeta("ShopApp", "StoreScope", zip).getDataSource());
		// StoreScope must list Store.xml and nothing else.
		assertEquals(Collections.singletonList("Store.xml"), reader.getSyncScopeObjectNames("ShopApp", "StoreScope", reader.loadZipEntries(zip)));
		zip.close();
	}

	@Test
	public void passwordsDecryptFromAppConfigAndAnUndecryptableOneIsReported() throws Exception {
		File app = appFolder("ShopApp");
		// This value also appears in the JSON servicedef, where the next step replaces it. That
		// leaves getProducts with a password that cannot be decrypted, while the app config gains
		// this one.
		String stored = "BjODDsEvJKzH/4YKBpqE6clnCBelLpkX6u98yrla/bU=";
		File appConfig = new File(app, "services/appconfig.xml");
		// Inserts the app-level credentials right after the opening app-config tag and keeps the
		// rest of the file as it was.
		FileUtils.writeStringToFile(appConfig, FileUtils.readFileToString(appConfig, "UTF-8").replace("<app-config>", "<app-config>"
				+ "<config-param name=\"userid\" value=\"appuser\"/><config-param name=\"pwd\" value=\"" + stored + "\"/>"
				+ "<config-param name=\"ispasswordencrypted\" value=\"true\"/><config-param name=\"server.auth.mode\" value=\"basic\"/>"), "UTF-8");
		File json = new File(app, "services/json/servicedef.xml");
		FileUtils.writeStringToFile(json, FileUtils.readFileToString(json, "UTF-8").replace(stored, "bm90IGVuY3J5cHRlZA=="), "UTF-8");
		String output = migrate("ideapp", app.getPath(), new File(getClass().getResource("ShopApp-repository.xml").toURI()).getPath());

		// The report pairs the error count with the failing operation's name, and the migration
		// still completes.
		assertTrue(output, output.contains("Error count: 1\nPassword decryption failed for getProducts."));
		assertTrue(output, output.endsWith("Migration complete\n"));
		ZipFile zip = new ZipFile(new File(app, "ShopApp.zip"));
		Properties mappings = mappings(app);
		Endpoint products = endpoint(zip, mappings, "ShopApp", "getProducts");
		// A password that cannot be decrypted is carried over unchanged.
		assertEquals("bm90IGVuY3J5cHRlZA==", products.getConfig().get("pwd"));
		// an operation without credentials of its own takes the app's, decrypted
		Endpoint stores = endpoint(zip, mappings, "ShopApp", "getStores");
		assertEquals("appuser", stores.getConfig().get("userid"));
		assertEquals("shopSecret1", stores.getConfig().get("pwd"));
		zip.close();
	}

	/** An operation user without a password gets an empty one; a composite with only a post-processor lists its jar. */
	@Test
	public void operationsMissingAPasswordOrAPreProcessorMigrate() throws Exception {
		File app = appFolder("BankApp");
		File serviceDef = new File(app, "servicedef.xml");
		String branchesUrl = "<config-param name=\"endpointUrl\" value=\"http://127.0.0.1:8080/branches\"/>";
		String execType = "<config-param name=\"exec_type\" value=\"Parallel\"/>";
		// Adds basic auth with a userid but no pwd to getBranches, and adds a post-processor next
		// to the composite's exec_type param. Both replacements need these exact param strings to
		// appear in BankApp's servicedef.xml, or the file is left unchanged.
		FileUtils.writeStringToFile(serviceDef, FileUtils.readFileToString(serviceDef, "UTF-8").replace(branchesUrl, branchesUrl
				+ "<config-param name=\"server.auth.mode\" value=\"basic\"/><config-param name=\"userid\" value=\"u1\"/>")
				.replace(execType, execType + "<config-param name=\"postprocessorname\" value=\"com.example.bank.RatesPreProcessor\"/>"),
				"UTF-8");
		String output = migrate("thinapp", app.getPath());

		assertTrue(output, output.endsWith("Migration complete\n"));
		ZipFile zip = new ZipFile(new File(app, "BankApp.zip"));
		Properties mappings = mappings(app);
		Endpoint branches = endpoint(zip, mappings, "BankApp", "getBranches");
		assertEquals("u1", branches.getConfig().get("userid"));
		// A missing password becomes an empty string, not an absent key.
		assertEquals("", branches.getConfig().get("pwd"));
		String dashboard = svc(mappings, "BankApp", "getDashboard");
		assertEquals("bank-util.jar", param(operation(zip, "Apps/_Orchestration/" + dashboard + "/getDashboard.xml"), "jarName", 0).getValue());
		// The post-processor's jar appears once in the service meta, with its file name.
		assertEquals(1, reader.getServiceMeta(dashboard, "_Orchestration", zip).getJars().size());
		assertEquals("bank-util.jar", reader.getServiceMeta(dashboard, "_Orchestration", zip).getJars().get(0).getName());
		zip.close();
	}

	/** Two apps migrated in one JVM: the second zip and mapping file hold only the second app's services. */
	@Test
	public void aSecondAppInTheSameJvmGetsOnlyItsOwnServices() throws Exception {
		File shop = appFolder("ShopApp");
		File store = new File(folder.getRoot(), "StoreApp");
		// StoreApp is a copy of the ShopApp folder under another name, so it has the same
		// operations under a different app name.
		FileUtils.copyDirectory(shop, store);
		String repository = new File(getClass().getResource("ShopApp-repository.xml").toURI()).getPath();
		// Both calls run in this JVM, so state left behind by the first run would surface in the
		// second app's zip and mapping file.
		MigrationHelper.migrateApp(new String[] {"ideapp", shop.getPath(), repository});
		MigrationHelper.migrateApp(new String[] {"ideapp", store.getPath(), repository});

		ZipFile zip = new ZipFile(new File(store, "StoreApp.zip"));
		Properties mappings = mappings(store);
		// Nine entries, the same as ShopApp alone, shows none of the first app's operations
		// carried over.
		assertEquals(9, mappings.size());
		List<String> orchestration = reader.getAppMeta("StoreApp", zip).getOrchestration();
		assertEquals(2, orchestration.size());
		assertTrue(orchestration.containsAll(Arrays.asList(svc(mappings, "StoreApp", "getCatalog"), svc(mappings, "StoreApp", "getAllOrders"))));
		zip.close();
	}

	@Test
	public void wrongArgumentListsPrintTheUsage() throws Exception {
		// System.out is swapped out and restored in finally, so a failing call cannot leave later
		// tests printing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// Three bad argument lists: ideapp without the repository path, thinapp with an extra
			// argument, and an unknown mode; each one prints the full usage text.
			MigrationHelper.main(new String[] {"ideapp", "/tmp/ShopApp"});
			MigrationHelper.main(new String[] {"thinapp", "/tmp/BankApp", "extra"});
			MigrationHelper.main(new String[] {"webapp", "/tmp/BankApp"});
		} finally {
			System.setOut(out);
		}
		String usage = "Usage: Run the self executable JAR with relevant arguments.\n"
				+ "Usage : \"ideapp\" <IDE app folder path> <IDE external repository file path>\n"
				+ "Usage : \"thinapp\" <Thin app folder path>\n";
		// Line separators are normalized so the comparison also holds where the platform separator
		// is CRLF.
		assertEquals(usage + usage + usage, printed.toString("UTF-8").replace(System.lineSeparator(), "\n"));
	}
}
