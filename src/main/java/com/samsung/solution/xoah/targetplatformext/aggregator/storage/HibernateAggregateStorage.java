/*
 * Persists aggregate entities through the current Hibernate session, folding each incoming
 * aggregate into the stored row that has the same dependency field values. saveAggregate builds an
 * exact-match query from the descriptor's dependency rules. A match is updated in place by
 * updateAggregate, which applies each aggregate rule through ArithmeticUtils. A miss is merged as
 * a new row after its cumulative sums are seeded from the latest earlier row. getAggregates and
 * removeAggregate are a plain equality lookup and a delete, and every operation uses
 * getCurrentSession, so it needs a transaction bound to the thread, as the Transactional
 * annotations request.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.storage;

import com.samsung.solution.xoah.targetplatformext.aggregator.AggregateDescriptor;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorage;
import com.samsung.solution.xoah.targetplatformext.aggregator.exceptions.IllegalPropertyAccessException;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.AggregateRule;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.AggregateRule.AggregateOperation;
import com.samsung.solution.xoah.targetplatformext.aggregator.impl.DependencyRule;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * @see com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorage
 * 
 */
public class HibernateAggregateStorage implements IAggregateStorage {
    private static final Logger logger = Logger.getLogger(HibernateAggregateStorage.class);
    /**
     * Set by the one-argument constructor or by the setter; the no-argument constructor leaves it
     * null, so setSessionFactory must run before any storage call.
     */
    private SessionFactory sessionFactory;

    public HibernateAggregateStorage() {
    }

