/*
 * Translates Lua sources into Java source files. It loads symbol definitions from the `.api` files
 * in the resource directory into one shared symbol table. It then parses every `.lua` file under
 * three source subdirectories, collecting definitions and comments. Once all files are parsed, it
 * runs a dynamic-definition and type-checking pass on each file, inserts casts into each token
 * stream, and renders every file through a StringTemplate group to `<name>.java`. The stages share
 * the static directory paths set by `main`, the `parsedFiles` list and `statusProps`, so `main`
 * must run first. `linkCode` must precede `createPromotions`, which reuses the `definitions` it
 * stores.
 */
package com.solvavo.transformer;

import com.solvavo.transformer.api.grammar.KonyAPIDefs;
import com.solvavo.transformer.api.grammar.KonyAPILexer;
import com.solvavo.transformer.api.grammar.KonyAPIParser;
import com.solvavo.transformer.api.grammar.KonyAPIRefs;
import com.solvavo.transformer.lua.grammar.BlackBerryGen;
import com.solvavo.transformer.lua.grammar.LuaDefs;
import com.solvavo.transformer.lua.grammar.LuaDefsDynamic;
import com.solvavo.transformer.lua.grammar.LuaLexer;
import com.solvavo.transformer.lua.grammar.LuaParser;
import com.solvavo.transformer.lua.grammar.LuaTypeChecker;
import com.solvavo.transformer.scopes.GlobalContainer;
import com.solvavo.transformer.scopes.LuaAST;
import com.solvavo.transformer.scopes.LuaTreeAdapter;
import com.solvavo.transformer.scopes.ParsedFile;
import com.solvavo.transformer.scopes.SymbolTable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.antlr.runtime.ANTLRFileStream;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenRewriteStream;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.CommonTreeNodeStream;
import org.antlr.runtime.tree.TreeAdaptor;
import org.antlr.runtime.tree.TreeVisitor;
import org.antlr.runtime.tree.TreeVisitorAction;
import org.antlr.stringtemplate.StringTemplateGroup;

public class Transform {


	/**
	 * Every parser and tree pass is given this adaptor, and the casts of trees and children to
	 * `LuaAST` below depend on the nodes it builds.
	 */
	public static TreeAdaptor treeAdapter = LuaTreeAdapter.treeAdaptor;
	/**
	 * Both paths stay null until `main` derives them from the resource directory argument.
	 */
	public static String blackberryTemplatesFilename = null;
	public static String knownTypesFile  = null;
	/**
	 * Files are appended in parse order, and the link, cast and generate loops in `main` walk them
	 * in that same order.
	 */
	public static List<ParsedFile> parsedFiles = new ArrayList<ParsedFile>();
	public static GlobalContainer globalDecls  = new GlobalContainer();
	private static String sourceDir = null;
	private static String outputDir = null;
	private static String resourceDir = null;
	/**
	 * `main` redirects standard output to this path, relative to the working directory, so all
	 * progress lines land there.
	 */
	public static String outFile = "prg.log";
	public static String errFile = "prg_err.log";
	private static String sourceXmlDir = null;
	private static String typeInferFile = null;
	private static String statusFile = null;
	public static final String STATUS_KEY="Status";
	public static final String STATUS_SUCCEEDED="SUCCEEDED";
	public static final String STATUS_FAILED_TYPE_INFERENCE="FAILED_TYPE_INFERENCE";
	public static final String STATUS_FAILED_GENERAL="FAILED_GENERAL";
	public static final String STATUS_FAILED_CRASHED="FAILED_CRASHED";
	/**
	 * Holds the single `Status` entry; it is stored to the status file at startup and again at the
	 * end, and is handed to each type checker.
	 */
	private static Properties statusProps = new Properties();
	
	private static String tabs  = "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";

