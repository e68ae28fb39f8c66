package com.solvavo.commons.vo;

import java.util.HashMap;

/**
 * A device of the device database: its id, its user agent and rich client identifier, and its
 * capabilities by name. An id of 0 stands for "no device found".
 */
public class Device {

	public int deviceid;

	public String useragent;

	public String rcidentifier;

	public HashMap capabilityMap = new HashMap();
}
