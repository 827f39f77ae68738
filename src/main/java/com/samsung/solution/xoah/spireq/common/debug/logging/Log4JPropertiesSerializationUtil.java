/*
 * Builds a log4j properties file in memory and writes it to the file named by the
 * log4j.configuration system property. The constructor turns serialization on only when
 * sp.log4j.configuration.enabled equals "true" (case-insensitive) and a usable file path is found.
 * When it is off, the lists stay null and the register methods return at once. Callers register
 * appenders, the root level, per-logger levels and comments in any order, then call
 * persistLog4JProperties, which writes an Appenders section followed by a Log Levels section.
 */
package com.samsung.solution.xoah.spireq.common.debug.logging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;

/**
 * This class is responsible for writing the log4j.properties file referenced by the <code>log4j.configuration</code> property.
 * <p>
 * Serialization is only active when <code>sp.log4j.configuration.enabled</code> is set to <code>true</code>.
 */
class Log4JPropertiesSerializationUtil {

    /**
     * One output line: the key, then "=value" when the value is non-null, so Pair("") gives a
     * blank line and Pair("#text") gives a comment line.
     */
    private static final class Pair {
        private String key;

        private String value;

        private Pair(String key) {
            this.key = key;
        }

        private Pair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    private static final Logger logger = Logger.getLogger(Log4JPropertiesSerializationUtil.class);

    /**
     * Name of the system property read in the constructor to find the target file.
     */
    public static final String LOG4J_CONFIGURATION = "log4j.configuration";

    /**
     * Appender lines, written in registration order. It is null when serialization is off, and the
     * register methods use that as their guard.
     */
    private final List<Pair> appendersConfiguration;

    /**
     * Per-logger level and comment lines, written after the root logger line and only when
     * rootLevel is set.
     */
    private final List<Pair> loggingConfiguration;

    /**
     * Maps a logger key to one file appender name, which is appended to that logger's line. A
     * later registration for the same key replaces the earlier one.
     */
    private final Map<String, String> customAppendersMap;

    /**
     * Appender names appended in order to the log4j.rootLogger line.
     */
    private final List<String> rootAppendersList;

    /**
     * When this is null, persisting leaves out the whole Log Levels section, including custom
     * logger settings.
     */
    private Level rootLevel;

    private File log4JPropertiesFile;

    public Log4JPropertiesSerializationUtil() {
        // A missing property or any value other than "true" ignoring case, such as "yes", keeps
        // serialization off.
        boolean skipSerialization = !"true".equalsIgnoreCase(System.getProperty("sp.log4j.configuration.enabled"));
        String log4JConfiguration = System.getProperty(LOG4J_CONFIGURATION);

        if (skipSerialization) {
            logger.info("Skipping log4j serialization as skip.log4j.configuration set");
        } else {
            String filePath = computeFilePath(log4JConfiguration);
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    // An existing file must also be writable, or serialization is turned off.
                    boolean fileWritable = file.canWrite();
                    if (!fileWritable) {
                        logger.warn("Cannot write a file for defined path. Cannot serialize log4j.properties");
                        skipSerialization = true;
                    }
                    log4JPropertiesFile = file;
                } else {
                    //Try to create a file
                    try {
                        // The file is created empty here, so a later persist writes into it and
                        // the backup step copies an empty file.
                        boolean fileCreated = file.createNewFile();
                        if (!fileCreated) {
                            logger.warn("Cannot create a file for defined path. Cannot serialize log4j.properties");
                            skipSerialization = true;
                        }
                    } catch (IOException e) {
                        logger.error("Cannot create a file for defined path. Cannot serialize log4j.properties", e);
                        skipSerialization = true;
                    }
                    log4JPropertiesFile = file;
                }
            } else {
                //no usable file path could be determined
                logger.warn("Cannot find log4j properties path. Cannot serialize log4j.properties");
                skipSerialization = true;
            }
        }

