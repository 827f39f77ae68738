/*
 * Lists job-record entities (JacJobRecordsImpl) for the listing framework through Hibernate
 * Criteria queries. Each query method takes an IQueryFilter and casts it to
 * IQuerySpiFilter<Criteria>. It then lets createFilter apply that filter's restrictions, ordering
 * and paging to a fresh Criteria before running it. getListing, getResourceIdList and getTotal all
 * follow this path, and lookups by property and the iterators build their filters with
 * instanceQueryFilter and send them down it. The instance holds a HibernateTemplate made in the
 * constructor and a single restriction factory.
 */
package com.samsung.solution.app.jacs.central.dao.jacjrecords.impl;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.impl.JacJobRecordsImpl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.xoaframework.solutionplatform.listing.HibernateRestrictionFactoryImpl;
import net.xoaframework.solutionplatform.listing.HibernateSubqueryRestrictions;
import net.xoaframework.solutionplatform.utils.ObjectUtils;
import net.xoaframework.spi.listing.IQuerySpiFilter;
import net.xoaframework.spi.listing.ListingIterator;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * JacJobRecords Listing Service implementation for Service API <br>
 * <br>
 *
 */
public class JacJobRecordsListingService implements IListingService<IJacJobRecords> {
    private static final Logger logger = Logger.getLogger(JacJobRecordsListingService.class);

    /**
     * Restriction factory
     */
    private IRestrictionFactory restrictionFactory = new HibernateRestrictionFactoryImpl();

    /**
     * Built once from the session factory given to the constructor. getListing and getTotal run
     * their queries through its execute callback, while getResourceIdList reads only its session
     * factory.
     */
    private HibernateTemplate hibernateTemplate;

    /**
     * Property used as the single order when getListing or getResourceIdList receives a null
     * filter. getTotal does not use it, since counting needs no order.
     */
    private static final String DEFAULT_ORDER_PROPERTY_NAME = "serial";

    /**
     * Constructor
     *
     * @param sessionFactory
     */
    public JacJobRecordsListingService(SessionFactory sessionFactory) {
        hibernateTemplate = new HibernateTemplate(sessionFactory);
    }

    /**
     * {@inheritDoc}
     */
    public String getId() {
        // The id is this class's fully qualified name, so it is the same for every instance.
        return JacJobRecordsListingService.class.getName();
    }

    /**
     * {@inheritDoc}
     */
    public DataModelEnum getDataModel() {
        return DataModelEnum.OneToOne;
    }

    /**
     * {@inheritDoc}
     */
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * {@inheritDoc}
     */
    public String getAlgorithm() {
        return "Hibernate";
    }

    /**
     * {@inheritDoc}
     */
    public String getServiceClassName() {
        // Returns the IListingService interface name, not this class's name.
        return IListingService.class.getName();
    }

    /**
     * {@inheritDoc}
     */
    public Collection<IProperty<?>> getPropertyIds() {
        // A new empty list is built on each call. Adding entries to the returned list does not
        // change what later calls or supports see.
        return new ArrayList<IProperty<?>>();
    }

