/*
 * Adapts an IListingOrientedDao to the framework's listing service contract. Listing, id, count,
 * projection and join calls go straight to the repository. The class itself builds Hibernate query
 * filters, restrictions and subquery restrictions, and it records which properties it supports.
 * Iterators wrap a filter that starts at offset 0 with a page size of 100 in a ListingIterator,
 * which is given this service to call back into. Each constructor accepts one form of the
 * supported properties, either property objects or id strings, and derives the other form. Both
 * forms are then fixed for the life of the service.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.listing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.xoaframework.solutionplatform.listing.HibernateRestrictionFactoryImpl;
import net.xoaframework.solutionplatform.listing.HibernateSubqueryRestrictions;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;
import net.xoaframework.spi.listing.ListingIterator;

import org.apache.log4j.Logger;

public class ListingOrientedDaoListingService<T> implements IListingService<T>, IJoinListingServiceSupport {

    private static final Logger logger = Logger.getLogger(ListingOrientedDaoListingService.class);

    private final IListingOrientedDao<T> repository;

    private final HibernateRestrictionFactoryImpl restrictionFactory;

    /**
     * Returned as-is by getPropertyIds; it is wrapped unmodifiable, so callers cannot change it.
     */
    private final Collection<IProperty<?>> supportedProperties;

    /**
     * The id form that supports() matches against; it always reflects the same input as
     * supportedProperties.
     */
    private final Collection<String> supportedPropertiesIds;

    private final String resourceClassName;

    private final String serviceId;

    private final String providerId;

    private boolean primary;
    
    /**
     * Both constructors set this to OneToOne; because it is protected and non-final, a subclass
     * can set another model.
     */
    protected DataModelEnum dataModel;

    public ListingOrientedDaoListingService(IListingOrientedDao<T> repository,
                                            Collection<IProperty<?>> supportedProperties,
                                            String resourceClassName,
                                            boolean primary,
                                            String serviceId,
                                            String providerId) {
        this.repository = repository;
        this.resourceClassName = resourceClassName;
        this.primary = primary;
        this.serviceId = serviceId;
        this.providerId = providerId;

        // Copies the caller's collection so that later changes to it do not reach this service; a
        // null input leaves both forms empty. The id form is built in a HashSet, so two properties
        // sharing id "a" give a property list of two entries but an id set of just {a}.
        if (supportedProperties != null) {
            this.supportedProperties = Collections.unmodifiableCollection(new ArrayList<IProperty<?>>(supportedProperties));
            this.supportedPropertiesIds = Collections.unmodifiableCollection(convertToIds(supportedProperties));
        } else {
            this.supportedProperties = Collections.unmodifiableCollection(new ArrayList<IProperty<?>>());
            this.supportedPropertiesIds = Collections.unmodifiableCollection(new ArrayList<String>());
        }

        this.restrictionFactory = new HibernateRestrictionFactoryImpl();
        this.dataModel = DataModelEnum.OneToOne;
    }

    public ListingOrientedDaoListingService(String resourceClassName,
                                            boolean primary,
                                            String serviceId,
                                            String providerId,
                                            IListingOrientedDao<T> repository,
                                            Collection<String> supportedPropertiesIds) {
        this.repository = repository;
        this.resourceClassName = resourceClassName;
        this.primary = primary;
        this.serviceId = serviceId;
        this.providerId = providerId;

        // The id list keeps the caller's order and duplicates; the property form is built in a
        // HashSet of new PropertyImpl objects made from those ids.
        if (supportedPropertiesIds != null) {
            this.supportedProperties = Collections.unmodifiableCollection(convertToProperties(supportedPropertiesIds));
            this.supportedPropertiesIds = Collections.unmodifiableCollection(new ArrayList<String>(supportedPropertiesIds));
        } else {
            this.supportedProperties = Collections.unmodifiableCollection(new ArrayList<IProperty<?>>());
            this.supportedPropertiesIds = Collections.unmodifiableCollection(new ArrayList<String>());
        }

        this.restrictionFactory = new HibernateRestrictionFactoryImpl();
        this.dataModel = DataModelEnum.OneToOne;
    }

    /**
     * Null input yields an empty set rather than an exception.
     */
    private Collection<String> convertToIds(Collection<IProperty<?>> supportedProperties) {
        Collection<String> ids = new HashSet<String>();

        if (supportedProperties != null) {
            for (IProperty<?> property : supportedProperties) {
                ids.add(property.getId());
            }
        }

        return ids;
    }

    private Collection<IProperty<?>> convertToProperties(Collection<String> supportedPropertiesIds) {
        Collection<IProperty<?>> ids = new HashSet<IProperty<?>>();

        if (supportedPropertiesIds != null) {
            for (String propertyId : supportedPropertiesIds) {
                ids.add(new PropertyImpl(propertyId));
            }
        }

        return ids;
    }

    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public boolean isPrimary() {
        return primary;
    }

    /**
     * Matches on property ids, not on the property objects themselves. With supported ids {a, b},
     * a request for {a} is true, {a, c} is false, and an empty request is true because every
     * element of an empty set is contained; a null request is false.
     */
    public boolean supports(Collection<IProperty<?>> properties) {
        if (properties != null) {
            return this.supportedPropertiesIds.containsAll(convertToIds(properties));
        } else {
            return false;
        }
    }

    public String getId() {
        return serviceId;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getServiceClassName() {
        return IListingService.class.getName();
    }

    /**
     * Lists everything: an empty criteria list, no ordering and no property restriction.
     */
    public Iterator<T> getIterator() {
        List<Object> criteriaList = new ArrayList<Object>();
        return getIterator(criteriaList, new ArrayList<ListingOrder>(), null);
    }

    public Iterator<T> getIterator(Collection<IProperty<?>> propertyList) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();

        // Unlike the other overloads, this one passes null criteria rather than an empty list.
        return getIterator(null, orderList, propertyList);
    }

    public Iterator<T> getIterator(List<Object> criteriaList) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();

        return getIterator(criteriaList, orderList, null);
    }

    public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
        return getIterator(criteriaList, orderList, null);
    }

    /**
     * The filter always starts at 0 with a page size of 100, and the ListingIterator pages through
     * this service. If building the filter or the iterator throws, the error is logged and null is
     * returned, so callers must check for null.
     */
    public Iterator<T> getIterator(List<Object> criteriaList, List<ListingOrder> orderList, Collection<IProperty<?>> propertyList) {
        ListingIterator iterator = null;
        try {
            IQueryFilter queryFilter = instanceQueryFilter(0, 100, orderList, criteriaList, propertyList);
            iterator = new ListingIterator(queryFilter, this);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return iterator;
    }

    /**
     * Builds a filter with a single equality restriction and -1 as the max size, the same value
     * that getListing() uses. On any exception it logs and returns the immutable shared empty
     * list, so callers must not add to the result.
     */
    public List<T> getListingByProperty(String property, Object value) {
        List<T> resourceList = Collections.EMPTY_LIST;

        try {
            IRestrictionFactory restrictionFactory = getRestrictionFactory();
            List<Object> criteriaList = new ArrayList<Object>();
            criteriaList.add(restrictionFactory.eq(property, value));
            IQueryFilter queryFilter = this.instanceQueryFilter(0, -1, null, criteriaList, null);
            resourceList = this.getListing(queryFilter);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return resourceList;
    }

    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        return this.repository.getResourceIdList(queryFilter);
    }

    public Object createDetachedFilter(IQueryFilter queryFilter) {
        return this.repository.createDetachedFilter(queryFilter);
    }

    /**
     * Yields a resource only when exactly one row matches; zero or several matches (for example,
     * two rows with the same id value) both give null.
     */
    public T getResourceById(String resourcePropertyName, Object resourceId) {
        T resource = null;

        List<T> resourceList = getListingByProperty(resourcePropertyName, resourceId);

        if (resourceList != null && resourceList.size() == 1) {
            resource = resourceList.get(0);
        }

        return resource;
    }

    public List<T> getListing() {
        // No criteria, empty ordering and -1 as the max size, handed to the same repository call
        // as getListing(IQueryFilter).
        IQueryFilter queryFilter = new HibernateQueryFilterSpiImpl(null, 0, -1, new ArrayList<ListingOrder>(), null, null);
        return getListing(queryFilter);
    }

    public List<T> getListing(IQueryFilter queryFilter) {
        return this.repository.getListing(queryFilter);
    }


    /**
     * The same factory instance is returned on every call; it is created once in the constructor.
     */
    public IRestrictionFactory getRestrictionFactory() {
        return this.restrictionFactory;
    }

    /**
     * The count comes from the repository for the same filter that is used for listing, so a
     * paging caller can compare the two.
     */
    public Long getTotal(IQueryFilter queryFilter) {
        return this.repository.getTotalNumber(queryFilter);
    }

    public DataModelEnum getDataModel() {
        return this.dataModel;
    }

    /**
     * Same as the five-argument form with no property restriction.
     */
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria) throws ListingException {
        return this.instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
        // The first constructor argument is always null here; paging, ordering, criteria and
        // properties are passed through unchanged.
        return new HibernateQueryFilterSpiImpl(null, from, maxResultSetSize, orderList, criteria, propertiesToLoadList);
    }

    /**
     * A new subquery restriction factory is created on each call, unlike the shared restriction
     * factory.
     */
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
        return new HibernateSubqueryRestrictions();
    }

    /**
     * Fixed name of the filter technology; it matches the Hibernate filter and restriction types
     * built here and is shown by toString.
     */
    public String getAlgorithm() {
        return "hibernate";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("id: " + getId() + "\n");
        sb.append("providerId: " + getProviderId() + "\n");
        sb.append("serviceClassName: " + getServiceClassName() + "\n");
        sb.append("resourceClassName: " + this.getResourceClassName() + "\n");
        sb.append("primary: " + isPrimary() + "\n");
        sb.append("algorithm: " + getAlgorithm() + "\n");


        return sb.toString();
    }

    /**
     * Entity naming, projection and join behaviour all come from the repository, so this adapter
     * joins exactly as the repository is set up to.
     */
    @Override
    public String getEntityName() {
        return this.repository.getEntityName();
    }

    @Override
    public List<Object> getProjectedListing(IQueryFilter queryFilter, List<String> propertyIds) throws ListingException {
        return this.repository.getProjectedListing(queryFilter, propertyIds);
    }

    @Override
    public JoinType getJoinType() {
        return this.repository.getJoinType();
    }

    @Override
    public boolean isNativeJoinEnabled() {
        return this.repository.isNativeJoinEnabled();
    }
}
