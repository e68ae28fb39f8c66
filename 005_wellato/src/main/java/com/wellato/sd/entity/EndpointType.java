/*
 * Endpoint kinds. toString gives the constant name as written, which is the key
 * EndpointTypeToAssetType looks up.
 */
package com.wellato.sd.entity;

public enum EndpointType {

	XML,

	JSON,

	SOAP,

	sky,

	Salesforce,

	Java,

	JavaScript,

	RDBMS,

	MuleSoft,

	APIProxy,

	AWSAPIGateway,

	SAAS,

	SAPLegacy,

	SCRAPERLegacy,

	Legacy,

	CustomDataAdapter
}
