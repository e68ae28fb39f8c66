package com.solvavo.middleware.processor;

/**
 * Marks the middleware's processors, such as the service delegate that hands a service to its
 * connector.
 */
public interface Processor {
}
