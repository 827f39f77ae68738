/*
 * Declares the controller operations for user permission history. They cover querying history
 * results, listing the users for a device list, listing device and user ids, mapping history
 * entities to DTOs, retrying failed or selected permission results, reading the task items of a
 * schedule, updating a task instance, looking up one entry by task and device, and deleting
 * history tasks by track id. Queries take a JACUsrPermissionHistoryModParams, and paged ones
 * return a ListWithTotal that pairs a page of items with a total count. Every method except
 * getUsrPermissionHistoryResults signals failure through JacException or AbstractBaseException,
 * and some also through ListingException.
 */
package com.samsung.solution.app.jacs.central.web.controller.userpermissionhistory;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory;
import com.samsung.solution.app.jacs.central.web.dto.JACUserDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACUsrPermissionHistoryDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACUsrPermissionHistoryModParams;
import com.samsung.solution.app.jacs.central.web.userpermissionhistory.UsrPDevicesTaskInstanceHistoryItem;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public interface IJacUsrpermissionHstryController {

    /**
     * This is the only method here that declares plain Exception, so callers must catch the
     * broadest checked type.
     */
    public abstract ListWithTotal<JACUsrPermissionHistoryDTO> getUsrPermissionHistoryResults(
	    JACUsrPermissionHistoryModParams queryParams) throws Exception;

    public abstract ListWithTotal<JACUserDTO> getUserPermissionListForDeviceList(
	    JACUsrPermissionHistoryModParams queryParams) throws JacException;

    /**
     * Maps the given history entities to DTOs for the given task track id.
     */
    public abstract List<JACUsrPermissionHistoryDTO> getJACUserPermissionHistoryList(
	    List<IJacUserPermissionHistory> jacUserPermissionHistories, Long taskTrackId) throws JacException;

    /**
     * Method will be retrying the user permission for failed results.
     * 
     * @param taskInstanceId
     * @throws AbstractBaseException
     */
    public abstract void retryFailedResults(Long taskInstanceId) throws AbstractBaseException;

    /**
     * Method will be retrying the permissions for selected results.
     * 
     * @param taskId
     * @param selectedIdsList
     * @throws AbstractBaseException
     */
    public abstract void retrySelectedResults(Long taskId, Collection<? extends Number> selectedIdsList)
		throws AbstractBaseException;
    
    /**
     * Takes the same query parameter type as the paged results but returns a plain id list with no
     * total.
     */
    public abstract List<Long> listAllDeviceIds(JACUsrPermissionHistoryModParams queryParams) throws JacException, ListingException;

	public abstract List<Long> listAllUserIds(JACUsrPermissionHistoryModParams queryParams) throws JacException;
	
	 /**
	  * Returns the items for the given schedule id as a Collection, so the type promises no order.
	  */
	 public abstract Collection<UsrPDevicesTaskInstanceHistoryItem> getTasksForSchedule(Long scheduleId) throws AbstractBaseException;

	 public abstract UsrPDevicesTaskInstanceHistoryItem updateTaskInstance(Long taskInstanceId) throws AbstractBaseException;
	 
	 /**
	  * Looks up a single history entry by task id and device id.
	  */
	 public abstract JACUsrPermissionHistoryDTO getJacUserHistoryForTaskElement(Long taskId, Long deviceId) throws JacException, ListingException;

	 public abstract void deleteUserPermissionHistoryTask(Long taskTrackId) throws JacException;

	 /**
	  * Takes ids as any Number subtype rather than Long, unlike the single-id delete above.
	  */
	 public abstract void deleteUserPermissionHistoryTasks(List<? extends Number> taskTrackIds) throws JacException;
}
