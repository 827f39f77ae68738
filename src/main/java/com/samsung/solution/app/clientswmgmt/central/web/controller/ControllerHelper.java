/*
 * Shared helper for controllers that work on one group type. It finds the root group, starts
 * restriction lists, and works out whether a group has child groups and how many files its whole
 * subtree holds, using the file manager and group manager it was built with. Counting runs
 * recursively and treats a failed file lookup as zero files.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;

import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;

public class ControllerHelper {
	/**
	 * Used as the type filter in the root lookup; child queries use the type of the group passed
	 * in instead.
	 */
	private final int groupType;
	private final IFileManager<? extends IFileInfo> fileManager;
	private final IFileGroupManager fileGroupManager;
	private final LogService logService;

	public ControllerHelper(int groupType,
			IFileManager<? extends IFileInfo> fileManager,
			IFileGroupManager fileGroupManager,
			LogService logService) {
		super();
		this.groupType = groupType;
		this.fileManager = fileManager;
		this.fileGroupManager = fileGroupManager;
		this.logService = logService;

	}

	/**
	 * The query asks for one group of this type with parent 0, and an id is returned only when
	 * exactly one such group comes back, otherwise 0. managedDomainId is not part of the
	 * restrictions.
	 */
	public long getRootGroupId(Long managedDomainId) throws ListingException {
		long groupId = 0L;
		List<Object> restrictions = new ArrayList<Object>();
		restrictions.add(Restrictions.eq("groupType", groupType));
		restrictions.add(Restrictions.eq("parentGroupId", 0L));
		IQueryFilter fileGroupQueryFilter = fileManager.getListingService()
				.instanceQueryFilter(0, 1, null, restrictions);
		List<IFileGroup> groupList = fileGroupManager.getListingService()
				.getListing(fileGroupQueryFilter);
		if (groupList != null && groupList.size() == 1) {
			IFileGroup rootGroup = groupList.get(0);
			groupId = rootGroup.getGroupId();
		}
		return groupId;
	}

	/**
	 * A new mutable list is returned on each call, so callers can append their own restrictions.
	 */
	public static List<Object> createRestrictions(Long managedDomainId) {
		List<Object> restrictions = new ArrayList<Object>();

		add(restrictions, managedDomainId);
		return restrictions;
	}

	public static void add(List<Object> restrictions, Long managedDomainId) {
	}

	/**
	 * One query for the direct children of the same type; at least one child makes the group a
	 * branch.
	 */
	boolean hasChildren(IFileGroup group, Long managedDomainId) {

		List<IFileGroup> groupList = fileGroupManager.getGroupsForParent(
				group.getGroupId(), group.getGroupType(), managedDomainId);

		int	childrenSize = groupList.size();		
		
		return childrenSize > 0;
	}

	/**
	 * Adds the group's own file count to the recursive totals of its children. For example, a
	 * group with 3 files and two childless children holding 2 and 0 files gives 3 + 2 + 0 = 5.
	 */
	int getTotalCount(IFileGroup group, Long managedDomainId) {
		int count = getFileListCntForGroup(group, managedDomainId);
		List<IFileGroup> children = fileGroupManager.getGroupsForParent(group.getGroupId(),
				group.getGroupType(), managedDomainId);
		for (IFileGroup fileGroup : children) {
			count += getTotalCount(fileGroup, managedDomainId);
		}
		return count;
	}

	/**
	 * A failed file lookup is logged and counted as 0, so one bad group lowers the total instead
	 * of stopping getTotalCount.
	 */
	private int getFileListCntForGroup(IFileGroup group, Long managedDomainId) {
		List<? extends IFileInfo> list = null;
		try {
			list = fileManager.getFilesForGroups(group,
					managedDomainId);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "error", e);
		}
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}
	/**
	 * Wraps the term in % signs and adds one restriction that matches when the application file
	 * name, user id or client IP contains it, ignoring case; a null or empty term adds nothing.
	 */
	public static void addSearchString(List<Object> restrictions, String searchString) {
		if (searchString != null && !searchString.isEmpty()) {
			searchString = "%" + searchString + "%";
			restrictions.add(Restrictions.or(Restrictions
					.or(Restrictions.ilike("applicationFileName",
							searchString), Restrictions.ilike("userId",
							searchString)), Restrictions.ilike("clientIP",
					searchString)));
		}
	}

}
