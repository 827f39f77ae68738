/*
 * Serves the blocked-device list and related actions by querying the device listing service with
 * restrictions built from client settings. getBlockedDeviceList turns the requested columns into
 * properties and drops those supplied by non-primary one-to-one listing services. It then pages,
 * sorts and filters, and returns each device as a map of id plus column values, together with the
 * total match count. loadIds reuses the same restrictions to collect every matching id, and
 * unblockDevices hands each id to the device manager.
 */
package com.samsung.solution.app.devicemgt.central.web.blockeddevices;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceListSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * @see {@link IBlockedDeviceListManagementService}
 *
 */
public class BlockedDeviceListManagementService implements IBlockedDeviceListManagementService {

	private IListingManagerService listingManagerService;
	private IDeviceManager deviceManager;

	public BlockedDeviceListManagementService(IListingManagerService listingManagerService,
			IDeviceManager deviceManager) {
		this.listingManagerService = listingManagerService;
		this.deviceManager = deviceManager;
	}

	@Override
	@SuppressWarnings("unchecked")
	public ListWithTotal<Map<String, Object>> getBlockedDeviceList(Map<String, Object> settings) throws ListingException {
		DeviceListSettings deviceListSettings = DeviceListSettings.createFromMap(settings);
		Collection<String> columns = deviceListSettings.getColumns();

		// With no columns there is nothing to show, so an empty page with total 0 is returned
		// before any query.
		if (columns == null || columns.size() == 0) {
			return new ListWithTotal<Map<String, Object>>(Collections.<Map<String, Object>>emptyList(), 0l);
		}

		Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
		for (String column : columns) {
			propertiesToLoad.add(new PropertyImpl(column));
		}

		// Removed properties are neither requested from the listing service nor placed in the row
		// maps below.
		filterProvidedByOneToOneListingServices(propertiesToLoad);

		IListingService<IResource> listingService =
				listingManagerService.<IResource>getService(IDevice.class.getName(),
						propertiesToLoad);

		int pageSize = deviceListSettings.getPageSize();
		// Page numbers start at 1: page 3 with size 25 gives offset 50, and page 1 gives 0.
		int from = (deviceListSettings.getPageNumber() - 1) * pageSize;

		List<Object> restrictions = prepareDeviceListRestrictions(listingService, deviceListSettings);
		List<ListingOrder> orderList = prepareDeviceListOrdering(deviceListSettings);

		IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize,
				orderList,
				restrictions,
				propertiesToLoad);

		List<IResource> devices = listingService.getListing(queryFilter);
		// The total uses the same filter, so it counts matches across all pages, not only this
		// one.
		long total = listingService.getTotal(queryFilter);

		List<Map<String, Object>> uiDevices = new ArrayList<Map<String, Object>>();

		for (IResource device : devices) {
			Map<String, Object> uiDevice = new HashMap<String, Object>();

			uiDevice.put("id", device.getResourceId());

			for (IProperty<?> prop : propertiesToLoad) {
				uiDevice.put(prop.getId(), device.getPropertyValue(prop));
			}

			uiDevices.add(uiDevice);
		}

