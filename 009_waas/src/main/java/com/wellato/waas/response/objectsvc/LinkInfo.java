/*
 * JAXB-bound holder for one href string; the empty constructor lets JAXB create it before calling
 * setHref.
 */
package com.wellato.waas.response.objectsvc;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class LinkInfo {

	private String href;

	public LinkInfo(){}
	
	public LinkInfo(String link){
		this.href=link;
	}
	
	@XmlElement
	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
}
