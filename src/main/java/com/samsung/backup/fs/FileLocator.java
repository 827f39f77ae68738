package com.samsung.backup.fs;

import com.samsung.backup.db.Database;
import com.samsung.backup.utils.ArgHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Utility class for STP file structure.
 */
public class FileLocator {
    /**
     * Database properties file path.
     */
    public static final String DB_PROPERTIES = "db.properties";
    /**
     * Unithru configuration file.
     */
    public static final String UNITHRU_CONF = "unithru.conf";
    /**
     * Instance configuration file.
     */
    public static final String INSTANCE_PROPERTIES = "xoainstance.properties";
    /**
     * The name of the XOA's trust store file.
     */
    public static final String XOA_TRUST_STORE = "XOA_TrustStore";
    /**
     * The name of the XOA's key store file.
     */
    public static final String XOA_KEY_STORE = "XOA_Keystore.jks";
    /**
     * The name of the file containing a secrete key.
     */
    public static final String SECRET_KEY = "SecretKey";
    /**
     * The name of the FleetAdminPro instance folder containing reports.
     */
    public static final String REPORTS = "reports";
    /**
     * Path to the base directory.
     */
    private final Path baseDir;
    /**
     * Path to location to copy backups to.
     */
    private final Path targetDir;
    /**
     * Path to specific backup to restore.
     */
    private final Path backupPath;
    /**
     * Path to `UniThruTargetPlatform` folder.
     */
    private final Path targetPlatformDir;
    /**
     * Path to the local repository folder.
     */
    private final Path localStorage;
    /**
     * Path to the sqlcmd tool for MSSQL.
     */
    private final Path sqlcmdPath;
    /**
     * Path to the FleetAdminPro instance configuration file.
     */
    private final Path instancePropertiesPath;

    /**
     * Constructor.
     *
     * @param baseDir       path to base directory.
     * @param targetDir     target directory.
     * @param backupPath    path to the backup file.
     * @param sqlcmdPath    path to the sqlcmd tool.
     */
    private FileLocator(Path baseDir, Path targetDir, Path backupPath, Path sqlcmdPath) {
        this.baseDir = baseDir;
        this.targetDir = targetDir;
        this.backupPath = backupPath;
        this.targetPlatformDir = baseDir.resolve("UniThruTargetPlatform");
        this.localStorage = targetPlatformDir.resolve("unithru_repository_folder");
        this.sqlcmdPath = sqlcmdPath;
        this.instancePropertiesPath = targetPlatformDir.resolve(INSTANCE_PROPERTIES);
    }

    /**
     * Returns base directory.
     *
     * @return base directory.
     */
    public Path getBaseDir() {
        return baseDir;
    }

    /**
     * Returns target directory.
     *
     * @return target directory.
     */
    public Path getTargetDir() {
        return targetDir;
    }

    /**
     * Returns `UniThruTargetPlatform` path.
     *
     * @return platform path.
     */
    public Path getTargetPlatformDir() {
        return targetPlatformDir;
    }

    /**
     * Returns local storage path.
     *
     * @return local storage path.
     */
    public Path getLocalStorage() {
        return localStorage;
    }

    /**
     * Returns the path to the backup file.
     *
     * @return backup file path.
     */
    public Path getBackupPath() {
        return backupPath;
    }

    /**
     * Creates {@link FileLocator} to be used for backing up or restoring the XOA instance.
     *
     * @param cmd arguments from command line.
     * @return {@link FileLocator} instance.
     */
    public static FileLocator create(ArgHandler cmd) {
        final Path baseDir = Paths.get(cmd.getBaseDir());
        final Path targetDir, backupPath;

        // Checked before the action is read, so both backup and restore need an existing base
        // directory.
        if (Files.notExists(baseDir)) {
            throw new IllegalArgumentException("Directory " + baseDir + " does not exist.");
        }

        switch (cmd.getActionType()) {
            case BACKUP:
                targetDir = Paths.get(cmd.getTarget());
                // The timestamp has one-second precision, so two backups within the same second
                // into one folder get the same name.
                backupPath = targetDir.resolve("STPDump_" + getCurrentTimeString() + ".zip");
                break;
            case RESTORE:
                backupPath = Paths.get(cmd.getTarget());
                if (Files.notExists(backupPath)) {
                    throw new IllegalArgumentException("Backup file " + backupPath + " does not exist.");
                }

                // On restore the target directory is the folder that holds the archive.
                targetDir = backupPath.getParent();
                break;
            default:
                // Only BACKUP and RESTORE are handled; any other action throws.
                throw new IllegalArgumentException();
        }

        return new FileLocator(baseDir, targetDir, backupPath, cmd.getSQLCMDPath());
    }

    /**
     * Returns current time as string.
     *
     * @return current time as string.
     */
    private static String getCurrentTimeString() {
        // Example: 3 PM on 7 March 2024 gives "03-07-2024_15-00-00".
        return new SimpleDateFormat("MM-dd-yyyy_HH-mm-ss").format(Calendar.getInstance().getTime());
    }

    /**
     * Resolves path to the tool by type.
     *
     * @param type the given tool type.
     * @return path to the tool.
     */
    public Path getToolPath(ToolType type) {
        switch (type.type) {
            case MSSQL:
                // An explicit sqlcmd path is used only when it exists; otherwise the tool is
                // searched for on PATH.
                return sqlcmdPath != null && Files.exists(sqlcmdPath) ? sqlcmdPath : findByPath(type.tool);
            case POSGRESQL:
                // PostgreSQL tools are always taken from the bundled engine, and this path is not
                // checked for existence.
                return targetPlatformDir.resolve(Paths.get("postgresql", "engine", "bin", type.tool));
        }

        // Reached only for an engine that neither case handles.
        throw new IllegalArgumentException();
    }

    /**
     * Finds tool by it's name using the PATH environment variable.
     *
     * @param executable the name of the executable tool.
     * @return found path.
     */
    public static Path findByPath(String executable) {
        // Directories are checked in PATH order and the first executable match wins.
        for (String dirname : System.getenv("PATH").split(File.pathSeparator)) {
            Path path = Paths.get(dirname).resolve(executable);

            if (Files.isRegularFile(path) && Files.isExecutable(path)) {
                return path.toAbsolutePath();
            }
        }

        // Thrown when no PATH entry holds a regular, executable file with this name.
        throw new IllegalStateException("Cannot find the " + executable + " using the PATH environment variable.");
    }

    /**
     * Returns the path to the FleetAdminPro instance configuration file.
     *
     * @return the path to the FleetAdminPro instance configuration file.
     */
    public Path getInstancePropertiesPath() {
        return instancePropertiesPath;
    }

    /**
     * Database tool.
     */
    public enum ToolType {
        SQLCMDEXE(Database.Engine.MSSQL, "SQLCMD.EXE"),
        PGDUMPEXE(Database.Engine.POSGRESQL, "pg_dump.exe"),
        PGRESTORE(Database.Engine.POSGRESQL, "pg_restore.exe"),
        PGDROPEXE(Database.Engine.POSGRESQL, "dropdb.exe");

        /**
         * Database engine type.
         */
        private final Database.Engine type;
        /**
         * Executable name of the tool.
         */
        private final String tool;

        /**
         * Constructor.
         */
        ToolType(Database.Engine type, String tool) {
            this.type = type;
            this.tool = tool;
        }
    }
}
