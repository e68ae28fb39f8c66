/*
 * A log4j PatternLayout that writes the event's throwable lines into the formatted message itself,
 * each indented by four spaces, with a leading tab stripped first.
 */
package com.wellato.waas.util;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

public class Syslog4jPatternlayout extends PatternLayout {

    final static String TAB = "    ";

    /**
     * Returning false tells log4j appenders that this layout renders the throwable itself, so they
     * do not print the stack trace a second time.
     */
    public boolean ignoresThrowable() {
        return false;
    }

    /**
    * Formats the log event and appends the throwable lines, each prefixed with TAB.
    * @param event the event to format
    */
    @Override
    public String format(LoggingEvent event) {
        String msg = super.format(event);
        
        // Never taken here, since ignoresThrowable is false; it only matters for a subclass that
        // overrides it.
        if (ignoresThrowable()) {
            return msg;
        }
        String[] errorStrArr = event.getThrowableStrRep();
        if (errorStrArr != null && errorStrArr.length > 0) {
            StringBuffer sb = new StringBuffer(msg);
            for (String errorStr : errorStrArr) {
                if (errorStr.startsWith("\t")) {
                    // For example "\tat a.B.c" becomes "    at a.B.c"; entries are appended with
                    // no separator between them.
                    sb.append(TAB).append(errorStr.substring(1));
                } else {
                    sb.append(TAB).append(errorStr);
                }
            }
            return sb.toString();
        }
        return msg;
    }

}
