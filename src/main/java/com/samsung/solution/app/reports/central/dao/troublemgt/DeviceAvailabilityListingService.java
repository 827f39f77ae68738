/*
 * Configures the shared Hibernate listing base class to list IDevice resources. It draws rows from
 * DeviceStatusDownStartTime records, exposes only that model's supported properties and uses a
 * single default ordering on the resource ID property.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceStatusDownStartTime;

import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceAvailabilityListingService extends HibernateListingService<IDevice> {

	/**
	 * Built once and wrapped unmodifiable, so every instance shares this one-entry order list and
	 * none can change it.
	 */
	private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections
			.unmodifiableList(Collections.singletonList(new ListingOrder(
					IResource.IResourcePropertyIds.ResourceId.getId(), true)));

	public DeviceAvailabilityListingService(final LogService logService,
			final SessionFactory factory,
			final PlatformTransactionManager transactionManager) {
		// All behaviour comes from the base class; this constructor only fixes the resource type,
		// record model, property set, identifying strings and default order.
		super(logService, factory, transactionManager, 
				IDevice.class, false, 
				DeviceStatusDownStartTime.class, DeviceStatusDownStartTime.supportedProperties, 
				"Samsung.UniThru", 
				DeviceAvailabilityListingService.class.getName(),
				DEFAULT_LISTING_ORDER);
	}
}
