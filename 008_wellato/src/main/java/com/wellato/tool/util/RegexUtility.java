package com.wellato.tool.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used for pattern matching
 * <p>
 * This class extensively uses RegEx
 */
public class RegexUtility {

    /**
     * Constant indicating white space patterns to be replaced
     */
    public static final int REPLACE_WHITE_SPACE = 0;


    /**
     * Constant indicating new line patterns to be replaced
     */
    public static final int REPLACE_NEW_LINE = 1;


    /**
     * RegEx for matching white space
     */
    private static String whiteSpacePatternString = "  +";

    /**
     * String to replace white space RegEx matches
     */
    private static String whiteSpaceReplaceString = " ";

    /**
     * RegEx for matching new line
     */
    private static String emptyNewLinePatternString = "\n\"/>";

    /**
     * String to replace new line RegEx matches
     */
    private static String emptyNewLineReplaceString = "\"/>\n";

    /**
     * RegEx for matching Empty line
     */
    private static String emptyLinePatternString = "^\n$";

    /**
     * String to replace an Empty line match
     */
    private static String emptyLineReplaceString = " ";


    /**
     * Returns String with two back to back white spaces replaced with one
     * @param inputStr String to be replaced
     * @return Replaced String
     */
    public static final String replaceWhiteSpace(String inputStr) {
        // Runs of two or more spaces collapse to one, so "a   b" becomes "a b". Tabs and single
        // spaces are left alone.
        return applyPattern(whiteSpacePatternString, whiteSpaceReplaceString, inputStr);
    }

    /**
     * Returns String with an empty new line preceded by new line character
     * @param inputStr String to be replaced
     * @return Replaced String
     */
    public static final String replaceEmptyNewLines(String inputStr) {
        String returnStr = "";
        // Moves a line break from before a closing quote-slash-bracket to after it, so x, newline,
        // "/> becomes x"/> followed by a newline.
        Pattern p = Pattern.compile(emptyNewLinePatternString, Pattern.DOTALL);
        Matcher m = p.matcher(inputStr);
        returnStr = m.replaceAll(emptyNewLineReplaceString);
        return returnStr;
    }


    /**
     * Returns String with an empty new line
     * @param inputStr String to be replaced
     * @return Replaced String
     */
    public static String replaceEmptyLines(String inputStr) {
        String returnStr = "";
        // MULTILINE lets ^ and $ match at every line boundary, not only at the ends of the input.
        Pattern p = Pattern.compile(emptyLinePatternString, Pattern.MULTILINE);
        Matcher m = p.matcher(inputStr);
        returnStr = m.replaceAll(emptyLineReplaceString);
        return returnStr;
    }

    /**
     * A Utility method for pattern matching
     * @param pattern RegEx
     * @param replace String to replace matches
     * @param inputStr String to be replaced
     * @return Replaced String
     */
    private static String applyPattern(String pattern, String replace, String inputStr) {
        String returnStr = "";
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(inputStr);
        returnStr = m.replaceAll(replace);
        return returnStr;
    }

    /**
     * Utility method which allows replacement of multiple patterns
     * @param patterns   Array of <code>int</code> specifying the patterns to be replaced
     * @param inputStr   String to be replaced
     * @return Replaced String
     */
    public static String replace(int[] patterns,String inputStr){
        String returnStr = inputStr;
        // Codes are applied in array order, each to the previous result. An empty array returns
        // the input. An unknown code passes on the previous result, which is the input if that code comes first.
        for(int i = 0 ; i < patterns.length ; i++){
            if(patterns[i] == REPLACE_WHITE_SPACE){
                returnStr = replaceWhiteSpace(inputStr);
            }else if(patterns[i] == REPLACE_NEW_LINE){
                returnStr = replaceEmptyNewLines(inputStr);
            }
            inputStr = returnStr;
        }
        return returnStr;
    }
}
