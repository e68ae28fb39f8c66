/*
 * Static helpers shared by the migration steps. They turn connector type strings into endpoint or
 * orchestration types and fill an operation's config parameters from app-level values. They also
 * copy jar folders into the output zip while indexing each class to the file name of its jar, an
 * index that populateJarNameParamForOperation later uses to resolve pre- and post-processor
 * classes. Errors found here are appended to MigrationHelper's error list rather than thrown, and
 * addJarsToZip also fills MigrationHelper's global jar and class maps.
 */
package com.wellato.migration;

import com.wellato.sd.entity.ConfigParam;
import com.wellato.sd.entity.EndpointType;
import com.wellato.sd.entity.Service;
import com.wellato.waas.common.ArtifactKeys;
import com.wellato.waas.entity.meta.JarInfo;
import com.mysql.jdbc.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

public class MigrationUtils {

	/**
	 * Matches exactly and case-sensitively; any other string, such as "JsonConnector", throws
	 * IllegalArgumentException.
	 */
	public static EndpointType getEndpointTypeFromServiceType(String type) throws IllegalArgumentException {

		if (type.equals("plainxmlserviceConnector")) {
			return EndpointType.XML;
		} else if (type.equals("jsonConnector")) {
			return EndpointType.JSON;
		} else if (type.equals("soapserviceConnector")) {
			return EndpointType.SOAP;
		} else if (type.equals("javaConnector")) {
			return EndpointType.Java;
		} else {
			throw new IllegalArgumentException("Unsupported type : " + type);
		}
	}

	/**
	 * Maps only the two orchestration connector types; any other string throws
	 * IllegalArgumentException.
	 */
	public static String getOrchTypeFromServiceType(String type) throws IllegalArgumentException {

		if (type.equals("CompositeConnector")) {
			return "composite";
		} else if (type.equals("LoopingConnector")) {
			return "looping-connector";
		} else {
			throw new IllegalArgumentException("Unsupported type : " + type);
		}
	}

	/**
	 * Replaces each listed character with its URL encoding; for example, '#' turns "a#b" into
	 * "a%23b" and a space becomes '+'. Each character is quoted so that regex metacharacters match
	 * literally.
	 */
	public static String encodeArtifactName(String unsupportedChars, String artifactName) throws Exception {

		for (int i = 0; i < unsupportedChars.length(); i++) {
			String unsupportedChar = "" + unsupportedChars.charAt(i);
			String unsupportedCharRegex = Pattern.quote(unsupportedChar);
			artifactName = artifactName.replaceAll(unsupportedCharRegex,
					URLEncoder.encode(unsupportedChar, "UTF-8"));
		}
		return artifactName;
	}

	/**
	 * Returns null when the operation lacks the parameter. If the parameter exists but is blank,
	 * the app-level value is used and written back only when non-blank. For example, sockettimeout
	 * "" with app value "30000" sets and returns "30000", while a blank app value leaves the
	 * operation untouched and returns that blank or null value.
	 */
	public static String populateConfigParamValue(Service operation, Map<String, String> appConfigParamMap,
			String paramName) {
		String paramValue = null;
		if (operation.getConfigParam(paramName) != null) {
			paramValue = operation.getConfigParam(paramName).getValue();
			if (StringUtils.isEmptyOrWhitespaceOnly(paramValue)) {
				paramValue = appConfigParamMap.get(paramName);
				if (!StringUtils.isEmptyOrWhitespaceOnly(paramValue)) {
					operation.getConfigParam(paramName).setValue(paramValue);
				}
			}
		}
		if (operation.getConfigParam(paramName) == null && !StringUtils.isEmptyOrWhitespaceOnly(paramValue)) {
			ConfigParam newParam = new ConfigParam();
			newParam.setName(paramName);
			newParam.setValue(paramValue);
			operation.getServiceConfig().getServiceConfig().add(newParam);
		}

		return paramValue;

	}