    /**
     * {@inheritDoc}
     */
    public boolean supports(Collection<IProperty<?>> properties) {
        // With getPropertyIds empty, this returns true only when the argument is empty, and any
        // property makes it false. A null argument fails in the for-each loop.
        Collection<IProperty<?>> propertyIds = getPropertyIds();
        for (IProperty<?> property : properties) {
            if (!propertyIds.contains(property)) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public String getResourceClassName() {
        return IJacJobRecords.class.getName();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPrimary() {
        return true;
    }


    // Create Query filter with default loading of properties
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria) throws ListingException {
        // Same as the five-argument form with a null property-load list.
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
    }

    /**
     * {@inheritDoc}
     */
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
                                            List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
        // JobRecords filter
        return new HibernateQueryFilterSpiImpl(JacJobRecordsImpl.class, from, maxResultSetSize, orderList, criteria, propertiesToLoadList);
    }

    /**
     * {@inheritDoc}
     */
    public IRestrictionFactory getRestrictionFactory() {
        return restrictionFactory;
    }

    public List<IJacJobRecords> getListing() {
        return null;
    }

    public List<IJacJobRecords> getListing(final IQueryFilter queryFilter) {
        // Delegates to getlistingLocal, which runs inside hibernateTemplate.execute.
        return getlistingLocal(queryFilter);
    }

    private List<IJacJobRecords> getlistingLocal(final IQueryFilter queryFilter) {

        // Hibernate part
        List<IJacJobRecords> result = hibernateTemplate.execute(new HibernateCallback<List<IJacJobRecords>>() {

            // Runs with the session that HibernateTemplate supplies for this call.
            public List<IJacJobRecords> doInHibernate(Session session) throws HibernateException, SQLException {

                // Instantiate criteria object
                List<IJacJobRecords> list = null;
                try {
                    Criteria criteria = session.createCriteria(JacJobRecordsImpl.class);
                    IQueryFilter qFilter = null;

                    // A null filter becomes a filter from row 0 with Integer.MAX_VALUE rows,
                    // ordered by "serial", with no criteria, so every record is returned.
                    if (queryFilter == null) {
                        List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                        listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
                        qFilter = new HibernateQueryFilterSpiImpl(JacJobRecordsImpl.class, 0, Integer.MAX_VALUE, listingOrder, null, null);
                    } else {
                        qFilter = queryFilter;
                    }
                    // Get the Hibernate extension of the filter interface and
                    // add it to the criteria object
                    IQuerySpiFilter<Criteria> qSpiFilter = ObjectUtils.uncheckedCast(qFilter);
                    // createFilter returns the Criteria to run. That return value is what gets
                    // used, not the object passed in.
                    criteria = qSpiFilter.createFilter(criteria);
                    list = ObjectUtils.uncheckedCast(criteria.list());
                } catch(Exception e) {
                    // Any failure is logged here, and list stays null, so the caller of getListing
                    // then receives null instead of an exception.
                    logger.error(e.getMessage(), e);
                }
                return list;
            }
        });

        // Return the list
        return result;
    }

    /**
     * Get resource id list.
     *
     * @param queryFilter The query filter.
     * @return The resource id list.
     */
    @Transactional(readOnly = true)
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        // Unlike getListing, this starts from an empty list, so a failure yields an empty list,
        // not null.
        List<Long> result = null;
        Criteria criteria = null;

        result = ObjectUtils.uncheckedCast(Collections.emptyList());
        try {

            // Takes the session from getCurrentSession instead of going through
            // hibernateTemplate.execute, so it relies on a session bound to the current context,
            // such as one opened for the @Transactional method.
            criteria = hibernateTemplate.getSessionFactory().getCurrentSession().createCriteria(JacJobRecordsImpl.class);
            // A null filter is replaced by the same default filter that getlistingLocal uses: all
            // rows, ordered by "serial".
            if (queryFilter == null) {
                List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
                queryFilter = new HibernateQueryFilterSpiImpl(JacJobRecordsImpl.class, 0, Integer.MAX_VALUE, listingOrder, null, null);
            } else {
                criteria = hibernateTemplate.getSessionFactory().getCurrentSession().createCriteria(JacJobRecordsImpl.class);
            }
            // Get the Hibernate extension of the filter interface and
            // add it to the criteria object
            IQuerySpiFilter<Criteria> qSpiFilter = ObjectUtils.uncheckedCast(queryFilter);
            criteria = qSpiFilter.createFilter(criteria);
            // Projecting on "id" makes criteria.list() return the id values, not whole entities.
            criteria.setProjection(Projections.property("id"));
            result = ObjectUtils.uncheckedCast(criteria.list());
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
        // Each call returns a new subquery-restriction object.
        return new HibernateSubqueryRestrictions();
    }

    @Override
    public IJacJobRecords getResourceById(String resourcePropertyName, Object resourceId) {
        IJacJobRecords resource = null;

        // The resource is returned only when exactly one record matches. If nothing matches, or
        // two records share the value, or the listing is null after an error in getListing, the
        // method returns null.
        List<IJacJobRecords> resourceList = getListingByProperty(resourcePropertyName, resourceId);
        if (resourceList != null && resourceList.size() == 1) {
            resource = resourceList.get(0);
        }
        return resource;
    }

    /**
     * Return a listing for a specified property
     */
    public List<IJacJobRecords> getListingByProperty(String property, Object value) {
        // Initialize return variable
        List<IJacJobRecords> resourceList = Collections.emptyList();

        try {
            // Listing request for given property
            IRestrictionFactory restrictionFactory = getRestrictionFactory();
            // The criteria list holds one equality restriction, so the listing is every record
            // whose property equals value.
            List<Object> criteriaList = new ArrayList<Object>();
            criteriaList.add(restrictionFactory.eq(property, value));
            // Create
            IQueryFilter queryFilter = instanceQueryFilter(0, -1, null, criteriaList);
            // Get the found resource list.
            resourceList = getListing(queryFilter);
        } catch (Exception e) {
            // Exceptions thrown while the filter is built are logged, and the empty list set above
            // is returned. Errors inside the query itself are already caught by getlistingLocal,
            // which returns null.
            logger.error(e.getMessage(), e);
        }

        return resourceList;
    }

    /**
     * {@inheritDoc}
     */
    public Iterator<IJacJobRecords> getIterator() {
        // An empty criteria list means no restriction, so iteration covers all records.
        List<Object> criteriaList = new ArrayList<Object>();
        return getIterator(criteriaList);
    }

    /**
     * {@inheritDoc}
     */
    public Iterator<IJacJobRecords> getIterator(Collection<IProperty<?>> propertyList) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Iterator<IJacJobRecords> getIterator(List<Object> criteriaList) {
        // An empty order list adds no sort order.
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        return getIterator(criteriaList, orderList);
    }

    /**
     * Builds a filter starting at row 0 with up to 100 rows per page, then gives it and this
     * service to ListingIterator.
     */
    public Iterator<IJacJobRecords> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
        Iterator<IJacJobRecords> iterator = null;
        try {
            // Page size of 100 results
            IQueryFilter queryFilter = instanceQueryFilter(0, 100, orderList, criteriaList);
            // Create iterator
            iterator = new ListingIterator<IJacJobRecords>(queryFilter, this);
        } catch (Exception e) {
            // If building the filter or the iterator fails, the error is logged and null is
            // returned.
            logger.error(e.getMessage(), e);
        }
        return iterator;
    }

