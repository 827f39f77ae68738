/*
 * Listing service that joins download-center model information, such as supported model and latest
 * firmware version, onto device listings one-to-one. It passes the download-center repository as
 * its data source and declares the device type as the entity it joins to. A left outer join keeps
 * every device in the result.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.downloadcenter;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DeviceDownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterRepository;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;
import net.xoaframework.solutionplatform.listing.ListingOrientedDaoListingService;

/**
 * Listing service for the supported model and latest version
 * to be used as joined data service with the device
 */
public class DeviceDownloadCenterModelInfoListingService extends
        ListingOrientedDaoListingService<DeviceDownloadCenterModelInfo> {

    public DeviceDownloadCenterModelInfoListingService(final IDownloadCenterRepository downloadCenterRepository) {
        // The data model is one-to-one, and the joinable columns are the model info's declared
        // supported properties. The class name is given as the service identifier.
        super(downloadCenterRepository,
                DataModelEnum.OneToOne,
                DeviceDownloadCenterModelInfo.SUPPORTED_PROPERTIES,
                IDevice.class.getName(),
                false,
                DeviceDownloadCenterModelInfoListingService.class.getName(),
                "Samsung.UniThru");

    }

    @Override
    public IJoinListingServiceSupport.JoinType getJoinType() {
        // With a left outer join, a device that has no matching model info still appears in the
        // listing, with the joined columns left empty.
        return IJoinListingServiceSupport.JoinType.LEFT_OUTER_JOIN;
    }
}
