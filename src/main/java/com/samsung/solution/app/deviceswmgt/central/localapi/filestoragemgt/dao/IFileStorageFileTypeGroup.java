package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileTypeGroups;

import java.util.List;

/**
 * Queries on file type groups.
 */
public interface IFileStorageFileTypeGroup {

    /**
     * get file type group list
     */
    public List<FileTypeGroups> getFileTypeGroups(long parentFileTypeId);

    /**
     * Returns only whether the group has children, not the children themselves.
     */
    public boolean getFileTypeGroupChildren(long parentFileTypeId);

    /**
     * get file type group info
     */
    public FileTypeGroups getFileTypeGroupInfo(long id);
}
