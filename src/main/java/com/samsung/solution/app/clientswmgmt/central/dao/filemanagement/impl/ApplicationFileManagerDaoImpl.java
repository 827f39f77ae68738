/*
 * Stores application files in a named repository obtained from the repository service, and keeps
 * their metadata as Hibernate-mapped ApplicationFileInfo rows in the current session. Adding
 * writes the content to the repository, reads the new entry's id back through the named query
 * "get.repository.entry" (by name, version and type), links the file to its group and that group's
 * ancestors, and saves the row. Updating and deleting rewrite or remove both halves of this
 * pairing, while the reads use Hibernate criteria. Every repository access goes through
 * getRepository, which creates the repository when the service has none. The group DAO must be
 * injected before files are added or updated, because ancestor lookup depends on it.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import static com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException.FileManagerExceptionCode.Unknown;
import static com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes.APPLICATION_FILE_INFO_UNAVAILABLE;
import static com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes.APPLICATION_FILE_WITH_NAME_AND_VER_EXISTS;
import static com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes.APPLICATION_REPOSITORY_CREATE_FAILED;
import static com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes.CANNOT_ADD_FILE_TO_ROOT_OF_ALL_GROUPS;
import static com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes.INVALID_FILE_INFORMATION;
import static com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes.SNMP_FILE_SIZE_TOO_LARGE;
import static com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes.UNABLE_TO_DELETE_FILE;
import static com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes.UNKNOWN_ERROR;
import static com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes.UPDATE_APPLICATION_FILE_FAILED;
import static com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.ApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;
import net.xoaframework.spi.listing.IQuerySpiFilter;

import org.apache.commons.io.IOUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Version;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of application file manager.
 * It manages the meta information about the file uploaded through the Repository Service.
 */
public class ApplicationFileManagerDaoImpl implements IFileManagerDao<IApplicationFileInfo>{

	 /**
	  * Passed to RepositorySettings only when this class creates the repository. A repository that
	  * already exists under repositoryName keeps whatever limits it was created with.
	  */
	 private static final long MAX_REPOSITORY_SIZE = 1000l;
	 private static final long MAX_REPOSITORY_ENTRY_SIZE = 600l;

	 /**
	  * Used only when getFileListingForGroup receives no query filter, so that default listings
	  * have a stable order.
	  */
	 private static final String DEFAULT_ORDER_PROPERTY_NAME = "dbId";
		 
	 private final LogService logService;
	 
	 private final SessionFactory sessionFactory;
	 
	 private final IRepositoryService repositoryService;
	 
	 /**
	  * The same name is used to look up the repository and to create it, so a later lookup finds a
	  * repository created here.
	  */
	 private final String repositoryName;
	 
	 /**
	  * Not final, because it is injected through setFileGroupDao after construction. It stays null
	  * until then, and it is used whenever a group's parent has to be resolved.
	  */
	 private IFileGroupDao fileGroupDao;
 
	 private final PlatformTransactionManager platformTransactionManager; 
	 
	 /**
	  * The transaction manager is only handed on to each listing service built by
	  * getListingService; the DAO methods here rely on the session factory's current session.
	  */
	 public ApplicationFileManagerDaoImpl(String repositoryName, IRepositoryService repositoryService, SessionFactory sessionFactory,PlatformTransactionManager postgresqlTransactionManager,LogService logService){
		this.repositoryName = repositoryName;
		this.repositoryService = repositoryService;
		this.sessionFactory = sessionFactory;
		this.platformTransactionManager=postgresqlTransactionManager;
		this.logService=logService;
	}
    	  
