/*
 * Exposes DeviceConfigurationHistoryTaskResult records as a listing through the Hibernate-backed
 * generic listing base class. All behaviour is inherited, and this class only supplies the
 * constructor arguments that configure it.
 */
package com.samsung.solution.app.devicemgt.central.dao.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceConfigurationHistoryTaskResultListingService extends
        HibernateListingService<DeviceConfigurationHistoryTaskResult> {

    /**
     * Passed to the base class as the default listing order, on the taskId property. It is built
     * once and shared by every instance.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays
            .asList(new ListingOrder("taskId", true));

    public DeviceConfigurationHistoryTaskResultListingService(final LogService logService,
            final SessionFactory sessionFactory,
            final PlatformTransactionManager transactionManager) {
        // The model class is passed twice, as the listed type and as the persisted class. Its
        // propertyIds are passed as the supported properties, the provider id is a fixed string,
        // and the service id is this class's name.
        super(logService, sessionFactory, transactionManager, DeviceConfigurationHistoryTaskResult.class, true, DeviceConfigurationHistoryTaskResult.class,
                DeviceConfigurationHistoryTaskResult.propertyIds,
                "Samsung.UniThru",
                DeviceConfigurationHistoryTaskResultListingService.class.getName(),
                defaultListingOrder);
    }
}
