/*
 * Bundles two mutable name lists, one for functions and one for variables, both empty at
 * construction; the getters return the live lists for callers to fill.
 */
package com.solvavo.transformer.scopes;

import java.util.ArrayList;
import java.util.List;

public class GlobalContainer {
  List<String> functions;
  List<String> variables;

  public GlobalContainer() {
    functions = new ArrayList<String>();
    variables = new ArrayList<String>();
  }

  public List<String> getFunctions() {
    return functions;
  }

  public List<String> getVariables() {
    return variables;
  }
}
