package com.solvavo.middleware.session;

import javax.servlet.http.HttpSession;

/**
 * The middleware's view of the client's HTTP session.
 */
public class Session {

	private HttpSession httpSession;

	public Session(HttpSession httpSession) {
		this.httpSession = httpSession;
	}

	public String getId() {
		return httpSession.getId();
	}
}
