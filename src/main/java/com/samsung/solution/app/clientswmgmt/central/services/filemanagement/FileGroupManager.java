/*
 * Manages file groups for the central service. Add, update, delete and lookup calls go straight to
 * the injected IFileGroupDao, and Hibernate or Spring integrity errors become a
 * GROUP_ALREADY_EXISTS FileManagerException that names the group. When initialized runs, three
 * fixed group trees are seeded for group types 1, 0 and 2 in that order. Each tree is a root with
 * parent id 0 and two children, Ungrouped and Grouped. Seeding looks up the root through the DAO's
 * listing service and creates it only if it is absent. It then queries again to read the root's
 * database id for the children. The log service and the DAO must both be set through the setters
 * before any other method is called.
 */
package com.samsung.solution.app.clientswmgmt.central.services.filemanagement;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.FileGroupImpl;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;

import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;
import org.osgi.service.log.LogService;
import org.springframework.dao.DataIntegrityViolationException;

public class FileGroupManager implements IFileGroupManager {

    /**
     * Used to log null input, seeding progress and seeding failures; it is never null-checked.
     */
    private LogService logService;

    /**
     * Every read, write and listing call in this class delegates to this DAO, including the
     * lookups done during seeding.
     */
    private IFileGroupDao fileGroupDao;

    public void setLogService(final LogService logService) {
        this.logService = logService;
    }

    public void setFileGroupDao(final IFileGroupDao fileGroupDao) {
        this.fileGroupDao = fileGroupDao;
    }

    @Override
    public void addNewFileGroup(final IFileGroup fileGroupInfo) throws FileManagerException {
        // A null group is only logged at error level and the method returns normally, so the
        // caller gets no exception and nothing is stored.
        if (fileGroupInfo != null) {
            try {
                fileGroupDao.addNewFileGroup(fileGroupInfo);
            } catch (final ConstraintViolationException e) {
                throw new FileManagerException(ClswMesssageCodes.GROUP_ALREADY_EXISTS,
                        FileManagerException.FileManagerExceptionCode.Unknown, ClswMesssageCodes.GROUP_ALREADY_EXISTS.getMessageFormat()
                                .format(new Object[] { fileGroupInfo.getGroupName() }));
            } catch (final DataIntegrityViolationException e) {
                throw new FileManagerException(ClswMesssageCodes.GROUP_ALREADY_EXISTS,
                        FileManagerException.FileManagerExceptionCode.Unknown, ClswMesssageCodes.GROUP_ALREADY_EXISTS.getMessageFormat()
                                .format(new Object[] { fileGroupInfo.getGroupName() }));
            }
        } else {
            logService.log(LogService.LOG_ERROR,
                    "FileGroupManager.addNewFileGroup FileGroup object being added is null. Operation cannot continue.");
        }
    }

    @Override
    public void deleteFileGroupById(final long fileGroupId) throws FileManagerException {
        // Any exception from the DAO becomes DELETE_DRIVER_GROUP_FAILED, whatever the group type.
        // The group is then read back by id only to put its name into the message.
        try {
            fileGroupDao.deleteFileGroupById(fileGroupId);
        } catch (final Exception e) {
            final IFileGroup fileGroup = getFileGroupInfo(fileGroupId);
            throw new FileManagerException(ClswMesssageCodes.DELETE_DRIVER_GROUP_FAILED,
                    FileManagerException.FileManagerExceptionCode.Unknown,
                    ClswMesssageCodes.DELETE_DRIVER_GROUP_FAILED.getMessageFormat()
                            .format(new Object[] { fileGroup.getGroupName() }));
        }
    }

    @Override
    public IFileGroup getFileGroupInfo(final long groupId) {
        return fileGroupDao.getFileGroupInfo(groupId);
    }

