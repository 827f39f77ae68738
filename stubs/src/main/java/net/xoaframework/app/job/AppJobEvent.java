/* Stand-in for the platform API type net.xoaframework.app.job.AppJobEvent (the host platform is not available): members the project calls. */
package net.xoaframework.app.job;

/**
 * State change of an {@link AppJob} with its progress (0..100).
 */
public interface AppJobEvent {

    AppJob.EJobState getJobState();

    int getJobProgress();
}