	/**
	 * Only parameters the operation already declares are filled; absent ones stay absent.
	 */
	public static void updateOperationConfigbasedonAppConfig(Service operation, Map<String, String> appConfigParamMap) {

		MigrationUtils.populateConfigParamValue(operation, appConfigParamMap,
				"includecookies");
		MigrationUtils.populateConfigParamValue(operation, appConfigParamMap, "sockettimeout");
		MigrationUtils.populateConfigParamValue(operation, appConfigParamMap,
				"responseEncoding");
		MigrationUtils.populateConfigParamValue(operation, appConfigParamMap, "cachable");
		MigrationUtils.populateConfigParamValue(operation, appConfigParamMap, "cacheDuration");
		MigrationUtils.populateConfigParamValue(operation, appConfigParamMap,
				"isembedxmlpresent");
		MigrationUtils.populateConfigParamValue(operation, appConfigParamMap, "ignorehttpproxy");

	}

	/**
	 * Returns zero, one or two JarInfo entries. A class whose jar is not in the map adds an error
	 * message instead of throwing. The operation gets one jarName parameter: the pre-processor's
	 * jar if found, otherwise the post-processor's. For example, pre and post classes both in
	 * x.jar give one jarName x.jar and one JarInfo.
	 */
	public static ArrayList<JarInfo> populateJarNameParamForOperation(Service operation,
			Map<String, String> classFiletoJarMap, Map<String, String> appConfigParamMap) {
		ArrayList<JarInfo> svcJarInfoList = new ArrayList<JarInfo>();
		String preProcessorClassName;
		String preProcessorJarName = null;
		String postProcessorJarName = null;
		preProcessorClassName = populateConfigParamValue(operation, appConfigParamMap,
				"preprocessorname");
		if (!StringUtils.isEmptyOrWhitespaceOnly(preProcessorClassName)) {
			preProcessorJarName = classFiletoJarMap.get(preProcessorClassName);
			if (StringUtils.isEmptyOrWhitespaceOnly(preProcessorJarName)) {
				MigrationHelper.getMigrationErrorMsgList()
						.add("Jar file containining class name used for preprocessor not present for operation : "
								+ operation.getId());
			} else {
				addJarNameParamToOperation(preProcessorJarName, operation);
				JarInfo svcJarInfo = new JarInfo();
				svcJarInfo.setName(preProcessorJarName);
				svcJarInfo.setType(ArtifactKeys.JAR.toString());
				svcJarInfoList.add(svcJarInfo);
			}
		}

		String postProcessorClassName = populateConfigParamValue(operation, appConfigParamMap,
				"postprocessorname");

		if (!StringUtils.isEmptyOrWhitespaceOnly(postProcessorClassName)) {

			postProcessorJarName = classFiletoJarMap.get(postProcessorClassName);
			if (StringUtils.isEmptyOrWhitespaceOnly(postProcessorJarName)) {
				MigrationHelper.getMigrationErrorMsgList()
						.add("Jar file containining class name used for postprocessor not present for operation : "
								+ operation.getId());
			} else {
				if (preProcessorJarName == null) {
					addJarNameParamToOperation(postProcessorJarName, operation);
				}
				// A null pre-processor jar compares unequal, so the post-processor jar is then
				// listed.
				if (!postProcessorJarName.equals(preProcessorJarName)) {
					JarInfo svcJarInfo = new JarInfo();
					svcJarInfo.setName(postProcessorJarName);
					svcJarInfo.setType(ArtifactKeys.JAR.toString());
					svcJarInfoList.add(svcJarInfo);
				}
			}

		}
		return svcJarInfoList;
	}

	/**
	 * Appends a new parameter; any existing jarName entry is left in place.
	 */
	private static void addJarNameParamToOperation(String jarName, Service operation) {
		List<ConfigParam> configParamList = operation.getServiceConfig().getServiceConfig();
		ConfigParam jarNameParam = new ConfigParam();
		jarNameParam.setName("jarName");
		jarNameParam.setValue(jarName);
		configParamList.add(jarNameParam);

	}

	/**
	 * folderPath is the full entry name inside the zip, and the whole byte array becomes that
	 * entry's content.
	 */
	public static void createZipEntry(ZipOutputStream zos, String folderPath, byte[] fileContent) throws Exception {

		zos.putNextEntry(new ZipEntry(folderPath));
		zos.write(fileContent, 0, fileContent.length);
		zos.closeEntry();
	}

