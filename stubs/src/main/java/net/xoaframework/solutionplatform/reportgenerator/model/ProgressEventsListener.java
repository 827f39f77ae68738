/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.model.ProgressEventsListener (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.model;

/**
 * Told by a report generator how many rows are done.
 */
public interface ProgressEventsListener {

    void rowsCompleted(long completedCount, long totalCount);
}
