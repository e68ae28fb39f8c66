package com.solvavo.transformer.scopes;

import java.util.Map;

// Scopes know how to resolve symbols
public interface Scope {
  
	/**
	 * Short name of this scope; getFQScopeName prefixes the enclosing scope's name.
	 */
	public String getScopeName();

	public String getFQScopeName();

	public Scope getEnclosingScope();

	public Scope getFirstChildScope();

	public void setFirstChildScope(Scope scope);

	// define symbol........alter state of scope by adding sym to members
	public void define(Symbol sym);

	/**
	 * Searches this scope, then enclosing ones; resolveLocal searches only this scope.
	 */
	public Symbol resolve(String name); // look up symbol by name

	public Symbol resolveLocal(String name); // look up symbol by name

	// Members can be: fields, methods, nested class names...whatever
	public Map<String, Symbol> getMembers();
}
