package com.solvavo.transformer.scopes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A function: its parameters in declaration order are its members, its type is the return type
 * and def is the tree node that declares it (declaredIn names the file).
 */
public class MethodSymbol extends ScopedSymbol {
	public LuaAST def;
	public Map<String, Symbol> orderedArgs = new LinkedHashMap<String, Symbol>();
	/** true when a return of the function may give more than one value */
	public boolean multi;

	public MethodSymbol(String name, Type retType, Scope enclosingScope) {
		super(name, retType, enclosingScope);
	}

	@Override
	public Map<String, Symbol> getMembers() {
		return orderedArgs;
	}
}
