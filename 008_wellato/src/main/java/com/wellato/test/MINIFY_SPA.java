/*
 * Scans an application's script source for widget, API and feature markers, records each find as a
 * flag in a map, and renders configured Velocity templates with that map to get the framework
 * script and CSS files a minifier should keep. main reads the source with readFromFile, or with
 * updateAppJS and getFiles when given a directory. It normalizes the text, sets flags, then
 * renders the framework, widget and UI templates in that order into one buffer. That buffer is
 * written as a properties list and as a selectivefilelist.js array, and a CSS template is rendered
 * into a second properties file.
 */
package com.wellato.test;

import com.wellato.tool.exception.CodeGenerationException;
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
import java.util.ArrayList;
import java.util.HashMap;

/*
 * This class reads minfied framework files & generates a properties file, which 
 * simply represents an array, which the JS Optimizer will use to minify framework.
 */

public class MINIFY_SPA {

	/**
	 * Argument order is fixed: args[0] is a script file or a directory of scripts, args[1] the
	 * output directory and args[2] the project type; fewer than three arguments fail with an index
	 * exception before any output is written.
	 */
	public static void main(String args[]) throws Exception {
		// Flags shared by every template render; keys are only added, never set to false, so
		// templates see a feature as present or absent.
		HashMap<String, Object> map = new HashMap<String, Object>();

		// Each backslash becomes two, e.g. C:\app\in becomes C:\\app\\in; later path joins and the
		// "desktopweb" and "spaandroid" checks use this doubled form.
		String inDir = args[0].replaceAll("\\\\", "\\\\\\\\");
		String outDir = args[1].replaceAll("\\\\", "\\\\\\\\");
		String projecttype = args[2];

		// Becomes "false" only for desktop web input, which selects the ".simple" key for every
		// list template below; the CSS template has no such variant.
		String advoptimization = "true"; // whether the advanced JS minification templates are used

		TemplateProvider provider = null;
		provider = TemplateProviderFactory.getTemplateProvider(TemplateType.VELOCITY);

		String result = "", templateFile = "";
		StringBuilder outputBuffer = new StringBuilder();
		String appjs = "";

		File f = new File(inDir);
		// A directory is read as the concatenation of its top-level .js files; any other path is
		// read as a single file.
		if (f.isDirectory()) {
			appjs = updateAppJS(inDir, appjs);
		} else
			// Get the Appjs
			appjs = readFromFile(inDir);

		// Remove any spaces
		appjs = appjs.replace(" ", "");
		// With spaces already gone, literal searches such as "autoComplete":true match however the
		// source was spaced. Stripping these device and mode tokens means a call like
		// ns.os.platform leaves only "ns.", so it does not set hasosapi below.
		appjs = appjs.replace("os.platform", "");
		appjs = appjs.replace("os.deviceInfo().name", "");
		appjs = appjs.replace("os.useragent", "");
		appjs = appjs.replaceAll("os.setapplicationmode", "");
		appjs = appjs.replace("os.getapplicationmode", "");
		appjs = appjs.replace("kony.application.setApplicationMode", "");
		appjs = appjs.replace("kony.application.getApplicationMode", "");
		// Matching is by substring of prefix plus name, so a name also matches longer names that
		// start with it: TextBox is found inside TextBox2 and Image inside ImageGallery.
		String[] widgetslist = { "Box", "Label", "Button", "TextField", "TextBox", "TextBox2", "Image", "Image2", "ScrollBox", "ListBox", "RadioButtonGroup", "ComboBox",
				"CheckBoxGroup", "TextArea", "TextArea2", "Browser", "Popup", "TabPane", "Map", "DataGrid", "Line", "RichText", "HorizontalImageStrip", "HorizontalImageStrip2", "ImageGallery", "ImageGallery2",
				"Gallery", "Link", "SegmentedUI", "SegmentedUI2", "Switch", "PickerView", "Slider", "Video", "Calendar", "FlexContainer", "FlexScrollContainer" };

		if (appjs.indexOf("createAppMenu") != -1 || appjs.indexOf("createappmenu") != -1 || appjs.indexOf("setappmenu") != -1 || appjs.indexOf("setAppMenu") != -1)
			map.put("hasappmenu", true);

		// This tests the input path, not the file content: any path containing "desktopweb" marks
		// a desktop app.
		if (inDir.indexOf("desktopweb") != -1) {
			advoptimization = "false"; // advanced optimization is not used for desktop web
			map.put("isdesktopapp", true);
		}

		// Exactly one of isapmenabled and apmfailed is set.
		if (appjs.indexOf("spaAPM.startTracking") != -1)
			map.put("isapmenabled", true);
		else
			map.put("apmfailed", true);

		String uiconst = "";
		// Only the exact value "lua" selects the lua prefix and the KI. API checks; any other
		// value is handled as a script project.
		if (projecttype.equals("lua")) {
			uiconst = "konyLuaCreate";
			map.put("luaproject", true);
		} else {
			uiconst = "kony.ui.";
			map.put("jsproject", true);
		}
		
		for (int i = 0; i < widgetslist.length; i++) {
			// For lua projects the array entry itself is renamed before matching, e.g.
			// HorizontalImageStrip2 becomes HImageStrip2, ImageGallery becomes HImageGallery and
			// TextField becomes TextBox, so the branches below also test the renamed forms.
			if (projecttype.equals("lua")) {
				if (widgetslist[i].equalsIgnoreCase("HorizontalImageStrip2") || widgetslist[i].equalsIgnoreCase("HorizontalImageStrip"))
					widgetslist[i] = widgetslist[i].replace("Horizontal", "H");
				else if (widgetslist[i].equalsIgnoreCase("ImageGallery") || widgetslist[i].equalsIgnoreCase("ImageGallery2"))
					widgetslist[i] = "H".concat(widgetslist[i]);
				else if (widgetslist[i].equalsIgnoreCase("TextField"))
					widgetslist[i] = "TextBox";
			} 
							
			// Names with no dedicated branch set "has" plus the lowercased name, e.g.
			// FlexContainer sets hasflexcontainer.
			if (appjs.indexOf(uiconst + widgetslist[i]) != -1) {
				// The three text input names share hastextfield; passwordtextfield is added only
				// when the input path contains "spaandroid" and is stored as the string "true",
				// not a Boolean.
				if (widgetslist[i].equalsIgnoreCase("TextBox") || widgetslist[i].equalsIgnoreCase("TextBox2") || widgetslist[i].equalsIgnoreCase("TextField")) {
					if (appjs.indexOf("\"autoComplete\":true") != -1 || appjs.indexOf("autocomplete=true") != -1)
						map.put("hasautocomplete", true);

					if (inDir.indexOf("spaandroid") != -1)
						map.put("passwordtextfield", "true");

					map.put("hastextfield", true);
				} else if (widgetslist[i].equalsIgnoreCase("SegmentedUI") || widgetslist[i].equalsIgnoreCase("SegmentedUI2"))
					map.put("hassegment", true);		
				
				else if (widgetslist[i].equalsIgnoreCase("Image2") || widgetslist[i].equalsIgnoreCase("Image")) {
					// Requiring the opening parenthesis keeps other constructors from setting
					// hasimage: prefix plus "Image(" does not occur in prefix plus "ImageGallery("
					// or "Image2(".
					if(appjs.indexOf(uiconst + widgetslist[i] + "(") != -1) {
						map.put("hasimage", true);
					}
				}
				else if (widgetslist[i].equalsIgnoreCase("HorizontalImageStrip2") || widgetslist[i].equalsIgnoreCase("HorizontalImageStrip") || widgetslist[i].equalsIgnoreCase("HImageStrip2") || widgetslist[i].equalsIgnoreCase("HImageStrip"))
					map.put("hashimagestrip", true);
				
				else if (widgetslist[i].equalsIgnoreCase("HImageGallery2") || widgetslist[i].equalsIgnoreCase("HImageGallery") || widgetslist[i].equalsIgnoreCase("Gallery") || widgetslist[i].equalsIgnoreCase("ImageGallery2") || widgetslist[i].equalsIgnoreCase("ImageGallery"))
					map.put("hasimagegallery", true);

				else if (widgetslist[i].equalsIgnoreCase("TextArea") || widgetslist[i].equalsIgnoreCase("TextArea2"))
					map.put("hastextarea", true);
					
				else
					map.put("has" + widgetslist[i].toLowerCase(), true);
			}				
		}
		
		// Lua sources are checked for KI. prefixes; script sources are checked for namespaced
		// prefixes plus worker, module-loading (require( or define() and idle-timeout markers.
		if (projecttype.equals("lua")) {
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
		} else {
			if (appjs.indexOf("kony.worker.WorkerThread") != -1)
				map.put("hasworker", true);
			if (appjs.indexOf("require(") != -1 || appjs.indexOf("define(") != -1)
				map.put("hasrequire", true);
			if (appjs.indexOf("kony.crypto") != -1)
				map.put("hascrypto", true);
			if (appjs.indexOf("kony.db.") != -1)
				map.put("hasdatabase", true);
			if (appjs.indexOf("kony.ds.") != -1 || appjs.indexOf("kony.store.") != -1)
				map.put("hasstore", true);
			if (appjs.indexOf("kony.timer.") != -1 || appjs.indexOf("registerForIdleTimeout") != -1 || appjs.indexOf("unregisterForIdleTimeout") != -1)
				map.put("hastimer", true);
			if (appjs.indexOf("kony.table.") != -1)
				map.put("hastable", true);
			if (appjs.indexOf("kony.string.") != -1)
				map.put("hasstring", true);
			if (appjs.indexOf("kony.phone.") != -1)
				map.put("hasphoneapi", true);
			if (appjs.indexOf("kony.os.") != -1)
				map.put("hasosapi", true);
			if (appjs.indexOf("kony.math.") != -1)
				map.put("hasmathapi", true);
			if (appjs.indexOf("kony.i18n.") != -1)
				map.put("hasi18n", true);
			if (appjs.indexOf("kony.location.") != -1)
				map.put("hasgeolocation", true);			
		}

		// Pick the list of the framework files & parse it.
		if (projecttype.equals("lua")) {
			if(advoptimization.equalsIgnoreCase("false"))
				templateFile = ConfigUtility.getProperty("minify.frameworkfiles.simple");
			else
				templateFile = ConfigUtility.getProperty("minify.frameworkfiles");
			
			// Output is appended in a fixed order (framework, widgets, UI), so the combined list
			// keeps framework entries first.
			result = provider.renderer(templateFile, map);
			outputBuffer.append(result);
			
			if(advoptimization.equalsIgnoreCase("false"))
				templateFile = ConfigUtility.getProperty("minify.widgets.simple");
			else
				templateFile = ConfigUtility.getProperty("minify.widgets");
			result = provider.renderer(templateFile, map);
			outputBuffer.append(result);
			
			if(advoptimization.equalsIgnoreCase("false"))
				templateFile = ConfigUtility.getProperty("minify.ui.lua.simple");
			else
				templateFile = ConfigUtility.getProperty("minify.ui.lua");
			result = provider.renderer(templateFile, map);
			// Only the UI segment, the last one appended, has a trailing comma trimmed.
			if (result.trim().endsWith(","))
				result = result.substring(0, result.lastIndexOf(","));
			outputBuffer.append(result);
	
			// Write it to a file 
			FileWriter fhandler = new FileWriter(outDir + File.separator + "minifyspajsfiles.properties");
			// The combined list is written with its line breaks before it is reshaped below;
			// FileWriter uses the platform default encoding.
			fhandler.write(outputBuffer.toString());
			fhandler.close();
			
			result = outputBuffer.toString().replace("\r\n", "");
			// Drops the final character, whatever it is, then turns each comma into a quoted
			// separator with a jslib/ prefix; e.g. "a.js,b.js" plus one trailing character becomes
			// fileList = ["jslib/a.js","jslib/b.js"];. An empty buffer throws here, since
			// substring gets -1.
			result = result.substring(0, result.length() - 1).replace(",", "\",\"jslib/"); // Remove trailing "," &
																							// replace "," as ",jslib/"
			result = "fileList = [\"jslib/" + result + "\"];";
			fhandler = new FileWriter(outDir + File.separator + "selectivefilelist.js");
			fhandler.write(result);
			fhandler.close();
		
			// Pick the list of the css files & parse it.
			templateFile = ConfigUtility.getProperty("minify.css");
			// Rendered with the same flag map from one fixed key.
			result = provider.renderer(templateFile, map);
	
			// Write it to a file
			fhandler = new FileWriter(outDir + File.separator + "minifyspafiles.properties");
			fhandler.write(result);
			fhandler.close();				
		} else {
			// Mirrors the lua branch except for the UI template keys, so changes to output
			// handling must be made in both branches.
			if(advoptimization.equalsIgnoreCase("false"))
				templateFile = ConfigUtility.getProperty("minify.frameworkfiles.simple");
			else
				templateFile = ConfigUtility.getProperty("minify.frameworkfiles");
			
			result = provider.renderer(templateFile, map);
			outputBuffer.append(result);
			
			if(advoptimization.equalsIgnoreCase("false"))
				templateFile = ConfigUtility.getProperty("minify.widgets.simple");
			else
				templateFile = ConfigUtility.getProperty("minify.widgets");
			result = provider.renderer(templateFile, map);
			outputBuffer.append(result);
			
			if(advoptimization.equalsIgnoreCase("false"))
				templateFile = ConfigUtility.getProperty("minify.ui.js.simple");
			else
				templateFile = ConfigUtility.getProperty("minify.ui.js");
			result = provider.renderer(templateFile, map);
			if (result.trim().endsWith(","))
				result = result.substring(0, result.lastIndexOf(","));
			outputBuffer.append(result);
	
			// Write it to a file 
			FileWriter fhandler = new FileWriter(outDir + File.separator + "minifyspajsfiles.properties");
			fhandler.write(outputBuffer.toString());
			fhandler.close();
			
			result = outputBuffer.toString().replace("\r\n", "");
			result = result.substring(0, result.length() - 1).replace(",", "\",\"jslib/"); // Remove trailing "," &
																							// replace "," as ",jslib/"
			result = "fileList = [\"jslib/" + result + "\"];";
			fhandler = new FileWriter(outDir + File.separator + "selectivefilelist.js");
			fhandler.write(result);
			fhandler.close();
		
			// Pick the list of the css files & parse it.
			templateFile = ConfigUtility.getProperty("minify.css");
			result = provider.renderer(templateFile, map);
	
			// Write it to a file
			fhandler = new FileWriter(outDir + File.separator + "minifyspafiles.properties");
			fhandler.write(result);
			fhandler.close();
		}
	}

