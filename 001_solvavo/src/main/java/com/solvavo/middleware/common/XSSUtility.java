package com.solvavo.middleware.common;

import com.solvavo.middleware.utilities.ConfigUtility;

import org.apache.log4j.Logger;
import org.owasp.validator.html.AntiSamy;
import org.owasp.validator.html.CleanResults;
import org.owasp.validator.html.Policy;
import org.owasp.validator.html.PolicyException;
import org.owasp.validator.html.ScanException;

/**
 * 
 * Utility Class to cleanup the value passed should be clean of any XSS Attacks
 *
 */

public class XSSUtility {

	private static final Logger logger = Logger.getLogger(XSSUtility.class);

	static Policy po = null;
	static AntiSamy antiSamy = null;

	static {
		// initialise the Policy once only

		String fileName = ConfigUtility.getProperty("middleware.xssconfigfile");
		// The property holds a file name relative to the bootconfig folder. For example,
		// "policy.xml" becomes "<home>/middleware/middleware-bootconfig/policy.xml".
		fileName = MiddlewareValidationListener.getMIDDLEWARE_HOME()
				+ "/middleware/middleware-bootconfig/" + fileName;
		try {
			po = Policy.getInstance(fileName);
			antiSamy = new AntiSamy(po);
		} catch (PolicyException ex) {
			// If the policy fails to load, po stays null and cleanupText throws a
			// PolicyException.
			logger.error(ex.getMessage(), ex);
		}
	}

	/**
	 * Function to cleanup the text passed
	 * 
	 * @param input
	 * @return the cleaned text
	 * @throws PolicyException
	 * @throws ScanException
	 */
	public static String cleanupText(String input) throws ScanException,
			PolicyException {

		if (po != null) {
			CleanResults cr = null;
			try {
				cr = antiSamy.scan(input);
			} catch (PolicyException ex) {
				logger.error("XSS Policy Exception ", ex);
				// Scan errors are logged and rethrown, never swallowed.
				throw ex;
			} catch (ScanException sx) {
				logger.error("XSS Policy Exception ", sx);
				throw sx;
			}
			String cleanInputStream = cr.getCleanHTML();
			if (logger.isDebugEnabled()) {
				// Logs the raw input as well as the cleaned text.
				logger.debug("InputStream: " + input);
				logger.debug("cleanedInputStream: " + cleanInputStream);
			}
			input = cleanInputStream;
		} else {
			// Without a loaded policy no text can be cleaned.
			throw new PolicyException("XSS policy is not loaded");
		}
		return input;
	}

}
