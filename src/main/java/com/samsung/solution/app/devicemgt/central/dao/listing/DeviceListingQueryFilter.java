/*
 * Holds the parameters of one device listing query: start offset, maximum result size, sort
 * orders, criterion objects and properties to load. All are fixed at construction and read back
 * through the getters. The lists are stored as given, not copied.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.spi.listing.IQuerySpiFilter;

public class DeviceListingQueryFilter implements IQuerySpiFilter<DeviceListingCriterion> {

    private final int from;
    /**
     * DeviceListingService passes 100 for iterator pages and -1 for property lookups and totals;
     * no range check is made here.
     */
    private final int maxResultSetSize;
    private final List<ListingOrder> orderList;
    /**
     * Elements are the Object results of DeviceListingRestrictionFactory methods, such as
     * DeviceListingCriterion instances.
     */
    private final List<Object> criteria;
    private final Collection<IProperty<?>> propertiesToLoadList;

    public DeviceListingQueryFilter (final int from, final int maxResultSetSize, final List<ListingOrder> orderList, final List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) {
        this.from = from;
        this.maxResultSetSize = maxResultSetSize;
        this.orderList = orderList;
        this.criteria = criteria;
        this.propertiesToLoadList = propertiesToLoadList;
    }
    
    public List<Object> getCriteria () {
        return this.criteria;
    }

    public int getFrom () {
        return this.from;
    }

    public int getMaxResultSetSize () {
        return this.maxResultSetSize;
    }

    public List<ListingOrder> getOrder () {
        return this.orderList;
    }

    public Collection<IProperty<?>> getPropertyToLoadList(){
        return this.propertiesToLoadList;
    }

    @Override
    public DeviceListingCriterion createFilter (DeviceListingCriterion criterion) throws ListingException {
        return null;
    }
}
