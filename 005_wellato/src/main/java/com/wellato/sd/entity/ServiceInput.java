/*
 * Describes the input side of a service: the params, datasets, typed params, template params,
 * headers and properties inherited from GenericInOut, plus a passthrough flag bound as an XML
 * attribute. getCopy builds a new instance element by element, calling each child's own getCopy
 * and adding the result to the new instance's lists.
 */
package com.wellato.sd.entity;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAttribute;

public class ServiceInput extends GenericInOut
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
	 * The new lists are filled through the new instance's getters, so the copy relies on those
	 * getters returning the stored lists.
	 */
	public ServiceInput getCopy()
	{
		ServiceInput sInput = new ServiceInput();
		sInput.setPassthrough(passthrough);
		ArrayList<Param> newParams = sInput.getParams();
		Param newParam;

		for(Iterator<Param> itr = getParams().iterator(); itr.hasNext(); )
		{
			newParam = itr.next().getCopy();
			// Each copied child in the first four lists is pointed at the new input, so parent
			// navigation from the copy stays within the copy.
			newParam.setParent(sInput);
			newParams.add(newParam);
		}

		ArrayList<Dataset> newDatasets = sInput.getDatasets();
		Dataset newDataset;
		for(Iterator<Dataset> itr = getDatasets().iterator(); itr.hasNext(); )
		{
			newDataset = itr.next().getCopy();
			newDataset.setParent(sInput);
			newDatasets.add(newDataset);
		}

		ArrayList<ServiceType> newTypedParams = sInput.getTypedParams();
		ServiceType newTypedParam;
		for(Iterator<ServiceType> itr = getTypedParams().iterator(); itr.hasNext(); )
		{
			newTypedParam = itr.next().getCopy();
			newTypedParam.setParent(sInput);
			newTypedParams.add(newTypedParam);
		}

		ArrayList<TemplateParam> newTParams = sInput.getTparams();
		TemplateParam newTParam;
		for(Iterator<TemplateParam> itr = getTparams().iterator(); itr.hasNext(); )
		{
			newTParam = itr.next().getCopy();
			newTParam.setParent(sInput);
			newTParams.add(newTParam);
		}
		
		// Headers and properties are added without a setParent call, so they keep whatever parent
		// their own getCopy leaves them.
		ArrayList<Header> newHeaders = sInput.getHeaders();
		Header newHeader;
		for(Iterator<Header> itr = getHeaders().iterator(); itr.hasNext(); )
		{
			newHeader = itr.next().getCopy();
			newHeaders.add(newHeader);
		}
		
		ArrayList<Property> newProperties = sInput.getProperties();
		Property newProperty;
		for(Iterator<Property> itr = getProperties().iterator(); itr.hasNext(); )
		{
			newProperty = itr.next().getCopy();
			newProperties.add(newProperty);
		}
		
		return sInput;
	}
}
