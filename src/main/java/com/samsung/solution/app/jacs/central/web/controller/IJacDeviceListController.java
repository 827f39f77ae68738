package com.samsung.solution.app.jacs.central.web.controller;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory;
import com.samsung.solution.app.jacs.central.web.controller.deviceshistory.DevicesTaskIntanceHistoryItem;
import com.samsung.solution.app.jacs.central.web.controller.jobrecords.JobRecordListSettings;
import com.samsung.solution.app.jacs.central.web.controller.schedule.JacScheduleDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceHistoryDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceHistoryModelParams;
import com.samsung.solution.app.jacs.central.web.dto.JACPermissionDTO;
import com.samsung.solution.app.jacs.central.web.dto.JacDeviceListSettings;
import com.samsung.solution.app.jacs.central.web.dto.JacJobRecordsDTO;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * JAC Controller Contract
 */
public interface IJacDeviceListController {

	/**
	 * Gets the list of JAC devices.
	 *
	 * @param settings - Device List Settings
	 * @return the JAC device list
	 */
	ListWithTotal<JACDeviceDTO> getJacDeviceList(JacDeviceListSettings settings);


	/**
	 * Enable jac on device(s)
	 *
	 * @param deviceList - selected Device List
	 * @param scheduleParams - User Schedule Param Setting for DateTime and TimeZone
	 * @param accessKey - the access key
	 * @throws AbstractBaseException - AbstractBaseException
	 */
	void enableJacOnDevice(final List<JACDeviceDTO> deviceList,
			final JacScheduleDTO scheduleParams, final String accessKey) throws AbstractBaseException;

	/**
	 * Disable jac on device(s).
	 *
	 * @param deviceList
	 *            the selected devices
	 * @param scheduleParams
	 *            the schedule params
	 * @param accessKey
	 *            the access key
	 * @throws AbstractBaseException
	 *             the abstract base exception
	 */
	void disableJacOnDevice(final List<JACDeviceDTO> deviceList,
			final JacScheduleDTO scheduleParams, final String accessKey) throws AbstractBaseException;

	/**
	 * Get Jac Details of particular device
	 *
	 * @param deviceId
	 *            the device id
	 * @return the jac details
	 * @throws JacException the jac exception
	 * @throws ListingException the listing exception
	 */
	JACDeviceDTO getJacDetails(Long deviceId) throws JacException, ListingException;

	/**
	 * Check if Jac exists on the given device or not.
	 *
	 * @param deviceIds
	 *            the selected device ids
	 * @return true, if is JAC exists
	 */
	boolean getJacDetailsForDeviceList(List<? extends Number> deviceIds);

	/**
	 * Answers whether the given devices are in a state that allows permission changes; the result
	 * applies to the whole selection, not to each device.
	 */
	boolean getJacStateForPermission(final List<? extends Number> selectedDeviceIds);

	/**
	 * delete the schedule id for the selected Task entry from Device Management
	 *
	 * @param taskTrackId
	 *            the task track id
	 * @throws JacException
	 *             the jac exception
	 */
	void deleteDevicesHistoryTaskSchedule(Long taskTrackId) throws JacException;

	/**
	 * Returns one page of device history rows for the given settings; a caller must handle any
	 * exception, since the signature declares a plain Exception.
	 */
	ListWithTotal<JACDeviceHistoryDTO> getDevicesHistoryResults(JACDeviceHistoryModelParams devicesHistoryListSettings) throws Exception;
	/**
	 * retry failed result.
	 *
	 * @param taskTrackId
	 *            the tasktrack id
	 * @throws AbstractBaseException
	 *             the abstract base exception
	 */
	void retryFailedResults(Long taskTrackId) throws AbstractBaseException;
	/**
	 * Retries only the devices listed for the given task track, where retryFailedResults retries
	 * every failed device of that track.
	 */
	void retrySelectedResults(Long taskTrackId, Collection<? extends Number> deviceIdList) throws AbstractBaseException;
	/**
	 * Find all the Device Ids applying to the selected Filter
	 *
	 * @param devicesHistoryListSettings
	 *            the devices history list settings
	 * @return the list
	 * @throws JacException
	 *             the jac exception
	 */
	List<Long> listAllDeviceIds(JACDeviceHistoryModelParams devicesHistoryListSettings) throws JacException;

	/**
	 * Returns the task instances run for the given schedule id, each carrying its found and
	 * not-found device counts.
	 */
	Collection<DevicesTaskIntanceHistoryItem> getTasksForSchedule(Long id)
			throws AbstractBaseException;

	/**
	 * Reloads a single task instance by its id and returns it with fresh device counts.
	 */
	DevicesTaskIntanceHistoryItem updateTaskInstance(Long taskInstanceId) throws AbstractBaseException;

	/**
	 * Gives Jac Device History list with Device Information
	 *
	 * @param deviceHistoryList
	 *            the device history list
	 * @param taskTrackId the tasktrack id
	 * @return the jAC device history list
	 */
	List<JACDeviceHistoryDTO> getJACDeviceHistoryList(List<IJacStateDeviceHistory> deviceHistoryList, Long taskTrackId);

	/**
	 * Moves an existing JAC task to a new date and time and gives it the given name.
	 */
	void updateJACSchedule(Long taskId, Date updatedStartTime, String taskName);
	/**
	 * Update user permission setting
	 *
	 * @param deviceIds
	 *            : the device ids
	 * @param userIds
	 *            : the user ids
	 * @param permission
	 *            : the user permission
	 * @param scheduleParams
	 *            : Schedule params
	 * @throws AbstractBaseException
	 *             the abstract base exception
	 */
	void setUserPermission(List<? extends Number> deviceIds,
			List<? extends Number> userIds, JACPermissionDTO permission,
			JacScheduleDTO scheduleParams) throws AbstractBaseException;
	
