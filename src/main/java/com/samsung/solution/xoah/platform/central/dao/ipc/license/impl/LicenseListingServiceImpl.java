/*
 * Provides license listings by configuring the generic Hibernate listing service for ILicense
 * records stored as LicenseImpl. It passes the license property ids and a default order on the
 * resource id.
 */
package com.samsung.solution.xoah.platform.central.dao.ipc.license.impl;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.app.license.ILicense.ILicensePropertyIds;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * License listing service implementation
 * 
 */
public class LicenseListingServiceImpl extends HibernateListingService<ILicense>
{
    /**
     * Static and built by Arrays.asList, so this fixed-size list is shared by every instance and
     * cannot grow or shrink.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays.asList( new ListingOrder( ILicensePropertyIds.ResourceId.getId(), true ) );

    /**
     * Constructor.
     *
     * @param sessionFactory_p SessionFactory instance for Hibernate implementation
     */
    public LicenseListingServiceImpl( SessionFactory sessionFactory_p, LogService logService_p,
            PlatformTransactionManager platformTransactionManager_p )
    {
        super( logService_p, sessionFactory_p, platformTransactionManager_p, ILicense.class, true, LicenseImpl.class, ILicensePropertyIds.propertyIds, "Samsung.UniThru", LicenseListingServiceImpl.class.getName(), defaultListingOrder );
    }
}
