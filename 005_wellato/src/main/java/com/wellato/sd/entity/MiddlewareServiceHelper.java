/*
 * Converts a service-definition Service from this package into the middleware registry's Service
 * type by building a new target object for every source node. The public entry copies the scalar
 * settings and config params, then passes the input and output sides to two wrappers that both go
 * through one shared GenericInOut mapper. That mapper fans out to three list fillers for params,
 * datasets and records, where datasets and records call each other to copy nested trees. No state
 * is kept between calls, and each call returns a freshly built graph.
 */
package com.wellato.sd.entity;

import java.util.ArrayList;

public class MiddlewareServiceHelper {

	/**
	 * Builds the middleware Service field by field. The source's config, input and output must be
	 * non-null because each is dereferenced without a check. Every list reached below must also be
	 * non-null, since an enhanced for loop over null throws NullPointerException.
	 */
	public static com.solvavo.middleware.registry.vo.Service mapToMWServiceObject(
			Service sdService) {
		com.solvavo.middleware.registry.vo.Service middlewareService = new com.solvavo.middleware.registry.vo.Service();
		
		// Scalar settings are copied one to one, with no conversion or defaulting done in this
		// method.
		middlewareService.setCachable(sdService.isCachable());
		middlewareService.setCacheduration(sdService.getCacheduration());
		middlewareService.setSmsEnabled(sdService.isSmsEnabled());
		middlewareService.setSmsCode(sdService.getSmsCode());
		middlewareService.setId(sdService.getId());
		middlewareService.setEndpoint(sdService.getEndpoint());
		middlewareService.setSecurity(sdService.getSecurity());
		middlewareService.setServiceType(sdService.getServiceType());
		middlewareService.setPasswordEncrypted(sdService.getPasswordencrypted());

		// Config params are copied into a new list in source order. An empty source list yields a
		// ServiceConfig with an empty list rather than no ServiceConfig.
		ArrayList<com.solvavo.middleware.registry.vo.ConfigParam> mwConfigParam = new ArrayList<com.solvavo.middleware.registry.vo.ConfigParam>();
		ArrayList<ConfigParam> sdConfigParam = sdService.getServiceConfig()
				.getServiceConfig();

		for (ConfigParam configParam : sdConfigParam) {
			com.solvavo.middleware.registry.vo.ConfigParam mwParam = new com.solvavo.middleware.registry.vo.ConfigParam();
			mwParam.setName(configParam.getName());
			mwParam.setValue(configParam.getValue());
			mwParam.setApiVersion(configParam.getApiVersion());
			mwParam.setAppid(configParam.getAppid());
			mwConfigParam.add(mwParam);
		}

		// The list is wrapped in a new ServiceConfig because the target takes the wrapper,
		// matching the source's getServiceConfig().getServiceConfig() nesting.
		com.solvavo.middleware.registry.vo.ServiceConfig svcConfig = new com.solvavo.middleware.registry.vo.ServiceConfig();
		svcConfig.setServiceConfig(mwConfigParam);
		middlewareService.setServiceConfig(svcConfig);

		middlewareService.setServiceInput(mapToMWServiceInputObject(sdService
				.getServiceInput()));
		middlewareService.setServiceOutput(mapToMWServiceOutputObject(sdService
				.getServiceOutput()));
		return middlewareService;
	}

	/**
	 * Upcasts the input to GenericInOut so it can reuse the shared mapper, then moves all seven
	 * mapped lists onto a new ServiceInput. This method does not copy those lists again, and the
	 * intermediate GenericInOut is discarded.
	 */
	private static com.solvavo.middleware.registry.vo.ServiceInput mapToMWServiceInputObject(
			ServiceInput serviceInput) {

		GenericInOut genericInOut = serviceInput;
		com.solvavo.middleware.registry.vo.GenericInOut mwGenericInOut = mapToMWGenericInOutObject(genericInOut);

		com.solvavo.middleware.registry.vo.ServiceInput mwServiceInput = new com.solvavo.middleware.registry.vo.ServiceInput();
		mwServiceInput.setDatasets(mwGenericInOut.getDatasets());
		mwServiceInput.setHeaders(mwGenericInOut.getHeaders());
		mwServiceInput.setParams(mwGenericInOut.getParams());
		mwServiceInput.setProperties(mwGenericInOut.getProperties());
		mwServiceInput.setRecords(mwGenericInOut.getRecords());
		mwServiceInput.setTemplateParams(mwGenericInOut.getTemplateParams());
		mwServiceInput.setTypedParams(mwGenericInOut.getTypedParams());

		return mwServiceInput;
	}

