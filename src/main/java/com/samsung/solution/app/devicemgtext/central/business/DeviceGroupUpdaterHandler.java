/*
 * Keeps seven levels of group name and description properties on each device in step with the
 * chain of custom groups the device belongs to. As an OSGi event handler, it reacts to a device
 * joining a group by writing that group's ancestry onto the device. It reacts to a group update by
 * rewriting every device in that group and, recursively, in its child groups. A one-off background
 * pass, scheduled by initDeviceGroups and cancelled by destroy, fills the properties for devices
 * in non-empty custom groups and blanks them for ungrouped devices. Every path builds an ancestry
 * deque with fillDeviceGroupPedigree and stores it through saveDeviceGroupProperty inside a Spring
 * transaction.
 */
package com.samsung.solution.app.devicemgtext.central.business;

import com.samsung.solution.app.devicemgtext.central.localapi.IStorableDeviceExtRepository;
import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceGroupRepositoryPublic;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDiscoveryProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 
 * DeviceGroupUpdaterHandler initializes existing Device Group properties and saves custom Device Group properties when a device 
 * is added to a group using listening the DEVICE_ADDED_TO_GROUP event
 */
public class DeviceGroupUpdaterHandler implements EventHandler {

	/**
	 * Flag that gates the startup recalculation: registered with a default of true, then switched
	 * to false as soon as the pass is scheduled, so the pass runs only until the flag is cleared.
	 */
	private static final String RECALCULATE_GROUPS_ON_INIT_PROPERTY = "devicemgtext.recalculate.groups.on.init";
	private static final Logger logger = Logger.getLogger(DeviceGroupUpdaterHandler.class);
	/**
	 * Delay in milliseconds before the startup recalculation starts.
	 */
	private static final int INITIAL_START_TIMEOUT = 300000;
	/**
	 * Milliseconds that the startup pass waits for each listing service to become available.
	 */
	private static final int INITIAL_SERVICE_WAITING_TIMEOUT = 600000;
	private final IListingManagerService listingManagerService;
	private final IStorableDeviceExtRepository<StorableDeviceExt> storableDeviceExtRepository;
	private final IDeviceGroupRepositoryPublic deviceGroupRepository;
	/**
	 * Wraps each unit of work so the group reads and device property writes run in one
	 * transaction.
	 */
	private final TransactionTemplate tt;
	private final IConfigurationManagement configurationManagement;
	/**
	 * Null until initDeviceGroups schedules the startup pass; destroy uses it to cancel that pass.
	 */
	private ScheduledFuture<?> initDeviceGroupFuture;

	public DeviceGroupUpdaterHandler(IListingManagerService listingManagerService,
			PlatformTransactionManager platformTransactionManager,
			IStorableDeviceExtRepository<StorableDeviceExt> storableDeviceExtRepository,
			IDeviceGroupRepositoryPublic deviceGroupRepository, IConfigurationManagement configurationManagement) {
		this.listingManagerService = listingManagerService;
		this.storableDeviceExtRepository = storableDeviceExtRepository;
		this.deviceGroupRepository = deviceGroupRepository;
		this.configurationManagement = configurationManagement;
		tt = new TransactionTemplate(platformTransactionManager);
	}
	
	/**
	 * The flag is cleared before the task runs, so a later start skips the pass even if this run
	 * was cancelled or failed before finishing.
	 */
	public void initDeviceGroups(){
		 configurationManagement.register(RECALCULATE_GROUPS_ON_INIT_PROPERTY, true);
		if (!configurationManagement.getBoolConfigurationProperty(RECALCULATE_GROUPS_ON_INIT_PROPERTY)) {
			return ;
		}
		
		configurationManagement.setBoolConfigurationProperty(RECALCULATE_GROUPS_ON_INIT_PROPERTY, false);
		ScheduledExecutorService updaterExec = Executors.newSingleThreadScheduledExecutor();
		initDeviceGroupFuture = updaterExec.schedule(new Runnable() { 
					@Override
					public void run() {
						calculateDeviceGroupValues();
					}
				}, INITIAL_START_TIMEOUT, TimeUnit.MILLISECONDS);
		// shutdown stops new submissions, but by the default policy of a scheduled executor the
		// already delayed task still runs, and the thread then ends.
		updaterExec.shutdown();
		
	}

