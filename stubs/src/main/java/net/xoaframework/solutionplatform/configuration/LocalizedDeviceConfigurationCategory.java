/* Stand-in for the platform API type net.xoaframework.solutionplatform.configuration.LocalizedDeviceConfigurationCategory (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.configuration;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationCategory;

import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.service.log.LogService;

/**
 * Configuration category whose name is read, for the current locale, from the message file of a
 * bundle (e.g. /META-INF/xoa/XOA*.properties) under a localization key; the given name is used when
 * the file or the key is missing.
 */
public class LocalizedDeviceConfigurationCategory extends DeviceConfigurationCategory {

    private final transient Bundle bundle;

    private final transient LogService logger;

    private final String localizationKey;

    private final String resourceFilePath;

    public LocalizedDeviceConfigurationCategory(String name, String id, Bundle bundle, LogService logger,
            String localizationKey, String resourceFilePath) {
        super(name, id);
        this.bundle = bundle;
        this.logger = logger;
        this.localizationKey = localizationKey;
        this.resourceFilePath = resourceFilePath;
    }

    public String getLocalizationKey() {
        return localizationKey;
    }

    public String getResourceFilePath() {
        return resourceFilePath;
    }

    /** @return the localized name, or the given name when no translation is found. */
    @Override
    public String getName() {
        if (localizationKey == null || resourceFilePath == null) {
            return super.getName();
        }
        ResourceBundle messages = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
        if (messages == null) {
            log("No message file " + resourceFilePath + " for category " + getId());
            return super.getName();
        }
        try {
            return messages.getString(localizationKey);
        } catch (MissingResourceException e) {
            log("No message " + localizationKey + " in " + resourceFilePath);
            return super.getName();
        }
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(LogService.LOG_DEBUG, message);
        }
    }
}
