/*
 * Runs a composite service: it reads the service's config params to collect child services, an
 * execution mode and leftover settings, then runs the children either one after another or through
 * a thread pool. In sequential mode each child's output params, datasets and records are flattened
 * into request params before the next child runs, so later children can read earlier results. All
 * child results are merged into one Result, a service time is worked out from per-service times
 * kept on the servlet request, and the merged result goes through post processors with the
 * leftover settings. Lookup and execution both go through svcDelegate, which only
 * setCallingProcessor assigns.
 */
package com.solvavo.middleware.connectors;

import com.solvavo.middleware.common.CSRIssueLogger;
import com.solvavo.middleware.common.MiddlewareValidationListener;
import com.solvavo.middleware.connectors.logservice.LogService;
import com.solvavo.middleware.connectors.postprocessor.PostProcessUtils;
import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.convertions.ResultToJSON;
import com.solvavo.middleware.dataobject.Dataset;
import com.solvavo.middleware.dataobject.Param;
import com.solvavo.middleware.dataobject.Record;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.exceptions.ConnectorInitializationException;
import com.solvavo.middleware.exceptions.ProcessorException;
import com.solvavo.middleware.processor.Processor;
import com.solvavo.middleware.registry.vo.ConfigParam;
import com.solvavo.middleware.registry.vo.Service;
import com.solvavo.middleware.services.ServiceDelegate;
import com.solvavo.middleware.session.Session;
import com.solvavo.middleware.utilities.MiddlewareUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

public class CompositeConnector implements Connector {

    private static final Logger logger = Logger.getLogger(CompositeConnector.class);
    /**
     * Read once when the class loads, so a later change of the logger level does not switch these
     * debug blocks on or off.
     */
    private static final boolean isDebug = logger.isDebugEnabled();
    private static final String INT_CONST = "int";
    private static final String OPSTATUS = "opstatus";
    
    /**
     * Stays null unless setCallingProcessor receives a ServiceDelegate; execute and ServiceTask
     * both call through it.
     */
    private ServiceDelegate svcDelegate = null;

