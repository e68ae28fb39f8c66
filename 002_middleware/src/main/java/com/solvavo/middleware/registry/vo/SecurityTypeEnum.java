/*
 * Maps each security level to the lowercase text that Service compares against its security
 * attribute; getSecurityType returns that text, not the constant's name.
 */
package com.solvavo.middleware.registry.vo;

public enum SecurityTypeEnum {

	 // Values representing service security type
    PUBLIC_APP("public"),
    AUTHORIZED_APP( "authorized_app"),
    AUTHORIZED_APP_USER( "authorized_app_user");
	
    private String securityType;
	
    private SecurityTypeEnum(String _securityType) {
		securityType = _securityType;
	}
    
    public String getSecurityType(){
    	return securityType;
    }
}
