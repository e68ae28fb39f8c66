/*
 * Holds query strings in HQL, the Hibernate query language, written against mapped entity names
 * and properties rather than table columns, grouped by workspaces, projects, artifacts, blobs,
 * configurations, publish status, tenant data, profiles and the entity, field and relationship
 * model. The class has no state or methods; callers pass a constant to a query and bind each "?"
 * by position, in the order it appears in the string. The "delete from" strings are bulk
 * statements that must be run as updates, not fetched as lists. The few strings with a ":name"
 * placeholder also need a collection bound under that name.
 */
package com.wellato.waas.services.query;

public class SqlQuery {
	public static final String GET_WORKSPACE_BY_ID = "from Workspaces N WHERE N.id = ?";
	public static final String GET_WORKSPACE_BY_ACCOUNT_GUID_AND_NAME = "from Workspaces W WHERE W.accountGuid = ? and W.name = ?";
	public static final String GET_WORKSPACES_BY_ACCOUNT_GUID = "from Workspaces N WHERE N.accountGuid = ?";
	public static final String GET_WORKSPACES_BY_TENANT_NAME = "from Workspaces N WHERE N.tenantName = ?";
	/**
	 * Takes no parameter: it compares two properties of the same row, so it returns only
	 * workspaces whose id equals their own tenant name.
	 */
	public static final String GET_DEFAULT_WORKSPACES_FOR_TENANTS = "from Workspaces W WHERE W.tenantName = W.id";
	public static final String GET_PROJECT_BY_ID = "from Projects N WHERE N.id = ?";
	public static final String GET_PROJECT_BY_WORKSPACE_AND_PROJECT_ID = "from Projects N WHERE N.workspaces.id = ? and N.id = ?";
	/**
	 * The artifact and project are joined in the WHERE clause; bind the workspace id first, then
	 * the artifact id, and the project owning that artifact is returned.
	 */
	public static final String GET_PROJECT__BY_WORKSPACE_AND_ARTIFACT_ID = "select P from Artifacts A, Projects P WHERE A.projects.id = P.id and P.workspaces.id= ? and A.id = ?";
	public static final String GET_PROJECT_BY_WORKSPACE_AND_PROJECT_NAME = "from Projects N WHERE N.workspaces.id = ? and N.name = ? and N.version = ?";
	public static final String GET_PROJECT_BY_WORKSPACE_AND_PROJECT_NAME_AND_TYPE = "from Projects N WHERE N.workspaces.id = ? and N.name = ? and N.version = ? and N.type = ?";
	/**
	 * The IN list has exactly five placeholders, so a caller must bind workspace id, name and then
	 * five type values, repeating a value when it has fewer than five types.
	 */
	public static final String GET_PROJECT_BY_WORKSPACE_AND_PROJECT_NAME_AND_TYPE_IN = "from Projects N WHERE N.workspaces.id = ? and N.name = ? and N.type IN (?, ?, ?, ?, ?)";
	/**
	 * The subquery looks up the name of the project with the given id, so the outer query returns
	 * every project in the workspace of that type sharing the name, one per version. Bind
	 * workspace id, type, then project id.
	 */
	public static final String GET_PROJECTS_OF_ALL_VERSIONS_BY_PROJECT_ID = "from Projects N WHERE N.workspaces.id = ? and N.type = ? and N.name IN (select N1.name from Projects N1 WHERE N1.id = ?)";
	public static final String GET_PROJECTS_BY_WORKSPACE = "from Projects N WHERE N.workspaces.id = ?";
	public static final String GET_PROJECTS_BY_TYPE_IN_WORKSPACE_ORDER_BY_NAME = "from Projects P where P.workspaces.id = ? and P.type = ? order by P.name";
	public static final String GET_PROJECTS_BY_TYPE_AND_VERSION_IN_WORKSPACE_ORDER_BY_NAME = "from Projects P where P.workspaces.id = ? and P.type = ? and P.version = ? order by P.name";
	/**
	 * Selects only the name property, so results are strings rather than Projects; the second
	 * parameter is a LIKE pattern and must carry its own wildcards, e.g. "abc%" for names starting
	 * with abc.
	 */
	public static final String GET_PROJECT_NAMES_BY_NAME_IN_WORKSPACE = "select P.name from Projects P where P.workspaces.id = ? and P.name like ? and P.type = ?";
	public static final String GET_ARTIFACT_BY_ID = "from Artifacts N WHERE N.id = ?";
	public static final String GET_ARTIFACTS_BY_PROJECT = "from Artifacts N WHERE N.projects.id = ?";
	/**
	 * Filters on the artifact's own workspaceId property, not on its project's workspace, so the
	 * project is not consulted.
	 */
	public static final String GET_ARTIFACTS_BY_WORKSPACE_AND_ARTIFACT_KEY = "from Artifacts N WHERE N.workspaceId = ? AND N.artifactKey = ?";
	public static final String GET_ARTIFACTS_BY_WORKSPACE_PROJECT = "from Artifacts N WHERE N.workspaceId = ? and N.projects.id = ?";
	public static final String GET_ARTIFACTS_BY_TYPE_IN_PROJECT = "from Artifacts A where A.projects.id = ? and A.artifactType = ?";
	public static final String GET_ARTIFACTS_BY_TYPE_IN_WORKSPACE_PROJECT = "from Artifacts A where A.workspaceId = ? and A.projects.id = ? and A.artifactType = ?";
	public static final String GET_ARTIFACTS_BY_KEY_IN_PROJECT = "from Artifacts A where A.projects.id = ? and A.artifactKey = ?";
	public static final String GET_ARTIFACTS_BY_KEY_IN_WORKSPACE_PROJECT = "from Artifacts A where A.workspaceId = ? and A.projects.id = ? and A.artifactKey = ?";
	/**
	 * The key parameter is a LIKE pattern; the caller adds "%" where partial matching is wanted.
	 */
	public static final String GET_ARTIFACTS_BY_KEY_LIKE_IN_WORKSPACE_PROJECT = "from Artifacts A where A.workspaceId = ? and A.projects.id = ? and A.artifactKey like ?";
	/**
	 * Filters on workspace, type and value only and takes three parameters; artifacts from every
	 * project in the workspace can match.
	 */
	public static final String GET_ARTIFACTS_BY_ARTIFACT_TYPE_AND_ARTIFACT_VALUE_IN_WORKSPACE_PROJECT = "from Artifacts A where A.workspaceId = ? and A.artifactType = ? and A.artifactValue = ?";
	public static final String GET_ARTIFACTS_BY_TYPE_AND_STARTS_WITH_KEY_IN_WORKSPACE_PROJECT = "from Artifacts A where A.workspaceId = ? and A.projects.id = ? and A.artifactType = ? and A.artifactKey like ?";
	public static final String GET_ARTIFACTS_BY_TYPE_AND_VALUE_AND_STARTS_WITH_KEY_IN_WORKSPACE_PROJECT = "from Artifacts A where A.workspaceId = ? and A.projects.id = ? and A.artifactType = ? and A.artifactValue = ? and A.artifactKey like ?";
	public static final String GET_ARTIFACT_BY_ID_WORKSPACE_PROJECT = "from Artifacts A where A.workspaceId = ? and A.projects.id = ? and A.id = ?";
	public static final String GET_ARTIFACT_BY_ID_WORKSPACE_PROJECT_KEY = "from Artifacts A where A.workspaceId = ? and A.projects.id = ? and A.artifactKey = ? and A.id = ?";
	public static final String GET_ARTIFACTS_BY_WORKSPACE_PROJECT_ARTIFACT_TYPE_ARTIFACT_KEY_ARTIFACT_VALUE = "select A from Artifacts A where A.workspaceId=? and A.projects.id=? and A.artifactType=? and A.artifactKey=? and A.artifactValue=?";
	/**
	 * Unlike the query above, the workspace is reached through the project's workspaces relation
	 * instead of the artifact's workspaceId, and no project id is bound, so matches come from all
	 * projects of that workspace.
	 */
	public static final String GET_ARTIFACTS_BY_WORKSPACE_ARTIFACT_TYPE_ARTIFACT_KEY_ARTIFACT_VALUE = "select A from Artifacts A, Projects P where A.projects.id=P.id and P.workspaces.id=? and A.artifactType=? and A.artifactKey=? and A.artifactValue=?";
	public static final String GET_ARTIFACT_BY_WORKSPACE_PROJECT_ARTIFACT_VALUE = "from Artifacts A where A.workspaceId = ? and A.projects.id = ? and A.artifactValue = ?";
	/**
	 * Bulk deletes run as one statement without loading the entities, so entity cascades are not
	 * applied and copies already held in the session are not updated.
	 */
	public static final String DELETE_ARTIFACTS_WITH_PROJECT_ID_ARTIFACT_TYPE_ARTIFACT_KEY = "delete from Artifacts A where A.projects.id=? and A.artifactType=? and A.artifactKey=?";
	public static final String DELETE_ARTIFACTS_WITH_WORKSPACE_ID_PROJECT_ID_ARTIFACT_TYPE_ARTIFACT_KEY = "delete from Artifacts A where A.workspaceId = ? and A.projects.id=? and A.artifactType=? and A.artifactKey=?";
	/**
	 * The last parameter is a LIKE pattern, so a key such as "prefix%" removes every matching key
	 * of that type in the project.
	 */
	public static final String DELETE_ARTIFACTS_WITH_WORKSPACE_ID_PROJECT_ID_ARTIFACT_TYPE_PARTIAL_ARTIFACT_KEY = "delete from Artifacts A where A.workspaceId = ? and A.projects.id=? and A.artifactType=? and A.artifactKey like ?";
	public static final String DELETE_ARTIFACTS_WITH_WORKSPACE_ID_PROJECT_ID_ARTIFACT_TYPE = "delete from Artifacts A where A.workspaceId = ? and A.projects.id=? and A.artifactType=?";
	