    public HibernateAggregateStorage(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }


    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }
    
    @Override
    @Transactional (propagation = Propagation.REQUIRED)
    public void saveAggregate(Object aggregate, AggregateDescriptor aggregateDescriptor) {
        Session session = sessionFactory.getCurrentSession();
	String entityName = aggregateDescriptor.getEntityName();
        Class<?> aggregateClass = aggregateDescriptor.getAggregateClass();
        // criteria finds the stored aggregate with exactly the same dependency values.
        // previousAggregateCriteria finds earlier aggregates for cumulative sums: non-date fields
        // must match, and date fields must be strictly before the new value.
        Criteria criteria;
        Criteria previousAggregateCriteria;
        // A descriptor entity name, when present, takes precedence over the class for both queries
        // and for the final merge.
        if (entityName != null) {
            criteria = session.createCriteria(entityName);
            previousAggregateCriteria = session.createCriteria(entityName);
        } else {
            criteria = session.createCriteria(aggregateClass);
            previousAggregateCriteria = session.createCriteria(aggregateClass);
        }
        List<DependencyRule> dependencies = aggregateDescriptor.getDependencyRules();
        // Holds the last dependency field seen whose value is a Calendar or Date; cumulative sums
        // order by it and fail without it.
        String dateTimeFieldName = null;
        for (DependencyRule dependencyRule : dependencies) {
            String fieldName = dependencyRule.getTargetField();
            try {
                Object value = PropertyUtils.getProperty(aggregate, fieldName);
                
                // isNull is used instead of an equality restriction so that stored rows whose
                // field is NULL are matched in both queries.
                if (value == null) {
                    // Check, that there is no aggregate with not null
                    criteria.add(Restrictions.isNull(dependencyRule.getTargetField()));
                    previousAggregateCriteria.add(Restrictions.isNull(dependencyRule.getTargetField()));
                } else {
                    // Example: with dependencies device=7 and day=D, the exact query asks for
                    // device=7 and day=D, while the predecessor query asks for device=7 and day
                    // before D.
                    if (value instanceof Calendar || value instanceof Date) {
                        dateTimeFieldName = fieldName;
                        previousAggregateCriteria.add(Restrictions.lt(dependencyRule.getTargetField(), value));
                    } else {
                        previousAggregateCriteria.add(Restrictions.eq(dependencyRule.getTargetField(), value));
                    }
                    criteria.add(Restrictions.eq(dependencyRule.getTargetField(), value));
                }
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                throw new IllegalPropertyAccessException(e);
            }
        }
        // uniqueResult returns null when nothing matches and throws if more than one stored row
        // shares these dependency values, so at most one row per combination is assumed.
        Object oldAggregate = criteria.uniqueResult();
        if (oldAggregate == null) {
            if (logger.isTraceEnabled()) {
                logger.trace("Creating new aggregate for: " + aggregate.toString());
            }
            List<AggregateRule> aggregateRules = aggregateDescriptor.getAggregateRules();
            for (AggregateRule aggregateRule : aggregateRules) {
                String fieldName = aggregateRule.getTargetField();
                AggregateOperation aggregateOperation = aggregateRule.getAggregator();
                try {
                    // Only CUMULATIVE_SUM rules are touched on creation; fields under other rules
                    // keep the incoming values as they are.
                    if (aggregateOperation.equals(AggregateOperation.CUMULATIVE_SUM)) {
                        if (dateTimeFieldName == null) {
                            throw new RuntimeException("Incorrect aggregate " + aggregateClass
                                    + " with comulative sum and without date");
                        }
                        // Descending date order with a single result picks the most recent earlier
                        // aggregate. Example: stored totals are 10 at day 1 and 15 at day 2, so a
                        // new row at day 3 with 4 becomes 19.
                        previousAggregateCriteria.addOrder(Order.desc(dateTimeFieldName));
                        previousAggregateCriteria.setMaxResults(1);
                        oldAggregate = previousAggregateCriteria.uniqueResult();
                        if (oldAggregate != null) {
                            // Both values pass through ArithmeticUtils.add, so they must both be
                            // Long or both be Double.
                            PropertyUtils.setProperty(aggregate, fieldName,
                                    ArithmeticUtils.add(PropertyUtils.getProperty(oldAggregate, fieldName), PropertyUtils.getProperty(
                                            aggregate, fieldName)));

                        }
                    }
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException
                        e) {
                    throw new IllegalPropertyAccessException(e);
                }
            }

            // merge copies the new aggregate's state into a persistent instance; the passed object
            // itself does not become persistent.
            if (entityName != null) {
                session.merge(entityName, aggregate);
            } else {
                session.merge(aggregate);
            }
            
        } else {
            // The found row is managed by this session, so property changes made on it are written
            // when the session flushes; no explicit save is needed.
            updateAggregate(aggregate, aggregateDescriptor, oldAggregate);
        }
    }

    /**
     * Applies each aggregate rule to the stored row. LAST overwrites it with the incoming value,
     * even null, and other operations combine stored and incoming values through performOperation,
     * which leaves the stored value unchanged for operations it does not handle.
     */
    private void updateAggregate(Object aggregate, AggregateDescriptor aggregateDescriptor, Object oldAggregate) {
        if (logger.isTraceEnabled()) {
            logger.trace("Update aggregate: " + oldAggregate.toString() + " with new information: " + aggregate.toString());
        }

        List<AggregateRule> aggregateRules = aggregateDescriptor.getAggregateRules();
        for (AggregateRule aggregateRule : aggregateRules) {
            String fieldName = aggregateRule.getTargetField();
            AggregateOperation aggregateOperation = aggregateRule.getAggregator();
            try {
                if (aggregateOperation.equals(AggregateOperation.LAST)) {
                    Object newValue = PropertyUtils.getProperty(aggregate, fieldName);
                    PropertyUtils.setProperty(oldAggregate, fieldName, newValue);
                } else {

                    PropertyUtils.setProperty(oldAggregate, fieldName,
                            ArithmeticUtils.performOperation(PropertyUtils.getProperty(oldAggregate, fieldName),
                                    PropertyUtils.getProperty(aggregate, fieldName), aggregateOperation));
                }
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                throw new IllegalPropertyAccessException(e);
            }
        }

    }

    /**
     * @param aggregateClass
     * 
     *            aggregate class
     * @param properties
     *            required properties
     * @return Not lazy evaluated result with same type as aggregateClass 
     */
    @Override
    @Transactional (propagation = Propagation.REQUIRED, readOnly = true)
    public Set<?> getAggregates(Class<?> aggregateClass, Map<String, Object> properties) {
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(aggregateClass);
        // Each map entry adds an equality restriction, so an empty map selects every row of
        // aggregateClass.
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            criteria.add(Restrictions.eq(property.getKey(), property.getValue()));
        }

        List<?> list = criteria.list();

        // Copying into a HashSet drops any results that are equal under the entity's equals and
        // hashCode.
        return new HashSet<>(list);
    }

    @Transactional (propagation = Propagation.REQUIRED)
    public void removeAggregate(Object aggregate) {
        Session session = sessionFactory.getCurrentSession();
        // The delete is applied to the given object, and the row is removed when the session
        // flushes.
        session.delete(aggregate);
    }

}
