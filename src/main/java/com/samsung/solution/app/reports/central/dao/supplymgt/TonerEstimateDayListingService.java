/*
 * Sets up a Hibernate-backed listing of day-granularity toner forecast history per IDevice. It
 * shares its record class with the month listing and tells the two apart by the entity name and
 * supported-property set it passes. After construction it switches the inherited data model to
 * one-to-many.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesForecastDetailsHistoryRecord;

import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class TonerEstimateDayListingService extends HibernateListingService<IDevice> {

	/*****************************************
	 * Constants
	 *****************************************/
	private static final String ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesForecastDetailsDayRecord";
	/**
	 * The single default ordering uses the generic IResource ResourceId property id, not a field
	 * of the record class. The list is built once as a static and shared by every instance, which
	 * is possible because it is unmodifiable.
	 */
	private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.unmodifiableList(
            Collections.singletonList(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true)));
	
	/*****************************************
	 * Constructors
	 *****************************************/

	/**
	 * Constructor for TonerEstimateDayListingService.
	 */
	
	public TonerEstimateDayListingService(LogService logService, 
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager) {
		// This uses the superclass constructor form that takes an entity name string next to the
		// class. That is how the same MarkerSuppliesForecastDetailsHistoryRecord class can be
		// listed here as the day record while the month listing passes the month record name. The
		// day variant of the supported properties must match that choice.
		super(logService, sessionFactory, platformTransactionManager, IDevice.class, false,
				MarkerSuppliesForecastDetailsHistoryRecord.class, 
				ENTITY_NAME,
				MarkerSuppliesForecastDetailsHistoryRecord.daySupportedProperties,
			    "Samsung.UniThru",
			    TonerEstimateDayListingService.class.getName(),
			    DEFAULT_LISTING_ORDER);

		// Set after super returns, so it overrides the superclass's own value for the inherited
		// field.
		dataModel = DataModelEnum.OneToMany;
	}
}
