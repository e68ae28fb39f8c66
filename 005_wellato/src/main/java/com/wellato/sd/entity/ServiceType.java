/*
 * A named, ordered group of template params, params and datasets, bound to XML with name and order
 * as attributes and the lists as template-param, param and dataset elements. Its parent is
 * excluded from XML and typed as Object, since both ServiceInput and ServiceOutput set themselves
 * as parent. getCopy copies name, order, params and datasets into a new instance, re-parenting
 * each copied child to it.
 */
package com.wellato.sd.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

public class ServiceType implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String name = "";
	private ArrayList<TemplateParam> templateParam = new ArrayList<TemplateParam>();
	private ArrayList<Param> params = new ArrayList<Param>();
	private ArrayList<Dataset> datasets = new ArrayList<Dataset>();
	private String order = "";
	private Object parent;

	@XmlTransient
	public Object getParent()
	{
		return this.parent;
	}
	public void setParent(Object parent)
	{
		this.parent = parent;
	}
	@XmlAttribute(name="order")
	public String getOrder()
	{
		// Null reads back as an empty string, but the field itself stays null; name behaves the
		// same way.
		return order != null ? order : "";
	}
	public void setOrder(String order)
	{
		this.order = order;
	}
	@XmlAttribute(name="name")
	public String getName()
	{
		return name != null ? name : "";
	}
	public void setName(String name)
	{
		this.name = name;
	}

	@XmlElement(name="template-param")
	public ArrayList<TemplateParam> getTemplateParams()
	{
		// Unlike the string getters, the list getters store the new empty list, so callers can add
		// to what they get back; getCopy depends on this to fill the new instance.
		if(templateParam == null)
		{
			templateParam = new ArrayList<TemplateParam>();
		}
		return this.templateParam;
	}

	public void setTemplateParams(ArrayList<TemplateParam> templateParams)
	{
		this.templateParam = templateParams;
	}

	@XmlElement(name="param")
	public ArrayList<Param> getParams()
	{
		if(params == null)
		{
			params = new ArrayList<Param>();
		}
		return this.params;
	}
	public void setParams(ArrayList<Param> params)
	{
		this.params = params;
	}

	@XmlElement(name="dataset")
	public ArrayList<Dataset> getDatasets()
	{
		if(this.datasets == null)
		{
			this.datasets = new ArrayList<Dataset>();
		}
		return this.datasets;
	}
	public void setDatasets(ArrayList<Dataset> datasets)
	{
		this.datasets = datasets;
	}

	public ServiceType getCopy()
	{
		ServiceType sType = new ServiceType();
		// Copying through the getters turns a null name or order into an empty string on the copy.
		sType.setName(this.getName());
		sType.setOrder(this.getOrder());
		
		ArrayList<Param> newParams = sType.getParams();
		Param newParam;

		for(Iterator<Param> itr = getParams().iterator(); itr.hasNext(); )
		{
			newParam = itr.next().getCopy();
			newParam.setParent(sType);
			newParams.add(newParam);
		}
		
		ArrayList<Dataset> newDatasets = sType.getDatasets();
		Dataset newDataset;

		for(Iterator<Dataset> itr = getDatasets().iterator(); itr.hasNext(); )
		{
			newDataset = itr.next().getCopy();
			newDataset.setParent(sType);
			newDatasets.add(newDataset);
		}
		
		return sType;
	}
}
