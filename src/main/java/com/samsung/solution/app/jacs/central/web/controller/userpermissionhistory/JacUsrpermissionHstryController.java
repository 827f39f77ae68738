/*
 * Builds the user-permission history views for scheduled permission tasks. It turns each task's
 * per-device history records into display DTOs, counts failed and other records per task instance,
 * and runs status filtering, text search, sorting and paging over those DTOs. It also lists the
 * users sent to one device, starts retries and deletes history. getJACUserPermissionHistoryList is
 * the shared conversion step that most read paths go through. It maps raw statuses to localized
 * success, failed or running texts, adds device network properties and adds task start and end
 * times from the completed-task listing. The class keeps no mutable state of its own;
 * getResourceString briefly changes the thread's Spring locale and then restores it.
 */
package com.samsung.solution.app.jacs.central.web.controller.userpermissionhistory;

import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacOperationParametersUserIds;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.central.web.dto.JACUserDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACUsrPermissionHistoryDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACUsrPermissionHistoryModParams;
import com.samsung.solution.app.jacs.central.web.dto.UserPermissionCustomComparator;
import com.samsung.solution.app.jacs.central.web.userpermissionhistory.UserDetailsCustomComparator;
import com.samsung.solution.app.jacs.central.web.userpermissionhistory.UsrPDevicesTaskInstanceHistoryItem;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every field is final and set once in the constructor, so the controller holds no per-request
 * data between calls.
 */
public class JacUsrpermissionHstryController implements IJacUsrpermissionHstryController {

	private static final Logger logger = Logger.getLogger(JacUsrpermissionHstryController.class);
	/**
	 * getResourceString resolves this key to get the pattern that dateToFormattedDate passes to
	 * SimpleDateFormat.
	 */
	private static final String DATE_FORMAT_KEY = "jacs.dateformat";
	private final IListingManagerService listingManagerService;
	private final IJacUserPermissionManager jacUserPermissionManager;
	private final IDeviceAccountPropertiesDao deviceAccountDao;
	private final ITaskHistoryManager taskDtoManager;
	private final IMessageCodeManagerService messageCodeManagerService;
	/**
	 * The OSGi bundle whose resources getResourceString loads; it is taken from the BundleContext,
	 * and the context itself is not kept.
	 */
	private final Bundle bundle;

	public JacUsrpermissionHstryController(IListingManagerService listingManagerService,
			IJacUserPermissionManager jacUserPermissionManager, ITaskHistoryManager taskDtoManager,
			IMessageCodeManagerService messageCodeManagerService, BundleContext context
			, IDeviceAccountPropertiesDao deviceAccountDao) {
		this.listingManagerService = listingManagerService;
		this.jacUserPermissionManager = jacUserPermissionManager;
		this.taskDtoManager = taskDtoManager;
		this.messageCodeManagerService = messageCodeManagerService;
		this.deviceAccountDao = deviceAccountDao;
		bundle = context.getBundle();
	}

