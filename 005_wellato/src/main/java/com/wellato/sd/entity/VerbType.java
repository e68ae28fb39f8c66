package com.wellato.sd.entity;

/**
 * Kinds of object-service verbs; the constant name is the text stored in OperationConfig.type.
 */
public enum VerbType {

	MappedToBackend
}
