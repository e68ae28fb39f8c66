package com.solvavo.transformer.scopes;

import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

/**
 * The node the parser puts in the tree where it recovered from a syntax error; it covers the
 * tokens from start to stop.
 */
public class LuaErrorNode extends LuaAST {
	public TokenStream input;
	public Token start;
	public Token stop;
	public RecognitionException trappedException;

	public LuaErrorNode(TokenStream input, Token start, Token stop, RecognitionException e) {
		// an empty range (stop before start) is reduced to its start token
		if (stop == null || (stop.getTokenIndex() < start.getTokenIndex() && stop.getType() != Token.EOF)) {
			stop = start;
		}
		this.input = input;
		this.start = start;
		this.stop = stop;
		this.trappedException = e;
	}

	@Override
	public boolean isNil() {
		return false;
	}

	@Override
	public int getType() {
		return Token.INVALID_TOKEN_TYPE;
	}

	@Override
	public String getText() {
		int i = start.getTokenIndex();
		int j = stop.getType() == Token.EOF ? input.size() - 1 : stop.getTokenIndex();
		return input.toString(i, j);
	}

	@Override
	public String toString() {
		return "<error: " + getText() + ">";
	}
}
