/*
 * Shared ANTLR tree adaptor that makes the parser build LuaAST nodes instead of plain CommonTree
 * nodes, and LuaErrorNode nodes for recognition errors.
 */
package com.solvavo.transformer.scopes;

import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.TreeAdaptor;

public class LuaTreeAdapter {
	public static TreeAdaptor treeAdaptor = new CommonTreeAdaptor() {

		@Override
		public Object create(Token payload) {
			return new LuaAST(payload);
		}

		@Override
		public Object dupNode(Object t) {
			if (t == null) {
				return null;
			}
			// Copies only the token and none of the annotations, and any non-null argument must be
			// a LuaAST or the cast fails.
			return create(((LuaAST) t).token);
		}

		@Override
		public Object errorNode(TokenStream input, Token start, Token stop, RecognitionException e) {
			return new LuaErrorNode(input, start, stop, e);
		}
	};
}