    @Override
    public Result execute(Service service, DataControllerRequest request, DataControllerResponse response)
            throws ConnectorInitializationException, ConnectorException {
        if (isDebug) {
        	MiddlewareUtils.logError(logger, "Composite Execute Service Called");
        }

        // Children are kept in the order their "service" params appear in the config, which is the
        // order sequential mode runs them.
        ArrayList<Service> services = new ArrayList<Service>();
        String appID = request.getParameter("appID");
        Session session = request.getSession(false);
        // A missing session is only logged; execute itself does not use the session afterwards.
        if (session == null) {
        	MiddlewareUtils.logError(logger, "Very rare scenario. Did not find an exisitng session when in composite connector for service " + service.getId());
            
        }
        // Collects every config param that is neither "service" nor "exec_type"; it is handed to
        // PostProcessUtils at the end.
        HashMap map_ = new HashMap();
        // The comparison below is an exact, case-sensitive equals, so any other exec_type value,
        // for example "sequential" or "Parallel", takes the parallel branch.
        String execType = "Sequential";
        ArrayList<ConfigParam> cparams = service.getServiceConfig().getServiceConfig();
        if (cparams != null) {
            int sz = cparams.size();
            for (int i = 0; i < sz; i++) {
                ConfigParam param = cparams.get(i);
                if ("service".equals(param.getName())) {
                    String serviceID = param.getValue();
                    Service srvc;
                    try {
                        srvc = svcDelegate.lookupService(appID, serviceID);
                        services.add(srvc);
                    } catch (ProcessorException ex) {
                        MiddlewareUtils.maskTrace("Not able to lookup service with svcID:" + serviceID, ex);
                        // One child that cannot be looked up aborts the whole composite with code
                        // 1582 before any child runs.
                        throw new ConnectorException("compsoitConnector", "1582", "Not able to lookup service " + serviceID);
                    }
                } else if ("exec_type".equals(param.getName())) {
                    // If exec_type appears more than once, the last value wins.
                    execType = param.getValue();
                } else {
                    map_.put(param.getName(), param.getValue());
                }
            }
        }
        if(isDebug) {
        	MiddlewareUtils.logError(logger, "execution Type : " + execType + " AppID: " + appID + " Composite Service ID : " + service.getId());
        }

        ArrayList results = new ArrayList();
        long startTime = System.currentTimeMillis(); 

        if(isDebug) { 
        	MiddlewareUtils.logError(logger, "-----------------------START<Execution Type:" + execType + ">START----------------------");
	    } 

        if ("Sequential".equals(execType)) {
            Result res = null;
            for (int i = 0; i < services.size(); i++) {
                Service srvc = services.get(i);
                if(isDebug) {
                	MiddlewareUtils.logError(logger, "Service of Type:" + srvc.getServiceType() + " with ID:" + srvc.getId());
                }
                // The first child gets nothing injected; each later child receives the params,
                // datasets and records of the immediately preceding result.
                if (res != null) {
                    Iterator itr = res.getParamList().iterator();
                    while (itr.hasNext()) {
                        Param param = (Param) itr.next();
                        request.addRequestParam_(param.getName(), param.getValue());
                    }

                    if ((res.getDataSets() != null) && (res.getDataSets().size() > 0))
                        DatasettoRequestParam(res.getDataSets(), request);

                    if ((res.getRecords() != null) && (res.getRecords().size() > 0))
                        RecordstoRequestParam(res.getRecords(), request);
                }
                // A failing child does not stop the chain: its error becomes a Result with
                // opstatus and errmsg, and those params are injected into the next child's
                // request.
                try {
                    res = invokeService(srvc, request, response);
                } catch (ConnectorException ce) {
                	MiddlewareUtils.logError(logger, "Unable to execute the service " + srvc.getId() + " due to previous errors.");
                    res = new Result();
                    res.setParam(new Param(OPSTATUS, ce.getErrorCode(),
                            INT_CONST));
                    res.setParam(new Param("errmsg", ce.getMessage(),
                            "string"));
                }
                results.add(res);
            }
        } else {
            // Each task gets its own clone of the request so parallel children do not see each
            // other's parameter changes, while the response object is shared; the NDC stack is
            // cloned so worker threads log under the caller's diagnostic context.
            ArrayList serviceTasks = new ArrayList();
            for (int i = 0; i < services.size(); i++) {
                ServiceTask stask = new ServiceTask();
                Service srvc = services.get(i);
                if (isDebug) {
                    MiddlewareUtils.logError(logger, "Service of Type: " + srvc.getServiceType() + " with ID:" + srvc.getId());
                }

                stask.setServiceExecInfo(srvc, (DataControllerRequest) request.clone(), response, NDC.cloneStack());
                serviceTasks.add(stask);
            }

            if (isDebug) {
                MiddlewareUtils.logError(logger, "Total no. of services : " + serviceTasks.size());
            }

            if (serviceTasks.size() > 0) {
                ServiceThreadPooler stp = new ServiceThreadPooler(serviceTasks.size(), 5); 
                try {
                    // runTasks fills results; an interrupt or a task failure aborts the composite
                    // with 1582, and the finally block shuts the pool down on every path.
                    stp.runTasks(serviceTasks, results);
                } catch (InterruptedException ex) {
                    MiddlewareUtils.maskTrace("Not able to execute service parallely", ex);
                    throw new ConnectorException("compsoitConnector", "1582",
                            "Not able to execute service parallely for service " + service.getId());
                } catch (ExecutionException ex) {
                    MiddlewareUtils.logError(logger, "Not able to execute service parallely", ex);
                    throw new ConnectorException("compsoitConnector", "1582",
                            "Not able to execute service parallely for service " + service.getId());
                } finally {
                    if (stp != null) {
                        stp.shutDown();
                    }
                    stp = null;
                }
            }
        }
        
        long endTime = System.currentTimeMillis();

        //Get the service times from the http request
        HttpServletRequest originalReq = (HttpServletRequest) request.getOriginalRequest();
        // May be null, which the lookup below guards against; entries are keyed
        // "<serviceId>_serviceTimeInMillis" and hold comma-separated values, of which only the
        // first is used.
        Hashtable<String, String> serviceTimesTable = (Hashtable<String, String>)originalReq.getAttribute("serviceTimesTable");

        long totalServiceTime = 0;
        
        
        //If services are executed sequenctially, sum all the service times
        //else find the maxmimum of all service times as they were run in parallel
        MiddlewareUtils.logInfo(logger, "CompositeConnector|" + service.getId()+"|"+execType+"|Service Times Table==" + serviceTimesTable);
        for(Service serv : services){
            String serviceTime = (serviceTimesTable!=null) ? serviceTimesTable.get(serv.getId() + "_" + "serviceTimeInMillis") : null;
            if(isDebug) {
            	MiddlewareUtils.logDebug(logger, "CompositeConnector|" + service.getId()+"|" + "Service Time for "+serv.getId()+" =="+serviceTime);	            	
            }
            if (serviceTime!=null) {
            	String[] serviceTimes = serviceTime.split(",");
            	// isNumeric rejects signs and decimal points, so a value like "-5" or "1.5" is
            	// skipped and only logged.
            	if(StringUtils.isNumeric(serviceTimes[0]))
            	{
            		Long sTime = Long.parseLong(serviceTimes[0]);
            		
            		// Children with times 120 and 80 give 200 in sequential mode and 120 in
            		// parallel mode, where they overlapped.
            		if("Sequential".equals(execType)){
            			totalServiceTime += sTime;
            		}else{
            			totalServiceTime = (sTime > totalServiceTime) ? sTime : totalServiceTime;
            		}
            	}
            	else
            	{
            		if(isDebug) {
            			MiddlewareUtils.logDebug(logger, "CompositeConnector|" + service.getId()+"|"+"Service Time is Not a Number");
            		}
            	}
            	// Each child's entry is removed once read, so only the composite's own time is
            	// left for updateServiceTimeToRequest to record.
            	serviceTimesTable.remove(serv.getId() + "_" + "serviceTimeInMillis");
            }
        }
        
	//If service time was not found in the http request
        //use difference between the endTime and startTime as total Service time
        if (totalServiceTime == 0) {
        	totalServiceTime = endTime - startTime;
        }
        MiddlewareUtils.updateServiceTimeToRequest(request, totalServiceTime, service.getId());
        LogService.logService(request, "com.solvavo.middleware.connectors.CompositeConnector",
		"" + totalServiceTime);	
        if (isDebug) {
        	MiddlewareUtils.logDebug(logger, "-----------------------END<Service:" + service.getId() + "; Execution Type:" + execType + "; Total Time:" + (endTime - startTime) + "; Service Time:" + totalServiceTime + ">END----------------------");
        }

        Result finalResult = unifyResults(results);
        if(isDebug){
            // A failure while building the debug JSON is swallowed so logging can never change the
            // response.
            try{
                MiddlewareUtils.logDebug(logger, "Result from Composite Connector before Post Processor - "+ResultToJSON.debugConvert(finalResult));
            }catch(Exception e){}
        }
        
		// execute Post Processors
		if (finalResult != null) {
			// unifyResults always returns a new Result, so this check always passes here.
			finalResult = PostProcessUtils.execute(map_, finalResult, request, response);
    	}

        return finalResult;
    }

