/*
 * Mutable bean that carries one driver file's data. It has the same fields as the application file
 * bean, plus default flag, driver type, supported model, vendor id and driver model id. The
 * version setter normalizes input through Utils.getOsgiVersion, and the file type is fixed to the
 * DriverFile name. Every other setter stores its argument unchanged.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.Utils;

import java.util.Set;

public class DriverFileInfoDTO {
	private long dbId;
	/**
	 * Holds a single group. It is independent of fileGroups, and neither setter keeps the other in
	 * step.
	 */
	private IFileGroup fileGroup;
	private String fileName;
	private String version;
	private String supportedOperatingSystem;
	private String operatingSystemBitType;
	/**
	 * Held as a string, not a boolean, and no parsing or validation happens here.
	 */
	private String isDefault;
	private String description;
	private String driverType;
	private String supportedModel;
	/**
	 * Stored exactly as given, because this class does no date formatting.
	 */
	private String uploadDate;

	/**
	 * Assigned once and never changed, since no setter exists. Every instance reports DriverFile
	 * as its type.
	 */
	private String fileType = IFileManager.FileType.DriverFile.name();
	private String vendorId;
	private long repositoryEntryId;
	private String driverModelId;
	private Set<IFileGroup> fileGroups;
	/**
	 * Boxed, so it can be null, while dbId and repositoryEntryId default to 0.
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
		// The getter returns what Utils.getOsgiVersion produced, not the raw argument.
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

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDriverType() {
		return driverType;
	}

	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}

	public String getSupportedModel() {
		return supportedModel;
	}

	/**
	 * The parameter is named model, but the value lands in supportedModel.
	 */
	public void setSupportedModel(String model) {
		this.supportedModel = model;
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

	public Set<IFileGroup> getFileGroups() {
		// Returns the stored set itself, so changes the caller makes to it show up in this object.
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
