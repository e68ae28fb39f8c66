/*
 * Gathers the schema file name, a None marker, three integer limits per database and several enums
 * of configuration names.
 */
package com.wellato.sync.syncconfig;

/*
 * Constants used by the sync configuration
 */
public interface IConfigConstants {

    String SYNC_CONFIG_XSD_FILE = "SyncConfig.xsd";

	public static String NONE = "None";

    /**
     * Each constant holds three limits for one database, in constructor order: app ID, sync object
     * and sync attribute. For example, ORACLE gives getAppID 18, getSyncObj 22 and getSyncAttr 15.
     */
    public enum ConfigAttLenLimits {

        MYSQL(52, 56, 50),
        MSSQLSERVER(112, 120, 114),
        POSTGRESQL(51, 55, 49),
        ORACLE(18, 22, 15),
        DB2(116, 128, 114);

        private final int appID;
        private final int syncObj;
        private final int syncAttr;

        private ConfigAttLenLimits(final int app, final int obj, final int attr) {
            this.appID = app;
            this.syncObj = obj;
            this.syncAttr = attr;
        }

        public int getAppID() {
            return this.appID;
        }

        public int getSyncObj() {
            return this.syncObj;
        }

        public int getSyncAttr() {
            return this.syncAttr;
        }
    }

    public enum BinarySourceValue {
        FieldName,
        FieldValue,
        Offset,
        Limit

    }

    public enum BinaryPolicy {
        Inline,
        OnDemand
    }

    /**
     * The constant names use mixed case, binaryPolicy included, so name() returns them exactly as
     * written and valueOf lookups must match that case.
     */
    public enum ConfigValue {
        SQLFilterStrategy,
        SQLFilterMaxSelfJoinDepth,
        DateFormat,
        PersistentDataSourceClassName,
        PersistentBatchSize,
        binaryPolicy

    }

    public enum SourceValue {
        USER_ID,
        LAST_SYNC_TIMESTAMP,
        CURRENT_TIMESTAMP,
        MORE_CHANGES_AVAILABLE,
        PENDING_BATCHES,
        BATCH_SIZE,
        BATCH_OFFSET,
        SESSION_ID

    }

    /**
     * Lists the same five databases as ConfigAttLenLimits but in a different declaration order, so
     * the ordinal values of the two enums do not line up.
     */
    public enum DATABASE {
        MSSQLSERVER,
        ORACLE,
        MYSQL,
        POSTGRESQL,
        DB2
    }

}
