/*
 * Sets up the Hibernate listing of devices, whose entity class is JacDevice, by passing every
 * setting to HibernateListingService. Those settings are the IDevice resource type, the supported
 * property set, the provider id, the interface name and a fixed default ordering. The class adds
 * no behaviour of its own, so any change to how devices are queried belongs in those arguments or
 * in the superclass.
 */
package com.samsung.solution.app.jacs.central.dao.jacdevicelisting.impl;

import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;

import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class JACDeviceListingService extends HibernateListingService<IJacDevice> {

    /**
     * One shared default ordering on the resource-id property. The list is static and wrapped as
     * unmodifiable, so every instance can pass the same object and no caller can change it.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.unmodifiableList(
            Collections.singletonList(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true)));

    public JACDeviceListingService(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager) {
        // The provider id string here is the same one that
        // JacJobRecordsListingService.getProviderId returns.
        super(logService, sessionFactory, platformTransactionManager, IDevice.class, false, JacDevice.class, IJacDevice.SUPPORTED_PROPERTIES, "Samsung.UniThru", IJacDevice.class.getName(), DEFAULT_LISTING_ORDER);
    }

}
