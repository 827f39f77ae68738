/*
 * Starts one server process for the whole class from a fresh target platform in a temporary
 * folder, then drives it from outside the way its clients do. It sends form POSTs with Basic auth
 * to the JSON registration endpoints, AMF calls to the remoting services of several web contexts,
 * plain HTTP requests for exports, logs and report data, and JMS messages sent under a registered
 * site manager's name and key to the server's broker. Answers are checked directly, and effects
 * are checked in the server's PostgreSQL database over JDBC. Every helper uses the static server
 * and database name that startServer sets, so they only work after it has run. Tests that need the
 * user management part skip themselves when the server output lacks its start line, and rows and
 * registrations left by one test remain for the others.
 */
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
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

import com.samsung.dpd.unithru.sitemanagement.ui.dto.ClusterSiteManagerDto;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.ManagedDomainDTO;
import com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerDTO;
import com.samsung.solution.app.instance.central.web.InstanceDto;
import com.samsung.solution.app.instance.central.web.InstanceListParams;
import com.samsung.solution.app.sitemgt.site.business.OpenSocketReplier;
import com.samsung.solution.app.sitemgt.site.business.TestConnectionReplier;
import com.samsung.solution.app.sitemgt.site.business.cluster.SocketHandler;
import com.samsung.solution.xoah.spireq.central.business.remote.RemoteReplier;
import com.samsung.solution.xoah.spireq.central.business.remote.RemoteRequest;
import com.samsung.solution.xoah.spireq.central.business.remote.RemoteResponse;
import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.JMSConnectionFactoryService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;

import javax.jms.BytesMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TemporaryQueue;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;
import net.xoaframework.host.HostMessaging;
import net.xoaframework.host.ServerProcess;

/**
 * Sites and instances on a running server (one server for all jobs):
 * A remote site manager registers over HTTP (POST /app.sitemgt.central.web.json/md/list and /sm/register, Basic
 * auth, realm Central), where the registration licence voter and the cap decide; the instance pages' remoting
 * service lists, edits and removes instances over AMF (BlazeDS) with the refusals the code makes; the site
 * management pages (AMF, web context app.sitemgt.central.web) manage managed domains, assignments, clusters and
 * installers; the built-in site manager's own site part sends its heartbeat and answers the connection test and
 * the log fetch, a remote one (played here by the project's site-side repliers on a JMS connection to the server's
 * broker) sends its heartbeat, answers the connection test and asks for its update.
 */
public class SitesAndInstancesServerTest {

    private static final String JSON = "/app.sitemgt.central.web.json";

    /**
     * As a JUnit class rule it exists before startServer runs and is deleted after stopServer. It
     * holds the SitesTP target platform that the server runs from and that siteSide and the
     * repository test read back.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started once in startServer and stopped in stopServer; every request takes its HTTP port
     * from it, and startServer and userManagementRuns search its output.
     */
    private static ServerProcess server;
    /**
     * Name of the server's database, which is also the id of its own instance: the tests use it as
     * that id, in the built-in site manager's name Local-<database> and in the central queue
     * prefix Central-<database>.
     */
    private static String database;

    @BeforeClass
    public static void startServer() throws Exception {
        // The folder name SitesTP is read again by siteSide for xoainstance.properties and by the
        // repository test for its repository folder, so all three must agree.
        File targetPlatform = new File(folder.getRoot(), "SitesTP");
        // the first-run administrator, as the installation ships it
        try (InputStream in = SitesAndInstancesServerTest.class.getResourceAsStream("/user_default.properties")) {
            // A missing resource fails the setup here with a clear message rather than as a null
            // stream inside Files.copy.
            assertNotNull("user_default.properties on the class path", in);
            // The folder has to exist before the copy, because Files.copy does not create parent
            // folders; without copy options it also refuses an existing target file.
            targetPlatform.mkdirs();
            Files.copy(in, new File(targetPlatform, "user_default.properties").toPath());
        }
        server = ServerProcess.start(targetPlatform);
        // The database name is fixed here rather than read from the server; db() and every query
        // of the class connect to it.
        database = "fleet_sitestp";
        // Waits, with 180 as the call's limit, for the line the server prints once all its parts
        // are up; on a timeout the assertion message is the whole server output.
        boolean started = server.await("All parts started", 180);
        assertTrue(server.output(), started);
        // A server can report all parts started and still have thrown in its main thread, so that
        // text in the output also fails the setup.
        assertFalse(server.output(), server.output().contains("Exception in thread \"main\""));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // server stays null when startServer failed before ServerProcess.start returned, for
        // example on a missing user_default.properties.
        if (server != null) {
            server.stop();
            server.close();
        }
    }

    /**
     * Used through Assume: tests that need logins are skipped rather than failed when the user
     * management part did not start on this server.
     */
    private static boolean userManagementRuns() {
        return server.output().contains("Started com.samsung.solution.app.usermgt.central");
    }

    /**
     * Opens a form POST to a JSON endpoint and writes the body at once; the answer is only read
     * when the caller asks for the status or the body. credentials is user:password sent as Basic
     * auth, or null to send no Authorization header; form must already be URL-encoded, e.g.
     * name=site&type=Host.
     */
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
        // HttpURLConnection throws from getInputStream for a status of 400 or more, so those
        // answers are read from the error stream. getErrorStream may return null, and the loop's
        // null check then yields an empty body.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1, whatever the body's length.
        for (int n; in != null && (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        // Decoded as UTF-8, the charset the form requests declare.
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Opens a new connection to the server's PostgreSQL on ServerProcess.PG_PORT for each call;
     * every caller closes it through try-with-resources.
     */
    private static Connection db() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/" + database,
                "postgres", "");
    }

    /**
     * Counts the registered site managers of one type, e.g. Host, so a test can prove a refused
     * registration added no row. type goes into the SQL text as given.
     */
    private static int siteManagerCount(String type) throws Exception {
        try (Connection c = db(); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select count(*) from sitemgt_site_manager where \"type\"='" + type + "'")) {
            // count(*) always returns exactly one row, so the result of next() needs no check.
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void registrationWithoutCredentialsIsChallenged() throws Exception {
        // The form is complete, so the challenge answers the missing Authorization header.
        HttpURLConnection connection = post("/sm/register", null,
                "managedDomainId=1&name=site&description=d&type=Host&protocol=TCP");
        assertEquals(401, connection.getResponseCode());
        assertEquals("E0504U4011", connection.getHeaderField("Solution-Plaform-ErrorCode"));
        assertEquals("Basic realm=\"Central\"", connection.getHeaderField("WWW-Authenticate"));
    }

    @Test
    public void remoteSiteManagerRegistrationIsDecidedByTheLicenceVoter() throws Exception {
        Assume.assumeTrue("user management (the AA provider) is a part of the server", userManagementRuns());

        // A wrong password gets the same status and the same error code header as no credentials
        // at all.
        HttpURLConnection wrong = post("/md/list", "admin:wrong", "");
        assertEquals(401, wrong.getResponseCode());
        assertEquals("E0504U4011", wrong.getHeaderField("Solution-Plaform-ErrorCode"));

        // the managed domains a site manager can join: the default one the start created
        String domains = body(post("/md/list", "admin:admin", ""));
        // Takes the id of the domain named Default from the first entry of the success array, e.g.
        // {"success":[{"id":1,"name":"Default"... gives 1; the pattern only matches when Default
        // is listed first.
        Matcher id = Pattern.compile("\"success\":\\[\\{\"id\":(\\d+),\"name\":\"Default\"").matcher(domains);
        assertTrue(domains, id.find());
        String managedDomainId = id.group(1);

        // a Host site manager needs the activated site manager plug-in licence: none here, so the voter refuses
        int hosts = siteManagerCount("Host");
        // hosts was counted just before this request, so comparing it with a recount after the
        // refusal proves the Host registration wrote no row.
        HttpURLConnection refused = post("/sm/register", "admin:admin", "managedDomainId=" + managedDomainId
                + "&name=branch&description=Branch+office&type=Host&protocol=TCP");
        // A refused registration still answers HTTP 200; whether it succeeded is only visible in
        // the JSON body, as an error or a success member.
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
        // The returned name is the type joined to the requested name, so lab becomes Local-lab,
        // and the key is 64 lowercase hex characters.
        assertTrue(registered, Pattern.compile("\\{\"success\":\\{\"name\":\"Local-lab\",.*\"key\":\"[0-9a-f]{64}\"")
                .matcher(registered).find());
        // a second one under the same name is refused with the code's own message (0003 = sitemanager.exists)
        assertEquals("{\"error\":\"E0102U0003\"}", body(post("/sm/register", "admin:admin", "managedDomainId="
                + managedDomainId + "&name=lab&description=Lab&type=Local&protocol=TCP")));
    }

    /**
     * Connects to the instance pages' remoting endpoint. With setInstantiateTypes(false), typed
     * objects from the server arrive as maps, which is why the tests read their fields with get
     * and a key.
     */
    private static AMFConnection amf() throws Exception {
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + "/app.instance.central.web/messagebroker/amf");
        return connection;
    }

