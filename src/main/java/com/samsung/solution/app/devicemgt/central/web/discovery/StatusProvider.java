/*
 * Provides a report cell for a discovery result's status, turning it into a localized text taken
 * from the owning bundle's resources under the given path.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;

import net.xoaframework.solutionplatform.reportgenerator.controller.ISpecialCellProvider;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class StatusProvider implements ISpecialCellProvider {

    /**
     * Taken from the context once, in the constructor, and then used for every resource lookup.
     */
    private Bundle bundle;

    public StatusProvider(BundleContext bContext)
    {
        bundle = bContext.getBundle();
    }

    @Override
    public String getPropertyValue(Object obj) throws Exception
    {
        // The cast assumes the report only passes DiscoveryResult rows. Any other object throws
        // ClassCastException, which the method's throws clause lets escape.
        DiscoveryResult result = (DiscoveryResult) obj;
        DiscoveryResult.Status status = result.getStatus();
        if (DiscoveryResult.Status.Success.equals(status)) {
            return CellStringUtils.getResourceString("devicemgm.discovery.result.status.succes", bundle,
                    "/META-INF/xoa/XOA");
        } else if (DiscoveryResult.Status.Failed.equals(status)) {
            return CellStringUtils.getResourceString("devicemgm.discovery.result.status.failed", bundle,
                    "/META-INF/xoa/XOA");
        }
        // Any status other than Success or Failed, including null, appears as an empty cell.
        return "";
    }
}
