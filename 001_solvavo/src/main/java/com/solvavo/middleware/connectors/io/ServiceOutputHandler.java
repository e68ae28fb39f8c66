/*
 * Turns a service's raw response text into a Result. After the base handler has run, an empty or
 * whitespace-only response gets its opstatus, httpStatusCode and errmsg set directly and
 * processing stops there. Any other response may first be unescaped when the service config marks
 * it as holding embedded XML. It is then wrapped in an XMLEntity and mapped onto the params,
 * records and datasets that the service output definition declares. A failure in that mapping
 * arrives as a ConnectorException and is turned into an error opstatus.
 */
package com.solvavo.middleware.connectors.io;

import com.solvavo.middleware.common.MiddlewareValidationListener;
import com.solvavo.middleware.connectors.XMLEntity;
import com.solvavo.middleware.controller.DataControllerRequest;
import com.solvavo.middleware.controller.DataControllerResponse;
import com.solvavo.middleware.dataobject.Param;
import com.solvavo.middleware.dataobject.Result;
import com.solvavo.middleware.exceptions.ConnectorException;
import com.solvavo.middleware.registry.vo.ConfigParam;
import com.solvavo.middleware.registry.vo.Dataset;
import com.solvavo.middleware.registry.vo.Record;
import com.solvavo.middleware.registry.vo.Service;
import com.solvavo.middleware.utilities.ConfigUtility;
import com.solvavo.middleware.utilities.MiddlewareUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * This class encapsulates method calls that process and transform the operation response
 * into usable data format.
 */
public class ServiceOutputHandler extends BaseOutputHandler{

	private static final Logger logger = Logger.getLogger(ServiceOutputHandler.class);
	/**
	 * Read once when the class loads, so a later change to the logger level does not switch these
	 * debug lines on or off.
	 */
	private static final boolean isDebug = logger.isDebugEnabled();
	
	private static final String INT_CONST = "int";
	private static final String OPSTATUS = "opstatus"; 
	private static final String HTTP_STATUS_CODE = "httpStatusCode";
	
	public ServiceOutputHandler() {
	}
	
	@Override
	public void processOutput(Service service, DataControllerRequest requestInstance, 
							  DataControllerResponse responseInstance, 
								Result result) throws ConnectorException {
		
		if( isDebug ) logger.debug("WSOutput - START TIME (ms): " + 
										System.currentTimeMillis() );
		
		super.processOutput(service, requestInstance, responseInstance, result);

		String responseStr = responseInstance.getResponse();
		// The masked copy is used only for logging and for the RESPONSE_MSG attribute; the
		// unmasked text is what gets parsed.
		String respStr = MiddlewareUtils.maskResponse(responseStr);				
		String logRes = ConfigUtility.getProperty("logResponse");
		// Only "true" or "yes", in any case, stores the message; a missing or other value leaves
		// the attribute unset.
		if(logRes != null && (logRes.equalsIgnoreCase("true") || logRes.equalsIgnoreCase("yes"))){
			requestInstance.setAttribute("RESPONSE_MSG", respStr);
		}
		// Whitespace-only text counts as empty. The method returns before any parsing, so no
		// XMLEntity is built. errmsg is set whether the status is 204 or not.
		if(responseStr == null || responseStr.trim().length() == 0){
			// 204 No Content is a successful empty response
			result.setParam(new Param(OPSTATUS, 
					(responseInstance.getStatusCode() == 204) ? "0" : "8005", 
					INT_CONST));
			result.setParam(new Param(HTTP_STATUS_CODE, String.valueOf(responseInstance.getStatusCode()), INT_CONST));
			result.setParam(new Param("errmsg",	"empty response received", "string"));
			return;
		}else{
			if( isDebug ) logger.debug("Response Message is " + respStr);
		}
		
		try {
			// Unescaping has to happen before the XMLEntity is built, so that escaped inner XML is
			// parsed as elements rather than as text.
			responseStr = unescapeXML(responseStr, service);
		    XMLEntity entity = new XMLEntity( responseStr, responseInstance.getCharsetEncoding());
			buildResult(service, entity, result, requestInstance, responseInstance);
		}catch(ConnectorException pe) { 
			// Logs the connector's error code and message between NDC delimiters, followed by the
			// service id.
			MiddlewareUtils.maskTrace(MiddlewareValidationListener.getNDCdelimiter() + pe.getErrorCode() 
					+ MiddlewareValidationListener.getNDCdelimiter() + pe.getMessage() +" for service "+service.getId(),pe);
			result.setParam(new Param(OPSTATUS, "777777",INT_CONST));
			// errmsg is added only when descriptive error logging is enabled; opstatus is set
			// either way.
			if(MiddlewareValidationListener.isLogDescError()){
				result.setParam(new Param("errmsg", "Cannot parse. Invalid xml of service "+service.getId(),"string"));
			}
		}
		// Reached after both a successful build and a caught parse failure, so httpStatusCode
		// accompanies either outcome.
		result.setParam(new Param(HTTP_STATUS_CODE,String.valueOf(responseInstance.getStatusCode()),INT_CONST));
		if( isDebug ) logger.debug("WSOutput - END TIME (ms): " + 
				System.currentTimeMillis() );
	}

	
	/**
	 * Walks the service output definition in a fixed order: params, then records, then datasets.
	 * Each part is filled only when the definition lists entries. Records and datasets are stored
	 * on the result only when the fill returns a non-empty list. opstatus "0" is set only after
	 * all three parts succeed.
	 */
	protected void buildResult(Service service, XMLEntity entity, 
								Result result, DataControllerRequest requestInstance,
								DataControllerResponse responseInstance) 
								throws ConnectorException {
		try{
			ArrayList<com.solvavo.middleware.registry.vo.Param> params = 
								service.getServiceOutput().getParams();
			if( isDebug ) logger.debug(" params - " + params.size() );
			if( params.size() > 0 ) {
				entity.fillParams(result, params, requestInstance);
			}
			ArrayList<Record> records = service.getServiceOutput().getRecords();
			if( isDebug ) logger.debug(" records - " + records.size());
			if( records.size() > 0 ) {
				ArrayList<com.solvavo.middleware.dataobject.Record> recordsList  = 
					entity.fillRecords(records); 
				if( recordsList != null && recordsList.size() > 0 ){
					result.setRecords(recordsList);
				}						
			}
			ArrayList<Dataset> datasets = service.getServiceOutput().getDatasets();
			if( isDebug ) logger.debug(" datasets - " + datasets.size());
			if( datasets.size() > 0 ) {
				ArrayList<com.solvavo.middleware.dataobject.Dataset> datasetList = entity.fillDatasets(datasets);
				if( datasetList !=null && datasetList.size() > 0 ){
					result.setDataSets(datasetList);
				}			
			} 
		    result.setParam(new Param(OPSTATUS, "0", INT_CONST));
		}
		catch(ConnectorException ex){
			// A ConnectorException is rethrown unchanged so its own error code survives. Any other
			// exception is wrapped with code "8006" and the service id.
			throw ex;
		}
		catch(Exception ex){
			MiddlewareUtils.maskTrace(ex.getMessage(), ex);
			throw new ConnectorException("plainxmlserviceConnector", "8006",
					"Invalid XML Response of service "+service.getId()+" "+ex.getMessage());
		}
	}

