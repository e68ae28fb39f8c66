/*
 * Resolves a KeyManager by a case-insensitive type name. "master" returns the shared
 * MasterKeyManager. "tenant" loads the workspace's stored key record, or creates and persists one
 * if the lookup throws ResourceNotFoundException. It then decrypts the stored key with the master
 * key and builds a TenantKeyManager from the record's metadata plus the plain key. Any other type
 * throws EncryptionTypeNotSupportedException.
 */
package com.wellato.waas.security;

import com.wellato.api.auth.exceptions.EncryptionDecryptionException;
import com.wellato.api.security.KeyManager;
import com.wellato.waas.manage.IWaasMgmt;
import com.wellato.waas.manage.dto.TenantEncKeysDTO;
import com.wellato.waas.manage.exceptions.EncryptionTypeNotSupportedException;
import com.wellato.waas.manage.exceptions.ResourceNotFoundException;

import flexjson.JSONDeserializer;

import java.util.Map;

import org.json.JSONException;

public class KeyManagerFactory {
	
	private static JSONDeserializer<Map<String, Object>> deserializer = new JSONDeserializer<Map<String, Object>>();
	
	public KeyManagerFactory(){	}
	
	/**
	 * Returns the key manager for the given type ("tenant" or "master").
	 * A tenant key is created and stored if the workspace has none yet.
	 *
	 * @param iWaaSMgmt
	 * @param workspaceId
	 * @param type
	 * @return the tenant or master key manager
	 */
	public static KeyManager  getKeyManager(IWaasMgmt iWaaSMgmt,String workspaceId,String type) throws ResourceNotFoundException ,EncryptionDecryptionException,JSONException,EncryptionTypeNotSupportedException{
		// A null type throws NullPointerException here; "Tenant" and "TENANT" both match.
		if(type.equalsIgnoreCase("tenant")){
			MasterKeyManager masterKeyManager=MasterKeyManager.getInstance();
			TenantEncKeysDTO tenantKeyDTO=null;
			try{
				tenantKeyDTO=iWaaSMgmt.getTenantEncKeyByWorkspaceId(workspaceId);
			}catch(ResourceNotFoundException re){
				TenantEncKeysDTO dto= TenantKeyManager.getTenantEncKeyDTO(workspaceId);
				// The persisted object returned by the management layer is used from here on, not
				// the unsaved dto.
				tenantKeyDTO=iWaaSMgmt.createTenantEncKeysObject(dto);
			}
			// The stored key is master-encrypted, so the master manager must be available before
			// any tenant key can be used.
			String tenantKeyValue=masterKeyManager.decrypt(tenantKeyDTO.getEncKey());
			Map<String,Object> tenantKeyMetadata=deserializer.deserialize(tenantKeyDTO.getEncKeyMetadata());
			// The parsed metadata holds alg, key_size and hash_alg, and adding the plain key gives
			// the same map shape that MasterKeyManager builds.
			tenantKeyMetadata.put("key", tenantKeyValue);
			TenantKeyManager tenantKeyManager=new TenantKeyManager(tenantKeyMetadata);
			return tenantKeyManager;
		}else if(type.equalsIgnoreCase("master")){
			MasterKeyManager masterKeyManager=MasterKeyManager.getInstance();
			return masterKeyManager;
		}else{
			throw new EncryptionTypeNotSupportedException(type);
		}
	}
}
