/*
 * Configures a framework aggregate listing over devices whose rows are
 * DeviceTroubleStatusHistoryResource records keyed by device id, aggregating the critical, warning
 * and information counts.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleStatusHistoryResource;

import java.util.Arrays;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.reportimpl.AggregateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceTroubleStatusHistoryListing extends AggregateListingService<IDevice, DeviceTroubleStatusHistoryResource> {

    public DeviceTroubleStatusHistoryListing(LogService logService, SessionFactory sessionFactory,
        PlatformTransactionManager platformTransactionManager) {
        // The arguments follow the base constructor's positional order: listed type, resource
        // type, key property, supported properties, the three counts to aggregate, two null
        // arguments, a name built from this class, and then the Hibernate and logging services.
        super(
            IDevice.class,
            DeviceTroubleStatusHistoryResource.class,
            DeviceTroubleStatusHistoryResource.DeviceId,
            DeviceTroubleStatusHistoryResource.supportedProperties,
            Arrays.<IProperty>asList(
                DeviceTroubleStatusHistoryResource.CriticalCount,
                DeviceTroubleStatusHistoryResource.WarningCount,
                DeviceTroubleStatusHistoryResource.InformationCount),
            null,
            null,
            DeviceTroubleStatusHistoryListing.class.getName(),
            sessionFactory,
            platformTransactionManager,
            logService);
    }
}
