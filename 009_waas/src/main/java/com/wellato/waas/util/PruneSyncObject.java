package com.wellato.waas.util;

import com.wellato.sync.syncconfig.Relationship;

import java.util.ArrayList;
import java.util.List;

/**
 * The relationships taken out of one sync operation's input and output params while a scope is
 * pruned, to be added back to the operation afterwards.
 */
public class PruneSyncObject {

	private final List<Relationship> inputRelationships = new ArrayList<Relationship>();
	private final List<Relationship> outputRelationships = new ArrayList<Relationship>();

	public List<Relationship> getInputRelationships() {
		return inputRelationships;
	}

	public List<Relationship> getOutputRelationships() {
		return outputRelationships;
	}
}
