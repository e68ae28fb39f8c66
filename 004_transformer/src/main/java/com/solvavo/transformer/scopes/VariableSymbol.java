package com.solvavo.transformer.scopes;

/**
 * A local or global variable, or a function parameter.
 */
public class VariableSymbol extends Symbol {

	public VariableSymbol(String name, Type type) {
		super(name, type);
	}
}
