/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.HibernateListingOrientedDao (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Listing DAO over one Hibernate entity class. Filters are applied through
 * {@link HibernateQueryFilterSpiImpl}; rows are joined with other listings on the foreign resource id
 * (for foreign resources) or the resource id. Every query runs read-only in a transaction (joining
 * a running one).
 *
 * @param <T> the listed entity
 */
public class HibernateListingOrientedDao<T> implements IListingOrientedDaoExt<T> {

    protected final SessionFactory sessionFactory;
    protected final Class<? extends T> entityClass;
    protected final String joinPropertyName;
    private final TransactionTemplate readOnlyTemplate;

    public HibernateListingOrientedDao(SessionFactory sessionFactory, PlatformTransactionManager transactionManager,
            Class<? extends T> entityClass) {
        this.sessionFactory = sessionFactory;
        this.entityClass = entityClass;
        this.joinPropertyName = IForeignResource.class.isAssignableFrom(entityClass)
                ? IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()
                : IResource.IResourcePropertyIds.ResourceId.getId();
        if (transactionManager != null) {
            this.readOnlyTemplate = new TransactionTemplate(transactionManager);
            this.readOnlyTemplate.setReadOnly(true);
        } else {
            this.readOnlyTemplate = null;
        }
    }

    private <R> R read(TransactionCallback<R> callback) {
        return readOnlyTemplate == null ? callback.doInTransaction(null) : readOnlyTemplate.execute(callback);
    }

    /** @return the filter to use: the given one, or all rows ordered by the join property. */
    private IQueryFilter filterOrDefault(IQueryFilter queryFilter) {
        if (queryFilter != null) {
            return queryFilter;
        }
        return new HibernateQueryFilterSpiImpl<T>(entityClass, 0, -1,
                Collections.singletonList(new ListingOrder(joinPropertyName, true)), null, null);
    }

    /** Criteria with the filter's restrictions, orders (join property when none) and paging. */
    protected Criteria createCriteria(IQueryFilter queryFilter, boolean withOrderAndPaging) throws ListingException {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityClass);
        IQueryFilter filter = filterOrDefault(queryFilter);
        List<ListingOrder> orders = filter.getOrder();
        if (withOrderAndPaging && (orders == null || orders.isEmpty())) {
            orders = Collections.singletonList(new ListingOrder(joinPropertyName, true));
        }
        HibernateQueryFilterSpiImpl<T> effective = new HibernateQueryFilterSpiImpl<T>(entityClass,
                withOrderAndPaging ? filter.getFrom() : 0, withOrderAndPaging ? filter.getMaxResultSetSize() : -1,
                withOrderAndPaging ? orders : null, filter.getCriteria(), null);
        return (Criteria) effective.createFilter(criteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<T> getListing(final IQueryFilter queryFilter) {
        return read(new TransactionCallback<List<T>>() {
            @Override
            public List<T> doInTransaction(TransactionStatus status) {
                try {
                    return new ArrayList<T>(createCriteria(queryFilter, true).list());
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> getResourceIdList(final IQueryFilter queryFilter) {
        return read(new TransactionCallback<List<Long>>() {
            @Override
            public List<Long> doInTransaction(TransactionStatus status) {
                try {
                    Criteria criteria = createCriteria(queryFilter, true);
                    criteria.setProjection(Projections.property(joinPropertyName));
                    return new ArrayList<Long>(criteria.list());
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        DetachedCriteria criteria = DetachedCriteria.forClass(entityClass);
        if (queryFilter != null) {
            try {
                new HibernateQueryFilterSpiImpl<T>(entityClass, 0, -1, null, queryFilter.getCriteria(), null)
                        .createFilter(criteria);
            } catch (ListingException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }
        criteria.setProjection(Projections.property(joinPropertyName));
        return criteria;
    }

    @Override
    public Long getTotalNumber(final IQueryFilter queryFilter) {
        return read(new TransactionCallback<Long>() {
            @Override
            public Long doInTransaction(TransactionStatus status) {
                try {
                    Criteria criteria = createCriteria(queryFilter, false);
                    criteria.setProjection(Projections.rowCount());
                    Object count = criteria.uniqueResult();
                    return count == null ? 0L : ((Number) count).longValue();
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    @Override
    public String getEntityName() {
        return entityClass.getName();
    }

    @Override
    public JoinType getJoinType() {
        return JoinType.INNER_JOIN;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Object> getProjectedListing(final IQueryFilter queryFilter, final List<String> propertyIds)
            throws ListingException {
        return read(new TransactionCallback<List<Object>>() {
            @Override
            public List<Object> doInTransaction(TransactionStatus status) {
                try {
                    Criteria criteria = createCriteria(queryFilter, true);
                    ProjectionList projections = Projections.projectionList();
                    for (String propertyId : propertyIds) {
                        projections.add(Projections.property(propertyId));
                    }
                    criteria.setProjection(projections);
                    return new ArrayList<Object>(criteria.list());
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }
}