	/**
	 * A blob is looked up by guid together with workspace id; bind the guid first.
	 */
	public static final String GET_ARTIFACT_BLOB_BY_ID = "from ArtifactsBlobs A where A.guid = ? and A.workspaceId = ?";	
	
	public static final String GET_CONFIGURATION_BY_ID = "from Configurations N WHERE N.id = ?";
	public static final String GET_CONFIGURATIONS_BY_PROJECT = "from Configurations N WHERE N.projects.id = ?";
	
	public static final String GET_PUBLISH_STATUS_BY_ID = "from PublishStatus N WHERE N.id = ?";
	public static final String GET_PUBLISH_STATUS_BY_PROJECT = "from PublishStatus N WHERE N.projects.id = ?";
	public static final String GET_PUBLISH_STATUS_BY_PROJECT_REFERENCE_ID = "from PublishStatus N WHERE N.projects.id = ? and N.referenceId = ?";
	public static final String GET_PUBLISH_STATUS_BY_PROJECT_REFERENCE_ID_TYPE = "from PublishStatus N WHERE N.projects.id = ? and N.referenceId = ? and N.type = ?";

	public static final String GET_ALL_TENANTS = "from TenantMetadata";
	public static final String GET_TENANT_BY_NAME = "from TenantMetadata T WHERE T.tenantName = ?";
	/**
	 * Property uses a composite id, so tenant name is reached through the embedded id rather than
	 * directly.
	 */
	public static final String GET_ALL_TENANT_PROPERTIES = "from Property P WHERE P.id.tenantName = ?";
	/**
	 * Bind the property name before the tenant name, matching the order of the placeholders.
	 */
	public static final String GET_TENANT_PROPERTY_BY_NAME = "from Property P WHERE P.id.propertyName = ? and P.id.tenantName = ?";
	/**
	 * Requires both profile id and workspace id, so a profile id from another workspace returns
	 * nothing.
	 */
	public static final String GET_PROFILE_BY_ID = "from ConfigurationProfiles P WHERE P.id = ? and P.workspaces.id = ?";
	public static final String GET_PROFILE_BY_WOKSPACEID = "from ConfigurationProfiles P WHERE P.workspaces.id = ?";
    public static final String GET_TENANT_ENC_KEY_BY_WORKSPACE_ID = "from TenantEncKeys T WHERE T.id.workspaceId = ?";

