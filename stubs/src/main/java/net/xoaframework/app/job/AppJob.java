/* Stand-in for the platform API type net.xoaframework.app.job.AppJob (the host platform is not available): members the project calls. */
package net.xoaframework.app.job;

import net.xoaframework.app.application.Application;

/**
 * A running or finished install, update or uninstall of one application.
 */
public interface AppJob {

    /** What the job does. */
    enum EJobCommand {
        InstallJob, UpdateJob, UnInstallJob, UnknownJob
    }

    /** Life-cycle of a job. */
    enum EJobState {
        Init, Pending, Processing, Canceling, Completed
    }

    /** Outcome of a job. */
    enum EJobResult {
        NotProcessed, Success, UserCanceled, SystemCanceled_systemError, SystemCanceled_missingResource,
        SystemCanceled_dependencyError
    }

    long getJobId();

    EJobCommand getJobCommand();

    EJobState getJobState();

    EJobResult getJobResult();

    Application getApplication();

    /** Registers a listener that is told about every state change of the job. */
    void addAppJobEventListener(AppJobEventListener listener);
}
