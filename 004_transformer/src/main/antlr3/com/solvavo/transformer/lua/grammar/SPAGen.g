/*
 * Last pass over a Lua tree: emits the JavaScript of the file through the SPASTG.stg templates.
 * Lua locals become let declarations (renamed name$N where they would clash in JavaScript),
 * globals stay global names, tables are prototype-less objects, multiple values are passed
 * through the $lua.mr / $lua.mv helpers of the runtime the templates carry, and the comments
 * Transform collected are put before the statements they precede.
 */
tree grammar SPAGen;

options {
  tokenVocab = Lua;
  ASTLabelType = LuaAST;
  output = template;
}

@header {
package com.solvavo.transformer.lua.grammar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.antlr.runtime.TokenRewriteStream;

import com.solvavo.transformer.scopes.*;
}

@members {
  // kinds of expression values
  static final int VALUE = 0;
  static final int CALLED = 1;   // a call: may give several values
  static final int VARARGS = 2;  // ...

  static final Set<String> RESERVED = new HashSet<String>(Arrays.asList(
      "arguments", "await", "case", "catch", "class", "const", "continue", "debugger", "default",
      "delete", "enum", "eval", "export", "extends", "finally", "globalThis", "implements",
      "import", "instanceof", "interface", "let", "new", "null", "package", "private",
      "protected", "public", "static", "super", "switch", "this", "throw", "try", "typeof",
      "undefined", "var", "void", "with", "yield", "NaN", "Infinity"));

  String fileName;
  TokenRewriteStream tokens;
  String[] sourceLines;
  SymbolTable symtab;
  Map<Integer, String> comments;
  boolean debug;
  Properties knownForms;

  Map<Symbol, String> jsNames = new HashMap<Symbol, String>();
  Map<Scope, Set<String>> declared = new HashMap<Scope, Set<String>>();
  int renames = 0;
  // globals this file assigns; declared with var at the top of its output
  Set<String> globalNames = new LinkedHashSet<String>();

  public SPAGen(String fileName, TreeNodeStream input, TokenRewriteStream tokens,
      String[] sourceLines, SymbolTable symtab, Map<Integer, String> comments, boolean debug,
      Properties knownForms) {
    this(input);
    this.fileName = fileName;
    this.tokens = tokens;
    this.sourceLines = sourceLines;
    this.symtab = symtab;
    this.comments = comments;
    this.debug = debug;
    this.knownForms = knownForms;
  }

  StringTemplate t(String name, Object... attrs) {
    StringTemplate st = templateLib.getInstanceOf(name);
    for (int i = 0; i < attrs.length; i += 2) {
      if (attrs[i + 1] != null) {
        st.setAttribute((String) attrs[i], attrs[i + 1]);
      }
    }
    return st;
  }

  StringTemplate text(String s) {
    return t("text", "value", s);
  }

  // the JavaScript name of a local, chosen where it is declared: its Lua name unless that name
  // is taken in its scope, visible from an enclosing one or reserved in JavaScript
  String declare(Symbol s) {
    Scope sc = s.scope;
    Set<String> names = declared.get(sc);
    if (names == null) {
      names = new HashSet<String>();
      declared.put(sc, names);
    }
    String n = s.name;
    boolean clash = RESERVED.contains(n) || names.contains(n)
        || (sc.getEnclosingScope() != null && sc.getEnclosingScope().resolve(n) != null);
    String js = clash ? n + "$" + (++renames) : n;
    names.add(n);
    jsNames.put(s, js);
    return js;
  }

  static boolean isGlobal(Symbol s) {
    return s == null || s.scope instanceof GlobalScope;
  }

  // a name read or assigned
  String name(LuaAST ref) {
    Symbol s = ref.symbol;
    if (s != null && jsNames.containsKey(s)) {
      return jsNames.get(s);
    }
    if (!isGlobal(s)) {
      return declare(s);
    }
    String n = ref.getText();
    if (s == null) {
      s = symtab.globals.resolve(n);
    }
    if ((s == null && (knownForms == null || !knownForms.containsKey(n))) || RESERVED.contains(n)) {
      // no file, no API and no known form defines it: read as a property, so that an unset
      // global gives nil
      return "globalThis." + n;
    }
    return n;
  }

  String assigned(LuaAST ref) {
    String js = name(ref);
    if (isGlobal(ref.symbol) && !js.startsWith("globalThis.")) {
      globalNames.add(js);
    }
    return js;
  }

  StringTemplate commented(LuaAST start, StringTemplate st) {
    String c = comment(start.getTokenStartIndex() - 1);
    return c == null ? st : t("commented", "comment", c, "stat", st);
  }

  // the comment Transform keyed at this token index, its lines taken out of the Lua indentation
  String comment(int key) {
    String c = comments == null ? null : comments.get(key);
    return c == null ? null : c.replaceAll("\n[ \t]*", "\n");
  }

  // a comment before the end of a block: the block owner's last token is its "end"
  List stats(LuaAST block, List stats) {
    LuaAST owner = (LuaAST) block.getParent();
    if (owner.getType() == COND || owner.getType() == ELSE) {
      LuaAST ifStat = (LuaAST) owner.getParent();
      owner = ifStat.getChild(ifStat.getChildCount() - 1) == owner ? ifStat : null;
    }
    if (owner == null || owner.getType() == REPEAT) {
      return stats;
    }
    String c = comment(owner.getTokenStopIndex() - 1);
    if (c == null) {
      return stats;
    }
    List<Object> out = stats == null ? new ArrayList<Object>() : new ArrayList<Object>(stats);
    out.add(text(c));
    return out;
  }

  // an expression where one value is taken
  Object one(Object o) {
    exp_return r = (exp_return) o;
    if (r.kind == VARARGS) {
      return t("firstVararg");
    }
    if (r.kind == CALLED && !r.single) {
      return t("one", "value", r.st);
    }
    return r.st;
  }

  // an expression whose values are all taken (the last of a list)
  Object spread(Object o) {
    exp_return r = (exp_return) o;
    if (r.kind == VARARGS) {
      return t("spreadVarargs");
    }
    if (r.kind == CALLED && !r.single) {
      return t("spread", "value", r.st);
    }
    return r.st;
  }

  // all values of a list, as an array
  Object array(List<exp_return> rs) {
    if (rs.size() == 1 && rs.get(0).kind == VARARGS) {
      return text("\$va");
    }
    if (rs.size() == 1 && rs.get(0).kind == CALLED && !rs.get(0).single) {
      return t("values", "value", rs.get(0).st);
    }
    return t("array", "items", values(rs));
  }

  List<Object> values(List<exp_return> rs) {
    List<Object> out = new ArrayList<Object>();
    for (int i = 0; i < rs.size(); i++) {
      out.add(i == rs.size() - 1 ? spread(rs.get(i)) : one(rs.get(i)));
    }
    return out;
  }

  // a condition: only nil and false are false in Lua
  Object cond(Object o) {
    exp_return r = (exp_return) o;
    return r.bool ? r.st : t("truthy", "value", one(r));
  }

  StringTemplate binary(String op, Object a, Object b) {
    return t("binary", "op", op, "left", one(a), "right", one(b));
  }

  // a string for certain: a literal, a concatenation or a call typed char (a variable's type
  // is only the first value it was seen with)
  static boolean isString(LuaAST t) {
    int type = t.getType();
    return t.evalType == SymbolTable._char
        && (type == STRING || type == LONGSTRING || type == CONCAT || type == CALL);
  }

  // a number for certain: a numeric literal, the result of arithmetic or #, or a call typed int
  // or float
  static boolean isNumber(LuaAST t) {
    switch (t.getType()) {
      case NUMBER: case PLUS: case MINUS: case STAR: case SLASH: case PERCENT: case CARET:
      case NEG: case HASH:
        return true;
      case CALL:
        return t.evalType == SymbolTable._int || t.evalType == SymbolTable._float;
      default:
        return false;
    }
  }

  // takes a target's table or key into a let of its own, so that it is read before any value
  // is assigned
  void hold(List<Object> stats, StringTemplate target, String attr, String name) {
    Map attrs = target.getAttributes();
    if (attrs != null && attrs.get(attr) != null) {
      stats.add(t("local", "names", name, "value", attrs.get(attr)));
      target.removeAttribute(attr);
      target.setAttribute(attr, name);
    }
  }

  static boolean singleCall(LuaAST f) {
    return f.symbol instanceof MethodSymbol && !((MethodSymbol) f.symbol).multi;
  }

  // Lua string literals, as JavaScript ones
  static String shortString(String lit) {
    StringBuilder sb = new StringBuilder();
    String s = lit.substring(1, lit.length() - 1);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c != '\\') {
        sb.append(c);
        continue;
      }
      char e = s.charAt(++i);
      switch (e) {
        case 'a': sb.append('\007'); break;
        case 'b': sb.append('\b'); break;
        case 'f': sb.append('\f'); break;
        case 'n': sb.append('\n'); break;
        case 'r': sb.append('\r'); break;
        case 't': sb.append('\t'); break;
        case 'v': sb.append('\013'); break;
        case '\r':
          sb.append('\n');
          if (i + 1 < s.length() && s.charAt(i + 1) == '\n') {
            i++;
          }
          break;
        default:
          if (Character.isDigit(e)) {
            int j = i;
            while (j < s.length() && j < i + 3 && Character.isDigit(s.charAt(j))) {
              j++;
            }
            sb.append((char) Integer.parseInt(s.substring(i, j)));
            i = j - 1;
          } else {
            sb.append(e);
          }
      }
    }
    return jsString(sb.toString());
  }

  static String longString(String lit) {
    int level = lit.indexOf('[', 1) - 1;
    String s = lit.substring(level + 2, lit.length() - level - 2);
    if (s.startsWith("\r\n")) {
      s = s.substring(2);
    } else if (s.startsWith("\n")) {
      s = s.substring(1);
    }
    return jsString(s);
  }

  static String jsString(String s) {
    StringBuilder sb = new StringBuilder("\"");
    for (char c : s.toCharArray()) {
      switch (c) {
        case '"': sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        default:
          if (c < 0x20 || c == 0x2028 || c == 0x2029) {
            sb.append(String.format("\\u\%04x", (int) c));
          } else {
            sb.append(c);
          }
      }
    }
    return sb.append('"').toString();
  }
}

