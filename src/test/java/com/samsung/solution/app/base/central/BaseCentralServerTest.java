/*
 * Integration tests that start one server process for the whole class and reach its common
 * services the way the web console does: AMF remoting calls, plain HTTP requests and the form
 * login of the user console. startServer prepares a temporary installation folder, an in-memory
 * LDAP directory and a loopback Twitter API before the server starts, and a loopback SMTP server
 * after it is up; stopServer closes whatever was created. Every test shares the one server and its
 * database, so some read back only what they wrote and some put settings such as the login mode
 * back in finally blocks. The query helper reads that database directly over JDBC to check what
 * the remoting calls stored.
 */
package com.samsung.solution.app.base.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSetting;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSettingGroup;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardSettingsDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;
import com.samsung.solution.app.base.central.localapi.logging.DebugLogConfiguration;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterListParam;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationDmUserDTO;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder;
import com.samsung.solution.app.base.central.localapi.rbta.RuleListParam;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeHoliday;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeWorkingTime;
import com.samsung.solution.app.base.central.web.keystore.entities.KeystoreEntity;
import com.samsung.solution.app.base.central.web.logmgt.entities.LogListSettings;
import com.samsung.solution.app.base.central.web.notification.EmailNotificationSettingsDTO;
import com.samsung.solution.app.base.central.web.reportmgt.model.ReportOptions;
import com.samsung.solution.app.usermgt.central.business.ldap.task.LdapSynchronizationTaskFactory;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.log.DebugLevelEnum;
import net.xoaframework.host.ServerProcess;
import net.xoaframework.host.RuleParamValue;
import net.xoaframework.scheduler.CompletedTaskStateEnum;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The common services part in the running server: its jobs reached the way the web console reaches them, the
 * remoting calls over AMF (BlazeDS) and the pages over HTTP. One server for all jobs.
 */
public class BaseCentralServerTest {

    /**
     * Web context of this part. amf(), the export and download URLs and amf(CONTEXT, cookie) all
     * start with it, while the user console's calls go to /app.usermgt.central.web and the
     * cross-domain part's to /app.crossmd.central.web.
     */
    private static final String CONTEXT = "/app.base.central.web";

    /**
     * Started once in startServer and used by every test for its HTTP port, its installation
     * folder and its log output. A test that stopped or restarted it would break all tests that
     * run after it.
     */
    private static ServerProcess server;

    /**
     * Created only after the server reports that all parts started. Tests pull received mails from
     * it with take(seconds) and treat a null result as no mail within that time.
     */
    private static LoopbackSmtpServer smtp;

    /** the Twitter API the part talks to (system property twitter.api.url of the server) */
    private static LoopbackTwitterApi twitter;

    /** the directory whose users the scheduled LDAP import reads (a schedule the task views show) */
    private static InMemoryDirectoryServer directory;

    @BeforeClass
    public static void startServer() throws Exception {
        // A new temporary folder serves as the installation folder for each run. database()
        // derives the database name from this folder's name, so each run reads its own database.
        File targetPlatform = Files.createTempDirectory("basecentral").toFile();
        // the product file the installer writes into the installation folder
        ServerProcess.write(new File(targetPlatform, "version.properties"),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
                        + "<entry key=\"version\">9.8.7</entry>\n<entry key=\"versionDate\">2026-12-01</entry>\n"
                        + "<entry key=\"databaseName\">fleet</entry>\n</properties>\n");
        // the default administrator of the first start (the user service's schedules need a login)
        try (InputStream in = BaseCentralServerTest.class.getClassLoader().getResourceAsStream("user_default.properties")) {
            // The resource must be on the test classpath. If it is missing, getResourceAsStream
            // gives null and the copy cannot be written, so the server is never started.
            ServerProcess.write(new File(targetPlatform, "user_default.properties"), IOUtils.toString(in, "UTF-8"));
        }
        // Directory suffix and admin bind credentials. The LDAP tests put the same bind DN and
        // password into BeLdapServerConfig, so a change here must be made there too.
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
        config.addAdditionalBindCredentials("cn=admin", "admin7pw");
        // Port 0 makes the listener pick a free loopback port. The real port is only known after
        // startListening and is read back through getListenPort.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        directory = new InMemoryDirectoryServer(config);
        // Entries are added parent first, because an entry can only be added under an existing
        // parent: the domain, then ou=people, then the single user bob that the scheduled import
        // searches for.
        directory.add("dn: dc=example,dc=org", "objectClass: top", "objectClass: domain", "dc: example");
        directory.add("dn: ou=people,dc=example,dc=org", "objectClass: top", "objectClass: organizationalUnit", "ou: people");
        directory.add("dn: uid=bob,ou=people,dc=example,dc=org", "objectClass: top", "objectClass: inetOrgPerson",
                "uid: bob", "cn: Bob Baker", "sn: Baker", "mail: bob@example.org", "userPassword: Bob7pw");
        directory.startListening();
        // Started before the server because its URL goes into the server's command line as a
        // system property. The two arguments are the consumer key and the PIN that the Twitter
        // rule test later sends through the console.
        twitter = new LoopbackTwitterApi("fleetkey", "7421");
        server = ServerProcess.start(targetPlatform, "-Dtwitter.api.url=" + twitter.url());
        // Blocks until the server output shows the marker or the wait limit passes. On failure the
        // assertion message is the whole server output, which is the only trace of why the start
        // failed.
        boolean started = server.await("All parts started", 240);
        assertTrue(server.output(), started);
        // Its login and password are the ones smtpSettings() sends, so the authenticated test mail
        // and the report mails are accepted.
        smtp = new LoopbackSmtpServer("mailer", "s3cret");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Each resource is closed only if startServer got far enough to create it, so a failed
        // start adds no NullPointerException. The server is stopped before the directory it may
        // still be reading.
        if (smtp != null) {
            smtp.close();
        }
        if (twitter != null) {
            twitter.close();
        }
        if (server != null) {
            server.stop();
        }
        if (directory != null) {
            directory.shutDown(true);
        }
    }

    /**
     * Connects without a session cookie. This works while the console's login mode is NONE, which
     * is why the tests that switch to LOCAL switch back.
     */
    private static AMFConnection amf() throws Exception {
        AMFConnection connection = new AMFConnection();
        // replies are read as the web console sees them: typed objects as property maps
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/messagebroker/amf");
        return connection;
    }

