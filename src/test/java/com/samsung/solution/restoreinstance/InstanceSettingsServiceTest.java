package com.samsung.solution.restoreinstance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.UUID;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CLI-3: after a restore the instance rows are pointed at this host. Runs against the test
 * PostgreSQL (system property pg.port) in a schema of its own, and needs the sc stand-in on the
 * PATH; skipped when either is missing.
 */
public class InstanceSettingsServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String url;
    private String schema;
    private Connection connection;

    @Before
    public void createInstanceTable() throws Exception {
        Assume.assumeTrue("sc stand-in on the PATH", scAvailable());
        Class.forName("org.postgresql.Driver");
        String base = "jdbc:postgresql://127.0.0.1:" + System.getProperty("pg.port", "55432") + "/postgres";
        try {
            connection = DriverManager.getConnection(base, "postgres", "");
        } catch (SQLException e) {
            Assume.assumeNoException("no test database", e);
        }
        schema = "restoreinstance_" + UUID.randomUUID().toString().replace("-", "");
        url = base + "?currentSchema=" + schema;
        Statement stmt = connection.createStatement();
        stmt.execute("create schema " + schema);
        stmt.execute("create table " + schema + ".spireq_c_inst (resourceId bigint primary key, instance_id varchar(64), "
                + "instance_ips varchar(255), description varchar(255), role varchar(32), jms_tcp_port int, "
                + "cluster_port int, secure_port int, cluster_name varchar(64), host_name varchar(255), "
                + "external_url varchar(255), root_web_url varchar(255), built_in_site_manager varchar(128), "
                + "state varchar(16))");
        stmt.execute("insert into " + schema + ".spireq_c_inst values (1, 'master-id', '10.0.0.1', 'main', 'Standalone', "
                + "61616, 45564, 0, 'unithru-default', 'oldhost', null, 'http://oldhost:8080', 'Local-master-id', 'Online')");
        stmt.execute("insert into " + schema + ".spireq_c_inst values (2, 'standby-id', '10.0.0.2', 'standby', 'Standby', "
                + "61617, 45565, 0, 'unithru-default', 'otherhost', null, 'http://otherhost:8080', 'Local-standby-id', 'Online')");
        stmt.close();
    }

    @After
    public void dropSchema() throws SQLException {
        if (connection != null) {
            Statement stmt = connection.createStatement();
            stmt.execute("drop schema if exists " + schema + " cascade");
            stmt.close();
            connection.close();
        }
    }

    private static boolean scAvailable() {
        try {
            Process process = Runtime.getRuntime().exec("sc query probe");
            return process.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    private File write(String name, Properties properties, boolean xml) throws Exception {
        File file = folder.newFile(name);
        OutputStream out = new FileOutputStream(file);
        try {
            if (xml) {
                properties.storeToXML(out, null);
            } else {
                properties.store(out, null);
            }
        } finally {
            out.close();
        }
        return file;
    }

    private File[] settingsFiles(String persistedInstanceId) throws Exception {
        Properties db = new Properties();
        db.setProperty("db.driver.classname", "org.postgresql.Driver");
        db.setProperty("db.url", url);
        db.setProperty("db.username", "postgres");
        db.setProperty("db.password", "");
        Properties ws = new Properties();
        ws.setProperty("sslEnabled", "false");
        ws.setProperty("httpPort", "8443");
        Properties xi = new Properties();
        xi.setProperty("instance.id", persistedInstanceId);
        return new File[] {write("db.properties", db, false), write("webserver.properties", ws, true),
                write("xoainstance.properties", xi, false)};
    }

    @Test
    public void instanceMissingInDatabaseTakesTheMasterRowAndThisHost() throws Exception {
        File[] files = settingsFiles("unknown-id");
        InstanceSettingsService service = new InstanceSettingsService(files[0], files[1], files[2], "RestoreTestService");
        try {
            service.adjustInstanceSettingsAccordingToTheSystem();
        } finally {
            service.close();
        }

        Properties written = new Properties();
        InputStream in = new FileInputStream(files[2]);
        try {
            written.load(in);
        } finally {
            in.close();
        }
        assertEquals("master-id", written.getProperty("instance.id"));
        assertEquals("Standalone", written.getProperty("instance.role"));
        assertEquals("Local-master-id", written.getProperty("instance.builtInSiteManagerName"));

        Statement stmt = connection.createStatement();
        ResultSet rs = stmt.executeQuery("select resourceId, state, host_name, root_web_url from " + schema
                + ".spireq_c_inst order by resourceId");
        assertTrue(rs.next());
        assertEquals("Online", rs.getString("state"));
        assertNotEquals("oldhost", rs.getString("host_name"));
        assertTrue(rs.getString("root_web_url"), rs.getString("root_web_url").endsWith(":8443"));
        assertTrue(rs.next());
        assertEquals("Offline", rs.getString("state"));
        assertEquals(rs.getString("host_name"), hostOfFirstRow(stmt));
        stmt.close();
    }

    private String hostOfFirstRow(Statement stmt) throws SQLException {
        ResultSet rs = stmt.getConnection().createStatement()
                .executeQuery("select host_name from " + schema + ".spireq_c_inst where resourceId=1");
        rs.next();
        return rs.getString(1);
    }

    @Test
    public void runningServiceIsRefused() throws Exception {
        File[] files = settingsFiles("master-id");
        String serviceName = "RestoreTest" + UUID.randomUUID().toString().replace("-", "");
        String tmp = System.getenv("SC_SERVICE_DIR") != null ? System.getenv("SC_SERVICE_DIR")
                : System.getenv("TMPDIR") != null ? System.getenv("TMPDIR") : "/tmp";
        File marker = new File(tmp, serviceName + ".running");
        assertTrue(marker.createNewFile());
        try {
            new InstanceSettingsService(files[0], files[1], files[2], serviceName);
            fail("A running service must be refused");
        } catch (InstanceSettingsException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("is running"));
        } finally {
            marker.delete();
        }
    }
}
