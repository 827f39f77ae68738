/*
 * Stores and queries firmware file records through the current Hibernate session and keeps the
 * matching files in a framework software repository. The setters supply the repository name, size
 * limits and allowed extensions. initialized() uses them to create the repository when it is
 * missing, so they must be set before it is called. Each database write turns any failure into a
 * FirmwareManagementException built from a message-code key. removeFile joins both sides: it finds
 * the record, removes the single repository entry with the record's name and default version, and
 * only then deletes the database row.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.repositorymanager;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareFileDto;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Manager class to handle firmware file addition deletion from repository.
 */


public class FirmwareRepositoryManager implements IFirmwareRepositoryManager {
	/**
	 * Used only by removeFile, to log a NumberFormatException thrown while deleting the row.
	 */
	private static final Logger logger = Logger.getLogger(FirmwareRepositoryManager.class);
	private final SessionFactory sessionFactory;
	private final LogService logService;
	private final IRepositoryService repositoryService;
	private final IMessageCodeManagerService messageCodeManagerService;	
	/**
	 * Read by createRepository to look up or create the repository; removeFile looks up the fixed
	 * name "FirmwareRepository" instead.
	 */
	private String repositoryName;	
	private Long maxRepositorySizeMb;
	private Long maxRepositoryEntrySizeMb;
	/**
	 * Must be non-null when initialized() runs and the repository does not exist yet, because
	 * createRepository copies it with addAll and that call is not guarded.
	 */
	private List<String> allowedExtensionList;
	
	public FirmwareRepositoryManager(SessionFactory sessionFactory, 
			     		   LogService logService, 
			     		   IRepositoryService repositoryService,
			     		   IMessageCodeManagerService messageCodeManagerService) {
		this.sessionFactory = sessionFactory;
		this.logService = logService;
		this.repositoryService = repositoryService;
		this.messageCodeManagerService = messageCodeManagerService;
	}
		
	/**
	 * Logs the info line even when repository creation failed, since createRepository reports
	 * failure only through its own error log and a null return.
	 */
	public void initialized() {
		createRepository();
		logService.log(LogService.LOG_INFO, "FirmwareRepositoryManager initialized");		
	}	
	
	/**
	 * save makes the given entity persistent in the current session, and that same instance is
	 * returned. Any exception becomes a FirmwareFileAddError with the add.failed message key.
	 */
	@Transactional
	public FirmwareRepositoryInfo add(FirmwareRepositoryInfo fileEntry) throws FirmwareManagementException{
		try {
			sessionFactory.getCurrentSession().save(fileEntry);
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(
				     MessageTypeEnum.Error,
				     SeverityLevelEnum.High,
				     "firmwaremgt.repositorymanager.add.failed");
			throw new FirmwareManagementException(
					  messageCode, 
					  FirmwareManagementCode.FirmwareFileAddError, 
					  messageCode.getMessageFormat().format(null));
		}
		return fileEntry;
	}
	
	@Transactional
	public Long removeById(Long id) throws FirmwareManagementException{
		try {
			sessionFactory.getCurrentSession()
			.createQuery("delete FirmwareRepositoryInfo where id=:id")
			.setLong("id", id).executeUpdate();
		} catch (Exception e) {
			IMessageCode messageCode =  messageCodeManagerService.instance(
				     MessageTypeEnum.Error,
				     SeverityLevelEnum.High,
				     "firmwaremgt.repositorymanager.delete.failed");
			throw new FirmwareManagementException(
					  messageCode, 
					  FirmwareManagementCode.FirmwareFileDeleteError, 
					  messageCode.getMessageFormat().format(null));
		} 
		return id;
	}
	
	
	
	@Transactional
	public boolean updateFirmware(FirmwareRepositoryInfo fileEntry) throws FirmwareManagementException {
		boolean rtnValue = false;
		try {
			sessionFactory.getCurrentSession()
			.createQuery("update FirmwareRepositoryInfo set firmwareModel=:fw_model, "
					+ "fileVersion=:file_ver, "
					+ "comment=:comment where id=:id")
				.setString("fw_model", fileEntry.getFirmwareModel())
				.setString("file_ver", fileEntry.getFileVersion())
			    .setString("comment", fileEntry.getComment())
				.setLong("id", fileEntry.getId())
				.executeUpdate();
			rtnValue = true;
		} catch (Exception e) {
			IMessageCode messageCode = messageCodeManagerService.instance(
				     MessageTypeEnum.Error,
				     SeverityLevelEnum.High,
				     "firmwaremgt.repositorymanager.update.failed");
			throw new FirmwareManagementException(
					  messageCode, 
					  FirmwareManagementCode.FirmwareFileUpdateError, 
					  messageCode.getMessageFormat().format(null));
		}
		
		return rtnValue;
	}
	
	
	@Transactional
	public FirmwareRepositoryInfo detail(Long id) {		
		return (FirmwareRepositoryInfo) sessionFactory.getCurrentSession()
				.createQuery("from FirmwareRepositoryInfo where id=:id")
				.setLong("id", id).uniqueResult();
	}
	
	
	@Transactional
	public FirmwareRepositoryInfo getFileInfo(String name) {
		return (FirmwareRepositoryInfo) sessionFactory.getCurrentSession()
				.createQuery("from FirmwareRepositoryInfo where name=:name")
				.setString("name", name).uniqueResult();
	}	
	
