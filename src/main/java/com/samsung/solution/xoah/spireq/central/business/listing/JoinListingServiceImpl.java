/*
 * Presents several listing services as one listing: a primary listing whose resource ids are the
 * join key, plus extension listings that point at those ids through a foreign resource id, each
 * filtered only by the CriterionWrapper entries tagged with it. Every query first picks an
 * order-by listing from the first sort property, then either pages that listing with the other
 * listings' criteria attached as subqueries, or builds a full outer-join id list when the sort is
 * on an unrestricted extension. The other listings are then read restricted to the page's ids and
 * merged into DecoratedResource objects. In the one-to-many model, ids are instead collected once
 * per row of the single one-to-many listing, sorted, paged by row counts and merged row by row.
 */
package com.samsung.solution.xoah.spireq.central.business.listing;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IForeignResource.IForeignResourcePropertyIds;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.IResource.IResourcePropertyIds;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingException.ListingExceptionCode;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.xoaframework.solutionplatform.utils.impl.ListingUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.functors.EqualPredicate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <B>JoinListingServiceImpl</b> class implements the listing service for merging the result of multiple listing
 * services based on the join criteria 
 *
 */
public class JoinListingServiceImpl implements IListingService<IResource> {
    private static final Logger logger = LoggerFactory.getLogger(JoinListingServiceImpl.class);
    /**
     * Listing whose resource ids are the join key; the other listings are matched to it by foreign
     * resource id, and it is the fallback for both the order-by listing and the anchor.
     */
    private final IListingService<IResource> primaryListingService;
    /**
     * Every joined listing, normally including the primary one, which the outer-join and
     * anchor-skip logic checks for explicitly. At most one may have the one-to-many data model, or
     * getOneToManyListingService throws.
     */
    private final List<IListingService<IResource>> listingServiceList;
    private final String resourceClassName;
    @SuppressWarnings("rawtypes")
    private final IRestrictionFactory restrictionFactory;
    /**
     * Union of the property ids of all listings, filled once in the constructor and returned as is
     * by getPropertyIds.
     */
    private final Collection<IProperty<?>> properties;
    /**
     * Chooses the code path: OneToMany goes through the per-row id lists and chunked merge, while
     * any other value uses the subquery or outer-join path.
     */
    private final DataModelEnum dataModel;
    /**
     * Single ascending ResourceId order, substituted by instanceQueryFilter whenever a caller
     * gives no order.
     */
    private final List<ListingOrder> defaultListingOrderList;
    
    /**
     * Per resource id, how many one-to-many rows lie before the page start (skipCount, set by
     * buildSkipInfoMap) and how many of them reduceOneToManyResourceList has already dropped
     * (totalSkipped).
     */
    private static class SkipInfo {
        private int skipCount = 0;
        private int totalSkipped = 0;
        
        SkipInfo() {
        }
        
        void incrementSkipCount() {
            skipCount += 1;
        }
        
        int getSkipCount() {
            return skipCount;
        }
        
        int getTotalSkipped() {
            return totalSkipped;
        }
        
        void incrementTotalSkipped() {
            totalSkipped += 1;
        }
    };
    
