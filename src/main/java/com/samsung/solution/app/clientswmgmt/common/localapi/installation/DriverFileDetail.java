/*
 * Carries one driver file's metadata: two ids, file name, version, operating system and bit type,
 * default flag, description, supported model, upload date, file type, vendor id and driver model
 * id. Most setters store values as given, but the version is normalized through Utils into a
 * four-part OSGi form and the upload date is copied in both directions, so no caller shares the
 * stored Date.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.util.Date;

public class DriverFileDetail {
	private long id;
	private long dbId;
	private String fileName;
	private String version;
	private String supportedOperatingSystem;
	private String operatingSystemBitType;
	private boolean isDefault;
	private String description;
	private String supportedModel;
	private Date uploadDate;
	private String fileType;
	private String vendorId;
	private String driverModelId;

	public DriverFileDetail() {
		super();
	}

	public long getDbId() {
		return dbId;
	}

	public void setDbId(long dbId) {
		this.dbId = dbId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = Utils.getOsgiVersion(version);
	}

	public String getSupportedOperatingSystem() {
		return supportedOperatingSystem;
	}

	public void setSupportedOperatingSystem(String supportedOperatingSystem) {
		this.supportedOperatingSystem = supportedOperatingSystem;
	}

	public String getOperatingSystemBitType() {
		return operatingSystemBitType;
	}

	public void setOperatingSystemBitType(String operatingSystemBitType) {
		this.operatingSystemBitType = operatingSystemBitType;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSupportedModel() {
		return supportedModel;
	}

	public void setSupportedModel(String supportedModel) {
		this.supportedModel = supportedModel;
	}

	/**
	 * Returns a clone, so callers cannot alter the stored date through the result; null stays
	 * null.
	 */
	public Date getUploadDate() {
		Date date = null;
		if (uploadDate != null) {
			date = (Date) uploadDate.clone();
		}
		return date;
	}

	/**
	 * Resets to null first so a null argument clears the date; otherwise keeps a private copy.
	 */
	public void setUploadDate(Date uploadDate) {
		this.uploadDate = null;
		if (uploadDate != null) {
			this.uploadDate = (Date) uploadDate.clone();
		}
	}

	public String getFileType() {
		return fileType;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getDriverModelId() {
		return driverModelId;
	}

	public void setDriverModelId(String driverModelId) {
		this.driverModelId = driverModelId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

}
