package com.wellato.tool.exception;

/**
 * Exception encountered when reading or creating a file
 */
public class FileHandlerException extends Exception {

    /**
     * Constructs a new <code>FileHandlerException</code> exception with the
     * specified detail message.
     * @param message the error message
     */
    public FileHandlerException(String message) {
        // Used for precondition failures such as a blank location, where there is no underlying
        // exception.
        super(message);
    }

    /**
     * Constructs a new <code>FileHandlerException</code> exception with the
     * specified <code>Throwable</code>.
     * @param cause the root cause
     */
    public FileHandlerException(Throwable cause) {
        // Wraps the underlying IOException while keeping it as the cause.
        super(cause);
    }
}
