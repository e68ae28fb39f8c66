/*
 * Named nested scope whose qualified name joins only the immediate parent's name and its own, so a
 * file scope "main" under the global scope reports "global.main"; scopes built without a name are
 * called "local".
 */
package com.solvavo.transformer.scopes;

public class LocalScope extends BaseScope {
  
  String name;
  
  public LocalScope(Scope enclosingScope) {
    super(enclosingScope);
    this.name = "local";
  }
  
  public LocalScope(String name, Scope enclosingScope) {
    super(enclosingScope);
    this.name = name;
  }

  @Override
  public String getScopeName() {
    return name;
  }

  @Override
  public String getFQScopeName() {
    if (getEnclosingScope() != null) {
      return getEnclosingScope().getScopeName() + "." + this.name;
    } else {      
      return this.name;
    }
  }

}
