/*
 * Reads an app script and an app model script, joins and normalizes them, and searches for widget
 * type markers of the form wType:"Name" and for KI. API prefixes, recording each find as a flag in
 * a map. It renders the 4_1 framework and widget Velocity templates with that map into one buffer,
 * writes it as a properties list and as a selectivefilelist.js array, then renders the 4_1 CSS
 * template into a second properties file. Unlike MINIFY_SPA there is no project-type argument, no
 * UI template and no simple or advanced choice.
 */
package com.wellato.test;

import com.wellato.tool.constant.TemplateType;
import com.wellato.tool.templateprovider.TemplateProvider;
import com.wellato.tool.templateprovider.TemplateProviderFactory;
import com.wellato.tool.util.ConfigUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/*
 * This class reads minfied framework files & generates a properties file, which 
 * simply represents an array, which the JS Optimizer will use to minify framework.
 */

public class MINIFY_SPA_4_1 {

	/**
	 * Arguments are the app script path, the app model script path and the output directory, in
	 * that order; each has its backslashes doubled, e.g. C:\out becomes C:\\out.
	 */
	public static void main(String args[]) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();

		String inJSFile = args[0].replaceAll("\\\\", "\\\\\\\\");
		String inJSAppmodelFile = args[1].replaceAll("\\\\", "\\\\\\\\");
		String outDir = args[2].replaceAll("\\\\", "\\\\\\\\");

		TemplateProvider provider = null;
		provider = TemplateProviderFactory.getTemplateProvider(TemplateType.VELOCITY);

		String result = "", templateFile = "";
		StringBuilder outputBuffer = new StringBuilder();

		if (inJSFile == null)
			throw new Exception("Missing required: app.js file.");

		if (inJSAppmodelFile == null)
			throw new Exception("Missing required: appmodel.js file.");

		// Get the Appjs
		String appjs = readFromFile(inJSFile);
		// Model text is appended after the app script text, and every search below runs on the
		// combined string.
		appjs = appjs.concat(readFromFile(inJSAppmodelFile));

		// Remove any spaces
		appjs = appjs.replace(" ", "");
		// Spaces are removed first so wType:"Name" and mode:"P" match however they were spaced;
		// stripping the os tokens stops KI.os.platform and similar from setting hasosapi, since
		// only "KI." remains.
		appjs = appjs.replace("os.platform", "");
		appjs = appjs.replace("os.deviceInfo().name", "");
		appjs = appjs.replace("os.useragent", "");
		appjs = appjs.replace("os.setapplicationmode", "");
		appjs = appjs.replace("os.getapplicationmode", "");
		String[] widgetslist = { "HBox", "VBox", "Label", "Button", "TextField", "Image", "ScrollBox", "ListBox",
				"RadioButtonGroup", "ComboBox", "CheckBoxGroup", "TextArea", "Browser", "Popup", "TabPane",
				"Map", "DataGrid", "Line", "RichText", "HStrip", "IGallery", "Link", "Segment", "Switch",
				"PickerView", "Slider", "Video", "Calendar", "Phone" };

		if (appjs.indexOf("_appmenu") != -1)
			map.put("hasappmenu", true);

		// The closing quote is not part of the pattern, so any type name that starts with a listed
		// name also sets that name's flag.
		String uiconst = "wType:\"";
		for (int i = 0; i < widgetslist.length; i++) {
			if (appjs.indexOf(uiconst + widgetslist[i]) != -1) {
				if (widgetslist[i].equalsIgnoreCase("HStrip")) {
					map.put("hashimagestrip", true);
					// Slot view is checked only after an HStrip marker has been found.
					if (appjs.indexOf("view:\"slotview\"") != -1)
						map.put("hasslotview", true);
				}
				else if(widgetslist[i].equalsIgnoreCase("IGallery"))
					map.put("hasimagegallery", true);
				else if(widgetslist[i].equalsIgnoreCase("ScrollBox")){
					map.put("hasbox", true);
					map.put("has" + widgetslist[i].toLowerCase(), true);
				}

				else if(widgetslist[i].equalsIgnoreCase("TextField")) {
					if (appjs.indexOf("autocomplete:true") != -1)
						map.put("hasautocomplete", true);

					// passwordtextfield needs both an input path containing "spaandroid" and a
					// password mode marker, and is stored as the string "true".
					if (inJSFile.indexOf("spaandroid") != -1) {
						if (appjs.indexOf("mode:\"P\"") != -1)
							map.put("passwordtextfield", "true");
					}
					map.put("has" + widgetslist[i].toLowerCase(), true);
				}

				else
					map.put("has" + widgetslist[i].toLowerCase(), true);
			}
		}

