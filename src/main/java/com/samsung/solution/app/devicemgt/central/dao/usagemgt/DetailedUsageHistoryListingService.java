/*
 * Lists usage totals per device, summed in the database from stored usage rows, one result row for
 * each device. A listing filter may carry a job type and a unit as extra criteria.
 * processQueryFilter strips these out before the filter becomes a Criteria, and
 * createProjectionList uses them to choose which counters are summed and how. getListing and
 * getTotal both run inside the inherited transaction template and build the same filtered query,
 * but they project differently. getListing sums counters and maps each row onto
 * DetailedUsageHistoryResource. getTotal counts the groups formed on the foreign resource id.
 */
package com.samsung.solution.app.devicemgt.central.dao.usagemgt;

import com.samsung.solution.app.devicemgt.central.dao.ProjectionFactory;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.DetailedUsageHistoryResource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.spi.listing.IQuerySpiFilter;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.SimpleExpression;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Listing of detailed usage data related to devices.
 */
public class DetailedUsageHistoryListingService extends HibernateListingService<IResource> {

    public DetailedUsageHistoryListingService(LogService logService, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager) {
        // The base class receives the device resource type, the entity class, its supported
        // properties and a default order on the foreign resource id.
        super(
        		logService,
                sessionFactory,
                platformTransactionManager,
                IDevice.class,
                false,
                DetailedUsageHistoryResource.class,
                DetailedUsageHistoryResource.supportedProperties,
                "Samsung.UniThru",
                DetailedUsageHistoryListingService.class.getName(),
                Collections.<ListingOrder>singletonList(new ListingOrder(DetailedUsageHistoryResource.ForeignResourceId.getId(), true)));
        
        // Set after super returns, so it replaces whatever data model the base constructor left in
        // this inherited field.
        dataModel = DataModelEnum.OneToMany;
    }
    
    /**
     * Holds the job type and unit taken from a filter, each null when absent, along with the
     * filter that remains once they are removed.
     */
    private static class QueryParametersHolder {
        IMarkerCounterUnit.JobTypeEnum jobType;
        IMarkerCounterUnit.UnitEnum unit;
        IQueryFilter queryFilter;

        public QueryParametersHolder(IMarkerCounterUnit.JobTypeEnum jobType, IMarkerCounterUnit.UnitEnum unit, IQueryFilter queryFilter) {
            this.jobType = jobType;
            this.unit = unit;
            this.queryFilter = queryFilter;
        }
    }
    
    @Override
    public List<IResource> getListing(final IQueryFilter queryFilter) {
        // The callback runs inside a transaction from the inherited template, so getCurrentSession
        // has a session to return.
        return transactionTemplate.execute(
                new TransactionCallback<List<IResource>>() {
                    @Override
                    public List<IResource> doInTransaction(TransactionStatus status) {
                        Criteria criteria = sessionFactory
                            .getCurrentSession()
                            .createCriteria(resourceEntityClass);
                        
                        try {
                            IQueryFilter queryFilterToUse;
                            // A null filter is replaced by one with the default order and no
                            // criteria.
                            if (queryFilter == null) {
                                queryFilterToUse = instanceQueryFilter(defaultListingOrder, null);
                            } else {
                                queryFilterToUse = queryFilter;
                            }
                            
                            // Job type and unit are removed before createFilter, because here they
                            // choose the projection rather than restrict the rows.
                            QueryParametersHolder processQueryFilter = processQueryFilter(queryFilterToUse);
                            queryFilterToUse = processQueryFilter.queryFilter;
                            
                            // The cast needs the filter object to also implement IQuerySpiFilter.
                            // createFilter applies the filter to the Criteria and returns the
                            // Criteria to use from then on.
                            criteria = (Criteria) ((IQuerySpiFilter) queryFilterToUse).createFilter(criteria);
                            // AliasToBeanResultTransformer copies each projection alias onto the
                            // DetailedUsageHistoryResource property of the same name, so every
                            // alias in createProjectionList must name a settable property there.
                            criteria.setProjection(createProjectionList(processQueryFilter.jobType, processQueryFilter.unit));
                            criteria.setResultTransformer(new AliasToBeanResultTransformer(
    								 DetailedUsageHistoryResource.class));
                            
                        } catch (ListingException e) {
                            // On a listing error the exception is logged and rethrown, so the
                            // criteria is never run without the filter and projection.
                            logService.log(LogService.LOG_ERROR, "DetailedUsageHistoryListingService(getListing)", e);
                            throw new RuntimeException(e);
                        }

                        return criteria.list();
                    }
                });
    }
    
