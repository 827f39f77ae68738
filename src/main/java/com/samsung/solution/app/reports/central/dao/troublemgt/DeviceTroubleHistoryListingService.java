/*
 * Configures a framework aggregate listing over devices whose rows are
 * DeviceTroubleHistoryResource records keyed by device id, with the opened count as the only
 * aggregated property.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleHistoryResource;

import java.util.Arrays;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.reportimpl.AggregateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceTroubleHistoryListingService extends AggregateListingService<IDevice, DeviceTroubleHistoryResource> {

    public DeviceTroubleHistoryListingService(LogService logService, SessionFactory sessionFactory,
        PlatformTransactionManager platformTransactionManager) {
        // The base constructor reads its arguments by position: listed type, resource type, key
        // property, supported properties, the properties to aggregate, two null arguments, a name
        // built from this class, and then the Hibernate and logging services.
        super(
            IDevice.class,
            DeviceTroubleHistoryResource.class,
            DeviceTroubleHistoryResource.DeviceId,
            DeviceTroubleHistoryResource.supportedProperties,
            Arrays.<IProperty>asList(
                DeviceTroubleHistoryResource.OpenedCount),
            null,
            null,
            DeviceTroubleHistoryListingService.class.getName(),
            sessionFactory,
            platformTransactionManager,
            logService);
    }
}
