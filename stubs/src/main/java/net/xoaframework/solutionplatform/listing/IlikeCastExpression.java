/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.IlikeCastExpression (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Criterion;
import org.hibernate.engine.TypedValue;
import org.hibernate.type.StringType;

/**
 * Case-insensitive "like" on a column of any type: the column is cast to text first, so numbers,
 * dates and enum columns can be searched by their text.
 */
public class IlikeCastExpression implements Criterion {

    private static final long serialVersionUID = 1L;

    private final String propertyName;

    private final Object value;

    public IlikeCastExpression(String propertyName, Object value) {
        this.propertyName = propertyName;
        this.value = value;
    }

    @Override
    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        String[] columns = criteriaQuery.getColumnsUsingProjection(criteria, propertyName);
        if (columns.length != 1) {
            throw new HibernateException("ilike may only be used with single-column properties");
        }
        return "lower(cast(" + columns[0] + " as varchar)) like ?";
    }

    @Override
    public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        return new TypedValue[] { new TypedValue(StringType.INSTANCE, String.valueOf(value).toLowerCase(), null) };
    }

    @Override
    public String toString() {
        return propertyName + " ilike " + value;
    }
}
