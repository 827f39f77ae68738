/* Stand-in for the platform API type net.xoaframework.app.job.AppJobEventListener (the host platform is not available): members the project calls. */
package net.xoaframework.app.job;

/**
 * Listener of the state changes of an {@link AppJob}.
 */
public interface AppJobEventListener {

    void jobEventOccured(AppJob source, AppJobEvent event);
}
