/*
 * Lists devices through the shared Hibernate listing base class. It queries
 * DeviceFileStorageMgtSettings and passes that class's SUPPORTED_PROPERTIES. Results use
 * DEFAULT_LISTING_ORDER on resourceId, and isNativeJoinEnabled lets this listing be joined
 * natively onto device queries.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.listing;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device.DeviceFileStorageMgtSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceFileStorageMgtSettingsListingService extends HibernateListingService<IDevice> {
    /**
     * Built once and made unmodifiable because every instance hands the same list to the base
     * class. It holds a single ListingOrder on resourceId with its flag set to true.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.unmodifiableList(Arrays.asList(new ListingOrder(
            "resourceId", true)));

    public DeviceFileStorageMgtSettingsListingService(final LogService logService, final SessionFactory sessionFactory,
            final PlatformTransactionManager platformTransactionManager) {
        super(logService, sessionFactory, platformTransactionManager, IDevice.class, false,
                DeviceFileStorageMgtSettings.class, DeviceFileStorageMgtSettings.SUPPORTED_PROPERTIES,
                "Samsung.UniThru", DeviceFileStorageMgtSettingsListingService.class.getName(),
                DEFAULT_LISTING_ORDER);
    }

    /** Joined onto the device listing in its query (the device's deviceFileStorageMgtSettings). */
    @Override
    public boolean isNativeJoinEnabled() {
        return true;
    }
}
