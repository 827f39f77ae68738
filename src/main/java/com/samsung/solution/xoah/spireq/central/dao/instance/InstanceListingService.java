/*
 * Exposes Instance resources through the generic Hibernate listing base class, backed by
 * InstanceImpl rows and the property set in InstanceProperties. The subclass adds no behaviour; it
 * only fixes the constructor arguments.
 */
package com.samsung.solution.xoah.spireq.central.dao.instance;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstanceImpl;

import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Listing service for {@link Instance}s.
 */
public class InstanceListingService extends HibernateListingService<Instance> {

    /**
     * The fallback ordering is a single entry on the resource id property. It is wrapped
     * unmodifiable and shared by all instances of this class, so no caller can change it.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.unmodifiableList(
            Collections.singletonList(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true)));

    /**
     * Primary constructor.
     * 
     * @param logService {@link LogService}. Not null.
     * @param sessionFactory {@link SessionFactory}. Not null.
     * @param platformTransactionManager {@link PlatformTransactionManager}. Not null.
     */
    public InstanceListingService(final LogService logService, final SessionFactory sessionFactory,
            final PlatformTransactionManager platformTransactionManager) {
        // This passes the services, the public type Instance with its mapped class InstanceImpl,
        // the supported properties, a fixed name string, this class's name and the default
        // ordering, in the order the base constructor expects.
        super(logService, sessionFactory, platformTransactionManager, Instance.class, true,
                InstanceImpl.class, InstanceProperties.SUPPORTED_PROPERTIES,
                "Samsung.UniThru",
                InstanceListingService.class.getName(), DEFAULT_LISTING_ORDER);
    }
}