	/**
	 * Does nothing unless the text is non-empty and the service config sets isembedxmlpresent to
	 * "true"; otherwise the input is returned as it came in.
	 */
	private String unescapeXML(String responseStr, Service service) {
		if( responseStr != null && responseStr.length() != 0 
				&& isEmbeddedXMLPresent(service)){
			// Drops the escaped XML declaration up to the first "&gt;" after it, since a
			// declaration cannot sit inside the outer document.
			int begin=responseStr.indexOf("&lt;?xml");
			if(begin!=-1){
				int end=responseStr.indexOf("&gt;", begin);
				String beforePI=responseStr.substring(0,begin);
				// The 4 is the length of "&gt;". For example, "x&lt;?xml v?&gt;&lt;a/&gt;" becomes
				// "x&lt;a/&gt;". When no closing "&gt;" follows, the text from begin onward is
				// kept as it is.
				String afterPI=(end==-1) ? responseStr.substring(begin) : responseStr.substring(end+4, responseStr.length());
				responseStr=beforePI+afterPI;
			}
			responseStr=StringEscapeUtils.unescapeXml(responseStr);
			// Removes hex character references such as "&#xA;", "&#xD;" or "&#x9;", with an
			// optional trailing 0 as in "&#xA0;".
			responseStr=responseStr.replaceAll("&#[X|x][A|a|D|d|9](0)?;", "");
			// Every remaining "&" is re-escaped so the text parses. For example,
			// "&lt;a&gt;R&amp;D&lt;/a&gt;" becomes "<a>R&D</a>" and then "<a>R&amp;D</a>".
			return responseStr.replaceAll("&", "&amp;");
		}else{
			return responseStr;
		}
	}

	/**
	 * The name match is exact and case-sensitive, and the scan stops at the first matching param.
	 * Only the value "true" turns the flag on; if there is no match, the result is false.
	 */
	private boolean isEmbeddedXMLPresent(Service service) {
		boolean isPresent=false;
		ArrayList<ConfigParam> cparams = service.getServiceConfig().getServiceConfig();
		Iterator itr = cparams.iterator();
		while(itr.hasNext()){
			ConfigParam param = (ConfigParam)itr.next();
			if(param.getName().equals("isembedxmlpresent")){
				String value = param.getValue();
				if("true".equals(value)){
					isPresent = true;
				}
				break;
			}
		}
		return isPresent;
	}
}
