/*
 * Sets up a Hibernate-backed listing service whose rows are per-device configuration history
 * results. It is declared against the device type, with the result's property ids and a default
 * order on resourceId. All behaviour beyond the constructor comes from the base class.
 */
package com.samsung.solution.app.devicemgt.central.dao.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * History configuration results of all selected devices
 * 
 */
public class DeviceConfigurationHistoryDeviceResultListingService extends HibernateListingService<DeviceConfigurationHistoryDeviceResult> {

    /**
     * A static list made by Arrays.asList is fixed in size and shared by every instance. Elements
     * can be replaced but not added or removed.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays.asList(new ListingOrder(
            "resourceId",
            true));

    public DeviceConfigurationHistoryDeviceResultListingService(
            final LogService logService,
            final SessionFactory sessionFactory,
            final PlatformTransactionManager transactionManager) {
        // IDevice is passed as the first type with the flag set to false. The property-result
        // listing instead passes its own result class with true.
        super(
                logService,
                sessionFactory,
                transactionManager,
                IDevice.class,
                false,
                DeviceConfigurationHistoryDeviceResult.class,
                DeviceConfigurationHistoryDeviceResult.propertyIds,
                "Samsung.UniThru",
                DeviceConfigurationHistoryDeviceResultListingService.class.getName(),
                defaultListingOrder);
    }

}
