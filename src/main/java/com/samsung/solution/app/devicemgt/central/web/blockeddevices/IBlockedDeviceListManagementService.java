package com.samsung.solution.app.devicemgt.central.web.blockeddevices;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Interface for a class able to load a list of blocked devices.
 */
public interface IBlockedDeviceListManagementService {

	/**
	 * Returns a page of blocked devices loaded through the device listing service.
	 *
	 * @param settings client options for the list
	 * @return a list of parameter-value maps
	 */
	ListWithTotal<Map<String, Object>> getBlockedDeviceList(Map<String, Object> settings) throws ListingException;

	/**
	 * Unblocks each device in the given id collection, identified by its long value.
	 */
	void unblockDevices (Collection<? extends Number> deviceIds) throws NumberFormatException, DeviceManagementException;

    /**
     * Returns the ids of all blocked devices that match the settings' domain and search filters,
     * without paging.
     */
    List<Long> loadIds(Map<String, Object> settings) throws ListingException;
}