	public static void main(String[] args) throws Exception {
		
		System.setOut(new PrintStream(new File(outFile)));

		for (int i=0;i<args.length;i++) {
			System.out.println("args["+i+"] = "+args[i]);
		}

		// At least six arguments are needed; any beyond the sixth are ignored.
		if (args.length > 5) {
			sourceDir = args[0];
			sourceXmlDir = args[1];
			resourceDir = args[2];
			typeInferFile = args[3];
			statusFile = args[4];
			outputDir = args[5];
			
			blackberryTemplatesFilename = resourceDir + "/BlackBerrySTG.stg";
			knownTypesFile = resourceDir + "/KnownTypes.properties";
			// The status file is written as `FAILED_CRASHED` before any work, so a run that throws
			// later leaves that value on disk.
			statusProps.setProperty(STATUS_KEY, STATUS_FAILED_CRASHED);
			try (FileOutputStream statusOut = new FileOutputStream(statusFile)) { statusProps.store(statusOut, null); }

		} else {
			System.err.println("Invalid arguments usage= > srcDir srcXmlDir resourceDir typeInferFile statusFile destDir");
			throw new IllegalArgumentException(
					"Invalid arguments usage= > srcDir srcXmlDir resourceDir typeInferFile statusFile destDir for code generation");
		}

		// read the API symbols if it exists
		// the API files are optional
		// these provide info about types of symbols
		File librariesDirectory = new File(resourceDir);
		String[] libraryFilePaths = librariesDirectory.list();
		// One table collects the symbols from every `.api` file, and each parsed Lua file is later
		// built against it.
		SymbolTable apiSymbolTable = new SymbolTable(null);

		for (String libraryFileName : libraryFilePaths) {

			String baseLibraryFileName;

			// `curFile` is set for every directory entry, including files the filter below skips.
			apiSymbolTable.curFile = libraryFileName;
			if (libraryFileName.endsWith("api")) {
				System.out.println("Loading API Symbols from ... "+ librariesDirectory.getCanonicalPath()+"/"+libraryFileName);
				// Drops the four-character suffix, e.g. `"core.api"` becomes `"core"`, and
				// `".api"` is appended again to build the path.
				baseLibraryFileName = libraryFileName.substring(0, libraryFileName.length() - 4);

				ANTLRFileStream fs = new ANTLRFileStream(librariesDirectory.getCanonicalPath()+"/"+ baseLibraryFileName+".api");
				KonyAPILexer konyApiLexer = new KonyAPILexer(fs);
				TokenRewriteStream tokens = new TokenRewriteStream(konyApiLexer);
				KonyAPIParser apiParser = new KonyAPIParser(tokens);
				apiParser.setTreeAdaptor(Transform.treeAdapter);

				// The `symbolSource` rule builds the tree; the definition pass then runs over it
				// before the reference pass, and both share the node stream and `apiSymbolTable`.
				KonyAPIParser.symbolSource_return r = apiParser.symbolSource();

				LuaAST theBasicTree = (LuaAST) r.getTree();
				CommonTreeNodeStream nodes = new CommonTreeNodeStream(Transform.treeAdapter, theBasicTree);
				nodes.setTokenStream(tokens);
				KonyAPIDefs defs = new KonyAPIDefs(nodes, apiSymbolTable);
				defs.downup(theBasicTree);
				
				KonyAPIRefs kovaRefs = new KonyAPIRefs(nodes, apiSymbolTable);
				kovaRefs.setTreeAdaptor(Transform.treeAdapter);
				kovaRefs.downup(theBasicTree);
			}
		}

		// parse the source directories in order
		String[] parseDirectories = { sourceDir+"/generated", sourceDir+"/nongenerated" , sourceDir+"/startup"};

		// Directories are read in the fixed order generated, nongenerated, startup; a directory
		// that `list()` reports as null, such as a missing one, is skipped.
		for (String inDir : parseDirectories) {
			System.out.println("inDir: " + inDir);
			File inDirContent = new File(inDir);
			String[] sourceFilePaths = inDirContent.list();
			if (sourceFilePaths == null)
				continue;
			for (String sourceFileName : sourceFilePaths) {

				String theFileName;
				if (sourceFileName.endsWith("lua")) {
					System.out.println("Lexing... " + sourceFileName);
					// Strips the `".lua"` suffix, e.g. `"main.lua"` gives `"main"`, which later
					// names the output `main.java`.
					theFileName = sourceFileName.substring(0, sourceFileName
							.length() - 4);
					FileInputStream is = null;
					// Stays empty when the file is skipped; otherwise it receives the file split
					// into lines for the code generator.
					String[] fileLines = new String[0];
					boolean safeToTransform = true;
					String theFile = inDirContent.getCanonicalPath() + "/"
							+ sourceFileName;
					try {
						is = new FileInputStream(new File(theFile));
						// A stream reporting no available bytes is treated as an empty file and
						// marks it to be skipped.
						if (is.available() < 1) {
							safeToTransform = false;
						} else {
							// The whole file is read in one call and split on `\r\n` or `\n`; the
							// file is read again below by the ANTLR stream for lexing.
							byte b[] = new byte[(int) (new File(theFile)
									.length())];
							is.read(b);
							String theString = new String(b);
							fileLines = theString.split("\\r?\\n|\\n");
						}

					} finally {
						try {
							if (is != null) {
								is.close();
							}
						} catch (IOException ioe) {
						}
					}
					// Empty files are skipped.
					if (!safeToTransform)
						continue;

					ANTLRFileStream fs = new ANTLRFileStream(theFile);
					LuaLexer lexer = new LuaLexer(fs);
					TokenRewriteStream tokens = new TokenRewriteStream(lexer);

					System.out.println("Parsing... " + sourceFileName);
					LuaParser parser = new LuaParser(tokens);
					parser.setTreeAdaptor(Transform.treeAdapter);

					LuaParser.compilationUnit_return r = parser
							.compilationUnit();
					CommonTree theTree = (CommonTree) r.getTree();
					System.out.println("Parse tree: " + theTree.toStringTree());
					ParsedFile  parsedFile = new ParsedFile(theFileName, theTree, tokens,
							apiSymbolTable, fileLines);
					
					//Update parsedFile globals from the list defined in apiSymbolTable
					parsedFile.getSymbolTable().globals.predefineGlobals(apiSymbolTable.globals);
					parseFile(parsedFile);
					parsedFiles.add(parsedFile);
				}
			}
		}

		// now link program
		List<ParsedFile> removeList = new ArrayList<ParsedFile>();
		// Linking starts only after every file in all three directories has been parsed.
		for (ParsedFile pFile : parsedFiles) {
			System.out.println("Linking... " + pFile.getFileName());
			linkCode(pFile);
		}
		// This loop relies on `pFile.definitions`, which `linkCode` sets in the loop above.
		for (ParsedFile pFile : parsedFiles) {
			System.out.println("Casting... " + pFile.getFileName());
			createPromotions(pFile.definitions, pFile);
		}

		// load the BlackBerry string templates

		Reader reader = new InputStreamReader(new FileInputStream(
				blackberryTemplatesFilename));
		// The template group is loaded once and shared by every file's generator.
		StringTemplateGroup templates = new StringTemplateGroup(reader);
		reader.close();

		for (ParsedFile pFile : parsedFiles) {
			System.out.println("Generating... " + pFile.getFileName());

			generateBlackBerryCode(pFile, templates);
		}

		// A status left as `FAILED_CRASHED` (or absent) becomes `SUCCEEDED`; any other value found
		// in `statusProps` is written unchanged.
		String statusVal = statusProps.getProperty(STATUS_KEY);
		if(statusVal==null || statusVal.equals(STATUS_FAILED_CRASHED))
		{		
			statusProps.setProperty(STATUS_KEY, STATUS_SUCCEEDED);
			System.out.println("Status = "+STATUS_SUCCEEDED);
		}
		
		try (FileOutputStream statusOut = new FileOutputStream(statusFile)) { statusProps.store(statusOut, null); }
	}

