package com.wellato.mapper.validation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;

/**
 * Collects every validation event of an unmarshal and lets it go on, so all errors of a document
 * are reported, not only the first.
 */
public class SchemaValidationEventHandler implements ValidationEventHandler {

	private final List<ValidationError> validationResult = new ArrayList<ValidationError>();

	public boolean handleEvent(ValidationEvent event) {
		String severity;
		switch (event.getSeverity()) {
		case ValidationEvent.WARNING:
			severity = "Warning";
			break;
		case ValidationEvent.ERROR:
			severity = "Error";
			break;
		default:
			severity = "Fatal Error";
		}
		ValidationEventLocator locator = event.getLocator();
		int line = locator == null ? -1 : locator.getLineNumber();
		int column = locator == null ? -1 : locator.getColumnNumber();
		validationResult.add(new ValidationError(severity, event.getMessage(), line, column));
		return true;
	}

	public List<ValidationError> getValidationResult() {
		return validationResult;
	}
}
