/*
 * Second pass over a Lua tree, run once all files are defined (type inference) and again once
 * all are inferred (linking): binds the names LuaDefs left open to the globals of every file and
 * the API, and works out the types of expressions through SymbolTable's operations (call also
 * records in which file the called function is declared).
 */
tree grammar LuaDefsDynamic;

options {
  tokenVocab = Lua;
  ASTLabelType = LuaAST;
  filter = true;
}

@header {
package com.solvavo.transformer.lua.grammar;

import java.util.ArrayList;
import java.util.List;

import com.solvavo.transformer.scopes.*;
}

@members {
  SymbolTable symtab;
  String fileName;

  public LuaDefsDynamic(TreeNodeStream input, SymbolTable symtab, String fileName) {
    this(input);
    this.symtab = symtab;
    this.fileName = fileName;
  }

  // an operand whose type is known; void (not yet known) ones are not checked
  private static boolean typed(LuaAST t) {
    return t.evalType != null && t.evalType != SymbolTable._void;
  }

  private Scope scopeOf(LuaAST t) {
    return t.scope != null ? t.scope : symtab.globals;
  }

  private static boolean isNumber(Type t) {
    return t == SymbolTable._int || t == SymbolTable._float;
  }
}

bottomup
  : literal
  | ref
  | field
  | arith
  | concat
  | compare
  | logical
  | unary
  | call
  ;

literal
  : NUMBER
    {
      String n = $NUMBER.text.toLowerCase();
      boolean isInt = n.startsWith("0x") || (n.indexOf('.') < 0 && n.indexOf('e') < 0);
      $NUMBER.evalType = isInt ? SymbolTable._int : SymbolTable._float;
    }
  | (s=STRING | s=LONGSTRING) { $s.evalType = SymbolTable._char; }
  | (b=TRUE | b=FALSE) { $b.evalType = SymbolTable._boolean; }
  | NIL { $NIL.evalType = SymbolTable._null; }
  ;

// a name no file scope defined is a global of another file or of the API
ref
  : REF
    {
      if ($REF.symbol == null) {
        $REF.symbol = symtab.globals.resolve($REF.text);
      }
      if ($REF.evalType == null && $REF.symbol != null && $REF.symbol.type != SymbolTable._void) {
        $REF.evalType = $REF.symbol.type;
      }
    }
  ;

// a member of an API namespace, e.g. string.upper
field
  : ^(FIELD a=. NAME)
    {
      if ($a.symbol instanceof StructSymbol && $a.evalType instanceof StructSymbol
          && ((StructSymbol) $a.symbol).resolveMember($NAME.text) != null) {
        $FIELD.evalType = symtab.member($a, $NAME);
        $FIELD.symbol = $NAME.symbol;
        $FIELD.scope = scopeOf($a);
      }
    }
  ;

arith
  : ^(op=(PLUS | MINUS | STAR | SLASH | PERCENT | CARET) a=. b=.)
    {
      if (typed($a) && typed($b)) {
        $op.evalType = symtab.bop(scopeOf($a), $a, $b);
      }
    }
  ;

concat
  : ^(CONCAT . .) { $CONCAT.evalType = SymbolTable._char; }
  ;

compare
  : ^(op=(LT | GT | LE | GE) a=. b=.)
    {
      $op.evalType = typed($a) && typed($b) ? symtab.relop(scopeOf($a), $a, $b) : SymbolTable._boolean;
    }
  | ^(op=(EQ | NE) a=. b=.)
    {
      $op.evalType = typed($a) && typed($b) ? symtab.eqop(scopeOf($a), $a, $b) : SymbolTable._boolean;
    }
  ;

logical
  : ^(op=(AND | OR) a=. b=.)
    {
      if ($a.evalType == SymbolTable._boolean && $b.evalType == SymbolTable._boolean) {
        $op.evalType = SymbolTable._boolean;
      }
    }
  ;

unary
  : ^(NOT .) { $NOT.evalType = SymbolTable._boolean; }
  | ^(NEG a=.) { if (isNumber($a.evalType)) { $NEG.evalType = symtab.uminus($a); } }
  | ^(HASH .) { $HASH.evalType = SymbolTable._int; }
  | ^(PAREN a=.) { $PAREN.evalType = $a.evalType; }
  ;

// a call of a known function (of the project or the API) is checked against its parameters; a
// call of a name that no file or API defines, or of a member an API namespace lacks, is reported
// (once: its type is set then)
call
  : ^(CALL f=. ^(ARGS (args+=.)*))
    {
      boolean undeclared = $CALL.evalType == null && $f.symbol == null && ($f.getType() == REF
          || ($f.getType() == FIELD && ((LuaAST) $f.getChild(0)).symbol instanceof StructSymbol));
      if (($f.symbol instanceof MethodSymbol && $f.scope != null) || undeclared) {
        List<Object> actual = $args == null ? new ArrayList<Object>() : $args;
        $CALL.evalType = symtab.call($f, actual);
      }
    }
  ;
