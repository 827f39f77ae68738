package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.UsageCounters;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.criterion.AggregateProjection;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.SimpleProjection;

/**
 * Builds the Criteria sum projections of the usage history listings over the {@link UsageCounters}
 * component ("counters") of the usage records.
 */
public final class ProjectionFactory {

    /**
     * Path of the counters component. The field names from UsageCounters.fieldName are appended to
     * it.
     */
    private static final String COUNTERS = "counters.";

    private ProjectionFactory() {
    }

    /** @return the sum of the property divided by two (integer division). */
    public static SimpleProjection createSumDividedByTwoProjection(String propertyName) {
        // A sum of 7 gives 3 where the database divides integers as integers.
        return new SumDividedByTwoProjection(propertyName);
    }

    public static SimpleProjection createSumTotalProjection(JobTypeEnum jobType, UnitEnum unit) {
        return Projections.sum(COUNTERS + UsageCounters.fieldName(jobType, "Total", unit));
    }

    /** @param color true for the color counter, false for the mono counter */
    public static SimpleProjection createSumColorProjection(JobTypeEnum jobType, boolean color, UnitEnum unit) {
        return Projections.sum(COUNTERS + UsageCounters.fieldName(jobType, color ? "Color" : "Mono", unit));
    }

    /** @param duplex true for the duplex counter, false for the simplex counter */
    public static SimpleProjection createSumDuplexProjection(JobTypeEnum jobType, boolean duplex, UnitEnum unit) {
        return Projections.sum(COUNTERS + UsageCounters.fieldName(jobType, duplex ? "Duplex" : "Simplex", unit));
    }

    /** @param pageSize "A3", "A4" or "Other" */
    public static SimpleProjection createSumPageSizeProjection(JobTypeEnum jobType, String pageSize, UnitEnum unit) {
        // Only the listed values name an existing counter field, since pageSize becomes part of
        // the field name.
        return Projections.sum(COUNTERS + UsageCounters.fieldName(jobType, pageSize, unit));
    }

    /** sum(column) / 2, typed as the sum. */
    private static final class SumDividedByTwoProjection extends AggregateProjection {

        private static final long serialVersionUID = 1L;

        SumDividedByTwoProjection(String propertyName) {
            // With "sum" as the function, Hibernate types the result as it types a sum. Only the
            // SQL text is changed below.
            super("sum", propertyName);
        }

        @Override
        public String toSqlString(Criteria criteria, int loc, CriteriaQuery criteriaQuery) throws HibernateException {
            String column = criteriaQuery.getColumn(criteria, propertyName);
            // The alias y<loc>_ is the one Hibernate gives projection columns, so the result is
            // read back from this column.
            return "(sum(" + column + ") / 2) as y" + loc + '_';
        }
    }
}
