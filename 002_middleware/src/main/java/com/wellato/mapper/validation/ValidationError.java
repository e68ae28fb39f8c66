/*
 * Immutable record of one validation event, filled by SchemaValidationEventHandler with a severity
 * word, the parser's message, and a line and column that are -1 when the event had no locator.
 */
package com.wellato.mapper.validation;

/**
 * One schema validation event: its severity, message and position in the document.
 */
public class ValidationError {

	private final String severity;
	private final String message;
	private final int lineNumber;
	private final int columnNumber;

	public ValidationError(String severity, String message, int lineNumber, int columnNumber) {
		this.severity = severity;
		this.message = message;
		this.lineNumber = lineNumber;
		this.columnNumber = columnNumber;
	}

	public String getSeverity() {
		return severity;
	}

	public String getMessage() {
		return message;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getColumnNumber() {
		return columnNumber;
	}

	@Override
	public String toString() {
		// Each entry starts with a newline, so printing a list of errors shows one error per line.
		return "\n " + severity + " : line " + lineNumber + ", column " + columnNumber + " : " + message + " ";
	}
}
