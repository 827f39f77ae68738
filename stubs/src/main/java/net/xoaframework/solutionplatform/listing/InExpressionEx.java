/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.InExpressionEx (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.TypedValue;

/**
 * An "in" restriction that works for any number of values: the values are split into chunks that
 * the databases accept in one IN list, joined with OR. An empty collection matches no row.
 */
public class InExpressionEx implements Criterion {

    private static final long serialVersionUID = 1L;

    /** Most values put in one IN list. */
    public static final int MAX_IN_SIZE = 1000;

    private final String propertyName;

    private final Criterion delegate;

    /** The values as given (empty for none); read by callers that need the listed ids back. */
    private final List<Object> values;

    public InExpressionEx(String propertyName, Collection<?> values) {
        this.propertyName = propertyName;
        this.values = values == null ? new ArrayList<Object>() : new ArrayList<Object>(values);
        if (values == null || values.isEmpty()) {
            this.delegate = Restrictions.sqlRestriction("1=0");
        } else if (values.size() <= MAX_IN_SIZE) {
            this.delegate = Restrictions.in(propertyName, values);
        } else {
            Disjunction or = Restrictions.disjunction();
            List<Object> chunk = new ArrayList<Object>(MAX_IN_SIZE);
            for (Object value : values) {
                chunk.add(value);
                if (chunk.size() == MAX_IN_SIZE) {
                    or.add(Restrictions.in(propertyName, chunk));
                    chunk = new ArrayList<Object>(MAX_IN_SIZE);
                }
            }
            if (!chunk.isEmpty()) {
                or.add(Restrictions.in(propertyName, chunk));
            }
            this.delegate = or;
        }
    }

    @Override
    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        return delegate.toSqlString(criteria, criteriaQuery);
    }

    @Override
    public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        return delegate.getTypedValues(criteria, criteriaQuery);
    }

    @Override
    public String toString() {
        return propertyName + " in (" + delegate + ")";
    }
}
