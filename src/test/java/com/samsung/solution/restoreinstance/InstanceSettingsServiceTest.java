/*
 * Runs InstanceSettingsService in this JVM against a MappedDatabase that holds two instance rows,
 * master-id as Standalone and standby-id as Standby. Each test writes the installation files
 * through LauncherTest.ServerFiles and builds the service with a chosen persisted instance id. It
 * then runs adjustInstanceSettingsAccordingToTheSystem, closes the service, and reads back the
 * rows and the written xoainstance.properties. Through Assume, a missing sc command or an
 * unreachable database marks the test as skipped, not failed.
 */
package com.samsung.solution.restoreinstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Rules of the restore service itself (in this JVM), on a database whose tables come from the server's Hibernate
 * mappings. Needs the test PostgreSQL (system property pg.port) and the sc stand-in on the PATH; skipped otherwise.
 */
public class InstanceSettingsServiceTest {

    /**
     * A new installation folder per test, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MappedDatabase database;
    private File installation;

    @Before
    public void createInstances() throws Exception {
        // Checked before the database is created, so a missing sc command leaves no database
        // behind.
        Assume.assumeTrue("sc stand-in on the PATH", scAvailable());
        try {
            database = new MappedDatabase();
        } catch (java.sql.SQLException e) {
            // database stays null on this path, which is why dropDatabase checks it; JUnit runs
            // the @After method even when @Before ends in an assumption failure.
            Assume.assumeNoException("no test database", e);
        }
        database.insertInstance(1, "master-id", "Standalone", "oldhost", "Local-master-id");
        database.insertInstance(2, "standby-id", "Standby", "otherhost", "Local-standby-id");
        installation = folder.newFolder("installation");
    }

    @After
    public void dropDatabase() throws Exception {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Treats exit code 0 from sc query probe as available; any exception from starting or waiting
     * on the process counts as unavailable.
     */
    private static boolean scAvailable() {
        try {
            Process process = Runtime.getRuntime().exec("sc query probe");
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the three files with the given instance id. For a null id it deletes
     * xoainstance.properties and passes null in its place, which models an installation without
     * that file.
     */
    private InstanceSettingsService service(String persistedInstanceId) throws Exception {
        LauncherTest.ServerFiles.write(installation, database.url, persistedInstanceId);
        File xoaInstance = new File(installation, "xoainstance.properties");
        if (persistedInstanceId == null) {
            // The delete must succeed; otherwise the test would run with the file still present.
            assertTrue(xoaInstance.delete());
        }
        return new InstanceSettingsService(new File(installation, "db.properties"),
                new File(installation, "webserver.properties"), persistedInstanceId == null ? null : xoaInstance,
                "RestoreTestService");
    }

    @Test
    public void missingInstanceFileIsWrittenNextToDbProperties() throws Exception {
        // No instance file and no persisted id: the service must choose an instance from the
        // database and write the file.
        InstanceSettingsService service = service(null);
        try {
            service.adjustInstanceSettingsAccordingToTheSystem();
        } finally {
            service.close();
        }
        Properties written = new Properties();
        try (InputStream in = new FileInputStream(new File(installation, "xoainstance.properties"))) {
            written.load(in);
        }
        // The file appears in the installation folder next to db.properties, although the service
        // was given no path for it. Its values come from the master-id row.
        assertEquals("master-id", written.getProperty("instance.id"));
        assertEquals("Local-master-id", written.getProperty("instance.builtInSiteManagerName"));
        // 61616 is the jms_tcp_port value that insertInstance stores in every row.
        assertEquals("61616", written.getProperty("instance.jmsTcpPort"));
        // externalUrl is written as an empty value rather than left out.
        assertEquals("", written.getProperty("instance.externalUrl"));
    }

    /**
     * The persisted instance is another row with its built-in site manager: in one transaction the master becomes
     * Standby, the persisted row CrossMd and Online on this host, and the default domain moves to it.
     */
    @Test
    public void otherInstanceTakesTheCrossMdRole() throws Exception {
        // A site manager whose name matches standby-id's built_in_site_manager, and a default
        // domain still on master-id, are what the move needs.
        try (Statement stmt = database.connection.createStatement()) {
            stmt.executeUpdate("insert into sitemgt_site_manager (id_pk, sm_class, \"name\") values (7, 'SiteManager', 'Local-standby-id')");
            stmt.executeUpdate("insert into sitemgt_managed_domain (resourceId, \"name\", instanceId, default_domain) values (3, 'Default', 'master-id', true)");
        }
        InstanceSettingsService service = service("standby-id");
        try {
            service.adjustInstanceSettingsAccordingToTheSystem();
        } finally {
            service.close();
        }
        try (Statement stmt = database.connection.createStatement();
             ResultSet rs = stmt.executeQuery("select instance_id, role, state from spireq_c_inst order by resourceId")) {
            assertTrue(rs.next());
            assertEquals("master-id|Standby|Offline", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3));
            assertTrue(rs.next());
            assertEquals("standby-id|CrossMd|Online", rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3));
            assertFalse(rs.next());
        }
        try (Statement stmt = database.connection.createStatement();
             ResultSet rs = stmt.executeQuery("select instanceId from sitemgt_managed_domain where default_domain=true")) {
            assertTrue(rs.next());
            assertEquals("standby-id", rs.getString(1));
        }
        Properties written = new Properties();
        try (InputStream in = new FileInputStream(new File(installation, "xoainstance.properties"))) {
            written.load(in);
        }
        assertEquals("standby-id", written.getProperty("instance.id"));
        assertEquals("Local-standby-id", written.getProperty("instance.builtInSiteManagerName"));
    }
}