	/**
	 * Follows the same steps as the input wrapper but targets ServiceOutput. When a list kind is
	 * added to GenericInOut, both wrappers need the extra copy line, or that list is dropped on
	 * that side.
	 */
	private static com.solvavo.middleware.registry.vo.ServiceOutput mapToMWServiceOutputObject(
			ServiceOutput serviceOutput) {

		GenericInOut genericInOut = serviceOutput;
		com.solvavo.middleware.registry.vo.GenericInOut mwGenericInOut = mapToMWGenericInOutObject(genericInOut);

		com.solvavo.middleware.registry.vo.ServiceOutput mwServiceOutput = new com.solvavo.middleware.registry.vo.ServiceOutput();
		mwServiceOutput.setDatasets(mwGenericInOut.getDatasets());
		mwServiceOutput.setHeaders(mwGenericInOut.getHeaders());
		mwServiceOutput.setParams(mwGenericInOut.getParams());
		mwServiceOutput.setProperties(mwGenericInOut.getProperties());
		mwServiceOutput.setRecords(mwGenericInOut.getRecords());
		mwServiceOutput.setTemplateParams(mwGenericInOut.getTemplateParams());
		mwServiceOutput.setTypedParams(mwGenericInOut.getTypedParams());

		return mwServiceOutput;
	}

