package com.wellato.tool.templateprovider;

import com.wellato.tool.util.ConfigUtility;

/**
 *Factory Class for Template Provider
 *<P>
 * Returns the template provider based on the type specified
 */
public class TemplateProviderFactory {

    /**
     * Reference to a TemplateProvider
     */
    static TemplateProvider templateProvider = null;

    /**
     * Returns the instance of the specified Template Provider
     * @param templateType Type of Template
     * @return Instance of a <code>TemplateProvider</code>
     */
    public static TemplateProvider getTemplateProvider(int templateType) {
        // The first provider created is cached for all later calls, so templateType is ignored
        // once one exists.
        if (templateProvider != null) {
            return templateProvider;
        }
        // For VELOCITY the key is "TemplateProvider.0". Its value must name a class with a public
        // no-argument constructor.
        String templateProviderKey = "TemplateProvider." + templateType;
        // A missing key throws MissingResourceException here, outside the try, so it reaches the
        // caller.
        String templateProviderClass = ConfigUtility.getProperty(templateProviderKey);
        try {
            if (templateProviderClass != null && !templateProviderClass.trim().equals("")) {
                @SuppressWarnings(value = {"unchecked"})
                Class c = Class.forName(templateProviderClass);
                templateProvider = (TemplateProvider)c.newInstance();

            }
        } catch (ClassNotFoundException cnfe) {
            throw new IllegalStateException("Template provider class not found: " + templateProviderClass, cnfe);
        } catch (Exception e) {
            throw new IllegalStateException("Template provider could not be created: " + templateProviderClass, e);
        }
        return templateProvider;
    }
}
