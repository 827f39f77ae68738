/*
 * Sets up an aggregate listing that combines SupplyLifecycleResource rows per IDevice. It passes
 * AggregateListingService the key property, the supported properties and the properties to
 * aggregate. Unlike the Hibernate listings beside it, it does not touch the data model.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SupplyLifecycleResource;

import java.util.Arrays;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.reportimpl.AggregateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class SupplyLifecycleListingService extends AggregateListingService<IDevice, SupplyLifecycleResource> {

	/*****************************************
	 * Constructors
	 *****************************************/

	/**
	 * Constructor for SupplyLifecycleListingService.
	 */
	public SupplyLifecycleListingService(LogService logService, 
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager) {
		// The argument order differs from HibernateListingService: the log service goes last.
		// ForeignResourceId is the linking property. The aggregated properties are the replacement
		// count and the install-to-replace page count, and the two remaining slots are passed
		// null.
		super(IDevice.class, SupplyLifecycleResource.class,
				SupplyLifecycleResource.ForeignResourceId, SupplyLifecycleResource.supportedProperties,
				Arrays.asList(new IProperty[] {
						SupplyLifecycleResource.TotalNumberOfReplacements,
						SupplyLifecycleResource.TotalPageCountFromInstallToReplace
				}), null, null,
				SupplyLifecycleListingService.class.getName(), 
				sessionFactory, platformTransactionManager, logService);
	}
}