	/**
	 * Order matters here: the null check and the duplicate check run before any content is stored.
	 * The entry is created, its id is read back, and only then is the metadata row saved. Any
	 * FileManagerException rolls back the database work. Spring also rolls back on unchecked
	 * exceptions, such as the IllegalArgumentException that OSGi Version throws for a malformed
	 * version string.
	 */
	@Override
	@Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
	public void addNewFile(IApplicationFileInfo appFileInfo, InputStream inputStream)
			throws FileManagerException {
		if(appFileInfo == null) {
				throw new FileManagerException(ClswMesssageCodes.APPLICATION_FILE_INFO_UNAVAILABLE, Unknown, MessageCodeHelper.getMessage(ClswMesssageCodes.APPLICATION_FILE_INFO_UNAVAILABLE));
		}
		// Rejects a second row with the same file name and version in the same managed domain
		// before anything is written to the repository.
		validateAppFileInfo(appFileInfo);
		IRepository repository = getRepository();
		
		try {
			// The repository entry is created first, because its id is only known after this call
			// and is then looked up by name, version and type.
			repository.createRepositoryEntry(appFileInfo.getFileName(), new Version(appFileInfo.getVersion()), inputStream, appFileInfo.getFileType());
			Session session = sessionFactory.getCurrentSession();
			SQLQuery sqlQuery;
			sqlQuery = (SQLQuery) session.getNamedQuery("get.repository.entry");
			sqlQuery.setString(0, appFileInfo.getFileName());
			sqlQuery.setString(1, appFileInfo.getVersion());
			sqlQuery.setString(2, appFileInfo.getFileType());
			List<Object> resultlist = sqlQuery.list();
			Iterator<Object> itr = resultlist.iterator();
			// Only the first returned value is used. It is parsed as a long and stored through the
			// concrete ApplicationFileInfo class, so the argument must be that type. If no row
			// matches, repositoryEntryId is left unchanged.
			if(itr.hasNext()){
				Object obj =  itr.next();
				((ApplicationFileInfo)appFileInfo).setRepositoryEntryId(Long.parseLong(obj.toString()));
			}
			// The set holds the file's own group plus every ancestor. This is what lets
			// getFileListingForGroup find a file through any group above it by joining on
			// fileGroups.
			IFileGroup fileGroup = appFileInfo.getFileGroup();
			Set<IFileGroup> fileGroupsSet = new HashSet<IFileGroup>();
			fileGroupsSet.add(fileGroup);
			getAllParentGroups(fileGroup, fileGroupsSet);
			appFileInfo.setFileGroups(fileGroupsSet);
			session.save(appFileInfo);
			logService.log(LogService.LOG_INFO, "ApplicationFileManagerDaoImpl.addNewFile() New File Added ");
		} catch (RepositoryException e) {
			logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.addNewFile() Failed to add the file repository entry errormessage. ",e);
			// resolve always throws, so a repository failure ends the call with a
			// FileManagerException and rolls back the transaction.
			resolve(e, UPLOAD_APPLICATION_FILE_FAILED,appFileInfo.getFileName());
		}finally{
			// The stream is closed on every path, including failures, so the caller must not reuse
			// it.
			IOUtils.closeQuietly(inputStream);
		}
	}
        /**
         * Walks up the parent chain recursively, adding each parent found. The walk stops when the
         * group DAO returns null for a parent id. For example, a group with parent 7, whose group
         * 7 has parent 2, where the lookup of 2 returns null, yields the set {group, 7}. A null
         * parent id at any level throws instead.
         */
        private void getAllParentGroups(IFileGroup fileGroup, Set<IFileGroup> fileGroupsSet) throws FileManagerException {
		Long parentGroupId = fileGroup.getParentGroupId();
		if(parentGroupId != null){
		IFileGroup parentFileGroup = getFileGroupDao().getFileGroupInfo(parentGroupId);
		if(parentFileGroup != null){
			fileGroupsSet.add(parentFileGroup);
			getAllParentGroups(parentFileGroup, fileGroupsSet);
		}
		}
		else{
			throw new FileManagerException(UNKNOWN_ERROR, Unknown, MessageCodeHelper.getMessage(UPLOAD_APPLICATION_FILE_FAILED));
		}		
	}
      
	  /**
	   * Always throws. A MaxFileSizeExceeded repository error is reported as
	   * SNMP_FILE_SIZE_TOO_LARGE; every other code keeps the message code the caller passed in.
	   * The message is formatted with the file name.
	   */
	  private static void resolve(RepositoryException e, IMessageCode messageCodeMessage, String fileName) throws FileManagerException {
	    	if(e.getRepositoryExceptionCode() == RepositoryException.RepositoryExceptionCode.MaxFileSizeExceeded){
	    		messageCodeMessage = SNMP_FILE_SIZE_TOO_LARGE;
	    	}
	    	throw new FileManagerException(messageCodeMessage, Unknown, MessageCodeHelper.getMessage(messageCodeMessage, fileName));
	 }
		
