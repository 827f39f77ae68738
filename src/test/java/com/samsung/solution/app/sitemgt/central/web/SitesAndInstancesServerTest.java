package com.samsung.solution.app.sitemgt.central.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.samsung.solution.app.instance.central.web.InstanceDto;
import com.samsung.solution.app.instance.central.web.InstanceListParams;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;
import net.xoaframework.host.ServerProcess;

/**
 * Sites and instances on a running server (one server for all jobs):
 * SIT-1 a remote site manager registers over HTTP (POST /app.sitemgt.central.web.json/md/list and /sm/register, Basic
 * auth, realm Central), where the registration licence voter and the cap decide; SIT-5 the instance pages' remoting
 * service lists, edits and removes instances over AMF (BlazeDS) with the refusals the code makes.
 */
public class SitesAndInstancesServerTest {

    private static final String JSON = "/app.sitemgt.central.web.json";

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static ServerProcess server;
    private static String database;

    @BeforeClass
    public static void startServer() throws Exception {
        File targetPlatform = new File(folder.getRoot(), "SitesTP");
        // the first-run administrator, as the installation ships it
        try (InputStream in = SitesAndInstancesServerTest.class.getResourceAsStream("/user_default.properties")) {
            assertNotNull("user_default.properties on the class path", in);
            targetPlatform.mkdirs();
            Files.copy(in, new File(targetPlatform, "user_default.properties").toPath());
        }
        server = ServerProcess.start(targetPlatform);
        database = "fleet_sitestp";
        boolean started = server.await("All parts started", 180);
        assertTrue(server.output(), started);
        assertFalse(server.output(), server.output().contains("Exception in thread \"main\""));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.stop();
            server.close();
        }
    }

    private static boolean userManagementRuns() {
        return server.output().contains("Started com.samsung.solution.app.usermgt.central");
    }

    private static HttpURLConnection post(String path, String credentials, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + JSON + path)
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        if (credentials != null) {
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static String body(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; in != null && (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Connection db() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/" + database,
                "postgres", "");
    }

    private static int siteManagerCount(String type) throws Exception {
        try (Connection c = db(); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select count(*) from sitemgt_site_manager where \"type\"='" + type + "'")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void registrationWithoutCredentialsIsChallenged() throws Exception {
        HttpURLConnection connection = post("/sm/register", null,
                "managedDomainId=1&name=site&description=d&type=Host&protocol=TCP");
        assertEquals(401, connection.getResponseCode());
        assertEquals("E0504U4011", connection.getHeaderField("Solution-Plaform-ErrorCode"));
        assertEquals("Basic realm=\"Central\"", connection.getHeaderField("WWW-Authenticate"));
    }

    @Test
    public void remoteSiteManagerRegistrationIsDecidedByTheLicenceVoter() throws Exception {
        Assume.assumeTrue("user management (the AA provider) is a part of the server", userManagementRuns());

        HttpURLConnection wrong = post("/md/list", "admin:wrong", "");
        assertEquals(401, wrong.getResponseCode());
        assertEquals("E0504U4011", wrong.getHeaderField("Solution-Plaform-ErrorCode"));

        // the managed domains a site manager can join: the default one the start created
        String domains = body(post("/md/list", "admin:admin", ""));
        Matcher id = Pattern.compile("\"success\":\\[\\{\"id\":(\\d+),\"name\":\"Default\"").matcher(domains);
        assertTrue(domains, id.find());
        String managedDomainId = id.group(1);

        // a Host site manager needs the activated site manager plug-in licence: none here, so the voter refuses
        int hosts = siteManagerCount("Host");
        HttpURLConnection refused = post("/sm/register", "admin:admin", "managedDomainId=" + managedDomainId
                + "&name=branch&description=Branch+office&type=Host&protocol=TCP");
        assertEquals(200, refused.getResponseCode());
        String answer = body(refused);
        assertTrue(answer, answer.startsWith("{\"error\":"));
        // the refusal's message code: application 0102 (site management), number 0008 = sitemanagement.license.problem
        // as the part's META-INF/xoa/xoa.xml declares it
        assertEquals("{\"error\":\"E0102U0008\"}", answer);
        assertEquals(hosts, siteManagerCount("Host"));

        // the voter abstains on Local site managers: under the cap the registration goes through with a key
        String registered = body(post("/sm/register", "admin:admin", "managedDomainId=" + managedDomainId
                + "&name=lab&description=Lab&type=Local&protocol=TCP"));
        assertTrue(registered, Pattern.compile("\\{\"success\":\\{\"name\":\"Local-lab\",.*\"key\":\"[0-9a-f]{64}\"")
                .matcher(registered).find());
    }

    private static AMFConnection amf() throws Exception {
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + "/app.instance.central.web/messagebroker/amf");
        return connection;
    }

    private static String refusal(AMFConnection connection, String operation, Object... arguments) {
        try {
            connection.call("instanceManagerWeb." + operation, arguments);
            fail(operation + " must be refused");
            return null;
        } catch (ServerStatusException e) {
            return String.valueOf(e.getData());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void instancesAreListedEditedAndRemovedWithTheRefusalsOfTheCode() throws Exception {
        String self = database;
        AMFConnection connection = amf();
        try {
            InstanceListParams params = new InstanceListParams();
            params.limit = 50;
            List<?> ids = (List<?>) connection.call("instanceManagerWeb.getInstancesIds", params);
            assertEquals(1, ids.size());
            assertEquals(self, ids.get(0));

            Map<?, ?> settings = (Map<?, ?>) connection.call("instanceManagerWeb.getInstanceSettings", self);
            assertEquals("Online", String.valueOf(settings.get("state")));

            // edit: description, cluster and JMS port go through the instance's own service
            InstanceDto edit = new InstanceDto();
            edit.setId(self);
            edit.setInstanceDescription("Head office");
            edit.setClusterPort(((Number) settings.get("clusterPort")).intValue());
            edit.setJmsTcpPort(((Number) settings.get("jmsTcpPort")).intValue());
            assertNull(connection.call("instanceManagerWeb.updateInstanceSettings", edit));
            settings = (Map<?, ?>) connection.call("instanceManagerWeb.getInstanceSettings", self);
            assertEquals("Head office", settings.get("instanceDescription"));

            // refusals: the running instance, an unknown one
            assertTrue(refusal(connection, "removeInstance", self).contains("instancemgt.cant.delete.online.instance"));
            assertTrue(refusal(connection, "removeInstance", "no-such").contains("instancemgt.instance.not.found"));

            // an offline instance without managed domains is removed
            try (Connection c = db(); Statement s = c.createStatement()) {
                s.executeUpdate("insert into spireq_c_inst (resourceId, instance_id, state, role, host_name, jms_tcp_port,"
                        + " cluster_port, secure_port) values (9000, 'old-standby', 'Offline', 'Standby', 'gone', 61617, 4101, 0)");
            }
            assertNull(connection.call("instanceManagerWeb.removeInstance", "old-standby"));
            ids = (List<?>) connection.call("instanceManagerWeb.getInstancesIds", params);
            assertEquals(1, ids.size());
        } finally {
            connection.close();
        }
    }
}
