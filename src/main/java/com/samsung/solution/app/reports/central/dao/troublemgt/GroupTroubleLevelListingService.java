/*
 * Configures a Hibernate listing of device groups backed by DeviceGroupTroubleSupplyLevel
 * entities.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceGroupTroubleSupplyLevel;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class GroupTroubleLevelListingService extends HibernateListingService<IDeviceGroup>
{
    /**
     * The default order is id ascending. Arrays.asList gives a fixed-size list that all instances
     * share.
     */
    private static final List<ListingOrder> defaultListingOrder =  Arrays.asList(new ListingOrder("id", true));
    
    public GroupTroubleLevelListingService(LogService logService, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager)
    {
        // Lists IDeviceGroup through DeviceGroupTroubleSupplyLevel and its property ids. The false
        // flag and the fixed string are passed to the base class unchanged.
        super(logService, sessionFactory, platformTransactionManager, IDeviceGroup.class, false, DeviceGroupTroubleSupplyLevel.class, 
            DeviceGroupTroubleSupplyLevel.propertyIds, "Samsung.UniThru",
            GroupTroubleLevelListingService.class.getName(), defaultListingOrder);
    }
}
