package com.solvavo.transformer.scopes;

/**
 * A predefined type such as int or boolean; it is defined in the global scope under its name.
 */
public class BuiltInTypeSymbol extends Symbol implements Type {
	private final int typeIndex;

	public BuiltInTypeSymbol(String name, int typeIndex) {
		super(name);
		this.typeIndex = typeIndex;
	}

	public int getTypeIndex() {
		return typeIndex;
	}

	public String toString() {
		return name;
	}
}
