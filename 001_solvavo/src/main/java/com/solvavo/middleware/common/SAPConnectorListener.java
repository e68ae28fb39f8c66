/*
 * Sets the appID used by SAPConnectorUtils from the context init parameter when present,
 * initializes the connector utilities at startup and shuts them down when the context stops.
 */
package com.solvavo.middleware.common;

import com.solvavo.middleware.connectors.sap.SAPConnectorUtils;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class SAPConnectorListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent contextEvent) {
        String appID = contextEvent.getServletContext().getInitParameter("appID");
        // An absent or empty appID parameter leaves the existing SAPConnectorUtils.APPID
        // unchanged; initialize still runs.
        if (appID != null && appID.length() != 0) {
            SAPConnectorUtils.APPID = appID;
        }
        SAPConnectorUtils.initialize(false);
    }

    public void contextDestroyed(ServletContextEvent contextEvent) {
        SAPConnectorUtils.shutdown();
    }
}
