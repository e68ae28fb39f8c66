/*
 * End-to-end tests of Transform.main, which takes six paths: Lua sources, a root directory,
 * resources, a types directory, a status properties file and the JavaScript output directory. Each
 * test writes Lua files into a temporary folder, runs the transform, then checks the status
 * property, the generated text or what node prints when it runs the generated files. setUp and
 * tearDown reset what a run leaves behind: the static list of parsed files and the replaced
 * System.out with its log file.
 */
package com.solvavo.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.antlr.runtime.RecognitionException;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TransformTest {

	/**
	 * A relative path, resolved against the working directory, so the tests must run from the
	 * directory that holds 004_transformer.
	 */
	private static final String RESOURCES = "004_transformer/src/main/resources/com/solvavo/transformer";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PrintStream out;

	@Before
	public void setUp() {
		// Kept so tearDown can restore it after Transform has replaced System.out.
		out = System.out;
		// a run keeps its parsed files in a static list
		Transform.parsedFiles.clear();
	}

	@After
	public void tearDown() {
		// Transform sends System.out to prg.log in the working directory
		System.out.close();
		// The current stream was closed just before, which releases the log file so it can be
		// deleted.
		System.setOut(out);
		// Removes the log file the run wrote.
		new File(Transform.outFile).delete();
	}

	private String status(File statusFile) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(statusFile)) {
			p.load(in);
		}
		// Yields null when the key is absent, which then fails any comparison with a status
		// constant.
		return p.getProperty(Transform.STATUS_KEY);
	}

	private File lua(File src, String dir, String name, String code) throws IOException {
		File f = new File(src, dir + "/" + name + ".lua");
		// Files.write does not create parent directories, so the subdirectory is made first.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), code.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private File transform(File src) throws Exception {
		File dest = new File(tmp.getRoot(), "js");
		// Six arguments in this order; rejectsTooFewArguments shows that five throw
		// IllegalArgumentException.
		Transform.main(new String[] { src.getPath(), tmp.getRoot().getPath(), RESOURCES,
				new File(tmp.getRoot(), "types").getPath(), new File(tmp.getRoot(), "status.props").getPath(),
				dest.getPath() });
		return dest;
	}

	/** Runs the generated files one after another in one node process, as a page loads them. */
	private String node(File... js) throws Exception {
		Process p;
		try {
			p = new ProcessBuilder("node").redirectErrorStream(true).start();
		} catch (IOException e) {
			// assumeNoException always throws here, turning a missing node into a skipped test
			// rather than a failure; the return only satisfies the compiler.
			Assume.assumeNoException("node is not installed", e);
			return null;
		}
		// Closing stdin after writing every file ends node's input, so it runs the concatenated
		// script and exits.
		try (OutputStream in = p.getOutputStream()) {
			for (File f : js) {
				in.write(Files.readAllBytes(f.toPath()));
			}
		}
		// redirectErrorStream merges stderr into this stream, so a JavaScript exception shows up
		// in the assertion message.
		String output = IOUtils.toString(p.getInputStream(), StandardCharsets.UTF_8);
		// Output is read to the end before waiting, so node never blocks on a full pipe; a nonzero
		// exit fails with that output as the message.
		assertEquals(output, 0, p.waitFor());
		return output;
	}

	@Test
	public void transformsTheExampleProject() throws Exception {
		// Uses the example project, again relative to the working directory.
		File dest = transform(new File("004_transformer/example/src"));

		assertEquals(Transform.STATUS_SUCCEEDED, status(new File(tmp.getRoot(), "status.props")));
		File main = new File(dest, "main.js");
		String js = new String(Files.readAllBytes(main.toPath()), StandardCharsets.UTF_8);
		assertTrue(js, js.contains("// Entry point: builds an inventory and prints a report"));
		// The files are concatenated in this order, so whatever inventory.js and format.js define
		// already exists when main.js runs.
		assertEquals("Report for shop\n"
				+ "1. apple | 3 x 0.50\n"
				+ "2. pear | 2 x 0.75\n"
				+ "3. melon | 1 x 2.50\n"
				+ "Total: 5.50, with tax: 6.60\n"
				+ "3 2 1 go\n"
				+ "stock 4, tries 4\n"
				+ "APPLE,PEAR\n",
				node(new File(dest, "inventory.js"), new File(dest, "format.js"), main));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsTooFewArguments() throws Exception {
		Transform.main(new String[] { "src", "xml", "res", "types", "status" });
	}

	@Test
	public void syntaxErrorLeavesTheCrashStatus() throws Exception {
		File src = tmp.newFolder("src");
		lua(src, "generated", "good", "x = 1\n");
		lua(src, "startup", "bad", "local = 1\n");
		try {
			transform(src);
			fail("a syntax error must stop the run");
		} catch (RecognitionException e) {
			assertEquals(1, e.line);
		}
		assertEquals(Transform.STATUS_FAILED_CRASHED, status(new File(tmp.getRoot(), "status.props")));
		// After the crash the status says so and no output directory was created.
		assertFalse(new File(tmp.getRoot(), "js").exists());
	}

	/** Scoping, multiple values and truth as Lua has them, across two files; long comments. */
	@Test
	public void keepsLuaSemantics() throws Exception {
		File src = tmp.newFolder("src");
		lua(src, "nongenerated", "lib", "function minmax(...)\n"
				+ "  local lo, hi = math.huge, -math.huge\n"
				+ "  for _, v in ipairs({...}) do\n"
				+ "    if v < lo then lo = v end\n"
				+ "    if v > hi then hi = v end\n"
				+ "  end\n"
				+ "  return lo, hi\n"
				+ "end\n");
		// local x = x + 1 reads the outer x before the new local exists, so the second x is 2 and
		// the do block prints 20.
		lua(src, "startup", "main", "--[==[ a long comment\n  of level 2 ]==]\nlocal x = 1\n"
				+ "local x = x + 1\n"
				+ "do local x = x * 10; print(x) end\n"
				+ "local print = print\n"
				+ "print(x, minmax(3, 9, 1))\n"
				+ "local lo = minmax(5, 2)\n"
				+ "print(lo, (minmax(7, 8)), 0 and 'zero is true', nil or false)\n"
				+ "local t = {minmax(4, 6)}\n"
				+ "print(#t, 7 % -3, 2^3^2, -2^2, 10 / 4 .. '')\n");
		File dest = transform(src);
		// Traced: the last argument minmax(3, 9, 1) expands to 1 and 9; lo keeps only the first
		// value 2; the parentheses cut minmax(7, 8) to 7; 0 is true in Lua and nil or false gives
		// false; #t is 2; 7 % -3 is -2 by floored modulo; 2^3^2 is 2^9 = 512; -2^2 is -4; 10 / 4
		// concatenated gives 2.5.
		assertEquals("20\n2\t1\t9\n2\t7\tzero is true\tfalse\n2\t-2\t512\t-4\t2.5\n",
				node(new File(dest, "lib.js"), new File(dest, "main.js")));
	}

	/** A long comment of level 1 may hold "]]" (nested indexing); it stays one JavaScript comment. */
	@Test
	public void keepsClosingBracketsInsideALongComment() throws Exception {
		File src = tmp.newFolder("src");
		// t[t[1] / 10] is t[10 / 10] = t[1] = 10, since Lua indexes from 1.
		lua(src, "startup", "main", "--[=[ lookup t[a[1]] here ]=]\nlocal t = {10, 20}\nprint(t[t[1] / 10])\n");
		File dest = transform(src);
		String js = new String(Files.readAllBytes(new File(dest, "main.js").toPath()), StandardCharsets.UTF_8);
		// The long comment becomes one block comment with its inner brackets kept.
		assertTrue(js, js.contains("/* lookup t[a[1]] here */"));
		assertEquals("10\n", node(new File(dest, "main.js")));
	}

	/** The output directory is created with any missing parent directories. */
	@Test
	public void createsMissingParentsOfTheOutputDirectory() throws Exception {
		File src = tmp.newFolder("src");
		lua(src, "startup", "main", "print('ok')\n");
		// Two missing levels, out and web, lie above js.
		File dest = new File(tmp.getRoot(), "out/web/js");
		Transform.main(new String[] { src.getPath(), tmp.getRoot().getPath(), RESOURCES,
				new File(tmp.getRoot(), "types").getPath(), new File(tmp.getRoot(), "status.props").getPath(),
				dest.getPath() });
		assertEquals(Transform.STATUS_SUCCEEDED, status(new File(tmp.getRoot(), "status.props")));
		assertEquals("ok\n", node(new File(dest, "main.js")));
	}

	/** A string operand of + is converted to a number, as Lua's arithmetic does. */
	@Test
	public void addsNumericStrings() throws Exception {
		File src = tmp.newFolder("src");
		// Lua converts the string for arithmetic, so s + 1 and 1 + s are both 11, not the
		// concatenations 101 or 110, and s * 2 is 20.
		lua(src, "startup", "main", "local s = \"10\"\nprint(s + 1, 1 + s, s * 2, 2 + 3)\n");
		File dest = transform(src);
		assertEquals("11\t11\t20\t5\n", node(new File(dest, "main.js")));
	}

	/** Every target's table and key, and every value, are taken before any is assigned. */
	@Test
	public void multipleAssignmentTakesTargetsBeforeAssigning() throws Exception {
		File src = tmp.newFolder("src");
		lua(src, "startup", "main", "local i, a = 3, {}\n"
				+ "i, a[i] = i + 1, 20\n"
				+ "local t = {x = {}}\n"
				+ "local old = t.x\n"
				+ "t.x.y, t.x = 5, {}\n"
				+ "print(i, a[3], a[4], old.y, t.x.y)\n");
		File dest = transform(src);
		// Traced: a[i] takes i = 3 before i becomes 4, so a[3] is 20 and a[4] nil; t.x.y resolves
		// t.x to the old table before t.x is replaced, so old.y is 5 and the new t.x.y is nil.
		assertEquals("4\t20\tnil\t5\tnil\n", node(new File(dest, "main.js")));
	}

	/** A call of a name or an API member that nothing declares is reported; the run still succeeds. */
	@Test
	public void reportsCallsNothingDeclares() throws Exception {
		File src = tmp.newFolder("src");
		lua(src, "startup", "main", "local obj = {handler = function() return 'h' end}\n"
				+ "if obj == nil then\n"
				+ "  print(string.trim(' a '), math.cosh(2), undefinedFn())\n"
				+ "end\n"
				+ "print(obj.handler(), string.upper('ok'))\n");
		PrintStream err = System.err;
		ByteArrayOutputStream messages = new ByteArrayOutputStream();
		// Warnings go to System.err, which is captured here with autoflush so every message lands
		// in the buffer.
		System.setErr(new PrintStream(messages, true));
		File dest;
		try {
			dest = transform(src);
		} finally {
			// Restored in finally so a throwing run cannot leave System.err captured.
			System.setErr(err);
		}
		// Only the three calls in the branch that never runs (obj is not nil) are reported, so the
		// check is static; obj.handler and string.upper raise no warning.
		assertEquals("Warning: Method call string.trim is not found at main.lua:3\n"
				+ "Warning: Method call math.cosh is not found at main.lua:3\n"
				+ "Warning: Method call undefinedFn is not found at main.lua:3\n", messages.toString());
		// The warnings leave the status at succeeded.
		assertEquals(Transform.STATUS_SUCCEEDED, status(new File(tmp.getRoot(), "status.props")));
		assertEquals("h\tOK\n", node(new File(dest, "main.js")));
	}
}
