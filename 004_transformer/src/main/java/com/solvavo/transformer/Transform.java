/*
 * Converts Lua source files into generated output files, using ANTLR grammars for parsing and tree
 * walks and a string template group for output. main first loads every API symbol file in the
 * resource directory into one root SymbolTable. It then parses each non-empty .lua file under
 * three fixed source subdirectories, collecting definitions and comments per file. Type inference
 * runs over all files, then linking runs over all files, then generation writes one .js file per
 * source. Paths and shared state live in static fields set by main, so parseFile, inferTypes,
 * linkCode and generateSPACode expect main to have filled them first.
 */
package com.solvavo.transformer;

import com.solvavo.transformer.api.grammar.ApiDefs;
import com.solvavo.transformer.api.grammar.ApiLexer;
import com.solvavo.transformer.api.grammar.ApiParser;
import com.solvavo.transformer.api.grammar.ApiRefs;
import com.solvavo.transformer.lua.grammar.LuaDefs;
import com.solvavo.transformer.lua.grammar.LuaDefsDynamic;
import com.solvavo.transformer.lua.grammar.LuaLexer;
import com.solvavo.transformer.lua.grammar.LuaParser;
import com.solvavo.transformer.lua.grammar.SPAGen;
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
import org.antlr.runtime.RuleReturnScope;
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
	 * Shared by every parser and node stream here; the casts of tree nodes to LuaAST in main and
	 * getComments expect nodes built through this adaptor.
	 */
	public static TreeAdaptor treeAdapter = LuaTreeAdapter.treeAdaptor;

	public static String SPATemplatesFilename = null;
	
	public static String knownTypesFile = null; 
	/**
	 * Read again for every generated file; a missing or empty file leaves the generator with empty
	 * form properties.
	 */
	public static String knownFormsFile = null;

	/**
	 * Filled in directory order during parsing; each entry is set to null once its output has been
	 * written.
	 */
	public static ArrayList<ParsedFile> parsedFiles = new ArrayList<ParsedFile>();

	public static GlobalContainer globalDecls = new GlobalContainer();

	private static String sourceDir = null;

	private static String outputDir = null;

	private static String resourceDir = null;

	/**
	 * Relative path; main sends all standard output here before printing anything.
	 */
	public static String outFile = "prg.log";

	public static String errFile = "prg_err.log";

	private static String sourceXmlDir = null;
	
	private static String typeInferFile = null;

	/**
	 * Written twice: once with FAILED_CRASHED before any work, and again with the final status at
	 * the end.
	 */
	private static String statusFile = null;
	
	public static final String STATUS_KEY = "Status";
	public static final String STATUS_SUCCEEDED = "SUCCEEDED";
	public static final String STATUS_FAILED_TYPE_INFERENCE = "FAILED_TYPE_INFERENCE";
	public static final String STATUS_FAILED_GENERAL = "FAILED_GENERAL";
	public static final String STATUS_FAILED_CRASHED = "FAILED_CRASHED";
	
	/**
	 * At the end of a run only a missing or FAILED_CRASHED status is replaced by SUCCEEDED; any
	 * other stored value is written out unchanged.
	 */
	private static Properties statusProps = new Properties();
	
	public static void main(String[] args) throws Exception {

		// Only standard output is redirected, so the usage message on standard error still reaches
		// the console.
		System.setOut(new PrintStream(new File(outFile)));
		for (int i = 0; i < args.length; i++) {
			System.out.println("args[" + i + "] = " + args[i]);
		}
		// At least six arguments are required; any after the sixth are ignored, and fewer lead to
		// the usage message and an IllegalArgumentException.
		if (args.length > 5) {
			sourceDir = args[0];
			sourceXmlDir = args[1];
			resourceDir = args[2];
			typeInferFile = args[3];
			statusFile = args[4];

			outputDir = args[5];
			// The template group and the known-forms file are found by fixed names inside the
			// resource directory.
			SPATemplatesFilename = resourceDir + "/SPASTG.stg";			
			knownTypesFile = resourceDir + "/KnownTypes.properties";
			knownFormsFile = resourceDir + "/KnownForms.props";
			//Early stamp, ASSUMING failure, in case exception interrupts normal flow.
			statusProps.setProperty(STATUS_KEY, STATUS_FAILED_CRASHED);
			try (FileOutputStream statusOut = new FileOutputStream(statusFile)) { statusProps.store(statusOut, null); }
			String fileName;
			File dir = new File(resourceDir);

			// Files in the resource directory; the .api ones hold API symbols.
			String[] files = dir.list();

			// Root table with no parent; it receives the symbols of every API file and is passed
			// to each ParsedFile.
			SymbolTable symtab = new SymbolTable(null);

			for (String file : files) {
				symtab.curFile = file;
				// Cutting the last four characters removes the extension, e.g. "core.api" gives
				// "core", and ".api" is then appended to reopen the same file.
				if (file.endsWith("api")) {
					System.out.println("Loading API Symbols from ... "
							+ dir.getCanonicalPath() + "/" + file);
					String fileName1 = file.substring(0, file.length() - 4);
					ANTLRFileStream inputAPI = new ANTLRFileStream(dir
							.getCanonicalPath()
							+ "/" + fileName1 + ".api");

					ApiLexer apilex = new ApiLexer(inputAPI);
					TokenRewriteStream apiTokens = new TokenRewriteStream(
							apilex);
					ApiParser apiParser = new ApiParser(apiTokens);
					apiParser.setTreeAdaptor(treeAdapter);

					ApiParser.symbolSource_return ret = apiParser.symbolSource();
					LuaAST apiT = (LuaAST) ret.getTree();

					CommonTreeNodeStream nodes = new CommonTreeNodeStream(
							treeAdapter, apiT);
					nodes.setTokenStream(apiTokens);

					// ApiDefs walks the tree before ApiRefs, and both use the same node stream and
					// write into the shared symtab.
					ApiDefs def = new ApiDefs(nodes, symtab);

					def.downup(apiT);
					ApiRefs ref = new ApiRefs(nodes, symtab);
					ref.setTreeAdaptor(treeAdapter);
					ref.downup(apiT);
				}
			}

			// Directories are visited in this order; a directory that does not exist lists as null
			// and is skipped.
			for (String inDir : new String[] {
					sourceDir + "/generated",
					sourceDir + "/nongenerated",
					sourceDir + "/startup"}) {
				System.out.println("inDir: " + inDir);
				dir = new File(inDir);
				files = dir.list();
				if (files != null) {					
					for (String file : files) {
						if (file.endsWith("lua")) {
							
							System.out.println("Lexing... " + file);
							// "main.lua" gives "main", the name later used for the output file.
							fileName = file.substring(0, file.length() - 4);
							
							FileInputStream fis = null;
							boolean toContinue = true;
							String cFileName = dir.getCanonicalPath() + "/"	+ file;
							String[] sourceLines = new String[0];
							
							try {    
								fis = new FileInputStream(new File(cFileName));    
								// An empty file is skipped completely: it is never parsed,
								// inferred, linked or generated.
								if (fis.available() < 1) {
									toContinue = false;
								} else {
								    // The whole file is read into a buffer sized to its length and
								    // decoded with the platform default charset.
								    byte[] buffer = new byte[(int) new File(cFileName).length()];    
								    fis.read(buffer);    
								    String fileData = new String(buffer);
								    // Splits on both CRLF and LF endings; these lines are handed
								    // to the generator alongside the token stream.
								    sourceLines = fileData.split("\\r?\\n|\\n");
								}
							} finally {    
								try {
									if (fis != null) {
										fis.close(); 
									}
								} catch (IOException ex) { 
								}
							}
						    
							if (toContinue) {
												    
							    // The file is opened a second time here, this time as the lexer's
							    // character stream.
							    ANTLRFileStream input = new ANTLRFileStream(cFileName);						    

							    LuaLexer lex = new LuaLexer(input);
	
							    TokenRewriteStream tokens = new TokenRewriteStream(lex);
							    System.out.println("Parsing... " + file);
							    LuaParser parser = new LuaParser(tokens);
							    parser.setTreeAdaptor(treeAdapter);
							    RuleReturnScope parseResult = 
							    parser.compilationUnit();
							    
							    CommonTree tree = (CommonTree) parseResult.getTree();
								System.out.println("Parse tree: " + tree.toStringTree());
								
								ParsedFile obj = new ParsedFile(fileName, 
										tree,
										tokens,
										symtab,
										sourceLines);
								
								SymbolTable tbl = obj.getSymbolTable();
								// Copies the root table's globals into the file's own table, so
								// API symbols are visible while this file is walked.
								tbl.globals.predefineGlobals(symtab.globals);
								
								parseFile(obj);
	
								parsedFiles.add(obj);
							}	
						}
					}
				}
			}

			/*
			 * Infer types for every parsed file.
			 */
			for (ParsedFile tfile : parsedFiles) {
				System.out.println("Infering Types ... " + tfile.getFileName());
				// Inference starts only after every file has been parsed, so each file's table
				// already holds its definitions.
				inferTypes(tfile);
				
			}

			/*
			 * Link every parsed file.
			 */
			for (ParsedFile tfile : parsedFiles) {
				System.out.println("Linking... " + tfile.getFileName());

				// Runs the dynamic definitions pass again after inference has finished for all
				// files, and keeps the walker on the file.
				linkCode(tfile);
			}

			/*
			 * Generate SPA code for the files.
			 */
			Reader rd = new InputStreamReader(new FileInputStream(SPATemplatesFilename));

			// Loaded once and shared by the generation of every file.
			StringTemplateGroup templateLib = new StringTemplateGroup(rd);
			rd.close();
			
			for (int i = 0; i < parsedFiles.size(); i++) {
				ParsedFile tfile = parsedFiles.get(i);
				System.out.println("Generating... " + tfile.getFileName());
				generateSPACode(tfile, templateLib);
				// Drops the list's reference to the finished file so its tree and tokens need not
				// stay reachable.
				parsedFiles.set(i, null);
				
			} 
			
			String status = statusProps.getProperty(STATUS_KEY);
			if (status == null || status.equals(STATUS_FAILED_CRASHED)) {
				statusProps.setProperty(STATUS_KEY, STATUS_SUCCEEDED);
				System.out.println("Status = " + STATUS_SUCCEEDED);
			}
			try (FileOutputStream statusOut = new FileOutputStream(statusFile)) { statusProps.store(statusOut, null); }
		} else {
			System.err.println("Invalid arguments usage= > srcDir srcXmlDir resourceDir typeInferFile statusFile destDir");
			throw (new IllegalArgumentException("Invalid arguments usage= > srcDir " +
					"srcXmlDir resourceDir typeInferFile statusFile destDir for code generation"));
		}
	}

	/**
	 * Walk over a file to find its definitions and collect the comments
	 * of its source.
	 * 
	 * @param obj
	 * @throws Exception
	 */
	public static void parseFile(ParsedFile obj) throws Exception {

		// The symbol table's current file and token stream are reset before each pass over a file,
		// because all files share tables rooted in one symtab.
		obj.getSymbolTable().curFile = obj.getFileName() + ".lua";
		obj.getSymbolTable().tokens = obj.getTokens();
		CommonTreeNodeStream nodes = obj.getNodes();

		nodes.setTreeAdaptor(treeAdapter);
		LuaDefs def = new LuaDefs(nodes, obj.getSymbolTable(), obj.getFileName());
		
		def.downup(obj.getTree());
		
		// post runs after a node's children have been visited, so comments are gathered for every
		// node from the leaves upward.
		TreeVisitor v = new TreeVisitor(new CommonTreeAdaptor());
	    TreeVisitorAction actions = new TreeVisitorAction() {
			@Override
			public Object pre(Object t) {
				return t;
			}

			@Override
			public Object post(Object t) {
				getComments((LuaAST) t, obj.getTokens(), obj.getComments());
				return t;
			}
	    	
	    };
	    v.visit(obj.getTree(), actions);

	}


	public static void inferTypes(ParsedFile pFile)
			throws Exception {
		// Builds the same LuaDefsDynamic pass that linkCode builds, but does not keep the walker.
		pFile.getSymbolTable().curFile = pFile.getFileName() + ".lua";

		pFile.getSymbolTable().tokens = pFile.getTokens();
		
		CommonTreeNodeStream nodes = pFile.getNodes();
		nodes.setTreeAdaptor(treeAdapter);

		LuaDefsDynamic def = new LuaDefsDynamic(nodes, pFile.getSymbolTable(), pFile.getFileName());

		def.downup(pFile.getTree());		
	}

	public static void linkCode(ParsedFile pFile)
			throws Exception {
		pFile.getSymbolTable().curFile = pFile.getFileName() + ".lua";
		pFile.getSymbolTable().tokens = pFile.getTokens();
		CommonTreeNodeStream nodes = pFile.getNodes();

		nodes.setTreeAdaptor(treeAdapter);

		LuaDefsDynamic def = new LuaDefsDynamic(nodes, pFile.getSymbolTable(), pFile.getFileName());

		def.downup(pFile.getTree());
		
		pFile.definitions = def;
	}

	public static void generateSPACode(ParsedFile pFile, StringTemplateGroup templates)
			throws Exception {
			
		// Known forms are reloaded from disk for each file.
		Properties fprops = new Properties();
		
		File file = new File(knownFormsFile);
		// A missing file reports length 0, so it takes the same branch as an empty one.
		if (file.length() > 0) {
			try (FileInputStream formsIn = new FileInputStream(knownFormsFile)) { fprops.load(formsIn); }
			System.out.println("Loaded known forms from file: " + knownFormsFile);
		} else {
			System.out.println("Could not load known forms file: " + knownFormsFile);
		}
			
		// Rewinds the shared node stream to its start before SPAGen reads it.
		pFile.getNodes().reset();
		SPAGen walker = new SPAGen(pFile.getFileName(), pFile.getNodes(), 
				pFile.getTokens(), pFile.getSourceLines(), 
				pFile.getSymbolTable(), pFile.getComments(), false, fprops);
		
		walker.setTemplateLib(templates);

		SPAGen.program_return result = walker.program(pFile.getFileName());
		
		String output;
		
		System.out.println("Globals... ");
		output = result.getTemplate().toString(); 
				
		System.out.println("Output : " + output);
		
		// Missing parent directories are created too. An existing directory is left as it is.
		new File(outputDir).mkdirs();
		
		BufferedWriter out;

		// Output goes to outputDir/<name>.js, and any existing file of that name is overwritten.
		out = new BufferedWriter(new FileWriter(outputDir + "/"	+ pFile.getFileName() + ".js"));
		out.write(output);

		out.close();
	}


	static void getComments(LuaAST t, TokenRewriteStream tokens,
			Map<Integer, String> commentMap) {
		// Takes every token, hidden ones included, between the node's first and last token.
		List tks = tokens.getTokens(t.getTokenStartIndex(), t.getTokenStopIndex());
		// for the root node (CHUNK) look at all tokens from the start of the file
		if (t.getType() == LuaParser.CHUNK) {
			// For the CHUNK root the range runs from the file's first token up to where the chunk
			// begins, so leading comments are picked up.
			tks = tokens.getTokens(0, t.getTokenStartIndex());
		}
		if (tks == null) {
			return;
		}
		int i = 0;
		for (Iterator itr = tks.iterator(); itr.hasNext();) {
			i++;
			Token token = (Token) itr.next();
			// A hidden token starts a run; the inner loop advances the shared iterator to the next
			// non-hidden token, so the outer loop resumes after it.
			if (token.getChannel() == LuaParser.HIDDEN) {
				Token endToken = token;
				for (; itr.hasNext(); ) {
					endToken = (Token) itr.next();
					if (endToken.getChannel() != LuaParser.HIDDEN) {
						break;
					}
				}
				// Text of the run, from its first hidden token up to the token just before
				// endToken.
				String comment = tokens.toString(token.getTokenIndex(),
						endToken.getTokenIndex() - 1);

				comment = comment.trim();
				// Runs made only of whitespace, or not starting with a Lua comment marker, are
				// dropped.
				if (comment.startsWith("--")) {
					// turn Lua comment markers into JavaScript ones
					// long comments of any level, e.g. --[==[ ... ]==]
					comment = comment.replaceAll("(?s)--\\[(=*)\\[(.*?)\\]\\1\\]", "/*$2*/");
					// Every remaining "--", including any inside the text, becomes "//", e.g. "--
					// note" becomes "// note".
					comment = comment.replaceAll("--", "//");
					
					// The key is the index of the run's last token; when a parent node and a child
					// node see the same run, both store under the same key, so the comment is kept
					// once.
					commentMap.put(endToken.getTokenIndex()-1, comment);
				}

			}
		}
	}
}
