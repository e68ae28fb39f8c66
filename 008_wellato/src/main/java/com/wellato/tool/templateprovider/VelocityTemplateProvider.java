/*
 * Renders Velocity templates with values from a map and collects the invalid references found
 * while rendering. A static initializer sets up the Velocity engine once, when the class loads. It
 * chooses jar or classpath template loading from the "env" setting and records any failure, so
 * that every later renderer call rethrows it. Each renderer call builds a fresh context with an
 * invalid-reference reporter, copies the map into it and merges the template. It then appends each
 * reported reference to an error list that grows across calls and is returned by getErrors.
 */
package com.wellato.tool.templateprovider;

import com.wellato.tool.exception.CodeGenerationException;
import com.wellato.tool.util.ConfigUtility;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.app.event.EventCartridge;
import org.apache.velocity.app.event.implement.InvalidReferenceInfo;
import org.apache.velocity.app.event.implement.ReportInvalidReferences;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * Concrete Implementation of TemplateProvider In Apache Velocity
 *
 * @see TemplateProvider
 */
public class VelocityTemplateProvider implements TemplateProvider {

    /**
     * Grows across every renderer call on this instance and is never cleared here; getErrors hands
     * out this same list.
     */
    private ArrayList errors = new ArrayList();

    /**
     * Replaced by initializeVelocity on each render, so each merge sees only that call's map
     * values and that call's reporter.
     */
    private VelocityContext velocityContext = null;

    private static boolean initializedVelocity = false;

    /**
     * Holds the exception from static setup, because a static initializer cannot throw checked
     * exceptions; renderer wraps it on every call.
     */
    private static Exception initFailure = null;

    static{
        try{
            // A missing "env" key makes ConfigUtility throw MissingResourceException, which the
            // catch below records. Any value other than "eclipse" selects the classpath setup.
            String environment = ConfigUtility.getProperty("env");
            Properties vprops ;
            if(environment.equals("eclipse")){
                vprops  = getEclipseInitProperties();
            }else{
                vprops = getNetBeansInitProperties();
            }
            // Runs once when the class loads, before any instance exists, so its outcome is shared
            // by all providers.
            Velocity.init(vprops);
        }catch(Exception e){
            initFailure = e;
        }
    }

    /**
     * Renders the value of the template after subsituting the template
     * variables with data specified in the HashMap data structure
     *
     * @param templateName Name of the template variable
     * @param map HashMap data structure with data which needs to placed in the
     *            template
     * @return The generated code
     * @throws CodeGenerationException Encountered while Generating Code
     */
    @Override
    public String renderer(String templateName, HashMap map) throws CodeGenerationException {
        String generatedCode = "";
        Template template = null;

        if (initFailure != null) {
            throw new CodeGenerationException("Velocity initialization failed", initFailure);
        }
        try {
            // Must run before the loop: it creates the context the values go into and the reporter
            // that handleErrors reads afterwards.
            initializeVelocity();
            template = Velocity.getTemplate(templateName);
            StringWriter stringWriter = new StringWriter();
            // Keys are cast to String. A non-String key gives a ClassCastException, which the last
            // catch wraps like any other failure.
            Set keys = map.keySet();
            Iterator iterator = keys.iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object val = map.get(key);
                velocityContext.put(key, map.get(key));
            }
            template.merge(velocityContext, stringWriter);
            // Runs after merge because invalid references are only recorded while the template is
            // being rendered.
            handleErrors(velocityContext);
            if (stringWriter != null) {
                generatedCode = stringWriter.toString();
            }
        } catch (ResourceNotFoundException rnfe) {
            throw new CodeGenerationException("Resource with name " + templateName + " not found", rnfe);
        } catch (ParseErrorException pee) {
            throw new CodeGenerationException("Parse Error for Template : " +
                                              templateName + "\n Possible Reason : Invalid Syntax used in the template",
                                              pee);
        } catch (Exception e) {
            throw new CodeGenerationException("Resource with name " + templateName + " not found", e);
        }
        return generatedCode;
    }

    /**
     * Returns all the errors collected during the Velocity Rendering
     * @return Errors
     */
    @Override
    public ArrayList getErrors() {
        return errors;
    }

    public void initializeVelocity() {
        velocityContext = new VelocityContext();
        initializedVelocity = true;
        EventCartridge eventCartridge = new EventCartridge();
        eventCartridge.addEventHandler(new ReportInvalidReferences());
        velocityContext.attachEventCartridge(eventCartridge);
    }

    /**
     * Takes the first invalid-reference handler of the context's cartridge, which is the one
     * initializeVelocity attached. It adds one entry per reference in the form
     * reference:template:line, column, e.g. "$name:page.vm:3, 7".
     */
    private void handleErrors(VelocityContext velocityContext) {
        EventCartridge eventCartridge = velocityContext.getEventCartridge();
        Iterator iterator = eventCartridge.getInvalidReferenceEventHandlers();
        ReportInvalidReferences invalidReferences = (ReportInvalidReferences) iterator.next();
        ArrayList references = (ArrayList) invalidReferences.getInvalidReferences();
        for (int i = 0; i < references.size(); i++) {
            InvalidReferenceInfo info = (InvalidReferenceInfo) references.get(i);
            String errorString =
                info.getInvalidReference() + ":" + info.getTemplateName() + ":" + info.getLine() + ", " +
                info.getColumn();
            errors.add(errorString);
        }
    }
    /**
     * Configures Velocity to load templates from the classpath through the loader class named in
     * configuration, with caching on.
     */
    private static Properties getNetBeansInitProperties() {
        Properties props = new Properties ();
        props.put("resource.loader", "class");
        String val = ConfigUtility.getProperty("netbeans.class.resource.loader.class");
        props.put("class.resource.loader.class", val);
        props.put("class.resource.loader.cache", "true");
        return props;
        }

        /**
         * Setup the Velocity Initialization COnfiguration for the Eclipse launch
         * @return initialization configuration properties for Velocity
         */
    private static Properties getEclipseInitProperties() {
        Properties props = new Properties ();

        // Configures the jar loader, taking both its loader class and its jar path from
        // configuration; caching is on.
        props.put("resource.loader", "jar");
        String val = ConfigUtility.getProperty("eclipse.class.resource.loader.class");
        props.put("jar.resource.loader.class", val);
        val = ConfigUtility.getProperty("eclipse.resource.loader.path");
        props.put("jar.resource.loader.path", val);
        props.put("jar.resource.loader.cache","true");
        return props;
    }
}
