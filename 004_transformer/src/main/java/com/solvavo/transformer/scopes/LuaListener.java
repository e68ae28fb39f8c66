/*
 * Callback for reporting messages at info, warning and error levels.
 */
package com.solvavo.transformer.scopes;

public interface LuaListener {
  
  public void info(String message);
  
  public void warning(String message);
  
  public void error(String message);

}
