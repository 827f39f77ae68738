/*
 * Mutable holder for one file entry's metadata behind ISmFileInfo: name, version, target operating
 * system, bit type, language, description, upload date, repository entry id and group links. It
 * keeps no logic across fields. The setters for version and upload date transform their input, and
 * every other setter stores its argument as given. The managed domain accessors throw on every
 * call.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.Utils;

import java.util.Date;
import java.util.Set;

public class SmFileInfo implements ISmFileInfo {
	private long dbId;

	/**
	 * Held independently of fileGroups: setting one never updates the other.
	 */
	private IFileGroup fileGroup;

	private String fileName;
	private String version;
	private String supportedOperatingSystem;
	private String operatingSystemBitType;
	private String supportedLanguage;
	private String description;

	private Date uploadDate;
	/**
	 * Set to the enum constant's name, "Sitemanager", at construction and never reassigned, since
	 * no setter exists for it.
	 */
	private String fileType = IFileManager.FileType.Sitemanager.name();
	private long repositoryEntryId;
	private Set<IFileGroup> fileGroups;

	@Override
	public long getDbId() {
		return dbId;
	}

	public void setDbId(final long dbId) {
		this.dbId = dbId;
	}

	@Override
	public IFileGroup getFileGroup() {
		return fileGroup;
	}

	@Override
	public void setFileGroup(final IFileGroup fileGroup) {
		this.fileGroup = fileGroup;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(final String version) {
		// Stores whatever Utils.getOsgiVersion returns for the input, so getVersion can return a
		// different string from the one passed in.
		this.version = Utils.getOsgiVersion(version);
	}

	@Override
	public String getSupportedOperatingSystem() {
		return supportedOperatingSystem;
	}

	@Override
	public void setSupportedOperatingSystem(final String supportedOperatingSystem) {
		this.supportedOperatingSystem = supportedOperatingSystem;
	}

	@Override
	public String getOperatingSystemBitType() {
		return operatingSystemBitType;
	}

	@Override
	public void setOperatingSystemBitType(final String operatingSystemBitType) {
		this.operatingSystemBitType = operatingSystemBitType;
	}

	public String getSupportedLanguage() {
		return supportedLanguage;
	}

	public void setSupportedLanguage(final String supportedLanguage) {
		this.supportedLanguage = supportedLanguage;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(final String description) {
		this.description = description;
	}

	@Override
	public Date getUploadDate() {
		Date date = null;
		if (uploadDate != null) {
			// Returns a copy, so a caller changing the returned Date does not alter the stored
			// value; null is returned when no date is set.
			date = (Date)uploadDate.clone();
		}
		return date;
	}

	@Override
	public void setUploadDate(final Date uploadDate) {
		// Clearing first makes a null argument erase any earlier date instead of leaving it in
		// place.
		this.uploadDate = null;
		if (uploadDate != null) {
			// The stored value is a copy, so later changes to the caller's Date do not reach this
			// object.
			this.uploadDate = (Date)uploadDate.clone();
		}
	}

	@Override
	public String getFileType() {
		return fileType;
	}

	@Override
	public long getRepositoryEntryId() {
		return repositoryEntryId;
	}

	public void setRepositoryEntryId(final long repositoryEntryId) {
		this.repositoryEntryId = repositoryEntryId;
	}

	@Override
	public Set<IFileGroup> getFileGroups() {
		return fileGroups;
	}

	@Override
	public void setFileGroups(final Set<IFileGroup> fileGroups) {
		// Keeps the caller's set itself, so later changes to it show through getFileGroups.
		this.fileGroups = fileGroups;
	}

	@Override
	public Long getManagedDomainId() {
		// Any call fails with UnsupportedOperationException; no managed domain id is stored.
		throw new UnsupportedOperationException("unused");
	}

	@Override
	public void setManagedDomainId(final Long managedDomainId) {
		throw new UnsupportedOperationException("unused");
	}
}
