package com.solvavo.commons.constants;

/**
 * The kinds of identifier a device is looked up by.
 */
public enum DeviceIdentifierEnum {

	/** the user agent sent by a browser */
	USERAGENT,

	/** the device identifier sent by a rich client */
	RCDEVICEIDENTIFIER
}
