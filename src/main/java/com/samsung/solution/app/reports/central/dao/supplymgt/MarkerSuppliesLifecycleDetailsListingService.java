/*
 * Sets up the generic HibernateListingService for MarkerSuppliesLifecycleDetails records owned by
 * IDevice resources. The constructor passes the model class, its supportedProperties, a fixed name
 * string, this class's name and a default sort by SupplyLifecycleUid ascending. It then switches
 * the data model to OneToMany, so a single device can list many lifecycle records.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;

import java.util.Collections;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The Marker Supplies Lifecycle Details listing service.
 *
 * Implementation :
 *
 * Device has many Marker Supplies Details (one to many)
 */
public class MarkerSuppliesLifecycleDetailsListingService extends HibernateListingService<IDevice> {

    public MarkerSuppliesLifecycleDetailsListingService(LogService logService,
                                          SessionFactory sessionFactory,
                                          PlatformTransactionManager platformTransactionManager) {

        // The default order is a one-element list that cannot be modified: SupplyLifecycleUid,
        // ascending.
        super(logService, sessionFactory,
                platformTransactionManager,
                IDevice.class,
                false,
                MarkerSuppliesLifecycleDetails.class,
                MarkerSuppliesLifecycleDetails.supportedProperties,
                "Samsung.UniThru",
                MarkerSuppliesLifecycleDetailsListingService.class.getName(),
                Collections.unmodifiableList(Collections.singletonList(new ListingOrder(MarkerSuppliesLifecycleDetails.SupplyLifecycleUid.getId(), true))));

        // Java requires the super call to come first, so this assignment can only follow it.
        this.dataModel = DataModelEnum.OneToMany;
    }
}
