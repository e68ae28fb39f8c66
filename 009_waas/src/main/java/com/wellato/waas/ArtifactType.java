/*
 * Maps each artifact kind to the short lowercase tag used for it as text, and converts between the
 * enum and that tag in both directions.
 */
package com.wellato.waas;

public enum ArtifactType {
	KONY_ARTIFACT_PROJECT_REFERENCE("projref"),
	KONY_ARTIFACT_REFERENCE("artifactref"),
	KONY_ARTIFACT_BLOB("blob"),
	KONY_ARTIFACT_BLOB_REF("blobref"),
	KONY_ARTIFACT_ENTITY_REF("entityref"),
    KONY_ARTIFACT_STRING("string"),
    KONY_VERB_MAPPING("verbmapping");

	private final String	name;

	private ArtifactType(String s) {
		name = s;
	}

	public boolean equalsName(String otherName) {
		return (otherName == null) ? false : name.equals(otherName);
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Case-insensitive, unlike equalsName: "BLOB" yields KONY_ARTIFACT_BLOB, while null or unknown
	 * text yields null.
	 */
	public static ArtifactType fromString(String text) {
		if (text != null) {
			for (ArtifactType t : ArtifactType.values()) {
				if (text.equalsIgnoreCase(t.name)) {
					return t;
				}
			}
		}
		return null;
	}
}
