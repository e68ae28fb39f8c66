/*
 * Checks a sync configuration XML document in two stages. It first validates the document against
 * the SyncConfig.xsd schema on the classpath, then against cross-reference rules the schema cannot
 * express. It also converts SyncConfiguration objects to and from XML through one shared
 * JAXBContext. The public ValidSyncConfigwithXsd overloads read a file, buffer or stream as UTF-8
 * text and pass it to a single core method, which reports through a PrintStream that is either
 * captured into the caller's StringBuffer or is System.out. The core method stores its schema-free
 * parse in the config field and sends each scope to skyValidation or nonSkyvalidation, which add
 * messages to shared sets and read config and perDbConfigAttLenLimits, so config must be set
 * before those helpers run.
 */
package com.wellato.sync.syncconfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

import com.wellato.sync.syncconfig.IConfigConstants.ConfigAttLenLimits;
import com.wellato.sync.syncconfig.IConfigConstants.DATABASE;

public class SchemaValidation {

	/**
	 * Names are lowercased before they are compared with this prefix, so the check is
	 * case-insensitive only while the constant itself stays lowercase.
	 */
	private static final String RESERVED_GLOBAL_NAME_PREFIX = "konysync";
	/**
	 * Replaced on every core validation with the document parsed without the schema;
	 * nonSkyvalidation reads its PersistentDBType and AppID, and getConfig returns it.
	 */
	private SyncConfiguration config;
	private static Logger logger = Logger.getLogger(SchemaValidation.class);

	/**
	 * The length limits of the configuration's PersistentDBType, set when a PERSISTENT_SYNC scope
	 * with a valid PersistentDBType is validated. Held per instance, so validations running at the
	 * same time do not read each other's limits.
	 */
	private IConfigConstants.ConfigAttLenLimits perDbConfigAttLenLimits = null;

	/**
	 * Shared by every instance and by the static getSyncConfigWithNoValidation; it is built once,
	 * when the class loads.
	 */
	private static JAXBContext jaxbcontext = null;

	static {
		// The context is built from ObjectFactory's package name and class loader, so it covers
		// the generated types in that package; a JAXBException is only logged, and the field then
		// stays null.
		try {
			// Package name too be passed as parameter
			jaxbcontext = JAXBContext.newInstance(
					ObjectFactory.class.getPackage().getName(),
					ObjectFactory.class.getClassLoader());
		} catch (JAXBException e) {
			logger.error("Error while creating JAXBContext instance ", e);
		}
	}

	/**
	 * Validates the file at once and writes all output to System.out; construction fails with an
	 * exception if the document breaks the schema or any rule.
	 */
	public SchemaValidation(String fileName) throws Exception {
		ValidSyncConfigwithXsd(fileName);
	}

	/**
	 * Leaves config null until setConfig is called or a validation runs.
	 */
	public SchemaValidation() {
	}

	/**
	 * A Route to just unmarshall Metadata without validating with XSD
	 */
	public SyncConfiguration unmarshallSyncConfigWithoutXsd(String fileName)
			throws JAXBException, FileNotFoundException {
		// Parses without the schema and without the rule checks, and leaves the config field
		// unchanged.
		return (SyncConfiguration) jaxbcontext.createUnmarshaller().unmarshal(
				new FileInputStream(fileName));

	}

	/**
	 * A Route to just unmarshall Metadata without validating with XSD
	 */
	public SyncConfiguration unmarshallSyncConfigWithoutXsd(
			StringBuffer syncConfigContent) throws JAXBException {
		// Same as the file variant, but reads the buffer's current text.
		return (SyncConfiguration) jaxbcontext.createUnmarshaller().unmarshal(
				new StringReader(syncConfigContent.toString()));
	}

	/**
	 * Returns true only when nothing at all was written to ps; any output from the event handler,
	 * the rule reports or the catch block counts as failure.
	 */
	public boolean ValidSyncConfigwithXsd(String fileName,
			StringBuffer exceptions) throws IOException {
		// Everything printed during validation collects in this in-memory stream and is copied
		// into exceptions in the finally block.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(out);
		InputStream inStream = null;
		try {
			inStream = new FileInputStream(new File(fileName));

			// The handler is given the same PrintStream, so schema events and rule messages end up
			// in one report.
			ValidSyncConfigwithXsd(inStream,
					new JAXBValidationEventHandler(true, ps), ps);
			return out.size() == 0;
		} catch (Exception e) {
			// An exception from opening, parsing or validating does not propagate; its text and
			// full stack trace go into the report instead, and the method returns false.
			ps.println("Exception : " + e);
			ps.println("Exception stacktrace : "
					+ ExceptionUtils.getFullStackTrace(e));
			return false;
		} finally {
			// return excpetions
			exceptions.append(out.toString());
			// close buffers and streams
			out.close();
			// The stream is closed only if the file was opened, so a missing file leaves inStream
			// null and skips this close.
			ps.close();
			if (inStream != null) {
				inStream.close();
			}

		}
	}

