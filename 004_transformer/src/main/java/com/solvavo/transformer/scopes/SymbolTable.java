/*
 * Type-checks expression nodes of a Lua syntax tree with fixed lookup tables whose rows and
 * columns are type index numbers. The constructor registers each built-in type in the global
 * scope. bop, relop and eqop first resolve the left operand's symbol through the given scope.
 * getResultType then fills in missing types on both nodes, infers a void variable's type from the
 * other side, reads the table and records a promotion target on each node. call, declinit, ret and
 * assign compute a promotion from promoteFromTo and pass it to canAssignTo, reporting problems
 * through listener with curFile and the source text taken from tokens.
 */
package com.solvavo.transformer.scopes;

import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.TokenStream;

public class SymbolTable	
{
	/**
	 * Each type's index number is also its row and column in every table below; tUSER (0) stands
	 * for any type that is not one of the built-ins.
	 */
	public static final int tUSER    = 0;
	// built in
	public static final int tBOOLEAN = 1;
	public static final int tCHAR    = 2;
	public static final int tINT     = 3;
	public static final int tFLOAT   = 4;
	public static final int tVOID    = 5;
	public static final int tNULL    = 6;
	
	/**
	 * Built-in singletons; the checks below compare types by identity (==), so AST nodes must hold
	 * these exact instances.
	 */
	public static final BuiltInTypeSymbol _boolean = new BuiltInTypeSymbol("boolean", tBOOLEAN);
	public static final BuiltInTypeSymbol _char = new BuiltInTypeSymbol("char", tCHAR);
	public static final BuiltInTypeSymbol _int = new BuiltInTypeSymbol("int", tINT);
	public static final BuiltInTypeSymbol _float = new BuiltInTypeSymbol("float", tFLOAT);
	public static final BuiltInTypeSymbol _void = new BuiltInTypeSymbol("void", tVOID);
	public static final BuiltInTypeSymbol _null = new BuiltInTypeSymbol("null", tNULL);

	/**
	 * Default listener prints info to stdout and warnings and errors to stderr; the field is
	 * public so callers can replace it.
	 */
	public LuaListener listener = new LuaListener() {
        public void info(String msg) 
        {
            System.out.println(msg);
        }
        public void warning(String msg) 
        {
        	System.err.println("Warning: "+msg);
        }
        public void error(String msg) 
        {
        	System.err.println("Warning: "+msg);
        }
    };

	// The predefined basic types
	public static final Type[] indexToType = {
		null, _boolean, _char, _int, _float, _void, _null
	};

	/**
	 * Rows are the left operand and columns the right; _void marks an invalid pair. Example:
	 * char(2) with float(4) gives _float, int with int gives _int, and boolean with anything gives
	 * _void.
	 */
	public static final Type[][] arithmeticResultType = {//  0        1      2      3        4         5       6
		//          user     boolean  char   int    float     void     null
		/*user   */{_void  , _void, _void, _void,  _void  , _void , _void}, // 0
		/*boolean*/{_void  , _void, _void, _void,  _void  , _void , _void}, // 1
		/*char   */{_void  , _void, _char, _int,   _float  , _void  , _void},	// 2
		/*int    */{_void  , _void, _int, _int,   _float  , _void  , _void},	// 3
		/*float  */{_void  , _void, _float, _float, _float  , _void  , _void},	// 4
		/*void   */{_void  , _void, _void , _void  ,  _void , _void , _void},	// 5
		/*null   */{_void  , _void, _void , _void  ,  _void, _void , _void},	// 6
	};
	
	/**
	 * Any mix of char, int and float, or boolean with boolean, yields _boolean; relop uses this
	 * table only for the error it may raise.
	 */
	public static final Type[][] relationalResultType = {//  0        1          2          3          4         5      6
			//          user     boolean    char       int        float     void   null
			/*user   */{_void  , _void   , _void    , _void   ,  _void, _void, _void}, // 0
			/*boolean*/{_void  , _boolean, _void    , _void   ,  _void, _void, _void}, // 1
			/*char   */{_void  , _void   , _boolean , _boolean,  _boolean, _void,_void},	// 2
			/*int    */{_void  , _void   , _boolean , _boolean , _boolean, _void,_void},	// 3
			/*float  */{_void  , _void   , _boolean , _boolean,   _boolean, _void ,_void},	// 4
			/*void   */{_void  , _void   , _void    , _void    , _void   , _void , _void},	// 5
			/*null   */{_void  , _void   , _void    , _void    , _void   , _void, _void},	// 6
	};
	
