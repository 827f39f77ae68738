/*
 * Stores files in a named software repository and keeps a Hibernate record for each file, holding
 * its name, version, type, group and the id of its repository entry. addNewFile, updateFile and
 * deleteFile each change the repository content and the database record inside one Spring
 * transaction. The link between the two is recovered through the named native query
 * "get.repository.entry", which looks up the entry id by file name, version and type. Each saved
 * record carries its own group plus every ancestor group, so a subgroup listing can filter on a
 * single group id. The repository is created on first use if missing, and all collaborators must
 * be injected through the setters before any call.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.SmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.spi.listing.IQuerySpiFilter;

import org.apache.commons.io.IOUtils;
import org.hibernate.Criteria;
import org.hibernate.NonUniqueResultException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class Overview:
 *
 *   Implementation for the Repository based access Manager.
 *   It exposes APIs for the Access to the File Repository
 *   This manager exposes set of DAO APIs that can be used to
 *   add/delete/update a file in the repository.
 */
public class SmFileManagerDaoImpl implements IFileManagerDao<ISmFileInfo>
{
    /**
     * Size limits that createRepository passes in RepositorySettings, together with the zip-only
     * extension list; they take effect only when this class creates the repository itself.
     */
    private static final long MAX_REPOSITORY_SIZE = 1000;
    private static final long MAX_REPOSITORY_ENTRY_SIZE = 600;
    /**
     * Property used to order results in getFileListingForGroup when the caller passes no query
     * filter.
     */
    private static final String DEFAULT_ORDER_PROPERTY_NAME = "dbId";

    /**
     * Collaborators injected by the setters below; none is checked for null, so every one must be
     * set before the first DAO call.
     */
    private LogService logService;
    private SessionFactory sessionFactory;
    private IRepositoryService repositoryService;
    private String repositoryName;
    private IFileGroupDao fileGroupDao;

    /**
     * 
     * @param logService   API to set the Log service interface.
     */
    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    /**
     * API to set the Session Factory interface.
     * @param sessionFactory
     */
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * API to set the Repository service interface
     * @param repositoryService
     */
    public void setRepositoryService(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }

    /**
     * API to set the Repository name
     * @param repositoryName
     */
    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    /**
     * API to set the file group DAO.
     * 
     * @param fileGroupDao
     */
    public void setFileGroupDao(IFileGroupDao fileGroupDao)
    {
        this.fileGroupDao = fileGroupDao;
    }

