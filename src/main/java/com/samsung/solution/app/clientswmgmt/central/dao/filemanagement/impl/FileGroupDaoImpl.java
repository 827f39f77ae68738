/*
 * Stores and maintains file groups, a tree of FileGroupImpl rows linked by parentGroupId and split
 * by an integer groupType, through the current Hibernate session of a surrounding Spring
 * transaction. The session factory, log service, transaction manager and three per-type file DAOs
 * are injected by setters and must be set before use. Adding a group checks its name and parent.
 * Deleting one collects its whole subtree, moves each group's files to the ungrouped group of the
 * same type, and then deletes the subtree and the group. Updating replaces the stored row with the
 * given object.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.FileGroupImpl;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class FileGroupDaoImpl implements IFileGroupDao {
    /**
     * These are names of built-in groups. deleteFileGroupById refuses to delete a group with any
     * of these names, or with the ungrouped name written inline, and updateFileGroup refuses them
     * as a name; both compare without regard to case.
     */
    private static final String GROUP_ALL_DEVICES = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL1";

    private static final String GROUP_ALL_APPLICATIONS = "CLIENTSWMGT_APPLICATIONFILEMAIN_TREE_LABEL1";

    private static final String GROUP_GROUPED = "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL3";

    /**
     * This is the ungrouped group for groupType 2; types 0 and 1 use an ungrouped name written
     * inline instead.
     */
    private static final String GROUP_SM_UN_GROUPED = "CLIENTSWMGT_SMFILEMAIN_TREE_LABEL2";

    /**
     * Used by unassignFilesFromGroup for groups of type 2.
     */
    public void setSmFileManagerDao(IFileManagerDao<ISmFileInfo> smFileManagerDao) {
        this.smFileManagerDao = smFileManagerDao;
    }

    private LogService logService;

    private SessionFactory sessionFactory;

    /**
     * Used by unassignFilesFromGroup for groups of type 1.
     */
    public void setApplicationFileManagerDao(
            IFileManagerDao<IApplicationFileInfo> applicationFileManagerDao) {
        this.applicationFileManagerDao = applicationFileManagerDao;
    }

    /**
     * Used by unassignFilesFromGroup for groups of type 0.
     */
    public void setDriverFileManagerDao(IFileManagerDao<IDriverFileInfo> driverFileManagerDao) {
        this.driverFileManagerDao = driverFileManagerDao;
    }

    private IFileManagerDao<IApplicationFileInfo> applicationFileManagerDao;

    private IFileManagerDao<IDriverFileInfo> driverFileManagerDao;

    private IFileManagerDao<ISmFileInfo> smFileManagerDao;

    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Only passed on to each listing service that getListingService builds.
     */
    private PlatformTransactionManager platformTransactionManager;

    public void setPlatformTransactionManager(
            PlatformTransactionManager platformTransactionManager) {
        this.platformTransactionManager = platformTransactionManager;
    }

    /**
     * Rejects a null group, a null name or an empty name before any database access; a name made
     * only of spaces passes these checks.
     */
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
    public void addNewFileGroup(IFileGroup fileGroupInfo) throws FileManagerException {
        if (fileGroupInfo == null) {
            throw new FileManagerException(ClswMesssageCodes.DRIVER_GROUP_INFO_UNAVAILABLE,
                    FileManagerException.FileManagerExceptionCode.Unknown,
                    ClswMesssageCodes.DRIVER_GROUP_INFO_UNAVAILABLE.getMessageFormat()
                            .format(null));
        } else if (fileGroupInfo.getGroupName() == null) {
            throw new FileManagerException(ClswMesssageCodes.DRIVER_GROUP_NAME_NULL,
                    FileManagerException.FileManagerExceptionCode.Unknown,
                    ClswMesssageCodes.DRIVER_GROUP_NAME_NULL.getMessageFormat().format(null));
        } else if (fileGroupInfo.getGroupName().length() == 0) {
            throw new FileManagerException(ClswMesssageCodes.DRIVER_GROUP_NAME_EMPTY,
                    FileManagerException.FileManagerExceptionCode.Unknown,
                    ClswMesssageCodes.DRIVER_GROUP_NAME_EMPTY.getMessageFormat().format(null));
        }

        try {
            // The value -1 stays when no ungrouped group of this type exists, and in that case
            // only a parent id of -1 is refused below.
            long ungroupId = -1;
            IListingService<IFileGroup> listingService = getListingService();
            List<Object> criteriaList = new ArrayList<Object>();
            // The lookup finds the ungrouped group that has the same groupType as the new group.
            criteriaList.add(Restrictions.eq("groupName", "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2"));
            criteriaList.add(Restrictions.eq("groupType", fileGroupInfo.getGroupType()));
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteriaList);
            Iterator<IFileGroup> fileGroupIterator = listingService.getIterator(
                    queryFilter.getCriteria(), queryFilter.getOrder());
            if (fileGroupIterator.hasNext()) {
                ungroupId = fileGroupIterator.next().getGroupId();
            }

            // For example, if the ungrouped group of type 0 has id 7, a new type 0 group with
            // parentGroupId 7 is refused with UNGROUPED_AS_PARENT.
            if (fileGroupInfo.getParentGroupId() == ungroupId) {
                throw new FileManagerException(ClswMesssageCodes.UNGROUPED_AS_PARENT,
                        FileManagerException.FileManagerExceptionCode.Unknown,
                        ClswMesssageCodes.UNGROUPED_AS_PARENT.getMessageFormat().format(null));
            }

            // The save joins the caller's transaction, or a new one under REQUIRED propagation; a
            // FileManagerException rolls it back.
            final Session session = sessionFactory.getCurrentSession();
            session.save(fileGroupInfo);
        } catch (ListingException e) {
            logService.log(LogService.LOG_ERROR,
                    "FileGroupDaoImpl.addNewFileGroup() failed to add file group", e);
            throw new FileManagerException(ClswMesssageCodes.ADD_DRIVER_GROUP_FAILED,
                    FileManagerException.FileManagerExceptionCode.Unknown,
                    ClswMesssageCodes.ADD_DRIVER_GROUP_FAILED.getMessageFormat().format(
                            new Object[] { fileGroupInfo.getGroupName() }));
        }
    }

    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
    public void deleteFileGroupById(long fileGroupId) throws FileManagerException {
        // An unknown id yields DRIVER_GROUP_INFO_UNAVAILABLE rather than doing nothing.
        final IFileGroup fileGroup = getFileGroupInfo(fileGroupId);
        if (fileGroup == null) {
            throw new FileManagerException(ClswMesssageCodes.DRIVER_GROUP_INFO_UNAVAILABLE,
                    FileManagerException.FileManagerExceptionCode.Unknown,
                    ClswMesssageCodes.DRIVER_GROUP_INFO_UNAVAILABLE.getMessageFormat()
                            .format(null));
        } else {
            // Protection is by name, so any group whose name matches a default name, in any case,
            // cannot be deleted.
            if (fileGroup.getGroupName().equalsIgnoreCase(GROUP_ALL_DEVICES)
                    || fileGroup.getGroupName().equalsIgnoreCase(GROUP_GROUPED)
                    || fileGroup.getGroupName().equalsIgnoreCase("CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2")
                    || fileGroup.getGroupName().equalsIgnoreCase(GROUP_ALL_APPLICATIONS)
                    || fileGroup.getGroupName().equalsIgnoreCase(GROUP_SM_UN_GROUPED)) {
                throw new FileManagerException(
                        ClswMesssageCodes.NO_DELETE_DEFAULT_GROUPS,
                        FileManagerException.FileManagerExceptionCode.Unknown,
                        ClswMesssageCodes.NO_DELETE_DEFAULT_GROUPS.getMessageFormat().format(null));
            } else {
                try {
                    final Session session = sessionFactory.getCurrentSession();
                    // childGroups holds every descendant of the same type, deepest first (see
                    // fetchChildren). managedDomainId does not narrow it, because
                    // ManagerHelper.addForGroup adds no restriction.
                    final List<IFileGroup> childGroups = getallSubGroups(fileGroupId,
                            fileGroup.getGroupType(), fileGroup.getManagedDomainId());
                    if (!childGroups.isEmpty()) {
                        // Files of all descendants are reassigned before any group is deleted, and
                        // the descendants are then deleted in list order, so a child is removed
                        // before its parent.
                        for (IFileGroup childGroup : childGroups) {
                            unassignFilesFromGroup(childGroup);
                        }
                        for (IFileGroup childGroup : childGroups) {
                            session.delete(childGroup);
                        }
                    }
                    // The group itself is handled last, after its whole subtree.
                    unassignFilesFromGroup(fileGroup);
                    session.delete(fileGroup);
                } catch (Exception e) {
                    // Any failure in this block, including one from the file DAOs, is logged and
                    // becomes DELETE_DRIVER_GROUP_FAILED, which rolls the transaction back.
                    logService.log(LogService.LOG_ERROR, "Failed to delete fileGroup", e);
                    throw new FileManagerException(ClswMesssageCodes.DELETE_DRIVER_GROUP_FAILED,
                            FileManagerException.FileManagerExceptionCode.Unknown,
                            ClswMesssageCodes.DELETE_DRIVER_GROUP_FAILED.getMessageFormat().format(
                                    new Object[] { fileGroup.getGroupName() }));
                }
            }
        }
    }

    /**
     * Runs within the transaction of deleteFileGroupById, its only caller. Type 1 files go through
     * the application file DAO, type 0 through the driver file DAO and type 2 through
     * smFileManagerDao; any other type changes nothing. When no ungrouped group is found,
     * tempFileGroup stays null and the files are updated with a null group. Hibernate's
     * uniqueResult throws if more than one ungrouped group matches.
     */
    @Transactional(propagation = Propagation.SUPPORTS, isolation = Isolation.READ_COMMITTED, rollbackFor = Exception.class)
    private void unassignFilesFromGroup(IFileGroup fileGroup) throws Exception {
        IFileGroup tempFileGroup = null;
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FileGroupImpl.class);
        // Files of the group are moved to the ungrouped group of the same type
        if (fileGroup.getGroupType() == 1) {
            criteria.add(Restrictions.eq("groupName", "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2"));
            criteria.add(Restrictions.eq("groupType",
                    1));
            Object tempobject = criteria.uniqueResult();
            if (tempobject != null) {
                tempFileGroup = (IFileGroup) tempobject;
            }
            final List<IApplicationFileInfo> tempFileList = applicationFileManagerDao
                    .getFilesForGroups(fileGroup, fileGroup.getManagedDomainId());
            // A null or empty list leaves nothing to update.
            if (tempFileList != null && tempFileList.size() > 0) {
                for (IApplicationFileInfo tempFileInfo : tempFileList) {
                    tempFileInfo.setFileGroup(tempFileGroup);
                    applicationFileManagerDao.updateFile(tempFileInfo, null);
                }
            }
        } else if (fileGroup.getGroupType() == 0) {
            criteria.add(Restrictions.eq("groupName", "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2"));
            criteria.add(Restrictions.eq("groupType", 0));
            Object tempobject = criteria.uniqueResult();
            if (tempobject != null) {
                tempFileGroup = (IFileGroup) tempobject;
            }
            final List<IDriverFileInfo> tempFileList = driverFileManagerDao.getFilesForGroups(
                    fileGroup, fileGroup.getManagedDomainId());
            if (tempFileList != null && tempFileList.size() > 0) {
                for (IDriverFileInfo tempFileInfo : tempFileList) {
                    tempFileInfo.setFileGroup(tempFileGroup);
                    driverFileManagerDao.updateFile(tempFileInfo, null);
                }
            }
        } else if (fileGroup.getGroupType() == 2) {
            criteria.add(Restrictions.eq("groupName", GROUP_SM_UN_GROUPED));
            criteria.add(Restrictions.eq("groupType",
                    2));
            Object tempobject = criteria.uniqueResult();
            if (tempobject != null) {
                tempFileGroup = (IFileGroup) tempobject;
            }
            final List<ISmFileInfo> tempFileList = smFileManagerDao.getFilesForGroups(fileGroup,
                    fileGroup.getManagedDomainId());
            if (tempFileList != null && tempFileList.size() > 0) {
                for (ISmFileInfo file : tempFileList) {
                    file.setFileGroup(tempFileGroup);
                    smFileManagerDao.updateFile(file, null);
                }
            }
        }
    }

    @Override
    @Transactional
    public IFileGroup getFileGroupInfo(long fileGroupId) {
        // Returns null when no group has the id; Hibernate's uniqueResult throws if more than one
        // row matches.
        final Session session = sessionFactory.getCurrentSession();
        return (IFileGroup) session.createCriteria(FileGroupImpl.class)
                .add(Restrictions.eq("groupId", fileGroupId)).uniqueResult();
    }

    /**
     * managedDomainId is passed on, but ManagerHelper.addForGroup adds no restriction, so every
     * group of the given type is returned.
     */
    @Transactional
    public List<IFileGroup> getFileGroups(int groupType, Long managedDomainId) {
        final Criteria criteria = sessionFactory.getCurrentSession()
                .createCriteria(FileGroupImpl.class)
                .add(Restrictions.eq("groupType", groupType));
        ManagerHelper.addForGroup(criteria, managedDomainId);
        return criteria.list();
    }

    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
    public void updateFileGroup(IFileGroup fileGroupInfo) throws FileManagerException {
        if (fileGroupInfo == null) {
            throw new FileManagerException(ClswMesssageCodes.DRIVER_GROUP_INFO_UNAVAILABLE,
                    FileManagerException.FileManagerExceptionCode.Unknown,
                    ClswMesssageCodes.DRIVER_GROUP_INFO_UNAVAILABLE.getMessageFormat()
                            .format(null));
        }
        try {
            // Loading the stored copy checks that the group exists and also places that copy in
            // the session, which is why it is evicted further down.
            final IFileGroup dbFileGroup = getFileGroupInfo(fileGroupInfo.getGroupId());
            if (dbFileGroup == null) {
                throw new
                        FileManagerException(
                                ClswMesssageCodes.GROUP_DOES_NOT_EXIST,
                                FileManagerException.FileManagerExceptionCode.Unknown,
                                ClswMesssageCodes.GROUP_DOES_NOT_EXIST
                                        .getMessageFormat()
                                        .format(
                                                new Object[] { Long.valueOf(fileGroupInfo
                                                        .getGroupId()) }));
            }
            // The incoming name is compared case-insensitively with the default names. A null name
            // raises a NullPointerException, which the catch below reports as
            // UPDATE_DRIVER_GROUP_FAILED.
            if (fileGroupInfo
                    .getGroupName()
                    .equalsIgnoreCase(
                            GROUP_ALL_DEVICES)
                    || fileGroupInfo
                            .getGroupName()
                            .equalsIgnoreCase(
                                    GROUP_GROUPED)
                    || fileGroupInfo
                            .getGroupName()
                            .equalsIgnoreCase(
                                    "CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2")
                    || fileGroupInfo
                            .getGroupName()
                            .equalsIgnoreCase(
                                    GROUP_ALL_APPLICATIONS)
                    || fileGroupInfo
                            .getGroupName()
                            .equalsIgnoreCase(
                                    GROUP_SM_UN_GROUPED)) {
                throw new
                        FileManagerException(
                                ClswMesssageCodes.GROUP_CANNOT_HAVE_SAME_NAME_AS_DEFAULT_GROUPS,
                                FileManagerException.FileManagerExceptionCode.Unknown,
                                ClswMesssageCodes.GROUP_CANNOT_HAVE_SAME_NAME_AS_DEFAULT_GROUPS
                                        .getMessageFormat().format(null));
            }

            final Session session = sessionFactory.getCurrentSession();
            // Pending changes are flushed and then the loaded copy with the same id is evicted;
            // otherwise, calling update on a second object with that id would make Hibernate throw
            // NonUniqueObjectException.
            session.flush();
            session.evict(dbFileGroup);
            session.update(fileGroupInfo);
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, "Failed to update the file group ", e);
            // Validation errors keep their own code after being logged; every other exception
            // becomes UPDATE_DRIVER_GROUP_FAILED.
            if (e instanceof FileManagerException) {
                throw (FileManagerException) e;
            }
            throw new FileManagerException(ClswMesssageCodes.UPDATE_DRIVER_GROUP_FAILED,
                    FileManagerException.FileManagerExceptionCode.Unknown,
                    ClswMesssageCodes.UPDATE_DRIVER_GROUP_FAILED.getMessageFormat().format(
                            new Object[] { fileGroupInfo.getGroupName() }));
        }
    }

    @Override
    public HibernateListingService<IFileGroup> getListingService() {
        // A new listing service is built on each call from the injected session factory, log
        // service and transaction manager.
        return new FileGroupListingServiceImpl(sessionFactory, logService,
                platformTransactionManager);
    }

    @Transactional
    public IFileGroup getFileGroupInfoByGroupName(String groupName, int groupType) {
        // A null name returns null without querying the database.
        if (groupName != null) {
            Session session = sessionFactory.getCurrentSession();
            Criteria criteria = session.createCriteria(FileGroupImpl.class);
            criteria.add(Restrictions.eq("groupName", groupName));
            criteria.add(Restrictions.eq("groupType", groupType));
            // Hibernate's uniqueResult gives null when nothing matches and throws when more than
            // one group matches.
            return (IFileGroup) criteria.uniqueResult();
        } else {
            return null;
        }
    }

    @Transactional
    public List<IFileGroup> getallSubGroups(final long parentGroupId, final int groupType,
            Long managedDomainId) {
        final List<IFileGroup> childGroups = new ArrayList<IFileGroup>();
        // All groups of the type are loaded in one query and the tree is then walked in memory.
        final List<IFileGroup> allGroups = getFileGroups(groupType, managedDomainId);
        fetchChildren(parentGroupId, childGroups, allGroups);
        return childGroups;
    }

    /**
     * Walks the list depth-first: for each group whose parent is fileGroupId, it first collects
     * that group's descendants and then adds the group itself, so deeper groups come first. For
     * example, with group 2 (parent 1) and group 3 (parent 2), a call for 1 adds 3 and then 2.
     * Every level scans the whole list.
     */
    private void fetchChildren(long fileGroupId, List<IFileGroup> childGroups,
            List<IFileGroup> allGroups) {
        try {
            if (allGroups != null) {
                for (IFileGroup fileGroup : allGroups) {
                    if (fileGroup.getParentGroupId() == fileGroupId) {
                        fetchChildren(fileGroup.getGroupId(), childGroups, allGroups);
                        childGroups.add(fileGroup);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, and the caller receives whatever partial list was built
            // before the failure.
            logService.log(LogService.LOG_ERROR,
                    "Failed to fetch child groups. Reason: " + e.getMessage());
        }
    }

    @Transactional
    public List<IFileGroup> getGroupsForParent(long parentId, int groupType, Long managedDomainId) {
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(
                FileGroupImpl.class);
        criteria.add(Restrictions.eq("parentGroupId", parentId));
        ManagerHelper.addForGroup(criteria, managedDomainId);
        // A negative groupType means any type, while 0 or more keeps only that type.
        if (groupType >= 0) {
            criteria.add(Restrictions.eq("groupType", groupType));
        }
        return criteria.list();
    }
}
