/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.ListingOrientedDaoListingService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;

/**
 * Listing service that hands every query to a repository answering listing queries itself
 * ({@link IListingOrientedDao}). Restrictions are made by the given restriction factory (Hibernate
 * criteria by default), query filters by the given filter factory (a plain filter by default).
 * The join support is taken from the repository when it offers it.
 *
 * @param <T> the listed resource type
 */
public class ListingOrientedDaoListingService<T> implements IListingService<T>, IJoinListingServiceSupport {

    protected final IListingOrientedDao<T> repository;
    protected final IRestrictionFactory restrictionFactory;
    protected final ISubqueryRestrictionFactory subqueryRestrictionFactory;
    protected final IListingQueryFilterFactory listingQueryFilterFactory;
    protected DataModelEnum dataModel;
    protected final Collection<IProperty<?>> supportedProperties;
    protected final String resourceClassName;
    protected final boolean primary;
    protected final String serviceId;
    protected final String providerId;
    private final IJoinListingServiceSupport joinSupport;

    /**
     * Publishes a DAO that also gives the join support; restrictions are Hibernate criteria and
     * the query filters plain ones.
     */
    public ListingOrientedDaoListingService(final IListingOrientedDaoExt<T> repository, DataModelEnum dataModel,
            Collection<IProperty<?>> supportedProperties, String resourceClassName, boolean primary, String serviceId,
            String providerId) {
        this(new IListingOrientedDao<T>() {
            @Override
            public List<T> getListing(IQueryFilter queryFilter) {
                return repository.getListing(queryFilter);
            }

            @Override
            public List<Long> getResourceIdList(IQueryFilter queryFilter) {
                return repository.getResourceIdList(queryFilter);
            }

            @Override
            public Long getTotalNumber(IQueryFilter queryFilter) {
                return repository.getTotalNumber(queryFilter);
            }

            @Override
            public Object createDetachedFilter(IQueryFilter queryFilter) {
                return repository.createDetachedFilter(queryFilter);
            }
        }, repository, dataModel, supportedProperties, resourceClassName, primary, serviceId, providerId);
    }

    private ListingOrientedDaoListingService(IListingOrientedDao<T> repository, IJoinListingServiceSupport joinSupport,
            DataModelEnum dataModel, Collection<IProperty<?>> supportedProperties, String resourceClassName,
            boolean primary, String serviceId, String providerId) {
        this(repository, null, null, null, dataModel, supportedProperties, resourceClassName, primary, serviceId,
                providerId, joinSupport);
    }

    public ListingOrientedDaoListingService(IListingOrientedDao<T> repository, IRestrictionFactory restrictionFactory,
            ISubqueryRestrictionFactory subqueryRestrictionFactory, IListingQueryFilterFactory listingQueryFilterFactory,
            DataModelEnum dataModel, Collection<IProperty<?>> supportedProperties, String resourceClassName,
            boolean primary, String serviceId, String providerId) {
        this(repository, restrictionFactory, subqueryRestrictionFactory, listingQueryFilterFactory, dataModel,
                supportedProperties, resourceClassName, primary, serviceId, providerId,
                repository instanceof IJoinListingServiceSupport ? (IJoinListingServiceSupport) repository : null);
    }

    private ListingOrientedDaoListingService(IListingOrientedDao<T> repository, IRestrictionFactory restrictionFactory,
            ISubqueryRestrictionFactory subqueryRestrictionFactory, IListingQueryFilterFactory listingQueryFilterFactory,
            DataModelEnum dataModel, Collection<IProperty<?>> supportedProperties, String resourceClassName,
            boolean primary, String serviceId, String providerId, IJoinListingServiceSupport joinSupport) {
        this.joinSupport = joinSupport;
        this.repository = repository;
        this.restrictionFactory = restrictionFactory != null ? restrictionFactory : new HibernateRestrictionFactoryImpl();
        this.subqueryRestrictionFactory = subqueryRestrictionFactory;
        this.listingQueryFilterFactory = listingQueryFilterFactory;
        this.dataModel = dataModel != null ? dataModel : DataModelEnum.OneToOne;
        this.supportedProperties = supportedProperties != null ? supportedProperties
                : Collections.<IProperty<?>>emptyList();
        this.resourceClassName = resourceClassName;
        this.primary = primary;
        this.serviceId = serviceId;
        this.providerId = providerId;
    }

