package com.solvavo.middleware.jobs;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The jobs.xml of the middleware home: {@code <jobs><job className="..."/>...</jobs>}.
 */
@XmlRootElement(name = "jobs")
public class Jobs {

	private List<Job> jobs;

	@XmlElement(name = "job")
	public List<Job> getJobs() {
		return jobs;
	}

	public void setJobs(List<Job> jobs) {
		this.jobs = jobs;
	}
}