	public void destroy() {
		if (initDeviceGroupFuture != null) {
			// Passing true also interrupts a pass that is already running;
			// calculateDeviceGroupValues restores the interrupt flag when it catches
			// InterruptedException.
			initDeviceGroupFuture.cancel(true);
		}
	}

	/**
	 * Always builds 14 properties, a name and a description for levels 1 to 7, and persists them
	 * in one call. A persist failure is logged and not rethrown, so batch loops go on to the next
	 * device.
	 */
	private void saveDeviceGroupProperty(final Deque<IDeviceGroup> deviceGroups, IDevice device) {
		HashSet<IProperty<?>> propertiesForUpdate = new HashSet<IProperty<?>>();
		// The deque holds the nearest group first, so reading from the tail makes level 1 the
		// top-most custom ancestor. For example, the deque [C, B, A] gives level1=A, level2=B and
		// level3=C, and levels 4 to 7 are blank. Only the seven top-most groups of a deeper chain
		// are written.
		Iterator<IDeviceGroup> deviceGroupsIterator = deviceGroups.descendingIterator();
		IDeviceGroup deviceGroup;
		for (int i = 1; i <= 7; ++i) {
			// Once the iterator runs out, this branch fails for every remaining level, which then
			// gets three spaces instead of a value.
			if (deviceGroupsIterator.hasNext() && (deviceGroup = deviceGroupsIterator.next()) != null && deviceGroup.isCustomGroup()) {
				propertiesForUpdate.add(new PropertyImpl<String>("deviceGroupLevel"
						+ i + "Name").createPropertyWithValue(deviceGroup.getName()));
				propertiesForUpdate.add(new PropertyImpl<String>("deviceGroupLevel"
						+ i + "Description").createPropertyWithValue(deviceGroup.getDisplayDescription()));
			} else {
				propertiesForUpdate.add(new PropertyImpl<String>("deviceGroupLevel"
						+ i + "Name").createPropertyWithValue("   "));
				propertiesForUpdate.add(new PropertyImpl<String>("deviceGroupLevel"
						+ i + "Description").createPropertyWithValue("   "));
			}
		}
		try {
			storableDeviceExtRepository.persist(device, propertiesForUpdate);
			logger.debug("Device Groups properties are updated for device id: " + device.getResourceId());
		} catch (DeviceManagementException e) {
			logger.error("Error when Device Group property is updated for device id: " + device.getResourceId(), e);
		}
	}

