package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

import java.io.Serializable;

/**
 * One uploaded site manager installer (Hibernate entity): application name, site manager type it
 * installs (the name of an ISiteManager.SiteManagerType constant), version, description, size in
 * bytes and the URL it is downloaded from. The highest id of a type is its latest installer.
 */
public class SiteMgrSiteUploadAppinfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private String appname;

	private String apptype;

	private String version;

	private String description;

	/**
	 * Size in bytes. It stays 0 until set, because the field is a primitive.
	 */
	private long filesize;

	private String fileurl;

	public SiteMgrSiteUploadAppinfo() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getApptype() {
		return apptype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getFilesize() {
		return filesize;
	}

	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SiteMgrSiteUploadAppinfo)) {
			return false;
		}
		SiteMgrSiteUploadAppinfo other = (SiteMgrSiteUploadAppinfo) obj;
		// An entity without an id equals only itself, through the identity check above. Two
		// unsaved instances with the same fields are never equal.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Matches equals. An unsaved entity hashes by identity, so its hash changes once an id is
		// set. A hash set that holds it from before then will not find it afterwards.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

	@Override
	public String toString() {
		// The description is left out.
		return "SiteMgrSiteUploadAppinfo[id=" + id + ", appname=" + appname + ", apptype=" + apptype + ", version="
				+ version + ", filesize=" + filesize + ", fileurl=" + fileurl + "]";
	}
}
