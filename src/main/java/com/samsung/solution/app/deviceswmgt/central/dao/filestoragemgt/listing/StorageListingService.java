/*
 * Lists storages (IStorage) through the Hibernate listing base class, using StorageInformation as
 * the queried class. Results default to ordering on resourceId, and the listing is joined to other
 * listings with a left outer join.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.listing;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.StorageInformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IStorage;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class StorageListingService extends HibernateListingService<IStorage> {
    /**
     * A single shared, unmodifiable order on resourceId with its flag set to true, handed to the
     * base class by every instance.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.unmodifiableList(Arrays.asList(new ListingOrder(
            "resourceId", true)));

    public StorageListingService(final LogService logService, final SessionFactory sessionFactory,
            final PlatformTransactionManager platformTransactionManager) {
        // Same argument shape as the storage file listing: true for the boolean argument and null
        // instead of a supported-property set.
        super(logService, sessionFactory, platformTransactionManager, IStorage.class, true, StorageInformation.class, null,
                "Samsung.UniThru", StorageListingService.class.getName(), DEFAULT_LISTING_ORDER);
    }

    @Override
    public IJoinListingServiceSupport.JoinType getJoinType() {
        // With a left outer join, rows of the listing being joined onto are kept even when they
        // have no matching storage.
        return IJoinListingServiceSupport.JoinType.LEFT_OUTER_JOIN;
    }
}
