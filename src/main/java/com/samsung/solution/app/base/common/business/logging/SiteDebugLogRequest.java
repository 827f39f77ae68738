/*
 * Holds a flat copy of a Log4JConfiguration's rolling-file, layout, flag and debug-level settings
 * together with a set of bundle symbolic names, so they travel as one request. The copying
 * constructor reads each setting off the given configuration. getLog4jConfiguration rebuilds a new
 * Log4JConfiguration from the fields, passing the debug level to its constructor and the rest
 * through setters. The bundle names are not part of the rebuilt configuration and are reached only
 * through getBundleSymbolicNames.
 */
package com.samsung.solution.app.base.common.business.logging;

import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.Log4JConfiguration;

import java.util.Set;

import net.xoaframework.ext.log.DebugLevelEnum;

public class SiteDebugLogRequest {
    private Long maxRollingFileSize;
    private Integer fileCountInArchive;
    private Integer archivesFileCount;
    private String layoutPattern;
    private boolean sqlLogEnabled;
    private boolean siteManagersLogEnabled;
    private boolean decreaseVerboseLogEnabled;
    private DebugLevelEnum debugLevel;
    private Set<String> bundleSymbolicNames;

    /**
     * Reads eight settings off log4jConfiguration, so a null configuration throws
     * NullPointerException. The bundle-name set is stored as the given reference, so later changes
     * the caller makes to that set show through here.
     */
    public SiteDebugLogRequest(Log4JConfiguration log4jConfiguration, Set<String> bundleSymbolicNames) {
        maxRollingFileSize = log4jConfiguration.getMaxRollingFileSize();
        fileCountInArchive = log4jConfiguration.getFileCountInArchive();
        archivesFileCount = log4jConfiguration.getArchivesFileCount();
        layoutPattern = log4jConfiguration.getLayoutPattern();
        sqlLogEnabled = log4jConfiguration.isSqlLogEnabled();
        siteManagersLogEnabled = log4jConfiguration.isSiteManagersLogEnabled();
        decreaseVerboseLogEnabled = log4jConfiguration.isDecreaseVerboseLogEnabled();
        debugLevel = log4jConfiguration.getDebugLevel();
        this.bundleSymbolicNames = bundleSymbolicNames;
    }

    /**
     * Leaves the boxed sizes and counts, the layout pattern, the debug level and the bundle names
     * null, and the three flags false, until the setters fill them.
     */
    public SiteDebugLogRequest() {
    }

    /**
     * Each call builds a fresh Log4JConfiguration, so changing the result does not change this
     * request.
     */
    public Log4JConfiguration getLog4jConfiguration() {
        Log4JConfiguration result =  new Log4JConfiguration(debugLevel);
        result.setFileCountInArchive(fileCountInArchive);
        result.setMaxRollingFileSize(maxRollingFileSize);
        result.setArchivesFileCount(archivesFileCount);
        result.setLayoutPattern(layoutPattern);
        result.setSqlLogEnabled(sqlLogEnabled);
        result.setSiteManagersLogEnabled(siteManagersLogEnabled);
        result.setDecreaseVerboseLogEnabled(decreaseVerboseLogEnabled);

        return result;
    }

    public Long getMaxRollingFileSize() {
        return maxRollingFileSize;
    }

    public void setMaxRollingFileSize(Long maxRollingFileSize) {
        this.maxRollingFileSize = maxRollingFileSize;
    }

    public Integer getFileCountInArchive() {
        return fileCountInArchive;
    }

    public void setFileCountInArchive(Integer fileCountInArchive) {
        this.fileCountInArchive = fileCountInArchive;
    }

    public Integer getArchivesFileCount() {
        return archivesFileCount;
    }

    public void setArchivesFileCount(Integer archivesFileCount) {
        this.archivesFileCount = archivesFileCount;
    }

    public String getLayoutPattern() {
        return layoutPattern;
    }

    public void setLayoutPattern(String layoutPattern) {
        this.layoutPattern = layoutPattern;
    }

    public boolean isSqlLogEnabled() {
        return sqlLogEnabled;
    }

    public void setSqlLogEnabled(boolean sqlLogEnabled) {
        this.sqlLogEnabled = sqlLogEnabled;
    }

    public boolean isSiteManagersLogEnabled() {
        return siteManagersLogEnabled;
    }

    public void setSiteManagersLogEnabled(boolean siteManagersLogEnabled) {
        this.siteManagersLogEnabled = siteManagersLogEnabled;
    }

    public boolean isDecreaseVerboseLogEnabled() {
        return decreaseVerboseLogEnabled;
    }

    public void setDecreaseVerboseLogEnabled(boolean decreaseVerboseLogEnabled) {
        this.decreaseVerboseLogEnabled = decreaseVerboseLogEnabled;
    }

    public DebugLevelEnum getDebugLevel() {
        return debugLevel;
    }

    public void setDebugLevel(DebugLevelEnum debugLevel) {
        this.debugLevel = debugLevel;
    }

    public Set<String> getBundleSymbolicNames() {
        return bundleSymbolicNames;
    }

    /**
     * The only setter for bundleSymbolicNames, the set that getBundleSymbolicNames returns.
     */
    public void setDebugLogConfigurationMap(Set<String> debugLogConfigurationMap) {
        this.bundleSymbolicNames = debugLogConfigurationMap;
    }
}
