/*
 * Runs a command-line backup or restore of a Fleet Admin Pro installation, chosen by the first
 * argument. ArgHandler parses the arguments and FileLocator turns them into paths. Settings from
 * two configuration files then pick an SQL Server or PostgreSQL Database. A backup writes the
 * database (when required), local storage and several platform files into one Backup archive, and
 * a restore reads them back. Every outcome ends the process through exit.
 */
package com.samsung.backup;

import com.samsung.backup.db.Database;
import com.samsung.backup.fs.Backup;
import com.samsung.backup.fs.FileLocator;
import com.samsung.backup.utils.ArgHandler;
import com.samsung.backup.utils.InstanceProperties;
import com.samsung.backup.utils.STPProperties;

import java.io.IOException;
import java.util.logging.Logger;

public class Main {

    private static final Logger logger = Logger.getLogger(Main.class.getName());

    /**
     * Order matters: exit uses the ordinal as the process status, so BACKUP_CREATED is 0,
     * BACKUP_RESTORED 1, WRONG_ARGUMENTS 2 and ERROR 3, and reordering the constants changes the
     * codes callers see.
     */
    private enum ExitCode {
        BACKUP_CREATED,
        BACKUP_RESTORED,
        WRONG_ARGUMENTS,
        ERROR
    }

    private static final String HELP = "Usage: backupRestore.bat backup <path to Fleet Admin Pro> <path to output folder> [path to sqlcmd.exe] [options]\n" +
            "   or  backupRestore.bat restore <path to Fleet Admin Pro> <path to backup file> [path to sqlcmd.exe] [options]\n" +
            "where:\n" +
            "    <path to Fleet Admin Pro>  Path to the installation directory of Fleet Admin Pro\n" +
            "                               (e.g. \"C:\\Program Files (x86)\\Samsung Network Printer Utilities\\Fleet Admin Pro\")\n" +
            "    <path to output folder>    Path to output folder for backup file\n" +
            "                               (e.g. \"C:\\Backups\\Fleet Admin Pro\")\n" +
            "    <path to backup file>      Path to Fleet Admin Pro dump file\n" +
            "                               (e.g. \"C:\\Backups\\Fleet Admin Pro\\STPDump_08-25-2016_21-06-43.zip\")\n" +
            "    [path to sqlcmd.exe]       Only in case of MSSQL DB path to SQLCMD.EXE\n" +
            "                               (e.g. \"C:\\Program Files\\Microsoft SQL Server\\90\\Tools\\Binn\\SQLCMD.EXE\")\n" +
            "                               If will not specified, the PATH environment variable will be searched for SQLCMD.EXE executable.\n" +
            "and options include:\n" +
            "    -db       process database's backup file\n" +
            "    -no-db    do not process database's backup file\n";

    //support formatter
    static {
        // In SimpleFormatter's arguments, 5 is the message and 6 the thrown exception, so each log
        // record prints as its text and a newline, with no timestamp, source or level.
        System.setProperty("java.util.logging.SimpleFormatter.format", "%5$s%6$s%n");
    }

    public static void main(String[] args) throws IOException {

        //check arguments
        if (args.length < 3) {
            // Fewer than three arguments cannot name an action, an installation and a backup path,
            // so usage is printed and the process stops with status 2.
            logger.info(HELP);
            exit(ExitCode.WRONG_ARGUMENTS);
        }

        try {
            final ArgHandler cmd = ArgHandler.create(args);
            final FileLocator locator = FileLocator.create(cmd);
            final STPProperties properties = STPProperties.load(locator, "unithru.conf", "db.properties");
            // Engine.createDatabase returns MSSQLServer or PostgreSQL according to the database
            // type in the loaded properties, and throws for any other type.
            final Database database = Database.Engine.createDatabase(properties, locator);

            switch (cmd.getActionType()) {
                case BACKUP:
                    // exit is called only after the try-with-resources block, because System.exit
                    // would end the JVM without closing the Backup.
                    try (final Backup backup = Backup.create(locator.getBackupPath())) {
                        // On backup, the installed instance properties file decides whether the
                        // database is included. On restore, the copy stored inside the backup
                        // decides.
                        if (cmd.isDatabaseRequired(InstanceProperties.load(locator.getInstancePropertiesPath()).isStandaloneOrCrossMd()))
                            backup.put(database);
                        backup.put(locator.getLocalStorage())
                                .put(locator.getTargetPlatformDir().resolve("reports"))
                                .put(locator.getTargetPlatformDir().resolve("XOA_Keystore.jks"))
                                .put(locator.getTargetPlatformDir().resolve("XOA_TrustStore"))
                                .put(locator.getTargetPlatformDir().resolve("SecretKey"))
                                .put(locator.getTargetPlatformDir().resolve("xoainstance.properties"));
                    }
                    exit(ExitCode.BACKUP_CREATED);
                    break;

                case RESTORE:
                    try (final Backup backup = Backup.load(locator.getBackupPath())) {
                        if (cmd.isDatabaseRequired(InstanceProperties.load(backup.get("xoainstance.properties")).isStandaloneOrCrossMd()))
                            backup.get(database);
                        // The rest of the archive is written back under the target platform
                        // directory.
                        backup.get(locator.getTargetPlatformDir());
                    }
                    exit(ExitCode.BACKUP_RESTORED);
                    break;

                default:
                    logger.info(HELP);
                    exit(ExitCode.WRONG_ARGUMENTS);
                    break;
            }

        } catch (Exception e) {
            // Any exception from parsing, loading or the operation itself ends here; only its
            // message is logged before exiting with status 3.
            logger.warning("Operation failed: " + e.getMessage());
            exit(ExitCode.ERROR);
        }
    }

    private static void exit(ExitCode exitCode) {
        System.exit(exitCode.ordinal());
    }

}