	/**
	 * Every entry in the void and null rows and columns is _boolean, so comparing anything with
	 * null is accepted; user against user is _void here, and getResultType excuses it when the
	 * names match.
	 */
	public static final Type[][] equalityResultType = {//  0        1          2          3          4         5         6
		//          user     boolean    char       int        float     void      null
		/*user   */{_void  , _void   , _void    , _void   , _void  ,  _boolean, _boolean}, // 0
		/*boolean*/{_void  , _boolean, _void    , _void   , _void   , _boolean, _boolean}, // 1
		/*char   */{_void  , _void   , _boolean , _boolean, _boolean, _boolean, _boolean},	// 2
		/*int    */{_void  , _void   , _boolean , _boolean, _boolean, _boolean, _boolean},	// 3
		/*float  */{_void  , _void   , _boolean , _boolean, _boolean, _boolean, _boolean},	// 4
		/*void   */{_boolean, _boolean, _boolean, _boolean, _boolean, _boolean,  _boolean},	// 5
		/*null   */{_boolean, _boolean, _boolean, _boolean, _boolean, _boolean,  _boolean},	// 6
	};

	/**
	 * promoteFromTo[from][to] is the widened type, or null when no implicit widening applies; only
	 * char to int, char to float and int to float are non-null, e.g. promoteFromTo[tCHAR][tFLOAT]
	 * is _float.
	 */
	public static final Type[][] promoteFromTo = {//  0        1       2       3      4       5     6
		//          user     boolean char    int    float   void  null
		/*user   */{null   , null  ,  null ,  null,  null, null, null}, // 0
		/*boolean*/{null   , null  ,  null , null, null, null, null}, // 1
		/*char   */{null   , null  ,  null , _int, _float, null, null},	// 2
		/*int    */{null   , null  ,  null , null, _float, null, null},	// 3
		/*float  */{null   , null  ,  null , null, null, null, null},	// 4
		/*void   */{null   , null  ,  null , null, null, null, null},	// 5
		/*null   */{null   , null  ,  null , null, null, null, null},	// 6
	};

	/**
	 * curFile is used only to build message positions; fileScope is not read in this class.
	 */
	public GlobalScope globals = new GlobalScope();
	public LocalScope fileScope = null;
	/**
	 * Static, so one list is shared by every SymbolTable instance.
	 */
	public static List<Symbol> symbols = new ArrayList<Symbol>();
	public String curFile = "";
	public TokenStream tokens = null;
	
	/**
	 * tokens is needed by text() to rebuild source for messages; if it is null, any diagnostic
	 * throws.
	 */
	public SymbolTable(TokenStream tokens) 
	{
		this.tokens = tokens;
		initTypeSystem();
	}

	/**
	 * Slot 0 (tUSER) of indexToType is null because user types have no built-in symbol.
	 */
	protected void initTypeSystem() 
	{
		for (Type t : indexToType) 
		{
			if (t!=null) 
			{
				globals.define((BuiltInTypeSymbol)t);
			}
		}
	}
 