    /*
     * Takes the job type and unit parameters out of the criteria; the filter is rebuilt
     * without them when any were found.
     */
    private QueryParametersHolder processQueryFilter(IQueryFilter queryFilter) throws ListingException {
        List<Object> newCriteriaList = new ArrayList<Object>();
        IMarkerCounterUnit.JobTypeEnum jobType = null;
        IMarkerCounterUnit.UnitEnum unit = null;
        
        // Only SimpleExpression criteria are inspected. Other criteria, and expressions on other
        // properties, are kept in their original order. If a parameter appears twice, the last
        // value wins.
        for (Object obj : queryFilter.getCriteria()) {
            if (obj instanceof SimpleExpression) {
                SimpleExpression expression = (SimpleExpression) obj;
                // The property name and value are read from SimpleExpression's private fields by
                // reflection.
                String propertyName = (String) getPrivateProperty(expression, SimpleExpression.class, "propertyName");

                if (DetailedUsageHistoryResource.JobTypeParam.getId().equals(propertyName)) {
                    jobType = (IMarkerCounterUnit.JobTypeEnum) getPrivateProperty(expression, SimpleExpression.class, "value");
                } else if (DetailedUsageHistoryResource.UnitParam.getId().equals(
                        propertyName)) {
                    unit = (IMarkerCounterUnit.UnitEnum) getPrivateProperty(expression, SimpleExpression.class, "value");
                } else {
                    newCriteriaList.add(obj);
                }
            } else {
                newCriteriaList.add(obj);
            }
        }
        
        // A change in size means at least one parameter was removed, and only then is a new filter
        // built with the same from, max size and order. For example, criteria holding a job type,
        // a unit and one other expression shrink to that one expression.
        if (newCriteriaList.size() != queryFilter.getCriteria().size()) {
            queryFilter = instanceQueryFilter(
                    queryFilter.getFrom(), queryFilter.getMaxResultSetSize(), queryFilter.getOrder(), newCriteriaList);
        }

        return new QueryParametersHolder(jobType, unit, queryFilter);
    }
    