program[String fileName]
  : ^(CHUNK (s+=stat)*)
    -> program(name={fileName}, globals={new ArrayList<String>(globalNames)}, stats={$s})
  ;

block
  : ^(BLOCK (s+=stat)*) -> block(stats={stats($BLOCK, $s)})
  ;

blockStats returns [List stats]
  : ^(BLOCK (s+=stat)*) { $stats = stats($BLOCK, $s); }
  ;

stat
@init {
  List<exp_return> rs = new ArrayList<exp_return>();
  List<Object> targets = new ArrayList<Object>();
  List<String> names = new ArrayList<String>();
  String var = null;
}
@after { $st = commented($start, $st); }
  : ^(LOCAL ^(NAMELIST (n+=NAME)+) (^(EXPLIST (e=exp { rs.add((exp_return) e); })+))?)
    {
      for (Object o : $n) {
        names.add(declare(((LuaAST) o).symbol));
      }
      if (rs.isEmpty()) {
        $st = t("local", "names", names);
      } else if (names.size() == 1 && rs.size() == 1) {
        $st = t("local", "names", names, "value", one(rs.get(0)));
      } else {
        $st = t("local", "names", t("array", "items", names), "value", array(rs));
      }
    }
  | ^(ASSIGN ^(VARLIST (v=target { targets.add($v.st); })+) ^(EXPLIST (e=exp { rs.add((exp_return) e); })+))
    {
      if (targets.size() == 1 && rs.size() == 1) {
        $st = t("assign", "target", targets.get(0), "value", one(rs.get(0)));
      } else {
        // Lua takes every target's table and key, then every value, before it assigns
        List<Object> stats = new ArrayList<Object>();
        for (int i = 0; i < targets.size(); i++) {
          hold(stats, (StringTemplate) targets.get(i), "object", "\$o" + i);
          hold(stats, (StringTemplate) targets.get(i), "key", "\$k" + i);
        }
        $st = t("assign", "target", t("array", "items", targets), "value", array(rs));
        if (!stats.isEmpty()) {
          stats.add($st);
          $st = t("block", "stats", stats);
        }
      }
    }
  | ^(CALLSTAT e=exp) { $st = t("statement", "value", $e.st); }
  | ^(DO b=block) { $st = $b.st; }
  | ^(WHILE e=exp b=block) { $st = t("while", "cond", cond(e), "body", $b.st); }
  | ^(REPEAT ^(BLOCK (s+=stat)* ^(UNTIL e=exp))) { $st = t("repeat", "stats", $s, "cond", cond(e)); }
  | ifStat { $st = $ifStat.st; }
  | ^(FORNUM NAME e1=exp e2=exp (e3=exp)? { var = declare($NAME.symbol); } bs=blockStats)
    {
      String ctl = var + "$";
      String test;
      String incr;
      Object step = null;
      LuaAST stepNode = e3 == null ? null : (LuaAST) e3.getStart();
      if (stepNode == null) {
        test = ctl + " <= " + ctl + "lim";
        incr = ctl + "++";
      } else if (stepNode.getType() == NUMBER
          || (stepNode.getType() == NEG && stepNode.getChild(0).getType() == NUMBER)) {
        // a constant step tells the direction
        test = ctl + (stepNode.getType() == NEG ? " >= " : " <= ") + ctl + "lim";
        incr = ctl + " += " + $e3.st;
      } else {
        step = one(e3);
        test = ctl + "step > 0 ? " + ctl + " <= " + ctl + "lim : " + ctl + " >= " + ctl + "lim";
        incr = ctl + " += " + ctl + "step";
      }
      $st = t("fornum", "var", var, "ctl", ctl, "start", one(e1), "limit", one(e2), "step", step,
          "test", test, "incr", incr, "stats", $bs.stats);
    }
  | ^(FORIN ^(NAMELIST (n+=NAME)+) ^(EXPLIST (e=exp { rs.add((exp_return) e); })+)
      {
        for (Object o : $n) {
          names.add(declare(((LuaAST) o).symbol));
        }
      }
      bs=blockStats)
    {
      List<Object> args = new ArrayList<Object>();
      for (int i = 0; i < rs.size(); i++) {
        exp_return r = rs.get(i);
        args.add(i < rs.size() - 1 ? one(r) : r.kind == VARARGS ? spread(r) : r.st);
      }
      $st = t("forin", "names", names, "args", args, "stats", $bs.stats);
    }
  | ^(LOCALFUNC NAME { String js = declare($NAME.symbol); } f=funcbody)
    { $st = t("local", "names", js, "value", $f.st); }
  | ^(FUNCDEF ^(FUNCNAME n1=NAME (fs+=NAME)* (^(COLON m=NAME))?) fb=funcbody)
    {
      String target;
      if ($fs == null && $m == null) {
        target = assigned($n1);
      } else {
        StringBuilder sb = new StringBuilder(name($n1));
        if ($fs != null) {
          for (Object o : $fs) {
            sb.append('.').append(((LuaAST) o).getText());
          }
        }
        if ($m != null) {
          sb.append('.').append($m.text);
        }
        target = sb.toString();
      }
      $st = t("assign", "target", target, "value", $fb.st);
    }
  | ^(RETURN (e=exp { rs.add((exp_return) e); })*)
    {
      if (rs.isEmpty()) {
        $st = t("return");
      } else if (rs.size() == 1 && rs.get(0).kind != VARARGS) {
        $st = t("return", "value", rs.get(0).st);
      } else {
        $st = t("return", "value", t("multi", "values", values(rs)));
      }
    }
  | BREAK { $st = t("break"); }
  ;

