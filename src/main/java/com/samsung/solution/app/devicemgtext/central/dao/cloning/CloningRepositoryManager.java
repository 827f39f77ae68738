/*
 * Keeps cloning files in two linked stores: the file bytes go into a named software repository,
 * which add creates with default size limits when it is absent, and a CloningFileInfo row holding
 * the metadata is saved through the Hibernate session of the current transaction. The two stores
 * are joined only by file name. Removal and entry lookup load the row first, then ask the
 * repository's listing service for the entry whose "name" matches. Listing, counting and device
 * model queries read only the rows. Rows that lack a managed domain can be given the domain named
 * "Default", found through the listing manager.
 */
package com.samsung.solution.app.devicemgtext.central.dao.cloning;

import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningException;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.CloningFileInfo;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.ICloningFileRepository;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Version;
import org.springframework.transaction.annotation.Transactional;

public class CloningRepositoryManager implements ICloningFileRepository
{
   private final static Logger logger = Logger.getLogger(CloningRepositoryManager.class);

	/**
	 * Repository name shared by add, removeFile and both entry lookups; add creates the repository
	 * when it is missing, while the other methods return false or null instead.
	 */
	private static final String CLONING_REPOSITORY = "CloningRepository";

	// default values for repository settings
	private static final Long MAX_CLONING_REPOSITORY_SIZE = 1024 * 1024 * 1024L;
	/**
	 * Used only when add creates the repository: the entry cap is 50 * 1024 * 1024 = 52,428,800
	 * bytes and the total cap above is 1,073,741,824 bytes.
	 */
	private static final Long MAX_CLONING_REPOSITORY_ENTRY_SIZE = 50 * 1024 * 1024L;
	
   private final SessionFactory sessionFactory;
   private final IRepositoryService repositoryService;
   private final IMessageCodeManagerService messageCodeManagerService;
   private final IListingManagerService listingManagerService;

	public CloningRepositoryManager(SessionFactory sessionFactory, 
									IRepositoryService repositoryService,
									IMessageCodeManagerService messageCodeManagerService,
									IListingManagerService listingManagerService)
	{
		super();
      this.sessionFactory = sessionFactory;
		this.repositoryService = repositoryService;
		this.messageCodeManagerService = messageCodeManagerService;
      this.listingManagerService = listingManagerService;
	}

