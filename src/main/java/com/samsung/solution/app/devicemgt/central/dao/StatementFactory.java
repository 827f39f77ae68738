package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.UsageCounters;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.JobTypeEnum;
import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit.UnitEnum;

/**
 * Builds HQL expressions over the {@link UsageCounters} component of a usage record: the counter
 * of one job type, or the sum over all job types when no job type is given.
 */
final class StatementFactory {

    private StatementFactory() {
    }

    /**
     * @param counters HQL path of the counters component, e.g. "ddur.counters"
     * @param pageSize "A3", "A4", "Other", or null for the total
     */
    static String makePageSizeExpression(String counters, JobTypeEnum jobType, String pageSize, boolean impressions) {
        // A null page size selects the Total counter.
        return makeExpression(counters, jobType, pageSize == null ? "Total" : pageSize, impressions);
    }

    /** @param color true for the color counter, false for the mono counter */
    static String makeColorExpression(String counters, JobTypeEnum jobType, boolean color, boolean impressions) {
        return makeExpression(counters, jobType, color ? "Color" : "Mono", impressions);
    }

    /** @param duplex true for the duplex counter, false for the simplex counter */
    static String makeDuplexExpression(String counters, JobTypeEnum jobType, boolean duplex, boolean impressions) {
        return makeExpression(counters, jobType, duplex ? "Duplex" : "Simplex", impressions);
    }

    private static String makeExpression(String counters, JobTypeEnum jobType, String measure, boolean impressions) {
        // The impressions flag chooses between the Impressions and Sheets counters.
        UnitEnum unit = impressions ? UnitEnum.Impressions : UnitEnum.Sheets;
        if (jobType != null) {
            // coalesce makes a missing counter count as 0, so the expression never yields null.
            return "coalesce(" + counters + "." + UsageCounters.fieldName(jobType, measure, unit) + ", 0)";
        }
        // Without a job type, the expression is the sum of the counters of all job types. For two
        // types it is "(coalesce(c.a, 0) + coalesce(c.b, 0))". Without coalesce, one null counter
        // would make the whole sum null.
        StringBuilder sum = new StringBuilder("(");
        for (JobTypeEnum type : JobTypeEnum.values()) {
            // A length above 1 means a term follows "(", so " + " only goes between terms.
            if (sum.length() > 1) {
                sum.append(" + ");
            }
            sum.append("coalesce(").append(counters).append('.').append(UsageCounters.fieldName(type, measure, unit))
                    .append(", 0)");
        }
        return sum.append(')').toString();
    }
}