    /**
     * {@inheritDoc}
     */
    public Iterator<IJacJobRecords> getIterator(List<Object> criteriaList, List<ListingOrder> orderList,
                                           Collection<IProperty<?>> propertyList) {
        return null;
    }

    /**
     * Counts the matching records, ignoring any paging or order that the filter carries.
     */
    public Long getTotal(final IQueryFilter queryFilter) {
        return hibernateTemplate.execute(new HibernateCallback<Long>() {
            public Long doInHibernate(Session session) throws HibernateException, SQLException {
                long total = 0;
                try {
                    Criteria criteria = null;
                    IQueryFilter newQueryFilter = null;
                    if (queryFilter != null) {
                        // Only the criteria are copied into a new filter from row 0 with
                        // Integer.MAX_VALUE rows and no order. That way the count covers every
                        // match, not one page. For example, a filter for rows 40 to 59 over 130
                        // matches still gives 130.
                        newQueryFilter = instanceQueryFilter(0, Integer.MAX_VALUE, null, queryFilter.getCriteria());
                    } else {
                        newQueryFilter = instanceQueryFilter(0, Integer.MAX_VALUE, null, null);
                    }
                    criteria = session.createCriteria(JacJobRecordsImpl.class);

                    IQuerySpiFilter<Criteria> spiQueryFilter = ObjectUtils.uncheckedCast(newQueryFilter);
                    criteria = spiQueryFilter.createFilter(criteria);
                    // A row-count projection makes the query return a single Number, which
                    // uniqueResult reads and converts to long.
                    criteria.setProjection(Projections.rowCount());
                    total = ((Number) criteria.uniqueResult()).longValue();
                } catch (Exception e) {
                    // Unlike the other query methods, failures here are not logged and swallowed.
                    // They are wrapped in a RuntimeException and passed to the caller.
                    throw new RuntimeException(e);
                }
                return total;
            }
        });

    }
}
