/*
 * Sets up a Hibernate-backed listing of SupplyForecastDetailsResource records with IDevice as the
 * first type argument. All querying is inherited from HibernateListingService; this class only
 * fixes the constructor arguments and then changes the data model.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import java.util.Arrays;
import java.util.Collections;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.supplymgt.SupplyForecastDetailsResource;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class SupplyForecastDetailsListingService extends HibernateListingService<IResource> {

	/*****************************************
	 * Constructors
	 *****************************************/

	/**
	 * Constructor for SupplyForecastDetailsListingService.
	 */
	public SupplyForecastDetailsListingService(LogService logService, 
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager) {
		// The arguments are the owning type IDevice with the flag false, the resource class and
		// its supported properties, a fixed string, this class's name, and a read-only list
		// holding one default ordering on ForeignResourceId with its flag set to true.
		super(logService, sessionFactory, platformTransactionManager, IDevice.class, false, 
				SupplyForecastDetailsResource.class, SupplyForecastDetailsResource.supportedProperties, 
				"Samsung.UniThru",
				SupplyForecastDetailsListingService.class.getName(), Collections.unmodifiableList(
				Arrays.asList(new ListingOrder[] { 
						new ListingOrder(SupplyForecastDetailsResource.ForeignResourceId.getId(), true)
						}
				)));
		
		// This runs after super returns, so it replaces whatever the superclass constructor left
		// in the inherited field.
		dataModel = DataModelEnum.OneToMany;
	}
}