	@SuppressWarnings("unchecked")
	@Transactional
	public List<FirmwareRepositoryInfo> getAll(Long group, String search, int start, int limit, String sort, String dir) {
		List<FirmwareRepositoryInfo> groupList = new ArrayList<FirmwareRepositoryInfo>();
		int dataFrom = 0;
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FirmwareRepositoryInfo.class);	
	
		// search
		if (search != null && search.trim().length() != 0 && !search.equals("")) {  
			// Each of the four ilike terms is a case-insensitive "contains" match, and they are
			// OR-ed together. For example, search "v2" matches a row whose fileName,
			// firmwareModel, fileVersion or comment contains "V2" or "v2". A % or _ inside search
			// works as a LIKE wildcard.
			Criterion searchName = Restrictions.ilike("fileName", "%"+ search+"%");
            Criterion searchModel = Restrictions.ilike("firmwareModel", "%"+ search+"%");
            LogicalExpression searchBasic = Restrictions.or(searchName, searchModel);
			Criterion searchVersion = Restrictions.ilike("fileVersion", "%"+ search+"%");
			Criterion searchComment = Restrictions.ilike("comment", "%"+ search+"%");
			LogicalExpression searchExpand = Restrictions.or(searchVersion, searchComment);
			LogicalExpression searchOr = Restrictions.or(searchBasic ,searchExpand);
			criteria.add(searchOr);
        }

		// order
		if (sort == null && dir == null) {
			Order order = Order.asc("id");	
			criteria.addOrder(order);	
		} else {
			Order order = dir.equalsIgnoreCase("ASC") ? Order.asc(sort) : Order.desc(sort);	
			criteria.addOrder(order);
		}
		
