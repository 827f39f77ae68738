/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.application.bundle.IBundleInfo (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ipc.application.bundle;

import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.ext.app.application.IApplication;

import org.osgi.framework.Bundle;

/**
 * Bundle of an application with its files in the application directory.
 */
public interface IBundleInfo extends BundleInfo {

    /** @return the application the bundle belongs to */
    IApplication getApplication();

    String getSymbolicName();

    String getVersion();

    /** @return the jar file name, relative to the application directory */
    String getResourceFileName();

    /** @return the configuration (properties) file name relative to the application directory, or null */
    String getConfigFile();

    /** @return the installed OSGi bundle with this symbolic name and version, or null */
    Bundle getOsgiBundle();
}