    /**
     * Same as amf(), but for any web context and with an optional session cookie from login() sent
     * as a header on every request. It is needed for the user console's calls and wherever the
     * call must run as a logged-in user.
     */
    private static AMFConnection amf(String context, String cookie) throws Exception {
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + context + "/messagebroker/amf");
        if (cookie != null) {
            connection.addHttpRequestHeader("Cookie", cookie);
        }
        return connection;
    }

    /** Logs in to the web console. @return the session cookie */
    private static String login(String account, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort()
                + "/app.usermgt.central.web/login").openConnection();
        // The form is posted to the user console's login page with the account, the password and a
        // fixed locale, each value URL-encoded in UTF-8.
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("j_username=" + URLEncoder.encode(account, "UTF-8") + "&j_password="
                    + URLEncoder.encode(password, "UTF-8") + "&j_locale=en_US").getBytes(StandardCharsets.UTF_8));
        }
        // The cookie header is read before the body. split(";")[0] keeps only the name=value pair
        // and drops attributes such as Path, so the result can be sent back as a Cookie header.
        String cookie = connection.getHeaderField("Set-Cookie");
        try (InputStream in = connection.getInputStream()) {
            // Only a JSON reply containing "success":true is accepted, so a refused login fails
            // here and not later with a cookie that grants nothing.
            assertTrue(IOUtils.toString(in, "UTF-8").contains("\"success\":true"));
        }
        return cookie.split(";")[0];
    }

    private static String database() {
        // The name is fleet_ followed by the installation folder's name in lower case with every
        // character other than a-z and 0-9 removed. A folder named basecentral8541 gives
        // fleet_basecentral8541.
        return "fleet_" + server.targetPlatform().getName().toLowerCase().replaceAll("[^a-z0-9]", "");
    }

    private static String query(String sql, Object... parameters) throws Exception {
        // Connects as postgres on ServerProcess.PG_PORT for each call. Parameter i is bound to
        // placeholder i + 1 in order, and the result is the first column of the first row as text,
        // or null when no row matches; further rows are ignored.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/"
                + database(), "postgres", "");
             PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                s.setObject(i + 1, parameters[i]);
            }
            try (ResultSet r = s.executeQuery()) {
                return r.next() ? r.getString(1) : null;
            }
        }
    }

    private static EmailNotificationSettingsDTO smtpSettings() {
        // Points the server at the loopback SMTP server with the login it accepts and no secure
        // connection. A new object is built on each call, so a test can change its copy (the
        // password, the recipients) without touching other tests.
        EmailNotificationSettingsDTO settings = new EmailNotificationSettingsDTO();
        settings.setSmtpHost("127.0.0.1");
        settings.setSmtpPort(String.valueOf(smtp.port()));
        settings.setSmtpAuthentication(Boolean.TRUE);
        settings.setSmtpLogin("mailer");
        settings.setSmtpPassword("s3cret");
        settings.setSmtpServerSecureConnection("smtp.secureconnection.off");
        settings.setSmtpAddressFrom("fleet@example.org");
        return settings;
    }

    /** SMTP settings are saved, read back, and a test mail goes out through the configured server. */
    @Test
    public void smtpSettingsAndTestMail() throws Exception {
        AMFConnection connection = amf();
        try {
            // The save result is not checked; the read back below shows what was stored.
            // getEmailNotificationSettings wraps the settings in a map under "data".
            connection.call("emailNotificationSettingsService.saveEmailNotificationSettings", smtpSettings());
            Map<?, ?> read = (Map<?, ?>) connection.call("emailNotificationSettingsService.getEmailNotificationSettings");
            Map<?, ?> data = (Map<?, ?>) read.get("data");
            assertEquals("127.0.0.1", data.get("smtpHost"));
            assertEquals(String.valueOf(smtp.port()), data.get("smtpPort"));
            assertEquals(Boolean.TRUE, data.get("smtpAuthentication"));
            assertEquals("smtp.secureconnection.off", data.get("smtpServerSecureConnection"));
            assertEquals("fleet@example.org", data.get("smtpAddressFrom"));

            EmailNotificationSettingsDTO test = smtpSettings();
            // Two addresses separated by "; " must arrive as two SMTP recipients, as the
            // recipients check below counts.
            test.setSmtpAddressTo("admin@example.org; ops@example.org");
            test.setTestMessageSubject("SMTP test");
            test.setTestMessageBody("It works.");
            Map<?, ?> tested = (Map<?, ?>) connection.call("emailNotificationSettingsService.testEmailNotificationSettings", test);
            assertEquals(Boolean.TRUE, ((Map<?, ?>) tested.get("data")).get("success"));
            // Waits up to 10 for the next mail. The mail must carry the SMTP login it
            // authenticated with, the configured sender and both recipients.
            LoopbackSmtpServer.Mail mail = smtp.take(10);
            assertNotNull("no mail arrived", mail);
            assertEquals("mailer", mail.authenticatedAs);
            assertEquals("fleet@example.org", mail.from);
            assertEquals(2, mail.recipients.size());
            // The subject is checked in the MIME encoded-word form the mailer writes, UTF-8 with
            // Base64, not as plain text.
            assertTrue(mail.data, mail.data.contains("Subject: =?UTF-8?B?U01UUCB0ZXN0?="));

            // a wrong password: the server refuses and the console gets a fault, no mail
            test.setSmtpPassword("wrong");
            try {
                connection.call("emailNotificationSettingsService.testEmailNotificationSettings", test);
                fail("a refused login must fail the test mail");
            } catch (ServerStatusException expected) {
                // 535 is the SMTP reply to a refused authentication. The fault data must carry
                // that reply so the console can show why the test mail failed.
                assertTrue(String.valueOf(expected.getData()), String.valueOf(expected.getData()).contains("535"));
            }

            // clearing the settings
            connection.call("emailNotificationSettingsService.saveEmailNotificationSettings", new Object[] {null});
            read = (Map<?, ?>) connection.call("emailNotificationSettingsService.getEmailNotificationSettings");
            // After saving null there are no settings, so the reply has no data.
            assertNull(read.get("data"));
        } finally {
            connection.close();
        }
    }

    /**
     * The event log lists entries page by page with the event type filter, deletes selected entries and
     * names its logs.
     */
    @Test
    public void eventLogListAndDelete() throws Exception {
        // Same name rule as database(). The rows are written straight into the event log table so
        // that their ids, types and domain are known to the assertions below.
        String database = "fleet_" + server.targetPlatform().getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/"
                + database, "postgres", "");
             PreparedStatement insert = c.prepareStatement("INSERT INTO spireq_c_event_log (resourceid,"
                     + " managed_domain_resource_id, log_id, event_time_stamp, event_type, event, source, category,"
                     + " computer, user_id, description) VALUES (?, 7, ?, now(), ?, ?, 'Mailer', 'Notification',"
                     + " 'host1', 'admin', ?)")) {
            // Each row gives resourceid, log_id, event_type, event and description in the order of
            // the placeholders; domain 7, the time stamp, source, category, computer and user are
            // fixed in the statement. That makes two Application errors and one Security
            // information entry.
            Object[][] rows = {{9001L, "Application", "Error", "SMTP down", "The mail server did not answer"},
                {9002L, "Security", "Information", "Login", "admin logged in"},
                {9003L, "Application", "Error", "SMTP down", "second failure"}};
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    // Placeholders are numbered from 1, so element i of a row is bound at i + 1.
                    insert.setObject(i + 1, row[i]);
                }
                insert.executeUpdate();
            }
        }
        LogListSettings settings = new LogListSettings();
        // Page 0 with page size 2 and the All filter in domain 7: the total counts all three rows
        // while the page holds only two.
        settings.setPageNumber(0);
        settings.setPageSize(2);
        settings.setFilter("All");
        // the managed domain the console has selected
        settings.setManagedDomainResourceId(7);
        AMFConnection connection = amf();
        try {
            Map<?, ?> page = (Map<?, ?>) connection.call("logManagementService.getLogList", settings);
            // The total is read through Number, so any numeric type the decoder produces works,
            // and it is compared as a double with no tolerance.
            assertEquals(3.0, ((Number) page.get("total")).doubleValue(), 0);
            assertEquals(2, ((List<?>) page.get("list")).size());

            // The id array is wrapped so that it reaches the service as one argument, a list of
            // ids, instead of being spread over the varargs.
            connection.call("logManagementService.deleteSelectedLogs", new Object[] {new Object[] {9001L}});
            settings.setPageSize(10);
            // After 9001 is deleted, the Error filter leaves only 9003, so the total is 1 and its
            // description is "second failure".
            settings.setFilter("Error");
            page = (Map<?, ?>) connection.call("logManagementService.getLogList", settings);
            assertEquals(1.0, ((Number) page.get("total")).doubleValue(), 0);
            assertEquals("second failure", ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("description"));

            // the logs of the console's managed domain: the system logs, by their text keys
            assertEquals("[LOGMGMT_LOGID_APPLICATION, LOGMGMT_LOGID_SECURITY]", new java.util.TreeSet<Object>(
                    (List<?>) connection.call("logManagementService.getLogIdList")).toString());
        } finally {
            connection.close();
        }
    }

    /**
     * A column template is saved for a grid, listed, exported as a JSON file over HTTP and imported back;
     * a second template of the same name on the same grid is refused.
     */
    @Test
    public void columnTemplates() throws Exception {
        AMFConnection connection = amf();
        try {
            // Template parameters travel as a map. The grid type is both the call's first argument
            // and an entry of this map.
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("gridType", "deviceList");
            parameters.put("columns", Arrays.asList("name", "ipAddress", "status"));
            // Arguments are grid type, template name and parameters. The second identical save
            // must fault; the empty catch accepts any ServerStatusException as the refusal.
            connection.call("columnTemplateManager.saveNewColumnTemplate", "deviceList", "Network view", parameters);
            try {
                connection.call("columnTemplateManager.saveNewColumnTemplate", "deviceList", "Network view", parameters);
                fail("a duplicate template name must be refused");
            } catch (ServerStatusException expected) {
                // refused
            }
            List<?> templates = (List<?>) connection.call("columnTemplateManager.loadColumnTemplates", "deviceList");
            assertEquals(1, templates.size());
            Map<?, ?> template = (Map<?, ?>) templates.get(0);
            assertEquals("Network view", template.get("name"));
            // The id from the listing addresses the template in the export URL below.
            long id = ((Number) template.get("id")).longValue();

            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                    + "/web/columnTemplate/export?templateId=" + id).openConnection();
            assertEquals(200, http.getResponseCode());
            // The export is an attachment named after the template with the .columntemplate
            // extension, the name quoted because it contains a space.
            assertEquals("attachment;filename=\"Network view.columntemplate\"", http.getHeaderField("Content-Disposition"));
            String file;
            try (InputStream in = http.getInputStream()) {
                file = IOUtils.toString(in, StandardCharsets.UTF_8.name());
            }
            assertTrue(file, file.contains("\"ipAddress\""));

            // The import gets the file text and a file name. The new template is named after the
            // file without its extension, so Copy.columntemplate gives Copy, and its grid type
            // comes back as deviceList although the call does not pass it.
            Map<?, ?> imported = (Map<?, ?>) connection.call("columnTemplateManager.createTemplateFromFile", file,
                    "Copy.columntemplate");
            assertEquals("Copy", imported.get("name"));
            assertEquals("deviceList", imported.get("gridType"));
        } finally {
            connection.close();
        }
    }

    /** The home page setting is created with defaults on first read and saved changes are read back. */
    @Test
    public void homePageSetting() throws Exception {
        AMFConnection connection = amf();
        try {
            // The first read creates the setting with its defaults and returns it under "data";
            // openingPage starts false.
            Map<?, ?> first = (Map<?, ?>) ((Map<?, ?>) connection.call("homeSettingService.getHomeSetting")).get("data");
            assertEquals(Boolean.FALSE, first.get("openingPage"));
            BeHomeSetting setting = new BeHomeSetting();
            setting.setOpeningPage(true);
            setting.setRefreshTimeInterval("300");
            setting.setGroupSummary(true);
            // saveHomeSetting answers with a Boolean, true when the setting was stored.
            assertEquals(Boolean.TRUE, connection.call("homeSettingService.saveHomeSetting", setting));
            Map<?, ?> read = (Map<?, ?>) ((Map<?, ?>) connection.call("homeSettingService.getHomeSetting")).get("data");
            assertEquals(Boolean.TRUE, read.get("openingPage"));
            assertEquals("300", read.get("refreshTimeInterval"));
            // The id is unchanged, so the save updated the record made by the first read and did
            // not add a second one.
            assertEquals(first.get("homeSettingId"), read.get("homeSettingId"));
            // the groups shown on the home page, in their order
            BeHomeSettingGroup devices = new BeHomeSettingGroup();
            // The groups are sent in the order Devices, Alerts with sequences 2 and 1. The read
            // back is ordered by sequence, so Alerts comes first.
            devices.setSequence(2);
            devices.setGroupName("Devices");
            BeHomeSettingGroup alerts = new BeHomeSettingGroup();
            alerts.setSequence(1);
            alerts.setGroupName("Alerts");
            assertEquals(Boolean.TRUE, connection.call("homeSettingService.saveHomeSettingGroup", Arrays.asList(devices, alerts)));
            // Saving the same list twice still leaves two groups, so a save replaces the stored
            // groups instead of adding to them.
            assertEquals(Boolean.TRUE, connection.call("homeSettingService.saveHomeSettingGroup", Arrays.asList(devices, alerts)));
            List<?> groups = (List<?>) ((Map<?, ?>) connection.call("homeSettingService.getHomeSettingGroups")).get("data");
            assertEquals(2, groups.size());
            assertEquals("Alerts", ((Map<?, ?>) groups.get(0)).get("groupName"));
            // an empty list saves nothing and keeps the stored groups
            assertEquals(Boolean.FALSE, connection.call("homeSettingService.saveHomeSettingGroup", Arrays.asList()));
            // The stored groups are still two after the refused empty save.
            assertEquals(2, ((List<?>) ((Map<?, ?>) connection.call("homeSettingService.getHomeSettingGroups")).get("data")).size());
        } finally {
            connection.close();
        }
    }

    /** A customer's working hours start empty (no working day), saved hours are read back, holidays listed. */
    @Test
    public void workingHours() throws Exception {
        AMFConnection connection = amf();
        try {
            // Customer 3 has no stored hours, yet loadWorkingTime answers with a record whose
            // Monday is off.
            Map<?, ?> first = (Map<?, ?>) connection.call("workingTimeService.loadWorkingTime", 3);
            assertEquals(Boolean.FALSE, first.get("mon"));
            BeWorkingTime hours = new BeWorkingTime();
            hours.setCustomerId(3);
            hours.setMon(true);
            hours.setFri(true);
            // Times are Dates counted from the epoch: 8 * 3600 * 1000 is 08:00 and 17 * 3600 *
            // 1000 = 61200000 ms is 17:00 UTC on the first day. The end time must come back as
            // exactly that millisecond value.
            hours.setStartTime(new Date(8 * 3600 * 1000L));
            hours.setEndTime(new Date(17 * 3600 * 1000L));
            assertEquals(Boolean.TRUE, connection.call("workingTimeService.saveWorkingTime", hours));
            // Unlike loadWorkingTime, getWorkingTime wraps the record under "data". Days not set
            // (Tuesday) read as false.
            Map<?, ?> read = (Map<?, ?>) ((Map<?, ?>) connection.call("workingTimeService.getWorkingTime", 3)).get("data");
            assertEquals(Boolean.TRUE, read.get("mon"));
            assertEquals(Boolean.FALSE, read.get("tue"));
            assertEquals(Boolean.TRUE, read.get("fri"));
            assertEquals(17 * 3600 * 1000L, ((Date) read.get("endTime")).getTime());

            for (String name : new String[] {"New Year", "Christmas"}) {
                BeHoliday holiday = new BeHoliday();
                holiday.setCustomerId(3);
                holiday.setName(name);
                // Repeating one-day holidays given as month-day text: "01-01" for the name
                // starting with N, "12-25" for the other.
                holiday.setStartHoliday(name.startsWith("N") ? "01-01" : "12-25");
                holiday.setOneDay(true);
                holiday.setRepeat(true);
                Map<?, ?> saved = (Map<?, ?>) connection.call("workingTimeService.setHoliday", holiday);
                // setHoliday reports success in the reply header's isSuccess flag rather than as
                // its return value.
                assertEquals(Boolean.TRUE, ((Map<?, ?>) saved.get("header")).get("isSuccess"));
            }
            // Sorted by name ascending, Christmas comes before New Year, so the first row is
            // Christmas.
            HolidayListSettings list = new HolidayListSettings();
            list.setCustomerId(3);
            list.setOrderColumn("name");
            list.setAscending(Boolean.TRUE);
            List<?> holidays = (List<?>) ((Map<?, ?>) connection.call("workingTimeService.getHolidays", list)).get("data");
            assertEquals(2, holidays.size());
            assertEquals("Christmas", ((Map<?, ?>) holidays.get(0)).get("name"));
        } finally {
            connection.close();
        }
    }

    /**
     * Proxy: the first read stores the default (no proxy); a used proxy needs a host and a port, and with
     * authentication a user name; the HTTPS proxy is the HTTP one unless set; the saved setting is read back, and
     * the test request goes through a loopback proxy that wants the saved credentials.
     */
    @Test
    public void proxySettings() throws Exception {
        // A minimal HTTP proxy on a free loopback port with a backlog of 5. For every connection
        // it answers 200 if the request headers hold the expected Proxy-Authorization line, and
        // 407 otherwise.
        final java.net.ServerSocket proxy = new java.net.ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Basic proxy authentication sends Base64 of user:password, so the expected header line is
        // built the same way from proxyuser and pr0xy and compared to each header line exactly.
        final String expected = "Proxy-Authorization: Basic "
                + java.util.Base64.getEncoder().encodeToString("proxyuser:pr0xy".getBytes(StandardCharsets.UTF_8));
        Thread proxyThread = new Thread() {
            @Override
            public void run() {
                // Runs until the finally block below closes the server socket. accept then throws,
                // the catch swallows it, and the loop condition ends the thread.
                while (!proxy.isClosed()) {
                    try (java.net.Socket socket = proxy.accept()) {
                        java.io.BufferedReader in = new java.io.BufferedReader(
                                new java.io.InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                        boolean authorized = false;
                        // Reads header lines up to the empty line that ends them, or the end of
                        // the stream. The body is never read, and the socket closes after a single
                        // reply.
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            authorized |= line.equals(expected);
                        }
                        socket.getOutputStream().write((authorized ? "HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n"
                                : "HTTP/1.1 407 Proxy Authentication Required\r\nContent-Length: 0\r\n\r\n")
                                .getBytes(StandardCharsets.ISO_8859_1));
                    } catch (Exception e) {
                        // closed
                    }
                }
            }
        };
        // A daemon thread, so a thread still blocked in accept cannot keep the JVM running.
        proxyThread.setDaemon(true);
        proxyThread.start();
        AMFConnection connection = amf();
        try {
            Map<?, ?> first = (Map<?, ?>) connection.call("proxyServerService.loadSetting");
            // The first load stores and returns the default setting with proxyUsed false. Its id
            // is compared later to show that the saves update this record.
            assertEquals(Boolean.FALSE, first.get("proxyUsed"));

            com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeProxyServerConfig setting =
                    new com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeProxyServerConfig();
            setting.setProxyUsed(true);
            setting.setHttpProxyPort(proxy.getLocalPort());
            // A used proxy with a port but no host is refused with false, not with a fault.
            assertEquals(Boolean.FALSE, connection.call("proxyServerService.saveSetting", setting));
            setting.setHttpProxyHost("127.0.0.1");
            setting.setAuthenticate(true);
            // With the host set but authentication on and no user name, the save is still refused.
            assertEquals(Boolean.FALSE, connection.call("proxyServerService.saveSetting", setting));
            setting.setUserName("proxyuser");
            setting.setPassword("pr0xy");
            // Host, port, user name and password are now all given, so the save succeeds.
            assertEquals(Boolean.TRUE, connection.call("proxyServerService.saveSetting", setting));

            Map<?, ?> read = (Map<?, ?>) connection.call("proxyServerService.loadSetting");
            assertEquals(first.get("id"), read.get("id"));
            assertEquals(Boolean.TRUE, read.get("proxyUsed"));
            // No HTTPS proxy was set, so the HTTPS host and port read back as the HTTP ones.
            assertEquals("127.0.0.1", read.get("httpsProxyHost"));
            assertEquals(proxy.getLocalPort(), ((Number) read.get("httpsProxyPort")).intValue());
            assertEquals("proxyuser", read.get("userName"));

            // The test request goes to a reserved .invalid host, so only the loopback proxy can
            // answer it. True means the proxy accepted the saved credentials and replied 200.
            assertEquals(Boolean.TRUE, connection.call("proxyServerService.validateSetting", setting, "http",
                    "http://proxy-test.invalid/"));
            // With a wrong password the proxy answers 407 and validation gives false.
            setting.setPassword("wrong");
            assertEquals(Boolean.FALSE, connection.call("proxyServerService.validateSetting", setting, "http",
                    "http://proxy-test.invalid/"));
        } finally {
            connection.close();
            // Closing the server socket also ends the proxy thread's loop.
            proxy.close();
        }
    }

    /** A self-signed certificate is created in the key store and its CSR is downloaded over HTTP. */
    /**
     * Proxy bypass list: hosts are added (blanks trimmed; an empty host or one already listed, in any letter
     * case, is refused), listed in the order asked for, renamed and removed.
     */
    @Test
    public void proxyBypassHosts() throws Exception {
        AMFConnection connection = amf();
        try {
            assertTrue(((List<?>) connection.call("proxyServerService.loadNonProxies")).isEmpty());
            // The first host has blanks at both ends. They are trimmed on save, as the listing
            // below shows.
            for (String host : new String[] {" intranet.example.org ", "*.local"}) {
                assertEquals(Boolean.TRUE, connection.call("proxyServerService.saveNonProxy", bypassHost(0, host)));
            }
            // Refused: a host of blanks only, and a copy of a listed host in other letter case.
            assertEquals(Boolean.FALSE, connection.call("proxyServerService.saveNonProxy", bypassHost(0, "  ")));
            assertEquals(Boolean.FALSE, connection.call("proxyServerService.saveNonProxy", bypassHost(0, "INTRANET.example.org")));

            com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.HostListSettings order =
                    new com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.HostListSettings();
            // Descending by host name, intranet.example.org comes before *.local because the
            // character i sorts above *.
            order.setOrderColumn("nonProxy");
            order.setAscending(Boolean.FALSE);
            List<?> listed = (List<?>) ((Map<?, ?>) connection.call("proxyServerService.loadNonProxyList", order)).get("list");
            assertEquals(2, listed.size());
            assertEquals("intranet.example.org", ((Map<?, ?>) listed.get(0)).get("nonProxy"));
            // The second row is *.local; its id is used for the renames below.
            int localId = ((Number) ((Map<?, ?>) listed.get(1)).get("id")).intValue();

            // A rename to a case variant of the other listed host is refused, while *.lan is
            // accepted and read back by id.
            assertEquals(Boolean.FALSE, connection.call("proxyServerService.updateNonProxy", bypassHost(localId, "Intranet.Example.org")));
            assertEquals(Boolean.TRUE, connection.call("proxyServerService.updateNonProxy", bypassHost(localId, "*.lan")));
            assertEquals("*.lan", ((Map<?, ?>) connection.call("proxyServerService.getNonProxyById", localId)).get("nonProxy"));

            // loadIds gives the ids of every row the list settings match, the console's
            // select-all. Removing them empties the list.
            List<?> ids = (List<?>) connection.call("proxyServerService.loadIds", order);
            assertEquals(2, ids.size());
            assertEquals(Boolean.TRUE, connection.call("proxyServerService.removeNonProxyList", ids));
            assertTrue(((List<?>) connection.call("proxyServerService.loadNonProxies")).isEmpty());
        } finally {
            connection.close();
        }
    }

    /**
     * Builds a bypass entry: id 0 for a new host, an existing id when a host is renamed.
     */
    private static com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeNonProxy bypassHost(int id,
            String host) {
        com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeNonProxy entry =
                new com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeNonProxy();
        entry.setId(id);
        entry.setNonProxy(host);
        return entry;
    }

    @Test
    public void keystoreCertificateAndCsr() throws Exception {
        AMFConnection connection = amf();
        try {
            // A self-signed certificate under alias fleetweb, valid for 365, with the subject
            // fields the console asks for. Only a non-null reply is checked.
            KeystoreEntity certificate = new KeystoreEntity();
            certificate.setAlias("fleetweb");
            certificate.setCommonName("fleet.example.org");
            certificate.setOrgUnit("IT");
            certificate.setOrganization("Example");
            certificate.setCity("Springfield");
            certificate.setState("State");
            certificate.setCountry("US");
            certificate.setValidity(365);
            assertNotNull(connection.call("keystoreUiController.createSelfSignedCertificate", certificate));
            List<?> aliases = (List<?>) connection.call("keystoreUiController.getKeystoreAliases");
            assertTrue(String.valueOf(aliases), aliases.contains("fleetweb"));
            // The CSR comes back as PEM text starting with -----BEGIN.
            String csr = (String) connection.call("keystoreUiController.generateCSR", "fleetweb");
            assertTrue(csr, csr.startsWith("-----BEGIN"));
        } finally {
            connection.close();
        }
        // The same CSR is served over HTTP for the alias in the query string, as a download named
        // CSRText.txt whose body is a PEM certificate request.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/keystore/CSRText.txt?alias=fleetweb").openConnection();
        assertEquals(200, http.getResponseCode());
        assertEquals("attachment; filename=CSRText.txt", http.getHeaderField("Content-Disposition"));
        try (InputStream in = http.getInputStream()) {
            String body = IOUtils.toString(in, StandardCharsets.UTF_8.name());
            assertTrue(body, body.contains("CERTIFICATE REQUEST"));
        }
    }

    /** The version page reports the product data of the installation as JSON. */
    @Test
    public void versionPage() throws Exception {
        // The page serves the values that startServer wrote to version.properties, so both
        // expected strings must match that file.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/version").openConnection();
        assertEquals(200, http.getResponseCode());
        String body;
        try (InputStream in = http.getInputStream()) {
            body = IOUtils.toString(in, StandardCharsets.UTF_8.name());
        }
        assertTrue(body, body.contains("\"version\":\"9.8.7\""));
        assertTrue(body, body.contains("\"versionDate\":\"2026-12-01\""));
    }

    /**
     * A schedule (a daily LDAP user import made in the user console) shows in the scheduled tasks and in the
     * task history of its domain; run now, its instance completes and shows in the completed tasks and the history;
     * the schedule is disabled, enabled, changed and deleted with its instances.
     */
    @Test
    public void taskViewsAndHistory() throws Exception {
        // The default domain's id is read from the database, since the console's services take it
        // as a parameter.
        long domainId = Long.parseLong(query("select resourceId from sitemgt_managed_domain where default_domain"));
        BeLdapServerConfig ldap = new BeLdapServerConfig();
        ldap.setServerAddress("127.0.0.1");
        ldap.setPort(directory.getListenPort());
        ldap.setLoginId("cn=admin");
        ldap.setPassword("admin7pw");
        ldap.setIdAttributeName("uid");
        ldap.setManagedDomainResourceId(domainId);
        // The LDAP server is configured through this part on a connection opened just for the
        // call. The user console then lists it as its first server.
        amf().call("ldapServerService.createLdapSettings", ldap);
        // The user console's calls carry the admin session cookie, while the task views are
        // reached without a login.
        String admin = login("admin", "admin");
        AMFConnection users = amf("/app.usermgt.central.web", admin);
        AMFConnection tasks = amf();
        try {
            long serverId = ((Number) ((Map<?, ?>) ((List<?>) users.call("userService.getLdapServerList")).get(0))
                    .get("id")).longValue();
            // the console proposes a free name for the schedule
            String name = (String) users.call("userService.getDefaultTaskName", domainId);
            // The proposed name ends in -1 while no schedule of that name exists yet.
            assertTrue(name, name.endsWith("-1"));
            // the search as the console sends it (only the fields it fills in)
            ASObject search = new ASObject(LdapUserListSettingsDto.class.getName());
            search.put("serverId", serverId);
            search.put("search", "bob");
            search.put("idAttributeName", "uid");
            search.put("userSearchBaseDN", "ou=people,dc=example,dc=org");
            // The first run is set for tomorrow, so the schedule does not start on its own before
            // run now is used below.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            users.call("userService.addLdapUsersSearchSchedule", serverId, search, domainId, name, tomorrow.getTime(),
                    "Daily");
            // the schedule belongs to the domain of the session's context; there its name is taken
            long scheduleDomain = Long.parseLong(query("select managed_domain_resource_id from spireq_c_sched_task"
                    + " where task_name = ?", name));
            // Once the name is taken in the schedule's domain, the alternative name replaces the
            // trailing 1 with 2, so a name ending in -1 gives the same name ending in -2.
            assertEquals(name.substring(0, name.length() - 1) + "2",
                    users.call("userService.getAlternativeTaskName", scheduleDomain, name));

            // the other parts' tasks are left out by the console's search (on the task type)
            TaskListSettings list = new TaskListSettings(10, 0);
            // Page size 10, page 0. The search on the task type leaves only this schedule out of
            // the tasks of all parts.
            list.setSearch("LdapSynchronizationTask");
            Map<?, ?> scheduled = (Map<?, ?>) tasks.call("scheduledTasksManagement.getScheduledTaskList", list);
            assertEquals(1.0, ((Number) scheduled.get("total")).doubleValue(), 0);
            Map<?, ?> row = (Map<?, ?>) ((List<?>) scheduled.get("list")).get(0);
            assertEquals(name, row.get("taskName"));
            // Schedules are looked up by task type and domain; the new schedule has no instances
            // yet.
            List<?> schedules = (List<?>) tasks.call("taskHistoryManagerService.loadSchedules",
                    LdapSynchronizationTaskFactory.getTaskType(), scheduleDomain);
            assertEquals(1, schedules.size());
            Map<?, ?> schedule = (Map<?, ?>) schedules.get(0);
            assertEquals(0, ((Number) schedule.get("numberOfInstances")).intValue());
            long scheduleId = ((Number) schedule.get("id")).longValue();

            // run now: the import runs against the directory and ends
            long taskId = ((Number) tasks.call("taskHistoryManagerService.runScheduleInstanceNow", scheduleId)).longValue();
            Map<?, ?> instance = null;
            // runScheduleInstanceNow returned the instance id. The loop polls up to 120 times, 500
            // ms apart, until progress is 100 and an end time is set. progress must decode as an
            // Integer, because equals does not match a Double 100.0. After the loop, instance
            // holds the last reply even when the limit was reached.
            for (int i = 0; i < 120; i++) {
                instance = (Map<?, ?>) tasks.call("taskHistoryManagerService.updateTaskInstance", taskId);
                if (instance != null && Integer.valueOf(100).equals(instance.get("progress"))
                        && instance.get("endTime") != null) {
                    break;
                }
                Thread.sleep(500);
            }
            assertNotNull(instance);
            // finished (how the import itself ends is the user console's matter)
            assertNotNull(instance.get("endTime"));
            // valueOf throws unless taskState names a CompletedTaskStateEnum constant, so any
            // completed state passes but unknown text fails.
            assertNotNull(CompletedTaskStateEnum.valueOf((String) instance.get("taskState")));
            assertEquals(1, ((List<?>) tasks.call("taskHistoryManagerService.loadTasks", scheduleId)).size());
            Map<?, ?> completed = (Map<?, ?>) tasks.call("completedTasksManagement.getCompletedTaskList", list);
            assertEquals(1.0, ((Number) completed.get("total")).doubleValue(), 0);
            // The completed list names the task type in words, not by its id. With nothing
            // running, the active list is empty.
            assertEquals("LDAP user import", ((Map<?, ?>) ((List<?>) completed.get("list")).get(0)).get("taskType"));
            Map<?, ?> active = (Map<?, ?>) tasks.call("activeTasksManagement.getRunningTaskList", list);
            assertEquals(0.0, ((Number) active.get("total")).doubleValue(), 0);

            // disable and enable the schedule, once the server-started event is handled (its handlers, sent
            // synchronously before the start-up monitor logs the versions, delete and schedule again every job)
            assertTrue(server.output(), server.await("Platform versions:", 600));
            tasks.call("taskHistoryManagerService.disableTaskSchedule", scheduleId);
            // The state column reads Paused after disable and Normal after enable.
            assertEquals("Paused", query("select state from spireq_c_sched_task where resourceid = ?", scheduleId));
            tasks.call("taskHistoryManagerService.enableTaskSchedule", scheduleId);
            assertEquals("Normal", query("select state from spireq_c_sched_task where resourceid = ?", scheduleId));

            // rename it and make it weekly
            tasks.call("scheduledTasksManagement.modifySchedule", scheduleId, "Weekly import", tomorrow.getTime(),
                    "Weekly", null);
            // The modified schedule is read back from the same filtered list, so its new name and
            // its weekly interval show in the first row.
            row = (Map<?, ?>) ((List<?>) ((Map<?, ?>) tasks.call("scheduledTasksManagement.getScheduledTaskList", list))
                    .get("list")).get(0);
            assertEquals("Weekly import", row.get("taskName"));
            // The interval is compared through String.valueOf, so any decoded form of the value
            // compares as text.
            assertEquals("Weekly", String.valueOf(row.get("recurringInterval")));

            // deleting the schedule deletes its completed instance
            tasks.call("taskHistoryManagerService.deleteTaskSchedule", scheduleId);
            // Both lists go to zero, so deleting the schedule also removed its completed instance.
            assertEquals(0.0, ((Number) ((Map<?, ?>) tasks.call("scheduledTasksManagement.getScheduledTaskList", list))
                    .get("total")).doubleValue(), 0);
            assertEquals(0.0, ((Number) ((Map<?, ?>) tasks.call("completedTasksManagement.getCompletedTaskList", list))
                    .get("total")).doubleValue(), 0);
        } finally {
            users.close();
            tasks.close();
        }
    }

    /**
     * The scheduled tasks' select-all takes the schedules the list shows: found by their task type, and none
     * of a domain without schedules.
     */
    @Test
    public void scheduledTaskIdsAreThoseListed() throws Exception {
        AMFConnection connection = amf();
        try {
            // The list holds one DownloadCenterSynchronization schedule, and loadIds with the same
            // settings must give exactly the id of that row.
            TaskListSettings list = new TaskListSettings(10, 0);
            list.setSearch("DownloadCenterSynchronization");
            List<?> listed = (List<?>) ((Map<?, ?>) connection.call("scheduledTasksManagement.getScheduledTaskList", list))
                    .get("list");
            assertEquals(1, listed.size());
            assertEquals(Arrays.asList(((Map<?, ?>) listed.get(0)).get("id")),
                    connection.call("scheduledTasksManagement.loadIds", list));
            // Without a search but with -5, a domain id that no domain has, the id list is empty
            // rather than every schedule.
            list.setSearch(null);
            list.setManagedDomainResourceId(-5L);
            assertEquals(Arrays.asList(), connection.call("scheduledTasksManagement.loadIds", list));
        } finally {
            connection.close();
        }
    }

    /**
     * The task views name each task's type and offer the types of the parts in their type filter; a type
     * picked lists its schedules only.
     */
    @Test
    public void taskTypesNamedAndFiltered() throws Exception {
        AMFConnection connection = amf();
        try {
            // Maps each offered type's label to its id, so a type can be picked by label the way
            // the console's filter does.
            Map<Object, Object> types = new HashMap<Object, Object>();
            for (Object type : (List<?>) connection.call("completedTasksManagement.getAvailableTaskTypes")) {
                types.put(((Map<?, ?>) type).get("label"), ((Map<?, ?>) type).get("id"));
            }
            // Only that these labels are present is checked; other types may be offered as well.
            assertTrue(types.toString(), types.keySet().containsAll(Arrays.asList("Discovery", "Data collection",
                    "Configuration", "Firmware upgrade", "Embedded applications", "Job accounting user permissions")));
            TaskListSettings list = new TaskListSettings(50, 0);
            // Filtering by the id of "Download center synchronization" lists that one schedule,
            // and its row names the type in the same words.
            list.setTaskTypeFilter((String) types.get("Download center synchronization"));
            List<?> listed = (List<?>) ((Map<?, ?>) connection.call("scheduledTasksManagement.getScheduledTaskList", list))
                    .get("list");
            assertEquals(1, listed.size());
            assertEquals("Download center synchronization", ((Map<?, ?>) listed.get(0)).get("taskType"));
        } finally {
            connection.close();
        }
    }

    /**
     * The debug log level of the central manager is raised to Info in the console and the log files are
     * downloaded as Logs.zip; they hold what the parts logged since.
     */
    @Test
    public void debugLogLevelsAndDownload() throws Exception {
        AMFConnection connection = amf();
        try {
            Map<?, ?> settings = (Map<?, ?>) connection.call("debugLogManagementUIService.getDebugLogSettings");
            // The central root level reads Error before any change. String.valueOf lets an
            // enum-like value compare as text.
            assertEquals("Error", String.valueOf(settings.get("centralRootLogLevel")));
            DebugLogConfiguration changed = new DebugLogConfiguration();
            // the Debug level is set, with the warning of the part's message
            changed.setCentralRootLogLevel(DebugLevelEnum.Debug);
            // Saving the Debug level faults with the part's warning. The test then sets Info,
            // which saves without one.
            try {
                connection.call("debugLogManagementUIService.setDebugLogSettings", changed);
                fail("no warning for the Debug level");
            } catch (ServerStatusException e) {
                assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("The Debug level writes"));
            }
            changed.setCentralRootLogLevel(DebugLevelEnum.Info);
            changed.setSiteRootLogLevel(DebugLevelEnum.Warning);
            // Central level Info and site level Warning are saved together and read back.
            connection.call("debugLogManagementUIService.setDebugLogSettings", changed);
            settings = (Map<?, ?>) connection.call("debugLogManagementUIService.getDebugLogSettings");
            assertEquals("Info", String.valueOf(settings.get("centralRootLogLevel")));
            assertEquals("Warning", String.valueOf(settings.get("siteRootLogLevel")));
            // something the parts log at Info
            connection.call("homeSettingService.getHomeSetting");
            // the site managers' archives: the built-in site manager's comes from its site part
            String key = (String) connection.call("debugLogManagementUIService.receiveLogFilesFromRemoteSiteManagers");
            // The returned key identifies an asynchronous collection of the site managers' log
            // archives, and status polls use that key.
            Map<?, ?> status = null;
            // Up to 300 polls, 200 ms apart, until complete is true. The first poll comes after
            // the first sleep, so status is never read before a reply.
            for (int i = 0; i < 300 && (status == null || !Boolean.TRUE.equals(status.get("complete"))); i++) {
                Thread.sleep(200);
                status = (Map<?, ?>) connection.call("debugLogManagementUIService.getCurrentLogFileDownloadStatus", key);
            }
            assertEquals(Boolean.TRUE, status.get("complete"));
            // The first result is the built-in site manager, named "Local-" followed by the
            // database name.
            Map<?, ?> builtIn = (Map<?, ?>) ((List<?>) status.get("results")).get(0);
            assertEquals("Local-" + database(), builtIn.get("remoteSiteName"));
            assertTrue(String.valueOf(builtIn), String.valueOf(builtIn.get("description")).startsWith("Downloaded to "));
        } finally {
            connection.close();
        }
        URL url = new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/web/debugLogs/Logs.zip");
        // the platform's access control is off here (AA mode NONE), so the download needs no login
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        assertEquals(200, http.getResponseCode());
        assertEquals("application/zip", http.getContentType());
        Map<String, String> files = new HashMap<String, String>();
        // Entry names lose everything up to their last slash, so files are keyed by base name; a
        // later entry with the same base name replaces an earlier one.
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(http.getInputStream())) {
            for (java.util.zip.ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                files.put(entry.getName().replaceAll(".*/", ""), IOUtils.toString(zip, "UTF-8"));
            }
        }
        assertTrue(files.keySet().toString(), files.containsKey("SolutionPlatform.log"));
        // With Info set above, the home setting call leaves INFO lines in SolutionPlatform.log.
        assertTrue(files.get("SolutionPlatform.log"), files.get("SolutionPlatform.log").contains("INFO"));
    }

    /** In the login mode LOCAL the debug logs are downloaded by a user with the authority, not by one without. */
    @Test
    public void debugLogDownloadInLocalModeNeedsTheAuthority() throws Exception {
        String admin = login("admin", "admin");
        // vera is added without a role through the user console, using the admin session.
        addLocalUser(admin, "vera", "Vera7pass", Long.parseLong(query("select resourceId from sitemgt_managed_domain where default_domain")));
        String vera = login("vera", "Vera7pass");
        // Settings are written on a connection that carries the admin cookie, so the switch back
        // to NONE in finally still works while LOCAL is in force.
        AMFConnection connection = amf(CONTEXT, admin);
        ASObject settings = new ASObject("com.samsung.solution.app.base.central.web.webserver.entities.WebServerDTO");
        // The current settings are copied into a typed object, so only authentication changes when
        // they are written back.
        settings.putAll((Map<?, ?>) connection.call("webServerUiController.getServerSettings"));
        try {
            settings.put("authentication", "LOCAL");
            connection.call("webServerUiController.setServerSettings", settings);
            // the administrator's role holds every authority; Vera has no role
            for (Object[] download : new Object[][] {{admin, 200}, {vera, 401}}) {
                HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                        + "/web/debugLogs/Logs.zip").openConnection();
                http.setRequestProperty("Cookie", (String) download[0]);
                // Each pair is a session cookie and its expected status: 200 for the admin and 401
                // for vera. The Integer from the array is compared with the boxed response code.
                assertEquals(download[1], http.getResponseCode());
            }
        } finally {
            // NONE is restored even when an assertion failed, because the other tests call without
            // a login.
            settings.put("authentication", "NONE");
            connection.call("webServerUiController.setServerSettings", settings);
            connection.close();
        }
    }

    /**
     * The settings pages: the upload size read and saved, the web server's ports, the configuration
     * values; the report tasks of the report console.
     */
    @Test
    public void settingsPages() throws Exception {
        AMFConnection connection = amf();
        try {
            ASObject dto = new ASObject("com.samsung.solution.app.base.central.web.filemgt.settings.entities.FileManagementSettingsDTO");
            // Limits are sent as text: 300 for the repository and 30 per file.
            dto.put("repositorySize", "300");
            dto.put("fileSize", "30");
            assertEquals("The upload limits were saved.", connection.call("fileManagementSettingsService.setUploadFileSize", dto));
            // every repository that follows the system limits takes them, in the one transaction of the save
            assertEquals("0", query("select count(*) from spireq_c_repository where use_system_defaults"
                    + " and (max_repository_size_mb <> 300 or max_repository_entry_size_mb <> 30)"));
            // The saved limits are read back as the same text values.
            Map<?, ?> saved = (Map<?, ?>) connection.call("fileManagementSettingsService.getUploadFileSize");
            assertEquals("300", saved.get("repositorySize"));
            assertEquals("30", saved.get("fileSize"));
            Map<?, ?> web = (Map<?, ?>) connection.call("webServerUiController.getServerSettings");
            // The web server settings report the HTTP port that the test itself connects to.
            assertEquals(server.httpPort(), ((Number) web.get("httpPort")).intValue());
            // the console's login mode: local users only, then none again (the other tests work without a login)
            ASObject settings = new ASObject("com.samsung.solution.app.base.central.web.webserver.entities.WebServerDTO");
            settings.putAll(web);
            // Each switch uses a fresh admin login. The loop ends on NONE, so later tests again
            // need no session.
            for (String mode : new String[] {"LOCAL", "NONE"}) {
                settings.put("authentication", mode);
                AMFConnection admin = amf(CONTEXT, login("admin", "admin"));
                try {
                    admin.call("webServerUiController.setServerSettings", settings);
                    assertEquals(mode, ((Map<?, ?>) admin.call("webServerUiController.getServerSettings")).get("authentication"));
                } finally {
                    admin.close();
                }
            }
            // The null is cast to Object so that it is sent as one null argument rather than taken
            // as a null varargs array.
            assertNotNull(connection.call("reportManagementService.getReportTasks", (Object) null));
        } finally {
            connection.close();
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/configuration").openConnection();
        // The configuration page is read without a login and must publish the file limit saved
        // above.
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            String body = IOUtils.toString(in, StandardCharsets.UTF_8.name());
            assertTrue(body, body.contains("\"maxFileSize\":\"30\""));
        }
    }

    /** The LDAP connection test names each step with its outcome; a refused login fails its step with the reason. */
    @Test
    public void ldapConnectionTest() throws Exception {
        BeLdapServerConfig ldap = new BeLdapServerConfig();
        ldap.setServerAddress("127.0.0.1");
        ldap.setPort(directory.getListenPort());
        ldap.setLoginId("cn=admin");
        ldap.setPassword("admin7pw");
        AMFConnection connection = amf(CONTEXT, login("admin", "admin"));
        try {
            // validateSettings gives one entry per step; a full success has three steps, the third
            // being the directory search.
            List<?> steps = (List<?>) connection.call("ldapServerService.validateSettings", ldap);
            assertEquals(String.valueOf(steps), 3, steps.size());
            Map<?, ?> search = (Map<?, ?>) steps.get(2);
            assertEquals("Search of the server's directory", search.get("action"));
            assertEquals("Information", String.valueOf(search.get("result")));
            assertEquals("Succeeded.", search.get("comment"));
            // With a wrong password the second step, the login, fails. Its comment carries the
            // LDAP error text, where code 49 is LDAP's invalid-credentials result.
            ldap.setPassword("wrong7pw");
            steps = (List<?>) connection.call("ldapServerService.validateSettings", ldap);
            Map<?, ?> bind = (Map<?, ?>) steps.get(1);
            assertEquals("Login to the LDAP server", bind.get("action"));
            assertEquals("Error", String.valueOf(bind.get("result")));
            assertTrue(String.valueOf(bind), String.valueOf(bind.get("comment")).startsWith("Failed: [LDAP: error code 49"));
        } finally {
            connection.close();
        }
    }

    /**
     * The grid export finds the data of a grid by the report type of the part that shows it; a type that no
     * part provides is refused before anything is sent.
     */
    @Test
    public void gridExportOfAnUnknownGridIsRefused() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/analysis/export?type=noSuchGrid&format=CSV&pageSize=a4&orientation=landscape").openConnection();
        // An unknown grid type gives HTTP 500. The message is read from getErrorStream, because
        // getInputStream throws for error statuses.
        assertEquals(500, http.getResponseCode());
        try (InputStream in = http.getErrorStream()) {
            assertTrue(IOUtils.toString(in, "UTF-8").contains("No data provider for report type: noSuchGrid"));
        }
    }

    /**
     * The dashboard keeps the widgets of the user in their order (two widgets swap places), their data, the
     * view mode (8 until one is chosen) and the settings (one record, changed when saved again); widgets no longer
     * offered are removed.
     */
    @Test
    public void dashboardLayout() throws Exception {
        AMFConnection connection = amf();
        try {
            // 8 is the view mode before any save. Of the two saves the last one, 2, is read back.
            assertEquals(8, ((Number) connection.call("dashboardService.getViewMode")).intValue());
            connection.call("dashboardService.saveViewMode", 4);
            connection.call("dashboardService.saveViewMode", 2);
            assertEquals(2, ((Number) connection.call("dashboardService.getViewMode")).intValue());

            // saveState returns the new widget's id; widget() puts both in domain 7, the domain
            // getStates reads.
            long health = ((Number) connection.call("dashboardService.saveState", widget("serverHealth", "{}"))).longValue();
            long toner = ((Number) connection.call("dashboardService.saveState", widget("toner", "{\"level\":10}"))).longValue();
            // The widgets are listed in their index order, so the first saved comes first.
            List<?> states = (List<?>) connection.call("dashboardService.getStates", 7L);
            assertEquals(Arrays.asList("serverHealth", "toner"), Arrays.asList(((Map<?, ?>) states.get(0)).get("widgetId"),
                    ((Map<?, ?>) states.get(1)).get("widgetId")));
            // After changeIndex with health at 0 and toner at 1, toner is listed first, so the
            // call swaps the two places.
            connection.call("dashboardService.changeIndex", health, 0, toner, 1);
            states = (List<?>) connection.call("dashboardService.getStates", 7L);
            assertEquals("toner", ((Map<?, ?>) states.get(0)).get("widgetId"));

            // updateState needs the id of the existing widget; only the data changes, to level 20.
            DashboardWidgetDto changed = widget("toner", "{\"level\":20}");
            changed.setId(toner);
            connection.call("dashboardService.updateState", changed);

            DashboardSettingsDto settings = new DashboardSettingsDto();
            settings.setRefreshInterval(60);
            long settingsId = ((Number) connection.call("dashboardService.saveSettings", settings)).longValue();
            settings.setRefreshInterval(120);
            // A second save returns the first save's id, so there is one settings record and it is
            // updated.
            assertEquals(settingsId, ((Number) connection.call("dashboardService.saveSettings", settings)).longValue());
            assertEquals(120, ((Number) ((Map<?, ?>) connection.call("dashboardService.getSettings")).get("refreshInterval"))
                    .intValue());

            // deleteUnusedWidgets takes the widget ids still offered and removes the others.
            // serverHealth goes, toner stays with its updated data.
            connection.call("dashboardService.deleteUnusedWidgets", Arrays.asList("toner"));
            states = (List<?>) connection.call("dashboardService.getStates", 7L);
            assertEquals(1, states.size());
            assertEquals("{\"level\":20}", ((Map<?, ?>) states.get(0)).get("data"));
            // the user removes every widget
            connection.call("dashboardService.deleteUnusedWidgets", Arrays.asList());
            // An empty list of offered widgets removes every widget of the user.
            assertEquals(0, ((List<?>) connection.call("dashboardService.getStates", 7L)).size());
        } finally {
            connection.close();
        }
    }

    /**
     * The name equals the id and the URL is built from it. Every widget is in domain 7, the domain
     * the list calls read.
     */
    private static DashboardWidgetDto widget(String widgetId, String data) {
        DashboardWidgetDto widget = new DashboardWidgetDto();
        widget.setWidgetId(widgetId);
        widget.setWidgetName(widgetId);
        widget.setWidgetUrl("/app.widget/" + widgetId + ".swf");
        widget.setData(data);
        widget.setManagedDomainResourceId(7L);
        return widget;
    }

    /**
     * Alert rules of an event (with an extra event class) are saved with their conditions and actions
     * (parameters filled in), listed per event in their order, read back, moved, changed and deleted; a rule whose
     * action still lacks its parameter is refused.
     */
    @Test
    public void alertRules() throws Exception {
        AMFConnection connection = amf();
        try {
            // Each call saves a rule and returns its id found by name. The two TONER_LOW rules
            // share one event list in creation order; COVER_OPEN belongs to another event.
            long tonerLow = saveRule(connection, "Toner low", "TONER_LOW");
            long paperJam = saveRule(connection, "Paper jam", "TONER_LOW");
            saveRule(connection, "Cover open", "COVER_OPEN");

            // Lists the rules of the device class for the TONER_LOW event in domain 7, the rules
            // saveRule made.
            RuleListParam list = new RuleListParam();
            list.setResourceClassName(DEVICE);
            list.setForeignResourceClassName("TONER_LOW");
            list.setManagedDomain(7L);
            assertEquals(Arrays.asList("Toner low", "Paper jam"), ruleNames(connection, list));
            // the printed list heads its columns with the rule listing's texts
            HttpURLConnection print = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                    + "/web/rbta/printRuleList?resourceClassName=" + DEVICE + "&foreignResourceClassName=TONER_LOW"
                    + "&managedDomain=7&columns=name&columns=userId&columns=creationDate").openConnection();
            // The print page is requested with an admin session. It heads the requested columns
            // with the listing's texts and also carries the lastModifiedDate heading.
            print.setRequestProperty("Cookie", login("admin", "admin"));
            try (InputStream in = print.getInputStream()) {
                String body = IOUtils.toString(in, "UTF-8");
                assertTrue(body, body.contains("\"name\":\"Rule name\"") && body.contains("\"userId\":\"Last changed by\"")
                        && body.contains("\"creationDate\":\"Created on\"") && body.contains("\"lastModifiedDate\":\"Last changed on\""));
            }

            Map<?, ?> rule = (Map<?, ?>) connection.call("ruleManagerService.getRule", tonerLow);
            // rule() gives TONER_LOW rules TONER_EMPTY as their extra event class.
            assertEquals(Arrays.asList("TONER_EMPTY"), rule.get("eventExtraClassNames"));
            Map<?, ?> condition = (Map<?, ?>) ((List<?>) rule.get("conditions")).get(0);
            // The condition's display string has its {0} replaced by the parameter value.
            assertEquals("Model is SL-M4020", condition.get("displayString"));
            Map<?, ?> action = (Map<?, ?>) ((List<?>) rule.get("actions")).get(0);
            // the parameter is given as the Base64 text of the stored form (its length, then its text)
            assertEquals(RuleParamValue.of("{\"templateId\":3}"), action.get("paramValue"));
            // saved back as loaded, the rule keeps its parameter
            RuleInfoHolder same = rule("Toner low", "TONER_LOW", (String) action.get("paramValue"));
            same.setId(tonerLow);
            connection.call("ruleManagerService.updateRule", same);
            assertEquals(action.get("paramValue"), ((Map<?, ?>) ((List<?>) ((Map<?, ?>) connection.call(
                    "ruleManagerService.getRule", tonerLow)).get("actions")).get(0)).get("paramValue"));

            // With -1, Paper jam moves one place up and comes before Toner low.
            connection.call("ruleManagerService.changeRuleOrder", paperJam, -1, DEVICE, "TONER_LOW");
            assertEquals(Arrays.asList("Paper jam", "Toner low"), ruleNames(connection, list));

            // the rules keep their places: the first place (id) now holds the paper jam rule
            RuleInfoHolder changed = rule("Paper jam (tray 2)", "TONER_LOW", RuleParamValue.of("{\"templateId\":3}"));
            changed.setId(tonerLow);
            // The update uses id tonerLow, which now sits first, so the new name shows in the
            // first place.
            connection.call("ruleManagerService.updateRule", changed);
            assertEquals(Arrays.asList("Paper jam (tray 2)", "Toner low"), ruleNames(connection, list));

            try {
                // A null action parameter makes saveRule fault; the empty catch accepts any
                // refusal.
                connection.call("ruleManagerService.saveRule", rule("Incomplete", "TONER_LOW", null));
                fail("an action without its parameter must be refused");
            } catch (ServerStatusException expected) {
                // refused
            }
            // The id array is wrapped to be one argument. Deleting tonerLow removes the rule now
            // named "Paper jam (tray 2)" and leaves the one named "Toner low".
            connection.call("ruleManagerService.deleteRules", new Object[] {new Long[] {tonerLow}});
            assertEquals(Arrays.asList("Toner low"), ruleNames(connection, list));
        } finally {
            connection.close();
        }
    }

    /**
     * A rule made in the rule editor (the event and the action as the editor offers them) sends a tweet
     * through the domain's Twitter account (authorised by the PIN flow) when its event occurs: a user is added.
     */
    @Test
    public void alertRuleTweetsOnItsEvent() throws Exception {
        long domainId = Long.parseLong(query("select resourceId from sitemgt_managed_domain where default_domain"));
        String admin = login("admin", "admin");
        AMFConnection connection = amf(CONTEXT, admin);
        try {
            // With the consumer key and secret, the request-token step returns an authorisation
            // URL on the loopback Twitter API.
            String authorize = (String) connection.call("twitterService.getRequestTokenURL", "fleetkey", "fleetsecret", domainId);
            assertTrue(authorize, authorize.startsWith(twitter.url() + "/oauth/authorize?oauth_token="));
            // 7421 is the PIN the loopback API accepts, and a successful exchange stores the
            // domain's access token.
            assertEquals(Boolean.TRUE, connection.call("twitterService.getOAuthAccessToken", "7421", domainId));
            // retrieveOauth then shows the authorised account's screen name as the loopback API
            // reports it.
            assertEquals("fleetdesk", ((Map<?, ?>) connection.call("twitterService.retrieveOauth", domainId)).get("screenName"));
            TwitterNotificationTemplateDTO tweet = new TwitterNotificationTemplateDTO();
            tweet.setTemplateName("Newcomer tweet");
            tweet.setManagedDomainResourceId(domainId);
            // An empty array of direct-message users: a tweet template has no recipients.
            connection.call("twitterService.createTemplate", tweet, new Object[0]);
            TwitterListParam templates = new TwitterListParam();
            templates.setLimit(10);
            templates.setManagedDomainResourceId(domainId);
            long templateId = ((Number) ((Map<?, ?>) ((List<?>) ((Map<?, ?>) connection.call(
                    "twitterService.retrieveTemplateList", templates)).get("list")).get(0)).get("id")).longValue();

            Map<?, ?> added = null;
            // Walks the event tree the editor shows, resources with child events, and keeps the
            // event labelled "User added". If several match, the last one wins.
            for (Object resource : (List<?>) connection.call("resourceEventService.getResourceEvents")) {
                for (Object event : (List<?>) ((Map<?, ?>) resource).get("children")) {
                    if ("User added".equals(((Map<?, ?>) event).get("label"))) {
                        added = (Map<?, ?>) event;
                    }
                }
            }
            assertNotNull("the editor offers the event", added);
            Map<?, ?> offered = null;
            // Asks for the actions offered for that event's class and picks the Twitter
            // notification by its display string.
            for (Object action : (List<?>) connection.call("resourceEventService.getRuleComponents",
                    added.get("resourceClassName"), "Actions")) {
                if ("Send the Twitter notification {0}".equals(((Map<?, ?>) action).get("displayString"))) {
                    offered = (Map<?, ?>) action;
                }
            }
            assertNotNull("the editor offers the Twitter action", offered);
            RuleInfoHolder rule = new RuleInfoHolder();
            rule.setRuleName("Tweet newcomers");
            rule.setEventResourceClassName((String) added.get("resourceClassName"));
            rule.setEventForeignResourceClassName((String) added.get("foreignResourceClassName"));
            rule.setEventDisplayLabel("User added");
            rule.setManagedDomain(domainId);
            RuleComponentDTO action = new RuleComponentDTO();
            action.setResourceClassName((String) offered.get("resourceClassName"));
            action.setForeignResourceClassName((String) offered.get("foreignResourceClassName"));
            action.setDisplayString((String) offered.get("displayString"));
            action.setParam((String) offered.get("param"));
            // The parameter holds the template id and a message with the {User.accountId}
            // placeholder, in the stored form that RuleParamValue.of produces.
            action.setParamValue(RuleParamValue.of("{\"templateId\":" + templateId + ",\"message\":\"A new user joins the fleet: {User.accountId}\"}"));
            rule.setActions(Arrays.asList(action));
            connection.call("ruleManagerService.saveRule", rule);
            // the template list marks the template of the rule's action as used
            templates.setSearch("Newcomer tweet");
            // The search narrows the list to this template, so get(0) is it. used turns true once
            // a rule's action refers to the template.
            assertEquals(Boolean.TRUE, ((Map<?, ?>) ((List<?>) ((Map<?, ?>) connection.call(
                    "twitterService.retrieveTemplateList", templates)).get("list")).get(0)).get("used"));
        } finally {
            connection.close();
        }

        // Adding the user after the AMF block raises the event, and the rule then posts through
        // the loopback API.
        addLocalUser(admin, "tina", "Tina7pass", domainId);
        // Waits up to 60 for the next request the loopback API received.
        LoopbackTwitterApi.Message message = twitter.take(60);
        assertNotNull("the rule tweets", message);
        assertEquals("/1.1/statuses/update.json", message.path);
        String status = message.parameters.get("status");
        // The tweet starts with a bracketed part and ends with the message, with the placeholder
        // replaced by the account tina.
        assertTrue(status, status.startsWith("[") && status.endsWith("] A new user joins the fleet: tina"));
    }

    /** Adds a local user without a role to the domain, as the console's user page does with the login given. */
    private static void addLocalUser(String login, String account, String password, long domainId) throws Exception {
        UserData user = new UserData();
        user.setUserType("LocalUser");
        user.setAccountId(account);
        user.setLocalUserPassword(password);
        user.setUserName(account);
        user.setManagedDomainResourceId(domainId);
        user.setGroupId(-1L);
        user.setLdapServerId(-1L);
        // The user is added in the user console's context with the given session cookie, and the
        // connection is closed afterwards.
        AMFConnection users = amf("/app.usermgt.central.web", login);
        try {
            users.call("userService.addUser", user, false);
        } finally {
            users.close();
        }
    }

    /**
     * Resource class of every rule that rule() builds and of the rule list queries.
     */
    private static final String DEVICE = "net.xoaframework.devicemanagement.types.IDevice";

    /**
     * Saves a rule and finds its id by searching its name; only the first row is taken, so names
     * must differ within a test.
     */
    private static long saveRule(AMFConnection connection, String name, String event) throws Exception {
        connection.call("ruleManagerService.saveRule", rule(name, event, RuleParamValue.of("{\"templateId\":3}")));
        RuleListParam all = new RuleListParam();
        all.setSearch(name);
        Map<?, ?> page = (Map<?, ?>) connection.call("ruleManagerService.getRuleList", all);
        return ((Number) ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("id")).longValue();
    }

    /**
     * Names of the listed rules, in the order the list returns them.
     */
    private static List<Object> ruleNames(AMFConnection connection, RuleListParam list) throws Exception {
        List<Object> names = new java.util.ArrayList<Object>();
        for (Object rule : (List<?>) ((Map<?, ?>) connection.call("ruleManagerService.getRuleList", list)).get("list")) {
            names.add(((Map<?, ?>) rule).get("name"));
        }
        return names;
    }

    /**
     * Builds a rule in domain 7 on a device event, with one model condition and one tweet action
     * whose parameter is the given text; null leaves the action without a parameter. Only
     * TONER_LOW rules get the extra event class TONER_EMPTY.
     */
    private static RuleInfoHolder rule(String name, String event, String template) {
        RuleInfoHolder rule = new RuleInfoHolder();
        rule.setRuleName(name);
        rule.setDescription("notify the service desk");
        rule.setEventResourceClassName(DEVICE);
        rule.setEventForeignResourceClassName(event);
        rule.setEventDisplayLabel("Supply alert");
        rule.setEventExtraClassNames("TONER_LOW".equals(event) ? Arrays.asList("TONER_EMPTY") : null);
        rule.setManagedDomain(7L);
        RuleComponentDTO model = new RuleComponentDTO();
        model.setResourceClassName(DEVICE);
        model.setForeignResourceClassName("modelCondition");
        model.setDisplayString("Model is {0}");
        model.setParam("model");
        model.setParamValue(RuleParamValue.of("SL-M4020"));
        rule.setConditions(Arrays.asList(model));
        RuleComponentDTO tweet = new RuleComponentDTO();
        tweet.setResourceClassName(DEVICE);
        tweet.setForeignResourceClassName("twitterNotification");
        tweet.setDisplayString("Tweet with template {0}");
        tweet.setParam("template");
        tweet.setParamValue(template);
        rule.setActions(Arrays.asList(tweet));
        return rule;
    }

    /**
     * The Twitter message templates of a domain (a tweet and a direct message to followers) are created,
     * listed, changed and deleted; the domain has no authorised account yet, and an authorisation without the
     * application's consumer key is refused before Twitter is asked.
     */
    @Test
    public void twitterTemplates() throws Exception {
        AMFConnection connection = amf();
        try {
            TwitterNotificationTemplateDTO tweet = new TwitterNotificationTemplateDTO();
            tweet.setTemplateName("Toner tweet");
            tweet.setDescription("{DeviceName}: toner low");
            tweet.setManagedDomainResourceId(7L);
            connection.call("twitterService.createTemplate", tweet, new Object[0]);
            TwitterNotificationTemplateDTO direct = new TwitterNotificationTemplateDTO();
            direct.setTemplateName("Jam message");
            direct.setDescription("{DeviceName}: paper jam");
            // A template is a tweet unless set otherwise; this one is a direct message and gets
            // one follower as its recipient.
            direct.setTweet(false);
            direct.setManagedDomainResourceId(7L);
            TwitterNotificationDmUserDTO follower = new TwitterNotificationDmUserDTO();
            follower.setTwitterUserId("servicedesk");
            connection.call("twitterService.createTemplate", direct, Arrays.asList(follower));

            TwitterListParam list = new TwitterListParam();
            list.setLimit(10);
            list.setManagedDomainResourceId(7L);
            // Sorted by template name, "Jam message" comes before "Toner tweet", so the first row
            // is the direct message.
            list.setSortFieldName("templateName");
            Map<?, ?> page = (Map<?, ?>) connection.call("twitterService.retrieveTemplateList", list);
            List<?> templates = (List<?>) page.get("list");
            assertEquals(2, templates.size());
            Map<?, ?> jam = (Map<?, ?>) templates.get(0);
            assertEquals("Jam message", jam.get("templateName"));
            long jamId = ((Number) jam.get("id")).longValue();
            // Recipients are stored per template and read back by its id.
            List<?> recipients = (List<?>) connection.call("twitterService.retrieveDmUser", jamId);
            assertEquals("servicedesk", ((Map<?, ?>) recipients.get(0)).get("twitterUserId"));

            direct.setId(jamId);
            direct.setDescription("{DeviceName}: paper jam in tray 2");
            // An update passes the recipients again along with the changed template.
            connection.call("twitterService.updateTemplate", direct, Arrays.asList(follower));
            assertEquals("{DeviceName}: paper jam in tray 2",
                    ((Map<?, ?>) connection.call("twitterService.retrieveTemplate", jamId)).get("description"));
            connection.call("twitterService.deleteTemplates", Arrays.asList(jamId));
            page = (Map<?, ?>) connection.call("twitterService.retrieveTemplateList", list);
            // After the delete, one template of domain 7 is left.
            assertEquals(1, ((List<?>) page.get("list")).size());

            assertNull(connection.call("twitterService.retrieveOauth", 7L));
            try {
                // Empty consumer key and secret are refused with a fault that names the consumer
                // key.
                connection.call("twitterService.getRequestTokenURL", "", "", 7L);
                fail("an authorisation without consumer key must be refused");
            } catch (ServerStatusException expected) {
                assertTrue(String.valueOf(expected.getData()), String.valueOf(expected.getData()).contains("consumer key"));
            }
        } finally {
            connection.close();
        }
    }

    /** The ids of a domain's Twitter templates (the console's "select all", e.g. to delete) are that domain's only. */
    @Test
    public void twitterTemplateIdsOfOneDomain() throws Exception {
        AMFConnection connection = amf();
        try {
            // One template in each of domains 21 and 22. Listing domain 22 finds only its own, and
            // loadIds must give exactly that id.
            for (long domain : new long[] {21L, 22L}) {
                TwitterNotificationTemplateDTO tweet = new TwitterNotificationTemplateDTO();
                tweet.setTemplateName("Tray tweet " + domain);
                tweet.setManagedDomainResourceId(domain);
                connection.call("twitterService.createTemplate", tweet, new Object[0]);
            }
            TwitterListParam list = new TwitterListParam();
            list.setManagedDomainResourceId(22L);
            Map<?, ?> listed = (Map<?, ?>) ((List<?>) ((Map<?, ?>) connection.call("twitterService.retrieveTemplateList",
                    list)).get("list")).get(0);
            assertEquals(Arrays.asList(listed.get("id")), connection.call("twitterService.loadIds", list));
        } finally {
            connection.close();
        }
    }

    /**
     * Report templates (saved report parameters) are saved, refused twice under one name, imported from a
     * file (marked as existing) and deleted; a report task gets a free default name; a report whose type no part
     * generates is refused with its message.
     */
    @Test
    public void reportTemplatesAndGeneration() throws Exception {
        AMFConnection connection = amf();
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("reportType", "supplyLevels");
            parameters.put("period", "week");
            // Arguments are report type, template name and parameters. The second identical save
            // must fault.
            connection.call("reportManager.saveNewReportTemplate", "supplyLevels", "Weekly toner", parameters);
            try {
                connection.call("reportManager.saveNewReportTemplate", "supplyLevels", "Weekly toner", parameters);
                fail("a second template of the same name and type must be refused");
            } catch (ServerStatusException expected) {
                // refused
            }
            List<?> templates = (List<?>) connection.call("reportManager.loadReportTemplates");
            assertEquals(1, templates.size());
            Map<?, ?> template = (Map<?, ?>) templates.get(0);
            assertEquals("week", ((Map<?, ?>) template.get("reportTemplateParameters")).get("period"));

            // Importing a file whose name matches an existing template keeps the name, without its
            // extension, and marks the parameters with exists true instead of failing.
            Map<?, ?> imported = (Map<?, ?>) connection.call("reportManager.createReportTemplateFromFile",
                    "{\"reportType\":\"supplyLevels\",\"period\":\"month\"}", "Weekly toner.reporttemplate");
            assertEquals("Weekly toner", imported.get("name"));
            assertEquals(Boolean.TRUE, ((Map<?, ?>) imported.get("reportTemplateParameters")).get("exists"));

            // "Report-1" is the default task name proposed for domain 7.
            assertEquals("Report-1", connection.call("reportManager.getDefaultReportTaskName", 7L, null));

            Map<String, Object> report = new HashMap<String, Object>();
            report.put("reportType", "supplyLevels");
            report.put("isCrossMd", Boolean.FALSE);
            try {
                // A bare report map with a type that no part generates faults with that message.
                connection.call("reportManager.generateReport", report);
                fail("a report type that no part generates must be refused");
            } catch (ServerStatusException expected) {
                assertTrue(String.valueOf(expected.getData()), String.valueOf(expected.getData())
                        .contains("No report generator is available for the report type supplyLevels"));
            }

            // Deleting by id empties the template list again.
            connection.call("reportManager.deleteReportTemplate", ((Number) template.get("id")).longValue());
            assertEquals(0, ((List<?>) connection.call("reportManager.loadReportTemplates")).size());
        } finally {
            connection.close();
        }
    }

    /** Report options of a report generated now (the web console's report dialog): a CSV file, A4 portrait. */
    private static ReportOptions reportNow(String name) {
        // The schedule date is now and the interval OnceNotScheduled, so the report runs once at
        // once. Mail is off until a test turns it on.
        ReportOptions options = new ReportOptions();
        options.setName(name);
        options.setScheduleDate(Calendar.getInstance());
        options.setScheduleInterval("OnceNotScheduled");
        options.setSendByEmail(Boolean.FALSE);
        options.setFormat("csv");
        options.setPageSize("a4");
        options.setOrientation("portrait");
        return options;
    }

    /** The parameters of a usage report (job accounting's usage by device) of the given devices, at present. */
    private static Map<String, Object> usageReport(long domain, String deviceIds, ReportOptions options) {
        // customParameters is JSON text, and deviceIds is put in verbatim, so an empty string
        // gives an empty device selection. The ReportOptions go under "common".
        Map<String, Object> report = new HashMap<String, Object>();
        report.put("reportType", "JacUsage");
        report.put("isCrossMd", Boolean.FALSE);
        report.put("managedDomainResourceId", domain);
        report.put("customParameters", "{\"deviceIds\":\"" + deviceIds + "\",\"jobType\":\"all\",\"analysisType\":\"Current\"}");
        report.put("common", options);
        return report;
    }

    /**
     * A report generated now runs as a task, its result is kept (status Success) and it is delivered to a
     * folder as the report asks (file named after the task, in the chosen format); the kept result is downloaded as
     * PDF and CSV by the id of its task. A daily report is scheduled and delivered on its first run.
     */
    @Test
    public void reportGeneratedNowIsDeliveredToAFolderAndDownloaded() throws Exception {
        File folder = Files.createTempDirectory("delivered").toFile();
        ReportOptions options = reportNow("Usage to folder");
        // Options of the save-to-folder export, keyed by that service's interface name: delivery
        // on, the folder, CSV, and a file named after the task.
        Map<String, Object> save = new HashMap<String, Object>();
        save.put("app.reportext.notification.storage.enabled", Boolean.TRUE);
        save.put("app.reportext.notification.storage.path", folder.getPath());
        save.put("app.reportext.notification.storage.file.extension", "CSV");
        save.put("app.reportext.notification.storage.file.name.pattern", "TASKNAME");
        Map<String, Map<String, Object>> exports = new HashMap<String, Map<String, Object>>();
        exports.put("com.samsung.solution.app.reports.common.localapi.notification.ISaveToFolderNotificationService", save);
        options.setCustomExportOptions(exports);
        // Reports use the domain named Default.
        long domain = Long.parseLong(query("SELECT resourceid FROM sitemgt_managed_domain WHERE name = 'Default'"));
        AMFConnection connection = amf();
        try {
            connection.call("reportManager.generateReport", usageReport(domain, "", options));
        } finally {
            connection.close();
        }
        // With the TASKNAME pattern and the CSV extension, task "Usage to folder" is delivered as
        // "Usage to folder.csv".
        File delivered = new File(folder, "Usage to folder.csv");
        // Polls every 500 ms for up to 60 s. On failure the message lists the folder's files and
        // the server output.
        long deadline = System.currentTimeMillis() + 60000;
        while (!delivered.isFile() && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
        }
        assertTrue(Arrays.toString(folder.list()) + "\n" + server.output(), delivered.isFile());
        String csv = new String(Files.readAllBytes(delivered.toPath()), StandardCharsets.UTF_8);
        assertTrue(csv, csv.startsWith("Host name,"));
        // The task id of a successful JacUsage result addresses the downloads below.
        String task = query("SELECT task_id FROM base_c_report_result WHERE report_type = 'JacUsage' AND status = 'Success'");
        assertNotNull(server.output(), task);
        // the result is kept in the installation's folder that backupRestore saves
        assertTrue(new File(server.targetPlatform(), com.samsung.backup.fs.FileLocator.REPORTS + "/" + query(
                "SELECT repository_id FROM base_c_report_result WHERE task_id = " + task) + ".result").isDirectory());

        // PDF export by task id: the type is application/pdf and the body starts with %PDF, read
        // as ISO-8859-1 so each byte maps to one character.
        HttpURLConnection pdf = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/reportmgt/export?id=" + task + "&format=pdf&pageSize=a4&orientation=landscape").openConnection();
        assertEquals(200, pdf.getResponseCode());
        assertEquals("application/pdf", pdf.getContentType());
        try (InputStream in = pdf.getInputStream()) {
            assertTrue(IOUtils.toString(in, "ISO-8859-1").startsWith("%PDF"));
        }
        // The CSV export of the kept result must equal the delivered file exactly.
        HttpURLConnection data = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/reportmgt/export?id=" + task + "&format=csv").openConnection();
        try (InputStream in = data.getInputStream()) {
            assertEquals(csv, IOUtils.toString(in, "UTF-8"));
        }

        // a daily report: scheduled from now on, its first run delivers at once
        options.setName("Daily usage");
        // A daily interval stores a schedule with recurring interval Daily, and its first run
        // still delivers "Daily usage.csv".
        options.setScheduleInterval("Daily");
        connection = amf();
        try {
            connection.call("reportManager.generateReport", usageReport(domain, "", options));
        } finally {
            connection.close();
        }
        assertEquals("Daily", query("SELECT recurring_interval FROM spireq_c_sched_task WHERE task_name = ?", "Daily usage"));
        delivered = new File(folder, "Daily usage.csv");
        deadline = System.currentTimeMillis() + 60000;
        while (!delivered.isFile() && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
        }
        assertTrue(Arrays.toString(folder.list()) + "\n" + server.output(), delivered.isFile());
    }

    /** A grid (here job accounting's usage by device) exported over HTTP as PDF (CSV: the usage report test of job accounting). */
    @Test
    public void gridExportAsPdf() throws Exception {
        // The bracketed parameter name options[customParameters] is written percent-encoded, and
        // its JSON value is URL-encoded.
        String grid = "http://127.0.0.1:" + server.httpPort() + CONTEXT + "/web/analysis/export?type=JacUsage&options%5BcustomParameters%5D="
                + URLEncoder.encode("{\"deviceIds\":\"\",\"jobType\":\"Fax\",\"analysisType\":\"Current\"}", "UTF-8");
        // The PDF is requested without a session; the HTML form below sends the admin cookie.
        HttpURLConnection pdf = (HttpURLConnection) new URL(grid + "&format=PDF&pageSize=letter&orientation=landscape").openConnection();
        assertEquals(200, pdf.getResponseCode());
        try (InputStream in = pdf.getInputStream()) {
            assertTrue(IOUtils.toString(in, "ISO-8859-1").startsWith("%PDF"));
        }
        // as HTML, the parameters under the labels the data provider gives them
        HttpURLConnection html = (HttpURLConnection) new URL(grid + "&format=HTML&pageSize=a4&orientation=portrait").openConnection();
        html.setRequestProperty("Cookie", login("admin", "admin"));
        try (InputStream in = html.getInputStream()) {
            String page = IOUtils.toString(in, "UTF-8");
            // Table headings must show readable labels such as "Job type", not raw message keys.
            assertTrue(page, page.contains("<tr><th>Job type</th>") && !page.contains("<th>jacs.central.business.report"));
        }
    }

    /**
     * Reports by mail: a report generated now with "send by e-mail" goes out through the SMTP settings as a mail with
     * the report in the chosen format (PDF) attached; the kept result is sent again on request, as CSV.
     */
    @Test
    public void reportGeneratedNowIsMailed() throws Exception {
        AMFConnection connection = amf();
        try {
            // The loopback SMTP settings are saved first, because the report mail goes out through
            // the stored settings.
            connection.call("emailNotificationSettingsService.saveEmailNotificationSettings", smtpSettings());
            ReportOptions options = reportNow("Usage by mail");
            options.setSendByEmail(Boolean.TRUE);
            options.setRecipients("fleet-reports@example.org");
            options.setSubject("Usage report");
            options.setFormat("pdf");
            long domain = Long.parseLong(query("SELECT resourceid FROM sitemgt_managed_domain WHERE name = 'Default'"));
            connection.call("reportManager.generateReport", usageReport(domain, "", options));
            // Waits up to 60 for the report mail; its recipient and the encoded subject are
            // checked.
            LoopbackSmtpServer.Mail mail = smtp.take(60);
            assertNotNull("no report mail arrived\n" + server.output(), mail);
            assertEquals(Arrays.asList("fleet-reports@example.org"), mail.recipients);
            assertTrue(mail.data, mail.data.contains("Subject: =?UTF-8?B?VXNhZ2UgcmVwb3J0?="));
            // the attachment: report.pdf, a PDF document
            assertTrue(mail.data, mail.data.contains("filename=\"=?UTF-8?B?cmVwb3J0LnBkZg==?=\""));
            assertTrue(mail.data, mail.data.contains("JVBERi0"));

            // ORDER BY id DESC takes the newest successful JacUsage result, because other tests
            // leave older ones behind.
            String task = query("SELECT task_id FROM base_c_report_result WHERE report_type = 'JacUsage' AND status = 'Success'"
                    + " ORDER BY id DESC");
            Map<String, Object> again = new HashMap<String, Object>();
            again.put("recipients", "ops@example.org");
            again.put("subject", "Usage again");
            again.put("format", "csv");
            // sendEmail mails a kept result again by its task id, here to another recipient and as
            // CSV.
            connection.call("reportManager.sendEmail", Long.parseLong(task), again);
            mail = smtp.take(30);
            assertNotNull("the kept report was not mailed again", mail);
            assertEquals(Arrays.asList("ops@example.org"), mail.recipients);
            // The CSV attachment's file name is checked in encoded-word form, the same way as the
            // PDF one above.
            assertTrue(mail.data, mail.data.contains("filename=\"=?UTF-8?B?cmVwb3J0LmNzdg==?=\""));
        } finally {
            connection.close();
        }
    }

    /**
     * A cross-domain report (report type + "CrossMD") of a logged-in user is generated by the cross-domain
     * report service (the local generator, its data provider wrapped in the report server dispatcher); without report
     * servers chosen the data are this server's own, and the report is delivered like any other.
     */
    @Test
    public void crossDomainReportOfThisServerIsGenerated() throws Exception {
        File folder = Files.createTempDirectory("crossmd").toFile();
        ReportOptions options = reportNow("Usage across domains");
        Map<String, Object> save = new HashMap<String, Object>();
        save.put("app.reportext.notification.storage.enabled", Boolean.TRUE);
        save.put("app.reportext.notification.storage.path", folder.getPath());
        save.put("app.reportext.notification.storage.file.extension", "XML");
        save.put("app.reportext.notification.storage.file.name.pattern", "TASKNAME");
        Map<String, Map<String, Object>> exports = new HashMap<String, Map<String, Object>>();
        exports.put("com.samsung.solution.app.reports.common.localapi.notification.ISaveToFolderNotificationService", save);
        options.setCustomExportOptions(exports);
        // The map is built with domain 0 and the domain entry is then removed, since a
        // cross-domain report names no single domain.
        Map<String, Object> report = usageReport(0, "", options);
        report.remove("managedDomainResourceId");
        // The type gets the CrossMD suffix, and isCrossMd is true.
        report.put("reportType", "JacUsageCrossMD");
        report.put("isCrossMd", Boolean.TRUE);
        // Cross-domain reports are generated for a logged-in user, so the call carries the admin
        // cookie.
        AMFConnection connection = amf(CONTEXT, login("admin", "admin"));
        try {
            connection.call("reportManager.generateReport", report);
        } finally {
            connection.close();
        }
        // With the XML extension, the file is "Usage across domains.xml".
        File delivered = new File(folder, "Usage across domains.xml");
        long deadline = System.currentTimeMillis() + 60000;
        while (!delivered.isFile() && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
        }
        assertTrue(Arrays.toString(folder.list()) + "\n" + server.output(), delivered.isFile());
        String xml = new String(Files.readAllBytes(delivered.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<column id=\"jacsReportsPrintMono\">"));
        // the task is kept as completed after its delivery
        String state = null;
        // Polls the completed task table until a CrossMdReportTask row appears or 60 s pass. The
        // sleep is the loop's update step, so it runs only after an empty query.
        for (deadline = System.currentTimeMillis() + 60000; state == null && System.currentTimeMillis() < deadline;
                Thread.sleep(500)) {
            state = query("SELECT task_state FROM spireq_c_completed_task WHERE task_type = ?", "CrossMdReportTask");
        }
        assertEquals("CompletedNoErrors", state);

        // with report servers chosen: this server (0) and a report server (here this server again, over HTTP); the
        // parameters of the report name the servers that answered
        String admin = login("admin", "admin");
        // The report server is registered in the cross-domain part's own context, pointing back at
        // this server with the admin login.
        AMFConnection crossmd = amf("/app.crossmd.central.web", admin);
        long serverId;
        try {
            com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings self =
                    new com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings();
            self.setName("head office");
            self.setUrl("http://127.0.0.1:" + server.httpPort());
            self.setLogin("admin");
            self.setPassword("admin");
            crossmd.call("reportServerService.saveReportServer", self);
            // The server's database id is its key in the reportServers parameter.
            serverId = Long.parseLong(query("SELECT id FROM crossmd_c_report_server WHERE name = ?", "head office"));
        } finally {
            crossmd.close();
        }
        options.setName("Usage of the report servers");
        // reportServers maps server ids to empty objects: 0 is this server and serverId the one
        // just registered.
        report.put("customParameters", "{\"deviceIds\":\"\",\"jobType\":\"all\",\"analysisType\":\"Current\","
                + "\"reportServers\":{\"0\":{},\"" + serverId + "\":{}}}");
        connection = amf(CONTEXT, admin);
        try {
            connection.call("reportManager.generateReport", report);
        } finally {
            connection.close();
        }
        delivered = new File(folder, "Usage of the report servers.xml");
        deadline = System.currentTimeMillis() + 60000;
        while (!delivered.isFile() && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
        }
        assertTrue(Arrays.toString(folder.list()) + "\n" + server.output(), delivered.isFile());
        xml = new String(Files.readAllBytes(delivered.toPath()), StandardCharsets.UTF_8);
        // The delivered report's parameters list "head office" under the success title, so the
        // registered server answered.
        assertTrue(xml, xml.contains("<parameter name=\"report.server.status.success.title\">head office</parameter>"));
    }
}
