/*
 * Declares the plugin lifecycle operations: install, uninstall, start and stop. Each takes the
 * application identifier and returns a ProcessedApplication, or throws
 * XoahAppRuntimeManagerException.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

public interface IXoahAppRuntimeManager {

    /**
     * The interface fixes no order between these calls.
     */
    ProcessedApplication installPlugin(ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException;

    ProcessedApplication uninstallPlugin(ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException;

    ProcessedApplication startPlugin(ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException;

    ProcessedApplication stopPlugin(ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException;
}
