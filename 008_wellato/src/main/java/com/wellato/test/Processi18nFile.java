package com.wellato.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/*
 * This class generates i18nObject .js files from .prop files
 */

public class Processi18nFile {

	public static void main(String args[]) throws FileNotFoundException, IOException {

		String inputDir = args[0].replaceAll("\\\\", "\\\\\\\\");
		String outDir = args[1].replaceAll("\\\\", "\\\\\\\\");

		// Get a list of .prop files in inputDir
		File dir = new File(inputDir);
		File inputFile = null;
		String inputStr, inFileName;
		String[] inputStrArray = null;
		// Parse the content of the .prop file & generate the i18nObject.js
		for (File f : dir.listFiles()) {
			inFileName = f.getName();
			if (inFileName.endsWith(".prop")) {
				// The output name keeps the base name, e.g. en.prop becomes en.js.
				inFileName = inFileName.substring(0, inFileName.lastIndexOf("."));
				// Get the input file
				inputFile = f;
				// Get the file content
				inputStr = readFromFile(inputFile);
				// Split into individual KVP's
				inputStrArray = inputStr.split("\n");
				int n = 0;
				StringBuilder tempbuffer, buffer = new StringBuilder();
				for (int i = 0; i < inputStrArray.length; i++) {
					tempbuffer = new StringBuilder();
					// Check for the no of quotes in a string
					// Input could be an unterminated list of values
					n = noOfQuotesInAString(inputStrArray[i]);
					// An odd count of unescaped quotes means the value continues on the following
					// lines.
					if (n % 2 == 0)
						tempbuffer.append(inputStrArray[i]);
					else { // UnTerminated
						tempbuffer.append(inputStrArray[i]);
						i = updateTempBuffer(tempbuffer, i, inputStrArray);
					}
					// The last character of each entry is dropped whatever it is; a blank line
					// between entries is skipped.
					if (tempbuffer.length() > 0)
						buffer.append(tempbuffer.substring(0, tempbuffer.length() - 1) + ",\n");

				}
				// Only "key"="value" written without spaces around = becomes a JSON pair.
				String resultJSON = buffer.toString().replace("\"=\"", "\":\"");
				resultJSON = "var i18nObject = {\n" + resultJSON + "}";
				// Write it to a file in outDir
				Writer out = null; // declare a file output object
				try {
					// Create a new file output stream
					out = new OutputStreamWriter(new FileOutputStream(outDir + File.separator + inFileName + ".js"),
							"UTF-8");
					out.write(resultJSON); // Write the JSON to it.
				} catch (Exception e) {
					System.err.println("Could not write " + outDir + File.separator + inFileName + ".js: " + e);
				} finally {
					if (out != null)
						out.close();
				}
			}
		}
	}

	/**
	 * Read file into String
	 */
	public static String readFromFile(File fileName) throws FileNotFoundException, IOException {
		FileInputStream fis = new FileInputStream(fileName);
		String line = null;
		StringBuilder buffer = new StringBuilder();
		if (fis != null) {
			BufferedReader in = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
			if (in != null) {
				while ((line = in.readLine()) != null) {
					// Lines are trimmed and read as UTF-8.
					buffer.append(line.trim());
					buffer.append("\n");
				}
			}
			fis.close();
			in.close();
		}
		return buffer.toString();
	}

	/**
	 * to detect the no of unescaped quotes in a string
	 */
	public static int noOfQuotesInAString(String input) {
		int counter = 0;
		// Escaped quotes are subtracted from all quotes; for example x"a\"b"y gives 3 - 1 = 2.
		counter = input.split("\"").length - 1 - (input.split("\\\\\"").length - 1);
		return counter;
	}

	/**
	 * Method to Terminate any un terminated sentence
	 */
	public static int updateTempBuffer(StringBuilder tempbuffer, int i, String[] inputArray) {

		int n;
		// Append the next string to the tempbuffer
		i++;
		// Continuation lines are joined with "<br/>" until the quote count on the whole buffer is
		// even. Input that ends while still odd throws ArrayIndexOutOfBoundsException.
		tempbuffer.append("<br/>" + inputArray[i]);
		n = noOfQuotesInAString(tempbuffer.toString());
		// recursive to detect the string is now terminated
		if (n % 2 != 0) {
			i = updateTempBuffer(tempbuffer, i, inputArray);
		}
		// Returns the last consumed index so the caller's loop resumes after it.
		return i;
	}
}
