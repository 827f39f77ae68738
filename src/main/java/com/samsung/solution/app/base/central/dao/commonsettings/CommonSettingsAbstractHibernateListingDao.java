package com.samsung.solution.app.base.central.dao.commonsettings;

import com.samsung.solution.app.base.central.localapi.commonsettings.properties.ListingProperty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ISubqueryRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateQueryFilterSpiImpl;
import net.xoaframework.solutionplatform.listing.HibernateRestrictionFactoryImpl;
import net.xoaframework.solutionplatform.listing.HibernateSubqueryRestrictions;
import net.xoaframework.spi.listing.IQuerySpiFilter;
import net.xoaframework.spi.listing.ListingIterator;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Abstract class for Commons Settings listing queries. 
 * @param <T> The listing result type.
 */
public abstract class CommonSettingsAbstractHibernateListingDao<T> implements IListingService<T> {
    /** Properties supported by the listing */
    private final List<IProperty<?>> propertyIds;

    /** Solution Sessions Factory */
    protected SessionFactory sessionFactory;
    /** Solution Log Service */
    protected LogService logService; 
    /** Restriction factory */
    private IRestrictionFactory restrictionFactory;
    
    /**
     * Constructor.
     * @param sessionFactory Commons settings sessions Factory
     * @param logService Commons settings Log Service
     */
    public CommonSettingsAbstractHibernateListingDao(final SessionFactory sessionFactory, final LogService logService) {
        // The restriction factory is built before the property scan and never replaced, so
        // getRestrictionFactory always returns this instance.
        this.restrictionFactory = new HibernateRestrictionFactoryImpl();

        this.sessionFactory = sessionFactory;
        this.logService = logService;
        
        // Load the static property declarations of the properties class
        // that are annotated as listing properties.
        
        final List<IProperty<?>> properties = new Vector<IProperty<?>>();
        
        // This calls an abstract method from the constructor, so subclasses must return the class
        // without relying on their own fields, which are still unset here.
        for (final Field field : this.getPropertiesClass().getDeclaredFields()) {
            // Only fields of an IProperty type that carry @ListingProperty are collected;
            // field.get(null) needs them to be static, and a failing field is logged and skipped
            // rather than aborting construction.
            if (IProperty.class.isAssignableFrom(field.getType()) && field.isAnnotationPresent(ListingProperty.class)) {
                try {
                    properties.add((IProperty<?>) field.get(null));
                } catch (IllegalArgumentException e) {
                	this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                } catch (IllegalAccessException e) {
                	this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                }
            }
        }
        
        // The list is fixed after construction and exposed read-only through getPropertyIds and
        // supports.
        this.propertyIds = Collections.unmodifiableList(properties);
    }
    
    /**
     * Returns the class that declares the property ids
     * @return Class of the properties Ids
     */
    protected abstract Class<?> getPropertiesClass();
    
    /**
     * Returns the class which implements the listing
     * @return Class of the listing
     */
    protected abstract Class<?> getListingClass();
    
    /**
     * Gets the property name of the id of the listing class
     * @return Property name
     */
    protected abstract String getListingClassIdPropertyName();
    
    
    /**
     * Get iterator over the whole listing
     *
     * @return Object that allows the caller to iterate through all the resources of the listing. Use the resource id to query
     *         the resource properties
     */
    public Iterator<T> getIterator() {

    	List<Object> criteria = new ArrayList<Object>();
    	// No dependencies with the property list, the list is used in getListing
    	return this.getIterator(criteria);
    }

    /**
     * Get iterator over the whole listing
     * @param propertyList : discarded
     * @return Iterator
     */
    public Iterator<T> getIterator(final Collection<IProperty<?>> propertyList) {
    	return getIterator();
    }

    
    /**
     * Get iterator from criteria
     *
     * @param criteria
     *            List of criteria
     * @return Object that allows the caller to iterate through all the resources of the listing. Use the resource id to query
     *         the resource properties
     */
    public Iterator<T> getIterator(final List<Object> criteria) {
    	List<ListingOrder> orderList = new ArrayList<ListingOrder>();
    	// No dependencies with the property list, the list is used in getListing
    	return this.getIterator(criteria, orderList);
    }


