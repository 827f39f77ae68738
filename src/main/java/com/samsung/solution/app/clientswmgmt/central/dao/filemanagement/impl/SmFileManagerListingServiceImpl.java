/*
 * Serves listings of SmFileInfo records from the database through Hibernate, as an IListingService
 * for ISmFileInfo. Each query path builds a HibernateQueryFilterSpiImpl for SmFileInfo and lets it
 * apply paging, ordering and restrictions to a Hibernate Criteria or DetachedCriteria. It then
 * either runs that criteria or projects it down to ids. When no filter is supplied, the listing,
 * id and detached-filter paths substitute a filter ordered ascending by dbId. Queries run through
 * a HibernateTemplate built from the injected SessionFactory, except getResourceIdList, which uses
 * the factory's current session directly. Most failures are logged and answered with an empty list
 * or null, while getTotal, getResourceIds and createDetachedFilter rethrow as RuntimeException.
 */
package com.samsung.solution.app.clientswmgmt.central.dao.filemanagement.impl;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.SmFileInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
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
import net.xoaframework.spi.listing.IQuerySpiFilter;
import net.xoaframework.spi.listing.ListingIterator;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.osgi.service.log.LogService;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;

public class SmFileManagerListingServiceImpl implements IListingService<ISmFileInfo> {
	
    private LogService logService;
	private IRestrictionFactory restrictionFactory;
	/**
	 * Created from the constructor's SessionFactory; every callback-based query, and
	 * getResourceIdList's session lookup, go through it.
	 */
	private HibernateTemplate hibernateTemplate;

	/**
	 * Mapped property used as the default ascending order and as the single column projected
	 * whenever ids are requested.
	 */
	private static final String DEFAULT_ORDER_PROPERTY_NAME = "dbId";

	private static final String ALGORITHM = "com.samsung.dpd.unithru.clientSWManagement.filemanagement.dao.impl";


	public SmFileManagerListingServiceImpl(SessionFactory sessionFactory, LogService logService) {
		this.logService = logService;
		// Restrictions built through getRestrictionFactory, such as the equality in
		// getListingByProperty, all come from this one shared factory instance.
		this.restrictionFactory = new HibernateRestrictionFactoryImpl();
		this.hibernateTemplate = new HibernateTemplate(sessionFactory);
	}

	public Iterator<ISmFileInfo> getIterator() {
		List<Object> criteriaList = new ArrayList<Object>();	// Empty criteria
		return getIterator(criteriaList);
	}

	public Iterator<ISmFileInfo> getIterator(Collection<IProperty<?>> propertyList) {
		// The property list is not used, so the result matches the no-argument overload: a filter
		// from offset 0 with a result-set size of 100, no criteria and no order.
		return getIterator();
	}

	public Iterator<ISmFileInfo> getIterator(List<Object> criteriaList) {
		List<ListingOrder> orderList = new ArrayList<ListingOrder>();	// Zero order
		return getIterator(criteriaList, orderList);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Iterator<ISmFileInfo> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
		ListingIterator iterator = null;
		try {
			// Default values
			int from = 0;
			// Fixed size handed to the filter; no getIterator overload lets a caller change it or
			// the start offset.
			int maxResultSetSize = 100;

			// Get applied arguments
			IQueryFilter queryFilter = instanceQueryFilter(from, maxResultSetSize, orderList, criteriaList);
			// The iterator receives both the filter and this service. If building the filter
			// throws, the error is logged and the method returns null rather than an iterator.
			iterator = new ListingIterator(queryFilter, this);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "SmFileManagerListingServiceImpl.getIterator() - Exception : " + e.getMessage());
		}

