/*
 * Declares an empty class with no fields or methods.
 */
package com.solvavo.middleware.common.mail;

public class MailContentFormater {
}
