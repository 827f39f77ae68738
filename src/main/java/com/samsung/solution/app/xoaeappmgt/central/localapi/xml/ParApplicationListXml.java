/*
 * Holds a list of application directory strings written as repeated ApplicationDirectory elements;
 * JAXB fills the live list returned by the getter.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class ParApplicationListXml {

	/*
	 * 	Members
	 */
	private List<String> parApplicationList = new ArrayList<String>();
		
	public ParApplicationListXml() {
		super();
	}
	
	@XmlElement(name = "ApplicationDirectory")
	public List<String> getParApplicationList() {
		return parApplicationList;
	}

	/**
	 * Appends one directory per call instead of replacing the list.
	 */
	public void setParApplicationList(String applicationDirectory) {
		this.parApplicationList.add(applicationDirectory);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (String applicationDirectory: getParApplicationList()) {
			sb.append(" applicationDirectory: " + applicationDirectory);
		}
		return sb.toString();
	}
}
