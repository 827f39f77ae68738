/*
 * Sets up a Hibernate-backed listing of month-granularity toner forecast history per IDevice. It
 * mirrors the day listing, with the same record class, ordering and data model, and differs only
 * in the month entity name and the month supported-property set.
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

public class TonerEstimateMonthListingService extends HibernateListingService<IDevice> {

	/*****************************************
	 * Constants
	 *****************************************/
	private static final String ENTITY_NAME = "com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesForecastDetailsMonthRecord";
	/**
	 * The listing is ordered by default on the shared IResource ResourceId property, in a single
	 * unmodifiable entry held as a static and reused by all instances.
	 */
	private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.unmodifiableList(
	        Collections.singletonList(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true)));
	
	/*****************************************
	 * Constructors
	 *****************************************/

	/**
	 * Constructor for TonerEstimateMonthListingService.
	 */
	public TonerEstimateMonthListingService(LogService logService, 
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager) {
		// The month entity name and monthSupportedProperties are passed together. If either were
		// swapped for its day counterpart, this listing would query or expose a mismatched
		// property set, because the record class alone does not distinguish the two granularities.
		super(logService, sessionFactory, platformTransactionManager, IDevice.class, false,
				MarkerSuppliesForecastDetailsHistoryRecord.class,
				ENTITY_NAME,
				MarkerSuppliesForecastDetailsHistoryRecord.monthSupportedProperties,
			    "Samsung.UniThru",
			    TonerEstimateMonthListingService.class.getName(),
			    DEFAULT_LISTING_ORDER);

		// The one-to-many model is assigned once construction by the superclass is complete, so it
		// takes precedence over any value set there.
		dataModel = DataModelEnum.OneToMany;
	}
}