		// Exactly one of isapmenabled and apmfailed is set.
		if (appjs.indexOf("spaAPM.startTracking") != -1)
			map.put("isapmenabled", true);
		else
			map.put("apmfailed", true);

		if (appjs.indexOf("KI.crypto.") != -1)
			map.put("hascrypto", true);
		if (appjs.indexOf("KI.db.") != -1)
			map.put("hasdatabase", true);
		if (appjs.indexOf("KI.ds.") != -1 || appjs.indexOf("KI.localstorage.") != -1)
			map.put("hasstore", true);
		
		if (appjs.indexOf("KI.timer.") != -1 || appjs.indexOf("KI.appevents.") != -1)
			map.put("hastimer", true);
		if (appjs.indexOf("KI.table.") != -1)
			map.put("hastable", true);
		if (appjs.indexOf("KI.string.") != -1)
			map.put("hasstring", true);
		if (appjs.indexOf("KI.phone.") != -1)
			map.put("hasphoneapi", true);
		if (appjs.indexOf("KI.os.") != -1)
			map.put("hasosapi", true);
		if (appjs.indexOf("KI.math.") != -1)
			map.put("hasmathapi", true);
		if (appjs.indexOf("KI.i18n.") != -1)
			map.put("hasi18n", true);
		if (appjs.indexOf("KI.geolocation.") != -1)
			map.put("hasgeolocation", true);

		// Pick the list of the framework files & parse it.
		templateFile = ConfigUtility.getProperty("minify.frameworkfiles_4_1");
		// Framework output is appended before widget output; no trailing comma is trimmed here,
		// unlike the UI segment in MINIFY_SPA.
		result = provider.renderer(templateFile, map);
		outputBuffer.append(result);
		templateFile = ConfigUtility.getProperty("minify.widgets_4_1");
		result = provider.renderer(templateFile, map);
		outputBuffer.append(result);

		// Write it to a file 
		FileWriter fhandler = new FileWriter(outDir + File.separator + "minifyspajsfiles.properties");
		fhandler.write(outputBuffer.toString());
		fhandler.close();
		
		result = outputBuffer.toString().replace("\r\n", "");
		// Removes CRLF pairs, drops the last character, then quotes each entry with a jslib/
		// prefix, e.g. "a.js,b.js" plus one trailing character gives fileList =
		// ["jslib/a.js","jslib/b.js"];.
		result = result.substring(0, result.length() - 1).replace(",", "\",\"jslib/"); // Remove trailing "," &
																						// replace "," as ",jslib/"
		result = "fileList = [\"jslib/" + result + "\"];";
		fhandler = new FileWriter(outDir + File.separator + "selectivefilelist.js");
		fhandler.write(result);
		fhandler.close();
	
		// Pick the list of the css files & parse it.
		templateFile = ConfigUtility.getProperty("minify.css_4_1");
		// Uses the same flag map with a separate 4_1 CSS template key.
		result = provider.renderer(templateFile, map);

		// Write it to a file
		fhandler = new FileWriter(outDir + File.separator + "minifyspafiles.properties");
		fhandler.write(result);
		fhandler.close();
	}

	/**
	 * Read file into String
	 */
	public static String readFromFile(String fileName) throws FileNotFoundException, IOException {
		// Each line gets a "\n" appended, and bytes are decoded with the platform default charset.
		FileInputStream fis = new FileInputStream(new File(fileName));
		String line = null;
		StringBuilder buffer = new StringBuilder();
		if (fis != null) {
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));
			if (in != null) {
				while ((line = in.readLine()) != null) {
					buffer.append(line);
					buffer.append("\n");
				}
			}
			fis.close();
			in.close();
		}
		return buffer.toString();
	}
}
