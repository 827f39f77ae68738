package com.samsung.solution.app.base.central.localapi.logging.impl;

import com.samsung.solution.app.base.central.localapi.logging.DebugLogConfiguration;
import com.samsung.solution.app.base.central.localapi.logging.IDebugLogSettingsService;
import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.Log4JConfiguration;

import net.xoaframework.ext.log.DebugConfiguration;
import net.xoaframework.ext.log.DebugLevelEnum;
import net.xoaframework.ext.log.IDebugLogConfigurationService;
import net.xoaframework.ext.log.LogException;

/**
 * Debug log settings of the web console over the platform's debug log configuration: the central manager's root
 * level and file settings are its log4j configuration; the site managers' root level is kept as the debug
 * configuration of the site part of the common services.
 */
public class DebugLogSettingsService implements IDebugLogSettingsService {

    /** The part whose debug configuration holds the root level of the site managers. */
    static final String SITE_PART = "com.samsung.solution.app.base.site";

    private final IDebugLogConfigurationService debugLogConfigurationService;

    public DebugLogSettingsService(IDebugLogConfigurationService debugLogConfigurationService) {
        this.debugLogConfigurationService = debugLogConfigurationService;
    }

    @Override
    public DebugLogConfiguration getDebugLogConfiguration() {
        DebugLogConfiguration result = new DebugLogConfiguration();
        DebugConfiguration central = debugLogConfigurationService.getDebugLogConfiguration(Log4JConfiguration.SYMBOLIC_NAME);
        // If the stored configuration is missing or not a log4j configuration, the central fields
        // keep the defaults of DebugLogConfiguration.
        if (central instanceof Log4JConfiguration) {
            Log4JConfiguration log4j = (Log4JConfiguration) central;
            result.setCentralRootLogLevel(log4j.getDebugLevel());
            result.setMaxRollingFileSize(log4j.getMaxRollingFileSize());
            result.setFileCountInArchive(log4j.getFileCountInArchive());
            result.setArchivesFileCount(log4j.getArchivesFileCount());
            result.setLayoutPattern(log4j.getLayoutPattern());
            result.setSqlLogEnabled(log4j.isSqlLogEnabled());
            result.setSiteManagersLogEnabled(log4j.isSiteManagersLogEnabled());
            result.setDecreaseVerboseLogEnabled(log4j.isDecreaseVerboseLogEnabled());
        }
        DebugConfiguration site = debugLogConfigurationService.getDebugLogConfiguration(SITE_PART);
        // the site managers log like the central manager until a level of their own is set
        result.setSiteRootLogLevel(site != null ? site.getDebugLevel() : result.getCentralRootLogLevel());
        return result;
    }

    /** Settings left empty keep their current values. */
    @Override
    public void setDebugLogConfiguration(DebugLogConfiguration configuration) throws LogException {
        // The current values are read first because every setting that is not given falls back to
        // them.
        DebugLogConfiguration current = getDebugLogConfiguration();
        // This level is still null when neither the given nor the current configuration has one.
        DebugLevelEnum centralLevel = configuration.getCentralRootLogLevel() != null
                ? configuration.getCentralRootLogLevel() : current.getCentralRootLogLevel();
        Log4JConfiguration log4j = new Log4JConfiguration(centralLevel);
        log4j.setMaxRollingFileSize(configuration.getMaxRollingFileSize() != null
                ? configuration.getMaxRollingFileSize() : current.getMaxRollingFileSize());
        log4j.setFileCountInArchive(configuration.getFileCountInArchive() != null
                ? configuration.getFileCountInArchive() : current.getFileCountInArchive());
        log4j.setArchivesFileCount(configuration.getArchivesFileCount() != null
                ? configuration.getArchivesFileCount() : current.getArchivesFileCount());
        log4j.setLayoutPattern(configuration.getLayoutPattern() != null
                ? configuration.getLayoutPattern() : current.getLayoutPattern());
        // These three switches have no fallback and are always taken as given.
        log4j.setSqlLogEnabled(configuration.isSqlLogEnabled());
        log4j.setSiteManagersLogEnabled(configuration.isSiteManagersLogEnabled());
        log4j.setDecreaseVerboseLogEnabled(configuration.isDecreaseVerboseLogEnabled());
        // The central configuration is written before the site level. If it fails, the site level
        // is not written.
        debugLogConfigurationService.setDebugLogConfiguration(log4j);
        // Without a site level, the stored site configuration is left as it is, and the site
        // managers keep their level.
        if (configuration.getSiteRootLogLevel() != null) {
            debugLogConfigurationService.setDebugLogConfiguration(new DebugConfiguration(
                    configuration.getSiteRootLogLevel(), SITE_PART));
        }
    }
}
