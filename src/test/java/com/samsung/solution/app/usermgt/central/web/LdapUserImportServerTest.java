/*
 * End-to-end test against a started server process and an in-memory UnboundID LDAP directory
 * listening on loopback. The single test registers the directory over AMF, searches and imports
 * alice, imports her again by server address, logs her in with the directory password, tries to
 * delete the server, and schedules imports. Results are checked both in AMF replies and directly
 * in PostgreSQL with plain SQL. Steps share static state: the directory, the server process, the
 * database name used by query, and the session cookie set by the latest login.
 */
package com.samsung.solution.app.usermgt.central.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.app.usermgt.central.web.ui.dto.LdapUserListSettingsDto;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.host.ServerProcess;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The LDAP user import and the LDAP side of the login in the running server: an LDAP server is registered in the
 * common settings, its users are searched and imported through the user service, and an imported user logs in with the
 * password of the directory.
 */
public class LdapUserImportServerTest {

    private static final String USERS = "/app.usermgt.central.web";
    private static final String BASE = "/app.base.central.web";

    private static InMemoryDirectoryServer directory;
    private static ServerProcess server;
    private static String database;

    @BeforeClass
    public static void start() throws Exception {
        // The directory's base DN; the extra bind credentials below are the ones registered as the
        // LDAP server's login.
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
        config.addAdditionalBindCredentials("cn=admin", "admin7pw");
        // Port 0 lets the system pick a free port; getListenPort reads it when the server is
        // registered.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        directory = new InMemoryDirectoryServer(config);
        // Entries are added parent before child, because each entry's parent must already exist in
        // the directory.
        directory.add("dn: dc=example,dc=org", "objectClass: top", "objectClass: domain", "dc: example");
        directory.add("dn: ou=people,dc=example,dc=org", "objectClass: top", "objectClass: organizationalUnit", "ou: people");
        directory.add("dn: uid=alice,ou=people,dc=example,dc=org", "objectClass: top", "objectClass: inetOrgPerson",
                "uid: alice", "cn: Alice Archer", "sn: Archer", "mail: alice@example.org", "userPassword: Alice7pw");
        directory.startListening();

        File targetPlatform = Files.createTempDirectory("ldapimport").toFile();
        // Lowercases the temporary directory's name and strips every character outside a-z and
        // 0-9; a name such as "LdapImport-12" becomes "fleet_ldapimport12".
        database = "fleet_" + targetPlatform.getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        // Copies user_default.properties from the test class path into the target platform before
        // the server starts.
        try (InputStream in = LdapUserImportServerTest.class.getClassLoader().getResourceAsStream("user_default.properties")) {
            ServerProcess.write(new File(targetPlatform, "user_default.properties"), IOUtils.toString(in, "UTF-8"));
        }
        server = ServerProcess.start(targetPlatform);
        // Waits for the start message with 240 as the limit; on failure the server output becomes
        // the assertion message.
        assertTrue(server.output(), server.await("All parts started", 240));
    }

    @AfterClass
    public static void stop() throws Exception {
        // Null checks cover a start that failed before the field was assigned.
        if (server != null) {
            server.stop();
        }
        if (directory != null) {
            directory.shutDown(true);
        }
    }

    @Test
    public void registerServerImportUserAndLogInWithDirectoryPassword() throws Exception {
        // The id of the default managed domain is read straight from the database, and the
        // registered server and imported users belong to it.
        long domainId = Long.parseLong(query("select resourceId from sitemgt_managed_domain where default_domain"));

        BeLdapServerConfig ldap = new BeLdapServerConfig();
        ldap.setServerAddress("127.0.0.1");
        ldap.setPort(directory.getListenPort());
        ldap.setLoginId("cn=admin");
        ldap.setPassword("admin7pw");
        ldap.setIdAttributeName("uid");
        ldap.setManagedDomainResourceId(domainId);
        // Called with no cookie, that is without logging in first.
        amf(BASE, null).call("ldapServerService.createLdapSettings", ldap);
        // the base DN is read from the directory's root entry
        assertEquals("dc=example,dc=org", query("select user_search_base_dn from base_c_ldap_server"));

        assertTrue(login("admin", "admin").contains("\"success\":true"));
        // Kept because every later call to login overwrites sessionCookie.
        String admin = sessionCookie;
        List<?> servers = (List<?>) amf(USERS, admin).call("userService.getLdapServerList");
        assertEquals(1, servers.size());
        // Replies arrive as ASObject maps because instantiation of types is switched off, so the
        // id is read through Number whatever numeric type it arrives as.
        long serverId = ((Number) ((ASObject) servers.get(0)).get("id")).longValue();

        // the settings of the search as the console sends them
        ASObject search = new ASObject(LdapUserListSettingsDto.class.getName());
        search.put("serverId", serverId);
        search.put("search", "ali*");
        search.put("idAttributeName", "uid");
        search.put("userSearchBaseDN", "dc=example,dc=org");
        search.put("groupImportMethod", "None");
        // The reply is a map whose "list" entry holds the found users.
        ASObject found = (ASObject) amf(USERS, admin).call("userService.getLdapUserList", search);
        List<?> users = (List<?>) found.get("list");
        assertEquals(1, users.size());
        assertEquals("alice@example.org", ((ASObject) users.get(0)).get("email"));

        UserData alice = new UserData();
        alice.setUserType(LdapUser.TYPE_ID);
        alice.setAccountId("alice");
        alice.setUserName("Alice Archer");
        alice.setUserEmail("alice@example.org");
        alice.setManagedDomainResourceId(domainId);
        alice.setLdapServerId(serverId);
        alice.setGroupId(-1L);
        Collection<?> errors = (Collection<?>) amf(USERS, admin).call("userService.addLdapUsersBatch",
                Collections.singletonList(alice), search, false);
        // Both a null and an empty error collection count as success.
        assertTrue(String.valueOf(errors), errors == null || errors.isEmpty());
        // Queried by account id and the active flag, so the import must have stored an active
        // user.
        assertNotNull(query("select resourceId from usermgt_c_user where account_id = 'alice' and active"));

        // an import line naming the LDAP server only by its address updates the imported user, adds none
        alice.setDomainUserDomainName("127.0.0.1");
        alice.setLdapServerId(-1L);
        errors = (Collection<?>) amf(USERS, admin).call("userService.addUsersBatch", Collections.singletonList(alice), true);
        assertTrue(String.valueOf(errors), errors.isEmpty());
        // query returns text, so the count is compared as the string "1".
        assertEquals("1", query("select count(*) from usermgt_c_user where account_id = 'alice'"));

        assertTrue(login("alice", "Alice7pw").contains("\"success\":true"));
        assertTrue(login("alice", "wrong7pw").contains("\"success\":false"));

        // a server that users log in through is not deleted
        try {
            amf(BASE, admin).call("ldapServerService.removeLdapServers", Collections.singletonList(serverId));
            fail("an LDAP server of users was deleted");
        } catch (ServerStatusException e) {
            // The server's message travels in the exception's data; the server row must still
            // exist afterwards.
            assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("the server cannot be deleted"));
        }
        assertNotNull(query("select resourceId from base_c_ldap_server where resourceId = " + serverId));

