/*
 * Symbol that is also a scope, so a named construct can hold members while living in a parent
 * scope. Lookup checks the members the subclass supplies through getMembers, then climbs the
 * enclosing scopes.
 */
package com.solvavo.transformer.scopes;

import java.util.Map;

public abstract class ScopedSymbol extends Symbol implements Scope {
  Scope enclosingScope;
  Scope firstChildScope;

  public ScopedSymbol(String name, Type type, Scope enclosingScope) {
    super(name, type);
    this.enclosingScope = enclosingScope;
    firstChildScope = null;
    // Only the first child built under a parent is registered this way.
    if (enclosingScope != null && enclosingScope.getFirstChildScope() == null) {
      enclosingScope.setFirstChildScope(this);
    }
  }

  public ScopedSymbol(String name, Scope enclosingScope) {
    super(name);
    // This constructor does not call the type-taking super constructor and does not register with
    // the enclosing scope, so firstChildScope stays null.
    this.enclosingScope = enclosingScope;
  }

  public Symbol resolve(String name) {
    Symbol s = getMembers().get(name);
    if (s != null) {
      return s;
    }
    // if not here, check any enclosing scope
    if (getEnclosingScope() != null) {
      return getEnclosingScope().resolve(name);
    }
    return null; // not found
  }

  public Symbol resolveLocal(String name) {
    Symbol s = getMembers().get(name);
    return s;
  }

  public Symbol resolveType(String name) {
    return resolve(name);
  }

  public void define(Symbol sym) {
    getMembers().put(sym.name, sym);
    sym.scope = this; // track the scope in each symbol
  }

  @Override
  public Scope getEnclosingScope() {
    return enclosingScope;
  }

  @Override
	public Scope getFirstChildScope() {
		return firstChildScope;
	}

  public void setFirstChildScope(Scope scope) {
    this.firstChildScope = scope;
  }

  @Override
  public String getScopeName() {
    return name;
  }

  public String getFQScopeName() {
    String s = name;
    if (enclosingScope != null) {
      // Joins only the immediate parent's name, so table point in the global scope gives
      // global.point.
      s = enclosingScope.getScopeName() + "." + s;
    }
    return s;
  }

  public abstract Map<String, Symbol> getMembers();
}
