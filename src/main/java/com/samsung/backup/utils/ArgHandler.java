package com.samsung.backup.utils;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

/**
 * Arguments handler.
 */
public class ArgHandler {
    /**
     * Logger.
     */
    private static final Logger logger = Logger.getLogger(ArgHandler.class.getName());
    /**
     * Argument to process the database.
     */
    public static final String DB = "-db";
    /**
     * Argument for not processing the database.
     */
    public static final String NO_DB = "-no-db";

    /**
     * Parameter indicating a backup action.
     */
    private static final String BACKUP = "backup";
    /**
     * Parameter indicating a restore action.
     */
    private static final String RESTORE = "restore";

    /**
     * The type of the action.
     */
    private final ActionType actionType;
    /**
     * The base directory specified as the second argument.
     */
    private final String baseDir;
    /**
     * The target directory for saving backups specified as the third argument.
     */
    private final String target;
    /**
     * All the arguments from the command line.
     */
    private final String[] args;

    /**
     * Constructor.
     *
     * @param actionType the type of the action.
     * @param baseDir    the base directory
     * @param target     the target directory
     */
    public ArgHandler(ActionType actionType, String baseDir, String target, String[] args) {
        this.actionType = actionType;
        this.baseDir = baseDir;
        this.target = target;
        this.args = args;
    }

    /**
     * Types of available actions.
     */
    public enum ActionType {BACKUP, RESTORE}

    /**
     * Returns the type of the action.
     *
     * @return type of the action.
     */
    public ActionType getActionType() {
        return actionType;
    }

    /**
     * Returns {@link ArgHandler} instance.
     *
     * @param args the arguments from the command line.
     * @return {@link ArgHandler} instance.
     */
    public static ArgHandler create(final String[] args) {
        final ActionType actionType;

        // The first three arguments are required; with fewer, an ArrayIndexOutOfBoundsException is
        // thrown here or below.
        switch (args[0]) {
            case BACKUP:
                actionType = ActionType.BACKUP;
                break;
            case RESTORE:
                actionType = ActionType.RESTORE;
                break;
            default:
                throw new IllegalArgumentException("Unknown action type " + args[0]);
        }

        // Every argument is kept, so the optional flags from index 3 onward can be read later.
        return new ArgHandler(actionType, args[1], args[2], args);
    }

    /**
     * Returns the base directory.
     *
     * @return base directory.
     */
    public String getBaseDir() {
        return baseDir;
    }

    /**
     * Returns the target directory.
     *
     * @return target directory.
     */
    public String getTarget() {
        return target;
    }

    /**
     * Returns path to the SQLCMD tool for MSSQL.
     *
     * @return path to the SQLCMD tool for MSSQL.
     */
    public Path getSQLCMDPath() {
        // The sqlcmd path is taken only from the fourth argument, and only if it ends in
        // "sqlcmd.exe" in any case.
        if (args.length >= 4 && args[3].toLowerCase().endsWith("sqlcmd.exe")) {
            return Paths.get(args[3]);
        }

        return null;
    }

    /**
     * Returns the value indicating whether or not the argument is matching to any of the passed args.
     *
     * @param arg the argument.
     * @return the value indicating whether or not the argument is matching to any of the passed args.
     */
    public boolean hasArg(final String arg) {
        if (args.length >= 4) {
            // Optional arguments start after action, base dir and target, and are compared in any
            // case.
            for (int i = 3; i < args.length; ++i) {
                if (arg.equalsIgnoreCase(args[i]))
                    return true;
            }
        }

        return false;
    }

    /**
     * Defines whether or not database backup needs to be processed.
     *
     * @param processDb the value indicating whether or not the database can is required to be processed.
     * @return a value indicating whether or not the database backup needs to be processed.
     */
    public boolean isDatabaseRequired(final boolean processDb) {
        // An explicit flag overrides the role default: "-no-db" turns processing off and "-db"
        // turns it on.
        if (processDb) {
            logger.info("Instance's role expects processing of a database's backup.");

            if (hasArg(NO_DB)) {
                logger.warning("Database backup will not be processed due to '"+NO_DB+"' argument was provided.");
                return false;
            }

            return true;
        } else {
            if (hasArg(DB)) {
                logger.warning("Database backup will be processed due to '"+DB+"' argument was provided.");
                return true;
            }

            return false;
        }
    }
}
