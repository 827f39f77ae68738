/*
 * Sets up a Hibernate-backed listing of SupplyInformationResource records against IDevice. The
 * constructor is the only code here. It hands the superclass the resource metadata and a default
 * sort, then changes the data model to one-to-many.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyInformationResource;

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

public class SupplyInformationListingService extends HibernateListingService<IResource> {

	/*****************************************
	 * Constructors
	 *****************************************/

	/**
	 * Constructor for SupplyInformationListingService.
	 */

	public SupplyInformationListingService(LogService logService, 
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager) {
		// Same shape as the other device-keyed listings in this package. IDevice and false come
		// first, then the resource class and its supportedProperties, then the fixed string and
		// this class's name. The last argument is an unmodifiable one-element list ordering by
		// ForeignResourceId with the flag true.
		super(logService, sessionFactory, platformTransactionManager, IDevice.class, false,
			    SupplyInformationResource.class, SupplyInformationResource.supportedProperties,
			    "Samsung.UniThru",
			    SupplyInformationListingService.class.getName(),
			    Collections.unmodifiableList(
			            Arrays.asList(new ListingOrder[] { 
			                    new ListingOrder(SupplyInformationResource.ForeignResourceId.getId(), true)
			            }
				)));
	
		// The assignment must follow super(...), because Java requires the superclass constructor
		// to run first. It therefore overrides any data model value the superclass set.
		dataModel = DataModelEnum.OneToMany;
	}
}
