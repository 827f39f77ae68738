/*
 * Converts a Log4JConfiguration to and from a flat dictionary of string values keyed by the
 * constants below, and maps levels between DebugLevelEnum and log4j Level. deserialize reads every
 * recognised key, parses it into a nullable local and builds the configuration only when a root
 * level was parsed. serialize writes the level and the three boolean flags every time, and the
 * optional settings only when they are set. The two level mappers cover the same five levels and
 * return null for anything else.
 */
package com.samsung.solution.xoah.spireq.common.debug.logging;

import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.Log4JConfiguration;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import net.xoaframework.ext.log.DebugLevelEnum;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class OSGiSerializationUtil {

    public static final String FILE_APPENDER_ROLLING_FILE_SIZE = "xoah.spireq.common.localapi.debug.log.FILE_APPENDER_ROLLING_FILE_SIZE";
    public static final String FILE_APPENDER_FILE_COUNT_IN_ARCHIVE = "xoah.spireq.common.localapi.debug.log.FILE_APPENDER_FILE_COUNT_IN_ARCHIVE";
    public static final String FILE_APPENDER_ARCHIVES_FILE_COUNT = "xoah.spireq.common.localapi.debug.log.FILE_APPENDER_ARCHIVES_FILE_COUNT";
    public static final String ROOT_LOGGER_LEVEL = "xoah.spireq.common.localapi.debug.log.ROOT_LOGGER_LEVEL";
    public static final String ROOT_LOGGER_CONSOLE_ENABLED = "xoah.spireq.common.localapi.debug.log.ROOT_LOGGER_CONSOLE_ENABLED";
    public static final String ROOT_LOGGER_PATTERN = "xoah.spireq.common.localapi.debug.log.ROOT_LOGGER_PATTERN";
    public static final String DECREASE_VERBOSE_LEVEL = "xoah.spireq.common.localapi.debug.log.DECREASE_VERBOSE_LEVEL";
    public static final String SQL_LOG_LEVEL = "xoah.spireq.common.localapi.debug.log.SQL_LOG_LEVEL";
    public static final String SM_CM_LOG_LEVEL = "xoah.spireq.common.localapi.debug.log.SM_CM_LOG_ENABLED";

    /**
     * These three keys, not the similarly named *_LEVEL constants above, carry the boolean flags
     * that serialize writes and deserialize reads.
     */
    public static final String DECREASE_VERBOSE = "xoah.spireq.common.localapi.debug.log.DECREASE_VERBOSE";
    public static final String SQL_LOG = "xoah.spireq.common.localapi.debug.log.SQL_LOG";
    public static final String SITE_MANAGERS_COMMUNICATION_LOG = "xoah.spireq.common.localapi.debug.log.SITE_MANAGERS_COMMUNICATION_LOG";


    private static final Logger logger = Logger.getLogger(OSGiSerializationUtil.class);

    /**
     * Returns null when the input is null or yields no valid root level. Unknown keys are ignored,
     * and a value that fails to parse is logged and skipped, so one bad entry does not stop the
     * others from applying.
     */
    public static Log4JConfiguration deserialize(Dictionary<String, ?> configurations) {
        if (configurations == null) {
            return null;
        }

        Long maxRollingFileSize = null;
        Integer fileCountInArchive = null;
        Integer archiveFilesCount = null;
        DebugLevelEnum rootLogLevel = null;
        String loggerPattern = null;
        Boolean sqlLogEnabled = null;
        Boolean siteManagersLogEnabled = null;
        Boolean decreaseVerboseLogEnabled = null;

        // Keys are visited in the dictionary's own order. Each key matches at most one branch, so
        // that order does not change the result.
        for (Enumeration<String> keys = configurations.keys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            // Values are stringified first, so a non-string value such as an Integer 5 for a count
            // key still parses, as "5".
            String value = String.valueOf(configurations.get(key));
            if (ROOT_LOGGER_LEVEL.equals(key)) {
                try {
                    // valueOf needs the exact constant name, for example "Debug". A name such as
                    // "DEBUG" or "verbose" throws, is logged, and leaves rootLogLevel null, which
                    // makes the whole call return null.
                    rootLogLevel = DebugLevelEnum.valueOf(value);
                } catch (IllegalArgumentException e) {
                    logger.error("Cannot deserialize configuration", e);
                }
            } else if (ROOT_LOGGER_PATTERN.equals(key)) {
                loggerPattern = value;
            } else if (DECREASE_VERBOSE.equals(key)) {
                try {
                    // Boolean.valueOf gives true only for "true", ignoring case. Any other text,
                    // such as "yes" or "1", gives false rather than an error.
                    decreaseVerboseLogEnabled = Boolean.valueOf(value);
                } catch (IllegalArgumentException e) {
                    logger.error("Cannot deserialize configuration", e);
                }
            } else if (SITE_MANAGERS_COMMUNICATION_LOG.equals(key)) {
                try {
                    siteManagersLogEnabled = Boolean.valueOf(value);
                } catch (IllegalArgumentException e) {
                    logger.error("Cannot deserialize configuration", e);
                }
            } else if (SQL_LOG.equals(key)) {
                try {
                    sqlLogEnabled = Boolean.valueOf(value);
                } catch (IllegalArgumentException e) {
                    logger.error("Cannot deserialize configuration", e);
                }
            } else if (FILE_APPENDER_FILE_COUNT_IN_ARCHIVE.equals(key)) {
                try {
                    // Integer.valueOf rejects text like "3.5" or " 3". The count then stays null
                    // and its setter is skipped below, so the configuration keeps its constructor
                    // value.
                    fileCountInArchive = Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    logger.error("Cannot deserialize file appender configuration", e);
                }
            } else if (FILE_APPENDER_ARCHIVES_FILE_COUNT.equals(key)) {
                try {
                    archiveFilesCount = Integer.valueOf(value);
                } catch (NumberFormatException e) {
                    logger.error("Cannot deserialize file appender configuration", e);
                }
            } else if (FILE_APPENDER_ROLLING_FILE_SIZE.equals(key)) {
                try {
                    maxRollingFileSize = Long.valueOf(value);
                } catch (NumberFormatException e) {
                    logger.error("Cannot deserialize file appender configuration", e);
                }
            }
        }
        // The root level is the one mandatory setting. Without it every other parsed value is
        // discarded.
        if (rootLogLevel == null) {
            logger.info("Haven't deserialized debug log configurations: root logger level is null");
            return null;
        }
        // Only fields whose key was present and parsed are overridden. All others keep whatever
        // the constructor sets.
        Log4JConfiguration result = new Log4JConfiguration(rootLogLevel);

        if (maxRollingFileSize != null) {
            result.setMaxRollingFileSize(maxRollingFileSize);
        }
        if (fileCountInArchive != null) {
            result.setFileCountInArchive(fileCountInArchive);
        }
        if (archiveFilesCount != null) {
            result.setArchivesFileCount(archiveFilesCount);
        }
        if (loggerPattern != null) {
            result.setLayoutPattern(loggerPattern);
        }
        if (sqlLogEnabled != null) {
            result.setSqlLogEnabled(sqlLogEnabled);
        }
        if (siteManagersLogEnabled != null) {
            result.setSiteManagersLogEnabled(siteManagersLogEnabled);
        }
        if (decreaseVerboseLogEnabled != null) {
            result.setDecreaseVerboseLogEnabled(decreaseVerboseLogEnabled);
        }
        logger.info("Deserialized debug log configurations: " + result);
        return result;
    }

    public static Dictionary<String, String> serialize(Log4JConfiguration configuration) {
        // Unlike deserialize, this returns an empty dictionary rather than null, so callers can
        // always iterate the result.
        if (configuration == null || configuration.getDebugLevel() == null) {
            logger.info("Haven't serialized debug log configurations: root logger level is null");
            return new Hashtable<String, String>();
        }
        logger.info("Serializing debug log configurations: " + configuration);
        Dictionary<String, String> result = new Hashtable<String, String>();

        result.put(ROOT_LOGGER_LEVEL, configuration.getDebugLevel().toString());
        // The three flags are written unconditionally. A configuration that never set them still
        // serializes them as whatever its getters report.
        result.put(DECREASE_VERBOSE, String.valueOf(configuration.isDecreaseVerboseLogEnabled()));
        result.put(SITE_MANAGERS_COMMUNICATION_LOG, String.valueOf(configuration.isSiteManagersLogEnabled()));
        result.put(SQL_LOG, String.valueOf(configuration.isSqlLogEnabled()));

        // Optional settings are omitted when null. On a round trip through deserialize the missing
        // keys leave those fields at their constructor values.
        if (configuration.getLayoutPattern() != null) {
            result.put(ROOT_LOGGER_PATTERN, configuration.getLayoutPattern());
        }
        if (configuration.getFileCountInArchive() != null) {
            result.put(FILE_APPENDER_FILE_COUNT_IN_ARCHIVE, configuration.getFileCountInArchive().toString());
        }
        if (configuration.getArchivesFileCount() != null) {
            result.put(FILE_APPENDER_ARCHIVES_FILE_COUNT, configuration.getArchivesFileCount().toString());
        }
        if (configuration.getMaxRollingFileSize() != null) {
            result.put(FILE_APPENDER_ROLLING_FILE_SIZE, configuration.getMaxRollingFileSize().toString());
        }
        return result;
    }

    /**
     * Compares against five log4j levels. Any other level, for example TRACE or FATAL, and a null
     * argument (equals with null is false) all return null.
     */
    public static DebugLevelEnum fromLog4J(Level level) {
        if (Level.ERROR.equals(level)) {
            return DebugLevelEnum.Error;
        }
        if (Level.WARN.equals(level)) {
            return DebugLevelEnum.Warning;
        }
        if (Level.INFO.equals(level)) {
            return DebugLevelEnum.Info;
        }
        if (Level.DEBUG.equals(level)) {
            return DebugLevelEnum.Debug;
        }
        if (Level.OFF.equals(level)) {
            return DebugLevelEnum.Off;
        }
        return null;
    }

    /**
     * Inverse of fromLog4J for the five handled constants. A null argument returns null before the
     * switch, which would otherwise throw on null.
     */
    public static Level toLog4J(DebugLevelEnum debugLogLevel) {
        if (debugLogLevel == null) {
            return null;
        }
        switch (debugLogLevel) {
            case Debug:
                return Level.DEBUG;
            case Off:
                return Level.OFF;
            case Info:
                return Level.INFO;
            case Error:
                return Level.ERROR;
            case Warning:
                return Level.WARN;
            // Any other enum constant has no log4j counterpart here and maps to null.
            default:
                return null;
        }
    }


}
