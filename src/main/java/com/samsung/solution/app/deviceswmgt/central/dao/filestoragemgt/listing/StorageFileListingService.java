/*
 * Lists storage files (IStorageFile) through the Hibernate listing base class, using
 * FileInformation as the queried class. Results default to ordering on index, and the listing is
 * joined to other listings with a left outer join.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.listing;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.FileInformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class StorageFileListingService extends HibernateListingService<IStorageFile> {
    /**
     * A single shared, unmodifiable order on the index property with its flag set to true, passed
     * unchanged to the base class by every instance.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections
            .unmodifiableList(Arrays.asList(new ListingOrder("index", true)));

    public StorageFileListingService(final LogService logService, final SessionFactory sessionFactory,
            final PlatformTransactionManager platformTransactionManager) {
        // Unlike the device settings listing, this passes true for the boolean argument and null
        // where that listing passes a supported-property set.
        super(logService, sessionFactory, platformTransactionManager, IStorageFile.class, true, FileInformation.class, null,
                "Samsung.UniThru", StorageFileListingService.class.getName(), DEFAULT_LISTING_ORDER);
    }

    @Override
    public IJoinListingServiceSupport.JoinType getJoinType() {
        // A left outer join keeps the rows of the listing being joined onto even when no storage
        // file matches them.
        return IJoinListingServiceSupport.JoinType.LEFT_OUTER_JOIN;
    }

}
