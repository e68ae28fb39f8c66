/*
 * Bundles one parsed source file: its name, tree, token rewrite stream, source lines and symbol
 * table, plus a node stream built over the tree for tree walkers. The constructor links the same
 * token stream into both the node stream and the symbol table, so symtab must be non-null.
 */
package com.solvavo.transformer.scopes;

import com.solvavo.transformer.lua.grammar.LuaDefsDynamic;

import java.util.HashMap;
import java.util.Map;

import org.antlr.runtime.TokenRewriteStream;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.CommonTreeNodeStream;

public class ParsedFile {

  private String fileName;
  private CommonTreeNodeStream nodes;
  private SymbolTable symtab;
  private Map<Integer, String> comments;
  private CommonTree tree;
  private TokenRewriteStream tokens;
  private String[] sourceLines;
  /**
   * Public, and not set by the constructor, so callers assign it.
   */
  public LuaDefsDynamic definitions;

  public ParsedFile(String fileName, CommonTree tree, TokenRewriteStream tokens, 
      SymbolTable symtab, String[] sourceLines) {
    this.fileName = fileName;
    this.tree = tree;
    this.tokens = tokens;
    this.sourceLines = sourceLines;
    this.nodes = new CommonTreeNodeStream(tree);
    this.nodes.setTokenStream(this.tokens);
    this.symtab = symtab;
    this.symtab.tokens = this.tokens;
    // Starts empty, and getComments returns the live map for callers to fill.
    comments = new HashMap<Integer, String>();
  }
  
  public CommonTree getTree() {
    return tree;
  }
  
  public CommonTreeNodeStream getNodes() {
    return nodes;
  }

  public Map<Integer, String> getComments() {
    return comments;
  }

  public SymbolTable getSymbolTable() {
    return symtab;
  }

  public TokenRewriteStream getTokens() {
    return tokens;
  }

  public String[] getSourceLines() {
    return sourceLines;
  }

  public String getFileName() {
    return fileName;
  }
  
}
