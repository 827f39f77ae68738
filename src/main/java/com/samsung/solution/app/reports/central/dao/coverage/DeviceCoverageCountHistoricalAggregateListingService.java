/*
 * Lists historical coverage count aggregates through Hibernate criteria, returning sums per group
 * instead of stored rows, where a group is one foreign resource id and coverage count range.
 * getListing applies the caller's filter, or one built from defaults, then the sums and groups
 * from createProjectionList, and maps each group onto a DeviceCoverageCountHistoricalAggregate
 * bean. getTotal keeps only the caller's criteria, groups by the same two keys and returns how
 * many groups there are. getProjectedListing sums only the properties the caller names and returns
 * raw rows with the grouping keys appended. Each method runs inside the inherited transaction
 * template and wraps filter errors in a logged RuntimeException.
 */
package com.samsung.solution.app.reports.central.dao.coverage;

import com.samsung.solution.app.reports.central.localapi.coverage.model.DeviceCoverageCountHistoricalAggregate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyInformationResource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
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
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Overrides the base listing queries so that each result stands for a group of rows rather than
 * one stored row.
 */
public class DeviceCoverageCountHistoricalAggregateListingService extends HibernateListingService<IResource> {

    /**
     * Passes IDevice as the listed type and DeviceCoverageCountHistoricalAggregate as the entity,
     * with a default order on the foreign resource id built inline.
     */
    public DeviceCoverageCountHistoricalAggregateListingService(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager) {
        super(logService, sessionFactory, platformTransactionManager, IDevice.class, false, DeviceCoverageCountHistoricalAggregate.class, DeviceCoverageCountHistoricalAggregate.SUPPORTED_PROPERTIES, "Samsung.UniThru", DeviceCoverageCountHistoricalAggregateListingService.class.getName(), Collections.unmodifiableList(Arrays.asList(new ListingOrder(SupplyInformationResource.ForeignResourceId.getId(), Boolean.TRUE))));
        // This is set after super() returns, replacing the inherited dataModel value with
        // OneToMany.
        this.dataModel = DataModelEnum.OneToMany;
    }

    /**
     * Always returns false, so this service reports native joins as disabled.
     */
    public boolean isNativeJoinEnabled() {
        return false;
    }

    /**
     * Returns one bean per foreign resource id and coverage count range, each holding the sums
     * over the filtered rows of that group. For example, three rows for one device and range with
     * class 1 black counts 2, 5 and 1 come back as one bean with 8.
     */
    @Override
    public List<IResource> getListing(final IQueryFilter queryFilter) {
        // The template opens the transaction that getCurrentSession below relies on. A
        // RuntimeException thrown inside the callback rolls that transaction back and reaches the
        // caller.
        return this.transactionTemplate.execute(new TransactionCallback<List<IResource>>() {
            @Override
            public List<IResource> doInTransaction(TransactionStatus status) {
                // The criteria is created before the try block. If building the filter throws a
                // ListingException, the error is logged and rethrown, so this criteria is never
                // run without a projection.
                Criteria criteria = sessionFactory.getCurrentSession().createCriteria(resourceEntityClass);

                try {
                    IQueryFilter queryFilterToUse;
                    // A null filter is replaced by one built from 0, -1 and the default order with
                    // null criteria, the same values getTotal uses.
                    if(queryFilter == null) {
                        queryFilterToUse = instanceQueryFilter(0, -1, defaultListingOrder, null);
                    } else {
                        queryFilterToUse = queryFilter;
                    }

                    // The filter must implement IQuerySpiFilter. Otherwise this cast throws
                    // ClassCastException, which the ListingException handler below does not catch.
                    criteria = (Criteria) ((IQuerySpiFilter) queryFilterToUse).createFilter(criteria);

                    // The projection is set after createFilter has added its restrictions.
                    // AliasToBeanResultTransformer then writes each alias into the bean property
                    // of the same name, so every alias in createProjectionList must name a bean
                    // property.
                    criteria.setProjection(createProjectionList());
                    criteria.setResultTransformer(new AliasToBeanResultTransformer(DeviceCoverageCountHistoricalAggregate.class));
                } catch(ListingException e) {
                    logService.log(LogService.LOG_ERROR, "DetailedUsageHistoryListingService(getListing)", e);
                    // The ListingException is kept as the cause, so callers can reach it through
                    // getCause().
                    throw new RuntimeException(e);
                }

                // This runs outside the try, so errors raised while executing the query are
                // neither logged nor wrapped here.
                return criteria.list();
            }
        });
    }

    /**
     * Counts groups rather than rows by listing the groups and returning the list size. For
     * example, two devices that each have rows in ranges A and B give 4.
     */
    public Long getTotal(final IQueryFilter queryFilter) {
        return Long.valueOf(this.transactionTemplate.execute(new TransactionCallback<Integer>() {
            @Override
            public Integer doInTransaction(TransactionStatus status) {
                Criteria criteria = sessionFactory.getCurrentSession().createCriteria(resourceEntityClass);

                try {
                    IQueryFilter queryFilterToUse;
                    if(queryFilter == null) {
                        queryFilterToUse = instanceQueryFilter(0, -1, defaultListingOrder, null);
                    } else {
                        // Only the caller's criteria carry over. The other three arguments are
                        // those used for a null filter, so the caller's own order and first two
                        // arguments do not shape what is counted.
                        queryFilterToUse = instanceQueryFilter(0, -1,defaultListingOrder, queryFilter.getCriteria());
                    }

                    criteria = ((Criteria) ((IQuerySpiFilter) queryFilterToUse).createFilter(criteria));

                    ProjectionList projectionList = Projections.projectionList();
                    // Groups by the same two keys as createProjectionList, so for a filter holding
                    // only these criteria the total equals the number of beans getListing builds.
                    projectionList.add(Projections.groupProperty(DeviceCoverageCountHistoricalAggregate.CoverageCountRangeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageCountRangeProperty.getId()));
                    projectionList.add(Projections.groupProperty(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()).as(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()));

                    criteria.setProjection(projectionList);
                } catch(ListingException e) {
                    // If the filter fails, the error is logged and rethrown, so the ungrouped
                    // criteria is never counted.
                    logService.log(LogService.LOG_ERROR, "DetailedUsageHistoryListingService(getListing)", e);
                    throw new RuntimeException(e);
                }

                // Every group row is fetched just to be counted. The int size is boxed by the
                // template and then converted by Long.valueOf.
                return criteria.list().size();
            }
        }));
    }

