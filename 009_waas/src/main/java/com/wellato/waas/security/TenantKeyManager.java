/*
 * Wraps a tenant's key metadata as a serializable KeyManager and builds new tenant key records.
 * The key in a new record is random and stored only in master-encrypted form. Its algorithm
 * settings come from SystemConfig and are kept as JSON next to a serialized copy of the master key
 * metadata.
 */
package com.wellato.waas.security;

import com.wellato.api.auth.exceptions.EncryptionDecryptionException;
import com.wellato.api.security.KeyManager;
import com.wellato.waas.manage.dto.TenantEncKeysDTO;
import com.wellato.waas.util.SystemConfig;

import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TenantKeyManager extends KeyManager implements Serializable {

	private static final long serialVersionUID = 8614763465877308129L;

	/**
	 * meta must carry the plain key under "key", as KeyManagerFactory adds after decrypting.
	 */
	public TenantKeyManager(Map<String, Object> meta) throws EncryptionDecryptionException {
		super(meta, "");
	}
	/**
	 * Builds a new tenant key record for the workspace, with a random key
	 * encrypted by the master key.
	 *
	 * @param workspaceId
	 * @return the new tenant key record
	 * @throws EncryptionDecryptionException
	 * @throws JSONException
	 */
	 public static TenantEncKeysDTO getTenantEncKeyDTO(String workspaceId) throws EncryptionDecryptionException, JSONException{
		 TenantEncKeysDTO tenantEncKeyDTO=new TenantEncKeysDTO();
		 // The record id and the key value are two separate random UUIDs.
		 tenantEncKeyDTO.setKeyId(UUID.randomUUID().toString());
			String encKey=UUID.randomUUID().toString();
			// Only the ciphertext is put in the record, so reading the key back needs the same
			// master key.
			tenantEncKeyDTO.setEncKey(MasterKeyManager.getInstance().encrypt(encKey));
			JSONObject meta=new JSONObject();
			meta.put("alg", SystemConfig.get("TENANT_KEY_ALG"));
			// A non-numeric TENANT_KEY_SIZE throws NumberFormatException before any record is
			// returned.
			int tenantKeySize=Integer.parseInt(SystemConfig.get("TENANT_KEY_SIZE"));
			meta.put("key_size", tenantKeySize);
			meta.put("hash_alg", SystemConfig.get("TENANT_ENC_HASH_ALGO"));		
			// The key itself is not in this JSON; KeyManagerFactory parses it back and adds the
			// decrypted key.
			tenantEncKeyDTO.setEncKeyMetadata(meta.toString());
			tenantEncKeyDTO.setWorkspaceId(workspaceId);
			Map<String,Object> masterKeyMeta=MasterKeyManager.getInstance().getMetadata();
			JSONSerializer serializer = new JSONSerializer();
			// flexjson turns the master manager's metadata map into a JSON string stored on the
			// record.
			String masterKeyMetadata=serializer.serialize(masterKeyMeta);
			tenantEncKeyDTO.setMKeyMetadata(masterKeyMetadata);
		 return tenantEncKeyDTO;
	 }

}
