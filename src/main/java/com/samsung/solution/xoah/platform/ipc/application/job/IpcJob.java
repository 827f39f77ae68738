package com.samsung.solution.xoah.platform.ipc.application.job;

import com.samsung.solution.xoah.platform.ipc.application.IApplication;

import net.xoaframework.app.job.AppJob;

/**
 * A job of the plug-in container: installs, updates or uninstalls one application. The container
 * starts it, commits it after a successful run and may cancel it while it runs.
 */
public interface IpcJob extends AppJob {

    /**
     * Runs the job to its end; the result and state tell how it ended.
     */
    void start();

    /**
     * Commits the work of the job's joblets once the job has run.
     */
    void commit();

    /**
     * Asks a running job to stop; the steps done so far are rolled back.
     */
    void cancelJob();

    void setJobState(AppJob.EJobState state);

    void setJobResult(AppJob.EJobResult result);

    /**
     * This narrows AppJob's return type, so callers get an IApplication without a cast.
     */
    @Override
    IApplication getApplication();
}
