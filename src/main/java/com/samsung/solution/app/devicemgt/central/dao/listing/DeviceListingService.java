/*
 * Serves device listings by wrapping an IDeviceRepository. Criteria and order lists are packed
 * into a DeviceListingQueryFilter by instanceQueryFilter and handed to the repository for rows,
 * totals, ids or projections. The getIterator and getListing overloads funnel into the fuller
 * variants, and those taking a property collection ignore it. Criteria are built through the
 * injected restriction factory. supports() checks requested properties against the ids of
 * StorableDevice.supportedProperties, which are cached once when the class loads.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;
import net.xoaframework.spi.listing.ListingIterator;

import org.apache.log4j.Logger;

public class DeviceListingService implements IListingService<IDevice>, IJoinListingServiceSupport {
    
    private static final Logger logger = Logger.getLogger(DeviceListingService.class);
    public static final String SAMSUNG_PROVIDER_ID = "Samsung" + "." + "UniThru";
    /**
     * Built once at class load from StorableDevice.supportedProperties; supports() compares
     * requested property ids against this set.
     */
    private static final Set<String> propertyIds = convertIPropertiesToPropertyIds(StorableDevice.supportedProperties);
    private final IDeviceRepository deviceRepository;
    private final IRestrictionFactory restrictionFactory;
    
    public DeviceListingService (final IDeviceRepository deviceRepository, final IRestrictionFactory restrictionFactory) {
        this.deviceRepository = deviceRepository;
        this.restrictionFactory = restrictionFactory;
    }

    /**
     * Maps properties to their ids in a set, so duplicates collapse: two properties both with id
     * "x" give {"x"}. A null collection yields null, not an empty set.
     */
    private static Set<String> convertIPropertiesToPropertyIds (Collection<IProperty<?>> properties) {
        if (properties != null) {
            Set<String> result = new HashSet<String>();
            for (IProperty<?> property : properties) {
                result.add(property.getId());
            }
            return result;
        }
        return null;
    }

    @Override
    public Iterator<IDevice> getIterator () {
        // An empty criteria list means no restriction; it flows down to getIterator(criteria,
        // order).
        List<Object> criteriaList = new ArrayList<Object>();
        return this.getIterator(criteriaList);
    }

    @Override
    public Iterator<IDevice> getIterator (final Collection<IProperty<?>> propertyList) {
        // The property list is not used; the result is the same as getIterator().
        return this.getIterator();
    }

    @Override
    public Iterator<IDevice> getIterator (final List<Object> criteriaList) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        return this.getIterator(criteriaList, orderList);
    }

    @Override
    public Iterator<IDevice> getIterator (final List<Object> criteriaList, final List<ListingOrder> orderList) {
        ListingIterator iterator = null;
        try {
            // Offset 0 and page size 100 are fixed here; only the sort order and criteria come
            // from the caller.
            IQueryFilter queryFilter = instanceQueryFilter(0, 100, orderList, criteriaList);
            iterator = new ListingIterator(queryFilter, this);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return (Iterator) iterator;
    }

    @Override
    public Iterator<IDevice> getIterator (final List<Object> criteriaList, final List<ListingOrder> orderList, final Collection<IProperty<?>> propertyList) {
        return this.getIterator(criteriaList, orderList);
    }

    @Override
    public List<IDevice> getListingByProperty (final String property, final Object value) {
        List<IDevice> resourceList = Collections.emptyList();
        try {
            IRestrictionFactory restrictionFactory = this.getRestrictionFactory();
            List<Object> criteriaList = new ArrayList<Object>();
            // A single equality criterion built through the injected factory, so the property name
            // and value take that factory's meaning.
            criteriaList.add(restrictionFactory.eq(property, value));
            // Offset 0, size -1 and no order; -1 is also the size getTotal uses when it builds its
            // own filter.
            IQueryFilter queryFilter = instanceQueryFilter(0, -1, null, criteriaList);
            resourceList = this.getListing(queryFilter);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return resourceList;
    }

    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
    	return this.deviceRepository.getResourceIdList(queryFilter);
    }
    
    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
    	return this.deviceRepository.createDetachedFilter(queryFilter);
    }
    
    @Override
    public IDevice getResourceById (final String resourcePropertyName, final Object resourceId) {
        IDevice resource = null;
        final List<IDevice> resourceList = this.getListingByProperty(resourcePropertyName, resourceId);
        // Exactly one match is required. Zero matches, or several (for example two devices sharing
        // the same value for the property), both give null.
        if ((resourceList != null) && (resourceList.size() == 1)) {
            resource = resourceList.get(0);
        }
        return resource;
    }

    @Override
    public List<IDevice> getListing () {
        // A null filter is passed on; getListing(IQueryFilter) forwards it to the repository as a
        // null DeviceListingQueryFilter.
        return this.getListing((IQueryFilter)null);
    }

    @Override
    public List<IDevice> getListing (final Collection<IProperty<?>> propertyList) {
        return this.getListing();
    }

    @Override
    public List<IDevice> getListing (final IQueryFilter queryFilter) {
        if (queryFilter == null) {
            // The cast only gives the null the type the repository call expects.
            return this.deviceRepository.getListing((DeviceListingQueryFilter)null);
        }
        
        // Filters of any other type are rejected with IllegalArgumentException rather than
        // converted.
        if (queryFilter instanceof DeviceListingQueryFilter) {
            return this.deviceRepository.getListing((DeviceListingQueryFilter)queryFilter);
        }
        else {
            throw new IllegalArgumentException("queryFilter should be instance of DeviceListingQueryFilter");
        }
    }

    @Override
    public List<IDevice> getListing (final IQueryFilter queryFilter, final Collection<IProperty<?>> propertyList) {
        return this.getListing(queryFilter);
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds () {
        return StorableDevice.supportedProperties;
    }
    
    @Override 
    public String getResourceClassName() {
    	return IDevice.class.getName();
    }

    @Override
    public IRestrictionFactory getRestrictionFactory () {
        return this.restrictionFactory;
    }

    @Override
    public Long getTotal (IQueryFilter queryFilter) {
        // Without a filter, one covering everything (offset 0, size -1, no order or criteria) is
        // built so the repository receives a DeviceListingQueryFilter. If building it throws, the
        // error is logged, and the still-null filter then fails the instanceof check below.
        if (queryFilter == null) {
            try {
                queryFilter = this.instanceQueryFilter(0, -1, null, null);
            } catch (ListingException e) {
                logger.error(e.getMessage(), e);
            }
        }
        if (queryFilter instanceof DeviceListingQueryFilter) {
            return this.deviceRepository.getTotalNumber((DeviceListingQueryFilter)queryFilter);
        }
        else {
            throw new IllegalArgumentException("queryFilter should be instance of DeviceListingQueryFilter");
        }
    }

    @Override
    public DataModelEnum getDataModel () {
        return DataModelEnum.OneToOne;
    }

    /* Refer to instanceQueryFilter(int, int, List<ListingOrder>, List<Object>, Collection<IProperty<?>>) */ 
    @Override
    public DeviceListingQueryFilter instanceQueryFilter (final int from, final int maxResultSetSize, final List<ListingOrder> orderList, final List<Object> criteria) throws ListingException {
        // Delegates with no properties to load, so the resulting filter's property list is null.
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    @Override
    public DeviceListingQueryFilter instanceQueryFilter (final int from, final int maxResultSetSize, final List<ListingOrder> orderList, final List<Object> criteriaList, final Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
        // The criteria are copied into a new list, so later changes to the caller's list do not
        // reach the filter, and a null criteria list becomes an empty one. The order and property
        // lists are passed on as given.
        return new DeviceListingQueryFilter(from, maxResultSetSize, orderList, new ArrayList<Object>() {

			// The anonymous ArrayList subclass is Serializable through ArrayList, so it declares
			// its own serial version id.
			private static final long serialVersionUID = 1L;

			{
                if (criteriaList != null) {
                    this.addAll(criteriaList);
                }
            }
        }, propertiesToLoadList);
    }

    @Override
    public boolean isPrimary () {
        return true;
    }

    @Override
    public boolean supports (final Collection<IProperty<?>> properties) {
        // A null collection counts as unsupported rather than as empty.
        if (properties == null) {
            return false;
        }

        // Every requested id must be among the supported ids: requested {a, b} against supported
        // {a} returns false. An empty collection gives an empty set and so returns true.
        Collection<String> verifiedIds = convertIPropertiesToPropertyIds(properties);
        
        // Verify target properties
        return propertyIds.containsAll(verifiedIds);
    }

    @Override
    public String getAlgorithm () {
        return "Hibernate";
    }

    @Override
    public String getId () {
        return DeviceListingService.class.getName();
    }

    @Override
    public String getProviderId () {
        return SAMSUNG_PROVIDER_ID;
    }

    @Override
    public String getServiceClassName () {
        return IListingService.class.getName();
    }

    @Override
    public String toString () {
        // Builds one "key: value" line per identity and metadata getter, each ending in a newline.
        final StringBuilder sb = new StringBuilder();
        sb.append("id: " + this.getId() + "\n");
        sb.append("providerId: " + this.getProviderId() + "\n");
        sb.append("serviceClassName: " + this.getServiceClassName() + "\n");
        sb.append("resourceClassName: " + this.getResourceClassName() + "\n");
        sb.append("primary: " + this.isPrimary() + "\n");
        sb.append("algorithm: " + this.getAlgorithm() + "\n");
        return sb.toString();
    }

    @Override
    public List<Long> getResourceIds(IQueryFilter queryFilter, List<IProperty<?>> properties) {
        // The properties argument is not used; only the filter goes to the repository.
        return this.deviceRepository.getListingEx(queryFilter);
    }

    @Override
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() {
        // A new subquery restriction factory is created on each call; none is cached on the
        // service.
        return new DeviceListSubqueryRestrictions();
    }

    @Override
    public String getEntityName() {
        return StorableDevice.class.getName();
    }

    @Override
    public List<Object> getProjectedListing(IQueryFilter queryFilter, List<String> propertyIds) {
        return this.deviceRepository.getListingProjected(queryFilter, propertyIds);
    }

    @Override
    public JoinType getJoinType() {
        return JoinType.INNER_JOIN;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        return true;
    }
}
