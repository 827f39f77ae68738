package com.samsung.solution.app.sitemgt.central.web.json.mvc;

/**
 * Request parameters of a site manager registration, bound by name from the POST form
 * (managedDomainId, name, description, type, protocol).
 */
public class RegisterSiteManagerCommand {

	/**
	 * A primitive, so it stays 0 when no value is bound, never null.
	 */
	private long managedDomainId;

	/**
	 * The String fields stay null when the form leaves their parameter out.
	 */
	private String name;

	private String description;

	/** Name of an ISiteManager.SiteManagerType constant. */
	private String type;

	/** Name of an ISiteManager.ConnectionProtocol constant. */
	private String protocol;

	public long getManagedDomainId() {
		return managedDomainId;
	}

	public void setManagedDomainId(long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
}
