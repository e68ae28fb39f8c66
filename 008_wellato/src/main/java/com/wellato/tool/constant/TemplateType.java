package com.wellato.tool.constant;

/**
 * Virtual Class
 * <P>
 * Contains Constants for the Various Templating System Supported
 */
public abstract class TemplateType {

    /**
     * Constant for Velocity
     */
    public static final int VELOCITY = 0;
}