    /**
     * Merges results in order: the first param with a given name wins, datasets sharing an id get
     * later records appended to the first one in place, and records sharing an id get their nested
     * records appended the same way. A result counts as successful only if it carries an opstatus
     * param equal to "0"; null entries and results without opstatus count as failures.
     */
    private Result unifyResults(ArrayList results) {
        int successfulServices = 0;

        Result finalResult = new Result();

        if (isDebug) {
        	MiddlewareUtils.logDebug(logger, "Total no. of results : " + results.size());
        }
        for (int i = 0; i < results.size(); i++) {
            Result result = (Result) results.get(i);
            if (result != null) {
                ArrayList paramList = result.getParamList();
                ArrayList dataList = result.getDataSets();
                ArrayList recordsList = result.getRecords();

                Iterator itr = paramList.iterator();
                while (itr.hasNext()) {
                    Param sparam = (Param) itr.next();
                    Param existParam = finalResult.findParam(sparam.getName());
                    if (existParam == null) {
                        finalResult.getParamList().add(sparam);
                    }
                    // In parallel mode ServiceTask keeps a plain opstatus only when it is "0", so
                    // this counts exactly the children that succeeded.
                    if (OPSTATUS.equals(sparam.getName()) && "0".equals(sparam.getValue())) {
                        successfulServices++;
                    }
                }

                itr = dataList.iterator();
                while (itr.hasNext()) {
                    Dataset sDataset = (Dataset) itr.next();
                    Dataset existDataset = finalResult.findDataset(sDataset.getId());
                    if (existDataset == null) {
                        finalResult.getDataSets().add(sDataset);
                    } else {
                        existDataset.getRecords().addAll(sDataset.getRecords());
                    }
                }

                itr = recordsList.iterator();
                while (itr.hasNext()) {
                    Record srecord = (Record) itr.next();
                    Record existRecord = finalResult.getRecordById(srecord.getId());
                    if (existRecord == null) {
                        finalResult.getRecords().add(srecord);
                    } else {
                        existRecord.getRecords().addAll(srecord.getRecords());
                    }

                }
            }
        }
        // For example three results with two successes gives 2 < 3, so the merged opstatus and
        // errmsg are replaced with code 1582 and a generic message.
        if (successfulServices < results.size()) {
            Param failedOpstatus = new Param(OPSTATUS, "1582", INT_CONST);
            Param failedErrmsg = new Param("errmsg", "One or more of the services failed in composite service.",
                    "string");
            finalResult.setParam(failedOpstatus);
            finalResult.setParam(failedErrmsg);
        }

        return finalResult;
    }

