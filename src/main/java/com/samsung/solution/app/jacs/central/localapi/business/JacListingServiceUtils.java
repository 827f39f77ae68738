/*
 * Static lookups of device records through a listing service that is resolved anew on each call
 * from the given listing manager.
 */
package com.samsung.solution.app.jacs.central.localapi.business;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;

import java.util.Iterator;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

public class JacListingServiceUtils
{
	public static IListingService<IJacDevice> getJacDeviceListingService(final IListingManagerService listingManagerService)
	{
		// The service is requested by a fixed namespace and the device class name, then cast
		// without a check to the typed listing service.
		return ObjectUtils.uncheckedCast(listingManagerService.getService("Samsung.UniThru", IJacDevice.class.getName()));
	}
	
	public static Long getCoreDeviceIdByJacDeviceId(final IListingManagerService listingManagerService, final Long id)
	{
		// Looks devices up by device id and considers only the first match.
		Iterator<IJacDevice> iterator = JacListingServiceUtils.getJacDeviceListingService(listingManagerService).getListingByProperty(IJacDevice.PropertyIds.JAC_DEVICE_ID.getId(), id).iterator();
		if (iterator.hasNext())
		{
			IJacDevice jacDevice = iterator.next();
			
			// Only a positive core id is returned as found.
			if (jacDevice.getCoreDeviceId() > 0)
			{
				return jacDevice.getCoreDeviceId();
			}
		}
		// Zero means no device matched or its core id was zero or less; for example, a core id of
		// -1 gives 0.
		return 0L;
	}
	
	public static IJacDevice getJacDeviceByDeviceCoreId(final IListingManagerService listingManagerService, final Long deviceId)
	{
		// Unlike getJacDeviceById below, this matches on the core device id property.
		return JacListingServiceUtils.getJacDeviceListingService(listingManagerService).getResourceById(IJacDevice.PropertyIds.CORE_DEVICE_ID.getId(), deviceId);
	}
	
	public static IJacDevice getJacDeviceById(final IListingManagerService listingManagerService, final Long id)
	{
		return JacListingServiceUtils.getJacDeviceListingService(listingManagerService).getResourceById(IJacDevice.PropertyIds.JAC_DEVICE_ID.getId(), id);
	}
}
