package com.samsung.solution.app.base.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl.BeHomeSetting;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.HolidayListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeHoliday;
import com.samsung.solution.app.base.central.localapi.commonsettings.workingtime.impl.BeWorkingTime;
import com.samsung.solution.app.base.central.web.keystore.entities.KeystoreEntity;
import com.samsung.solution.app.base.central.web.logmgt.entities.LogListSettings;
import com.samsung.solution.app.base.central.web.notification.EmailNotificationSettingsDTO;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.host.ServerProcess;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Test;

/**
 * The common services part in the running server: its jobs reached the way the web console reaches them, the
 * remoting calls over AMF (BlazeDS) and the pages over HTTP. One server for all jobs.
 */
public class BaseCentralServerTest {

    private static final String CONTEXT = "/app.base.central.web";

    private static ServerProcess server;

    private static LoopbackSmtpServer smtp;

    @BeforeClass
    public static void startServer() throws Exception {
        File targetPlatform = Files.createTempDirectory("basecentral").toFile();
        // the product file the installer writes into the installation folder
        ServerProcess.write(new File(targetPlatform, "version.properties"),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n<properties>\n"
                        + "<entry key=\"version\">9.8.7</entry>\n<entry key=\"versionDate\">2026-12-01</entry>\n"
                        + "<entry key=\"databaseName\">fleet</entry>\n</properties>\n");
        server = ServerProcess.start(targetPlatform);
        boolean started = server.await("All parts started", 120);
        assertTrue(server.output(), started);
        smtp = new LoopbackSmtpServer("mailer", "s3cret");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (smtp != null) {
            smtp.close();
        }
        if (server != null) {
            server.stop();
        }
    }

    private static AMFConnection amf() throws Exception {
        AMFConnection connection = new AMFConnection();
        // replies are read as the web console sees them: typed objects as property maps
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/messagebroker/amf");
        return connection;
    }

