package com.solvavo.middleware.jobs;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * One job of jobs.xml: the class name of a com.solvavo.middleware.common.KonyJob.
 */
public class Job {

	private String className;

	@XmlAttribute(name = "className")
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