    /**
     * Reads a field declared on cls itself, not one it inherits, from o. Any failure, such as the
     * field not existing, is rethrown as a RuntimeException.
     */
    private static <T, C> T getPrivateProperty(Object o, Class<C> cls, String fieldName) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            T value = (T) field.get(o);
            return value;
        } catch (Exception e) {
            throw new RuntimeException("Reflection failed, class: " + cls.getName() + ", filed: " + fieldName, e);
        }
    }
    
    @Override
    public Long getTotal(final IQueryFilter queryFilter) {
        // The callback returns the row count as an Integer, which is then widened to Long.
        return (long) transactionTemplate.execute(new TransactionCallback<Integer>() {
            @Override
            public Integer doInTransaction(TransactionStatus status) {
                Criteria criteria = sessionFactory
                        .getCurrentSession()
                        .createCriteria(resourceEntityClass);
                try {
                    IQueryFilter queryFilterToUse;
                    if (queryFilter == null) {
                        queryFilterToUse = instanceQueryFilter(defaultListingOrder, null);
                    } else {
                        // The rebuilt filter takes only the default order and the caller's
                        // criteria. The caller's from and max size are not passed on.
                        queryFilterToUse = instanceQueryFilter(defaultListingOrder, queryFilter.getCriteria());
                    }
                    
                    QueryParametersHolder params = processQueryFilter(queryFilterToUse);
                    queryFilterToUse = params.queryFilter;
                    
                    criteria = (Criteria) ((IQuerySpiFilter) queryFilterToUse).createFilter(criteria);
                    ProjectionList projectionList = Projections.projectionList();
                    // Grouping on the foreign resource id gives one row per device, so the number
                    // of rows equals the number of listed resources.
                    projectionList.add(Projections.groupProperty(DetailedUsageHistoryResource.ForeignResourceId.getId())
                            .as(DetailedUsageHistoryResource.ForeignResourceId.getId()));
                    criteria.setProjection(projectionList);
                } catch (ListingException e) {
                    logService.log(LogService.LOG_ERROR, "DetailedUsageHistoryListingService(getListing)", e);
                    throw new RuntimeException(e);
                }

                // The grouped rows are fetched and counted in memory rather than through a count
                // query.
                return criteria.list().size();
            }
        }).intValue();
    }
    
    /*
     * Sums the counters (total, color, mono, simplex, duplex, page sizes), grouped per device.
     */
    private ProjectionList createProjectionList(IMarkerCounterUnit.JobTypeEnum jobType, IMarkerCounterUnit.UnitEnum unit) {
        // With no unit given, the sums are taken in sheets.
        if (unit == null) {
            unit = IMarkerCounterUnit.UnitEnum.Sheets;
        }
        
        ProjectionList projectionList = Projections.projectionList();
        // Without a job type, the columns summed over all jobs are used. Sheet columns go through
        // createSumDividedByTwoProjection, while impression columns are summed as they are.
        if (jobType == null) {
            if (unit.equals(IMarkerCounterUnit.UnitEnum.Sheets)) {
                projectionList.add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.totalSheets").as(DetailedUsageHistoryResource.Total.getId()))
                    .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.colorSheets")
                    .as(DetailedUsageHistoryResource.Color.getId()))
                    .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.monoSheets")
                    .as(DetailedUsageHistoryResource.Mono.getId()))
                    .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.simplexSheets")
                    .as(DetailedUsageHistoryResource.Simplex.getId()))
                    .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.duplexSheets")
                    .as(DetailedUsageHistoryResource.Duplex.getId()))
                    .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.a3Sheets")
                    .as(DetailedUsageHistoryResource.A3.getId()))
                    .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.a4Sheets")
                    .as(DetailedUsageHistoryResource.A4.getId()))
                    .add(ProjectionFactory.createSumDividedByTwoProjection("pagesPrinted.otherSheets")
                    .as(DetailedUsageHistoryResource.Other.getId()));
            } else {
                projectionList.add(Projections.sum("pagesPrinted.totalImpressions").as(DetailedUsageHistoryResource.Total.getId()))
                    .add(Projections.sum("pagesPrinted.colorImpressions").as(DetailedUsageHistoryResource.Color.getId()))
                    .add(Projections.sum("pagesPrinted.monoImpressions").as(DetailedUsageHistoryResource.Mono.getId()))
                    .add(Projections.sum("pagesPrinted.simplexImpressions").as(DetailedUsageHistoryResource.Simplex.getId()))
                    .add(Projections.sum("pagesPrinted.duplexImpressions").as(DetailedUsageHistoryResource.Duplex.getId()))
                    .add(Projections.sum("pagesPrinted.a3Impressions").as(DetailedUsageHistoryResource.A3.getId()))
                    .add(Projections.sum("pagesPrinted.a4Impressions").as(DetailedUsageHistoryResource.A4.getId()))
                    .add(Projections.sum("pagesPrinted.otherImpressions").as(DetailedUsageHistoryResource.Other.getId()));
            }
            
        } else {
            // With a job type, ProjectionFactory builds each sum for that job type and unit. Color
            // true and false give the color and mono sums, and duplex false and true give simplex
            // and duplex. The earlier list is still empty here, so replacing it loses nothing.
            projectionList = Projections.projectionList()
                    .add(ProjectionFactory.createSumTotalProjection(jobType, unit).as(DetailedUsageHistoryResource.Total.getId()))
                    .add(ProjectionFactory.createSumColorProjection(jobType, true, unit).as(DetailedUsageHistoryResource.Color.getId()))
                    .add(ProjectionFactory.createSumColorProjection(jobType, false, unit).as(DetailedUsageHistoryResource.Mono.getId()))
                    .add(ProjectionFactory.createSumDuplexProjection(jobType, false, unit).as(DetailedUsageHistoryResource.Simplex.getId()))
                    .add(ProjectionFactory.createSumDuplexProjection(jobType, true, unit).as(DetailedUsageHistoryResource.Duplex.getId()))
                    .add(ProjectionFactory.createSumPageSizeProjection(jobType, "A3", unit).as(DetailedUsageHistoryResource.A3.getId()))
                    .add(ProjectionFactory.createSumPageSizeProjection(jobType, "A4", unit).as(DetailedUsageHistoryResource.A4.getId()))
                    .add(ProjectionFactory.createSumPageSizeProjection(jobType, "Other", unit).as(DetailedUsageHistoryResource.Other.getId()));
        }
        // Grouping by the foreign resource id makes every sum a per-device total. The same id is
        // then added a second time under the ResourceId alias, so the result bean gets it as both
        // ForeignResourceId and ResourceId.
        projectionList.add(Projections.groupProperty(DetailedUsageHistoryResource.ForeignResourceId.getId())
                .as(DetailedUsageHistoryResource.ForeignResourceId.getId()));
        
        projectionList.add(Projections.groupProperty(DetailedUsageHistoryResource.ForeignResourceId.getId())
                .as(DetailedUsageHistoryResource.ResourceId.getId()));
        
        return projectionList;
    }
    
}
