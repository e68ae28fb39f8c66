package com.wellato.tool.templateprovider;

import com.wellato.tool.exception.CodeGenerationException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Provider Class for Templates
 * <P>
 * This class generalizes the code involved in templating systems. So that an
 * implementation for specific technologies can be implemented
 */
public interface TemplateProvider {
    /**
     * Renders the output based on a template
     * @param templateName Name of the template file
     * @param map HashMap containing values to be used for populating template
     * @return Generated code
     * @throws CodeGenerationException Code Generation Exception
     */
    public String renderer(String templateName, HashMap map) throws CodeGenerationException;

    /**
     * Return list of error strings
     * @return list of errors
     */
    public ArrayList getErrors();
}