	/**
	 * Sets the symbol table's current file and tokens, then runs the definition pass. It then
	 * walks the tree post-order, recording each node's comments into the file's comment map keyed
	 * by token index.
	 */
	public static void parseFile(final ParsedFile parsed) throws Exception {
		// do definition pass (defs dont care about the order in the file
		parsed.getSymbolTable().curFile = parsed.getFileName()+".lua";
		parsed.getSymbolTable().tokens = parsed.getTokens();

		CommonTreeNodeStream nodes = parsed.getNodes();
		nodes.setTreeAdaptor(Transform.treeAdapter);

		LuaDefs defs = new LuaDefs(nodes, parsed.getSymbolTable(),parsed.getFileName());
		defs.downup(parsed.getTree());

		 // Create a tree visitor and visit any "hidden" tokens for comments
	      TreeVisitor visitor = new TreeVisitor(new CommonTreeAdaptor());
	      // Children are visited before their parent, so each node's comments are gathered after
	      // those of the nodes inside it.
	      TreeVisitorAction action = new TreeVisitorAction() {

	         // executed before any children are visited
	         public Object pre(Object t) { return t; }

	         // executed after all children are visited
	         public Object post(Object t) {
	        	 	 
	        	getComments((LuaAST) t, parsed.getTokens(), parsed.getComments());
	            return t;
	         }
	      };
	      visitor.visit(parsed.getTree(), action);
	}