ifStat
@init { List<Object> conds = new ArrayList<Object>(); List<Object> blocks = new ArrayList<Object>(); }
  : ^(IF (^(COND e=exp b=block { conds.add(cond(e)); blocks.add($b.st); }))+ (^(ELSE o=block))?)
    -> ifElse(conds={conds}, blocks={blocks}, otherwise={$o.st})
  ;

funcbody
@init { List<String> params = new ArrayList<String>(); }
  : ^(FUNCBODY ^(PARAMS (p+=.)*)
      {
        // parameters are declared before the body refers to them
        MethodSymbol ms = (MethodSymbol) $FUNCBODY.symbol;
        boolean named = false;
        if ($p != null) {
          for (Object o : $p) {
            named |= ((LuaAST) o).getText().equals("self");
          }
        }
        Symbol self = ms.orderedArgs.get("self");
        if (self != null && !named) {
          params.add(declare(self));
        }
        if ($p != null) {
          for (Object o : $p) {
            LuaAST param = (LuaAST) o;
            params.add(param.getType() == ELLIPSIS ? "...\$va" : declare(param.symbol));
          }
        }
      }
      bs=blockStats)
    -> function(params={params}, stats={$bs.stats})
  ;

target
  : REF -> text(value={assigned($REF)})
  | ^(FIELD o=exp NAME) -> field(object={one(o)}, name={$NAME.text})
  | ^(INDEX o=exp k=exp) -> index(object={one(o)}, key={one(k)})
  ;

