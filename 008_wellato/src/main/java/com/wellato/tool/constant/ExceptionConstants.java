package com.wellato.tool.constant;

/**
 * Constants which are used in the entire application.
 */
public class ExceptionConstants {

    /**
     * Caused by a filename which is null or is empty
     */
    public static final String UNSPECIFIED_LOCATION_MSG = "Unspecified Location";
}
