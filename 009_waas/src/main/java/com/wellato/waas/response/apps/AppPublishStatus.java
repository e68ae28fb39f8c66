/*
 * Holds a counter and a string-keyed map of AppPublishStatusEntry values; the counter starts at
 * zero and is never derived from the map's size.
 */
package com.wellato.waas.response.apps;

import java.util.HashMap;
import java.util.Map;

public class AppPublishStatus {
	private Integer count;
	private Map<String, AppPublishStatusEntry> entries = new HashMap<String, AppPublishStatusEntry>();

	public AppPublishStatus() {
		count = 0;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Map<String, AppPublishStatusEntry> getEntries() {
		return entries;
	}

	public void setEntries(Map<String, AppPublishStatusEntry> entries) {
		this.entries = entries;
	}

	/**
	 * Returns the updated value; count must not be null, because the compound assignment unboxes
	 * it.
	 */
	public int incrementCount() {
		return count += 1;
	}

	public int decrementCount() {
		return count -= 1;
	}
}