exp returns [int kind, boolean single, boolean bool]
@init { List<exp_return> rs = new ArrayList<exp_return>(); }
  : NIL { $st = text("undefined"); }
  | (v=TRUE | v=FALSE) { $st = text($v.text); $bool = true; }
  | NUMBER { $st = text($NUMBER.text.replaceFirst("^0+(?=[0-9])", "")); } // 010 is ten, not octal
  | STRING { $st = text(shortString($STRING.text)); }
  | LONGSTRING { $st = text(longString($LONGSTRING.text)); }
  | ELLIPSIS { $st = text("\$va"); $kind = VARARGS; }
  | ^(FUNCTION f=funcbody) { $st = $f.st; }
  | table { $st = $table.st; }
  | REF { $st = text(name($REF)); }
  | ^(FIELD o=exp NAME) { $st = t("field", "object", one(o), "name", $NAME.text); }
  | ^(INDEX o=exp k=exp) { $st = t("index", "object", one(o), "key", one(k)); }
  | ^(CALL o=exp ^(ARGS (e=exp { rs.add((exp_return) e); })*))
    {
      $st = t("call", "function", one(o), "args", values(rs));
      $kind = CALLED;
      $single = singleCall($o.start);
    }
  | ^(MCALL o=exp NAME ^(ARGS (e=exp { rs.add((exp_return) e); })*))
    {
      $st = t("method", "object", one(o), "name", $NAME.text, "args", values(rs));
      $kind = CALLED;
    }
  | ^(PAREN e=exp) { $st = t("paren", "value", one(e)); $bool = $e.bool; }
  | ^(PLUS a=exp b=exp)
    {
      $st = isNumber($a.start) && isNumber($b.start)
          ? binary("+", a, b) : t("helper", "name", "add", "args", Arrays.asList(one(a), one(b)));
    }
  | ^(MINUS a=exp b=exp) { $st = binary("-", a, b); }
  | ^(STAR a=exp b=exp) { $st = binary("*", a, b); }
  | ^(SLASH a=exp b=exp) { $st = binary("/", a, b); }
  | ^(PERCENT a=exp b=exp) { $st = t("helper", "name", "mod", "args", Arrays.asList(one(a), one(b))); }
  | ^(CARET a=exp b=exp) { $st = binary("**", a, b); }
  | ^(CONCAT a=exp b=exp)
    {
      $st = isString($a.start) && isString($b.start)
          ? binary("+", a, b) : t("helper", "name", "cat", "args", Arrays.asList(one(a), one(b)));
    }
  | ^(EQ a=exp b=exp) { $st = binary("===", a, b); $bool = true; }
  | ^(NE a=exp b=exp) { $st = binary("!==", a, b); $bool = true; }
  | ^(LT a=exp b=exp) { $st = binary("<", a, b); $bool = true; }
  | ^(GT a=exp b=exp) { $st = binary(">", a, b); $bool = true; }
  | ^(LE a=exp b=exp) { $st = binary("<=", a, b); $bool = true; }
  | ^(GE a=exp b=exp) { $st = binary(">=", a, b); $bool = true; }
  | ^(AND a=exp b=exp)
    {
      $bool = $a.bool && $b.bool;
      $st = $a.bool ? binary("&&", a, b) : t("andExpr", "left", one(a), "right", one(b));
    }
  | ^(OR a=exp b=exp)
    {
      $bool = $a.bool && $b.bool;
      $st = $a.bool ? binary("||", a, b) : t("orExpr", "left", one(a), "right", one(b));
    }
  | ^(NOT a=exp) { $st = t("notExpr", "value", cond(a)); $bool = true; }
  | ^(NEG a=exp) { $st = t("neg", "value", one(a)); }
  | ^(HASH a=exp) { $st = t("helper", "name", "len", "args", Arrays.asList(one(a))); }
  ;

