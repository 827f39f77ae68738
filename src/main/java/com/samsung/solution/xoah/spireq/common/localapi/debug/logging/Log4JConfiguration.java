package com.samsung.solution.xoah.spireq.common.localapi.debug.logging;

import net.xoaframework.ext.log.DebugConfiguration;
import net.xoaframework.ext.log.DebugLevelEnum;

/**
 * Debug log configuration of the Log4J root logger: the root level, the pattern of the log lines,
 * the rolling of the log files (size of a file, files kept per archive, archives kept) and the
 * switches of the SQL, site manager communication and decreased-verbosity logs. It is selected by
 * the fixed name {@link #SYMBOLIC_NAME}.
 */
public class Log4JConfiguration extends DebugConfiguration {

    private static final long serialVersionUID = 1L;

    /** The name under which this configuration is stored and looked up. */
    public static final String SYMBOLIC_NAME = "xoah.spireq.common.localapi.debug.log.Log4JConfiguration";

    /**
     * Boxed fields use null for "not set". equals and hashCode treat null as a value of its own.
     */
    private Long maxRollingFileSize;
    private Integer fileCountInArchive;
    private Integer archivesFileCount;
    private String layoutPattern;
    private boolean sqlLogEnabled;
    private boolean siteManagersLogEnabled;
    private boolean decreaseVerboseLogEnabled;

    public Log4JConfiguration(DebugLevelEnum debugLevel) {
        super(debugLevel, SYMBOLIC_NAME);
    }

    /** @return the size in bytes a log file reaches before it rolls over */
    public Long getMaxRollingFileSize() {
        return maxRollingFileSize;
    }

    public void setMaxRollingFileSize(Long maxRollingFileSize) {
        this.maxRollingFileSize = maxRollingFileSize;
    }

    /** @return how many rolled files go into one archive */
    public Integer getFileCountInArchive() {
        return fileCountInArchive;
    }

    public void setFileCountInArchive(Integer fileCountInArchive) {
        this.fileCountInArchive = fileCountInArchive;
    }

    /** @return how many archives are kept */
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

    @Override
    public boolean equals(Object obj) {
        // The cast below depends on super.equals having returned false for null and for objects of
        // other classes.
        if (!super.equals(obj)) {
            return false;
        }
        Log4JConfiguration other = (Log4JConfiguration) obj;
        return eq(maxRollingFileSize, other.maxRollingFileSize) && eq(fileCountInArchive, other.fileCountInArchive)
                && eq(archivesFileCount, other.archivesFileCount) && eq(layoutPattern, other.layoutPattern)
                && sqlLogEnabled == other.sqlLogEnabled && siteManagersLogEnabled == other.siteManagersLogEnabled
                && decreaseVerboseLogEnabled == other.decreaseVerboseLogEnabled;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal configurations hash alike.
        int h = super.hashCode();
        h = 31 * h + (maxRollingFileSize == null ? 0 : maxRollingFileSize.hashCode());
        h = 31 * h + (fileCountInArchive == null ? 0 : fileCountInArchive.hashCode());
        h = 31 * h + (archivesFileCount == null ? 0 : archivesFileCount.hashCode());
        h = 31 * h + (layoutPattern == null ? 0 : layoutPattern.hashCode());
        // Each boolean adds 1 or 0.
        h = 31 * h + (sqlLogEnabled ? 1 : 0);
        h = 31 * h + (siteManagersLogEnabled ? 1 : 0);
        h = 31 * h + (decreaseVerboseLogEnabled ? 1 : 0);
        return h;
    }

    /**
     * Null-safe comparison: two nulls are equal.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "Log4JConfiguration [debugLevel=" + getDebugLevel() + ", maxRollingFileSize=" + maxRollingFileSize
                + ", fileCountInArchive=" + fileCountInArchive + ", archivesFileCount=" + archivesFileCount
                + ", layoutPattern=" + layoutPattern + ", sqlLogEnabled=" + sqlLogEnabled
                + ", siteManagersLogEnabled=" + siteManagersLogEnabled + ", decreaseVerboseLogEnabled="
                + decreaseVerboseLogEnabled + "]";
    }
}
