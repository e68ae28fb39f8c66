package com.wellato.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Checks that Processi18nFile turns each .prop file in the input folder into a same-named .js file
 * that declares an i18nObject literal.
 */
public class Processi18nFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesI18nObjectPerPropFile() throws Exception {
		File in = tmp.newFolder("in");
		// A value spanning two lines comes out joined with <br/>, and escaped quotes stay escaped.
		Files.write(new File(in, "de.prop").toPath(), ("\"hello\"=\"Hallo\",\n  \"terms\"=\"Zeile eins\nZeile zwei\",\n"
				+ "\"quote\"=\"Sag \\\"hi\\\"\",\n").getBytes(StandardCharsets.UTF_8));
		// Not a .prop file, so no readme.js may appear.
		Files.write(new File(in, "readme.txt").toPath(), "\"a\"=\"b\",\n".getBytes(StandardCharsets.UTF_8));
		// a blank line between entries is skipped
		Files.write(new File(in, "en.prop").toPath(), "\"hello\"=\"Hello\",\n\n\"bye\"=\"Bye\",\n".getBytes(StandardCharsets.UTF_8));
		File out = tmp.newFolder("out");

		Processi18nFile.main(new String[] { in.getPath(), out.getPath() });

		// Each entry becomes "key":"value" followed by a comma and a newline, and no newline
		// follows the closing brace.
		assertEquals("var i18nObject = {\n\"hello\":\"Hallo\",\n\"terms\":\"Zeile eins<br/>Zeile zwei\",\n"
				+ "\"quote\":\"Sag \\\"hi\\\"\",\n}", MinifySpaTest.read(new File(out, "de.js")));
		assertEquals("var i18nObject = {\n\"hello\":\"Hello\",\n\"bye\":\"Bye\",\n}", MinifySpaTest.read(new File(out, "en.js")));
		assertFalse(new File(out, "readme.js").exists());
	}
}
