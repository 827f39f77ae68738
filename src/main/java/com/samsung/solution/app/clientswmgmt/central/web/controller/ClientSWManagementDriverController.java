/*
 * Serves the web layer's driver management screens by turning listing properties and DTOs into
 * calls on the driver file manager, the file group manager, the listing framework and the
 * installation task DAO, then turning the results back into page lists, id lists, DTOs and status
 * keys. Listing methods build a restriction list (domain restrictions from ControllerHelper, plus
 * an optional case-insensitive "%text%" search across several columns) and an optional single sort
 * order, and pass them through an IQueryFilter. The *Ids variants reuse the same filters over all
 * rows and keep only database ids. Installation records are copied into new entities whose date
 * and status fields are rewritten as display text by getFormattedDateString and getResourceString,
 * both of which read the bundle's localized resources. Most read methods log failures and return
 * an empty, partial or null result instead of throwing, while file and group writes let
 * FileManagerException reach the caller.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.FileGroupImpl;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DeviceDriverInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IDriverInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskDao;
import com.samsung.solution.app.clientswmgmt.central.web.DriverInstallationTaskListingProperties;
import com.samsung.solution.app.clientswmgmt.central.web.FileGroupDTO;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ListingProperties;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.hibernate.criterion.Restrictions;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Controller layer for Driver file management.
 * 
 */
public class ClientSWManagementDriverController {
	
	private final IDriverFileManager driverFileManager;
	private final IFileGroupManager fileGroupManager;
	private final IInstallationTaskDao installationTaskDao;
	private final IListingManagerService listingManagerService;
	/**
	 * Bundle whose resources at /META-INF/xoa/XOA supply the localized status texts and the
	 * display date pattern; it is captured once in the constructor.
	 */
	private final Bundle bundle;
	/**
	 * Pattern of the installation date strings as they are stored: day name, month name, day,
	 * time, zone offset and year. It is parsed with Locale.ENGLISH so the day and month names are
	 * read the same way whatever the user's locale is.
	 */
	private static final String REPOSITORY_DATE_FORMAT = "EEE MMM d HH:mm:ss Z yyyy";
	/**
	 * Resource key whose localized value is the SimpleDateFormat pattern used to display
	 * installation dates.
	 */
	private static final String  DATE_FORMAT_KEY = "clsw.filemanagement.dateformat";
	private final LogService logService;
	/**
	 * Shared helper for root group lookup, child checks, counts and domain restrictions, built for
	 * group type 0.
	 */
	private final ControllerHelper helper;

	public ClientSWManagementDriverController(IDriverFileManager driverFileManager, IFileGroupManager fileGroupManager, IListingManagerService listingManagerService , IInstallationTaskDao installationTaskDao, BundleContext bundleContext, LogService logService){
		this.driverFileManager = driverFileManager;
		this.fileGroupManager = fileGroupManager;
		this.listingManagerService = listingManagerService;
		this.installationTaskDao = installationTaskDao ;
		this.logService=logService;
		this.bundle = bundleContext.getBundle();
		// The driver manager is cast to IFileManager so the generic helper can use it; a manager
		// that does not implement IFileManager fails here with ClassCastException when the
		// controller is built. Group type 0 matches the type used by every group method in this
		// class.
		helper=new ControllerHelper(0, (IFileManager) driverFileManager, fileGroupManager, logService);
	}
	
	/** Get the possible driver types.
	* @return an array of driver types.
	*/
	public IDriverFileInfo.DriverType[] getDriverTypes() {
		// values() returns a new array on each call, so a caller can change it without affecting
		// the enum.
		return IDriverFileInfo.DriverType.values();
	}
	
	/** Return the list of supported operating system */
	public String[] getSupportedOperatingSystem() {
		return driverFileManager.getSupportedOperatingSystem();
	}
	
	/**
	 * Get the bit types of the operating systems
	 */
	public String[] getOperatingSystemBitTypes() {
		return driverFileManager.getOperatingSystemBitTypes();
	}
	
