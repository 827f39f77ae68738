/*
 * Lists devices together with their aggregated operation-rate data by configuring the shared
 * AggregateListingService base. The constructor passes IDevice as the listed type and
 * OperationRateResource as the aggregate record, linked through its ForeignResourceId property.
 * TroubleCount and TroubleFixTime are passed as the properties to aggregate, along with this
 * class's own name as a further argument.
 */
package com.samsung.solution.app.reports.central.dao.slamgt;

import com.samsung.solution.app.reports.central.localapi.slamgt.model.OperationRateResource;

import java.util.Arrays;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.reportimpl.AggregateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class OperationRateListingService extends AggregateListingService<IDevice, OperationRateResource> {

	public OperationRateListingService(LogService logService, SessionFactory sessionFactory,
			PlatformTransactionManager transactionManager) {
		super(IDevice.class, OperationRateResource.class, OperationRateResource.ForeignResourceId, OperationRateResource.supportedProperties,
				Arrays.asList(new IProperty[] { OperationRateResource.TroubleCount, OperationRateResource.TroubleFixTime }), null, null, OperationRateListingService.class.getName(), sessionFactory, transactionManager, logService);
	}
}
