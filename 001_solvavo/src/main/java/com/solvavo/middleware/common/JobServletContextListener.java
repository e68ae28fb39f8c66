/*
 * Runs startup jobs listed in an XML file under the middleware home and tears them down when the
 * web application stops. On context start it unmarshals jobs.xml with JAXB into Jobs, creates each
 * listed class by name through getJobService, keeps every instance that could be created in
 * jobList, then calls init with the home path followed by execute on each. On context stop it
 * calls destroy on every stored job. Failures are printed and do not stop the remaining jobs.
 */
package com.solvavo.middleware.common;

import com.solvavo.middleware.jobs.Job;
import com.solvavo.middleware.jobs.Jobs;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class JobServletContextListener implements ServletContextListener {

    /**
     * Filled by contextInitialized and read by contextDestroyed, so only jobs that were actually
     * created are destroyed.
     */
    private ArrayList<KonyJob> jobList = new ArrayList<KonyJob>();
    private String mwHome = "";

    public void contextDestroyed(ServletContextEvent contextEvent) {
        if (jobList != null) {
            Iterator<KonyJob> itr = jobList.iterator();

            while (itr.hasNext()) {
                KonyJob job = itr.next();
                if (job != null) {
                    try {
                        job.destroy();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void contextInitialized(ServletContextEvent contextEvent) {

        // The job file path is built from the middleware home; a home of /opt/mw gives
        // /opt/mw/middleware/middleware-bootconfig/jobs.xml.
        mwHome = MiddlewareValidationListener.getMIDDLEWARE_HOME();
        String jobFileStr = mwHome + "/middleware/middleware-bootconfig/jobs.xml";
        System.out.println("Checking jobs in " + jobFileStr);
        Jobs jobs = null;
        try {
            File jobFile = new File(jobFileStr);
            if (jobFile.exists()) {
                JAXBContext context = JAXBContext.newInstance(Jobs.class);
                Unmarshaller um = context.createUnmarshaller();
                jobs = (Jobs) um.unmarshal(jobFile);

                if (jobs != null && jobs.getJobs() != null) {
                    Iterator<Job> itr = jobs.getJobs().iterator();

                    while (itr.hasNext()) {
                        Job job = itr.next();
                        String className = job.getClassName();
                        // A null result means the class could not be loaded or instantiated; such
                        // entries are dropped instead of ending the loop.
                        KonyJob konyJob = getJobService(className);

                        if (konyJob != null) {
                            jobList.add(konyJob);
                        }
                    }

                    // Every job is created before any runs, so init and execute happen in file
                    // order only after all classes have been loaded.
                    Iterator<KonyJob> itr1 = jobList.iterator();

                    while (itr1.hasNext()) {

                        KonyJob job = itr1.next();
                        // init must come before execute; an exception from either is caught for
                        // this job alone, so later jobs still run.
                        try {
                            job.init(mwHome);
                            job.execute();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }
            } else {
                System.out.println(jobFileStr + " File doesn't exist. No jobs are required to run");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns null on any failure, such as an unknown class name, a class without a usable
     * no-argument constructor, or a class that is not a KonyJob.
     */
    public KonyJob getJobService(String className) {
        KonyJob konyJob = null;
        try {
            Class cls = Class.forName(className);
            if (cls != null) {
                konyJob = (KonyJob) cls.newInstance();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return konyJob;
    }
}
