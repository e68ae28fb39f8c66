/*
 * Table symbol whose members are its fields, kept in insertion order; it serves as its own type
 * and prints as "table".
 */
package com.solvavo.transformer.scopes;

import java.util.LinkedHashMap;
import java.util.Map;

public class StructSymbol extends ScopedSymbol implements Type, Scope {
  Map<String, Symbol> fields = new LinkedHashMap<String, Symbol>();

  public StructSymbol(String name, Scope enclosingScope) {
    super(name, enclosingScope);
  }
  
  public Symbol resolveMember(String name) {
    return fields.get(name);
  }

  @Override
  public int getTypeIndex() {
    return 0;
  }

  @Override
  public Map<String, Symbol> getMembers() {
    return fields;
  }
  
  public String toString() {
    return "table";
  }
  
  public void addField(String name, Symbol field) {
    fields.put(name, field);
    // define stores the field again under its own name and sets its scope to this struct.
    define(field);
  }
}
