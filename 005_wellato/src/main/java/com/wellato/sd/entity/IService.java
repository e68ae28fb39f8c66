package com.wellato.sd.entity;

/**
 * A service that sits in a tree under an IServiceRoot.
 */
public interface IService {

	Object getParent();

	void setParent(Object parent);

	String getId();

	void setId(String id);

	IServiceRoot<? extends IService> getRoot();
}
