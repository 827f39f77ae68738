/*
 * Common record for any stored file. It holds the file's name, version, operating-system fields,
 * description, upload date, type and repository entry id. Group membership is held both as one
 * group and as a set of groups. getDbId, getFileType and getRepositoryEntryId have no setters in
 * this interface.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.util.Date;
import java.util.Set;

public interface IFileInfo {

    long getDbId();
    
    IFileGroup getFileGroup();

    void setFileGroup(IFileGroup fileGroup);

    String getFileName();

    void setFileName(String fileName);

    String getVersion();

    void setVersion(String version);

    String getSupportedOperatingSystem();

    void setSupportedOperatingSystem(String supportedOperatingSystem);

    String getOperatingSystemBitType();

    void setOperatingSystemBitType(String operatingSystemBitType);

    String getDescription();

    void setDescription(String description);

    Date getUploadDate();

    void setUploadDate(Date uploadDate);

    String getFileType();

    long getRepositoryEntryId();
    
    Set<IFileGroup> getFileGroups();

    void setFileGroups(Set<IFileGroup> fileGroups);
    
    /**
     * Boxed Long, so a file may carry no managed domain.
     */
    Long getManagedDomainId();
    void setManagedDomainId(Long managedDomainId);

}