    /**
     * Wraps a ProcessorException as a ConnectorException that keeps its error code and message;
     * the stack trace is logged only when trace masking is off.
     */
    private Result invokeService(Service service, DataControllerRequest request, DataControllerResponse response)
            throws ConnectorException {
        Result res = null;
        try {
            long startTime = System.currentTimeMillis();
            if (isDebug) {
            				MiddlewareUtils.logDebug(logger, "-----------------------START<Executing Service of Type:" + service.getServiceType() + " with ID:" + service.getId() + ">START----------------------");

            }

            res = svcDelegate.execute(service, request, response);
            if (isDebug) {
            	MiddlewareUtils.logDebug(logger, "-----------------------END<Executing Service of Type:" + service.getServiceType() + " with ID:" + service.getId() + "  Time Taken:" + (System.currentTimeMillis() - startTime) + ">END----------------------");

            }
        } catch (ProcessorException pe) {
            if(!MiddlewareValidationListener.isMaskTrace()) {
            		MiddlewareUtils.logError(logger, "1582 - Service delegate execute failed", pe);
            }
           	else {
           		MiddlewareUtils.logError(logger, "1582 - Service delegate execute failed");
           	}
            throw new ConnectorException("compositeConnector", pe.getErrorCode(), pe.getMessage());
        }

        return res;
    }

    @Override
    public void setCallingProcessor(Processor processor) {
        if ((processor instanceof ServiceDelegate)) {
            // Any other processor type is ignored, leaving svcDelegate unchanged.
            this.svcDelegate = ((ServiceDelegate) processor);
        }
    }

    /**
     * A non-static inner class so call can use invokeService and the enclosing connector's
     * svcDelegate; setServiceExecInfo has to be called before call.
     */
    public class ServiceTask implements Callable<Result> {

        private Service srvc = null;
        private DataControllerRequest request = null;
        private DataControllerResponse response = null;
        private Stack ndcStack = null;

        public void setServiceExecInfo(Service service, DataControllerRequest request, DataControllerResponse response,
                Stack ndcStack) {
            this.srvc = service;
            this.request = request;
            this.response = response;
            this.ndcStack = ndcStack;
        }

