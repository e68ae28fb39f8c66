/*
 * Holds a blob reference as a guid and a workspace id, and turns it to and from a single string
 * with the storage type in front.
 */
package com.wellato.waas;

import com.wellato.waas.util.BlobRefUtil;

public class KonyBlobRef {

    private String guid;
    private String workspaceId;

    public KonyBlobRef(String guid, String workspaceId) {
        this.guid = guid;
        this.workspaceId = workspaceId;
    }

    /**
     * Text after the first storage-type delimiter is split into guid and workspace id; the
     * reference must contain that delimiter, and any split other than exactly two parts leaves
     * both fields null.
     */
    public KonyBlobRef(String reference) {
        String[] referenceTokens = reference.split(BlobRefUtil.STORAGE_TYPE_DELIMETER);
        String[] identifier = referenceTokens[1].split(BlobRefUtil.BLOB_IDENTIFIER_DELIMETER);
        if (identifier.length == 2) {
            this.guid = identifier[0];
            this.workspaceId = identifier[1];
        } else {
            this.guid = null;
            this.workspaceId = null;
        }
    }

    @Override
    public String toString() {
        // Writes the same layout that the string constructor reads, with the storage type always
        // KONY_DB.
        return StorageType.KONY_DB + BlobRefUtil.STORAGE_TYPE_DELIMETER + this.guid
                + BlobRefUtil.BLOB_IDENTIFIER_DELIMETER + this.workspaceId;
    }

    /**
     * @return the guid
     */
    public String getGuid() {
        return guid;
    }

    /**
     * @param guid the guid to set
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * @return the workspaceId
     */
    public String getWorkspaceId() {
        return workspaceId;
    }

    /**
     * @param workspaceId the workspaceId to set
     */
    public void setWorkspaceId(String workspaceId) {
        this.workspaceId = workspaceId;
    }
}
