package com.wellato.waas.response.messaging;

/**
 * One messaging setting of an app: a certificate file name or a plain value, with its password.
 * pwdEncryptedFlag is "true" when the password is stored encrypted with the system key.
 */
public class CertInfo {

	private String name;
	private String content;
	private String passwd;
	private String pwdEncryptedFlag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getPwdEncryptedFlag() {
		return pwdEncryptedFlag;
	}

	public void setPwdEncryptedFlag(String pwdEncryptedFlag) {
		this.pwdEncryptedFlag = pwdEncryptedFlag;
	}
}
