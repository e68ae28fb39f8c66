package com.wellato.sd.entity;

/**
 * Object-service verb names; toString() gives the name compared against stored verbs.
 */
public enum OperationType {

	create,

	update,

	partialupdate,

	delete,

	createBinary,

	updateBinary,

	deleteBinary
}