	/**
	 * Read file into String
	 */
	public static String readFromFile(String fileName) throws FileNotFoundException, IOException {
		// Appends "\n" after every line read, so CRLF endings become LF and non-empty content
		// always ends in "\n"; an empty file gives "". Bytes are decoded with the platform default
		// charset.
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

	/**
	 * Returns bare names, not paths, of entries directly in SrcDir ending in ".js"; subdirectories
	 * are not searched, a non-directory path gives an empty list, and order follows
	 * File.listFiles, which is unspecified.
	 */
	public static ArrayList<String> getFiles(String SrcDir) throws CodeGenerationException {

		ArrayList<String> files = new ArrayList<String>();
		File f = new File(SrcDir);
		if (f != null && f.isDirectory()) {
			String fileName = null;
			File[] filelist = f.listFiles();
			if (filelist == null) {
				throw new CodeGenerationException("No Files found in the source Directory" + SrcDir);
			}
			for (int i = 0; i < filelist.length; i++) {

				fileName = filelist[i].getName();

				if (fileName.endsWith(".js"))
					files.add(fileName);
			}
		}
		return files;
	}

	/**
	 * Appends each file's text to appjs in getFiles order, so the caller's initial value stays as
	 * a prefix; main passes "". The directory is joined back on because getFiles returns names
	 * only.
	 */
	private static String updateAppJS(String inDir, String appjs) throws Exception {
		String inJSFile = "";
		ArrayList<String> JSFiles = getFiles(inDir);

		for (int i = 0; i < JSFiles.size(); i++) {
			String tempAppjs = readFromFile(inDir + File.separator + JSFiles.get(i));
			if (inJSFile == null)
				throw new Exception("Missing required: app.js files.");

			appjs = appjs.concat(tempAppjs);
		}
		return appjs;
	}
}
