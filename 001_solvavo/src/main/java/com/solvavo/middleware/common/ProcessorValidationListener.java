/*
 * At web application start, scans the processor classes named in each cached application's service
 * configuration and logs, at debug level, a warning for each field ReflectionUtils reports on
 * them. For each Application from KonyAppCache, validateApplication walks its services,
 * loopOverConfigParams picks class names from preprocessor, postprocessor, urlprovider and
 * className parameters, validateProcessor fetches their fields, and validateGlobalFields with
 * validateClassName classify each field by its type. The static classesList records each class
 * once checked so it is not scanned again, even for another application. Nothing is changed or
 * rejected; the output is debug logging only.
 */
package com.solvavo.middleware.common;

import com.solvavo.middleware.registry.impl.KonyAppCache;
import com.solvavo.middleware.registry.vo.Application;
import com.solvavo.middleware.registry.vo.ConfigParam;
import com.solvavo.middleware.registry.vo.Service;
import com.solvavo.middleware.registry.vo.Services;
import com.solvavo.middleware.utilities.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

/**
 * 
 * Tracks global variables defined in the processors.
 * Validation handles these global variable references --> org.apache.log4j.Logger,
 * Request, Response, Result, Session
 * 
 * 
 **/

public class ProcessorValidationListener implements ServletContextListener {

	/* debug variables */
    private static final Logger logger = Logger.getLogger(ProcessorValidationListener.class);
    /**
     * Read once when the class loads, so a later change of log level does not turn these messages
     * on or off.
     */
    private static final boolean isDebug = logger.isDebugEnabled();
    /* to track globals */
    private static final String LOGGER = "org.apache.log4j.Logger";
    /**
     * Fully qualified type names compared, ignoring case, with the type text taken from
     * Field.toString; these four get a critical warning while the Logger type gets none.
     */
    private static final String REQUEST = "com.solvavo.middleware.controller.DataControllerRequest";
    private static final String RESPONSE = "com.solvavo.middleware.controller.DataControllerResponse";
    private static final String RESULT = "com.solvavo.middleware.dataobject.Result";
    private static final String SESSION = "com.solvavo.middleware.session.Session";
    /* to track processor related globals */
    private static final String PREPROCESSOR = "preprocessorname";
    /**
     * Config parameter names, matched ignoring case, whose values are class names to scan.
     */
    private static final String POSTPROCESSOR = "postprocessorname";
    private static final String CLASSNAME = "className";
    /**
     * A className value equal to this one, ignoring case, is never scanned.
     */
    private static final String SCRAPPERCLASS = "com.wellato.scrapper.gc.ScrapperJavaService";
    private static final String URLPROVIDER = "urlprovider";
    /* classes already validated */
    private static List<String> classesList = new ArrayList<String>();

    @Override
    public void contextDestroyed(ServletContextEvent sce) {

    }

    @Override
    public void contextInitialized(ServletContextEvent sce) {

        Set<Application> apps = null;
        KonyAppCache appCache = null;
        try {
            // Any exception escaping the scan ends validation for all remaining applications and
            // is logged only when debug is on.
            appCache = KonyAppCache.getInstance();
            if (appCache != null) {
                apps = appCache.getAllApps();
                if (apps != null && apps.size() > 0) {
                    if (isDebug) {
                        logHash();
                    }

                    // Each application is framed by dashed lines and the whole run by hash lines,
                    // purely to separate entries in the debug log.
                    for (Application app : apps) {
                        if (isDebug) {
                            logDash();
                        }
                        if (isDebug) {
                            logger.debug(" validating " + app.getId() + ".xml");
                        }
                        if (isDebug) {
                            logDash();
                        }
                        validateApplication(app);
                        if (isDebug) {
                            logEmpty();
                        }
                    }

                    if (isDebug) {
                        logHash();
                    }

                } else {
                    logger.debug("KonyAppCache is either null or empty");
                }

            }
        } catch (Exception e) {
            if (isDebug) {
                logger
                        .debug("ERROR: Error occured while validating Global variables "
                                + e.getMessage());
            }
        }
    }

    /**
     * this method validates each application in the KonyAppCache. It loops over
     * the services in each application and extracts processors to be verified.
     * 
     * 
     * @param app
     */
    private void validateApplication(Application app) {

        Services services = app.getServices();
        Service[] allServices = null;
        ArrayList<ConfigParam> configParams = null;

        if (services != null) {
            allServices = services.getServiceArray();

            if (allServices != null && allServices.length > 0) {
                for (Service service : allServices) {
                    // Each service's whole parameter list is passed on; parameters that do not
                    // name processors are ignored there.
                    configParams = service.getServiceConfig().getServiceConfig();
                    this.loopOverConfigParams(configParams);
                }
            }
        }

    }

    /**
     * loops over service config param to extract processor names. if they are
     * not already validated then validate them.
     * 
     * @param configParams
     */
    private void loopOverConfigParams(ArrayList<ConfigParam> configParams) {

        if (configParams != null) {
            for (ConfigParam configParam : configParams) {
                // Empty values and classes already checked are skipped before the parameter name
                // is even examined.
                if (!configParam.getValue().equals("") && !classesList.contains(configParam.getValue())) {

                    if (configParam.getName().equalsIgnoreCase(PREPROCESSOR)
                            || configParam.getName().equalsIgnoreCase(POSTPROCESSOR)
                            || configParam.getName().equalsIgnoreCase(URLPROVIDER)) {
                        this.validateProcessor(configParam.getValue());
                    }

                    else if (configParam.getName().equalsIgnoreCase(CLASSNAME)) {
                        // A className of com.a.Foo is scanned, but a className equal to
                        // SCRAPPERCLASS in any letter case is not.
                        if (!configParam.getValue().equalsIgnoreCase(SCRAPPERCLASS))
                            this.validateProcessor(configParam.getValue());
                    }

                }
            }
        }
    }

