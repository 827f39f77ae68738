package com.samsung.solution.app.base.central.web.version.entities;

public class VersionDTO {

	/**
	 * Taken from the "version" property.
	 */
	private String version;

	/**
	 * Taken from the "about" property, not from a property of the same name.
	 */
	private String aboutUniThru;

	/**
	 * Kept as the raw property text; no date parsing happens here.
	 */
	private String versionDate;

	private String copyRight;

	private String license;

	private String databaseName;

	private String installedPath;

	private String syncThruVersion;

	private String platformApiVersion;

	/**
	 * Filled from the "xoa.platform.impl.version" lookup. The getter and setter use this exact
	 * spelling, so callers must match it.
	 */
	private String platformImplementaitonVersion;

	/**
	 * Filled from the "xoa.platform.core.version" lookup.
	 */
	private String coreImplementationVersion;

    /**
     * Stays null when the source property is empty, because the controller skips the setter in
     * that case.
     */
    private String b2bVersion;
    private String product;

	public String getB2bVersion() {
		return b2bVersion;
	}

	public void setB2bVersion(String b2bVersion) {
		this.b2bVersion = b2bVersion;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public String getAboutUniThru() {
		return aboutUniThru;
	}

	public void setAboutUniThru(final String aboutUniThru) {
		this.aboutUniThru = aboutUniThru;
	}

	public String getVersionDate() {
		return versionDate;
	}

	public void setVersionDate(final String versionDate) {
		this.versionDate = versionDate;
	}

	public String getCopyRight() {
		return copyRight;
	}

	public void setCopyRight(final String copyRight) {
		this.copyRight = copyRight;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(final String license) {
		this.license = license;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(final String databaseName) {
		this.databaseName = databaseName;
	}

	public String getInstalledPath() {
		return installedPath;
	}

	/**
	 * The parameter is spelled installedpath but is stored in installedPath.
	 */
	public void setInstalledPath(final String installedpath) {
		this.installedPath = installedpath;
	}

	public String getSyncThruVersion() {
		return syncThruVersion;
	}

	public void setSyncThruVersion(final String syncThruVersion) {
		this.syncThruVersion = syncThruVersion;
	}

	public String getPlatformApiVersion() {
		return platformApiVersion;
	}

	public void setPlatformApiVersion(final String platformApi) {
		this.platformApiVersion = platformApi;
	}

	public String getPlatformImplementaitonVersion() {
		return platformImplementaitonVersion;
	}

	public void setPlatformImplementaitonVersion(final String platformImplementaiton) {
		this.platformImplementaitonVersion = platformImplementaiton;
	}

	public String getCoreImplementationVersion() {
		return coreImplementationVersion;
	}

	public void setCoreImplementationVersion(final String coreImplementationversion) {
		this.coreImplementationVersion = coreImplementationversion;
	}

}
