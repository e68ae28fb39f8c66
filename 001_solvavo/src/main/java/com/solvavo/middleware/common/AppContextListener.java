package com.solvavo.middleware.common;

/**
 * The start-up listener of the middleware webapp: when the webapp starts it loads the middleware
 * settings of middleware.properties (middleware home, NDC and masking settings) and records the
 * context path, which the other listeners and the request helpers read.
 */
public class AppContextListener extends MiddlewareValidationListener {

}