	@Override
	public Collection<UsrPDevicesTaskInstanceHistoryItem> getTasksForSchedule(Long scheduleId)
			throws AbstractBaseException {
		// When the history manager returns null, this method returns null rather than an empty
		// collection.
		Collection<TaskInstanceHistoryItem> tasks = taskDtoManager.getTasksForSchedule(scheduleId);
		if (tasks != null) {
			Collection<UsrPDevicesTaskInstanceHistoryItem> result = new ArrayList<UsrPDevicesTaskInstanceHistoryItem>();
			// count devices per task instance
			for (TaskInstanceHistoryItem item : tasks) {
				// The counters start again at zero for each task instance, so each result item
				// counts only its own records.
				Integer foundDevices = 0;
				Integer notFoundDevices = 0;
				// calculate found and devices not found
				List<IJacUserPermissionHistory> jacUsrPrmsnHistoryList = jacUserPermissionManager
						.getJacUserPermissionHistory(item.getId());
				// The conversion does a device lookup and a completed-task lookup for every
				// record, so the cost grows with the number of instances times the number of
				// records.
				List<JACUsrPermissionHistoryDTO> jacUsrPermissionHistoryDTOList = getJACUserPermissionHistoryList(
						jacUsrPrmsnHistoryList, item.getId());
				if (null != jacUsrPermissionHistoryDTOList) {
					for (JACUsrPermissionHistoryDTO jacUsrPermissionHistoryDTO : jacUsrPermissionHistoryDTOList) {
						// A record counts as not found only when its status text equals the localized
						// failed text, ignoring case. A null status, or any other text such as a
						// success or running label, counts as found.
						if (null != jacUsrPermissionHistoryDTO.getOperationStatus()
								&& jacUsrPermissionHistoryDTO.getOperationStatus().equalsIgnoreCase(
										messageCodeManagerService.instance(MessageTypeEnum.Information,
												SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed")
												.getMessageFormat().format(null))) {
							notFoundDevices++;
						} else {
							foundDevices++;
						}
					}
				}
				// Example: the records are success, failed, and running with no task details. That
				// gives found 2 and not found 1, because only the failed text counts as not found.
				result.add(new UsrPDevicesTaskInstanceHistoryItem(item, foundDevices, notFoundDevices));
			}
			return result;
		}
		// A null task collection gives a null result. Callers must check for null before they
		// iterate.
		return null;
	}

	/**
	 * This method will be called for updating the task instance details
	 *
	 * @param instanceId
	 * @return UsrPDevicesTaskInstanceHistoryItem
	 * @throws AbstractBaseException
	 */
	@Override
	public UsrPDevicesTaskInstanceHistoryItem updateTaskInstance(Long instanceId) throws AbstractBaseException {
		// As getTasksForSchedule counts: a record is not found when its status is the localized
		// failed text, found otherwise.
		TaskInstanceHistoryItem item = taskDtoManager.getTaskInstanceHistoryItem(instanceId);
		Integer foundDevices = 0;
		Integer notFoundDevices = 0;
		// The item from getTaskInstanceHistoryItem is used without a null check, so the instance
		// id must refer to an existing history item.
		List<IJacUserPermissionHistory> jacUsrPrmsnHistoryList = jacUserPermissionManager
				.getJacUserPermissionHistory(item.getId());
		List<JACUsrPermissionHistoryDTO> jacUsrPermissionHistoryDTOList = getJACUserPermissionHistoryList(
				jacUsrPrmsnHistoryList, item.getId());
		if (null != jacUsrPermissionHistoryDTOList) {
			for (JACUsrPermissionHistoryDTO jacUsrPermissionHistoryDTO : jacUsrPermissionHistoryDTOList) {
				if (null != jacUsrPermissionHistoryDTO.getOperationStatus()) {
					if (jacUsrPermissionHistoryDTO.getOperationStatus()
							.equalsIgnoreCase(messageCodeManagerService.instance(MessageTypeEnum.Information,
									SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed")
									.getMessageFormat().format(null))) {
						notFoundDevices++;
					} else {
						foundDevices++;
					}
				} else {
					foundDevices++;
				}
			}
		}
		return new UsrPDevicesTaskInstanceHistoryItem(item, foundDevices, notFoundDevices);
	}

	/**
	 * This method will be used for getting the resource details
	 *
	 * @param deviceId
	 *            device resource id.
	 * @return resource object(IDevice)
	 * @throws ListingException
	 *             ListingExcption
	 */
	@Transactional(readOnly = true)
	public IDevice getDeviceDetail(Long deviceId) throws ListingException {
		// The listing service is looked up by the IDevice interface name. The single restriction
		// is equality on resourceId.
		IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
		Object restriction = listingService.getRestrictionFactory().eq("resourceId", deviceId);
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, null, Arrays.asList(restriction));
		List<IDevice> listing = listingService.getListing(queryFilter);
		// The loop returns on its first pass, so the result is the first listed device, or null
		// when no device matches.
		for (Iterator<IDevice> iterator = listing.iterator(); iterator.hasNext();) {
			IDevice iDevice = iterator.next();
			return iDevice;
		}
		return null;
	}

	/**
	 * This method formats the given date as per application level formatting
	 * 
	 * @param date
	 * @return String
	 * 
	 */
	private String dateToFormattedDate(Date date) {
		// A new SimpleDateFormat is built on each call, so no formatter instance is shared across
		// requests; SimpleDateFormat is not thread-safe. The pattern comes from the resource
		// bundle, and the locale comes from the current Spring request thread.
		Locale locale = LocaleContextHolder.getLocale();
		SimpleDateFormat dateFormat = new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY), locale);
		return dateFormat.format(date);
	}

	/**
	 * This method is used to get a string from the XOA resource bundle.
	 * 
	 * @param resourceKey
	 *            key of the resource
	 * @return the resource string, or the key itself if it cannot be resolved
	 */
	public String getResourceString(String resourceKey) {
		Locale locale = null;
		// The key itself is the default result. A missing bundle or a missing key therefore
		// returns the key unchanged.
		String sResult = resourceKey;
		String resourceFilePath = "/META-INF/xoa/XOA";
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
		// If the first load yields no bundle, the retry runs with LocaleContextHolder set to the
		// JVM default locale. The caller's locale is saved first so that it can be put back.
		if (resourceBundle == null) {
			locale = LocaleContextHolder.getLocale();
			LocaleContextHolder.setLocale(Locale.getDefault());
			resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
		}
		if (resourceBundle != null) {
			try {
				sResult = resourceBundle.getString(resourceKey); // result from the resource file | original key
			} catch (MissingResourceException e) {
				// A missing key is only logged at debug level. sResult keeps the key as its value.
				logger.debug("Failed to get resource by \"" + resourceKey + "\" resource key", e);
			}
		}
		// locale is non-null only when the fallback load ran. The thread's locale is therefore
		// restored only in the case where it was changed.
		if (locale != null) {
			LocaleContextHolder.setLocale(locale);
		}
		return sResult;
	}

	/**
	 * This method is used by search,sort,paging functionalities To get all the
	 * user permission history results for a particular task track id from the
	 * database
	 * 
	 * @param jacUsrPermissionHistoryModParams
	 *            object containing the filter strings used by search, sort and
	 *            paging requests
	 * @return list of JACUsrPermissionHistoryDTO objects of the requested data
	 * @throws JacException
	 */
	@Override
	public ListWithTotal<JACUsrPermissionHistoryDTO> getUsrPermissionHistoryResults(
			JACUsrPermissionHistoryModParams jacUsrPermissionHistoryModParams) throws JacException {
		// This starts as an empty list so that the branch for a null manager result can wrap it as
		// an empty result with total 0.
		List<JACUsrPermissionHistoryDTO> jacUsrPrmsnHistoryList = new ArrayList<JACUsrPermissionHistoryDTO>();
		List<JACUsrPermissionHistoryDTO> tempUsrPrmsnHistorySizedList = new ArrayList<JACUsrPermissionHistoryDTO>();
		ListWithTotal<JACUsrPermissionHistoryDTO> jacUsrPrmsnHistoryDTOList = null;
		List<JACUsrPermissionHistoryDTO> tempUsrPrmsnHistoryStatusList = null;
		List<JACUsrPermissionHistoryDTO> tempUsrPrmsnHistorySearchList = null;
		List<JACUsrPermissionHistoryDTO> tempUsrPrmsnHistorySortList = null;
		// The flags record which stages have run. Search and sort then take the output of the most
		// recent earlier stage instead of the full list.
		Boolean statusFlag = false;
		Boolean searchFlag = false;
		// Null parameters skip every stage, and the method returns null.
		if (jacUsrPermissionHistoryModParams != null) {
			List<IJacUserPermissionHistory> tempUsrPermissionhstryList = jacUserPermissionManager
					.getJacUserPermissionHistory(jacUsrPermissionHistoryModParams.getTaskTrackId());
			if (tempUsrPermissionhstryList != null) {
				// get all the jac user permission history details
				// for a given task track id
				jacUsrPrmsnHistoryList = getJACUserPermissionHistoryList(tempUsrPermissionhstryList,
						jacUsrPermissionHistoryModParams.getTaskTrackId());
				if (jacUsrPrmsnHistoryList != null) {
					// When no filter or sort applies, the result is the full converted list.
					jacUsrPrmsnHistoryDTOList = new ListWithTotal<JACUsrPermissionHistoryDTO>(jacUsrPrmsnHistoryList,
							jacUsrPrmsnHistoryList.size());
					// filtering based on status
					if (null != jacUsrPermissionHistoryModParams.getStatusFilter()
							&& !"All".equalsIgnoreCase(
									jacUsrPermissionHistoryModParams.getStatusFilter())) {
						IMessageCode messageCode = null;
						String filter = jacUsrPermissionHistoryModParams.getStatusFilter();

						// "success" in any case selects the localized success text. Any other
						// value selects the localized failed text. Running records therefore never
						// match a status filter.
						if (filter.equalsIgnoreCase("success")) {
							messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
									SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
							filter = messageCode.getMessageFormat().format(null);
						} else {
							messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
									SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
							filter = messageCode.getMessageFormat().format(null);
						}
						tempUsrPrmsnHistoryStatusList = new ArrayList<JACUsrPermissionHistoryDTO>();
						for (JACUsrPermissionHistoryDTO usrPermissionHistoryDTO : jacUsrPrmsnHistoryList) {
							// The localized text is compared with each record's status, ignoring
							// case. A record with a null status never matches, because
							// equalsIgnoreCase returns false for null.
							if (filter.equalsIgnoreCase(usrPermissionHistoryDTO.getOperationStatus())) {
								tempUsrPrmsnHistoryStatusList.add(usrPermissionHistoryDTO);
							}
						}
						statusFlag = true;
						jacUsrPrmsnHistoryDTOList = new ListWithTotal<JACUsrPermissionHistoryDTO>(
								tempUsrPrmsnHistoryStatusList, tempUsrPrmsnHistoryStatusList.size());
					}
					// filtering based on search filter
					if (null != jacUsrPermissionHistoryModParams.getSearchFilter()
							&& jacUsrPermissionHistoryModParams.getSearchFilter().length() != 0) {
						// The search is a case-insensitive substring match on status, IP address
						// and model name only; MAC address and serial number are not searched.
						// Example: "192.168" matches every record whose IP contains it, whatever
						// its model.
						String search = jacUsrPermissionHistoryModParams.getSearchFilter();
						// When the status filter ran, the search works on its output, so the two
						// filters combine as AND.
						if (statusFlag) {
							jacUsrPrmsnHistoryList = tempUsrPrmsnHistoryStatusList;
						}
						tempUsrPrmsnHistorySearchList = new ArrayList<JACUsrPermissionHistoryDTO>();
						if (jacUsrPrmsnHistoryList != null) {
							for (JACUsrPermissionHistoryDTO usrPermissionHistoryDTO : jacUsrPrmsnHistoryList) {
								if ((null != usrPermissionHistoryDTO.getOperationStatus() && usrPermissionHistoryDTO
										.getOperationStatus().toLowerCase().contains(search.toLowerCase()))
										|| (null != usrPermissionHistoryDTO.getIpAddress() && usrPermissionHistoryDTO
												.getIpAddress().toLowerCase().contains(search.toLowerCase()))
										|| (null != usrPermissionHistoryDTO.getModelName() && usrPermissionHistoryDTO
												.getModelName().toLowerCase().contains(search.toLowerCase()))) {
									tempUsrPrmsnHistorySearchList.add(usrPermissionHistoryDTO);
								}
							}
						}
						searchFlag = true;
						jacUsrPrmsnHistoryDTOList = new ListWithTotal<JACUsrPermissionHistoryDTO>(
								tempUsrPrmsnHistorySearchList, tempUsrPrmsnHistorySearchList.size());
					}
					// sorting based on sort field
					if (null != jacUsrPermissionHistoryModParams.getSortFieldName()) {
						String sortField = jacUsrPermissionHistoryModParams.getSortFieldName();
						// The sort input is the search output if a search ran, otherwise the
						// status output if that ran, otherwise the full converted list.
						if (statusFlag || searchFlag) {
							if (searchFlag) {
								jacUsrPrmsnHistoryList = tempUsrPrmsnHistorySearchList;
							} else {
								jacUsrPrmsnHistoryList = tempUsrPrmsnHistoryStatusList;
							}
						}
						if (jacUsrPrmsnHistoryList != null) {
							// The sort happens in place and changes the order of whichever list
							// was selected. Descending order is produced by reversing the
							// ascending result.
							Collections.sort(jacUsrPrmsnHistoryList, new UserPermissionCustomComparator(sortField));
							if (jacUsrPermissionHistoryModParams.isSortFieldDescending()) {
								tempUsrPrmsnHistorySortList = new ArrayList<JACUsrPermissionHistoryDTO>();
								for (int i = jacUsrPrmsnHistoryList.size() - 1; i >= 0; i--) {
									tempUsrPrmsnHistorySortList.add(jacUsrPrmsnHistoryList.get(i));
									// The wrapper is rebuilt on each pass, so after the loop it
									// holds the whole reversed list. For an empty list the loop
									// does not run, and the earlier stage's empty result stays.
									jacUsrPrmsnHistoryDTOList = new ListWithTotal<JACUsrPermissionHistoryDTO>(
											tempUsrPrmsnHistorySortList, tempUsrPrmsnHistorySortList.size());
								}
							} else {
								jacUsrPrmsnHistoryDTOList = new ListWithTotal<JACUsrPermissionHistoryDTO>(
										jacUsrPrmsnHistoryList, jacUsrPrmsnHistoryList.size());
							}
						}
					}
				}
			} else {
				// When the manager returns null, the result is the initial empty list with total
				// 0.
				jacUsrPrmsnHistoryDTOList = new ListWithTotal<JACUsrPermissionHistoryDTO>(jacUsrPrmsnHistoryList,
						jacUsrPrmsnHistoryList.size());
			}
			List<JACUsrPermissionHistoryDTO> tempUsrPrmsnHistoryList = null;
			int pageSize = 0;
			if (null != jacUsrPrmsnHistoryDTOList) {
				tempUsrPrmsnHistoryList = jacUsrPrmsnHistoryDTOList.getList();
				// filtering based on paging
				if (jacUsrPermissionHistoryModParams.getPageSize() > tempUsrPrmsnHistoryList.size()) {
					pageSize = tempUsrPrmsnHistoryList.size();
				} else {
					pageSize = jacUsrPermissionHistoryModParams.getPageSize();
				}
				// When start is not 0, the end becomes start plus pageSize, capped at the list
				// size. Example: 25 records, start 20, pageSize 10 gives an end of 30, capped to
				// 25, so the page is indices 20 to 24. A start at or past the size gives an empty
				// page.
				if (jacUsrPermissionHistoryModParams.getStart() != 0) {
					pageSize = jacUsrPermissionHistoryModParams.getStart()
							+ jacUsrPermissionHistoryModParams.getPageSize();
					if (pageSize > tempUsrPrmsnHistoryList.size()) {
						pageSize = tempUsrPrmsnHistoryList.size();
					}
				}
				for (int i = jacUsrPermissionHistoryModParams.getStart(); i < pageSize; i++) {
					tempUsrPrmsnHistorySizedList.add(tempUsrPrmsnHistoryList.get(i));
				}
			}
			// The returned total is the number of records before paging, not the size of this
			// page.
			jacUsrPrmsnHistoryDTOList = new ListWithTotal<JACUsrPermissionHistoryDTO>(tempUsrPrmsnHistorySizedList,
					tempUsrPrmsnHistoryList != null ? tempUsrPrmsnHistoryList.size() : 0);
		}
		return jacUsrPrmsnHistoryDTOList;
	}

	/**
	 * This method deletes the user permission history based on the selected
	 * task id
	 * 
	 * @param taskTrackId
	 *            long task id of the user permission history to be deleted.
	 * @throws JacException
	 */
	public void deleteUserPermissionHistoryTask(Long taskTrackId) throws JacException {
		// All history for the task track id is deleted through the permission manager in one call.
		jacUserPermissionManager.deleteDevicesHistoryTaskSchedule(taskTrackId);
	}

	/**
	 * This method deletes the user permission history list based on the
	 * selected taskTrackIds
	 * 
	 * @param taskTrackIds
	 *            contains list of all the task track id's to be deleted.
	 * @throws JacException
	 *             jac exception
	 */
	public void deleteUserPermissionHistoryTasks(List<? extends Number> taskTrackIds) throws JacException {
		// Each id is converted with longValue, so a fractional Number is truncated (5.9 becomes
		// 5). The list must be non-null. The ids are deleted one by one in list order.
		for (Number taskTrackId : taskTrackIds) {
			jacUserPermissionManager.deleteDevicesHistoryTaskSchedule(taskTrackId.longValue());
		}
	}

	/**
	 * This method receives List<IJacUserPermissionHistory> and converts it in to
	 * List<JACUsrPermissionHistoryDTO> object by which the respective
	 * page is rendered
	 * 
	 * @param tempUsrPermissionhstryList
	 *            List<IJacUserPermissionHistory> containing list of
	 *            IJacUserPermissionHistory object
	 * @param taskTrackId
	 *            long task track id
	 * @return List<JACUsrPermissionHistoryDTO> contains list of
	 *         JACUsrPermissionHistoryDTO object which will be used to rendered
	 *         the page
	 * @throws JacException
	 *             Jac Exception
	 */
	@Override
	public List<JACUsrPermissionHistoryDTO> getJACUserPermissionHistoryList(
			List<IJacUserPermissionHistory> tempUsrPermissionhstryList, Long taskTrackId) throws JacException {
		// The list is returned even when a ListingException stops the loop. Records converted
		// before the failure stay in the result. The input list must be non-null, because a null
		// list would fail outside the caught exception type.
		List<JACUsrPermissionHistoryDTO> jacUsrPrmsnHistoryList = new ArrayList<JACUsrPermissionHistoryDTO>();
		try {
			for (IJacUserPermissionHistory userPermissionHistory : tempUsrPermissionhstryList) {
				JACUsrPermissionHistoryDTO usrPermissionHistoryDTO = new JACUsrPermissionHistoryDTO();
				// The DTO's task id comes from the argument, not from the record.
				usrPermissionHistoryDTO.setTaskId(taskTrackId);
				usrPermissionHistoryDTO.setCommandType(userPermissionHistory.getCommandType());
				usrPermissionHistoryDTO.setJacDeviceId(userPermissionHistory.getJacDeviceId());
				usrPermissionHistoryDTO.setUsers(userPermissionHistory.getUsers());
				if (null != userPermissionHistory.getTaskdetails()) {
					// The operation id from the task details becomes both the DTO id and, further
					// down, the device operation id. Records without task details keep an unset
					// id.
					usrPermissionHistoryDTO.setId(userPermissionHistory.getTaskdetails().getOperationId());
				}
				if (null != userPermissionHistory.getTaskdetails()) {
					IMessageCode messageCode = null;
					// A raw status of "SUCCESS" in any case maps to the success text with the flag
					// set to true. Any other status maps to the failed text with the flag set to
					// false. No task details maps to the running text, and the flag is left unset.
					if (userPermissionHistory.getTaskdetails().getStatus().equalsIgnoreCase("SUCCESS")) {
						messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
								SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
						usrPermissionHistoryDTO.setOperationStatusBoolean(true);

					} else {
						messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
								SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
						usrPermissionHistoryDTO.setOperationStatusBoolean(false);
					}
					usrPermissionHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
					usrPermissionHistoryDTO.setJacDeviceOperationId(
							userPermissionHistory.getTaskdetails().getOperationId());
					usrPermissionHistoryDTO.setErrorCode(userPermissionHistory.getTaskdetails().getErrorCode());
					usrPermissionHistoryDTO.setDescription(userPermissionHistory.getTaskdetails().getDescription());
					// The permitted-user total is the size of the users list on the record. It is
					// set only for records that have task details.
					usrPermissionHistoryDTO.setTotalPrmtdUsers(userPermissionHistory.getUsers().size());
				} else {
					usrPermissionHistoryDTO.setOperationStatus(messageCodeManagerService
							.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
									"jobAccounting.accountingHistory.status.running")
							.getMessageFormat().format(null));
				}
				// to get IP address MAC address Model Name and Serial Number
				IDevice device = getDeviceDetail(JacListingServiceUtils.getCoreDeviceIdByJacDeviceId(listingManagerService, userPermissionHistory.getJacDeviceId()));
				if (device != null) {
					// Populating the IPAddress field
					usrPermissionHistoryDTO.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
					// Populating the MacAddress field
					usrPermissionHistoryDTO.setMacAddress(
							device.getPropertyValue(IDeviceProperties.MacAddress));
					// Populating the modal name field
					usrPermissionHistoryDTO.setModelName(
							device.getPropertyValue(IDeviceProperties.ModelName));
					// Populating the serial number field
					usrPermissionHistoryDTO.setSerialNumber(
							device.getPropertyValue(IDeviceProperties.SerialNumber));
				}
				// To retrieve the start and end time from the completed task info based on
				// the task track id
				IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService
						.getService(ICompletedTaskInfo.class.getName());
				List<Object> criterion = new ArrayList<Object>();
				// The only criterion is the task track id, which is the same for every record in
				// the loop. Every DTO from one call therefore gets the same start and end times.
				criterion.add(completedTasksListingService.getRestrictionFactory().eq(
						ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), taskTrackId));
				// getIterator receives only the criteria and order from this filter. The 0 and
				// 1000 window is not passed to it, and only the first returned task info is used.
				IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, null, criterion);
				Iterator<ICompletedTaskInfo> iterator = completedTasksListingService
						.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());
				ICompletedTaskInfo taskInfo = null;
				if (iterator.hasNext()) {
					taskInfo = iterator.next();
				}
				// Without a completed-task entry, the start and end times stay unset.
				if (taskInfo != null) {
					usrPermissionHistoryDTO.setStartTime(dateToFormattedDate(taskInfo.getStartTime()));
					usrPermissionHistoryDTO.setEndTime(dateToFormattedDate(taskInfo.getEndTime()));
				}
				jacUsrPrmsnHistoryList.add(usrPermissionHistoryDTO);
			}
		} catch (ListingException e) {
			// Listing failures are logged and swallowed. The caller gets the partial list with no
			// exception.
			logger.error(e.getMessage(), e);
		}
		return jacUsrPrmsnHistoryList;
	}

	/**
	 * This method is used by search,sort,paging functionalities using user list
	 * dailog To get all the user permission history results for a particular
	 * task track id from the database
	 * 
	 * @param jacUsrPermissionHistoryModParams
	 *            object containing the filter strings used by search, sort and
	 *            paging requests
	 * @return list of JACUserDTO objects of the requested data
	 * @throws JacException
	 *             jac exception
	 */
	@Override
	public ListWithTotal<JACUserDTO> getUserPermissionListForDeviceList(
			JACUsrPermissionHistoryModParams jacUsrPermissionHistoryModParams) throws JacException {
		List<JACUserDTO> usrPermissionDtldListForDevice = new ArrayList<JACUserDTO>();
		ListWithTotal<JACUserDTO> usrPermissionDtldListForDeviceDTO = null;
		List<IJacOperationParametersUserIds> usrPermissionListForDevice = null;
		// The parameters are dereferenced here without a null check, so callers must pass non-null
		// parameters.
		List<IJacUserPermissionHistory> usrPermissionList = jacUserPermissionManager
				.getJacUserPermissionHistory(jacUsrPermissionHistoryModParams.getTaskTrackId());
		IJacUserDeviceOperationTaskdetails deviceOperationTaskdetails = null;
		String commandType = "";
		if (null != usrPermissionList) {
			// Every record is scanned. If more than one record has the requested device id, the
			// last one wins for users, command type and task details.
			for (IJacUserPermissionHistory userPermissionHistory : usrPermissionList) {
				if (userPermissionHistory.getJacDeviceId().equals(jacUsrPermissionHistoryModParams.getJacDeviceId())) {
					usrPermissionListForDevice = userPermissionHistory.getUsers();
					commandType = userPermissionHistory.getCommandType();
					deviceOperationTaskdetails = userPermissionHistory.getTaskdetails();
				}
			}
			if (null != usrPermissionListForDevice) {
				for (IJacOperationParametersUserIds jacOperationParametersUserIds : usrPermissionListForDevice) {
					// Each user id is resolved through the user-details listing service by
					// resource id. The login is filled only when device account properties exist
					// for that user.
					long userId = jacOperationParametersUserIds.getUserId();
					JACUserDTO jacUserDTO = new JACUserDTO();
					IListingService<IXoaUserDetails> userListingService = listingManagerService
							.getService(IXoaUserDetails.class.getName());
					IXoaUserDetails user = userListingService.getResourceById(
							IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), userId);
					jacUserDTO.setAccountId(user.getAccountId());
					jacUserDTO.setUserName(user.getName());
					// The raw "Type" property is cast to String. A value of another type would
					// fail the cast.
					jacUserDTO.setUserType((String) user.getProperty("Type"));

					DeviceAccountProperties deviceAccountProperties = deviceAccountDao.getDeviceAccountPropertiesForUser(user.getResourceId());
					if (deviceAccountProperties != null) {
						jacUserDTO.setUserLogin(deviceAccountProperties.getAccount());
					}
					// Status, command type and id are filled only when the device's operation has
					// task details. For a running operation, these users keep an unset id, which
					// listAllUserIds then collects.
					if (deviceOperationTaskdetails != null) {
						IMessageCode messageCode = null;
						// For a non-success status, the failed text becomes the status. When an
						// error code is present, it is used as a message code key, and its
						// formatted text fills both the description and the error-code field.
						if (!deviceOperationTaskdetails.getStatus().equalsIgnoreCase("SUCCESS")) {
							messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
									SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
							jacUserDTO.setStatus(messageCode.getMessageFormat().format(null));
							if(deviceOperationTaskdetails.getErrorCode() != null){
								messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
										SeverityLevelEnum.Normal, deviceOperationTaskdetails.getErrorCode());
							}
							// The default device-failure message is used only when the message
							// code lookup yields null.
							if (messageCode == null) {
								messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
										SeverityLevelEnum.Normal,
										"app.jacs.site.business.jacstate.errormessage.device.failed.default");
							}
							jacUserDTO.setUserDescription(messageCode.getMessageFormat().format(null));
							jacUserDTO.setUserErrorCode(messageCode.getMessageFormat().format(null));
						} else {
							messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
									SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
							jacUserDTO.setStatus(messageCode.getMessageFormat().format(null));
							// For success, the raw description fills both the description and the
							// error-code field.
							jacUserDTO.setUserDescription(deviceOperationTaskdetails.getDescription());
							jacUserDTO.setUserErrorCode(deviceOperationTaskdetails.getDescription());
						}
						jacUserDTO.setCommandType(commandType);
						jacUserDTO.setId(userId);
					}
					usrPermissionDtldListForDevice.add(jacUserDTO);
				}
				// filtering based on sort
				if (null != jacUsrPermissionHistoryModParams.getSortFieldName()) {
					String sortField = jacUsrPermissionHistoryModParams.getSortFieldName();
					List<JACUserDTO> tempUsrPermissionListForDevice = null;
					// sorting based on the selected field
					Collections.sort(usrPermissionDtldListForDevice, new UserDetailsCustomComparator(sortField));
					if (jacUsrPermissionHistoryModParams.isSortFieldDescending()) {
						tempUsrPermissionListForDevice = new ArrayList<JACUserDTO>();
						if (usrPermissionDtldListForDevice != null) {
							for (int i = usrPermissionDtldListForDevice.size() - 1; i >= 0; i--) {
								tempUsrPermissionListForDevice.add(usrPermissionDtldListForDevice.get(i));
							}
							usrPermissionDtldListForDevice = tempUsrPermissionListForDevice;
						}
					}
				}
				// No paging is applied here. The total is always the full number of users for the
				// device.
				usrPermissionDtldListForDeviceDTO = new ListWithTotal<JACUserDTO>(usrPermissionDtldListForDevice,
						usrPermissionDtldListForDevice.size());
			} else {
				usrPermissionDtldListForDeviceDTO = new ListWithTotal<JACUserDTO>(usrPermissionDtldListForDevice,
						usrPermissionDtldListForDevice.size());
			}
		} else {
			usrPermissionDtldListForDeviceDTO = new ListWithTotal<JACUserDTO>(usrPermissionDtldListForDevice,
					usrPermissionDtldListForDevice.size());
		}
		return usrPermissionDtldListForDeviceDTO;
	}

	/**
	 * This method will be used for performing the retry action
	 * 
	 * @param taskId
	 *            long task id
	 * @return void
	 * @throws AbstractBaseException
	 *             abstract base exception
	 */
	@Override
	public void retryFailedResults(Long taskId) throws AbstractBaseException {
		// Only device ids whose records look failed are collected. The manager is called with this
		// list even when it is empty.
		List<Long> failedResults = new ArrayList<Long>();
		List<IJacUserPermissionHistory> jacUsrPrmsnHistoryList = jacUserPermissionManager
				.getJacUserPermissionHistory(taskId);
		if (null != jacUsrPrmsnHistoryList) {
			for (IJacUserPermissionHistory jacUserPermissionHistory : jacUsrPrmsnHistoryList) {
				// A record qualifies when it has task details and its status is null or "FAILED"
				// in any case. Records still running (no task details) are skipped. Example:
				// success, failed, and running records yield only the failed device's id.
				if (null != jacUserPermissionHistory.getTaskdetails()
						&& (null == jacUserPermissionHistory.getTaskdetails().getStatus()
						|| jacUserPermissionHistory.getTaskdetails().getStatus().equalsIgnoreCase("FAILED"))) {
					failedResults.add(jacUserPermissionHistory.getJacDeviceId());
				}
			}
			jacUserPermissionManager.retryFailedResults(taskId, failedResults);
		}
	}

	/**
	 * This method is expected to receive the alternate object number list using
	 * which {@link IJacUserPermissionHistory} is fetched from the database
	 * 
	 * @param taskId
	 *            long task id
	 * @param selections
	 *            selected jac device ids
	 * @throws AbstractBaseException
	 *             abstract base exception
	 */
	@Override
	public void retrySelectedResults(Long taskId, Collection<? extends Number> selections)
			throws AbstractBaseException {
		// retryFailedResults filters by status, but here every selected record with task details
		// is collected, whatever its status.
		List<Long> failedResults = new ArrayList<Long>();
		List<IJacUserPermissionHistory> jacUsrPrmsnHistoryList = new ArrayList<IJacUserPermissionHistory>();
		if (selections != null) {

			List<IJacUserPermissionHistory> tempJacUsrPrmsnHistoryList = jacUserPermissionManager
					.getJacUserPermissionHistory(taskId);
			// get only the selected devices from jacUsrPermissionHistory
			for (Number selection : selections) {
				for (IJacUserPermissionHistory jacUserPermissionHistory : tempJacUsrPrmsnHistoryList) {
					// The comparison unboxes both sides to long, so it compares the numeric
					// values.
					if (jacUserPermissionHistory.getJacDeviceId() == selection.longValue()) {
						jacUsrPrmsnHistoryList.add(jacUserPermissionHistory);
					}
				}
			}
			if (null != jacUsrPrmsnHistoryList) {
				for (IJacUserPermissionHistory jacUserPermissionHistory : jacUsrPrmsnHistoryList) {
					if (null != jacUserPermissionHistory.getTaskdetails()) {
						failedResults.add(jacUserPermissionHistory.getJacDeviceId());
					}
				}
			}
			// The manager is called only when at least one selected device has task details.
			if (failedResults.size() > 0) {
				jacUserPermissionManager.retryFailedResults(taskId, failedResults);
			}
		}
	}

	/**
	 * To get all the device IDs.
	 * 
	 * @param jacUsrPermissionHistoryModParams
	 *            object containing the filter strings used by search, sort and
	 *            paging requests
	 * @return List<Long> IDs
	 * @throws JacException
	 *             jac exception
	 * @throws ListingException
	 *             listing exception
	 */
	@Override
	public List<Long> listAllDeviceIds(JACUsrPermissionHistoryModParams jacUsrPermissionHistoryModParams)
			throws JacException, ListingException {
		List<Long> listIds = new ArrayList<Long>();
		// The ids come from the filtered, sorted and paged results. Only the records on the
		// requested page are included. A record without task details contributes an unset id.
		ListWithTotal<JACUsrPermissionHistoryDTO> listWithTotal = getUsrPermissionHistoryResults(
				jacUsrPermissionHistoryModParams);
		if (null != listWithTotal) {
			for (JACUsrPermissionHistoryDTO jacUsrPermissionHistoryDTO : listWithTotal.getList()) {
				if (null != jacUsrPermissionHistoryDTO) {
					listIds.add(jacUsrPermissionHistoryDTO.getId());
				}
			}
		}
		return listIds;
	}

	/**
	 * This method will be used to get all ids for a selected device
	 * 
	 * @param jacUsrPermissionHistoryModParams
	 *            UsrPermission mod params details
	 * @return listIds
	 * @throws JacException
	 *             jac exception
	 */
	@Override
	public List<Long> listAllUserIds(JACUsrPermissionHistoryModParams jacUsrPermissionHistoryModParams)
			throws JacException {
		List<Long> listIds = new ArrayList<Long>();
		// The ids follow the sorted user list for the device. Users whose operation has no task
		// details contribute an unset id.
		ListWithTotal<JACUserDTO> usrPermissionList = getUserPermissionListForDeviceList(
				jacUsrPermissionHistoryModParams);
		if (null != usrPermissionList) {
			for (JACUserDTO jacUserDTO : usrPermissionList.getList()) {
				if (null != jacUserDTO) {
					listIds.add(jacUserDTO.getId());
				}
			}
		}
		return listIds;
	}

	/**
	 * This method will be used to get user history for user permission dialog
	 * box
	 * 
	 * @param taskId
	 *            id
	 * @param deviceId
	 *            id
	 * @return JACUsrPermissionHistoryDTO
	 * @throws JacException
	 *             jac exception
	 * @throws ListingException
	 */
	@Override
	public JACUsrPermissionHistoryDTO getJacUserHistoryForTaskElement(Long taskId, Long deviceId) throws JacException, ListingException {
		// If no operation exists for this task and device, an empty DTO is returned, with no
		// device or status fields set.
		IJacUserOperation iJacUserOperation = jacUserPermissionManager.getDeviceUserOperationDetails(taskId, deviceId);
		JACUsrPermissionHistoryDTO usrPermissionHistoryDTO = new JACUsrPermissionHistoryDTO();
		if (iJacUserOperation != null) {
			IJacUserOperationParameters jacUserOperationParameters = jacUserPermissionManager
					.getJacDeviceOperationParamentes(iJacUserOperation.getParametersId());
			if(jacUserOperationParameters != null) {
				usrPermissionHistoryDTO.setCommandType(jacUserOperationParameters.getCommandType());
			}
			IJacUserDeviceOperationTaskdetails iJacUserDeviceOperationTaskdetails = jacUserPermissionManager
					.getUserOperationTaskDetails(iJacUserOperation.getId());

			// The device id is mapped to the core device id before the lookup, the same way the
			// list conversion does it.
			IDevice device = getDeviceDetail(JacListingServiceUtils.getCoreDeviceIdByJacDeviceId(listingManagerService, deviceId));
			if (device != null) {
				// Populating the IPAddress field
				usrPermissionHistoryDTO
						.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
				// Populating the MacAddress field
				usrPermissionHistoryDTO
						.setMacAddress(device.getPropertyValue(IDeviceProperties.MacAddress));
				// Populating the modal name field
				usrPermissionHistoryDTO
						.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));
				// Populating the serial number field
				usrPermissionHistoryDTO
						.setSerialNumber(device.getPropertyValue(IDeviceProperties.SerialNumber));
			}
			if (null != iJacUserDeviceOperationTaskdetails) {
				IMessageCode messageCode = null;
				// The status mapping matches getJACUserPermissionHistoryList. Task and device ids
				// are set only in this branch, so a running operation returns a DTO without them.
				if (iJacUserDeviceOperationTaskdetails.getStatus().equalsIgnoreCase("SUCCESS")) {
					messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
							SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
					usrPermissionHistoryDTO.setOperationStatusBoolean(true);

				} else {
					messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
							SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
					usrPermissionHistoryDTO.setOperationStatusBoolean(false);
				}
				usrPermissionHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
				usrPermissionHistoryDTO.setJacDeviceOperationId(iJacUserDeviceOperationTaskdetails.getOperationId());
				usrPermissionHistoryDTO.setErrorCode(iJacUserDeviceOperationTaskdetails.getErrorCode());
				usrPermissionHistoryDTO.setDescription(iJacUserDeviceOperationTaskdetails.getDescription());
				usrPermissionHistoryDTO.setTaskId(taskId);
				usrPermissionHistoryDTO.setJacDeviceId(deviceId);
				// Here the permitted-user total is the size of the operation's user id list. The
				// list conversion uses the record's users list instead. A null list leaves the
				// total unset.
				List<?> list = jacUserPermissionManager.getJacOperationUserIds(iJacUserOperation.getParametersId());
				if (list != null) {
					usrPermissionHistoryDTO.setTotalPrmtdUsers(list.size());
				}
			} else {
				usrPermissionHistoryDTO.setOperationStatus(
						messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal,
								"jobAccounting.accountingHistory.status.running").getMessageFormat().format(null));

			}
		}

		return usrPermissionHistoryDTO;
	}

}
