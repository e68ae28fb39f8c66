package com.solvavo.transformer.scopes;

/**
 * A type of the transformer's type system; getTypeIndex is the row and column in SymbolTable's
 * tables (SymbolTable.tUSER for tables and other user types).
 */
public interface Type {

	public String getName();

	public int getTypeIndex();
}
