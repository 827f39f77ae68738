/*
 * Sets up a Hibernate-backed listing of SupplyLifecycleDetailsResource records against IDevice.
 * Like its siblings, it passes fixed metadata to HibernateListingService and then switches the
 * inherited data model to one-to-many.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyLifecycleDetailsResource;

import java.util.Arrays;
import java.util.Collections;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class SupplyLifecycleDetailsListingService extends HibernateListingService<IResource> {

	/*****************************************
	 * Constructors
	 *****************************************/

	/**
	 * Constructor for SupplyLifecycleDetailsListingService.
	 */
	public SupplyLifecycleDetailsListingService(LogService logService, 
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager) {
		// The default ordering here uses ResourceId, not the ForeignResourceId used by the
		// forecast-details and information listings. Changing it alters the order rows come back
		// in when a caller gives none. The list is wrapped unmodifiable, so the superclass cannot
		// change it through this reference.
		super(logService, sessionFactory, platformTransactionManager, IDevice.class, false,
			    SupplyLifecycleDetailsResource.class,
					SupplyLifecycleDetailsResource.supportedProperties,
			    "Samsung.UniThru",
			    SupplyLifecycleDetailsListingService.class.getName(),
			    Collections.unmodifiableList(
			            Arrays.asList(new ListingOrder[] { 
			                    new ListingOrder(SupplyLifecycleDetailsResource.ResourceId.getId(), true)
			            }
				)));

			// This is set after the superclass constructor finishes, so the one-to-many model
			// applies to this listing whatever the superclass default is.
			dataModel = DataModelEnum.OneToMany;
	}
}
