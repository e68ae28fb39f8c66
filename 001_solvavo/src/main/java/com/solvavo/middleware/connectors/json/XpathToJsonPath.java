/*
 * Rewrites a subset of XPath into JSONPath text. Each input is first compiled by the JDK XPath
 * engine, so an invalid expression throws before any conversion. The input is then split into
 * steps and predicates: plain steps are joined with dots, and predicates using position(), last()
 * or a simple key comparison become slice or filter syntax. The one shared XPath instance is
 * locked during compilation, because the JDK does not require XPath objects to be thread-safe.
 */
package com.solvavo.middleware.connectors.json;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class XpathToJsonPath {

	private static final Logger logger = Logger.getLogger(XpathToJsonPath.class);
	private static final boolean isDebug = logger.isDebugEnabled();

	/**
	 * Matches [key op value], where the value is a number with up to two decimals or a quoted
	 * string with its quotes kept.
	 */
	private static final Pattern conditionalSelect = Pattern
			.compile("\\[\\s*(\\w+)\\s*([!=<>]+)\\s*((\\d+(\\.\\d{1,2})?)|['\"](.*?)['\"])\\s*\\]");
	private static final Pattern positionPattern = Pattern
			.compile("\\[\\s*position\\(\\)\\s*([!=<>]+)\\s*(\\d+)\\s*\\]");
	private static final Pattern lastPattern = Pattern.compile("\\[\\s*last\\(\\)\\s*((-)\\s*(\\d+))?\\s*\\]");
	private static final XPath xpathInstance = XPathFactory.newInstance().newXPath();


	public static String convertXpathToJsonPath(String xpath) throws XPathExpressionException {
		if ((xpath == null) || (xpath.trim().equals(""))) {
			return null;
		}
	    validateXpath(xpath);
		StringBuilder jsonPath = new StringBuilder("");

		// mark path separators and predicates with backticks so the xpath can be split into fragments
		xpath = xpath.replace("..", "`~`").replace("//", "`~`").replace("/", "`").replace("[", "`[");

		String[] split = xpath.split("\\`");
		for (int i = 0; i < split.length; i++) {
			if (split[i].trim().equals(""))
				continue;
			String fragment = split[i];

			if (fragment.startsWith("[")) {
				if (positionPattern.matcher(fragment).matches()) {
					fragment = selectPositions(fragment);
				} else if (lastPattern.matcher(fragment).matches()) {
					fragment = selectFromLast(fragment);
				} else {
					fragment = conditionalSelect(fragment);
				}
			}
			// The tilde only holds a place for "//" or ".."; once removed, it leaves an empty
			// fragment between two dots.
			fragment = fragment.replace("~", "");
			jsonPath.append(fragment).append(".");
		}

		// The check on the first character keeps an explicit "$" root from being prefixed a second
		// time. An input made only of separators leaves the builder empty and returns "".
		if (jsonPath.length() > 0) {
			jsonPath.deleteCharAt(jsonPath.length()-1);

			if (jsonPath.charAt(0) != '$') {
				jsonPath = jsonPath.insert(0, "$.");
			}
		}
		if (isDebug) {
			logger.debug("JsonPath==" + jsonPath.toString().replace("`[", "["));
		}
		// Removing the dot before "[" attaches each predicate to the step before it.
		return jsonPath.toString().replace(".[", "[");
	}

	/**
	 * XPath positions count from 1 and JSON indexes from 0. With n=3, "<" gives [:2], "<=" gives
	 * [:3], ">" gives [3:], ">=" gives [2:] and "=" gives [2]. Any other operator leaves the
	 * fragment unchanged.
	 */
	private static String selectPositions(String fragment) {
		Matcher matcher = positionPattern.matcher(fragment);
		if (matcher.matches()) {
			String op = matcher.group(1);
			String position = matcher.group(2);
				if (op.contains("<")) {
					int pos = Integer.parseInt(position);
					fragment = "[:" + (("<=".equals(op)) ? pos : (pos - 1)) + "]";
				} else if (op.contains(">")) {
					int pos = Integer.parseInt(position);
					fragment = "[" + ((">=".equals(op)) ? (pos - 1) : pos) + ":]";
				} else if ("=".equals(op)) {
					int pos = Integer.parseInt(position);
					fragment = "[" + (pos - 1) + "]";
				}
		}
		return fragment;
	}

	private static String selectFromLast(String fragment) {
		Matcher matcher = lastPattern.matcher(fragment);
		// The default applies when there is no offset, so last() gives [-1:] and last()-2 gives
		// [-3:-2].
		fragment = "[-1:]";
		if (matcher.matches()) {
			String op = matcher.group(2);
			String position = matcher.group(3);
			if (op != null && position != null && "-".equals(op) && StringUtils.isNumeric(position)) {
				int offset = Integer.parseInt(position);
				fragment = (offset == 0) ? "[-1:]" : "[-" + (offset + 1) + ":-" + offset + "]";
			}
		}
		return fragment;
	}

	/**
	 * For example, [price > 10.5] becomes "[?( @.price > 10.5)]" and [name='x'] becomes "[?(
	 * @.name = 'x')]". A fragment that does not match is returned unchanged.
	 */
	private static String conditionalSelect(String fragment) {
		Matcher matcher = conditionalSelect.matcher(fragment);
		if (matcher.matches()) {
			String key = matcher.group(1);
			String op = matcher.group(2);
			String criteria = matcher.group(3);
			if (isDebug) {
				logger.debug("Conditional Select==" + key + "," + op + "," + criteria);
			}
			fragment = "[?( @." + key + " " + op + " " + criteria + ")]";
		}
		return fragment;
	}
	/**
	 * Validates the given xpath expression by compiling it.
	 * @param xpathExpr xpath expression to validate
	 * @throws XPathExpressionException if the expression is not valid
	 */
	private static void validateXpath(String xpathExpr) throws XPathExpressionException {
		if (isDebug) {
			logger.debug("Validting Xpath : " + xpathExpr);
		}

		synchronized (xpathInstance) {
			xpathInstance.compile(xpathExpr);
		}
	}

}
