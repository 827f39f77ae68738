/*
 * JAXB wrapper that holds exactly one layout, picked by element name: basicLayout binds to
 * BasicLayoutXml and resourceLayout binds to ResourceLayoutXml, both in the remoteui namespace.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

import net.xoaframework.ext.ui.remote.view.IUiLayout;

public class UiLayoutXml {
	/**
	 * Stays null until unmarshalling meets one of the two mapped elements.
	 */
	private IUiLayout iUiLayout=null;
	@XmlElements(value ={
			@XmlElement(name="basicLayout", type=BasicLayoutXml.class,namespace="http://www.samsung.com/schema/xoa-s/remoteui"),
			@XmlElement(name="resourceLayout", type=ResourceLayoutXml.class,namespace="http://www.samsung.com/schema/xoa-s/remoteui")})
    public void setiUiLayout(IUiLayout iUiLayout) {
		this.iUiLayout = iUiLayout;
	}

	public IUiLayout getiUiLayout() {
		return iUiLayout;
	}
	
}
