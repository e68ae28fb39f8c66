/*
 * Lazily builds a single process-wide KeyManager from the master key settings in SystemConfig,
 * using double-checked locking.
 */
package com.wellato.waas.security;

import com.wellato.api.auth.exceptions.EncryptionDecryptionException;
import com.wellato.api.security.KeyManager;
import com.wellato.waas.util.SystemConfig;

import java.util.HashMap;
import java.util.Map;

public class MasterKeyManager extends KeyManager {
	
	/**
	 * Volatile so that a thread skipping the lock sees only a fully constructed instance.
	 */
	private static volatile MasterKeyManager masterKeyManager=null;

	private MasterKeyManager(Map<String, Object> meta) throws EncryptionDecryptionException {
		super(meta, "");
	}
	
	public static MasterKeyManager getInstance() throws EncryptionDecryptionException {
		if(masterKeyManager == null){
            synchronized(MasterKeyManager.class){
               // Checked again under the lock so that two threads racing past the first check
               // create only one instance.
               if(masterKeyManager == null){
            	    String masterKey=SystemConfig.get("master_key");
            	    SystemConfig.get("master_key_id");
            	    String masterKeyAlg=SystemConfig.get("MASTER_KEY_ALG");
            	    // A non-numeric size throws here before assignment, so the field stays null
            	    // and the next call retries.
            	    int masterKeySize=Integer.parseInt(SystemConfig.get("MASTER_KEY_SIZE"));
            	    Map<String, Object> meta = new HashMap<String, Object>();
   					meta.put("key", masterKey);
   					meta.put("alg", masterKeyAlg);
   					meta.put("key_size", masterKeySize);
                    masterKeyManager=new MasterKeyManager(meta);
               }
            }
         }
         return masterKeyManager;
	}
}
