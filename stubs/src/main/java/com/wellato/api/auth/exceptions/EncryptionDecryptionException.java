// Stand-in for the platform's auth API library (not on Maven Central): the exception its key
// managers throw when a text cannot be encrypted or decrypted.
package com.wellato.api.auth.exceptions;

public class EncryptionDecryptionException extends Exception {

	private static final long serialVersionUID = 1L;

	public EncryptionDecryptionException(String message, Throwable cause) {
		super(message, cause);
	}
}