	/**
	 * Update group permission
	 *
	 * @param deviceIds
	 *            : the device ids
	 * @param groupId
	 *            : the group id
	 * @param permission
	 *            : the group permission
	 * @param scheduleParams
	 *            the schedule params
	 * @throws AbstractBaseException
	 *             the abstract base exception
	 */
	void setGroupPermission(List<? extends Number> deviceIds, Number groupId,JACPermissionDTO permission,
			JacScheduleDTO scheduleParams) throws AbstractBaseException;

	/**
	 * Gets the ids of the modify user permissions.
	 *
	 * @param settings
	 *            jacDeviceListSettings
	 * @return List of user permission ids
	 * @throws JacException
	 *             the jac exception
	 * @throws ListingException the listing exception
	 */
	List<Long> getModifyUserPermissionIds(final JacDeviceListSettings settings)
			throws JacException, ListingException;

	/**
	 * Sets User permission.
	 *
	 * @param deviceId
	 *            the device id
	 * @param jacUserIds
	 *            the jac user ids
	 * @param permissionType
	 *            the permission type
	 * @throws AbstractBaseException
	 *             the abstract base exception
	 */
	void setModifyUserPermission(final Number deviceId,
			final List<? extends Number> jacUserIds,
			final JACPermissionDTO permissionType) throws AbstractBaseException;

	/**
	 * get all permission of a selected group
	 *
	 * @param settings
	 *            jacDeviceListSettings
	 * @return ListWithTotal of JACPermissionDTO
	 * @throws JacException
	 *             the jac exception
	 * @throws ListingException the listing exception
	 */
	public ListWithTotal<JACPermissionDTO> getModifyGroupPermissions(
			final JacDeviceListSettings settings) throws JacException,
			ListingException;

	/**
	 * updated group permission
	 *
	 * @param deviceId
	 *            Device Id
	 * @param jacGroupIds
	 *            list of Group Id
	 * @param permissionType
	 *            JAC Permission Type
	 * @throws AbstractBaseException
	 *             the abstract base exception
	 */
	public void setModifyGroupPermission(final Long deviceId,
			final List<? extends Number> jacGroupIds, final JACPermissionDTO permissionType)
			throws AbstractBaseException;

	/**
	 * Gets the ids of the modify group permissions.
	 *
	 * @param settings
	 *            jacDeviceListSettings
	 * @return the list of ids
	 * @throws JacException
	 *             the jac exception
	 * @throws ListingException
	 *             the listing exception
	 */
	public List<Long> getModifyGroupPermissionIds(
			final JacDeviceListSettings settings) throws JacException,
			ListingException;

	/**
	 * List of all  job accounting records
	 *
	 * @param jacJobRecordListSettings
	 *            the jac job record list settings
	 * @return ListWithTotal<JacJobRecordsDTO>
	 * @throws JacException
	 *             the jac exception
	 * @throws ListingException
	 *             the listing exception
	 */
	public ListWithTotal<JacJobRecordsDTO> getJacJobRecords(
			final JobRecordListSettings jacJobRecordListSettings)
			throws JacException, ListingException;

	/**
	 * Returns only the ids of the job records matched by the settings, so a caller can act on
	 * every match across all pages.
	 */
	public List<Long> getJacJobRecordIds(
			final JobRecordListSettings jacJobRecordListSettings)
			throws JacException, ListingException;

	/**
	 * Gets the modify user permissions.
	 *
	 * @param settings
	 *            jacDeviceListSettings
	 * @return List of user permission list
	 * @throws JacException
	 *             the jac exception
	 * @throws ListingException
	 *             the listing exception
	 */
	public ListWithTotal<JACPermissionDTO> getModifyUserPermissions(
			final JacDeviceListSettings settings) throws JacException,
			ListingException;

	/**
	 * Delete the selected job records
	 *
	 * @param jobRecordIds
	 *            the job record ids
	 * @throws JacException
	 *             the JAC exception
	 */
	public void deleteJobRecords(final List<? extends Number> jobRecordIds)
			throws JacException;

	/**
	 * Collectjobrecordsnow.
	 *
	 * @param deviceId
	 *            the device id
	 * @param mdId
	 *            the managed domain id
	 * @throws JacException
	 *             the jac exception
	 */
	public void collectJobRecordsNow(final Long deviceId, final Long mdId)
			throws JacException;

	/**
	 * Resets usage counters on one device now, outside its schedule, in the given managed domain.
	 */
	public void resetUsageNow(final Long deviceId, final Long mdId)
			throws JacException;

	/**
	 * Removes each listed user's permission from the device.
	 */
	public void deleteUserPermissionForDevice(final Number deviceId, final List<? extends Number> userIds)
			throws AbstractBaseException;

	/**
	 * Removes each listed group's permission from the device.
	 */
	public void deleteGroupPermissionForDevice(final Number deviceId, final List<? extends Number> groupIds)
					throws AbstractBaseException;

	/**
	 * Returns the history entry of one device within one task track.
	 */
	JACDeviceHistoryDTO getJacDeviceHistoryForTaskElement(Long taskTrackId, Long deviceId)
			throws JacException, ListingException;

	/**
	 * Builds the default display name for a task from its managed domain id and task type.
	 */
	String getDefaultTaskName(Long managedDomainId, String taskType);

	/**
	 * Builds an alternative display name for an existing task name in the managed domain.
	 */
	String getAlternativeTaskName(Long managedDomainId, String existingName);
}
