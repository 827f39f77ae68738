/*
 * Routes each plugin lifecycle request of the central server to the runtime manager given for that
 * action, and sends all four through one helper. The helper logs the request and asks the chosen
 * manager to start its management task. When that yields null, it warns but still returns; when
 * the task fails, it wraps the failure in this manager's own exception type. The four runtime
 * managers are fixed at construction and never replaced, and the class keeps no other state.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.apprtmanager;

import com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager.IXoahAppRuntimeManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager.XoahAppRuntimeManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks.AppRuntimeManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks.IAppRuntimeManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import org.apache.log4j.Logger;

/**
 * Runs the plugin lifecycle actions of this server. Each action has its own runtime manager (an
 * AppRuntimeManager over the lifecycle task factory of the installer, uninstaller, starter or
 * stopper), which runs the action on the executor and waits for it. A null result means no
 * matching application was found for the action.
 */
public class XoahAppRuntimeManager implements IXoahAppRuntimeManager {

    private static final Logger logger = Logger.getLogger(XoahAppRuntimeManager.class);

    /**
     * Each public method chooses which of the four runs; the action word passed alongside only
     * labels the log lines.
     */
    private final IAppRuntimeManager installRuntimeManager;
    private final IAppRuntimeManager uninstallRuntimeManager;
    private final IAppRuntimeManager startRuntimeManager;
    private final IAppRuntimeManager stopRuntimeManager;

    public XoahAppRuntimeManager(final IAppRuntimeManager installRuntimeManager, final IAppRuntimeManager uninstallRuntimeManager,
            final IAppRuntimeManager startRuntimeManager, final IAppRuntimeManager stopRuntimeManager) {
        this.installRuntimeManager = installRuntimeManager;
        this.uninstallRuntimeManager = uninstallRuntimeManager;
        this.startRuntimeManager = startRuntimeManager;
        this.stopRuntimeManager = stopRuntimeManager;
    }

    @Override
    public ProcessedApplication installPlugin(final ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException {
        // Each public method only picks the manager and its log label, and all behaviour lives in
        // run.
        return run(installRuntimeManager, "install", applicationIdentificator);
    }

    @Override
    public ProcessedApplication uninstallPlugin(final ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException {
        return run(uninstallRuntimeManager, "uninstall", applicationIdentificator);
    }

    @Override
    public ProcessedApplication startPlugin(final ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException {
        return run(startRuntimeManager, "start", applicationIdentificator);
    }

    @Override
    public ProcessedApplication stopPlugin(final ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException {
        return run(stopRuntimeManager, "stop", applicationIdentificator);
    }

    /**
     * Failures of the action keep their message code in the rethrown exception.
     */
    private ProcessedApplication run(final IAppRuntimeManager runtimeManager, final String action,
            final ApplicationIdentificator applicationIdentificator) throws XoahAppRuntimeManagerException {
        // The guard skips building the log text when info logging is off.
        if (logger.isInfoEnabled()) {
            logger.info("Plugin " + action + " requested: " + applicationIdentificator);
        }
        try {
            // A null result is passed up to the caller as it is, and only the warning below marks
            // it, so callers must check for null rather than expect an exception.
            final ProcessedApplication processedApplication = runtimeManager.startManagementTask(applicationIdentificator);
            if (null == processedApplication) {
                logger.warn("Plugin " + action + ": no matching application for " + applicationIdentificator);
            }
            return processedApplication;
        } catch (final AppRuntimeManagerException e) {
            logger.error("Plugin " + action + " failed: " + applicationIdentificator, e);
            // The task exception becomes the cause, which is how its message code reaches the
            // caller.
            throw new XoahAppRuntimeManagerException(e);
        }
    }
}
