/*
 * Runs Launcher as a separate java process, on the test's own class path and JVM, with -d, -w, -x
 * and -s pointing at a temporary installation folder. Each test then checks the exit code, the
 * console output, the rewritten xoainstance.properties and the instance rows. The child's PATH
 * starts with stubs/bin, so its sc calls reach the script there; SC_SERVICE_DIR names the folder
 * where the refusal test puts a serviceName.running file. Each test starts with rows master-id and
 * standby-id and with files naming unknown-id, then rewrites the files or adds rows for its case.
 */
package com.samsung.solution.restoreinstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import net.xoaframework.solutionplatform.utils.impl.PortUtils;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Launcher as the user runs it: {@code java com.samsung.solution.restoreinstance.Launcher -d -w -x -s} in its own JVM,
 * on an installation folder and a database made by the test (tables from the server's Hibernate mappings), with the
 * sc stand-in (stubs/bin) first on the PATH. Skipped when the test PostgreSQL or the stand-in is missing.
 */
public class LauncherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MappedDatabase database;
    private File installation;
    private File serviceDir;
    /**
     * The random suffix with dashes removed gives each test its own single-token service name.
     */
    private final String serviceName = "RestoreTest" + UUID.randomUUID().toString().replace("-", "");

    @Before
    public void makeInstallation() throws Exception {
        // The path is relative, so the script is found only when the working directory contains
        // stubs/bin.
        Assume.assumeTrue("sc stand-in", new File("stubs/bin/sc").canExecute());
        try {
            database = new MappedDatabase();
        } catch (java.sql.SQLException e) {
            Assume.assumeNoException("no test database", e);
        }
        database.insertInstance(1, "master-id", "Standalone", "oldhost", "Local-master-id");
        database.insertInstance(2, "standby-id", "Standby", "otherhost", "Local-standby-id");
        installation = folder.newFolder("UniThruTargetPlatform");
        serviceDir = folder.newFolder("services");
        // unknown-id matches no row, so by default the launcher has to pick an instance from the
        // database itself.
        ServerFiles.write(installation, database.url, "unknown-id");
    }

    @After
    public void dropDatabase() throws Exception {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Merges stderr into stdout and reads the whole output before waitFor, so a full pipe cannot
     * stall the child. The text goes into the caller's builder, so assertions can print it on
     * failure.
     */
    private int runLauncher(StringBuilder output) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), Launcher.class.getName(),
                "-d", new File(installation, "db.properties").getPath(),
                "-w", new File(installation, "webserver.properties").getPath(),
                "-x", new File(installation, "xoainstance.properties").getPath(),
                "-s", serviceName));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        // Prepends stubs/bin to the inherited PATH; if PATH were unset, the text null would be
        // appended after the separator.
        builder.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator
                + builder.environment().get("PATH"));
        builder.environment().put("SC_SERVICE_DIR", serviceDir.getPath());
        Process process = builder.start();
        byte[] out = readAll(process.getInputStream());
        output.append(new String(out, StandardCharsets.UTF_8));
        return process.waitFor();
    }

    /**
     * Reads until end of stream, which comes when the child closes its output.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private Properties xoaInstance() throws Exception {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(installation, "xoainstance.properties"))) {
            properties.load(in);
        }
        return properties;
    }

    /**
     * Formats one row as instance_id|role|state|host_name|root_web_url, with SQL nulls shown as
     * the text null; fails when no row has that resourceId.
     */
    private String row(long resourceId) throws Exception {
        try (Statement stmt = database.connection.createStatement();
             ResultSet rs = stmt.executeQuery("select instance_id, role, state, host_name, root_web_url from spireq_c_inst"
                     + " where resourceId=" + resourceId)) {
            assertTrue(rs.next());
            return rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3) + "|" + rs.getString(4) + "|"
                    + rs.getString(5);
        }
    }

    @Test
    public void restoredDatabaseIsPointedAtThisHost() throws Exception {
        StringBuilder output = new StringBuilder();
        // The launcher's output is the assertion message, so a wrong exit code shows what it
        // printed.
        assertEquals(output.toString(), 0, runLauncher(output));
        assertTrue(output.toString(), output.toString().contains("The required instance is missing in the DB."));

        // The launcher fell back to master-id, the Standalone row, and copied its role, site
        // manager name and cluster name into the file.
        Properties written = xoaInstance();
        assertEquals("master-id", written.getProperty("instance.id"));
        assertEquals("Standalone", written.getProperty("instance.role"));
        assertEquals("Local-master-id", written.getProperty("instance.builtInSiteManagerName"));
        assertEquals("unithru-default", written.getProperty("cluster.name"));

        // Row 1 gets this machine's host name and an http root URL built from httpPort 8443, since
        // sslEnabled is false. Row 2 goes Offline and its host name is cleared, which shows as
        // null.
        String host = PortUtils.getHostName();
        assertEquals("master-id|Standalone|Online|" + host + "|http://" + host + ":8443", row(1));
        assertEquals("standby-id|Standby|Offline|null|http://otherhost:8080", row(2));
    }

    @Test
    public void sameInstanceNeedsNoChange() throws Exception {
        // The files now name master-id, which already has a row, so row 1 keeps oldhost and port
        // 8080.
        ServerFiles.write(installation, database.url, "master-id");
        StringBuilder output = new StringBuilder();
        assertEquals(output.toString(), 0, runLauncher(output));
        assertTrue(output.toString(), output.toString().contains("Instance update is not required"));
        assertEquals("master-id|Standalone|Online|oldhost|http://oldhost:8080", row(1));
    }

    @Test
    public void runningServiceIsRefusedAndNothingChanges() throws Exception {
        // With the marker present, the launcher must exit with 255 before touching either the file
        // or the database.
        assertTrue(new File(serviceDir, serviceName + ".running").createNewFile());
        StringBuilder output = new StringBuilder();
        assertEquals(output.toString(), 255, runLauncher(output));
        assertTrue(output.toString(), output.toString().contains("service is running. Please stop it before execution."));
        // unknown-id is still in the file, so nothing was written.
        assertEquals("unknown-id", xoaInstance().getProperty("instance.id"));
        assertEquals("master-id|Standalone|Online|oldhost|http://oldhost:8080", row(1));
    }

    @Test
    public void otherInstanceWithoutItsSiteManagerIsRefused() throws Exception {
        // standby-id has a row, but no site manager named Local-standby-id exists, so the launcher
        // refuses and both rows stay as inserted.
        ServerFiles.write(installation, database.url, "standby-id");
        StringBuilder output = new StringBuilder();
        assertEquals(output.toString(), 255, runLauncher(output));
        assertTrue(output.toString(), output.toString().contains("No Site Manager found. Need to call for the service."));
        assertEquals("master-id|Standalone|Online|oldhost|http://oldhost:8080", row(1));
        assertEquals("standby-id|Standby|Online|otherhost|http://otherhost:8080", row(2));
    }

    /** Moved to a site's instance id: its row becomes CrossMd, the master Standby, and the file says so too. */
    @Test
    public void otherInstanceIsMovedToTheCrossMdRole() throws Exception {
        // A third row, plus a site manager named after its built_in_site_manager value, makes
        // site-id eligible for the move.
        database.insertInstance(3, "site-id", "Site", "sitehost", "Local-site-id");
        try (Statement stmt = database.connection.createStatement()) {
            stmt.executeUpdate("insert into sitemgt_site_manager (id_pk, sm_class, name) values (7, 'SiteManager', 'Local-site-id')");
        }
        ServerFiles.write(installation, database.url, "site-id");
        StringBuilder output = new StringBuilder();
        assertEquals(output.toString(), 0, runLauncher(output));
        // The row text is the assertion message, so a failure shows the actual row.
        assertTrue(row(3), row(3).startsWith("site-id|CrossMd|Online|"));
        assertTrue(row(1), row(1).startsWith("master-id|Standby|"));
        assertEquals("site-id", xoaInstance().getProperty("instance.id"));
        assertEquals("CrossMd", xoaInstance().getProperty("instance.role"));
    }

    /** The three files of the installation folder the tool reads (webserver.properties in XML form). */
    static final class ServerFiles {
        /**
         * Overwrites all three files. db.properties is written in ISO-8859-1, the encoding
         * Properties.load reads, with an empty password. webserver.properties is written through
         * storeToXML. xoainstance.properties gets the given id and role Standalone. Tests call
         * this again with the same url to switch the persisted id.
         */
        static void write(File installation, String url, String instanceId) throws Exception {
            Files.write(new File(installation, "db.properties").toPath(), ("db.driver.classname=org.postgresql.Driver\n"
                    + "db.url=" + url + "\ndb.username=postgres\ndb.password=\n").getBytes(StandardCharsets.ISO_8859_1));
            Properties ws = new Properties();
            ws.setProperty("sslEnabled", "false");
            ws.setProperty("httpPort", "8443");
            try (OutputStream out = new FileOutputStream(new File(installation, "webserver.properties"))) {
                ws.storeToXML(out, null);
            }
            Files.write(new File(installation, "xoainstance.properties").toPath(),
                    ("instance.id=" + instanceId + "\ninstance.role=Standalone\n").getBytes(StandardCharsets.ISO_8859_1));
        }
    }
}