        @Override
        public Result call() {
            // Pool threads do not carry the caller's NDC, so the cloned stack is attached before
            // any logging.
            NDC.inherit(this.ndcStack);
            Result result = null;
            try {
                result = invokeService(this.srvc, this.request, this.response);
            } catch (ConnectorException ex) {

                // A failure becomes a Result instead of an exception, so one failing child does
                // not abort the whole parallel run; errmsg is added only when descriptive errors
                // are enabled, and the issue is logged under a freshly generated CSR id.
                String csrID = CSRIssueLogger.generateCSRID();
                result = new Result();
                result.setParam(new Param(OPSTATUS, ex.getErrorCode(), INT_CONST));
                if(MiddlewareValidationListener.isLogDescError())
                result.setParam(new Param("errmsg", ex.getMessage() + " for service " + this.srvc.getId(), "string"));
                Session session = request.getSession(false);
                CSRIssueLogger.logCSRIssue(csrID, ex.getErrorCode(), session != null ? session.getId(): null, Calendar.getInstance().getTime(), ex.getMessage());
                MiddlewareUtils.maskTrace(ex.getMessage(), ex);
            }

            // opstatus is copied to opstatus_<serviceId>; the plain opstatus is kept only when it
            // is "0". For example service "svcA" returning "5" ends with opstatus_svcA=5 and no
            // plain opstatus, so unifyResults counts it as failed.
            Param opstatus = result.findParam(OPSTATUS);
            if (opstatus != null) {
                Param newOpstatus = new Param(OPSTATUS + "_" + this.srvc.getId(),
                        opstatus.getValue(), INT_CONST);
                result.setParam(newOpstatus);

                if (!"0".equals(opstatus.getValue())) {
                    result.removeParam(opstatus);
                }
            }
            // errmsg is renamed per service because the merge keeps only the first param of each
            // name, which would otherwise hide other children's messages.
            Param errmsg = result.findParam("errmsg");
            if (errmsg != null) {
                Param newErrmsg = new Param("errmsg_" + this.srvc.getId(), errmsg.getValue(),
                        "string");
                result.setParam(newErrmsg);
                result.removeParam(errmsg);
            }

            // faultcode is renamed per service for the same reason as errmsg.
            Param faultcode = result.findParam("faultcode");
            if (faultcode != null) {
                Param newErrmsg = new Param("faultcode_" + this.srvc.getId(), faultcode.getValue(), "string");
                result.setParam(newErrmsg);
                result.removeParam(faultcode);
            }
            return result;
        }
    }

    /**
     * Recursively flattens records into request params by name only, so record and dataset ids and
     * nesting are lost and a later param overwrites or joins an earlier one of the same name as
     * addRequestParam_ decides.
     */
    private void RecordstoRequestParam(ArrayList<Record> r, DataControllerRequest request) {
        int idx = 0;
        Record rec = null;
        for (idx = 0; idx < r.size(); idx++) {
            rec = r.get(idx);
            // getParams, getDatasets and getRecords are assumed to return non-null lists here.
            if (rec.getParams().size() > 0) {
                ParamstoRequestParam(rec.getParams(), request);
            }
            if (rec.getDatasets().size() > 0) {
                DatasettoRequestParam(rec.getDatasets(), request);
            }
            if (rec.getRecords().size() > 0) {
                RecordstoRequestParam(rec.getRecords(), request);
            }
        }
    }

    /**
     * A null list or null entries are skipped.
     */
    private void ParamstoRequestParam(ArrayList<Param> param, DataControllerRequest request) {
        int idx = 0;
        Param p = null;
        if (param != null) {
            for (idx = 0; idx < param.size(); idx++) {
                p = param.get(idx);
                if (p != null) {
                    request.addRequestParam_(p.getName(), p.getValue());
                }
            }
        }
    }

    /**
     * Datasets contribute only through their records; the dataset id itself is never added as a
     * param.
     */
    private void DatasettoRequestParam(ArrayList<Dataset> dset, DataControllerRequest request) {
        int idx = 0;
        Dataset d = null;
        for (idx = 0; idx < dset.size(); idx++) {
            d = dset.get(idx);
            if (d != null) {
                if ((d.getRecords() != null) && (d.getRecords().size() > 0)) {
                    RecordstoRequestParam(d.getRecords(), request);
                }
            }
        }
    }
}
