/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.par.IAppPackage (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ipc.par;

import net.xoaframework.app.par.AppPackage;

/**
 * An application package extracted to a temporary directory.
 */
public interface IAppPackage extends AppPackage {

    /** @return the directory the package was extracted to */
    String getInstallFileDir();

    /** @return the package file */
    String getParFqPath();

    /** Deletes the extracted files. */
    void cleanupTemp();
}
