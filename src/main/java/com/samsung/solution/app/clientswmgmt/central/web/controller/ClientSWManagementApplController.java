/*
 * Serves application-file listings and application file-group maintenance, passing the work to the
 * file manager and the group manager it is given. Listing methods turn ListingProperties into a
 * query filter, using its paging, sort column and a case-insensitive search, and fall back to the
 * root group when no group is selected. Group methods copy FileGroupDTO fields into a
 * FileGroupImpl with group type 1 and return a message key as status. Group type 1 is also the
 * type the shared ControllerHelper is built with, so root lookups, child checks and counts stay
 * within these groups. Some failures are logged and turned into empty results or failure keys,
 * while others propagate as FileManagerException.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.FileGroupImpl;
import com.samsung.solution.app.clientswmgmt.central.web.FileGroupDTO;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ListingProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;

public class ClientSWManagementApplController {
	private final IFileManager<IApplicationFileInfo> applFileManager;
	private final IFileGroupManager fileGroupManager;
	private final LogService logService;
	private final ControllerHelper helper;

	public ClientSWManagementApplController(
			IFileManager<IApplicationFileInfo> applFileManager,
			IFileGroupManager fileGroupManager, LogService logService) {
		super();
		this.applFileManager = applFileManager;
		this.fileGroupManager = fileGroupManager;

		this.logService = logService;
		// The helper gets group type 1, the same type every group method here sets, so its root
		// and child queries look at the same kind of group these methods create.
		helper = new ControllerHelper(1,
				applFileManager, fileGroupManager, logService);
	}

	/**
	 * returns the list of supported operating system names
	 */
	public String[] getSupportedOperatingSystem() {
		return applFileManager.getSupportedOperatingSystem();
	}

	/**
	 * returns the list of operating system bit names
	 */
	public String[] getOperatingSystemBitTypes() {
		return applFileManager.getOperatingSystemBitTypes();
	}

	public String[] getSupportedLanguages() {
		return applFileManager.getSupportedLanguages();
	}

	public ListWithTotal<IApplicationFileInfo> listAllFiles(
			ListingProperties listingProperties) {
		
		// The value stays null when the properties are null or the listing throws; the check at
		// the end swaps in an empty list with total 0, so callers never get null.
		ListWithTotal<IApplicationFileInfo> listWithTotal = null;
		try {
			if(listingProperties!=null){
				Long managedDomainId = listingProperties.getManagedDomainId();
				int pageSize = listingProperties.getPageSize();
				// The page number is passed unchanged as the first argument of
				// instanceQueryFilter, next to the page size.
				int from = listingProperties.getPageNumber();
				IListingService<IApplicationFileInfo> listingService = applFileManager
						.getListingService();
				long groupId = listingProperties.getSelectedGroupId();
				// A selected id of 0 means no group was chosen; getRootGroupId also returns 0 when
				// it finds no single root, and in that case the listing runs against group 0.
				if (groupId == 0L) {
					// USE ROOT GROUP
					groupId = helper.getRootGroupId(managedDomainId);
				}

				List<ListingOrder> orderList = null;
				// installApp is not a sortable column
				if (listingProperties.getOrderColumn() != null
						&& !listingProperties.getOrderColumn().equals(
								"installApp")) {
					orderList = new Vector<ListingOrder>();
					orderList.add(new ListingOrder(listingProperties
							.getOrderColumn(), listingProperties.getAscending()));
				}
				// createRestrictions builds a new list on each call, so adding the search term
				// below changes only this query.
				List<Object> restrictions = ControllerHelper.createRestrictions(managedDomainId);
				// Add search string
				String searchString = listingProperties.getSearch();
				
				if (searchString != null && !searchString.isEmpty()) {
					// The term is wrapped for a contains match, so a search of "win" becomes
					// "%win%".
					searchString = "%" + searchString + "%";
					// A file matches when any one of operating system, bit type, version or file
					// name contains the term, ignoring case.
					restrictions.add(Restrictions
							.or(Restrictions
									.or(Restrictions.ilike(
											"supportedOperatingSystem",
											searchString), Restrictions.ilike(
											"operatingSystemBitType",
											searchString)), 
							Restrictions
									.or(Restrictions.ilike(
											"version",
											searchString), Restrictions.ilike(
											"fileName",
											searchString))));
				}
				IQueryFilter queryFilter = listingService.instanceQueryFilter(
						from, pageSize, orderList, restrictions);
				listWithTotal = applFileManager.getFileListingForGroup(true, groupId, queryFilter);
			}
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR, "listing error", e);
		}
		if (listWithTotal == null) {
			listWithTotal = new ListWithTotal<IApplicationFileInfo>(
					Collections.<IApplicationFileInfo> emptyList(), 0L);
		}

		return listWithTotal;
	}

	/**
	 * The int overload widens the id to Long, and the long overload at the end of the class passes
	 * it straight through; both reach the same manager lookup.
	 */
	public IFileInfo getFileInfoByDbId(int fileId) {
		return applFileManager.getFileInfoByDbId(Long.valueOf(fileId));
	}

	/**
	 * Method used to delete application files from the database
	 * 
	 * @param fileDTO
	 */
	public String deleteApplicationFile(IApplicationFileInfo fileDTO) {
		// A null file skips deletion but still returns the success key; any exception from
		// deleteFile is logged and returns the failure key instead.
		String status = "CLIENTSWMGT_APPLICATIONFILE_DELETE_ALERT";
		try {
			if (fileDTO != null) {
				applFileManager.deleteFile(fileDTO);
			}
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			status = "CLIENTSWMGT_DELETEAPPLICATIONFILE_ALERT";
		}

		return status;
	}

	/**
	 * Method used to delete multiple application files from the database
	 * 
	 * @param selectedFiles
	 * @throws FileManagerException
	 */
	public String deleteApplicationFiles(int[] selectedFiles)
			throws FileManagerException {
		// Deletion has no try block, so the first FileManagerException stops the loop and
		// propagates, and files earlier in the array stay deleted. A null or empty array returns
		// the success key without doing anything.
		String status = "CLIENTSWMGT_APPLICATIONFILE_DELETE_ALERT";
		if (selectedFiles != null && selectedFiles.length != 0) {
			for (int applicationFileId : selectedFiles) {
				IApplicationFileInfo fileinfo = applFileManager
						.getFileInfoByDbId(applicationFileId);
				applFileManager.deleteFile(fileinfo);
			}
		}
		return status;
	}

	/**
	 * Method used to add a new group in the database
	 * 
	 * @param fileGroup
	 * @throws FileManagerException
	 */
	public String addGroup(FileGroupDTO fileGroup) throws FileManagerException {
		// A null DTO returns the failed key without calling the manager; exceptions from
		// addNewFileGroup propagate to the caller.
		String status = "CLIENTSWMGT_ADDAPPLICATIONGROUP_ALERT";
		if (fileGroup != null) {

			FileGroupImpl fileGroupTemp = new FileGroupImpl();
			fileGroupTemp.setGroupId(fileGroup.getId());
			fileGroupTemp.setGroupType(1);
			fileGroupTemp.setGroupDescription(fileGroup.getDescription());
			// The name is trimmed before it is stored, so "  Tools " is saved as "Tools"; a null
			// name is left unset.
			if (fileGroup.getName() != null) {
				fileGroupTemp.setGroupName(fileGroup.getName().trim());
			}
			fileGroupTemp.setParentGroupId(fileGroup.getParentId());
			fileGroupTemp.setManagedDomainId(fileGroup.getManagedDomainId());
			fileGroupManager.addNewFileGroup(fileGroupTemp);
		} else {
			status = "CLIENTSWMGT_ADDAPPLICATIONGROUP_FAILED_ALERT";
		}
		return status;
	}

	/**
	 * Method used to delete a group in the database
	 * 
	 * @param fileGroup
	 */

	public String deleteGroup(FileGroupDTO fileGroup) {
		// Only FileManagerException is caught here and turned into the failed key.
		String status = "CLIENTSWMGT_DELETEAPPLICATIONGROUP_ALERT";
		try {
			fileGroupManager.deleteFileGroupById(fileGroup.getId());
		} catch (FileManagerException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			status = "CLIENTSWMGT_DELETEAPPLICATIONGROUP_FAILED_ALERT";
		}
		return status;
	}

	/**
	 * Method used to update a group in the database
	 * 
	 * @param fileGroup
	 * @throws FileManagerException
	 */

	public String updateGroup(FileGroupDTO fileGroup)
			throws FileManagerException {
		String status = "CLIENTSWMGT_UPDATEAPPLICATIONGROUP_ALERT";
		if (fileGroup != null) {
			FileGroupImpl fileGroupTemp = new FileGroupImpl();
			fileGroupTemp.setGroupId(fileGroup.getId());
			fileGroupTemp.setGroupDescription(fileGroup.getDescription());
			// The name is stored as given, without the trimming addGroup applies.
			fileGroupTemp.setGroupName(fileGroup.getName());
			fileGroupTemp.setParentGroupId(fileGroup.getParentId());
			fileGroupTemp.setGroupType(1);
			fileGroupTemp.setManagedDomainId(fileGroup.getManagedDomainId());
			fileGroupManager.updateFileGroup(fileGroupTemp);
		} else {
			status = "CLIENTSWMGT_UPDATEAPPLICATIONGROUP_FAILED_ALERT";
		}

		return status;
	}

	/**
	 * Method used to get a list of groups for a managed domain
	 * 
	 * @param parentGroupId
	 * @param managedDomainId
	 */
	public List<FileGroupDTO> getGroups(Long parentGroupId, Long managedDomainId) {

		// Groups are added one by one, so when an exception occurs the groups converted before it
		// are still returned after the error is logged.
		List<FileGroupDTO> ui = new ArrayList<FileGroupDTO>();
		try {
			List<IFileGroup> groups = fileGroupManager.getGroupsForParent(
					parentGroupId, 1,
					managedDomainId);
			for (IFileGroup group : groups) {
				FileGroupDTO fileGroupDTO = new FileGroupDTO();
				fileGroupDTO.setId(group.getGroupId());
				fileGroupDTO.setName(group.getGroupName());
				fileGroupDTO.setDescription(group.getGroupDescription());
				fileGroupDTO.setParentId(group.getParentGroupId());
				fileGroupDTO.setManagedDomainId(group.getManagedDomainId());
				fileGroupDTO.setSystemGroup(group.isSystemGroup());
				fileGroupDTO.setGroupType(1);
				// Each group costs one query for its direct children, and getTotalCount walks its
				// whole subtree, so the work grows with the size of the tree under each listed
				// group.
				boolean hasChildren = helper.hasChildren(group,
						managedDomainId);
				fileGroupDTO.setHasChildren(hasChildren);
				fileGroupDTO.setIsBranch(hasChildren);
				// Only branch groups get an empty children list; leaf DTOs keep whatever children
				// value FileGroupDTO starts with.
				if (hasChildren) {
					fileGroupDTO.setChildren(new ArrayList<FileGroupDTO>());
				}
				fileGroupDTO.setTotalCount(helper.getTotalCount(group, managedDomainId));
				ui.add(fileGroupDTO);
			}

		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}
		return ui;
	}

	/**
	 * Method used to get group for a managed domain
	 */

	public FileGroupDTO getUnGroupedGrouped(long parentGroupId,
			Long managedDomainId) {
		// An empty DTO is returned when no subgroup has the matching name or when the lookup
		// throws.
		FileGroupDTO fileGroupDTO = new FileGroupDTO();
		try {
			List<IFileGroup> groups = fileGroupManager.getallSubGroups(
					parentGroupId, 1,
					managedDomainId);
			for (IFileGroup group : groups) {
				// The name is compared to this key, ignoring case; if several subgroups match, the
				// fields of the last one win.
				if ("CLIENTSWMGT_DRIVERFILEMAIN_TREE_LABEL2"
						.equalsIgnoreCase(group.getGroupName())) {
					fileGroupDTO.setId(group.getGroupId());
					fileGroupDTO.setName(group.getGroupName());
					fileGroupDTO.setDescription(group.getGroupDescription());
					fileGroupDTO.setParentId(group.getParentGroupId());
					// The managed domain comes from the argument, not from the matched group.
					fileGroupDTO.setManagedDomainId(managedDomainId);
					fileGroupDTO.setGroupType(1);
				}
			}
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}
		return fileGroupDTO;
	}
	
	/**
	 * Unlike listAllFiles, this method returns null instead of an empty list when the properties
	 * are null, the listing is null or a ListingException occurs. It also keeps "installApp" as a
	 * sort column.
	 */
	public List<Long> listAllApplicationFilesIds(ListingProperties listingProperties) {

		ListWithTotal<IApplicationFileInfo> listWithTotal = null;
		List<Long> listIds = null;

		try {
			if (listingProperties != null) {
				Long managedDomainId = listingProperties.getManagedDomainId();
				IListingService<IApplicationFileInfo> listingService = applFileManager.getListingService();
				long groupId = listingProperties.getSelectedGroupId();
				if (groupId == 0L) {
					// USE ROOT GROUP
					groupId = helper.getRootGroupId(managedDomainId);
				}

				List<ListingOrder> orderList = null;
				if (listingProperties.getOrderColumn() != null) {
					orderList = new Vector<ListingOrder>();
					orderList.add(new ListingOrder(listingProperties.getOrderColumn(), listingProperties.getAscending()));
				}
				List<Object> restrictions = ControllerHelper
						.createRestrictions(managedDomainId);
				
				if (listingProperties.getSearch() != null && !listingProperties.getSearch().isEmpty()) {
					// The search uses the listing service's restriction factory on the same four
					// properties as listAllFiles, grouped the other way round; since everything is
					// joined by or, the matches are the same.
					IRestrictionFactory rf = listingService.getRestrictionFactory();
					String search="%" + listingProperties.getSearch() + "%";
					Object partialCriteria1 = rf.or(rf.ilike("fileName",search),rf.ilike("supportedOperatingSystem",search));
					Object partialCriteria2 = rf.or(rf.ilike("operatingSystemBitType",search),rf.ilike("version",search));
					restrictions.add(rf.or(partialCriteria1,partialCriteria2));
				}
				
				// Offset 0 with page size Integer.MAX_VALUE asks for every matching file in one
				// query, not a single page.
				IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, orderList,restrictions);
				listWithTotal = applFileManager.getFileListingForGroup(true,groupId, queryFilter);
				
				if (listWithTotal != null) {
					List<IApplicationFileInfo> fileList = listWithTotal.getList();
					listIds = new ArrayList<Long>();
					for(IFileInfo  fileInfo : fileList) {
						// Null entries in the listing are skipped, so the id list can be shorter
						// than the listing.
						if(fileInfo != null) {
							listIds.add(fileInfo.getDbId()); 
						}
					} 
				}
			}
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}

		return listIds;
	}

	public IFileInfo getFileInfoByDbId(long fileId) {
		return applFileManager.getFileInfoByDbId(fileId);
	}

}