		return new ListWithTotal<Map<String, Object>>(uiDevices, total);
	}

	@SuppressWarnings ("unchecked")
	private void filterProvidedByOneToOneListingServices(Set<IProperty<?>> propertiesToLoad) {
		List<IListingService<Object>> services = listingManagerService.getAllServicesByResourceClassName(IDevice.class.getName());
		Map<IProperty<?>, DataModelEnum> field2model = new HashMap<IProperty<?>, DataModelEnum>();
		for (IListingService<Object> service : services) {
			if (service.isPrimary()) {continue;}
			for(IProperty<?> property : service.getPropertyIds()){
				field2model.put(property, service.getDataModel());
			}
		}

		Iterator<IProperty<?>> iterator = propertiesToLoad.iterator();
		while(iterator.hasNext()){
			IProperty<?> property =iterator.next();
			if(DataModelEnum.OneToOne.equals(field2model.get(property))){
				iterator.remove();
			}
		}
	}

	@SuppressWarnings("unchecked")
	List<Object> prepareDeviceListRestrictions(
			IListingService<IResource> listingService,
			DeviceListSettings deviceListSettings) throws ListingException {
		List<Object> restrictions = new ArrayList<Object>();
		IRestrictionFactory rf = listingService.getRestrictionFactory();

		List<Number> managedDomainIds = deviceListSettings.getManagedDomainResourceIds();
		// Domain ids arrive as any Number and become longs for the IN restriction. A null or empty
		// list adds no domain restriction.
		if (managedDomainIds != null && managedDomainIds.size() > 0) {
			List<Long> mdIds = new ArrayList<Long>(deviceListSettings.getManagedDomainResourceIds().size());

			for (Number deviceId : deviceListSettings.getManagedDomainResourceIds()) {
				mdIds.add(deviceId.longValue());
			}
			restrictions.add(listingService.getRestrictionFactory()
					.in(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), mdIds));
		}

		// Added every time, so every query built here is limited to devices whose availability is
		// BLOCKED.
		restrictions.add(listingService.getRestrictionFactory().eq(
				IDeviceManager.deviceAvailabilityProperty.getId(),
				IDeviceManager.Availability.BLOCKED
		));

		if (deviceListSettings.getSearch() != null) {
			// The % wrapping makes ilike match anywhere, case-insensitively: "lab" becomes "%lab%"
			// and matches the location "Main LAB 2". The nested or calls combine six properties,
			// so a device matches if any one of them contains the text.
			String search = "%" + deviceListSettings.getSearch() + "%";

			restrictions.add(rf.or(
					rf.or(
							rf.or(
									rf.ilike(IDeviceProperties.HostName.getId(), search),
									rf.ilike(IDeviceProperties.IpAddress.getId(), search)
							),
							rf.or(
									rf.ilike(IDeviceProperties.ModelName.getId(), search),
									rf.ilike(IDeviceProperties.SerialNumber.getId(), search)
							)
					),
					rf.or(
							rf.ilike(IDeviceProperties.Location.getId(), search),
							rf.ilike(IDeviceProperties.Contact.getId(), search)
					)
			));
		}

		return restrictions;
	}

	static List<ListingOrder> prepareDeviceListOrdering(
			DeviceListSettings deviceListSettings) {
		// Without a sort field the list stays null and ordering is left to the listing service.
		// Otherwise a single order is built, and its flag is the inverse of the descending
		// setting.
		List<ListingOrder> orderList = null;
		if (deviceListSettings.getSortFieldName() != null) {
			orderList = new ArrayList<ListingOrder>();
			orderList.add(new ListingOrder(deviceListSettings.getSortFieldName(),
					!deviceListSettings.isSortFieldDescending()));
		}
		return orderList;
	}

	@Override
	public void unblockDevices (Collection<? extends Number> deviceIds) throws NumberFormatException, DeviceManagementException {
		for (Number deviceId : deviceIds) {
			// longValue drops any fraction. Because devices are unblocked one at a time, an
			// exception stops the loop and leaves the earlier devices unblocked.
			deviceManager.unblockDevice(deviceId.longValue());
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Long> loadIds(Map<String, Object> settings)
			throws ListingException {

		DeviceListSettings deviceListSettings = DeviceListSettings.createFromMap(settings);

		IListingService<IResource> listingService =
				(IListingService<IResource>) listingManagerService.<IResource>getService(IDevice.class.getName());

		List<Object> restrictions = prepareDeviceListRestrictions(listingService, deviceListSettings);
		// The 0 and 100 arguments do not bound the result, since only the filter's criteria and
		// its null order reach getIterator, so every matching id is read.
		IQueryFilter queryFilter = listingService.instanceQueryFilter(0, 100, null, restrictions);

		Iterator<IResource> devices = listingService.getIterator(queryFilter.getCriteria(), queryFilter.getOrder());

		List<Long> deviceIds = new ArrayList<Long>();

		while(devices.hasNext()){
			deviceIds.add(devices.next().getResourceId());
		}

		return deviceIds;
	}

}