	/**
	 * Scans only the top level of the directory and takes only names ending in ".jar"; a missing
	 * directory yields an empty set. middleware-system.jar is still copied and indexed, but an
	 * error is recorded. The returned set holds this directory's jars, while the global set
	 * gathers jars from every call in the run.
	 */
	public static Set<String> addJarsToZip(String jarDirPath, ZipOutputStream zos,
			Map<String, String> classFileToJarMap) throws Exception {
		Set<String> jarNameSet = new HashSet<String>();
		String jarDirPathInOutputZip = "Apps/_JARs/";
		File jarDir = new File(jarDirPath);
		if (jarDir.exists()) {
			File[] fileList = jarDir.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].getName().endsWith(".jar")) {
					if (fileList[i].getName().equals("middleware-system.jar")) {
						MigrationHelper.getMigrationErrorMsgList().add(
								"middleware-system.jar is linked to app which will lead to runtime failures. Please remove this jar and then migrate app");
					}
					addFiletoZip(zos, jarDirPathInOutputZip, fileList[i]);
					addClassNamesToJarMap(fileList[i].getAbsolutePath(), classFileToJarMap);
					jarNameSet.add(fileList[i].getName());
					MigrationHelper.getGlobalJarNameSet().add(fileList[i].getName());
				}
			}
		}
		return jarNameSet;
	}

	/**
	 * Turns each entry such as "com/a/B.class" into "com.a.B" and maps it to the jar's file name.
	 * When two jars contain the same class, the jar read later overwrites the earlier mapping in
	 * both maps.
	 */
	private static void addClassNamesToJarMap(String jarFilePath, Map<String, String> classFiletoJarMap)
			throws Exception {
		FileInputStream inputStream = new FileInputStream(jarFilePath);
		JarInputStream jarInputStream = null;
		try {
			jarInputStream = new JarInputStream(inputStream);
			JarEntry jarEntry = null;
			ArrayList<JarEntry> jarEntryList = new ArrayList<JarEntry>();
			while ((jarEntry = jarInputStream.getNextJarEntry()) != null) {
				String name = jarEntry.getName();
				if (name.endsWith(".class")) {
					name = name.replaceAll("\\/", "\\.");
					name = name.substring(0, name.length() - 6);
					classFiletoJarMap.put(name, jarFilePath.substring(jarFilePath.lastIndexOf(File.separator) + 1));
					MigrationHelper.getGlobalClassFileToJarMap().put(name,
							jarFilePath.substring(jarFilePath.lastIndexOf(File.separator) + 1));
				}
			}
		} finally {
			if (jarInputStream != null) {
				jarInputStream.close();
			}
			inputStream.close();
		}

	}

	/**
	 * Uses the file's own name as the entry name under the given directory.
	 */
	public static void addFiletoZip(ZipOutputStream zos, String dirPathInOutputZip, File file) throws IOException {
		MigrationUtils.addFiletoZip(zos, dirPathInOutputZip, file, file.getName());
	}

	/**
	 * True only for a javaConnector whose className parameter equals the scraper class exactly.
	 */
	public static boolean isJavaScraperService(Service operation){
		if (operation.getServiceType().equals("javaConnector")) {
			String scraperClassName = "com.wellato.scrapper.gc.ScrapperJavaService";
			ConfigParam configParam = operation.getConfigParam("className");
			if (configParam != null && scraperClassName.equals(configParam.getValue())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the entry at location dirPathInOutputZip/fileName in the zip file
	 * represented by zos. The content is taken from the file object. A
	 * ZipException (e.g. a duplicate entry) is ignored.
	 */
	public static void addFiletoZip(ZipOutputStream zos, String dirPathInOutputZip, File file, String fileName)
			throws IOException {
		try {
			zos.putNextEntry(new ZipEntry(dirPathInOutputZip + fileName));
			FileInputStream fis = new FileInputStream(file);
			try {
				// Copies the file in chunks so large jars are never held whole in memory.
				byte[] buffer = new byte[4092];
				int byteCount = 0;
				while ((byteCount = fis.read(buffer)) != -1) {
					zos.write(buffer, 0, byteCount);
				}
			} finally {
				fis.close();
			}
			zos.closeEntry();
		} catch (ZipException ex) {
			return;
		}
	}
}
