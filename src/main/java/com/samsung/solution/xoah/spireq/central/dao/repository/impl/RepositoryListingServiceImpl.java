/*
 * Serves listings of the entries of one repository, chosen by the id given to the constructor,
 * through Hibernate Criteria queries. Callers build an IQueryFilter with instanceQueryFilter or
 * pass none. The private DAO helpers then open a session through the shared HibernateTemplate,
 * restrict the entity to this repository, and let the filter add its own restrictions, order and
 * paging. Results come back as entry objects, id lists or a row count. Entries loaded as objects
 * get the session factory and owning repository attached before they are returned. Failures inside
 * the session callbacks are rethrown as RuntimeException.
 */
package com.samsung.solution.xoah.spireq.central.dao.repository.impl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.xoaframework.solutionplatform.listing.HibernateRestrictionFactoryImpl;
import net.xoaframework.solutionplatform.listing.HibernateSubqueryRestrictions;
import net.xoaframework.solutionplatform.utils.ObjectUtils;
import net.xoaframework.spi.listing.IQuerySpiFilter;
import net.xoaframework.spi.listing.ListingIterator;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

public class RepositoryListingServiceImpl implements IListingService<IRepositoryEntry>
{
    private static final String        ALGORITHM             = "com.samsung.solution.xoah.spireq.central.dao.repository.impl";
    private static final String        DEFAULT_ORDER_PROPERTY_NAME = "id";

    /**
     * Receives the error messages from supports and getResourceIdList.
     */
    private final LogService           logService;
    /**
     * Each query run through hibernateTemplate adds an equality restriction on the entity's
     * repositoryId property with this value, so results never span repositories.
     */
    private final long                 repositoryId;
    private final IRestrictionFactory  restrictionFactory;
    private final HibernateTemplate    hibernateTemplate;
    /**
     * Kept so that getListingDao can hand it to each loaded entry, along with repositoryEntity.
     */
    private final SessionFactory       sessionFactory;
    private final RepositoryEntity     repositoryEntity;
    private final DataModelEnum        dataModel;

    public RepositoryListingServiceImpl(SessionFactory sessionFactoryParam, LogService logService, long repoId, RepositoryEntity repositoryEntityParam)
    {
        super();

        this.logService = logService;
        this.repositoryId = repoId;
        this.sessionFactory = sessionFactoryParam;
        this.repositoryEntity = repositoryEntityParam;
        this.restrictionFactory = new HibernateRestrictionFactoryImpl();
        // One template is built over the given session factory and shared by every DAO callback
        // below; each execute call gets its session from it.
        this.hibernateTemplate = new HibernateTemplate(this.sessionFactory);
        this.dataModel = DataModelEnum.OneToMany;

        // The list built here is local and is dropped when the constructor returns; getPropertyIds
        // builds its own list on each call.
        List<IProperty<?>> props = new ArrayList<IProperty<?>>();
        for (OrderPropertyEnum property: OrderPropertyEnum.values())
        {
            props.add(new PropertyImpl(property.name()));
        }
    }

    @Override
    public Iterator<IRepositoryEntry> getIterator()
    {
        // An empty criteria list means no extra restriction beyond the repository id applied by
        // the DAO queries.
        List<Object> criteriaList = new ArrayList();

        return this.getIterator(criteriaList);
    }

    /**
     * The property collection plays no part here; the result is the same as the no-argument call.
     */
    public Iterator<IRepositoryEntry> getIterator(Collection<IProperty<?>> propertyList)
    {
        return getIterator();
    }

    public Iterator<IRepositoryEntry> getIterator(List<Object> criteriaList)
    {
        List<ListingOrder> orderList = new ArrayList();

        return getIterator(criteriaList, orderList);
    }

