/*
 * Service-level contract for file groups that repeats the IFileGroupDao operations, minus the
 * plain getFileGroups lookup. It adds two operations with no counterpart in the DAO: instance(),
 * which returns a group object, and createDefaultGroups.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.util.List;

import net.xoaframework.listing.IListingService;

public interface IFileGroupManager {
    void addNewFileGroup(IFileGroup fileGroup) throws FileManagerException;

    void deleteFileGroupById(long fileGroupId)  throws FileManagerException;

    IFileGroup getFileGroupInfoByGroupName(String groupName, int groupType);
    
    IFileGroup getFileGroupInfo(long fileGroupId);

    void updateFileGroup(IFileGroup fileGroup)  throws FileManagerException;

    IFileGroup instance();

    IListingService<IFileGroup> getListingService();
    
    List<IFileGroup> getallSubGroups(long fileGroupId, int groupType, Long managedDomainId);
    
    List<IFileGroup> getGroupsForParent(long parentFileGroupId, int groupType, Long managedDomainId);
    
    void createDefaultGroups() throws FileManagerException;
}
