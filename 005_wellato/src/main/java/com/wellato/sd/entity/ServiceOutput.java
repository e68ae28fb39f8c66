/*
 * Mirrors ServiceInput for the output side: the inherited GenericInOut lists plus a passthrough
 * attribute. getCopy creates a new output, copies the flag, then runs each list through its
 * elements' getCopy, in the order params, datasets, typed params, template params, headers,
 * properties.
 */
package com.wellato.sd.entity;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAttribute;

public class ServiceOutput extends GenericInOut
{
	private static final long serialVersionUID = 1L;
	private boolean passthrough;

	@XmlAttribute(name = "passthrough")
	public boolean isPassthrough()
	{
		return passthrough;
	}

	public void setPassthrough(boolean passThrough)
	{
		this.passthrough = passThrough;
	}

	/**
	 * Children are added through the new instance's getters, so those getters must hand back the
	 * lists the new output stores.
	 */
	public ServiceOutput getCopy()
	{
		ServiceOutput sOutput = new ServiceOutput();
		sOutput.setPassthrough(passthrough);
		ArrayList<Param> newParams = sOutput.getParams();
		Param newParam;

		for(Iterator<Param> itr = getParams().iterator(); itr.hasNext(); )
		{
			newParam = itr.next().getCopy();
			// Params, datasets, typed params and template params are re-parented to the new
			// output, so walking up from a copied child reaches the copy, not this object.
			newParam.setParent(sOutput);
			newParams.add(newParam);
		}

		ArrayList<Dataset> newDatasets = sOutput.getDatasets();
		Dataset newDataset;
		for(Iterator<Dataset> itr = getDatasets().iterator(); itr.hasNext(); )
		{
			newDataset = itr.next().getCopy();
			newDataset.setParent(sOutput);
			newDatasets.add(newDataset);
		}

		ArrayList<ServiceType> newTypedParams = sOutput.getTypedParams();
		ServiceType newTypedParam;
		for(Iterator<ServiceType> itr = getTypedParams().iterator(); itr.hasNext(); )
		{
			newTypedParam = itr.next().getCopy();
			newTypedParam.setParent(sOutput);
			newTypedParams.add(newTypedParam);
		}
		ArrayList<TemplateParam> newTParams = sOutput.getTparams();
		TemplateParam newTParam;
		for(Iterator<TemplateParam> itr = getTparams().iterator(); itr.hasNext(); )
		{
			newTParam = itr.next().getCopy();
			newTParam.setParent(sOutput);
			newTParams.add(newTParam);
		}
		
		// Headers and properties get no setParent call here, so their parent is whatever their
		// getCopy sets.
		ArrayList<Header> newHeaders = sOutput.getHeaders();
		Header newHeader;
		for(Iterator<Header> itr = getHeaders().iterator(); itr.hasNext(); )
		{
			newHeader = itr.next().getCopy();
			newHeaders.add(newHeader);
		}
		
		ArrayList<Property> newProperties = sOutput.getProperties();
		Property newProperty;
		for(Iterator<Property> itr = getProperties().iterator(); itr.hasNext(); )
		{
			newProperty = itr.next().getCopy();
			newProperties.add(newProperty);
		}
		
		return sOutput;
	}
}
