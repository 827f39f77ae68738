/*
 * Backs up and restores an SQL Server database by writing a T-SQL script to a temporary file and
 * running sqlcmd on it through cmd.exe. The database name and credentials come from the loaded
 * properties, and the sqlcmd path comes from the FileLocator.
 */
package com.samsung.backup.db;

import com.samsung.backup.fs.FileLocator;
import com.samsung.backup.utils.ProcessHelper;
import com.samsung.backup.utils.STPProperties;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public class MSSQLServer implements Database {

    private static final Logger logger = Logger.getLogger(MSSQLServer.class.getName());

    private final String database;
    private final String username;
    private final String password;
    private final FileLocator locator;

    public MSSQLServer(STPProperties properties, FileLocator locator) {
        this.database = properties.getDbName();
        this.username = properties.getUsername();
        this.password = properties.getPassword();
        this.locator = locator;
    }

    @Override
    public Path backup(Path file) throws IOException {
        // The target path is placed between single quotes inside a one-line BACKUP statement.
        String tSql = "BACKUP DATABASE " + database + " TO DISK='" + file + "'";
        File script = ProcessHelper.createFileInTMPDir(tSql, "STPDUMP.sql");

        ProcessBuilder processBuilder = new ProcessBuilder("cmd.exe", "/c", locator.getToolPath(FileLocator.ToolType.SQLCMDEXE).toString(),
                "-i", script.getAbsolutePath(),
                "-U", username,
                "-P", password);

        ProcessHelper.startProcess(processBuilder);
        return file;
    }

    @Override
    public Path restore(Path file) throws IOException {
        // Files.createTempFile already creates an empty file, so REPLACE_EXISTING is needed or the
        // copy would fail with FileAlreadyExistsException.
        Path backup = Files.copy(file, Files.createTempFile(locator.getTargetDir(), "db_dump-", ".backup"), StandardCopyOption.REPLACE_EXISTING);

        try {
            // SINGLE_USER WITH ROLLBACK IMMEDIATE drops other connections and rolls back their
            // transactions, so RESTORE WITH REPLACE can overwrite the live database. Both
            // statements run from the one script.
            String tSql = "ALTER DATABASE " + database + " SET SINGLE_USER WITH ROLLBACK IMMEDIATE; " + "RESTORE DATABASE " + database + " FROM DISK = '" + backup + "' WITH REPLACE";
            File script = ProcessHelper.createFileInTMPDir(tSql, "restoreDB.sql");

            ProcessBuilder processBuilder = new ProcessBuilder("cmd.exe", "/c", locator.getToolPath(FileLocator.ToolType.SQLCMDEXE).toString(),
                    "-i", script.getAbsolutePath(),
                    "-U", "" + username + "",
                    "-P", "" + password + "");

            ProcessHelper.startProcess(processBuilder);
        } finally {
            // The temporary copy is removed whether the restore succeeds or throws, and
            // deleteQuietly ignores any failure to delete it.
            FileUtils.deleteQuietly(backup.toFile());
        }
        // Returns the caller's path, not the deleted temporary copy.
        return file;
    }

}
