/*
 * Round-trips a KonyBlobRef through its string form, checking the guid, the workspace id and the
 * KONY_DB storage type. It also checks that getStorageType returns null for an unknown type, a
 * missing delimiter and null.
 */
package com.wellato.waas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellato.waas.util.BlobRefUtil;

import org.junit.Test;

public class BlobRefTest {

	@Test
	public void referenceSplitsBackIntoGuidAndWorkspaceWithDatabaseStorage() {
		String reference = new KonyBlobRef("0b6f2c1e-5d3a-4e8f-9a21-7c4d2e9b1f00", "ws42").toString();

		KonyBlobRef parsed = new KonyBlobRef(reference);

		assertEquals("0b6f2c1e-5d3a-4e8f-9a21-7c4d2e9b1f00", parsed.getGuid());
		assertEquals("ws42", parsed.getWorkspaceId());
		assertEquals(StorageType.KONY_DB, BlobRefUtil.getStorageType(reference));
	}

	@Test
	public void unknownOrMalformedReferenceHasNoStorageType() {
		// This reference has the delimiter, so the null comes from the storage name matching no
		// StorageType.
		assertNull(BlobRefUtil.getStorageType("S3" + BlobRefUtil.STORAGE_TYPE_DELIMETER + "guid/ws42"));
		assertNull(BlobRefUtil.getStorageType("guid/ws42"));
		assertNull(BlobRefUtil.getStorageType(null));
	}
}
