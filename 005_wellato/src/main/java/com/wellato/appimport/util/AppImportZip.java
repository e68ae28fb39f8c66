/*
 * Reads an application export from an open zip. The constructor finds an optional folder that
 * wraps Apps, builds a FileNode tree of all file paths, and takes the app name from that tree.
 * getNode and getFilesWithExtension walk the tree. The getZipEntry methods rebuild the full entry
 * name and read bytes or JSON from the ZipFile, which must stay open while they are used.
 */
package com.wellato.appimport.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;

public class AppImportZip {

	private final ZipFile appZipFile;
	private final FileNode appTree;
	/**
	 * Null when paths start at Apps/; otherwise it holds the one folder above Apps, which is
	 * prefixed to every entry name that is read.
	 */
	private final String appRootExtraFolder;

	private final String appName;

	public AppImportZip(ZipFile appZipFile) {

		this.appZipFile = appZipFile;
		// Must run before loadZipEntries, which needs this prefix to know which part of each path
		// to strip.
		this.appRootExtraFolder = getRootExtraFolderName(appZipFile);
		this.appTree = loadZipEntries(appRootExtraFolder, appZipFile);
		this.appName = getAppName(this.appTree);
	}

	public String getAppName() {

		return this.appName;
	}

	public FileNode getNode(String... subPaths) {

		// Joining and then re-splitting lets callers pass either "MyApp/Meta.json" or "MyApp",
		// "Meta.json" with the same result.
		subPaths = splitPath(StringUtils.join(subPaths, AppsFolder.SEPARATOR));

		// The first segment must name a folder directly under Apps, such as the app folder. Files
		// lying directly in Apps are leafs of the root and are not searched.
		for (FileNode child : this.appTree.getChildren()) {
			FileNode node = child.getNode(subPaths, 0, subPaths.length);
			if (node != null) {
				return node;
			}
		}

		return null;
	}

	public List<String> getFilesWithExtension(String extension, String... subPaths) {

		List<String> files = new ArrayList<>();

		FileNode directory = getNode(subPaths);
		if (directory != null) {
			// Lists only files directly in the folder, by name and not by path. The suffix match
			// ignores case, so "json" matches "Meta.JSON", and a null extension keeps every file.
			for (FileNode file : directory.getLeafs()) {
				if (extension != null && !file.getData().toUpperCase().endsWith("." + extension.toUpperCase())) {
					// skip filtered extension
					continue;
				}

				files.add(file.getData());
			}
		}

		return files;
	}

	public byte[] getZipEntry(String... subPaths) throws Exception {
		try (InputStream entryStream = getZipEntryCore(subPaths)) {
			return IOUtils.toByteArray(entryStream);
		}
	}

	/**
	 * Returns null instead of throwing when the entry is missing or reading fails.
	 */
	public byte[] getZipEntrySafe(String... subPaths) {
		try (InputStream entryStream = getZipEntryCore(subPaths)) {
			return IOUtils.toByteArray(entryStream);
		} catch (Exception e) {
			return null;
		}
	}

	public <T> T getZipEntry(Class<T> clazz, String... subPaths) throws Exception {

		InputStream entryStream = getZipEntryCore(subPaths);

		ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(entryStream, clazz);
	}

	public <T> T getZipEntrySafe(Class<T> clazz, String... subPaths) {
		try {
			return getZipEntry(clazz, subPaths);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * With prefix "Export", the arguments ("MyApp", "Meta.json") become
	 * "Export/Apps/MyApp/Meta.json", which is looked up by exact entry name.
	 */
	private InputStream getZipEntryCore(String... subPaths) throws Exception {

		String filePath = AppsFolder.makePath(subPaths);
		if (appRootExtraFolder != null) {
			filePath = AppsFolder.joinPath(appRootExtraFolder, filePath);
		}

		ZipEntry zipEntry = appZipFile.getEntry(filePath);
		if (zipEntry == null) {
			throw new Exception(String.format("Invalid zip file. Required file '%s' is not found.", filePath));
		}

		return appZipFile.getInputStream(zipEntry);
	}

	private static String getRootExtraFolderName(ZipFile appZipFile) {
		// Only the first file in zip order decides. "Export/Apps/MyApp/Meta.json" gives "Export",
		// while "Apps/..." or "Other/x.txt" gives null.
		String firstFileName = getFirstFileName(appZipFile);

		if (StringUtils.isEmpty(firstFileName) || firstFileName.startsWith(AppsFolder.APPS_FOLDER_NAME + "/")) {
			return null;
		}

		if (firstFileName.contains(AppsFolder.SEPARATOR)) {
			String[] subPaths = splitPath(firstFileName);
			if (subPaths.length > 1 && subPaths[1].equals(AppsFolder.APPS_FOLDER_NAME)) {
				// files inside top level folder. Better to persist and include that level to
				// keep the EAR structure same as External Apps
				/*
				 * E.g. ZIP containing following file-paths: /<Top level folder> /<Top level
				 * folder>/Apps /<Top level folder>/Apps/<App Name> ...
				 */
				return subPaths[0];
			}
		}

		return null;
	}

	private static FileNode loadZipEntries(String rootExtraFolderName, ZipFile appZipFile) {

		String rootFolderName = (rootExtraFolderName == null ? AppsFolder.APPS_FOLDER_NAME
				: AppsFolder.joinPath(rootExtraFolderName, AppsFolder.APPS_FOLDER_NAME));

		FileNode root = new FileNode(rootFolderName);

		for (Enumeration<? extends ZipEntry> entries = appZipFile.entries(); entries.hasMoreElements();) {
			ZipEntry entry = entries.nextElement();
			// Folder entries are skipped because each file path creates its own folders in the
			// tree.
			if (entry.isDirectory()) {
				continue;
			}

			addElement(root, getEntryName(entry));
		}

		return root;
	}

	private static String getAppName(FileNode root) {
		// The app is the first folder under Apps, in order of first appearance, that is not
		// reserved. Returns null when only reserved folders exist.
		for (FileNode childNode : root.getChildren()) {
			if (AppsFolder.isAppName(childNode.getData())) {
				return childNode.getData();
			}
		}

		return null;
	}

	private static void addElement(FileNode root, String path) {
		// "Apps/MyApp/Meta.json" becomes ["MyApp", "Meta.json"]. A path outside the root keeps all
		// its segments and forms its own node under the root.
		if (path.startsWith(root.getData() + AppsFolder.SEPARATOR)) {
			path = path.substring(root.getData().length() + 1);
		}

		String[] list = splitPath(path);
		root.addElement(list, 0, list.length);
	}

	private static String getEntryName(ZipEntry entry) {
		// Backslashes become forward slashes so that all splitting works on "/".
		return FilenameUtils.separatorsToUnix(entry.getName());
	}

	private static String[] splitPath(String fullPath) {
		return fullPath.split(Matcher.quoteReplacement(AppsFolder.SEPARATOR));
	}

	private static String getFirstFileName(ZipFile appZipFile) {
		for (Enumeration<? extends ZipEntry> entries = appZipFile.entries(); entries.hasMoreElements();) {
			ZipEntry entry = entries.nextElement();
			if (!entry.isDirectory()) {
				return getEntryName(entry);
			}
		}

		return null;
	}
}
