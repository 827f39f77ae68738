/*
 * Configures a Hibernate listing of devices backed by DeviceTroubleSupplyLevel entities.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleSupplyLevel;

import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceTroubleLevelListingService extends HibernateListingService<IDevice>
{
    /**
     * Passed to the base class as its default order, which is supplyLevelResourceId ascending. The
     * singleton list is immutable, so this shared static instance cannot be changed through a
     * listing.
     */
    private static final List<ListingOrder> defaultListingOrder = Collections.singletonList(new ListingOrder("supplyLevelResourceId", true));
    
    public DeviceTroubleLevelListingService(LogService logService, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager)
    {
        // Lists IDevice through DeviceTroubleSupplyLevel and its property ids. The false flag and
        // the fixed string are passed to the base class unchanged.
        super(logService, sessionFactory, platformTransactionManager, IDevice.class, false, DeviceTroubleSupplyLevel.class, 
            DeviceTroubleSupplyLevel.propertyIds, "Samsung.UniThru", DeviceTroubleLevelListingService.class.getName(), defaultListingOrder);
    }
}