    /**
     * Get iterator from criteria and order
     *
     * @param criteria
     *            List of criteria
     * @param orderList
     *            List of properties to order the result set
     * @return Object that allows the caller to iterate through all the resources of the listing. Use the resource id to query
     *         the resource properties
     */
    public Iterator<T> getIterator(final List<Object> criteria, final List<ListingOrder> orderList) {
    	ListingIterator iterator = null;
        try {
            // The iterator pages through results in blocks of 100 starting at row 0.
            final IQueryFilter queryFilter = this.instanceQueryFilter(0, ListingIterator.DEFAULT_PAGE_SIZE, orderList, criteria);
            iterator = new ListingIterator(queryFilter, this);
        } catch (Exception e) {
        	// not possible to sign up the filters
        	this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}
        // If the filter cannot be built the error is only logged and null is returned, so callers
        // of every getIterator overload must handle a null iterator.
        return (Iterator) iterator;
    }

    /**
     * Get iterator from criteria and order
     * @param propertyList : discarded
     * @return Iterator
     */
    public Iterator<T> getIterator(final List<Object> criteria, final List<ListingOrder> orderList, final Collection<IProperty<?>> propertyList) {
    	return this.getIterator(criteria, orderList);
    }
    

    public IRestrictionFactory getRestrictionFactory() {
    	return this.restrictionFactory;
    }

    /**
     * Get resources of one of a defined property value
     * @param property  name of the property --> use the constants
     * @param value property value
     * @return List of resources objects
     */
    public List<T> getListingByProperty(final String property, final Object value) {

    	// On failure the empty, immutable list is returned, so callers cannot add to the result.
    	List<T> resourceList = Collections.emptyList();
        try {
        	// Restrictions
        	IRestrictionFactory restrictionFactory = this.getRestrictionFactory();
        	List <Object> criteria = new ArrayList<Object>();
        	criteria.add(restrictionFactory.eq(property, value));
        	
        	// query filter
        	IQueryFilter queryFilter = this.instanceQueryFilter(0, -1, null, criteria);
        	
        	resourceList = this.getListing(queryFilter); 		    		    		    		    		   		   		  		    		    		   		
		} catch (Exception e) {
			this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}
        return resourceList;
    }

    /**
     * Get a list of resource Ids using a query filters. Match for Filter Hibernate Implementation
     * If the query filter is null, a filter with an order is created on the id property of the listing class (ascending)
     * @param queryFilter : Create filter previously generated calling createFilter(). If it is null, a filter with an order is
     *                         created on the id property of the listing class (ascending)
     * @return List of resource Ids matching the filter
     */
    @Transactional(readOnly = true)
	public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        Criteria criteria = null;
        List<Long> result = Collections.emptyList();