    /**
     * Projects only the named properties, summing each supported count property per foreign
     * resource id and range. The rows are returned without a result transformer, so each element
     * is an Object[] in projection order.
     */
    public List<Object> getProjectedListing(final IQueryFilter queryFilter, final List<String> propertyIds) {
        return this.transactionTemplate.execute(new TransactionCallback<List<Object>>() {
            @Override
            public List<Object> doInTransaction(TransactionStatus status) {
                Criteria criteria = createCriteria();

                try {
                    IQueryFilter queryFilterToUse = null;
                    if(queryFilter == null) {
                        // A null filter is built with the five-argument instanceQueryFilter,
                        // unlike the four-argument form in the other two methods.
                        queryFilterToUse = instanceQueryFilter(0, -1, defaultListingOrder, null, null);
                    } else {
                        queryFilterToUse = queryFilter;
                    }

                    criteria = ((Criteria) ((IQuerySpiFilter) queryFilterToUse).createFilter(criteria));

                    ProjectionList projectionList = Projections.projectionList();
                    // For example, names [class 1 color id, range id] give sum(class 1 color)
                    // aliased by its id and a plain range column. The three grouping columns below
                    // are then added, so each row has five values.
                    for(String propName : propertyIds) {
                        // The range is left out of summing because it is a grouping key. Names not
                        // in SUPPORTED_PROPERTIES are also projected as plain properties rather
                        // than sums.
                        if(!DeviceCoverageCountHistoricalAggregate.CoverageCountRangeProperty.getId().equals(propName)
                                && DeviceCoverageCountHistoricalAggregate.SUPPORTED_PROPERTIES.contains(new PropertyImpl(propName))) {
                            projectionList.add(Projections.sum(propName).as(propName));
                        } else {
                            projectionList.add(Projections.property(propName));
                        }
                    }

                    // Grouping columns come after the requested ones, so each row ends with the
                    // foreign resource id twice and then the range.
                    projectionList.add(Projections.groupProperty(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()).as(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()));
                    projectionList.add(Projections.groupProperty(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()).as(IResource.IResourcePropertyIds.ResourceId.getId()));
                    projectionList.add(Projections.groupProperty(DeviceCoverageCountHistoricalAggregate.CoverageCountRangeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageCountRangeProperty.getId()));

                    criteria.setProjection(projectionList);

                } catch (Exception e) {
                    // Catches any Exception, including a ClassCastException from the filter cast,
                    // then logs it with its message and rethrows it wrapped.
                    logService.log(LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: " + e.getMessage(), e);
                    throw new RuntimeException(e);
                }

                return criteria.list();
            }
        });
    }

    /**
     * Builds the projection that getListing uses: 36 sums, one for each count property across
     * three classes, six colour variants and the plain or Large form. Each sum is aliased by its
     * own property id and followed by the grouping columns.
     */
    private ProjectionList createProjectionList() {
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1ColorProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1ColorProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1MonoProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1MonoProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1YellowProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1YellowProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1MagentaProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1MagentaProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1CyanProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1CyanProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1BlackProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1BlackProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2ColorProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2ColorProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2MonoProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2MonoProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2YellowProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2YellowProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2MagentaProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2MagentaProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2CyanProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2CyanProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2BlackProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2BlackProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3ColorProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3ColorProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3MonoProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3MonoProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3YellowProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3YellowProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3MagentaProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3MagentaProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3CyanProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3CyanProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3BlackProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3BlackProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1ColorLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1ColorLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1MonoLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1MonoLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1YellowLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1YellowLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1MagentaLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1MagentaLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1CyanLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1CyanLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass1BlackLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass1BlackLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2ColorLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2ColorLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2MonoLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2MonoLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2YellowLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2YellowLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2MagentaLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2MagentaLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2CyanLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2CyanLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass2BlackLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass2BlackLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3ColorLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3ColorLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3MonoLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3MonoLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3YellowLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3YellowLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3MagentaLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3MagentaLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3CyanLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3CyanLargeProperty.getId()))
                .add(Projections.sum(DeviceCoverageCountHistoricalAggregate.CoverageClass3BlackLargeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageClass3BlackLargeProperty.getId()));

        // The same foreign resource id column is grouped under the foreign resource id alias and
        // under the resource id alias, so the bean gets the same value in both properties.
        projectionList.add(Projections.groupProperty(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()).as(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()));
        projectionList.add(Projections.groupProperty(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()).as(IResource.IResourcePropertyIds.ResourceId.getId()));
        // Grouping on the range as well splits each foreign resource's sums by range.
        projectionList.add(Projections.groupProperty(DeviceCoverageCountHistoricalAggregate.CoverageCountRangeProperty.getId()).as(DeviceCoverageCountHistoricalAggregate.CoverageCountRangeProperty.getId()));
        return projectionList;
    }
}
