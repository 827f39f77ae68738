/* Stand-in for the platform API type net.xoaframework.app.application.Application (the host platform is not available): members the project calls. */
package net.xoaframework.app.application;

import java.util.List;

import net.xoaframework.app.application.configuration.AppConfigDescriptor;
import net.xoaframework.app.application.configuration.AppConfiguration;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.codesign.CodeSign;
import net.xoaframework.app.license.License;

/**
 * An installed application (plug-in): its meta information, bundles, state and license.
 */
public interface Application {

    String getMetaInfo(EAppKey appKey);

    /** @return a meta value by its raw key, or null */
    String getMetaInfo(String key);

    List<BundleInfo> getAllBundleInfo();

    CodeSign getCodeSign();

    License getLicense();

    EAppState getState();

    /** Starts the bundles of the application. */
    void enable();

    /** Stops the bundles of the application. */
    void disable();

    AppConfiguration addConfiguration(AppConfigDescriptor appConfigDescriptor);

    List<AppConfiguration> getConfigurations();
}
