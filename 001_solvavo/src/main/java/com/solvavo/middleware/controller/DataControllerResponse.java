package com.solvavo.middleware.controller;

/**
 * What a backend answered: the body, its HTTP status code and the character set it was read with.
 */
public class DataControllerResponse {

	private String response;
	private int statusCode;
	private String charsetEncoding;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getCharsetEncoding() {
		return charsetEncoding;
	}

	public void setCharsetEncoding(String charsetEncoding) {
		this.charsetEncoding = charsetEncoding;
	}
}
