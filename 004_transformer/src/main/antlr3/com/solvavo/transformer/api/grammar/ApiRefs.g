/*
 * Reference pass over an .api tree: gives functions their return types and parameters and
 * variables their types, by name from symtab.globals (run after ApiDefs, so namespaces declared
 * anywhere resolve).
 */
tree grammar ApiRefs;

options {
  tokenVocab = Api;
  ASTLabelType = LuaAST;
  output = AST;
  filter = true;
  rewrite = true;
}

@header {
package com.solvavo.transformer.api.grammar;

import com.solvavo.transformer.scopes.*;
}

@members {
  SymbolTable symtab;

  public ApiRefs(TreeNodeStream input, SymbolTable symtab) {
    this(input);
    this.symtab = symtab;
  }

  private Type type(LuaAST name) {
    Symbol s = symtab.globals.resolve(name.getText());
    if (s instanceof Type) {
      return (Type) s;
    }
    symtab.listener.error("Unknown type " + name.getText() + " at " + symtab.curFile + ":" + name.getLine());
    return SymbolTable._void;
  }
}

bottomup
  : returnType
  | typedName
  ;

returnType
  : ^(RETTYPE t=NAME)
    {
      LuaAST fn = (LuaAST) $RETTYPE.getParent().getChild(0);
      fn.symbol.type = type($t);
    }
  ;

// a typed parameter or variable
typedName
  : ^(n=NAME t=NAME)
    {
      if ($n.symbol != null) {
        $n.symbol.type = type($t);
      }
    }
  | ^(VAR n=NAME t=NAME)
    {
      $n.symbol.type = type($t);
    }
  ;
