/*
 * Adds a perspective's layout and three display flags, all read from XML, to the shared UI entry
 * fields. toString prints the inherited fields first, then these.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This class will create {@link PerspectiveXml} objects from xml files.
 */
public class PerspectiveXml extends AbstractUiEntry {
	
	/**
	 * Read from the element named layout rather than from the field name.
	 */
	@XmlElement(name="layout")
	private UiLayoutXml uiLayout;
	
	/**
	 * Starts true, so a perspective whose XML lacks this element keeps the toolbox menu flag on.
	 */
	@XmlElement
	private boolean toolboxMenuEnabled = true;
	
	/**
	 * Also starts true when the element is absent.
	 */
	@XmlElement
	private boolean manageDomainListEnabled = true;
	
	/**
	 * Unlike the two flags above, this one defaults to false when no element supplies it.
	 */
	@XmlElement() 
	private boolean isSortable;
	
	/**
	 * @param uiLayout
	 */
	public void setUiLayout(final UiLayoutXml uiLayout) {
		this.uiLayout = uiLayout;
	}
	
	/**
	 * @return the uiLayout
	 */	
	public UiLayoutXml getUiLayout() {
		return uiLayout;
	}
	/**
	 * @return the toolboxMenuEnabled
	 */
	public boolean isToolboxMenuEnabled() {
		return toolboxMenuEnabled;
	}
	/**
	 * @param toolboxMenuEnabled the toolboxMenuEnabled to set
	 */
	public void setToolboxMenuEnabled(final boolean toolboxMenuEnabled) {
		this.toolboxMenuEnabled = toolboxMenuEnabled;
	}
	/**
	 * @return the manageDomainListEnabled
	 */
	public boolean isManageDomainListEnabled() {
		return manageDomainListEnabled;
	}
	/**
	 * @param manageDomainListEnabled the manageDomainListEnabled to set
	 */
	public void setManageDomainListEnabled(final boolean manageDomainListEnabled) {
		this.manageDomainListEnabled = manageDomainListEnabled;
	}
	public boolean isSortable() {
		return isSortable;
	}
	public void setSortable(final boolean isSortable) {
		this.isSortable = isSortable;
	}
	 @Override
	 public String toString(){
	        // ToStringBuilder prints a null layout as a placeholder instead of failing, so this
	        // works before a layout is set.
	        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
	        .appendSuper(super.toString())
	        .append("toolboxMenuEnabled", isToolboxMenuEnabled())
	        .append("manageDomainListEnabled", isManageDomainListEnabled())
	        .append("isSortable", isSortable())
	        .append("layout", this.getUiLayout()).toString();
	        
	    }
}
