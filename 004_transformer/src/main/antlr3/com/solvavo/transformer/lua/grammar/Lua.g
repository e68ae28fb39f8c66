/*
 * Lua 5.1: lexer and parser. The parser builds LuaAST trees (through LuaTreeAdapter) for the
 * tree walkers LuaDefs, LuaDefsDynamic and SPAGen. Comments and white space go to the hidden
 * channel, where Transform collects the comments. The first syntax error stops the parse with
 * a RecognitionException (lexical errors with a RuntimeException).
 */
grammar Lua;

options {
  output = AST;
  ASTLabelType = LuaAST;
}

tokens {
  CHUNK; BLOCK; LOCAL; LOCALFUNC; FUNCDEF; FUNCNAME; FUNCBODY; PARAMS; ASSIGN; VARLIST; EXPLIST;
  NAMELIST; CALLSTAT; COND; FORNUM; FORIN; CALL; MCALL; ARGS; INDEX; FIELD; TABLE; FIELDP;
  FIELDN; FIELDK; NEG; REF; PAREN;
  AND = 'and'; BREAK = 'break'; DO = 'do'; ELSE = 'else'; ELSEIF = 'elseif'; END = 'end';
  FALSE = 'false'; FOR = 'for'; FUNCTION = 'function'; IF = 'if'; IN = 'in'; LOCALKW = 'local';
  NIL = 'nil'; NOT = 'not'; OR = 'or'; REPEAT = 'repeat'; RETURN = 'return'; THEN = 'then';
  TRUE = 'true'; UNTIL = 'until'; WHILE = 'while';
  PLUS = '+'; MINUS = '-'; STAR = '*'; SLASH = '/'; PERCENT = '%'; CARET = '^'; HASH = '#';
  EQ = '=='; NE = '~='; LE = '<='; GE = '>='; LT = '<'; GT = '>'; ASSIGNOP = '=';
  LPAREN = '('; RPAREN = ')'; LBRACE = '{'; RBRACE = '}'; RBRACK = ']';
  SEMI = ';'; COLON = ':'; COMMA = ','; DOT = '.'; CONCAT = '..'; ELLIPSIS = '...';
}

@header {
package com.solvavo.transformer.lua.grammar;

import com.solvavo.transformer.scopes.LuaAST;
}

@lexer::header {
package com.solvavo.transformer.lua.grammar;
}

@members {
  // the parse stops at the first error instead of recovering
  protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow)
      throws RecognitionException {
    throw new MismatchedTokenException(ttype, input);
  }

  public Object recoverFromMismatchedSet(IntStream input, RecognitionException e, BitSet follow)
      throws RecognitionException {
    throw e;
  }

  private static boolean isCall(Object t) {
    int type = ((LuaAST) t).getType();
    return type == CALL || type == MCALL;
  }

  private static boolean isVar(Object t) {
    int type = ((LuaAST) t).getType();
    return type == REF || type == INDEX || type == FIELD;
  }
}

@rulecatch {
  catch (RecognitionException re) {
    reportError(re);
    throw re;
  }
}

@lexer::members {
  public void reportError(RecognitionException e) {
    super.reportError(e);
    throw new RuntimeException(getErrorHeader(e) + " " + getErrorMessage(e, getTokenNames()), e);
  }

  // Consumes the body of a long string or long comment up to and including its closing
  // bracket of the given level, e.g. "]==]" for level 2.
  private void longBracketBody(int level) throws RecognitionException {
    while (true) {
      int c = input.LA(1);
      if (c == CharStream.EOF) {
        throw new MismatchedTokenException(']', input);
      }
      if (c == ']') {
        int i = 2;
        while (i <= level + 1 && input.LA(i) == '=') {
          i++;
        }
        if (i == level + 2 && input.LA(i) == ']') {
          for (int k = 0; k < level + 2; k++) {
            input.consume();
          }
          return;
        }
      }
      input.consume();
    }
  }
}

compilationUnit
  : block EOF -> ^(CHUNK block?)
  ;

block
  : (stat SEMI!?)* (laststat SEMI!?)?
  ;

blockT
  : block -> ^(BLOCK block?)
  ;

stat
  : LOCALKW FUNCTION NAME funcbody -> ^(LOCALFUNC NAME funcbody)
  | LOCALKW namelist (ASSIGNOP explist)? -> ^(LOCAL ^(NAMELIST namelist) ^(EXPLIST explist)?)
  | FUNCTION funcname funcbody -> ^(FUNCDEF funcname funcbody)
  | DO blockT END -> ^(DO blockT)
  | WHILE exp DO blockT END -> ^(WHILE exp blockT)
  | REPEAT block UNTIL exp -> ^(REPEAT ^(BLOCK block? ^(UNTIL exp)))
  | IF c+=exp THEN b+=blockT (ELSEIF c+=exp THEN b+=blockT)* (ELSE e=blockT)? END
      -> ^(IF ^(COND $c $b)+ ^(ELSE $e)?)
  | (FOR NAME ASSIGNOP)=> FOR NAME ASSIGNOP e1=exp COMMA e2=exp (COMMA e3=exp)? DO blockT END
      -> ^(FORNUM NAME $e1 $e2 $e3? blockT)
  | FOR namelist IN explist DO blockT END -> ^(FORIN ^(NAMELIST namelist) ^(EXPLIST explist) blockT)
  | exprstat
  ;

