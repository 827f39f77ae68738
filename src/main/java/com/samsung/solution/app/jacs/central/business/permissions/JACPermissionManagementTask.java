package com.samsung.solution.app.jacs.central.business.permissions;

import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;

/**
 * This class includes the common helpers for jac permission job/task.
 */
public class JACPermissionManagementTask {

	/** The listing manager service. */
	private final IListingManagerService listingManagerService;

	/**
	 * Xoa context impl.
	 */
	static public class XoaContextImpl implements IXoaContext, Serializable {
		
		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = -5562898086947297963L;
		
		/** The managed domain. */
		private IManagedDomain managedDomain;
		
		/**
		 * Instantiates a new xoa context impl.
		 *
		 * @param managedDomain the managed domain
		 */
		public XoaContextImpl(final IManagedDomain managedDomain) {
			this.managedDomain = managedDomain;
		}
		
		/**
		 * Gets the managed domain.
		 *
		 * @return the managed domain
		 */
		@Override
		public IManagedDomain getManagedDomain() {
			return managedDomain;
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param listingManagerService
	 *            the listing manager service
	 */
	protected JACPermissionManagementTask(final IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	/**
	 * Gets the managed domain id by jac device.
	 *
	 * @param jacDevice the jac device
	 * @return the managed domain id by jac device
	 */
	protected Long getManagedDomainIdByJacDevice(final IJacDevice jacDevice) {
		// Looks up the core device by resource id; a missing device surfaces as a failure at the
		// getManagedDomainResourceId call.
		final IListingService<IDevice> deviceListingService = 
				listingManagerService.getService(IDevice.class.getName());

		final IDevice device = deviceListingService.getResourceById(
				IResource.IResourcePropertyIds.ResourceId.getId(), jacDevice.getCoreDeviceId());

		return device.getManagedDomainResourceId();
	}
	
	/**
	 * Gets the completed task info.
	 *
	 * @param taskId the task id
	 * @return the completed task info
	 */
	protected ICompletedTaskInfo getCompletedTaskInfo(Long taskId) {
		final IListingService<ICompletedTaskInfo> completedTasksListingService = 
				listingManagerService.getService(ICompletedTaskInfo.class.getName());
		
		// Looks up by task resource id, not by the completed-task info's own id.
		final ICompletedTaskInfo completedTaskInfo = completedTasksListingService.getResourceById(
				ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), taskId);
		
		return completedTaskInfo;
	}
	
	/**
	 * Gets the scheduled task info.
	 *
	 * @param scheduleTaskId the schedule task id
	 * @return the scheduled task info
	 */
	protected IScheduledTaskInfo getScheduledTaskInfo(Long scheduleTaskId) {
		final IListingService<IScheduledTaskInfo> scheduledTasksListingService = 
				listingManagerService.getService(IScheduledTaskInfo.class.getName());
		
		final IScheduledTaskInfo scheduledTaskInfo = scheduledTasksListingService.getResourceById(
				IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), scheduleTaskId);
		
		return scheduledTaskInfo;
	}
	
	/**
	 * Gets the device ids and access codes from ids list.
	 * 
	 * @param property
	 *            the property
	 * @param ids
	 *            the ids
	 * @return the jac device map
	 */
	protected Map<Long, String> createJacDeviceIdWithAccessCodeMap(final IProperty<?> property, 
			final List<? extends Number> ids) {
		final Map<Long, String> deviceMap = new HashMap<Long, String>();

		final IListingService<IJacDevice> listingService = JacListingServiceUtils
				.getJacDeviceListingService(listingManagerService);

		for (final Number jacDeviceId : ids) {
			// The given property selects which id field the lookup matches on; a result not found
			// would fail at the put below.
			final IJacDevice jacDevice = listingService.getResourceById(property.getId(),
					jacDeviceId.longValue());

			deviceMap.put(jacDevice.getJacDeviceId(), jacDevice.getAccessCode());
		}

		return deviceMap;
	}
	
	/**
	 * Gets the device ids and access codes from the given id number.
	 * 
	 * @param property
	 *            the property
	 * @param id
	 *            the id
	 * @return the jac device map
	 */
	protected Map<Long, String> createDeviceWithAccessCodeMap(final IProperty<?> property, 
			final Number id) {
		return createJacDeviceIdWithAccessCodeMap(property, Collections.singletonList(id));
	}
	
	/**
	 * Prepare progress map for the given device id list.
	 * 
	 * @param deviceIds
	 *            the device ids
	 * @return the map
	 */
	protected static Map<Long, Boolean> prepareProgressMap(final Collection<? extends Number> deviceIds) {
		final Map<Long, Boolean> progressMap = new HashMap<Long, Boolean>();
		for (final Number deviceId : deviceIds) {
			progressMap.put(deviceId.longValue(), false);
		}
		return progressMap;
	}
	
	/**
	 * Prepare progress map for the given device id.
	 * 
	 * @param deviceId
	 *            the device id
	 * @return the map
	 */
	protected static Map<Long, Boolean> prepareProgressMap(final Number deviceId) {
		return prepareProgressMap(Collections.singletonList(deviceId));
	}
	
	/**
	 * Generate job retry device map.
	 * 
	 * @param failedResults
	 *            the failed results
	 * @param deviceMap
	 *            the device map
	 * @return the map
	 */
	protected Map<Long, String> getFailedDeviceMapForRetry(final List<Long> failedResults, 
			final Map<Long, String> deviceMap) {
		final Map<Long, String> deviceMapRetry = new HashMap<Long, String>();
		for (final Map.Entry<Long, String> entry : deviceMap.entrySet()) {
			if (failedResults.contains(entry.getKey())) {
				deviceMapRetry.put(entry.getKey(), entry.getValue());
			}
		}
		return deviceMapRetry;
	}
}