    public JoinListingServiceImpl(String resourceClassName, DataModelEnum dataModel,
        IListingService<IResource> primaryListingService, List<IListingService<IResource>> listingServiceList) {
        this.resourceClassName = resourceClassName;
        this.dataModel = dataModel;
        this.primaryListingService = primaryListingService;
        this.listingServiceList = listingServiceList;
        this.properties = new ArrayList<IProperty<?>>();
        // Runs after properties and listingServiceList are assigned, because initProperties adds
        // to the first while iterating the second.
        initProperties();
        // The factory receives this join plus the primary and joined listings, so it is created
        // only after those fields are set.
        restrictionFactory = new JoinRestrictionFactoryImpl(this, this.primaryListingService, this.listingServiceList);
        defaultListingOrderList = new ArrayList<ListingOrder>();
        defaultListingOrderList.add(new ListingOrder(IResourcePropertyIds.ResourceId.getId(), true));
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getIterator()
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Iterator<IResource> getIterator() {
        // No criteria and an empty order, which instanceQueryFilter turns into the default
        // ResourceId order; null properties means no restriction on what to load.
        List<Object> criteriaList = new ArrayList<Object>();
        return getIterator(criteriaList, new ArrayList<ListingOrder>(), null);
    }

    @SuppressWarnings({ "null", "rawtypes" })
    public Iterator<IResource> getIterator(Collection<IProperty<?>> propertyList) {
        List<Object> criteriaList = new ArrayList<Object>();
        return getIterator(criteriaList, new ArrayList<ListingOrder>(), propertyList);
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getIterator(java.util.List)
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Iterator<IResource> getIterator(List<Object> criteriaList) {
        List<ListingOrder> orderList = new ArrayList<ListingOrder>(); 
        return getIterator(criteriaList, orderList, null);
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#createDetachedFilter(net.xoaframework.listing.IQueryFilter)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        return null;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getIterator(java.util.List, java.util.List)
     */
    @Override
    public Iterator<IResource> getIterator(List<Object> criteriaList, List<ListingOrder> 
        orderList) {
        return getIterator(criteriaList, orderList, null);
    }
    
    @SuppressWarnings({ "rawtypes", "unchecked", "static-access" })
    public Iterator<IResource> getIterator(List<Object> criteriaList, List<ListingOrder> 
        orderList, Collection<IProperty<?>> propertyList) {
        // Stays null when building the filter throws; the error is only logged, so callers can
        // receive a null iterator.
        JoinListingServiceIterator iterator = null;

        try {
            // The iterator starts from a filter at offset 0 with a maximum of 100 entries,
            // carrying the caller's order and criteria.
            IQueryFilter queryFilter = instanceQueryFilter(0, 100, orderList, criteriaList, 
                propertyList);
            iterator = new JoinListingServiceIterator(queryFilter, this);
        } catch (Exception e) {
            logger.error("JoinListingServiceImpl(getIterator): exception: " + e.getMessage(), e);
        }

        return iterator;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getListingByProperty
     *     (java.lang.String, java.lang.Object)
     */
    @Override
    public List<IResource> getListingByProperty(String property, Object value) {
        // Remains the immutable empty list when anything below throws, so failures surface as an
        // empty result instead of an exception.
        List<IResource> resourceList = Collections.emptyList();
        
        try {
            IRestrictionFactory restrictionFactory = getRestrictionFactory();
            List<Object> criteriaList = new ArrayList<Object>();
            criteriaList.add(restrictionFactory.eq(property, value));
            
            // -1 asks for every match, and the null order falls back to the default ResourceId
            // order.
            IQueryFilter queryFilter = instanceQueryFilter(0, -1, null, criteriaList, null);
            resourceList = getListing(queryFilter);
        } catch (Exception e) {
            logger.error("JoinListingServiceImpl(getListingByProperty): "
                + " property: " + property + " value: " + value + " exception: " + e.getMessage(), e);
        }
        
        return resourceList;
    }
    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getResourceIdList(net.xoaframework.listing.IQueryFilter)
     */
    @Override
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        List<Long> result = new ArrayList<Long>();
        
        // In the one-to-many model, the full merged listing is built and one id is taken from each
        // merged result, so the list has as many entries as there are merged results.
        if (getDataModel() == DataModelEnum.OneToMany) {
            List<IResource> resourceList = getListing(queryFilter);
            
            for (IResource resource : resourceList) {
                result.add(resource.getResourceId());
            }
        } else {
        
            IListingService<IResource> orderByListingService = getOrderByListingService(queryFilter);
        
            try {
                // A non-null outer-join list already holds every matching id in sort order, so
                // only the page slice is cut from it.
                List<Long> outerJoinResourceIdList = getOuterJoinResourceIdList(queryFilter, orderByListingService);
                if (outerJoinResourceIdList != null) {
                    result = getPage(outerJoinResourceIdList, queryFilter);
                } else {
                // Otherwise the order-by listing answers directly, with every other restricted
                // listing attached as an id subquery by createJoinQueryFilter.
                IQueryFilter joinQueryFilter = createJoinQueryFilter(queryFilter, 
                    orderByListingService);
                result = orderByListingService.getResourceIdList(joinQueryFilter);
                }
            } catch (ListingException e) {
                logger.error(e.getMessage(), e);
            }
        }
        
        return result;
    }
    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getResourceById(java.lang.String, java.lang.Object)
     */
    @Override
    public IResource getResourceById(String resourcePropertyName, Object resourceId) {
        IResource resource = null;
        List<IResource> resourceList = getListingByProperty(resourcePropertyName, resourceId);
        
        // Zero matches and several matches both give null; only a single match is returned.
        if (resourceList != null && resourceList.size() == 1) {
            resource = resourceList.get(0);
        }
        return resource;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getListing()
     */
    @Override
    public List<IResource> getListing() {
        // Every call throws, because the join only works through a query filter.
        throw new IllegalArgumentException("Join listing service may not be used without query filter");
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getListing(net.xoaframework.listing.IQueryFilter)
     */
    @Override
    public List<IResource> getListing(IQueryFilter queryFilter) {
        List<IResource> finalResultSet = new ArrayList<IResource>();
        // Any exception from the merge is logged and the empty list created above is returned.
        try {
             finalResultSet = getListingInternal(queryFilter);
        } catch (Exception e) {
            logger.error("JoinListingServiceImpl(getListing): exception: " + e.getMessage(), e);
        }
        return finalResultSet;
    }

    private IListingService<IResource> getOneToManyListingService() throws ListingException {
        IListingService<IResource> oneToManyListingService = null;
        
        // Scans all listings so that a second one-to-many listing is detected as an error; with
        // none, null is returned.
        for (IListingService<IResource> listingService : listingServiceList) {
            if (listingService.getDataModel() == DataModelEnum.OneToMany) {
                if (oneToManyListingService == null) {
                    oneToManyListingService = listingService;
                } else {
                    throw new ListingException(null, ListingExceptionCode.InvalidCriterion, "too many one to many");
                }
                
            }
        }
        
        return oneToManyListingService;
    }

    private List<IResource> getOneToManyListing(IQueryFilter queryFilter) 
        throws ListingException {
        
        // If no one-to-many listing exists, the id collection below yields an empty list and the
        // method returns the empty list without further reads.
        IListingService<IResource> oneToManyListingService = getOneToManyListingService();
        List<Object> oneToManyCriteriaList = getCriteriaList(queryFilter, oneToManyListingService);
        /* we get the total number of records that meet the onetomany liting service criteria */
        List<Long> oneToManyResourceIdList = getOneToManyResourceIdListSorted(queryFilter);
        List<IResource> resultResourceList = Collections.emptyList();
        
        // With no matching ids, no listing is read and the immutable empty list comes back.
        if (oneToManyResourceIdList.size() > 0) {
            resultResourceList = getOneToManyReadChunks(queryFilter, oneToManyCriteriaList,
                oneToManyListingService, oneToManyResourceIdList); 
        }
        
        return resultResourceList;
    }

    /**
     * Turns the sorted id list into one page of merged results. It counts the one-to-many rows per
     * id, picks the ids covering the page's rows, reads every listing restricted to those ids,
     * removes rows that lie before the page start, then merges and cuts the page to its maximum
     * size.
     */
    private List<IResource> getOneToManyReadChunks(IQueryFilter queryFilter,
        List<Object> oneToManyCriteriaList, IListingService<IResource> 
        oneToManyListingService, List<Long> resourceIdList) throws ListingException {
        List<IResource> resultResourceList = Collections.emptyList();
        IListingService<IResource> orderListingService = getOrderByListingService(queryFilter);
        // Evaluated before getOneToManyResourceIdList, which appends an id restriction to this
        // same list; after that call the list is never empty, so the outer-join test has to come
        // first.
        boolean outerJoin = oneToManyCriteriaList.isEmpty();
        // Ids of the one-to-many rows for the sorted ids, one entry per row, under that listing's
        // own criteria plus the id restriction.
        List<Long> oneToManyResourceIdList = getOneToManyResourceIdList(resourceIdList,
                oneToManyCriteriaList, oneToManyListingService);
        /*
         * we now have an ordered list of records from the one to many listing service
         * we need to group each of the sublists based on the resourceId    
         */
        Map<Long, Long> oneToManyCountMap = buildCountMap(oneToManyResourceIdList);
        // A resource without rows in a one-to-many listing that no restriction names still takes one row (outer join).
        if (outerJoin) {
            for (Long id : resourceIdList) {
                if (!oneToManyCountMap.containsKey(id)) {
                    oneToManyCountMap.put(id, 1L);
                    // Appending also grows the list that the page-start check below compares
                    // against, so these rows count toward the total.
                    oneToManyResourceIdList.add(id);
                }
            }
        }
        int from = queryFilter.getFrom();
        // skipCount accumulates the row counts of the ids walked so far, measured against the page
        // start.
        int skipCount = 0;
        int maxResultSetSize = queryFilter.getMaxResultSetSize();
        
        boolean isFirstTime = true;
        // When the page starts in the middle of an id's rows, that id and the number of its rows
        // to remove before the page start are recorded here.
        Long resourceIdToTrim = null;
        int trimCount = 0;
        
        // A page start at or beyond the total row count leaves the result as the empty list.
        if (from < oneToManyResourceIdList.size()) {
            List<Long> subSetResourceIdList;
            
            // Row-based paging is needed only when a limit is set and either the limit is below
            // the row count or the page does not start at 0; otherwise every sorted id is used.
            if (maxResultSetSize != -1 && (maxResultSetSize < oneToManyResourceIdList.size() || from > 0)) {
                                
                // When the order listing is not one-to-many, ids are walked in sorted order and
                // each id fills as many slots as it has rows.
                if (orderListingService.getDataModel() != DataModelEnum.OneToMany) {
                    subSetResourceIdList = new ArrayList<Long>();
                  
                
                    /* we only return maxResultSetSize */
                    for (Long resourceId : resourceIdList) {
                        Long count = oneToManyCountMap.get(resourceId);
                        skipCount += count.intValue();
                    
                        // Example: counts A=3, B=2, C=4 in that order, from=4, max=3. A raises
                        // skipCount to 3 and is passed over; B raises it to 5, so tmpCount=1, one
                        // B slot is kept and trimCount=1. C gives 4+1=5, which reaches 3, so two C
                        // slots complete the page as B,C,C and the walk stops.
                        if (skipCount >= from) {
           
                            if (isFirstTime) {
                                int tmpCount = skipCount - from;
                            
                                // A positive tmpCount means the page start falls inside this id's
                                // rows, so only its last tmpCount rows belong to the page.
                                if (tmpCount > 0) {
                                    trimCount = count.intValue() - tmpCount;
                                    count = (long) tmpCount;
                                    resourceIdToTrim = resourceId;
                                } else if (from > 0) {
                                    count = (long) tmpCount;
                                }
                            }
                        
                            int totalElements = count.intValue() + subSetResourceIdList.size();
                        
                            // Below the limit, all slots of this id are added; otherwise the page
                            // is filled up to maxResultSetSize and the walk ends.
                            if (totalElements < maxResultSetSize) {
                                for (int i = 0; i < count; i++) {
                                    subSetResourceIdList.add(resourceId);
                                }
                            } else {
                                for (int i = subSetResourceIdList.size(); i < maxResultSetSize; i++) {
                                    subSetResourceIdList.add(resourceId);
                                }
                            
                                break;
                            }

                            // Only the first id reached at or past the page start can be trimmed.
                            isFirstTime = false;
                        }
                    }
                } else {
                    // With a one-to-many order listing, the page is a plain slice of the sorted
                    // ids, cut at the end of the list.
                    int toIndex = from + maxResultSetSize;
                
                    if (toIndex > resourceIdList.size()) {
                        toIndex = resourceIdList.size();
                    }
                    
                    subSetResourceIdList = resourceIdList.subList(from, toIndex);
                }
            } else {
                subSetResourceIdList = resourceIdList;
            }
                   
            // Each joined listing is read once, restricted to the page ids, and its rows are
            // stored under that listing.
            Map<IListingService<IResource>, List<IResource>> resourceResultSet =
                buildResultSets(queryFilter, oneToManyCriteriaList, orderListingService,
                resourceIdList, oneToManyCountMap, subSetResourceIdList);
            
            // Removes the straddling id's first trimCount rows from the one-to-many results, since
            // they precede the page start; in the example above, one of B's two rows. Rows of
            // other ids are passed over without being counted.
            if (from != 0 && resourceIdToTrim != null && trimCount > 0) {
                List<IResource> oneToManyResourceResultList = resourceResultSet.get(
                    oneToManyListingService);
                Iterator<IResource> iterator = oneToManyResourceResultList.iterator();
                int numEntriesTrimmed = 0;
                
                while (iterator.hasNext() && numEntriesTrimmed < trimCount) {
                    IForeignResource foreignResource = (IForeignResource) iterator.next();
                    
                    if (foreignResource.getForeignResourceId().equals(resourceIdToTrim)) {
                        iterator.remove();
                        numEntriesTrimmed++;
                    }
                }
            }
  
            // With the order listing driving the merge, the one-to-many rows are spread across the
            // anchor results.
            resultResourceList = mergeResultSet(queryFilter, resourceResultSet, orderListingService,
                oneToManyListingService);
            
            /*
             * The order may not have been complete for the list coming from the order by listing 
             * service; since this may have duplicate objects from the onetomany listing 
             * service.  This will rectify the ordering and ensure that only maxResultSetSize 
             * entries
             */
            if (resultResourceList.size() > queryFilter.getMaxResultSetSize() && 
                queryFilter.getMaxResultSetSize() > 0) {
                resultResourceList = resultResourceList.subList(0, queryFilter.getMaxResultSetSize());
            }
        }
        
        return resultResourceList;
    }

    /**
     * Counts how often each id occurs among the first from entries: with [7,7,7,9] and from=2 the
     * map is {7: skipCount 2}. The list needs at least from entries, or get throws.
     */
    private Map<Long, SkipInfo> buildSkipInfoMap(IQueryFilter queryFilter,
        List<Long> oneToManyResourceIdList) {
        Map<Long, SkipInfo> skipInfoMap = new Hashtable<Long, SkipInfo>();
        int from = queryFilter.getFrom();
        
        for (int i = 0; i < from; i++) {
            Long resourceId = oneToManyResourceIdList.get(i);
            SkipInfo skipInfo = skipInfoMap.get(resourceId);
        
            if (skipInfo == null) {
                skipInfo = new SkipInfo();
                skipInfoMap.put(resourceId, skipInfo);
            }
            
            skipInfo.incrementSkipCount();
        }
        
        return skipInfoMap;
    }

    /**
     * Appends the id restriction to the caller's own criteria list, so the caller sees that list
     * grow after the call.
     */
    private List<Long> getOneToManyResourceIdList(List<Long> resourceIdList,
        List<Object> oneToManyCriteriaList, IListingService<IResource> oneToManyListingService) 
        throws ListingException {
        IRestrictionFactory restrictionFactory = oneToManyListingService.getRestrictionFactory();
        
        // A primary one-to-many listing is matched on ResourceId; any other is matched on
        // ForeignResourceId.
        if (oneToManyListingService.isPrimary()) {
            oneToManyCriteriaList.add(restrictionFactory.in(IResourcePropertyIds.ResourceId.getId(),
                resourceIdList));
        } else {
            oneToManyCriteriaList.add(restrictionFactory.in(IForeignResourcePropertyIds.
                ForeignResourceId.getId(), resourceIdList));
        }
        
        // Asks for every matching row without an order, so the listing's default order applies.
        IQueryFilter oneToManyQueryFilter = oneToManyListingService.instanceQueryFilter(0, -1, 
            null, oneToManyCriteriaList);
        
        return oneToManyListingService.getResourceIdList(oneToManyQueryFilter);
    }

    /**
     * One entry per distinct id, counting its occurrences: [5,5,8] gives {5: 2, 8: 1}.
     */
    private Map<Long, Long> buildCountMap(List<Long> oneToManyResourceIdList)
            throws ListingException {
        Map<Long, Long> resourceCountMap = new Hashtable<Long, Long>();
        
        for (Long resourceId : oneToManyResourceIdList) {
            Long count = resourceCountMap.get(resourceId);
            
            if (count == null) {
                count = 1L;
                resourceCountMap.put(resourceId, count);
            } else {
                count = count + 1L;
                resourceCountMap.put(resourceId, count);
            }
        }
        return resourceCountMap;
    }

    private List<IResource> mergeResultSet(IQueryFilter queryFilter, 
        Map<IListingService<IResource>, List<IResource>> resultSet, IListingService<IResource> 
        orderListingService, IListingService<IResource> oneToManyListingService) 
        throws ListingException {
        List<IResource> resultResourceList = new ArrayList<IResource>();
        
        // Without a one-to-many listing, nothing is merged and the empty list is returned.
        if (oneToManyListingService != null) {
            List<IResource> orderByResourceList = resultSet.get(orderListingService);
  
            // When the one-to-many listing is also the order listing, each of its rows becomes one
            // result, in the order the rows were read.
            if (orderListingService.getDataModel() == DataModelEnum.OneToMany) {
                /*
                 * since order listing service returns an unordered list based on order, we still
                 * need to order the
                 * result set accordingly 
                 */
                for (IResource resource : orderByResourceList) {
                    // Each result starts from the row's join id and the first matching row of
                    // every other listing; the row itself is then merged under the one-to-many
                    // listing.
                    DecoratedResource decoratedResource = createDecoratedResource(resource,
                        oneToManyListingService, resultSet);
                    decoratedResource.merge(oneToManyListingService, resource);
                    resultResourceList.add(decoratedResource);
                }
            } else {
                // Otherwise the order listing serves as both order and anchor in
                // mergeFinalResultSet, where each anchor is expanded over the one-to-many rows.
                resultResourceList = mergeFinalResultSet(queryFilter, resultSet, orderListingService,
                    orderListingService);
            }
        }
        
        return resultResourceList;
    }

    private Map<IListingService<IResource>, List<IResource>> buildResultSets(
        IQueryFilter queryFilter, List<Object> oneToManyCriteriaList, 
        IListingService<IResource> orderListingService, 
        List<Long> oneToManyTotalResourceIdList, Map<Long, Long> oneToManyCountMap, 
        List<Long> oneToManySubSetResourceIdList) 
        throws ListingException {
        Map<IListingService<IResource>, List<IResource>> resourceResultSet = new HashMap<
            IListingService<IResource>, List<IResource>>();
        
        for (IListingService<IResource> listingService : listingServiceList) {
            List<IResource> resourceList;
            List<Object> criteriaList = getCriteriaList(queryFilter, listingService);
            List<ListingOrder> listingOrderList = null;
            
            // Listings are compared by identity; only the order listing gets the caller's sort,
            // and the others default to ascending ResourceId.
            if (listingService == orderListingService) {
                listingOrderList = queryFilter.getOrder();
            } 
            
            if (listingService.isPrimary()) {
                if (listingOrderList == null) {
                    listingOrderList = new ArrayList<ListingOrder>();
                    listingOrderList.add(new ListingOrder(IResourcePropertyIds.ResourceId.getId(),
                        true));
                }
                                                
                // The condition holds for every size, so the primary listing is always restricted
                // to the page ids, including an empty id list.
                if (oneToManySubSetResourceIdList.size() > 0 
                    || oneToManySubSetResourceIdList.size() == 0) {
                    criteriaList.add(listingService.getRestrictionFactory().in(
                            IResourcePropertyIds.ResourceId.getId(),
                            oneToManySubSetResourceIdList));
                } 
            } else {
                if (listingOrderList == null) {
                    listingOrderList = new ArrayList<ListingOrder>();
                    listingOrderList.add(new ListingOrder(IResourcePropertyIds.ResourceId.getId(),
                        true));
                }
                // Other listings are restricted when the one-to-many criteria list is non-empty,
                // as it is once the id restriction has been appended, or when the page id list is
                // empty.
                if (oneToManyCriteriaList.size() > 0 || oneToManySubSetResourceIdList.size() == 0) {
                    criteriaList.add(listingService.getRestrictionFactory().in(
                        IForeignResourcePropertyIds.ForeignResourceId.getId(),
                        oneToManySubSetResourceIdList));
                } 
            }
            
            resourceList = ListingUtils.getListing(listingService, 
            listingOrderList, criteriaList);

            // Rows of the one-to-many listing may be cut further, which happens only when it is
            // also the order listing.
            if (listingService.getDataModel() == DataModelEnum.OneToMany) {
                resourceList = reduceOneToManyResourceList(queryFilter, oneToManyTotalResourceIdList,
                    oneToManyCountMap, resourceList, orderListingService, listingService);
            }
            
            resourceResultSet.put(listingService, resourceList);
        }
        return resourceResultSet;
    }

    private List<IResource> reduceOneToManyResourceList(IQueryFilter queryFilter,
        List<Long> totalResourceIdList, Map<Long, Long> oneToManyCountMap, 
        List<IResource> resourceList, IListingService<IResource> orderListingService, 
        IListingService<IResource> oneToManyListingService) {
        List<IResource> newResourceList = resourceList;
        
        // When the one-to-many listing is not the order listing, rows are returned unchanged.
        if (orderListingService == oneToManyListingService) {
            Map<Long, SkipInfo> skipInfoMap = buildSkipInfoMap(queryFilter,
                totalResourceIdList);
            newResourceList = new ArrayList<IResource>();
            
            for (IResource resource : resourceList) {
                Long resourceId = ((IForeignResource) resource).getForeignResourceId();
                SkipInfo skipInfo = skipInfoMap.get(resourceId);
                
                // Drops an id's rows until skipCount of them have been dropped, and keeps every
                // row of ids absent from the map. With {7: 2} and rows r1, r2, r3 for id 7, r1 and
                // r2 are dropped and r3 is kept, following the order in which the rows were read.
                if (skipInfo != null && skipInfo.getSkipCount() != skipInfo.getTotalSkipped()) { 
                    skipInfo.incrementTotalSkipped();               
                } else {
                    newResourceList.add(resource);
                }
            }
        }
        
        return newResourceList;
    }

    private List<IResource> getListingInternal(IQueryFilter queryFilter) 
        throws ListingException {
        List<IResource> finalResultSet = new ArrayList<IResource>();
        
        if (getDataModel() == DataModelEnum.OneToMany) {
            finalResultSet = getOneToManyListing(queryFilter);
        } else {
            IListingService<IResource> orderByListingService = getOrderByListingService(queryFilter);        
            List<Long> resourceIdList;
            List<IResource> orderByResourceList;
            // Null unless the sort is on an unrestricted, non-primary listing while the primary
            // listing is joined.
            List<Long> outerJoinResourceIdList = getOuterJoinResourceIdList(queryFilter, orderByListingService);
            
            if (outerJoinResourceIdList == null) {
            // The join filter pages and sorts the order-by listing, while the other listings'
            // criteria restrict it through subqueries; ids and rows come from two separate queries
            // on the same filter.
            IQueryFilter joinQueryFilter = createJoinQueryFilter(queryFilter, orderByListingService);
            resourceIdList = orderByListingService.getResourceIdList(joinQueryFilter);
            orderByResourceList = orderByListingService.getListing(joinQueryFilter);
            } else {
                // The page then is the primary listing's resources, in the order of the ids.
                orderByListingService = primaryListingService;
                // Only the page's ids are kept, and the primary listing takes over as the listing
                // being decorated.
                resourceIdList = getPage(outerJoinResourceIdList, queryFilter);
                orderByResourceList = new ArrayList<IResource>();
                Map<Long, IResource> primaryResourceMap = new HashMap<Long, IResource>();
                List<Object> criteriaList = new ArrayList<Object>();
                criteriaList.add(primaryListingService.getRestrictionFactory().in(
                    IResourcePropertyIds.ResourceId.getId(), resourceIdList));
                
                // With an empty page, no query is made: the loop runs over the still-empty result
                // list instead.
                for (IResource resource : resourceIdList.isEmpty() ? orderByResourceList : primaryListingService
                    .getListing(primaryListingService.instanceQueryFilter(0, -1, null, criteriaList))) {
                    primaryResourceMap.put(resource.getResourceId(), resource);
                }
                
                // Rows are put back in the page's id order, because the 'in' query does not have
                // to return them in that order.
                for (Long resourceId : resourceIdList) {
                    orderByResourceList.add(primaryResourceMap.get(resourceId));
                }
            }
            Map<IListingService<IResource>, Map<Long, IResource>> resultMap = 
                new HashMap<IListingService<IResource>, Map<Long, IResource>>();
            
            for (IListingService<IResource> listingService : listingServiceList) {
                if (listingService != orderByListingService) {
                    List<IResource> resourceResultList;
                    List<Object> criteriaList = getCriteriaList(queryFilter, listingService);
                    
                    // With no ids on the page, no id restriction is added, so each listing is read
                    // under its own criteria only.
                    if (!resourceIdList.isEmpty()) {
                        if (listingService.isPrimary()) {
                            criteriaList.add(listingService.getRestrictionFactory().in(
                                IResourcePropertyIds.ResourceId.getId(), resourceIdList));
                        } else {
                            criteriaList.add(listingService.getRestrictionFactory().in(
                                IForeignResourcePropertyIds.ForeignResourceId.getId(), resourceIdList));
                        }
                    }
                    
                    IQueryFilter currentQueryFilter = listingService.instanceQueryFilter(0, -1, null, 
                        criteriaList);
                    resourceResultList = listingService.getListing(currentQueryFilter);
                    Map<Long, IResource> listingResourceMap = new HashMap<Long, IResource>();
                    resultMap.put(listingService, listingResourceMap);
                    
                    for (IResource resource : resourceResultList) { 
                        // Keyed by resource id for the primary listing and by foreign id
                        // otherwise; a later row with the same key replaces an earlier one, so one
                        // row per id remains.
                        listingResourceMap.put(
                            listingService.isPrimary() ? resource.getResourceId()
                                : ((IForeignResource) resource).getForeignResourceId(),
                                resource);
                    }
                }
            }
            
            // Each order-by row becomes one decorated resource extended with the matching row of
            // every other listing; a listing without a row for that id adds nothing, so no
            // order-by row is dropped.
            for (IResource currentResource : orderByResourceList) {
                Long resourceId = orderByListingService.isPrimary() ? currentResource
                    .getResourceId() : ((IForeignResource) currentResource)
                    .getForeignResourceId();
                DecoratedResource decoratedResource = new DecoratedResource(currentResource,
                    resourceId);
                
                for (IListingService<IResource> listingService : listingServiceList) {
                    if ( listingService != orderByListingService) {
                        Map<Long, IResource> map = resultMap.get(listingService);
                        IResource resource = map.get(resourceId);
                        
                        if (resource != null) {
                            decoratedResource.addExtendedResource(resource);
                        }
                    }
                }
                
                finalResultSet.add(decoratedResource);
            }
        }
        
        return finalResultSet;
    }
    
    /*
     *  merge - constructor of decorated resource
     *  
     *  for each property list add in from other listing services
     */
    @SuppressWarnings("unused")
    private List<DecoratedResource> mergeOneToOne(IQueryFilter queryFilter, IResource anchorResource,
                    Long resourceId, IListingService<IResource> anchorListingService,
                    Map<IListingService<IResource>, List<IResource>> resultMap) {
        // Builds at most one decorated resource: the anchor plus the rows matching its id from
        // every listing in the map, taken in the map's iteration order.
        List<DecoratedResource> mergedResourceList = new ArrayList<DecoratedResource>();
        DecoratedResource primaryDecoratedResource = new DecoratedResource(anchorResource,
                    resourceId);
        Set<IListingService<IResource>> keySet = resultMap.keySet();
        boolean bClear = false;
        
        for (IListingService<IResource> iteratorListingService : keySet) {
            /*
             * need to get set of resource that belong to this listing service that have matching
             * resourceId
             */
            List<Object> criteriaList = getCriteriaList(queryFilter, iteratorListingService);
            List<IResource> resourceCreateList = getResourcesToCreate(iteratorListingService,
                            resultMap.get(iteratorListingService), resourceId);
            
            // A listing with its own criteria and no row for this id removes the anchor from the
            // result; an unrestricted listing with no row does not.
            if (resourceCreateList.size() == 0 && criteriaList.size() > 0) {

                /*
                 * we want to exclude combining this list if the actual join criteria did not match any
                 * records' resourceId
                 */
                bClear = true;
                break;
            } else {
                primaryDecoratedResource.merge(resourceCreateList);
            }
        }
        
        if (bClear == false) {
            mergedResourceList.add(primaryDecoratedResource);
        }
        
        return mergedResourceList;
    }
  
    /*
     * If the root listing service is one to one and the join service is one to many, we can 
     * use the join logic here.
     * 
     * Additionally we need to extract those entries for the one to many and the root uuid match the
     * joined listing services.  Are there matches for each of the other joined listing services on
     * the resource onject.  If say, then merge the list.
     * 
     * Note, we need to account for null.  Absence of result may suffice
     */
    private List<DecoratedResource> mergeOneToMany(IQueryFilter queryFilter, 
        IResource anchorResource, Long resourceId,
        IListingService<IResource> anchorListingService,
        Map<IListingService<IResource>, List<IResource>> resultMap) throws
        ListingException {
        List<DecoratedResource> mergedResourceList = new ArrayList<DecoratedResource>();
        
        // A one-to-many anchor gives exactly one result, combining the anchor with all matching
        // rows of the other listings.
        if (anchorListingService.getDataModel() == DataModelEnum.OneToMany) {
            DecoratedResource primaryDecoratedResource = createDecoratedResource(resourceId,
                anchorResource, anchorListingService, resultMap);
            mergedResourceList.add(primaryDecoratedResource);
        } else {
            IListingService<IResource> oneToManyListingService = getOneToManyListingService();
            List<Object> oneToManyCriteriaList = getCriteriaList(queryFilter, 
                oneToManyListingService);
            
            // Without a one-to-many listing, the returned list stays empty.
            if (oneToManyListingService != null) {
                List<IResource> resourceCreateList = getResourcesToCreate(
                    oneToManyListingService, resultMap.get(oneToManyListingService), resourceId);
            
                // With no rows and no criteria, the anchor is kept once, as in an outer join. With
                // no rows but with criteria, the loop below runs zero times and the anchor is
                // dropped.
                if (resourceCreateList.size() == 0 && oneToManyCriteriaList.size() == 0) {
                    DecoratedResource primaryDecoratedResource = createDecoratedResource(resourceId,
                        anchorResource, anchorListingService, resultMap);
                    mergedResourceList.add(primaryDecoratedResource);
                } else {
                    // One result per matching one-to-many row, each carrying the anchor, the other
                    // listings' rows and that single row.
                    for (IResource resourceIterator : resourceCreateList) {
                        DecoratedResource primaryDecoratedResource = createDecoratedResource(
                            resourceId, anchorResource, oneToManyListingService, resultMap);
                        primaryDecoratedResource.addExtendedResource(resourceIterator);
                        mergedResourceList.add(primaryDecoratedResource);
                    }
                }
            }
        } 
        
        return mergedResourceList;
    }
    /*
     *  anchorListingService - the listing service selected to drive the results
     *  anchorResource - the resource in which the results will be merged.
     * 
     */
    private DecoratedResource createDecoratedResource(IResource resource, 
        IListingService<IResource> listingService,
        Map<IListingService<IResource>, List<IResource>> resultMap) {
        
        Long resourceId;
        
        // The join id is ResourceId for a primary listing and ForeignResourceId otherwise.
        if (listingService.isPrimary()) {
            resourceId = resource.getResourceId();
        } else {
            resourceId = ((IForeignResource) resource).getForeignResourceId();
        }
        
        DecoratedResource decoratedResource = new DecoratedResource(resourceId);
        Set<IListingService<IResource>> keySet = resultMap.keySet();
        
        // Only the first matching row of each other listing is merged, keyed by that listing; the
        // given resource itself is left for the caller to merge.
        for (IListingService<IResource> keyListingService : keySet) {
            if (listingService != keyListingService) {
                List<IResource> mergeList = getResourcesToCreate(keyListingService, resultMap.get(
                    keyListingService), resourceId);
                if (!mergeList.isEmpty()) {
                    decoratedResource.merge(keyListingService, mergeList.get(0)); 
                }
            }
        } 
        
        return decoratedResource; 
    }
    
    private DecoratedResource createDecoratedResource(Long resourceId, IResource anchorResource,
            IListingService<IResource> anchorListingService, 
            Map<IListingService<IResource>, List<IResource>> resultMap) {
        // Unlike the overload above, the anchor goes into the constructor, and all matching rows
        // of each other listing are merged, even when that list is empty.
        DecoratedResource decoratedResource = new DecoratedResource(anchorResource, resourceId);
        Set<IListingService<IResource>> keySet = resultMap.keySet();
        
        for (IListingService<IResource> keyListingService : keySet) {
            if (keyListingService != anchorListingService) {
                List<IResource> mergeList = getResourcesToCreate(keyListingService, resultMap
                    .get(keyListingService), resourceId);
                decoratedResource.merge(mergeList);
             }
        } 
        
        return decoratedResource; 
    }
    
    private List<DecoratedResource> merge(IQueryFilter queryFilter,
        IResource anchorResource, Long resourceId, IListingService<IResource>
        anchorListingService, Map<IListingService<IResource>, List<IResource>> resultMap) throws
        ListingException {
        
        List<DecoratedResource> mergedResourceList = new ArrayList<DecoratedResource>();
        Set<IListingService<IResource>> keySet = resultMap.keySet();
        
        // An empty map means no listing was read, so the anchor stands alone.
        if (keySet.size() == 0) {
            DecoratedResource primaryDecoratedResource = new DecoratedResource(anchorResource,
                resourceId);
            mergedResourceList.add(primaryDecoratedResource);
        } else {
            // OneToOne applies inner-join rules per restricted listing; any other model expands
            // the anchor over the one-to-many rows.
            if (getDataModel() == DataModelEnum.OneToOne) {
                mergedResourceList = mergeOneToOne(queryFilter, anchorResource, resourceId,
                     anchorListingService, resultMap);
                
            } else {
                mergedResourceList = mergeOneToMany(queryFilter, anchorResource,
                    resourceId, anchorListingService, resultMap);
            }
        }
            
        return mergedResourceList;       
    }

    List<IResource> mergeFinalResultSet(IQueryFilter queryFilter,
        Map<IListingService<IResource>, List<IResource>> resultMap,
        IListingService<IResource> orderByListingService, IListingService<IResource> anchorListingService)
        throws ListingException {
        IListingService<IResource> listingService = orderByListingService;
        // resultMap must contain the order-by listing, because its list is sized immediately.
        List<IResource> anchorResourceList = resultMap.get(orderByListingService);
        
        // An empty order-by list falls back to the anchor listing's rows; the call in
        // mergeResultSet passes the same listing for both roles.
        if (anchorResourceList.size() == 0) {
            anchorResourceList = resultMap.get(anchorListingService);
            listingService = anchorListingService;
        }
        
        List<IResource> finalResultSet = new ArrayList<IResource>();
        
        if (anchorResourceList != null) {
            for (IResource anchorResource : anchorResourceList) {
                Long resourceId;
                
                // Identity comparison with the primary listing decides between ResourceId and
                // ForeignResourceId.
                if (listingService == primaryListingService) {
                    resourceId = anchorResource.getResourceId();
                } else {
                    resourceId = ((IForeignResource) anchorResource).getForeignResourceId();
                }

                List<DecoratedResource> newResourceMergedList = merge(queryFilter, 
                    anchorResource, resourceId, listingService, resultMap);
                finalResultSet.addAll(newResourceMergedList);
            } 
        }
        
        return finalResultSet;
    }

    /*
     * At this point in time, orderByResourceId equals the queried resourceId
     * we just need to identify those items in the resultMap that have the same 
     * resourceId
     */
    private List<IResource> getResourcesToCreate(IListingService<IResource>
        currentListingService, List<IResource> currentResultList, Long resourceId) {
        List<IResource> resultResourceList = new ArrayList<IResource>();
        
        // Matches with Long.equals on ResourceId for the primary listing and on ForeignResourceId
        // for any other; an empty list is returned when nothing matches.
        for (IResource resource : currentResultList) {
            if (currentListingService == primaryListingService) {
                Long iteratorResourceId = resource.getResourceId();
                
                if (iteratorResourceId.equals(resourceId)) {
                    resultResourceList.add(resource);
                }
            } else {
                Long iteratorResourceId = ((IForeignResource) resource).getForeignResourceId();
                                
                if (iteratorResourceId.equals(resourceId)) {
                    resultResourceList.add(resource);
                }
            }
        }
        
        return resultResourceList;
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the field itself rather than a copy, so changes made by a caller show in later
        // calls.
        return properties;
    }

    @Override
    public boolean isPrimary() {
        // The join as a whole never reports itself as primary.
        return false;
    }

    @Override
    public String getResourceClassName() {
        return resourceClassName;
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public IRestrictionFactory getRestrictionFactory() {
        return restrictionFactory;
    }

    private IQueryFilter createJoinQueryFilter(IQueryFilter queryFilter, IListingService<IResource> 
        orderListingService) throws ListingException {
        // Subquery restrictions come from the order listing, so every restriction below applies to
        // that listing's own query.
        ISubqueryRestrictionFactory orderBySubqueryRestrictions = orderListingService.
        instanceSubqueryRestrictions();
        // Paging, order and the order listing's own criteria are copied from the caller's filter.
        IQueryFilter joinQueryFilter = orderListingService.instanceQueryFilter(
            queryFilter.getFrom(), queryFilter.getMaxResultSetSize(), queryFilter.getOrder(),
            getCriteriaList(queryFilter, orderListingService));
        
        for (IListingService<IResource> listingService : listingServiceList) {
            if (listingService != orderListingService) {
                List<Object> criteriaList = getCriteriaList(queryFilter, listingService);
            
                // A listing without criteria adds no subquery, so it cannot narrow the result.
                if (!criteriaList.isEmpty()) {
                    IQueryFilter newQueryFilter = listingService.instanceQueryFilter(0, -1, null, 
                        criteriaList);
                    Object criteria = listingService.createDetachedFilter(newQueryFilter);
                    
                    // Order-listing rows are kept when their ResourceId (primary) or
                    // ForeignResourceId (extension) appears among the ids selected by the other
                    // listing's detached filter.
                    if (orderListingService.isPrimary()) {
                        joinQueryFilter.getCriteria().add(orderBySubqueryRestrictions.propertyIn(
                            IResourcePropertyIds.ResourceId.getId(), criteria));
                    } else {
                        joinQueryFilter.getCriteria().add(orderBySubqueryRestrictions.
                            propertyIn(
                                IForeignResourcePropertyIds.ForeignResourceId.getId(), criteria));
                    }
                }
            }
        }
        
        return joinQueryFilter;
    }

    /*
     * algorithm to determine the ResourceId match for the onetomany
     * 
     * determine the total number for each listing service
     * pick the minimum value among the restricted listings and the primary one
     * (an unrestricted extension may lack rows); keep the ids all restricted listings match
     * if the listing service that has the lowest total is one to many, 
     * and there are criteria on this listing service
     * select that as the new byTotalResourceId
     * if the listing service is not one to many, 
     * select this resourceId list to traverse the onetomany listing service
     *    
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private List<Long> getOneToManyResourceIdList(IQueryFilter queryFilter) 
        throws ListingException {
        List<Long> retTotalResourceIdList = new ArrayList<Long>();
        Long lowestTotal = null;
        Map<IListingService<IResource>, List<Long>> resultMap = 
            new HashMap<IListingService<IResource>, List<Long>>();
        IListingService<IResource> oneToManyListingService = getOneToManyListingService();
        List<Object> oneToManyCriteriaList = getCriteriaList(queryFilter, oneToManyListingService);
        IListingService<IResource> anchorListingService = null;
        
        for (IListingService<IResource> listingService : listingServiceList) {
            List<Object> criteriaList = getCriteriaList(queryFilter, listingService);
            // Ids for every listing under its own criteria, read without an order and kept in
            // resultMap for the intersection and row counting below.
            List<Long> listingServiceResourceIdList = ListingUtils.getResourceIdList(
                listingService, null, criteriaList);
            resultMap.put(listingService, listingServiceResourceIdList);

            Long listingServiceTotal = (long) listingServiceResourceIdList.size();
            // A listing that no restriction names extends the resource: it may lack rows and must not anchor.
            if (criteriaList.isEmpty() && listingService != primaryListingService
                    && listingServiceList.contains(primaryListingService)) {
                continue;
            }
            
            // The first eligible listing sets the starting total; after that, only a strictly
            // smaller total replaces the anchor, so ties keep the earlier listing. The one-to-many
            // listing qualifies only when it has criteria of its own.
            if (lowestTotal == null) {
                if (listingService == oneToManyListingService) {
                    if (oneToManyCriteriaList.size() > 0) {
                        lowestTotal = listingServiceTotal;
                        anchorListingService = listingService;
                    }
                } else {
                    lowestTotal = listingServiceTotal;
                    anchorListingService = listingService;
                }
            }
            else if (listingServiceTotal < lowestTotal) {
                if (listingService == oneToManyListingService) {
                    if (oneToManyCriteriaList.size() > 0) {
                        lowestTotal = listingServiceTotal;
                        anchorListingService = listingService;
                    }
                } else {
                    lowestTotal = listingServiceTotal;
                    anchorListingService = listingService;
                }
            }
        }
        
        // Without an anchor or a one-to-many listing, the empty list is returned.
        if (anchorListingService != null && oneToManyListingService != null) {
            // A copy, so that retainAll leaves the id list stored in resultMap unchanged for
            // counting.
            List<Long> anchorResourceIdList = new ArrayList<Long>(resultMap.get(anchorListingService));
            // every restricted listing must match (join)
            for (IListingService<IResource> listingService : listingServiceList) {
                if (listingService != oneToManyListingService
                        && !getCriteriaList(queryFilter, listingService).isEmpty()) {
                    anchorResourceIdList.retainAll(resultMap.get(listingService));
                }
            }
            
            // A one-to-many anchor gives one entry per row it matched, after the intersection with
            // the restricted listings.
            if (anchorListingService == oneToManyListingService) {
                retTotalResourceIdList = anchorResourceIdList;
            } else {
                List<Long> oneToManyResourceIdList = resultMap.get(oneToManyListingService);
                
                // Example: anchor ids [1,2] and one-to-many ids [1,1,3] with no one-to-many
                // criteria give [1,1,2]; with such criteria, id 2 is dropped and the result is
                // [1,1].
                for (Long resourceId : anchorResourceIdList) {
                    int count = CollectionUtils.countMatches(oneToManyResourceIdList, new
                        EqualPredicate(resourceId));
                    oneToManyResourceIdList.contains(resourceId);
                
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            retTotalResourceIdList.add(resourceId);
                        }
                    } else if (oneToManyCriteriaList.size() == 0) {
                        retTotalResourceIdList.add(resourceId);
                    }
                }
            }
        }
        
        return retTotalResourceIdList;
    }

    private List<Long> getOneToManyResourceIdListSorted(IQueryFilter queryFilter)
        throws ListingException {
        // The ids are re-read through the order listing with the caller's sort, so both their
        // order and their repeats follow the rows that listing returns for them.
        List<Long> resourceIdList = getOneToManyResourceIdList(queryFilter);
        IListingService<IResource> orderListingService = getOrderByListingService(queryFilter);
        List<Object> criteriaList = getCriteriaList(queryFilter, orderListingService);
        List<Long> orderResourceIdList = Collections.emptyList();
        
        // An empty id list returns the immutable empty list without any query.
        if (resourceIdList.size() > 0) {
            if (orderListingService.isPrimary()) {    
                criteriaList.add(orderListingService.getRestrictionFactory().in(
                    IResourcePropertyIds.ResourceId.getId(), 
                    resourceIdList));
            } else {
                criteriaList.add(orderListingService.getRestrictionFactory().in(
                        IForeignResourcePropertyIds.ForeignResourceId.getId(), 
                        resourceIdList));
            }

            orderResourceIdList = ListingUtils.getResourceIdList(orderListingService,
                queryFilter.getOrder(), criteriaList);
        }
        
        return orderResourceIdList;
    }
    
    /**
     * Sorted by a joined listing that no restriction names, the list holds every resource of the primary listing
     * (an outer join): the ids of all its resources, those of the joined rows in their order and those without a
     * joined row sorting as empty, after them ascending and before them descending, as the database sorts empty
     * values. Null when the list is sorted otherwise.
     */
    private List<Long> getOuterJoinResourceIdList(IQueryFilter queryFilter,
        IListingService<IResource> orderByListingService) throws ListingException {
        // Reaching the body means getOrderByListingService found the first sort property outside
        // the primary listing, so the order list is non-empty and get(0) below has an element.
        if (orderByListingService == primaryListingService || !listingServiceList.contains(primaryListingService)
            || !getCriteriaList(queryFilter, orderByListingService).isEmpty()) {
            return null;
        }
        
        // Every primary id matching the other listings' criteria, unpaged and in the default
        // ResourceId order, read through a join filter anchored on the primary listing.
        List<Long> resourceIdList = new ArrayList<Long>(primaryListingService.getResourceIdList(createJoinQueryFilter(
            instanceQueryFilter(0, -1, null, queryFilter.getCriteria()), primaryListingService)));
        List<Long> orderResourceIdList = new ArrayList<Long>();
        
        if (!resourceIdList.isEmpty()) {
            List<Object> criteriaList = new ArrayList<Object>();
            criteriaList.add(orderByListingService.getRestrictionFactory().in(
                IForeignResourcePropertyIds.ForeignResourceId.getId(), resourceIdList));
            // The order listing's ids for those rows, in the caller's sort order.
            orderResourceIdList.addAll(orderByListingService.getResourceIdList(orderByListingService
                .instanceQueryFilter(0, -1, queryFilter.getOrder(), criteriaList)));
        }
        
        resourceIdList.removeAll(orderResourceIdList);
        // Example: ordered ids [3,1] and leftover ids [2,4] give [3,1,2,4] for an ascending first
        // sort and [2,4,3,1] for a descending one.
        orderResourceIdList.addAll(queryFilter.getOrder().get(0).isAscending() ? orderResourceIdList.size() : 0,
            resourceIdList);
        return orderResourceIdList;
    }
    
    /** @return the ids of the query filter's page */
    private static List<Long> getPage(List<Long> resourceIdList, IQueryFilter queryFilter) {
        // Example: with 12 ids, from=10 and max=5, to=min(15,12)=12 and the page is ids 10 and 11.
        // With from=20, both ends are 12 and the page is empty; max=-1 takes everything from the
        // start index on.
        int to = queryFilter.getMaxResultSetSize() == -1 ? resourceIdList.size() : Math.min(
            queryFilter.getFrom() + queryFilter.getMaxResultSetSize(), resourceIdList.size());
        return new ArrayList<Long>(resourceIdList.subList(Math.min(queryFilter.getFrom(), to), to));
    }
    
    private Long getTotalNew(IQueryFilter queryFilter) {
        try {
            IListingService<IResource> orderByListingService =
                getOrderByListingService(queryFilter); 
        
            Long retTotal;
        
            // One-to-one counts join results; one-to-many counts the entries of the id list, one
            // per one-to-many row plus each unmatched id kept by the outer join.
            if (getDataModel() == DataModelEnum.OneToOne) {
                List<Long> outerJoinResourceIdList = getOuterJoinResourceIdList(queryFilter, orderByListingService);
                
                if (outerJoinResourceIdList != null) {
                    retTotal = (long) outerJoinResourceIdList.size();
                } else {
                IQueryFilter joinQueryFilter = createJoinQueryFilter(queryFilter,
                    orderByListingService);
                retTotal = orderByListingService.getTotal(joinQueryFilter);
                }
            } else {
                retTotal = (long) getOneToManyResourceIdList(queryFilter).size();
            }
        
            return retTotal;
        } catch (Exception e) {
            // Any failure becomes a RuntimeException, which getTotal catches and logs.
            throw new RuntimeException("JoinListingServiceImpl(getTotal) e: " + e.getMessage(), e);
        }
    }
    
    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getTotal(net.xoaframework.listing.IQueryFilter)
     */
    @Override
    public Long getTotal(IQueryFilter queryFilter) {
        // Stays -1 when anything below fails.
        Long retTotal = Long.valueOf(-1);
        
        try {
            IListingService<IResource> orderByListingService = 
                getOrderByListingService(queryFilter);
            // The anchor is used only when the join has a single listing.
            IListingService<IResource> anchorListingService = getAnchorListingService(
                queryFilter, orderByListingService);
            // Paging is dropped (0, -1) so that totals cover all matches, while order and criteria
            // are kept.
            IQueryFilter newQueryFilter = instanceQueryFilter(0, -1, queryFilter.getOrder(),
                    queryFilter.getCriteria(), null);
            
            // With a single listing, that listing counts its rows under its own criteria.
            if (listingServiceList.size() == 1) {
                IQueryFilter listingServiceQueryFilter = getListingServiceQueryFilter(
                        anchorListingService, anchorListingService, null,
                        newQueryFilter, null, anchorListingService, 0, -1);
                retTotal = anchorListingService.getTotal(listingServiceQueryFilter);
            } else {
                retTotal = getTotalNew(newQueryFilter);
            }

        } catch (Exception e) {
            logger.error("JoinListingServiceImpl(getTotal): exception: " + e.getMessage(), e);
        }
        return retTotal;
    }

    /*
     *  Not supported
     * @see net.xoaframework.listing.IListingService#instanceSubqueryRestrictions()
     */
    @Override
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
        // Every call throws, because the join cannot act as a subquery source.
        throw new UnsupportedOperationException("JoinListingService(instanceSubqueryRestrictions).");
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#instanceQueryFilter(int, int, java.util.List, java.util.List)
     */
    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, 
        List<ListingOrder> orderList,
        List<Object> criteria) throws ListingException {
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#instanceQueryFilter(int, int, java.util.List, java.util.List, java.util.Collection)
     */
    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
        List<Object> criteria, Collection<IProperty<?>> propertiesToLoad) throws ListingException {
        try {
            if (orderList == null || orderList.size() <= 0) {
                // A null or empty order becomes the shared default ResourceId ascending list.
                orderList = defaultListingOrderList;
            }
            
            return (IQueryFilter) new HibernateQueryFilterSpiImpl(null, from, maxResultSetSize, orderList, criteria,
                propertiesToLoad);
        } catch (Exception e) {
            logger.error("JoinListingServiceImpl(instanceQueryFilter): msg: " + e.getMessage(), e);
            Object[] args = { e.getMessage() };
            // Any construction failure is logged and rethrown as a ListingException carrying the
            // Unknown message code and the original cause.
            throw new ListingException(XoahSpiReqMesssageCodes.Unknown, ListingExceptionCode.Unknown,
                XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), e);
        }
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#supports(java.util.Collection)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public boolean supports(Collection<IProperty<?>> properties) {
        // Each property must be supported by at least one listing, which is asked one property at
        // a time; an empty collection returns true.
        boolean bRetVal = true;
        
        for (IProperty<?> property : properties) {
            Iterator iterator = listingServiceList.iterator();
            boolean propertySupported = false;
            Collection<IProperty<?>> propertyList;
            
            while (iterator.hasNext()) {
                IListingService<IResource> listingService = (IListingService<IResource>) iterator.next();
                propertyList = new ArrayList<IProperty<?>>();
                propertyList.add(property);
            
                if (listingService.supports(propertyList)) {
                    propertySupported = true;
                    break;
                }
            }
            
            if (!propertySupported) {
                bRetVal = false;
                break;
            }
        }
        
        return bRetVal;
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getAlgorithm()
     */
    @Override
    public String getAlgorithm() {
        return "Hibernate";
    }

    @Override
    public String getId() {
        return JoinListingServiceImpl.class.getName();
    }

    /* (non-Javadoc)
     * @see net.xoaframework.listing.IListingService#getDataModel()
     */
    @Override
    public DataModelEnum getDataModel() {
        return dataModel;
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getServiceClassName() {
        return IListingService.class.getName();
    }

    @SuppressWarnings("unchecked")
    private IListingService<IResource> getOrderByListingService(IQueryFilter queryFilter) {
        IListingService<IResource> orderByListingService = null;
        List<ListingOrder> listingOrderList = queryFilter.getOrder();
        
        findListingService: { 
            if (listingOrderList != null && listingOrderList.size() > 0) {
                // Only the first sort property decides which listing orders the result.
                String orderBy = listingOrderList.get(0).getPropertyName();
                @SuppressWarnings("rawtypes")
                IProperty<String> orderByProperty = new PropertyImpl(orderBy);
                @SuppressWarnings("rawtypes")
                Collection<IProperty<?>> properties = new ArrayList<IProperty<?>>();
                properties.add(orderByProperty);
        
                // The primary listing is preferred whenever it supports the property.
                if (!primaryListingService.supports(properties)) {
                    for (@SuppressWarnings("rawtypes")
                            IListingService listingService : listingServiceList) {
        
                        if (listingService.supports(properties)) {
                            orderByListingService = listingService;
                            // The labeled break leaves the block as soon as a listing supports the
                            // property, so the first such listing in list order wins.
                            break findListingService;
                        }
                    }
                } else {
                    orderByListingService = primaryListingService;
                }
            } 
        }
        
        // No order, or no listing supporting the property, falls back to the primary listing.
        if (orderByListingService == null) {
            orderByListingService = primaryListingService;
        }
        
        return orderByListingService;
    }

    private IListingService<IResource> getAnchorListingService(IQueryFilter
        queryFilter, IListingService<IResource> orderByListingService) {
        IListingService<IResource> anchorListingService = primaryListingService;
        
        try {
            long lowestTotal = getTotal(orderByListingService, queryFilter);
            List<Object> criteriaList = getCriteriaList(queryFilter, orderByListingService);
            
            // The order listing starts as anchor only when it has criteria of its own; otherwise
            // the primary listing does.
            if (criteriaList.size() > 0) {
                anchorListingService = orderByListingService;
            } else {
                anchorListingService = primaryListingService;
            }
            
            for (IListingService<IResource> listingService : listingServiceList) {
                criteriaList = getCriteriaList(queryFilter, listingService);
            
                if (criteriaList.size() > 0) {
                    IQueryFilter currentQueryFilter = getListingServiceQueryFilter(
                        null, orderByListingService, null, queryFilter, null, 
                        listingService, 0, -1);

                    // The order listing itself and any one-to-many listing never replace the
                    // anchor, and only a strictly smaller total does.
                    if (listingService != orderByListingService &&
                        listingService.getDataModel() != DataModelEnum.OneToMany) {
                        if (currentQueryFilter.getCriteria().size() > 0) {
                            long currentTotal = getTotal(listingService, queryFilter);
                        
                            if (currentTotal < lowestTotal) {
                                lowestTotal = currentTotal;
                                anchorListingService = listingService;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        
        return anchorListingService;
    }

    private Long getTotal(IListingService<IResource> listingService, IQueryFilter queryFilter) {
        Long total = 0L;
        // Unwraps this listing's criteria the same way getCriteriaList does; a ListingException
        // below is logged and leaves the total at 0.
        List<Object> criteriaList = queryFilter.getCriteria();
        List<Object> newCriteriaList = new ArrayList<Object>();
        
        for (Object filterCriterion : criteriaList) {
            if (filterCriterion instanceof CriterionWrapper) {
                CriterionWrapper criterionWrapper = (CriterionWrapper) filterCriterion;
                
                if (criterionWrapper.getListingService() == listingService) {
                    newCriteriaList.add(criterionWrapper.getCriterion());
                }
            }
        }
        
        try {
            IQueryFilter totalQueryFilter = listingService.instanceQueryFilter(0, -1, null, 
                newCriteriaList, null);
            total = listingService.getTotal(totalQueryFilter);
        } catch (ListingException e) {
            logger.error("JoinListingServiceImpl(getTotal) exception: " + e.getMessage());
        }
        
        return total;
    }

    @SuppressWarnings("rawtypes")
    private List<Object> getCriteriaList(IQueryFilter queryFilter, IListingService<IResource>
        listingService) {
        // Entries that are not CriterionWrapper are ignored, and listings are compared by
        // identity. A new list is returned on every call, so callers append id restrictions to it
        // without touching the query filter.
        List<Object> criteriaList = new ArrayList<Object>();
        
        for (Object filterCriterion : queryFilter.getCriteria()) {
            if (filterCriterion instanceof CriterionWrapper) {
                CriterionWrapper criterionWrapper = (CriterionWrapper) filterCriterion;
                
                if (criterionWrapper.getListingService() == listingService) {
                    Object criterion = criterionWrapper.getCriterion();
                    criteriaList.add(criterion);
                }
            }
        }
        
        return criteriaList;
    }

    @SuppressWarnings("unchecked")
    private IQueryFilter getListingServiceQueryFilter(
        IListingService<IResource> anchorListingService,
            IListingService<IResource> orderByListingService,
            List<Long> primaryResourceIdList,
            IQueryFilter queryFilter, Collection<IProperty<?>> 
            propertiesToLoad, IListingService<IResource> listingService, 
            int from, int maxResultSetSize) throws ListingException {
        List<Object> newCriteriaList = getCriteriaList(queryFilter, listingService);
        String resourceIdName;
        
        // Only the primary listing is matched on ResourceId; every other listing is matched on
        // ForeignResourceId.
        if (listingService != primaryListingService) {
            resourceIdName = IForeignResourcePropertyIds.ForeignResourceId.getId();    
        } else {
            resourceIdName = IResourcePropertyIds.ResourceId.getId();
        }
        
        // A null or empty id list adds no restriction.
        if (primaryResourceIdList != null && primaryResourceIdList.size() > 0) {
            newCriteriaList.add(
                listingService.getRestrictionFactory().in(resourceIdName,
                    primaryResourceIdList));
        }
        
        List<ListingOrder> orderList = null;
        IQueryFilter returnQueryFilter;
        
        if (anchorListingService != null && listingService == anchorListingService) {
            
            // A one-to-one anchor inside a one-to-many join drops the caller's paging and reads
            // every matching row.
            if (anchorListingService.getDataModel() == DataModelEnum.OneToOne 
                && getDataModel() == DataModelEnum.OneToMany) {
                from = 0;
                maxResultSetSize = -1;
            }
            
            if (listingService == orderByListingService) {
                orderList = queryFilter.getOrder();
            } 
            
            returnQueryFilter = listingService.instanceQueryFilter(
                from, maxResultSetSize, orderList, newCriteriaList,
                propertiesToLoad);
        } else {
            if (listingService == orderByListingService) {
                orderList = queryFilter.getOrder();
            } 
            
            // Listings other than the anchor drop paging whenever the join is one-to-many.
            if (getDataModel() == DataModelEnum.OneToMany) {
                from = 0;
                maxResultSetSize = -1;
            }
            
            returnQueryFilter = listingService.instanceQueryFilter(
                from, maxResultSetSize, orderList, newCriteriaList,
                propertiesToLoad);
        }
        
        return returnQueryFilter;
    }
    
    private void initProperties() {
        // Adds each listing's property ids in list order; a property offered by several listings
        // appears once per listing.
        for (IListingService<IResource> listingService : listingServiceList) {
            properties.addAll(listingService.getPropertyIds());
        }
    }
}
