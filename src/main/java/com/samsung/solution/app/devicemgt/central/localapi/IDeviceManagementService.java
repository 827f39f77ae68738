package com.samsung.solution.app.devicemgt.central.localapi;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceListSettings;
import java.util.List;
import java.util.Set;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingService;

/**
 * What other views (device line lists, discovery) use of the device management service.
 */
public interface IDeviceManagementService {

    /**
     * @return the listing restrictions that select the devices of the device list settings (group,
     *         quick filter, custom filter, managed domains, search, selection)
     */
    List<Object> prepareDeviceListRestrictions(DeviceListSettings deviceListSettings, IListingService<IResource> listingService, Set<String> propertiesToLoadIds, CustomFilter customFilter) throws AbstractBaseException;

    CustomFilter getCustomFilterObject(Long customFilterId) throws AbstractBaseException;

    DeviceConnectionSettingsDto loadDefaultConnectionSettings(Long managedDomainResourceId);
}
