/*
 * Stores driver file records through Hibernate and keeps each file's content as an entry in a
 * named software repository. The two are linked by reading the entry id with the named native
 * query "get.repository.entry" on file name, version and type. Add, update and delete change both
 * sides within one transaction: metadata rows go through the current session, content goes through
 * the repository, and failures become FileManagerException with a message code. Each saved record
 * also carries its own group plus every ancestor group, found by walking parent ids through the
 * injected group DAO, so listings can include files from subgroups. The repository is looked up by
 * name on each use and created on demand with zip-only settings.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException.FileManagerExceptionCode;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;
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
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Version;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class DriverFileManagerDaoImpl implements
		IFileManagerDao<IDriverFileInfo> {

	private static final Logger logger = Logger
			.getLogger(DriverFileManagerDaoImpl.class);
	/**
	 * Used only as a setting when this class creates the repository; a repository that already
	 * exists keeps its own limits.
	 */
	private static final long MAX_REPOSITORY_SIZE = 1000;// MB
	/**
	 * Per-entry limit in MB given at creation; getMaxFileSize reads the repository's actual
	 * setting, not this constant.
	 */
	private static final long MAX_REPOSITORY_ENTRY_SIZE = 600;// MB
	/**
	 * Default ascending sort for getFileListingForGroup when the caller passes no query filter.
	 */
	private static final String DEFAULT_ORDER_PROPERTY_NAME = "dbId";
	private static final int ONE_MB = 1048576;// = 1024 * 1024;

	private final SessionFactory sessionFactory;

	private final IRepositoryService repositoryService;
	private final String repositoryName;
	/**
	 * Not set by the constructor; setFileGroupDao must be called before adding or updating files,
	 * because building the ancestor group set calls this DAO.
	 */
	private IFileGroupDao fileGroupDao;

	private final IListingService<IDriverFileInfo> driverFileManagerListingService;

	public DriverFileManagerDaoImpl(final SessionFactory sessionFactory,
			final IRepositoryService repositoryService,
			final String repositoryName,
			final IListingService<IDriverFileInfo> driverFileManagerListingService) {

		this.sessionFactory = sessionFactory;
		this.repositoryService = repositoryService;
		this.repositoryName = repositoryName;
		this.driverFileManagerListingService = driverFileManagerListingService;
		// Fetching the repository here creates it on first start; a failure is only logged, and
		// every later operation tries again through getRepository.
		try {
			this.getRepository();
		} catch (final FileManagerException e) {
			logger.error("getRepository failed", e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
	public void addNewFile(final IDriverFileInfo driverFileInfo,
			final InputStream inputStream) throws FileManagerException {
		if (driverFileInfo == null) {
			throw new FileManagerException(
					ClswMesssageCodes.DRIVER_FILE_INFO_UNAVAILABLE_INFO_UNAVAILABLE,
					FileManagerExceptionCode.Unknown, MessageCodeHelper
							.getMessage(
									ClswMesssageCodes.DRIVER_FILE_INFO_UNAVAILABLE_INFO_UNAVAILABLE,
									new Object[0]));

		}
		// Rejects a second record with the same name and version before any content is stored in
		// the repository.
		this.validateDriverFileInfo(driverFileInfo);

		final IRepository repository = this.getRepository();
		
		try {
			
			final long parentGroupId = driverFileInfo.getFileGroup()
					.getParentGroupId();
			// A parent id of 0 marks the group at the top of all groups, and files must sit in a
			// group below it. This FileManagerException is not caught by the RepositoryException
			// handler, and the finally block still closes the stream.
			if (parentGroupId == 0) {
				throw new FileManagerException(
						ClswMesssageCodes.CANNOT_ADD_FILE_TO_ROOT_OF_ALL_GROUPS,
						FileManagerExceptionCode.Unknown, MessageCodeHelper
								.getMessage(
										ClswMesssageCodes.CANNOT_ADD_FILE_TO_ROOT_OF_ALL_GROUPS,
										new Object[0]));
			}
			final Session session = this.sessionFactory.getCurrentSession();
			// Content is written first; the new entry's id is then read back with the native
			// query, since the result of createRepositoryEntry is not kept here.
			repository.createRepositoryEntry(
					driverFileInfo.getFileName(), new Version(
							driverFileInfo.getVersion()), inputStream,
							driverFileInfo.getFileType());
			
			SQLQuery query = (SQLQuery) session.getNamedQuery("get.repository.entry");
			query.setString(0, driverFileInfo.getFileName());
			query.setString(1, driverFileInfo.getVersion());
			query.setString(2, driverFileInfo.getFileType());
			
			List<Object> resultSet = query.list();
			// If the lookup finds no row, repositoryEntryId stays as it was and the record is
			// saved without a new link; the cast assumes the concrete DriverFileInfo type.
			if(!resultSet.isEmpty()) {
				((DriverFileInfo) driverFileInfo).setRepositoryEntryId(Long.parseLong(String.valueOf(resultSet.get(0))));
			}
			
			final IFileGroup fileGroup = driverFileInfo.getFileGroup();

			// Storing the group together with all its ancestors lets subgroup listings match the
			// file by any ancestor's id.
			driverFileInfo
					.setFileGroups(this.getGroupAndAllParentGroups(fileGroup));
			session.save(driverFileInfo);
			logger.info("DriverFileManagerDaoImpl.addNewFile() New File Added ");
		} catch (final RepositoryException e) {
			logger.error(
					"DriverFileManagerDaoImpl.addNewFile() Driver File Entry to repository failed",
					e);
			// resolve always throws, so the transaction rolls back on its FileManagerException.
			DriverFileManagerDaoImpl.resolve(e,
					ClswMesssageCodes.UPLOAD_DRIVER_FAILED,
					driverFileInfo.getFileName());
		} finally {
			// The stream is closed on every path, so callers must not reuse it after this call.
			IOUtils.closeQuietly(inputStream);
		}
	}

	/**
	 * Walks parent ids until the group DAO returns null. Example: group C has parent B, B has
	 * parent A, and A's parent id resolves to null; the result is {C, B, A}.
	 */
	protected Set<IFileGroup> getGroupAndAllParentGroups(
			final IFileGroup fileGroup) {
		final Set<IFileGroup> fileGroups = new HashSet<IFileGroup>();
		fileGroups.add(fileGroup);
		this.addAllParentGroupsToSet(fileGroup, fileGroups);
		return fileGroups;
	}

	private void addAllParentGroupsToSet(final IFileGroup fileGroup,
			final Set<IFileGroup> fileGroups) {
		final long parentId = fileGroup.getParentGroupId();
		// Depends on fileGroupDao having been injected through setFileGroupDao.
		final IFileGroup group = getFileGroupDao().getFileGroupInfo(parentId);
		if (group != null) {
			fileGroups.add(group);
			addAllParentGroupsToSet(group, fileGroups);
		}
	}

	/**
	 * Always ends by throwing. The caller's message code is kept unless the repository reports
	 * MaxFileSizeExceeded, which becomes FILE_SIZE_TOO_LARGE; the file name is passed as the
	 * message argument.
	 */
	private static void resolve(final RepositoryException e,
			IMessageCode messageCode, final String fileName)
			throws FileManagerException {
		if (e.getRepositoryExceptionCode() == RepositoryException.RepositoryExceptionCode.MaxFileSizeExceeded) {
			messageCode = ClswMesssageCodes.FILE_SIZE_TOO_LARGE;
		}
		throw new FileManagerException(messageCode,
				FileManagerExceptionCode.Unknown, MessageCodeHelper
						.getMessage(messageCode, new Object[] { fileName }));
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
	public void deleteFile(final IDriverFileInfo fileInfo)
			throws FileManagerException {
		if (fileInfo == null) {
			throw new FileManagerException(
					ClswMesssageCodes.DRIVER_FILE_INFO_UNAVAILABLE_INFO_UNAVAILABLE,
					FileManagerExceptionCode.Unknown, MessageCodeHelper
							.getMessage(
									ClswMesssageCodes.DRIVER_FILE_INFO_UNAVAILABLE_INFO_UNAVAILABLE,
									new Object[0]));
		}
		try {
			long repId = 0;
			fileInfo.setFileGroups(null);
			this.sessionFactory.getCurrentSession().delete(fileInfo);
			final Session session = this.sessionFactory.getCurrentSession();
			// The entry id is looked up by name, version and type after the record's delete has
			// been queued. If no row matches, repId stays 0 and the id search below uses that
			// value.
			SQLQuery query = (SQLQuery) session.getNamedQuery("get.repository.entry");
			query.setString(0, fileInfo.getFileName());
			query.setString(1, fileInfo.getVersion());
			query.setString(2, fileInfo.getFileType());
			
			List<Object> resultSet = query.list();
			Iterator<Object> iterator = resultSet.iterator();
			if (iterator.hasNext()) {
				Object resultRow = iterator.next();
				repId=Long.parseLong(resultRow.toString());				
			}

			final IRepository repository = this.getRepository();
			final IListingService<IRepositoryEntry> listingService = repository
					.getListingService();

			final List<Object> criteria = new ArrayList<Object>();
			criteria.add(Restrictions.eq("id", Long.valueOf(repId)));

			// The filter's criteria and order are passed to the repository's own listing, whose
			// iterator yields the entry with that id if there is one.
			final IQueryFilter queryFilter = listingService
					.instanceQueryFilter(0, 1, null, criteria);

			final Iterator<IRepositoryEntry> repEntryItr = listingService
					.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
			if (repEntryItr.hasNext()) {
				final IRepositoryEntry repositoryEntry = repEntryItr.next();
				try {
					repository.remove(repositoryEntry);
				} catch (final RepositoryException e) {
					// A failure to remove the content is logged and swallowed, so the record's
					// deletion still commits and the repository entry may remain.
					logger.error("Exception while deleting file. Ignoring", e);
				}
			}

		} catch (final Exception e) {
			// Any other failure, including listing errors, maps to DELETE_DRIVER_FILE_FAILED,
			// which rolls back the record delete.
			logger.error("Exception while deleting file", e);
			throw new FileManagerException(
					ClswMesssageCodes.DELETE_DRIVER_FILE_FAILED,
					FileManagerExceptionCode.Unknown, MessageCodeHelper
							.getMessage(
									ClswMesssageCodes.DELETE_DRIVER_FILE_FAILED,
									new Object[] { fileInfo.getFileName() }));
		}
	}

	/**
	 * Matches on name and the version's value (the stored string may be a shorter form of it);
	 * returns null if none, and fails if several match.
	 */
	@Override
	@Transactional
	public IDriverFileInfo getFileInfo(final String fileName,
			final Version version) {

		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(DriverFileInfo.class);
		criteria.add(Restrictions.eq("fileName", fileName));

		// The query filters on name only; matching the version is left to
		// SmFileManagerDaoImpl.uniqueWithVersion.
		return SmFileManagerDaoImpl.uniqueWithVersion(criteria.list(), version);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = FileManagerException.class)
	public void updateFile(final IDriverFileInfo fileInfo,
			final InputStream stream) throws FileManagerException {
		
		if (fileInfo == null) {
			throw new FileManagerException(
					ClswMesssageCodes.DRIVER_FILE_INFO_UNAVAILABLE_INFO_UNAVAILABLE,
					FileManagerExceptionCode.Unknown, MessageCodeHelper
							.getMessage(
									ClswMesssageCodes.DRIVER_FILE_INFO_UNAVAILABLE_INFO_UNAVAILABLE,
									new Object[0]));
		}
		// isBackupReq stays true unless both name and version are unchanged and no new content is
		// given; in that case the repository entry is left as it is.
		boolean isBackupReq = true;
		
		final IDriverFileInfo fileInfoBeforeUpdate = this.getFileInfoByDbId(fileInfo.getDbId());
		
		// The comparison ignores case. Validation runs only when the name or version changes, so
		// the stored record is never counted as a duplicate of itself.
		if (fileInfoBeforeUpdate.getFileName().equalsIgnoreCase(fileInfo.getFileName()) &&
				fileInfoBeforeUpdate.getVersion().equalsIgnoreCase(fileInfo.getVersion())) {
			if (stream == null) {
				isBackupReq = false;
			}
		} else {
			this.validateDriverFileInfo(fileInfo);
		}
		final IRepository repository = this.getRepository();
		try {
			long repId = 0;
			Session session = this.sessionFactory.getCurrentSession();
			SQLQuery query = (SQLQuery) session.getNamedQuery("get.repository.entry");
			// The old entry is looked up under the stored name, version and type, since the
			// incoming object may carry new values.
			query.setString(0, fileInfoBeforeUpdate.getFileName());
			query.setString(1, fileInfoBeforeUpdate.getVersion());
			query.setString(2, fileInfoBeforeUpdate.getFileType());
			
			List<Object> resultSet = query.list();
			Iterator<Object> iterator = resultSet.iterator();
			if (iterator.hasNext()) {
				Object resultRow = iterator.next();
				repId = Long.parseLong(resultRow.toString());				
			}
			
			// The loaded old record is detached, so session.update(fileInfo) later does not meet a
			// second persistent instance with the same id.
			session.evict(fileInfoBeforeUpdate);
			
			final IListingService<IRepositoryEntry> listingService = repository
					.getListingService();

			final List<Object> criteria = new ArrayList<Object>();
			criteria.add(Restrictions.eq("id", Long.valueOf(repId)));

			final IQueryFilter queryFilter = listingService
					.instanceQueryFilter(0, 1, null, criteria);

			final Iterator<IRepositoryEntry> repEntryItr = listingService
					.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
			
			// Each matching entry is handled in one of three ways. New content replaces the old
			// entry. With no new content but a changed name or version, the old content is copied
			// into a new entry under the new identity and the old entry is removed. Otherwise the
			// entry stays as it is.
			while (repEntryItr.hasNext()) {
				IRepositoryEntry repositoryEntry = repEntryItr.next();
				if (stream != null) {
					// The old entry is removed before the replacement is created, because its
					// content is not needed when a new stream is supplied.
					repository.remove(repositoryEntry);
					session.flush();
					session.evict(repositoryEntry);
					repositoryEntry = repository.createRepositoryEntry(
							fileInfo.getFileName(), new Version(
							fileInfo.getVersion()), stream,
							fileInfo.getFileType());
					session.flush();
				} else if (isBackupReq) {
					IRepositoryEntry newRepositoryEntry = null;
					InputStream backupInputStream = null;
					try {
						// The copy is made before the old entry is removed, because the copy's
						// content is read from the old entry's stream.
						backupInputStream = repositoryEntry.getInputStream();
						newRepositoryEntry = repository.createRepositoryEntry(
								fileInfo.getFileName(),
								new Version(fileInfo.getVersion()),
								backupInputStream, fileInfo.getFileType());
						session.flush();
					} finally {
						IOUtils.closeQuietly(backupInputStream);
					}
					if (newRepositoryEntry != null) {
						session.evict(newRepositoryEntry);
					}
					repository.remove(repositoryEntry);
					session.flush();
				}
				session.evict(repositoryEntry);
				
				// In every case the entry id is read again under the new name, version and type
				// and linked on the record; with no match, the record's link stays as the caller
				// set it.
				query = (SQLQuery) session.getNamedQuery("get.repository.entry");
				query.setString(0, fileInfo.getFileName());
				query.setString(1, fileInfo.getVersion());
				query.setString(2, fileInfo.getFileType());
				
				resultSet = query.list();
				Iterator<Object> newEntryIterator = resultSet.iterator();
				if (newEntryIterator.hasNext()) {
					Object resultRow = newEntryIterator.next();
					((DriverFileInfo) fileInfo).setRepositoryEntryId(Long.parseLong(resultRow.toString()));				
				}
				
			}
			final long parentGroupId = fileInfo.getFileGroup()
					.getParentGroupId();
			// This root-group check runs after the repository changes; its exception triggers a
			// rollback of the transaction.
			if (parentGroupId == 0) {
				throw new FileManagerException(
						ClswMesssageCodes.CANNOT_ADD_FILE_TO_ROOT_OF_ALL_GROUPS,
						FileManagerExceptionCode.Unknown, MessageCodeHelper
								.getMessage(
										ClswMesssageCodes.CANNOT_ADD_FILE_TO_ROOT_OF_ALL_GROUPS,
										new Object[0]));
			}
			final IFileGroup fileGroup = fileInfo.getFileGroup();

			// The ancestor set is rebuilt because the record's group may have changed.
			fileInfo.setFileGroups(this.getGroupAndAllParentGroups(fileGroup));
			session.update(fileInfo);
			logger.info("DriverFileManagerDaoImpl.updateFile() File Updated!");
		} catch (final RepositoryException e) {
			logger.error(
					"DriverFileManagerDaoImpl.updateFile() Driver File Entry to repository failed",
					e);
			DriverFileManagerDaoImpl.resolve(e,
					ClswMesssageCodes.UPDATE_DRIVER_FILE_FAILED,
					fileInfo.getFileName());
		} catch (ListingException e) {
			logger.error(
					"DriverFileManagerDaoImpl.updateFile() Driver File Entry to repository failed",
					e);
			throw new FileManagerException(
					ClswMesssageCodes.UPDATE_DRIVER_FILE_FAILED,
					FileManagerExceptionCode.Unknown, MessageCodeHelper
							.getMessage(
									ClswMesssageCodes.UPDATE_DRIVER_FILE_FAILED,
									new Object[] { fileInfo.getFileName() }));

		} finally {
			// The caller's stream is closed on every path, including failures.
			IOUtils.closeQuietly(stream);
		}
	}

	@Transactional
	public List<IDriverFileInfo> listAllFiles(final Long managedDomainId) {
		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(DriverFileInfo.class);
		ManagerHelper.add(criteria, managedDomainId);
		// Returns every record that passes the managed-domain restriction, unpaged.
		return criteria.list();
	}

	@Override
	@Transactional
	public IDriverFileInfo getFileInfoByDbId(final long dbId) {

		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(DriverFileInfo.class);
		criteria.add(Restrictions.eq("dbId", dbId));
		// uniqueResult gives null when no record has this id and fails if more than one does.
		return (IDriverFileInfo) criteria.uniqueResult();
	}

	public IListingService<IDriverFileInfo> getListingService() {
		return this.driverFileManagerListingService;
	}

	@Override
	@Transactional
	public InputStream getFileAsStream(final IDriverFileInfo fileInfo) {
		// Returns null when no repository entry matches or the listing fails; a missing repository
		// is rethrown as an unchecked exception. The caller must close any returned stream.
		InputStream inputStream = null;
		try {
			long repId = 0;
			final Session session = this.sessionFactory.getCurrentSession();
			SQLQuery query = (SQLQuery) session.getNamedQuery("get.repository.entry");
			query.setString(0, fileInfo.getFileName());
			query.setString(1, fileInfo.getVersion());
			query.setString(2, fileInfo.getFileType());
			
			List<Object> resultSet = query.list();
			Iterator<Object> iterator = resultSet.iterator();
			if (iterator.hasNext()) {
				Object resultRow = iterator.next();
				repId=Long.parseLong(resultRow.toString());				
			}
			
			final IRepository repository = this.getRepository();
			final IListingService<IRepositoryEntry> listingService = repository
					.getListingService();

			final List<Object> criteria = new ArrayList<Object>();
			criteria.add(Restrictions.eq("id", Long.valueOf(repId)));

			final IQueryFilter queryFilter = listingService
					.instanceQueryFilter(0, 1, null, criteria);

			final Iterator<IRepositoryEntry> repEntryItr = listingService
					.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
			IRepositoryEntry repositoryEntry = null;
			if (repEntryItr.hasNext()) {
				repositoryEntry = repEntryItr.next();
			}
			if (repositoryEntry != null) {
				inputStream = repositoryEntry.getInputStream();
			}
		} catch (final ListingException e) {
			logger.error("Exception while retreiving driver file stream.", e);
		} catch (FileManagerException e) {
			throw new RuntimeException(e);
		}
		return inputStream;

	}

	@Override
	@Transactional
	public List<IDriverFileInfo> getFilesForGroups(final IFileGroup fileGroup,
			final Long managedDomainId) {
		// Matches only files whose own group is the given one; unlike getFileListingForGroup,
		// descendant groups are not included.
		final Criteria criteria = this.sessionFactory.getCurrentSession()
				.createCriteria(DriverFileInfo.class)
				.add(Restrictions.eq("fileGroup.groupId", fileGroup.getGroupId()));
		ManagerHelper.add(criteria, managedDomainId);
		return criteria.list();
	}

	@Transactional
	public ListWithTotal<IDriverFileInfo> getFileListingForGroup(
			final boolean listFilesFromSubGroups, final long groupId,
			final IQueryFilter queryFilter) {
		ListWithTotal<IDriverFileInfo> listWithTotal = null;
		try {
			Criteria criteria = this.sessionFactory.getCurrentSession()
					.createCriteria(DriverFileInfo.class);
			// Subgroup mode joins the stored group-plus-ancestors set, so a file in C (parent B,
			// whose parent is A) is listed for A. Otherwise only the file's direct group id is
			// matched.
			if (listFilesFromSubGroups) {
				criteria.createAlias("fileGroups", "fgs");
				criteria.add(Restrictions.eq("fgs.groupId", groupId));
			} else {
				criteria.add(Restrictions.eq("groupId", groupId));
			}
			IQueryFilter qFilter;
			// With no filter, all matching rows are returned, ordered by dbId ascending.
			if (queryFilter == null) {
				final List<ListingOrder> listingOrder = new Vector<ListingOrder>();
				listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME,
						true));
				qFilter = new HibernateQueryFilterSpiImpl(DriverFileInfo.class,
						0, Integer.MAX_VALUE, listingOrder, null, null);
			} else {
				qFilter = queryFilter;
			}
			criteria = (Criteria) ((IQuerySpiFilter) qFilter)
					.createFilter(criteria);
			final List<IDriverFileInfo> driverFileList = criteria.list();
			// The total is counted with the caller's criteria only, without paging, so it can
			// exceed the size of a paged list.
			final long total = getTotal(listFilesFromSubGroups, groupId,
					queryFilter);
			listWithTotal = new ListWithTotal<IDriverFileInfo>(driverFileList,
					total);
		} catch (final Exception e) {
			logger.error(e.getMessage(), e);
		}
		return listWithTotal;

	}

	@Transactional
	private Long getTotal(final boolean listFilesFromSubGroups,
			final long groupId, final IQueryFilter queryFilter) {
		long total = 0l;
		try {
			HibernateQueryFilterSpiImpl impl = null;
			if (queryFilter != null) {
				// Only the caller's criteria are passed on, with no order; the rowCount projection
				// below turns the query into a count.
				impl = new HibernateQueryFilterSpiImpl(DriverFileInfo.class, 0, -1,
						null, queryFilter.getCriteria(), null);
			} else {
				impl = new HibernateQueryFilterSpiImpl(DriverFileInfo.class, 0, -1,
						null, null, null);
			}
			Criteria criteria = this.sessionFactory.getCurrentSession()
					.createCriteria(DriverFileInfo.class);

			if (listFilesFromSubGroups) {
				criteria.createAlias("fileGroups", "fgs");
				criteria.add(Restrictions.eq("fgs.groupId", groupId));
			} else {
				criteria.add(Restrictions.eq("groupId", groupId));
			}
			criteria = (Criteria) ((IQuerySpiFilter) impl).createFilter(criteria);
			criteria.setProjection(Projections.rowCount());
			total = ((Number) criteria.uniqueResult()).longValue();

		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
		return total;

	}

	@Transactional
	private void validateDriverFileInfo(final IFileInfo fileInfo)
			throws FileManagerException {

		// Counts records with the same name and version, narrowed by ManagerHelper with the file's
		// managed domain id; any count above zero rejects the file.
		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(DriverFileInfo.class);
		criteria.add(Restrictions.eq("fileName", fileInfo.getFileName()));
		criteria.add(Restrictions.eq("version", fileInfo.getVersion()));
		ManagerHelper.add(criteria, fileInfo.getManagedDomainId());

		criteria.setProjection(Projections.rowCount());
		final int rowCount = ((Number) criteria.uniqueResult()).intValue();
		if (rowCount != 0) {
			throw new FileManagerException(
					ClswMesssageCodes.DRIVER_FILE_WITH_NAME_AND_VER_EXISTS,
					FileManagerExceptionCode.Unknown, MessageCodeHelper
							.getMessage(
									ClswMesssageCodes.DRIVER_FILE_WITH_NAME_AND_VER_EXISTS,
									new Object[0]));
		}

	}

	public IFileGroupDao getFileGroupDao() {
		return this.fileGroupDao;
	}

	public void setFileGroupDao(final IFileGroupDao fileGroupDao) {
		this.fileGroupDao = fileGroupDao;
	}

	/**
	 * The setting is stored in MB and converted to bytes. For example, 600 MB gives 600 × 1048576
	 * = 629145600 bytes, computed as a long.
	 */
	public Long getMaxFileSize() throws FileManagerException {
		final IRepository repository = this.getRepository();
		final Long maxRepositoryEntrySizeMb = repository.getRepositorySettings().getMaxRepositoryEntrySizeMb();
		return maxRepositoryEntrySizeMb * ONE_MB;
	}

	/**
	 * The repository is looked up by name on every call and created when absent;
	 * DRIVER_REPOSITORY_CREATE_FAILED is thrown only when creation also returns null.
	 */
	private IRepository getRepository() throws FileManagerException {

		IRepository repository = this.repositoryService
				.getRepository(this.repositoryName);
		if (repository == null) {
			repository = this.createRepository();
		}

		if (repository != null) {
			return repository;
		}
		throw new FileManagerException(
				ClswMesssageCodes.DRIVER_REPOSITORY_CREATE_FAILED,
				FileManagerExceptionCode.RepositoryException, MessageCodeHelper
						.getMessage(ClswMesssageCodes.DRIVER_REPOSITORY_CREATE_FAILED,
								new Object[0]));

	}

	/**
	 * Creates the repository accepting only zip entries, with the class's size constants as
	 * limits. If creation fails, the error is logged and null is returned, and getRepository
	 * reports the failure.
	 */
	private IRepository createRepository() {
		IRepository repository = null;
		try {
			final List<String> allowedExtensions = new ArrayList<String>();
			allowedExtensions.add("zip");
			repository = this.repositoryService.create(this.repositoryName,
					new RepositorySettings(true, MAX_REPOSITORY_SIZE,
							MAX_REPOSITORY_ENTRY_SIZE, allowedExtensions));
		} catch (final RepositoryException e) {
			logger.error(
							"Repository creation failed. Driver File Management will not be possible",
							e);
		}
		if (repository != null) {
			logger
					.info("Repository created for Driver File Management with name: "
							+ this.repositoryName);
		}
		return repository;
	}

}
