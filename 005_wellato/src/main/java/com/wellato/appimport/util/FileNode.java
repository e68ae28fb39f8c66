package com.wellato.appimport.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One path segment in a tree: folders in children, files in leafs.
 */
public class FileNode {

	private final List<FileNode> children = new ArrayList<>();
	private final List<FileNode> leafs = new ArrayList<>();
	private final String data;

	/**
	 * List of all child (Directory) FileNodes in the current dir.
	 */
	public List<FileNode> getChildren() {

		return this.children;
	}

	/**
	 * List of all leaf (File) FileNodes in the current dir.
	 */
	public List<FileNode> getLeafs() {

		return this.leafs;
	}

	public String getData() {

		return this.data;
	}

	public FileNode(String nodeValue) {

		this.data = nodeValue;
	}

	/**
	 * Adds list[currentIndex] up to lastIndex, exclusive. Folders merge by name; the last segment
	 * always becomes a new leaf, so adding a path twice yields two leafs.
	 */
	public void addElement(String[] list, int currentIndex, int lastIndex) {

		FileNode currentChild = new FileNode(list[currentIndex]);
		if (lastIndex - currentIndex == 1) {
			// Reached the leaf
			leafs.add(currentChild);
		} else { // Not reached the leaf.
			int index = children.indexOf(currentChild);
			if (index == -1) { // Child node is new
				children.add(currentChild);
			} else { // Child node is already existing
				currentChild = children.get(index); // Instance of child Node will be of
													// existing one. This ensures that all the
													// hierarchy is under the same root.
			}
			currentChild.addElement(list, currentIndex + 1, lastIndex);
		}
	}

	/**
	 * Equality is by name alone; indexOf relies on this to find an existing folder using a fresh
	 * node.
	 */
	@Override
	public boolean equals(Object obj) {

		FileNode cmpObj = (FileNode) obj;
		return this.data.equals(cmpObj.data);
	}

	/**
	 * Returns null at the first segment that does not match this node's name.
	 */
	public FileNode getNode(String[] list, int currentIndex, int lastIndex) {

		if (this.data.equals(list[currentIndex])) {
			if (lastIndex - currentIndex == 1) {
				return this;
			} else { // Not reached the last element in the list
				// Search children, then leafs: a folder can hold both.
				List<FileNode> nodesToBeSearched = new ArrayList<>(this.children);
				nodesToBeSearched.addAll(this.leafs);

				for (FileNode n : nodesToBeSearched) {
					FileNode node = n.getNode(list, currentIndex + 1, lastIndex);
					if (node != null) {
						return node;
					}
				}
			}
		}
		return null;
	}
}
