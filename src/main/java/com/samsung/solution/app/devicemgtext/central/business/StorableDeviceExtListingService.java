/*
 * Exposes stored device extension records through the listing framework, backed by the extension
 * repository and bound to the IDevice type name.
 */
package com.samsung.solution.app.devicemgtext.central.business;

import com.samsung.solution.app.devicemgtext.central.localapi.IStorableDeviceExtRepository;
import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;
import com.samsung.solution.app.devicemgtext.central.localapi.listing.ListingOrientedDaoListingService;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;

public class StorableDeviceExtListingService extends ListingOrientedDaoListingService<StorableDeviceExt> {

	public StorableDeviceExtListingService(
			IStorableDeviceExtRepository<StorableDeviceExt> storableDeviceExtRepository) {
		super(storableDeviceExtRepository,
				StorableDeviceExt.SUPPORTED_PROPERTIES, IDevice.class.getName(),
				false, StorableDeviceExtListingService.class.getName(), "Samsung.UniThru");
	}

	/**
	 * A left outer join keeps devices without a stored extension record in joined results.
	 */
	@Override
	public IJoinListingServiceSupport.JoinType getJoinType() {
		return IJoinListingServiceSupport.JoinType.LEFT_OUTER_JOIN;
	}

	/**
	 * Returning true turns on native join for this service.
	 */
	@Override
	public boolean isNativeJoinEnabled() {
		return true;
	}
}
