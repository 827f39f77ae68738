/*
 * Sets up a Hibernate-backed listing service over configuration history property results. It uses
 * that class as both the first type and the resource type, with its property ids and a default
 * order on resourceId.
 */
package com.samsung.solution.app.devicemgt.central.dao.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceConfigurationHistoryPropertyResultListingService extends HibernateListingService<DeviceConfigurationHistoryPropertyResult> {

    /**
     * A static, fixed-size list shared by every instance, so elements cannot be added or removed.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays.asList(new ListingOrder(
            "resourceId",
            true));

    public DeviceConfigurationHistoryPropertyResultListingService(
            final LogService logService,
            final SessionFactory sessionFactory,
            final PlatformTransactionManager transactionManager) {
        // The result class is passed as the first type with the flag set to true; what the flag
        // selects is decided by the base class.
        super(
                logService,
                sessionFactory,
                transactionManager,
                DeviceConfigurationHistoryPropertyResult.class,
                true,
                DeviceConfigurationHistoryPropertyResult.class,
                DeviceConfigurationHistoryPropertyResult.propertyIds,
                "Samsung.UniThru",
                DeviceConfigurationHistoryPropertyResultListingService.class.getName(),
                defaultListingOrder);
    }
}
