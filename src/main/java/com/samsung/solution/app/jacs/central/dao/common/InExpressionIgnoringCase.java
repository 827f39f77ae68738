package com.samsung.solution.app.jacs.central.dao.common;

import java.util.Collection;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.InExpression;

/**
 * Class for handling the ignore case in SQL IN expression
 *
 */
public class InExpressionIgnoringCase extends InExpression {
    private static final long serialVersionUID = 3231738561513710380L;
    private final String propertyName;

    /**
     * @param propertyName field name
     * @param values values in IN expression
     */
    public InExpressionIgnoringCase(String propertyName, Object[] values) {
        super(propertyName, values);
        this.propertyName = propertyName;
    }

    /**
     * @param propertyName field name
     * @param values values in IN expression
     */
    public InExpressionIgnoringCase(String propertyName, Collection<?> values) {
        super(propertyName, values.toArray());
        this.propertyName = propertyName;
    }

    @Override
    public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) throws HibernateException {
        String sqlString = super.toSqlString(criteria, criteriaQuery);

        // The column names come from the property, so they can be wrapped one by one in the SQL
        // the superclass produced.
        String[] columns = criteriaQuery.findColumns(propertyName, criteria);
        String[] wrappedLowerColumns = wrapLower(columns);

        for(int i = 0; i < columns.length; i++) {
            // This is a plain text replacement, so a column name that also appears inside another
            // column name or alias in the same SQL is wrapped there as well.
            sqlString = sqlString.replace(columns[i], wrappedLowerColumns[i]);
        }

        // Every parameter marker is lowered, so each value in the IN list is compared in lower
        // case against the lowered column.
        return sqlString.replace("?", "lower(?)");
    }

    /**
     * Add lower function to the columns
     *
     * @param columns columns to be wrapped by lower function
     * @return return wrapped columns
     */
    private String[] wrapLower(String[] columns) {
        String[] wrappedColumns = new String[columns.length];

        for (int i = 0; i < columns.length; i++) {
            wrappedColumns[i] = "lower(" + columns[i] + ")";
        }

        return wrappedColumns;
    }

}
