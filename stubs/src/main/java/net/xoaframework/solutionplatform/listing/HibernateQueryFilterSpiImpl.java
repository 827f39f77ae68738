/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.spi.listing.IQuerySpiFilter;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;

/**
 * Query filter applied to a Hibernate Criteria or DetachedCriteria: joins (IJoinCriteria),
 * restrictions, orders and, on a Criteria, the paging window.
 *
 * @param <T> the listed resource type
 */
public class HibernateQueryFilterSpiImpl<T> implements IQuerySpiFilter<Object> {

    private final Class<?> entityClass;
    private final int from;
    private final int maxResultSetSize;
    private final List<ListingOrder> order;
    private final List<Object> criteria;
    private final Collection<IProperty<?>> propertyToLoadList;

    public HibernateQueryFilterSpiImpl(Class<?> entityClass, int from, int maxResultSetSize,
            List<ListingOrder> order, List<Object> criteria, Collection<IProperty<?>> propertyToLoadList) {
        this.entityClass = entityClass;
        this.from = from;
        this.maxResultSetSize = maxResultSetSize;
        this.order = order == null ? new ArrayList<ListingOrder>() : new ArrayList<ListingOrder>(order);
        this.criteria = criteria == null ? new ArrayList<Object>() : new ArrayList<Object>(criteria);
        this.propertyToLoadList = propertyToLoadList;
    }

    public Class<?> getEntityClass() {
        return entityClass;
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
        return order;
    }

    @Override
    public List<Object> getCriteria() {
        return criteria;
    }

    @Override
    public Collection<IProperty<?>> getPropertyToLoadList() {
        return propertyToLoadList;
    }

    @Override
    public Object createFilter(Object query) throws ListingException {
        if (query instanceof Criteria) {
            Criteria c = (Criteria) query;
            applyCriteria(c, null);
            for (ListingOrder o : order) {
                c.addOrder(toOrder(o));
            }
            if (from > 0) {
                c.setFirstResult(from);
            }
            if (maxResultSetSize > 0) {
                c.setMaxResults(maxResultSetSize);
            }
            return c;
        }
        if (query instanceof DetachedCriteria) {
            DetachedCriteria dc = (DetachedCriteria) query;
            applyCriteria(null, dc);
            return dc;
        }
        throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                "Unsupported query object: " + query);
    }

    private void applyCriteria(Criteria c, DetachedCriteria dc) throws ListingException {
        Map<String, Criteria> aliased = new HashMap<String, Criteria>();
        Map<String, DetachedCriteria> dAliased = new HashMap<String, DetachedCriteria>();
        for (Object o : criteria) {
            if (o == null) {
                continue;
            }
            if (o instanceof IJoinCriteria) {
                IJoinCriteria join = (IJoinCriteria) o;
                if (c != null) {
                    Criteria a = aliased.get(join.getAssocPath());
                    if (a == null) {
                        a = c.createAlias(join.getAssocPath(), join.getPrefix(), join.getJoinType().toInt());
                        aliased.put(join.getAssocPath(), a);
                    }
                    for (Object nested : join.getCriterias()) {
                        a.add(HibernateRestrictionFactoryImpl.toCriterion(nested));
                    }
                } else {
                    DetachedCriteria a = dAliased.get(join.getAssocPath());
                    if (a == null) {
                        a = dc.createAlias(join.getAssocPath(), join.getPrefix(), join.getJoinType().toInt());
                        dAliased.put(join.getAssocPath(), a);
                    }
                    for (Object nested : join.getCriterias()) {
                        a.add(HibernateRestrictionFactoryImpl.toCriterion(nested));
                    }
                }
                continue;
            }
            Criterion criterion = HibernateRestrictionFactoryImpl.toCriterion(o);
            if (c != null) {
                c.add(criterion);
            } else {
                dc.add(criterion);
            }
        }
    }

    private static Order toOrder(ListingOrder o) {
        return o.isAscending() ? Order.asc(o.getPropertyName()) : Order.desc(o.getPropertyName());
    }

    @Override
    public String toString() {
        return "QueryFilter[from=" + from + ", max=" + maxResultSetSize + ", order=" + order + ", criteria="
                + criteria + "]";
    }
}