    /**
     * The metadata row is deleted before the repository entry. A repository removal failure is
     * only logged, so the row's deletion still commits in that case.
     */
    @Override
    @Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
	public void deleteFile(IApplicationFileInfo fileInfo) throws FileManagerException {
		try{
			// This exception is thrown inside the try, so the catch below rewraps it. Callers
			// receive UNABLE_TO_DELETE_FILE rather than INVALID_FILE_INFORMATION.
			if(fileInfo == null){
					throw new FileManagerException(INVALID_FILE_INFORMATION,Unknown,MessageCodeHelper.getMessage(INVALID_FILE_INFORMATION));
					}
		// Stays 0 when the named query finds no entry. The id lookup below then runs with 0, and
		// nothing is removed if it returns null.
		long repid = 0;
		fileInfo.setFileGroups(null);
		sessionFactory.getCurrentSession().delete(fileInfo);	
		Session session = sessionFactory.getCurrentSession();
		SQLQuery sqlQuery;
		sqlQuery = (SQLQuery) session.getNamedQuery("get.repository.entry");
		// The lookup parameters come from fileInfo's own fields, which are still readable after
		// the session delete above.
		sqlQuery.setString(0, fileInfo.getFileName());
		sqlQuery.setString(1, fileInfo.getVersion());
		sqlQuery.setString(2, fileInfo.getFileType());
		List<Object> resultlist = sqlQuery.list();
		Iterator<Object> itr = resultlist.iterator();
		if(itr.hasNext()){
			Object obj =  itr.next();
			repid = Long.parseLong(obj.toString());
		} 	
		IRepository repository = getRepository();
		IListingService<IRepositoryEntry> repositoryListingService = repository.getListingService();
		IRepositoryEntry  repEntry = repositoryListingService.getResourceById("id", repid);
		if(repEntry != null){
			try {
				repository.remove(repEntry);
			} catch (RepositoryException e) {
				logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.deleteFile() Exception while deleting file", e);
			}
		}			
	}catch(Exception e ){
			logService.log(LogService.LOG_ERROR, "IFileManagerDao.deleteFile() Failed to delete file error message: " +  e.getMessage() );
			throw new FileManagerException(UNABLE_TO_DELETE_FILE,Unknown,MessageCodeHelper.getMessage(UNABLE_TO_DELETE_FILE));
		}
   }
	
   @Override
   @Transactional
	public IApplicationFileInfo getFileInfo(String fileName, Version version) {
		Session session = sessionFactory.getCurrentSession();	    
		Criteria criteria = session.createCriteria(ApplicationFileInfo.class);
		// Every row with this name is loaded; uniqueWithVersion then picks among them by the
		// requested version.
		criteria.add(Restrictions.eq("fileName", fileName));
		// The version is matched by value, since the stored string may be a shorter form of it.
		return SmFileManagerDaoImpl.uniqueWithVersion(criteria.list(), version);
	}
	
