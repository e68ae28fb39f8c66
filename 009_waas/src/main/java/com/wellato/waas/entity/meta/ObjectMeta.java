/*
 * Holds an object's meta settings as Java fields: a type, three flags, a source table name,
 * free-form entity properties, a verb map and common mappings. Although the class extends
 * JSONObject, no setter puts values into the inherited map, so inherited methods such as toString
 * or opt see none of these fields.
 */
package com.wellato.waas.entity.meta;

import com.wellato.waas.manage.dto.CommonMappingDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Meta.json of an object in an object service. verbs maps each verb name to the operation file
 * name, without ".json", that defines it.
 */
@SuppressWarnings("serial")
public class ObjectMeta extends JSONObject {

	private String type;
	/**
	 * This flag, like customizable and junction, is primitive and reads false until set.
	 */
	private boolean custom;
	private boolean customizable;
	private boolean junction;
	private String sourceTableName;
	private HashMap<String, Object> entityProperties = new HashMap<String, Object>();
	/**
	 * Starts empty, not null; for example, a verb get defined in get.json is stored with key get
	 * and value get.
	 */
	private HashMap<String, String> verbs = new HashMap<String, String>();
	/**
	 * Each collection starts empty, but its setter replaces the reference, so passing null makes
	 * the getter return null.
	 */
	private List<CommonMappingDTO> commonMappings = new ArrayList<CommonMappingDTO>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isCustom() {
		return custom;
	}

	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	public boolean isCustomizable() {
		return customizable;
	}

	public void setCustomizable(boolean customizable) {
		this.customizable = customizable;
	}

	public boolean isJunction() {
		return junction;
	}

	public void setJunction(boolean junction) {
		this.junction = junction;
	}

	public String getSourceTableName() {
		return sourceTableName;
	}

	public void setSourceTableName(String sourceTableName) {
		this.sourceTableName = sourceTableName;
	}

	public HashMap<String, Object> getEntityProperties() {
		return entityProperties;
	}

	public void setEntityProperties(HashMap<String, Object> entityProperties) {
		this.entityProperties = entityProperties;
	}

	public HashMap<String, String> getVerbs() {
		return verbs;
	}

	public void setVerbs(HashMap<String, String> verbs) {
		this.verbs = verbs;
	}

	public List<CommonMappingDTO> getCommonMappings() {
		return commonMappings;
	}

	public void setCommonMappings(List<CommonMappingDTO> commonMappings) {
		this.commonMappings = commonMappings;
	}
}
