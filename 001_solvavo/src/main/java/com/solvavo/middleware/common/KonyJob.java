package com.solvavo.middleware.common;

/**
 * A job listed in jobs.xml. JobServletContextListener creates it through its no-argument
 * constructor, initialises it with the middleware home and executes it when the webapp starts, and
 * destroys it when the webapp stops.
 */
public interface KonyJob {

	public void init(String mwHome) throws Exception;

	public void execute() throws Exception;

	public void destroy() throws Exception;
}