    /**
     * API to add a new file entry to the repositoru
     * @arg  fileInfo        file information instance
     * @arg  inputStream     Input stream
     * @throws FileManagerException  
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, 
            rollbackFor = FileManagerException.class)
    public void addNewFile(final ISmFileInfo fileInfo, final InputStream inputStream)
            throws FileManagerException {
        // Rejected before the repository is touched; the message format is filled with no
        // arguments.
        if(fileInfo == null)
        {
            // No file information available to add the file to DB.
            throw new FileManagerException(ClswMesssageCodes.SM_FILE_INFO_UNAVAILABLE,
                                           FileManagerException.FileManagerExceptionCode.Unknown,
                                           ClswMesssageCodes.SM_FILE_INFO_UNAVAILABLE.getMessageFormat().format(null));
        }

        // Fails with SM_FILE_WITH_NAME_AND_VER_EXISTS when a record with the same name and version
        // string already exists in the file's managed domain, so no repository entry is created
        // for a duplicate.
        validateAppFileInfo(fileInfo);

        // A missing repository is created on demand; createRepository returns null when creation
        // fails, which leads to the else branch at the end of this method.
        IRepository repository = repositoryService.getRepository(repositoryName);
        if(repository == null)
            repository = createRepository();
        if (repository != null)
        {
            try
            {
                // The entry must exist before the named query runs, because the query reads the
                // new entry's id back by name, version and type.
                repository.createRepositoryEntry(fileInfo.getFileName(), 
                                                 new Version(fileInfo.getVersion()), inputStream, 
                                                 fileInfo.getFileType());               
                Session session = sessionFactory.getCurrentSession();
                // Positional parameters 0, 1 and 2 are bound to name, version and type. Only the
                // first returned row is used, and toString plus parseLong convert the id whatever
                // Number subtype the native query yields. If no row comes back, the repository
                // entry id is left unchanged.
                SQLQuery query = (SQLQuery)session.getNamedQuery("get.repository.entry");
                query.setString(0, fileInfo.getFileName());
                query.setString(1, fileInfo.getVersion());
                query.setString(2, fileInfo.getFileType());
                List<Object> list = query.list();
                Iterator<Object> iterator = list.iterator();
                if(iterator.hasNext()){
                    // The cast requires the caller's ISmFileInfo to be an SmFileInfo instance; any
                    // other implementation fails here with a ClassCastException.
                    Object id = iterator.next();
                    ((SmFileInfo)fileInfo).setRepositoryEntryId(Long.parseLong(id.toString()));
                }
                // For example, a file in group C whose parent is B, whose parent is A, gets the
                // set {C, B, A}. This lets getFileListingForGroup find it when listing A with
                // subgroups.
                IFileGroup fileGroup = fileInfo.getFileGroup();
                Set<IFileGroup> set = new HashSet<IFileGroup>();
                set.add(fileGroup);
                getAllParentGroups(fileGroup, set);
                fileInfo.setFileGroups(set);
                // The record is saved only after the repository entry exists and its id is set, so
                // the stored id refers to the entry just created.
                session.save(fileInfo);
                logService.log(LogService.LOG_INFO,
                        "SmFileManagerDaoImpl.addNewFile() " + "New File Added ");
            } catch (RepositoryException e) {
                logService.log(LogService.LOG_ERROR, 
                        "SmFileManagerDaoImpl.addNewFile() "
                                + "Failed to add the file repository entry errormessage. ", e);
                // Only RepositoryException is translated here; because the result is a
                // FileManagerException, the rollbackFor setting undoes any database work in this
                // transaction.
                throw new FileManagerException(ClswMesssageCodes.UPLOAD_SM_FILE_FAILED,
                    FileManagerException.FileManagerExceptionCode.Unknown, ClswMesssageCodes.UPLOAD_SM_FILE_FAILED.getMessageFormat()
                        .format(new Object[] { fileInfo.getFileName() }));
            } finally {
                // Closes the caller's stream on success and on failure once the repository branch
                // is entered; the caller must not reuse it afterwards.
                IOUtils.closeQuietly(inputStream);
            }
        }
        else
            throw new FileManagerException(ClswMesssageCodes.UPLOAD_SM_FILE_FAILED,
                FileManagerException.FileManagerExceptionCode.Unknown, ClswMesssageCodes.UPLOAD_SM_FILE_FAILED.getMessageFormat()
                    .format(new Object[] { fileInfo.getFileName() }));
    }

    /**
     * Walks up the hierarchy by asking fileGroupDao for each parent id and adding the result,
     * stopping at the first lookup that returns null. The set absorbs duplicates, but the
     * recursion depth equals the number of ancestors found.
     */
    private void getAllParentGroups(IFileGroup fileGroup, Set<IFileGroup> set){
        long parentId = fileGroup.getParentGroupId();
        IFileGroup group = fileGroupDao.getFileGroupInfo(parentId);
        if(group != null){
            set.add(group);
            getAllParentGroups(group, set);
        }
    }
    
