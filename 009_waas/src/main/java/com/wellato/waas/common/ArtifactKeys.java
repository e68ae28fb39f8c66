package com.wellato.waas.common;

import com.wellato.waas.util.ClientPlatform;

/**
 * Each constant carries a string key; toString returns that key rather than the constant name, and
 * fromString maps a key back to its constant.
 */
public enum ArtifactKeys {
	IDENTITY_SERVICE_KEY("idprovider"),
	SETTINGS_KEY("settings"),
	INTEGRATION_SERVICE_KEY("integration"),
	INTEGRATION_IDE_SERVICE_KEY("integration/ide"),
	ORCHESTRATION_IDE_SERVICE_KEY("orchestration/ide"),
	SERVICE_DEF_XML("servicedefxml"),
	JAR("jar"),
	ENDPOINT("endpoint"),
	OPERATION("operation"),
	ORCHESTRATION_SERVICE_KEY("orchestration"),
	OBJECT_SERVICE_KEY("objectSvc"),
	/**
	 * OBJECTS has the same key, so fromString("objects") always returns this constant, the first
	 * match in declaration order.
	 */
	OBJECT_KEY("objects"),
	COMMON_MAPPING("commonmapping"),
	SERVICE_CONFIG("serviceConfig"),
	SYNC_SERVICE_KEY("sync"),
	SYNC_SCOPE_KEY("syncscope"),
	SYNC_DATASOURCE_KEY("syncdatasource"),
	SYNC_META_KEY("syncMeta"),
	MESSAGING_KEY("messaging"),
	/**
	 * The concatenation uses MESSAGING_KEY.toString(), giving "messaging/ipadcertdev"; these
	 * constants must stay declared after MESSAGING_KEY.
	 */
	MESSAGING_IPAD_DEV_KEY(MESSAGING_KEY+"/"+"ipadcertdev"),
	MESSAGING_IPAD_PROD_KEY(MESSAGING_KEY+"/"+"ipadcertprod"),
	MESSAGING_IPHONE_DEV_KEY(MESSAGING_KEY+"/"+"iphonecertdev"),
	MESSAGING_IPHONE_PROD_KEY(MESSAGING_KEY+"/"+"iphonecertprod"),
	MESSAGING_BB_KEY(MESSAGING_KEY+"/"+"bb"),
	MESSAGING_ANDROID_KEY(MESSAGING_KEY+"/"+"android"),
	MESSAGING_WINDOWS_KEY(MESSAGING_KEY+"/"+"windows"),
	MESSAGING_JPUSH_KEY(MESSAGING_KEY+"/"+"jpush"),
	APP_INFO_ICON("icon"),
	APP_INFO_TYPE("type"),
	APP_INFO_STATUS("status"),
	APP_CREATED_AT("createdat"),
	APP_CREATED_BY("createdby"),
	APP_UPDATED_AT("updatedat"),
	APP_UPDATED_BY("updatedby"),
	SERVICE_JAR("servicejar"),
	SYNC_JAR("syncjar"),
	DEPENDENT_JAR("dependentJar"),
	WSDL_FILE("wsdlFile"),
	RAML_FILE("ramlFile"),
	PROPERTIES_FILE("propertiesFile"),
	DSL_FILE("dslFile"),
	OBJECTS("objects"),
	
	/**
	 * Validation is off, so loading this class cannot throw here; the key uses the ClientPlatform
	 * constant name, for example "bin/IOS_PHONE".
	 */
	CLIENT_BIN_IOS_PHONE(ArtifactKeys.buildClientBinaryArtifactKey(ClientPlatform.IOS_PHONE.name(), false)),
	CLIENT_BIN_IOS_TABLET(ArtifactKeys.buildClientBinaryArtifactKey(ClientPlatform.IOS_TABLET.name(), false)),
	CLIENT_BIN_WINDOWS_PHONE(ArtifactKeys.buildClientBinaryArtifactKey(ClientPlatform.WINDOWS_PHONE.name(), false)),
	CLIENT_BIN_WINDOWS_TABLET(ArtifactKeys.buildClientBinaryArtifactKey(ClientPlatform.WINDOWS_TABLET.name(), false)),
	CLIENT_BIN_ANDROID_PHONE(ArtifactKeys.buildClientBinaryArtifactKey(ClientPlatform.ANDROID_PHONE.name(), false)),
	CLIENT_BIN_ANDROID_TABLET(ArtifactKeys.buildClientBinaryArtifactKey(ClientPlatform.ANDROID_TABLET.name(), false)),
	CLIENT_BIN_WEB_PHONE(ArtifactKeys.buildClientBinaryArtifactKey(ClientPlatform.WEB_PHONE.name(), false)),
	CLIENT_BIN_WEB_TABLET(ArtifactKeys.buildClientBinaryArtifactKey(ClientPlatform.WEB_TABLET.name(), false));
	
	private String val;

	private ArtifactKeys(String val) {
		this.val = val;
	}

	/**
	 * Matches keys case-insensitively; a null or unknown key returns null.
	 */
	public static ArtifactKeys fromString(String type) {
		if (type != null) {
			for (ArtifactKeys t : ArtifactKeys.values()) {
				if (type.equalsIgnoreCase(t.val)) {
					return t;
				}
			}
		}
		return null;
	}
	
	public String toString(){
		return val;
	}
	
	/**
	 * build a client binary artifact key using the supplied platform value
	 * 
	 * @param platform the client platform value to use
	 * @param validatePlatform a flag indicating if the platform value should be validated or not
	 * @return the client binary artifact key
	 * @throws IllegalArgumentException
	 */
	public static String buildClientBinaryArtifactKey(final String platform, final boolean validatePlatform) throws IllegalArgumentException{
		String artifactKey = null;
		
		if(platform == null){
			return null;
		}
		
		if(validatePlatform){
			//Throws IllegalArgumentException if platform is invalid value
			ClientPlatform clientPlatform = ClientPlatform.valueOf(platform.toUpperCase());
			if(clientPlatform == null){
				return null;
			}
		}
		
		artifactKey = "bin"+"/"+platform;	
		
		return artifactKey;
	}
	
	/**
	 * retrieve the client platform from the supplied artifact key. if the client platform value 
	 * cannot be deduced from the supplied artifact key then return null
	 * 
	 * @param artifactKey the client binary artifact key
	 * @return the client platform 
	 */
	public static String buildClientPlatformFromArtifactKey(final String artifactKey){
		if(artifactKey == null){
			return null;
		}
		// Only a key of exactly two segments whose first is "bin" (case-sensitive) qualifies:
		// "bin/IOS_PHONE" gives "IOS_PHONE", while "bin/a/b", "bin/" and "BIN/x" give null.
		final String[] frags = artifactKey.split("/");
		if(frags.length == 2 && frags[0].equals("bin")){
			return frags[1];
		}
		return null;
	}
	
}
