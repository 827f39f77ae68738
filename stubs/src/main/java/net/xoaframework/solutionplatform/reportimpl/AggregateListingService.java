/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.AggregateListingService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.osgi.service.log.LogService;
import org.hibernate.SessionFactory;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Listing of history records aggregated per resource (e.g. per device over the filtered period):
 * the rows matching the filter are grouped by the group property and each group gives one entity
 * whose sum, minimum and maximum properties hold the aggregates. The aliases are the property ids,
 * which name the entity's bean properties. Orders on other properties than the group and
 * aggregated ones are ignored.
 *
 * @param <R> the resource the aggregates belong to
 * @param <E> the history record class
 */
public class AggregateListingService<R, E> extends HibernateListingService<E> {

    public static final String PROVIDER_ID = "Samsung.UniThru";

    private final IProperty<?> groupProperty;
    private final List<IProperty<?>> sumProperties;
    private final List<IProperty<?>> minProperties;
    private final List<IProperty<?>> maxProperties;

    /**
     * @param resourceClass the resource the aggregates belong to
     * @param entityClass the history record class
     * @param groupProperty the property holding the id of the resource (grouped by)
     * @param supportedProperties the properties the listing offers
     * @param sumProperties the properties summed per group; may be null
     * @param minProperties the properties whose minimum is taken; may be null
     * @param maxProperties the properties whose maximum is taken; may be null
     * @param serviceId the id of the listing service
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public AggregateListingService(Class<R> resourceClass, Class<E> entityClass, IProperty<?> groupProperty,
            Collection<IProperty<?>> supportedProperties, List<? extends IProperty> sumProperties,
            List<? extends IProperty> minProperties, List<? extends IProperty> maxProperties, String serviceId,
            SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager,
            LogService logService) {
        super(logService, sessionFactory, platformTransactionManager, resourceClass, false, entityClass,
                supportedProperties, PROVIDER_ID, serviceId,
                Collections.singletonList(new ListingOrder(groupProperty.getId(), true)));
        this.groupProperty = groupProperty;
        this.sumProperties = copy((List) sumProperties);
        this.minProperties = copy((List) minProperties);
        this.maxProperties = copy((List) maxProperties);
    }

    private static List<IProperty<?>> copy(List<IProperty<?>> properties) {
        return properties == null ? Collections.<IProperty<?>>emptyList()
                : Collections.unmodifiableList(new ArrayList<IProperty<?>>(properties));
    }

    /** @return the property the rows are grouped by */
    public IProperty<?> getGroupProperty() {
        return groupProperty;
    }

    private ProjectionList projections() {
        ProjectionList list = Projections.projectionList();
        list.add(Projections.groupProperty(groupProperty.getId()).as(groupProperty.getId()));
        for (IProperty<?> p : sumProperties) {
            list.add(Projections.sum(p.getId()).as(p.getId()));
        }
        for (IProperty<?> p : minProperties) {
            list.add(Projections.min(p.getId()).as(p.getId()));
        }
        for (IProperty<?> p : maxProperties) {
            list.add(Projections.max(p.getId()).as(p.getId()));
        }
        return list;
    }

    private Set<String> orderable() {
        Set<String> ids = new HashSet<String>();
        ids.add(groupProperty.getId());
        for (List<IProperty<?>> l : Arrays3.of(sumProperties, minProperties, maxProperties)) {
            for (IProperty<?> p : l) {
                ids.add(p.getId());
            }
        }
        return ids;
    }

    /** The filter's restrictions applied to a new criteria, without order and paging. */
    private Criteria restricted(IQueryFilter queryFilter) throws ListingException {
        Criteria criteria = createCriteria();
        if (queryFilter != null) {
            new HibernateQueryFilterSpiImpl<E>(resourceEntityClass, 0, -1, null, queryFilter.getCriteria(), null)
                    .createFilter(criteria);
        }
        return criteria;
    }