	/**
	 * Builds the target in seven passes, one per list kind, and each pass produces a fresh list in
	 * source order. Headers, template params and typed params each carry their own nested Param
	 * lists, which go through populateParams. Typed params also carry datasets, which go through
	 * the recursive populateDatasets.
	 */
	private static com.solvavo.middleware.registry.vo.GenericInOut mapToMWGenericInOutObject(
			GenericInOut genericInOut) {
		ArrayList<Dataset> sdDatasetList = genericInOut.getDatasets();
		ArrayList<com.solvavo.middleware.registry.vo.Dataset> mwDatasetList = new ArrayList<com.solvavo.middleware.registry.vo.Dataset>();
		populateDatasets(sdDatasetList, mwDatasetList);

		ArrayList<com.solvavo.middleware.registry.vo.Record> mwRecordList = new ArrayList<com.solvavo.middleware.registry.vo.Record>();
		ArrayList<Record> sdRecordList = genericInOut.getRecords();
		populateRecords(sdRecordList, mwRecordList);

		ArrayList<com.solvavo.middleware.registry.vo.Header> mwHeaderList = new ArrayList<com.solvavo.middleware.registry.vo.Header>();
		ArrayList<Header> sdHeader = genericInOut.getHeaders();
		for (Header header : sdHeader) {
			com.solvavo.middleware.registry.vo.Header mwHeader = new com.solvavo.middleware.registry.vo.Header();
			mwHeader.setDatatype(header.getDatatype());
			mwHeader.setName(header.getName());
			mwHeader.setPassthrough(header.isPassthrough());
			ArrayList<com.solvavo.middleware.registry.vo.Param> mwParams = new ArrayList<com.solvavo.middleware.registry.vo.Param>();
			populateParams(header.getParam(), mwParams);
			mwHeader.setParam(mwParams);
			mwHeaderList.add(mwHeader);
		}

		ArrayList<com.solvavo.middleware.registry.vo.Param> mwParamList = new ArrayList<com.solvavo.middleware.registry.vo.Param>();
		populateParams(genericInOut.getParams(), mwParamList);
		ArrayList<com.solvavo.middleware.registry.vo.TemplateParam> mwTemplateParamsList = new ArrayList<com.solvavo.middleware.registry.vo.TemplateParam>();
		// The source getter is getTparams while the target setter is setTemplateParams, and both
		// refer to the same template param list.
		ArrayList<TemplateParam> sdTemplateParam = genericInOut.getTparams();
		for (TemplateParam templateParam : sdTemplateParam) {
			com.solvavo.middleware.registry.vo.TemplateParam mwTemplateParam = new com.solvavo.middleware.registry.vo.TemplateParam();
			mwTemplateParam.setAccessType(templateParam.getAccessType());
			mwTemplateParam.setDataType(templateParam.getDataType());
			mwTemplateParam.setFormat(templateParam.getFormat());
			mwTemplateParam.setFormatvalue(templateParam.getFormatvalue());
			mwTemplateParam.setName(templateParam.getName());
			mwTemplateParam.setOrder(templateParam.getOrder());
			mwTemplateParam.setSource(templateParam.getSource());
			mwTemplateParam.setTarget(templateParam.getTarget());
			mwTemplateParam
					.setTargetDataType(templateParam.getTargetDataType());
			mwTemplateParam.setValue(templateParam.getValue());

			ArrayList<com.solvavo.middleware.registry.vo.Param> mwParams = new ArrayList<com.solvavo.middleware.registry.vo.Param>();
			populateParams(templateParam.getParam(), mwParams);

			mwTemplateParam.setParam(mwParams);
			mwTemplateParamsList.add(mwTemplateParam);
		}

		ArrayList<com.solvavo.middleware.registry.vo.ServiceType> mwTypedParamsList = new ArrayList<com.solvavo.middleware.registry.vo.ServiceType>();
		ArrayList<ServiceType> sdTypedParamsList = genericInOut
				.getTypedParams();

		for (ServiceType serviceType : sdTypedParamsList) {
			com.solvavo.middleware.registry.vo.ServiceType mwServiceType = new com.solvavo.middleware.registry.vo.ServiceType();
			mwServiceType.setName(serviceType.getName());
			mwServiceType.setOrder(serviceType.getOrder());

			ArrayList<com.solvavo.middleware.registry.vo.Dataset> mwDatasets = new ArrayList<com.solvavo.middleware.registry.vo.Dataset>();
			populateDatasets(serviceType.getDatasets(), mwDatasets);
			mwServiceType.setDatasets(mwDatasets);

			ArrayList<com.solvavo.middleware.registry.vo.Param> mwParams = new ArrayList<com.solvavo.middleware.registry.vo.Param>();
			populateParams(serviceType.getParams(), mwParams);
			mwServiceType.setParams(mwParams);

			mwTypedParamsList.add(mwServiceType);
		}

		ArrayList<com.solvavo.middleware.registry.vo.Property> mwPropertiesList = new ArrayList<com.solvavo.middleware.registry.vo.Property>();
		ArrayList<Property> sdProperty = genericInOut.getProperties();
		for (Property property : sdProperty) {
			com.solvavo.middleware.registry.vo.Property mwProperty = new com.solvavo.middleware.registry.vo.Property();
			mwProperty.setDatatype(property.getDatatype());
			mwProperty.setName(property.getName());
			mwProperty.setSource(property.getSource());
			mwProperty.setTarget(property.getTarget());
			mwProperty.setTargetdatatype(property.getTargetDatatype());
			mwPropertiesList.add(mwProperty);
		}

		// The object is assembled last, so every list is fully populated before it is attached.
		com.solvavo.middleware.registry.vo.GenericInOut mwGenericInOutObject = new com.solvavo.middleware.registry.vo.GenericInOut();
		mwGenericInOutObject.setDatasets(mwDatasetList);
		mwGenericInOutObject.setHeaders(mwHeaderList);
		mwGenericInOutObject.setRecords(mwRecordList);
		mwGenericInOutObject.setParams(mwParamList);
		mwGenericInOutObject.setTemplateParams(mwTemplateParamsList);
		mwGenericInOutObject.setTypedParams(mwTypedParamsList);
		mwGenericInOutObject.setProperties(mwPropertiesList);
		return mwGenericInOutObject;
	}

