/*
 * Command-line entry point. It parses options, sets up console logging, resolves the three
 * properties file paths, then runs InstanceSettingsService and closes it. Path resolution has
 * three cases. With no path options, the default installation folder is used relative to the
 * working directory. With all three given, they are used as they are. With only some given, their
 * common folder is derived and the missing files are looked up there. db.properties and
 * webserver.properties must exist, while xoainstance.properties is optional and passed on as null
 * when absent. Failures are logged and end the process with status -1.
 */
package com.samsung.solution.restoreinstance;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Class with main() to execute the fix from command line.
 *
 */
public class Launcher {
    /**
     * File names looked up inside the derived installation folder when the matching path option is
     * missing.
     */
    private static final String DB_PROPERTIES = "db.properties";
    private static final String WEBSERVER_PROPERTIES = "webserver.properties";
    private static final String XOA_INSTANCE_PROPERTIES = "xoainstance.properties";

    // Installation folder, relative to the working directory
    private static final String ROOT_PATH = "..\\..\\UniThruTargetPlatform";

    private static final String HELP_OPTION_NAME = "help";
    private static final String LOGGER_LEVEL_OPTION_NAME = "loglevel";
    private static final String DB_PATH_OPTION_NAME = "db";
    private static final String XOA_INSTANCE_PATH_OPTION_NAME = "xoainstance";
    private static final String WEB_SERVER_PROPS_PATH_OPTION_NAME = "webserver";
    private static final String SERVICE_NAME_OPTION_NAME = "service";

    /**
     * Service name passed to the stopped-service check when the s option is absent.
     */
    private static final String DEFAULT_SERVICE_NAME = "Fleet Admin Pro";
    private static final String DEFAULT_LOG_LEVEL = "info";

    private static final Logger logger = Logger.getLogger(Launcher.class);

    /**
     * Each option has a one-letter and a long name. Every option except help takes a value.
     */
    private static Options prepareOptions() {
        Options options = new Options();
        options.addOption(new Option("h", HELP_OPTION_NAME, false, "print this message"));
        options.addOption(new Option("l", LOGGER_LEVEL_OPTION_NAME, true, "log level (info by default)"));
        options.addOption(new Option("d", DB_PATH_OPTION_NAME, true,
                "db.properties path (optional, C:\\Program Files (x86)\\Samsung Network Printer Utilities\\Fleet Admin Pro\\db.properties for default installation)"));
        options.addOption(new Option("x", XOA_INSTANCE_PATH_OPTION_NAME, true,
                "xoainstance.properties path (optional, C:\\Program Files (x86)\\Samsung Network Printer Utilities\\Fleet Admin Pro\\xoainstance.properties for default installation)"));
        options.addOption(new Option("w", WEB_SERVER_PROPS_PATH_OPTION_NAME, true,
                "webserver.properties path (optional, C:\\Program Files (x86)\\Samsung Network Printer Utilities\\Fleet Admin Pro\\webserver.properties for default installation)"));
        options.addOption(new Option("s", SERVICE_NAME_OPTION_NAME, true,
                "The solution service name (optional as in the most cases it's Fleet Admin Pro)"));
        return options;
    }