    @Override
    public String getId() {
        return serviceId;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    @Override
    public String getAlgorithm() {
        return "hibernate";
    }

    @Override
    public String getServiceClassName() {
        return IListingService.class.getName();
    }

    @Override
    public String getResourceClassName() {
        return resourceClassName;
    }

    @Override
    public boolean isPrimary() {
        return primary;
    }

    @Override
    public DataModelEnum getDataModel() {
        return dataModel;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    @Override
    public boolean supports(Collection<IProperty<?>> properties) {
        if (properties == null) {
            return true;
        }
        Set<String> ids = new HashSet<String>();
        for (IProperty<?> p : supportedProperties) {
            ids.add(p.getId());
        }
        for (IProperty<?> p : properties) {
            if (!ids.contains(p.getId())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public IRestrictionFactory getRestrictionFactory() {
        return restrictionFactory;
    }

    @Override
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
        return subqueryRestrictionFactory != null ? subqueryRestrictionFactory : new HibernateSubqueryRestrictions();
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orders,
            List<Object> restrictions) throws ListingException {
        return instanceQueryFilter(from, maxResultSetSize, orders, restrictions, null);
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orders,
            List<Object> restrictions, Collection<IProperty<?>> includedProperties) throws ListingException {
        if (listingQueryFilterFactory != null) {
            return listingQueryFilterFactory.instanceQueryFilter(from, maxResultSetSize, orders, restrictions,
                    includedProperties);
        }
        return new PlainQueryFilter(from, maxResultSetSize, orders, restrictions, includedProperties);
    }

    @Override
    public Object createDetachedFilter(IQueryFilter filter) {
        return repository.createDetachedFilter(filter);
    }

    @Override
    public List<T> getListing() {
        try {
            return getListing(instanceQueryFilter(0, -1, null, null, null));
        } catch (ListingException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public List<T> getListing(IQueryFilter queryFilter) {
        return repository.getListing(queryFilter);
    }

    @Override
    public List<T> getListingByProperty(String propertyId, Object value) {
        try {
            List<Object> criteria = new ArrayList<Object>();
            criteria.add(restrictionFactory.eq(propertyId, value));
            return getListing(instanceQueryFilter(0, -1, null, criteria, null));
        } catch (ListingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        return repository.getResourceIdList(queryFilter);
    }

    @Override
    public T getResourceById(String propertyName, Object id) {
        List<T> list = getListingByProperty(propertyName, id);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Long getTotal(IQueryFilter queryFilter) {
        return repository.getTotalNumber(queryFilter);
    }

    // IJoinListingServiceSupport: taken from the repository when it supports joins

    private IJoinListingServiceSupport joinSupport() {
        return joinSupport;
    }

    @Override
    public String getEntityName() {
        IJoinListingServiceSupport support = joinSupport();
        return support != null ? support.getEntityName() : resourceClassName;
    }

    @Override
    public JoinType getJoinType() {
        IJoinListingServiceSupport support = joinSupport();
        return support != null ? support.getJoinType() : JoinType.INNER_JOIN;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        IJoinListingServiceSupport support = joinSupport();
        return support != null && support.isNativeJoinEnabled();
    }

    @Override
    public List<Object> getProjectedListing(IQueryFilter queryFilter, List<String> propertyIds)
            throws ListingException {
        IJoinListingServiceSupport support = joinSupport();
        if (support == null) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "Projected listing is not supported by " + repository);
        }
        return support.getProjectedListing(queryFilter, propertyIds);
    }

    /** Query filter holding its parts as given. */
    private static final class PlainQueryFilter implements IQueryFilter {

        private final int from;
        private final int maxResultSetSize;
        private final List<ListingOrder> orders;
        private final List<Object> criteria;
        private final Collection<IProperty<?>> propertiesToLoad;

        PlainQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orders, List<Object> criteria,
                Collection<IProperty<?>> propertiesToLoad) {
            this.from = from;
            this.maxResultSetSize = maxResultSetSize;
            this.orders = orders != null ? orders : new ArrayList<ListingOrder>();
            this.criteria = criteria != null ? criteria : new ArrayList<Object>();
            this.propertiesToLoad = propertiesToLoad;
        }

        @Override
        public int getFrom() {
            return from;
        }

        @Override
        public int getMaxResultSetSize() {
            return maxResultSetSize;
        }

        @Override
        public List<ListingOrder> getOrder() {
            return orders;
        }

        @Override
        public List<Object> getCriteria() {
            return criteria;
        }

        @Override
        public Collection<IProperty<?>> getPropertyToLoadList() {
            return propertiesToLoad;
        }
    }
}
