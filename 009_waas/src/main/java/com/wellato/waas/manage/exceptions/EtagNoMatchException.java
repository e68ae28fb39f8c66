/*
 * Checked exception that carries the entity name, id and etag whose etag check did not match. It
 * passes no message to Exception, so getMessage returns null and handlers must read these three
 * fields instead.
 */
package com.wellato.waas.manage.exceptions;

public class EtagNoMatchException extends Exception {	
	
	private static final long serialVersionUID = 1655969779166789438L;
	private String entityName;
	private String entityId;
	private String etag;
	
	public EtagNoMatchException(String entityName, String entityId, String etag){
		super();
		this.setEntityName(entityName);
		this.setEntityId(entityId);
		this.setEtag(etag);
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
}
