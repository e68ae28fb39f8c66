/*
 * Flattens a SyncScope into plain fields: policy and strategy values become the strings returned
 * by their value() calls, change-tracking column support becomes two booleans, and operations and
 * identity providers keep the objects the SyncScope returns. Unlike the other meta classes, it
 * does not extend JSONObject. The no-argument constructor together with the setters builds an
 * instance field by field instead.
 */
package com.wellato.waas.entity.meta;

import com.wellato.sync.syncconfig.ChangeTrackingPolicy;
import com.wellato.sync.syncconfig.IdentityProvider;
import com.wellato.sync.syncconfig.InterceptorType;
import com.wellato.sync.syncconfig.Operations;
import com.wellato.sync.syncconfig.SyncScope;

import java.util.List;

public class SyncScopeMeta {
	
	private String strategy;
	private String nameSpace;
	private String dataSource;
	private String changeTrackingPolicyType;
	/**
	 * Both flags come from the same columns-supported object in the SyncScope constructor;
	 * otherwise they default to false.
	 */
	private boolean softDeleteFlag;
	private boolean lastUpdateTimeStamp;
	private String conflictPolicyType;
	private String syncJar;
	private String className;
	private Operations operations;
	private List<IdentityProvider> identityProviders;
	private String dataSourceType;
	
	public static String UNSUPPORTED_SYNCSCOPE_CHARS = "";
	public static String UNSUPPORTED_SYNCOBJECT_CHARS = "";	
	
	/**
	 * Every getter chain except the conflict interceptor is dereferenced without a null check. A
	 * SyncScope without a strategy, change-tracking policy, columns-supported object, conflict
	 * policy or policy type therefore makes this throw NullPointerException. The constructor never
	 * sets dataSource, syncJar or dataSourceType, so they stay null.
	 */
	public SyncScopeMeta(SyncScope syncScope) {
		this.strategy = syncScope.getStrategy().value();
		this.nameSpace = syncScope.getNamespace();
		
		ChangeTrackingPolicy changeTrackingPolicy = syncScope.getChangeTrackingPolicy();
		this.changeTrackingPolicyType = changeTrackingPolicy.getType().value();
		
		this.lastUpdateTimeStamp = changeTrackingPolicy.getChangeTrackingColumnsSupported().isLastUpdateTimeStamp();
		this.softDeleteFlag = changeTrackingPolicy.getChangeTrackingColumnsSupported().isSoftDeleteFlag();
		
		this.conflictPolicyType = syncScope.getConflictPolicy().getType().value();
		
		InterceptorType conflictInterceptor = syncScope.getConflictPolicy().getConflictInterceptor();
		// The conflict interceptor is optional; when it is absent, className stays null.
		if(conflictInterceptor != null) {
			this.className = conflictInterceptor.getClassName();
		}
		
		// Stores whatever objects these getters return, without making copies of its own.
		this.operations = syncScope.getOperations();
		this.identityProviders = syncScope.getIdentityProvider();
		
	}

	/**
	 * Leaves every field at its default: strings and objects null, and both booleans false.
	 */
	public SyncScopeMeta() {
	}

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getChangeTrackingPolicyType() {
		return changeTrackingPolicyType;
	}

	public void setChangeTrackingPolicyType(String changeTrackingPolicyType) {
		this.changeTrackingPolicyType = changeTrackingPolicyType;
	}

	public boolean isSoftDeleteFlag() {
		return this.softDeleteFlag;
	}

	public void setSoftDeleteFlag(boolean softdelete) {
		this.softDeleteFlag = softdelete;
	}

	public boolean isLastUpdateTimeStamp() {
		return lastUpdateTimeStamp;
	}

	public void setLastUpdateTimeStamp(boolean lastUpdateTimeStamp) {
		this.lastUpdateTimeStamp = lastUpdateTimeStamp;
	}

	public String getConflictPolicyType() {
		return conflictPolicyType;
	}

	public void setConflictPolicyType(String conflictPolicyType) {
		this.conflictPolicyType = conflictPolicyType;
	}

	public String getSyncJar() {
		return syncJar;
	}

	public void setSyncJar(String syncJar) {
		this.syncJar = syncJar;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Operations getOperations() {
		return operations;
	}

	public void setOperations(Operations operations) {
		this.operations = operations;
	}

	public List<IdentityProvider> getIdentityProviders() {
		return this.identityProviders;
	}

	public void setIdentityProviders(List<IdentityProvider> identityProviders) {
		this.identityProviders = identityProviders;
	}

	public String getDataSourceType() {
		return dataSourceType;
	}

	public void setDataSourceType(String dataSourceType) {
		this.dataSourceType = dataSourceType;
	}
	
}
