/*
 * Mutable record for an application file. The static IProperty constants name its fields, and
 * PROPERTY_IDS lists nine of them in a fixed, unmodifiable order; supportedLanguage, fileGroups
 * and managedDomainId are not in that list. Two setters do more than store a value: setVersion
 * keeps what Utils.getOsgiVersion returns, and the upload date is cloned on both set and get.
 * fileType is fixed at ApplicationFile and has no setter.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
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

public class ApplicationFileInfo implements IApplicationFileInfo {

    public static final IProperty<Long> ID = new PropertyImpl<Long>("dbId");

    public static final IProperty<Long> FILE_GROUP = new PropertyImpl<Long>("fileGroup");

    public static final IProperty<String> FILE_NAME = new PropertyImpl<String>("fileName");

    public static final IProperty<String> VERSION = new PropertyImpl<String>("version");

    public static final IProperty<String> SUP_OP_SYS = new PropertyImpl<String>("supportedOperatingSystem");

    public static final IProperty<Calendar> OP_SYSTEM_BIT = new PropertyImpl<Calendar>("operatingSystemBitType");

    public static final IProperty<String> DESCRIPTION = new PropertyImpl<String>("description");

    public static final IProperty<String> UPLOAD_DATE = new PropertyImpl<String>("uploadDate");

    public static final IProperty<String> REP_ENTRY_ID = new PropertyImpl<String>("repositoryEntryId");

    /**
     * Each name in this list spells a field of this class. For example, ID is "dbId" and
     * REP_ENTRY_ID is "repositoryEntryId".
     */
    public static final List<IProperty<?>> PROPERTY_IDS = Collections.unmodifiableList(Arrays.asList(//
            new IProperty<?>[] { ID, FILE_GROUP, FILE_NAME, VERSION, SUP_OP_SYS, OP_SYSTEM_BIT, DESCRIPTION,
                    UPLOAD_DATE, REP_ENTRY_ID }));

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

    private String supportedLanguage;

    private String description;

    private Date uploadDate;

    /**
     * Set from the enum constant's name, giving "ApplicationFile". There is no setter, so every
     * instance reports this value.
     */
    private String fileType = IFileManager.FileType.ApplicationFile.name();

    /**
     * Reads 0 until setRepositoryEntryId is called.
     */
    private long repositoryEntryId;

    private Set<IFileGroup> fileGroups;
    
    private Long managedDomainId;

    @Override
    public long getDbId() {
        return dbId;
    }

    /**
     * Not declared in IFileInfo, so only code holding this concrete class can assign the id.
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
    public String getSupportedLanguage() {
        return supportedLanguage;
    }

    @Override
    public void setSupportedLanguage(String supportedLanguage) {
        this.supportedLanguage = supportedLanguage;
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
		this.managedDomainId = managedDomainId;
	}
    
    

}