	/**
	 * Package-private so the scheduled task can call it. It returns early if a required dependency
	 * is null. Otherwise it gives each device of every matched group that group's ancestry, then
	 * blanks the levels of ungrouped devices. Every exception is logged, never rethrown.
	 */
	void calculateDeviceGroupValues() {
		try {
			logger.debug("DeviceGroupUpdaterHandler start initialize");
			if (listingManagerService == null) {
				logger.error("DeviceGroupUpdaterHandler Error: listingManagerService is null");
				return;
			}
			if (storableDeviceExtRepository == null) {
				logger.error("DeviceGroupUpdaterHandler Error: storableDeviceExtRepository is null");
				return;
			}
			tt.execute(new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					try {
						List<Long> notEmptyGroupIds = deviceGroupRepository.loadNotEmptyGroupsIds();
						final IListingService<IDevice> deviceListingService = listingManagerService
								.getService(IDevice.class.getName(), INITIAL_SERVICE_WAITING_TIMEOUT);
						final IRestrictionFactory deviceRestrictionFactory = deviceListingService.getRestrictionFactory();
						final IListingService<IDeviceGroup> deviceGroupListingService = listingManagerService.getService(
								IDeviceGroup.class.getName(), INITIAL_SERVICE_WAITING_TIMEOUT);
						final IRestrictionFactory groupRestrictionFactory = deviceGroupListingService.getRestrictionFactory();

						// When no group is non-empty, group processing is skipped, but ungrouped
						// devices are still reset below.
						if (notEmptyGroupIds != null && !notEmptyGroupIds.isEmpty()) {
							List<Object> groupCriteriaList = new ArrayList<Object>();
							// The group query is limited to non-dynamic CUSTOM groups whose ids
							// are in the non-empty list.
							groupCriteriaList.add(groupRestrictionFactory.eq("dynamicAutoGroup", Boolean.FALSE));
							groupCriteriaList.add(groupRestrictionFactory.eq(
									"type", ICommonDeviceGroup.DeviceGroupType.CUSTOM));
							groupCriteriaList.add(groupRestrictionFactory
									.in("resourceId", notEmptyGroupIds));
							final Iterator<IDeviceGroup> groupIterator = deviceGroupListingService
									.getIterator(groupCriteriaList);
							while (groupIterator.hasNext()) {
								final IDeviceGroup deviceGroup = groupIterator.next();
								// The ancestry is computed per group, and loadGrouppedDeviceIds is
								// called per group, so each device is written with the chain of
								// the group being iterated.
								Deque<IDeviceGroup> deviceGroupPedigree = fillDeviceGroupPedigree(deviceGroup);
								
								List<Long> deviceIds = deviceGroupRepository.loadGrouppedDeviceIds(deviceGroup
										.getResourceId());
								if (deviceIds != null && !deviceIds.isEmpty()) {
									Iterator<IDevice> deviceIterator = deviceListingService.getIterator(Collections
											.<Object> singletonList(deviceRestrictionFactory
													.in(IResource.IResourcePropertyIds.ResourceId.getId(),
															deviceIds)));
									while (deviceIterator.hasNext()) {
										saveDeviceGroupProperty(deviceGroupPedigree, deviceIterator.next());
									}
								}
							}
						}

						// Ending here returns normally from the callback, so the template does not
						// see a failure.
						List<Long> ungrouppedDeviceIds = deviceGroupRepository.loadUngrouppedDeviceIds();
						if (ungrouppedDeviceIds == null || ungrouppedDeviceIds.isEmpty()) {
							return;
						}

						// Passing null yields an empty deque, so every level of these devices is
						// written as blank.
						Deque<IDeviceGroup> deviceGroupPedigree = fillDeviceGroupPedigree(null);

						Iterator<IDevice> deviceIterator = deviceListingService.getIterator(Collections
								.<Object> singletonList(deviceRestrictionFactory.in(
										IResource.IResourcePropertyIds.ResourceId.getId(), ungrouppedDeviceIds)));
						while (deviceIterator.hasNext()) {
							saveDeviceGroupProperty(deviceGroupPedigree, deviceIterator.next());
						}
					} catch (InterruptedException e) {
						logger.error("DeviceGroupUpdaterHandler Error", e);
						// Restores the interrupt status, which the catch cleared, so a cancel
						// issued through destroy is not lost.
						Thread.currentThread().interrupt();
					} catch (Exception e) {
						logger.error("DeviceGroupUpdaterHandler Error", e);
					}
				}
			});
		} catch (Exception e) {
			logger.error("DeviceGroupUpdaterHandler Error", e);
		}
	}

	/**
	 * Walks up through getParent from the given group while groups are custom, adding each one, so
	 * the deque lists the nearest group first. For example, custom C under custom B under custom A
	 * under a non-custom root gives [C, B, A]. Null or non-custom input gives an empty deque.
	 */
	private Deque<IDeviceGroup> fillDeviceGroupPedigree(IDeviceGroup deviceGroup) {
		final Deque<IDeviceGroup> result = new LinkedList<IDeviceGroup>();
		IDeviceGroup currentGroup = deviceGroup;
		while (currentGroup != null && currentGroup.isCustomGroup()) {
			result.add(currentGroup);
			currentGroup = currentGroup.getParent();
		}
		return result;
	}

	public void handleEvent(Event event) {
		// Topics other than the two returned by getEventTopics fall through both branches and are
		// ignored.
		if ("samsung/unithru/devicemanagement/device/DEVICE_ADDED_TO_GROUP".equals(event.getTopic())) {
			final IDevice device = (IDevice) event
					.getProperty("EventResourceKey");
			IDeviceGroup deviceGroup = (IDeviceGroup) event.getProperty(IDiscoveryProperties.targetDeviceGroup
					.getId());
			// Dynamic auto groups, or events without a target group, leave the device's properties
			// untouched.
			if (deviceGroup == null || deviceGroup.isDynamicAutoGroup()) {
				return;
			}
			// Only the id is carried into the transaction, and the group is reloaded there, so the
			// ancestry reflects the stored state.
			final Long groupResourceId = deviceGroup.getResourceId();
			try {
				tt.execute(new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(TransactionStatus status) {
						// If no group is found, the pedigree is empty and all seven levels of the
						// device are blanked.
						IDeviceGroup deviceGroup = deviceGroupRepository.getGroupByResourceId(groupResourceId);
						Deque<IDeviceGroup> deviceGroupPedigree = fillDeviceGroupPedigree(deviceGroup);
						saveDeviceGroupProperty(deviceGroupPedigree, device);
					}
				});
			} catch (Exception e) {
				// Only the message is logged here, without the stack trace, unlike the other
				// handlers.
				logger.error("DeviceGroupUpdaterHandler Error: " + e.getMessage());
			}
		} else if ("net/xoaframework/devicemanagement/devicegroup/UPDATED".equals(event.getTopic())) {
			// The update event carries just the group id, so the group is loaded and checked
			// inside the transaction.
			final Long groupId = (Long) event.getProperty(IResource.IResourcePropertyIds.ResourceId.getId());
			try {
				tt.execute(new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(TransactionStatus status) {
						try {
							final IDeviceGroup deviceGroup = deviceGroupRepository.getGroupByResourceId(groupId);
							if (deviceGroup == null || deviceGroup.isDynamicAutoGroup()) {
								return;
							}
							final IListingService<IDevice> deviceListingService = listingManagerService
									.getService(IDevice.class.getName());
							final IRestrictionFactory deviceRestrictionFactory = deviceListingService.getRestrictionFactory();
							updateDeviceGroupProperties(deviceListingService, deviceRestrictionFactory, deviceGroup);
						} catch (ListingException e) {
							logger.error("DeviceGroupUpdaterHandler Error: " + e.getMessage(), e);
						}
					}
				});
			} catch (Exception e) {
				logger.error("DeviceGroupUpdaterHandler Error", e);
			}
		}

	}

	/**
	 * Depth-first: rewrites the devices directly in this group, then recurses into each child,
	 * whose ancestry is rebuilt through fillDeviceGroupPedigree. A change of name or place
	 * therefore reaches the devices of every descendant. Recursion depth equals the depth of the
	 * group tree, and a listing failure propagates to the caller.
	 */
	private void updateDeviceGroupProperties(IListingService<IDevice> deviceListingService,
			IRestrictionFactory deviceRestrictionFactory, IDeviceGroup deviceGroup) throws ListingException {
		Deque<IDeviceGroup> deviceGroupPedigree = fillDeviceGroupPedigree(deviceGroup);
		List<Long> deviceIds = deviceGroupRepository.loadGrouppedDeviceIds(deviceGroup.getResourceId());
		if (deviceIds != null && !deviceIds.isEmpty()) {
			Iterator<IDevice> deviceIterator = deviceListingService.getIterator(Collections
					.<Object> singletonList(deviceRestrictionFactory.in(IResource.IResourcePropertyIds.ResourceId.getId(),
							deviceIds)));
			while (deviceIterator.hasNext()) {
				saveDeviceGroupProperty(deviceGroupPedigree, deviceIterator.next());
			}
		}

		// A null children collection ends the recursion, just as an empty one does.
		Collection<IDeviceGroup> children = deviceGroup.getChildren();
		if (children == null) {
			return;
		}
		Iterator<IDeviceGroup> iterator = children.iterator();
		IDeviceGroup currentChildDeviceGroup;
		while (iterator.hasNext()) {
			currentChildDeviceGroup = iterator.next();
			updateDeviceGroupProperties(deviceListingService, deviceRestrictionFactory, currentChildDeviceGroup);
		}
	}

	/**
	 * These topics must match the strings that handleEvent compares against, or events will arrive
	 * without being acted on.
	 */
	public String[] getEventTopics() {
		return new String[] { "samsung/unithru/devicemanagement/device/DEVICE_ADDED_TO_GROUP",
				"net/xoaframework/devicemanagement/devicegroup/UPDATED" };
	}

}
