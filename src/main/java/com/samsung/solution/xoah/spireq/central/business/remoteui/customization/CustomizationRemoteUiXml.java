/*
 * Indexes uiEntry elements by their fqId as JAXB hands them in.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.customization;

import java.util.Hashtable;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;

public class CustomizationRemoteUiXml {
	
	private Map<String, CustomizationUiEntryXml> uiEntryMap = new Hashtable<String, CustomizationUiEntryXml>();
	
	/**
	 * Called once per element, so a later entry with the same fqId replaces the earlier one;
	 * Hashtable rejects null keys, so an entry without fqId throws here.
	 */
	@XmlElement(name="uiEntry", type=CustomizationUiEntryXml.class, namespace="http://www.samsung.com/schema/xoa-s/customization")
	public void setUiEntry(CustomizationUiEntryXml uiEntry) {
		uiEntryMap.put(uiEntry.getFqId(), uiEntry);
	}
	
	public Map<String, CustomizationUiEntryXml> getUiEntryMap() {
		return uiEntryMap;
	}
	
}
