/*
 * Names accepted by CustomTransaction; each one selects one session factory in the aspect.
 */
package com.wellato.waas.manage.util;

public interface Globals {
	
	public static final String WORKSPACE_CONFIG_GLOBAL_DB = "workspacesglobaldb";
	
	public static final String WAAS_GLOBAL_DB = "waasglobaldb";
	
}
