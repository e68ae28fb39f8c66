package com.solvavo.jsonpath;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.Option;
import com.jayway.jsonpath.spi.json.JsonOrgJsonProvider;
import com.jayway.jsonpath.spi.mapper.JsonOrgMappingProvider;

import java.util.Collection;

import org.json.JSONArray;

/**
 * Reads a JSON path from an org.json document (a JSONObject or JSONArray) through json-path's
 * org.json provider.
 */
public class JsonPath {

	private static final Configuration CONFIGURATION = Configuration.builder()
			.jsonProvider(new JsonOrgJsonProvider()).mappingProvider(new JsonOrgMappingProvider())
			.options(Option.ALWAYS_RETURN_LIST, Option.SUPPRESS_EXCEPTIONS).build();

	/**
	 * Returns the matches as a JSONArray, or null when the path matches nothing.
	 */
	public static Object read(Object root, String path) {
		Object found = com.jayway.jsonpath.JsonPath.using(CONFIGURATION).parse(root).read(path);
		JSONArray matches = found instanceof JSONArray ? (JSONArray) found
				: found instanceof Collection ? new JSONArray((Collection<?>) found) : null;
		return (matches == null || matches.length() == 0) ? null : matches;
	}
}
