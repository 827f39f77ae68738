/*
 * Binds one bundle's symbolic name and version as attributes of a bundle element. The
 * package-private constructor copies both from a framework BundleInfo when a descriptor is built
 * for a new application.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import javax.xml.bind.annotation.XmlAttribute;

import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;

public class BundleXml {
	
	/*
	 * 	Members
	 */	
	private String symbolicName;	// Internal bundle identifier
	private String version;			// Bundle version

	public BundleXml() {
		super();
	}
	
	BundleXml (BundleInfo bundleInfo) {
		this();
		
		// Both values are copied from the BundleInfo metadata unchanged; a null value makes JAXB
		// omit that attribute.
		this.symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
		this.version = bundleInfo.getMetaInfo(EBundleInfoKey.VERSION);
	}
	
	public String getSymbolicName() {
		return symbolicName;
	}
	
	@XmlAttribute(name="symbolicName")
	public void setSymbolicName(String symbolicName) {
		this.symbolicName = symbolicName;		
	}

	public String getVersion() {
		return version;
	}
	
	@XmlAttribute(name="version")
	public void setVersion(String version) {
		this.version = version;
	}

	/*
	 *	Overriden Methods
	 */
	@Override
	public String toString() {
		return "symbolicName: " + getSymbolicName() + "\n version: " + getVersion() + "\n";
	}
}
