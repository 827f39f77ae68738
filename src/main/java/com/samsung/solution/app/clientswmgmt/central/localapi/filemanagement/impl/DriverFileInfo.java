package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.Utils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Mutable record for a driver file. It follows the same storage rules as the application record
 * and adds driver type, supported model, vendor id, driver-model id and a default flag.
 * PROPERTY_IDS lists fourteen IProperty constants in a fixed, unmodifiable order, with the group
 * entry named "groupId". setVersion keeps what Utils.getOsgiVersion returns, the upload date is
 * cloned on set and get, and fileType is fixed at DriverFile with no setter.
 */
public class DriverFileInfo implements IDriverFileInfo {

    public static final IProperty<Long> ID = new PropertyImpl<Long>("dbId");

    public static final IProperty<Long> GROUP_ID = new PropertyImpl<Long>("groupId");

    public static final IProperty<String> FILE_NAME = new PropertyImpl<String>("fileName");

    public static final IProperty<String> VERSION = new PropertyImpl<String>("version");

    public static final IProperty<String> SUP_OP_SYS = new PropertyImpl<String>("supportedOperatingSystem");

    public static final IProperty<Calendar> OP_SYSTEM_BIT = new PropertyImpl<Calendar>("operatingSystemBitType");

    public static final IProperty<Calendar> IS_DEFUALT = new PropertyImpl<Calendar>("isDefault");

    public static final IProperty<String> DESCRIPTION = new PropertyImpl<String>("description");

    public static final IProperty<String> DRIVER_TYPE = new PropertyImpl<String>("driverType");

    public static final IProperty<String> SUPPORTED_MODEL = new PropertyImpl<String>("supportedModel");

    public static final IProperty<String> UPLOAD_DATE = new PropertyImpl<String>("uploadDate");

    public static final IProperty<String> REP_ENTRY_ID = new PropertyImpl<String>("repositoryEntryId");

    public static final IProperty<String> VENDOR_ID = new PropertyImpl<String>("vendorId");

    public static final IProperty<String> DRIVER_MODELID = new PropertyImpl<String>("driverModelId");

    /**
     * fileGroups and managedDomainId are not in this list, so property-driven handling of this
     * record does not see them.
     */
    public static final List<IProperty<?>> PROPERTY_IDS = Collections.unmodifiableList(Arrays.asList(//
            new IProperty<?>[] { ID, GROUP_ID, FILE_NAME, VERSION, SUP_OP_SYS, OP_SYSTEM_BIT, IS_DEFUALT, DESCRIPTION,
                    DRIVER_TYPE, SUPPORTED_MODEL, UPLOAD_DATE, REP_ENTRY_ID, VENDOR_ID, DRIVER_MODELID }));

    /**
     * Primitive long, so it reads 0 until setDbId is called.
     */
    private long dbId;

    /**
     * Held apart from fileGroups, so setting one does not change the other.
     */
    private IFileGroup fileGroup;

    private String fileName;

    private String version;

    private String supportedOperatingSystem;

    private String operatingSystemBitType;

    /**
     * Primitive, so a new record reads false until setIsDefault(true) is called.
     */
    private boolean isDefault;

    private String description;

    /**
     * Free-form string. Nothing in this class limits it to the IDriverFileInfo.DriverType constant
     * names.
     */
    private String driverType;

    private String supportedModel;

    private Date uploadDate;

    /**
     * Set from the enum constant's name, giving "DriverFile". There is no setter, so every
     * instance reports this value.
     */
    private String fileType = IFileManager.FileType.DriverFile.name();

    /**
     * Null until setVendorId is called, as is driverModelId.
     */
    private String vendorId;

    /**
     * Reads 0 until setRepositoryEntryId is called.
     */
    private long repositoryEntryId;

    private String driverModelId;

    private Set<IFileGroup> fileGroups;
    
    private Long managedDomainId;

    @Override
    public long getDbId() {
        return dbId;
    }

    /**
     * Not declared in IFileInfo or IDriverFileInfo, so only code holding this concrete class can
     * assign the id.
     */
    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    @Override
    public IFileGroup getFileGroup() {
        return fileGroup;
    }

    @Override
    public void setFileGroup(IFileGroup fileGroup) {
        this.fileGroup = fileGroup;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        // Stores the result of Utils.getOsgiVersion rather than the argument, so getVersion may
        // return a different string from the one passed in.
        this.version = Utils.getOsgiVersion(version);
    }

    @Override
    public String getSupportedOperatingSystem() {
        return supportedOperatingSystem;
    }

    @Override
    public void setSupportedOperatingSystem(String supportedOperatingSystem) {
        this.supportedOperatingSystem = supportedOperatingSystem;
    }

    @Override
    public String getOperatingSystemBitType() {
        return operatingSystemBitType;
    }

    @Override
    public void setOperatingSystemBitType(String operatingSystemBitType) {
        this.operatingSystemBitType = operatingSystemBitType;
    }

    @Override
    public boolean getIsDefault() {
        return isDefault;
    }

    @Override
    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDriverType() {
        return driverType;
    }

    @Override
    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    @Override
    public String getSupportedModel() {
        return supportedModel;
    }

    @Override
    public void setSupportedModel(String supportedModel) {
        this.supportedModel = supportedModel;
    }

    @Override
    public Date getUploadDate() {
        // Returns a clone, so changes the caller makes to the returned Date do not reach this
        // record. Returns null when no date is set.
        Date date = null;
        if (uploadDate != null) {
            date = (Date) uploadDate.clone();
        }
        return date;
    }

    @Override
    public void setUploadDate(Date uploadDate) {
        // Cleared first so that passing null leaves the date unset instead of keeping the previous
        // value.
        this.uploadDate = null;
        if (uploadDate != null) {
            // Keeps a clone, so later changes to the caller's Date do not alter the stored date.
            this.uploadDate = (Date) uploadDate.clone();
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

    public void setRepositoryEntryId(long repositoryEntryId) {
        this.repositoryEntryId = repositoryEntryId;
    }

    @Override
    public String getVendorId() {
        return vendorId;
    }

    @Override
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    public String getDriverModelId() {
        return driverModelId;
    }

    @Override
    public void setDriverModelId(String driverModelId) {
        this.driverModelId = driverModelId;
    }

    @Override
    public Set<IFileGroup> getFileGroups() {
        // Returns the stored set itself, not a copy, so changes to it act on this record.
        return fileGroups;
    }

    @Override
    public void setFileGroups(Set<IFileGroup> fileGroups) {
        // Keeps the caller's set by reference. Both null and empty sets are stored as given.
        this.fileGroups = fileGroups;
    }

	@Override
	public Long getManagedDomainId() {
		return managedDomainId;
	}

	@Override
	public void setManagedDomainId(Long managedDomainId) {
		// Boxed Long, so null is stored as given and means the record has no managed domain set.
		this.managedDomainId = managedDomainId;
	}

}
