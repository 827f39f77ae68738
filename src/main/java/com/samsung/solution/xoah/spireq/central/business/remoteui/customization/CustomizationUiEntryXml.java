/*
 * Holds one customized UI entry: the fqId it targets, optional enable and rank overrides, and an
 * optional replacement UiEntryXml. JAXB binds all of these directly to the fields.
 */
package com.samsung.solution.xoah.spireq.central.business.remoteui.customization;

import com.samsung.solution.xoah.spireq.central.business.extender.ui.UiEntryXml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class CustomizationUiEntryXml {
	@XmlAttribute(name="fqId")
	private String fqId;
	/**
	 * Boxed types stay null when the attribute is absent, so callers can tell an unset value from
	 * false or zero.
	 */
	@XmlAttribute(name="enable")
	private Boolean enable;
	@XmlAttribute(name="rank")
	private Integer rank;
	/**
	 * Nested element in the customization namespace, bound to the shared UiEntryXml type.
	 */
	@XmlElement(name="uiEntryCustomized", namespace="http://www.samsung.com/schema/xoa-s/customization")
	private UiEntryXml uiEntryXml;
	
	public String getFqId() {
		return fqId;
	}
	public void setFqId(String fqId) {
		this.fqId = fqId;
	}
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	/**
	 * isEnable and getEnable return the same field, including null.
	 */
	public Boolean isEnable() {
		return enable;
	}
	public void setEnable(Boolean enable) {
		this.enable = enable;
	}
	public Boolean getEnable() {
		return enable;
	}
	public UiEntryXml getUiEntryXml() {
		return uiEntryXml;
	}
	public void setUiEntryXml(UiEntryXml uiEntryXml) {
		this.uiEntryXml = uiEntryXml;
	}
	
	
}
