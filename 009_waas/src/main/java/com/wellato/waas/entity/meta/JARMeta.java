/*
 * Keeps a list of dependent jar names that starts empty; the getter returns the live list and the
 * setter stores the caller's list as given.
 */
package com.wellato.waas.entity.meta;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class JARMeta extends JSONObject{
	
	public static String UNSUPPORTED_JAR_CHARS="/\\:*?\"<>|";
	
	private ArrayList<String> dependentJars=new ArrayList<String>();
	
	public ArrayList<String> getDependentJars() {
		return dependentJars;
	}

	public void setDependentJars(ArrayList<String> dependentJars) {
		this.dependentJars = dependentJars;
	}
	
	
}
