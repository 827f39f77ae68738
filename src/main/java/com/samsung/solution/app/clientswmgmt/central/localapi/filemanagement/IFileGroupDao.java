/*
 * Persistence contract for file groups. It creates, updates and deletes groups, and looks them up
 * by id, by name within a type, or by type and managed domain, including a group's children and
 * its sub-groups.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.util.List;

import net.xoaframework.listing.IListingService;

public interface IFileGroupDao {
    /**
     * Constant key string for the ungrouped label.
     */
    String GROUP_UN_GROUPED = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2";

    void addNewFileGroup(IFileGroup fileGroup) throws FileManagerException;

    void deleteFileGroupById(long fileGroupId) throws FileManagerException;

    IFileGroup getFileGroupInfoByGroupName(String groupName, int groupType);

    IFileGroup getFileGroupInfo(long fileGroupId);

    void updateFileGroup(IFileGroup fileGroup) throws FileManagerException;

    List<IFileGroup> getFileGroups(int fileGroupType, Long managedDomainId);

    IListingService<IFileGroup> getListingService();

    List<IFileGroup> getallSubGroups(long fileGroupId, int groupType, Long managedDomainId);

    List<IFileGroup> getGroupsForParent(long parentFileGroupId, int groupType, Long managedDomainId);

}