		return iterator;
	}

	public Iterator<ISmFileInfo> getIterator(List<Object> criteriaList, List<ListingOrder> orderList, Collection<IProperty<?>> propertyList) {
		return getIterator(criteriaList, orderList);
	}

	public List<ISmFileInfo> getListingByProperty(String property, Object value) {
		List<ISmFileInfo> resourceList = Collections.emptyList();

		try {
			IRestrictionFactory restrictionFactory = getRestrictionFactory();
			List<Object> criteriaList = new ArrayList<Object>();
			criteriaList.add(restrictionFactory.eq(property, value));
			// Offset 0, size -1 and a null order list are passed unchanged to
			// HibernateQueryFilterSpiImpl, which decides how they limit the query.
			IQueryFilter queryFilter = instanceQueryFilter(0, -1, null, criteriaList);

			// An exception thrown here is logged and leaves the immutable empty list in place, so
			// a failure looks like an empty result.
			resourceList = getListing(queryFilter);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, "SmFileManagerListingServiceImpl.getListingByProperty() - Exception : " + e.getMessage());
		}

		return resourceList;
	}

	public List<Long> getResourceIdList(IQueryFilter queryFilter){
		List<Long> result = Collections.emptyList();

		try{
			// Uses the session bound to the current context rather than a HibernateTemplate
			// callback, so a current session must exist when this is called.
			Criteria criteria = hibernateTemplate.getSessionFactory().getCurrentSession().createCriteria(SmFileInfo.class);

			if(queryFilter == null){
				List<ListingOrder> listingOrder = new Vector<ListingOrder>();
				listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
				// Null filter: all rows from offset 0 up to Integer.MAX_VALUE, ordered ascending
				// by dbId, with no restrictions.
				queryFilter = new HibernateQueryFilterSpiImpl<ISmFileInfo>(SmFileInfo.class, 0, Integer.MAX_VALUE, listingOrder, null, null);

			}else{
				criteria = hibernateTemplate.
						getSessionFactory().
						getCurrentSession().
						createCriteria(SmFileInfo.class);
			}

			criteria = (Criteria)((IQuerySpiFilter)queryFilter).createFilter(criteria);
			// Only dbId is selected, so the list holds ids rather than SmFileInfo objects; on any
			// exception the empty list is returned instead.
			criteria.setProjection(Projections.property(DEFAULT_ORDER_PROPERTY_NAME));
			result = criteria.list();

		}catch(Exception exception){
			logService.log(LogService.LOG_ERROR, "SmFileManagerListingServiceImpl.getResourceIdList() - Exception : " + exception.getMessage());
		}

		return result;
	}


	public ISmFileInfo getResourceById(String resourcePropertyName, Object resourceId) {
		ISmFileInfo resource = null;
		List<ISmFileInfo> resourceList = getListingByProperty(resourcePropertyName, resourceId);

		// Integrity validation
		if ((resourceList != null) && (resourceList.size() == 1)) {
			resource = resourceList.get(0);
		}

		return resource;
	}

	public List<ISmFileInfo> getListing() {
		// A null filter makes getlistingDao list every record, ordered ascending by dbId.
		return getListing(null);
	}

	public List<ISmFileInfo> getListing(IQueryFilter queryFilter) {
		return getlistingDao(queryFilter);
	}

	@SuppressWarnings("unchecked")
	private List<ISmFileInfo> getlistingDao(final IQueryFilter queryFilter){
		return this.hibernateTemplate.execute(
				new HibernateCallback<List<ISmFileInfo>>() {
					public List<ISmFileInfo> doInHibernate(Session session) throws HibernateException, SQLException {
						IQueryFilter queryFilterToUse;
						List<ISmFileInfo> smFileList = null;
						try {
							// Runs inside the HibernateTemplate callback, so the session is the
							// one the template supplies.
							Criteria criteria = session.createCriteria(SmFileInfo.class);
							if(queryFilter == null){
								List<ListingOrder> listingOrder = new Vector<ListingOrder>();
								listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
								queryFilterToUse = new HibernateQueryFilterSpiImpl<ISmFileInfo>(
										SmFileInfo.class,
										0, Integer.MAX_VALUE, listingOrder, null, null);
							}else{
								queryFilterToUse = queryFilter;
							}
							// The supplied filter applies its own paging, ordering and
							// restrictions. On an exception the error is logged and null, not an
							// empty list, is returned.
							criteria = (Criteria)((IQuerySpiFilter)queryFilterToUse).createFilter(criteria);
							smFileList = criteria.list();
						} catch (Exception e) {
							logService.log(LogService.LOG_ERROR, "SmFileManagerListingServiceImpl.getlistingDao() - Exception : " + e.getMessage());
						}
						return smFileList;
					};
				});
	}

	public Collection<IProperty<?>> getPropertyIds() {
		Collection<IProperty<?>> props = new ArrayList<IProperty<?>>();

		// Filling the IProperty<property name>
		for (ApplicationFileOrderPropertyEnum property : ApplicationFileOrderPropertyEnum.values()) {
			// Each enum constant's name becomes a property id; supports checks requested
			// properties against this collection.
			props.add(new PropertyImpl(property.name()));
		}

		return props;
	}

	public boolean isPrimary() {
		return true;
	}

	public String getResourceClassName() {
		return ISmFileInfo.class.getName();
	}

	public IRestrictionFactory getRestrictionFactory() {
		return this.restrictionFactory;
	}

	@SuppressWarnings("unchecked")
	public Long getTotal(final IQueryFilter queryFilter){
		return this.hibernateTemplate.execute(
				new HibernateCallback<Long>() {
					public Long doInHibernate(Session session) throws HibernateException, SQLException {
						IQueryFilter newQueryFilter;
						try {
							if (queryFilter != null) {
								// Only the criteria of the given filter are kept. Its paging and
								// order are replaced by offset 0, size Integer.MAX_VALUE and no
								// order, so the count covers every matching row, not just one
								// page.
								newQueryFilter = instanceQueryFilter(0, Integer.MAX_VALUE, null,
										queryFilter.getCriteria());
							} else {
								newQueryFilter = instanceQueryFilter(0, Integer.MAX_VALUE, null, null);
							}

							Criteria criteria = session.createCriteria(SmFileInfo.class);
							criteria = (Criteria) ((IQuerySpiFilter) newQueryFilter).createFilter(criteria);
							// The row-count projection makes uniqueResult a single Number, which
							// is converted to long. Any exception is wrapped in a RuntimeException
							// and reaches the caller.
							criteria.setProjection(Projections.rowCount());
							Number result = ((Number)criteria.uniqueResult());
                            return result.longValue();
						} catch (Exception e) {
                            throw new RuntimeException(e);
						}
					};
				});
	}

	public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria) throws ListingException {
		return this.instanceQueryFilter(from, maxResultSetSize, orderList, criteria, null);
	}

	public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList, List<Object> criteria,
			Collection<IProperty<?>> propertiesToLoadList) throws ListingException {

		// Every filter this class creates targets SmFileInfo; propertiesToLoadList is null when
		// called through the shorter overload.
		return new HibernateQueryFilterSpiImpl<ISmFileInfo>(SmFileInfo.class, from, maxResultSetSize, orderList, criteria, propertiesToLoadList);
	}

	public boolean supports(Collection<IProperty<?>> properties) {
		Collection<IProperty<?>> propertyIds = getPropertyIds();

		// Stops at the first property not found in getPropertyIds and logs its id; an empty
		// collection returns true. Matching relies on the property objects' equals.
		for (IProperty<?> property : properties) {
			if (!propertyIds.contains(property)) {
				this.logService.log(LogService.LOG_ERROR, "Property id " + property.getId() + " is not supported.");
				return false;
			}
		}
		return true;
	}

	public String getAlgorithm() {
		return ALGORITHM;
	}

	public String getId() {
		return SmFileManagerListingServiceImpl.class.getName();
	}

	public DataModelEnum getDataModel() {
		return DataModelEnum.OneToOne;
	}

	public String getProviderId() {
		return "Samsung.UniThru";
	}

	public String getServiceClassName() {
		return IListingService.class.getName();
	}

	@SuppressWarnings("unchecked")
	public List<Long> getResourceIds(final IQueryFilter queryFilter, final List<IProperty<?>> properties) {
		return this.hibernateTemplate.execute(
				new HibernateCallback<List<Long>>() {
					public List<Long> doInHibernate(Session session) throws HibernateException, SQLException {
						IQueryFilter queryFilterToUse;
						Criteria criteria = session.createCriteria(SmFileInfo.class);
						try {

							if(queryFilter == null){
								List<ListingOrder> listingOrder = new Vector<ListingOrder>();
								listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
								// Null filter: offset -1 and size -1 with ascending dbId order and
								// no restrictions, passed unchanged to
								// HibernateQueryFilterSpiImpl.
								queryFilterToUse = instanceQueryFilter(-1, -1, listingOrder, null, null);
							}else{
								queryFilterToUse = queryFilter;
							}
							assert queryFilter != null : "HibernateListingService(getListing): queryFilter is null";
							criteria = (Criteria)((IQuerySpiFilter)queryFilterToUse).createFilter(criteria);
							// The properties argument is not used; whatever is requested, only
							// dbId values are returned.
							criteria.setProjection(Projections.property(DEFAULT_ORDER_PROPERTY_NAME));
						} catch (ListingException e) {
							logService.log(LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: " + e.getMessage());
							// A ListingException from building the filter is logged and rethrown
							// unchecked. The list is read after the try block, so errors from
							// criteria.list() reach the caller as thrown.
							throw new RuntimeException(e);
						}
						return criteria.list();
					};
				});
	}

	public Object createDetachedFilter(IQueryFilter queryFilter) {
		// Not bound to any session. It is returned as a plain Object carrying a dbId projection,
		// so callers must cast it back to DetachedCriteria.
		DetachedCriteria criteria = DetachedCriteria.forClass(SmFileInfo.class);
		try {
			IQueryFilter queryFilterToUse;
			if(queryFilter == null){
				List<ListingOrder> listingOrder = new Vector<ListingOrder>();
				listingOrder.add(new ListingOrder(DEFAULT_ORDER_PROPERTY_NAME, true));
				queryFilterToUse = instanceQueryFilter(-1,
						-1, listingOrder, null, null);
			}else{
				queryFilterToUse = queryFilter;
			}
			assert queryFilter != null : "HibernateListingService(getListing): queryFilter is null";
			criteria = (DetachedCriteria)((IQuerySpiFilter)queryFilterToUse).createFilter(criteria);
			criteria.setProjection(Projections.property(DEFAULT_ORDER_PROPERTY_NAME));
		} catch (ListingException e) {
			logService.log(LogService.LOG_ERROR, "HibernateListingService(getListing) Exception: " + e.getMessage());
			throw new RuntimeException(e);
		}
		return criteria;
	}

	public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
		// A new HibernateSubqueryRestrictions is created on each call, unlike the single shared
		// restriction factory.
		return new HibernateSubqueryRestrictions();
	}
}
