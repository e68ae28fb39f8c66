/*
 * Holds one scope's symbols in definition order and resolves a name by checking its own map, then
 * walking enclosingScope links outward until the global scope, whose enclosing link is null. Each
 * new scope registers as its parent's first child only when the parent has none yet, so only the
 * earliest-built child is reachable downward.
 */
package com.solvavo.transformer.scopes;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseScope implements Scope {

  Scope enclosingScope; // null if global (outermost) scope
  Scope firstChildScope;
  Map<String, Symbol> symbols = new LinkedHashMap<String, Symbol>();

  public BaseScope(Scope enclosingScope) {
    this.enclosingScope = enclosingScope;
    firstChildScope = null;
    // Later siblings are not recorded, and the parent keeps pointing at the first one.
    if (enclosingScope != null && enclosingScope.getFirstChildScope() == null) {
      enclosingScope.setFirstChildScope(this);
    }
  }

  @Override
  public Symbol resolve(String name) {
    Symbol s = symbols.get(name);
    if (s != null) {
      return s;
    }
    // if not here, check any enclosing scope
    if (enclosingScope != null) {
      return enclosingScope.resolve(name);
    }
    return null; // not found
  }

  public Symbol resolveLocal(String name) {
    Symbol s = symbols.get(name);
    return s;
  }

  public void predefineGlobals(BaseScope source) {
    // Copies entries by reference, so the copied symbols keep their original scope field.
    symbols.putAll(source.symbols);
  }

  @Override
  public void define(Symbol sym) {
    // A second definition with the same name replaces the first.
    symbols.put(sym.name, sym);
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

  @Override
  public void setFirstChildScope(Scope scope) {
    this.firstChildScope = scope;
  }

  public Map<String, Symbol> getMembers() {
    return symbols;
  }

  public String toString() {
    return symbols.keySet().toString();
  }

}
