package com.wellato.waas.response.apps;

/**
 * One entry of an app's publish status, keyed in AppPublishStatus.
 */
public class AppPublishStatusEntry {
}
