/*
 * Drives one started server process through its HTTP login form, its AMF remoting endpoints and
 * its PostgreSQL database to check user management from end to end. startServer creates a
 * temporary installation folder, writes the first-run administrator file into it, starts the
 * process and stores the default managed domain's id in static fields that the tests and helpers
 * read. Each test logs in with login to get a Session, whose cookie goes with every AMF call made
 * through Session.amf. Results are then checked in the call's reply or by querying tables directly
 * with queryString and queryLong. All tests share the server and its database, so users, roles and
 * groups stored by one test remain for the tests that run after it.
 */
package com.samsung.solution.app.usermgt.central.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder;
import com.samsung.solution.app.usermgt.central.localapi.util.RoleData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserGroupData;
import com.samsung.solution.app.usermgt.central.web.ui.dto.UserListSettingsDto;

import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ClientStatusException;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * Web context of the user management part; login, get and the no-argument amf() all build
     * their URLs on it, while tests that need the base part's services pass that context
     * explicitly.
     */
    private static final String CONTEXT = "/app.usermgt.central.web";

    /**
     * Set by startServer and replaced by the restart in
     * firstRunFileWithoutPasswordKeepsAdministratorPassword; every request reads its httpPort, so
     * the helpers only work after startServer has run.
     */
    private static ServerProcess server;
    /**
     * Installation folder handed to ServerProcess; the tests also look in it to see whether the
     * first-run file has been consumed.
     */
    private static File targetPlatform;
    /**
     * Database name that queryString connects to, derived from the folder name; for example a
     * folder named usermgt42Ab-c gives fleet_usermgt42abc.
     */
    private static String database;
    /**
     * Resource id of the domain flagged as default, read once at start; new users, listings,
     * exports and the rule are all placed in this domain.
     */
    private static long defaultDomainId;

    /**
     * Runs once before all tests and must keep this order: folder, first-run file, start, wait for
     * the startup line, then the domain lookups, which need a running server and are needed by
     * login.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        targetPlatform = Files.createTempDirectory("usermgt").toFile();
        // Lowercasing and dropping every character outside a-z and 0-9 keeps the name to plain
        // lowercase letters, digits and the underscore of the prefix.
        database = "fleet_" + targetPlatform.getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        // the first-run administrator file the installer puts into the installation folder
        try (InputStream in = UserManagementServerTest.class.getClassLoader().getResourceAsStream("user_default.properties")) {
            // Copies the bundled properties resource, read as UTF-8 text, into the folder under
            // the same name before the server starts.
            ServerProcess.write(new File(targetPlatform, "user_default.properties"), IOUtils.toString(in, "UTF-8"));
        }
        server = ServerProcess.start(targetPlatform);
        // A false result means the startup line did not appear within the limit; the process
        // output then becomes the failure message, so a failed start shows its log.
        boolean started = server.await("All parts started", 240);
        assertTrue(server.output(), started);
        // the login needs the managed domains (listing and default domain of the site management part)
        String domains = get("/md/list");
        // assumeTrue rather than an assertion: without a Default domain in the listing the whole
        // class is skipped instead of failed, because login depends on that domain.
        assumeTrue("no managed domain listing in the server: " + domains, domains.contains("\"Default\""));
        // Reads the default flag directly in SQL; assertNotNull guards the unboxing into the
        // primitive field on the next line.
        Long id = queryLong("select resourceId from sitemgt_managed_domain where default_domain");
        assertNotNull(id);
        defaultDomainId = id;
    }

    /**
     * Stops whatever process the field holds last, including one a test restarted; the null check
     * covers a start that threw before assignment.
     */
    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    /** The default administrator logs in; a wrong password counts against the retry limit of the user. */
    @Test
    public void loginDefaultAdministratorAndRetryLimit() throws Exception {
        Session admin = login("admin", "admin");
        assertTrue(admin.reply, admin.reply.contains("\"success\":true"));
        // The file written in startServer is gone once the server has started, which shows the
        // server consumed it.
        assertFalse("the first-run file is read once", new File(targetPlatform, "user_default.properties").exists());
        // A refused login still answers HTTP 200 (login asserts this), so success and failure show
        // only in the JSON reply text.
        assertTrue(login("nobody", "admin").reply.contains("\"success\":false"));

        addLocalUser(admin, "dave", "Dave7pass");
        assertTrue(login("dave", "Dave7pass").reply.contains("\"success\":true"));
        // Three wrong passwords in a row; each reply must still say Bad credentials, meaning the
        // block has not begun yet.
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

    /** A first-run file without a password leaves the administrator's password as it was. */
    @Test
    public void firstRunFileWithoutPasswordKeepsAdministratorPassword() throws Exception {
        // Stopping first means the new file is already in place when the restarted process starts.
        server.stop();
        File firstRun = new File(targetPlatform, "user_default.properties");
        // An XML properties file whose only entry is SuperUserName, with no password entry.
        ServerProcess.write(firstRun, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
                + "<properties>\n<entry key=\"SuperUserName\">admin</entry>\n</properties>\n");
        // Replaces the shared field, so later tests and stopServer use the restarted process.
        server = ServerProcess.restart(targetPlatform);
        assertTrue(server.output(), server.await("All parts started", 240));
        // Polls up to 240 times at 500 ms, about two minutes, and ends early as soon as the server
        // has removed the file.
        for (int i = 0; i < 240 && firstRun.exists(); i++) {
            Thread.sleep(500);
        }
        assertFalse("the first-run file is read", firstRun.exists());
        Thread.sleep(3000); // the transaction that read it ends
        // Another password must not log in, while admin/admin, which every other test uses, must
        // still succeed.
        assertFalse(login("admin", "syncthru").reply.contains("\"success\":true"));
        assertTrue(login("admin", "admin").reply.contains("\"success\":true"));
    }

    /**
     * In the login modes of the web-server page a console call without a login is refused (401), while the
     * login and its domain list stay open and a login's calls are answered; NONE lets every caller in.
     */
    @Test
    public void loginModesRefuseConsoleCallsWithoutLogin() throws Exception {
        Session admin = login("admin", "admin");
        // A session with no reply and no cookie stands for a caller that never logged in.
        Session anonymous = new Session(null, null);
        // The fetched settings are copied into a typed ASObject so setServerSettings receives the
        // class name the server expects; the reply itself comes back untyped because the
        // connections do not instantiate types.
        ASObject settings = new ASObject("com.samsung.solution.app.base.central.web.webserver.entities.WebServerDTO");
        settings.putAll((Map<?, ?>) admin.amf("/app.base.central.web").call("webServerUiController.getServerSettings"));
        try {
            // NONE comes last so the loop leaves the server open, and the finally block sets NONE
            // again even when a check for an earlier mode fails.
            for (String mode : new String[] {"LOCAL", "LOCAL_LDAP", "NONE"}) {
                settings.put("authentication", mode);
                admin.amf("/app.base.central.web").call("webServerUiController.setServerSettings", settings);
                try {
                    anonymous.amf("/app.base.central.web").call("webServerUiController.getServerSettings");
                    // Reached only when the anonymous call was answered, which passes only for
                    // NONE; in LOCAL or LOCAL_LDAP this assertion fails the test.
                    assertEquals("a call without a login was answered", "NONE", mode);
                } catch (ClientStatusException e) {
                    // A refusal is accepted only outside NONE and only as HTTP 401; any other
                    // client error fails.
                    assertTrue(mode + ": " + e, !"NONE".equals(mode) && String.valueOf(e).contains("response code: 401"));
                }
                // In every mode, the domain listing must stay reachable without a cookie, a fresh
                // login must succeed, and the admin session made before the mode changed must
                // still be answered.
                assertTrue(get("/md/list").contains("\"Default\""));
                assertTrue(login("admin", "admin").reply.contains("\"success\":true"));
                assertNotNull(admin.amf().call("userService.getPermissionTree"));
            }
        } finally {
            settings.put("authentication", "NONE");
            admin.amf("/app.base.central.web").call("webServerUiController.setServerSettings", settings);
        }
    }

    /** A user is created, edited, changes the own password and is deleted through the user service, not by itself. */
    @Test
    public void createEditChangePasswordAndDeleteUser() throws Exception {
        Session admin = login("admin", "admin");
        addLocalUser(admin, "bob", "Bob7secret");
        // Reads the id of the active row for the new account.
        long bobId = queryLong("select resourceId from usermgt_c_user where account_id = 'bob' and active");

        Session bob = login("bob", "Bob7secret");
        assertTrue(bob.reply, bob.reply.contains("\"success\":true"));
        // Called in the user's own session with the current password first and the new one second.
        bob.amf().call("userService.updateCurrentUserPassword", "Bob7secret", "Bob8changed");
        assertTrue(login("bob", "Bob8changed").reply.contains("\"success\":true"));
        // The old password must stop working after the change.
        assertTrue(login("bob", "Bob7secret").reply.contains("\"success\":false"));

        // Built with a null password; the edit is judged only by the name and e-mail columns read
        // back afterwards.
        UserData edit = userData("bob", null);
        edit.setUserName("Robert");
        edit.setUserEmail("robert@example.org");
        admin.amf().call("userService.updateUser", bobId, edit);
        assertEquals("Robert", queryString("select \"name\" from usermgt_c_user where resourceId = " + bobId));
        assertEquals("robert@example.org", queryString("select email from usermgt_c_user where resourceId = " + bobId));

        try {
            // The user's own session asks to delete its own id; the server must refuse with a
            // ServerStatusException whose data carries the message.
            bob.amf().call("userService.deleteUsers", Arrays.asList(bobId));
            fail("a user deleted the own account");
        } catch (ServerStatusException e) {
            assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("You cannot delete your own account."));
        }
        admin.amf().call("userService.deleteUsers", Arrays.asList(bobId));
        // Deletion keeps the row and sets active to false, read here as text through the cast.
        assertEquals("false", queryString("select active::text from usermgt_c_user where resourceId = " + bobId));
        assertTrue(login("bob", "Bob8changed").reply.contains("\"success\":false"));
    }


    /** The default groups of the domain, a role given to users, a group made and users moved into it. */
    @Test
    public void rolesAndGroups() throws Exception {
        Session admin = login("admin", "admin");
        // the managed domain was given its default groups and the administrator role at the first start
        Long allUsers = queryLong("select resourceId from usermgt_c_group where \"name\" = 'All Users' and parent_id is null"
                + " and managed_domain_resource_id = " + defaultDomainId);
        assertNotNull(allUsers);
        assertEquals("2", queryString("select count(*) from usermgt_c_group where parent_id = " + allUsers));
        // The admin's role must have root set; queryString reads only the first row if there are
        // several roles.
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
        // queryString reads only the first role row of the user, which must be the new role.
        assertEquals(String.valueOf(roleId), queryString("select role_id from usermgt_c_user_role where user_id = " + carolId));
        // a second role or user of a taken name is refused with the text of its message
        for (Object[] duplicate : new Object[][] {{"userService.addRole", new Object[] {role}, "A role with this name already exists."},
                {"userService.addUser", new Object[] {userData("carol", "Carol8pass"), false}, "A user with this account ID already exists."}}) {
            // Each row holds the method, its arguments and the expected message: the same role
            // again, and a user whose account id already exists.
            try {
                // The argument array is spread as the call's varargs, so addUser receives the user
                // and false as two arguments.
                admin.amf().call((String) duplicate[0], (Object[]) duplicate[1]);
                fail("a duplicate was stored by " + duplicate[0]);
            } catch (ServerStatusException e) {
                assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains((String) duplicate[2]));
            }
        }
        // The refused duplicate was not stored: exactly one row with the name remains.
        assertEquals("1", queryString("select count(*) from usermgt_c_role where \"name\" = 'Operators'"));

        // the All Users root group, the console's first view, lists every user of the domain
        UserListSettingsDto listing = new UserListSettingsDto();
        // The root group id selects the listing, and only the accountId column is requested.
        listing.setGroupId(allUsers);
        listing.setColumns(Arrays.asList("accountId"));
        // The reply is compared in its string form, so the check only looks for the account ids as
        // substrings.
        String all = String.valueOf(admin.amf().call("userService.getUserList", listing));
        assertTrue(all, all.contains("carol") && all.contains("admin"));
        // the default groups with the titles of the part's texts
        String roots = String.valueOf(admin.amf().call("userService.getRootGroups", defaultDomainId));
        assertTrue(roots, roots.contains("title=All Users"));
        // the cross-domain view over the same domain: one node above the chosen domains
        Map<?, ?> crossMd = (Map<?, ?>) ((List<?>) admin.amf().call("userService.getCrossMdRootGroup",
                Arrays.asList(defaultDomainId))).get(0);
        assertEquals(4L, ((Number) crossMd.get("type")).longValue());
        // under it each chosen domain's All Users group, titled with the domain's name
        Map<?, ?> domainNode = (Map<?, ?>) ((List<?>) admin.amf().call("userService.getCrossMdGroups", 0L,
                Arrays.asList(defaultDomainId))).get(0);
        assertEquals(String.valueOf(domainNode), "Default", domainNode.get("title"));
        // parentId 0 ties the domain node to the top node, matching the 0 passed as the first
        // argument to getCrossMdGroups.
        assertEquals(0L, ((Number) domainNode.get("parentId")).longValue());

        UserGroupData group = new UserGroupData();
        group.setName("Printing team");
        group.setParentId(allUsers);
        group.setInheritRoles(true);
        admin.amf().call("userService.addUserGroup", group);
        // The new group's id is read back by name and parent, since the reply of addUserGroup is
        // not used.
        long groupId = queryLong("select resourceId from usermgt_c_group where \"name\" = 'Printing team' and parent_id = " + allUsers);
        admin.amf().call("userService.moveUsersToGroup", groupId, Arrays.asList(carolId));
        // moveUsersToGroup must have set the user's group_id column to the new group.
        assertEquals(String.valueOf(groupId), queryString("select group_id from usermgt_c_user where resourceId = " + carolId));
    }

    /**
     * The permissions the parts declare are listed for the role dialog, a role keeps only declared ones, and a
     * user may add users only while one of the user's roles holds the add-user permission (@Secured on the service).
     */
    @Test
    public void rolePermissionsDecideWhoMayAddUsers() throws Exception {
        Session admin = login("admin", "admin");
        boolean listed = false;
        // Walks the top-level nodes of the permission tree, looks for the user management node by
        // id and gathers its children's ids.
        for (Object group : (Collection<?>) admin.amf().call("userService.getPermissionTree")) {
            if ("UserManagementAaAuthority".equals(((Map<?, ?>) group).get("id"))) {
                List<Object> ids = new ArrayList<Object>();
                for (Object item : (Collection<?>) ((Map<?, ?>) group).get("children")) {
                    ids.add(((Map<?, ?>) item).get("id"));
                }
                assertTrue(ids.toString(), ids.containsAll(Arrays.asList("UM_AUTHORITY_ADD_USER", "UM_AUTHORITY_MODIFY_USER",
                        "UM_AUTHORITY_DELETE_USER")));
                listed = true;
            }
        }
        assertTrue("the user management permissions are listed", listed);

        RoleData role = new RoleData();
        role.setName("Helpdesk");
        // One declared and one undeclared permission; getRole must return only the declared one,
        // and the lists are compared in order.
        role.setPermissions(new String[] {"UM_AUTHORITY_MODIFY_USER", "NOT_DECLARED_ANYWHERE"});
        admin.amf().call("userService.addRole", role);
        long roleId = queryLong("select resourceId from usermgt_c_role where \"name\" = 'Helpdesk'");
        Map<?, ?> stored = (Map<?, ?>) admin.amf().call("userService.getRole", roleId);
        assertEquals("only declared permissions are kept", Arrays.asList("UM_AUTHORITY_MODIFY_USER"),
                new ArrayList<Object>((Collection<?>) stored.get("permissions")));

        addLocalUser(admin, "gina", "Gina7pass");
        long ginaId = queryLong("select resourceId from usermgt_c_user where account_id = 'gina'");
        // The user's only role now holds the modify permission but not the add-user one.
        admin.amf().call("userService.updateUsersRoles", Arrays.asList(ginaId), Arrays.asList(roleId));
        Session gina = login("gina", "Gina7pass");
        assertTrue(gina.reply, gina.reply.contains("\"success\":true"));
        try {
            // addLocalUser runs in the restricted user's own session; the denial arrives as a
            // ServerStatusException with denied in its data, and no row for the new account may
            // exist afterwards.
            addLocalUser(gina, "henry", "Henry7pass");
            fail("a user without the add-user permission added a user");
        } catch (ServerStatusException e) {
            assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("denied"));
        }
        assertNull(queryString("select resourceId from usermgt_c_user where account_id = 'henry'"));

        // Replaces the permissions, dropping the modify permission and granting add-user.
        role.setPermissions(new String[] {"UM_AUTHORITY_ADD_USER"});
        admin.amf().call("userService.updateRole", roleId, role);
        // A fresh login is taken before the retry, so it runs in a session opened after the role
        // change.
        gina = login("gina", "Gina7pass");
        addLocalUser(gina, "henry", "Henry7pass");
        assertNotNull(queryString("select resourceId from usermgt_c_user where account_id = 'henry' and active"));
    }

    /**
     * A deleted user leaves the user list; a group that held a deleted role can still be deleted.
     */
    @Test
    public void deletedUserLeavesListAndGroupOfDeletedRoleIsDeleted() throws Exception {
        Session admin = login("admin", "admin");
        addLocalUser(admin, "ivan", "Ivan7pass");
        // Deletes the account by the id read from the table; the listing below must then leave it
        // out.
        admin.amf().call("userService.deleteUsers", Arrays.asList(queryLong("select resourceId from usermgt_c_user where account_id = 'ivan'")));
        UserListSettingsDto listing = new UserListSettingsDto();
        // The default domain's root group, the one rolesAndGroups finds as All Users.
        listing.setGroupId(queryLong("select resourceId from usermgt_c_group where parent_id is null and managed_domain_resource_id = " + defaultDomainId));
        listing.setColumns(Arrays.asList("accountId"));
        String all = String.valueOf(admin.amf().call("userService.getUserList", listing));
        assertTrue(all, all.contains("admin") && !all.contains("ivan"));

        RoleData role = new RoleData();
        role.setName("Temporary");
        role.setPermissions(new String[0]);
        admin.amf().call("userService.addRole", role);
        long roleId = queryLong("select resourceId from usermgt_c_role where \"name\" = 'Temporary'");
        UserGroupData group = new UserGroupData();
        group.setName("Short-lived");
        group.setParentId(listing.getGroupId());
        // The group carries the role, and the role is deleted while still attached; deleting the
        // group after that must still remove its row.
        group.setRoleIds(Arrays.<Number>asList(roleId));
        admin.amf().call("userService.addUserGroup", group);
        long groupId = queryLong("select resourceId from usermgt_c_group where \"name\" = 'Short-lived'");
        admin.amf().call("userService.deleteRoles", Arrays.asList(roleId));
        admin.amf().call("userService.deleteUserGroup", groupId);
        // The group row is gone entirely, not just marked inactive.
        assertNull(queryString("select resourceId from usermgt_c_group where resourceId = " + groupId));
    }

    /** The users of a managed domain are exported as CSV with the columns of the grid, sorted as asked. */
    @Test
    public void exportUserList() throws Exception {
        Session admin = login("admin", "admin");
        addLocalUser(admin, "erin", "Erin7pass");
        // Sent with the admin cookie; columns repeats once per column, and the header follows that
        // order.
        String csv = get("/export/users.csv?mdIds=" + defaultDomainId + "&columns=accountId&columns=name&columns=type"
                + "&sortFieldName=accountId", admin.cookie);
        // A leading byte order mark is removed before splitting, and lines may end in CRLF or LF.
        String[] lines = csv.replace("\uFEFF", "").trim().split("\r?\n");
        assertEquals("Account ID,Name,Type", lines[0]);
        // Rows are searched after a newline so a match can never be the header line.
        assertTrue(csv, csv.contains("\nadmin,"));
        // the user type as its text
        assertTrue(csv, csv.contains("\nerin,erin,Local"));
        // Sorting by accountId must put admin before erin.
        assertTrue("sorted by account", csv.indexOf("\nadmin,") < csv.indexOf("\nerin,"));
    }

    /**
     * A rule made in the rule editor (its event and actions as the editor offers them) moves each new user of
     * the Sales department into a group and gives it a role; a new user of another department is left as it was.
     */
    @Test
    public void automationRuleOnNewUsers() throws Exception {
        Session admin = login("admin", "admin");
        // The group named Grouped whose parent is the default domain's root group becomes the
        // parent of the new group.
        Long grouped = queryLong("select g.resourceId from usermgt_c_group g join usermgt_c_group a on a.resourceId = g.parent_id"
                + " where g.\"name\" = 'Grouped' and a.parent_id is null and a.managed_domain_resource_id = " + defaultDomainId);
        UserGroupData group = new UserGroupData();
        group.setName("Newcomers");
        group.setParentId(grouped);
        group.setInheritRoles(true);
        admin.amf().call("userService.addUserGroup", group);
        long groupId = queryLong("select resourceId from usermgt_c_group where \"name\" = 'Newcomers'");
        RoleData role = new RoleData();
        role.setName("Sales staff");
        role.setPermissions(new String[0]);
        admin.amf().call("userService.addRole", role);
        long roleId = queryLong("select resourceId from usermgt_c_role where \"name\" = 'Sales staff'");

        // The rule editor's services live in the base part's context and are reached in the same
        // admin session.
        AMFConnection editor = admin.amf("/app.base.central.web");
        Map<?, ?> added = null;
        // Searches every resource's events for the one labelled User added; if several match, the
        // last one wins.
        for (Object resource : (List<?>) editor.call("resourceEventService.getResourceEvents")) {
            for (Object event : (List<?>) ((Map<?, ?>) resource).get("children")) {
                if ("User added".equals(((Map<?, ?>) event).get("label"))) {
                    added = (Map<?, ?>) event;
                }
            }
        }
        assertNotNull("the editor offers the user events", added);
        // The event's resource class name is the key used to ask the editor which actions and
        // conditions apply.
        String users = (String) added.get("resourceClassName");
        Map<String, Map<?, ?>> actions = new HashMap<String, Map<?, ?>>();
        // Indexed by display text so components are picked by what the editor shows; a missing
        // text yields null, which component() rejects.
        for (Object action : (List<?>) editor.call("resourceEventService.getRuleComponents", users, "Actions")) {
            actions.put((String) ((Map<?, ?>) action).get("displayString"), (Map<?, ?>) action);
        }
        Map<String, Map<?, ?>> conditions = new HashMap<String, Map<?, ?>>();
        for (Object condition : (List<?>) editor.call("resourceEventService.getRuleComponents", users, "Conditions")) {
            conditions.put((String) ((Map<?, ?>) condition).get("displayString"), (Map<?, ?>) condition);
        }

        // The rule is built from the offered event fields and components, then saved through the
        // editor's service.
        RuleInfoHolder rule = new RuleInfoHolder();
        rule.setRuleName("Sales newcomers");
        rule.setEventResourceClassName(users);
        rule.setEventForeignResourceClassName((String) added.get("foreignResourceClassName"));
        rule.setEventDisplayLabel("User added");
        rule.setManagedDomain(defaultDomainId);
        // One condition, department equal to Sales, given as the JSON parameter the editor would
        // fill in.
        rule.setConditions(Arrays.asList(component(conditions.get("The properties of the user match {0}"),
                "{\"filterMatch\":\"and\",\"properties\":[{\"property\":\"department\",\"compoundOption\":\"STR_EQ\","
                        + "\"propertyValue\":\"Sales\"}]}")));
        // Two actions, moving the user to the new group and giving it the new role, each with a
        // JSON parameter built from the ids read above.
        rule.setActions(Arrays.asList(component(actions.get("Move the user to the group {0}"), "{\"groupId\":" + groupId + "}"),
                component(actions.get("Give the user the roles {0}"), "{\"roles\":[" + roleId + "]}")));
        editor.call("ruleManagerService.saveRule", rule);

        // The non-matching user is added before the matching one.
        UserData support = userData("nora", "Nora7pass");
        support.setUserDepartment("Support");
        admin.amf().call("userService.addUser", support, false);
        UserData sales = userData("sam", "Sam7pass");
        sales.setUserDepartment("Sales");
        admin.amf().call("userService.addUser", sales, false);

        String samGroup = null;
        // The rule's effect is awaited by polling up to 300 times at 200 ms, about one minute,
        // until the group column holds the new group.
        for (int i = 0; i < 300 && !String.valueOf(groupId).equals(samGroup); i++) {
            Thread.sleep(200);
            samGroup = queryString("select group_id from usermgt_c_user where account_id = 'sam'");
        }
        assertEquals(String.valueOf(groupId), samGroup);
        // the rule's other action, stored apart from the move
        String samRole = null;
        // Polled on its own because the role sits in a separate table; queryString returns only
        // the first role row.
        for (int i = 0; i < 300 && !String.valueOf(roleId).equals(samRole); i++) {
            Thread.sleep(200);
            samRole = queryString("select ur.role_id from usermgt_c_user_role ur join usermgt_c_user u"
                    + " on u.resourceId = ur.user_id where u.account_id = 'sam'");
        }
        assertEquals(String.valueOf(roleId), samRole);
        // the rules run in the order of the events: nora's came first and did not match the condition
        assertFalse(String.valueOf(groupId).equals(queryString("select group_id from usermgt_c_user where account_id = 'nora'")));
    }

    /** A rule component as the editor offers it, with its parameter filled in. */
    private static RuleComponentDTO component(Map<?, ?> offered, String paramValue) {
        // Fails with a clear message when the editor did not offer the looked-up text, instead of
        // a NullPointerException on offered.get.
        assertNotNull("the editor offers the component", offered);
        RuleComponentDTO component = new RuleComponentDTO();
        component.setResourceClassName((String) offered.get("resourceClassName"));
        component.setForeignResourceClassName((String) offered.get("foreignResourceClassName"));
        component.setDisplayString((String) offered.get("displayString"));
        component.setParam((String) offered.get("param"));
        // The other fields are copied from the offered component as they stand; only the parameter
        // value comes from the caller's JSON text.
        component.setParamValue(net.xoaframework.host.RuleParamValue.of(paramValue));
        return component;
    }

    /**
     * A local user of the default domain whose display name equals its account id; the export test
     * expects that name in its name column.
     */
    private static UserData userData(String account, String password) {
        UserData user = new UserData();
        user.setUserType("LocalUser");
        user.setAccountId(account);
        // A null password is passed through unchanged, as the edit in
        // createEditChangePasswordAndDeleteUser uses it.
        user.setLocalUserPassword(password);
        user.setUserName(account);
        user.setManagedDomainResourceId(defaultDomainId);
        // the console sends -1 for "none"
        user.setGroupId(-1L);
        user.setLdapServerId(-1L);
        return user;
    }

    /**
     * Works with any session, not only an administrator's; the permission test runs it as a
     * restricted user. The trailing false is passed as the service's second argument.
     */
    private static void addLocalUser(Session admin, String account, String password) throws Exception {
        admin.amf().call("userService.addUser", userData(account, password), false);
    }

    /** A web console session: the login reply and the session cookie. */
    private static final class Session {
        /**
         * Raw body of the login reply, a JSON text that the tests search for success flags and
         * messages.
         */
        final String reply;
        /**
         * Only the name=value part of Set-Cookie, or null when the server set no cookie.
         */
        final String cookie;

        Session(String reply, String cookie) {
            this.reply = reply;
            this.cookie = cookie;
        }

        AMFConnection amf() throws Exception {
            return amf(CONTEXT);
        }

        /** @return an AMF connection to the remoting services of the web context, in this session */
        AMFConnection amf(String context) throws Exception {
            // A new connection on each call, carrying only this session's cookie.
            AMFConnection connection = new AMFConnection();
            // With type instantiation off, typed objects in replies arrive as maps and lists,
            // which is why the tests cast results to Map and List.
            connection.setInstantiateTypes(false);
            connection.connect("http://127.0.0.1:" + server.httpPort() + context + "/messagebroker/amf");
            connection.addHttpRequestHeader("Cookie", cookie);
            return connection;
        }
    }

    /**
     * Posts j_username, j_password and j_locale as URL-encoded form bytes and requires HTTP 200
     * for good and bad credentials alike.
     */
    private static Session login(String account, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("j_username=" + URLEncoder.encode(account, "UTF-8") + "&j_password=" + URLEncoder.encode(password, "UTF-8")
                    + "&j_locale=en_US").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        // The cookie is cut at the first semicolon, so for example "ID=abc; Path=/x" becomes
        // "ID=abc", dropping the attributes.
        String cookie = connection.getHeaderField("Set-Cookie");
        try (InputStream in = connection.getInputStream()) {
            return new Session(IOUtils.toString(in, "UTF-8"), cookie == null ? null : cookie.split(";")[0]);
        }
    }

    /**
     * No cookie is sent, so the request goes out as from a caller without a login.
     */
    private static String get(String path) throws Exception {
        return get(path, null);
    }

    private static String get(String path, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT + path).openConnection();
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        // For status 400 and above the error stream is read, so a refusal's body comes back as
        // text instead of getInputStream throwing.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return IOUtils.toString(in, "UTF-8");
        }
    }

    private static String queryString(String sql) throws Exception {
        // Opens a new connection per query to the per-run database as postgres; returns the first
        // column of the first row, or null when there is no row.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/" + database, "postgres", "");
             PreparedStatement s = c.prepareStatement(sql); ResultSet r = s.executeQuery()) {
            return r.next() ? r.getString(1) : null;
        }
    }

    private static Long queryLong(String sql) throws Exception {
        String value = queryString(sql);
        // A missing row passes through as null; a first column that is not a whole number throws
        // NumberFormatException.
        return value == null ? null : Long.valueOf(value);
    }
}
