/*
 * ANTLR tree node with semantic annotations: the scope and symbol it refers to, its declared and
 * evaluated types, and a promotion target.
 */
package com.solvavo.transformer.scopes;

import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;

public class LuaAST extends CommonTree {
	public Scope scope;
	public Symbol symbol; // associates node with symbol
	public Type type;     // tracks the Type of this node
	public Type evalType; // evaluated type
	public boolean isDeclaration;
	public String declaredIn;
	public Type promoteToType;

	public LuaAST() {
	}

	public LuaAST(Token token) {
		super(token);
	}

	public boolean setPromoteToType(Type ptt) {
		if (ptt == null)
			return false;
		// Only an unset or _void target may be replaced, so setting float and then int keeps float
		// and returns false.
		if ((promoteToType == null) || promoteToType == SymbolTable._void) {
			promoteToType = ptt;
			return true;
		}
		return false;
	}

	public Type getPromoteToType() {
		return promoteToType;
	}

	public String toString() {
		String txt = super.toString();
		if (evalType != null) {
			String eTypeName = evalType.getName();
			if (promoteToType != null) {
				eTypeName += ":" + promoteToType.getName();
			}
			// With base text x, evaluated type int and promotion float, the node prints as
			// x<int:float>.
			txt += '<' + eTypeName + '>';
		}
		return txt;
	}
}
