/*
 * Sets up a Hibernate listing service of devices whose data comes from the
 * DeviceCoverageCountAggregate entity. It hands the entity class, its supported properties and a
 * default order to the base listing service, which does the querying.
 */
package com.samsung.solution.app.reports.central.dao.coverage;

import com.samsung.solution.app.reports.central.localapi.coverage.model.DeviceCoverageCountAggregate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceCoverageCountAggregateListingService extends HibernateListingService<IDevice> {

    /**
     * The default order is on the resource id, with the flag TRUE. The list is wrapped
     * unmodifiable because this static list is shared by every instance.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.unmodifiableList(Arrays.asList(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), Boolean.TRUE)));

    public DeviceCoverageCountAggregateListingService(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager) {
        super(logService, sessionFactory, platformTransactionManager, IDevice.class, false, DeviceCoverageCountAggregate.class, DeviceCoverageCountAggregate.SUPPORTED_PROPERTIES, "Samsung.UniThru", DeviceCoverageCountAggregateListingService.class.getName(), DEFAULT_LISTING_ORDER);
    }

    /**
     * Returns LEFT_OUTER_JOIN as this service's join type instead of an inner join.
     */
    public IJoinListingServiceSupport.JoinType getJoinType() {
        return IJoinListingServiceSupport.JoinType.LEFT_OUTER_JOIN;
    }
}