    @Override
    public Iterator<IRepositoryEntry> getIterator(List<Object> criteriaList, List<ListingOrder> orderList)
    {
        // If building the filter or the iterator throws, the stack trace is printed and this
        // method returns null rather than an iterator.
        ListingIterator iterator = null;

        try
        {
            IQueryFilter queryFilter = this.instanceQueryFilter(0, -1, orderList, criteriaList);
            // The iterator gets this service and the filter, so it can call back into the listing
            // methods as it advances.
            iterator = new ListingIterator(queryFilter, this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return iterator;
    }

    public Iterator<IRepositoryEntry> getIterator(List<Object> criteriaList, List<ListingOrder> orderList, Collection<IProperty<?>> propertyList)
    {
        return getIterator(criteriaList, orderList);
    }

    /**
     * Wraps property and value in one equality restriction and runs it through getListing with no
     * ordering, so the result is every entry of this repository whose property equals the value.
     */
    @Override
    public List<IRepositoryEntry> getListingByProperty(String property, Object value)
    {
        List<IRepositoryEntry> resourceList = Collections.emptyList();
        try
        {
            IRestrictionFactory restrictionFactory = this.getRestrictionFactory();
            List<Object> criteriaList = new ArrayList();
            criteriaList.add(restrictionFactory.eq(property, value));
            IQueryFilter queryFilter = this.instanceQueryFilter(0, -1, null, criteriaList);
            resourceList = this.getListing(queryFilter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, including one from the Hibernate callback, reaches the caller as a
            // RuntimeException; the empty list set above is never returned after an error.
            throw new RuntimeException(e);
        }

        return resourceList;
    }

    public ISubqueryRestrictionFactory instanceSubqueryRestrictions()
    {
        return new HibernateSubqueryRestrictions();
    }

    @Override
    public List<Long> getResourceIdList(final IQueryFilter queryFilter)
    {
        return this.hibernateTemplate.execute(new HibernateCallback<List<Long>>()
        {
            @Override
            public List<Long> doInHibernate(org.hibernate.Session session) throws HibernateException, SQLException
            {
                // The ids are limited to entries of the repository this service was built for.
                Criteria criteria = session.createCriteria(RepositoryEntryEntity.class.getName());
                criteria.add(Restrictions.eq("repositoryId", repositoryId));
                try
                {
                    IQuerySpiFilter<Criteria> queryFilterToUse = createQueryFilterToUse(queryFilter);
                    criteria = queryFilterToUse.createFilter(criteria);
                    // isPrimary always returns true here, so the ResourceId property is always the
                    // one projected and the else branch does not run.
                    if (isPrimary())
                    {
                        criteria.setProjection(Projections.property(IResource.IResourcePropertyIds.ResourceId.getId()));
                    }
                    else
                    {
                        criteria.setProjection(Projections.property(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId()));
                    }
                }

                catch (Exception e)
                {
                    // After an error the failure is logged and rethrown unchecked, so no unfiltered
                    // query runs.
                    logService.log(LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: " + e.getMessage());
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }

                // With a property projection the list holds the projected id values instead of
                // entity objects.
                return ObjectUtils.uncheckedCast(criteria.list());
            }
        });
    }


    /**
     * {@inheritDoc}
     *
     * @see net.xoaframework.listing.IListingService#getResourceById(java.lang.String, java.lang.Object)
     */
    @Override
    public IRepositoryEntry getResourceById(String resourcePropertyName, Object resourceId)
    {
        IRepositoryEntry resource = null;
        List<IRepositoryEntry> resourceList = this.getListingByProperty(resourcePropertyName, resourceId);

        // Only an exact single match counts: zero matches or, for example, two entries sharing the
        // value both give null.
        if (resourceList != null && resourceList.size() == 1)
        {
            resource = resourceList.get(0);
        }

        return resource;
    }

    @Override
    public List<IRepositoryEntry> getListing()
    {
        // A null filter makes getListingDao apply its default ordering by the id property.
        IQueryFilter queryFilter = null;

        return getListing(queryFilter);

    }

    @Override
    public List<IRepositoryEntry> getListing(IQueryFilter queryFilter)
    {
        return getListingDao(queryFilter);
    }

    /**
     * Builds a new collection on each call, one PropertyImpl per OrderPropertyEnum constant named
     * after that constant.
     */
    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        Collection<IProperty<?>> props = new ArrayList<IProperty<?>>();
        for (OrderPropertyEnum property: OrderPropertyEnum.values())
        {
            props.add(new PropertyImpl(property.name()));
        }

        return props;
    }

    @Override
    public boolean isPrimary()
    {
        return true;
    }

    public String getResourceClassName()
    {
        return IRepositoryEntry.class.getName();
    }

    @Override
    public IRestrictionFactory getRestrictionFactory()
    {
        return this.restrictionFactory;
    }

    @Override
    public Long getTotal(IQueryFilter queryFilter)
    {
        // The count covers RepositoryEntryEntity rows of this repository that match the filter's
        // criteria.
        return getTotalNumberOfEventsDao(queryFilter, RepositoryEntryEntity.class);

    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
                                            List<Object> criteria) throws ListingException
    {
        return instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);

    }

    @Override
    public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
                                            List<Object> criteria, Collection<IProperty<?>> propertiesListToLoad) throws ListingException
    {
        // Every filter built by this service targets RepositoryEntryEntity, and the DAO helpers
        // depend on it implementing IQuerySpiFilter over Criteria.
        return new HibernateQueryFilterSpiImpl(RepositoryEntryEntity.class, from, maxResultSetSize, orderList, criteria,
                                               propertiesListToLoad);

    }

    @Override
    public boolean supports(Collection<IProperty<?>> properties)
    {
        // Stops at the first property not found among getPropertyIds, logs it and returns false;
        // an empty collection returns true. The check relies on the equality defined by the
        // property objects.
        Collection<IProperty<?>> propertyIds = this.getPropertyIds();
        for (IProperty<?> property: properties)
        {
            if (!propertyIds.contains(property))
            {
                this.logService.log(LogService.LOG_ERROR, "Property id " + property.getId() + " is not supported.");
                return false;
            }
        }
        return true;
    }

    public DataModelEnum getDataModel()
    {
        return this.dataModel;
    }

    @Override
    public String getAlgorithm()
    {
        return ALGORITHM;
    }

    public String getId()
    {
        return RepositoryListingServiceImpl.class.getName();
    }

    @Override
    public String getProviderId()
    {
        // A fixed provider id string, the same for every instance.
        return "Samsung.UniThru";
    }

    public String getServiceClassName()
    {
        return IListingService.class.getName();
    }

    /**
     * Returns every matching entry of this repository as RepositoryEntryEntity objects, wired to
     * this service's session factory and repository.
     */
    private List getListingDao(final IQueryFilter queryFilter)
    {

        return this.hibernateTemplate.execute(new HibernateCallback<List>()
        {
            @Override
            public List doInHibernate(org.hibernate.Session session) throws HibernateException, SQLException
            {
                List eventList = null;
                try
                {
                    Criteria criteria = null;
                    IQueryFilter qFilter;
                    Class criteriaClass = RepositoryEntryEntity.class;
                    criteria = session.createCriteria(criteriaClass);
                    // A missing filter is replaced by one with no criteria that orders by the id
                    // property, so the listing keeps an order that does not change between calls.
                    if (queryFilter == null)
                    {
                        List<ListingOrder> listingOrder = new Vector<ListingOrder>();

                        listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
                        qFilter = new HibernateQueryFilterSpiImpl(criteriaClass, 0, -1, listingOrder, null, null);
                    }
                    else
                    {
                        qFilter = queryFilter;
                    }

                    // The repository restriction is added before the filter is applied, so the
                    // filter's criteria narrow the entries of this repository and cannot widen
                    // past them.
                    criteria.add(Restrictions.eq("repositoryId", repositoryId));

                    IQuerySpiFilter<Criteria> querySpiFilter = (IQuerySpiFilter<Criteria>) ObjectUtils.uncheckedCast(qFilter);
                    criteria = querySpiFilter.createFilter(criteria);


                    // Marking the criteria cacheable lets Hibernate serve repeated identical
                    // queries from its query cache when one is set up.
                    eventList = criteria.setCacheable(true).list();

                    if (null != eventList)
                    {
                        // Loaded entries need the session factory and owning repository attached
                        for (Object event: eventList)
                        {
                            RepositoryEntryEntity entryEntity = ((RepositoryEntryEntity) event);
                            entryEntity.setSessionFactory(sessionFactory);
                            entryEntity.setRepositoryEntity(repositoryEntity);
                        }
                    }
                }
                catch (Exception e)
                {
                    // On any failure the stack trace is printed and the failure is rethrown
                    // unchecked, so callers do not take it for an empty or missing listing.
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }

                return eventList;
            }
        });
    }

    /**
     * Counts matching rows with a rowCount projection over the given entity class.
     */
    private Long getTotalNumberOfEventsDao(final IQueryFilter queryFilter,
                                           final Class<?> criteriaClass)
    {
        return this.hibernateTemplate.execute(new HibernateCallback<Long>()
        {
            @Override
            public Long doInHibernate(org.hibernate.Session session) throws HibernateException, SQLException
            {
                try
                {
                    IQuerySpiFilter<Criteria> newQueryFilter;
                    // Only the criteria of the caller's filter are carried over; the new filter
                    // starts at 0 with Integer.MAX_VALUE rows and no order. Example: a filter for
                    // rows 20 to 29 whose criteria match 57 entries still counts 57.
                    if (queryFilter != null)
                    {
                        newQueryFilter = (IQuerySpiFilter<Criteria>) ObjectUtils.uncheckedCast(instanceQueryFilter(0, Integer.MAX_VALUE, null,
                                                                                                                   queryFilter.getCriteria()));
                    }
                    else
                    {
                        newQueryFilter = (IQuerySpiFilter<Criteria>) ObjectUtils.uncheckedCast(instanceQueryFilter(0, Integer.MAX_VALUE, null, null));
                    }
                    Criteria criteria = session.createCriteria(criteriaClass);
                    criteria.add(Restrictions.eq("repositoryId", repositoryId));
                    criteria = newQueryFilter.createFilter(criteria);


                    criteria.setProjection(Projections.rowCount());

                    // rowCount yields one Number; it is widened to long because the exact Number
                    // type comes from Hibernate.
                    return ((Number) criteria.uniqueResult()).longValue();
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * The properties list plays no part; the result is the id property of each matching entry of
     * this repository.
     */
    public List<Long> getResourceIds(IQueryFilter queryFilter, List<IProperty<?>> properties)
    {
        return this.hibernateTemplate.execute(new HibernateCallback<List<Long>>()
        {
            @Override
            public List<Long> doInHibernate(org.hibernate.Session session) throws HibernateException, SQLException
            {
                Criteria criteria = session.createCriteria(RepositoryEntryEntity.class);
                criteria.add(Restrictions.eq("repositoryId", repositoryId));
                try
                {
                    IQuerySpiFilter<Criteria> queryFilterToUse = createQueryFilterToUse(queryFilter);
                    criteria = queryFilterToUse.createFilter(criteria);

                    criteria.setProjection(Projections.property("id"));
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }

                return ObjectUtils.uncheckedCast(criteria.list());
            }
        });
    }

    /**
     * Casts the given filter to the SPI form the Criteria queries need, or builds a default filter
     * ordered by the id property when none is given.
     */
    private IQuerySpiFilter<Criteria> createQueryFilterToUse(final IQueryFilter queryFilter) throws ListingException
    {
        IQuerySpiFilter<Criteria> queryFilterToUse;

        if (queryFilter == null)
        {
            List<ListingOrder> listingOrder = new Vector<ListingOrder>();
            listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
            queryFilterToUse = ObjectUtils.uncheckedCast(instanceQueryFilter(-1, -1, listingOrder, null, null));
        }
        else
        {
            queryFilterToUse = ObjectUtils.uncheckedCast(queryFilter);
        }
        assert (queryFilter != null) : "RepositoryListingService(getListing): queryFilter is null";

        return queryFilterToUse;
    }

    /**
     * Builds a DetachedCriteria over RepositoryEntryEntity that projects the id property, so it
     * can be bound to a session later or used inside another criteria query.
     */
    public Object createDetachedFilter(IQueryFilter queryFilter)
    {
        DetachedCriteria criteria = DetachedCriteria.forClass(RepositoryEntryEntity.class);

        IQueryFilter queryFilterToUse = null;
        try
        {
            if (queryFilter == null)
            {
                List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
                queryFilterToUse = instanceQueryFilter(-1, -1, listingOrder, null, null);
            }
            else
            {
                queryFilterToUse = queryFilter;
            }
            assert (queryFilter != null) : "HibernateListingService(getListing): queryFilter is null";
            // The filter's createFilter is called with a DetachedCriteria here rather than a
            // session Criteria, and its result is cast back to DetachedCriteria.
            criteria = (DetachedCriteria) ((IQuerySpiFilter) queryFilterToUse).createFilter(criteria);

            criteria.setProjection(Projections.property("id"));
        }

        catch (Exception e)
        {
            // After a failure the stack trace is printed and the criteria object as it stood is
            // returned.
            e.printStackTrace();
        }

        return criteria;
    }
}