    private void orderAndPage(Criteria criteria, IQueryFilter queryFilter) {
        List<ListingOrder> orders = queryFilter == null ? null : queryFilter.getOrder();
        if (orders == null || orders.isEmpty()) {
            orders = defaultListingOrder;
        }
        Set<String> orderable = orderable();
        for (ListingOrder o : orders) {
            if (orderable.contains(o.getPropertyName())) {
                criteria.addOrder(o.isAscending() ? Order.asc(o.getPropertyName()) : Order.desc(o.getPropertyName()));
            }
        }
        if (queryFilter != null) {
            if (queryFilter.getFrom() > 0) {
                criteria.setFirstResult(queryFilter.getFrom());
            }
            if (queryFilter.getMaxResultSetSize() > 0) {
                criteria.setMaxResults(queryFilter.getMaxResultSetSize());
            }
        }
    }

    @Override
    public List<E> getListing(final IQueryFilter queryFilter) {
        return inReadTransaction(new TransactionCallback<List<E>>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<E> doInTransaction(TransactionStatus status) {
                try {
                    Criteria criteria = restricted(queryFilter);
                    criteria.setProjection(projections());
                    orderAndPage(criteria, queryFilter);
                    criteria.setResultTransformer(new AliasToBeanResultTransformer(resourceEntityClass));
                    return new ArrayList<E>(criteria.list());
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    /** @return the ids of the resources that have aggregates (the group values) */
    @Override
    public List<Long> getResourceIdList(final IQueryFilter queryFilter) {
        return inReadTransaction(new TransactionCallback<List<Long>>() {
            @Override
            public List<Long> doInTransaction(TransactionStatus status) {
                try {
                    Criteria criteria = restricted(queryFilter);
                    criteria.setProjection(Projections.distinct(Projections.property(groupProperty.getId())));
                    List<Long> ids = new ArrayList<Long>();
                    for (Object o : criteria.list()) {
                        if (o != null) {
                            ids.add(o instanceof Number ? ((Number) o).longValue() : Long.valueOf(o.toString()));
                        }
                    }
                    return ids;
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    /** @return the number of groups */
    @Override
    public Long getTotal(final IQueryFilter queryFilter) {
        return inReadTransaction(new TransactionCallback<Long>() {
            @Override
            public Long doInTransaction(TransactionStatus status) {
                try {
                    Criteria criteria = restricted(queryFilter);
                    criteria.setProjection(Projections.countDistinct(groupProperty.getId()));
                    Object result = criteria.uniqueResult();
                    return result == null ? 0L : ((Number) result).longValue();
                } catch (ListingException e) {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * @return per group, the asked properties in the given order: the group property and the
     *         aggregates; other properties cannot be aggregated and come back as null
     */
    @Override
    public List<Object> getProjectedListing(final IQueryFilter queryFilter, final List<String> propertyIds)
            throws ListingException {
        final List<E> rows = getListing(queryFilter);
        final Set<String> known = orderable();
        List<Object> result = new ArrayList<Object>(rows.size());
        for (E row : rows) {
            Object[] values = new Object[propertyIds.size()];
            for (int i = 0; i < values.length; i++) {
                String id = propertyIds.get(i);
                if (known.contains(id)) {
                    try {
                        values[i] = org.apache.commons.beanutils.PropertyUtils.getProperty(row, id);
                    } catch (Exception e) {
                        throw new ListingException(null, ListingException.ListingExceptionCode.PropertyNotSupported,
                                "Cannot read " + id + " of " + row, e);
                    }
                }
            }
            result.add(values.length == 1 ? values[0] : values);
        }
        return result;
    }

    /** Small helper to iterate over several lists. */
    private static final class Arrays3 {
        @SafeVarargs
        static List<List<IProperty<?>>> of(List<IProperty<?>>... lists) {
            List<List<IProperty<?>>> all = new ArrayList<List<IProperty<?>>>();
            Collections.addAll(all, lists);
            return all;
        }
    }
}