	/**
	 * The left operand passes the first check when it has a symbol even without any type; the
	 * right operand needs evalType or type. A left node that has only type, with neither evalType
	 * nor symbol, keeps a null evalType and the method returns _void with no message.
	 */
	public Type getResultType(Type[][] table, LuaAST a, LuaAST b) 
	{
		if(a.evalType == null && a.type == null && a.symbol == null)
		{
			listener.warning("The value " + text(a) + " is used without initialization at "+curFile+":"+a.getLine());
			return _void;
		}
		
		if(b.evalType == null && b.type == null)
		{
			listener.warning("The value " + text(b) + " is used without initialization at "+curFile+":"+b.getLine());
			return _void;
		}
		if(a.evalType == null && a.symbol != null)
		{
			a.evalType = a.symbol.type;
			a.type = a.evalType;
		}

		if(b.evalType == null)
			b.evalType = b.type;

		// When one side is _void and the other is not, the void side takes the other's type, so
		// the table lookup does not report an untyped variable.
		if(a.evalType == _void && b.evalType != _void)
			a.evalType = b.evalType;
		
		if(b.evalType == _void && a.evalType != _void)
			b.evalType = a.evalType;
		
		// Type inference: a symbol declared as void gets the right side's type permanently.
		// Example: x is _void and b is an int literal, so x's symbol becomes _int and table[3][3]
		// gives _int.
		if(a.type == _void && a.symbol != null)
		{
			a.type = b.evalType;
			a.symbol.type = b.evalType;
			a.evalType = b.evalType;
		}
		if(a.evalType != null && b.evalType != null)
		{
			int a_index = a.evalType.getTypeIndex();
			int b_index = b.evalType.getTypeIndex();
			Type result_type = table[a_index][b_index];
			if ( result_type == _void) 
			{
				
				// Two user types with the same name are accepted without an error, though the
				// result is still _void.
				if(!(a_index == tUSER && b_index == tUSER && a.evalType.getName().equals(b.evalType.getName())))
				{
					listener.error("Incompatible data types for equation: " + text(a) + ", " + text(b) +
							" have incompatible types in " + text((LuaAST)a.getParent()) + " at "+curFile+":"+a.getLine()
					);
				}
			}
			else
			{
				// Promotion is recorded in both directions. Example: int with float sets a to
				// promoteFromTo[3][4] = _float and b to promoteFromTo[4][3] = null.
				a.setPromoteToType(promoteFromTo[a_index][b_index]);
				b.setPromoteToType(promoteFromTo[b_index][a_index]);
			}
			return result_type;
		}
		else
		{
			return _void;
		}
	}
	/**
	 * Looks up the name only when no symbol is cached, and only the left operand is passed in by
	 * callers, so b must already carry its types.
	 */
	private void resolveSymbol(Scope scope, LuaAST a)
	{
		if(a.symbol == null)
		{
			a.symbol = scope.resolve(a.getText());
			
			if(a.evalType == null && a.symbol != null)
			{
				a.evalType = a.symbol.type;	
				a.type = a.symbol.type;
			}
		}
	}
	public Type bop(Scope scope, LuaAST a, LuaAST b) 
	{
		resolveSymbol(scope,a);
    	Type resultType = getResultType(arithmeticResultType, a, b);
		return resultType;
	}
	
	/**
	 * Always returns _boolean, even for incompatible operands; the mismatch is reported only
	 * through the listener.
	 */
	public Type relop(Scope scope, LuaAST a, LuaAST b) 
	{
		resolveSymbol(scope,a);
		getResultType(relationalResultType, a, b);
		return _boolean;
	}

	public Type eqop(Scope scope, LuaAST a, LuaAST b) 
	{
		resolveSymbol(scope,a);
		getResultType(equalityResultType, a, b);
		return _boolean;
	}

	/**
	 * Only the exact _int and _float singletons pass, so a char operand is rejected and yields
	 * _void.
	 */
	public Type uminus(LuaAST a) 
	{
		if ( a.evalType != _int && a.evalType != _float) 
		{
			listener.error(text(a)+" must have int/float type in " + text((LuaAST) a.getParent()) + 
					" at "+curFile+":"+a.getLine());
			return _void;
		}
		return a.evalType;
	}

	/**
	 * Returns _boolean even after reporting an error, unlike uminus, which returns _void.
	 */
	public Type unot(LuaAST a) 
	{
		if ( a.evalType != _boolean) 
		{
			listener.error(text(a)+" must have boolean type in " + text((LuaAST) a.getParent()) + 
					" at "+curFile+":"+a.getLine());
			return _boolean;
		}
		return a.evalType;
	}

