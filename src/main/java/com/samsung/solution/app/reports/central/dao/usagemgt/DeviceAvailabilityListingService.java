/*
 * Sets up an aggregate listing of IDevice records as DeviceAvailabilityResource rows by passing
 * fixed arguments to AggregateListingService.
 */
package com.samsung.solution.app.reports.central.dao.usagemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceAvailabilityResource;

import java.util.Arrays;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.reportimpl.AggregateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceAvailabilityListingService extends AggregateListingService<IDevice, DeviceAvailabilityResource> {


	public DeviceAvailabilityListingService(LogService logService,
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager) {
		// DeviceAvailabilityResource.ForeignResourceId links each row to its device. Count and
		// AverageTime share one property list and MaximumTime sits in the slot marked max, with
		// null passed in between. The class name is passed along with the session factory,
		// transaction manager and log service.
		super(IDevice.class, DeviceAvailabilityResource.class,
				DeviceAvailabilityResource.ForeignResourceId,
				DeviceAvailabilityResource.supportedProperties,
				Arrays.<IProperty>asList(DeviceAvailabilityResource.Count, DeviceAvailabilityResource.AverageTime),
				null,
				Arrays.<IProperty>asList(DeviceAvailabilityResource.MaximumTime), // max
				DeviceAvailabilityListingService.class.getName(), sessionFactory, platformTransactionManager, logService);
	}
	
}