laststat
  : RETURN (explist)? -> ^(RETURN explist?)
  | BREAK
  ;

exprstat
  : v+=suffixedexp
    ( (COMMA v+=suffixedexp)* ASSIGNOP explist
        { for (Object t : list_v) { if (!isVar(t)) throw new FailedPredicateException(input, "exprstat", "assignable"); } }
        -> ^(ASSIGN ^(VARLIST $v+) ^(EXPLIST explist))
    | { if (!isCall($v.get(0))) throw new FailedPredicateException(input, "exprstat", "function call"); }
        -> ^(CALLSTAT $v+)
    )
  ;

funcname
  : n=NAME (DOT f+=NAME)* (COLON m=NAME)? -> ^(FUNCNAME $n $f* ^(COLON $m)?)
  ;

namelist
  : NAME (COMMA! NAME)*
  ;

explist
  : exp (COMMA! exp)*
  ;

funcbody
  : LPAREN parlist? RPAREN blockT END -> ^(FUNCBODY ^(PARAMS parlist?) blockT)
  ;

parlist
  : NAME (COMMA! NAME)* (COMMA! ELLIPSIS)?
  | ELLIPSIS
  ;

exp
  : orExp
  ;

orExp
  : andExp (OR^ andExp)*
  ;

andExp
  : compExp (AND^ compExp)*
  ;

compExp
  : concatExp ((LT | GT | LE | GE | NE | EQ)^ concatExp)*
  ;

concatExp
  : addExp (CONCAT^ concatExp)?
  ;

addExp
  : mulExp ((PLUS | MINUS)^ mulExp)*
  ;

mulExp
  : unaryExp ((STAR | SLASH | PERCENT)^ unaryExp)*
  ;

unaryExp
  : NOT unaryExp -> ^(NOT unaryExp)
  | HASH unaryExp -> ^(HASH unaryExp)
  | MINUS unaryExp -> ^(NEG unaryExp)
  | powExp
  ;

powExp
  : simpleExp (CARET^ unaryExp)?
  ;

simpleExp
  : NIL | FALSE | TRUE | NUMBER | STRING | LONGSTRING | ELLIPSIS
  | FUNCTION funcbody -> ^(FUNCTION funcbody)
  | tableconstructor
  | suffixedexp
  ;

primaryexp
  : NAME -> REF[$NAME]
  | LPAREN exp RPAREN -> ^(PAREN exp)
  ;

suffixedexp
  : (primaryexp -> primaryexp)
    ( options {greedy=true; k=1;} :
      // the tree so far spans the tokens up to here, so that messages can quote it
      { adaptor.setTokenBoundaries(retval.tree.getChild(0), retval.start, input.LT(-1)); }
      ( DOT NAME -> ^(FIELD $suffixedexp NAME)
      | LBRACK exp RBRACK -> ^(INDEX $suffixedexp exp)
      | COLON NAME args -> ^(MCALL $suffixedexp NAME args)
      | args -> ^(CALL $suffixedexp args)
      )
    )*
  ;

args
  : LPAREN explist? RPAREN -> ^(ARGS explist?)
  | tableconstructor -> ^(ARGS tableconstructor)
  | STRING -> ^(ARGS STRING)
  | LONGSTRING -> ^(ARGS LONGSTRING)
  ;

tableconstructor
  : LBRACE (field ((COMMA | SEMI) field)* (COMMA | SEMI)?)? RBRACE -> ^(TABLE field*)
  ;

field
  : LBRACK k=exp RBRACK ASSIGNOP v=exp -> ^(FIELDK $k $v)
  | (NAME ASSIGNOP)=> NAME ASSIGNOP exp -> ^(FIELDN NAME exp)
  | exp -> ^(FIELDP exp)
  ;

// ---------------------------------------------------------------- lexer

NAME
  : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '_' | '0'..'9')*
  ;

NUMBER
  : '0' ('x' | 'X') HEXDIGIT+
  | DIGIT+ ('.' DIGIT*)? EXPONENT?
  | '.' DIGIT+ EXPONENT?
  ;

fragment DIGIT : '0'..'9' ;
fragment HEXDIGIT : '0'..'9' | 'a'..'f' | 'A'..'F' ;
fragment EXPONENT : ('e' | 'E') ('+' | '-')? DIGIT+ ;

STRING
  : '"' (ESCAPE | ~('\\' | '"' | '\n' | '\r'))* '"'
  | '\'' (ESCAPE | ~('\\' | '\'' | '\n' | '\r'))* '\''
  ;

fragment ESCAPE
  : '\\' ('\r'? '\n' | ~('\r' | '\n'))
  ;

LONGSTRING
  : LONGBRACKET
  ;

// [[ ... ]], [==[ ... ]==]: a long string, or after -- a long comment
fragment LONGBRACKET
@init { int level = 0; }
  : '[' ('=' { level++; })* '[' { longBracketBody(level); }
  ;

LBRACK
  : '['
  ;

COMMENT
  : '--'
    ( ('[' '='* '[')=> LONGBRACKET
    | ~('\n' | '\r')*
    )
    { $channel = HIDDEN; }
  ;

SHEBANG
  : { getCharPositionInLine() == 0 && getLine() == 1 }?=> '#!' ~('\n' | '\r')* { $channel = HIDDEN; }
  ;

WS
  : (' ' | '\t' | '\f' | '\r' | '\n')+ { $channel = HIDDEN; }
  ;
