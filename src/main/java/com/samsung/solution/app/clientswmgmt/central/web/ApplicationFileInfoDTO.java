/*
 * Mutable bean that carries one application file's listing data: database id, file name, version,
 * operating system, bit type, description, upload date, groups and managed domain id. The version
 * setter normalizes its input through Utils.getOsgiVersion, so the getter returns the normalized
 * form. The file type is fixed to the ApplicationFile name and has no setter.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.Utils;

import java.util.Set;

public class ApplicationFileInfoDTO {

	private long dbId;
	/**
	 * Holds a single group. It is set independently of fileGroups, and neither setter updates the
	 * other.
	 */
	private IFileGroup fileGroup;
	private String fileName;
	private String version;
	private String supportedOperatingSystem;
	private String operatingSystemBitType;
	private String supportedLanguage;
	private String description;

	/**
	 * Kept as a string rather than a Date. ApplicationFileLineList stores it here already
	 * formatted with the resource date pattern and the current locale.
	 */
	private String uploadDate;

	/**
	 * Set once at construction and never reassigned, because no setter exists. Every instance
	 * therefore reports ApplicationFile as its type.
	 */
	private String fileType = IFileManager.FileType.ApplicationFile.name();
	private long repositoryEntryId;
	private Set<IFileGroup> fileGroups;
	/**
	 * Boxed, so it can be null, unlike dbId and repositoryEntryId, which default to 0.
	 */
	private Long managedDomainId;

	public long getDbId() {
		return dbId;
	}

	public void setDbId(long dbId) {
		this.dbId = dbId;
	}

	public IFileGroup getFileGroup() {
		return fileGroup;
	}

	public void setFileGroup(IFileGroup fileGroup) {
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
		// The stored value is whatever Utils.getOsgiVersion returns for the input. A maintainer
		// comparing getVersion with the raw input must allow for this conversion.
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

	public String getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public String getFileType() {
		return fileType;
	}

	public long getRepositoryEntryId() {
		return repositoryEntryId;
	}

	public void setRepositoryEntryId(long repositoryEntryId) {
		this.repositoryEntryId = repositoryEntryId;
	}

    public Set<IFileGroup> getFileGroups() {
		// Returns the stored set itself, so changes the caller makes to it are visible through
		// this object.
		return this.fileGroups;
	}

	public void setFileGroups(Set<IFileGroup> fileGroups) {
		this.fileGroups = fileGroups;
	}

	public Long getManagedDomainId() {
		return this.managedDomainId;
	}

	public void setManagedDomainId(Long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}

}
