package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**  This class has collection of {@link UiEntryXml} object.
 *  More than one uiEntry can be available in it.
 */

@XmlAccessorType(XmlAccessType.FIELD)
public class UiEntriesXml {
	
	/**
	* list of Uientry objects.
	* The xml node uiEntry will be mapped to this list object.
	**/
	@XmlElement(name="uiEntry", namespace="http://www.vendor.example/schema/xoa-s/remoteui")
	private List<UiEntryXml> uiEntryList=new ArrayList<UiEntryXml>();

	/**
	 * Get List of uientry.
	 * @return uiEntries List.
	 */
	public List<UiEntryXml> getUiEntries() {
		return uiEntryList;
	}
	
	/**
	 * Set List of uiEntries.
	 * @param uiEntries List.
	 */
	public void setUiEntries(final List<UiEntryXml> uiEntries) {
		this.uiEntryList = uiEntries;
	}

	@Override
	public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
        .append(this.uiEntryList).toString();
	}
}