    /**
     * extracts global variables from processor using reflection and passes them
     * on for validation
     * 
     * @param processorName
     */
    private void validateProcessor(String processorName) {

        // Recorded before scanning, so a class that is not found or fails the security check is
        // still marked and never retried.
        classesList.add(processorName);
        List<Field> fields = null;

        try {

            // Only SecurityException and ClassNotFoundException are handled here; any other
            // exception propagates up to contextInitialized and stops the whole run.
            fields = ReflectionUtils.getAllFields(processorName);

            if (fields != null && fields.size() > 0) {
                this.validateGlobalFields(fields, processorName);
            }
        } catch (SecurityException se) {
            if (isDebug) {
                logger.debug("ERROR: Security Exception occured for " + processorName);
            }
        } catch (ClassNotFoundException cnfe) {
            if (isDebug) {
                logger.debug("ERROR: Class not found for " + processorName);
            }
        }
    }

    /**
     * it loops over global variables of the processor and extracts class name
     * and sends it along with others for validations.
     * 
     * @param fields
     * @param processorName
     */
    private void validateGlobalFields(List<Field> fields, String processorName) {

        String qualifiedFieldName = null;
        String[] fieldTokens = null;
        String fieldClassName = null;

        if (fields != null) {
            for (Field field : fields) {
                // Field.toString ends with the type and the qualified field name; private static
                // final org.apache.log4j.Logger com.a.Foo.logger splits on spaces so the
                // second-to-last token is org.apache.log4j.Logger.
                qualifiedFieldName = field.toString();
                fieldTokens = qualifiedFieldName.split(" ");
                fieldClassName = fieldTokens[fieldTokens.length - 2];
                this.validateClassName(fieldClassName, field.getName(), processorName);
            }
        }
    }

    /**
     * checks the global's class against the tracked class names and logs a
     * warning.
     * 
     * @param fieldClassName
     * @param fieldName
     * @param processorName
     */
    private void validateClassName(String fieldClassName, String fieldName, String processorName) {

        // A field whose type is the log4j Logger passes without a message; the four tracked types
        // get a critical warning and every other type a general one.
        if (fieldClassName != null && fieldName != null && processorName != null) {

            // Logger
            if (!fieldClassName.equalsIgnoreCase(LOGGER)) {
                // Request
                if (fieldClassName.equalsIgnoreCase(REQUEST)) {
                    if (isDebug) {
                        logger.debug("CRITICAL WARNING: Global variable {" + fieldClassName + " "
                                + fieldName + "} used in " + processorName
                                + ",Please do not create global instance of REQUEST, "
                                + "preprocessor and postprocessor are singleton objects");
                    }
                }
                // Response
                else if (fieldClassName.equalsIgnoreCase(RESPONSE)) {
                    if (isDebug) {
                        logger
                                .debug("CRITICAL WARNING: Global variable {"
                                        + fieldClassName
                                        + " "
                                        + fieldName
                                        + "} used in "
                                        + processorName
                                        + ",Please do not create global instance of RESPONSE, "
                                        + "preprocessor and postprocessor are singleton objects");
                    }
                }
                // Result
                else if (fieldClassName.equalsIgnoreCase(RESULT)) {
                    if (isDebug) {
                        logger.debug("CRITICAL WARNING: Global variable {" + fieldClassName + " "
                                + fieldName + "} used in " + processorName
                                + ",Please do not create global instance of RESULT, "
                                + "preprocessor and postprocessor are singleton objects");
                    }
                }
                // Session
                else if (fieldClassName.equalsIgnoreCase(SESSION)) {
                    if (isDebug) {
                        logger.debug("CRITICAL WARNING: Global variable {" + fieldClassName + " "
                                + fieldName + "} used in " + processorName
                                + ", Please do not create global instance of SESSION, "
                                + "preprocessor and postprocessor are singleton objects");
                    }
                }
                // any other
                else {
                    // Any untracked type still draws a warning; a field private int
                    // com.a.Foo.count yields the type int and lands here.
                    if (isDebug) {
                        logger.debug(" WARN: Global variable {" + fieldClassName + " " + fieldName
                                + "} used in " + processorName
                                + ", Please do not use global variables , instead use method scoped"
                                + " variables as preprocessor and postprocessor are singleton objects");
                    }
                }
            }

        } else {
            // Reached when any of the three arguments is null.
            if (isDebug) {
                logger.debug("Input params invalid to validateClassName");
            }
        }
    }

    /**
     * Separator line logged at debug level; every caller checks isDebug before calling.
     */
    private void logHash() {
        logger
                .debug("##########################################################################################################");
    }

    private void logDash() {
        logger
                .debug("----------------------------------------------------------------------------------------------------------");
    }

    private void logEmpty() {
        logger.debug("");
    }
}