    @Override
    public void updateFileGroup(final IFileGroup fileGroupInfo) throws FileManagerException {
        // Mirrors addNewFileGroup: a null group is only logged, and integrity violations raised on
        // update are reported as GROUP_ALREADY_EXISTS with the group's name.
        if (fileGroupInfo != null) {
            try {
                fileGroupDao.updateFileGroup(fileGroupInfo);
            } catch (final ConstraintViolationException e) {
                throw new FileManagerException(ClswMesssageCodes.GROUP_ALREADY_EXISTS,
                        FileManagerException.FileManagerExceptionCode.Unknown, ClswMesssageCodes.GROUP_ALREADY_EXISTS.getMessageFormat()
                                .format(new Object[] { fileGroupInfo.getGroupName() }));
            } catch (final DataIntegrityViolationException e) {
                throw new FileManagerException(ClswMesssageCodes.GROUP_ALREADY_EXISTS,
                        FileManagerException.FileManagerExceptionCode.Unknown, ClswMesssageCodes.GROUP_ALREADY_EXISTS.getMessageFormat()
                                .format(new Object[] { fileGroupInfo.getGroupName() }));
            }
        } else {
            logService.log(LogService.LOG_ERROR,
                    "FileGroupManager.updateFileGroup FileGroup object being added is null. Operation cannot continue.");
        }
    }

    @Override
    public IFileGroup instance() {
        // Returns a new, unsaved FileGroupImpl on each call; createGroup fills it in and hands it
        // to addNewFileGroup.
        return new FileGroupImpl();
    }

    @Override
    public IListingService<IFileGroup> getListingService() {
        return fileGroupDao.getListingService();
    }

    /**
     * Runs the default-group seeding and logs a FileManagerException instead of rethrowing it, so
     * a seeding failure does not end this method. A runtime exception from the DAO is not caught
     * and still propagates.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "FileGroupManager.initialized");
        try {
            createDefaultGroups();
        } catch (final FileManagerException e) {
            logService.log(LogService.LOG_ERROR, "Creation of default groups failed!!", e);
        }
    }

    @Override
    public IFileGroup getFileGroupInfoByGroupName(final String groupName, final int groupType) {
        return fileGroupDao.getFileGroupInfoByGroupName(groupName, groupType);
    }

    @Override
    public List<IFileGroup> getallSubGroups(final long parentGroupId, final int groupType, final Long managedDomainId) {
        return fileGroupDao.getallSubGroups(parentGroupId, groupType, managedDomainId);
    }

    @Override
    public List<IFileGroup> getGroupsForParent(final long parentId, final int groupType, final Long managedDomainId) {
        return fileGroupDao.getGroupsForParent(parentId, groupType, managedDomainId);
    }

    /**
     * Checks for and creates the default application, driver and site manager groups (All, Grouped, Ungrouped).
     */
    public void createDefaultGroups() throws FileManagerException {
        // Seeding runs for type 1, then type 0, then type 2. An exception in one type stops the
        // later types, and groups already saved stay in place.
        try {
            createApplicationGroups();
            createDriverGroups();
            createSmGroups();
        } catch (ListingException e) {
            logService.log(LogService.LOG_INFO,
                    "FileGroupManager.createDefaultGroups() ListingException. Reason: " + e.getMessage());
            // The ListingException is logged at info level and then wrapped as the cause of a
            // FileManagerException that has a null message code.
            throw new FileManagerException(null, FileManagerException.FileManagerExceptionCode.Unknown, e);
        }
    }

    /**
     * These values are label keys stored directly as group names, and the seeding lookups match on
     * them exactly.
     */
    private static final String GROUP_ALL_APPLICATIONS = "CLIENTSWMGT_APPLICATIONFILEMAIN_TREE_LABEL1";

    /**
     * This has the same value as GROUP_GROUPED_DRIVER, so the Grouped rows of the application and
     * driver trees differ only by groupType.
     */
    private static final String GROUP_GROUPED_APPLICATION = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL3";

    private static final String GROUP_UN_GROUPED_APPLICATION = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2";

