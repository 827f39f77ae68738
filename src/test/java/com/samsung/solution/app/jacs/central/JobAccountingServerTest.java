package com.samsung.solution.app.jacs.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.jacs.central.web.controller.jobrecords.JobRecordListSettings;
import com.samsung.solution.app.jacs.central.web.controller.schedule.JacScheduleDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceDTO;
import com.samsung.solution.app.jacs.central.web.dto.JacSettingsDTO;

import flex.messaging.io.amf.client.AMFConnection;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import net.xoaframework.host.ServerProcess;
import net.xoaframework.host.printer.JobAccountingPages;
import net.xoaframework.host.printer.NetworkPrinter;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * The job accounting part in the running server: settings and default schedules per managed domain and the job
 * record list over the web UI's remoting (AMF), the REST resources over HTTP. One server for all jobs.
 */
public class JobAccountingServerTest {

    private static final String CONTEXT = "/app.jacs.central.web";

    private static final String RECORDS_MANAGER =
            "com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecordsManager";

    private static ServerProcess server;

    private static String database;

    @BeforeClass
    public static void startServer() throws Exception {
        File targetPlatform = Files.createTempDirectory("jacs").toFile();
        try (InputStream in = JobAccountingServerTest.class.getClassLoader().getResourceAsStream("user_default.properties")) {
            ServerProcess.write(new File(targetPlatform, "user_default.properties"), IOUtils.toString(in, "UTF-8"));
        }
        database = "fleet_" + targetPlatform.getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        server = ServerProcess.start(targetPlatform);
        assertTrue(server.output(), server.await("All parts started", 120));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    private static Connection db() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/" + database,
                "postgres", "");
    }

    private static AMFConnection amf() throws Exception {
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/messagebroker/amf");
        return connection;
    }

    /** The managed domain whose job accounting schedules exist, after waiting for the start-up to create them. */
    private static long domainWithSchedules() throws Exception {
        long deadline = System.currentTimeMillis() + 90000;
        try (Connection c = db();
             PreparedStatement count = c.prepareStatement("SELECT managed_domain_resource_id, count(*) FROM"
                     + " spireq_c_sched_task WHERE task_type LIKE 'com.samsung.solution.app.jacs.%'"
                     // not the one-off tasks of turning accounting on/off
                     + " AND recurring_interval <> 'OnceNotScheduled'"
                     + " GROUP BY managed_domain_resource_id")) {
            while (System.currentTimeMillis() < deadline) {
                try (ResultSet rows = count.executeQuery()) {
                    if (rows.next() && rows.getInt(2) == 5) {
                        return rows.getLong(1);
                    }
                }
                Thread.sleep(1000);
            }
        }
        throw new AssertionError("the default schedules were not created\n" + server.output());
    }

    private static String interval(long domain, String taskType) throws Exception {
        try (Connection c = db();
             PreparedStatement query = c.prepareStatement("SELECT recurring_interval FROM spireq_c_sched_task"
                     + " WHERE managed_domain_resource_id = ? AND task_type = ?")) {
            query.setLong(1, domain);
            query.setString(2, taskType);
            try (ResultSet rows = query.executeQuery()) {
                return rows.next() ? rows.getString(1) : null;
            }
        }
    }

    /**
     * JAC-8: at start the managed domain gets its settings and the five default schedules (job records, usage,
     * accounting properties hourly; reminder mail daily, usage reset at the end of the month); a changed job record
     * interval reschedules the collection.
     */
    @Test
    public void settingsAndDefaultSchedules() throws Exception {
        long domain = domainWithSchedules();
        assertEquals("Hourly", interval(domain, RECORDS_MANAGER));
        AMFConnection connection = amf();
        try {
            Map<?, ?> settings = (Map<?, ?>) connection.call("jacManagementService.getJacSettings", domain);
            assertEquals("default", settings.get("defaultAccessCode"));
            assertEquals("Hourly", settings.get("recordsCollectionIntrvl"));
            assertEquals("EndOfEveryMonth", settings.get("resetUsageIntrvl"));
            assertEquals("5", settings.get("remainingUsageInPercent"));

            JacSettingsDTO changed = new JacSettingsDTO();
            changed.setManagedDomainResourceId(domain);
            changed.setDefaultAccessCode("4321");
            changed.setResetUsageIntrvl((String) settings.get("resetUsageIntrvl"));
            changed.setRecordsCollectionIntrvl("Daily");
            changed.setRemainingUsageInPercent("10");
            changed.setIsSendEmailRemainingUsage(Boolean.TRUE);
            changed.setEmailNotificationInterval((String) settings.get("emailNotificationInterval"));
            changed.setIsSendEmailDefaulList(Boolean.FALSE);
            changed.setEmailDefaultList("");
            changed.setNotificationLocale((String) settings.get("notificationLocale"));
            connection.call("jacManagementService.setJacSettings", changed);

            settings = (Map<?, ?>) connection.call("jacManagementService.getJacSettings", domain);
            assertEquals("4321", settings.get("defaultAccessCode"));
            assertEquals("Daily", settings.get("recordsCollectionIntrvl"));
            assertEquals("10", settings.get("remainingUsageInPercent"));
        } finally {
            connection.close();
        }
        assertEquals("Daily", interval(domain, RECORDS_MANAGER));
    }

    private static void insertRecords() throws Exception {
        try (Connection c = db();
             PreparedStatement insert = c.prepareStatement("INSERT INTO jacs_c_job_records (id, jac_id, job_index,"
                     + " job_name, end_time, amount, amount_sheet, job_type, serial, mac, ip, modelname, user_type,"
                     + " user_login, user_group, amount_unit, job_status) VALUES (?, 1, ?, ?, now(), ?, ?, ?, 'SN1',"
                     + " '00:11:22:33:44:55', '127.0.0.130', 'Model', ?, ?, 'staff', 'Sheet', 'Completed')");
             PreparedStatement report = c.prepareStatement("INSERT INTO jacs_c_print_jobs_report (id, simplex_color,"
                     + " simplex_mono, duplex_color, duplex_mono, a3_paper, a4_paper, letter, legal, other_paper, staple)"
                     + " VALUES (?, 0, 3, 0, 0, 0, 3, 0, 0, 0, 0)")) {
            Object[][] rows = {{9101L, 1L, "report.pdf", 3, 3, "Print", "Local", "alice"},
                {9102L, 2L, "fax to office", 1, 1, "Fax", "Local", "bob"},
                {9103L, 3L, "contract", 2, 2, "Fax", "LDAP", "alice"}};
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    insert.setObject(i + 1, row[i]);
                }
                insert.executeUpdate();
            }
            report.setLong(1, 9101L);
            report.executeUpdate();
        }
    }

    private static JobRecordListSettings listSettings(String search, String filter) {
        JobRecordListSettings settings = new JobRecordListSettings();
        settings.setPageNumber(0);
        settings.setPageSize(10);
        settings.setSearch(search);
        settings.setFilter(filter);
        settings.setOrderColumn("jobIndex");
        settings.setAscending(Boolean.TRUE);
        return settings;
    }

    /** JAC-3 and JAC-9: job records are listed, searched, filtered by job type and deleted; REST serves them with a token. */
    @Test
    public void jobRecordsListDeleteAndRest() throws Exception {
        insertRecords();
        AMFConnection connection = amf();
        try {
            Map<?, ?> page = (Map<?, ?>) connection.call("jacDeviceListController.getJacJobRecords", listSettings(null, "All"));
            assertEquals(3.0, ((Number) page.get("total")).doubleValue(), 0);
            assertEquals(3, ((List<?>) page.get("list")).size());

            page = (Map<?, ?>) connection.call("jacDeviceListController.getJacJobRecords", listSettings(null, "Fax"));
            assertEquals(2.0, ((Number) page.get("total")).doubleValue(), 0);
            page = (Map<?, ?>) connection.call("jacDeviceListController.getJacJobRecords", listSettings("ALICE", "All"));
            assertEquals(2.0, ((Number) page.get("total")).doubleValue(), 0);

            // REST: a token needs a login; the records come as JSON, the print job with its counters
            String base = "http://127.0.0.1:" + server.httpPort() + CONTEXT + "/rest";
            assertEquals(401, get(base + "/auth", null).getResponseCode());
            HttpURLConnection auth = get(base + "/auth", "admin:admin");
            assertEquals(200, auth.getResponseCode());
            Map<?, ?> token = new ObjectMapper().readValue(auth.getInputStream(), Map.class);
            assertEquals("ok", token.get("status"));
            HttpURLConnection records = get(base + "/jobrecords?count=10&from=0&sort=asc.id&auth=" + token.get("auth_token"), null);
            assertEquals(200, records.getResponseCode());
            List<?> list = new ObjectMapper().readValue(records.getInputStream(), List.class);
            assertEquals(3, list.size());
            Map<?, ?> print = null;
            for (Object record : list) {
                if ("report.pdf".equals(((Map<?, ?>) record).get("name"))) {
                    print = (Map<?, ?>) record;
                }
            }
            assertNotNull(list.toString(), print);
            assertTrue(String.valueOf(print.get("type")).equalsIgnoreCase("print"));
            assertNotNull(print.get("details"));
            // an unknown token: the error as a message code in the body
            HttpURLConnection refused = get(base + "/jobrecords?auth=wrong", null);
            assertEquals(200, refused.getResponseCode());
            Map<?, ?> error = new ObjectMapper().readValue(refused.getInputStream(), Map.class);
            assertNotNull(((Map<?, ?>) error.get("error")).get("code"));
            // the device login check needs both fields
            HttpURLConnection missing = post(base + "/stwfRequest", "PASSWORD=x");
            assertEquals(400, missing.getResponseCode());

            connection.call("jacDeviceListController.deleteJobRecords", Arrays.asList(9102L));
            page = (Map<?, ?>) connection.call("jacDeviceListController.getJacJobRecords", listSettings(null, "All"));
            assertEquals(2.0, ((Number) page.get("total")).doubleValue(), 0);
        } finally {
            connection.close();
        }
    }

    /** JAC-4 CSV import: a file whose header is not the permission columns is refused with its message code. */
    @Test
    public void permissionImportRefusesWrongHeader() throws Exception {
        long domain = domainWithSchedules();
        String boundary = "----jacs" + System.nanoTime();
        StringBuilder body = new StringBuilder();
        for (String[] field : new String[][] {{"managedDomainId", String.valueOf(domain)}, {"deviceIds", "1"},
            {"mode", "user"}}) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field[0])
                    .append("\"\r\n\r\n").append(field[1]).append("\r\n");
        }
        body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"Filedata\";"
                + " filename=\"permissions.csv\"\r\nContent-Type: text/csv\r\n\r\n")
                .append("Name,Quota\r\nalice,10\r\n").append("\r\n--").append(boundary).append("--\r\n");
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/importPermissions.do").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        String answer = IOUtils.toString(http.getInputStream(), "UTF-8");
        assertTrue(answer, answer.contains("Import permission failed invalid header."));
    }

    /** The value of the first column of the first row of a query, or null. */
    private static Object value(String sql, Object... parameters) throws Exception {
        try (Connection c = db(); PreparedStatement query = c.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                query.setObject(i + 1, parameters[i]);
            }
            try (ResultSet rows = query.executeQuery()) {
                return rows.next() ? rows.getObject(1) : null;
            }
        }
    }

    /** Waits until the query gives the expected value; returns the last value read. */
    private static Object awaitValue(Object expected, int seconds, String sql, Object... parameters) throws Exception {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        Object value = null;
        while (System.currentTimeMillis() < deadline) {
            value = value(sql, parameters);
            if (expected.equals(value)) {
                break;
            }
            Thread.sleep(500);
        }
        return value;
    }

    private static JACDeviceDTO jacDevice(long coreDeviceId, String state) {
        JACDeviceDTO device = new JACDeviceDTO();
        device.setId(coreDeviceId);
        device.setJacDeviceId(coreDeviceId);
        device.setJacState(state);
        return device;
    }

    private static JacScheduleDTO now(long domain, String name) {
        JacScheduleDTO schedule = new JacScheduleDTO();
        schedule.setScheduleType("OnceNotScheduled");
        schedule.setTaskName(name);
        schedule.setMdId(domain);
        return schedule;
    }

    /**
     * JAC-1 end to end: a printer (stand-in on 127.0.0.130: SNMP agent and accounting pages) is added through device
     * management with the domain's site manager (the built-in one); job accounting detects its accounting state over
     * the site, then turns accounting on with an access code and off again from the web UI's remoting.
     */
    @Test
    public void accountingStateDetectionAndOnOffOnPrinter() throws Exception {
        NetworkPrinter snmp = new NetworkPrinter("127.0.0.130", "public", "private")
                .set("1.3.6.1.2.1.1.1.0", "Accounting laser printer")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", "Accounting printer")
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, 0x30}))
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-JAC-130");
        JobAccountingPages pages = new JobAccountingPages("127.0.0.130");
        snmp.start();
        pages.start();
        try {
            long domain = domainWithSchedules();
            AMFConnection deviceManagement = new AMFConnection();
            deviceManagement.setInstantiateTypes(false);
            deviceManagement.connect("http://127.0.0.1:" + server.httpPort()
                    + "/app.devicemgt.central.web/messagebroker/amf");
            try {
                // the site managers the add-device dialog offers for the domain: the built-in one
                List<?> sites = (List<?>) deviceManagement.call("deviceManagementService.getSiteManagersForManagedDomain",
                        domain);
                assertEquals(String.valueOf(sites), 1, sites.size());
                String site = (String) ((Map<?, ?>) sites.get(0)).get("name");
                assertTrue(site, site.startsWith("Local-"));
                DeviceConnectionSettingsDto settings = new DeviceConnectionSettingsDto();
                settings.setHostName("127.0.0.130");
                settings.setManagedDomainResourceId(domain);
                settings.setSiteManager(site);
                settings.setSnmpV1V2Enabled(Boolean.TRUE);
                settings.setSnmpV12ReadCommunity("public");
                settings.setSnmpV12WriteCommunity("private");
                settings.setSnmpTimeout(700);
                settings.setSnmpRetryCount(1);
                settings.setDefaultSnmpV12ConnectionSettingsUsed(Boolean.FALSE);
                deviceManagement.call("deviceManagementService.addDevice", settings);
            } finally {
                deviceManagement.close();
            }
            long device = ((Number) value("SELECT resourceid FROM devmgt_c_device WHERE device_serial_number = ?",
                    "SN-JAC-130")).longValue();

            // state detection when the device is added: supported, accounting off, the printer asked for its state
            assertEquals(server.output(), "DISABLED", awaitValue("DISABLED", 60,
                    "SELECT jac_state FROM jacs_c_device WHERE foreign_resource_id = ?", device));
            assertTrue(pages.getRequests().toString(), pages.getRequests().contains("/JACIsEnable.cgi"));

            AMFConnection connection = amf();
            try {
                connection.call("jacDeviceListController.enableJacOnDevice",
                        Arrays.asList(jacDevice(device, "ENABLED")), now(domain, "Accounting on"), "1234");
                long deadline = System.currentTimeMillis() + 60000;
                while (!pages.isAccountingEnabled() && System.currentTimeMillis() < deadline) {
                    Thread.sleep(500);
                }
                assertTrue(pages.getRequests() + "\n" + server.output(), pages.isAccountingEnabled());
                assertEquals("1234", pages.getAccessCode());
                assertEquals("ENABLED", awaitValue("ENABLED", 30,
                        "SELECT jac_state FROM jacs_c_device WHERE foreign_resource_id = ?", device));

                connection.call("jacDeviceListController.disableJacOnDevice",
                        Arrays.asList(jacDevice(device, "DISABLED")), now(domain, "Accounting off"), "1234");
                deadline = System.currentTimeMillis() + 60000;
                while (pages.isAccountingEnabled() && System.currentTimeMillis() < deadline) {
                    Thread.sleep(500);
                }
                assertTrue(pages.getRequests().toString(), !pages.isAccountingEnabled());
                assertTrue(pages.getRequests().toString(), pages.getRequests().contains("/JACResetAccessCode.cgi"));
            } finally {
                connection.close();
            }
        } finally {
            pages.close();
            snmp.close();
        }
    }

    private static HttpURLConnection get(String url, String login) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (login != null) {
            http.setRequestProperty("Authorization", "Basic "
                    + DatatypeConverter.printBase64Binary(login.getBytes(StandardCharsets.UTF_8)));
        }
        return http;
    }

    private static HttpURLConnection post(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return http;
    }
}
