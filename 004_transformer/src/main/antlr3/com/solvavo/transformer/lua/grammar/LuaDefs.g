/*
 * First pass over a Lua tree: opens the file scope, block and function scopes, defines locals,
 * parameters and functions (global functions and assigned globals go into symtab.globals, with
 * the file they are declared in) and binds each name reference to the symbol it resolves to at
 * that point of the source.
 */
tree grammar LuaDefs;

options {
  tokenVocab = Lua;
  ASTLabelType = LuaAST;
  filter = true;
}

@header {
package com.solvavo.transformer.lua.grammar;

import java.util.ArrayDeque;
import java.util.Deque;

import com.solvavo.transformer.scopes.*;
}

@members {
  SymbolTable symtab;
  String fileName;
  Scope currentScope;
  // the function whose body comes next, set by the definition that names it
  MethodSymbol pendingMethod;
  boolean pendingSelf;
  Deque<MethodSymbol> functions = new ArrayDeque<MethodSymbol>();

  public LuaDefs(TreeNodeStream input, SymbolTable symtab, String fileName) {
    this(input);
    this.symtab = symtab;
    this.fileName = fileName;
  }

  private void bind(LuaAST node, Symbol sym) {
    node.symbol = sym;
    node.scope = currentScope;
    node.declaredIn = fileName;
  }

  private VariableSymbol defineVar(LuaAST name) {
    VariableSymbol v = new VariableSymbol(name.getText(), SymbolTable._void);
    currentScope.define(v);
    bind(name, v);
    name.isDeclaration = true;
    return v;
  }

  private MethodSymbol newMethod(LuaAST name, String fullName) {
    MethodSymbol ms = new MethodSymbol(fullName, SymbolTable._void, currentScope);
    ms.def = name;
    name.declaredIn = fileName;
    return ms;
  }

  private static boolean isLocal(Symbol s) {
    return s != null && !(s.scope instanceof GlobalScope);
  }
}

topdown
  : enterChunk
  | enterBlock
  | enterFuncDef
  | enterLocalFunc
  | enterFunction
  | enterFuncBody
  | ref
  | ret
  ;

bottomup
  : exitBlock
  | exitFuncBody
  | exitLocal
  ;

enterChunk
  : CHUNK
    {
      symtab.fileScope = symtab.globals.addFileScope(fileName);
      currentScope = symtab.fileScope;
      $CHUNK.scope = currentScope;
    }
  ;

// a block opens a scope; the loop variables of a for are its first locals
enterBlock
  : BLOCK
    {
      currentScope = new LocalScope(currentScope);
      $BLOCK.scope = currentScope;
      LuaAST parent = (LuaAST) $BLOCK.getParent();
      if (parent != null && parent.getType() == FORNUM) {
        defineVar((LuaAST) parent.getChild(0));
      } else if (parent != null && parent.getType() == FORIN) {
        LuaAST names = (LuaAST) parent.getChild(0);
        for (int i = 0; i < names.getChildCount(); i++) {
          defineVar((LuaAST) names.getChild(i));
        }
      }
    }
  ;

exitBlock
  : BLOCK { currentScope = currentScope.getEnclosingScope(); }
  ;

// function a.b.c:m() defines no symbol; function f() assigns a visible local f or defines a
// global function
enterFuncDef
  : ^(FUNCDEF ^(FUNCNAME n=NAME (f+=NAME)* (^(COLON m=NAME))?) .)
    {
      Symbol s = currentScope.resolve($n.text);
      $n.scope = currentScope;
      $n.symbol = s;
      if ($f == null && $m == null) {
        pendingMethod = newMethod($n, $n.text);
        if (!isLocal(s)) {
          // a redefinition replaces the earlier global function
          symtab.globals.define(pendingMethod);
          $n.symbol = pendingMethod;
        }
      } else {
        // a field of a table: named after its last part
        LuaAST last = $m != null ? $m : (LuaAST) $f.get($f.size() - 1);
        pendingMethod = newMethod(last, last.getText());
      }
      pendingSelf = $m != null;
    }
  ;

enterLocalFunc
  : ^(LOCALFUNC NAME .)
    {
      pendingMethod = newMethod($NAME, $NAME.text);
      currentScope.define(pendingMethod);
      bind($NAME, pendingMethod);
      $NAME.isDeclaration = true;
      pendingSelf = false;
    }
  ;

enterFunction
  : ^(FUNCTION .)
    {
      pendingMethod = newMethod($FUNCTION, "function");
      pendingSelf = false;
    }
  ;

// parameters are the members of the function's scope
enterFuncBody
  : ^(FUNCBODY ^(PARAMS (p+=.)*) .)
    {
      MethodSymbol ms = pendingMethod;
      pendingMethod = null;
      currentScope = ms;
      $FUNCBODY.scope = ms;
      $FUNCBODY.symbol = ms;
      if (pendingSelf) {
        VariableSymbol self = new VariableSymbol("self", SymbolTable._void);
        ms.define(self);
      }
      if ($p != null) {
        for (Object o : $p) {
          LuaAST param = (LuaAST) o;
          if (param.getType() == NAME) {
            defineVar(param);
          }
        }
      }
      functions.push(ms);
    }
  ;

exitFuncBody
  : FUNCBODY
    {
      functions.pop();
      currentScope = currentScope.getEnclosingScope();
    }
  ;

// a name read or assigned; an assigned name that is no local becomes a global of this file
ref
  : REF
    {
      Symbol s = currentScope.resolve($REF.text);
      bind($REF, s);
      LuaAST parent = (LuaAST) $REF.getParent();
      if (s == null && parent != null && parent.getType() == VARLIST) {
        VariableSymbol g = new VariableSymbol($REF.text, SymbolTable._void);
        symtab.globals.define(g);
        $REF.symbol = g;
        $REF.isDeclaration = true;
      }
    }
  ;

// a return of several values, of a call or of ... may give more than one value
ret
  : ^(RETURN (e+=.)+)
    {
      if (!functions.isEmpty()) {
        int last = ((LuaAST) $e.get($e.size() - 1)).getType();
        if ($e.size() > 1 || last == CALL || last == MCALL || last == ELLIPSIS) {
          functions.peek().multi = true;
        }
      }
    }
  ;

// locals are defined after their initial values, which still see the outer names
exitLocal
  : ^(LOCAL ^(NAMELIST (n+=NAME)+) .*)
    {
      for (Object o : $n) {
        defineVar((LuaAST) o);
      }
    }
  ;
