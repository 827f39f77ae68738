/* Stand-in for the platform API type net.xoaframework.app.XOAAppContainer (the host platform is not available): members the project calls. */
package net.xoaframework.app;

import java.io.InputStream;
import java.util.List;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.job.AppJob;
import net.xoaframework.app.par.AppPackage;

import org.osgi.framework.Bundle;

/**
 * Container of the applications (plug-ins) of the platform: loads application packages, installs
 * and uninstalls their applications as jobs and lists the installed ones.
 */
public interface XOAAppContainer {

    /** @return the installed applications (empty until the container is initialised) */
    List<Application> getAllApplications();

    /** @return the applications that contain the given bundle (or one of its fragments) */
    List<Application> getApplications(Bundle bundle);

    /**
     * Reads (and verifies) an application package from the stream; the stream is closed.
     */
    AppPackage loadAppPackage(InputStream inputStream) throws XOAAppException;

    /**
     * Installs or updates the applications of a loaded package.
     *
     * @return one job per application
     */
    List<AppJob> installAppPackage(AppPackage appPackage) throws XOAAppException;

    /**
     * Uninstalls an application.
     *
     * @return the uninstall job
     */
    AppJob uninstall(Application application) throws XOAAppException;
}