        try {
        	
        	Class<?> criteriaClass = this.getListingClass();
            criteria = this.sessionFactory.getCurrentSession().createCriteria(criteriaClass);

            // TODO. Descubrir que nodo es el mejor a nivel general
            // Returned result set
            // To return with the hibernate listing
            // - a list of Ids, we have to order with the "Id" property of one of the listing classes
            // - or add a default list in the ID Properties
            
            // TODO. is this necessary after adaiting the listing map?
            
            if (queryFilter == null) {
                final String idPropertyName = this.getListingClassIdPropertyName();
                // If there is no ordering, order by IDs
                // Config the order list
                final List<ListingOrder> listingOrder = new Vector<ListingOrder>();
                if (idPropertyName != null) {
                    listingOrder.add(new ListingOrder(idPropertyName, true));
                }
                // The default filter sorts ascending by the listing class id property when one is
                // given, and passes -1 for both first result and maximum size.
                queryFilter = new HibernateQueryFilterSpiImpl((Class) criteriaClass, -1, -1, listingOrder, null, null);
            } else {
            	// This replaces the criteria created above with a second, equivalent one.
            	criteria = this.sessionFactory.getCurrentSession().createCriteria(criteriaClass);                         
            }
            criteria = (Criteria) ((IQuerySpiFilter) queryFilter).createFilter(criteria);
            // Only the resource id column is selected, so the list holds ids rather than entities.
            criteria.setProjection(Projections.property(IResource.IResourcePropertyIds.ResourceId.getId()));
                      
            // On any failure an empty list is returned after logging, so an error is
            // indistinguishable from no matches.
            result = criteria.list();
		} catch (Exception e) {
			this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}
        return result;
    }
    
    /**
     * Gets a resource by the id of a property
     * @param resourcePropertyName Name of the property to query by
     * @param resourceId Resource Id
     * @return The resource
     */
    public T getResourceById(final String resourcePropertyName, final Object resourceId) {
        T resource = null;
        
        List<T> resourceList = this.getListingByProperty(resourcePropertyName, resourceId);
        // A resource is returned only when exactly one row matches; zero or several matches both
        // give null.
        if (resourceList != null && resourceList.size() == 1) {
        	resource = resourceList.get(0);
        }
        return resource;
    }

    /**
     * Get all resources of the listing, ordered by the id property of the listing class.
     *
     * @return List of resources.
     */
    public List<T> getListing() {
		IQueryFilter queryFilter = null;
    	// A null filter makes getListing sort by the id property of the listing class.
    	return this.getListing(queryFilter);
    }

    public List<T> getListing(final Collection<IProperty<?>> propertyList) {
        return this.getListing();
    }
    
    /**
     * Get resources from a query filter. Match for Filter Hibernate Implementation
     *
     * @param queryFilter
     *            Filter object created using the createFilter method. If it is null, the resources are ordered
     *            by the id property of the listing class
     * @return List of resources previously filtered, or null if the query fails.
     */
    @Transactional
    public List<T> getListing(IQueryFilter queryFilter) {
    	List<T> eventList = null;
		try  {
			
			Criteria criteria = null;

	        // Compose query filter
			Class<?> criteriaClass = this.getListingClass();
			if (queryFilter == null) {

				criteria = this.sessionFactory.getCurrentSession().createCriteria(criteriaClass);

				final String idPropertyName = this.getListingClassIdPropertyName();
				// If there is no ordering, order by IDs
				// Config the order list
				final List<ListingOrder> listingOrder = new Vector<ListingOrder>();
				if (idPropertyName != null) {
					listingOrder.add(new ListingOrder(idPropertyName, true));
				}
				queryFilter = new HibernateQueryFilterSpiImpl((Class) criteriaClass, -1, -1, listingOrder, null, null);
			} else {
				criteria = this.sessionFactory.getCurrentSession().createCriteria(criteriaClass);
			}

			// The filter must be an IQuerySpiFilter; any other implementation fails the cast,
			// which is caught and logged.
			criteria = (Criteria) ((IQuerySpiFilter) queryFilter).createFilter(criteria);
			eventList = criteria.list();	  		    		    		    		   		   		  		    		    		   		
		} catch (Exception e) {
			this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}

		// Unlike getResourceIdList, a failure here returns null rather than an empty list.
		return eventList;
    }

    public Object createDetachedFilter(IQueryFilter queryFilter) {
		DetachedCriteria criteria = DetachedCriteria.forClass(this.getListingClass());
		IQueryFilter queryFilterToUse = null;

		try {
			if(queryFilter == null){
				final String idPropertyName = this.getListingClassIdPropertyName();
				// If there is no ordering, order by IDs
				// Config the order list
				final List<ListingOrder> listingOrder = new Vector<ListingOrder>();
				if(idPropertyName != null){
					listingOrder.add(new ListingOrder(idPropertyName, true));
				}
				// This overload is used with a null criteria list and null properties to load,
				// giving an unpaged, id-ordered filter.
				queryFilterToUse = instanceQueryFilter(-1, -1, listingOrder, null, null);
			}
			else {
				queryFilterToUse = queryFilter;
			}
			// With assertions disabled this check does nothing; both branches above already set
			// the filter.
			assert (queryFilterToUse != null) : "CommonAbstractHIbernateListingSErvice(getListing): queryFilter is null"; 
			criteria = (DetachedCriteria) ((IQuerySpiFilter)queryFilterToUse).createFilter(criteria);
			// The detached criteria project resource ids only, so it can serve as an id subquery.
			criteria.setProjection(Projections.property(IResource.IResourcePropertyIds.ResourceId.getId()));
		} catch (ListingException e) {
			this.logService.log(LogService.LOG_ERROR, "CommonAbstractHIbernateListingSErvice(getListing) Exception: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
		return criteria;
	}

    public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
		return new HibernateSubqueryRestrictions();
	}

	/**
     * Get resources from a query filter. The property list is ignored.
     *
     * @param queryFilter
     *            Filter object created using the createFilter method
     * @param propertyList
     *            Collection of properties to be loaded from the resources (ignored)
     * @return List of resources previously filtered.
     */
	public List<T> getListing(final IQueryFilter queryFilter, final Collection<IProperty<?>> propertyList) {
    	return this.getListing(queryFilter);
    }

	
    @Transactional(readOnly = true)
    public Long getTotal(final IQueryFilter queryFilter) {
    	Class<?> criteriaClass = this.getListingClass();
    	return this.getTotalNumberOfEvents(queryFilter, criteriaClass);
	}

    /**
     * Get the list of properties that this service supports.
     *
     * @return the list of supported properties
     */
    public Collection<IProperty<?>> getPropertyIds() {
        return this.propertyIds;
    }

    /**
     * Generate a filter to get events
     *
     * @param firstResult
     *            index of the first event. Starting with 0
     * @param maxResultSetSize
     *            Maximum size of the result set
     * @param orderList
     *            List of properties to order the result set
     * @param criteria
     *            List of criterion collections.
     * @return Filter object with the passed parameters
     * @throws ListingException
     *             if uses an invalid property id or if an invalid integer parameter is passed
     */
    public IQueryFilter instanceQueryFilter(final int firstResult, final int maxResultSetSize, final List<ListingOrder> orderList, final List<Object> criteria) throws ListingException {
    	return this.instanceQueryFilter(firstResult, maxResultSetSize, orderList, criteria, null);
    }
    
    /**
     * Generate a filter to get events
     *
     * @param firstResult
     *            index of the first event. Starting with 0
     * @param maxResultSetSize
     *            Maximum size of the result set
     * @param orderList
     *            List of properties to order the result set
     * @param criteria
     *            List of criterion collections.
     * @param propertiesToLoadList
     *            List of properties to load. If the provider does not support loading of properties, this parameter will be ignored and the created filter will have all supported 
     *            properties.
     * @return Filter object with the passed parameters
     * @throws ListingException
     *             if uses an invalid property id or if an invalid integer parameter is passed
     */
    public IQueryFilter instanceQueryFilter(final int firstResult, final int maxResultSetSize, final List<ListingOrder> orderList, final List<Object> criteria, 
    		final Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
        return new HibernateQueryFilterSpiImpl(this.getListingClass(), firstResult, maxResultSetSize, orderList, criteria, propertiesToLoadList);
    }

    /**
     * Is the engine support the properties to query ?
     * @param properties list objects to be considered
     * @return true if all properties can be queried, false otherwise
     */
    public boolean supports(final Collection<IProperty<?>> properties) {
        boolean bSupports = true;
        // An empty collection gives true; the first unsupported property stops the scan.
        for (IProperty<?> p : properties) {
            if (!this.getPropertyIds().contains(p)) {
                bSupports = false;
                break;
            }
        }
        return bSupports;
    }


    /**
     * Get total number of events in the listing
     * @param queryFilter Query filter of HIbernate filters
     * @param criteriaClass Class to query, the listing class if null
     * @return number of events in the listing
    **/
    @Transactional(readOnly = true)
	private long getTotalNumberOfEvents(final IQueryFilter queryFilter, Class<?> criteriaClass) {
        long total = 0;
		try {
		    Criteria criteria = null;
		    IQueryFilter newQueryFilter = null;
		
		    // Returned result set

		    if (queryFilter != null) {
		        // Create a new instance of query filter, so a projection applied to the passed query filter does not affect the count
		        newQueryFilter = this.instanceQueryFilter(0, Integer.MAX_VALUE, null, queryFilter.getCriteria());
		    } else {
		        // A null filter counts every row of the class.
		        newQueryFilter = this.instanceQueryFilter(0, Integer.MAX_VALUE, null, null);
		    }
		
		    criteria = this.sessionFactory.getCurrentSession().createCriteria((criteriaClass != null) ? criteriaClass : this.getListingClass());
		    criteria = (Criteria) ((IQuerySpiFilter) newQueryFilter).createFilter(criteria);
		    criteria.setProjection(Projections.rowCount());
		    // The row count is read as an Integer, so this works only while the Hibernate version
		    // in use returns Integer for rowCount; any failure is logged and 0 is returned.
		    total = ((Integer) criteria.uniqueResult()).intValue();
	
		} catch (Exception e) {
			this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}
		return total;
	}

	public String getServiceClassName() {
		return IListingService.class.getName();
	}

	public String getAlgorithm() {
		return "Hibernate";
	}
    

}
