/*
 * Computes a version fingerprint for a sync configuration, which is either loaded from a file path
 * or passed in. Its data sources, scopes, sync objects, attributes, relationships and keys are
 * flattened into strings, and the SHA-256 hex digest of the collected strings is the version. All
 * strings go into one sorted set held by the instance, so the order of elements in the
 * configuration does not change the result, and a repeated string counts once. Scopes bound to SKY
 * data sources, and soft delete, update timestamp and update user ID attributes, are left out, so
 * changing them leaves the version unchanged.
 */
package com.wellato.sync.syncconfig;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

public class VersionGenerator {

    public static final String DIGEST_ALGORITHM = "SHA-256";
    /**
     * Sorted and duplicate-free, so its toString, such as "[A, A_B]", is the same whatever order
     * entries arrive in. It is never cleared, so a second getVersion call on the same instance
     * also digests the entries left by the first call.
     */
    private TreeSet<String> versionData = new TreeSet<String>();

    /**
     * Returns the lowercase hex SHA-256 of the UTF-8 bytes of value, 64 characters long. If the
     * algorithm or the encoding is unavailable, it returns an empty string instead of throwing.
     */
    public static String digest(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
            byte[] buffer = value.getBytes("UTF-8");
            digest.update(buffer, 0, buffer.length);
            byte[] digestValue = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digestValue.length; i++) {
                // Masking with 0xff stops sign extension: without it, byte -1 would give ffffffff
                // instead of ff.
                String data = Integer.toHexString(0xff & digestValue[i]);
                // Single-digit results are padded so each byte takes exactly two characters, for
                // example 0x0a gives 0a rather than a.
                if (data.length() == 1) {
                    builder.append('0');
                }
                builder.append(data);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }
    }

    public String getVersion(String syncConfigurationFilePath) throws Exception {
        SchemaValidation sv = new SchemaValidation();
        // The file is parsed without schema validation, then the version is computed from the
        // resulting object.
        SyncConfiguration syncConfiguration = sv.unmarshallSyncConfigWithoutXsd(syncConfigurationFilePath);
        return getVersion(syncConfiguration);
    }

    /**
     * Any failure is printed, then rethrown as a plain Exception that carries the original as its
     * cause and repeats its message.
     */
    public String getVersion(SyncConfiguration syncConfiguration) throws Exception {
        try {
            this.getVersionString(syncConfiguration);
            return digest(this.versionData.toString());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("VersionGenerationFailed Exception : " + e);
            throw new Exception("Version generation failed with error : " + e.getMessage(), e);
        }
    }

    /**
     * The configuration must have scopes and data sources, and each sync object must have sync
     * attributes, because these are dereferenced without null checks. All data sources are handled
     * before any scope, so the SKY ID set is complete when scopes are filtered.
     */
    private void getVersionString(SyncConfiguration syncConfiguration) throws SAXException, JAXBException,
            FileNotFoundException {
        addtoVersionData(syncConfiguration.getAppID());
        addtoVersionData(syncConfiguration.getPersistentDBType());
        List<SyncScope> syncScopes = syncConfiguration.getSyncScopes().getSyncScope();
        // Scopes bound to SKY data sources are left out of the version
        Set<String> skyDSIds = new HashSet<String>();
        List<DataSource> dataSources = syncConfiguration.getDataSources().getDataSource();
        // Each non-SKY data source adds its ID and type, plus its database name and type when a
        // database is set, each as a separate entry.
        for (DataSource ds : dataSources) {
            if (ds.getType().value() == DatasourceEnumType.SKY.value()) {
                skyDSIds.add(ds.getID());
            } else {
                addtoVersionData(ds.getID());
                addtoVersionData(ds.getType().value());
                if (ds.getDatabase() != null) {
                    addtoVersionData(ds.getDatabase().getName());
                    addtoVersionData(ds.getDatabase().getType());
                }
            }
        }
        for (SyncScope sc : syncScopes) {
            // A scope on a SKY data source is skipped together with all its objects. Otherwise,
            // scope S on data source D adds the entries S, S_<strategy> and S_D.
            if (!skyDSIds.contains(sc.getDatasource())) {
                addtoVersionData(sc.getName());
                addtoVersionData(sc.getName() + "_" + sc.getStrategy());
                addtoVersionData(sc.getName() + "_" + sc.getDatasource());
                List<SyncObject> syncObjects = sc.getSyncObject();
                for (SyncObject syncObject : syncObjects) {
                    addSyncAttributeToVersionData(syncObject, this.versionData);
                    if (syncObject.getRelationships() != null) {
                        if (syncObject.getRelationships().getOneToMany() != null) {
                            for (OneToMany oneToMany : syncObject.getRelationships().getOneToMany()) {
                                // Adds one entry per relationship, for example
                                // Order_OneToMany_Item_itemId_id. When a cascade value is present,
                                // it is appended directly with no separator.
                                StringBuilder sb = new StringBuilder();
                                sb.append(syncObject.getGlobalName()).append("_");
                                sb.append("OneToMany").append("_");
                                sb.append(oneToMany.getTargetObject());
                                sb.append(addRelationAttsForOneToMany(oneToMany));
                                if (oneToMany.getCascade() != null) {
                                    sb.append(oneToMany.getCascade());
                                }
                                addtoVersionData(sb.toString());
                            }
                        }
                        if (syncObject.getRelationships().getManyToOne() != null) {
                            for (ManyToOne manyToOne : syncObject.getRelationships().getManyToOne()) {
                                StringBuilder sb = new StringBuilder();
                                sb.append(syncObject.getGlobalName()).append("_");
                                sb.append("ManyToOne").append("_");
                                sb.append(manyToOne.getTargetObject());
                                sb.append(addRelationAttsForManyToOne(manyToOne));
                                if (manyToOne.getCascade() != null) {
                                    sb.append(manyToOne.getCascade());
                                }
                                addtoVersionData(sb.toString());
                            }
                        }
                    }
                    // The key entry joins the object name with the key attribute names in their
                    // listed order, for example Order_id_code, so reordering the key changes the
                    // version.
                    Key key = syncObject.getSyncAttributes().getKey();
                    if (key != null) {
                        StringBuilder pkVersion = new StringBuilder();
                        pkVersion.append(syncObject.getGlobalName());
                        for (Attribute keyAtt : key.getAttribute()) {
                            pkVersion.append("_").append(keyAtt.getGlobalName());
                        }
                        addtoVersionData(pkVersion.toString());
                    }
                }
            }
        }

    }

    /**
     * Yields _target_source for the direct attribute pair only when both are set, then the same
     * pair for each relationship attribute in list order. It yields an empty string when there are
     * none.
     */
    private static String addRelationAttsForOneToMany(OneToMany oneToMany) {
        StringBuilder relationAttributes = new StringBuilder();
        if ((oneToMany.getSourceObjectAttribute() != null) && (oneToMany.getTargetObjectAttribute() != null)) {
            relationAttributes.append("_").append(oneToMany.getTargetObjectAttribute());
            relationAttributes.append("_").append(oneToMany.getSourceObjectAttribute());
        }
        for (RelationshipAttributeType ratc : oneToMany.getRelationshipAttribute()) {
            relationAttributes.append("_").append(ratc.getTargetObjectAttribute());
            relationAttributes.append("_").append(ratc.getSourceObjectAttribute());
        }
        return relationAttributes.toString();
    }

    /**
     * Uses the same layout as the OneToMany form. The caller's OneToMany or ManyToOne tag is what
     * tells the two kinds of relationship apart.
     */
    private static String addRelationAttsForManyToOne(ManyToOne manyToOne) {
        StringBuilder relationAttributes = new StringBuilder();
        if ((manyToOne.getSourceObjectAttribute() != null) && (manyToOne.getTargetObjectAttribute() != null)) {
            relationAttributes.append("_").append(manyToOne.getTargetObjectAttribute());
            relationAttributes.append("_").append(manyToOne.getSourceObjectAttribute());
        }
        for (RelationshipAttributeType ratc : manyToOne.getRelationshipAttribute()) {
            relationAttributes.append("_").append(ratc.getTargetObjectAttribute());
            relationAttributes.append("_").append(ratc.getSourceObjectAttribute());
        }
        return relationAttributes.toString();
    }

    private void addtoVersionData(String metaData) {
        this.versionData.add(metaData);
    }

    private void addSyncAttributeToVersionData(SyncObject syncObject, Set<String> versionData_) {
        // Soft delete, timestamp and user id attributes are not part of the version
        List<String> softDeleteAndTimeStampAtts = new ArrayList<String>();
        if (syncObject.getSoftDeleteFlagAttribute() != null) {
            softDeleteAndTimeStampAtts.add(syncObject.getSoftDeleteFlagAttribute().getGlobalName());
        }
        if (syncObject.getUpdateTimeStampAttribute() != null) {
            softDeleteAndTimeStampAtts.add(syncObject.getUpdateTimeStampAttribute().getGlobalName());
        }
        if (syncObject.getUpdateUserIDAttribute() != null) {
            softDeleteAndTimeStampAtts.add(syncObject.getUpdateUserIDAttribute().getGlobalName());
        }
        List<SyncAttribute> syncAtts = syncObject.getSyncAttributes().getSyncAttribute();
        for (SyncAttribute syncAtt : syncAtts) {
            // Exclusion works by global name, so any sync attribute whose name matches the soft
            // delete, timestamp or user ID attribute is dropped.
            if (softDeleteAndTimeStampAtts.contains(syncAtt.getGlobalName())) {
                continue;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(syncObject.getGlobalName()).append("_");
                sb.append(syncAtt.getGlobalName()).append("_");
                sb.append(syncAtt.getType()).append("_");
                sb.append(String.valueOf(syncAtt.isAutogenerated())).append("_");
                sb.append(String.valueOf(syncAtt.isIsNullable())).append("_");
                if (syncAtt.getLength() != null && !syncAtt.getLength().isEmpty()) {
                    sb.append(syncAtt.getLength()).append("_");
                }
                if (syncAtt.getSQLType() != null && !syncAtt.getSQLType().isEmpty()) {
                    sb.append(syncAtt.getSQLType());
                }
                addtoVersionData(sb.toString());
            }
        }
    }
}