    public static void main(String[] args) {
        Options options = prepareOptions();
        InstanceSettingsService instanceSettingsService = null;
        try {
            CommandLineParser parser = new DefaultParser();

            CommandLine line = parser.parse(options, args);
            // the loglevel option is checked the first
            String logLevel = DEFAULT_LOG_LEVEL;
            if (line.hasOption(LOGGER_LEVEL_OPTION_NAME)) {
                logLevel = line.getOptionValue(LOGGER_LEVEL_OPTION_NAME);
            }
            // Logging is set up before help and path handling, so the errors they log already
            // appear at the chosen level.
            configureLogger(logLevel);

            if (line.hasOption(HELP_OPTION_NAME)) {
                showHelp(options);
                // Help ends the run before any path is checked or any service call is made.
                System.exit(0);
            }

            File dbPropertiesPath = null;
            File wsPropertiesPath = null;
            File xiPropertiesPath = null;

            if (line.hasOption(DB_PATH_OPTION_NAME)) {
                dbPropertiesPath = new File(line.getOptionValue(DB_PATH_OPTION_NAME));
            }

            if (line.hasOption(XOA_INSTANCE_PATH_OPTION_NAME)) {
                xiPropertiesPath = new File(line.getOptionValue(XOA_INSTANCE_PATH_OPTION_NAME));
            }

            if (line.hasOption(WEB_SERVER_PROPS_PATH_OPTION_NAME)) {
                wsPropertiesPath = new File(line.getOptionValue(WEB_SERVER_PROPS_PATH_OPTION_NAME));
            }
            // The no-options case. All three files are assumed to be in the default folder, and
            // the folder itself must exist first.
            if (dbPropertiesPath == null && wsPropertiesPath == null && xiPropertiesPath == null) {
                File rootPath = new File(ROOT_PATH);
                if (!rootPath.exists()) {
                    logger.error("Cannot detect installation path. Please provide at least one path option to command line.");
                    showHelp(options);
                    System.exit(-1);
                }
                dbPropertiesPath = new File(rootPath, DB_PROPERTIES);
                wsPropertiesPath = new File(rootPath, WEBSERVER_PROPERTIES);
                xiPropertiesPath = new File(rootPath, XOA_INSTANCE_PROPERTIES);
                // A missing persisted file is not an error. Null tells the service to derive its
                // write target from the db.properties folder.
                if (!xiPropertiesPath.exists()) {
                    xiPropertiesPath = null;
                }
                if (!dbPropertiesPath.exists() || !wsPropertiesPath.exists()) {
                    logger.error("Cannot detect installation path. Please provide at least one path option to command line.");
                    showHelp(options);
                    System.exit(-1);
                }
                // all path point to the default locations ( or at least to correct ones )
            } else if (dbPropertiesPath != null && wsPropertiesPath != null && xiPropertiesPath != null) {
                // all received path seem to be valid, it's going to be verified a bit later
                // we do not check the file belongs to solution ( but it's not a big issue )
            } else {
                // The some-options case. The given files must share one folder, which becomes the
                // place to look for the others.
                File rootPath = null;
                try {
                    rootPath = calculateRootPath(dbPropertiesPath, wsPropertiesPath, xiPropertiesPath);
                } catch (IOException e) {
                    logger.error("Cannot detect installation path. Please provide correct path option to command line.");
                    logger.debug("Error trace:", e);
                    showHelp(options);
                    System.exit(-1);
                }
                // Null means the given files sit in different folders, or a given path has no
                // parent, so no single folder can be trusted.
                if (rootPath == null) {
                    logger.error("Cannot detect installation path. Please provide correct path option to command line.");
                    showHelp(options);
                    System.exit(-1);
                }

                if (dbPropertiesPath == null) {
                    dbPropertiesPath = new File(rootPath, DB_PROPERTIES);
                    if (!dbPropertiesPath.exists()) {
                        logger.error("Cannot detect db.properties path. Please provide the option.");
                        showHelp(options);
                        System.exit(-1);
                    }
                }
                if (wsPropertiesPath == null) {
                    wsPropertiesPath = new File(rootPath, WEBSERVER_PROPERTIES);
                    if (!wsPropertiesPath.exists()) {
                        logger.error("Cannot detect webserver.properties path. Please provide the option.");
                        showHelp(options);
                        System.exit(-1);
                    }
                }
                // Same rule as the default case: the persisted file may be absent and is then
                // passed as null.
                if (xiPropertiesPath == null) {
                    xiPropertiesPath = new File(rootPath, XOA_INSTANCE_PROPERTIES);
                    if (!xiPropertiesPath.exists()) {
                        xiPropertiesPath = null;
                    }
                }
            }
            // These final checks also cover the all-three-given branch, where no existence check
            // has run yet.
            if (!dbPropertiesPath.exists()) {
                logger.error("db.properties path is invalid.");
                showHelp(options);
                System.exit(-1);
            }

            if (!wsPropertiesPath.exists()) {
                logger.error("webserver.properties path is invalid.");
                showHelp(options);
                System.exit(-1);
            }
            if (xiPropertiesPath != null && !xiPropertiesPath.exists()) {
                logger.error("xoainstance.properties path is invalid.");
                showHelp(options);
                System.exit(-1);
            }

            String serviceName = DEFAULT_SERVICE_NAME;
            if (line.hasOption(SERVICE_NAME_OPTION_NAME)) {
                serviceName = line.getOptionValue(SERVICE_NAME_OPTION_NAME);
            }
            // The constructor does the service check and file reads. Assigning the result to the
            // variable lets the finally block close its database connection.
            instanceSettingsService = new InstanceSettingsService(dbPropertiesPath, wsPropertiesPath, xiPropertiesPath, serviceName);
            instanceSettingsService.adjustInstanceSettingsAccordingToTheSystem();
        } catch (RuntimeException e) {
            logger.error("Unexpected error", e);
            System.exit(-1);
        } catch (ParseException e) {
            // ParseException comes from unknown options or a missing option value.
            System.err.println("Invalid path parameters please use option and value separated by space");
            System.err.println("Example java -jar RestoreStandaloneInstance.jar -d \"C:\\Program Files (x86)\\Samsung Network Printer Utilities\\Fleet Admin Pro\\db.properties\"");
            logger.debug("Error trace:", e);
            System.exit(-1);
        } catch (InstanceSettingsException e) {
            // Only the message is shown at error level. The stack trace appears only at debug
            // level.
            logger.error(e.getMessage());
            logger.debug("Error trace:", e);
            System.exit(-1);
        } finally {
            // Errors while closing are logged only at debug level, so they do not change the
            // reported outcome.
            if (instanceSettingsService != null) {
                try {
                    instanceSettingsService.close();
                } catch (SQLException e) {
                    logger.debug("Error while closing", e);
                }
            }
        }
    }