	/**
	 * Runs the dynamic-definition pass and keeps it in `definitions` for `createPromotions`, then
	 * type-checks with the inference and known-type properties. The inference file is reloaded and
	 * rewritten on each call, so whatever one file leaves in `propertiesInference` is seen by the
	 * next file in `parsedFiles` order.
	 */
	public static void linkCode(ParsedFile parseFile) throws Exception {

		// enter dynamic definitions, then run the type checker
		parseFile.getSymbolTable().curFile = parseFile.getFileName()+".lua";
		parseFile.getSymbolTable().tokens = parseFile.getTokens();
		CommonTreeNodeStream nodes = parseFile.getNodes();
		nodes.setTreeAdaptor(Transform.treeAdapter);

		LuaDefsDynamic refs = new LuaDefsDynamic(nodes, parseFile
				.getSymbolTable(), parseFile.getFileName());
		refs.downup(parseFile.getTree());
		parseFile.definitions = refs;
		
		Properties propertiesInference = new Properties();
		// A missing or empty file has length 0 and leaves the properties empty instead of being
		// loaded.
		if(new File(typeInferFile).length()>0) {
			try (FileInputStream inferIn = new FileInputStream(typeInferFile)) { propertiesInference.load(inferIn); }
		}
		Properties knownTypes = new Properties();
		if(new File(knownTypesFile).length()>0) {
			try (FileInputStream knownIn = new FileInputStream(knownTypesFile)) { knownTypes.load(knownIn); }
		}
		
		LuaTypeChecker typeChecker = new LuaTypeChecker(nodes,
				parseFile.getSymbolTable(), parseFile.getFileName(),propertiesInference,knownTypes,statusProps);
		typeChecker.downup(parseFile.getTree());
		// The inference file is overwritten with the current properties after each file's type
		// check.
		try (FileOutputStream inferOut = new FileOutputStream(typeInferFile)) { propertiesInference.store(inferOut, null); }
	}

	/**
	 * Runs the stored dynamic-definition pass over the tree a second time, then visits the nodes
	 * post-order and records casts in the file's token stream.
	 */
	public static void createPromotions(LuaDefsDynamic refs, final ParsedFile parseFile) {

		parseFile.getSymbolTable().curFile = parseFile.getFileName()+".lua";
		refs.downup(parseFile.getTree());
		
		 // Create a tree visitor that inserts casts into the token stream
	      TreeVisitor visitor = new TreeVisitor(new CommonTreeAdaptor());
	      TreeVisitorAction action = new TreeVisitorAction() {

	         // executed before any children are visited
	         public Object pre(Object t) { return t; }

	         // executed after all children are visited
	         public Object post(Object t) {
	              // Post-order means the cast for an inner node is recorded before the cast for
	              // the node that encloses it.
	              insertCast((LuaAST) t, parseFile.getTokens());
	            return t;
	         }
	      };
	      visitor.visit(parseFile.getTree(), action);
	}

	public static void generateBlackBerryCode(ParsedFile parseFile,StringTemplateGroup templates) throws Exception {

		// The node stream was consumed by the earlier tree passes, so it is rewound before the
		// generator reads it.
		parseFile.getNodes().reset();
		BlackBerryGen gen = new BlackBerryGen(parseFile.getFileName(), parseFile.getNodes(),
						parseFile.getTokens(), parseFile.getSourceLines(),
						parseFile.getSymbolTable(), parseFile.getComments(),true);
		gen.setTemplateLib(templates);
		BlackBerryGen.program_return program = gen.program(parseFile
				.getFileName());
		System.out.println("Globals... ");

		// Rendering the returned template yields the whole Java source text for the file.
		String theTemplate = program.getTemplate().toString();

		System.out.println("Output : " + theTemplate);
		(new File(outputDir)).mkdirs();
		BufferedWriter out = new BufferedWriter(new FileWriter(outputDir + "/"
				+ parseFile.getFileName() + ".java"));
		out.write(theTemplate);
		out.close();

	}