// positional fields go to the array part, in order; only the last field of all spreads
table
@init {
  List<exp_return> pos = new ArrayList<exp_return>();
  List<Object> named = new ArrayList<Object>();
  List<Object> keyed = new ArrayList<Object>();
  boolean lastPositional = false;
}
  : ^(TABLE
      ( ^(FIELDP e=exp) { pos.add((exp_return) e); lastPositional = true; }
      | ^(FIELDN NAME e=exp) { named.add(t("property", "name", $NAME.text, "value", one(e))); lastPositional = false; }
      | ^(FIELDK k=exp e=exp) { keyed.add(t("array", "items", Arrays.asList(one(k), one(e)))); lastPositional = false; }
      )*)
    {
      List<Object> items = new ArrayList<Object>();
      for (int i = 0; i < pos.size(); i++) {
        items.add(i == pos.size() - 1 && lastPositional ? spread(pos.get(i)) : one(pos.get(i)));
      }
      List<Object> parts = new ArrayList<Object>();
      parts.add(t("array", "items", items));
      if (!named.isEmpty() || !keyed.isEmpty()) {
        parts.add(t("object", "properties", named));
      }
      if (!keyed.isEmpty()) {
        parts.add(t("array", "items", keyed));
      }
      $st = t("table", "parts", parts);
    }
  ;
