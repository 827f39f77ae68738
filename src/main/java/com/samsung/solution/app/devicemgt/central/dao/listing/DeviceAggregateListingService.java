/*
 * Lists devices through the framework's Hibernate listing base class, which queries
 * DeviceAggregate entities exposed as IDevice, limited to DeviceAggregate.SUPPORTED_PROPERTIES,
 * with ascending resourceId passed as the default order. Before the base class builds a query
 * filter, every requested order on a property whose name starts with the toner levels id is
 * replaced by a direction-specific property. All other orders, the paging values and the criteria
 * are passed through unchanged. getJoinType reports a left outer join.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceAggregateListingService extends HibernateListingService<IDevice> {
    /**
     * Wrapped as unmodifiable because this one static list is handed to the base class of every
     * instance.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections
            .unmodifiableList(Arrays.asList(new ListingOrder("resourceId", true)));

    public DeviceAggregateListingService(LogService logService, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager) {
        super(logService, sessionFactory, platformTransactionManager, IDevice.class, false,
                DeviceAggregate.class, DeviceAggregate.SUPPORTED_PROPERTIES,
                "Samsung.UniThru", DeviceAggregateListingService.class
                        .getName(), DEFAULT_LISTING_ORDER);
    }

    /**
     * Toner level properties are ordered by a direction-specific property: the property
     * name gets an "Asc" or "Desc" suffix depending on the requested order.
     *
     * @see net.xoaframework.solutionplatform.listing.HibernateListingService#instanceQueryFilter(int,
     *      int,
     *      java.util.List, java.util.List)
     */
    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize,
            List<ListingOrder> orderList, List<Object> criterionList) throws ListingException {

        // Stays null when orderList is null, so the base class gets null rather than an empty
        // list.
        List<ListingOrder> newOrderList = null;

        if (orderList != null) {
            newOrderList = new ArrayList<ListingOrder>(orderList.size());
            for (ListingOrder listingOrder : orderList) {
                // toner levels are sorted by their direction-specific property
                if (listingOrder.getPropertyName().startsWith(
                        DeviceAggregate.TonerLevels.getId())) {
                    // Example: an ascending order on a name T that starts with the toner id
                    // becomes "TAsc" ascending, and a descending one becomes "TDesc" descending.
                    // The direction flag is kept as well as being encoded in the name.
                    ListingOrder newListingOrder = new ListingOrder(listingOrder.getPropertyName() +
                            (listingOrder.isAscending() ? "Asc" : "Desc"), listingOrder.isAscending());
                    newOrderList.add(newListingOrder);
                }
                else {
                    // Orders on other properties are added as they are, and the list keeps the
                    // caller's order of entries, so sort priority is unchanged.
                    newOrderList.add(listingOrder);
                }
            }
        }

        return super
                .instanceQueryFilter(from, maxResultSetSize, newOrderList, criterionList);
    }

    public IJoinListingServiceSupport.JoinType getJoinType() {
        return IJoinListingServiceSupport.JoinType.LEFT_OUTER_JOIN;
    }
}
