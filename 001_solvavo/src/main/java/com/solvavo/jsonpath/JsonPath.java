package com.solvavo.jsonpath;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.Option;
import com.jayway.jsonpath.spi.json.JsonOrgJsonProvider;
import com.jayway.jsonpath.spi.mapper.JsonOrgMappingProvider;

import org.json.JSONArray;

/**
 * Reads a JSON path from an org.json document (a JSONObject or JSONArray) through json-path's
 * org.json provider.
 */
public class JsonPath {

	private static final Configuration CONFIGURATION = Configuration.builder()
			.jsonProvider(new JsonOrgJsonProvider() {
				// An index before the first element matches nothing (json-path skips an
				// IndexOutOfBoundsException; org.json would throw a JSONException instead).
				@Override
				public Object getArrayIndex(Object obj, int idx) {
					if (idx < 0) {
						throw new IndexOutOfBoundsException("Index: " + idx);
					}
					return super.getArrayIndex(obj, idx);
				}
			}).mappingProvider(new JsonOrgMappingProvider())
			.options(Option.ALWAYS_RETURN_LIST, Option.SUPPRESS_EXCEPTIONS).build();

	/**
	 * Returns the matches as a JSONArray, or null when the path matches nothing. As in XPath,
	 * where a JSON array stands for repeated elements of one name, a match that is an array
	 * gives its elements as matches.
	 */
	public static Object read(Object root, String path) {
		Object found = com.jayway.jsonpath.JsonPath.using(CONFIGURATION).parse(root).read(path);
		JSONArray matches = new JSONArray();
		if (found instanceof JSONArray) {
			JSONArray list = (JSONArray) found;
			for (int i = 0; i < list.length(); i++) {
				Object match = list.get(i);
				if (match instanceof JSONArray) {
					for (int j = 0; j < ((JSONArray) match).length(); j++) {
						matches.put(((JSONArray) match).get(j));
					}
				} else {
					matches.put(match);
				}
			}
		}
		return matches.length() == 0 ? null : matches;
	}
}
