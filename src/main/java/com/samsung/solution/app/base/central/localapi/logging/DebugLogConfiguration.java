/*
 * Serializable value object holding debug log settings: a root log level for each of two kinds of
 * manager, rolling-file size and archive counts, a layout pattern and three on/off switches. It
 * only stores values: no setter checks ranges or rejects null, and toString prints all nine
 * instance fields.
 */
package com.samsung.solution.app.base.central.localapi.logging;

import java.io.Serializable;

import net.xoaframework.ext.log.DebugLevelEnum;

/**
 * Debug log settings as the web console edits them: the root log level of the central manager and
 * of the site managers, plus the rolling file settings shared by both.
 */
public class DebugLogConfiguration implements Serializable {

    /**
     * Fixed serial id: keep it when fields change compatibly so earlier serialized forms still
     * load, and change it only to make them fail on reading.
     */
    private static final long serialVersionUID = -1486432117410533437L;

    /**
     * Null until a setter is called; both level setters accept null.
     */
    private DebugLevelEnum centralRootLogLevel;

    private DebugLevelEnum siteRootLogLevel;

    /**
     * Boxed like the two counts below, so null can mean not set, unlike the boolean switches,
     * which cannot.
     */
    private Long maxRollingFileSize;

    private Integer fileCountInArchive;

    /**
     * A count separate from fileCountInArchive despite the similar name; both are nullable
     * Integers.
     */
    private Integer archivesFileCount;

    private String layoutPattern;

    /**
     * Primitive booleans: a new object starts with all three switches off.
     */
    private boolean sqlLogEnabled;

    private boolean siteManagersLogEnabled;

    private boolean decreaseVerboseLogEnabled;

    public DebugLevelEnum getCentralRootLogLevel() {
        return centralRootLogLevel;
    }

    public void setCentralRootLogLevel(DebugLevelEnum centralRootLogLevel) {
        this.centralRootLogLevel = centralRootLogLevel;
    }

    public DebugLevelEnum getSiteRootLogLevel() {
        return siteRootLogLevel;
    }

    public void setSiteRootLogLevel(DebugLevelEnum siteRootLogLevel) {
        this.siteRootLogLevel = siteRootLogLevel;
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

    /**
     * Prints every instance field; a new field has to be added here too for log output to show it.
     */
    @Override
    public String toString() {
        return "DebugLogConfiguration [centralRootLogLevel=" + centralRootLogLevel + ", siteRootLogLevel="
                + siteRootLogLevel + ", maxRollingFileSize=" + maxRollingFileSize + ", fileCountInArchive="
                + fileCountInArchive + ", archivesFileCount=" + archivesFileCount + ", layoutPattern=" + layoutPattern
                + ", sqlLogEnabled=" + sqlLogEnabled + ", siteManagersLogEnabled=" + siteManagersLogEnabled
                + ", decreaseVerboseLogEnabled=" + decreaseVerboseLogEnabled + "]";
    }
}
