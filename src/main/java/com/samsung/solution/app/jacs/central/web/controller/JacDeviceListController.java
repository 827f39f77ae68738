/*
 * Serves the job accounting screens of the web layer. It turns listing-service queries and manager
 * calls into DTOs: device lists by group, one device's detail with its merged operation history,
 * per-task device history with filtering, sorting and paging, user and group permission grids, and
 * job record listings. Write operations (enable or disable job accounting, assign, modify or
 * delete permissions, retries, reset usage, record collection) map incoming DTOs and a JacSchedule
 * onto the injected managers, which do the work. The history paths share getJACDeviceHistoryList,
 * which stores localized status text; the counting methods compare against that same localized
 * failed text, so the two must stay in step. State is limited to the final collaborators set in
 * the constructor and the OSGi bundle used to load the date format resource.
 */
package com.samsung.solution.app.jacs.central.web.controller;

import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecordsManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateHistoryManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateMgtInfoProcessor;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJACGroupPermissionInfoProcessor;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionTaskDto;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupPermissionTaskDto;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJACUserPermissionInfoProcessor;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserAccessRights;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionTaskDto;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserPermissionTaskDto;
import com.samsung.solution.app.jacs.central.localapi.business.resetusage.IJacResetUsageManager;
import com.samsung.solution.app.jacs.central.localapi.business.schedule.JacSchedule;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceHistory;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacStateEnum;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.central.web.controller.deviceshistory.DevicesTaskIntanceHistoryItem;
import com.samsung.solution.app.jacs.central.web.controller.jobrecords.JobRecordListSettings;
import com.samsung.solution.app.jacs.central.web.controller.schedule.JacScheduleDTO;
import com.samsung.solution.app.jacs.central.web.dto.CustomComparator;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceDetailDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceDetailDTOComparator;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceHistoryDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceHistoryModelParams;
import com.samsung.solution.app.jacs.central.web.dto.JACPermissionDTO;
import com.samsung.solution.app.jacs.central.web.dto.JacDeviceListSettings;
import com.samsung.solution.app.jacs.central.web.dto.JacJobRecordsDTO;
import com.samsung.solution.app.jacs.central.web.dto.ModifyGroupPermissionCustomComparator;
import com.samsung.solution.app.jacs.central.web.dto.ModifyUserPermissionCustomComparator;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.transaction.annotation.Transactional;

public class JacDeviceListController implements IJacDeviceListController {

	/**
	 * Logger for this class
	 */
	private static final Logger logger = Logger.getLogger(JacDeviceListController.class);

    /**
     * Resource key that getResourceString looks up to get the SimpleDateFormat pattern used for
     * history start and end times.
     */
    private static final String DATE_FORMAT_KEY = "jacs.dateformat";

    private final IListingManagerService listingManagerService;
    private final IJacStateManager jacStateManager;
    private final IJacStateHistoryManager historyManager;
    private final IJacUserPermissionManager jacUserPermissionManager;
    private final IJacGroupPermissionManager jacGroupPermissionManager;
    private final IJacJobRecordsManager jacJobRecordsManager;
    private final IJacResetUsageManager jacResetUsageManager;
    /**
     * Source of scheduled task instances; getTasksForSchedule and updateTaskInstance pair each
     * instance with device counts built from historyManager.
     */
    private final ITaskHistoryManager taskDtoManager;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IJacStateMgtInfoProcessor jacStateMgtInfoProcessor;
    /**
     * Bundle whose /META-INF/xoa/XOA resources getResourceString reads for the date pattern.
     */
    private final Bundle bundle;
    private final IJACUserPermissionInfoProcessor userPermissionInfoProcessor;
    private final IJACGroupPermissionInfoProcessor groupPermissionInfoProcessor;
    private final ITaskNameManager taskNameManager;
    /**
     * Supplies the device account shown next to each user in getModifyUserPermissions.
     */
    private final IDeviceAccountPropertiesDao deviceAccountDao;


	/**
	 * Parameterised constructor; the bundle is taken from the given context.
     */
	public JacDeviceListController(IListingManagerService listingManagerService,
			                                    IJacStateManager jacStateManager,
			                                    IJacStateHistoryManager historyManager,
			                                    IJacUserPermissionManager jacUserPermissionManager,
			                                    IJacGroupPermissionManager jacGroupPermissionManager,
			                                    IJacJobRecordsManager jacJobRecordsManager,
			                                    IJacResetUsageManager jacResetUsageManager,
			                                    ITaskHistoryManager taskDtoManager,
			                                    IMessageCodeManagerService messageCodeManagerService,
			                                    IJacStateMgtInfoProcessor jacStateMgtInfoProcessor,
			                                    IJACUserPermissionInfoProcessor userPermissionInfoProcessor,
			                                    IJACGroupPermissionInfoProcessor groupPermissionInfoProcessor,
			                                    BundleContext context,
			                                    ITaskNameManager taskNameManager,
                                                IDeviceAccountPropertiesDao deviceAccountDao) {
		this.listingManagerService = listingManagerService;
		this.jacStateManager = jacStateManager;
		this.historyManager = historyManager;
		this.jacUserPermissionManager = jacUserPermissionManager;
		this.jacGroupPermissionManager = jacGroupPermissionManager;
		this.jacJobRecordsManager = jacJobRecordsManager;
		this.jacResetUsageManager  = jacResetUsageManager;
		this.taskDtoManager = taskDtoManager;
		this.messageCodeManagerService = messageCodeManagerService;
	    this.jacStateMgtInfoProcessor = jacStateMgtInfoProcessor;
	    this.userPermissionInfoProcessor = userPermissionInfoProcessor;
	    this.groupPermissionInfoProcessor = groupPermissionInfoProcessor;
	    this.taskNameManager = taskNameManager;
        this.deviceAccountDao = deviceAccountDao;
        // The context is dereferenced here, so a null BundleContext makes construction fail with a
        // NullPointerException.
        bundle = context.getBundle();
	}


	/**
	 * Fetches the core device whose resourceId equals deviceId through the IDevice listing service
	 * and returns the first row, or null when nothing matches. getJacDetails, the history mappers
	 * and getJacDeviceHistoryForTaskElement use it to fill IP, MAC, model and serial number.
	 */
	private IDevice getDeviceDetail(Long deviceId) throws ListingException {
		IListingService<IDevice> listingService = listingManagerService
				.getService(IDevice.class.getName());

		Object restriction = listingService.getRestrictionFactory()
				.eq("resourceId", deviceId);

		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1,
				null, Collections.singletonList(restriction));

		List<IDevice> devices = listingService.getListing(queryFilter);

		// The loop returns on its first pass, so only the first element counts and an empty list
		// falls through to null.
		for (IDevice iDevice : devices) {
			return iDevice;
		}