	/**Return the list of supported languages*/
	public String[] getSupportedLanguages() {
		return driverFileManager.getSupportedLanguages();
	}
	

	//Get all driver file info from database
	public ListWithTotal<IDriverFileInfo> listAllDriverFiles(ListingProperties listingProperties){
		// A query is built only when properties are present. Every path that builds no query, and
		// any ListingException, leaves this null, and it is replaced by an empty list at the end,
		// so callers never receive null.
		ListWithTotal<IDriverFileInfo> listWithTotal = null;
		try{
			if(listingProperties != null){
				Long managedDomainId = listingProperties.getManagedDomainId();
				boolean bIsValid = this.validateManagedDomainId(managedDomainId);
	            if (bIsValid){
					int from = listingProperties.getPageNumber();
					int pageSize = listingProperties.getPageSize();
					IListingService<IDriverFileInfo> listingService = driverFileManager.getListingService();
					long groupId = listingProperties.getSelectedGroupId();
					// A selected group id of 0 means no group was chosen, so the listing starts at
					// the domain's root group from the helper.
					if(groupId == 0){
						groupId = this.helper.getRootGroupId(managedDomainId);
					}
					// Only one sort column is supported; with no order column, null is passed as
					// the order list.
					List<ListingOrder> orderList = null;
					if (listingProperties.getOrderColumn() != null) {
						orderList = new Vector<ListingOrder>();
						orderList.add(new ListingOrder(listingProperties.getOrderColumn(), listingProperties.getAscending()));
					}

					// The domain restrictions come first, and the optional search restriction is
					// appended to the same list.
					List<Object> restrictions = ControllerHelper.createRestrictions(managedDomainId);
					if (listingProperties.getSearch() != null && !listingProperties.getSearch().isEmpty()){
						IRestrictionFactory rf = listingService.getRestrictionFactory();
						// Wraps the text for a contains match: for example, search "x64" becomes
						// "%x64%", which ilike matches case-insensitively anywhere in the value.
						String search = "%"+listingProperties.getSearch()+"%";
						Object partialCriteria = rf.or(rf.ilike("fileName", search),
												rf.ilike("supportedOperatingSystem", search));
						// A row matches the search when any one of five columns matches:
						// operatingSystemBitType, version, driverModelId, fileName or
						// supportedOperatingSystem. The nested or calls only group them in pairs.
						restrictions.add(rf.or(rf.or(rf.ilike("operatingSystemBitType", search),
											rf.ilike("version", search)),
											rf.or(rf.ilike("driverModelId", search), partialCriteria) ));

					}
					
					IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, restrictions);
					listWithTotal = driverFileManager.getFileListingForGroup(true, groupId, queryFilter);
	            }
			}
		}catch(ListingException e){
			// Only ListingException is caught here; the result then falls back to an empty list,
			// while other exceptions reach the caller.
			logService.log(LogService.LOG_ERROR, "error", e);
		}
		if(listWithTotal==null){
			listWithTotal = ListWithTotal.emptyList();
		}
		return listWithTotal;
	}

	//Get all driver file info from database with IDs only
	public List<Long> listAllDriverFilesIds(ListingProperties listingProperties){
		// Uses the same group, order and search rules as listAllDriverFiles but returns only ids.
		// Unlike that method, it returns null when properties are null, when a ListingException
		// occurs or when the manager returns null.
		ListWithTotal<IDriverFileInfo> listWithTotal = null;
		List<Long> listIds = null;
		try{
			if(listingProperties != null){
				Long managedDomainId = listingProperties.getManagedDomainId();
				boolean bIsValid = this.validateManagedDomainId(managedDomainId);
	            if (bIsValid){
					IListingService<IDriverFileInfo> listingService = driverFileManager.getListingService();
					long groupId = listingProperties.getSelectedGroupId();
					if(groupId == 0){
						groupId = this.helper.getRootGroupId(managedDomainId);
					}
					List<ListingOrder> orderList = null;
					if (listingProperties.getOrderColumn() != null) {
						orderList = new Vector<ListingOrder>();
						orderList.add(new ListingOrder(listingProperties.getOrderColumn(), listingProperties.getAscending()));
					}

					List<Object> restrictions = ControllerHelper.createRestrictions(managedDomainId);
					if (listingProperties.getSearch() != null && !listingProperties.getSearch().isEmpty()){
						IRestrictionFactory rf = listingService.getRestrictionFactory();
						String search = "%"+listingProperties.getSearch()+"%";
						Object partialCriteria = rf.or(rf.ilike("fileName", search),
												rf.ilike("supportedOperatingSystem", search));
						restrictions.add(rf.or(rf.or(rf.ilike("operatingSystemBitType", search),
											rf.ilike("version", search)),
											rf.or(rf.ilike("driverModelId", search), partialCriteria) ));				
						}
					
					// A start of 0 with a page size of Integer.MAX_VALUE fetches all matching rows
					// in one query and ignores the caller's paging, so the ids cover every page of
					// the current view.
					IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, orderList, restrictions);
					listWithTotal = driverFileManager.getFileListingForGroup(true, groupId, queryFilter);

					if(listWithTotal != null){
						List<IDriverFileInfo> fileList = listWithTotal.getList();
						listIds = new ArrayList<Long>();
						for(IFileInfo fileInfo : fileList){
							// Null entries in the listing are skipped instead of producing null
							// ids.
							if(fileInfo != null){
								listIds.add(fileInfo.getDbId());
							}
						}
					}
	            }
			}
		}catch(ListingException e){
			logService.log(LogService.LOG_ERROR, "error", e);
		}
		return listIds;
	}

	/**
	 * deletes single file from database
	*/
	public String deleteDriverFile(IDriverFileInfo fileDTO) throws FileManagerException {
		// Returns the same alert key whether or not fileDTO is null; a FileManagerException from
		// the manager reaches the caller instead of a status.
		String status = "CLIENTSWMGT_DRIVERFILE_DELETE_ALERT";
		if (fileDTO != null) {
				// delete file info
			driverFileManager.deleteFile(fileDTO);
		}
		return status;
	}

	/**
	 * deletes multiple application files from database
	 */
	public String deleteDriverFiles(int[] selectedFiles) throws FileManagerException {
		// Each id is resolved with getFileInfoByDbId and deleted in array order. If a deletion
		// throws, the remaining ids are not processed, and this method does not restore files
		// deleted before the failure. A null or empty array makes no calls and still returns the
		// alert key.
		String status = "CLIENTSWMGT_DRIVERFILE_DELETE_ALERT";
		if(selectedFiles!=null && selectedFiles.length!=0){
			for(int applicationFileId : selectedFiles){
				IDriverFileInfo fileinfo=driverFileManager.getFileInfoByDbId(applicationFileId);
				driverFileManager.deleteFile(fileinfo);
			}
		}
		return status;
	}

	/*
	 * it adds a new group under specific parent
	 */
	public String addGroup(FileGroupDTO fileGroup) throws FileManagerException {
		// Copies the DTO into a FileGroupImpl of type 0 and hands it to the group manager; a null
		// DTO returns the failed alert key without calling the manager.
		String status = "CLIENTSWMGT_ADDDRIVERGROUP_ALERT";
		if (fileGroup != null) {
			FileGroupImpl fileGroupTemp = new FileGroupImpl();
			fileGroupTemp.setGroupId(fileGroup.getId());
			fileGroupTemp.setGroupType(0);
			fileGroupTemp.setGroupDescription(fileGroup.getDescription());
			if (fileGroup.getName() != null) {
				// Surrounding whitespace is removed, so "  Printers " is stored as "Printers"; a
				// null name leaves the group name unset.
				fileGroupTemp.setGroupName(fileGroup.getName().trim());
			}
			fileGroupTemp.setParentGroupId(fileGroup.getParentId());
			fileGroupTemp.setManagedDomainId(fileGroup.getManagedDomainId());
			// Create file group
			fileGroupManager.addNewFileGroup(fileGroupTemp);
		} else {
			status = "CLIENTSWMGT_ADDDRIVERGROUP_FAILED_ALERT";
		}
		return status;
	}

	/*
	 * it deletes a group from database
	 */
	public String deleteGroup(FileGroupDTO fileGroup) throws FileManagerException {
		// Deletion uses only the DTO's id, and the other DTO fields are ignored; an exception from
		// the manager propagates.
		String status = "CLIENTSWMGT_DELETEDRIVERGROUP_ALERT";
		
			// Delete file group
			fileGroupManager.deleteFileGroupById(fileGroup.getId());
		return status;
	}

	/*
	 * it updates the selected group
	 */
	public String updateGroup(FileGroupDTO fileGroup) throws FileManagerException {
		// Builds the whole replacement group from the DTO and passes it to updateFileGroup; the
		// name is passed as given, without the trimming done in addGroup.
		String status = "CLIENTSWMGT_UPDATEDRIVERGROUP_ALERT";
		if (fileGroup != null) {
			FileGroupImpl fileGroupTemp = new FileGroupImpl();
			fileGroupTemp.setGroupId(fileGroup.getId());
			fileGroupTemp.setGroupDescription(fileGroup.getDescription());
			fileGroupTemp.setGroupName(fileGroup.getName());
			fileGroupTemp.setParentGroupId(fileGroup.getParentId());
			fileGroupTemp.setGroupType(0);
			fileGroupTemp.setManagedDomainId(fileGroup.getManagedDomainId());
			// Update file group
			fileGroupManager.updateFileGroup(fileGroupTemp);
		} else {
			status = "CLIENTSWMGT_DELETEDRIVERGROUP_FAILED_ALERT";
		}
		return status;
	}

	/*
	 * it gets all the groups under the given parent group
	 */
	public List<FileGroupDTO> getGroups(Long parentGroupId, Long managedDomainId) {
		// Converts each type-0 child of parentGroupId in the domain into a tree-node DTO.
		List<FileGroupDTO> ui = new ArrayList<FileGroupDTO>();
		try {
			List<IFileGroup> groups = fileGroupManager.getGroupsForParent(parentGroupId, 0,
					managedDomainId);
			for (IFileGroup group : groups) {
				FileGroupDTO fileGroupDTO = new FileGroupDTO();
				fileGroupDTO.setId(group.getGroupId());
				fileGroupDTO.setName(group.getGroupName());
				fileGroupDTO.setDescription(group.getGroupDescription());
				fileGroupDTO.setParentId(group.getParentGroupId());
				fileGroupDTO.setGroupType(0);
				fileGroupDTO.setManagedDomainId(group.getManagedDomainId());
				fileGroupDTO.setSystemGroup(group.isSystemGroup());
				// One helper lookup sets three things: hasChildren, isBranch and an empty children
				// list that marks the node as expandable. The children themselves are not loaded
				// here.
				boolean hasChildren = helper.hasChildren(group, managedDomainId);
				fileGroupDTO.setHasChildren(hasChildren);
				fileGroupDTO.setIsBranch(hasChildren);
				if (hasChildren) {
					fileGroupDTO.setChildren(new ArrayList<FileGroupDTO>());
				}
				fileGroupDTO.setTotalCount(helper.getTotalCount(group, managedDomainId));
				ui.add(fileGroupDTO);
			}

		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "error", e);
		}
		return ui;
	}

	/**
	 * Retrieve All Installation details for a selected task
	 **/
	public ListWithTotal<DriverInstallationTaskEntity> getInstallationDetailsForTask(
			DriverInstallationTaskListingProperties properties) {
		// Returns one page of installation records for a task, each copied into a new entity with
		// display-ready date and status text.
		List<DriverInstallationTaskEntity> taskList = null;
		long listSize = 0;
		List<ListingOrder> orders = null;
		// Holds the rewritten copies; it replaces taskList at the end only when the query returned
		// a list.
		List<DriverInstallationTaskEntity> taskDetailsList = new ArrayList<DriverInstallationTaskEntity>();
		try {
			if (properties != null) {
				int from = properties.getStart();
				int pageSize = properties.getPageSize();
				IListingService<DriverInstallationTaskEntity> listingService = listingManagerService
						.getService(DriverInstallationTaskEntity.class.getName());
				List<Object> list = new ArrayList<Object>();
				// Records are limited to the task given by the properties' track id, and search
				// restrictions are added alongside it.
				list.add(Restrictions.eq("taskId", properties.getTaskTrackId()));
				String searchString = properties.getSearchFilter();
				if (searchString != null && searchString.length() != 0) {
					searchString = "%" + searchString + "%";
					IRestrictionFactory restrictions = listingService.getRestrictionFactory();
					Object partialCriteria = restrictions.or(restrictions.ilike("userId", searchString),
							restrictions.ilike("driverName", searchString));
					// The search matches the stored installStatus, installInfo, userId or
					// driverName values.
					list.add(restrictions.or(restrictions.or(restrictions.ilike("installStatus", searchString),
							restrictions.ilike("installInfo", searchString)), partialCriteria));
				}
				if (properties.getOrderColumn() != null) {
					orders = new Vector<ListingOrder>();
					// The properties hold a descending flag while ListingOrder takes an ascending
					// one, which is why the value is negated.
					orders.add(new ListingOrder(properties.getOrderColumn(), !properties.isSortFieldDescending()));
				}
				IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orders, list);
				//Used the same query filter for Total also.
				taskList = listingService.getListing(queryFilter);
				listSize = listingService.getTotal(queryFilter);
			}
			if (taskList != null) {
				for(DriverInstallationTaskEntity driverInstallationTaskEntity: taskList){
					DriverInstallationTaskEntity newDriverInstallationTaskEntity = new DriverInstallationTaskEntity();
					newDriverInstallationTaskEntity.setId(driverInstallationTaskEntity.getId());
					newDriverInstallationTaskEntity.setDriverFileId(driverInstallationTaskEntity.getDriverFileId());
					newDriverInstallationTaskEntity.setDriverName(driverInstallationTaskEntity.getDriverName());
					// Each date string is reformatted from the repository pattern to the localized
					// display pattern; a parse failure throws and is caught below.
					newDriverInstallationTaskEntity.setInstallationDate(getFormattedDateString(driverInstallationTaskEntity.getInstallationDate()));
					newDriverInstallationTaskEntity.setUserId(driverInstallationTaskEntity.getUserId());
					// Boolean.valueOf treats only "true", in any letter case, as true: "TRUE"
					// gives success and complete, while "false" or "1" gives failure and
					// incomplete.
					Boolean installStatus = false;
					if(driverInstallationTaskEntity.getInstallStatus() != null) {
						installStatus = Boolean.valueOf(driverInstallationTaskEntity.getInstallStatus());
						if(installStatus){
							newDriverInstallationTaskEntity.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.success"));
							newDriverInstallationTaskEntity.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.complete"));
						} else {
							newDriverInstallationTaskEntity.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.failure"));
							newDriverInstallationTaskEntity.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.incomplete"));
						}
					}else{ 
						// A null status shows the driver default text in both status and info,
						// unlike getDriverListForDevice, which reports null as failure.
						newDriverInstallationTaskEntity.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.driver.default"));
						newDriverInstallationTaskEntity.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.driver.default"));
					}
					taskDetailsList.add(newDriverInstallationTaskEntity);
				}
			}						
		} catch (Exception e) {
			// An exception while copying stops the loop. Because taskList is already set, the
			// records copied so far are returned with the full listSize.
			logService.log(LogService.LOG_ERROR, "error", e);
		}
		// A null taskList means properties were null or the query failed before returning rows, so
		// the result is an empty list with a total of 0.
		if (taskList == null) {
			taskList = new ArrayList<DriverInstallationTaskEntity>();
			listSize = 0;
		}else{
			taskList = taskDetailsList;
		}
		return new ListWithTotal<DriverInstallationTaskEntity>(
				taskList, listSize);
	}

	/**
	 * Retrieve All Installation details for a selected task with IDs only
	 **/
	public List<Long> listAllInstallationDetailsIds(DriverInstallationTaskListingProperties properties) {
		// Collects the ids of every record of the task that matches the search, with no paging or
		// ordering. It returns an empty list, never null, when properties are null or an error
		// occurs.
		List<DriverInstallationTaskEntity> taskList = null;
		List<Long> listIds = new ArrayList<Long>(); ;
		try {
			if (properties != null) {
				IListingService<DriverInstallationTaskEntity> listingService = listingManagerService
						.getService(DriverInstallationTaskEntity.class.getName());
				List<Object> list = new ArrayList<Object>();
				list.add(Restrictions.eq("taskId", properties.getTaskTrackId()));
				String searchString = properties.getSearchFilter();
				if (searchString != null && searchString.length() != 0) {
					searchString = "%" + searchString + "%";
					// Here the search covers only userId and driverName, and it is built directly
					// with Hibernate Restrictions rather than the listing service's restriction
					// factory.
					list.add(Restrictions.or(Restrictions.ilike("userId", searchString),
							Restrictions.ilike("driverName", searchString)));
				}
				IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, list);
				taskList = listingService.getListing(queryFilter);
			}
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "error", e);
		}
		if (taskList != null) {
			for(DriverInstallationTaskEntity driverInstallationTaskEntity: taskList){
				listIds.add(driverInstallationTaskEntity.getId());
			}
		}
		return listIds;
	}    
	/**
	 * Returns the driver installation details recorded for the given device.
	 * @param deviceId
	 * @throws ListingException
	 */
	public Collection<DeviceDriverInstallationTaskEntity> getDriverListForDevice(long deviceId) throws ListingException{
		List<DeviceDriverInstallationTaskEntity> taskDetailsList = new ArrayList<DeviceDriverInstallationTaskEntity>();
		IListingService<DriverInstallationTaskEntity> listingService;
		listingService = listingManagerService.getService(DriverInstallationTaskEntity.class.getName());
		// Filters on the deviceID property over all rows. A ListingException from getService or
		// getListing is thrown to the caller because these calls sit outside the try block.
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, Collections.singletonList(Restrictions.eq("deviceID", deviceId)));
		List<DriverInstallationTaskEntity> taskList = listingService.getListing(queryFilter);
		try{
			if(taskList != null){
				for(DriverInstallationTaskEntity driverInstallationTaskEntity: taskList){
					DeviceDriverInstallationTaskEntity deviceDriverInstallationTaskEntity = new DeviceDriverInstallationTaskEntity();
					deviceDriverInstallationTaskEntity.setId(driverInstallationTaskEntity.getId());
					deviceDriverInstallationTaskEntity.setDriverFileId(driverInstallationTaskEntity.getDriverFileId());
					deviceDriverInstallationTaskEntity.setDriverName(driverInstallationTaskEntity.getDriverName());
					deviceDriverInstallationTaskEntity.setInstallationDate(getFormattedDateString(driverInstallationTaskEntity.getInstallationDate()));
					deviceDriverInstallationTaskEntity.setUserId(driverInstallationTaskEntity.getUserId());
					deviceDriverInstallationTaskEntity.setClientIP(driverInstallationTaskEntity.getClientIP());
					// A null stored status stays false, so it is reported as failure and
					// incomplete.
					Boolean installStatus = false;
					if(driverInstallationTaskEntity.getInstallStatus() != null) {
						installStatus = Boolean.valueOf(driverInstallationTaskEntity.getInstallStatus());
					}
					if(installStatus){
						deviceDriverInstallationTaskEntity.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.success"));
						deviceDriverInstallationTaskEntity.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.complete"));
					} else {
						deviceDriverInstallationTaskEntity.setInstallStatus(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.failure"));
						deviceDriverInstallationTaskEntity.setInstallInfo(getResourceString("clientswmgmt.filemanagement.applicationinstall.status.incomplete"));
					}
					// The driverModelId field of the result is filled from the record's driver
					// name.
					deviceDriverInstallationTaskEntity.setDriverModelId(driverInstallationTaskEntity.getDriverName());
					deviceDriverInstallationTaskEntity.setFileName(driverInstallationTaskEntity.getFileName());
					deviceDriverInstallationTaskEntity.setOperatingSystemBitType(driverInstallationTaskEntity.getOperatingSystemBitType());
					deviceDriverInstallationTaskEntity.setSupportedOperatingSystem(driverInstallationTaskEntity.getSupportedOperatingSystem());
					deviceDriverInstallationTaskEntity.setVersion(driverInstallationTaskEntity.getVersion());
					taskDetailsList.add(deviceDriverInstallationTaskEntity);
				}
			}
		}catch (Exception e) {
			// Mapping errors, such as an installation date that cannot be parsed, are logged, and
			// the entities built so far are returned.
			logService.log(LogService.LOG_ERROR, "error", e);
		}
		return taskDetailsList;
	}

	/**
	 * Removes the installation record found for the given task id, if one exists. A null id does
	 * nothing, and runtime exceptions are logged rather than thrown.
	 */
	public void deleteSelectedTaskHistory(Long taskId){
		if(taskId!=null){
			try{
			IListingService<DriverInstallationTaskEntity> listingService = listingManagerService.getService(DriverInstallationTaskEntity.class.getName());
			List<Object> list = new ArrayList<Object>();
			list.add(Restrictions.eq("taskid", taskId));
			// The entity is looked up through getResourceById using the property named "taskId"
			// and the given value.
			DriverInstallationTaskEntity installationTaskEntity = listingService.getResourceById("taskId", taskId);
			if(installationTaskEntity!=null){
				installationTaskDao.deleteTaskInfo(installationTaskEntity);
			}
			}catch(RuntimeException e){
				logService.log(LogService.LOG_ERROR, "error", e);
			}
		}
	}

	/**
	 * Scans all type-0 subgroups of the parent for a group named with the label key, compared
	 * case-insensitively, and returns it as a DTO. If none matches, or an exception occurs first,
	 * a DTO with unset fields is returned.
	 */
	public FileGroupDTO getUnGroupedGrouped(long parentGroupId, Long managedDomainId) {
		FileGroupDTO fileGroupDTO = new FileGroupDTO();
		try {
			List<IFileGroup> groups = fileGroupManager.getallSubGroups(parentGroupId, 0, managedDomainId);
			for (IFileGroup group : groups) {
				// When several groups match, each one overwrites the DTO, so the last match in the
				// list wins.
				if ("CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2".equalsIgnoreCase(group.getGroupName())) {
					fileGroupDTO.setId(group.getGroupId());
					fileGroupDTO.setName(group.getGroupName());
					fileGroupDTO.setDescription(group.getGroupDescription());
					fileGroupDTO.setParentId(group.getParentGroupId());
					// The domain id comes from the argument, not from the group.
					fileGroupDTO.setManagedDomainId(managedDomainId);
					fileGroupDTO.setGroupType(0);
				}
			}

		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "error", e);
		}
		return fileGroupDTO;
	}

	/**
	 * To delete the selected driver details related to the Task
	 * @param scheduletaskId
	 */
	public void deleteDriverScheduleHistoryTask(Long scheduletaskId){
		// Finds the completed scheduler entry for this scheduled driver-installation task and
		// deletes the installation record linked to its task resource id; a null id does nothing.
		if(scheduletaskId!=null){
			IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
							.getService(ICompletedTaskInfo.class.getName());
			List<Object> criteriaList = new ArrayList<Object>();
			// Entries are limited to driver installations by matching the task type against the
			// IDriverInstallationTask class name, together with the scheduled task resource id.
			criteriaList.add(Restrictions.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId(),
							IDriverInstallationTask.class.getName()));
			criteriaList.add(Restrictions.eq(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(),scheduletaskId));
			try{
			// A page size of 1 fetches at most one completed entry, so the loop runs at most once.
			IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1, null, criteriaList);
			List<ICompletedTaskInfo> entries = completedTasksListingService.getListing(queryFilter);
			if(entries != null && entries.size()!=0){
				for(ICompletedTaskInfo completedTaskInfo : entries){
					// The completed entry's task resource id is the value used to look up the
					// installation record by its taskId property.
					long taskId = completedTaskInfo.getTaskResourceId();
					IListingService<DriverInstallationTaskEntity> listingService = listingManagerService.getService(DriverInstallationTaskEntity.class.getName());
					List<Object> list = new ArrayList<Object>();
					list.add(Restrictions.eq("taskid", taskId));
					DriverInstallationTaskEntity installationTaskEntity = listingService.getResourceById("taskId", taskId);
					if(installationTaskEntity!=null){
						installationTaskDao.deleteTaskInfo(installationTaskEntity);
					}
				}
			}
			}catch (ListingException e) {
				logService.log(LogService.LOG_ERROR, "error", e);
			} catch (Exception e) {
				logService.log(LogService.LOG_ERROR, "error", e);
			}
		}
	}
	
	/**
	 * @see com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileManager#getFileInfoByDbId(long)
	 */
	public IDriverFileInfo getFileInfoByDbId(long dbId) {
		return driverFileManager.getFileInfoByDbId(dbId);
	}
        
	/**
	 * Returns requested string resource for the current locale
	 * 
	 * @param resourceKey the key of the required string resource
	 * @return the requested string resource or the resourceKey if the resource
     *         cannot be loaded
	 */
	private String getResourceString(final String resourceKey){
		// Looks up a key in the bundle's resources, first for the current LocaleContextHolder
		// locale.
		Locale locale = null;
		String sResult = resourceKey;
		final String resourceFilePath = "/META-INF/xoa/XOA";
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
		// When no bundle loads, the current locale is saved, LocaleContextHolder is set to the JVM
		// default locale, and loading is tried once more.
		if (resourceBundle == null) {
			locale = LocaleContextHolder.getLocale();
			LocaleContextHolder.setLocale(Locale.getDefault());
			resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
		}
		if (resourceBundle != null){
			try {
				sResult = resourceBundle.getString(resourceKey);
			} catch (MissingResourceException e) {
				// A missing key is logged at debug level and the key itself is returned, so a
				// missing status key is shown as the raw key text.
				logService.log(LogService.LOG_DEBUG, "Failed to get resource", e);
			}
		}
		// locale is non-null only when the fallback ran, so the saved locale is restored in
		// exactly that case.
		if (locale != null) {
			LocaleContextHolder.setLocale(locale);
		}
		return sResult;
	}
	
	/**
	 * Converts a stored date string to display text; a ParseException from a malformed string
	 * propagates to the callers' catch blocks.
	 */
	private String getFormattedDateString(String unformattedDate) throws Exception{
		SimpleDateFormat updateDateType = new SimpleDateFormat(REPOSITORY_DATE_FORMAT, Locale.ENGLISH);
		// The display pattern comes from resources through getResourceString, and formatting uses
		// the current LocaleContextHolder locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY), LocaleContextHolder.getLocale());
		Date parsedDate = updateDateType.parse(unformattedDate);
		return dateFormat.format(parsedDate);
	}

	private boolean validateManagedDomainId(Long managedDomainId) {
		return true;
	}
	
	public Long getMaxFileSize() throws FileManagerException {
		// Passes the manager's configured maximum upload size through; a FileManagerException from
		// the manager reaches the caller.
		return driverFileManager.getMaxFileSize();
	}
	
}
