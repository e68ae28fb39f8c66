package com.wellato.waas.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One path segment of a zip's entry tree: folders in children, files in leafs. The incremental
 * path is the full entry path from the tree's root, e.g. "Apps/app/_Sync".
 */
public class FileNode {

	private final String data;
	private final String incrementalPath;
	private final List<FileNode> children = new ArrayList<FileNode>();
	private final List<FileNode> leafs = new ArrayList<FileNode>();

	public FileNode(String name, String incrementalPath) {
		this.data = name;
		this.incrementalPath = incrementalPath;
	}

	/**
	 * The folders directly under this node, in the order the zip lists them.
	 */
	public List<FileNode> getChildren() {
		return children;
	}

	/**
	 * The files directly under this node, in the order the zip lists them.
	 */
	public List<FileNode> getLeafs() {
		return leafs;
	}

	/**
	 * The node's name, e.g. "Meta.json".
	 */
	public String getData() {
		return data;
	}

	/**
	 * The node's path within its parent folder, which is its own name: "ios_phone" for
	 * "Apps/app/_Clientbins/ios_phone".
	 */
	public String getAbsolutePath() {
		return incrementalPath.substring(incrementalPath.lastIndexOf('/') + 1);
	}

	public String getIncrementalPath() {
		return incrementalPath;
	}
}
