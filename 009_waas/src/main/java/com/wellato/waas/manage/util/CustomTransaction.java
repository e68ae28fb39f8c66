/*
 * Runtime method annotation that CustomTransactionAspect intercepts. Its name selects the
 * database, defaulting to the workspaces config name.
 */
package com.wellato.waas.manage.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomTransaction {
	
	String name() default Globals.WORKSPACE_CONFIG_GLOBAL_DB;
}
