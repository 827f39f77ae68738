package com.samsung.solution.app.devicemgt.central.web.reportmgt;

import java.util.Map;

import net.xoaframework.solutionplatform.columns.ColumnModel;

/**
 * Lookups used by device reports.
 */
public interface IReportDeviceManager
{
    /**
     * @return Map containing id and name for selected group
     * @warning may throw exception
     */
    Map<String, Object> getGroupInfo(Number groupId) throws Exception;
    
    ColumnModel getColumns();

    /**
     * Returns the names of the given managed domains as one comma separated string.
     */
    String getManagedDomainsInfo(Long[] md);
}