		// Limit for paging
		dataFrom = start;
		// A negative start skips the offset, and a limit of zero or less returns every matching
		// row. For example, start 20 with limit 10 returns the 21st to 30th rows.
		if (dataFrom >= 0) {
			criteria.setFirstResult(dataFrom);
		}
		if (limit > 0) {
			criteria.setMaxResults(limit);
		}
		groupList.addAll(criteria.list());
		return groupList;
	}	
	
	
	@Transactional
	public int getAllTotal(Long group, String search, int start, int limit, String sort, String dir) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FirmwareRepositoryInfo.class);	
		// search
		if (search != null && search.trim().length() != 0 && !search.equals("")) {   
			Criterion searchName = Restrictions.ilike("fileName", "%"+ search+"%");
            Criterion searchModel = Restrictions.ilike("firmwareModel", "%"+ search+"%");
            LogicalExpression searchBasic = Restrictions.or(searchName, searchModel);
			Criterion searchVersion = Restrictions.ilike("fileVersion", "%"+ search+"%");
			Criterion searchComment = Restrictions.ilike("comment", "%"+ search+"%");
			LogicalExpression searchExpand = Restrictions.or(searchVersion, searchComment);
			LogicalExpression searchOr = Restrictions.or(searchBasic ,searchExpand);
			criteria.add(searchOr);
        }
		return criteria.list().size();
	}	
	
	
	
	
	@Transactional
	public boolean removeFile(Long id) throws FirmwareManagementException {
		boolean rtnValue = false;		
		IRepository repository = repositoryService.getRepository("FirmwareRepository");
                // The record is read before the repository checks, but its null case is tested
                // only after the repository, listing service and restriction factory are known to
                // be present. Each of these missing gives false with nothing removed.
                FirmwareRepositoryInfo detail = detail(id);
		if (repository == null) {
			return rtnValue;
		}
		IListingService<IRepositoryEntry> listingService = repository.getListingService();
		if (listingService == null) {
			return rtnValue;
		}		
		IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
		if (restrictionFactory == null) {
			return rtnValue;
		}
		if (detail == null) {
			return rtnValue;
		}
		try{
			List<Object> criteria = new ArrayList<Object>();
			// The entry is matched on its name and on a fileVersion equal to the record's default
			// version, not its fileVersion field.
			criteria.add(restrictionFactory.eq("name",detail.getName()));
                        criteria.add(restrictionFactory.eq("fileVersion",detail.getDefaultVersion()));
			IQueryFilter filter = listingService.instanceQueryFilter(0, 1, null, criteria);
			List<IRepositoryEntry> resultList = listingService.getListing(filter);
			if (resultList == null) {
				return rtnValue;
			}
			// Nothing is removed unless exactly one entry matches, so a missing entry gives false.
			if (resultList.size() != 1) {
				return rtnValue;
			}
			// The repository entry is removed first; the database row is deleted only when the
			// repository returns a non-null instance, which is also what makes the result true.
			IRepository rtn = repository.remove(resultList.get(0));
			if (rtn != null) {
                        // removeById is a direct call inside this method. A NumberFormatException
                        // from it is logged and the result is still true, while a
                        // FirmwareManagementException from it propagates to the caller.
                        try {
			    removeById(id);
			} catch (java.lang.NumberFormatException e) {
			        logger.error(e.getMessage(), e);
			}
				rtnValue = true;
			}
		} catch (ListingException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(
				     MessageTypeEnum.Error,
				     SeverityLevelEnum.High,
				     "firmwaremgt.repositorymanager.access.error");
			throw new FirmwareManagementException(
					  messageCode, 
					  FirmwareManagementCode.RepositoryAccessError, 
					  messageCode.getMessageFormat().format(null));
		} catch (RepositoryException e) {
			IMessageCode messageCode = messageCodeManagerService.instance(
				     MessageTypeEnum.Error,
				     SeverityLevelEnum.High,
				     "firmwaremgt.repositorymanager.delete.failed");
			throw new FirmwareManagementException(
					  messageCode, 
					  FirmwareManagementCode.FirmwareFileDeleteError, 
					  messageCode.getMessageFormat().format(null));
		}
		return rtnValue;
	}
		 
	/**
	 * Creates the firmware repository if it does not exist yet, restricted
	 * to the configured extensions and size limits.
	 * @return IRepository instance which can be null
	 */
	private IRepository createRepository() {
		// When the repository is absent, the newly created one is returned at once, so the info
		// log below runs only when the repository already existed. On a RepositoryException the
		// error is logged and the method falls through, returning null.
		IRepository repository = repositoryService.getRepository(repositoryName);
		if (repository == null) {
			try {		
				List<String> allowedExtensions = new ArrayList<String>();	
				// The configured extensions are copied into a new list that is passed to
				// RepositorySettings with the two size limits.
				allowedExtensions.addAll(allowedExtensionList);
				return repositoryService.create(repositoryName, new RepositorySettings(true, 
						maxRepositorySizeMb, maxRepositoryEntrySizeMb, allowedExtensions));
			} catch (RepositoryException e) {
				logService.log(LogService.LOG_ERROR, "FirmwareRepositoryManager.createRepository() "
						+ "Repository creation failed. Driver File Management will not be possible!", e);
			}			
		}	
		
		if (repository != null) {
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("FirmwareRepositoryManager.createRepository() Repository created for "
									+ "Firmware File Management with name: ").append(repositoryName);	
			logService.log(LogService.LOG_INFO, strBuilder.toString());
		}
		return repository;
	}
	
	public String getRepositoryName() {
		return repositoryName;
	}

	/**
	 * Like the other setters, this must be applied before initialized(), because creation reads
	 * the fields only at that point.
	 */
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public Long getMaxRepositorySizeMb() {
		return maxRepositorySizeMb;
	}


	public void setMaxRepositorySizeMb(Long maxRepositorySizeMb) {
		this.maxRepositorySizeMb = maxRepositorySizeMb;
	}



	public Long getMaxRepositoryEntrySizeMb() {
		return maxRepositoryEntrySizeMb;
	}


	public void setMaxRepositoryEntrySizeMb(Long maxRepositoryEntrySizeMb) {
		this.maxRepositoryEntrySizeMb = maxRepositoryEntrySizeMb;
	}


	public List<String> getAllowedExtensionList() {
		return allowedExtensionList;
	}

	
	/**
	 * The list reference is stored as given, and createRepository copies it only at creation time.
	 */
	public void setAllowedExtensionList(List<String> allowedExtensionList) {
		this.allowedExtensionList = allowedExtensionList;
	}
	
	@Transactional
	public boolean isFileExist(String modelName, String version) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FirmwareRepositoryInfo.class)
        		.add(Restrictions.eq("fileVersion", version)).add(Restrictions.eq("firmwareModel", modelName));
        criteria.setProjection(Projections.rowCount());
        Long count = (Long) criteria.uniqueResult();
        return count > 0;
	}
	@Transactional
	public boolean isFileExist(FirmwareFileDto firmwareFile) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(FirmwareRepositoryInfo.class)
        		.add(Restrictions.eq("fileVersion", firmwareFile.getVersion())).add(Restrictions.eq("firmwareModel", firmwareFile.getModel())).add(Restrictions.eq("fileName", firmwareFile.getFileName()));
        criteria.setProjection(Projections.rowCount());
        Long count = (Long) criteria.uniqueResult();
        return count > 0;
	}
}
