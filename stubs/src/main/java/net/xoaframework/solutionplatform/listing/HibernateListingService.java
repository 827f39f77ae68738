/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.HibernateListingService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Listing service over one Hibernate entity class, using the Criteria API: restrictions from
 * {@link HibernateRestrictionFactoryImpl}, orders (the default order when none is given) and
 * paging. Queries run in a read-only transaction (joining a running one).
 *
 * @param <T> the listed resource interface
 */
public class HibernateListingService<T> implements IListingService<T>, IJoinListingServiceSupport {

    protected final LogService logService;
    protected final SessionFactory sessionFactory;
    protected final PlatformTransactionManager platformTransactionManager;
    protected final TransactionTemplate transactionTemplate;
    /** The resource class the listing is registered for: T itself, or the resource a foreign resource T extends. */
    protected final Class<?> resourceClass;
    protected final boolean primary;
    /** The persistent class of the listed rows (not necessarily a T: aggregate rows of a resource, too). */
    protected final Class<?> resourceEntityClass;
    /** Hibernate entity name of the rows when the class is mapped under several names; null for the class itself. */
    protected String entityName;
    protected final Collection<IProperty<?>> supportedProperties;
    protected final String providerId;
    protected final String serviceId;
    protected final List<ListingOrder> defaultListingOrder;
    /** How the listed entities relate to the resources they are listed under; subclasses may change it. */
    protected DataModelEnum dataModel = DataModelEnum.OneToOne;
    protected final IRestrictionFactory restrictionFactory = new HibernateRestrictionFactoryImpl();

    private final TransactionTemplate readOnlyTemplate;

    public HibernateListingService(LogService logService, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager, Class<?> resourceClass, boolean primary,
            Class<?> resourceEntityClass, Collection<IProperty<?>> supportedProperties,
            String providerId, String serviceId, List<ListingOrder> defaultListingOrder) {
        this.logService = logService;
        this.sessionFactory = sessionFactory;
        this.platformTransactionManager = platformTransactionManager;
        this.transactionTemplate = platformTransactionManager == null ? null
                : new TransactionTemplate(platformTransactionManager);
        if (platformTransactionManager != null) {
            this.readOnlyTemplate = new TransactionTemplate(platformTransactionManager);
            this.readOnlyTemplate.setReadOnly(true);
            this.readOnlyTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
        } else {
            this.readOnlyTemplate = null;
        }
        this.resourceClass = resourceClass;
        this.primary = primary;
        this.resourceEntityClass = resourceEntityClass;
        this.supportedProperties = supportedProperties;
        this.providerId = providerId;
        this.serviceId = serviceId;
        this.defaultListingOrder = defaultListingOrder == null ? Collections.<ListingOrder>emptyList()
                : defaultListingOrder;
    }

    /**
     * Like the other constructor, for an entity class mapped under the given entity name (one
     * class mapped to several tables, e.g. day and month records).
     */
    public HibernateListingService(LogService logService, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager, Class<?> resourceClass, boolean primary,
            Class<?> resourceEntityClass, String entityName, Collection<IProperty<?>> supportedProperties,
            String providerId, String serviceId, List<ListingOrder> defaultListingOrder) {
        this(logService, sessionFactory, platformTransactionManager, resourceClass, primary, resourceEntityClass,
                supportedProperties, providerId, serviceId, defaultListingOrder);
        this.entityName = entityName;
    }

    /** Runs the callback read-only in a transaction (or directly when there is no manager). */
    protected <R> R inReadTransaction(TransactionCallback<R> callback) {
        if (readOnlyTemplate == null) {
            return callback.doInTransaction(null);
        }
        return readOnlyTemplate.execute(callback);
    }

    protected Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    /** @return a Criteria over the entity class; subclasses may add fixed restrictions. */
    protected Criteria createCriteria() {
        Criteria criteria = entityName != null ? getSession().createCriteria(entityName)
                : getSession().createCriteria(resourceEntityClass);
        criteria.setCacheable(isCacheable());
        return criteria;
    }

    /** @return whether queries may use the query cache. */
    protected boolean isCacheable() {
        return false;
    }

    protected IQueryFilter withDefaults(IQueryFilter filter) throws ListingException {
        if (filter == null) {
            return instanceQueryFilter(0, -1, null, null, null);
        }
        return filter;
    }

    @SuppressWarnings("unchecked")
    protected Criteria applyFilter(Criteria criteria, IQueryFilter queryFilter, boolean withOrderAndPaging)
            throws ListingException {
        List<ListingOrder> orders = queryFilter.getOrder();
        if (orders == null || orders.isEmpty()) {
            orders = defaultListingOrder;
        }
        HibernateQueryFilterSpiImpl<T> filter = new HibernateQueryFilterSpiImpl<T>(resourceEntityClass,
                withOrderAndPaging ? queryFilter.getFrom() : 0,
                withOrderAndPaging ? queryFilter.getMaxResultSetSize() : -1,
                withOrderAndPaging ? orders : null, queryFilter.getCriteria(), queryFilter.getPropertyToLoadList());
        return (Criteria) filter.createFilter(criteria);
    }

    private void log(int level, String message, Throwable t) {
        if (logService != null) {
            logService.log(level, message, t);
        }
    }

    @Override
    public String getId() {
        return serviceId;
    }

    @Override
    public String getProviderId() {
        return providerId;
    }

