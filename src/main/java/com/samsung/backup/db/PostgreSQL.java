/*
 * Backs up and restores a PostgreSQL database by writing tool command lines into batch files in
 * the temporary directory and running each through cmd.exe. Host, port, user and database name
 * come from the loaded properties, and tool paths come from the FileLocator. No password appears
 * on any command line.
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

import org.apache.commons.io.FileUtils;

public class PostgreSQL implements Database {

    final private String host;
    final private String port;
    final private String username;
    final private String database;
    final private FileLocator locator;

    public PostgreSQL(STPProperties properties, FileLocator locator) {
        this.locator = locator;
        this.host = properties.getHost();
        this.port = properties.getPort();
        this.database = properties.getDbName();
        this.username = properties.getUsername();
    }

    @Override
    public Path backup(Path file) throws IOException {
        // -F c writes the custom archive format that pg_restore reads, -b includes large objects,
        // and -w makes pg_dump fail rather than prompt for a password.
        String command = "\"" + locator.getToolPath(FileLocator.ToolType.PGDUMPEXE) + "\" " +
                "-i" + "  " +
                "-h " + host + " " +
                "-p " + port + " " +
                "-U " + username + " " +
                "-w" + "  " +
                "-b" + "  " +
                "-v" + "  " +
                "-F" + "  " + "c" + "  " +
                "-f" + "  " + "\"" + file + "\"" + " " +
                database;

        File script = ProcessHelper.createFileInTMPDir(command, "backup.bat");
        ProcessBuilder processBuilder = new ProcessBuilder("cmd.exe", "/c", script.getAbsolutePath());
        ProcessHelper.startProcess(processBuilder);
        return file;
    }

    @Override
    public Path restore(Path dbBackupFile) throws IOException {
        // Unlike the SQL Server restore, the working copy goes in the default temporary directory.
        // REPLACE_EXISTING on the copy below is needed because createTempFile has already made the
        // file.
        Path extractedDump = Files.createTempFile("db_dump", ".backup");

        try {
            Files.copy(dbBackupFile, extractedDump, StandardCopyOption.REPLACE_EXISTING);
            Path pgRestoreUtilityPath = locator.getToolPath(FileLocator.ToolType.PGRESTORE);
            Path pgDropDBUtilityPath = locator.getToolPath(FileLocator.ToolType.PGDROPEXE);

            // The existing database is dropped first, because pg_restore with -C then creates it
            // anew from the dump.
            File scriptDropDB = ProcessHelper.createFileInTMPDir("\"" + pgDropDBUtilityPath + "\" -h " + host + " -p " + port + " -U " + username + " " + database, "dropDB.bat");
            ProcessBuilder processBuilder = new ProcessBuilder("cmd.exe", "/c", scriptDropDB.getAbsolutePath());
            ProcessHelper.startProcess(processBuilder);

            // With -C, pg_restore connects to template1 only to issue CREATE DATABASE, then
            // restores into the new database; -O skips ownership commands.
            File scriptRestore = ProcessHelper.createFileInTMPDir("\"" + pgRestoreUtilityPath + "\" -v  -C  -O  -d template1  -h " + host + " -p " + port + "  -U " + username + " \"" + extractedDump.toAbsolutePath() + "\"", "restoreDB.bat");
            processBuilder = new ProcessBuilder("cmd.exe", "/c", scriptRestore.getAbsolutePath());
            ProcessHelper.startProcess(processBuilder);
        } finally {
            FileUtils.deleteQuietly(extractedDump.toFile());
        }
        // Returns the caller's path, not the temporary copy, which the finally block has already
        // deleted.
        return dbBackupFile;
    }

}