    /**
     * The join fetch loads the entity's project in the same query, so it can be read after the
     * session closes; bind workspace id, project id, then entity id.
     */
    public static final String GET_ENTITY_BY_ID = "select E from EntityType E join fetch E.projects P WHERE P.workspaces.id = ? AND P.id = ? AND E.id = ?";
    /**
     * The path through entityTypeByEntityTypeId and its projects makes Hibernate join those
     * tables; bind field id, entity id, then project id.
     */
    public static final String GET_FIELD_BY_ID = "from FieldMapping F WHERE F.id = ? and F.entityTypeByEntityTypeId.id = ? and F.entityTypeByEntityTypeId.projects.id = ?";
    public static final String GET_RELATIONSHIP_BY_ID = "from EntityRelationship R WHERE R.id = ? and R.entityTypeByReferencedEntityId.id = ? and R.entityTypeByReferencedEntityId.projects.id = ?";
    public static final String GET_ENTITIES_BY_PROJECT = "select E from EntityType E join fetch E.projects P WHERE P.workspaces.id = ? AND E.projects.id = ?";
    public static final String GET_ENTITY_BY_NAME = "select E from EntityType E join fetch E.projects P WHERE P.workspaces.id = ? AND E.name = ? AND E.projects.id = ?";
    public static final String GET_FIELD_BY_NAME = "from FieldMapping F WHERE F.name = ? and F.entityTypeByEntityTypeId.id = ?";
    /**
     * Results are sorted by field name; note the project id is bound before the entity id here,
     * the reverse of GET_FIELD_BY_ID.
     */
    public static final String GET_FIELDS = "from FieldMapping F WHERE F.entityTypeByEntityTypeId.projects.id = ? and F.entityTypeByEntityTypeId.id = ? order by F.name";
    public static final String GET_ENTITY_RELATIONSHIP_BY_ID = "from EntityRelationship ER WHERE ER.id = ?";
    /**
     * Matches one relationship by its referenced entity, referencing entity and name, bound in
     * that order.
     */
    public static final String GET_ENTITY_RELATIONSHIP = "from EntityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ? and ER.entityTypeByReferencingEntityId.id = ? and ER.relationshipName = ?";
    /**
     * The second piece starts with a space, which keeps the closing parenthesis and "order" apart
     * after concatenation.
     */
    public static final String GET_RELATIONSHIP_BY_ENTITY_ID = "from EntityRelationship ER WHERE (ER.entityTypeByReferencedEntityId.id = ? and ER.entityTypeByReferencedEntityId.projects.id = ?) "
            + " order by ER.relationshipName";

