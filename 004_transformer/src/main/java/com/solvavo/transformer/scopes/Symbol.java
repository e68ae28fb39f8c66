package com.solvavo.transformer.scopes;

/**
 * A named program element: its type (null while unknown) and the scope that defined it.
 */
public class Symbol {
	public String name;
	public Type type;
	public Scope scope; // set by Scope.define

	public Symbol(String name) {
		this.name = name;
	}

	public Symbol(String name, Type type) {
		this(name);
		this.type = type;
	}

	public String getName() {
		return name;
	}
}
