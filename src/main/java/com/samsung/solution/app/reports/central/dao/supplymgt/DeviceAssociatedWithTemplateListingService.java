/*
 * Lists devices joined with their template-association records by configuring
 * HibernateListingService for IDevice with DeviceAssociatedWithTemplate and its supported
 * properties. The default sort is a one-element unmodifiable list ordering by DeviceId ascending.
 * The listing also turns off the native join option of the base service.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.DeviceAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;

import java.util.Collections;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceAssociatedWithTemplateListingService extends HibernateListingService<IDevice> {

	public DeviceAssociatedWithTemplateListingService(LogService logService, SessionFactory sessionFactory,
			PlatformTransactionManager transactionManager) {
		super(logService, sessionFactory, transactionManager, IDevice.class, false,
				DeviceAssociatedWithTemplate.class, IDeviceAssociatedWithTemplate.supportedProperties,
				"Samsung.UniThru", DeviceAssociatedWithTemplateListingService.class.getName(), Collections.unmodifiableList(Collections.singletonList(
						new ListingOrder(IDeviceAssociatedWithTemplate.DeviceId.getId(), true))));
	}

	@Override
	public boolean isNativeJoinEnabled() {
		return false;
	}
}