		return null;

	}

    /**
     * Lists one page of the devices in the group named by the settings, as JACDeviceDTOs. The
     * listing service is asked for the listed core properties plus jacDeviceId and jacState,
     * restricted to devices whose AllGroupResourceIds matches getDeviceGroupId, and paged by
     * getStart and getLimit. A ListingException is logged and swallowed, so callers get an empty
     * list with total 0 both on failure and when the page has no rows. getTotal is queried only
     * when rows came back.
     */
    @Override
    @Transactional(readOnly = true)
    public ListWithTotal<JACDeviceDTO> getJacDeviceList(JacDeviceListSettings jacDeviceListSettings) {

        List<JACDeviceDTO> jacDeviceDTOlist = new ArrayList<JACDeviceDTO>();
        ListWithTotal<JACDeviceDTO> resultDeviceList = null;

		try {

			List<Object> restrictions = new ArrayList<Object>();

			Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
			propertiesToLoad.add(IDeviceProperties.Status);
			propertiesToLoad.add(IDeviceProperties.IpAddress);
			propertiesToLoad.add(IDeviceProperties.MacAddress);
			propertiesToLoad.add(IDeviceProperties.ModelName);
			propertiesToLoad.add(IDeviceProperties.SerialNumber);
			propertiesToLoad.add(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds);
			// jacDeviceId and jacState are custom properties, requested by name so that the
			// listing returns them with each resource.
			propertiesToLoad.add(new PropertyImpl("jacDeviceId"));

			propertiesToLoad.add(new PropertyImpl("jacState"));

			IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesToLoad);

			IProperty<List<Long>> groupProperty = IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds;
			// Only devices that belong to the requested group are listed.
			restrictions.add(listingService.getRestrictionFactory().eq(groupProperty.getId(), Long.valueOf(jacDeviceListSettings.getDeviceGroupId())));

			IQueryFilter queryFilter = listingService.instanceQueryFilter(
					jacDeviceListSettings.getStart(),
					jacDeviceListSettings.getLimit(),
					null, restrictions, propertiesToLoad);

			List<IResource> jacDeviceList = listingService.getListing(queryFilter);

			if(jacDeviceList != null && jacDeviceList.size() > 0){
				for (IResource jacDevice : jacDeviceList) {
				    JACDeviceDTO jacDeviceDTO = new JACDeviceDTO();
					// id is set to the same jacDeviceId value below, while coreDeviceId receives
					// the listing's resource id. enableJacOnDevice later looks devices up by
					// getId.
					jacDeviceDTO.setJacDeviceId((Long)jacDevice.getPropertyValue(new PropertyImpl("jacDeviceId")));

					JacStateEnum jacStateEnum = (JacStateEnum)jacDevice.getPropertyValue(new PropertyImpl("jacState"));

					jacDeviceDTO.setJacState((jacStateEnum.name()));
					jacDeviceDTO.setCoreDeviceId(jacDevice.getResourceId());
					jacDeviceDTO.setId((Long)jacDevice.getPropertyValue(new PropertyImpl("jacDeviceId")));
					jacDeviceDTO.setAccessCode((String)jacDevice.getPropertyValue(new PropertyImpl("accessCode")));
					jacDeviceDTO.setIpAddress(jacDevice.getPropertyValue(IDeviceProperties.IpAddress));
				    jacDeviceDTO.setMacAddress(jacDevice.getPropertyValue(IDeviceProperties.MacAddress));
					jacDeviceDTO.setModelName(jacDevice.getPropertyValue(IDeviceProperties.ModelName));
					jacDeviceDTO.setSerialNumber(jacDevice.getPropertyValue(IDeviceProperties.SerialNumber));
					// A device whose status is not known yet is listed with an empty status.
					jacDeviceDTO.setStatus(jacDevice.getPropertyValue(IDeviceProperties.Status) != null ? jacDevice.getPropertyValue(IDeviceProperties.Status).toString() : "");

                    // EnableDeviceJobAccounting is mapped to a display value. Enable and Disable
                    // both mean the device supports job accounting and NotSupported means it does
                    // not. A null or any other value leaves jacSupported unset.
                    EnabledEnum jacSupported = jacDevice.getPropertyValue(IDeviceServiceProperties.EnableDeviceJobAccounting);

                    if(EnabledEnum.Enable.equals(jacSupported)) {
                        jacDeviceDTO.setJacSupported("Supported");
                    }
                    if(EnabledEnum.Disable.equals(jacSupported)) {
                        jacDeviceDTO.setJacSupported("Supported");
                    }
                    if(EnabledEnum.NotSupported.equals(jacSupported)) {
                        jacDeviceDTO.setJacSupported("NotSupported");
                    }

                    jacDeviceDTOlist.add(jacDeviceDTO);
				}

				// getTotal is given the same filter as the page, so the total reflects the whole
				// query rather than the number of rows returned here.
				Long total = listingService.getTotal(queryFilter);
				resultDeviceList = new ListWithTotal<JACDeviceDTO>(jacDeviceDTOlist, total);
			}
		} catch (ListingException e) {
		    logger.error(e.getMessage(), e);
		}

		if(resultDeviceList == null){
            resultDeviceList = new ListWithTotal<JACDeviceDTO>(new ArrayList<JACDeviceDTO>(), 0L);
		}

		return resultDeviceList;
	}

    /**
     * Looks up each selected device's job accounting record and stamps it with the shared access
     * code and the state carried in its DTO. ENABLED or DISABLED are matched ignoring case; any
     * other value leaves the stored state. It then builds a one-off JacSchedule and hands the
     * batch to jacStateManager.enableJacOnDevice. Devices that cannot be found are dropped
     * silently. A null or empty deviceList does nothing and never reads the schedule DTO.
     */
    @Override
	public void enableJacOnDevice(List<JACDeviceDTO> deviceList, JacScheduleDTO scheduleDTO, String accessCode) throws AbstractBaseException {
		List<IJacDevice> jacDeviceList = new ArrayList<IJacDevice>();
		if(deviceList != null && deviceList.size() > 0){
		    for(JACDeviceDTO jacDeviceDTO : deviceList){
		    	// The lookup key is the DTO's id, which getJacDeviceList fills with the
		    	// jacDeviceId value; disableJacOnDevice uses getJacDeviceId instead.
		    	IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceByDeviceCoreId(listingManagerService, jacDeviceDTO.getId());
				if(jacDevice != null){
					jacDevice.setAccessCode(accessCode);
					if(JacStateEnum.ENABLED.name().equalsIgnoreCase(jacDeviceDTO.getJacState())){
						jacDevice.setJacState(JacStateEnum.ENABLED);
					}
					if(JacStateEnum.DISABLED.name().equalsIgnoreCase(jacDeviceDTO.getJacState())){
						jacDevice.setJacState(JacStateEnum.DISABLED);
					}
					jacDeviceList.add(jacDevice);
		    	}
		    }
		    JacSchedule jacSchedule = new JacSchedule();

		    // Schedule type is matched on the enum constant name. Only OnceScheduled carries a
		    // start date; OnceNotScheduled and any unrecognised string both produce an unscheduled
		    // task.
		    if(scheduleDTO.getScheduleType().equals(JacSchedule.TaskScheduleType.OnceNotScheduled.name())){
		    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceNotScheduled);
		    }else if(scheduleDTO.getScheduleType().equals(JacSchedule.TaskScheduleType.OnceScheduled.name())){
		    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceScheduled);
		    	jacSchedule.setStartDate(scheduleDTO.getStartDate());
		    }else{
		    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceNotScheduled);
		    }
		    // Task name and managed domain id are copied from the schedule DTO whatever the
		    // schedule type.
		    jacSchedule.setTaskName(scheduleDTO.getTaskName());
		    jacSchedule.setMdId(scheduleDTO.getMdId());
		    jacStateManager.enableJacOnDevice(jacDeviceList, jacSchedule);
		}
	}


    /**
     * Same flow as enableJacOnDevice, except that OCCUPIED is also accepted as a requested state
     * and the batch goes to jacStateManager.disableJacOnDevice.
     */
    @Override
	public void disableJacOnDevice(List<JACDeviceDTO> deviceList, JacScheduleDTO scheduleDTO, String accessCode) throws AbstractBaseException {
		List<IJacDevice> jacDeviceList = new ArrayList<IJacDevice>();
		if(deviceList != null && deviceList.size() > 0){
		    for(JACDeviceDTO jacDeviceDTO : deviceList){
			        // Here the lookup key is getJacDeviceId rather than getId.
			        IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceByDeviceCoreId(listingManagerService, jacDeviceDTO.getJacDeviceId());
			        if(jacDevice != null){
			        	jacDevice.setAccessCode(accessCode);

			        	if(JacStateEnum.ENABLED.name().equalsIgnoreCase(jacDeviceDTO.getJacState())){
			    			jacDevice.setJacState(JacStateEnum.ENABLED);
			    		}

			    		if(JacStateEnum.DISABLED.name().equalsIgnoreCase(jacDeviceDTO.getJacState())){
			    			jacDevice.setJacState(JacStateEnum.DISABLED);
			    		}

			    		if(JacStateEnum.OCCUPIED.name().equalsIgnoreCase(jacDeviceDTO.getJacState())){
			    			jacDevice.setJacState(JacStateEnum.OCCUPIED);
			    		}

			    	jacDeviceList.add(jacDevice);
			    }
			}

			// The schedule is built after the loop, so when none of the devices was found the
			// manager is still called, with an empty device list.
			JacSchedule jacSchedule = new JacSchedule();

		    if(scheduleDTO.getScheduleType().equals(JacSchedule.TaskScheduleType.OnceNotScheduled.name())){
		    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceNotScheduled);
		    }else if(scheduleDTO.getScheduleType().equals(JacSchedule.TaskScheduleType.OnceScheduled.name())){
		    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceScheduled);
		    	jacSchedule.setStartDate(scheduleDTO.getStartDate());
		    }else{
		    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceNotScheduled);
		    }
		    jacSchedule.setTaskName(scheduleDTO.getTaskName());
		    jacSchedule.setMdId(scheduleDTO.getMdId());

		    jacStateManager.disableJacOnDevice(jacDeviceList, jacSchedule);
		}
	}



	/**
	 * Builds the detail view of one device from its job accounting record, found by core device
	 * id. It fills state, id, access code, URL and supported flag, then core network properties
	 * when coreDeviceId is positive, then the number of groups and users holding permissions, and
	 * finally the merged operation history. Returns null when no record exists. A listing failure
	 * in getDeviceDetail propagates as ListingException.
	 */
	@Override
	public JACDeviceDTO getJacDetails(Long deviceId) throws JacException, ListingException {
		IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceByDeviceCoreId(listingManagerService, deviceId);
		JACDeviceDTO jacDeviceDTO = null;
		if(jacDevice != null){
			jacDeviceDTO = new JACDeviceDTO();
            jacDeviceDTO.setJacState(jacDevice.getJacState().name());
            jacDeviceDTO.setId(jacDevice.getJacDeviceId());
            jacDeviceDTO.setAccessCode(jacDevice.getAccessCode());
            jacDeviceDTO.setJacUrl(jacDevice.getJacUrl());
            jacDeviceDTO.setJacSupported(jacDevice.getJacSupported());

            // A coreDeviceId of 0 or less skips the device lookup, which leaves the network fields
            // and status unset.
            if(jacDevice.getCoreDeviceId() > 0L){
			    IDevice device = getDeviceDetail(jacDevice.getCoreDeviceId());
			    if(device != null){
                    jacDeviceDTO.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
				    jacDeviceDTO.setMacAddress(device.getPropertyValue(IDeviceProperties.MacAddress));
				    jacDeviceDTO.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));
				    jacDeviceDTO.setSerialNumber(device.getPropertyValue(IDeviceProperties.SerialNumber));
				    jacDeviceDTO.setStatus(device.getPropertyValue(IDeviceProperties.Status) != null ? device.getPropertyValue(IDeviceProperties.Status).toString() : "");
			    }
            }

			// The permission counts stay unset when a manager returns null, rather than being set
			// to zero.
			List<IJacGroupAccessRights> groupAccessRights = jacGroupPermissionManager.getGroupPermissionForDevice(jacDevice.getJacDeviceId());
			if(groupAccessRights != null){
				jacDeviceDTO.setNoPermittedGroups((long)groupAccessRights.size());
			}

			List<IJacUserAccessRights> userAccessRights = jacUserPermissionManager.getUserPermissionForDevice(jacDevice.getJacDeviceId());
			if(userAccessRights != null){
				jacDeviceDTO.setNoPermittedUsers((long)userAccessRights.size());
			}

			// History is fetched with the caller's core device id;
			// getJacDeviceOperationListForDevice repeats the record lookup to get the jac id.
			List<JACDeviceDetailDTO> historyList = getJacDeviceOperationListForDevice(deviceId);
			jacDeviceDTO.setHistoryData(historyList);

		}

		return jacDeviceDTO;
	}


	/**
	 * Returns false as soon as one device's supported text equals "Not Supported" ignoring case,
	 * and true otherwise. Each id costs a full getJacDetails call, history included. Devices with
	 * no record, and devices whose lookup throws JacException or ListingException (logged), do not
	 * count against the result, so an empty list yields true.
	 */
	@Override
	public boolean getJacDetailsForDeviceList(List<? extends Number> deviceIds) {
		for (Number deviceId : deviceIds) {
			try {
				JACDeviceDTO deviceDTO = getJacDetails(deviceId.longValue());
				if(deviceDTO !=null && deviceDTO.getJacSupported() != null && deviceDTO.getJacSupported().equalsIgnoreCase("Not Supported")){
					return false;
				}
			} catch (JacException e) {
				logger.error(e.getMessage(), e);
			} catch (ListingException e) {
				logger.error(e.getMessage(), e);
			}
		}

		return true;
	}

	/**
	 * Checks that every listed device with a known state is ENABLED, ignoring case, and stops at
	 * the first one that is not. Devices without a record or state are skipped, and lookup
	 * failures are logged and skipped, so an empty list yields true. Example: states ENABLED,
	 * null, DISABLED return false on the third id.
	 */
	@Override
	public boolean getJacStateForPermission(List<? extends Number> deviceIds) {
		for (Number deviceId : deviceIds) {
			try {
				JACDeviceDTO deviceDTO = getJacDetails(deviceId.longValue());
				if(deviceDTO != null && deviceDTO.getJacState() != null){
					if(!deviceDTO.getJacState().equalsIgnoreCase(JacStateEnum.ENABLED.name())){
						return false;
					}
				}else{
					continue;
				}
			} catch (JacException e) {
				logger.error(e.getMessage(), e);
			} catch (ListingException e) {
				logger.error(e.getMessage(), e);
			}
		}

		return true;



	}

    /**
     * For each task instance of the schedule, rebuilds the device history through
     * getJACDeviceHistoryList. Devices whose status text equals the localized failed text count as
     * not found; all others count as found, including success, running and null. Example: success,
     * failed and running give found 2 and not found 1. Returns null, not an empty collection, when
     * the task manager returns null.
     */
    @Override
    public Collection<DevicesTaskIntanceHistoryItem> getTasksForSchedule(Long scheduleId) throws AbstractBaseException {
        Collection<TaskInstanceHistoryItem> tasks = taskDtoManager.getTasksForSchedule(scheduleId);

        if (tasks != null) {
            Collection<DevicesTaskIntanceHistoryItem> result = new ArrayList<DevicesTaskIntanceHistoryItem>();
            for (TaskInstanceHistoryItem item : tasks) {
            	Integer foundDevices = 0;
                Integer notFoundDevices = 0;
                List<IJacStateDeviceHistory> deviceHistoryList = historyManager.getJacStateHistoryByTaskId(item.getId());

                if(null != deviceHistoryList) {
                    // Each instance triggers per-device listing queries inside
                    // getJACDeviceHistoryList, so the cost grows with the number of instances
                    // times the number of devices.
                    List<JACDeviceHistoryDTO> jacDeviceHistoryDTOList = getJACDeviceHistoryList(deviceHistoryList, item.getId());

                    if(null != jacDeviceHistoryDTOList) {
                        for (JACDeviceHistoryDTO jacDeviceHistoryDTO : jacDeviceHistoryDTOList) {
                            // operationStatus holds the formatted message text from
                            // getJACDeviceHistoryList, so it is compared with the localized
                            // failed text, ignoring case. A null status counts as found.
                            if(null != jacDeviceHistoryDTO.getOperationStatus() && jacDeviceHistoryDTO.getOperationStatus().equalsIgnoreCase(
                                    messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed").getMessageFormat().format(null))) {
                            	notFoundDevices++;
                            }else {
                            	foundDevices++;
                            }
                        }
                    }
                }
                result.add(new DevicesTaskIntanceHistoryItem(item, foundDevices, notFoundDevices));
            }

            return result;
        }

        return null;
    }

    /**
     * Recomputes the found and not-found counts for one task instance by the same rule as
     * getTasksForSchedule: only the localized failed text counts as not found, and a null status
     * counts as found.
     */
    @Override
    public DevicesTaskIntanceHistoryItem updateTaskInstance(Long instanceId) throws AbstractBaseException {
        TaskInstanceHistoryItem item = taskDtoManager.getTaskInstanceHistoryItem(instanceId);

        Integer foundDevices = 0;
        Integer notFoundDevices = 0;
        List<IJacStateDeviceHistory> deviceHistoryList = historyManager.getJacStateHistoryByTaskId(item.getId());

        if(null != deviceHistoryList) {
            List<JACDeviceHistoryDTO> jacDeviceHistoryDTOList = getJACDeviceHistoryList(deviceHistoryList, item.getId());

            if(null != jacDeviceHistoryDTOList) {
                for (JACDeviceHistoryDTO jacDeviceHistoryDTO : jacDeviceHistoryDTOList) {
                    if(null != jacDeviceHistoryDTO.getOperationStatus()) {

                        if (jacDeviceHistoryDTO.getOperationStatus().equalsIgnoreCase(
                                messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed").getMessageFormat().format(null))) {
                            notFoundDevices++;
                        } else {
                            foundDevices++;
                        }
                    }else{
                    	foundDevices++;
                    }
                }
            }
        }

        return new DevicesTaskIntanceHistoryItem(item, foundDevices, notFoundDevices);
    }

    /**
     * Formats a date with the pattern stored under DATE_FORMAT_KEY in the bundle's resources. The
     * request locale from LocaleContextHolder supplies month and day names. A new SimpleDateFormat
     * is created on each call, so no instance of that non-thread-safe class is shared between
     * requests.
     */
    private String dateToFormattedDate(Date date) {
        Locale locale = LocaleContextHolder.getLocale();
        SimpleDateFormat dateFormat = new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY), locale);
        return dateFormat.format(date);
    }

    /**
     * Looks up resourceKey in the bundle's /META-INF/xoa/XOA resource bundle. It returns the key
     * itself when no bundle can be loaded or when the key is missing; the MissingResourceException
     * is logged. When the first load fails, the thread's LocaleContextHolder locale is switched to
     * the JVM default for a second load and then put back, so the caller keeps its locale.
     */
    private String getResourceString(String resourceKey) {

        // A Locale instance to keep the current locale.
        Locale locale = null;

        // The String result.
        String sResult = resourceKey;

        String resourceFilePath = "/META-INF/xoa/XOA";
        // The ResourceBundle instance.
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle,resourceFilePath);

        // If we can't access the resources using the current locale,
        // let's try to get the ones for the default locale.
        if(resourceBundle == null) {
            // Get the current locale.
            locale = LocaleContextHolder.getLocale();
            // Set the default locale.
            LocaleContextHolder.setLocale(Locale.getDefault());
            // Get the default resource file.
            resourceBundle = OsgiUtils.loadResourceBundle(bundle,resourceFilePath);
        }

        if(resourceBundle != null) {
            try {
                sResult = resourceBundle.getString(resourceKey);
            } catch (MissingResourceException e) {
                logger.error(e.getMessage(), e);
            }
        }

        // Restore the current locale.
        if( locale != null ) {
            LocaleContextHolder.setLocale(locale);
        }

        // Return the result.
        return sResult;
    }

	/**
	 * Turns a task's device history entries into JACDeviceHistoryDTOs. The status comes from the
	 * task details: no details gives the localized running text; a status other than SUCCESS gives
	 * the failed text with the error code translated through the message code service; SUCCESS
	 * gives the success text with the raw error code and description. Each entry then gets core
	 * network properties plus the start and end times of the completed task whose TaskResourceId
	 * equals taskTrackId. A ListingException stops the loop and is logged, and the entries built
	 * so far are returned.
	 */
	@Override
	public List<JACDeviceHistoryDTO> getJACDeviceHistoryList(List<IJacStateDeviceHistory> deviceHistoryList, Long taskTrackId) {
		List<JACDeviceHistoryDTO> jacDeviceHistoryList = new ArrayList<JACDeviceHistoryDTO>();
		try {

		    for(IJacStateDeviceHistory deviceHistory : deviceHistoryList){
		    	JACDeviceHistoryDTO deviceHistoryDTO = new JACDeviceHistoryDTO();
		        IJacDevice jacDevice = deviceHistory.getJacDevice();
		        IJACDeviceOperation jacDeviceOperation = deviceHistory.getJacDeviceOperation();
			    IJacDeviceOperationTaskDetails jacDeviceOTaskDetails = deviceHistory.getJacDeviceOperationTaskDetails();

			    deviceHistoryDTO.setJacDeviceId(jacDevice.getJacDeviceId());
			    deviceHistoryDTO.setCoreDeviceId(jacDevice.getCoreDeviceId());
                // The task id comes from the argument, not from the history entry.
                deviceHistoryDTO.setTaskId(taskTrackId);
			    // id holds the device operation id; listAllDeviceIds returns these ids.
			    deviceHistoryDTO.setId(jacDeviceOperation.getJacDeviceOperationId());
			    deviceHistoryDTO.setAccessCode(jacDeviceOperation.getAccessCode());



			    if(jacDeviceOTaskDetails != null){
			    	// A null status also takes this branch, because equalsIgnoreCase(null) is
			    	// false, so a missing status reads as failed.
			    	if(!"SUCCESS".equalsIgnoreCase(jacDeviceOTaskDetails.getOperationStatus())){
			    		IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
			            deviceHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
                        deviceHistoryDTO.setOperationStatusBoolean(false);

                        if(jacDeviceOTaskDetails.getErrorCode() != null){
				            // The device's error code is itself used as a message code key. When
				            // no message matches, the generic device-failed message is used, and
				            // its text fills both errorCode and description.
				            messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,SeverityLevelEnum.Normal, jacDeviceOTaskDetails.getErrorCode());
					        if(messageCode == null){
						        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,SeverityLevelEnum.Normal, "app.jacs.site.business.jacstate.errormessage.device.failed.default");
				                }

						    deviceHistoryDTO.setErrorCode(messageCode.getMessageFormat().format(null));
						    deviceHistoryDTO.setDescription(messageCode.getMessageFormat().format(null));
					        }
			        }else{
			            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
                        deviceHistoryDTO.setOperationStatusBoolean(true);
			            deviceHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
			            deviceHistoryDTO.setErrorCode(jacDeviceOTaskDetails.getErrorCode());
			            deviceHistoryDTO.setDescription(jacDeviceOTaskDetails.getDescription());
			        }

			        // Command type and operation id are copied for both outcomes, but only when
			        // task details exist.
			        deviceHistoryDTO.setCommandType(jacDeviceOTaskDetails.getCommandType());
                    deviceHistoryDTO.setJacDeviceOperationId(jacDeviceOTaskDetails.getJacDeviceOperationId());
			    }else{

			    	// No task details means the operation has not reported back yet, so it is
			    	// shown as running, with no command type or operation id.
			    	deviceHistoryDTO.setOperationStatus(
			    			messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.running").getMessageFormat().format(null));
			    }

			    IDevice device = getDeviceDetail(jacDevice.getCoreDeviceId());

			    if(device != null){
			        deviceHistoryDTO.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
			        deviceHistoryDTO.setMacAddress(device.getPropertyValue(IDeviceProperties.MacAddress));
			        deviceHistoryDTO.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));
			        deviceHistoryDTO.setSerialNumber(device.getPropertyValue(IDeviceProperties.SerialNumber));
			    }

			    // The completed task is looked up again for every entry, even though taskTrackId
			    // is the same for all of them.
			    IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(
                        ICompletedTaskInfo.class.getName());

                List<Object> criterion = new ArrayList<Object>();
                criterion.add(
                        completedTasksListingService.getRestrictionFactory().eq(
                                ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), taskTrackId));
                // Only the filter's criteria and order reach getIterator, so the 0 and 1000 bounds
                // are not passed on; just the first completed task is read.
                IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, null, criterion);
                Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

                ICompletedTaskInfo taskInfo = null;

                if (iterator.hasNext()) {
                	taskInfo = iterator.next();
                }

                // While the task has not completed, start and end times stay unset.
                if(taskInfo != null) {
                	deviceHistoryDTO.setStartTime(dateToFormattedDate(taskInfo.getStartTime()));
                	deviceHistoryDTO.setEndTime(dateToFormattedDate(taskInfo.getEndTime()));
                }
                jacDeviceHistoryList.add(deviceHistoryDTO);
	        }
		} catch (ListingException e) {
		    logger.error(e.getMessage(), e);
		}
		return jacDeviceHistoryList;
	}

    /**
     * Produces one page of a task's device history for the grid. The full list comes from
     * getJACDeviceHistoryList, followed by an optional status filter, an optional text search over
     * the status-filtered result, an optional sort, and finally a slice from getStart of up to
     * getPageSize rows. The returned total is the row count after filtering, before paging. A null
     * params object returns null; a null history list from the manager yields an empty page with
     * total 0.
     */
    @Override
    public ListWithTotal<JACDeviceHistoryDTO> getDevicesHistoryResults(JACDeviceHistoryModelParams jacDeviceHistoryModelParams) throws JacException {

        List<JACDeviceHistoryDTO> jacDeviceHistoryList = new ArrayList<JACDeviceHistoryDTO>();
        List<JACDeviceHistoryDTO> tempDeviceHistorySizedList = new ArrayList<JACDeviceHistoryDTO>();
        ListWithTotal<JACDeviceHistoryDTO> jacDeviceHistoryDTOList = null;

        List<JACDeviceHistoryDTO> tempJACDeviceHistoryStatusList = null;
        List<JACDeviceHistoryDTO> tempJACDeviceHistorySearchList = null;
        Boolean statusFlag = false;
        Boolean searchFlag = false;

        if(jacDeviceHistoryModelParams != null) {
            List<IJacStateDeviceHistory> deviceHistoryList = historyManager.getJacStateHistoryByTaskId(jacDeviceHistoryModelParams.getTaskTrackId());
            if(deviceHistoryList != null) {
                jacDeviceHistoryList = getJACDeviceHistoryList(deviceHistoryList, jacDeviceHistoryModelParams.getTaskTrackId());
                if(jacDeviceHistoryList != null) {
                    jacDeviceHistoryDTOList = new ListWithTotal<JACDeviceHistoryDTO>(jacDeviceHistoryList, jacDeviceHistoryList.size());
                    // A null filter or "All" keeps every row. "success" maps to the localized
                    // success text and any other value maps to the failed text, so rows shown as
                    // running match neither filter.
                    if(jacDeviceHistoryModelParams.getStatusFilter() != null && !"All".equalsIgnoreCase(jacDeviceHistoryModelParams.getStatusFilter())){

                        String filter = jacDeviceHistoryModelParams.getStatusFilter();

                        if(filter.equalsIgnoreCase("success")){
                            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
                            filter = messageCode.getMessageFormat().format(null);
                        }else{
                            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
                            filter = messageCode.getMessageFormat().format(null);
                        }

                        tempJACDeviceHistoryStatusList = new ArrayList<JACDeviceHistoryDTO>();
                        for(JACDeviceHistoryDTO deviceHistoryDTO: jacDeviceHistoryList){

                            // Matching is against the localized status text, the same string that
                            // getJACDeviceHistoryList stored.
                            if(filter.equalsIgnoreCase(deviceHistoryDTO.getOperationStatus())){
                                tempJACDeviceHistoryStatusList.add(deviceHistoryDTO);
                            }
                        }
                        statusFlag = true;
                        jacDeviceHistoryDTOList = new ListWithTotal<JACDeviceHistoryDTO>(tempJACDeviceHistoryStatusList, tempJACDeviceHistoryStatusList.size());
                    }

                    if(jacDeviceHistoryModelParams.getSearchFilter() != null && jacDeviceHistoryModelParams.getSearchFilter().length() != 0) {
                        String search = jacDeviceHistoryModelParams.getSearchFilter();
                        // When a status filter ran, the search narrows that result instead of the
                        // full list.
                        if(statusFlag){
                            jacDeviceHistoryList = tempJACDeviceHistoryStatusList;
                        }
                        String s = new String(search.toLowerCase());
                        tempJACDeviceHistorySearchList = new ArrayList<JACDeviceHistoryDTO>();

                        if(!CollectionUtils.isEmpty(jacDeviceHistoryList)) {
                            for (JACDeviceHistoryDTO dto : jacDeviceHistoryList) {

                                String operationStatus = dto.getOperationStatus();
                                String ipAddress = dto.getIpAddress();
                                String modelName = dto.getModelName();

                                // A row matches when the lower-cased search text occurs in its
                                // status text, IP address or model name; for example, "192.168"
                                // matches an IP address of 192.168.0.5.
                                if ((operationStatus != null && operationStatus.toLowerCase().contains(s)) || (ipAddress != null && ipAddress.toLowerCase().contains(s)) || (modelName != null && modelName.toLowerCase().contains(s))){

                                    tempJACDeviceHistorySearchList.add(dto);
                                }
                            }
                        }
                        searchFlag = true;
                        jacDeviceHistoryDTOList = new ListWithTotal<JACDeviceHistoryDTO>(tempJACDeviceHistorySearchList, tempJACDeviceHistorySearchList.size());
                    }

                    if(jacDeviceHistoryModelParams.getSortFieldName() != null){

                        String sortField = jacDeviceHistoryModelParams.getSortFieldName();

                        // Sorting applies to the most recent filtered list: the search result if a
                        // search ran, otherwise the status result, otherwise the full list.
                        if(statusFlag || searchFlag){

                            if(searchFlag){
                                jacDeviceHistoryList = tempJACDeviceHistorySearchList;
                            }else {
                                jacDeviceHistoryList = tempJACDeviceHistoryStatusList;
                            }
                        }

                        if(jacDeviceHistoryList != null) {

                            // CustomComparator orders ascending; descending order is produced by
                            // copying the sorted list from back to front.
                            Collections.sort(jacDeviceHistoryList, new CustomComparator(sortField));

                            if(jacDeviceHistoryModelParams.isSortFieldDescending()){

                                List<JACDeviceHistoryDTO> tempJACDeviceHistorySortList = new ArrayList<JACDeviceHistoryDTO>();

                                // The wrapper is rebuilt on every pass; only the last one, which
                                // holds every row in reverse, is kept.
                                for(int i = jacDeviceHistoryList.size()-1 ; i >= 0; i--){
                                    tempJACDeviceHistorySortList.add(jacDeviceHistoryList.get(i));
                                    jacDeviceHistoryDTOList = new ListWithTotal<JACDeviceHistoryDTO>(tempJACDeviceHistorySortList, tempJACDeviceHistorySortList.size());

                                }

                            }else{
                                jacDeviceHistoryDTOList = new ListWithTotal<JACDeviceHistoryDTO>(jacDeviceHistoryList, jacDeviceHistoryList.size());
                            }
                        }

                    }
                }
            }
            else{
                jacDeviceHistoryDTOList = new ListWithTotal<JACDeviceHistoryDTO>(jacDeviceHistoryList, jacDeviceHistoryList.size());
            }
            // When start is 0 the page end is min(pageSize, size); otherwise it is min(start +
            // pageSize, size). Example with 25 rows: start 0 and pageSize 10 give rows 0 to 9, and
            // start 20 and pageSize 10 give an end of min(30, 25) = 25, so rows 20 to 24. A start
            // at or past the end yields an empty page.
            List<JACDeviceHistoryDTO> tempDeviceHistoryList = null;

            if(jacDeviceHistoryDTOList != null){
                tempDeviceHistoryList = jacDeviceHistoryDTOList.getList();
                if(tempDeviceHistoryList != null){
                    int pageSize;
                    if(jacDeviceHistoryModelParams.getPageSize() > tempDeviceHistoryList.size()){
                        pageSize = tempDeviceHistoryList.size();
                    }else{
                        pageSize = jacDeviceHistoryModelParams.getPageSize();
                    }

                    if(jacDeviceHistoryModelParams.getStart() != 0){
                        pageSize = jacDeviceHistoryModelParams.getStart() + jacDeviceHistoryModelParams.getPageSize();

                        if(pageSize > tempDeviceHistoryList.size()){
                            pageSize = tempDeviceHistoryList.size();
                        }
                    }

                    for(int index = jacDeviceHistoryModelParams.getStart(); index < pageSize; index++){
                        tempDeviceHistorySizedList.add(tempDeviceHistoryList.get(index));

                    }
                }
            }

            if(tempDeviceHistoryList != null){
                // The total is the size of the filtered and sorted list, not of the page.
                jacDeviceHistoryDTOList = new ListWithTotal<JACDeviceHistoryDTO>(tempDeviceHistorySizedList, tempDeviceHistoryList.size());
            }
        }

        return jacDeviceHistoryDTOList;
    }

	@Override
	public void deleteDevicesHistoryTaskSchedule(Long taskTrackId) throws JacException {
	    historyManager.deleteDevicesHistoryTaskSchedule(taskTrackId);
    }


    /**
     * Collects the jac device ids of history entries whose task details report FAILED (ignoring
     * case) or no status, and asks the history manager to retry them. Entries with no task
     * details, which show as running, are left out. Example: SUCCESS, FAILED, null status and no
     * details yield two ids. The manager is called whenever the history list is non-null, even
     * with no failures; a null history list does nothing.
     */
    @Override
    public void retryFailedResults(Long taskId) throws AbstractBaseException {
        List<Long> failedResults = new ArrayList<Long>();
        List<IJacStateDeviceHistory> deviceHistoryList = historyManager.getJacStateHistoryByTaskId(taskId);

        if(null != deviceHistoryList) {
            for(IJacStateDeviceHistory jacStateDeviceHistory : deviceHistoryList) {
            	IJacDeviceOperationTaskDetails jacDeviceOTaskDetails = jacStateDeviceHistory.getJacDeviceOperationTaskDetails();
                 if(null != jacDeviceOTaskDetails && (null == jacDeviceOTaskDetails.getOperationStatus() || jacDeviceOTaskDetails.getOperationStatus().equalsIgnoreCase("FAILED"))) {
                    IJacDevice jacDevice = jacStateDeviceHistory.getJacDevice();
                    failedResults.add(jacDevice.getJacDeviceId());
                }
            }
            historyManager.retryFailedResults(taskId, failedResults);
        }
    }

    /**
     * Retries the devices the user selected in a task's history, matching each selection against
     * the entry's jac device id. Any selected entry that has task details is retried whatever its
     * status, while entries still running, which have no details, are skipped. A selection
     * repeated in the input adds its entry twice. Nothing is sent when selections is null or when
     * no entry qualifies.
     */
    @Override
    public void retrySelectedResults(Long taskId, Collection<? extends Number> selections) throws AbstractBaseException {
        List<Long> failedResults = new ArrayList<Long>();
        List<IJacStateDeviceHistory> deviceHistoryList = new ArrayList<IJacStateDeviceHistory>();

        if(selections != null) {
            List<IJacStateDeviceHistory> tempdeviceHistoryList = historyManager.getJacStateHistoryByTaskId(taskId);
            if(tempdeviceHistoryList != null){
                for(Number selection: selections){
                    for(IJacStateDeviceHistory jacStateDeviceHistory: tempdeviceHistoryList) {
                        // Selections arrive as any Number and are compared by their long value.
                        if(jacStateDeviceHistory.getJacDevice().getJacDeviceId() == selection.longValue()){
                            deviceHistoryList.add(jacStateDeviceHistory);
                        }
                    }
                }
            }
            for(IJacStateDeviceHistory jacStateDeviceHistory : deviceHistoryList) {
            	IJacDeviceOperationTaskDetails jacDeviceOTaskDetails = jacStateDeviceHistory.getJacDeviceOperationTaskDetails();
                if(null != jacDeviceOTaskDetails) {
                    IJacDevice jacDevice = jacStateDeviceHistory.getJacDevice();
                    failedResults.add(jacDevice.getJacDeviceId());
                }
            }

            if(failedResults.size() > 0) {
                historyManager.retryFailedResults(taskId, failedResults);
            }
        }
    }

    /**
     * Runs the same filtered, sorted and paged query as getDevicesHistoryResults and returns each
     * row's id, which is the device operation id set by getJACDeviceHistoryList. Only rows of the
     * requested page are included, and a null result gives an empty list.
     */
    @Override
    public List<Long> listAllDeviceIds(JACDeviceHistoryModelParams jacDeviceHistoryModelParams) throws JacException {
        List<Long> listIds = new ArrayList<Long>();
        ListWithTotal<JACDeviceHistoryDTO> listWithTotal = getDevicesHistoryResults(jacDeviceHistoryModelParams);

        if(listWithTotal != null) {
            for (JACDeviceHistoryDTO jacDeviceHistoryDTO : listWithTotal.getList()) {
                if (null != jacDeviceHistoryDTO) {
                    listIds.add(jacDeviceHistoryDTO.getId());
                }
            }
        }
        return listIds;
    }

    /**
     * The checked AbstractBaseException is logged and rethrown wrapped in a RuntimeException, so
     * this method declares no checked exception to its callers.
     */
    @Override
    public void updateJACSchedule(Long taskId, Date updatedStartTime, String taskName) {
        try {
            historyManager.updateJACSchedule(taskId, updatedStartTime, taskName);
        } catch (AbstractBaseException e) {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }


	/**
	 * Copies the six limits and the task name from the permission DTO into a user permission task.
	 * It builds a JacSchedule by the same type rules as enableJacOnDevice and asks the user
	 * permission manager to assign the permissions for the given devices and users. A null
	 * permission DTO means nothing is assigned and the schedule DTO is not read.
	 */
	@Override
	public void setUserPermission(List<? extends Number> deviceIds, List<? extends Number> jacUserIds, JACPermissionDTO jacPermissionDTO, JacScheduleDTO scheduleDTO) throws AbstractBaseException {
		IJacUserPermissionTaskDto jacUserPermissionTaskDto = new JacUserPermissionTaskDto();
		if(jacPermissionDTO != null){
			jacUserPermissionTaskDto.setCopyColor(jacPermissionDTO.getCopyColor());
			jacUserPermissionTaskDto.setCopyMono(jacPermissionDTO.getCopyMono());
			jacUserPermissionTaskDto.setFax(jacPermissionDTO.getFax());
			jacUserPermissionTaskDto.setPrintColor(jacPermissionDTO.getPrintColor());
			jacUserPermissionTaskDto.setPrintMono(jacPermissionDTO.getPrintMono());
			jacUserPermissionTaskDto.setScan(jacPermissionDTO.getScan());
			jacUserPermissionTaskDto.setTaskName(jacPermissionDTO.getTaskName());

		    JacSchedule jacSchedule = new JacSchedule();

		    if(scheduleDTO.getScheduleType().equals(JacSchedule.TaskScheduleType.OnceNotScheduled.name())){
		    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceNotScheduled);
		    }else if(scheduleDTO.getScheduleType().equals(JacSchedule.TaskScheduleType.OnceScheduled.name())){
		    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceScheduled);
		    	jacSchedule.setStartDate(scheduleDTO.getStartDate());
		    }else{
		    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceNotScheduled);
		    }
		    jacSchedule.setTaskName(scheduleDTO.getTaskName());
		    jacSchedule.setMdId(scheduleDTO.getMdId());

			jacUserPermissionManager.assignUserPermissionsForDeviceRunnable(deviceIds, jacUserIds,  jacUserPermissionTaskDto, jacSchedule);
		}
	}

	/**
	 * Works like setUserPermission but for a single group; the group id is wrapped in a
	 * one-element list because the group manager's call takes a list of ids.
	 */
	@Override
	public void setGroupPermission(List<? extends Number> deviceIds, Number jacGroupId, JACPermissionDTO jacPermissionDTO, JacScheduleDTO scheduleDTO) throws AbstractBaseException {
		IJacGroupPermissionTaskDto jacGroupPermissionTaskDto = new JacGroupPermissionTaskDto();
		if(jacPermissionDTO != null){
			jacGroupPermissionTaskDto.setCopyColor(jacPermissionDTO.getCopyColor());
			jacGroupPermissionTaskDto.setCopyMono(jacPermissionDTO.getCopyMono());
			jacGroupPermissionTaskDto.setFax(jacPermissionDTO.getFax());
			jacGroupPermissionTaskDto.setPrintColor(jacPermissionDTO.getPrintColor());
			jacGroupPermissionTaskDto.setPrintMono(jacPermissionDTO.getPrintMono());
			jacGroupPermissionTaskDto.setScan(jacPermissionDTO.getScan());
			jacGroupPermissionTaskDto.setTaskName(jacPermissionDTO.getTaskName());

			List<Long> groupIdList = new ArrayList<Long>();

			groupIdList.add(jacGroupId.longValue());

			 JacSchedule jacSchedule = new JacSchedule();

			 if(scheduleDTO.getScheduleType().equals(JacSchedule.TaskScheduleType.OnceNotScheduled.name())){
			    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceNotScheduled);
			    }else if(scheduleDTO.getScheduleType().equals(JacSchedule.TaskScheduleType.OnceScheduled.name())){
			    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceScheduled);
			    	jacSchedule.setStartDate(scheduleDTO.getStartDate());
			    }else{
			    	jacSchedule.setScheduleType(JacSchedule.TaskScheduleType.OnceNotScheduled);
			    }
			    jacSchedule.setTaskName(scheduleDTO.getTaskName());
			    jacSchedule.setMdId(scheduleDTO.getMdId());

            jacGroupPermissionManager.assignGroupPermissionsForDeviceRunnable(deviceIds, groupIdList,  jacGroupPermissionTaskDto, jacSchedule);
		}
	}

	/**
	 * Builds the user permission grid for one device. Each access right becomes a JACPermissionDTO
	 * with the user's type, login and device account, plus a "usage/limit" string and the raw
	 * usage count for each known permission. When a sort field is given, the list is sorted in
	 * memory. It is then sliced, with getPageNumber as the row offset and getPageSize as the row
	 * count, and the total is the full count.
	 */
	@Override
	public ListWithTotal<JACPermissionDTO> getModifyUserPermissions(JacDeviceListSettings jacDeviceListSettings) throws JacException, ListingException {
		List<JACPermissionDTO> jacPermissionDTOList = new ArrayList<JACPermissionDTO>();
		Long deviceId = jacDeviceListSettings.getDeviceId();
		List<IJacUserAccessRights> accessRightsList = jacUserPermissionManager.getUserPermissionForDevice(deviceId);
		IListingService<IXoaUserDetails> userListingService = listingManagerService.getService(IXoaUserDetails.class.getName());


		for(IJacUserAccessRights jacUserAccessRights : accessRightsList){
		    JACPermissionDTO permissionDTO = new JACPermissionDTO();
		    IXoaUserDetails user = userListingService.getResourceById(IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId(), jacUserAccessRights.getUserId());
		    // A user that no longer resolves still gets a row, with name, type and account left
		    // empty but permissions filled.
		    if(user != null){
		    	permissionDTO.setUserType((String)user.getProperty("Type"));
		    	permissionDTO.setUserId(jacUserAccessRights.getUserId());
		    	permissionDTO.setUserName(user.getAccountId());
                DeviceAccountProperties deviceAccountProperties = deviceAccountDao.getDeviceAccountPropertiesForUser(user.getResourceId());
                if(deviceAccountProperties != null){
                    permissionDTO.setDeviceAccount(deviceAccountProperties.getAccount());
                }
		    }
		    List<IJacUserPermissions> permissionList = jacUserAccessRights.getPermissionsList();

		    // Permissions are matched by enum name, and a name outside the six known ones is
		    // ignored. Example: usage 3 and limit 50 on PRINT_MONO give printMono "3/50" and
		    // printMonoUsagelimit 3.
		    for(IJacUserPermissions permission : permissionList){
		    	if(permission.getName().name().equals(JacPermissionsProperties.PRINT_COLOR.name())){
			        permissionDTO.setPrintColor((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setPrintColorUsagelimit(permission.getUsageCount());
			    }

			    if(permission.getName().name().equals(JacPermissionsProperties.PRINT_MONO.name())){
			        permissionDTO.setPrintMono((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setPrintMonoUsagelimit(permission.getUsageCount());
			    }

			    if(permission.getName().name().equals(JacPermissionsProperties.COPY_COLOR.name())){
			        permissionDTO.setCopyColor((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setCopyColorUsagelimit(permission.getUsageCount());
			    }

			    if(permission.getName().name().equals(JacPermissionsProperties.COPY_MONO.name())){
			        permissionDTO.setCopyMono((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setCopyMonoUsagelimit(permission.getUsageCount());
			    }

			    if(permission.getName().name().equals(JacPermissionsProperties.FAX.name())){
			        permissionDTO.setFax((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setFaxUsagelimit(permission.getUsageCount());
			    }

			    if(permission.getName().name().equals(JacPermissionsProperties.SCAN.name())){
			        permissionDTO.setScan((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setScanUsagelimit(permission.getUsageCount());
			    }
		    }

		    permissionDTO.setId(jacUserAccessRights.getUserId());
		    permissionDTO.setUserId(jacUserAccessRights.getUserId());
        jacPermissionDTOList.add(permissionDTO);

		}

		if(jacDeviceListSettings.getSortFieldName() != null){
		    String sortField = jacDeviceListSettings.getSortFieldName();

		    // forField receives the ascending flag, which is the inverse of isSortFieldDescending.
		    Collections.sort(jacPermissionDTOList, ModifyUserPermissionCustomComparator.forField(sortField,!jacDeviceListSettings.isSortFieldDescending()));
	    }

		// Example: 12 rows, page number 10 and page size 5 give subList(10, 12). A negative page
		// number starts at 0 but also shrinks the end, so -1 with size 5 returns rows 0 to 3. A
		// page number past the row count makes subList throw.
		int fromIndex = Math.max(jacDeviceListSettings.getPageNumber(), 0);
		int endIndex = Math.min(jacDeviceListSettings.getPageNumber() + jacDeviceListSettings.getPageSize(), jacPermissionDTOList.size());
		return new ListWithTotal<JACPermissionDTO>(jacPermissionDTOList.subList(fromIndex, endIndex), jacPermissionDTOList.size());
	}


	/**
	 * Returns the user ids of the rows that getModifyUserPermissions yields for the settings as
	 * given, so the page offset and size still apply.
	 */
	@Override
	public List<Long> getModifyUserPermissionIds(JacDeviceListSettings jacDeviceListSettings) throws JacException, ListingException {
		List<Long> jacPermissionDTOListIds = new ArrayList<Long>();
		List<JACPermissionDTO> jacPermissionDTOs = getModifyUserPermissions(jacDeviceListSettings).getList();
		for(JACPermissionDTO dto : jacPermissionDTOs){
			jacPermissionDTOListIds.add(dto.getId());
		}
		return jacPermissionDTOListIds;
	}

	/**
	 * Copies the permission values into a task DTO and asks the user permission manager to modify
	 * the given users' permissions on one device, with no schedule; a null DTO does nothing.
	 */
	@Override
	public void setModifyUserPermission(Number deviceId, List<? extends Number> jacUserIds, JACPermissionDTO jacPermissionDTO) throws AbstractBaseException {
		IJacUserPermissionTaskDto jacUserPermissionTaskDto = new JacUserPermissionTaskDto();
		if(jacPermissionDTO != null){
			jacUserPermissionTaskDto.setCopyColor(jacPermissionDTO.getCopyColor());
			jacUserPermissionTaskDto.setCopyMono(jacPermissionDTO.getCopyMono());
			jacUserPermissionTaskDto.setFax(jacPermissionDTO.getFax());
			jacUserPermissionTaskDto.setPrintColor(jacPermissionDTO.getPrintColor());
			jacUserPermissionTaskDto.setPrintMono(jacPermissionDTO.getPrintMono());
			jacUserPermissionTaskDto.setScan(jacPermissionDTO.getScan());
			jacUserPermissionTaskDto.setTaskName(jacPermissionDTO.getTaskName());
			jacUserPermissionManager.modifyUsersPermissionForDeviceRunnable(deviceId, jacUserIds, jacUserPermissionTaskDto);

		}
	}

	/**
	 * Group counterpart of getModifyUserPermissions: each group access right becomes a row with
	 * the group name and "usage/limit" strings, row ids are group ids, and a descending sort wraps
	 * the comparator in Collections.reverseOrder.
	 */
	@Override
	public ListWithTotal<JACPermissionDTO> getModifyGroupPermissions(JacDeviceListSettings jacDeviceListSettings) throws JacException, ListingException {
		List<JACPermissionDTO> jacPermissionDTOList = new ArrayList<JACPermissionDTO>();
		Long deviceId = jacDeviceListSettings.getDeviceId();
		List<IJacGroupAccessRights> accessRightsList = jacGroupPermissionManager.getGroupPermissionForDevice(deviceId);
		IListingService<IUserGroup> userGroupListingService = listingManagerService.getService(IUserGroup.class.getName());
		for(IJacGroupAccessRights jacGroupAccessRights : accessRightsList){
		    JACPermissionDTO permissionDTO = new JACPermissionDTO();
		    IUserGroup group = userGroupListingService.getResourceById(IUserGroup.IUserGroupPropertyIds.ResourceId.getId(), jacGroupAccessRights.getGroupId());
		    if(group != null){
		    	permissionDTO.setGroupName(group.getName());

		    }
		    List<IJacGroupPermissions> permissionList = jacGroupAccessRights.getPermissionsList();

		    for(IJacGroupPermissions permission : permissionList){
		    	if(permission.getName().name().equals(JacPermissionsProperties.PRINT_COLOR.name())){
			        permissionDTO.setPrintColor((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setPrintColorUsagelimit(permission.getUsageCount());
			    }

			    if(permission.getName().name().equals(JacPermissionsProperties.PRINT_MONO.name())){
			        permissionDTO.setPrintMono((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setPrintMonoUsagelimit(permission.getUsageCount());
			    }

			    if(permission.getName().name().equals(JacPermissionsProperties.COPY_COLOR.name())){
			        permissionDTO.setCopyColor((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setCopyColorUsagelimit(permission.getUsageCount());
			    }

			    if(permission.getName().name().equals(JacPermissionsProperties.COPY_MONO.name())){
			        permissionDTO.setCopyMono((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setCopyMonoUsagelimit(permission.getUsageCount());
			    }

			    if(permission.getName().name().equals(JacPermissionsProperties.FAX.name())){
			        permissionDTO.setFax((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setFaxUsagelimit(permission.getUsageCount());
			    }

			    if(permission.getName().name().equals(JacPermissionsProperties.SCAN.name())){
			        permissionDTO.setScan((permission.getUsageCount())+"/"+permission.getPermissionLimit());
			        permissionDTO.setScanUsagelimit(permission.getUsageCount());
			    }
		    }

		    permissionDTO.setId(jacGroupAccessRights.getGroupId());
		    jacPermissionDTOList.add(permissionDTO);

		}

		if(jacDeviceListSettings.getSortFieldName() != null){
		    ModifyGroupPermissionCustomComparator comparator = new ModifyGroupPermissionCustomComparator(jacDeviceListSettings.getSortFieldName());
		    Collections.sort(jacPermissionDTOList, jacDeviceListSettings.isSortFieldDescending() ? Collections.reverseOrder(comparator) : comparator);
	    }

		int total = jacPermissionDTOList.size();
		int fromIndex = (int)((long)jacDeviceListSettings.getPageNumber());
		// toIndex is fromIndex plus the smaller of the page size and the rows left. Example: 12
		// rows, page 10 and size 5 give 10 + min(5, 2) = 12. A page number past the total, such as
		// 15 of 12, gives toIndex 12, which is below fromIndex, so the whole list is returned as
		// well.
		int toIndex = fromIndex + Math.min(jacDeviceListSettings.getPageSize(), total - fromIndex);

		// A negative page number (as used for fetching all ids) returns the whole list
		if(fromIndex >= 0 && fromIndex <= toIndex)
			jacPermissionDTOList = jacPermissionDTOList.subList(fromIndex, toIndex);

		return new ListWithTotal<JACPermissionDTO>(jacPermissionDTOList, total);
	}

	/**
	 * Copies the permission values into a group task DTO and asks the group manager to modify the
	 * given groups on one device, with no schedule; a null DTO does nothing.
	 */
	@Override
	public void setModifyGroupPermission(Long deviceId, List<? extends Number> jacGroupIds, JACPermissionDTO jacPermissionDTO) throws AbstractBaseException {
		IJacGroupPermissionTaskDto jacGroupPermissionTaskDto = new JacGroupPermissionTaskDto();
		 if(jacPermissionDTO != null){
			jacGroupPermissionTaskDto.setCopyColor(jacPermissionDTO.getCopyColor());
			jacGroupPermissionTaskDto.setCopyMono(jacPermissionDTO.getCopyMono());
			jacGroupPermissionTaskDto.setFax(jacPermissionDTO.getFax());
			jacGroupPermissionTaskDto.setPrintColor(jacPermissionDTO.getPrintColor());
			jacGroupPermissionTaskDto.setPrintMono(jacPermissionDTO.getPrintMono());
			jacGroupPermissionTaskDto.setScan(jacPermissionDTO.getScan());
			jacGroupPermissionTaskDto.setTaskName(jacPermissionDTO.getTaskName());
			jacGroupPermissionManager.modifyGroupsPermissionForDeviceRunnable(deviceId, jacGroupIds, jacGroupPermissionTaskDto);
		}
	}

	/**
	 * Sets the page number to -1 on the caller's settings object, which makes
	 * getModifyGroupPermissions return every row, then collects their group ids. The settings
	 * object keeps the -1 after the call.
	 */
	@Override
	public List<Long> getModifyGroupPermissionIds(JacDeviceListSettings jacDeviceListSettings) throws JacException, ListingException {
		List<Long> jacPermissionDTOListIds = new ArrayList<Long>();

		jacDeviceListSettings.setPageNumber(-1);

		ListWithTotal<JACPermissionDTO> jacPermissionDTOs = getModifyGroupPermissions(jacDeviceListSettings);
		for(JACPermissionDTO dto: jacPermissionDTOs.getList()) {
			jacPermissionDTOListIds.add(dto.getId());
		}
		return jacPermissionDTOListIds;
	}

	/**
	 * Maps one page of job records from the records manager into JacJobRecordsDTOs. The manager
	 * receives the device id, search, filter, page, size, order column and direction. Each
	 * record's MAC and serial go into a nested JACDeviceDTO whose jacDeviceId is the requested
	 * device id. The total comes from the manager's result.
	 */
	@Override
	public ListWithTotal<JacJobRecordsDTO> getJacJobRecords(JobRecordListSettings settings) throws JacException, ListingException {
    	 ListWithTotal<IJacJobRecords> jacJobRecords = jacJobRecordsManager.getJacJobRecords(settings.getDeviceId(), settings.getSearch(), settings.getFilter(), settings.getPageNumber(), settings.getPageSize(), settings.getOrderColumn(), settings.getAscending());

    	 List<JacJobRecordsDTO> result = new ArrayList<JacJobRecordsDTO>();

    	 // A null record list gives an empty page but keeps the manager's total.
    	 if (jacJobRecords.getList() != null) {
    		for (IJacJobRecords jobRecords : jacJobRecords.getList()) {
    			JacJobRecordsDTO records = new JacJobRecordsDTO();
    			records.setAmount(jobRecords.getAmount());
    			records.setAmountSheet(jobRecords.getAmountSheet());
    			records.setAmountUnit(jobRecords.getAmountUnit());
    			records.setEndTime(jobRecords.getEndTime());
    			records.setId(jobRecords.getId());

    			JACDeviceDTO deviceDTO = new JACDeviceDTO();
    			deviceDTO.setMacAddress(jobRecords.getMac());
    			deviceDTO.setSerialNumber(jobRecords.getSerial());
    			deviceDTO.setJacDeviceId(settings.getDeviceId());
    			records.setJacDeviceDTO(deviceDTO);
    			records.setJacId(jobRecords.getJacId());
    			records.setJobIndex(jobRecords.getJobIndex());
    			records.setJobName(jobRecords.getJobName());
    			records.setJobStatus(jobRecords.getJobStatus());
    			records.setJobType(jobRecords.getJobType());
    			records.setUserGroup(jobRecords.getUserGroup());
    			records.setUserLogin(jobRecords.getUserLogin());
    			records.setUserType(jobRecords.getUserType());

    			result.add(records);
    		}
    	}

    	return new ListWithTotal<JacJobRecordsDTO>(result, jacJobRecords.getTotal());
    }

	/**
	 * Lists the ids of one device's job records by querying the listing service directly, without
	 * the records manager. The device is resolved by core resource id, and its serial number and
	 * MAC become equality restrictions on the records; a device that is not found raises
	 * JacException. A search term is matched case-insensitively against eight record fields. A
	 * filter other than "All" restricts jobType, and a page size of 0 or less falls back to 10
	 * rows from getPageNumber.
	 */
	@Override
    public List<Long> getJacJobRecordIds(JobRecordListSettings jobRecordListSettings ) throws JacException, ListingException {
	    List<Long> jacJobRecordIds = new ArrayList<Long>();
	    IListingService<IJacJobRecords> listingService = listingManagerService.getService(IJacJobRecords.class.getName());

        // A null settings object yields an empty list without any query.
        if(jobRecordListSettings != null) {
            int from = jobRecordListSettings.getPageNumber();
            int size = jobRecordListSettings.getPageSize();
            List<ListingOrder> orderList = null;

            if(jobRecordListSettings.getOrderColumn() != null) {
                orderList = new Vector<ListingOrder>();
                // getAscending is unboxed here, so an order column needs a non-null ascending
                // flag.
                orderList.add(new ListingOrder(jobRecordListSettings.getOrderColumn(), jobRecordListSettings.getAscending().booleanValue()));
            }

            List<Object> restrictions = null;
            IRestrictionFactory rf = null;

		    Long coreDeviceId = jobRecordListSettings.getDeviceId();

		    IListingService<IDevice> listingServiceDevice = listingManagerService
				    .getService(IDevice.class.getName());

		    Object restriction = listingServiceDevice.getRestrictionFactory()
				    .eq(IResource.IResourcePropertyIds.ResourceId.getId(), coreDeviceId);

		    IQueryFilter queryFilter = listingServiceDevice.instanceQueryFilter(0, -1,
				    null, Collections.singletonList(restriction));

		    List<IDevice> devices = listingServiceDevice.getListing(queryFilter);

            if (devices != null && devices.size() > 0) {
                IDevice iDevice = devices.get(0);

                // Without both serial number and MAC, no device restriction is built and rf stays
                // null. The search term below is then skipped, but the filter still applies.
                if (iDevice.getPropertyValue(IDeviceProperties.SerialNumber) != null && iDevice.getPropertyValue(IDeviceProperties.MacAddress) != null) {
                    restrictions = new ArrayList<Object>();
                    rf = listingService.getRestrictionFactory();

                    if (rf != null) {
                        restrictions.add(rf.eq("serial", iDevice.getPropertyValue(IDeviceProperties.SerialNumber)));
                        restrictions.add(rf.eq("mac", iDevice.getPropertyValue(IDeviceProperties.MacAddress)));
                    }
                }
            }else{
                throw new JacException(null, null, "could not find device");
            }

            if(jobRecordListSettings.getSearch() != null && jobRecordListSettings.getSearch().length() != 0) {
                if(rf != null){
                    // Example: the search "scan" becomes "%scan%", which matches any of the fields
                    // containing scan in any letter case.
                    String search = "%" + jobRecordListSettings.getSearch() + "%";

                    restrictions.add(rf.or(
                            rf.or(
                                    rf.or(rf.ilike("serial", search), rf.ilike("mac",  search)),
                                    rf.or(rf.ilike("userLogin",  search), rf.ilike("userGroup",  search))
                            ),
                            rf.or(
                                    rf.or(rf.ilike("jobStatus",  search), rf.ilike("jobType",  search)),
                                    rf.or(rf.ilike("jobName",  search), rf.ilike("userType",  search))
                            )));
                }
            }

            if(jobRecordListSettings.getFilter() != null && !jobRecordListSettings.getFilter().equals("All")) {
                if(restrictions == null){
                    restrictions = new ArrayList<Object>();
                }

                String filter = new String(jobRecordListSettings.getFilter());
                if(filter != null){
                    restrictions.add(listingService.getRestrictionFactory().eq("jobType", filter));
                }
            }

            if(jobRecordListSettings.getPageSize() > 0) {
                queryFilter = listingService.instanceQueryFilter(from, size, orderList, restrictions);
            }else{
                queryFilter = listingService.instanceQueryFilter(from, 10, orderList, restrictions);
            }
            List<IJacJobRecords> recordsList =  listingService.getListing(queryFilter);

            if(recordsList != null){
                for(IJacJobRecords jobRecords : recordsList){
                    jacJobRecordIds.add(jobRecords.getId());
                }
            }
        }
        return jacJobRecordIds;
    }

	/**
	 * Merges three histories of a device (state operations, user permission tasks and group
	 * permission tasks) into one list sorted by date with JACDeviceDetailDTOComparator. The jac
	 * device id is looked up from the core id, and no record gives an empty list. A
	 * ListingException or JacException from any source is logged, and whatever was merged before
	 * it is returned unsorted.
	 */
	private List<JACDeviceDetailDTO> getJacDeviceOperationListForDevice(Long deviceId) {
		List<JACDeviceDetailDTO> detailHistoryResultList = new ArrayList<JACDeviceDetailDTO>();
		IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceByDeviceCoreId(listingManagerService, deviceId);
        if(jacDevice == null){
            return detailHistoryResultList;
        }
		long jacDeviceId = jacDevice.getJacDeviceId();

		try {
		    // getHistoryResults appends to and returns the same list, so the three calls
		    // accumulate into one list.
		    detailHistoryResultList = getHistoryResults(jacStateMgtInfoProcessor.getJACDeviceOperationListForDevice(jacDeviceId), detailHistoryResultList, 1);
		    detailHistoryResultList = getHistoryResults(userPermissionInfoProcessor.getUserHistoryForDetailView(jacDeviceId), detailHistoryResultList, 2);
		    detailHistoryResultList = getHistoryResults(groupPermissionInfoProcessor.getGroupHistoryForDetailView(jacDeviceId), detailHistoryResultList, 3);

		    Collections.sort(detailHistoryResultList, new JACDeviceDetailDTOComparator("date"));

		} catch (ListingException e) {
		    logger.error(e.getMessage(), e);
		} catch (JacException e) {
		    logger.error(e.getMessage(), e);
		}

		return detailHistoryResultList;
	}


	/**
	 * Appends one JACDeviceDetailDTO for each operation detail. Operation and status come from the
	 * task details that match the source id; date, id and user come from the completed task found
	 * by the detail's task id. A null or empty source list returns the accumulated list unchanged.
	 * A detail whose task details are missing still adds a row, with only the task fields set.
	 */
	private List<JACDeviceDetailDTO> getHistoryResults(List<IJacStateDeviceOperationDetail> deviceOpearationList, List<JACDeviceDetailDTO> detailHistoryResultList, int id) throws ListingException {
       if(deviceOpearationList != null){
            if(deviceOpearationList.isEmpty()){
                return detailHistoryResultList;
            }

         // id selects the source: 1 = device state, 2 = user permissions, 3 = group permissions
         for(IJacStateDeviceOperationDetail jacStateDeviceOperationDetail : deviceOpearationList ){
        	 JACDeviceDetailDTO jacDeviceDetailDTO = new JACDeviceDetailDTO();
		  if(id == 1){
              if(jacStateDeviceOperationDetail.getJacDeviceOperationTaskDetails() != null){
                     jacDeviceDetailDTO.setOperation(jacStateDeviceOperationDetail.getJacDeviceOperationTaskDetails().getCommandType());
                     jacDeviceDetailDTO.setOperationStatus(jacStateDeviceOperationDetail.getJacDeviceOperationTaskDetails().getOperationStatus());
              }
            }else if(id == 2){

            	if(jacStateDeviceOperationDetail.getUserDeviceOperationTaskdetails() != null){
            		// valueOf throws IllegalArgumentException for a command type that is not a
            		// JacTaskTypeEnum constant, and neither this method nor
            		// getJacDeviceOperationListForDevice catches it.
            		jacDeviceDetailDTO.setOperation(JacTaskTypeEnum.valueOf(jacStateDeviceOperationDetail.getUserDeviceOperationTaskdetails().getCommandType()));
            		jacDeviceDetailDTO.setOperationStatus(jacStateDeviceOperationDetail.getUserDeviceOperationTaskdetails().getStatus());
            	}

            }else if(id == 3){

            	if(jacStateDeviceOperationDetail.getGroupDeviceOperationTaskdetails() != null){
            		jacDeviceDetailDTO.setOperation(JacTaskTypeEnum.valueOf(jacStateDeviceOperationDetail.getGroupDeviceOperationTaskdetails().getCommandType()));
            		jacDeviceDetailDTO.setOperationStatus(jacStateDeviceOperationDetail.getGroupDeviceOperationTaskdetails().getStatus());
            	}

            }

         // A task that has not completed leaves id, date and user unset, so such rows carry a null
         // date into the sort.
         ICompletedTaskInfo taskInfo = getCompletedTaskInfo(jacStateDeviceOperationDetail.getTaskId());
         if(taskInfo != null){
        	 jacDeviceDetailDTO.setId(taskInfo.getResourceId());
        	 jacDeviceDetailDTO.setDate(taskInfo.getStartTime());
        	 jacDeviceDetailDTO.setUserID(taskInfo.getUserId());
         }

           detailHistoryResultList.add(jacDeviceDetailDTO);
         }
        }

        return detailHistoryResultList;
    }

	/**
	 * Returns the first completed task record whose TaskResourceId equals taskId, or null while
	 * the task has not completed. The query is the same one that getJACDeviceHistoryList runs
	 * inline.
	 */
	private ICompletedTaskInfo getCompletedTaskInfo(long taskId) throws ListingException{

		IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(
                ICompletedTaskInfo.class.getName());

            List<Object> criterion = new ArrayList<Object>();
            criterion.add(
                    completedTasksListingService.getRestrictionFactory().eq(
                            ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), taskId));
            IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(0, 1000, null, criterion);
            Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

            if (iterator.hasNext()) {
            	return iterator.next();
            }
            return null;
	}

	@Override
	public void deleteJobRecords(List<? extends Number> jobrecordIds) throws JacException{
    	jacJobRecordsManager.deleteJacJobRecords(jobrecordIds);
    }

	@Override
	public void collectJobRecordsNow(Long deviceId, Long mdId) throws JacException{
		jacJobRecordsManager.collectJobRecordsNow(deviceId, mdId);
	}

	@Override
	public void resetUsageNow(Long deviceId, Long mdId) throws JacException{
		jacResetUsageManager.resetUsageNow(deviceId, mdId);
	}

	@Override
	public void deleteUserPermissionForDevice(Number deviceId, List<? extends Number> userIds) throws AbstractBaseException{
		jacUserPermissionManager.deleteUsersForDeviceRunnable(deviceId, userIds);
	}

	@Override
	public void deleteGroupPermissionForDevice(Number deviceId, List<? extends Number> groupIds) throws AbstractBaseException{
		jacGroupPermissionManager.deleteGroupsForDeviceRunnable(deviceId, groupIds);
	}

	/**
	 * Builds the history row for one device in one task. Unlike the list path, the device is
	 * looked up by jac device id, only the IP address is copied, and the command type comes from
	 * the operation itself. Status follows the rules of getJACDeviceHistoryList: no task details
	 * means running, a status other than SUCCESS means failed with a translated error code, and
	 * SUCCESS keeps the raw code and description.
	 */
	@Override
	public JACDeviceHistoryDTO getJacDeviceHistoryForTaskElement(Long taskId, Long deviceId) throws JacException, ListingException {
        IJACDeviceOperation deviceOperation = historyManager.getDeviceOperationDetails(taskId, deviceId);
    	IJacDeviceOperationTaskDetails deviceOperationTaskDetails = historyManager.getDeviceOperationTaskDetails(deviceOperation.getJacDeviceOperationId());

    	JACDeviceHistoryDTO deviceHistoryDTO = new JACDeviceHistoryDTO();
    	IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(listingManagerService, deviceId);

    	if(jacDevice != null) {
    		 IDevice device = getDeviceDetail(jacDevice.getCoreDeviceId());
    		 if(device != null) {
    			 deviceHistoryDTO.setIpAddress(device.getPropertyValue(IDeviceProperties.IpAddress));
    		 }
    	}

    	deviceHistoryDTO.setCommandType(deviceOperation.getCommandType());
        if(deviceOperationTaskDetails != null){
		   if(!"SUCCESS".equalsIgnoreCase(deviceOperationTaskDetails.getOperationStatus())){
			 IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.failed");
		     deviceHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
            if(deviceOperationTaskDetails.getErrorCode() != null){
            	messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,SeverityLevelEnum.Normal, deviceOperationTaskDetails.getErrorCode());
                    if(messageCode == null){
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,SeverityLevelEnum.Normal, "app.jacs.site.business.jacstate.errormessage.device.failed.default");
                    }

            	deviceHistoryDTO.setErrorCode(messageCode.getMessageFormat().format(null));
            	deviceHistoryDTO.setDescription(messageCode.getMessageFormat().format(null));
            }
		}else{
		     IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.success");
	         deviceHistoryDTO.setOperationStatus(messageCode.getMessageFormat().format(null));
	         deviceHistoryDTO.setErrorCode(deviceOperationTaskDetails.getErrorCode());
	         deviceHistoryDTO.setDescription(deviceOperationTaskDetails.getDescription());
		}

        deviceHistoryDTO.setJacDeviceOperationId(deviceOperationTaskDetails.getJacDeviceOperationId());

	  }else{

	    	deviceHistoryDTO.setOperationStatus(
	    			messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "jobAccounting.accountingHistory.status.running").getMessageFormat().format(null));
	    }

		return deviceHistoryDTO;

	}

	/**
	 * The arguments go to the task name manager in the opposite order, task type first.
	 */
	@Override
	public String getDefaultTaskName(Long managedDomainId, String taskType) {
		return taskNameManager.getDefaultTaskNameForType(taskType, managedDomainId);
	}

	/**
	 * The arguments go to the task name manager in the opposite order, existing name first.
	 */
	@Override
	public String getAlternativeTaskName(Long managedDomainId, String existingName) {
		return taskNameManager.getAlternativeNameForTask(existingName, managedDomainId);
	}

}
