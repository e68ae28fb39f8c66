package com.wellato.sync.syncconfig;

import java.io.PrintStream;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

/**
 * This class is used to print the validation failure information reported
 * while unmarshalling is performed</br>
 * The following information is printed by this class
 * <ul>
 * <li>ErrorMessage</li>
 * <li>Line number</li>
 * <li>Column number</li>
 * </ul>
 */
public class JAXBValidationEventHandler implements ValidationEventHandler {
    private PrintStream out;
    private boolean continueUnmarshal;

    /**
     * Constructor for setting the output stream and flag requesting unmarshal
     * 
     * @param continueUnmarshal
     *            Flag requesting unmarshalling to continue after a validation
     *            event
     * @param out
     *            PrintStream to print the errors during unmarshalling
     */
    public JAXBValidationEventHandler(final boolean continueUnmarshal, final PrintStream out) {
        this.continueUnmarshal = continueUnmarshal;
        this.out = out;
    }

    @Override
    public boolean handleEvent(final ValidationEvent event) {
        // Every event is printed the same way whatever its severity. A null out throws
        // NullPointerException here.
        out.println("Error Message is:  " + event.getMessage());
        out.println("at  Line " + event.getLocator().getLineNumber() + " Column " + event.getLocator().getColumnNumber());

        // True lets the unmarshaller carry on after this event. False makes it stop and throw.
        return this.continueUnmarshal;

    }

}
