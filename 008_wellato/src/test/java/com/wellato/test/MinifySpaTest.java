package com.wellato.test;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs MINIFY_SPA on a JS app folder and on a single Lua file, with the third argument naming the
 * language, and compares the JS list, fileList array and CSS list it writes. read is also used by
 * the other tests in this package.
 */
public class MinifySpaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates missing parent folders first, since the test paths sit below folders that
	 * TemporaryFolder has not made.
	 */
	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void listsFrameworkFilesOfJsApp() throws Exception {
		File app = new File(tmp.getRoot(), "spaandroid/js");
		write(new File(app, "frm1.js"), "var m = require(\"mod\");\ncreateAppMenu(\"m\", [], \"\", \"\");\n");
		write(new File(app, "frm2.js"), "spaAPM.startTracking();\n");
		// This is a .txt file, and the expected lists show nothing from the call it holds.
		write(new File(app, "notes.txt"), "registerForIdleTimeout(5, cb);");
		File out = tmp.newFolder("out");

		MINIFY_SPA.main(new String[] { app.getPath(), out.getPath(), "js" });

		// The final jsproject.js entry ends with a bare newline and no comma, unlike the entries
		// before it.
		assertEquals("isapmenabled.js,\r\nhasrequire.js,\r\nhasappmenu.js,\r\njsproject.js\n",
				read(new File(out, "minifyspajsfiles.properties")));
		assertEquals("fileList = [\"jslib/isapmenabled.js\",\"jslib/hasrequire.js\",\"jslib/hasappmenu.js\","
				+ "\"jslib/jsproject.js\"];", read(new File(out, "selectivefilelist.js")));
		assertEquals("hasappmenu.css,\r\n", read(new File(out, "minifyspafiles.properties")));
	}

	@Test
	public void luaDesktopAppUsesSimpleTemplates() throws Exception {
		// The path runs through a desktopweb folder, and the expected CSS list starts with
		// isdesktopapp.css.
		File app = new File(tmp.getRoot(), "desktopweb/app.lua");
		write(app, "KI.db.open(\"d\")\nKI.math.pow(2, 3)\nsetappmenu(\"m\")\n");
		File out = tmp.newFolder("out");

		MINIFY_SPA.main(new String[] { app.getPath(), out.getPath(), "lua" });

		assertEquals("fileList = [\"jslib/apmfailed.js\",\"jslib/hasdatabase.js\",\"jslib/hasmathapi.js\","
				+ "\"jslib/hasappmenu.js\",\"jslib/luaproject.js\"];", read(new File(out, "selectivefilelist.js")));
		assertEquals("isdesktopapp.css,\r\nhasappmenu.css,\r\n", read(new File(out, "minifyspafiles.properties")));
	}
}