	/**
	 * id.scope must be set before the call. A cached id.symbol is preferred over a fresh lookup,
	 * and the exact class test rejects subclasses of MethodSymbol.
	 */
	public Type call(LuaAST id, List args) 
	{
		if(id.scope == null )
		{
			listener.error("Method call " + text(id) + " is not found at "+curFile+":"+id.getLine());
			return _void;
		}
		
		Symbol m = null;
		if(id.symbol != null)
			m = id.symbol;
		else
			m = id.scope.resolve(id.getText());
		
		if ( m==null) 
		{
			listener.error("Method call " + text(id) + " is not found at "+curFile+":"+id.getLine());
			return _void;
		} 
		else if (m.getClass() != MethodSymbol.class) 
		{
			listener.error(text(id) + " must be a function in " + text((LuaAST) id.getParent()) + 
					" at "+curFile+":"+id.getLine());
			return _void;
		}
		MethodSymbol ms = (MethodSymbol) m;
		id.symbol = ms;
		// Caches the resolved method on the call node and copies where it was declared.
		id.declaredIn = ms.def.declaredIn;
		int i = 0;
		// Walks the declared parameters in order; surplus actual arguments past the last parameter
		// are never checked.
		for (Symbol ps : ms.orderedArgs.values()) 
		{
			// fewer actual arguments than declared parameters
			if ( args.size() == i )
			{
				break;
			}
			LuaAST a = (LuaAST) args.get(i);
		    // A null or _void argument type falls back to its symbol's type when one exists.
		    if(a.evalType == null || a.evalType == _void)
		    {
		    	if(a.symbol != null)
		    		a.evalType = a.symbol.type;
		    }
		    
		    Type evalType = a.evalType;
			Type declType = ((VariableSymbol) ps).type;
			
			// An untyped argument is assumed to have the parameter's type, so it always passes the
			// check below.
			if(evalType == null)
			{
				listener.info("Possible use of a non initialized variable <" + text(a) + "> as an argument at "+curFile+":"+id.getLine());
				a.evalType = declType;
				a.setPromoteToType(declType);
				evalType = a.evalType;
			 
			}
			
			// Parameter inference: a void parameter takes the first argument type seen and keeps
			// it for later calls.
			if(declType == _void)
			{
				declType = evalType;
				((VariableSymbol)ps).type = evalType;
			}
			
			int evalType_index = evalType.getTypeIndex();
			int declType_index = declType.getTypeIndex();
			// Example: a char argument for a float parameter gets promotion _float, which matches
			// the declared type, so canAssignTo accepts it.
			a.setPromoteToType(promoteFromTo[evalType_index][declType_index]);
			if (!canAssignTo(evalType, declType, a.getPromoteToType())) 
			{
				listener.error(
					text(a) + ", argument " + ps.name + ":<" + ps.type +
						 "> of "+ms.name+"()" +
						" have incompatible types in " + text((LuaAST)id.getParent()) + " at "+curFile+":"+id.getLine()
				);
			}
			i++;
		}
	
		return ms.type;
	}
    
	
	/**
	 * a.symbol must be non-null. On success the resolved field symbol is stored on the member
	 * node.
	 */
	public Type member(LuaAST a, LuaAST member) 
	{
		if (a.symbol.type.getClass() != StructSymbol.class) 
		{
			listener.error(
				text(a) + " must be have struct type in " +	text((LuaAST)a.getParent()) + " at "+curFile+":"+a.getLine()
			);
			return _void;
		}
		StructSymbol ss = (StructSymbol) a.evalType;
		Symbol f = ss.resolveMember(member.getText());
		if (f == null) 
		{
			listener.error(
				text(member) + " is not a member of " + text(a) + " in " + text((LuaAST)a.getParent()) + " at "+curFile+":"+member.getLine()
			);
			return _void;
		}
		member.symbol = f;
		return  f.type;
	}