	/**
	 * Takes the configuration as text that is already in memory, so no charset decoding happens
	 * here.
	 */
	public boolean ValidSyncConfigwithXsd(StringBuffer inbuffer,
			StringBuffer exceptions) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(out);
		try {
			ValidSyncConfigwithXsd(inbuffer.toString(),
					new JAXBValidationEventHandler(true, ps), ps);
			// An empty captured report means valid, just as in the file overload.
			return out.size() == 0;
		} catch (Exception e) {
			ps.println("Exception : " + e);
			ps.println("Exception stacktrace : "
					+ ExceptionUtils.getFullStackTrace(e));
			return false;
		} finally {
			// return excpetions
			exceptions.append(out.toString());
			// close buffers and streams
			out.close();
			ps.close();
		}

	}

	/**
	 * The caller keeps ownership of inStream: it is read to the end but not closed here.
	 */
	public boolean ValidSyncConfigwithXsd(InputStream inStream,
			StringBuffer exceptions) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(out);
		try {
			ValidSyncConfigwithXsd(inStream,
					new JAXBValidationEventHandler(true, ps), ps);
			// As in the other overloads, the result depends only on whether anything was printed.
			return out.size() == 0;
		} catch (Exception e) {
			ps.println("Exception : " + e);
			ps.println("Exception stacktrace : "
					+ ExceptionUtils.getFullStackTrace(e));
			return false;
		} finally {
			// return excpetions
			exceptions.append(out.toString());
			// close buffers and streams
			out.close();
			ps.close();
		}

	}

	/**
	 * Unlike the StringBuffer overloads, this one prints to System.out and signals failure by
	 * throwing, never by returning false.
	 */
	public boolean ValidSyncConfigwithXsd(String fileName) throws Exception {
		InputStream inStream = null;
		try {
			inStream = new FileInputStream(new File(fileName));
			// A false result from the core check becomes an exception, which the catch below
			// prints and wraps again with the same message.
			if (!ValidSyncConfigwithXsd(
					inStream,
					new JAXBValidationEventHandler(false, System.out),
					System.out)) {
				throw new Exception("SyncConfiguration XML is not valid");
			}

			return true;
		} catch (Exception e) {
			System.out.println("Exception : "
					+ ExceptionUtils.getFullStackTrace(e));
			// The original exception stays attached as the cause, so callers can still see whether
			// it came from I/O, parsing or the rule checks.
			throw new Exception(e.getMessage(), e);
		} finally {
			// closeQuietly also handles the case where opening the file failed and inStream is
			// still null.
			IOUtils.closeQuietly(inStream);
		}
	}

	/**
	 * Has no catch block, so exceptions reach the caller, but whatever was printed before the
	 * failure is still appended to exceptions in the finally block.
	 */
	public boolean ValidSyncConfigwithXsdForAntTask(String fileName,
			StringBuffer exceptions) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(out);
		InputStream inStream = null;
		try {
			inStream = new FileInputStream(new File(fileName));
			// The bytes are decoded as UTF-8, as in the other overloads.
			String syncConfigString = IOUtils.toString(inStream, "UTF-8");

			// Calls the core method with the shared context directly, instead of going through the
			// string overload.
			if (!ValidSyncConfigwithXsd(jaxbcontext, syncConfigString,
					new JAXBValidationEventHandler(false, ps), ps)) {
				// Turns a rule failure into an exception; the detailed messages are already in the
				// captured stream.
				throw new Exception("SyncConfiguration XML is not valid");
			}
			return true;
		} finally {
			// return excpetions
			exceptions.append(out.toString());
			// close buffers and streams
			out.close();
			// The PrintStream writes only to the in-memory stream, so closing both releases no
			// outside resource.
			ps.close();
			if (inStream != null) {
				inStream.close();
			}

		}
	}

	/**
	 * Turns the stream into a string so that the core method can unmarshal the same text twice.
	 */
	private boolean ValidSyncConfigwithXsd(InputStream inStream,
			ValidationEventHandler jaxbValidationEventHandler, PrintStream ps)
			throws SAXException, JAXBException, IOException {
		// The stream is read to its end but not closed; closing it is left to the caller.
		logger.debug("Converting SyncConfiguration in request from InputStream to String format");
		StringBuffer stringBuffer = new StringBuffer();
		int i;
		// The bytes are decoded as UTF-8 into chars.
		Reader reader = new InputStreamReader(inStream, "UTF-8");
		// Reads one char at a time until read returns -1; every other return value lies in the
		// char range, so the cast loses nothing.
		while ((i = reader.read()) != -1) {
			stringBuffer.append((char) i);
		}
		String xmlString = stringBuffer.toString();
		return ValidSyncConfigwithXsd(xmlString, jaxbValidationEventHandler, ps);

	}

	/**
	 * Binds the class-wide JAXBContext so that callers do not pass it.
	 */
	private boolean ValidSyncConfigwithXsd(String syncConfigReq,
			ValidationEventHandler jaxbValidationEventHandler, PrintStream ps)
			throws SAXException, JAXBException {
		return ValidSyncConfigwithXsd(jaxbcontext, syncConfigReq,
				jaxbValidationEventHandler, ps);
	}
	
	

	/**
	 * Validates in a fixed order: schema-checked unmarshal, a plain unmarshal into config, a
	 * datasource scan, per-scope rule checks, and finally the report. Schema errors go to the
	 * handler; rule violations collect in multi for non-SKY scopes and errorsSky for SKY scopes.
	 * It returns false only when a rule set is non-empty, and callers that capture ps also treat
	 * any handler output as failure.
	 */
	private boolean ValidSyncConfigwithXsd(JAXBContext context, String req,
			ValidationEventHandler jaxbValidationEventHandler, PrintStream ps)
			throws SAXException, JAXBException {
		int skyCounter = 0;

		// The LinkedHashSets keep messages in the order they were found and merge identical ones;
		// for example, an invalid PersistentDBType found in three persistent scopes is reported
		// only once.
		Set<String> multi = new LinkedHashSet<String>();
		Set<String> errorsSky = new LinkedHashSet<String>();
		logger.debug("Validating syncconfig with XSD ");
		SchemaFactory sf = SchemaFactory
				.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		// The schema is loaded as a classpath resource and compiled again on every call.
		Schema s = sf.newSchema(this.getClass().getClassLoader()
				.getResource("SyncConfig.xsd"));
		Unmarshaller u = context.createUnmarshaller();
		u.setSchema(s);
		u.setEventHandler(jaxbValidationEventHandler);
		// With the schema set, violations reach the handler; this result is used only to log the
		// AppID.
		SyncConfiguration xmlconfig = (SyncConfiguration) u
				.unmarshal(new StringReader(req));
		logger.debug("Umarshalled syncconfig with XSD. Application ID : "
				+ xmlconfig.getAppID());
		// A second unmarshal without the schema fills the config field, which the helpers read
		// later.
		config = (SyncConfiguration) context.createUnmarshaller().unmarshal(
				new StringReader(req));
		logger.debug("Umarshalled syncconfig without XSD. The SynConfig ApplicationID : "
				+ config.getAppID());

		logger.debug("Number of SyncScopes "
				+ config.getSyncScopes().getSyncScope().size());
		List<SyncScope> syncScopes = config.getSyncScopes().getSyncScope();

		// SKY datasource IDs, used below to route each scope by its datasource reference.
		Set<String> skyDSNames = new HashSet<String>();
		// this set to check SyncScope name unique
		Set<String> scopeNames = new HashSet<String>();
		logger.debug("Checking for SKY datasource ");
		for (DataSource ds : config.getDataSources().getDataSource()) {
			logger.debug("Found datasource : " + ds.getID());
			// Only SKY and DATABASE types are examined; datasources of any other type pass without
			// checks.
			if (ds.getType().value() == DatasourceEnumType.SKY.value()) {
				logger.debug("Found SKY datasource ");
				skyCounter++;
				skyDSNames.add(ds.getID());
			} else if (ds.getType().value() == DatasourceEnumType.DATABASE
					.value()) {
				try {
					// The database type must match an enum constant name exactly, including case;
					// valueOf throws for an unknown name or null, and the catch turns that into a
					// message listing all allowed names.
					IConfigConstants.DATABASE.valueOf(ds.getDatabase()
							.getType());
				} catch (Exception e) {
					multi.add("Invalid database type ["
							+ ds.getDatabase().getType()
							+ "], It must be one of ["
							+ StringUtils.join(IConfigConstants.DATABASE
									.values(), ",") + "]");
				}
			}
			
		}

		// For example, two SKY datasources give skyCounter 2 and one errorsSky message; because
		// skyCounter is then above zero, the combined SKY report below always shows it.
		if (skyCounter > 1) {
			logger.debug("No more than one SkyDataSource is allowed");
			errorsSky.add("\n No more than one SkyDataSource is allowed");
		}
		logger.debug("Checking for SyncScope which mapped to SKY datasource");

		// this set to check SyncObject GlobalName unique
		Set<String> unique = new HashSet<String>();
		for (SyncScope syncScope : syncScopes) {
			boolean isSkyScope = false;
			if (skyDSNames.contains(syncScope.getDatasource())) {
				logger.debug("Found SyncScope with SKY datasource");
				isSkyScope = true;
			}

			// this set is to check SyncObject name with in scope is Unique
			Set<String> objectNames = new HashSet<String>();

			if (!isSkyScope) {
				nonSkyvalidation(scopeNames, multi, syncScope, objectNames, unique);

			} else {
				skyValidation(scopeNames, errorsSky, syncScope, objectNames);

			}
		}
		// If any SKY datasource exists, the report lists the common, non-SKY and SKY rules and
		// then both error lists; otherwise only non-SKY errors can exist and the shorter form
		// below is printed.
		if (skyCounter > 0) {
			// For sky and mix of DB and Sky, this code gets executed

			boolean skyErrors = (errorsSky != null) && errorsSky.size() > 0;
			boolean nonSkyErrors = multi != null && multi.size() > 0;

			if (skyErrors || nonSkyErrors) {

				// The rule text is printed through the set's toString, so it appears in brackets
				// with commas between entries, and each entry's leading newline starts a new line.
				Set<String> errors = new LinkedHashSet<String>();
				errors.add("\n The following Validation Rules are common to Non Sky and Sky DataSources");
				errors.add("\n --------------------------------------------------------------------");
				errors.add("\n The length limitations for AppID and GlobalNames of SynObject,SyncAttribute are as follows correspondingly \n "
						+ getAllDbLengthRestrictionValues());
				errors.add("\n SyncScope Name should be unique across the application ");
				errors.add("\n SyncAttribute GlobalName and SourceName should be unique across the SyncObject");
				errors.add("\n SyncObject or SyncAttribute GlobalNames should not start with konysync");
				errors.add("\n");

				errors.add("\n The following Validation Rules are specific to Non Sky DataSources");
				errors.add("\n ------------------------------------------------------------------");
				errors.add("\n SyncObject GlobalName should be unique across the application");
				errors.add("\n If a ConflictPolicy is given as custom then the corresponding conflictInterceptor should be defined");
				errors.add("\n Relationships should be defined among SyncObjects within the same scope");
				errors.add("\n If ProvisioningColumnsSupported are enabled at scope,then they should be defined for all the SyncObjects");
				errors.add("\n ");

				errors.add("\n The following Validation Rules are specific to Sky DataSources");
				errors.add("\n --------------------------------------------------------------");
				errors.add("\n Only One Sky DataSource is allowed");
				errors.add("\n SyncObject GlobalName should be unique across the Scope");

				ps.println("Validation Rules: ");
				ps.println(errors);
				ps.println("");
				// Both section headings are always printed, even when one of the two lists is
				// empty.
				ps.println("ValidationException: For Non Sky DataSources ");
				if (nonSkyErrors) {
					ps.println(multi.toString());
				}

				ps.println("");
				ps.println("ValidationException: For Sky DataSources ");
				if (skyErrors) {
					ps.println(errorsSky.toString());
				}

				// A failed rule check returns false here, while schema violations show up only
				// through the handler's output.
				return false;
			}
		} else {
			// Without any SKY datasource, errorsSky is always empty, so only multi needs checking.
			if (multi != null && multi.size() > 0) {
				// For Non Sky
				Set<String> errors = new LinkedHashSet<String>();
				errors.add("\n The length limitations for AppID and GlobalNames of SynObject,SyncAttribute are as follows correspondingly \n "
						+ getAllDbLengthRestrictionValues());
				errors.add("\n SyncScope Name should be unique across the application ");
				errors.add("\n SyncObject GlobalName should be unique across the application");
				errors.add("\n SyncAttribute GlobalName and SourceName should be unique across the SyncObject");
				errors.add("\n SyncObject or SyncAttribute GlobalNames should not start with konysync");
				errors.add("\n If a ConflictPolicy is given as custom then the corresponding conflictInterceptor should be defined");
				errors.add("\n Relationships should be defined among SyncObjects within the same scope");
				errors.add("\n Relationships should be defined among SyncObjects within the same scope");
				errors.add("\n For a defined Relationship,SourceObjectAttribute and TargetObjectAttribute should be defined at same level");
				errors.add("\n If ProvisioningColumnsSupported are enabled at scope,then they should be defined for all the SyncObjects");
				errors.add("\n");

				ps.println("Validation Error : ");
				ps.println(multi.toString());
				ps.println("\n Validation Rules : ");
				ps.println(errors);

				return false;
			}
		}
		// True means that no rule failed; the callers that capture output may still report failure
		// if the schema handler printed anything.
		return true;

	}

	/**
	 * Checks one non-SKY scope and adds each violation to multi. scopeNames and unique span the
	 * whole application, while objectNames belongs to this scope. Each object is checked first,
	 * including its attributes and change-tracking columns; relationships come afterwards in a
	 * second pass, once every object name in the scope is known. It reads config, so a validation
	 * or setConfig must come first.
	 */
	public void nonSkyvalidation(Set<String> scopeNames, Set<String> multi,
			SyncScope syncScope, Set<String> objectNames, Set<String> unique) {
		boolean isLastUpdateTimeStamp = false;
		boolean isSoftDeleteFlag = false;
		logger.debug("Validating Non-sky datasource");

		// Stays false unless this scope is PERSISTENT_SYNC and the configuration's
		// PersistentDBType is valid; it gates every length check below, and those checks read
		// perDbConfigAttLenLimits, which is set only when this flag becomes true.
		boolean isValidPersType = false;

		// validation for persistence strategy
		/*
		 * check db type is valid one and assign limits for valid db type
		 */
		if (syncScope.getStrategy() == StratergyEnumType.PERSISTENT_SYNC) {

			// A null or unrecognised type fails this exact-name match and is reported with its
			// value, for example 'null'.
			if (isValidPersType(config.getPersistentDBType())) {
				isValidPersType = true;
				// The lookup uses the same name on ConfigAttLenLimits, so each DATABASE constant
				// needs a ConfigAttLenLimits constant with the same name.
				perDbConfigAttLenLimits = IConfigConstants.ConfigAttLenLimits
						.valueOf(config.getPersistentDBType());
			} else {
				multi.add("Given PersistentDBType '"
						+ config.getPersistentDBType() + "' is not Valid");
			}
		}

		if (isValidPersType) {
			int persDBAppIdMaxLength = getPersDBAppIdMaxLength();
			// The comparison uses the raw character count: an AppID of 12 characters against a
			// limit of 10 is reported, while exactly 10 passes.
			if (config.getAppID().length() > persDBAppIdMaxLength) {
				multi.add("\n Given AppID length exceeds the maximum allowed length of "
						+ persDBAppIdMaxLength);
			}

		}

		// The change-tracking columns are read only when a conflict policy is present and the
		// change tracking type is "datasource"; otherwise both flags stay false and the column
		// checks below are skipped for every object.
		if (syncScope.getConflictPolicy() != null) {

			if (syncScope.getChangeTrackingPolicy()
					.getType() == ChangeTrackingPolicyEnumType
							.fromValue("datasource")) {

				if (syncScope.getChangeTrackingPolicy()
						.getChangeTrackingColumnsSupported()
						.isLastUpdateTimeStamp()) {
					isLastUpdateTimeStamp = true;
				}

				if (syncScope.getChangeTrackingPolicy()
						.getChangeTrackingColumnsSupported().isSoftDeleteFlag()) {
					isSoftDeleteFlag = true;
				}

			}

			if (syncScope.getConflictPolicy()
					.getType() == ConflictPolicyEnumType.fromValue("custom")) {
				// A custom policy passes only when an interceptor exists and its class name is not
				// empty.
				if (syncScope.getConflictPolicy()
						.getConflictInterceptor() == null
						|| syncScope.getConflictPolicy()
								.getConflictInterceptor().getClassName()
								.isEmpty()) {

					multi.add("\n No conflictInterceptor is defined for scope "
							+ syncScope.getName());
				}
			}

		}

		// Set.add returns false for a name seen before, so the second scope with a given
		// lowercased name is the one reported.
		if (!scopeNames.add(syncScope.getName().toLowerCase())) {
			multi.add("\n SyncScope with Duplicate Name \""
					+ syncScope.getName() + "\" Detected");
		}

		List<SyncObject> syncObjs = syncScope.getSyncObject();
		for (SyncObject syncObject : syncObjs) {
			Set<String> objectGlobalNamesPerObject = new HashSet<String>();
			Set<String> objectSourceNamesPerObject = new HashSet<String>();
			// Recorded before the duplicate check, so even a duplicated name is available as a
			// relationship target within this scope.
			objectNames.add((syncObject.getGlobalName().toLowerCase()));

			// Works across scopes: "Customer" in one non-SKY scope and "customer" in another are
			// reported as duplicates.
			if (!unique.add((syncObject.getGlobalName().toLowerCase()))) {
				multi.add("\nSyncObject with Duplicate GlobalName \""
						+ syncObject.getGlobalName() + "\" has been Detected");
			}

			// Should not start with Reserved prefix GlobalName
			if (syncObject.getGlobalName().toLowerCase()
					.startsWith(RESERVED_GLOBAL_NAME_PREFIX)) {
				multi.add("\n NOT ALLOWED-" + syncObject.getGlobalName()
						+ " starts with Reserved GlobalName prefix : "
						+ RESERVED_GLOBAL_NAME_PREFIX);
			}

			if (isValidPersType) {
				int persDBSyncObjectMaxLength = getPersDBSyncObjectMaxLength();
				if (syncObject.getGlobalName().length() > persDBSyncObjectMaxLength) {
					multi.add("\n SyncObject "
							+ syncObject.getGlobalName()
							+ " has GlobalName which exceeds the maximum allowed length "
							+ persDBSyncObjectMaxLength);
				}
			}

			// validation for SyncAttributes
			validateSyncAttribute(multi, syncObject, objectGlobalNamesPerObject,
					objectSourceNamesPerObject, isValidPersType);

			// validation for LastUpdateTimeStamp/SoftDeleteFlag

			if (isLastUpdateTimeStamp) {
				// When the scope tracks LastUpdateTimeStamp, every object needs an attribute for
				// it unless that attribute is marked ignore; its global name must match one of the
				// object's SyncAttribute global names, ignoring case.
				if (syncObject.getUpdateTimeStampAttribute() == null) {
					multi.add("\n ChangeTrackingColumn 'LastUpdateTimeStamp' is not defined properly for SyncObject with GlobalName "
							+ syncObject.getGlobalName());
				} else {
					if (syncObject.getUpdateTimeStampAttribute() != null) {
						boolean isIgnore = false;
						// Ignore is a Boolean that may be null, and null is treated as false.
						if ((syncObject.getUpdateTimeStampAttribute().isIgnore() != null)
								&& syncObject.getUpdateTimeStampAttribute()
										.isIgnore()) {
							isIgnore = true;
						}
						if (!isIgnore) {
							if (syncObject.getUpdateTimeStampAttribute()
									.getGlobalName() == null) {
								multi.add("\n ChangeTrackingColumn 'LastUpdateTimeStamp' is not defined properly for SyncObject with GlobalName "
										+ syncObject.getGlobalName());

							} else {
								if (!objectGlobalNamesPerObject.contains(syncObject
										.getUpdateTimeStampAttribute()
										.getGlobalName().toLowerCase())) {
									multi.add("\n ChangeTrackingColumn 'LastUpdateTimeStamp' is not defined properly for SyncObject with GlobalName "
											+ syncObject.getGlobalName());
								}
							}
						}
					}
				}
			}

			// Follows the same rules as LastUpdateTimeStamp, applied to the SoftDeleteFlag
			// attribute.
			if (isSoftDeleteFlag) {
				if (syncObject.getSoftDeleteFlagAttribute() == null) {
					multi.add("\n ChangeTrackingColumn 'SoftDeleteFlag' is not defined properly for SyncObject with GlobalName "
							+ syncObject.getGlobalName());
				} else {
					if (syncObject.getSoftDeleteFlagAttribute() != null) {
						boolean isIgnore = false;
						if ((syncObject.getSoftDeleteFlagAttribute()
								.isIgnore() != null)
								&& syncObject.getSoftDeleteFlagAttribute()
										.isIgnore()) {
							isIgnore = true;
						}
						if (!isIgnore) {
							if (syncObject.getSoftDeleteFlagAttribute()
									.getGlobalName() == null) {
								multi.add("\n ChangeTrackingColumn 'SoftDeleteFlag' is not defined properly for SyncObject with GlobalName "
										+ syncObject.getGlobalName());

							} else {
								if (!objectGlobalNamesPerObject.contains(syncObject
										.getSoftDeleteFlagAttribute()
										.getGlobalName().toLowerCase())) {
									multi.add("\n ChangeTrackingColumn 'SoftDeleteFlag' is not defined properly for SyncObject with GlobalName "
											+ syncObject.getGlobalName());
								}
							}
						}
					}
				}
			}

		}

		// This second pass starts only after every object in the scope has been recorded, so a
		// relationship may point to an object that is declared later in the scope.
		for (SyncObject syncObject : syncObjs) {

			if (syncObject.getRelationships() != null) {
				for (OneToMany otm : syncObject.getRelationships()
						.getOneToMany()) {
					// When RelationshipAttribute entries exist, they are checked pair by pair
					// below, and the single-attribute lookups are skipped.
					boolean relationAttrExist = (otm
							.getRelationshipAttribute() != null
							&& otm.getRelationshipAttribute().size() > 0) ? true
									: false;
					// The target must be an object of this same scope, compared without case;
					// names from other scopes do not count.
					if (!objectNames
							.contains(otm.getTargetObject().toLowerCase())) {

						multi.add("\n Invalid relationship defined for SyncObject "
								+ syncObject.getGlobalName() + " to "
								+ otm.getTargetObject());
					} else {
						// A non-empty SourceObjectAttribute requires a non-empty
						// TargetObjectAttribute, and the check after it covers the reverse
						// direction; when the value is empty and no RelationshipAttribute entries
						// exist, it is looked up with isValidAttributeForSyncObject.
						if (otm.getSourceObjectAttribute() != null
								&& !otm.getSourceObjectAttribute().isEmpty()) {
							if (otm.getTargetObjectAttribute() == null
									|| otm.getTargetObjectAttribute().isEmpty()) {
								multi.add("\nIf SourceObjectAttribute is defined then TargetObjectAttribute should be defined for SyncObject "
										+ syncObject.getGlobalName());
							}
						} else if (!relationAttrExist && !isValidAttributeForSyncObject(syncObject.getGlobalName(),otm.getSourceObjectAttribute(), syncScope)) {
							multi.add("\n Invalid SourceObjectAttribute "
									+ otm.getSourceObjectAttribute()
									+ " defined for OneToMany relationship in SyncObject "
									+ syncObject.getGlobalName() + " to "
									+ otm.getTargetObject());
						}
						if (otm.getTargetObjectAttribute() != null
								&& !otm.getTargetObjectAttribute().isEmpty()) {
							if (otm.getSourceObjectAttribute() == null
									|| otm.getSourceObjectAttribute().isEmpty()) {
								multi.add("\nIf TargetObjectAttribute is defined then SourceObjectAttribute should be defined for SyncObject "
										+ syncObject.getGlobalName());
							}
						} else if (!relationAttrExist && !isValidAttributeForSyncObject(otm.getTargetObject(), otm.getTargetObjectAttribute(), syncScope)) {
							multi.add("\n Invalid TargetObjectAttribute "
									+ otm.getTargetObjectAttribute()
									+ " defined for OneToMany relationship in SyncObject "
									+ syncObject.getGlobalName() + " to "
									+ otm.getTargetObject());
						}
						
						// Each pair needs its source attribute on this object and its target
						// attribute on the target object, and both lookups match names exactly,
						// including case.
						if(relationAttrExist){
							for(RelationshipAttributeType ratype : otm.getRelationshipAttribute()){
								if(!isValidAttributeForSyncObject(syncObject.getGlobalName(), ratype.getSourceObjectAttribute(), syncScope)){
									multi.add("\n Invalid SourceObjectAttribute "
											+ ratype.getSourceObjectAttribute()
											+ " for RelationshipAttribute tag defined for OneToMany relationship in SyncObject "
											+ syncObject.getGlobalName() + " to "
											+ otm.getTargetObject());	
								}
								if(!isValidAttributeForSyncObject(otm.getTargetObject(),ratype.getTargetObjectAttribute(),syncScope)){
									multi.add("\n Invalid TargetObjectAttribute "
											+ ratype.getTargetObjectAttribute()
											+ " for RelationshipAttribute tag defined for OneToMany relationship in SyncObject "
											+ syncObject.getGlobalName() + " to "
											+ otm.getTargetObject());	
								}
							}
						}
					}
				}

				// ManyToOne relationships follow the same rules as OneToMany, with their own
				// messages.
				for (ManyToOne otm : syncObject.getRelationships()
						.getManyToOne()) {
					
					boolean relationAttrExist = (otm
							.getRelationshipAttribute() != null
							&& otm.getRelationshipAttribute().size() > 0) ? true
									: false;

					if (!objectNames
							.contains(otm.getTargetObject().toLowerCase())) {
						multi.add("\n Invalid ManyToOn relationship defined for SyncObject "
								+ syncObject.getGlobalName() + " to "
								+ otm.getTargetObject());
					} else {
						if (otm.getSourceObjectAttribute() != null
								&& !otm.getSourceObjectAttribute().isEmpty()) {
							if (otm.getTargetObjectAttribute() == null
									|| otm.getTargetObjectAttribute().isEmpty()) {
								multi.add("\nIf SourceObjectAttribute is defined then TargetObjectAttribute should be defined for ManyToOne relationship in SyncObject "
										+ syncObject.getGlobalName()+" to "+otm.getTargetObject() );
							}
						} else if (!relationAttrExist && !isValidAttributeForSyncObject(syncObject.getGlobalName(), otm.getSourceObjectAttribute(),
								syncScope)) {
							multi.add("\n Invalid SourceObjectAttribute "
									+ otm.getSourceObjectAttribute()
									+ " defined for ManyToOne relationship in SyncObject "
									+ syncObject.getGlobalName() + " to "
									+ otm.getTargetObject());
						}
						if (otm.getTargetObjectAttribute() != null
								&& !otm.getTargetObjectAttribute().isEmpty()) {
							if (otm.getSourceObjectAttribute() == null
									|| otm.getSourceObjectAttribute().isEmpty()) {
								multi.add("\nIf TargetObjectAttribute is defined then SourceObjectAttribute should be defined for ManyToOne relationship in SyncObject "
										+ syncObject.getGlobalName()+" to "+otm.getTargetObject() );
							}
						} else if (!relationAttrExist && !isValidAttributeForSyncObject(otm.getTargetObject(), otm.getTargetObjectAttribute(), syncScope)) {
							multi.add("\n Invalid TargetObjectAttribute "
									+ otm.getTargetObjectAttribute()
									+ " defined for ManyToOne relationship in SyncObject "
									+ syncObject.getGlobalName() + " to "
									+ otm.getTargetObject());
						}
						
						
						if(relationAttrExist){
							for(RelationshipAttributeType ratype : otm.getRelationshipAttribute()){
								if(!isValidAttributeForSyncObject(syncObject.getGlobalName(), ratype.getSourceObjectAttribute(), syncScope)){
									multi.add("\n Invalid SourceObjectAttribute "
											+ ratype.getSourceObjectAttribute()
											+ " for RelationshipAttribute tag defined for ManyToOne relationship in SyncObject "
											+ syncObject.getGlobalName() + " to "
											+ otm.getTargetObject());	
								}
								if(!isValidAttributeForSyncObject(otm.getTargetObject(),ratype.getTargetObjectAttribute(),syncScope)){
									multi.add("\n Invalid TargetObjectAttribute "
											+ ratype.getTargetObjectAttribute()
											+ " for RelationshipAttribute tag defined for ManyToone relationship in SyncObject "
											+ syncObject.getGlobalName() + " to "
											+ otm.getTargetObject());	
								}
							}
						}
						

					}
				}
			}

		}

	}

	/**
	 * Checks every attribute of one object; the two name sets come from the caller, so
	 * nonSkyvalidation can read the collected global names afterwards.
	 */
	public void validateSyncAttribute(Set<String> multi, SyncObject syncObject,
			Set<String> objectGlobalNamesPerObject,
			Set<String> objectSourceNamesPerObject, boolean isValidPersType) {
		for (SyncAttribute syncAttribute : syncObject.getSyncAttributes()
				.getSyncAttribute()) {
			// Length limits apply only when the caller passes true, which skyValidation never
			// does.
			if (isValidPersType) {
				int persDBSyncAttrMaxLength = getPersDBSyncAttrMaxLength();
				if (syncAttribute.getGlobalName().length() > persDBSyncAttrMaxLength) {
					multi.add("\n SyncObject with SourceName "
							+ syncObject.getSourceName()
							+ " has SyncAttribute with GlobalName "
							+ syncAttribute.getGlobalName()
							+ " which exceeds the maximum allowed length "
							+ persDBSyncAttrMaxLength);
				}
			}

			// Global names and source names must each be unique within the object, ignoring case;
			// for example, "Id" and "ID" collide.
			if (!objectGlobalNamesPerObject
					.add(syncAttribute.getGlobalName().toLowerCase())) {
				multi.add("\n SyncObject with SourceName "
						+ syncObject.getSourceName()
						+ " has duplicate SyncAttribute with GlobalName "
						+ syncAttribute.getGlobalName());
			}

			if (!objectSourceNamesPerObject
					.add(syncAttribute.getSourceName().toLowerCase())) {
				multi.add("\n SyncObject with SourceName "
						+ syncObject.getSourceName()
						+ " has duplicate SyncAttribute with SourceName "
						+ syncAttribute.getSourceName());
			}

			/**
			 * Should not start with Reserved prefix GlobalNames for the Sync
			 * Attribute GlobalNames
			 */
			if (syncAttribute.getGlobalName().toLowerCase()
					.startsWith(RESERVED_GLOBAL_NAME_PREFIX)) {
				multi.add("\n NOT ALLOWED-" + syncObject.getGlobalName()
						+ " has SyncAttribute "
						+ syncAttribute.getGlobalName()
						+ " which starts with Reserved GlobalName prefix : "
						+ RESERVED_GLOBAL_NAME_PREFIX);
			}
		}
	}

	/**
	 * SKY scopes are checked only for a unique scope name, object names unique within the scope,
	 * the reserved prefix and attribute uniqueness; their relationships, conflict policies and
	 * length limits are not checked.
	 */
	public void skyValidation(Set<String> scopeNames, Set<String> multi,
			SyncScope syncScope, Set<String> objectNames) {
		logger.debug("Validating SKY datasource");
		if (!scopeNames.add(syncScope.getName().toLowerCase())) {
			multi.add("\n SyncScope with Duplicate Name \""
					+ syncScope.getName() + "\" Detected");
		}

		List<SyncObject> syncObjs = syncScope.getSyncObject();
		for (SyncObject syncObject : syncObjs) {
			Set<String> objectGlobalNamesPerObject = new HashSet<String>();
			Set<String> objectSourceNamesPerObject = new HashSet<String>();
			// objectNames is new for each scope, so two SKY scopes may use the same object global
			// name.
			if (!objectNames
					.add((syncObject.getGlobalName().toLowerCase()))) {
				multi.add("\nSyncObject with Duplicate GlobalName \""
						+ syncObject.getGlobalName() + "\" has been Detected");
			}

			// Should not start with Reserved prefix GlobalName
			if (syncObject.getGlobalName().toLowerCase()
					.startsWith(RESERVED_GLOBAL_NAME_PREFIX)) {
				multi.add("\n NOT ALLOWED-" + syncObject.getGlobalName()
						+ " starts with Reserved GlobalName prefix : "
						+ RESERVED_GLOBAL_NAME_PREFIX);
			}

			// validate the sync attributes
			validateSyncAttribute(multi, syncObject, objectGlobalNamesPerObject,
					objectSourceNamesPerObject, false);

		}

	}

	/**
	 * The constructor throws for an invalid document, so "Valid SyncConfig" is printed only after
	 * a successful validation.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("Usage : java SchemaValidation <xmlfiletobeRead> ");
			return;
		}
		new SchemaValidation(args[0]);
		System.out.println("Valid SyncConfig");
	}


	/**
	 * Returns the schema-free parse from the last validation or the value given to setConfig, or
	 * null if neither has happened.
	 */
	public SyncConfiguration getConfig() {
		return config;
	}

	/**
	 * Lets nonSkyvalidation be called directly, without a full validation first.
	 */
	public void setConfig(SyncConfiguration config) {
		this.config = config;
	}


	/**
	 * This methods returns true if the attribute which is used in relationship is valid or not
	 * @param objectName SyncObject in which the attribute exists.
	 * @param attributeName Attribute which is defined with in the object.
	 * @return true if the attribute is defined with in the SyncObject else false. 
	 */
	private boolean isValidAttributeForSyncObject(String objectName,
			String attributeName, SyncScope scope) {

		// Matches object and attribute global names exactly, including case, unlike the lowercased
		// lookups elsewhere; it returns false when no object has that name or when the name to
		// look up is null.
		for (SyncObject obj : scope.getSyncObject()) {
			if (obj.getGlobalName().equals(objectName)) {
				for (SyncAttribute attrs : obj.getSyncAttributes()
						.getSyncAttribute()) {
					if (attrs.getGlobalName().equals(attributeName)) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	 /**
	  * Only called while isValidPersType is true, so the limits field has been set.
	  */
	 private int getPersDBAppIdMaxLength() {
	    return perDbConfigAttLenLimits.getAppID();
	 }
	 
	 private int getPersDBSyncObjectMaxLength() {
		 return perDbConfigAttLenLimits.getSyncObj();
	}
	 
	 private int getPersDBSyncAttrMaxLength() {
		 return perDbConfigAttLenLimits.getSyncAttr();
	}
	 
	 /**
	  * For a database type named X with limits 30, 40 and 50, this appends "X-[30,40,50]", in the
	  * order AppID, SyncObject, SyncAttribute; the entries for different types follow each other
	  * with no separator.
	  */
	 public String getAllDbLengthRestrictionValues() {
		 StringBuilder msg = new StringBuilder();
		 for (DATABASE aDbType : DATABASE.values()) {
			 ConfigAttLenLimits attLenLimits = ConfigAttLenLimits.valueOf(aDbType.name());
			msg.append(aDbType.name() + "-[").append(attLenLimits.getAppID()).append(",").append(attLenLimits.getSyncObj()).append(","+attLenLimits.getSyncAttr()).append("]");
		 }
		 return msg.toString();
	 }
	 
	 /**
	  * The match is exact and case-sensitive, and null is never equal to a name, so null returns
	  * false.
	  */
	 public boolean isValidPersType(String dbType) {
			DATABASE[] dbTypes = IConfigConstants.DATABASE.values();
			for (DATABASE aDatabase : dbTypes) {
				if (aDatabase.name().equals(dbType)) {
					return true;
				}
			}
			return false;

		}
	 
	public InputStream convertSyncObjectToInputStream(
			SyncConfiguration syncConfig) throws IOException, JAXBException {
		// The one-argument IOUtils.toInputStream encodes the XML with the platform default
		// charset.
		return IOUtils.toInputStream(convertSyncObjectToString(syncConfig));
	}

	public String convertSyncObjectToString(SyncConfiguration syncConfig)
			throws IOException, JAXBException {
		Marshaller jaxbMarshaller = jaxbcontext.createMarshaller();
		StringWriter sw = new StringWriter();
		// Formatted output gives indented, multi-line XML.
		jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		jaxbMarshaller.marshal(syncConfig, sw);
		return sw.toString();
	}

	/**
	 * Static, so it needs no instance and never sets config; it also skips the schema and the rule
	 * checks.
	 */
	public static SyncConfiguration getSyncConfigWithNoValidation(
			String syncConfigXmlContent) throws IOException, JAXBException {
		return (SyncConfiguration) jaxbcontext.createUnmarshaller().unmarshal(
				new StringReader(syncConfigXmlContent));
	}

}
