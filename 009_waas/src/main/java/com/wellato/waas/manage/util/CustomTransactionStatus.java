/*
 * Mutable holder that lets the aspect's anonymous transaction callbacks pass the target's return
 * value, or its throwable with a rollback flag, back to the enclosing advice.
 */
package com.wellato.waas.manage.util;

public class CustomTransactionStatus {

	private boolean isRollback;
	private Throwable exception;
	private Object retObject;

	public boolean isRollback() {
		return isRollback;
	}

	public void setRollback(boolean isRollback) {
		this.isRollback = isRollback;
	}

	public Throwable getException() {
		return exception;
	}

	public void setException(Throwable exception) {
		this.exception = exception;
	}

	public Object getRetObject() {
		return retObject;
	}

	public void setRetObject(Object retObject) {
		this.retObject = retObject;
	}

}
