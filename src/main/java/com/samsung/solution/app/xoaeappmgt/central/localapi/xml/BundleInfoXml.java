/*
 * Holds the identity and file names of a single bundle, bound to capitalised child elements rather
 * than attributes. The default constructor lets JAXB create an instance and fill each field
 * through its setter.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.xml;

import javax.xml.bind.annotation.XmlElement;

/**
 * Bundle Info Xml Class.
 *  
 */

public class BundleInfoXml {
	
	/*
	 * 	Members
	 */
	
	private String symName;
	private String version;
	private String type;
	private String resourceFileName;
	private String configFileName;
	private String permissionFileName;
	
	public BundleInfoXml() {
		super();
	}

	public String getConfigFileName() {
		return configFileName;
	}

	/**
	 * Element names here start with a capital, unlike the attribute names in BundleXml, so
	 * documents must match this case exactly.
	 */
	@XmlElement(name = "ConfigFileName")
	public void setConfigFileName(String configFileName) {
		this.configFileName = configFileName;
	}

	public String getPermissionFileName() {
		return permissionFileName;
	}	

	@XmlElement(name = "PermissionFileName")
	public void setPermissionFileName(String permissionFileName) {
		this.permissionFileName = permissionFileName;
	}

	public String getResourceFileName() {
		return resourceFileName;
	}

	@XmlElement(name = "ResourceFileName")
	public void setResourceFileName(String resourceFileName) {
		this.resourceFileName = resourceFileName;
	}

	public String getSymName() {
		return symName;
	}

	@XmlElement(name = "SymName")
	public void setSymName(String symName) {
		this.symName = symName;
	}

	public String getType() {
		return type;
	}

	@XmlElement(name = "Type")
	public void setType(String type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	@XmlElement(name = "Version")
	public void setVersion(String version) {
		this.version = version;
	}

	/*
	 *	Overriden Methods
	 */
	@Override
	public String toString() {
		// Labels the symbolic name as id and leaves out the permission file name; unset fields
		// print as null.
		return "id: " + getSymName() 
				+ " version: " + getVersion()
				+ "\n type: " + getType()
				+ " configFile: " + getConfigFileName()
				+ "\n resourceFileName: " + getResourceFileName()
				+ "\n\n";
	}
}