	/**
	 * A missing or untyped initializer is skipped silently. VarName.symbol must be set, and its
	 * type also becomes VarName's evalType.
	 */
	public void declinit(LuaAST VarName, LuaAST e) 
	{
		if ( e==null || e.evalType==null) 
		{
			return;
		}

		int e_index = e.evalType.getTypeIndex();
		int varType_index = VarName.symbol.type.getTypeIndex();
		VarName.evalType = VarName.symbol.type;
		e.setPromoteToType(promoteFromTo[e_index][varType_index]);
		if ( !canAssignTo(e.evalType, VarName.symbol.type, e.getPromoteToType()) ) 
		{
			listener.error(
				text(VarName) + ", " + text(e) + " have incompatible types in " + text((LuaAST)VarName.getParent())
					 + " at "+curFile+":"+VarName.getLine()
			);
		}
	}

	public void ret(MethodSymbol ms, LuaAST a) 
	{
		Type methodType = ms.type;
		
		Type exprType = a.evalType;
		// An untyped return value only gives a warning, and no promotion is recorded.
		if (exprType == null) 
		{
			listener.warning("The value " + text(a) + " is used without initialization at "+curFile+":"+a.getLine());
			return;
		}
		
		int e_index = exprType.getTypeIndex();
		int varType_index = methodType.getTypeIndex();
		a.setPromoteToType(promoteFromTo[e_index][varType_index]);
		
		if (!canAssignTo(exprType, methodType, a.getPromoteToType())) 
		{
			listener.error(
				text(a) + ", " + ms.name + "():<" + ms.type + "> have incompatible types in " +
					text((LuaAST)a.getParent()) + " at "+curFile+":"+a.getLine()
			);
		}
	}

	/**
	 * Both nodes must already have evalType set; there is no null check here.
	 */
	public void assign(LuaAST a, LuaAST b) 
	{
		int lvalue_index = a.evalType.getTypeIndex();
		int expr_index = b.evalType.getTypeIndex();
		b.setPromoteToType(promoteFromTo[expr_index][lvalue_index]);
		if (!canAssignTo(b.evalType, a.evalType, b.getPromoteToType())) 
		{
			listener.error(
				text(a) + ", " + text(b) + " have incompatible types in " + text((LuaAST)a.getParent()) + 
				" at "+curFile+":"+a.getLine()
			);
		}
	}

	public void ifstat(LuaAST a) 
	{
		// Only the exact _boolean singleton passes, so numeric conditions are reported.
		if ( a.evalType != _boolean ) 
		{
			listener.error(
				"if condition " + text(a) + " must have boolean type in " +
				text((LuaAST)a.getParent()) + " at "+curFile+":"+a.getLine()
			);
		}
	}

	/**
	 * Checks run in order: null and void values are always assignable, then same name and index,
	 * then a struct into a type named "LuaTable" or any value into a struct, then a user type into
	 * "Object", and last a promotion equal to the target. Example: int to float passes because
	 * promotion is _float; float to int fails because promotion is null.
	 */
	public boolean canAssignTo(Type typeToAssign, Type typeToBeAssignedTo, Type promoteToType ) 
	{
		if ( typeToAssign==_null ) 
		{
			return true;
		}
		else if(typeToAssign == _void)
		{
			return true;
		}
		else if(typeToAssign.getName().equals(typeToBeAssignedTo.getName()) 
				&& typeToBeAssignedTo.getTypeIndex() == typeToAssign.getTypeIndex())
		{
			return true;
		}
		else if((typeToAssign instanceof StructSymbol) && typeToBeAssignedTo.getName().equals("LuaTable") ||
				(typeToBeAssignedTo instanceof StructSymbol))
		{
			return true;
		}
		else if(typeToAssign.getTypeIndex() == tUSER && typeToBeAssignedTo.getName().equals("Object"))
		{
			return true;
		}
		
		if(promoteToType == typeToBeAssignedTo)
		{
			return true;
		}
		
		return false;
	}

	public String text(LuaAST t) 
	{
		// Returns the source text of the node's token range, followed by ":<type>" when evalType
		// is known.
		String evalTypeStr = "";
		if(t.evalType != null)
			evalTypeStr = ":<"+t.evalType+">";
		return tokens.toString(t.getTokenStartIndex(), t.getTokenStopIndex())+evalTypeStr;
	}
	
	/**
	 * Prints only the global scope.
	 */
	public String toString() {return globals.toString();}
}
