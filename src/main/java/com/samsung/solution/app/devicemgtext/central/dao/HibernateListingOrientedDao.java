/*
 * Builds Hibernate Criteria queries for one entity, named by its class name, from a listing query
 * filter. The filter's criteria are added first, then its ordering and paging, and for id lists a
 * projection onto the join property. getListing, getResourceIdList and getTotalNumber open
 * criteria on the current session, so they need a transaction to be active when they are called.
 * getProjectedListing runs inside its own TransactionTemplate instead. createDetachedFilter
 * returns a session-free DetachedCriteria holding only ids, which a caller can bind to a session
 * later. The constructor picks the join property once: the foreign resource id for
 * foreign-resource entities, otherwise the resource id.
 */
package com.samsung.solution.app.devicemgtext.central.dao;

import com.samsung.solution.app.devicemgtext.central.localapi.listing.IListingOrientedDao;

import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;
import net.xoaframework.spi.listing.IQuerySpiFilter;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class HibernateListingOrientedDao<T extends IResource> implements IListingOrientedDao<T> {
    /**
     * Used only by createDetachedFilter; getProjectedListing reports errors through the OSGi
     * LogService instead.
     */
    private static final Logger logger = Logger.getLogger(HibernateListingOrientedDao.class);

    protected final SessionFactory sessionFactory;
    private final String entityClassName;
    /**
     * Serves as the default sort key and as the single projected column for id lists and detached
     * filters.
     */
    protected final String joinPropertyName;
    private final LogService logService;
    private final TransactionTemplate transactionTemplate;

    public HibernateListingOrientedDao(SessionFactory sessionFactory, PlatformTransactionManager transactionManager, Class<? extends T> entityClass, LogService logService) {
        this.sessionFactory = sessionFactory;
        this.transactionTemplate = new TransactionTemplate(transactionManager);
        this.logService = logService;
        this.entityClassName = entityClass.getName();
        // An entity class that implements IForeignResource joins on ForeignResourceId's id; any
        // other IResource joins on ResourceId's id.
        this.joinPropertyName = IForeignResource.class.isAssignableFrom(entityClass) ?
                IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId() :
                IResource.IResourcePropertyIds.ResourceId.getId();

    }

    @Transactional(readOnly = true)
    @Override
    public List<T> getListing(IQueryFilter queryFilter) {

        // A null filter gives an unrestricted query with no ordering or paging, so every row of
        // the entity comes back.
        Criteria criteria = generateCriteria(queryFilter);
        if (queryFilter != null) {
            List<ListingOrder> orders = queryFilter.getOrder();
            // Filter orders are applied in list order, so the first entry is the primary sort key.
            if (orders != null && !orders.isEmpty()) {
                for (ListingOrder order : orders) {
                    if (order.isAscending()) {
                        criteria.addOrder(Order.asc(order.getPropertyName()));
                    } else {
                        criteria.addOrder(Order.desc(order.getPropertyName()));
                    }
                }
            } else {
                // With no explicit order the rows are sorted ascending by the join property, which
                // gives paging a fixed order to work from.
                criteria.addOrder(Order.asc(joinPropertyName));
            }
            // A from of 0 or less leaves the first result unset; for example from=20 with max=10
            // returns rows 21 to 30 of the ordered result.
            if (queryFilter.getFrom() > 0) {
                criteria.setFirstResult(queryFilter.getFrom());
            }
            // A size of 0 or less means no row limit.
            if (queryFilter.getMaxResultSetSize() > 0) {
                criteria.setMaxResults(queryFilter.getMaxResultSetSize());
            }
        }
        // Marks the query for the Hibernate query cache; the raw list is returned unchecked as
        // List<T>.
        return criteria.setCacheable(true).list();
    }

    @Transactional(readOnly = true)
    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        // Applies the same restrictions, order and paging as getListing, so both return the same
        // rows in the same order.
        Criteria criteria = generateCriteria(queryFilter);
        if (queryFilter != null) {
            List<ListingOrder> orders = queryFilter.getOrder();
            if (orders != null && !orders.isEmpty()) {
                for (ListingOrder order : orders) {
                    if (order.isAscending()) {
                        criteria.addOrder(Order.asc(order.getPropertyName()));
                    } else {
                        criteria.addOrder(Order.desc(order.getPropertyName()));
                    }
                }
            } else {
                criteria.addOrder(Order.asc(joinPropertyName));
            }
            if (queryFilter.getFrom() > 0) {
                criteria.setFirstResult(queryFilter.getFrom());
            }
            if (queryFilter.getMaxResultSetSize() > 0) {
                criteria.setMaxResults(queryFilter.getMaxResultSetSize());
            }
        }
        // Set after ordering and paging, so each row holds only the join property value, which is
        // returned unchecked as a Long.
        criteria.setProjection(Projections.property(joinPropertyName));
        return criteria.setCacheable(true).list();
    }

    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        // If building the filter throws, the error is logged and passed on to the caller.
        DetachedCriteria criteria = DetachedCriteria.forEntityName(entityClassName);
        try {
            // Replaces the placeholder criteria built just above; neither the default order nor
            // paging is applied here.
            criteria = generateDetachedCriteria(queryFilter);
            if (queryFilter != null) {
                List<ListingOrder> orders = queryFilter.getOrder();
                if (orders != null && !orders.isEmpty()) {
                    for (ListingOrder order : orders) {
                        if (order.isAscending()) {
                            criteria.addOrder(Order.asc(order.getPropertyName()));
                        } else {
                            criteria.addOrder(Order.desc(order.getPropertyName()));
                        }
                    }
                }
            }
            // Reduces the filter to the join property column, so the result selects ids rather
            // than whole entities.
            criteria.setProjection(Projections.property(joinPropertyName));
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // Wrapping as IllegalStateException means callers see one unchecked exception type
            // whatever the cause was.
            throw new IllegalStateException("Couldn't create detached filter", e);
        }
        return criteria;
    }

    /**
     * Requires a session bound to the current context; every element of the filter's criteria list
     * is cast to Criterion, so any other type throws ClassCastException.
     */
    private Criteria generateCriteria(IQueryFilter queryFilter) {

        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityClassName);
        if (queryFilter != null) {
            List<Object> criterions = queryFilter.getCriteria();
            if (criterions != null) {
                for (Object criterion : criterions) {
                    criteria.add((Criterion) criterion);
                }
            }
        }
        return criteria;
    }

    /**
     * Same restriction building as generateCriteria, but it needs no session, so it can run
     * outside a transaction.
     */
    private DetachedCriteria generateDetachedCriteria(IQueryFilter queryFilter) {

        DetachedCriteria criteria = DetachedCriteria.forEntityName(entityClassName);
        if (queryFilter != null) {
            List<Object> criterions = queryFilter.getCriteria();
            if (criterions != null) {
                for (Object criterion : criterions) {
                    criteria.add((Criterion) criterion);
                }
            }
        }
        return criteria;
    }

    @Override
    @Transactional(readOnly = true)
    public Long getTotalNumber(IQueryFilter queryFilter) {
        Criteria criteria = generateCriteria(queryFilter);
        // A row count ignores order and paging, so only the filter's restrictions affect the
        // total.
        criteria.setProjection(Projections.rowCount());
        // uniqueResult yields the single count row, which is cast to Long.
        return (Long) criteria.setCacheable(true).uniqueResult();
    }

    @Override
    public String getEntityName() {
        return entityClassName;
    }

    public List<Object> getProjectedListing(final IQueryFilter queryFilter, final List<String> propertyIds) {
        // The template opens or joins a transaction around the callback, so this method can be
        // called without an outer transaction.
        return transactionTemplate.execute(new TransactionCallback<List<Object>>() {
            @Override
            public List<Object> doInTransaction(TransactionStatus status) {
                Criteria criteria = sessionFactory.getCurrentSession().createCriteria(getEntityName());
                IQueryFilter queryFilterToUse = null;
                try {
                    // A null filter is replaced by a filter that sorts ascending by the join
                    // property and has no criteria.
                    queryFilterToUse = queryFilter == null ?
                            new HibernateQueryFilterSpiImpl(null, 0, -1, Collections.singletonList(new ListingOrder(joinPropertyName, true)), null, null) :
                            queryFilter;
                    assert (queryFilterToUse != null) : "HibernateListingService(getListing): queryFilter is null";

                    // The filter must implement IQuerySpiFilter; its createFilter applies the
                    // filter to the criteria and returns the Criteria to use.
                    criteria = (Criteria) ((IQuerySpiFilter) queryFilterToUse).createFilter(criteria);

                    // set projections
                    ProjectionList projectionList = Projections.projectionList();
                    // Columns follow the order of propertyIds; a null list throws here, and the
                    // error is logged and wrapped like any other.
                    for (String propName : propertyIds) {
                        projectionList.add(Projections.property(propName));
                    }
                    criteria.setProjection(projectionList);
                } catch (Exception e) {
                    logService.log(LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: " + e.getMessage(), e);
                    // Only building the query is covered by the try; failures from list() below
                    // are thrown unwrapped.
                    throw new RuntimeException(e);
                }
                return criteria.list();
            }
        });
    }

    @Override
    public IJoinListingServiceSupport.JoinType getJoinType() {
        // This DAO always reports an inner join to the join listing support.
        return IJoinListingServiceSupport.JoinType.INNER_JOIN;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        // Always true for this DAO.
        return true;
    }
}
