package com.wellato.tool.exception;

/**
 * Exception encountered while generating code from a template
 */
public class CodeGenerationException extends Exception {

    /**
     * Constructs a new <code>CodeGenerationException</code> exception with the
     * specified detail message.
     * @param message the error message
     */
    public CodeGenerationException(String message) {
        super(message);
    }

    /**
     * Constructs a new <code>CodeGenerationException</code> exception with the
     * specified detail message and root cause.
     * @param message the error message
     * @param cause the root cause
     */
    public CodeGenerationException(String message, Throwable cause) {
        super(message, cause);
    }
}