        // a scheduled import: a start less than a minute ahead is refused with the scheduler's message code,
        // a later one is stored as a scheduled task of the import's task factory
        search.put("search", "*");
        // Logs in again; the cookie it sets is what the scheduling calls below send.
        login("admin", "admin");
        try {
            // Two seconds ahead is under a minute, so the scheduler refuses it.
            amf(USERS, sessionCookie).call("userService.addLdapUsersSearchSchedule", serverId, search, domainId, "directory import",
                    new java.util.Date(System.currentTimeMillis() + 2000), "OnceScheduled");
            fail("a start in less than a minute must be refused");
        } catch (ServerStatusException e) {
            assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("xoah.spireq.scheduledtask.invalidtime"));
        }
        // One hour ahead is accepted and stored as a row named "directory import".
        amf(USERS, sessionCookie).call("userService.addLdapUsersSearchSchedule", serverId, search, domainId, "directory import",
                new java.util.Date(System.currentTimeMillis() + 3600000), "OnceScheduled");
        assertNotNull(query("select task_type from spireq_c_sched_task where task_name = 'directory import'"));

        // the import's task runs as the user who scheduled it: a user added to the directory since is imported
        directory.add("dn: uid=bruce,ou=people,dc=example,dc=org", "objectClass: top", "objectClass: inetOrgPerson",
                "uid: bruce", "cn: Bruce Baker", "sn: Baker", "mail: bruce@example.org", "userPassword: Bruce7pw");
        // Starts at the current time with "OnceNotScheduled"; the import is expected to run and
        // pick up bruce, who was added after alice was imported.
        amf(USERS, sessionCookie).call("userService.addLdapUsersSearchSchedule", serverId, search, domainId, "directory sync",
                new java.util.Date(), "OnceNotScheduled");
        String bruce = null;
        // Polls every 200 ms for at most 300 rounds, about a minute, stopping as soon as bruce's
        // row shows up.
        for (int i = 0; i < 300 && bruce == null; i++) {
            Thread.sleep(200);
            bruce = query("select resourceId from usermgt_c_user where account_id = 'bruce' and active");
        }
        assertNotNull("the scheduled import took the new directory user", bruce);
    }

    /**
     * Opens a new AMF connection for each call; the cookie header is added only when one is given,
     * so calls with null run without a session.
     */
    private static AMFConnection amf(String context, String cookie) throws Exception {
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        // The AMF endpoint sits under the given web context at /messagebroker/amf, on the server's
        // HTTP port.
        connection.connect("http://127.0.0.1:" + server.httpPort() + context + "/messagebroker/amf");
        if (cookie != null) {
            connection.addHttpRequestHeader("Cookie", cookie);
        }
        return connection;
    }

    private static String sessionCookie;

    /** @return the reply of the login; the session cookie it sets is kept in sessionCookie */
    private static String login(String account, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + USERS + "/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // Sends the account, password and locale as a form body, URL-encoding the account and
            // password.
            out.write(("j_username=" + URLEncoder.encode(account, "UTF-8") + "&j_password=" + URLEncoder.encode(password, "UTF-8")
                    + "&j_locale=en_US").getBytes(StandardCharsets.UTF_8));
        }
        // Only the first Set-Cookie header is read; splitting at ";" keeps its name=value part and
        // drops the attributes, and no header leaves sessionCookie null.
        String cookie = connection.getHeaderField("Set-Cookie");
        sessionCookie = cookie == null ? null : cookie.split(";")[0];
        // getInputStream throws an IOException for an HTTP error status, so a failed login reply
        // must still come with a success status for the "success":false check to run.
        try (InputStream in = connection.getInputStream()) {
            return IOUtils.toString(in, "UTF-8");
        }
    }

    private static String query(String sql) throws Exception {
        // Opens a new connection for each query, as user postgres with an empty password, on the
        // database named in start.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/" + database, "postgres", "");
             PreparedStatement s = c.prepareStatement(sql); ResultSet r = s.executeQuery()) {
            // Returns the first column of the first row as text, or null when the query yields no
            // rows.
            return r.next() ? r.getString(1) : null;
        }
    }
}