    /**
     * Calls an instanceManagerWeb operation that has to fail and returns the fault data as text,
     * for the caller to search for a message key. A successful call reaches fail, whose
     * AssertionError is an Error that neither catch clause takes. Any other exception, such as a
     * broken connection, becomes an AssertionError so it cannot pass as the refusal.
     */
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
        // The server's only instance has the database name as its id.
        String self = database;
        AMFConnection connection = amf();
        try {
            InstanceListParams params = new InstanceListParams();
            params.limit = 50;
            List<?> ids = (List<?>) connection.call("instanceManagerWeb.getInstancesIds", params);
            // Exactly one instance: the server runs alone, the row inserted further down is
            // removed again before the recount, and the late peer's row is deleted by its own
            // test.
            assertEquals(1, ids.size());
            assertEquals(self, ids.get(0));
            // the page's listing (a join of the instance listing services, values localized) shows the same instance
            List<?> instances = (List<?>) connection.call("instanceManagerWeb.getInstances", params);
            assertEquals(1, instances.size());
            assertEquals(self, ((Map<?, ?>) instances.get(0)).get("id"));
            assertEquals("Online", String.valueOf(((Map<?, ?>) instances.get(0)).get("state")));

            // The settings are read once and reused by the edit below for its unchanged cluster
            // and JMS ports.
            Map<?, ?> settings = (Map<?, ?>) connection.call("instanceManagerWeb.getInstanceSettings", self);
            assertEquals("Online", String.valueOf(settings.get("state")));
            // the list parameters arrive whole: a search that matches nothing, a page past the only instance
            InstanceListParams search = new InstanceListParams();
            search.limit = 50;
            search.search = "zzz";
            assertTrue(((List<?>) connection.call("instanceManagerWeb.getInstances", search)).isEmpty());
            // start 1 with limit 1 asks for the page after the single instance, so the id list is
            // empty; the search zzz above matches no instance.
            InstanceListParams secondPage = new InstanceListParams();
            secondPage.start = 1;
            secondPage.limit = 1;
            assertTrue(((List<?>) connection.call("instanceManagerWeb.getInstancesIds", secondPage)).isEmpty());
            com.samsung.solution.app.instance.central.web.ManagedDomainParams domains =
                    new com.samsung.solution.app.instance.central.web.ManagedDomainParams();
            domains.instanceId = self;
            domains.limit = 50;
            // The id list and the full list of this instance's managed domains have to agree on
            // their first entry's id.
            List<?> domainIds = (List<?>) connection.call("instanceManagerWeb.getManagedDomainsForInstanceIds", domains);
            assertFalse(domainIds.isEmpty());
            Map<?, ?> domain = (Map<?, ?>) ((List<?>) connection.call("instanceManagerWeb.getManagedDomainsForInstance",
                    domains)).get(0);
            // Both ids are compared as long values, so the check does not depend on which Number
            // type each answer carries.
            assertEquals(((Number) domainIds.get(0)).longValue(), ((Number) domain.get("id")).longValue());

            // edit: description, cluster and JMS port go through the instance's own service
            InstanceDto edit = new InstanceDto();
            edit.setId(self);
            edit.setInstanceDescription("Head office");
            // The ports go back exactly as read, so the description is the only setting that
            // differs from the stored ones.
            edit.setClusterPort(((Number) settings.get("clusterPort")).intValue());
            edit.setJmsTcpPort(((Number) settings.get("jmsTcpPort")).intValue());
            // A successful update answers nothing, so null is the success value.
            assertNull(connection.call("instanceManagerWeb.updateInstanceSettings", edit));
            settings = (Map<?, ?>) connection.call("instanceManagerWeb.getInstanceSettings", self);
            assertEquals("Head office", settings.get("instanceDescription"));

            // refusals: the running instance, an unknown one
            assertTrue(refusal(connection, "removeInstance", self).contains("instancemgt.cant.delete.online.instance"));
            // Each message key is looked for inside the text of the fault data rather than
            // compared for equality.
            assertTrue(refusal(connection, "removeInstance", "no-such").contains("instancemgt.instance.not.found"));

            // an offline instance without managed domains is removed
            try (Connection c = db(); Statement s = c.createStatement()) {
                // Puts an Offline Standby instance row straight into the instance table, with no
                // managed domains assigned, which is the case where removal is allowed.
                s.executeUpdate("insert into spireq_c_inst (resourceId, instance_id, state, role, host_name, jms_tcp_port,"
                        + " cluster_port, secure_port) values (9000, 'old-standby', 'Offline', 'Standby', 'gone', 61617, 4101, 0)");
            }
            // Removal answers nothing, and the recount with the first parameters shows the listing
            // back at the one running instance.
            assertNull(connection.call("instanceManagerWeb.removeInstance", "old-standby"));
            ids = (List<?>) connection.call("instanceManagerWeb.getInstancesIds", params);
            assertEquals(1, ids.size());
        } finally {
            connection.close();
        }
    }

    /**
     * Last stored heartbeat time of an instance, or null when the row is missing or its time is
     * not yet set.
     */
    private static java.sql.Timestamp lastBeat(String instanceId) throws Exception {
        try (Connection c = db(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                "select last_connected_time from spireq_c_inst where instance_id='" + instanceId + "'")) {
            return rs.next() ? rs.getTimestamp(1) : null;
        }
    }

    /** A peer whose beat comes two seconds late is still Online at this instance's next beat. */
    @Test
    public void aPeerWhoseBeatIsLateStaysOnline() throws Exception {
        // Waits up to 700 × 100 ms, about 70 s, for this instance's first heartbeat, because the
        // insert below copies that time and would copy null before it.
        for (int i = 0; i < 700 && lastBeat(database) == null; i++) {
            Thread.sleep(100);
        }
        // INSERT ... SELECT takes this instance's last beat minus two seconds inside the database,
        // so both times come from the same clock and the gap is exactly two seconds.
        try (Connection c = db(); Statement s = c.createStatement()) {
            // the peer beat two seconds before this instance's last beat
            s.executeUpdate("insert into spireq_c_inst (resourceId, instance_id, state, role, host_name, jms_tcp_port,"
                    + " cluster_port, secure_port, last_connected_time) select 9200, 'late-peer', 'Online', 'Standby',"
                    + " 'peer', 61619, 4103, 0, last_connected_time - interval '2 seconds' from spireq_c_inst"
                    + " where instance_id='" + database + "'");
        }
        try {
            // Waits, up to about 40 s, for the stored beat time to change, which marks this
            // instance's next beat. The 3 s pause after it leaves time before the peer's state is
            // read.
            java.sql.Timestamp beat = lastBeat(database);
            for (int i = 0; i < 400 && beat.equals(lastBeat(database)); i++) {
                Thread.sleep(100);
            }
            Thread.sleep(3000);
            try (Connection c = db(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                    "select state from spireq_c_inst where instance_id='late-peer'")) {
                assertTrue(rs.next());
                assertEquals("Online", rs.getString(1));
            }
        } finally {
            // The peer row is deleted even when an assertion fails, so it cannot show up in
            // another test's instance listing, such as the one that expects a single instance id.
            try (Connection c = db(); Statement s = c.createStatement()) {
                s.executeUpdate("delete from spireq_c_inst where instance_id='late-peer'");
            }
        }
    }

    // ---- site management pages and the site-manager runtime

    private static final String UI = "/app.sitemgt.central.web";

    /**
     * Same connection settings as amf(), but on the site management pages' context, where
     * clusterManagerWeb, siteManagerService, managedDomainService and the installer services
     * answer.
     */
    private static AMFConnection siteManagementAmf() throws Exception {
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + UI + "/messagebroker/amf");
        return connection;
    }

    /** Registers a Local site manager; returns its name and key. */
    private static String[] registerLocalSiteManager(String name) throws Exception {
        // A name can be registered only once per server run, because a repeat is refused, so each
        // test passes its own name. Unlike the registration test, this looser pattern finds
        // Default anywhere in the domain list.
        String domains = body(post("/md/list", "admin:admin", ""));
        Matcher id = Pattern.compile("\\{\"id\":(\\d+),\"name\":\"Default\"").matcher(domains);
        assertTrue(domains, id.find());
        // name goes into the form without URL encoding, so callers pass single plain words such as
        // runtime or passive.
        String registered = body(post("/sm/register", "admin:admin", "managedDomainId=" + id.group(1) + "&name=" + name
                + "&description=Site&type=Local&protocol=TCP"));
        // The name captured is the prefixed one, e.g. runtime becomes Local-runtime, and together
        // with the key it is the broker login that siteSide uses.
        Matcher credentials = Pattern.compile("\"name\":\"([^\"]+)\".*\"key\":\"([0-9a-f]{64})\"").matcher(registered);
        assertTrue(registered, credentials.find());
        return new String[] {credentials.group(1), credentials.group(2)};
    }

    /**
     * Primary key of a site manager by its full name, e.g. Local-assigned; the test fails if there
     * is no such row.
     */
    private static long siteManagerId(String name) throws Exception {
        try (Connection c = db(); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select id_pk from sitemgt_site_manager where \"name\"='" + name + "'")) {
            assertTrue(rs.next());
            return rs.getLong(1);
        }
    }

    /** The site manager's side: a JMS connection to the server's broker under the site manager's name and key. */
    private static JMSConnectionFactoryService siteSide(String[] credentials) throws Exception {
        // The broker port is read from xoainstance.properties in the server's target platform
        // folder, under instance.jmsTcpPort, so the site side reaches the broker of the running
        // server.
        Properties instance = new Properties();
        try (InputStream in = new java.io.FileInputStream(new File(new File(folder.getRoot(), "SitesTP"),
                "xoainstance.properties"))) {
            instance.load(in);
        }
        // The site manager's full name and key are the user and password of the broker connection.
        return new JMSConnectionFactoryService("tcp://127.0.0.1:" + instance.getProperty("instance.jmsTcpPort"),
                credentials[0], credentials[1], null, null, null, null);
    }

    /** Sends a message or a request from the site to the central manager, as the site's senders and requesters do. */
    private static Message toCentral(JMSConnectionFactoryService site, String channel, Serializable payload,
            boolean request) throws Exception {
        // The central side's queues are named Central-<database>.<channel>, e.g.
        // Central-fleet_sitestp.sitemgt.heartbeat.
        String central = "Central-" + database;
        // A non-transacted, auto-acknowledged session serves this one exchange; closing it in
        // finally also closes its producer and consumer.
        Session session = site.getConnection().createSession(false, Session.AUTO_ACKNOWLEDGE);
        try {
            ObjectMessage message = session.createObjectMessage(payload);
            // senderId names the sending site and unithru_destination the addressee, the two
            // properties the site's own senders set.
            message.setStringProperty("senderId", site.getClientId());
            message.setStringProperty("unithru_destination", central);
            MessageConsumer replies = null;
            if (request) {
                // For a request the reply comes to a temporary queue, and the consumer only takes
                // messages whose unithru_destination is this site's client id.
                TemporaryQueue replyQueue = session.createTemporaryQueue();
                replies = session.createConsumer(replyQueue, "unithru_destination = '" + site.getClientId() + "'");
                message.setJMSReplyTo(replyQueue);
            }
            MessageProducer producer = session.createProducer(session.createQueue(central + "." + channel));
            producer.send(message);
            // Waits up to 20 s for the reply and returns null on a timeout; a one-way message
            // returns null at once.
            return replies == null ? null : replies.receive(20000);
        } finally {
            session.close();
        }
    }

    /**
     * Builds an installer zip in memory with an AppInfo.xml that gives the name, the version and a
     * description, plus a setup.exe entry. The update check below offers exactly the version
     * written here.
     */
    private static byte[] installer(String version) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AppInfo.xml"));
            zip.write(("<AppInfo><Name>SiteManager</Name><Version>" + version
                    + "</Version><Description>Host site manager</Description></AppInfo>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("setup.exe"));
            zip.write(new byte[] {'M', 'Z', 0, 1, 2, 3});
        }
        return bytes.toByteArray();
    }

    @Test
    public void siteManagerHeartbeatConnectionTestLogFetchAndUpdate() throws Exception {
        Assume.assumeTrue("user management (the AA provider) is a part of the server", userManagementRuns());
        // The first site manager sends heartbeats and asks for updates. The second, through the
        // repliers registered below, also answers the socket and connection test requests that the
        // central side forwards.
        String[] credentials = registerLocalSiteManager("runtime");
        String[] otherCredentials = registerLocalSiteManager("runtime2");
        String name = credentials[0];
        String other = otherCredentials[0];
        String builtIn = "Local-" + database;
        JMSConnectionFactoryService site = siteSide(credentials);
        JMSConnectionFactoryService otherSite = siteSide(otherCredentials);
        List<HostMessaging.Receiver> receivers = new ArrayList<>();
        // Without these two listeners on the second site manager, the connection test between it
        // and the built-in one would get no answer from it.
        receivers.add(HostMessaging.listen(otherSite, "sitemgt.openSocket", new OpenSocketReplier(new SocketHandler())));
        receivers.add(HostMessaging.listen(otherSite, "sitemgt.testConnection", new TestConnectionReplier()));
        // The log file sits in the working directory and its name ends in the -sitetest that the
        // fetch below passes as log; finally deletes it.
        File log = new File("SolutionPlatform-sitetest.log");
        AMFConnection amf = siteManagementAmf();
        try {
            // heartbeat: the site manager's address, version and connection time are recorded
            toCentral(site, "sitemgt.heartbeat", "ping:127.0.0.1:6.2.0", false);
            toCentral(otherSite, "sitemgt.heartbeat", "ping:127.0.0.1:6.2.0", false);
            String address = null;
            // Polls every 100 ms, up to about 60 s, until the row's address is set; version and
            // connection time are checked on the same read, so they were written together with the
            // address.
            for (int i = 0; i < 600 && address == null; i++) {
                Thread.sleep(100);
                try (Connection c = db(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                        "select ip_address, version, last_gmt_time_connected from sitemgt_site_manager where \"name\"='"
                                + name + "'")) {
                    // next() is not checked because registerLocalSiteManager already proved the
                    // row exists.
                    rs.next();
                    if (rs.getString(1) != null) {
                        address = rs.getString(1);
                        assertEquals("6.2.0", rs.getString(2));
                        assertNotNull(rs.getTimestamp(3));
                    }
                }
            }
            assertEquals("127.0.0.1", address);
            // the built-in site manager's own heartbeat, sent since the start
            try (Connection c = db(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                    "select ip_address, last_gmt_time_connected from sitemgt_site_manager where \"name\"='" + builtIn + "'")) {
                // The test sends no message for the built-in site manager, so its address and time
                // can only come from its own heartbeat.
                assertTrue(rs.next());
                assertNotNull(rs.getString(1));
                assertNotNull(rs.getTimestamp(2));
            }
            Thread.sleep(500);

            // connection test of the built-in site manager and another: each opens a socket, then each probes the other's
            SiteManagerDTO first = new SiteManagerDTO();
            // The built-in site manager is addressed by name alone, Local-<database>, and the
            // second one by its registered name.
            first.setName(builtIn);
            SiteManagerDTO second = new SiteManagerDTO();
            second.setName(other);
            ClusterSiteManagerDto cluster = new ClusterSiteManagerDto();
            cluster.setSiteManagers(new SiteManagerDTO[] {first, second});
            // The result list holds one entry per direction between the two site managers, so two
            // entries come back.
            List<?> results = (List<?>) amf.call("clusterManagerWeb.testConnection", cluster);
            assertEquals(2, results.size());
            for (Object each : results) {
                Map<?, ?> result = (Map<?, ?>) each;
                assertFalse(result.get("fromName").equals(result.get("toName")));
                // The message is the whole result map, so a failed probe shows its details.
                assertEquals(String.valueOf(result), Boolean.TRUE, result.get("successful"));
            }

            // log fetch: the built-in site manager's log file comes back over JMS to the page
            Files.write(log.toPath(), "site manager log line\n".getBytes(StandardCharsets.UTF_8));
            // GET on the site management context: sm names the built-in site manager and log the
            // suffix of its log file, and the body must equal the file's content exactly.
            HttpURLConnection fetch = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + UI
                    + "/web/logFile?sm=" + builtIn + "&log=-sitetest").openConnection();
            assertEquals(200, fetch.getResponseCode());
            assertEquals("site manager log line\n", body(fetch));

            // self-update: an uploaded installer of a newer version is offered to an older site manager and downloaded
            Map<String, String> check = new HashMap<>();
            // The site manager reports 6.2.0 of type Host, and with no installer stored the
            // answer's isAnyUpdate is "0".
            check.put("version", "6.2.0");
            check.put("type", "Host");
            Map<?, ?> noUpdate = (Map<?, ?>) ((ObjectMessage) toCentral(site, "sitemgt.smupdate.check",
                    (Serializable) check, true)).getObject();
            assertEquals("0", noUpdate.get("isAnyUpdate"));
            try {
                // A body that is not a zip is refused with the incorrect file message, and the
                // later total of one installer shows that nothing was stored for it.
                amf.call("siteMgrInstallerUploadService.upload", "no zip".getBytes(StandardCharsets.UTF_8), "x.app", null);
                fail("an invalid installer must be refused");
            } catch (ServerStatusException e) {
                assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("site.management.error.incorrect.file"));
            }
            byte[] installer = installer("6.3.0");
            // After a valid 6.3.0 installer is uploaded, the same 6.2.0 check is offered that
            // version with an updateURL.
            amf.call("siteMgrInstallerUploadService.upload", installer, "SiteManager.app", null);
            Map<?, ?> update = (Map<?, ?>) ((ObjectMessage) toCentral(site, "sitemgt.smupdate.check",
                    (Serializable) check, true)).getObject();
            assertEquals("1", update.get("isAnyUpdate"));
            assertEquals("6.3.0", update.get("version"));
            // The download request sends back only the offered updateURL. The answer is a
            // BytesMessage whose body must equal the uploaded zip byte for byte.
            Map<String, String> download = new HashMap<>();
            download.put("updateURL", (String) update.get("updateURL"));
            BytesMessage file = (BytesMessage) toCentral(site, "sitemgt.smupdate.download", (Serializable) download, true);
            // The array is sized from the body length, so one readBytes call takes the whole
            // installer.
            byte[] content = new byte[(int) file.getBodyLength()];
            file.readBytes(content);
            assertTrue(Arrays.equals(installer, content));

            // the installers page lists the uploaded installer and removes it; then nothing is offered any more
            com.samsung.dpd.unithru.sitemanagement.ui.export.DataRetrieveParameters installers =
                    new com.samsung.dpd.unithru.sitemanagement.ui.export.DataRetrieveParameters();
            // A limit of 20 covers the one installer; total counts everything stored.
            installers.setLimit(20);
            Map<?, ?> listed = (Map<?, ?>) amf.call("siteMgrInstallerRepository.getAllSiteMgrInstaller", installers);
            assertEquals(1, ((Number) listed.get("total")).intValue());
            Map<?, ?> uploaded = (Map<?, ?>) ((List<?>) listed.get("list")).get(0);
            assertEquals("6.3.0", uploaded.get("version"));
            assertEquals("Host", uploaded.get("apptype"));
            // Deleted by a list of ids; afterwards the total is 0 and the same check answers "0"
            // again, so the offer comes only from stored installers.
            amf.call("siteMgrInstallerRepository.deleteSiteMgrInstaller",
                    java.util.Collections.singletonList(uploaded.get("id")));
            assertEquals(0, ((Number) ((Map<?, ?>) amf.call("siteMgrInstallerRepository.getAllSiteMgrInstaller",
                    installers)).get("total")).intValue());
            assertEquals("0", ((Map<?, ?>) ((ObjectMessage) toCentral(site, "sitemgt.smupdate.check",
                    (Serializable) check, true)).getObject()).get("isAnyUpdate"));
        } finally {
            // Runs whatever failed: the AMF connection, the log file, the two repliers and then
            // both broker connections, so the receivers are closed before the connection they
            // listen on.
            amf.close();
            Files.deleteIfExists(log.toPath());
            for (HostMessaging.Receiver receiver : receivers) {
                receiver.close();
            }
            site.destroy();
            otherSite.destroy();
        }
    }

    /** The site manager list (heartbeat state) sorts by each column its column model offers as sortable. */
    @Test
    public void siteManagerListSortsByEachSortableColumn() throws Exception {
        AMFConnection amf = siteManagementAmf();
        try {
            // getColumns answers a map whose columnTree holds the columns as children, each with a
            // columnId and a sortable flag.
            Map<?, ?> tree = (Map<?, ?>) ((Map<?, ?>) amf.call("siteManagerService.getColumns")).get("columnTree");
            com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerListSettings settings =
                    new com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerListSettings();
            // One settings object is reused: every call sorts ascending and only the sort column
            // changes.
            settings.setDir("ASC");
            for (Object each : (List<?>) tree.get("children")) {
                Map<?, ?> column = (Map<?, ?>) each;
                // the instance is the URL of the site manager's instance, no property of the listing
                assertEquals(String.valueOf(column), !"instance".equals(column.get("columnId")), column.get("sortable"));
                // Each sortable column is sent as the sort key, and a total of at least one row
                // shows that the listing ran with that sort.
                if (Boolean.TRUE.equals(column.get("sortable"))) {
                    settings.setSort((String) column.get("columnId"));
                    assertTrue(((Number) ((Map<?, ?>) amf.call("siteManagerService.getSiteManagerList", settings))
                            .get("total")).intValue() >= 1);
                }
            }
        } finally {
            amf.close();
        }
    }

    @Test
    public void managedDomainsAssignmentsAndClustersAreManaged() throws Exception {
        Assume.assumeTrue("user management (the AA provider) is a part of the server", userManagementRuns());
        // The returned name is the prefixed Local-assigned, and its id is read from the table for
        // the AMF calls that take ids.
        String name = registerLocalSiteManager("assigned")[0];
        long siteManagerId = siteManagerId(name);
        AMFConnection amf = siteManagementAmf();
        try {
            ManagedDomainDTO domain = new ManagedDomainDTO();
            domain.setName("Branches");
            domain.setDescription("Branch offices");
            domain.setInstanceId(database);
            // The add does not answer the new id, so it is found by name in the full list.
            amf.call("managedDomainService.addManagedDomain", domain);
            Long branches = null;
            for (Object each : (List<?>) amf.call("managedDomainService.getManagedDomainList")) {
                Map<?, ?> dto = (Map<?, ?>) each;
                if ("Branches".equals(dto.get("name"))) {
                    branches = ((Number) dto.get("id")).longValue();
                    // A domain added this way is not the default one.
                    assertEquals(Boolean.FALSE, dto.get("defaultDomain"));
                }
            }
            assertNotNull(branches);
            // a second domain of a taken name is refused (the login tells the domains by name)
            try {
                amf.call("managedDomainService.addManagedDomain", domain);
                fail("a managed domain of a taken name must be refused");
            } catch (ServerStatusException e) {
                // The fault text carries the database's unique constraint name on managed domain
                // names, so the refusal comes from the table itself.
                assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("sitemgt_managed_domain_name_key"));
            }
            // the domains a user may manage beside the current one (the managed domain permission dialog)
            com.samsung.solution.app.sitemgt.central.web.ext.md.MdSettingsDto current =
                    new com.samsung.solution.app.sitemgt.central.web.ext.md.MdSettingsDto();
            // Branches is made the current domain, so the answer must list Default and leave
            // Branches out.
            current.setMdId(branches);
            String others = String.valueOf(amf.call("managedDomainPermissionService.getManagedDomainPermisssionList", current));
            assertTrue(others, others.contains("name=Default") && !others.contains("name=Branches"));

            // the site manager serves the new domain too
            amf.call("siteManagerAssignmentService.assignManagedDomain", branches, new Long[] {siteManagerId});
            // Assigning Branches, in addition to the Default domain it registered into, leaves
            // this site manager with exactly two assignment rows.
            try (Connection c = db(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                    "select count(*) from sitemgt_md_site_manager_assn where site_manager_id=" + siteManagerId)) {
                rs.next();
                assertEquals(2, rs.getInt(1));
            }
            Map<?, ?> siteManager = (Map<?, ?>) amf.call("siteManagerService.getSiteManager", siteManagerId);
            assertEquals(name, siteManager.get("name"));
            // the site manager page: its list with the total, its columns, its export; the instance list and columns
            com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerListSettings listSettings =
                    new com.samsung.dpd.unithru.sitemanagement.ui.dto.SiteManagerListSettings();
            listSettings.setName("zzz");
            // A name filter of zzz matches nothing, so the total is 0.
            assertEquals(0, ((Number) ((Map<?, ?>) amf.call("siteManagerService.getSiteManagerList", listSettings))
                    .get("total")).intValue());
            listSettings.setName(null);
            Map<?, ?> page = (Map<?, ?>) amf.call("siteManagerService.getSiteManagerList", listSettings);
            // Without a filter the total equals the number of rows in the list, so this page holds
            // every site manager.
            assertEquals(((List<?>) page.get("list")).size(), ((Number) page.get("total")).intValue());
            assertTrue(String.valueOf(page), String.valueOf(page).contains("name=" + name));
            // the tree's nodes of the assigned (-3) and unassigned (-2) site managers
            listSettings.setManagedDomainId(-3L);
            assertTrue(String.valueOf(amf.call("siteManagerService.getSiteManagerList", listSettings)).contains("name=" + name));
            listSettings.setManagedDomainId(-2L);
            assertFalse(String.valueOf(amf.call("siteManagerService.getSiteManagerList", listSettings)).contains("name=" + name));
            String columns = String.valueOf(amf.call("siteManagerService.getColumns"));
            assertTrue(columns, columns.contains("columnId=displayName"));
            // The export takes the wanted columns as repeated columns parameters; type and
            // connected give the header Type,Status, and the built-in site manager's row reads
            // Built-in,Connected.
            HttpURLConnection export = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + UI
                    + "/web/exportSiteManagers?columns=type&columns=connected").openConnection();
            String csv = body(export);
            assertEquals(csv, 200, export.getResponseCode());
            assertTrue(csv, csv.contains("Type,Status") && csv.contains("Built-in,Connected"));
            // The instance columns and list on this context show the server's own instance first,
            // with the database name as its id.
            assertTrue(String.valueOf(amf.call("instancesListingService.getInstanceColumns")).contains("columnId=state"));
            Map<?, ?> instances = (Map<?, ?>) amf.call("instancesListingService.getInstancesList",
                    new com.samsung.dpd.unithru.sitemanagement.ui.dto.InstanceSettings());
            assertEquals(database, ((Map<?, ?>) ((List<?>) instances.get("list")).get(0)).get("id"));
            // a site manager that serves managed domains is not unregistered
            try {
                amf.call("siteManagerService.deleteSiteManager", siteManagerId);
                fail("an assigned site manager must stay");
            } catch (ServerStatusException e) {
                assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("id=sitemanagement.assigned.sm.unregister.error"));
            }

            // the default domain cannot be removed; the new one can once its site manager is unassigned
            long defaultDomain = -1;
            // The default domain is found by its defaultDomain flag; defaultDomain keeps -1 if no
            // entry carries the flag.
            for (Object each : (List<?>) amf.call("managedDomainService.getManagedDomainList")) {
                if (Boolean.TRUE.equals(((Map<?, ?>) each).get("defaultDomain"))) {
                    defaultDomain = ((Number) ((Map<?, ?>) each).get("id")).longValue();
                }
            }
            try {
                amf.call("managedDomainService.deleteManagedDomain", defaultDomain);
                fail("the default managed domain must stay");
            } catch (ServerStatusException e) {
                assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("not possible to delete Default Managed Domain"));
            }
            // the administrator may manage the new domain besides its own (given all of them again below)
            List<Long> admin = new ArrayList<>();
            // The admin user's resourceId, because the permission service takes user ids.
            try (Connection c = db(); Statement s = c.createStatement();
                 ResultSet rs = s.executeQuery("select resourceId from usermgt_c_user where account_id='admin'")) {
                rs.next();
                admin.add(rs.getLong(1));
            }
            // The call takes the users, their own domain, a flag and the extra domains; the same
            // call after the deletion passes true and an empty list.
            amf.call("managedDomainPermissionService.updateManagedDomainPermisssionSettings", admin, defaultDomain, false,
                    Arrays.asList(branches));
            amf.call("siteManagerAssignmentService.unassignSiteManger", branches, siteManagerId);
            amf.call("managedDomainService.deleteManagedDomain", branches);
            for (Object each : (List<?>) amf.call("managedDomainService.getManagedDomainList")) {
                assertFalse("Branches".equals(((Map<?, ?>) each).get("name")));
            }
            // its user groups and the users' permissions to manage it go with it (user management's handler of the
            // deletion, run with no login; a user's domain assignment no longer opened while it stayed)
            int groups = -1;
            // The clean-up happens apart from the deletion call, so the test polls every 100 ms,
            // up to about 60 s, until the groups and user permissions left for Branches add up to
            // 0.
            for (int i = 0; i < 600 && groups != 0; i++) {
                Thread.sleep(100);
                try (Connection c = db(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(
                        "select (select count(*) from usermgt_c_group where managed_domain_resource_id=" + branches
                        + ") + (select count(*) from usermgt_c_user_md where managed_domain_id=" + branches + ")")) {
                    rs.next();
                    groups = rs.getInt(1);
                }
            }
            assertEquals(0, groups);
            // Puts the admin user's permissions back for the tests that follow.
            amf.call("managedDomainPermissionService.updateManagedDomainPermisssionSettings", admin, defaultDomain, true,
                    Arrays.asList());

            // a cluster of site managers
            ClusterSiteManagerDto cluster = new ClusterSiteManagerDto();
            cluster.setName("Cluster-A");
            cluster.setDescription("two offices");
            SiteManagerDTO member = new SiteManagerDTO();
            member.setId(siteManagerId);
            member.setName(name);
            cluster.setSiteManagers(new SiteManagerDTO[] {member});
            // The cluster gets this single site manager, and getClusters with limit 50 must then
            // list exactly this one cluster.
            amf.call("clusterManagerWeb.add", cluster);
            com.samsung.dpd.unithru.sitemanagement.ui.dto.ClusterSiteManagerParams params =
                    new com.samsung.dpd.unithru.sitemanagement.ui.dto.ClusterSiteManagerParams();
            params.limit = 50;
            List<?> clusters = (List<?>) amf.call("clusterManagerWeb.getClusters", params);
            assertEquals(1, clusters.size());
            assertEquals("Cluster-A", ((Map<?, ?>) clusters.get(0)).get("name"));
            // the edit's statistics: no member leaves, and its site manager serves no device
            cluster.setId(((Number) ((Map<?, ?>) clusters.get(0)).get("id")).longValue());
            // The cluster id comes from the listing and is set on the same DTO before this call.
            Map<?, ?> statistics = (Map<?, ?>) amf.call("clusterManagerWeb.getUnassignStatistics", cluster);
            // The two counts are checked as a sum, so any site manager to delete or any device to
            // move fails the check.
            assertEquals(String.valueOf(statistics), 0, ((Number) statistics.get("smsToBeDeleted")).intValue()
                    + ((Number) statistics.get("devicesToBeMoved")).intValue());
        } finally {
            amf.close();
        }
    }
    /** A site manager's passive discovery settings are saved at once, load back as saved and go to its queue. */
    @Test
    public void passiveDiscoverySettingsGoToTheSiteManager() throws Exception {
        Assume.assumeTrue("user management (the AA provider) is a part of the server", userManagementRuns());
        String[] credentials = registerLocalSiteManager("passive");
        JMSConnectionFactoryService site = siteSide(credentials);
        AMFConnection amf = new AMFConnection();
        amf.setInstantiateTypes(false);
        // Device management's remoting context, not the site management one.
        amf.connect("http://127.0.0.1:" + server.httpPort() + "/app.devicemgt.central.web/messagebroker/amf");
        try {
            com.samsung.solution.app.devicemgt.central.web.discovery.PassiveDiscoveryUISettings settings =
                    new com.samsung.solution.app.devicemgt.central.web.discovery.PassiveDiscoveryUISettings();
            settings.setRemoteSiteId(credentials[0]);
            settings.setSlpPassiveDiscoveryEnabled(true);
            // Timed: the save must return within 10 s even though the site side reads nothing
            // until later in the test.
            long start = System.currentTimeMillis();
            amf.call("discoveryManagementService.updatePassiveDicoverySettings", settings);
            assertTrue(System.currentTimeMillis() - start < 10000);
            // Loaded back by the site manager's name; mDNS stays false because only SLP was set.
            Map<?, ?> read = (Map<?, ?>) amf.call("discoveryManagementService.loadPassiveDicoverySettings", credentials[0]);
            assertEquals(String.valueOf(read), Boolean.TRUE, read.get("slpPassiveDiscoveryEnabled"));
            assertEquals(String.valueOf(read), Boolean.FALSE, read.get("mdnsPassiveDiscoveryEnabled"));
            // The settings are read from the site manager's own queue
            // <name>.devicemgt.passiveDiscoverySettings, e.g.
            // Local-passive.devicemgt.passiveDiscoverySettings, keeping only messages addressed to
            // it; the XML body is decoded with this class's loader.
            Session session = site.getConnection().createSession(false, Session.AUTO_ACKNOWLEDGE);
            Message sent = session.createConsumer(session.createQueue(credentials[0] + ".devicemgt.passiveDiscoverySettings"),
                    "unithru_destination = '" + credentials[0] + "'").receive(20000);
            assertTrue(((com.samsung.solution.app.devicemgt.common.business.discovery.CommonPassiveDiscoverySettingsMessage)
                    net.xoaframework.solutionplatform.xoacommunication.XmlMessageBodies.readBody(sent,
                            getClass().getClassLoader())).isSlpEnabled());
            session.close();
        } finally {
            amf.close();
            site.destroy();
        }
    }

    @Test
    public void siteManagersAreServedThePluginPackageRepository() throws Exception {
        Assume.assumeTrue("user management (the AA provider) is a part of the server", userManagementRuns());
        // A fresh site manager named packages, logged in on the broker for the requests below.
        JMSConnectionFactoryService site = siteSide(registerLocalSiteManager("packages"));
        try {
            // the repository's packages as a site manager asks for them (none: no package passes the code-sign
            // check here)
            Message size = toCentral(site, "xoahappmgt.repository.packageListSize", 0, true);
            // The size request carries 0 as its body, and the answer's object is the package
            // count.
            assertEquals(0, ((Number) ((ObjectMessage) size).getObject()).intValue());
            com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PagedPackageListRequestMessage page =
                    new com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PagedPackageListRequestMessage();
            // The first page of ten from offset 0; the same page object is sent again after the
            // row is added.
            page.setFrom(0);
            page.setPageSize(10);
            Message list = toCentral(site, "xoahappmgt.repository.packagePagedList", page, true);
            assertTrue(((List<?>) ((ObjectMessage) list).getObject()).isEmpty());

            // a package of the repository (its row and its central package file, as the repository keeps them):
            // its page, its application and install information, and its central and site packages travel to the site
            File par = new File(folder.getRoot(), "reporting.par");
            // The central and site package files differ in their last byte, so each download below
            // can only match its own file.
            Files.write(par.toPath(), new byte[] {'P', 'K', 3, 4, 42});
            File sitePar = new File(folder.getRoot(), "reporting-site.par");
            Files.write(sitePar.toPath(), new byte[] {'P', 'K', 3, 4, 43});
            // The row goes straight into the repository table with both file paths; its twelve
            // values are bound in order from the row array.
            try (Connection c = db(); java.sql.PreparedStatement insert = c.prepareStatement("insert into "
                    + "app_xoahappmgt_central_xoahapplicationrepository (id_PK, name, description, centralAppId, centralVersion,"
                    + " centralDependencies, centralParUrl, centralParVrmName, centralParVrmVersion, siteAppId, siteVersion, siteParUrl)"
                    + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                // centralDependencies is null; the central and site application ids differ by the
                // Site suffix and are asked for separately below.
                Object[] row = {901L, "Reporting", "Reports plug-in", "10000_Reporting", "1.0.0", null,
                        par.getPath(), "reporting.par", "1.0.0", "10000_ReportingSite", "1.0.0", sitePar.getPath()};
                for (int i = 0; i < row.length; i++) {
                    insert.setObject(i + 1, row[i]);
                }
                assertEquals(1, insert.executeUpdate());
            }
            // After the insert the count answers 1.
            assertEquals(1, ((Number) ((ObjectMessage) toCentral(site, "xoahappmgt.repository.packageListSize", 0, true))
                    .getObject()).intValue());
            // fromCentral writes and reads XML bodies, so typed answers such as ParInfo come back
            // as their own classes.
            List<?> packages = (List<?>) fromCentral(site, "xoahappmgt.repository.packagePagedList", page);
            assertEquals(1, packages.size());
            com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo listed =
                    (com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo) packages.get(0);
            assertEquals("Reporting", listed.getName());
            assertEquals("10000_Reporting", listed.getCentralApplicationInfo().getApplicationIdentificator().getAppId());

            // The application id and version pick the entry for the info, install and central
            // download requests.
            com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator reporting =
                    new com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator();
            reporting.setAppId("10000_Reporting");
            reporting.setVersion("1.0.0");
            com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationInfo info =
                    (com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationInfo) fromCentral(site,
                            "xoahappmgt.repository.applicationInfo", reporting);
            assertEquals("10000_Reporting", info.getApplicationIdentificator().getAppId());
            com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo install =
                    (com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo) fromCentral(site,
                            "xoahappmgt.repository.installPackageInfo", reporting);
            // The install information carries the row's id_PK, 901.
            assertEquals(901L, install.getId());
            com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BinaryTransferMessage binary =
                    (com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BinaryTransferMessage)
                    fromCentral(site, "xoahappmgt.repository.centralPackageInputStream", reporting);
            // The central download streams the file at centralParUrl; its bytes must equal the
            // written file, and dispose releases the transfer once it has been read.
            assertTrue(Arrays.equals(Files.readAllBytes(par.toPath()),
                    org.apache.commons.io.IOUtils.toByteArray(binary.getBinaryInputStream())));
            binary.dispose();
            com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator reportingSite =
                    new com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator();
            reportingSite.setAppId("10000_ReportingSite");
            reportingSite.setVersion("1.0.0");
            // The site package is asked for by the site application id and streams the file at
            // siteParUrl.
            binary = (com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BinaryTransferMessage)
                    fromCentral(site, "xoahappmgt.repository.sitePackageInputStream", reportingSite);
            assertTrue(Arrays.equals(Files.readAllBytes(sitePar.toPath()),
                    org.apache.commons.io.IOUtils.toByteArray(binary.getBinaryInputStream())));
            binary.dispose();

            // the remote proxies of other instances call this instance's services by class and method name
            String instances = InstanceSettingsService.class.getName();
            // A RemoteRequest names the service by class name, leaves its second argument null,
            // and gives the method and its arguments; the answer holds either the result or the
            // exception.
            RemoteResponse answer = (RemoteResponse) fromCentral(site, "RemoteRequest.Channel",
                    new RemoteRequest(instances, null, "getInstanceMDomainIds", new Object[0]));
            assertNull(answer.getException());
            assertEquals(1, ((java.util.Collection<?>) answer.getResult()).size());
            answer = (RemoteResponse) fromCentral(site, "RemoteRequest.Channel",
                    new RemoteRequest(instances, null, "noSuchMethod", new Object[0]));
            // An unknown method comes back as a NoSuchMethodException, and an unknown service
            // class as an OsgiServiceNotFoundException, both inside a normal answer.
            assertTrue(String.valueOf(answer.getException()), answer.getException() instanceof NoSuchMethodException);
            answer = (RemoteResponse) fromCentral(site, "RemoteRequest.Channel",
                    new RemoteRequest("no.such.Service", null, "run", new Object[0]));
            assertTrue(String.valueOf(answer.getException()),
                    answer.getException() instanceof RemoteReplier.OsgiServiceNotFoundException);

            // an instance whose repository is not local fetches an entry's file (in the repository folder) from the
            // default instance
            File stored = new File(folder.getRoot(), "SitesTP/unithru_repository_folder/PluginRepository/reporting.par");
            // The file is copied under unithru_repository_folder/PluginRepository of the target
            // platform, and the request names it by its full path.
            org.apache.commons.io.FileUtils.copyFile(par, stored);
            com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryResponse entry =
                    (com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryResponse) fromCentral(site,
                            "spireq.repository.entry",
                            new com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryRequest(stored.getPath()));
            assertTrue(Arrays.equals(Files.readAllBytes(par.toPath()),
                    org.apache.commons.io.IOUtils.toByteArray(entry.inputStream)));
            // A path with no file gives no stream and instead a message code exception in the
            // answer.
            entry = (com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryResponse) fromCentral(site,
                    "spireq.repository.entry",
                    new com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryRequest(stored.getPath() + ".gone"));
            assertNull(entry.inputStream);
            assertNotNull(entry.messageCodeIdException);
            // removing an entry of a repository the default instance does not have is refused
            com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryDeleteRequest delete =
                    new com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryDeleteRequest();
            // A repository name the default instance lacks is refused by the exception in the
            // response, not by a failed reply.
            delete.repositoryName = "NoSuchRepository";
            delete.repositoryEntryName = "entry";
            Exception refused = ((com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryDeleteResponse)
                    fromCentral(site, "spireq.repository.deleteEntry", delete)).exception;
            assertTrue(String.valueOf(refused), String.valueOf(refused).contains("Can't find repository NoSuchRepository"));
        } finally {
            site.destroy();
        }
    }

    /** Sends a request of the site (any body, as the site's requesters send it) to the central manager; its answer. */
    private static Object fromCentral(JMSConnectionFactoryService site, String channel, Object payload) throws Exception {
        // Uses the same queue name and properties as toCentral, but XmlMessageBodies writes the
        // body, so payloads that are not Serializable can travel too.
        String central = "Central-" + database;
        Session session = site.getConnection().createSession(false, Session.AUTO_ACKNOWLEDGE);
        try {
            Message message = net.xoaframework.solutionplatform.xoacommunication.XmlMessageBodies.createMessage(session,
                    payload);
            message.setStringProperty("senderId", site.getClientId());
            message.setStringProperty("unithru_destination", central);
            TemporaryQueue replyQueue = session.createTemporaryQueue();
            MessageConsumer replies = session.createConsumer(replyQueue, "unithru_destination = '" + site.getClientId() + "'");
            message.setJMSReplyTo(replyQueue);
            MessageProducer producer = session.createProducer(session.createQueue(central + "." + channel));
            producer.send(message);
            // Waits up to 20 s; unlike toCentral, a missing answer fails here and names the
            // channel.
            Message reply = replies.receive(20000);
            assertNotNull("an answer on " + channel, reply);
            // Decoded with this class's loader, which sees the message types the test casts the
            // answer to.
            return net.xoaframework.solutionplatform.xoacommunication.XmlMessageBodies.readBody(reply,
                    SitesAndInstancesServerTest.class.getClassLoader());
        } finally {
            session.close();
        }
    }
    @Test
    public void reportServersAreManagedAndAnswerAsReportServers() throws Exception {
        Assume.assumeTrue("user management (the AA provider) is a part of the server", userManagementRuns());
        String base = "http://127.0.0.1:" + server.httpPort();
        // this server's report server side needs a login
        HttpURLConnection anonymous = (HttpURLConnection) new URL(base + "/app.crossmd.central.web/remotereports/status")
                .openConnection();
        assertEquals(401, anonymous.getResponseCode());
        // report data is asked per report type of a local data provider: none of that type here
        HttpURLConnection reportData = (HttpURLConnection) new URL(base
                + "/app.crossmd.central.web/remotereports/NoSuchReport/reportContentEntryDataTotal").openConnection();
        // A POST with an empty JSON object and admin credentials, so the 404 below answers the
        // unknown report type.
        reportData.setRequestMethod("POST");
        reportData.setDoOutput(true);
        reportData.setRequestProperty("Content-Type", "application/json");
        reportData.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                "admin:admin".getBytes(StandardCharsets.UTF_8)));
        try (OutputStream out = reportData.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(404, reportData.getResponseCode());

        // The remoting endpoint of the cross-domain reporting context.
        AMFConnection amf = new AMFConnection();
        amf.setInstantiateTypes(false);
        amf.connect(base + "/app.crossmd.central.web/messagebroker/amf");
        try {
            com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings bad =
                    new com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings();
            bad.setName("bad");
            // no url has no scheme, so it cannot be parsed as an address.
            bad.setUrl("no url");
            try {
                amf.call("reportServerService.saveReportServer", bad);
                fail("a malformed address must be refused");
            } catch (ServerStatusException e) {
                String data = String.valueOf(e.getData());
                assertTrue(data, data.contains("id=crossmd.error.malformed.url"));
                assertTrue(data, data.contains("applicationCode=0112"));
            }

            // this server as its own remote report server; saving asks it for its status over HTTP
            com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings self =
                    new com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings();
            self.setName("head office");
            self.setUrl(base + "/ignored/path");
            self.setLogin("admin");
            self.setPassword("admin");
            amf.call("reportServerService.saveReportServer", self);
            List<?> servers = (List<?>) amf.call("reportServerService.getReportServers", null, null, true);
            assertEquals(1, servers.size());
            Map<?, ?> saved = (Map<?, ?>) servers.get(0);
            // The status is Connected because the status request to this server succeeded, and the
            // listing leaves the password out.
            assertEquals(base, saved.get("url"));
            assertEquals("Connected", saved.get("status"));
            assertNull(saved.get("password"));
            // checkAvailability takes a list of ids and names the reachable servers under
            // available.
            Map<?, ?> availability = (Map<?, ?>) amf.call("reportServerService.checkAvailability",
                    java.util.Collections.singletonList(saved.get("id")));
            assertEquals(String.valueOf(availability), 1, ((List<?>) availability.get("available")).size());

            amf.call("reportServerService.removeReportServers", java.util.Collections.singletonList(saved.get("id")));
            // The removal leaves no report server, which is the state the next report server test
            // expects.
            assertEquals(0, ((Number) amf.call("reportServerService.getReportServerCount")).intValue());
        } finally {
            amf.close();
        }
    }

    /**
     * The domain side: a report server lists its managed domains for cross-domain reports, each with the one
     * cross-domain device group (ALL_CROSS_MD, managed domain 0) as the report's target; a server that has this one
     * as its remote report server lists the same domains under it.
     */
    @Test
    public void reportServerListsItsManagedDomainsWithTheCrossDomainGroup() throws Exception {
        Assume.assumeTrue("user management (the AA provider) is a part of the server", userManagementRuns());
        // Read from the database first: the one top-level ALL_CROSS_MD group of managed domain 0,
        // and every managed domain's resourceId in ascending order, which the HTTP listing must
        // match.
        long crossMdGroupId;
        List<Long> domainIds = new ArrayList<>();
        try (Connection c = db(); Statement s = c.createStatement()) {
            try (ResultSet rs = s.executeQuery("select id_pk from devmgt_c_device_group where group_type = 'ALL_CROSS_MD'"
                    + " and managed_domain_resource_id_fk1 = 0 and parent_id_fk is null")) {
                assertTrue("a cross-domain device group", rs.next());
                crossMdGroupId = rs.getLong(1);
                assertFalse("only one cross-domain device group", rs.next());
            }
            try (ResultSet rs = s.executeQuery("select resourceId from sitemgt_managed_domain order by resourceId")) {
                while (rs.next()) {
                    domainIds.add(rs.getLong(1));
                }
            }
        }
        String base = "http://127.0.0.1:" + server.httpPort();
        // GET with JSON accepted and Basic auth; the body is read before the status is checked, so
        // an error body appears in the failure message.
        HttpURLConnection http = (HttpURLConnection) new URL(base + "/app.crossmd.central.web/remotereports/managedDomains")
                .openConnection();
        http.setRequestProperty("Accept", "application/json");
        http.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                "admin:admin".getBytes(StandardCharsets.UTF_8)));
        String json = body(http);
        assertEquals(json, 200, http.getResponseCode());
        // Jackson parses the answer into plain lists and maps.
        List<?> domains = new org.codehaus.jackson.map.ObjectMapper().readValue(json, List.class);
        List<Long> listed = new ArrayList<>();
        for (Object domain : domains) {
            listed.add(((Number) ((Map<?, ?>) domain).get("resourceId")).longValue());
            // Each domain's parameters.targetDevice.groupId must be the cross-domain group's id.
            Map<?, ?> target = (Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) domain).get("parameters")).get("targetDevice");
            assertEquals(json, crossMdGroupId, ((Number) target.get("groupId")).longValue());
        }
        // Sorted, so the comparison does not depend on the order of the listing.
        java.util.Collections.sort(listed);
        assertEquals(json, domainIds, listed);

        AMFConnection amf = new AMFConnection();
        amf.setInstantiateTypes(false);
        amf.connect(base + "/app.crossmd.central.web/messagebroker/amf");
        try {
            com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings self =
                    new com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings();
            self.setName("branch office");
            self.setUrl(base);
            self.setLogin("admin");
            self.setPassword("admin");
            // This server is saved as its own remote report server, so its domains come back a
            // second time under that server.
            amf.call("reportServerService.saveReportServer", self);
            List<?> servers = (List<?>) amf.call("reportServerService.getAllManagedDomains");
            assertEquals(String.valueOf(servers), 2, servers.size());
            // The saved server is the second of the two entries, labelled with its name and with
            // its domains as children.
            Map<?, ?> remote = (Map<?, ?>) servers.get(1);
            assertEquals("branch office", remote.get("label"));
            List<?> remoteDomains = (List<?>) remote.get("children");
            assertEquals(String.valueOf(remote), domainIds.size(), remoteDomains.size());
            Map<?, ?> parameters = (Map<?, ?>) ((Map<?, ?>) remoteDomains.get(0)).get("parameters");
            // Each remote domain's parameters carry the report server's id and the same
            // cross-domain group.
            assertEquals(((Number) remote.get("id")).longValue(), ((Number) parameters.get("serverId")).longValue());
            assertEquals(String.valueOf(parameters), crossMdGroupId,
                    ((Number) ((Map<?, ?>) parameters.get("targetDevice")).get("groupId")).longValue());
        } finally {
            // The branch office server is removed by name even when a check fails, so it cannot
            // change the server count that another report server test expects.
            List<?> servers = (List<?>) amf.call("reportServerService.getReportServers", null, null, true);
            for (Object saved : servers) {
                if ("branch office".equals(((Map<?, ?>) saved).get("name"))) {
                    amf.call("reportServerService.removeReportServers",
                            java.util.Collections.singletonList(((Map<?, ?>) saved).get("id")));
                }
            }
            amf.close();
        }
    }
}
