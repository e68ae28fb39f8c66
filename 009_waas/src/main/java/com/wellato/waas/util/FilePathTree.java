package com.wellato.waas.util;

import java.util.List;

/**
 * The entry names of a zip as a tree under one root folder, e.g. "Apps".
 */
public class FilePathTree {

	private final FileNode root;

	public FilePathTree(FileNode root) {
		this.root = root;
	}

	/**
	 * Adds a zip entry name such as "Apps/app/Meta.json", creating its folders. A name ending in
	 * "/" is a folder entry. Names outside the root folder are left out.
	 */
	public void addElement(String zipEntryName) {
		String[] segments = zipEntryName.split("/");
		if (segments.length == 0 || !segments[0].equals(root.getData())) {
			return;
		}
		FileNode node = root;
		for (int index = 1; index < segments.length; index++) {
			String segment = segments[index];
			if (segment.isEmpty()) {
				continue;
			}
			boolean file = index == segments.length - 1 && !zipEntryName.endsWith("/");
			List<FileNode> nodes = file ? node.getLeafs() : node.getChildren();
			FileNode next = find(nodes, segment);
			if (next == null) {
				next = new FileNode(segment, node.getIncrementalPath() + "/" + segment);
				nodes.add(next);
			}
			node = next;
		}
	}

	/**
	 * Returns the folder or file at a "/"-separated path starting with the root's name, or null
	 * when the zip has none.
	 */
	public FileNode getNode(String path) {
		String[] segments = path.split("/");
		if (segments.length == 0 || !segments[0].equals(root.getData())) {
			return null;
		}
		FileNode node = root;
		for (int index = 1; index < segments.length && node != null; index++) {
			FileNode folder = find(node.getChildren(), segments[index]);
			node = folder != null ? folder : find(node.getLeafs(), segments[index]);
		}
		return node;
	}

	private static FileNode find(List<FileNode> nodes, String name) {
		for (FileNode node : nodes) {
			if (node.getData().equals(name)) {
				return node;
			}
		}
		return null;
	}
}