	@Override
	@Transactional(propagation=Propagation.REQUIRED, isolation=Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
	public void updateFile(IApplicationFileInfo fileInfo,InputStream stream)throws FileManagerException {
		if(fileInfo == null){
				throw new FileManagerException(APPLICATION_FILE_INFO_UNAVAILABLE,Unknown,MessageCodeHelper.getMessage(APPLICATION_FILE_INFO_UNAVAILABLE));
				}
		// The stored row is read by dbId so that its old name, version and type can be compared
		// with the new ones and used to find the existing repository entry.
		IApplicationFileInfo fileInfoBeforeUpdate = getFileInfoByDbId(fileInfo.getDbId());
		// True means the repository entry must be rewritten. It is false only when name and
		// version are unchanged and no new content is given. Both comparisons ignore case, so a
		// change only in letter case counts as unchanged.
		boolean isBackupReq = true;
        /*check for update for filename or version once again*/
        if( !fileInfoBeforeUpdate.getFileName().equalsIgnoreCase(fileInfo.getFileName()) 
           || !fileInfoBeforeUpdate.getVersion().equalsIgnoreCase(fileInfo.getVersion()) ) {
           /*check for the duplicat entries in db*/
            validateAppFileInfo(fileInfo);
        } else {
            if(stream == null) { /*Case where filename, version and content has not been modified, no repository backup needed*/
                isBackupReq = false;
            }
        }
        IRepository repository = getRepository();
        try {
    		// The old entry id is found from the values stored before the update, not from the new
    		// fileInfo.
    		long repid = 0;
    		Session session = sessionFactory.getCurrentSession();	 
    		SQLQuery sqlQuery;
    		sqlQuery = (SQLQuery) session.getNamedQuery("get.repository.entry");
    		sqlQuery.setString(0, fileInfoBeforeUpdate.getFileName());
    		sqlQuery.setString(1, fileInfoBeforeUpdate.getVersion());
    		sqlQuery.setString(2, fileInfoBeforeUpdate.getFileType());
    		List<Object> resultlist = sqlQuery.list();
    		Iterator<Object> itr = resultlist.iterator();
    		if(itr.hasNext()){
    			Object obj =  itr.next();
    			repid = Long.parseLong(obj.toString());
    		} 
    		// fileInfo and the loaded row share one identifier. Hibernate's update of fileInfo
    		// below would fail with NonUniqueObjectException if the loaded instance were still
    		// attached to the session.
    		session.evict(fileInfoBeforeUpdate);
    		IListingService<IRepositoryEntry> repositoryListingService = repository.getListingService();
    		List<Object> listingCriteria = new ArrayList<Object>();
    		listingCriteria.add(Restrictions.eq("id", repid));
    		IQueryFilter queryFilter = repositoryListingService.instanceQueryFilter(0, 1, null, listingCriteria);
    		Iterator<IRepositoryEntry> repEntryItr = repositoryListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
    		// The loop body runs once for each entry matching repid. If no entry matches, the
    		// repository is untouched and repositoryEntryId keeps the value fileInfo already
    		// carries.
    		while(repEntryItr.hasNext()) {
    			IRepositoryEntry repositoryEntry = repEntryItr.next();
    			if(stream != null) {
    				// With new content, the old entry is removed and flushed before the new one is
    				// created. The two never coexist, which lets the new entry reuse the same name
    				// and version.
    				repository.remove(repositoryEntry);
    				session.flush();
    				session.evict(repositoryEntry);
    				repositoryEntry = repository.createRepositoryEntry(fileInfo.getFileName(), new Version(fileInfo.getVersion()), stream, fileInfo.getFileType());
    				session.flush();
    			} else {
    				// Without new content but with a changed name or version, the old content is
    				// copied into a new entry first and the old entry is removed afterwards. This
    				// order is needed because the old entry's own stream is the copy source. For
    				// example, renaming version 1.0 to 1.1 with no stream copies the content under
    				// 1.1 and then removes the 1.0 entry.
    				if(isBackupReq) {
    					IRepositoryEntry newRepositoryEntry = null;
    					InputStream backupInputStream = null;
    					try {
    						backupInputStream = repositoryEntry.getInputStream();
            				newRepositoryEntry = repository.createRepositoryEntry(fileInfo.getFileName(), new Version(fileInfo.getVersion()), backupInputStream, fileInfo.getFileType());
            				session.flush();
            			} finally {
            				// The backup stream is closed even when creating the new entry fails.
            				IOUtils.closeQuietly(backupInputStream);
            			}
            			if(newRepositoryEntry != null) {
                            session.evict(newRepositoryEntry);
                        }
            			repository.remove(repositoryEntry);
    					session.flush();
    				}
    			}
    			session.evict(repositoryEntry);
    			// The id is looked up again with the new name, version and type, because the entry
    			// may have been recreated under a new id. When nothing changed, the same lookup
    			// returns the same id.
    			sqlQuery = (SQLQuery) session.getNamedQuery("get.repository.entry");
    			sqlQuery.setString(0, fileInfo.getFileName());
    			sqlQuery.setString(1, fileInfo.getVersion());
    			sqlQuery.setString(2, fileInfo.getFileType());
    			List<Object> resultlist1 = sqlQuery.list();
    			Iterator<Object> itr1 = resultlist1.iterator();
    			if(itr1.hasNext()){
    				Object obj =  itr1.next();
    				((ApplicationFileInfo)fileInfo).setRepositoryEntryId(Long.parseLong(obj.toString()));
    			}
    		}
    		/**
    		 * Add fileInfo to all parents, parent too must have this file
    		 */
    		long parentGroupId = fileInfo.getFileGroup().getParentGroupId();
    		// A parent id of 0 marks a group at the root of all groups, where files may not be
    		// placed. The exception is listed in rollbackFor, so the transaction rolls back.
    		if (parentGroupId == 0) {
   			    throw new FileManagerException(CANNOT_ADD_FILE_TO_ROOT_OF_ALL_GROUPS, Unknown, MessageCodeHelper.getMessage(CANNOT_ADD_FILE_TO_ROOT_OF_ALL_GROUPS));
   		}
    		IFileGroup fileGroup = fileInfo.getFileGroup();
   		Set<IFileGroup> fileGroupsSet = new HashSet<IFileGroup>();
   		fileGroupsSet.add(fileGroup);
   		getAllParentGroups(fileGroup, fileGroupsSet);
   		fileInfo.setFileGroups(fileGroupsSet);
    		session.update(fileInfo);
    		logService.log(LogService.LOG_INFO, "ApplicationFileManagerDaoImpl.updateFile() File Updated!");
        } catch (RepositoryException e) {
        	logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.updateFile() Application File Entry to repository failed. Reason: " + e.getMessage());
        	// resolve always throws, mapping size-limit errors to SNMP_FILE_SIZE_TOO_LARGE and all
        	// others to UPDATE_APPLICATION_FILE_FAILED.
        	resolve(e, UPDATE_APPLICATION_FILE_FAILED, fileInfo.getFileName());
        } catch (ListingException e) {
        	logService.log(LogService.LOG_ERROR, "ApplicationFileManagerDaoImpl.updateFile() Application File Entry to repository failed. Reason: " + e.getMessage());
        	// Listing failures while locating the entry are reported with the upload-failure code,
        	// formatted with the file name.
        	throw new FileManagerException(UPLOAD_APPLICATION_FILE_FAILED, Unknown, MessageCodeHelper.getMessage(UPLOAD_APPLICATION_FILE_FAILED, fileInfo.getFileName()));
        } finally {
    		// The caller's stream is closed on every path, whether or not it was consumed.
    		IOUtils.closeQuietly(stream);
    	}
	}

	/**
	 * Creates the repository eagerly at startup. A failure is only logged so that startup
	 * continues; later calls to getRepository will try to create it again.
	 */
	public void initialized() {
		logService.log(LogService.LOG_INFO, "ApplicationFileManagerDaoImpl.initialized()");
		try {
			getRepository();
		} catch (Exception e) {
			logService.log(LogService.LOG_WARNING, "Repository creation failed. Exception while creating Repository first time", e);
		}
	}

	@Transactional
	@SuppressWarnings("unchecked")
	public List<IApplicationFileInfo> listAllFiles(Long managedDomainId) {
		Session session = sessionFactory.getCurrentSession();	   
		Criteria criteria = session.createCriteria(ApplicationFileInfo.class);
    	// ManagerHelper.add applies managedDomainId to the criteria before the rows are listed.
    	ManagerHelper.add(criteria, managedDomainId);
    		
		return (List<IApplicationFileInfo>) criteria.list();
	}	
	
	@Override
	@Transactional
	   public IApplicationFileInfo getFileInfoByDbId(long dbId) {
		Session session = sessionFactory.getCurrentSession();		
		Criteria criteria =  session.createCriteria(ApplicationFileInfo.class);
		criteria.add(Restrictions.eq("dbId", dbId));
		// uniqueResult returns null when no row has this dbId and throws Hibernate's
		// NonUniqueResultException if more than one does.
		return (IApplicationFileInfo) criteria.uniqueResult();
	}

	
	public IListingService<IApplicationFileInfo> getListingService(){
		// A new listing service is built on each call. It shares this DAO's session factory, log
		// service and transaction manager.
		return new ApplicationFileManagerListingServiceImpl(sessionFactory,logService,platformTransactionManager);
	}
	
	/**
	 * Returns null when no repository entry matches or when listing fails, which is only logged. A
	 * repository that cannot be obtained surfaces as an unchecked RuntimeException. A returned
	 * stream belongs to the caller, who must close it.
	 */
	@Override
	@Transactional
	   public InputStream getFileAsStream(IApplicationFileInfo fileInfo) {
	    InputStream inputStream = null;
	    IRepositoryEntry repositoryEntry = null;
	    try {
    		long repid = 0;
    		Session session = sessionFactory.getCurrentSession();
    		SQLQuery sqlQuery;
    		sqlQuery = (SQLQuery) session.getNamedQuery("get.repository.entry");
    		sqlQuery.setString(0, fileInfo.getFileName());
    		sqlQuery.setString(1, fileInfo.getVersion());
    		sqlQuery.setString(2, fileInfo.getFileType());
    		List<Object> resultlist = sqlQuery.list();
    		Iterator<Object> itr = resultlist.iterator();
    		// If no row is found, repid stays 0 and the entry search below normally finds nothing,
    		// so the method returns null.
    		if(itr.hasNext()){
    			Object obj =  itr.next();
    			repid = Long.parseLong(obj.toString());
    		} 
    		IRepository repository = getRepository();
    		IListingService<IRepositoryEntry> repositoryListingService = repository.getListingService();
    		List<Object> listingCriteria = new ArrayList<Object>();
    		listingCriteria.add(Restrictions.eq("id", repid));
    		IQueryFilter queryFilter = repositoryListingService.instanceQueryFilter(0, 1, null, listingCriteria);
    		Iterator<IRepositoryEntry> repEntryItr = repositoryListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
    		if(repEntryItr.hasNext()) {
    			repositoryEntry = repEntryItr.next();
    		}
    		if(repositoryEntry != null) {
    			inputStream = repositoryEntry.getInputStream();
    		}
        }
        catch(ListingException e){
          logService.log(LogService.LOG_ERROR, "Exception while retrieving application file stream.", e);
        } catch (FileManagerException e) {
        	throw new RuntimeException(e);
        }
	    return inputStream;
    }
       


	public IFileGroupDao getFileGroupDao(){
		return fileGroupDao;
	}

	public void setFileGroupDao(IFileGroupDao fileGroupDao) {
		this.fileGroupDao = fileGroupDao;
	}

	public Long getMaxFileSize() throws FileManagerException {
    	// Returns a fixed 0. The size constants above are used only when the repository is
    	// created.
    	return 0l;
    }

	@SuppressWarnings("unchecked")
	@Override
	@Transactional
	public List<IApplicationFileInfo> getFilesForGroups(IFileGroup fileGroup, Long managedDomainId) {
        // Matches only the group stored as the file's own fileGroup, so files placed in subgroups
        // are not included.
        Criteria c = sessionFactory.getCurrentSession().createCriteria(ApplicationFileInfo.class).
		add(Restrictions.eq("fileGroup.groupId", fileGroup.getGroupId()));
		ManagerHelper.add(c, managedDomainId);
        return (List<IApplicationFileInfo>)c.list();
    }
	
	@Transactional
	public ListWithTotal<IApplicationFileInfo> getFileListingForGroup(boolean listFilesFromSubGroups,long groupId,
			                                          net.xoaframework.listing.IQueryFilter queryFilter){
		ListWithTotal<IApplicationFileInfo> listWithTotal = null;
		try{
		Criteria c;
		java.util.List<IApplicationFileInfo> applicationFileList;
		c = sessionFactory.getCurrentSession().createCriteria(ApplicationFileInfo.class);
        /*Case when the list of all files under that group has to be evaluated*/

        if(listFilesFromSubGroups) {
            c.createAlias("fileGroups", "fgs");
            c.add(Restrictions.eq("fgs.groupId", groupId));
        }
        /*Case when the list of all files directly under that group has to be evaluated*/
        else {
            c.add(Restrictions.eq("groupId", groupId));
           
        }
       
        IQueryFilter qFilter = queryFilter;
        if (qFilter == null) {
                // With no filter from the caller, the default filter requests all rows ordered by
                // dbId.
                qFilter = new HibernateQueryFilterSpiImpl(ApplicationFileInfo.class,0,Integer.MAX_VALUE,new java.util.Vector<ListingOrder>(){{add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));}},null,null);
        }
        
        c = (Criteria)((IQuerySpiFilter)qFilter).createFilter(c);
        applicationFileList = c.list();
		// The total is counted separately, using the caller's original filter, so that paging
		// applied to the listing does not cap the count. On a ListingException the method returns
		// null instead of a list.
		long total=getTotal(listFilesFromSubGroups,groupId,queryFilter);
		listWithTotal=new ListWithTotal<IApplicationFileInfo>(applicationFileList,total);
		}catch (ListingException e) {
			logService.log(LogService.LOG_ERROR, "error loading application file listing",e);
		}
		return listWithTotal;
	
	}
	
	
	@Transactional
	private Long getTotal(boolean listFilesFromSubGroups, long groupId,
			net.xoaframework.listing.IQueryFilter queryFilter) {
		Long l;
		try{
		IQueryFilter newQueryFilter=null;    	 
		Criteria c ;
        if(queryFilter != null){
           // Only the criteria of the caller's filter are carried over, with no ordering. The row
           // count therefore reflects every matching file rather than one page.
           newQueryFilter = new HibernateQueryFilterSpiImpl(null,0,-1,null,queryFilter.getCriteria(),null);
        }else{
          newQueryFilter = new HibernateQueryFilterSpiImpl(null,0,-1,null,null,null);
        }       
      	  c = sessionFactory.getCurrentSession().createCriteria(ApplicationFileInfo.class);
      	  
            if(listFilesFromSubGroups) {
                c.createAlias("fileGroups", "fgs");
                c.add(Restrictions.eq("fgs.groupId", groupId));
            }
            
            else {
                c.add(Restrictions.eq("groupId", groupId));               
            }
          
      c = (Criteria)(((IQuerySpiFilter)newQueryFilter).createFilter(c));
      c.setProjection(Projections.rowCount());
      l = ((Number)c.uniqueResult()).longValue();
      
		}catch (ListingException e) {
			// Wrapped as unchecked, so it escapes getFileListingForGroup, whose catch handles only
			// ListingException.
			throw new RuntimeException(e);
		}

		return l;
	}

	/**
	 * Checks whether an entry with the same file name and version is already present in db.
	 * @param fileInfo
	 * @throws FileManagerException 
	 */
	@Transactional
	private void validateAppFileInfo(IFileInfo fileInfo) throws FileManagerException {
		
		// Counts rows whose file name and version strings are exactly equal, within the file's
		// managed domain. Any count above zero rejects the file.
		Session session = sessionFactory.getCurrentSession();	        
		
		Criteria criteria = session.createCriteria(ApplicationFileInfo.class);
		criteria.add(Restrictions.eq("fileName", fileInfo.getFileName()));
		criteria.add(Restrictions.eq("version", fileInfo.getVersion()));
		ManagerHelper.add(criteria, fileInfo.getManagedDomainId());
		criteria.setProjection(Projections.rowCount());
		
		int rowCount = ((Number)criteria.uniqueResult()).intValue();
		if (rowCount != 0) {
			throw new FileManagerException(APPLICATION_FILE_WITH_NAME_AND_VER_EXISTS, Unknown, MessageCodeHelper.getMessage(APPLICATION_FILE_WITH_NAME_AND_VER_EXISTS));
		}
	}

	/**
	 * Looks up the repository by name and creates it if the lookup returns null. It throws a
	 * RepositoryException-coded FileManagerException only when creation also yields null.
	 */
	private IRepository getRepository() throws FileManagerException {

		IRepository repo = repositoryService.getRepository(repositoryName);
		
		if (repo == null) {
			repo = createRepository();
		}
		
		if (repo != null) {
			return repo;
		} else {
			throw new FileManagerException(APPLICATION_REPOSITORY_CREATE_FAILED, FileManagerException.FileManagerExceptionCode.RepositoryException, MessageCodeHelper.getMessage(APPLICATION_REPOSITORY_CREATE_FAILED));
		}
	}
	
	/**
	 * Returns null when creation fails, after logging, and leaves the decision to throw to
	 * getRepository. The repository created here accepts only the "zip" extension and is limited
	 * by the two size constants.
	 */
	private IRepository createRepository() {
		IRepository repo = null;
		try {
			List<String> allowedExtensions = new ArrayList<String>();
			allowedExtensions.add("zip");
			
			repo = repositoryService.create(repositoryName, new RepositorySettings(true, MAX_REPOSITORY_SIZE, MAX_REPOSITORY_ENTRY_SIZE, allowedExtensions));
		} catch (RepositoryException e) {
			logService.log(LogService.LOG_ERROR, "Repository creation failed. Application File Management will not be possible!", e);
		}

		if (repo != null) {
			logService.log(LogService.LOG_INFO, "Repository created for Application File Management with name: " + repositoryName );
		}		
		
		return repo;
	}

}
