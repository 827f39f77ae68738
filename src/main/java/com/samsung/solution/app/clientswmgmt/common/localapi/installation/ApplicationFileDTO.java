/*
 * Carries one uploaded application file's metadata: database id, owning FileGroupDTO, name,
 * version, supported operating system, bit type, language, description and upload date. Accessors
 * store values as given, except the upload date, which is copied in both directions so the object
 * never shares a mutable Date with callers.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import java.util.Date;

public class ApplicationFileDTO {

	private long dbId;
	private FileGroupDTO fileGroup;
	private String fileName;
	private String version;
	private String supportedOperatingSystem;
	private String operatingSystemBitType;
	private String supportedLanguage;
	private String description;
	private Date uploadDate;

	public ApplicationFileDTO() {
		super();
	}

	public long getDbId() {
		return dbId;
	}

	public void setDbId(long dbId) {
		this.dbId = dbId;
	}

	public FileGroupDTO getFileGroup() {
		return fileGroup;
	}

	public void setFileGroup(FileGroupDTO fileGroup) {
		this.fileGroup = fileGroup;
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
		this.version = version;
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

	public String getSupportedLanguage() {
		return supportedLanguage;
	}

	public void setSupportedLanguage(String supportedLanguage) {
		this.supportedLanguage = supportedLanguage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns a clone rather than the field, so a caller that mutates the result cannot change
	 * this object's date; null stays null.
	 */
	public Date getUploadDate() {
		Date date = null;
		if (uploadDate != null) {
			date = (Date) uploadDate.clone();
		}
		return date;
	}

	/**
	 * Clears the field first so passing null removes an earlier date, then keeps a private copy of
	 * a non-null argument.
	 */
	public void setUploadDate(Date uploadDate) {
		this.uploadDate = null;
		if (uploadDate != null) {
			this.uploadDate = (Date) uploadDate.clone();
		}
	}

}