        // The collections are allocated only when none of the checks above set the skip flag.
        if (!skipSerialization) {
            appendersConfiguration = new ArrayList<Pair>();
            loggingConfiguration = new ArrayList<Pair>();
            rootAppendersList = new ArrayList<String>();
            customAppendersMap = new HashMap<String, String>();
        } else {
            appendersConfiguration = null;
            loggingConfiguration = null;
            customAppendersMap = null;
            rootAppendersList = null;
        }
    }

    /**
     * Accepts only a file: URI. For example "file:/etc/app/log4j.properties" has scheme "file" and
     * returns "/etc/app/log4j.properties". A plain path such as "/etc/log4j.properties" has a null
     * scheme and is rejected. The ".xml" check is a case-sensitive suffix match.
     */
    private String computeFilePath(String log4JPropertiesFileLocation) {
        if (log4JPropertiesFileLocation == null) {
            logger.info(LOG4J_CONFIGURATION + " property is not defined");
            return null;
        }

        if (log4JPropertiesFileLocation.endsWith(".xml")) {
            logger.info(LOG4J_CONFIGURATION + " set to xml file. Serialization util works with properties only.");
            return null;
        }

        try {
            URI log4JPropertiesUri = URI.create(log4JPropertiesFileLocation);
            if (!"file".equalsIgnoreCase(log4JPropertiesUri.getScheme())) {
                logger.info(LOG4J_CONFIGURATION + " set to unsupported scheme: " + log4JPropertiesUri.getScheme() + ".");
                return null;
            }
            return log4JPropertiesUri.getSchemeSpecificPart();
        } catch (RuntimeException e) {
            logger.error("cannot process log4J properties file", e);
            return null;
        }
    }

    /**
     * Adds a CONSOLE appender writing to System.out with a TRACE threshold and puts CONSOLE on the
     * root logger. Calling this twice repeats both the lines and the root entry.
     */
    public void registerConsoleAppender(String pattern) {
        if (appendersConfiguration == null) {
            return;
        }
        appendersConfiguration.add(new Pair("log4j.appender.CONSOLE", "org.apache.log4j.ConsoleAppender"));
        appendersConfiguration.add(new Pair("log4j.appender.CONSOLE.target", "System.out"));
        appendersConfiguration.add(new Pair("log4j.appender.CONSOLE.layout", "org.apache.log4j.PatternLayout"));
        appendersConfiguration.add(new Pair("log4j.appender.CONSOLE.layout.conversionPattern", pattern));
        appendersConfiguration.add(new Pair("log4j.appender.CONSOLE.Threshold", "TRACE"));
        appendersConfiguration.add(new Pair(""));

        rootAppendersList.add("CONSOLE");
    }

    /**
     * A null logName makes registerFileAppender put the appender on the root logger line.
     */
    public void registerRootFileAppender(CustomRollingFileAppender fileAppender) {
        registerFileAppender(null, fileAppender);
    }

    /**
     * Converts a CustomRollingFileAppender into RollingFileAppender properties. It gives up with a
     * warning when the appender name or file name is null. MaxBackupIndex is taken from
     * getMaxBackupZipIndex.
     */
    public void registerFileAppender(String logName, CustomRollingFileAppender fileAppender) {
        if (appendersConfiguration == null) {
            return;
        }

        String appenderName = fileAppender.getName();
        if (appenderName == null) {
            logger.warn("Cannot register file appender as appenderName is null");
            return;
        }

        String fileName = fileAppender.getFileName();
        if (fileName == null) {
            logger.warn("Cannot register file appender as fileName is null");
            return;
        }

        String layoutPattern = null;
        Layout layout = fileAppender.getLayout();
        // Only a PatternLayout gives a pattern. For any other layout the PatternLayout class line
        // is still written, but without a conversionPattern.
        if (layout instanceof PatternLayout) {
            layoutPattern = ((PatternLayout) layout).getConversionPattern();
        }

        Priority logLevel = fileAppender.getThreshold();

        appendersConfiguration.add(new Pair("log4j.appender." + appenderName, "org.apache.log4j.RollingFileAppender"));
        appendersConfiguration.add(new Pair("log4j.appender." + appenderName + ".file", fileName));
        appendersConfiguration.add(new Pair("log4j.appender." + appenderName + ".append", String.valueOf(true)));
        appendersConfiguration.add(new Pair("log4j.appender." + appenderName + ".MaxFileSize", String.valueOf(fileAppender
                .getMaximumFileSize())));
        appendersConfiguration.add(new Pair("log4j.appender." + appenderName + ".MaxBackupIndex", String.valueOf(fileAppender
                .getMaxBackupZipIndex())));
        appendersConfiguration.add(new Pair("log4j.appender." + appenderName + ".layout", "org.apache.log4j.PatternLayout"));
        if (layoutPattern != null) {
            appendersConfiguration
                    .add(new Pair("log4j.appender." + appenderName + ".layout.conversionPattern", layoutPattern));
        } else {
            logger.warn("LayoutPattern is null during file appender creation:" + fileName);
        }
        appendersConfiguration.add(new Pair("log4j.appender." + appenderName + ".Threshold", logLevel.toString()));
        appendersConfiguration.add(new Pair(""));

        // The logName must equal, character for character, the key later passed to
        // registerCustomLogSetting for the appender name to be appended to that line.
        if (logName == null) {
            rootAppendersList.add(appenderName);
        } else {
            customAppendersMap.put(logName, appenderName);
        }
    }

    /**
     * Unlike the other register methods, this one does not check whether serialization is on; it
     * only stores the level used by persistLog4JProperties.
     */
    public void registerRootLoggerLevel(Level log4jLevel) {
        rootLevel = log4jLevel;
    }

    /**
     * The logger name is written verbatim as the property key. For example, "log4j.logger.a.b"
     * with DEBUG, plus a file appender X registered for "log4j.logger.a.b", yields
     * "log4j.logger.a.b=DEBUG, X".
     */
    public void registerCustomLogSetting(String loggerName, Level loggerLevel) {
        if (loggingConfiguration == null) {
            return;
        }

        loggingConfiguration.add(new Pair(loggerName, loggerLevel.toString()));
    }

    /**
     * The comment is preceded by a blank line and appears among the logger level lines.
     */
    public void addCustomLogComment(String comment) {
        if (loggingConfiguration == null) {
            return;
        }

        loggingConfiguration.add(new Pair(""));
        loggingConfiguration.add(new Pair("#" + comment));
    }

    public void persistLog4JProperties() throws IOException {
        if (log4JPropertiesFile == null) {
            logger.warn("Cannot write log4j properties as file is absent");
            return;
        }

        // keep a one-time backup of the previous file, named <file>.bak
        File backup = new File(log4JPropertiesFile.getParentFile(), log4JPropertiesFile.getName() + ".bak");
        if (!backup.exists()) {
            try {
                FileUtils.copyFile(log4JPropertiesFile, backup);
                logger.info("Old Log4j.properties file backup created: " + backup.getAbsolutePath());
            } catch (IOException e) {
                logger.warn("Cannot create and copy previous settings to backup", e);
            }
        }
        // FileOutputStream truncates the file. The resources close in reverse order, so the
        // BufferedWriter is flushed before the stream closes.
        try (FileOutputStream fileOutputStream = new FileOutputStream(log4JPropertiesFile);
             OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, Charset.forName("UTF-8"));
             BufferedWriter propsWriter = new BufferedWriter(outputStreamWriter) ) {
            propsWriter.write("###############");
            propsWriter.newLine();
            propsWriter.write("# Appenders");
            propsWriter.newLine();
            propsWriter.write("###############");
            propsWriter.newLine();
            propsWriter.newLine();

            for (Pair appenderConfig : appendersConfiguration) {
                propsWriter.write(appenderConfig.key);
                if (appenderConfig.value != null) {
                    propsWriter.write("=");
                    propsWriter.write(appenderConfig.value);
                }
                propsWriter.newLine();
            }

            if (rootLevel != null) {
                propsWriter.newLine();
                propsWriter.write("###############");
                propsWriter.newLine();
                propsWriter.write("# Log Levels");
                propsWriter.newLine();
                propsWriter.write("###############");
                propsWriter.newLine();
                propsWriter.newLine();

                propsWriter.write("# Root logger");
                propsWriter.newLine();

                // Root level first, then appender names. For example, INFO with CONSOLE and R
                // gives "log4j.rootLogger=INFO, CONSOLE, R".
                propsWriter.write("log4j.rootLogger");
                propsWriter.write("=");
                propsWriter.write(rootLevel.toString());
                for (String rootAppenderName : rootAppendersList) {
                    propsWriter.write(", ");
                    propsWriter.write(rootAppenderName);
                }
                propsWriter.newLine();

                for (Pair logConfig : loggingConfiguration) {
                    propsWriter.write(logConfig.key);
                    if (logConfig.value != null) {
                        propsWriter.write("=");
                        propsWriter.write(logConfig.value);
                    }

                    // Blank and "#" comment lines have no map entry, so nothing is appended to
                    // them.
                    String customAppenderName = customAppendersMap.get(logConfig.key);
                    if (customAppendersMap.get(logConfig.key) != null) {
                        propsWriter.write(", ");
                        propsWriter.write(customAppenderName);
                    }

                    propsWriter.newLine();
                }
            }
            logger.info("Log4j.properties file is updated: " + log4JPropertiesFile.getAbsolutePath());
        }
    }
}
