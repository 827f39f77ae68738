/*
 * Holds the settings of one repository: size limits for the whole repository and for a single
 * entry, the list of allowed file extensions, and a flag for using system defaults. These are
 * plain fields that replace the getters of RepositorySettings, and they stay null until their
 * setters are called. The local repository folder is not stored but worked out from the process
 * working directory on each call.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import java.io.File;
import java.util.List;

import net.xoaframework.software.repository.RepositorySettings;

public class RepositorySettingsEntity extends RepositorySettings
{
    private static final String       UNITHRU_REPOSITORY_FOLDER_NAME = "unithru_repository_folder";
    private Long                      maxRepositorySizeMb;
    private Long                      maxRepositoryEntrySizeMb;
    private List<String>              allowedExtensionList;
    private Boolean                   useSystemDefaults;

    public RepositorySettingsEntity()
    {
    }

    public void setMaxRepositorySizeMb(Long maxRepositorySizeMb)
    {
        this.maxRepositorySizeMb = maxRepositorySizeMb;
    }

    public void setMaxRepositoryEntrySizeMb(Long maxRepositoryEntrySizeMb)
    {
        this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
    }

    public void setAllowedExtensionList(List<String> allowedExtensionList)
    {
        this.allowedExtensionList = allowedExtensionList;
    }

    public void setUseSystemDefaults(Boolean useSystemDefaults)
    {
        this.useSystemDefaults = useSystemDefaults;
    }

    @Override
    public Boolean getUseSystemDefaults()
    {
        return useSystemDefaults;
    }

    @Override
    public List<String> getAllowedExtensionList()
    {
        return allowedExtensionList;
    }

    @Override
    public Long getMaxRepositoryEntrySizeMb()
    {
        return maxRepositoryEntrySizeMb;
    }

    @Override
    public Long getMaxRepositorySizeMb()
    {
        return maxRepositorySizeMb;
    }

    /**
     * Reads user.dir, the JVM's working directory, on each call; for example a working directory
     * of /opt/app gives /opt/app/unithru_repository_folder where the separator is a slash.
     */
    public String getLocalRepositoryFolder()
    {
        String strUserHome = System.getProperty("user.dir");
        return strUserHome + File.separator + UNITHRU_REPOSITORY_FOLDER_NAME;
    }
}
