/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.par.IParProcessor (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ipc.par;

import net.xoaframework.app.XOAAppException;

/**
 * Reads one received application package file.
 */
public interface IParProcessor {

    /**
     * Extracts the package into the given directory and reads its application descriptors.
     *
     * @param extractionPath directory to extract to (created when missing)
     * @param silent true to keep failures out of the log
     */
    IAppPackage load(String extractionPath, boolean silent) throws XOAAppException;

    /** Deletes the package file. */
    void cleanUp() throws XOAAppException;
}
