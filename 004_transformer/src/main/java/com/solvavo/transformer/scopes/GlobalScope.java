/*
 * Outermost scope with no enclosing scope, which also keeps one LocalScope per file name, each
 * enclosed by this global scope.
 */
package com.solvavo.transformer.scopes;

import java.util.HashMap;
import java.util.Map;

public class GlobalScope extends BaseScope {
  
  private Map<String, LocalScope> fileScopes;

  public GlobalScope() {
    super(null);
    this.fileScopes = new HashMap<String, LocalScope>();
  }
  
  public LocalScope addFileScope(String fileName) {
    LocalScope local = new LocalScope(fileName, this);
    // Adding the same file name again replaces the earlier file scope in the map.
    this.fileScopes.put(fileName, local);
    return local;
  }
  
  public LocalScope getFileScope(String fileName) {
    return this.fileScopes.get(fileName);
  }

  public Symbol resolveLinked(String name) {
    Symbol s = null;
    // HashMap order is unspecified, and each file scope falls back to this global scope, so a
    // global symbol comes back from whichever file is checked first; the result is null if no file
    // resolves the name.
    for(Map.Entry<String, LocalScope> entry : this.fileScopes.entrySet()) {
      System.out.println("Resolving in file " + entry.getKey());
      s = entry.getValue().resolve(name);
      if (s != null) {
        break;
      }
    }
    return s;
  }

  public String getScopeName() {
    return "global";
  }

  public String getFQScopeName() {
    return getScopeName();
  }

}
