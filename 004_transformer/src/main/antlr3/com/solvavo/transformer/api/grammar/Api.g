/*
 * The .api symbol files: the functions, variables and namespaces (tables of members) that the
 * platform gives Lua programs, e.g.
 *
 *   -- comment
 *   function print(...);
 *   namespace string {
 *     function upper(s : char) : char;
 *     multi function find(s : char, pattern : char, init : int, plain : boolean) : int;
 *   }
 *   var version : char;
 *
 * Types are the names SymbolTable defines (boolean, char, int, float, void, null) or namespaces;
 * a multi function may return more than one value.
 */
grammar Api;

options {
  output = AST;
  ASTLabelType = LuaAST;
}

tokens {
  APISOURCE; PARAMS; RETTYPE;
  NAMESPACE = 'namespace'; FUNCTION = 'function'; MULTI = 'multi'; VAR = 'var';
  LBRACE = '{'; RBRACE = '}'; LPAREN = '('; RPAREN = ')'; COLON = ':'; SEMI = ';'; COMMA = ',';
  ELLIPSIS = '...';
}

@header {
package com.solvavo.transformer.api.grammar;

import com.solvavo.transformer.scopes.LuaAST;
}

@lexer::header {
package com.solvavo.transformer.api.grammar;
}

@members {
  protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow)
      throws RecognitionException {
    throw new MismatchedTokenException(ttype, input);
  }
}

@rulecatch {
  catch (RecognitionException re) {
    reportError(re);
    throw re;
  }
}

symbolSource
  : decl* EOF -> ^(APISOURCE decl*)
  ;

decl
  : NAMESPACE NAME LBRACE decl* RBRACE -> ^(NAMESPACE NAME decl*)
  | MULTI? FUNCTION NAME LPAREN params? RPAREN (COLON type)? SEMI
      -> ^(FUNCTION NAME ^(PARAMS params?) ^(RETTYPE type)? MULTI?)
  | VAR NAME (COLON type)? SEMI -> ^(VAR NAME type?)
  ;

params
  : param (COMMA! param)*
  ;

param
  : NAME (COLON type)? -> ^(NAME type?)
  | ELLIPSIS
  ;

type
  : NAME
  ;

NAME
  : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '_' | '0'..'9')*
  ;

COMMENT
  : '--' ~('\n' | '\r')* { $channel = HIDDEN; }
  ;

WS
  : (' ' | '\t' | '\f' | '\r' | '\n')+ { $channel = HIDDEN; }
  ;
