/*
 * A Param that also carries a nested list of param elements. getCopy copies name, data type,
 * source, target, smsName, order, target data type and default value, then copies each nested
 * param through its getCopy and points it at the new template param.
 */
package com.wellato.sd.entity;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlElement;

public class TemplateParam extends Param
{
	private static final long serialVersionUID = 1L;
	private ArrayList<Param> param;

	@XmlElement(name="param")
	public ArrayList<Param> getParam()
	{
		// The list is created lazily and kept, so getCopy can iterate and add to it without a null
		// check.
		if (param == null)
		{
			this.param = new ArrayList<Param>();
		}
		return param;
	}

	public void setParam(ArrayList<Param> param)
	{
		this.param = param;
	}

	@Override
	public TemplateParam getCopy()
	{
		TemplateParam tParam = new TemplateParam();

		tParam.setName(this.getName());
		tParam.setDataType(this.getDataType());
		tParam.setSource(this.getSource());
		tParam.setTarget(this.getTarget());
		tParam.setSmsName(this.getSmsName());
		tParam.setOrder(this.getOrder());
		tParam.setTargetDataType(this.getTargetDataType());
		tParam.setDefaultValue(this.getDefaultValue());

		ArrayList<Param> newParams = tParam.getParam();
		Param newParam;
		for(Iterator<Param> itr = getParam().iterator(); itr.hasNext(); )
		{
			newParam = itr.next().getCopy();
			newParam.setParent(tParam);
			newParams.add(newParam);
		}

		return tParam;
	}
}