    private static EmailNotificationSettingsDTO smtpSettings() {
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

    /** BAS-1: SMTP settings are saved, read back, and a test mail goes out through the configured server. */
    @Test
    public void smtpSettingsAndTestMail() throws Exception {
        AMFConnection connection = amf();
        try {
            connection.call("emailNotificationSettingsService.saveEmailNotificationSettings", smtpSettings());
            Map<?, ?> read = (Map<?, ?>) connection.call("emailNotificationSettingsService.getEmailNotificationSettings");
            Map<?, ?> data = (Map<?, ?>) read.get("data");
            assertEquals("127.0.0.1", data.get("smtpHost"));
            assertEquals(String.valueOf(smtp.port()), data.get("smtpPort"));
            assertEquals(Boolean.TRUE, data.get("smtpAuthentication"));
            assertEquals("smtp.secureconnection.off", data.get("smtpServerSecureConnection"));
            assertEquals("fleet@example.org", data.get("smtpAddressFrom"));

            EmailNotificationSettingsDTO test = smtpSettings();
            test.setSmtpAddressTo("admin@example.org; ops@example.org");
            test.setTestMessageSubject("SMTP test");
            test.setTestMessageBody("It works.");
            Map<?, ?> tested = (Map<?, ?>) connection.call("emailNotificationSettingsService.testEmailNotificationSettings", test);
            assertEquals(Boolean.TRUE, ((Map<?, ?>) tested.get("data")).get("success"));
            LoopbackSmtpServer.Mail mail = smtp.take(10);
            assertNotNull("no mail arrived", mail);
            assertEquals("mailer", mail.authenticatedAs);
            assertEquals("fleet@example.org", mail.from);
            assertEquals(2, mail.recipients.size());
            assertTrue(mail.data, mail.data.contains("Subject: =?UTF-8?B?U01UUCB0ZXN0?="));

            // a wrong password: the server refuses and the console gets a fault, no mail
            test.setSmtpPassword("wrong");
            try {
                connection.call("emailNotificationSettingsService.testEmailNotificationSettings", test);
                fail("a refused login must fail the test mail");
            } catch (ServerStatusException expected) {
                assertTrue(String.valueOf(expected.getData()), String.valueOf(expected.getData()).contains("535"));
            }

            // clearing the settings
            connection.call("emailNotificationSettingsService.saveEmailNotificationSettings", new Object[] {null});
            read = (Map<?, ?>) connection.call("emailNotificationSettingsService.getEmailNotificationSettings");
            assertNull(read.get("data"));
        } finally {
            connection.close();
        }
    }

    /** BAS-8: the event log lists entries page by page with the event type filter, and deletes selected entries. */
    @Test
    public void eventLogListAndDelete() throws Exception {
        String database = "fleet_" + server.targetPlatform().getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/"
                + database, "postgres", "");
             PreparedStatement insert = c.prepareStatement("INSERT INTO spireq_c_event_log (resourceid,"
                     + " managed_domain_resource_id, log_id, event_time_stamp, event_type, event, source, category,"
                     + " computer, user_id, description) VALUES (?, 7, ?, now(), ?, ?, 'Mailer', 'Notification',"
                     + " 'host1', 'admin', ?)")) {
            Object[][] rows = {{9001L, "Application", "Error", "SMTP down", "The mail server did not answer"},
                {9002L, "Security", "Information", "Login", "admin logged in"},
                {9003L, "Application", "Error", "SMTP down", "second failure"}};
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    insert.setObject(i + 1, row[i]);
                }
                insert.executeUpdate();
            }
        }
        LogListSettings settings = new LogListSettings();
        settings.setPageNumber(0);
        settings.setPageSize(2);
        settings.setFilter("All");
        // the managed domain the console has selected
        settings.setManagedDomainResourceId(7);
        AMFConnection connection = amf();
        try {
            Map<?, ?> page = (Map<?, ?>) connection.call("logManagementService.getLogList", settings);
            assertEquals(3.0, ((Number) page.get("total")).doubleValue(), 0);
            assertEquals(2, ((List<?>) page.get("list")).size());

            connection.call("logManagementService.deleteSelectedLogs", new Object[] {new Object[] {9001L}});
            settings.setPageSize(10);
            settings.setFilter("Error");
            page = (Map<?, ?>) connection.call("logManagementService.getLogList", settings);
            assertEquals(1.0, ((Number) page.get("total")).doubleValue(), 0);
            assertEquals("second failure", ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("description"));
        } finally {
            connection.close();
        }
    }

    /**
     * BAS-6: a column template is saved for a grid, listed, exported as a JSON file over HTTP and imported back;
     * a second template of the same name on the same grid is refused.
     */
    @Test
    public void columnTemplates() throws Exception {
        AMFConnection connection = amf();
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("gridType", "deviceList");
            parameters.put("columns", Arrays.asList("name", "ipAddress", "status"));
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
            long id = ((Number) template.get("id")).longValue();

            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                    + "/web/columnTemplate/export?templateId=" + id).openConnection();
            assertEquals(200, http.getResponseCode());
            assertEquals("attachment;filename=\"Network view.columntemplate\"", http.getHeaderField("Content-Disposition"));
            String file;
            try (InputStream in = http.getInputStream()) {
                file = IOUtils.toString(in, StandardCharsets.UTF_8.name());
            }
            assertTrue(file, file.contains("\"ipAddress\""));

            Map<?, ?> imported = (Map<?, ?>) connection.call("columnTemplateManager.createTemplateFromFile", file,
                    "Copy.columntemplate");
            assertEquals("Copy", imported.get("name"));
            assertEquals("deviceList", imported.get("gridType"));
        } finally {
            connection.close();
        }
    }

    /** BAS-9: the home page setting is created with defaults on first read and saved changes are read back. */
    @Test
    public void homePageSetting() throws Exception {
        AMFConnection connection = amf();
        try {
            Map<?, ?> first = (Map<?, ?>) ((Map<?, ?>) connection.call("homeSettingService.getHomeSetting")).get("data");
            assertEquals(Boolean.FALSE, first.get("openingPage"));
            BeHomeSetting setting = new BeHomeSetting();
            setting.setOpeningPage(true);
            setting.setRefreshTimeInterval("300");
            setting.setGroupSummary(true);
            assertEquals(Boolean.TRUE, connection.call("homeSettingService.saveHomeSetting", setting));
            Map<?, ?> read = (Map<?, ?>) ((Map<?, ?>) connection.call("homeSettingService.getHomeSetting")).get("data");
            assertEquals(Boolean.TRUE, read.get("openingPage"));
            assertEquals("300", read.get("refreshTimeInterval"));
            assertEquals(first.get("homeSettingId"), read.get("homeSettingId"));
        } finally {
            connection.close();
        }
    }

    /** BAS-9: a customer's working hours start empty (no working day), saved hours are read back, holidays listed. */
    @Test
    public void workingHours() throws Exception {
        AMFConnection connection = amf();
        try {
            Map<?, ?> first = (Map<?, ?>) connection.call("workingTimeService.loadWorkingTime", 3);
            assertEquals(Boolean.FALSE, first.get("mon"));
            BeWorkingTime hours = new BeWorkingTime();
            hours.setCustomerId(3);
            hours.setMon(true);
            hours.setFri(true);
            hours.setStartTime(new Date(8 * 3600 * 1000L));
            hours.setEndTime(new Date(17 * 3600 * 1000L));
            assertEquals(Boolean.TRUE, connection.call("workingTimeService.saveWorkingTime", hours));
            Map<?, ?> read = (Map<?, ?>) ((Map<?, ?>) connection.call("workingTimeService.getWorkingTime", 3)).get("data");
            assertEquals(Boolean.TRUE, read.get("mon"));
            assertEquals(Boolean.FALSE, read.get("tue"));
            assertEquals(Boolean.TRUE, read.get("fri"));
            assertEquals(17 * 3600 * 1000L, ((Date) read.get("endTime")).getTime());

            for (String name : new String[] {"New Year", "Christmas"}) {
                BeHoliday holiday = new BeHoliday();
                holiday.setCustomerId(3);
                holiday.setName(name);
                holiday.setStartHoliday(name.startsWith("N") ? "01-01" : "12-25");
                holiday.setOneDay(true);
                holiday.setRepeat(true);
                Map<?, ?> saved = (Map<?, ?>) connection.call("workingTimeService.setHoliday", holiday);
                assertEquals(Boolean.TRUE, ((Map<?, ?>) saved.get("header")).get("isSuccess"));
            }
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

    /** BAS-11: a self-signed certificate is created in the key store and its CSR is downloaded over HTTP. */
    @Test
    @Ignore("the certificate is created, but its success message needs the parts' message codes, which the platform"
            + " stand-in ApplicationImpl does not load yet (IMessageCodeManagerService.instance returns null)")
    public void keystoreCertificateAndCsr() throws Exception {
        AMFConnection connection = amf();
        try {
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
            String csr = (String) connection.call("keystoreUiController.generateCSR", "fleetweb");
            assertTrue(csr, csr.startsWith("-----BEGIN"));
        } finally {
            connection.close();
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/keystore/CSRText.txt?alias=fleetweb").openConnection();
        assertEquals(200, http.getResponseCode());
        assertEquals("attachment; filename=CSRText.txt", http.getHeaderField("Content-Disposition"));
        try (InputStream in = http.getInputStream()) {
            String body = IOUtils.toString(in, StandardCharsets.UTF_8.name());
            assertTrue(body, body.contains("CERTIFICATE REQUEST"));
        }
    }

    /** BAS-11: the version page reports the product data of the installation as JSON. */
    @Test
    public void versionPage() throws Exception {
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
}