	/**
	 * Appends one new target Param per source Param to the caller's list instead of returning a
	 * new list. Callers therefore create the empty list first, and any entries already in that
	 * list are kept.
	 */
	private static void populateParams(ArrayList<Param> sdParamList,
			ArrayList<com.solvavo.middleware.registry.vo.Param> mwParamList) {
		for (Param param : sdParamList) {
			com.solvavo.middleware.registry.vo.Param mwParam = new com.solvavo.middleware.registry.vo.Param();
			mwParam.setAccessType(param.getAccessType());
			mwParam.setDataType(param.getDataType());
			mwParam.setDefaultValue(param.getDefaultValue());
			mwParam.setDescription(param.getDescription());
			mwParam.setPassNull(param.getPassNull());
			mwParam.setTestValue(param.getTestValue());
			// String concatenation turns the encode value into its text form, so a boolean true
			// becomes "true". A null reference would become the text "null".
			mwParam.setEncode(param.getEncode() + "");
			mwParam.setFormat(param.getFormat());
			mwParam.setFormatvalue(param.getFormatvalue());
			mwParam.setName(param.getName());
			mwParam.setOrder(param.getOrder());
			mwParam.setSmsName(param.getSmsName());
			mwParam.setSource(param.getSource());
			mwParam.setSourcevalue(param.getSourceValue());
			mwParam.setTarget(param.getTarget());
			mwParam.setTargetDataType(param.getTargetDataType());
			mwParam.setValue(param.getValue());
			mwParamList.add(mwParam);
		}
	}

	/**
	 * Copies a dataset tree depth first, appending each new dataset before filling its children so
	 * the result keeps source order at every level. Children go into the lists returned by the new
	 * object's getters, so those getters must return live, non-null lists. For example, for a
	 * dataset holding one record that holds one param, this call creates the dataset,
	 * populateRecords creates the record under it, and populateParams adds the param to that
	 * record.
	 */
	private static void populateDatasets(ArrayList<Dataset> sdDatasetList,
			ArrayList<com.solvavo.middleware.registry.vo.Dataset> mwDatasetList) {
		for (Dataset dataset : sdDatasetList) {
			com.solvavo.middleware.registry.vo.Dataset mwDataset = new com.solvavo.middleware.registry.vo.Dataset();
			mwDataset.setId(dataset.getId());
			mwDataset.setSource(dataset.getSource());
			mwDatasetList.add(mwDataset);

			populateDatasets(dataset.getDatasets(), mwDataset.getDatasets());
			populateRecords(dataset.getRecords(), mwDataset.getRecords());
			populateParams(dataset.getParams(), mwDataset.getParams());
		}
	}

	/**
	 * Handles records the same way populateDatasets handles datasets, and also copies order.
	 * Records and datasets recurse into each other, so depth is bounded only by the source tree. A
	 * source graph that loops back on itself would recurse until the stack overflows.
	 */
	private static void populateRecords(ArrayList<Record> sdRecordList,
			ArrayList<com.solvavo.middleware.registry.vo.Record> mwRecordList) {
		for (Record record : sdRecordList) {
			com.solvavo.middleware.registry.vo.Record mwRecord = new com.solvavo.middleware.registry.vo.Record();
			mwRecord.setId(record.getId());
			mwRecord.setSource(record.getSource());
			mwRecord.setOrder(record.getOrder());
			mwRecordList.add(mwRecord);

			populateRecords(record.getRecords(), mwRecord.getRecords());
			populateDatasets(record.getDatasets(), mwRecord.getDatasets());
			populateParams(record.getParams(), mwRecord.getParams());
		}
	}
}
