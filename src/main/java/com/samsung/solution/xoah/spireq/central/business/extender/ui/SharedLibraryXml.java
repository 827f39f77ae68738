package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * This class has the properties for shared library
 * 
 *
 */
public class SharedLibraryXml {

	/**
	 * Shared Library extension point
	 */
	private String extensionPoint;

	/**
	 * Shared Library resource class name
	 */
	
	private String resourceClassName;

	/**
	 * Shared library component uri
	 */
	
	private String url;
	
	/**
	 * Get extension point
	 * @return extensionPoint
	 */
	public String getExtensionPoint() {
		return extensionPoint;
	}
	/**
	 * @param extensionPoint
	 */
	@XmlAttribute(name="extensionPoint")
	public void setExtensionPoint(final String extensionPoint) {
		this.extensionPoint = extensionPoint;
	}
	
	/**
	 * @return resourceClassName
	 */
	public String getResourceClassName() {
		return resourceClassName;
	}
	/**
	 * @param resourceClassName
	 */
	@XmlAttribute(name="resourceClassName")
	public void setResourceClassName(final String resourceClassName) {
		this.resourceClassName = resourceClassName;
	}
	
	/**
	 * @return url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param url
	 */
	@XmlAttribute(name="url")
	public void setUrl(final String url) {
		this.url = url;
	}

}