	/**
	 * Scans the tokens spanned by a node, or for node type 67 those from the start of the stream
	 * up to the node. For each hidden-channel token found, the run of consecutive hidden tokens
	 * starting there becomes one Java comment. Every hidden token in a run starts its own entry,
	 * and repeats at the same index simply overwrite the map entry.
	 */
	static void getComments(LuaAST t, TokenRewriteStream tokens,Map<Integer,String> comments) {
		
		List<Token> hiddenChannelTokens = tokens.getTokens(t.getTokenStartIndex(),t.getTokenStopIndex());
		// for this node type, collect tokens from the start of the stream
		if(t.getType() == 67) {
			hiddenChannelTokens = tokens.getTokens(0,t.getTokenStartIndex());
		}
		if(hiddenChannelTokens!=null) {
			int count = 0 ;
			for (Iterator t1 =  hiddenChannelTokens.iterator(); t1.hasNext();) {
				count++;
				Token t2 = (Token) t1.next();
				if(t2.getChannel() == LuaParser.HIDDEN ) {
					int mStartIndx = t2.getTokenIndex();
					int index = mStartIndx;
					int max = tokens.size();
					// Runs of consecutive hidden-channel tokens are merged into one comment that
					// starts at t2.
					while(index++ < max) {
						Token t3 = tokens.get(index);
						if(t3.getChannel() != LuaParser.HIDDEN )
							break;
					}
					// The loop stops one past the last hidden token, so stepping back makes
					// `index` the run's final token.
					index--;
					String fullComment = tokens.toString(t2.getTokenIndex(), index);
					// Text of two characters or fewer, such as a bare `"--"`, is not recorded.
					if(fullComment.length() > 2) {
						String realComment = "";
						if(fullComment.startsWith("--[[")) {
							realComment = fullComment.substring(4);
							realComment = "/*" + realComment;
							int index2 = realComment.lastIndexOf("]]");
							if(index2 > 0)
								realComment = realComment.substring(0, index2) ;
							realComment = realComment + "*/";
						} else  {
							// E.g. `"-- note\n"` becomes `"// note\n"` and, after the trailing
							// newline is dropped, `"// note"`.
							realComment = fullComment.substring(2);
							realComment = "//" + realComment;
							// remove the last new line
							if(realComment.endsWith("\n"))
								realComment = realComment.substring(0, realComment.length() - 1);
						}
						// In line comments, text from the last "--" after the start onward is cut
						// off, one character before it.
						int index2 = realComment.lastIndexOf("--");
						// E.g. `"// a -- b"` has its last `"--"` at index 5, so `substring(0, 4)`
						// leaves `"// a"`.
						if(index2 > 0 && !realComment.startsWith("/*")) {
							realComment = realComment.substring(0, index2 - 1);
						}
						// convert all single line comments to //
						realComment = realComment.replaceAll("--", "//");
						// Keyed by the first hidden token's index, which is how the code generator
						// receives the comment map.
						comments.put(t2.getTokenIndex(),realComment);
					}
				}
			}
		}

	}

	private static void dumpTree(LuaAST t, int level, TokenRewriteStream tokens) {
		Token m = t.token;

		if (m != null) {
			
			System.out.println("+ "+ tabs.substring(0, level) + m.getText());
		}
		if (t.getChildCount() == 0)
			return;
		for (LuaAST c : (List<LuaAST>) (List) t.getChildren()) {
			dumpTree(c, level + 1, tokens);
		}
	}
	
	private static void showTypesAndPromotions(LuaAST t, TokenRewriteStream tokens) {
		if (t.evalType != null && t.getType() != 58) {
			String theText = tokens.toString(t.getTokenStartIndex(),
					t.getTokenStopIndex());
			System.out.printf("%-17s", theText);
			t.evalType.toString();
			if (t.promoteToType != null) {
				System.err.print(" promoted to " + t.promoteToType);
			}
			System.out.println();
		}
	}

	/**
	 * Nodes without a `promoteToType` are left untouched; otherwise the cast text is written into
	 * the token stream at the node's token range.
	 */
	private static void insertCast(LuaAST t, TokenRewriteStream tokens) {
		if (t.promoteToType == null)
			return;
		String castName = "(" + t.promoteToType + ")";
		int start = t.getTokenStartIndex();
		int stop = t.getTokenStopIndex();
		Token token = t.token;
		// For a type 58 node, the first child's token decides the type-8 test below.
		if (token.getType() == 58) {
			token = ((LuaAST) t.getChild(0)).token;
		}
		// A multi-token expression is wrapped whole, e.g. "a + b" promoted to T becomes "(T)(a +
		// b)"; a single token, or a token of type 8, just gets "(T)" put in front.
		if (start < stop && token.getType() != 8) {
			String theText = tokens.toString(start, stop);
			// Replacing the whole range keeps the cast applied to the full expression instead of
			// only its first token.
			tokens.replace(start, stop, castName + "(" + theText + ")");
		} else {
			tokens.insertBefore(start, castName);
		}
	}

}
