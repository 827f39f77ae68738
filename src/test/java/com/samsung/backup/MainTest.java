/*
 * End-to-end tests of the backup program. Each test builds an installation folder, fills a
 * database on the test PostgreSQL server through JDBC, and runs Main in a separate JVM. It then
 * checks the exit code, the output, the zip written and the restored rows and files. The
 * installation's database tools are shell scripts that hand their arguments on to the machine's
 * PostgreSQL programs, so those programs must be on the PATH and a server must listen on the test
 * port.
 */
package com.samsung.backup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs the backupRestore program as a user does, on an installation folder made here and the test PostgreSQL.
 */
public class MainTest {

    /**
     * Comes from the pg.port system property, or 55432 when it is unset; both the test's JDBC
     * connections and db.properties use it.
     */
    private static final String PORT = System.getProperty("pg.port", "55432");
    private static final String DB = "backup_it";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backupThenRestoreBringsBackTheDatabaseAndTheFiles() throws Exception {
        Path fap = installation();
        Path platform = fap.resolve("UniThruTargetPlatform");
        Path repositoryFile = platform.resolve("unithru_repository_folder/firmware/fw.bin");
        Files.createDirectories(repositoryFile.getParent());
        Files.write(repositoryFile, "firmware".getBytes(StandardCharsets.UTF_8));
        // Runs on the postgres database because a database cannot be dropped or created while
        // connected to it.
        sql("postgres", "DROP DATABASE IF EXISTS " + DB, "CREATE DATABASE " + DB);
        sql(DB, "CREATE TABLE device (id int, name varchar(20))", "INSERT INTO device VALUES (1, 'a'), (2, 'b')");

        Path out = tmp.newFolder("out").toPath();
        assertEquals(0, run("backup", fap.toString(), out.toString()).exitCode);
        // The backup must write exactly one file matching STPDump_ followed by anything and .zip
        // into the output folder.
        File[] zips = out.toFile().listFiles((dir, name) -> name.matches("STPDump_.*\\.zip"));
        assertEquals(1, zips.length);

        sql(DB, "DELETE FROM device");
        Files.delete(repositoryFile);

        // Restore is expected to end with exit code 1 here, and the data and the firmware file
        // deleted above must still come back: two rows, and the text firmware.
        assertEquals(1, run("restore", fap.toString(), zips[0].getPath()).exitCode);
        assertEquals(2, count());
        assertEquals("firmware", new String(Files.readAllBytes(repositoryFile), StandardCharsets.UTF_8));
    }

    /** The drop and restore tools reach the server of db.url even without PGHOST/PGPORT of their own. */
    @Test
    public void restoreUsesTheServerOfTheDbUrl() throws Exception {
        Path fap = installation();
        Path bin = fap.resolve("UniThruTargetPlatform/postgresql/engine/bin");
        // These overrides clear PGHOST and PGPORT before calling the real tools, so restore
        // succeeds only if the program itself passes the host and port taken from db.url. pg_dump
        // keeps the exported values for the backup.
        write(bin.resolve("pg_restore.exe"), "#!/bin/sh\nunset PGHOST PGPORT\nexec pg_restore \"$@\"\n");
        write(bin.resolve("dropdb.exe"), "#!/bin/sh\nunset PGHOST PGPORT\nexec dropdb \"$@\"\n");
        sql("postgres", "DROP DATABASE IF EXISTS " + DB, "CREATE DATABASE " + DB);
        sql(DB, "CREATE TABLE device (id int, name varchar(20))", "INSERT INTO device VALUES (1, 'a'), (2, 'b')");
        Path out = tmp.newFolder("out").toPath();
        assertEquals(0, run("backup", fap.toString(), out.toString()).exitCode);
        sql(DB, "DELETE FROM device");

        // The out folder holds only what the backup wrote, so the first listed file is its zip.
        Result restore = run("restore", fap.toString(), out.toFile().listFiles()[0].getPath());
        assertEquals(restore.output, 1, restore.exitCode);
        assertEquals(2, count());
    }

    @Test
    public void checkedMistakes() throws Exception {
        // Without the output folder argument the program prints its usage and exits with 2;
        // without db.properties it reports the failure and exits with 3.
        Result tooFew = run("backup", tmp.getRoot().getPath());
        assertEquals(2, tooFew.exitCode);
        assertTrue(tooFew.output, tooFew.output.contains("Usage:"));

        Path fap = installation();
        Files.delete(fap.resolve("UniThruTargetPlatform/db.properties"));
        Result noDbProperties = run("backup", fap.toString(), tmp.newFolder("o").getPath());
        assertEquals(3, noDbProperties.exitCode);
        assertTrue(noDbProperties.output, noDbProperties.output.contains("Operation failed"));
    }

    /** An installation folder as the program expects it; its database tools hand on to the machine's PostgreSQL. */
    private Path installation() throws IOException {
        Path fap = tmp.newFolder().toPath();
        Path platform = fap.resolve("UniThruTargetPlatform");
        Path bin = Files.createDirectories(platform.resolve("postgresql/engine/bin"));
        write(platform.resolve("db.properties"), "db.url=jdbc:postgresql://localhost:" + PORT + "/" + DB + "\ndb.username=postgres\n");
        write(platform.resolve("unithru.conf"), "");
        write(platform.resolve("xoainstance.properties"), "instance.role=Standalone\n");
        String env = "#!/bin/sh\nexport PGHOST=127.0.0.1 PGPORT=" + PORT + "\n";
        // Each script exports the test server's host and port; the pg_dump script also drops a
        // leading -i argument before handing the rest on.
        write(bin.resolve("pg_dump.exe"), env + "[ \"$1\" = -i ] && shift\nexec pg_dump \"$@\"\n");
        write(bin.resolve("pg_restore.exe"), env + "exec pg_restore \"$@\"\n");
        write(bin.resolve("dropdb.exe"), env + "exec dropdb \"$@\"\n");
        for (File tool : bin.toFile().listFiles()) {
            assertTrue(tool.setExecutable(true));
        }
        return fap;
    }

    private static void write(Path file, String content) throws IOException {
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
    }

    private static Connection connect(String db) throws SQLException {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + PORT + "/" + db, "postgres", "");
    }

    /**
     * Statements run in order on one connection in JDBC's default auto-commit mode, which DROP and
     * CREATE DATABASE require.
     */
    private static void sql(String db, String... statements) throws SQLException {
        try (Connection c = connect(db); Statement s = c.createStatement()) {
            for (String statement : statements) {
                s.execute(statement);
            }
        }
    }

    private static int count() throws SQLException {
        try (Connection c = connect(DB); Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT count(*) FROM device")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * Starts Main in a new JVM with the test's own class path, so the exit code checked is that of
     * a real process.
     */
    private static Result run(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), Main.class.getName()));
        command.addAll(Arrays.asList(args));
        // Standard error is merged into the output, and all output is read before waitFor so a
        // full pipe cannot stall the child process.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = readAll(process);
        return new Result(process.waitFor(), new String(output, StandardCharsets.UTF_8));
    }

    private static byte[] readAll(Process process) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = process.getInputStream().read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static final class Result {
        final int exitCode;
        final String output;

        Result(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }
}
