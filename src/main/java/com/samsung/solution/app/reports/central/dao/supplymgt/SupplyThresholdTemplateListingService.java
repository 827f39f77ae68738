/*
 * Sets up a Hibernate-backed listing of SuppliesThresholdTemplate records that stand on their own
 * rather than hang off a device. The constructor passes fixed metadata and a default sort to
 * HibernateListingService and adds nothing else.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import java.util.Collections;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class SupplyThresholdTemplateListingService extends HibernateListingService<IResource> {

	/*****************************************
	 * Constructors
	 *****************************************/

	/**
	 * Constructor for SupplyThresholdTemplateListingService.
	 */
	public SupplyThresholdTemplateListingService(LogService logService, 
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager) {
		// SuppliesThresholdTemplate is both the owning type and the resource class, and the flag
		// is true, whereas the device-keyed listings pass IDevice with false. No dataModel
		// assignment follows, so the superclass value stands. The default order is a single
		// ResourceId entry.
		super(logService, sessionFactory, platformTransactionManager, SuppliesThresholdTemplate.class, true,
			    SuppliesThresholdTemplate.class,
			    SuppliesThresholdTemplate.supportedProperties,
			    "Samsung.UniThru",
			    SupplyThresholdTemplateListingService.class.getName(),
			    Collections.unmodifiableList(
			            Collections.singletonList(new ListingOrder(SuppliesThresholdTemplate.ResourceId.getId(), true))));

	}
}