    /**
     * API to delete a app file 
     * @arg  fileInfo  File Information
     * @throws FileManagerException
     */
    @Override
    @Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor=FileManagerException.class)
    public void deleteFile(final ISmFileInfo fileInfo) throws FileManagerException
    {
        if(fileInfo == null)
        {
            // No file information to delete the file from DB
            throw new FileManagerException(ClswMesssageCodes.SM_INVALID_FILE_INFORMATION,
                                           FileManagerException.FileManagerExceptionCode.Unknown,
                                           ClswMesssageCodes.SM_INVALID_FILE_INFORMATION.getMessageFormat().format(null));
        }
        try
        {
            // Clearing the group set before delete drops the file-to-group links along with the
            // record.
            fileInfo.setFileGroups(null);
            sessionFactory.getCurrentSession().delete(fileInfo);

            // The stored repositoryEntryId selects the entry to remove.
            IRepository repository = repositoryService.getRepository(repositoryName);

            {
                /*
                 * Add default criteria.
                 */
                IListingService<IRepositoryEntry> listingService = repository.getListingService();
                List<Object> criteria = new ArrayList<Object>();
                // The record's stored entry id is the only criterion; every entry the listing
                // returns for it is removed.
                criteria.add(Restrictions.eq("id", Long.valueOf(fileInfo.getRepositoryEntryId())));
                IQueryFilter queryFilter = listingService.instanceQueryFilter(0,1,null,
                                                                          criteria);
                Iterator<IRepositoryEntry> repEntryItr = listingService.getIterator(queryFilter.getCriteria(),
                                                                                    queryFilter.getOrder());
                while (repEntryItr.hasNext())
                {
                    IRepositoryEntry repositoryEntry = repEntryItr.next();
                    repository.remove(repositoryEntry);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, whether from Hibernate, the repository or the listing, is logged with
            // its message only and rethrown as SM_UNABLE_TO_DELETE_FILE. Being a
            // FileManagerException, it rolls back the record delete in this transaction.
            logService.log(LogService.LOG_ERROR, "IFileManagerDao.deleteFile() Failed to delete file errormessage: " + e.getMessage());
            throw new FileManagerException(ClswMesssageCodes.SM_UNABLE_TO_DELETE_FILE,
                                           FileManagerException.FileManagerExceptionCode.Unknown,
                                           ClswMesssageCodes.SM_UNABLE_TO_DELETE_FILE.getMessageFormat().format(null));
        }
    }

    /**
     * API to get the file information
     * @arg fileName   File name
     * @arg version    File Version
     * @return ISmFileInfo
     */
    @Override
    @Transactional
    public ISmFileInfo getFileInfo(String fileName, Version version) {
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(SmFileInfo.class);
        criteria.add(Restrictions.eq("fileName", fileName));
        // The version is matched by value, since the stored string may be a shorter form of the
        // same version.
        // This returns null when nothing matches. It throws if more than one record shares the
        // name and version, even across managed domains, because the duplicate check below is
        // scoped per domain.
        return uniqueWithVersion(criteria.list(), version);
    }

    /**
     * The one candidate whose stored version has the value of the given one (a shorter form
     * included); null if none, and fails if several match.
     */
    @SuppressWarnings("unchecked")
    static <T extends IFileInfo> T uniqueWithVersion(List<?> candidates, Version version) {
        // Scans all candidates instead of stopping at the first match, so a second match can be
        // detected.
        T found = null;
        for (Object candidate : candidates) {
            String stored = ((IFileInfo) candidate).getVersion();
            boolean same;
            try {
                // OSGi parsing fills missing parts with zero. For example, a stored "1.0" equals a
                // requested 1.0.0, while a stored null or a string that fails to parse never
                // matches.
                same = stored != null && version.equals(Version.parseVersion(stored));
            } catch (IllegalArgumentException e) {
                same = false;
            }
            if (same) {
                // The 2 passed to NonUniqueResultException is the count reported; the scan stops
                // at the second match.
                if (found != null)
                    throw new NonUniqueResultException(2);
                found = (T) candidate;
            }
        }
        return found;
    }

    /**
     * API to update the file information in the repository.
     * @arg fileInfo    File Inforamtion instance
     * @arg stream      Input stream
     * @throws FileManagerException  
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, 
            rollbackFor = FileManagerException.class)
    public void updateFile(final ISmFileInfo fileInfo, final InputStream stream)
            throws FileManagerException {

        if (fileInfo == null) {
            throw new FileManagerException(ClswMesssageCodes.SM_FILE_INFO_UNAVAILABLE,
                                           FileManagerException.FileManagerExceptionCode.Unknown,
                                           ClswMesssageCodes.SM_FILE_INFO_UNAVAILABLE.getMessageFormat().format(null));
        }
        // Loads the current record by dbId so that name, version and type can be compared before
        // the update.
        ISmFileInfo fileInfoBeforeUpdate = getFileInfoByDbId(fileInfo.getDbId());
        boolean isBackupReq = true;
        // Name (ignoring case) and version unchanged with no new stream means a metadata-only
        // update: isBackupReq becomes false and the repository entry is left alone. For example,
        // renaming a.zip 1.0 to b.zip 1.0 without a stream keeps isBackupReq true, and the entry
        // is copied under the new name further down.
        if(fileInfoBeforeUpdate.getFileName().equalsIgnoreCase(fileInfo.getFileName()) && 
            fileInfoBeforeUpdate.getVersion().equalsIgnoreCase(fileInfo.getVersion())){
            if(stream == null)
                isBackupReq = false;
            
        }else{
            // The duplicate check runs only when the name or version changes, so an update that
            // keeps both is not rejected against its own record.
            validateAppFileInfo(fileInfo);
        }
        
        IRepository repository = repositoryService.getRepository(repositoryName); 

        if (repository == null)
            repository = createRepository();
        if (repository != null) {
            try {                
                // repId stays 0 when the old name, version and type match no row; the listing
                // below is then filtered on id 0.
                long repId = 0;
                Session session = sessionFactory.getCurrentSession();
                SQLQuery query = (SQLQuery)session.getNamedQuery("get.repository.entry");
                query.setString(0, fileInfoBeforeUpdate.getFileName());
                query.setString(1, fileInfoBeforeUpdate.getVersion());
                query.setString(2, fileInfoBeforeUpdate.getFileType());
                List<Object> list = query.list();
                Iterator<Object> iterator = list.iterator();
                if(iterator.hasNext()){
                    Object id = iterator.next();
                    repId = Long.parseLong(id.toString());                
                }                
                // Detaching the old record prevents the later session.update(fileInfo) from
                // meeting a second persistent instance with the same id in this session.
                session.evict(fileInfoBeforeUpdate);           
                {
                    /*
                     * Add default criteria.
                     */
                    IListingService<IRepositoryEntry> listingService = repository.getListingService();
                    List<Object> criteria = new ArrayList<Object>();
                    criteria.add(Restrictions.eq("id", Long.valueOf(repId)));
                    IQueryFilter queryFilter = listingService.instanceQueryFilter(0,1,null,
                                                                              criteria);
                    Iterator<IRepositoryEntry> repEntryItr = listingService.getIterator(queryFilter.getCriteria(),
                                                                                        queryFilter.getOrder());
                    while (repEntryItr.hasNext())
                    {
                        IRepositoryEntry repositoryEntry = repEntryItr.next();
                        // When new content is supplied, the old entry is replaced outright under
                        // the new name, version and type, whether or not those changed.
                        if (stream != null) {
                            /*
                             * Remove the old entry, flush and evict it before
                             * creating the entry for the new file.
                             */
                            repository.remove(repositoryEntry);
                            session.flush();
                            session.evict(repositoryEntry);
                            repositoryEntry = repository.createRepositoryEntry(fileInfo.getFileName(),
                                                        new Version(fileInfo.getVersion()), stream, fileInfo.getFileType());
                            session.flush();
                        } else if (isBackupReq) {
                            // This branch runs when the name or version changed but no new content
                            // was given. The old content is copied into a new entry before the old
                            // one is removed, because it must still be readable during the copy.
                            // The read stream is closed even if creating the copy fails.
                            IRepositoryEntry newRepositoryEntry = null;
                            InputStream backupInputStream = null;
                            try {
                                backupInputStream = repositoryEntry.getInputStream();
                                newRepositoryEntry = repository.createRepositoryEntry(fileInfo.getFileName(),
                                                        new Version(fileInfo.getVersion()), backupInputStream, fileInfo.getFileType());
                                session.flush();
                            } finally {
                                IOUtils.closeQuietly(backupInputStream);
                            }

                            // Evict the copied entry before removing the old one.
                            if(newRepositoryEntry != null){
                                session.evict(newRepositoryEntry);
                            }

                            repository.remove(repositoryEntry);
                            session.flush();
                        }     
                        // Detaches whichever entry object remains in the variable, so it does not
                        // stay in the session after removal.
                        session.evict(repositoryEntry);
                        
                        // Refresh the repository entry id for the updated file.
                        query = (SQLQuery)session.getNamedQuery("get.repository.entry");
                        // The id is read back under the new name, version and type, so the record
                        // points at the entry created above. In the metadata-only case the same
                        // lookup finds the unchanged entry.
                        query.setString(0, fileInfo.getFileName());
                        query.setString(1, fileInfo.getVersion());
                        query.setString(2, fileInfo.getFileType());
                        list = query.list();
                        Iterator<Object> iterator1 = list.iterator();
                        if(iterator1.hasNext()){
                            Object id = iterator1.next();
                            ((SmFileInfo)fileInfo).setRepositoryEntryId(Long.parseLong(id.toString()));
                        }                       
                    }
                }
                // A group whose parent id is 0 is treated as the root of all groups. The check
                // runs after the repository work, and its FileManagerException rolls back this
                // transaction's database changes.
                long parentGroupId = fileInfo.getFileGroup().getParentGroupId(); 
                if (parentGroupId == 0) {
                    // file not allowed to be added on root group
                    throw new FileManagerException(ClswMesssageCodes.CANNOT_ADD_FILE_TO_ROOT_OF_ALL_GROUPS,
                        FileManagerException.FileManagerExceptionCode.Unknown, ClswMesssageCodes.CANNOT_ADD_FILE_TO_ROOT_OF_ALL_GROUPS.getMessageFormat().format(null));
                }

                // The group set is rebuilt as in addNewFile, so a move to another group also
                // replaces the ancestor links.
                IFileGroup fileGroup = fileInfo.getFileGroup();
                Set<IFileGroup> set = new HashSet<IFileGroup>();
                set.add(fileGroup);
                getAllParentGroups(fileGroup, set);
                fileInfo.setFileGroups(set);
                session.update(fileInfo);
                logService.log(LogService.LOG_INFO, "SmFileManagerDaoImpl.updateFile() "+"File Updated!");
            } catch (RepositoryException e) {
                logService.log(LogService.LOG_ERROR, "SmFileManagerDaoImpl.updateFile() "+"Sm File Entry to repository failed.",e);
                // RepositoryException and ListingException both map to UPLOAD_SM_FILE_FAILED with
                // the file name; other runtime failures propagate unchanged.
                throw new FileManagerException(ClswMesssageCodes.UPLOAD_SM_FILE_FAILED,
                    FileManagerException.FileManagerExceptionCode.Unknown, ClswMesssageCodes.UPLOAD_SM_FILE_FAILED.getMessageFormat()
                    .format(new Object[] { fileInfo.getFileName() }));
            } catch (ListingException e) {
                logService.log(LogService.LOG_ERROR, "SmFileManagerDaoImpl.updateFile() "+"Sm File Entry to repository failed.",e);
                throw new FileManagerException(ClswMesssageCodes.UPLOAD_SM_FILE_FAILED,
                    FileManagerException.FileManagerExceptionCode.Unknown, ClswMesssageCodes.UPLOAD_SM_FILE_FAILED.getMessageFormat()
                    .format(new Object[] { fileInfo.getFileName() }));
            } finally {
                 // The caller's stream is closed on every path through the try block.
                 IOUtils.closeQuietly(stream);
            }
        }
        else
            throw new FileManagerException(
                    ClswMesssageCodes.DRIVER_REPOSITORY_CREATE_FAILED,
                    FileManagerException.FileManagerExceptionCode.RepositoryException,
                    ClswMesssageCodes.DRIVER_REPOSITORY_CREATE_FAILED.getMessageFormat().format(null));
    }

    /**
     * Loads every file record after ManagerHelper.add has applied the managed domain id to the
     * criteria; no paging or ordering is set.
     */
    @Transactional
    public List<ISmFileInfo> listAllFiles(final Long managedDomainId) {
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(SmFileInfo.class);
        ManagerHelper.add(criteria, managedDomainId);
        return (List<ISmFileInfo>)criteria.list();
    }

    /**
     * API to retrieve the file information using it's ID
     * @arg dbId  file ID
     * @return ISmFileInfo    File Information
     */
    @Override
    @Transactional
    public ISmFileInfo getFileInfoByDbId(long dbId) {
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(SmFileInfo.class);
        criteria.add(Restrictions.eq("dbId", dbId));
        // uniqueResult returns null when no record has this dbId; callers such as updateFile
        // dereference the result directly.
        return (ISmFileInfo) criteria.uniqueResult();

    }

    /**
     * Builds a new listing service on each call, sharing this DAO's session factory and log
     * service.
     */
    public IListingService<ISmFileInfo> getListingService() {
        return new SmFileManagerListingServiceImpl(sessionFactory, logService);
    }

    /**
     * Returns null when no entry is found or the listing fails. Otherwise the caller receives the
     * entry's open stream and is responsible for closing it.
     */
    @Override
    @Transactional
    public InputStream getFileAsStream(ISmFileInfo appFileInfo) { 
        InputStream inputStream = null;
        try{
            // Look up the repository entry id from DB, then read the entry's stream
            long repId = 0;
            Session session = sessionFactory.getCurrentSession();
            SQLQuery query = (SQLQuery)session.getNamedQuery("get.repository.entry");
            query.setString(0, appFileInfo.getFileName());
            query.setString(1, appFileInfo.getVersion());
            query.setString(2, appFileInfo.getFileType());
            List<Object> list = query.list();
            Iterator<Object> iterator = list.iterator();
            if(iterator.hasNext()){
                Object id = iterator.next();
                repId = Long.parseLong(id.toString());                
            }
            
            IRepository repository = repositoryService.getRepository(repositoryName);
            IListingService<IRepositoryEntry> listingService = repository.getListingService();
            List<Object> criteria = new ArrayList<Object>();
            criteria.add(Restrictions.eq("id", Long.valueOf(repId)));
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 1, null, criteria);
            
            Iterator<IRepositoryEntry> repEntryItr = listingService.getIterator(queryFilter.getCriteria(),
                                                                                queryFilter.getOrder());
            IRepositoryEntry repositoryEntry = null;
            // Only the first entry the listing yields is read.
            if(repEntryItr.hasNext()) {
                repositoryEntry = repEntryItr.next();
            }
            if(repositoryEntry != null) {
                inputStream = repositoryEntry.getInputStream();
            }
        }catch(ListingException e){
            // A ListingException is logged and not rethrown, so the caller sees it only as a null
            // result.
            logService.log(LogService.LOG_ERROR, "Exception while retreiving driver file stream.", e);
        } 
        return inputStream;
    }

    /**
     * Matches only files whose own group is the given one, not files in its subgroups; for those,
     * see the fileGroups alias in getFileListingForGroup.
     */
    @Override
    @Transactional
    public List<ISmFileInfo> getFilesForGroups(IFileGroup fileGroup, final Long managedDomainId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SmFileInfo.class)
             .add( Restrictions.eq("fileGroup.groupId", fileGroup.getGroupId()));
        ManagerHelper.add(criteria, managedDomainId);
        return criteria.list();
    }

    /**
     * Returns null if anything fails, since every exception is logged and swallowed. Callers must
     * handle a null result.
     */
    @Transactional
    public ListWithTotal<ISmFileInfo> getFileListingForGroup(boolean listFilesFromSubGroups, long groupId,
        IQueryFilter queryFilter) {
        ListWithTotal<ISmFileInfo> listWithTotal = null;
        try {
            Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SmFileInfo.class);
            // With subgroups, the join on fileGroups matches any file that lists this group among
            // its own group and ancestors. For example, listing group A finds a file in C when C's
            // parent is B and B's parent is A. Without subgroups, only the record's own groupId is
            // compared.
            if (listFilesFromSubGroups) {
                criteria.createAlias("fileGroups", "fgs");
                criteria.add( Restrictions.eq("fgs.groupId", groupId));
            } else {
                criteria.add(Restrictions.eq("groupId", groupId));
            }
            IQueryFilter qFilter;
            // Without a caller filter, all rows from 0 to Integer.MAX_VALUE are returned, ordered
            // by dbId.
            if (queryFilter == null) {
                List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
                qFilter = new HibernateQueryFilterSpiImpl(SmFileInfo.class, 0,
                                Integer.MAX_VALUE, listingOrder, null, null);

            } else
                qFilter = queryFilter;
            
            criteria = (Criteria) ((IQuerySpiFilter) qFilter).createFilter(criteria);
            List<ISmFileInfo> driverFileList = criteria.list();
            // Receives the caller's filter, possibly null, not qFilter, so the count ignores the
            // default ordering and paging.
            long total = getTotal(listFilesFromSubGroups, groupId, queryFilter);
            listWithTotal = new ListWithTotal<ISmFileInfo>(driverFileList, total);
        } catch (Exception e) {
            // Count failures arrive here as RuntimeException from getTotal and also end in a null
            // result.
            logService.log(LogService.LOG_ERROR, "SmFileManagerDaoImpl.getFileListingForGroup()", e);
        }
        return listWithTotal;
    }

    /**
     * Counts the files of the group that match the criteria of the query filter.
     * @param listFilesFromSubGroups
     * @param groupId
     * @param queryFilter
     * @return number of matching files
     */
    @Transactional
    private Long getTotal(boolean listFilesFromSubGroups, long groupId, IQueryFilter queryFilter) {
        long total;
        try {
            // Only the filter's criteria are carried over; no order is given and the range is
            // built with 0 and -1, so the count is not limited by the listing's paging.
            HibernateQueryFilterSpiImpl impl;
            if (queryFilter != null)
                impl = new HibernateQueryFilterSpiImpl(null, 0, -1, null, queryFilter.getCriteria(), null);
            else
                impl = new HibernateQueryFilterSpiImpl(null, 0, -1, null, null, null);
            Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SmFileInfo.class);
            if (listFilesFromSubGroups) {
                criteria.createAlias("fileGroups", "fgs");
                criteria.add( Restrictions.eq("fgs.groupId", groupId));
            } else {
                criteria.add(Restrictions.eq("groupId", groupId));
            }
            criteria = (Criteria) ((IQuerySpiFilter) impl).createFilter(criteria);
            // The rowCount projection makes uniqueResult return the single count value.
            criteria.setProjection(Projections.rowCount());
            total = ((Number) criteria.uniqueResult()).longValue();
        } catch (ListingException e) {
            // Wrapped as unchecked so the count can be called without a throws clause;
            // getFileListingForGroup's catch then absorbs it.
            throw new RuntimeException(e);
        }
        return total;
    }

    /**
     * API to create the file repository
     * @return IRepository IRepository
     */
    private IRepository createRepository() {
        // Checks again for an existing repository before creating one.
        IRepository repository = repositoryService.getRepository(repositoryName);
        if (repository == null) {
            try {
                List<String> allowedExtensions = new ArrayList<String>();
                allowedExtensions.add("zip");
                // On success the new repository is returned straight away, without reaching the
                // log below. Entries are restricted to the zip extension.
                return repositoryService.create(repositoryName, new RepositorySettings(true, MAX_REPOSITORY_SIZE, MAX_REPOSITORY_ENTRY_SIZE, allowedExtensions));
            } catch (RepositoryException e) {
                logService.log(LogService.LOG_ERROR, "Repository creation failed. Driver File Management will not be possible!");
            }
        }
        // Reached when the repository already existed, or with null after a failed creation; null
        // makes callers throw.
        if(repository != null){
            logService.log(LogService.LOG_INFO, "Repository created for Driver File Management with name: "+repositoryName);
        }
        return repository;
    }
    /**
     * API to validate the file information. like for a duplicate file
     * @arg fileInfo   SmFile information
     * @throws FileManagerException
     */
    @Transactional
    private void validateAppFileInfo(final IFileInfo fileInfo) throws FileManagerException {
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(SmFileInfo.class);
        criteria.add(Restrictions.eq("fileName", fileInfo.getFileName()));
        // Name and version are compared as exact strings here, so 1.0 and 1.0.0 count as different
        // even though getFileInfo treats them as the same version.
        criteria.add(Restrictions.eq("version", fileInfo.getVersion()));
        ManagerHelper.add(criteria, fileInfo.getManagedDomainId());
        criteria.setProjection(Projections.rowCount());
        int rowCount = ((Number) criteria.uniqueResult()).intValue();
        // For example, an existing a.zip 1.0 in the same managed domain gives a count of 1 and
        // rejects the new file.
        if (rowCount != 0) {
            throw new FileManagerException(ClswMesssageCodes.SM_FILE_WITH_NAME_AND_VER_EXISTS,
                FileManagerException.FileManagerExceptionCode.Unknown,
                ClswMesssageCodes.SM_FILE_WITH_NAME_AND_VER_EXISTS.getMessageFormat().format(null));
        }
    }

    /**
     * Returns 0 in every case; nothing here reads the repository size limits above.
     */
    public Long getMaxFileSize() throws FileManagerException {
        return 0L;
    }
}
