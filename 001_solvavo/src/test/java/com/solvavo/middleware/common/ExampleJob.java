package com.solvavo.middleware.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The job named in the checkout's jobs.xml: prints each step of its lifecycle and records it for the tests.
 */
public class ExampleJob implements KonyJob {

	static final List<String> steps = new CopyOnWriteArrayList<String>();

	private void step(String step) {
		steps.add(step);
		System.out.println("ExampleJob " + step);
	}

	public void init(String mwHome) {
		step("init " + mwHome);
	}

	public void execute() {
		step("execute");
	}

	public void destroy() {
		step("destroy");
	}
}
