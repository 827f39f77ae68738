/*
 * Gives clients access to the framework's listing services by resource class name. Each method
 * asks the listing manager for the service that matches the name, and if none comes back it
 * returns an empty list or null instead of failing. convertDto turns query filter DTOs into
 * framework filters: it builds order entries and expands each restriction into criteria with the
 * service's own restriction factory. Most methods log listing failures and swallow them, while the
 * two that declare ListingException pass query failures on to the caller.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.IClientListingService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.QueryFilterDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.listing.RestrictiontDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.commons.beanutils.PropertyUtils;
import org.osgi.service.log.LogService;

public class ClientListingServiceImpl implements IClientListingService {
	final private LogService logService;
	final private IListingManagerService listingManagerService;
	final private IMessageCodeManagerService messageCodeManagerService;
	
	public ClientListingServiceImpl(final LogService logService_p, final IListingManagerService listingManagerService_p, final IMessageCodeManagerService messageCodeManagerService_p) {
		this.logService = logService_p;
		this.listingManagerService = listingManagerService_p;
		this.messageCodeManagerService = messageCodeManagerService_p;
	}

	@Override
	public List<?> getListing(String resourceClassName_p) {
		// Collections.EMPTY_LIST is immutable, so a caller that adds to a result from a missing
		// service or a failed query gets UnsupportedOperationException.
		List<?> resourceList = Collections.EMPTY_LIST;
		
		if (resourceClassName_p == null) {
			throw new IllegalArgumentException("IClientListingService(getListing): Illegal arguments.");	
		}
		
		final IListingService<?> listingService = listingManagerService.getService(resourceClassName_p);
		
		// When the manager returns no service for the name, this is not treated as an error and
		// the empty list is returned.
		if (listingService != null) {
			try {
				resourceList = listingService.getListing();
			}
			catch (Exception e) {
				e.printStackTrace();
				this.logService.log(LogService.LOG_ERROR, "IClientListingService(getListing): e: " + e.getMessage(), e);				
			}
		}
		
		return resourceList;
	}
	
	@Override
	public List<?> getListingByProperty(String resourceClassName_p, String property, Object value) {
		List<?> resourceList = Collections.EMPTY_LIST;
		
		if (resourceClassName_p == null) {
			throw new IllegalArgumentException("IClientListingService(getListingByProperty): Illegal arguments.");	
		}

    	final IListingService<?> listingService = listingManagerService.getService(resourceClassName_p);
		
		if (listingService != null) {
			try {
				// property and value are passed through without checks; only the class name is
				// validated above.
				resourceList = listingService.getListingByProperty(property, value);
			}
			catch (Exception e) {
				e.printStackTrace();
				this.logService.log(LogService.LOG_ERROR, "IClientListingService(getListing): e: " + e.getMessage(), e);				
			}
		}
		
		return resourceList;			
	}
	
	@Override
	public Object getResourceById(String resourceClassName_p, String resourcePropertyName, Object resourceId) {
		Object resource = null;
		
		if (resourceClassName_p == null) {
			throw new IllegalArgumentException("IClientListingService(getResourceById): Illegal arguments.");	
		}
		
    	final IListingService<?> listingService = listingManagerService.getService(resourceClassName_p);
		
		// The result stays null both when no service exists and when the lookup fails.
		if (listingService != null) {
			try {
				resource = listingService.getResourceById(resourcePropertyName, resourceId);
			}
			catch (Exception e) {
				e.printStackTrace();
				this.logService.log(LogService.LOG_ERROR, "IClientListingService(getResourceById): e: " + e.getMessage(), e);				
			}
		}
		
		return resource;			
	}
	
	@Override
	public List<?> getListing(final String resourceClassName, final QueryFilterDto queryFilterDto) {
		
		if(resourceClassName == null) {
			throw new IllegalArgumentException("IClientListingService(getListing): Illegal arguments.");	
		}
		
		List<?> resourceList = Collections.EMPTY_LIST;
		
		this.logService.log(LogService.LOG_DEBUG, "IClientListingService(getListing) resourceClassName: " + resourceClassName);
		
		final IListingService<?> listingService = listingManagerService.getService(resourceClassName);
		
		if (listingService != null) {
			try {
				// A null queryFilterDto makes convertDto return null; then no query runs and the
				// empty list is returned.
				IQueryFilter queryFilter = this.convertDto(listingService, queryFilterDto);
				
				if (queryFilter != null) {
					resourceList = listingService.getListing(queryFilter);
				}
		
			} 
			catch (Exception e) {
				e.printStackTrace();
				this.logService.log(LogService.LOG_ERROR, "IClientListingService(getListing): e: " + e.getMessage(), e);				
			}
		}
		
		return resourceList;
	}			
	
	@Override
	public List<?> getListing(final String resourceClassName, final Collection<String> lazyPropertyBeanNameList, final QueryFilterDto queryFilterDto) throws ListingException {
		
		// All three arguments are required here, unlike the single-filter overload, which accepts
		// a null filter.
		if(resourceClassName == null || lazyPropertyBeanNameList == null || queryFilterDto == null) {
			throw new IllegalArgumentException("IClientListingService(getListing): Illegal arguments.");	
		}
		
		List<?> resourceList = Collections.EMPTY_LIST;
		
		this.logService.log(LogService.LOG_DEBUG, "IClientListingService(getListing) resourceClassName: " + resourceClassName);
		
		final IListingService<?> listingService = listingManagerService.getService(resourceClassName);
		
		if (listingService != null) {
			// convertDto and getListing sit outside any try block, so their ListingException
			// reaches the caller.
			IQueryFilter queryFilter = this.convertDto(listingService, queryFilterDto);
			resourceList = listingService.getListing(queryFilter);
		
			// Each named property is read through its bean getter on every returned resource. The
			// values are only logged, and the same list is returned.
			for (Object resource : resourceList) {
				// The try wraps the inner loop, so an error on one property skips the rest of that
				// resource's properties but still moves on to the next resource. For example, with
				// properties a and b and a failure on a for the first resource, b is not read for
				// that resource but both are read for the second.
				try {
					for (String lazyPropertyName : lazyPropertyBeanNameList) {
						Object lazyResource = PropertyUtils.getProperty(resource, lazyPropertyName);
						
						if (lazyResource != null) {
							this.logService.log(LogService.LOG_DEBUG, "IClientListingService(getListing): got lazyPropertyName: " + lazyPropertyName + " lazyResource: " + lazyResource);
						}					
					}	
				} 
				catch (Exception e) {
					e.printStackTrace();
					this.logService.log(LogService.LOG_ERROR, "IClientListingService(getListing): e: " + e.getMessage(), e);				
				}		
			}
		}
		
		return resourceList;
	}
	
	@Override
	public Object getLazyProperty(String resourceClassName, String lazyPropertyBeanName, QueryFilterDto queryFilterDto) throws ListingException {
		if(resourceClassName == null || lazyPropertyBeanName == null || queryFilterDto == null) {
			throw new IllegalArgumentException("IClientListingService(getListing): Illegal arguments.");	
		}
		
		Object lazyProperty = null;
		
		this.logService.log(LogService.LOG_DEBUG, "IClientListingService(getLazyProperty) resourceClassName: " + resourceClassName + " lazyPropertyBeanName: " + lazyPropertyBeanName);
		
		final IListingService<?> listingService = listingManagerService.getService(resourceClassName);
		
		if (listingService != null) {
			IQueryFilter queryFilter = this.convertDto(listingService, queryFilterDto);
			try {
				List<?> listingResourceList = listingService.getListing(queryFilter);
				
				// Only the first matching resource is read; an empty or null result leaves the
				// return value null.
				if (listingResourceList != null && listingResourceList.size() > 0 ) {
					lazyProperty = PropertyUtils.getProperty(listingResourceList.get(0), lazyPropertyBeanName);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a property that does not exist, is rethrown as a
				// ListingException with code PropertyNotSupported and the original exception as
				// its cause.
				final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "FIXME");
				throw new ListingException(messageCode, ListingException.ListingExceptionCode.PropertyNotSupported, e.getMessage(), e);				
			}
		}
		
		return lazyProperty;		
	}

	/**
	 * Returns null for a null DTO. Otherwise it passes the DTO's from and maxResultSetSize values
	 * straight to the service, together with the converted order and criteria.
	 */
	private IQueryFilter convertDto(final IListingService<?> listingService_p, final QueryFilterDto queryFilterDto_p) throws ListingException {
		
		IQueryFilter queryFilter = null;
		
		if (queryFilterDto_p != null) {
			List<ListingOrder> orderList = this.convertOrder(queryFilterDto_p.getOrderList());
			List<Object> criteriaList = convertCriteria(listingService_p, queryFilterDto_p.getRestrictionList());
			queryFilter = listingService_p.instanceQueryFilter(queryFilterDto_p.getFrom(), queryFilterDto_p.getMaxResultSetSize(), orderList, criteriaList);
		}
		return queryFilter;		
	}	
	
	/**
	 * Keeps the given order of names and creates each ListingOrder with the flag true. For
	 * example, ["name", "id"] gives two orders with name first. The list must not be null.
	 */
	private List<ListingOrder> convertOrder(final List<String> orderList_p) {
		List<ListingOrder> orderList = new ArrayList<ListingOrder>();
		
		for (String order : orderList_p) {
			orderList.add(new ListingOrder(order, true));
		}
		
		return orderList;
	}	

	/**
	 * One restriction can expand to several criteria, and all of them are joined in restriction
	 * order. For example, restrictions that give two and one criteria produce a list of three. The
	 * list must not be null.
	 */
	private List<Object> convertCriteria(final IListingService<?> listingService_p, final List<RestrictiontDto> restrictionList_p) throws ListingException {
		List<Object> criteriaList = new ArrayList<Object>();
		
		final IRestrictionFactory restrictionFactory = listingService_p.getRestrictionFactory();
		
		for (RestrictiontDto restriction : restrictionList_p) {
			criteriaList.addAll(RestrictionCriteriaFactory.createCriteriaList(restrictionFactory, restriction));
		}
		
		return criteriaList;
	}
}