    /**
     * Level.toLevel falls back to INFO for unrecognised names. For example, "debug" gives DEBUG,
     * but "verbose" gives INFO. The level is set as the threshold on a new root console appender.
     */
    private static void configureLogger(String levelString) {
        Level level = Level.toLevel(levelString, Level.INFO);

        ConsoleAppender consoleAppender = new ConsoleAppender();
        // The logger name is padded or cut to 45 characters, so messages line up in one column.
        consoleAppender.setLayout(new PatternLayout("[%d{dd MMM yyyy HH:mm:ss}][%-5p]%45.45c - %m%n"));
        consoleAppender.setThreshold(level);
        consoleAppender.activateOptions();

        Logger.getRootLogger().addAppender(consoleAppender);
    }

    /**
     * Takes the parent folder of each given file and requires all of them to be the same folder.
     * It returns null if they differ or if a given path has no parent. getCanonicalPath may throw
     * IOException, which the caller reports as an undetectable path.
     */
    private static File calculateRootPath(File dbPropertiesPath, File wsPropertiesPath, File xiPropertiesPath) throws IOException {
        File dbRootPath = null;
        if (dbPropertiesPath != null) {
            dbRootPath = dbPropertiesPath.getParentFile();
            if (dbRootPath == null) {
                return null;
            }
        }
        File wsRootPath = null;
        if (wsPropertiesPath != null) {
            wsRootPath = wsPropertiesPath.getParentFile();
            if (wsRootPath == null) {
                return null;
            }
        }
        File xiRootPath = null;
        if (xiPropertiesPath != null) {
            xiRootPath = xiPropertiesPath.getParentFile();
            if (xiRootPath == null) {
                return null;
            }
        }

        // canonical paths are compared so that different spellings of the same folder match
        if (dbRootPath != null && wsRootPath != null) {
            if (!dbRootPath.getCanonicalPath().equals(wsRootPath.getCanonicalPath())) {
                return null;
            }
        }
        if (dbRootPath != null && xiRootPath != null) {
            if (!dbRootPath.getCanonicalPath().equals(xiRootPath.getCanonicalPath())) {
                return null;
            }
        }
        if (wsRootPath != null && xiRootPath != null) {
            if (!wsRootPath.getCanonicalPath().equals(xiRootPath.getCanonicalPath())) {
                return null;
            }
        }
        // it's already verified that all provided are equal so it's possible to return the first one of the root paths
        // which is not null
        if (dbRootPath != null) {
            return dbRootPath;
        }
        if (wsRootPath != null) {
            return wsRootPath;
        }
        if (xiRootPath != null) {
            return xiRootPath;
        }

        // Reached only when all three arguments are null.
        return null;
    }

    private static void showHelp(Options options) {
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("java -jar RestoreStandaloneInstance.jar [options]", options);
    }
}
