/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.CleanupableRepository (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl;

import java.util.Calendar;

/**
 * A repository of report history whose old records can be removed.
 */
public interface CleanupableRepository {

    /**
     * Removes the records older than the given time.
     *
     * @param to the cutoff: records before it are removed
     */
    void cleanup(Calendar to);
}
