package com.samsung.solution.app.base.central.localapi.logging;

import net.xoaframework.ext.log.LogException;

/**
 * Reads and applies the debug log settings of the central manager and pushes the site part to the
 * site managers.
 */
public interface IDebugLogSettingsService {

    DebugLogConfiguration getDebugLogConfiguration();

    /**
     * Takes the central and the site settings together in one object.
     */
    void setDebugLogConfiguration(DebugLogConfiguration configuration) throws LogException;
}
