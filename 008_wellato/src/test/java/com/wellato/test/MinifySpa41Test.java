/*
 * Runs MINIFY_SPA_4_1 on a small app.js and appmodel.js and checks the three files it writes to
 * the output folder. These are the JS list separated by commas and CRLF, the same list as a
 * jslib-prefixed fileList array, and the CSS list.
 */
package com.wellato.test;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MinifySpa41Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsFrameworkFilesFromAppAndModel() throws Exception {
		File dir = tmp.newFolder("spaandroid");
		File appjs = new File(dir, "app.js");
		File model = new File(dir, "appmodel.js");
		Files.write(appjs.toPath(), "KI.ds.save(d, \"k\");\nKI.i18n.getlocalizedstring(\"x\");\n".getBytes(StandardCharsets.UTF_8));
		// The model holds a ScrollBox, a TextField with mode "P", an HStrip with view "slotview"
		// and an empty _appmenu; the expected JS list has both hastextfield.js and
		// passwordtextfield.js.
		Files.write(model.toPath(), ("var f = {children: [{wType: \"ScrollBox\"}, {wType: \"TextField\", mode: \"P\"},\n"
				+ "{wType: \"HStrip\", view: \"slotview\"}], _appmenu: []};\n").getBytes(StandardCharsets.UTF_8));
		File out = tmp.newFolder("out");

		MINIFY_SPA_4_1.main(new String[] { appjs.getPath(), model.getPath(), out.getPath() });

		// apmfailed.js leads the list although neither input mentions APM.
		assertEquals("apmfailed.js,\r\nhasstore.js,\r\nhasi18n.js,\r\nhasappmenu.js,\r\nhasbox.js,\r\nhasscrollbox.js,\r\n"
				+ "hastextfield.js,\r\npasswordtextfield.js,\r\nhashimagestrip.js,\r\nhasslotview.js,\r\n",
				MinifySpaTest.read(new File(out, "minifyspajsfiles.properties")));
		assertEquals("fileList = [\"jslib/apmfailed.js\",\"jslib/hasstore.js\",\"jslib/hasi18n.js\",\"jslib/hasappmenu.js\","
				+ "\"jslib/hasbox.js\",\"jslib/hasscrollbox.js\",\"jslib/hastextfield.js\",\"jslib/passwordtextfield.js\","
				+ "\"jslib/hashimagestrip.js\",\"jslib/hasslotview.js\"];",
				MinifySpaTest.read(new File(out, "selectivefilelist.js")));
		assertEquals("hasappmenu.css,\r\nhashimagestrip.css,\r\nhasslotview.css,\r\n",
				MinifySpaTest.read(new File(out, "minifyspafiles.properties")));
	}
}