   /**
    * Asks the listing manager for the managed domain service, passing 30000 as its wait argument,
    * and returns the resource id of the first domain whose Name is "Default". It returns null when
    * the service or a match is missing, and lets InterruptedException reach the caller.
    */
   private Long getDefaultMdId() throws InterruptedException
   {
      IListingService<IManagedDomain> managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName(), 30000);
      if(managedDomainListingService == null)
      {
         logger.warn("Cannot find default managed domain");
         return null;
      }
      List<IManagedDomain> mdList = managedDomainListingService.getListingByProperty(IManagedDomain.IManagedDomainPropertyIds.Name.getId(), "Default");
      if(mdList == null || mdList.isEmpty())
      {
         logger.warn("Cannot find default managed domain");
         return null;
      }
      return mdList.get(0).getResourceId();
   }

   @Override
   @Transactional
   public void assignNullMdToDefault()
   {
      try
      {
         Long defaultMdId = getDefaultMdId();
         Criteria criteria = sessionFactory.getCurrentSession().createCriteria(CloningFileInfo.class);
         criteria.add(Restrictions.isNull("managedDomainId"));
         
         List<CloningFileInfo> cloningFiles = criteria.list();
         
         for(CloningFileInfo cloningFile : cloningFiles)
         {
            cloningFile.setManagedDomainId(defaultMdId);
         }
      }
      catch(InterruptedException e)
      {
         logger.warn("LogManagementService.getDefaultManagedDomain InterruptedException while listing default Managed Domain", e);
         // Restores the interrupt flag consumed by the wait so code further up can still see it;
         // no rows have been changed at this point.
         Thread.currentThread().interrupt();
      }
   }
   
   @Override
   @Transactional
	public CloningFileInfo add(String deviceModel, String fileName, String comment, String fileType, Calendar uploadTime, InputStream content, Serializable customData) throws CloningException
	{
      try
      {
         Long defaultMdId = getDefaultMdId();
         return add(defaultMdId, deviceModel, fileName, comment, fileType, uploadTime, content, customData);
      }
      catch(InterruptedException e)
      {
         logger.warn("LogManagementService.getDefaultManagedDomain InterruptedException while listing default Managed Domain", e);
         Thread.currentThread().interrupt();
         return null;
      }
	}
   
   @Override
   @Transactional
   public CloningFileInfo add(Long managedDomainId, String deviceModel, String fileName, String comment, String fileType, Calendar uploadTime, InputStream content, Serializable customData) throws CloningException
   {
      try
      {
         IRepository repository = repositoryService.getRepository(CLONING_REPOSITORY);
         if(repository == null)
         {
            RepositorySettings repositorySettings = new RepositorySettings(false, MAX_CLONING_REPOSITORY_SIZE, MAX_CLONING_REPOSITORY_ENTRY_SIZE, null);
            repository = repositoryService.create(CLONING_REPOSITORY, repositorySettings);
         }
         IRepositoryEntry newEntry = repository.createRepositoryEntry(fileName, Version.emptyVersion, content, fileType);
         if(newEntry == null)
         {
            // Thrown so the RuntimeException catch below turns it into a CloningException; the
            // metadata row is never saved in this case.
            throw new RuntimeException("Repository cannot save the file");
         }
   
         CloningFileInfo fileInfo = new CloningFileInfo();
         fileInfo.setDeviceModel(deviceModel);
         fileInfo.setFileName(fileName);
         fileInfo.setFileType(fileType);
         // The size comes from the stored entry, not from the stream, so it reflects what the
         // repository actually kept.
         fileInfo.setSize(newEntry.getSize());
         fileInfo.setUploadTime(uploadTime);
         fileInfo.setComment(comment);
         // customData is stored as Java-serialized bytes; readers must deserialize it back with
         // the same classes available.
         fileInfo.setCustomData(SerializationUtils.serialize(customData));
         fileInfo.setManagedDomainId(managedDomainId);
   
         sessionFactory.getCurrentSession().save(fileInfo);
         return fileInfo;
      }
      catch(RuntimeException e)
      {
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "cloningmgt.repositorymanager.add.failed");
         throw new CloningException(messageCode, CloningException.CloningCode.CloningFileAddError, messageCode.getMessageFormat().format(null));
      }
      catch(AbstractBaseException e)
      {
         IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "cloningmgt.repositorymanager.add.failed");
         throw new CloningException(messageCode, CloningException.CloningCode.CloningFileAddError, messageCode.getMessageFormat().format(null));
      }
   }

   @Override
   @Transactional(readOnly=true)
	public CloningFileInfo getFileInfo(String name)
	{
		// uniqueResult returns null when no row has the name and throws when more than one does,
		// so file names are expected to be unique.
		return (CloningFileInfo) sessionFactory.getCurrentSession().createCriteria(CloningFileInfo.class).add(Restrictions.eq("fileName", name)).uniqueResult();
	}

   @Override
   @Transactional(readOnly=true)
	public List<CloningFileInfo> getAll(String deviceModel, String search, String filter, Long managedDomainId, int start, int limit, String sort, String dir)
	{

		// With sort and dir both null, rows are ordered by id ascending. Otherwise dir is compared
		// case-insensitively with "ASC": for example dir "asc" with sort "fileName" sorts
		// ascending on fileName, while "DESC" or any other text sorts descending.
		Criteria criteria = generateListCriteria(deviceModel, search, filter, managedDomainId);
		if (sort == null && dir == null)
		{
			Order order = Order.asc("id");
			criteria = criteria.addOrder(order);
		}
		else
		{
			Order order = dir.equalsIgnoreCase("ASC") ? Order.asc(sort) : Order.desc(sort);
			criteria = criteria.addOrder(order);
		}

		// A negative start leaves the offset unset, and a limit of zero or less means no cap. For
		// example, start 20 with limit 10 returns rows 21 to 30 of the ordered result.
		if (start >= 0)
		{
			criteria.setFirstResult(start);
		}
		if (limit > 0)
		{
			criteria.setMaxResults(limit);
		}

		return criteria.list();
	}
	
	@Override
	@Transactional(readOnly=true)
	public long getAllTotal(String deviceModel, String search, String filter, Long managedDomainId)
	{
		// Reuses the same filters as getAll so the total matches the pages it returns. rowCount
		// yields a Long, and a null result is reported as 0.
		Criteria criteria = generateListCriteria(deviceModel, search, filter, managedDomainId);
		criteria.setProjection(Projections.rowCount());
		Long result = (Long) criteria.uniqueResult();
		return result == null ? 0 : result;

	}

	private Criteria generateListCriteria(String deviceModel, String search, String filter, Long managedDomainId)
	{
		// Each non-null argument adds one restriction, and all of them must hold together. Search
		// becomes a case-insensitive substring match on fileName, for example "abc" gives "%abc%";
		// an empty search is skipped, but an empty filter or device model still becomes an
		// equality test.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(CloningFileInfo.class);
		
		if(search != null && StringUtils.isNotEmpty(search))
		{
			Criterion serchName = Restrictions.ilike("fileName", "%" + search + "%");
			criteria.add(serchName);
		}
		
		if(filter != null)
		{
			criteria.add(Restrictions.eq("fileType", filter));
		}
		
		if(deviceModel != null)
		{
			criteria.add(Restrictions.eq("deviceModel", deviceModel));
		}
		
		if(managedDomainId != null)
		{
			criteria.add(Restrictions.eq("managedDomainId", managedDomainId));
		}
		
		return criteria;
	}

   @Override
   @Transactional
	public boolean removeFile(Long id) throws CloningException
	{
      // Returns false without changes when the repository, listing service, restriction factory or
      // metadata row is missing.
      boolean rtnValue = false;
		IRepository repository = repositoryService.getRepository(CLONING_REPOSITORY);
		if (repository == null)
			return rtnValue;

		IListingService<IRepositoryEntry> listingService = repository.getListingService();
		if (listingService == null)
		{
			logger.error("repository listing service is null");
			return rtnValue;
		}

		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		if (restrictionFactory == null)
		{
			logger.error("repository listing service restriction factory is null");
			return rtnValue;
		}

		CloningFileInfo fileInfo = (CloningFileInfo) sessionFactory.getCurrentSession().get(CloningFileInfo.class, id);
		if (fileInfo == null)
		{
			logger.error("Cannot find file info by id:" + id);
			return rtnValue;
		}
		try
		{
			List<Object> criteria = Collections.singletonList(restrictionFactory.eq("name", fileInfo.getFileName()));
			// Queries at most one entry (offset 0, max 1) whose name equals the row's file name.
			// Only when exactly one comes back are the entry and the row removed; otherwise the
			// row is kept and false is returned.
			IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);
			List<IRepositoryEntry> resultList = listingService.getListing(filter);
			if (resultList != null && resultList.size() == 1)
			{
				IRepository rtn = repository.remove(resultList.get(0));
				// The row is deleted once repository.remove returns without throwing, even if it
				// returned null. The result is true only when it returned non-null.
				sessionFactory.getCurrentSession().delete(fileInfo);
				if(rtn != null)		
               rtnValue = true;
			}
					
			return rtnValue;
		}
		catch (ListingException e)
		{
			// Listing failures map to RepositoryAccessError, and repository failures below map to
			// CloningFileDeleteError.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "cloningmgt.repositorymanager.access.error");
			throw new CloningException(messageCode, CloningException.CloningCode.RepositoryAccessError, messageCode.getMessageFormat().format(null));
		}
		catch (RepositoryException e)
		{
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "cloningmgt.repositorymanager.delete.failed");
			throw new CloningException(messageCode, CloningException.CloningCode.CloningFileDeleteError, messageCode.getMessageFormat().format(null));
		}
	}

	@Override
	public IRepositoryEntry getCloningFileRepositoryEntry(CloningFileInfo fileInfo)
	{
		if (fileInfo == null)
		{
			logger.error("File info is null");
			return null;
		}

		IRepository repository = repositoryService.getRepository(CLONING_REPOSITORY);
		if (repository == null)
		{
			logger.error("Cannot find file repository:" + CLONING_REPOSITORY);
			return null;
		}

		IListingService<IRepositoryEntry> listingService = repository.getListingService();
		if (listingService == null)
		{
			logger.error("repository listing service is null");
			return null;
		}

		return listingService.getResourceById("name", fileInfo.getFileName());
	}

	@Override
	@Transactional(readOnly=true)
	public IRepositoryEntry getCloningFileRepositoryEntry(Long id)
	{
		IRepository repository = repositoryService.getRepository(CLONING_REPOSITORY);
		if (repository == null)
		{
			logger.error("Cannot find file repository:" + CLONING_REPOSITORY);
			return null;
		}

		IListingService<IRepositoryEntry> listingService = repository.getListingService();
		if (listingService == null)
		{
			logger.error("repository listing service is null");
			return null;
		}
		
		CloningFileInfo fileInfo = (CloningFileInfo) sessionFactory.getCurrentSession().get(CloningFileInfo.class, id);
		if (fileInfo == null)
		{
			logger.error("Cannot find file info by id:" + id);
			return null;
		}

		return listingService.getResourceById("name", fileInfo.getFileName());
	}
	
	@Override
	@Transactional(readOnly=true)
	public CloningFileInfo getFileInfo(Long fileId)
	{
		// Session.get returns null when no row has this id.
		return (CloningFileInfo) sessionFactory.getCurrentSession().get(CloningFileInfo.class, fileId);
	}

	@Override
	@Transactional(readOnly=true)
	public List<CloningFileInfo> getFilesInfo(List<Long> fileIds)
	{
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(CloningFileInfo.class);
		// Matches rows whose id is in the given list; ids with no row are simply absent from the
		// result.
		criteria.add(Restrictions.in("id", fileIds));
		return criteria.list();
	}
	
	@Override
	@Transactional(readOnly=true)
	public List<String> getAvailableDeviceModels(Long managedDomainResourceId) throws CloningException
	{
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(CloningFileInfo.class);
		// Groups by deviceModel so each model appears once. Only models matching the fixed prefix
		// pattern (case-insensitive) within the given managed domain are returned.
		criteria.setProjection(Projections.groupProperty("deviceModel"));
		criteria.add(Restrictions.ilike("deviceModel", "Samsung%"));
		criteria.add(Restrictions.eq("managedDomainId", managedDomainResourceId));
		return criteria.list();
	}
}
