/*
 * A serializable header with a name, a datatype, a pass-through flag and a list of Param children,
 * bound to XML through its annotated getters. Those getters turn null into an empty list or an
 * empty string. getCopy builds a new Header that holds a copy of each Param, with each copy
 * reparented to the new header.
 */
package com.wellato.sd.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class Header implements Serializable
{
	private static final long serialVersionUID = 1L;
	private ArrayList<Param> param;
	private String datatype;
	private String name;
	private boolean passthrough;
	
	public Header()
	{
		this.param = new ArrayList<Param>();
		this.datatype = "";
		this.name = "";
	}
	
	/**
	 * Recreates the list when setParam stored null, so callers, including getCopy, can always
	 * iterate the result.
	 */
	@XmlElement(name = "param")
	public ArrayList<Param> getParam()
	{
		if(this.param == null )
		{
			this.param = new ArrayList<Param>();
		}
		return this.param;
	}
	
	public void setParam(final ArrayList<Param> param)
	{
		this.param = param;
	}
	
	@XmlAttribute(name = "name")
	public String getName()
	{
		return this.name == null ? "" : this.name;
	}
	
	public void setName(final String newName)
	{
		this.name = newName;
	}
	
	@XmlAttribute(name = "datatype")
	public String getDatatype()
	{
		return this.datatype == null ? "" : this.datatype;
	}
	
	public void setDatatype(final String newDatatype)
	{
		this.datatype = newDatatype;
	}

        public void setPassthrough(boolean passthrough) {
            this.passthrough = passthrough;
        }

        @XmlAttribute(name = "passthrough")
        public boolean isPassthrough() {
            return this.passthrough;
        }
	
	/**
	 * Copies through the getters, so a null name or datatype comes out as "" in the copy. The new
	 * header's list starts empty from the constructor and receives one Param copy per original, in
	 * the same order.
	 */
	public Header getCopy()
	{
		Header header = new Header();
		header.setDatatype(this.getDatatype());
		header.setName(this.getName());
		header.setPassthrough(this.isPassthrough());
		Param newParam;
		ArrayList<Param> newParams = header.getParam();
		for (Iterator<Param> itr = this.getParam().iterator(); itr.hasNext();)
		{
			newParam = itr.next().getCopy();
			newParam.setParent(header);
			newParams.add(newParam);
		}
		return header;
	}
}