    /** "hibernate": the listing manager joins the Hibernate listing services of a resource by this algorithm. */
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
        return resourceClass.getName();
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
        return supportedProperties == null ? Collections.<IProperty<?>>emptyList() : supportedProperties;
    }

    @Override
    public boolean supports(Collection<IProperty<?>> properties) {
        if (properties == null || supportedProperties == null) {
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
        return new HibernateSubqueryRestrictions();
    }

    /** A filter with the given order and restrictions and no paging. */
    protected IQueryFilter instanceQueryFilter(List<ListingOrder> orders, List<Object> restrictions)
            throws ListingException {
        return instanceQueryFilter(0, -1, orders, restrictions, null);
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orders,
            List<Object> restrictions) throws ListingException {
        return instanceQueryFilter(from, maxResultSetSize, orders, restrictions, null);
    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orders,
            List<Object> restrictions, Collection<IProperty<?>> includedProperties) throws ListingException {
        return new HibernateQueryFilterSpiImpl<T>(resourceEntityClass, from, maxResultSetSize, orders, restrictions,
                includedProperties);
    }

    @Override
    public Object createDetachedFilter(IQueryFilter filter) {
        DetachedCriteria dc = entityName != null ? DetachedCriteria.forEntityName(entityName)
                : DetachedCriteria.forClass(resourceEntityClass);
        try {
            if (filter != null) {
                new HibernateQueryFilterSpiImpl<T>(resourceEntityClass, 0, -1, null, filter.getCriteria(), null)
                        .createFilter(dc);
            }
        } catch (ListingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        // the ids of the listed resource, as the joins of the resource match on (see listedResourceIdProperty)
        dc.setProjection(Projections.property(listedResourceIdProperty()));
        return dc;
    }

    @Override
    public List<T> getListing() {
        try {
            return getListing(instanceQueryFilter(0, -1, null, null, null));
        } catch (ListingException e) {
            log(LogService.LOG_ERROR, "getListing failed", e);
            return new ArrayList<T>();
        }
    }

    @Override
    public List<T> getListing(final IQueryFilter queryFilter) {
        return inReadTransaction(new TransactionCallback<List<T>>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<T> doInTransaction(TransactionStatus status) {
                try {
                    Criteria c = applyFilter(createCriteria(), withDefaults(queryFilter), true);
                    c.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
                    return new ArrayList<T>(c.list());
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public List<T> getListingByProperty(String propertyId, Object value) {
        try {
            List<Object> criteria = new ArrayList<Object>();
            criteria.add(restrictionFactory.eq(propertyId, value));
            return getListing(instanceQueryFilter(0, -1, null, criteria, null));
        } catch (ListingException e) {
            log(LogService.LOG_ERROR, "getListingByProperty failed", e);
            return new ArrayList<T>();
        }
    }

    /**
     * @return the property holding the id of the listed resource: a listing that is not the primary one of its
     *         resource lists records of the resource (IForeignResource) whose mapped foreignResourceId is the id of
     *         the resource, which joins with the other listings of the resource match on
     */
    private String listedResourceIdProperty() {
        String foreignResourceId = net.xoaframework.ext.types.IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId();
        if (!primary && net.xoaframework.ext.types.IForeignResource.class.isAssignableFrom(resourceEntityClass)) {
            org.hibernate.metadata.ClassMetadata metadata = sessionFactory.getClassMetadata(getEntityName());
            if (metadata != null && java.util.Arrays.asList(metadata.getPropertyNames()).contains(foreignResourceId)) {
                return foreignResourceId;
            }
        }
        return identifierProperty();
    }

    /**
     * @return the property identifying a listed record: resourceId, or the record's own identifier property when it
     *         maps no resourceId
     */
    private String identifierProperty() {
        String resourceId = IResource.IResourcePropertyIds.ResourceId.getId();
        org.hibernate.metadata.ClassMetadata metadata = sessionFactory.getClassMetadata(getEntityName());
        if (metadata == null || metadata.getIdentifierPropertyName() == null || resourceId.equals(metadata.getIdentifierPropertyName())
                || java.util.Arrays.asList(metadata.getPropertyNames()).contains(resourceId)) {
            return resourceId;
        }
        return metadata.getIdentifierPropertyName();
    }

    @Override
    public List<Long> getResourceIdList(final IQueryFilter queryFilter) {
        return inReadTransaction(new TransactionCallback<List<Long>>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<Long> doInTransaction(TransactionStatus status) {
                try {
                    Criteria c = applyFilter(createCriteria(), withDefaults(queryFilter), true);
                    c.setProjection(Projections.property(listedResourceIdProperty()));
                    return new ArrayList<Long>(c.list());
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public T getResourceById(String propertyName, Object id) {
        List<T> list = getListingByProperty(propertyName, id);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public Long getTotal(final IQueryFilter queryFilter) {
        return inReadTransaction(new TransactionCallback<Long>() {
            @Override
            public Long doInTransaction(TransactionStatus status) {
                try {
                    Criteria c = applyFilter(createCriteria(), withDefaults(queryFilter), false);
                    c.setProjection(Projections.countDistinct(identifierProperty()));
                    Object result = c.uniqueResult();
                    return result == null ? 0L : ((Number) result).longValue();
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    // IJoinListingServiceSupport

    @Override
    public String getEntityName() {
        return entityName != null ? entityName : resourceEntityClass.getName();
    }

    @Override
    public JoinType getJoinType() {
        return JoinType.INNER_JOIN;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        return false;
    }

    @Override
    public List<Object> getProjectedListing(final IQueryFilter queryFilter, final List<String> propertyIds)
            throws ListingException {
        return inReadTransaction(new TransactionCallback<List<Object>>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<Object> doInTransaction(TransactionStatus status) {
                try {
                    Criteria c = applyFilter(createCriteria(), withDefaults(queryFilter), true);
                    ProjectionList projections = Projections.projectionList();
                    for (String id : propertyIds) {
                        projections.add(Projections.property(id));
                    }
                    c.setProjection(projections);
                    return new ArrayList<Object>(c.list());
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }
}
