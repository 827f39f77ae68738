package com.samsung.solution.app.usermgt.central.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.samsung.solution.app.usermgt.central.localapi.util.RoleData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserGroupData;

import flex.messaging.io.amf.client.AMFConnection;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import net.xoaframework.host.ServerProcess;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * User management in the running server, reached as the web console reaches it: the login form over HTTP and the
 * user service over AMF (BlazeDS), in the session of the login. One server for all jobs.
 */
public class UserManagementServerTest {

    private static final String CONTEXT = "/app.usermgt.central.web";

    private static ServerProcess server;
    private static File targetPlatform;
    private static String database;
    private static long defaultDomainId;

    @BeforeClass
    public static void startServer() throws Exception {
        targetPlatform = Files.createTempDirectory("usermgt").toFile();
        database = "fleet_" + targetPlatform.getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        // the first-run administrator file the installer puts into the installation folder
        try (InputStream in = UserManagementServerTest.class.getClassLoader().getResourceAsStream("user_default.properties")) {
            ServerProcess.write(new File(targetPlatform, "user_default.properties"), IOUtils.toString(in, "UTF-8"));
        }
        server = ServerProcess.start(targetPlatform);
        boolean started = server.await("All parts started", 120);
        assertTrue(server.output(), started);
        // the login needs the managed domains (listing and default domain of the site management part)
        String domains = get("/md/list");
        assumeTrue("no managed domain listing in the server: " + domains, domains.contains("\"Default\""));
        Long id = queryLong("select resourceId from sitemgt_managed_domain where default_domain");
        assertNotNull(id);
        defaultDomainId = id;
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    /** USR-1: the default administrator logs in; a wrong password counts against the retry limit of the user. */
    @Test
    public void loginDefaultAdministratorAndRetryLimit() throws Exception {
        Session admin = login("admin", "admin");
        assertTrue(admin.reply, admin.reply.contains("\"success\":true"));
        assertFalse("the first-run file is read once", new File(targetPlatform, "user_default.properties").exists());
        assertTrue(login("nobody", "admin").reply.contains("\"success\":false"));

        addLocalUser(admin, "dave", "Dave7pass");
        assertTrue(login("dave", "Dave7pass").reply.contains("\"success\":true"));
        for (int i = 0; i < 3; i++) {
            Session wrong = login("dave", "wrong7pass");
            assertTrue(wrong.reply, wrong.reply.contains("\"success\":false") && wrong.reply.contains("Bad credentials"));
        }
        // three failures within the failure period block the account, even with the right password
        Session blocked = login("dave", "Dave7pass");
        assertTrue(blocked.reply, blocked.reply.contains("\"success\":false") && blocked.reply.contains("limit"));
        // other users are not affected
        assertTrue(login("admin", "admin").reply.contains("\"success\":true"));
    }

    /** USR-2: a user is created, edited, changes the own password and is deleted through the user service. */
    @Test
    public void createEditChangePasswordAndDeleteUser() throws Exception {
        Session admin = login("admin", "admin");
        addLocalUser(admin, "bob", "Bob7secret");
        long bobId = queryLong("select resourceId from usermgt_c_user where account_id = 'bob' and active");

        Session bob = login("bob", "Bob7secret");
        assertTrue(bob.reply, bob.reply.contains("\"success\":true"));
        bob.amf().call("userService.updateCurrentUserPassword", "Bob7secret", "Bob8changed");
        assertTrue(login("bob", "Bob8changed").reply.contains("\"success\":true"));
        assertTrue(login("bob", "Bob7secret").reply.contains("\"success\":false"));

        UserData edit = userData("bob", null);
        edit.setUserName("Robert");
        edit.setUserEmail("robert@example.org");
        admin.amf().call("userService.updateUser", bobId, edit);
        assertEquals("Robert", queryString("select \"name\" from usermgt_c_user where resourceId = " + bobId));
        assertEquals("robert@example.org", queryString("select email from usermgt_c_user where resourceId = " + bobId));

        admin.amf().call("userService.deleteUsers", Arrays.asList(bobId));
        assertEquals("false", queryString("select active::text from usermgt_c_user where resourceId = " + bobId));
        assertTrue(login("bob", "Bob8changed").reply.contains("\"success\":false"));
    }


    /** USR-3, USR-4: the default groups of the domain, a role given to users, a group made and users moved into it. */
    @Test
    public void rolesAndGroups() throws Exception {
        Session admin = login("admin", "admin");
        // the managed domain was given its default groups and the administrator role at the first start
        Long allUsers = queryLong("select resourceId from usermgt_c_group where \"name\" = 'All Users' and parent_id is null"
                + " and managed_domain_resource_id = " + defaultDomainId);
        assertNotNull(allUsers);
        assertEquals("2", queryString("select count(*) from usermgt_c_group where parent_id = " + allUsers));
        assertEquals("true", queryString("select r.root::text from usermgt_c_role r join usermgt_c_user_role ur on ur.role_id = r.resourceId"
                + " join usermgt_c_user u on u.resourceId = ur.user_id where u.account_id = 'admin'"));

        addLocalUser(admin, "carol", "Carol7pass");
        long carolId = queryLong("select resourceId from usermgt_c_user where account_id = 'carol'");

        RoleData role = new RoleData();
        role.setName("Operators");
        role.setPermissions(new String[0]);
        admin.amf().call("userService.addRole", role);
        long roleId = queryLong("select resourceId from usermgt_c_role where \"name\" = 'Operators'");
        admin.amf().call("userService.updateUsersRoles", Arrays.asList(carolId), Arrays.asList(roleId));
        assertEquals(String.valueOf(roleId), queryString("select role_id from usermgt_c_user_role where user_id = " + carolId));

        UserGroupData group = new UserGroupData();
        group.setName("Printing team");
        group.setParentId(allUsers);
        group.setInheritRoles(true);
        admin.amf().call("userService.addUserGroup", group);
        long groupId = queryLong("select resourceId from usermgt_c_group where \"name\" = 'Printing team' and parent_id = " + allUsers);
        admin.amf().call("userService.moveUsersToGroup", groupId, Arrays.asList(carolId));
        assertEquals(String.valueOf(groupId), queryString("select group_id from usermgt_c_user where resourceId = " + carolId));
    }

    /** USR-6: the users of a managed domain are exported as CSV with the columns of the grid, sorted as asked. */
    @Test
    public void exportUserList() throws Exception {
        Session admin = login("admin", "admin");
        addLocalUser(admin, "erin", "Erin7pass");
        String csv = get("/export/users.csv?mdIds=" + defaultDomainId + "&columns=accountId&columns=name&sortFieldName=accountId",
                admin.cookie);
        String[] lines = csv.replace("\uFEFF", "").trim().split("\r?\n");
        assertEquals("Account ID,Name", lines[0]);
        assertTrue(csv, Arrays.asList(lines).contains("admin,admin") || csv.contains("\nadmin,"));
        assertTrue(csv, csv.contains("\nerin,erin"));
        assertTrue("sorted by account", csv.indexOf("\nadmin,") < csv.indexOf("\nerin,"));
    }

    private static UserData userData(String account, String password) {
        UserData user = new UserData();
        user.setUserType("LocalUser");
        user.setAccountId(account);
        user.setLocalUserPassword(password);
        user.setUserName(account);
        user.setManagedDomainResourceId(defaultDomainId);
        // the console sends -1 for "none"
        user.setGroupId(-1L);
        user.setLdapServerId(-1L);
        return user;
    }

    private static void addLocalUser(Session admin, String account, String password) throws Exception {
        admin.amf().call("userService.addUser", userData(account, password), false);
    }

    /** A web console session: the login reply and the session cookie. */
    private static final class Session {
        final String reply;
        final String cookie;

        Session(String reply, String cookie) {
            this.reply = reply;
            this.cookie = cookie;
        }

        AMFConnection amf() throws Exception {
            AMFConnection connection = new AMFConnection();
            connection.setInstantiateTypes(false);
            connection.connect("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/messagebroker/amf");
            connection.addHttpRequestHeader("Cookie", cookie);
            return connection;
        }
    }

    private static Session login(String account, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("j_username=" + URLEncoder.encode(account, "UTF-8") + "&j_password=" + URLEncoder.encode(password, "UTF-8")
                    + "&j_locale=en_US").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        String cookie = connection.getHeaderField("Set-Cookie");
        try (InputStream in = connection.getInputStream()) {
            return new Session(IOUtils.toString(in, "UTF-8"), cookie == null ? null : cookie.split(";")[0]);
        }
    }

    private static String get(String path) throws Exception {
        return get(path, null);
    }

    private static String get(String path, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT + path).openConnection();
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return IOUtils.toString(in, "UTF-8");
        }
    }

    private static String queryString(String sql) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/" + database, "postgres", "");
             PreparedStatement s = c.prepareStatement(sql); ResultSet r = s.executeQuery()) {
            return r.next() ? r.getString(1) : null;
        }
    }

    private static Long queryLong(String sql) throws Exception {
        String value = queryString(sql);
        return value == null ? null : Long.valueOf(value);
    }
}
