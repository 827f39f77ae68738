/*
 * Reads coverage count aggregates for a set of device ids with Hibernate criteria, either from the
 * current aggregate entity or from the historical one limited to a day range. The two load methods
 * sum six count fields for each colorant and coverageCountRange group, and return each group as a
 * map keyed by the projection aliases. The two count methods apply the same filters and count the
 * distinct colorant and coverageCountRange pairs, which equals the size of the list the matching
 * load method returns. All four run in read-only transactions and take their session from that
 * transaction.
 */
package com.samsung.solution.app.reports.central.dao.coverage;

import com.samsung.solution.app.reports.central.localapi.coverage.model.CoverageCountAggregate;
import com.samsung.solution.app.reports.central.localapi.coverage.model.CoverageCountHistoricalAggregate;
import com.samsung.solution.app.reports.central.localapi.coverage.model.ICoverageSummaryRepository;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.ScrollableResults;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

public class CoverageSummaryRepository implements ICoverageSummaryRepository {

    /**
     * Gives each query its transaction-bound session; it is set once in the constructor.
     */
    private SessionFactory sessionFactory;

    public CoverageSummaryRepository(SessionFactory sessionFactory)
    {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Sums the six counts over the current aggregate rows of the given devices, one map per
     * colorant and range. For example, two devices that each hold a row for the same colorant and
     * range, with class1Count 4 and 6, yield one map with class1Count 10.
     */
    @Override
    @Transactional(readOnly=true)
    public List<Map<String, Object>> loadCurrentAggregates(Collection<Long> deviceIds) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(CoverageCountAggregate.class);

        criteria.add(Restrictions.in("foreignResourceId", deviceIds));

        ProjectionList projList = Projections.projectionList();
        projList.add(Projections.sum("class1Count").as("class1Count"));
        projList.add(Projections.sum("class2Count").as("class2Count"));
        projList.add(Projections.sum("class3Count").as("class3Count"));
        projList.add(Projections.sum("class1CountLarge").as("class1CountLarge"));
        projList.add(Projections.sum("class2CountLarge").as("class2CountLarge"));
        projList.add(Projections.sum("class3CountLarge").as("class3CountLarge"));
        // Grouping on colorant and coverageCountRange splits the sums by those two values, and
        // their aliases also become keys in each map.
        projList.add(Property.forName("colorant").group().as("colorant"));
        projList.add(Property.forName("coverageCountRange").group().as("coverageCountRange"));

        criteria.setProjection(projList);
        // ALIAS_TO_ENTITY_MAP turns each projected row into a map from alias to value, so callers
        // read results by the names given in as().
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

        return criteria.list();
    }

    /**
     * Uses the same sums and grouping as loadCurrentAggregates, but over historical rows whose day
     * falls between dateFrom and dateTo.
     */
    @Override
    @Transactional(readOnly=true)
    public List<Map<String, Object>> loadAggregates(Collection<Long> deviceIds, Calendar dateFrom, Calendar dateTo) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(CoverageCountHistoricalAggregate.class);

        criteria.add(Restrictions.in("foreignResourceId", deviceIds));
        // between includes both bounds, so rows dated exactly dateFrom or dateTo are counted.
        criteria.add(Restrictions.between("day", dateFrom, dateTo));

        ProjectionList projList = Projections.projectionList();
        projList.add(Projections.sum("class1Count").as("class1Count"));
        projList.add(Projections.sum("class2Count").as("class2Count"));
        projList.add(Projections.sum("class3Count").as("class3Count"));
        projList.add(Projections.sum("class1CountLarge").as("class1CountLarge"));
        projList.add(Projections.sum("class2CountLarge").as("class2CountLarge"));
        projList.add(Projections.sum("class3CountLarge").as("class3CountLarge"));
        projList.add(Property.forName("colorant").group().as("colorant"));
        projList.add(Property.forName("coverageCountRange").group().as("coverageCountRange"));

        criteria.setProjection(projList);
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

        return criteria.list();
    }

    @Override
    @Transactional(readOnly=true)
    public Long loadCurrentAggregatesCount(Collection<Long> deviceIds) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(CoverageCountAggregate.class);

        criteria.add(Restrictions.in("foreignResourceId", deviceIds));

        // A distinct projection over the pair yields one row per colorant and range combination,
        // the same groups that loadCurrentAggregates returns.
        criteria.setProjection(Projections.distinct(
                Projections.projectionList()
                .add(Projections.property("colorant"))
                .add(Projections.property("coverageCountRange"))
        ));

        // the row count is the index of the last distinct row plus one
        ScrollableResults results = criteria.scroll();
        results.last();

        // For example, three distinct pairs leave the cursor on row number 2 after last(), so 3 is
        // returned.
        return (long) (results.getRowNumber() + 1);
    }

    /**
     * Counts the distinct colorant and range pairs among the historical rows of the given devices
     * within the inclusive day range.
     */
    @Override
    @Transactional(readOnly=true)
    public Long loadAggregatesCount(Collection<Long> deviceIds, Calendar dateFrom, Calendar dateTo) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(CoverageCountHistoricalAggregate.class);

        criteria.add(Restrictions.in("foreignResourceId", deviceIds));
        criteria.add(Restrictions.between("day", dateFrom, dateTo));

        criteria.setProjection(Projections.distinct(
            Projections.projectionList()
            .add(Projections.property("colorant"))
            .add(Projections.property("coverageCountRange"))
        ));

        // the row count is the index of the last distinct row plus one
        ScrollableResults results = criteria.scroll();
        results.last();

        return (long)(results.getRowNumber() + 1);
    }

}
