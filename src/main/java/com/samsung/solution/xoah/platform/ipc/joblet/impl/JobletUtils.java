/*
 * Copies a bundle's properties file, found under the application directory, into that bundle's
 * configuration in the platform configuration service, and clears that configuration again on
 * removal. Both static helpers find the configuration by the bundle's symbolic name.
 */
package com.samsung.solution.xoah.platform.ipc.joblet.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.solutionplatform.ipc.application.bundle.IBundleInfo;

import org.apache.commons.io.IOUtils;

public abstract class JobletUtils {

    /**
     * Returns true only when reading or applying the file threw. A null argument or an empty
     * config file name skips all work and returns false, and so does a bundle with no
     * configuration.
     */
    static boolean configBundle(String appFqPath, IBundleInfo bundleInfo) {
        boolean bError = false;
        if (bundleInfo != null && appFqPath != null && bundleInfo.getConfigFile() != null
                && bundleInfo.getConfigFile().length() > 0) {
            // The config file name is treated as relative to appFqPath and joined to it with a
            // forward slash.
            String configFileFqPath = appFqPath + "/" + bundleInfo.getConfigFile();
            File configFile = new File(configFileFqPath);
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(configFile);
                final Properties properties = new Properties();
                properties.load(inputStream);
                BundleConfiguration bundleConfiguration = IpcConstants.getConfigurationService()
                        .getBundleConfiguration(bundleInfo.getSymbolicName());
                if (bundleConfiguration != null) {
                    bundleConfiguration.putAll(properties);
                }
            } catch (Exception e) {
                bError = true;
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        }
        return bError;
    }

    /**
     * Expects a non-null bundleInfo and does nothing when the service holds no configuration for
     * the bundle.
     */
    static void removeConfig(final IBundleInfo bundleInfo) {
        BundleConfiguration bundleConfiguration = IpcConstants.getConfigurationService()
                .getBundleConfiguration(bundleInfo.getSymbolicName());

        if (bundleConfiguration != null) {
            bundleConfiguration.deleteAll();
        }
    }
}
