/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.HibernateRestrictionFactoryImpl (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.Collection;

import net.xoaframework.listing.IConjunction;
import net.xoaframework.listing.IDisjunction;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;
import org.hibernate.engine.TypedValue;
import org.hibernate.type.Type;

/**
 * Restrictions as Hibernate Criterion objects. A null value in eq/ne becomes is (not) null, an empty collection value
 * of eq/ne a collection property that is (not) empty, and a text value of eq/ne
 * names the constant of a property mapped as an enum; an empty in-list matches nothing.
 */
public class HibernateRestrictionFactoryImpl implements IRestrictionFactory {

    private static Criterion criterion(Object o) throws ListingException {
        if (o instanceof Criterion) {
            return (Criterion) o;
        }
        if (o instanceof HibernateJunction) {
            return ((HibernateJunction) o).junction;
        }
        throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                "Not a Hibernate restriction: " + o);
    }

    @Override
    public Object and(Object lhs, Object rhs) throws ListingException {
        return Restrictions.and(criterion(lhs), criterion(rhs));
    }

    @Override
    public Object or(Object lhs, Object rhs) throws ListingException {
        return Restrictions.or(criterion(lhs), criterion(rhs));
    }

    @Override
    public Object between(String propertyName, Object lo, Object hi) throws ListingException {
        return Restrictions.between(propertyName, lo, hi);
    }

    @Override
    public Object eq(String propertyName, Object value) throws ListingException {
        if (value instanceof Collection && ((Collection<?>) value).isEmpty()) {
            return Restrictions.isEmpty(propertyName);
        }
        return value == null ? Restrictions.isNull(propertyName) : new EnumTextExpression(propertyName, value, "=");
    }

    @Override
    public Object ne(String propertyName, Object value) throws ListingException {
        if (value instanceof Collection && ((Collection<?>) value).isEmpty()) {
            return Restrictions.isNotEmpty(propertyName);
        }
        return value == null ? Restrictions.isNotNull(propertyName) : new EnumTextExpression(propertyName, value, "<>");
    }

    /** A comparison that takes the constant's name as the value of a property mapped as an enum. */
    static final class EnumTextExpression extends SimpleExpression {
        private final String propertyName;
        private final Object value;

        EnumTextExpression(String propertyName, Object value, String op) {
            super(propertyName, value, op);
            this.propertyName = propertyName;
            this.value = value;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) {
            Type type = criteriaQuery.getTypeUsingProjection(criteria, propertyName);
            if (value instanceof String && type.getReturnedClass().isEnum()) {
                return new TypedValue[] {new TypedValue(type, Enum.valueOf(type.getReturnedClass(),
                        (String) value), EntityMode.POJO)};
            }
            return super.getTypedValues(criteria, criteriaQuery);
        }
    }

    @Override
    public Object not(Object expression) throws ListingException {
        return Restrictions.not(criterion(expression));
    }

    @Override
    public Object gt(String propertyName, Object value) throws ListingException {
        return Restrictions.gt(propertyName, value);
    }

    @Override
    public Object lt(String propertyName, Object value) throws ListingException {
        return Restrictions.lt(propertyName, value);
    }

    @Override
    public Object ilike(String propertyName, Object value) throws ListingException {
        return value instanceof String && ((String) value).indexOf('%') < 0
                ? Restrictions.ilike(propertyName, (String) value, MatchMode.EXACT)
                : Restrictions.ilike(propertyName, value);
    }

    @Override
    public Object like(String propertyName, Object value) throws ListingException {
        return Restrictions.like(propertyName, value);
    }

    @Override
    public Object in(String propertyName, Collection<?> values) throws ListingException {
        if (values == null || values.isEmpty()) {
            // nothing can be in an empty set
            return Restrictions.sqlRestriction("1=0");
        }
        return Restrictions.in(propertyName, values);
    }

    @Override
    public IConjunction conjunction() {
        return new HibernateConjunction(Restrictions.conjunction());
    }

    @Override
    public IDisjunction disjunction() {
        return new HibernateDisjunction(Restrictions.disjunction());
    }

    /** A Hibernate junction usable as a restriction. */
    static class HibernateJunction {
        final org.hibernate.criterion.Junction junction;
        int size;

        HibernateJunction(org.hibernate.criterion.Junction junction) {
            this.junction = junction;
        }

        void addCriterion(Object restriction) {
            try {
                junction.add(criterion(restriction));
                size++;
            } catch (ListingException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }
    }

    static final class HibernateConjunction extends HibernateJunction implements IConjunction {
        HibernateConjunction(Conjunction conjunction) {
            super(conjunction);
        }

        @Override
        public IConjunction add(Object restriction) {
            addCriterion(restriction);
            return this;
        }

        @Override
        public boolean isEmpty() {
            return size == 0;
        }
    }

    static final class HibernateDisjunction extends HibernateJunction implements IDisjunction {
        HibernateDisjunction(Disjunction disjunction) {
            super(disjunction);
        }

        @Override
        public IDisjunction add(Object restriction) {
            addCriterion(restriction);
            return this;
        }

        @Override
        public boolean isEmpty() {
            return size == 0;
        }
    }

    /** @return the Hibernate criterion of a restriction made by this factory. */
    public static Criterion toCriterion(Object restriction) throws ListingException {
        return criterion(restriction);
    }
}