    /**
     * This is the root name of the type-0 tree; both the initial lookup and the two re-queries
     * match on it.
     */
    private static final String GROUP_ALL_DEVICES = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL1";

    private static final String GROUP_GROUPED_DRIVER = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL3";

    private static final String GROUP_UN_GROUPED_DRIVER = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2";

    private static final String GROUP_ALL_SM = "CLIENTSWMGT_SMFILEMAIN_TREE_LABEL1";

    private static final String GROUP_GROUPED_SM = "CLIENTSWMGT_SMFILEMAIN_TREE_LABEL3";

    private static final String GROUP_UN_GROUPED_SM = "CLIENTSWMGT_SMFILEMAIN_TREE_LABEL2";

    // group type 0: driver groups
    private void createDriverGroups() throws ListingException, FileManagerException {
        // Looks for a type-0 system group that has the root name. The filter is built from three
        // equality criteria with a null order argument.
        IListingService<IFileGroup> listingService = getListingService();
        List<Object> criteriaList = new ArrayList<Object>();
        criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_DEVICES));
        criteriaList.add(Restrictions.eq("groupType", 0));
        criteriaList.add(Restrictions.eq("systemGroup", Boolean.TRUE));

        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
        Iterator<IFileGroup> fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter
                .getOrder());

        // If the 'All Devices' group , Ungrouped and grouped does not exist it will be created.
        if (!fileGroupIterator.hasNext()) {
            // The root gets parent id 0. addNewFileGroup returns no id, so the saved root has to
            // be read back by querying again.
            createGroup(0, GROUP_ALL_DEVICES,
                    "All drivers & groups fall under this group by default.", 0, true);
            // Fetches the listing service again and reruns the same three criteria to find the
            // root that was just saved.
            listingService = getListingService();
            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_DEVICES));
            criteriaList.add(Restrictions.eq("groupType", 0));
            criteriaList.add(Restrictions.eq("systemGroup", Boolean.TRUE));

            queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

            // Each root the query returns gets one Ungrouped child under its id. For example, on
            // an empty table the root is saved and read back with, say, id 5, and the Ungrouped
            // group is then added with parentGroupId 5.
            while (fileGroupIterator.hasNext()) {

                createGroup(0, GROUP_UN_GROUPED_DRIVER,
                        "Default location for all ungrouped driver files.", fileGroupIterator.next().getGroupId(),
                        true);
            }

            // The previous iterator has been used up, so the same query runs a third time to give
            // the Grouped child the same parent id.
            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_DEVICES));
            criteriaList.add(Restrictions.eq("groupType", 0));
            criteriaList.add(Restrictions.eq("systemGroup", Boolean.TRUE));

            queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

            while (fileGroupIterator.hasNext()) {

                createGroup(0, GROUP_GROUPED_DRIVER,
                        "Default location for all grouped driver files.", fileGroupIterator.next().getGroupId(), true);
            }
        }
    }

    // group type 2: site manager groups
    private void createSmGroups() throws ListingException, FileManagerException {
        // Unlike the driver and application lookups, this one has no systemGroup criterion, so any
        // type-2 group with the root name counts as already present.
        IListingService<IFileGroup> listingService = getListingService();
        List<Object> criteriaList = new ArrayList<Object>();
        criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_SM));
        criteriaList.add(Restrictions.eq("groupType", 2));

        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
        Iterator<IFileGroup> fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter
                .getOrder());

        // If the 'All Site Managers' group , Ungrouped and grouped does not exist it will be created.
        if (!fileGroupIterator.hasNext()) {
            // The site manager root gets parent id 0 and is marked as a system group, even though
            // the lookups for this type never filter on that flag.
            createGroup(2, GROUP_ALL_SM,
                    "All Site Managers & groups fall under this group by default.", 0, true);
            listingService = getListingService();
            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_SM));
            criteriaList.add(Restrictions.eq("groupType", 2));

            queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

            while (fileGroupIterator.hasNext()) {
                createGroup(2, GROUP_UN_GROUPED_SM,
                        "Default location for all ungrouped site manager files.", fileGroupIterator.next().getGroupId(), //$NON-NLS-1$
                        true);
            }

            // Reuses the listing service fetched for the re-query. This third query gives the
            // Grouped child the same parent as the Ungrouped one.
            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_SM));
            criteriaList.add(Restrictions.eq("groupType", 2));
            queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

            while (fileGroupIterator.hasNext()) {
                createGroup(2, GROUP_GROUPED_SM,
                        "Default location for all grouped site manager files.", fileGroupIterator.next().getGroupId(), //$NON-NLS-1$
                        true);
            }
        }
    }

    // group type 1: application groups
    private void createApplicationGroups() throws ListingException, FileManagerException {
        // Follows the same three-query pattern as the driver tree, for group type 1, including the
        // systemGroup criterion.
        IListingService<IFileGroup> listingService = getListingService();
        List<Object> criteriaList = new ArrayList<Object>();
        criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_APPLICATIONS));
        criteriaList.add(Restrictions.eq("groupType", 1));
        criteriaList.add(Restrictions.eq("systemGroup", Boolean.TRUE));

        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
        Iterator<IFileGroup> fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter
                .getOrder());

        // If the 'All Applications' group, Ungrouped and grouped does not exist it will be created.
        if (!fileGroupIterator.hasNext()) {
            createGroup(1, GROUP_ALL_APPLICATIONS,
                    "All applications & groups fall under this group by default.", 0, true);
            listingService = getListingService();
            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_APPLICATIONS));
            criteriaList.add(Restrictions.eq("groupType", 1));
            criteriaList.add(Restrictions.eq("systemGroup", Boolean.TRUE));

            queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

            while (fileGroupIterator.hasNext()) {
                // The Ungrouped child takes its name from GROUP_UN_GROUPED_DRIVER. As a type-1
                // group it is kept apart from the driver tree's Ungrouped group only by groupType.
                createGroup(1, GROUP_UN_GROUPED_DRIVER,
                        "Default location for all ungrouped application files.", fileGroupIterator.next().getGroupId(),
                        true);
            }

            criteriaList = new ArrayList<Object>();
            criteriaList.add(Restrictions.eq("groupName", GROUP_ALL_APPLICATIONS));
            criteriaList.add(Restrictions.eq("groupType", 1));
            criteriaList.add(Restrictions.eq("systemGroup", Boolean.TRUE));

            queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            fileGroupIterator = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

            while (fileGroupIterator.hasNext()) {

                createGroup(1, GROUP_GROUPED_APPLICATION,
                        "Default location for all grouped application files.", fileGroupIterator.next().getGroupId(),
                        true);
            }
        }
    }

    /**
     * @param groupType
     *            type of group
     * @param groupName
     *            name of the group.
     * @param groupDescription
     *            value of group description to be set.
     * @param parentGroupId
     *            Id of parent group.
     * @param isSystemGroup
     *            whether the group is a system group.
     * @throws FileManagerException
     *             throws if the group cannot be added.
     */
    void createGroup(final int groupType, final String groupName, final String groupDescription,
            final long parentGroupId, final boolean isSystemGroup) throws FileManagerException {
        // Routing the save through addNewFileGroup means a name clash raises GROUP_ALREADY_EXISTS.
        // The seeding methods let that exception through to createDefaultGroups and then to
        // initialized, where it is logged.
        IFileGroup fileGroup = instance();
        fileGroup.setGroupType(groupType);
        fileGroup.setGroupName(groupName);
        fileGroup.setGroupDescription(groupDescription);
        fileGroup.setParentGroupId(parentGroupId);
        fileGroup.setSystemGroup(isSystemGroup);
        addNewFileGroup(fileGroup);
    }
}
