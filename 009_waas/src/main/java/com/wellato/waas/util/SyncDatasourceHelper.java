/*
 * Turns middleware registry service descriptions into a sync-configuration data source and
 * installs it in a SyncConfiguration. populateDataSource first prunes the configuration's data
 * sources through cleanUpDataSources, then appends a new one built by generateDatasource.
 * generateDatasource copies each service's flags, config parameters, mappings, input, headers and
 * output into sync-config objects. populateParams, populateDatasets and populateRecords call each
 * other recursively to copy nested parameter trees into the mixed ParentElement lists that the
 * sync model uses.
 */
package com.wellato.waas.util;

import com.wellato.sd.entity.EndpointType;
import com.wellato.sync.syncconfig.DataSource;
import com.wellato.sync.syncconfig.DataSources;
import com.wellato.sync.syncconfig.DatasourceEnumType;
import com.wellato.sync.syncconfig.Header;
import com.wellato.sync.syncconfig.ParamSourceType;
import com.wellato.sync.syncconfig.ParentElement;
import com.wellato.sync.syncconfig.ServiceConfig;
import com.wellato.sync.syncconfig.ServiceInput;
import com.wellato.sync.syncconfig.ServiceOutput;
import com.wellato.sync.syncconfig.Services;
import com.wellato.sync.syncconfig.SyncConfiguration;
import com.wellato.sync.syncconfig.SyncScope;
import com.wellato.sync.syncconfig.TemplateParam;
import com.solvavo.middleware.registry.vo.ConfigParam;
import com.solvavo.middleware.registry.vo.Dataset;
import com.solvavo.middleware.registry.vo.Param;
import com.solvavo.middleware.registry.vo.Record;
import com.solvavo.middleware.registry.vo.Service;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class SyncDatasourceHelper {

    /**
     * Mutates syncConfiguration in place. When the configuration already has data sources,
     * cleanUpDataSources drops every one that no sync scope references, plus the one whose ID is
     * dsName, so the configuration needs non-null sync scopes. dsName must be non-null whenever a
     * data source is left, since equals is called on it.
     */
    public static void populateDataSource(final String workspaceId, final SyncConfiguration syncConfiguration,
                                           final String dsName, final EndpointType endpointType,
                                           final List<Service> servicesList) throws Exception {

        if (syncConfiguration.getDataSources() == null) {
            syncConfiguration.setDataSources(new DataSources());
        } else {
            cleanUpDataSources(syncConfiguration, dsName);
        }
        // This also covers a blank dsName, which cleanUpDataSources does not match by ID; the
        // break right after remove is required, because continuing a for-each over a list just
        // modified would throw ConcurrentModificationException.
        for (final DataSource ds : syncConfiguration.getDataSources().getDataSource()) {
            if (dsName.equals(ds.getID())) {
                syncConfiguration.getDataSources().getDataSource().remove(ds);
                break;
            }
        }
        // The replacement goes at the end of the list, not at the position of the data source it
        // replaces.
        syncConfiguration.getDataSources().getDataSource().add(generateDatasource(dsName, servicesList));
    }

    /**
     * Always builds a MIDDLEWARE data source whatever the services are; servicesList must be
     * non-null, and an empty list gives a data source whose Services container stays null.
     */
    public static DataSource generateDatasource(final String dsName, final List<Service> servicesList) {
        final DataSource dataSource = new DataSource();
        dataSource.setID(dsName);
        dataSource.setType(DatasourceEnumType.MIDDLEWARE);
        dataSource.setClazz("com.wellato.sync.services.datasource.middleware.MiddlewareDatasource");
        for (final Service service : servicesList) {
            final com.wellato.sync.syncconfig.Service syncService = new com.wellato.sync.syncconfig.Service();
            if (dataSource.getServices() == null) {
                dataSource.setServices(new Services());
            }
            // The service is added to the list before its fields are set, which works because the
            // list holds the same object that the setters below fill in.
            dataSource.getServices().getService().add(syncService);
            syncService.setCacheable(service.isCachable());
            syncService.setCacheduration(service.getCacheduration());
            syncService.setPasswordEncrypted(service.getPasswordEncrypted());
            syncService.setID(service.getId());
            syncService.setType(service.getServiceType());
            
            final ServiceConfig syncServiceConfig = new ServiceConfig();
            syncService.setServiceConfig(syncServiceConfig);
            // Each service must carry a non-null service config; every config parameter is copied
            // as a plain name/value pair in the original order.
            for (final ConfigParam configParam : service.getServiceConfig().getServiceConfig()) {
                final com.wellato.sync.syncconfig.ConfigParam syncParam = new com.wellato.sync.syncconfig.ConfigParam();
                syncServiceConfig.getConfigParam().add(syncParam);
                syncParam.setName(configParam.getName());
                syncParam.setValue(configParam.getValue());
            }

            syncService.setServiceMappings(service.getServiceMappings());

            final ServiceInput syncServiceInput = new ServiceInput();
            syncService.setServiceInput(syncServiceInput);

            final TemplateParam syncTemplateParam = new TemplateParam();
            syncServiceInput.setTemplateParam(syncTemplateParam);
            // Only the first registry template parameter is used; any further ones are dropped.
            if (service.getServiceInput().getTemplateParams() != null && service.getServiceInput().getTemplateParams().size() != 0) {
                final com.solvavo.middleware.registry.vo.TemplateParam templateParam = service.getServiceInput().getTemplateParams().get(0);
                syncTemplateParam.setName(templateParam.getName());
                syncTemplateParam.setValue(templateParam.getValue());
                SyncDatasourceHelper.populateParams(templateParam.getParam(), syncServiceInput.getTemplateParam().getParamOrRecordOrDataset());
            } else {
                // we can ignore the template parameters in this case and just write an empty entity.
                syncServiceInput.getTemplateParam().setName("");
                // With no template parameters, name and value are set to empty strings rather than
                // left unset, so the input always carries a complete template element.
                syncServiceInput.getTemplateParam().setValue("");
            }

            // Everything lands in one mixed list in this order: the template parameter's own
            // params, then the input params, datasets and records.
            SyncDatasourceHelper.populateParams(service.getServiceInput().getParams(), syncServiceInput.getTemplateParam().getParamOrRecordOrDataset());
            SyncDatasourceHelper.populateDatasets(service.getServiceInput().getDatasets(), syncServiceInput.getTemplateParam().getParamOrRecordOrDataset());
            SyncDatasourceHelper.populateRecords(service.getServiceInput().getRecords(), syncServiceInput.getTemplateParam().getParamOrRecordOrDataset());

            // A single Header gathers the params of every registry header in turn, so the headers
            // list must be non-null even when it is empty.
            syncServiceInput.setHeader(new Header());
            for (final com.solvavo.middleware.registry.vo.Header header : service.getServiceInput().getHeaders()) {
                SyncDatasourceHelper.populateParams(header.getParam(), syncServiceInput.getHeader().getParamOrDataset());
            }

            final ServiceOutput syncServiceOutput = new ServiceOutput();
            syncService.setServiceOutput(syncServiceOutput);
            
            // Output gets the same order of params, datasets, records, but directly in
            // ServiceOutput with no template wrapper.
            SyncDatasourceHelper.populateParams(service.getServiceOutput().getParams(), syncServiceOutput.getParamOrRecordOrDataset());
            SyncDatasourceHelper.populateDatasets(service.getServiceOutput().getDatasets(), syncServiceOutput.getParamOrRecordOrDataset());
            SyncDatasourceHelper.populateRecords(service.getServiceOutput().getRecords(), syncServiceOutput.getParamOrRecordOrDataset());

        }
        return dataSource;
    }

    /**
     * Maps an endpoint type to a data source type and implementing class; XML and Salesforce both
     * map to RESTFUL with the XML data source class, and any other type leaves dataSource as it
     * was. type must be non-null.
     */
    private static void populateDataSourceType(final EndpointType type, final DataSource dataSource) {
        if (type.equals(EndpointType.SOAP)) {
            dataSource.setType(DatasourceEnumType.WEBSERVICE);
            dataSource.setClazz("com.wellato.sync.services.datasource.webservice.WebServiceDataSource");
        } else if (type.equals(EndpointType.JSON)) {
            dataSource.setType(DatasourceEnumType.JSON);
            dataSource.setClazz("com.wellato.sync.services.datasource.webservice.JSONDatasource");
        } else if (type.equals(EndpointType.XML)) {
            dataSource.setType(DatasourceEnumType.RESTFUL);
            dataSource.setClazz("com.wellato.sync.services.datasource.webservice.XMLDatasource");
        } else if (type.equals(EndpointType.Salesforce)) {
            dataSource.setType(DatasourceEnumType.RESTFUL);
            dataSource.setClazz("com.wellato.sync.services.datasource.webservice.XMLDatasource");
        }
	else if (type.equals(EndpointType.sky)) {
            dataSource.setType(DatasourceEnumType.SKY);
            dataSource.setClazz("com.wellato.sync.services.datasource.sap.SapDatasource");
        }
    }

    /**
     * A null list is a no-op; each param's name must be non-null. The status fields
     * httpStatusCode, opstatus and errmsg are skipped in any letter case, so for example
     * "OpStatus" is never copied.
     */
    private static void populateParams(final ArrayList<Param> params, final List<ParentElement> syncParams) {
        if (params == null) {
            return;
        }
        for (final Param param : params) {
            if (param.getName().equalsIgnoreCase("httpStatusCode") || param.getName().equalsIgnoreCase("opstatus") ||
                param.getName().equalsIgnoreCase("errmsg")) {
                continue;
            }
            final com.wellato.sync.syncconfig.Param syncParam = new com.wellato.sync.syncconfig.Param();
            syncParams.add(syncParam);
            syncParam.setAccessType(param.getAccessType());
            syncParam.setDatatype(param.getDataType());
            // A blank source leaves the expression unset instead of storing an empty or whitespace
            // string.
            if (StringUtils.isNotBlank(param.getSource())) {
                syncParam.setExpression(param.getSource());
            }
            syncParam.setName(param.getName());
            // Every copied param is marked as an ATTRIBUTE source, and its registry default
            // becomes its value.
            syncParam.setSource(ParamSourceType.ATTRIBUTE);
            syncParam.setValue(param.getDefaultValue());
        }
    }

    /**
     * Each record becomes a sync Record whose own mixed list receives its params, datasets and
     * nested records, so the recursion depth matches the nesting depth of the registry tree.
     */
    private static void populateRecords(final ArrayList<Record> records, final List<ParentElement> syncRecords) {
        if (records == null) {
            return;
        }
        for (final Record record : records) {
            final com.wellato.sync.syncconfig.Record syncRecord = new com.wellato.sync.syncconfig.Record();
            syncRecords.add(syncRecord);
            syncRecord.setID(record.getId());
            SyncDatasourceHelper.populateParams(record.getParams(), syncRecord.getParamOrRecordOrDataset());
            SyncDatasourceHelper.populateDatasets(record.getDatasets(), syncRecord.getParamOrRecordOrDataset());
            SyncDatasourceHelper.populateRecords(record.getRecords(), syncRecord.getParamOrRecordOrDataset());
        }
    }

    /**
     * Mirrors populateRecords for datasets, and also carries the dataset's source over as the
     * expression when it is not blank.
     */
    private static void populateDatasets(final ArrayList<Dataset> datasets, final List<ParentElement> syncDatasets) {
        if (datasets == null) {
            return;
        }
        for (final Dataset ds : datasets) {
            final com.wellato.sync.syncconfig.Dataset syncDataset = new com.wellato.sync.syncconfig.Dataset();
            syncDatasets.add(syncDataset);
            syncDataset.setID(ds.getId());
            if (StringUtils.isNotBlank(ds.getSource())) {
                syncDataset.setExpression(ds.getSource());
            }
            SyncDatasourceHelper.populateParams(ds.getParams(), syncDataset.getParamOrRecordOrDataset());
            SyncDatasourceHelper.populateDatasets(ds.getDatasets(), syncDataset.getParamOrRecordOrDataset());
            SyncDatasourceHelper.populateRecords(ds.getRecords(), syncDataset.getParamOrRecordOrDataset());
        }
    }

    /**
     * A data source is kept only when some sync scope names it and its ID is not
     * sourceIDTobeReplaced; a blank sourceIDTobeReplaced disables the match by ID. Both
     * getSyncScopes() and getDataSources() must be non-null.
     */
    public static void cleanUpDataSources(final SyncConfiguration syncConfiguration, final String sourceIDTobeReplaced) {
        final Set<String> syncDSs = new HashSet<String>();
        for (final SyncScope scope : syncConfiguration.getSyncScopes().getSyncScope()) {
            syncDSs.add(scope.getDatasource());
        }
        final List<DataSource> dataSources = syncConfiguration.getDataSources().getDataSource();
        for (int i = 0; i < dataSources.size(); i++) {
            final DataSource source = dataSources.get(i);
            if ((!StringUtils.isBlank(sourceIDTobeReplaced) && sourceIDTobeReplaced.equals(source.getID())) ||
                !syncDSs.contains(source.getID())) {
                // The post-decrement both selects remove(int) and steps back, so the element that
                // shifts into slot i is checked next: with [A, B, C] and A removed, i goes to -1,
                // then back to 0, which now holds B.
                dataSources.remove(i--);
            }
        }
    }
}
