/*
 * Definition pass over an .api tree: namespaces become tables (StructSymbol) and functions
 * MethodSymbols with their parameters, all reachable from symtab.globals. Types are left void
 * until ApiRefs resolves them.
 */
tree grammar ApiDefs;

options {
  tokenVocab = Api;
  ASTLabelType = LuaAST;
  filter = true;
}

@header {
package com.solvavo.transformer.api.grammar;

import com.solvavo.transformer.scopes.*;
}

@members {
  SymbolTable symtab;
  Scope currentScope;

  public ApiDefs(TreeNodeStream input, SymbolTable symtab) {
    this(input);
    this.symtab = symtab;
    this.currentScope = symtab.globals;
  }

  // a namespace member is a field of its table
  private void define(Symbol s) {
    if (currentScope instanceof StructSymbol) {
      ((StructSymbol) currentScope).addField(s.name, s);
    } else {
      currentScope.define(s);
    }
  }

  private void bind(LuaAST node, Symbol s) {
    node.symbol = s;
    node.scope = currentScope;
    node.declaredIn = symtab.curFile;
    node.isDeclaration = true;
  }
}

topdown
  : enterNamespace
  | function
  | variable
  ;

bottomup
  : exitNamespace
  ;

enterNamespace
  : ^(NAMESPACE NAME .*)
    {
      Symbol old = currentScope.resolveLocal($NAME.text);
      StructSymbol ss;
      if (old instanceof StructSymbol) {
        // a namespace declared again (e.g. in another file) gets more members
        ss = (StructSymbol) old;
      } else {
        ss = new StructSymbol($NAME.text, currentScope);
        ss.type = ss;
        define(ss);
      }
      bind($NAME, ss);
      currentScope = ss;
    }
  ;

exitNamespace
  : NAMESPACE { currentScope = currentScope.getEnclosingScope(); }
  ;

function
  : ^(FUNCTION NAME ^(PARAMS (p+=.)*) .*)
    {
      MethodSymbol ms = new MethodSymbol($NAME.text, SymbolTable._void, currentScope);
      ms.def = $NAME;
      LuaAST last = (LuaAST) $FUNCTION.getChild($FUNCTION.getChildCount() - 1);
      ms.multi = last.getType() == MULTI;
      define(ms);
      bind($NAME, ms);
      if ($p != null) {
        for (Object o : $p) {
          LuaAST param = (LuaAST) o;
          if (param.getType() == NAME) {
            VariableSymbol v = new VariableSymbol(param.getText(), SymbolTable._void);
            ms.define(v);
            param.symbol = v;
          }
        }
      }
    }
  ;

variable
  : ^(VAR NAME .?)
    {
      VariableSymbol v = new VariableSymbol($NAME.text, SymbolTable._void);
      define(v);
      bind($NAME, v);
    }
  ;