    /**
     * Mixes a positional entity id with a named collection parameter "fields"; the list is bound
     * by name and holds the field ids to keep, all other fields of the entity being deleted.
     */
    public static final String DELETE_FIELDS_NOT_IN_LIST = "delete from FieldMapping F WHERE F.entityTypeByEntityTypeId.id = ? AND F.id NOT IN(:fields)";
    public static final String DELETE_FIELDS_IN_LIST = "delete from FieldMapping F WHERE F.entityTypeByEntityTypeId.id = ? AND F.id IN(:fields)";
    public static final String DELETE_FIELDS_BY_ENTITY_ID = "delete from FieldMapping F WHERE F.entityTypeByEntityTypeId.id = ?";
    /**
     * Relationships are scoped by the referenced entity only; the named "relationships" list holds
     * the ids that survive.
     */
    public static final String DELETE_RELATIONSHIPS_NOT_IN_LIST = "delete from EntityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ? AND ER.id NOT IN(:relationships)";
    public static final String DELETE_RELATIONSHIPS_IN_LIST = "delete from EntityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ? AND ER.id IN(:relationships)";
    public static final String DELETE_RELATIONSHIPS_BY_ENTITY_ID = "delete from EntityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ?";

    public static final String GET_RELATIONSHIP_KEYS = "from RelationshipKeys R WHERE R.entityRelationship.id = ? AND R.referencedFieldId.id = ? AND R.referencingFieldId.id = ?";
    /**
     * Deletes every key of the relationship whose id is absent from the named "relationshipkeys"
     * list.
     */
    public static final String DELETE_RELATIONSHIP_KEYS_NOT_IN_LIST = "delete from RelationshipKeys R WHERE R.entityRelationship.id = ? AND R.id NOT IN(:relationshipkeys)";
    public static final String DELETE_ALL_RELATIONSHIP_KEYS = "delete from RelationshipKeys R WHERE R.entityRelationship.id = ?";
    /**
     * Selects the relationship through its keys, so a relationship with several keys is returned
     * once per key row and one with no keys is not returned at all.
     */
    public static final String GET_RELATIONSHIPS_WITH_KEYS = "select ER from RelationshipKeys RK join RK.entityRelationship ER WHERE ER.entityTypeByReferencedEntityId.id = ?"; 
}
