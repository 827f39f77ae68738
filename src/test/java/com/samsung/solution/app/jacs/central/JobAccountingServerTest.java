/*
 * Drives one running server, shared by every test in the class, through its web UI remoting (AMF),
 * its REST and export URLs over HTTP, and its PostgreSQL database over JDBC. The database is used
 * to seed rows and to check results. Printers are simulated by an SNMP agent (NetworkPrinter) and
 * accounting pages (JobAccountingPages) on loopback addresses; each test uses its own address and
 * serial, because the server and database keep every other test's devices and records. Much of the
 * work runs as background tasks, so the helpers domainWithSchedules, awaitValue and awaitAny poll
 * the database until the expected state appears. Most tests first call domainWithSchedules to get
 * the managed domain, then use accountingPrinter to add a printer and turn accounting on, and only
 * then act on it.
 */
package com.samsung.solution.app.jacs.central;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.dpd.unithru.sitemanagement.ui.dto.ManagedDomainDTO;
import com.samsung.solution.app.base.central.LoopbackSmtpServer;
import com.samsung.solution.app.base.central.web.notification.EmailNotificationSettingsDTO;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.LocalUser;
import com.samsung.solution.app.jacs.central.business.syncthru6.addupdateusers.Permission;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Copy;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JobStatusType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.MediaPathType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.PaperSizeType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.PaperType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.Print;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.UnitType;
import com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.UserType;
import com.samsung.solution.app.jacs.central.web.controller.jobrecords.JobRecordListSettings;
import com.samsung.solution.app.jacs.central.web.controller.schedule.JacScheduleDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACDeviceDTO;
import com.samsung.solution.app.jacs.central.web.dto.JACPermissionDTO;
import com.samsung.solution.app.jacs.central.web.dto.JacDeviceListSettings;
import com.samsung.solution.app.jacs.central.web.dto.JacSettingsDTO;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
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
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;
import javax.xml.datatype.DatatypeFactory;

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

    /**
     * The web context of job accounting: its AMF endpoint, its REST resources under /rest and its
     * exports under /web all hang off this path.
     */
    private static final String CONTEXT = "/app.jacs.central.web";

    /**
     * The task_type of the scheduled job-record collection: used to read its recurring interval
     * and to find its schedule id so it can be run at once.
     */
    private static final String RECORDS_MANAGER =
            "com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecordsManager";

    /**
     * Started once in startServer and stopped in stopServer; it stays null if the start fails
     * before ServerProcess.start returns, which stopServer checks.
     */
    private static ServerProcess server;

    /**
     * Database name that db() connects to, derived in startServer from the temporary platform
     * directory.
     */
    private static String database;

    /**
     * Prepares a fresh target platform directory, starts the server, waits for its start message
     * and then saves the domain's default SNMP connection settings, so every device added later
     * inherits the short timeout.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Each run gets a new temporary directory, and with it a new database name, so rows from
        // an earlier run are never seen.
        File targetPlatform = Files.createTempDirectory("jacs").toFile();
        try (InputStream in = JobAccountingServerTest.class.getClassLoader().getResourceAsStream("user_default.properties")) {
            // The server is started only after the properties file from the test classpath has
            // been copied into the platform directory.
            ServerProcess.write(new File(targetPlatform, "user_default.properties"), IOUtils.toString(in, "UTF-8"));
        }
        // The directory name is lower-cased and stripped of everything but letters and digits; for
        // example, a name jacs-42X becomes fleet_jacs42x.
        database = "fleet_" + targetPlatform.getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        server = ServerProcess.start(targetPlatform);
        // The server output is the assertion message, so a start that never logs the message shows
        // the full log.
        assertTrue(server.output(), server.await("All parts started", 240));
        // the domain's default connection settings saved with the stand-ins' timeout, which a device's own SNMP setting
        // takes from them: an unreachable printer is waited for 700 ms, not 5000
        DeviceConnectionSettingsDto defaults = new DeviceConnectionSettingsDto();
        // domainWithSchedules blocks until start-up has created the domain and its five schedules,
        // so the domain id is known before the settings are written.
        defaults.setManagedDomainResourceId(domainWithSchedules());
        defaults.setSnmpTimeout(700);
        defaults.setSnmpRetryCount(1);
        AMFConnection deviceManagement = new AMFConnection();
        deviceManagement.connect("http://127.0.0.1:" + server.httpPort() + "/app.devicemgt.central.web/messagebroker/amf");
        // The finally closes the AMF connection even when the remote call throws.
        try {
            deviceManagement.call("deviceManagementService.rewriteDefaultConnectionSettings", defaults);
        } finally {
            deviceManagement.close();
        }
    }

    /**
     * Guarded by a null check because startServer may have failed before the server was assigned.
     */
    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Opens a new JDBC connection on each call; every caller closes it with try-with-resources.
     */
    private static Connection db() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/" + database,
                "postgres", "");
    }

    /**
     * With instantiateTypes off, AMF results come back as plain maps and lists instead of typed
     * objects, which is why the tests cast the results to Map and List.
     */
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
                     + " GROUP BY managed_domain_resource_id ORDER BY managed_domain_resource_id")) {
            // The prepared statement is executed again on each round, and the result set is closed
            // before the next sleep.
            while (System.currentTimeMillis() < deadline) {
                try (ResultSet rows = count.executeQuery()) {
                    if (rows.next() && rows.getInt(2) == 5) {
                        return rows.getLong(1);
                    }
                }
                Thread.sleep(1000);
            }
        }
        // Reached only when the deadline passes without a count of five on the first domain.
        throw new AssertionError("the default schedules were not created\n" + server.output());
    }

    /**
     * Returns the recurring interval of the first matching schedule row, or null when the domain
     * has no task of that type.
     */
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
     * At start the managed domain gets its settings and the five default schedules (job records, usage,
     * accounting properties hourly; reminder mail daily, usage reset at the end of the month); a changed job record
     * interval reschedules the collection.
     */
    @Test
    public void settingsAndDefaultSchedules() throws Exception {
        long domain = domainWithSchedules();
        // The hourly record collection is the start-up default that the settings change below
        // replaces.
        assertEquals("Hourly", interval(domain, RECORDS_MANAGER));
        AMFConnection connection = amf();
        try {
            // The settings come back as a map, because of instantiateTypes off; the percentage is
            // a string such as "5", not a number.
            Map<?, ?> settings = (Map<?, ?>) connection.call("jacManagementService.getJacSettings", domain);
            assertEquals("default", settings.get("defaultAccessCode"));
            assertEquals("Hourly", settings.get("recordsCollectionIntrvl"));
            assertEquals("EndOfEveryMonth", settings.get("resetUsageIntrvl"));
            assertEquals("5", settings.get("remainingUsageInPercent"));

            // The settings are saved as one whole DTO. Fields not under test are copied from the
            // map just read, so they are written back with their current values.
            JacSettingsDTO changed = new JacSettingsDTO();
            changed.setManagedDomainResourceId(domain);
            changed.setDefaultAccessCode("4321");
            changed.setResetUsageIntrvl((String) settings.get("resetUsageIntrvl"));
            // Moving from Hourly to Daily is what the schedule check at the end of the test looks
            // for in the database.
            changed.setRecordsCollectionIntrvl("Daily");
            changed.setRemainingUsageInPercent("10");
            changed.setIsSendEmailRemainingUsage(Boolean.TRUE);
            changed.setEmailNotificationInterval((String) settings.get("emailNotificationInterval"));
            changed.setIsSendEmailDefaulList(Boolean.FALSE);
            changed.setEmailDefaultList("");
            changed.setNotificationLocale((String) settings.get("notificationLocale"));
            // Saved through the same remoting service the web UI uses; the read that follows shows
            // whether all three changed values were stored.
            connection.call("jacManagementService.setJacSettings", changed);

            settings = (Map<?, ?>) connection.call("jacManagementService.getJacSettings", domain);
            assertEquals("4321", settings.get("defaultAccessCode"));
            assertEquals("Daily", settings.get("recordsCollectionIntrvl"));
            assertEquals("10", settings.get("remainingUsageInPercent"));
        } finally {
            connection.close();
        }
        // Checked in the schedule table after the AMF connection is closed: saving the settings
        // also changed the collection task's recurring interval.
        assertEquals("Daily", interval(domain, RECORDS_MANAGER));
    }

    /**
     * Seeds three job records on accounting device 9100, all with serial SN-INSERTED, so the list
     * test can filter on them. Record 9101 also gets a print report row with the same id, and
     * record 9102 gets a group info row.
     */
    private static void insertRecords() throws Exception {
        try (Connection c = db();
             PreparedStatement insert = c.prepareStatement("INSERT INTO jacs_c_job_records (id, jac_id, job_index,"
                     + " job_name, end_time, amount, amount_sheet, job_type, serial, mac, ip, modelname, user_type,"
                     + " user_login, user_group, amount_unit, job_status) VALUES (?, 9100, ?, ?, now(), ?, ?, ?, 'SN-INSERTED',"
                     + " '00:11:22:33:44:55', '127.0.0.130', 'Model', ?, ?, 'staff', 'Sheet', 'Completed')");
             PreparedStatement report = c.prepareStatement("INSERT INTO jacs_c_print_jobs_report (id, simplex_color,"
                     + " simplex_mono, duplex_color, duplex_mono, a3_paper, a4_paper, letter, legal, other_paper, staple)"
                     + " VALUES (?, 0, 3, 0, 0, 0, 3, 0, 0, 0, 0)")) {
            // Each row holds parameters 1 to 8 in order: id, job index, job name, amount, sheet
            // amount, job type, user type and user login. Two rows are Fax and two share one
            // login, which gives the filtered totals of 2 checked later.
            Object[][] rows = {{9101L, 1L, "report.pdf", 3, 3, "Print", "Local", "alice.inserted"},
                {9102L, 2L, "fax to office", 1, 1, "Fax", "Local", "bob.inserted"},
                {9103L, 3L, "contract", 2, 2, "Fax", "LDAP", "alice.inserted"}};
            for (Object[] row : rows) {
                // JDBC parameters are 1-based, so array index i binds parameter i + 1.
                for (int i = 0; i < row.length; i++) {
                    insert.setObject(i + 1, row[i]);
                }
                insert.executeUpdate();
            }
            // The report row shares id 9101 with the print record, which links it as that job's
            // counters.
            report.setLong(1, 9101L);
            report.executeUpdate();
            // the device and user group of a collected record
            try (PreparedStatement groupInfo = c.prepareStatement("INSERT INTO jacs_c_record_group_info (resourceid,"
                    + " user_group_name, job_record_id) VALUES (9102, 'staff', 9102)")) {
                groupInfo.executeUpdate();
            }
        }
    }

    /**
     * Asks for the first page of up to 10 records, ascending by job index; the search text and the
     * job-type filter are passed through unchanged.
     */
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

    /** Job records are listed, searched, filtered by job type and deleted; REST serves them with a token. */
    @Test
    public void jobRecordsListDeleteAndRest() throws Exception {
        insertRecords();
        AMFConnection connection = amf();
        try {
            // the records of this test's device (SN-INSERTED, accounting device 9100): the other tests add their own
            Map<?, ?> page = (Map<?, ?>) connection.call("jacDeviceListController.getJacJobRecords", listSettings("SN-INSERTED", "All"));
            // The total's numeric type depends on how AMF decodes it, so it is compared as a
            // double with zero tolerance.
            assertEquals(3.0, ((Number) page.get("total")).doubleValue(), 0);
            assertEquals(3, ((List<?>) page.get("list")).size());

            page = (Map<?, ?>) connection.call("jacDeviceListController.getJacJobRecords", listSettings("SN-INSERTED", "Fax"));
            assertEquals(2.0, ((Number) page.get("total")).doubleValue(), 0);
            // The search is given in upper case and still matches the two records of the
            // lower-case login.
            page = (Map<?, ?>) connection.call("jacDeviceListController.getJacJobRecords", listSettings("ALICE.INSERTED", "All"));
            assertEquals(2.0, ((Number) page.get("total")).doubleValue(), 0);

            // REST: a token needs a login; the records come as JSON, the print job with its counters
            String base = "http://127.0.0.1:" + server.httpPort() + CONTEXT + "/rest";
            // Without an Authorization header the auth resource answers 401.
            assertEquals(401, get(base + "/auth", null).getResponseCode());
            // Basic authentication with the default administrator login returns the token as JSON.
            HttpURLConnection auth = get(base + "/auth", "admin:admin");
            assertEquals(200, auth.getResponseCode());
            Map<?, ?> token = new ObjectMapper().readValue(auth.getInputStream(), Map.class);
            assertEquals("ok", token.get("status"));
            // The token travels as the auth query parameter, not as a header.
            HttpURLConnection records = get(base + "/jobrecords?count=100&from=0&sort=asc.id&auth=" + token.get("auth_token"), null);
            assertEquals(200, records.getResponseCode());
            List<?> list = new ObjectMapper().readValue(records.getInputStream(), List.class);
            // The list also holds records from other tests, so only those with this test's serial
            // are counted.
            List<Object> own = new java.util.ArrayList<Object>();
            for (Object record : list) {
                if ("SN-INSERTED".equals(((Map<?, ?>) ((Map<?, ?>) record).get("device")).get("serial"))) {
                    own.add(record);
                }
            }
            assertEquals(list.toString(), 3, own.size());
            Map<?, ?> print = null;
            // Picks out the print job by its name; if more than one matched, the last one would be
            // kept.
            for (Object record : own) {
                if ("report.pdf".equals(((Map<?, ?>) record).get("name"))) {
                    print = (Map<?, ?>) record;
                }
            }
            assertNotNull(list.toString(), print);
            // The type text is compared ignoring case, so either capitalisation passes.
            assertTrue(String.valueOf(print.get("type")).equalsIgnoreCase("print"));
            assertNotNull(print.get("details"));
            // an unknown token: the error as a message code in the body
            HttpURLConnection refused = get(base + "/jobrecords?auth=wrong", null);
            // An unknown token is not an HTTP error: the status stays 200 and the failure is
            // carried as a code in the body.
            assertEquals(200, refused.getResponseCode());
            Map<?, ?> error = new ObjectMapper().readValue(refused.getInputStream(), Map.class);
            assertNotNull(((Map<?, ?>) error.get("error")).get("code"));
            // the device login check needs both fields
            HttpURLConnection missing = post(base + "/stwfRequest", "PASSWORD=x");
            // The form has only the password field, with no user id, so the request is refused
            // with 400.
            assertEquals(400, missing.getResponseCode());

            // the grid's export: the columns asked for, with their texts, one line a record
            HttpURLConnection export = get("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/web/exportJobRecords.do"
                    + "?search=SN-INSERTED&filter=Fax&pageNumber=0&pageSize=10&orderColumn=jobIndex&ascending=true"
                    + "&columns=jobName&columns=userLogin&columns=jobType", null);
            assertEquals(200, export.getResponseCode());
            // Quotes and the byte-order mark are removed before comparing, so only the values and
            // their order are checked.
            String csv = IOUtils.toString(export.getInputStream(), "UTF-8").replace("\"", "").replace("\uFEFF", "");
            // The Fax filter leaves the records with job index 2 and 3, in ascending index order.
            // The header holds the display texts of the three requested columns.
            assertEquals(csv, Arrays.asList("Job name,User login,Job type", "fax to office,bob.inserted,Fax",
                    "contract,alice.inserted,Fax"), Arrays.asList(csv.trim().split("\r?\n")));

            // a record with its group info row is deleted
            connection.call("jacDeviceListController.deleteJobRecords", Arrays.asList(9102L));
            page = (Map<?, ?>) connection.call("jacDeviceListController.getJacJobRecords", listSettings("SN-INSERTED", "All"));
            // Of the three seeded records, two remain.
            assertEquals(2.0, ((Number) page.get("total")).doubleValue(), 0);
        } finally {
            connection.close();
        }
    }

    /** Permission CSV import: a file whose header is not the permission columns is refused with its message code. */
    @Test
    public void permissionImportRefusesWrongHeader() throws Exception {
        // Only the domain id is needed, to fill the managedDomainId form field.
        long domain = domainWithSchedules();
        // nanoTime makes the multipart boundary unlikely to appear inside the body.
        String boundary = "----jacs" + System.nanoTime();
        StringBuilder body = new StringBuilder();
        // Three plain form fields are written first, each between boundary lines and ending with
        // CRLF.
        for (String[] field : new String[][] {{"managedDomainId", String.valueOf(domain)}, {"deviceIds", "1"},
            {"mode", "user"}}) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field[0])
                    .append("\"\r\n\r\n").append(field[1]).append("\r\n");
        }
        // The file part's first line, Name,Quota, is not the permission header, so the import is
        // refused.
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
        // The refusal is reported in a 200 response, with its message text in the body.
        assertEquals(200, http.getResponseCode());
        String answer = IOUtils.toString(http.getInputStream(), "UTF-8");
        assertTrue(answer, answer.contains("the header line of the file is not the expected one."));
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
        // Multiplying by 1000L keeps the arithmetic in long.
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

    /**
     * The same core device id fills both id fields of the DTO.
     */
    private static JACDeviceDTO jacDevice(long coreDeviceId, String state) {
        JACDeviceDTO device = new JACDeviceDTO();
        device.setId(coreDeviceId);
        device.setJacDeviceId(coreDeviceId);
        device.setJacState(state);
        return device;
    }

    /**
     * A one-off schedule that runs now. This is the type domainWithSchedules leaves out, so these
     * tasks never change its count of five.
     */
    private static JacScheduleDTO now(long domain, String name) {
        JacScheduleDTO schedule = new JacScheduleDTO();
        schedule.setScheduleType("OnceNotScheduled");
        schedule.setTaskName(name);
        schedule.setMdId(domain);
        return schedule;
    }

    /**
     * Accounting state end to end: a printer (stand-in on 127.0.0.130: SNMP agent and accounting pages) is added through device
     * management with the domain's site manager (the built-in one); job accounting detects its accounting state over
     * the site, then turns accounting on with an access code and off again from the web UI's remoting.
     */
    @Test
    public void accountingStateDetectionAndOnOffOnPrinter() throws Exception {
        // The SNMP values device management reads when it discovers this printer. The serial is
        // how the test later finds the device row.
        NetworkPrinter snmp = new NetworkPrinter("127.0.0.130", "public", "private")
                .set("1.3.6.1.2.1.1.1.0", "Accounting laser printer")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", "Accounting printer")
                .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, 0x30}))
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-JAC-130");
        // The accounting pages listen on the same loopback address as the SNMP agent.
        JobAccountingPages pages = new JobAccountingPages("127.0.0.130");
        // Both are started before the device is added, so discovery and state detection can reach
        // them.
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
                // The domain is expected to offer exactly one site manager, the built-in one,
                // whose name starts with Local-.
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
                // The connection settings are given explicitly instead of taking the domain
                // defaults.
                settings.setDefaultSnmpV12ConnectionSettingsUsed(Boolean.FALSE);
                deviceManagement.call("deviceManagementService.addDevice", settings);
            } finally {
                deviceManagement.close();
            }
            // Finds the core device id by the serial the agent reports; if no device row has it,
            // value returns null and the unboxing throws a NullPointerException.
            long device = ((Number) value("SELECT resourceid FROM devmgt_c_device WHERE device_serial_number = ?",
                    "SN-JAC-130")).longValue();

            // state detection when the device is added: supported, accounting off, the printer asked for its state
            assertEquals(server.output(), "DISABLED", awaitValue("DISABLED", 60,
                    "SELECT jac_state FROM jacs_c_device WHERE foreign_resource_id = ?", device));
            // The request log of the pages shows that the detection asked the printer itself.
            assertTrue(pages.getRequests().toString(), pages.getRequests().contains("/JACIsEnable.cgi"));

            AMFConnection connection = amf();
            try {
                // the accounting device list of the device's group lists it (its status not collected yet)
                JacDeviceListSettings list = new JacDeviceListSettings();
                // Looks up the device's group, so the list is asked for the group that holds it.
                list.setDeviceGroupId(((Number) value("SELECT group_id_fk2 FROM devmgt_c_dev_grp_assn WHERE"
                        + " device_id_fk1 = ?", device)).longValue());
                list.setLimit(100);
                Map<?, ?> devices = (Map<?, ?>) connection.call("jacDeviceListController.getJacDeviceList", list);
                boolean listed = false;
                for (Object listedDevice : (List<?>) devices.get("list")) {
                    // OR-assigns across all entries, so listed is true if any row has this serial.
                    listed |= "SN-JAC-130".equals(((Map<?, ?>) listedDevice).get("serialNumber"));
                }
                assertTrue(String.valueOf(devices), listed);
                // the list exported, the columns asked for with their texts
                HttpURLConnection export = get("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/web/exportDevices.do"
                        + "?deviceGroupId=" + list.getDeviceGroupId() + "&limit=100&columns=serialNumber&columns=jacState", null);
                // Quotes and the byte-order mark are removed before splitting on CRLF or LF line
                // ends.
                List<String> lines = Arrays.asList(IOUtils.toString(export.getInputStream(), "UTF-8").replace("\"", "")
                        .replace("\uFEFF", "").split("\r?\n"));
                assertEquals("Serial number,Job accounting", lines.get(0));
                assertTrue(lines.toString(), lines.contains("SN-JAC-130,DISABLED"));

                // Enabled with an access code, as a one-off task; the printer's pages record both
                // the switch and the code.
                connection.call("jacDeviceListController.enableJacOnDevice",
                        Arrays.asList(jacDevice(device, "ENABLED")), now(domain, "Accounting on"), "1234");
                // Waits up to 60 seconds, checking every 500 ms, for the printer to see accounting
                // turned on; the assertion after the loop reports the outcome.
                long deadline = System.currentTimeMillis() + 60000;
                while (!pages.isAccountingEnabled() && System.currentTimeMillis() < deadline) {
                    Thread.sleep(500);
                }
                assertTrue(pages.getRequests() + "\n" + server.output(), pages.isAccountingEnabled());
                assertEquals("1234", pages.getAccessCode());
                // The database state follows the printer's state, so it gets its own wait of up to
                // 30 seconds.
                assertEquals("ENABLED", awaitValue("ENABLED", 30,
                        "SELECT jac_state FROM jacs_c_device WHERE foreign_resource_id = ?", device));

                // Turning accounting off also passes the access code.
                connection.call("jacDeviceListController.disableJacOnDevice",
                        Arrays.asList(jacDevice(device, "DISABLED")), now(domain, "Accounting off"), "1234");
                deadline = System.currentTimeMillis() + 60000;
                while (pages.isAccountingEnabled() && System.currentTimeMillis() < deadline) {
                    Thread.sleep(500);
                }
                assertTrue(pages.getRequests().toString(), !pages.isAccountingEnabled());
                // Turning off includes resetting the access code on the printer.
                assertTrue(pages.getRequests().toString(), pages.getRequests().contains("/JACResetAccessCode.cgi"));
            } finally {
                connection.close();
            }
        } finally {
            // Closed in the outer finally, so the agent and pages stop even when an assertion
            // fails.
            pages.close();
            snmp.close();
        }
    }

    /** A printer stand-in of the test range: its SNMP agent (as device management finds it) and its accounting pages. */
    private static final class Printer implements AutoCloseable {
        final NetworkPrinter snmp;
        final JobAccountingPages pages;
        final String serial;
        /**
         * Core device id, set by accountingPrinter after the device is added.
         */
        long device;
        /**
         * Accounting device id (the jacs_c_device row), set by accountingPrinter once accounting
         * is on; the collection and REST calls use this id.
         */
        long jacId;

        Printer(String address, String serial) throws Exception {
            this.serial = serial;
            // The last octet of the address gives each printer its own name and MAC address; for
            // example, an address ending in .132 gives 132, which becomes the last MAC byte.
            int last = Integer.parseInt(address.substring(address.lastIndexOf('.') + 1));
            snmp = new NetworkPrinter(address, "public", "private")
                    .set("1.3.6.1.2.1.1.1.0", "Accounting laser printer")
                    .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                    .set("1.3.6.1.2.1.1.5.0", "Accounting printer " + last)
                    .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                    .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, (byte) last}))
                    .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                    .set("1.3.6.1.2.1.43.5.1.1.17.1", serial);
            // The agent and the pages start in the constructor, so a Printer must be closed, which
            // the tests do through try-with-resources.
            pages = new JobAccountingPages(address);
            snmp.start();
            pages.start();
        }

        @Override
        public void close() throws Exception {
            // Stops the pages first and then the SNMP agent.
            pages.close();
            snmp.close();
        }
    }

    /**
     * Adds the printer through device management without a site manager (it is the built-in site's), waits
     * for its accounting state to be detected and turns accounting on with the access code (as the web UI does).
     */
    private static Printer accountingPrinter(long domain, String address, String serial, String accessCode)
            throws Exception {
        // The Printer is created, and so started, before accountingPrinter adds it to device
        // management.
        return accountingPrinter(domain, new Printer(address, serial), accessCode);
    }

    /**
     * Runs in a fixed order: add the device, look up its core id by serial, wait for DISABLED,
     * enable accounting, wait for ENABLED, and only then read the accounting id. No site manager
     * is set, unlike accountingStateDetectionAndOnOffOnPrinter. Each wait allows up to 60 seconds
     * and fails with the server output attached.
     */
    private static Printer accountingPrinter(long domain, Printer printer, String accessCode) throws Exception {
        String address = printer.snmp.getAddress();
        String serial = printer.serial;
        AMFConnection deviceManagement = new AMFConnection();
        deviceManagement.setInstantiateTypes(false);
        deviceManagement.connect("http://127.0.0.1:" + server.httpPort() + "/app.devicemgt.central.web/messagebroker/amf");
        try {
            DeviceConnectionSettingsDto settings = new DeviceConnectionSettingsDto();
            settings.setHostName(address);
            settings.setManagedDomainResourceId(domain);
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
        // The device row exists once addDevice has returned; the lookup does not wait.
        printer.device = ((Number) value("SELECT resourceid FROM devmgt_c_device WHERE device_serial_number = ?",
                serial)).longValue();
        assertEquals(server.output(), "DISABLED", awaitValue("DISABLED", 60,
                "SELECT jac_state FROM jacs_c_device WHERE foreign_resource_id = ?", printer.device));
        AMFConnection connection = amf();
        try {
            // The schedule's task name carries the serial, so the enable tasks of different
            // printers have different names.
            connection.call("jacDeviceListController.enableJacOnDevice", Arrays.asList(jacDevice(printer.device,
                    "ENABLED")), now(domain, "Accounting on " + serial), accessCode);
        } finally {
            connection.close();
        }
        assertEquals(server.output(), "ENABLED", awaitValue("ENABLED", 60,
                "SELECT jac_state FROM jacs_c_device WHERE foreign_resource_id = ?", printer.device));
        // The accounting id differs from the core id; jacs_c_device links to the core device
        // through foreign_resource_id.
        printer.jacId = ((Number) value("SELECT resourceid FROM jacs_c_device WHERE foreign_resource_id = ?",
                printer.device)).longValue();
        return printer;
    }

    /** Logs in to the web console as the default administrator. @return the session cookie */
    private static String adminSession() throws Exception {
        HttpURLConnection http = post("http://127.0.0.1:" + server.httpPort() + "/app.usermgt.central.web/login",
                "j_username=admin&j_password=admin&j_locale=en_US");
        assertEquals(200, http.getResponseCode());
        String cookie = http.getHeaderField("Set-Cookie");
        assertNotNull(cookie);
        return cookie.split(";")[0];
    }

    /**
     * Sends the session cookie with every call, so user management treats the calls as the
     * administrator's.
     */
    private static AMFConnection userService(String cookie) throws Exception {
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + "/app.usermgt.central.web/messagebroker/amf");
        connection.addHttpRequestHeader("Cookie", cookie);
        return connection;
    }

    /** Adds a local user with a device account (login and password on printers) through user management. */
    private static long addUser(long domain, String account, String deviceAccount, String devicePassword, String email)
            throws Exception {
        UserData user = new UserData();
        user.setUserType("LocalUser");
        user.setAccountId(account);
        user.setLocalUserPassword("Lo9in7Pass");
        user.setUserName(account);
        user.setUserEmail(email);
        user.setManagedDomainResourceId(domain);
        user.setGroupId(-1L);
        user.setLdapServerId(-1L);
        user.setUserDeviceAccount(deviceAccount);
        user.setUserDevicePassword(devicePassword);
        // Opens a new administrator session for each user added.
        AMFConnection users = userService(adminSession());
        try {
            users.call("userService.addUser", user, false);
        } finally {
            users.close();
        }
        return ((Number) value("SELECT resourceid FROM usermgt_c_user WHERE account_id = ?", account)).longValue();
    }

    /** Gives the user a print quota on the printer (now, as the permission dialog does) and waits until the printer has it. */
    private static void pushUserQuota(long domain, Printer printer, long user, String deviceAccount, String printMono)
            throws Exception {
        JACPermissionDTO permission = new JACPermissionDTO();
        permission.setPrintMono(printMono);
        permission.setPrintColor("0");
        permission.setCopyMono("unlimited");
        permission.setCopyColor("0");
        permission.setScan("unlimited");
        permission.setFax("0");
        permission.setTaskName("Quota " + deviceAccount);
        AMFConnection connection = amf();
        try {
            connection.call("jacDeviceListController.setUserPermission", Arrays.asList(printer.device),
                    Arrays.asList(user), permission, now(domain, "Quota " + deviceAccount));
        } finally {
            connection.close();
        }
        long deadline = System.currentTimeMillis() + 60000;
        // The printer's pages hold the user once the add-user request has reached them; until then
        // getUser returns null.
        while (printer.pages.getUser(deviceAccount) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
        }
        assertNotNull(printer.pages.getRequests() + "\n" + server.output(), printer.pages.getUser(deviceAccount));
    }

    /**
     * Builds a completed mono, simplex, A4 print record. Its amount is counted in impressions, and
     * the black count is equal to that amount, so every page is one mono impression.
     */
    private static Print print(long index, String login, String name, int pages) throws Exception {
        Print print = new Print();
        print.setIndex(index);
        print.setUserLogin(login);
        print.setUserType(UserType.LOCAL);
        print.setJobName(name);
        // The end time is the current time, so the collected usage falls on today.
        print.setEndTime(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
        Print.Amount amount = new Print.Amount();
        amount.setValue(String.valueOf(pages));
        amount.setUnit(UnitType.IMPRESSION);
        print.setAmount(amount);
        print.setJobStatus(JobStatusType.COMPLETED);
        print.setPaperType(PaperType.OTHERS);
        print.setMediaPath(MediaPathType.SIMPLEX);
        print.setPaperSize(PaperSizeType.A_4);
        Print.Color color = new Print.Color();
        color.setMode("Mono");
        color.setBlack(BigInteger.valueOf(pages));
        color.setCyan(BigInteger.ZERO);
        color.setMagenta(BigInteger.ZERO);
        color.setYellow(BigInteger.ZERO);
        print.setColor(color);
        return print;
    }

    /**
     * The job records a printer keeps are collected on demand (the device list's "collect now"): they land
     * in the database with the printer's and the user's data (the user found by the device account) and are listed
     * in the web UI; the device's last job index is raised and the collected records are deleted from the printer
     * (after the usage fact of each record, counted with the managed domain's paper size classes: none configured).
     */
    @Test
    public void jobRecordsCollectedFromPrinter() throws Exception {
        long domain = domainWithSchedules();
        // The user's device account is the login on the print records below, and that is how
        // collection finds the user.
        addUser(domain, "rita", "rita132", "2222", "rita@example.org");
        try (Printer printer = accountingPrinter(domain, "127.0.0.132", "SN-JAC-132", "1357")) {
            // Two records with job indexes 1 and 2, of 4 and 1 pages; the index 2 and the sum of 5
            // are checked further down.
            printer.pages.addRecord(print(1, "rita132", "quarterly.pdf", 4)).addRecord(print(2, "rita132", "memo.doc", 1));
            AMFConnection connection = amf();
            try {
                // The count is read right after the call, without polling.
                connection.call("jacDeviceListController.collectJobRecordsNow", printer.jacId, domain);
                assertEquals(server.output(), 2L, ((Number) value("SELECT count(*) FROM jacs_c_job_records WHERE serial = ?",
                        "SN-JAC-132")).longValue());
                assertEquals("rita132", value("SELECT user_login FROM jacs_c_job_records WHERE job_name = ?", "quarterly.pdf"));
                assertEquals("SN-JAC-132", value("SELECT serial FROM jacs_c_job_records WHERE job_name = ?", "memo.doc"));
                assertTrue(printer.pages.getRequests().toString(),
                        printer.pages.getRequests().contains("/JACGetAccountRecords.cgi"));

                Map<?, ?> page = (Map<?, ?>) connection.call("jacDeviceListController.getJacJobRecords",
                        listSettings("SN-JAC-132", "Print"));
                assertEquals(2.0, ((Number) page.get("total")).doubleValue(), 0);
                // the device's last job index moves to the last collected record, which are deleted from the printer
                assertEquals(server.output(), (Object) 2L, awaitValue(2L, 30,
                        "SELECT last_job_index FROM jacs_c_device WHERE resourceid = ?", printer.jacId));
                assertTrue(printer.pages.getRequests().toString(),
                        printer.pages.getRequests().contains("/JACDeleteRecords.cgi"));
                assertEquals(0, printer.pages.getRecordCount());
                // REST: the records of the accounting device; the device login of its user is checked
                String base = "http://127.0.0.1:" + server.httpPort() + CONTEXT + "/rest";
                Map<?, ?> token = new ObjectMapper().readValue(get(base + "/auth", "admin:admin").getInputStream(), Map.class);
                List<?> records = new ObjectMapper().readValue(get(base + "/jobrecords?count=10&from=0&device="
                        + printer.jacId + "&auth=" + token.get("auth_token"), null).getInputStream(), List.class);
                assertEquals(String.valueOf(records), 2, records.size());
                // Filtering on device means every record names the accounting id, not the core
                // device id.
                for (Object record : records) { // the device as the filter names it
                    assertEquals(String.valueOf(records), printer.jacId,
                            ((Number) ((Map<?, ?>) ((Map<?, ?>) record).get("device")).get("id")).longValue());
                }
                // sorted as asked: a column, after "asc." or "desc."
                for (String sort : new String[] {"asc.id", "desc.id"}) {
                    List<?> sorted = new ObjectMapper().readValue(get(base + "/jobrecords?count=10&from=0&sort=" + sort
                            + "&device=" + printer.jacId + "&auth=" + token.get("auth_token"), null).getInputStream(), List.class);
                    assertEquals(String.valueOf(sorted), sort.startsWith("asc."), ((Number) ((Map<?, ?>) sorted.get(0))
                            .get("id")).longValue() < ((Number) ((Map<?, ?>) sorted.get(1)).get("id")).longValue());
                }
                // The device login check takes the device account and device password from
                // addUser; one wrong character makes it fail.
                Map<?, ?> login = new ObjectMapper().readValue(post(base + "/stwfRequest", "USER_ID=rita132&PASSWORD=2222")
                        .getInputStream(), Map.class);
                assertEquals(String.valueOf(login), Boolean.TRUE, login.get("isAuthenticated"));
                // userDetails carries the user name, which addUser set equal to the account id.
                assertEquals(String.valueOf(login), "rita", ((Map<?, ?>) login.get("userDetails")).get("name"));
                login = new ObjectMapper().readValue(post(base + "/stwfRequest", "USER_ID=rita132&PASSWORD=2223")
                        .getInputStream(), Map.class);
                assertEquals(String.valueOf(login), Boolean.FALSE, login.get("isAuthenticated"));
                // the records' usage summed per day into the detailed usage of the printer and user (4 + 1 pages), in
                // its group (and again in its model group, a dynamic one, which the device reports leave out)
                assertEquals(server.output(), (Object) 5L, awaitValue(5L, 30, "SELECT CAST(sum(print_simplex_mono) AS bigint) FROM"
                        + " jacs_c_detailed_usage_record WHERE device_id = ? AND NOT is_dynamic_device_group", printer.device));
                // the detailed usage report of the printer (ids separated by commas)
                String custom = "{\"deviceIds\":\"" + printer.device + ",0\",\"jobType\":\"all\",\"groupingType\":\"DEVICE\","
                        + "\"jacReportType\":\"Report\",\"columns\":[\"DeviceHostName\",\"DeviceIpAddress\","
                        + "\"jacsReportsPrintMonoSimplex\",\"jacsReportsScan\"]}";
                HttpURLConnection csv = get("http://127.0.0.1:" + server.httpPort() + "/app.base.central.web/web/analysis/"
                        + "export?type=JacDetailedDeviceUsage&format=CSV&options%5BcustomParameters%5D="
                        + URLEncoder.encode(custom, "UTF-8"), null);
                assertEquals(200, csv.getResponseCode());
                List<String> lines = IOUtils.readLines(csv.getInputStream(), "UTF-8");
                assertEquals(server.output() + lines, 2, lines.size());
                assertEquals("Host name,IP address,Simplex mono,Scan", lines.get(0));
                // The row ends with the printer's address, 5 simplex mono pages and 0 scans; the
                // host name before them is not checked.
                assertTrue(lines.toString(), lines.get(1).endsWith(",127.0.0.132,5,0"));
                // the usage report of the domain's user groups: a user's row with the group counted for
                custom = "{\"ids\":[" + value("SELECT resourceid FROM usermgt_c_group WHERE name = 'All Users' AND"
                        + " managed_domain_resource_id = ?", domain) + "],\"jacReportType\":\"Report\",\"columns\":"
                        + "[\"jacsReportsUserGroup\",\"jacsReportsUserId\",\"jacsReportsPrintMono\"]}";
                csv = get("http://127.0.0.1:" + server.httpPort() + "/app.base.central.web/web/analysis/export?type="
                        + "JacUserGroupUsage&format=CSV&options%5BcustomParameters%5D=" + URLEncoder.encode(custom, "UTF-8"), null);
                lines = IOUtils.readLines(csv.getInputStream(), "UTF-8");
                assertEquals(server.output() + lines, "User group,Device login,Print mono", lines.get(0));
                assertTrue(lines.toString(), lines.contains("Ungrouped,rita132,5"));
                // the scheduled collection (run now, with no devices given) reaches the printer by its accounting device
                printer.pages.addRecord(print(3, "rita132", "agenda.txt", 2));
                runRecordsCollectionNow(domain);
                // (after the other tests' printers of the domain, gone by now: some seconds each)
                assertEquals(server.output(), (Object) 3L, awaitValue(3L, 180,
                        "SELECT last_job_index FROM jacs_c_device WHERE resourceid = ?", printer.jacId));
            } finally {
                connection.close();
            }
        }
    }

    /**
     * Job record collection on a printer without a hard disk: its counters per user are collected as records, a fax counter with its
     * fax row, and the counters are then deleted from the printer.
     */
    @Test
    public void faxCounterCollectedFromPrinterWithoutHardDisk() throws Exception {
        long domain = domainWithSchedules();
        addUser(domain, "fay", "fay111", "7777", "fay@example.org");
        // The no-HDD schema is set on the pages before accountingPrinter adds the printer, so
        // every request after that sees it.
        Printer withoutHardDisk = new Printer("127.0.1.11", "SN-JAC-111");
        withoutHardDisk.pages.setSchema(JobAccountingPages.NO_HDD_SCHEMA);
        try (Printer printer = accountingPrinter(domain, withoutHardDisk, "8642")) {
            // Fully qualified because this package's UserType and JobRecords.User would clash with
            // the imported getrecords types.
            com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User user =
                    new com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JobRecords.User();
            user.setUserLogin("fay111");
            user.setUserType(com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.UserType.LOCAL);
            user.setFaxTx(new com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.FaxTx());
            // A fax transmission counter of 2 mono pages is the record collected here.
            user.getFaxTx().setMono(BigInteger.valueOf(2));
            printer.pages.addRecord(user);
            AMFConnection connection = amf();
            try {
                connection.call("jacDeviceListController.collectJobRecordsNow", printer.jacId, domain);
            } finally {
                connection.close();
            }
            // The fax row is joined to the job record by shared id; the record's amount of 2 comes
            // from the fax counter.
            assertEquals(server.output(), "Mono", value("SELECT f.color FROM jacs_c_fax_jobs f JOIN jacs_c_job_records r"
                    + " ON r.id = f.id WHERE r.serial = ? AND r.amount = 2", "SN-JAC-111"));
            // The counters were deleted from the printer after collection.
            assertEquals(printer.pages.getRequests().toString(), 0, printer.pages.getRecordCount());
        }
    }

    /**
     * Job record collection on schedule for a printer that has had a device configuration task (whose result the device listing joins
     * beside the accounting device): the scheduled collection (run now) still reaches it by its accounting device.
     */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void scheduledCollectionReachesAConfiguredPrinter() throws Exception {
        long domain = domainWithSchedules();
        addUser(domain, "gus", "gus112", "5151", "gus@example.org");
        try (Printer printer = accountingPrinter(domain, "127.0.1.12", "SN-JAC-112", "9753")) {
            // The configuration objects are sent as ASObjects that carry the server-side class
            // names, so the server can build those types from them.
            flex.messaging.io.amf.ASObject item = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem");
            item.put("id", "DeviceLocation");
            item.put("data", "Floor 2");
            flex.messaging.io.amf.ASObject pair = new flex.messaging.io.amf.ASObject("com.samsung.solution.app.devicemgt."
                    + "central.web.configuration.InitializeConfigurationUIParameters$DeviceConfigItemsPair");
            pair.put("deviceIds", Arrays.asList(printer.device));
            pair.put("configurationParams", Arrays.asList(item));
            com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters configuration =
                    new com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters();
            configuration.setName("Location");
            // The raw cast lets the list of ASObjects be passed where a typed collection is
            // declared; this is why the method suppresses the warnings.
            configuration.setDevicePropertiesPair((java.util.Collection) Arrays.asList(pair));
            AMFConnection tasks = new AMFConnection();
            tasks.setInstantiateTypes(false);
            tasks.connect("http://127.0.0.1:" + server.httpPort() + "/app.devicemgt.central.web/messagebroker/amf");
            try {
                tasks.call("deviceConfigurationManagementService.initializeConfiguration", configuration);
            } finally {
                tasks.close();
            }
            // Waits up to 30 seconds for a configuration result row for the device, which shows
            // that the configuration task has run.
            assertNotNull(server.output(), awaitAny(30, "SELECT resourceid FROM devmgt_c_config_device_result WHERE device_id = ?",
                    printer.device));
            printer.pages.addRecord(print(1, "gus112", "plan.pdf", 3));
            runRecordsCollectionNow(domain);
            // A last job index of 1 shows that the scheduled run collected the plan record from
            // this printer.
            assertEquals(server.output(), (Object) 1L, awaitValue(1L, 180,
                    "SELECT last_job_index FROM jacs_c_device WHERE resourceid = ?", printer.jacId));
        }
    }

    /** Runs the domain's scheduled job-record collection now (no devices given), as the task view does. */
    private static void runRecordsCollectionNow(long domain) throws Exception {
        AMFConnection tasks = new AMFConnection();
        tasks.setInstantiateTypes(false);
        tasks.connect("http://127.0.0.1:" + server.httpPort() + "/app.base.central.web/messagebroker/amf");
        try {
            tasks.call("taskHistoryManagerService.runScheduleInstanceNow", ((Number) value("SELECT resourceid FROM"
                    + " spireq_c_sched_task WHERE managed_domain_resource_id = ? AND task_type = ?", domain,
                    RECORDS_MANAGER)).longValue());
        } finally {
            tasks.close();
        }
    }

    /** Waits until the query gives a value; returns it, or null when none comes in time. */
    private static Object awaitAny(int seconds, String sql, Object... parameters) throws Exception {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        Object value = value(sql, parameters);
        while (value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
            value = value(sql, parameters);
        }
        return value;
    }

    /** The stored usage of a user's print (mono) quota on devices. */
    private static final String PRINT_MONO_USAGE = "SELECT p.usage_count FROM jacs_c_user_permissions p"
            + " JOIN jacs_c_user_access_rights r ON p.user_access_right_id = r.id WHERE r.user_id = ? AND p.\"name\" = 'PRINT_MONO'";

    /**
     * A user's quota is pushed to a printer (the task the permission dialog starts): the printer gets the user
     * in the add-user payload encrypted for it (it decrypts it with its access code and its address) with the
     * device login and the limits; the rights are stored for the device and exported as CSV.
     */
    @Test
    public void userQuotaPushedToPrinterAndExported() throws Exception {
        long domain = domainWithSchedules();
        long user = addUser(domain, "sam", "sam133", "4321", "sam@example.org");
        try (Printer printer = accountingPrinter(domain, "127.0.0.133", "SN-JAC-133", "2468")) {
            pushUserQuota(domain, printer, user, "sam133", "100");
            // The printer's pages keep the decoded user, which is a LocalUser.
            LocalUser pushed = (LocalUser) printer.pages.getUser("sam133");
            // The pushed password is the device password given to addUser, not the login password.
            assertEquals("4321", pushed.getPassword());
            Map<String, String> limits = new HashMap<String, String>();
            // Maps each permission name to its value, for example PrintMono to "100".
            for (Permission permission : pushed.getPermissions().getPermission()) {
                limits.put(permission.getName().value(), permission.getValue());
            }
            assertEquals("100", limits.get("PrintMono"));
            assertEquals("0", limits.get("PrintColor"));

            // Waits for the access rights of the pushed quota and takes their device id, which is
            // then used for the CSV export.
            Object device = awaitAny(30, "SELECT device_id FROM jacs_c_user_access_rights WHERE user_id = ?", user);
            assertNotNull(server.output(), device);
            assertEquals("100", awaitValue("100", 30, "SELECT p.permission_limit FROM jacs_c_user_permissions p"
                    + " JOIN jacs_c_user_access_rights r ON p.user_access_right_id = r.id WHERE r.user_id = ?"
                    + " AND p.\"name\" = 'PRINT_MONO'", user));
            HttpURLConnection export = get("http://127.0.0.1:" + server.httpPort() + CONTEXT
                    + "/web/exportUserPermissions.do?deviceId=" + device, null);
            assertEquals(200, export.getResponseCode());
            String csv = IOUtils.toString(export.getInputStream(), "UTF-8").replace("\"", "").replace("\uFEFF", "");
            String[] lines = csv.trim().split("\r?\n");
            // The header columns carry brackets after their names, such as UserId[ and PrintMono[;
            // only their starts are checked.
            assertTrue(csv, lines[0].startsWith("UserId[") && lines[0].contains("PrintMono["));
            // A header and exactly one user row: only this user has rights on the device.
            assertEquals(csv, 2, lines.length);
            assertTrue(csv, lines[1].startsWith("sam133,0,100,"));
            assertTrue(csv, lines[1].contains(",Unlimited"));

            // the task's result per device, exported from the permission history
            Object task = awaitAny(30, "SELECT o.task_id FROM jacs_c_user_operation o JOIN jacs_c_user_device_operation_taskdetails d"
                    + " ON d.operation_id = o.id WHERE o.device_id = ?", device);
            export = get("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/web/exportUserPermissionHistory.do?taskTrackId="
                    + task + "&columns=ipAddress&columns=operationStatus", null);
            assertEquals(200, export.getResponseCode());
            lines = IOUtils.toString(export.getInputStream(), "UTF-8").replace("\"", "").replace("\uFEFF", "").trim()
                    .split("\r?\n");
            // Again a header and one row, because the task touched a single device.
            assertEquals(Arrays.asList(lines).toString(), 2, lines.length);
            assertEquals("Network address,Result", lines[0]);
            assertTrue(lines[1], lines[1].startsWith("127.0.0.133,"));

            // removing a user without rights on the printer leaves the rights of the other users
            long other = addUser(domain, "tim", "tim133", "4322", "tim@example.org");
            AMFConnection connection = amf();
            try {
                connection.call("jacDeviceListController.deleteUserPermissionForDevice", printer.jacId, Arrays.asList(other));
            } finally {
                connection.close();
            }
            // Waits up to 60 seconds for a DeleteDeviceUsers operation on the device, which shows
            // that the removal ran.
            assertNotNull(server.output(), awaitAny(60, "SELECT d.operation_id FROM jacs_c_user_operation o"
                    + " JOIN jacs_c_user_device_operation_taskdetails d ON d.operation_id = o.id WHERE o.device_id = ?"
                    + " AND d.command_type = 'DeleteDeviceUsers'", device));
            // The first user's limit is still 100 after the other user was removed.
            assertEquals("100", value("SELECT p.permission_limit FROM jacs_c_user_permissions p"
                    + " JOIN jacs_c_user_access_rights r ON p.user_access_right_id = r.id WHERE r.user_id = ?"
                    + " AND p.\"name\" = 'PRINT_MONO'", user));
        }
    }

    /**
     * The usage counters of the users a printer accounts for are collected (after the job records of
     * "collect now") into their quotas, and reset on the printer and in the database ("reset usage now").
     */
    @Test
    public void usageCollectedAndReset() throws Exception {
        long domain = domainWithSchedules();
        long user = addUser(domain, "una", "una134", "5555", "una@example.org");
        try (Printer printer = accountingPrinter(domain, "127.0.0.134", "SN-JAC-134", "3579")) {
            pushUserQuota(domain, printer, user, "una134", "100");
            // The printer reports 40 mono prints as used, and collection copies that figure into
            // the stored quota.
            printer.pages.setUserUsage("una134", "PrintMono", 40);
            AMFConnection connection = amf();
            try {
                connection.call("jacDeviceListController.collectJobRecordsNow", printer.jacId, domain);
                assertEquals(server.output(), "40", awaitValue("40", 60, PRINT_MONO_USAGE, user));
                assertTrue(printer.pages.getRequests().contains("/JACGetUserUsage.cgi"));

                // The reset clears the usage both in the database and on the printer.
                connection.call("jacDeviceListController.resetUsageNow", printer.jacId, domain);
                assertEquals(server.output(), "0", awaitValue("0", 60, PRINT_MONO_USAGE, user));
                assertEquals(BigInteger.ZERO, printer.pages.getUserUsage("una134", "PrintMono"));
            } finally {
                connection.close();
            }
        }
    }

    /**
     * The dashboard widget counts the accounting devices of a device group by accounting state (the device
     * listing joined with the accounting devices).
     */
    @Test
    public void statusWidgetCountsAccountingDevices() throws Exception {
        // The group is found through the printer, and other tests' printers may share it, so the
        // expected counts come from the database rather than being fixed numbers.
        long domain = domainWithSchedules();
        try (Printer printer = accountingPrinter(domain, "127.0.0.136", "SN-JAC-136", "5791")) {
            long deviceGroup = ((Number) value("SELECT group_id_fk2 FROM devmgt_c_dev_grp_assn WHERE device_id_fk1 = ?",
                    printer.device)).longValue();
            Map<String, Object> widget = new HashMap<String, Object>();
            widget.put("deviceGroupId", deviceGroup);
            widget.put("enabledStatus", Boolean.TRUE);
            widget.put("disabledStatus", Boolean.TRUE);
            widget.put("occupiedStatus", Boolean.TRUE);
            // the other tests' printers share the group: the counts are those of the accounting devices in it
            String inGroup = "SELECT count(*) FROM jacs_c_device j JOIN devmgt_c_dev_grp_assn a"
                    + " ON a.device_id_fk1 = j.foreign_resource_id WHERE a.group_id_fk2 = ? AND j.jac_state = ?";
            AMFConnection connection = amf();
            try {
                Map<?, ?> counts = (Map<?, ?>) connection.call("accountingStatusWidgetService.getTotalCount", widget);
                Map<Object, Object> byState = new HashMap<Object, Object>();
                // The widget answers with a list of entries, each with an id (the state) and a
                // value (the count).
                for (Object count : (List<?>) counts.get("data")) {
                    byState.put(((Map<?, ?>) count).get("id"), ((Number) ((Map<?, ?>) count).get("value")).longValue());
                }
                long enabled = ((Number) value(inGroup, deviceGroup, "ENABLED")).longValue();
                assertTrue(enabled >= 1);
                assertEquals(String.valueOf(counts), enabled, byState.get("ENABLED"));
                long disabled = ((Number) value(inGroup, deviceGroup, "DISABLED")).longValue();
                // A state with no devices is not in the widget's list, so a count of 0 is expected
                // as null.
                assertEquals(String.valueOf(counts), disabled == 0 ? null : (Object) disabled, byState.get("DISABLED"));
                // only the disabled ones asked: no enabled count
                widget.put("enabledStatus", Boolean.FALSE);
                counts = (Map<?, ?>) connection.call("accountingStatusWidgetService.getTotalCount", widget);
                for (Object count : (List<?>) counts.get("data")) {
                    assertTrue(String.valueOf(counts), !"ENABLED".equals(((Map<?, ?>) count).get("id")));
                }
            } finally {
                connection.close();
            }
        }
    }

    /**
     * The usage by user of a printer, asked for by the device id the records name (its accounting id), sums
     * its collected records only.
     */
    @Test
    public void restUsageByUserOfAPrinter() throws Exception {
        long domain = domainWithSchedules();
        addUser(domain, "ida", "ida771", "7171", "ida@example.org");
        try (Printer printer = accountingPrinter(domain, "127.0.77.1", "SN-JAC-771", "7711")) {
            printer.pages.addRecord(print(1, "ida771", "notes.pdf", 3));
            AMFConnection connection = amf();
            try {
                connection.call("jacDeviceListController.collectJobRecordsNow", printer.jacId, domain);
            } finally {
                connection.close();
            }
            String base = "http://127.0.0.1:" + server.httpPort() + CONTEXT + "/rest";
            Map<?, ?> token = new ObjectMapper().readValue(get(base + "/auth", "admin:admin").getInputStream(), Map.class);
            // The device filter takes the accounting id, the id the records name, not the core
            // device id.
            Map<?, ?> usage = new ObjectMapper().readValue(get(base + "/jobrecords/groupby/user?deviceId=" + printer.jacId
                    + "&auth=" + token.get("auth_token"), null).getInputStream(), Map.class);
            // The only key is the user type in lower case followed by the device login, which
            // shows that no other printer's records are counted.
            assertEquals(String.valueOf(usage), Collections.singleton("local:ida771"), usage.keySet());
            // The print total is 3, the pages of the single collected record.
            assertEquals(String.valueOf(usage), 3, ((Number) ((Map<?, ?>) ((Map<?, ?>) usage.get("local:ida771"))
                    .get("print")).get("total")).intValue());
        }
    }

    /**
     * The row of a user and of a group permission task, refreshed as the permission history does, counts the
     * printer that took the rights as found.
     */
    @Test
    public void permissionHistoryRowsCountTheDevice() throws Exception {
        long domain = domainWithSchedules();
        long user = addUser(domain, "joe", "joe772", "7272", "joe@example.org");
        try (Printer printer = accountingPrinter(domain, "127.0.77.2", "SN-JAC-772", "7722")) {
            // The user quota first creates a user operation for the printer, and the group quota
            // below adds a group operation.
            pushUserQuota(domain, printer, user, "joe772", "10");
            JACPermissionDTO permission = new JACPermissionDTO();
            permission.setPrintMono("50");
            permission.setPrintColor("0");
            permission.setCopyMono("0");
            permission.setCopyColor("0");
            permission.setScan("0");
            permission.setFax("0");
            AMFConnection connection = amf();
            try {
                connection.call("jacDeviceListController.setGroupPermission", Arrays.asList(printer.device),
                        value("SELECT resourceid FROM usermgt_c_group WHERE name = 'All Users' AND managed_domain_resource_id = ?",
                                domain), permission, now(domain, "Group quota"));
                // The same checks run for the user tables and the group tables. The operation
                // table names and the history controller names are built from the kind:
                // jacUsrpermissionHstryController for user, jacGrppermissionHstryController for
                // group.
                for (String kind : new String[] {"user", "group"}) {
                    String operation = "FROM jacs_c_" + kind + "_operation o JOIN jacs_c_" + kind + "_device_operation_taskdetails d"
                            + " ON d.operation_id = o.id WHERE o.device_id = ?";
                    // Here the operations are looked up by the accounting id; the task must reach
                    // SUCCESS before its row is refreshed.
                    assertEquals(server.output(), "SUCCESS", awaitValue("SUCCESS", 60, "SELECT d.status " + operation, printer.jacId));
                    Map<?, ?> row = (Map<?, ?>) connection.call("jac" + ("user".equals(kind) ? "Usr" : "Grp")
                            + "permissionHstryController.updateTaskInstance", value("SELECT o.task_id " + operation, printer.jacId));
                    assertEquals(String.valueOf(row), 1, ((Number) row.get("foundDevices")).intValue());
                    assertEquals(String.valueOf(row), 0, ((Number) row.get("notFoundDevices")).intValue());
                }
            } finally {
                connection.close();
            }
        }
    }

    /**
     * A managed domain added later gets its five default schedules; its accounting settings update, run
     * at once, reads the devices of that domain alone: none of another domain (the printer keeps its last update).
     */
    @Test
    public void laterDomainReadsNoDeviceOfAnotherDomain() throws Exception {
        long domain = domainWithSchedules();
        try (Printer printer = accountingPrinter(domain, "127.0.207.40", "SN-JAC-740", "7744")) {
            // The last update date is read three seconds after the printer was set up; the last
            // assertion expects it unchanged after the new domain's update task has run.
            Thread.sleep(3000);
            String lastUpdate = "SELECT device_last_update_date FROM devmgt_c_device WHERE resourceid = ?";
            Object before = value(lastUpdate, printer.device);
            AMFConnection sites = new AMFConnection();
            sites.setInstantiateTypes(false);
            sites.connect("http://127.0.0.1:" + server.httpPort() + "/app.sitemgt.central.web/messagebroker/amf");
            try {
                ManagedDomainDTO annex = new ManagedDomainDTO();
                annex.setName("Annex");
                annex.setDescription("Annex");
                // The new domain gets the same instance id as the first one.
                annex.setInstanceId((String) value("SELECT instanceid FROM sitemgt_managed_domain WHERE resourceid = ?", domain));
                sites.call("managedDomainService.addManagedDomain", annex);
            } finally {
                sites.close();
            }
            Object later = value("SELECT resourceid FROM sitemgt_managed_domain WHERE \"name\" = 'Annex'");
            // Counts every job-accounting schedule, without excluding one-off tasks.
            assertEquals(5L, awaitValue(5L, 60, "SELECT count(*) FROM spireq_c_sched_task WHERE managed_domain_resource_id = ?"
                    + " AND task_type LIKE 'com.samsung.solution.app.jacs.%'", later));
            // Waits up to 90 seconds for one completed update task of the new domain.
            assertEquals(1L, awaitValue(1L, 90, "SELECT count(*) FROM spireq_c_completed_task WHERE managed_domain_resource_id = ?"
                    + " AND task_type LIKE '%IJacUpdateAccPropsManager'", later));
            assertEquals(server.output(), before, value(lastUpdate, printer.device));
        }
    }

    /** The permission history deletes the results of a user permission task, of several, and of group ones. */
    @Test
    public void permissionHistoryTasksDeleted() throws Exception {
        // Seeds operation rows directly, with task ids 9770, 9772 and 9774 and zero device and
        // parameter ids; no printer is needed.
        try (Connection c = db();
             PreparedStatement users = c.prepareStatement("INSERT INTO jacs_c_user_operation (id, task_id, device_id,"
                     + " parameters_id) VALUES (9771, 9770, 0, 0), (9773, 9772, 0, 0)");
             PreparedStatement groups = c.prepareStatement("INSERT INTO jacs_c_group_operation (id, task_id, device_id,"
                     + " parameters_id) VALUES (9775, 9774, 0, 0)")) {
            users.executeUpdate();
            groups.executeUpdate();
        }
        AMFConnection connection = amf();
        try {
            // Uses the single-task delete for one task and the list deletes for the others, one
            // per controller.
            connection.call("jacUsrpermissionHstryController.deleteUserPermissionHistoryTask", 9770L);
            connection.call("jacUsrpermissionHstryController.deleteUserPermissionHistoryTasks", Arrays.asList(9772L));
            connection.call("jacGrppermissionHstryController.deleteGroupPermissionHistoryTasks", Arrays.asList(9774L));
        } finally {
            connection.close();
        }
        // No operation rows remain for the deleted tasks, neither user nor group.
        assertEquals(0L, ((Number) value("SELECT count(*) FROM jacs_c_user_operation WHERE task_id IN (9770, 9772)")).longValue());
        assertEquals(0L, ((Number) value("SELECT count(*) FROM jacs_c_group_operation WHERE task_id = 9774")).longValue());
    }

    /**
     * Only opens the connection: the request goes out when the caller first reads the response
     * code or the body. With a login, a Basic Authorization header holds the Base64 of
     * user:password in UTF-8.
     */
    private static HttpURLConnection get(String url, String login) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (login != null) {
            http.setRequestProperty("Authorization", "Basic "
                    + DatatypeConverter.printBase64Binary(login.getBytes(StandardCharsets.UTF_8)));
        }
        return http;
    }

    /**
     * setDoOutput turns the request into a POST. The form body is written and its stream closed
     * here; the caller then reads the response.
     */
    private static HttpURLConnection post(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return http;
    }

    /**
     * The usage report of a printer sums its stored job records by job type (print, copy, fax, scan); the
     * report's grid is exported over HTTP as CSV by the common services' grid export, which finds the report data
     * provider of job accounting by its report type. Records of another printer are not counted.
     */
    @Test
    public void usageReportSumsTheJobRecordsOfAPrinter() throws Exception {
        // This printer has only an SNMP agent and no accounting pages; its records are inserted
        // straight into the database.
        NetworkPrinter snmp = new NetworkPrinter("127.0.0.180", "public", "private")
                .set("1.3.6.1.2.1.1.1.0", "Usage laser printer")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", "Usage printer")
                .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, (byte) 0x80}))
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-USAGE-180");
        snmp.start();
        try {
            long domain = domainWithSchedules();
            AMFConnection deviceManagement = new AMFConnection();
            deviceManagement.setInstantiateTypes(false);
            deviceManagement.connect("http://127.0.0.1:" + server.httpPort() + "/app.devicemgt.central.web/messagebroker/amf");
            try {
                List<?> sites = (List<?>) deviceManagement.call("deviceManagementService.getSiteManagersForManagedDomain", domain);
                DeviceConnectionSettingsDto settings = new DeviceConnectionSettingsDto();
                settings.setHostName("127.0.0.180");
                settings.setManagedDomainResourceId(domain);
                // The first site manager the domain offers is used.
                settings.setSiteManager((String) ((Map<?, ?>) sites.get(0)).get("name"));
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
                    "SN-USAGE-180")).longValue();
            // The inserted records carry this device's MAC address and serial.
            String mac = (String) value("SELECT device_mac_address FROM devmgt_c_device WHERE resourceid = ?", device);
            // job records as the collection stores them: the record and its counters by job type (same id)
            try (Connection c = db();
                 PreparedStatement record = c.prepareStatement("INSERT INTO jacs_c_job_records (id, jac_id, job_index,"
                         + " job_name, end_time, amount, amount_sheet, job_type, serial, mac, ip, modelname, user_type,"
                         + " user_login, user_group, amount_unit, job_status) VALUES (?, 1, ?, ?, now(), ?, ?, ?, ?, ?,"
                         + " '127.0.0.180', 'Model', 'Local', 'alice', 'staff', 'Impression', 'Completed')");
                 PreparedStatement all = c.prepareStatement("INSERT INTO jacs_c_all_job_records (id, print_color,"
                         + " print_mono, copy_color, copy_mono, scan, fax) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
                // Columns 0 to 7 fill the job record's parameters; columns 8 to 13 are print
                // colour, print mono, copy colour, copy mono, scan and fax for the counter row
                // with the same id.
                Object[][] rows = {
                    {9181L, 1L, "slides", 7, 7, "Print", "SN-USAGE-180", mac, 2, 5, 0, 0, 0, 0},
                    {9182L, 2L, "contract copy", 4, 4, "Copy", "SN-USAGE-180", mac, 0, 0, 1, 3, 0, 0},
                    {9183L, 3L, "fax to office", 2, 2, "Fax", "SN-USAGE-180", mac, 0, 0, 0, 0, 0, 2},
                    // another printer's job
                    {9184L, 4L, "elsewhere", 9, 9, "Print", "SN-OTHER", "00:00:00:00:00:01", 0, 9, 0, 0, 0, 0}};
                for (Object[] row : rows) {
                    // Binds only the first eight values to the record insert; the counters go to
                    // the second statement.
                    for (int i = 0; i < 8; i++) {
                        record.setObject(i + 1, row[i]);
                    }
                    record.executeUpdate();
                    all.setObject(1, row[0]);
                    for (int i = 8; i < 14; i++) {
                        // Row index 8 to 13 maps to parameter 2 to 7; parameter 1 is the id.
                        all.setObject(i - 6, row[i]);
                    }
                    all.executeUpdate();
                }
            }
            // Asks for the current analysis of all job types for the core device id.
            String custom = "{\"deviceIds\":\"" + device + "\",\"jobType\":\"all\",\"analysisType\":\"Current\"}";
            HttpURLConnection csv = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort()
                    + "/app.base.central.web/web/analysis/export?type=JacUsage&format=CSV&options%5BcustomParameters%5D="
                    + URLEncoder.encode(custom, "UTF-8")).openConnection();
            assertEquals(200, csv.getResponseCode());
            List<String> lines = IOUtils.readLines(csv.getInputStream(), "UTF-8");
            assertEquals(server.output() + lines, 2, lines.size());
            assertTrue(lines.get(0), lines.get(0).contains("IP address,Print colour"));
            // host name, address, then print colour/mono, copy colour/mono, fax, scan
            assertTrue(lines.get(1), lines.get(1).endsWith(",127.0.0.180,2,5,1,3,2,0"));
        } finally {
            // Runs in finally, so the seeded rows are removed even when an assertion fails: first
            // the counter rows, then the job records with the same ids.
            snmp.close();
            // the other tests count the job records
            try (Connection c = db();
                 PreparedStatement all = c.prepareStatement("DELETE FROM jacs_c_all_job_records WHERE id BETWEEN 9181 AND 9184");
                 PreparedStatement records = c.prepareStatement("DELETE FROM jacs_c_job_records WHERE id BETWEEN 9181 AND 9184")) {
                all.executeUpdate();
                records.executeUpdate();
            }
        }
    }

    /** The print usage report of the device (CSV over HTTP, as the report page exports it). */
    private static String printUsage(long device) throws Exception {
        String custom = "{\"deviceIds\":\"" + device + "\",\"jobType\":\"Print\",\"analysisType\":\"Current\"}";
        HttpURLConnection csv = get("http://127.0.0.1:" + server.httpPort() + "/app.base.central.web/web/analysis/export"
                + "?type=JacUsage&format=CSV&options%5BcustomParameters%5D=" + URLEncoder.encode(custom, "UTF-8"), null);
        return IOUtils.toString(csv.getInputStream(), "UTF-8").trim();
    }

    /**
     * Usage settings: the managed domain has its paper ratio from the first start, so the print usage report
     * of a printer lists its collected records; a ratio saved with A4 as large paper is read back and counts the
     * large paper of the report.
     */
    @Test
    public void printUsageReportAndSavedPaperRatio() throws Exception {
        long domain = domainWithSchedules();
        addUser(domain, "pia", "pia139", "3333", "pia@example.org");
        // Opened before the try, so the finally can put the paper ratio back even when setting up
        // the printer fails.
        AMFConnection settings = new AMFConnection();
        settings.setInstantiateTypes(false);
        settings.connect("http://127.0.0.1:" + server.httpPort() + "/app.devicemgt.central.web/messagebroker/amf");
        try (Printer printer = accountingPrinter(domain, "127.0.0.139", "SN-JAC-139", "9753")) {
            printer.pages.addRecord(print(1, "pia139", "poster.pdf", 4));
            AMFConnection connection = amf();
            try {
                connection.call("jacDeviceListController.collectJobRecordsNow", printer.jacId, domain);
            } finally {
                connection.close();
            }
            // simplex colour, simplex mono, duplex colour, duplex mono, small, large
            String report = printUsage(printer.device);
            // The collected A4 mono record of 4 pages shows as simplex mono 4. With A4 counted as
            // small paper, small is 4 and large 0.0.
            assertTrue(report + server.output(), report.endsWith(",127.0.0.139,0,4,0,0,4,0.0"));
            // A4 is now large paper with a ratio of 2, so the same 4 pages count as 4 × 2 = 8.0
            // large and 0 small.
            settings.call("settingsManager.setMediaSizesAndPaperRatio", domain, Collections.singletonMap("A4", "Large"), 2);
            Map<?, ?> saved = (Map<?, ?>) settings.call("settingsManager.getMediaSizesAndPaperRatio", domain);
            assertEquals(String.valueOf(saved), 2.0, ((Number) saved.get("paperRatio")).doubleValue(), 0);
            report = printUsage(printer.device);
            assertTrue(report, report.endsWith(",127.0.0.139,0,4,0,0,0,8.0"));
        } finally {
            // the other tests count A4 as small paper
            settings.call("settingsManager.setMediaSizesAndPaperRatio", domain, Collections.singletonMap("A4", "Small"), 1);
            settings.close();
        }
    }

    /**
     * When the reminder is on, the domain's reminder task (run now from the task history, as on its
     * schedule) mails a user whose quota is nearly used up (at most 5 % left), through the SMTP server set in the
     * common settings. That user, holding rights on a printer, cannot be deleted (the accounting voter
     * refuses); a user without rights can.
     */
    @Test
    public void quotaReminderMailAndUserDeleteGuard() throws Exception {
        long domain = domainWithSchedules();
        long user = addUser(domain, "vic", "vic138", "6666", "vic@example.org");
        long other = addUser(domain, "xena", "xena138", "8888", "xena@example.org");
        // Both resources are closed when the try ends, the printer before the SMTP server.
        try (LoopbackSmtpServer smtp = new LoopbackSmtpServer(null, null);
             Printer printer = accountingPrinter(domain, "127.0.0.138", "SN-JAC-138", "4680")) {
            // colour and fax not allowed (limit 0): no quota to remind of
            pushUserQuota(domain, printer, user, "vic138", "100");
            // 97 of 100 used leaves 3 %, at or below the threshold whether it is the default 5 or
            // the 10 that settingsAndDefaultSchedules may have saved.
            printer.pages.setUserUsage("vic138", "PrintMono", 97);
            AMFConnection connection = amf();
            try {
                connection.call("jacDeviceListController.collectJobRecordsNow", printer.jacId, domain);
                assertEquals(server.output(), "97", awaitValue("97", 60, PRINT_MONO_USAGE, user));
                // the reminder on, the other settings as they are
                Map<?, ?> current = (Map<?, ?>) connection.call("jacManagementService.getJacSettings", domain);
                JacSettingsDTO settings = new JacSettingsDTO();
                settings.setManagedDomainResourceId(domain);
                settings.setDefaultAccessCode((String) current.get("defaultAccessCode"));
                settings.setResetUsageIntrvl((String) current.get("resetUsageIntrvl"));
                settings.setRecordsCollectionIntrvl((String) current.get("recordsCollectionIntrvl"));
                settings.setRemainingUsageInPercent((String) current.get("remainingUsageInPercent"));
                settings.setEmailNotificationInterval((String) current.get("emailNotificationInterval"));
                settings.setNotificationLocale((String) current.get("notificationLocale"));
                settings.setIsSendEmailRemainingUsage(Boolean.TRUE);
                settings.setIsSendEmailDefaulList(Boolean.FALSE);
                settings.setEmailDefaultList("");
                connection.call("jacManagementService.setJacSettings", settings);
            } finally {
                connection.close();
            }
            AMFConnection base = new AMFConnection();
            base.setInstantiateTypes(false);
            base.connect("http://127.0.0.1:" + server.httpPort() + "/app.base.central.web/messagebroker/amf");
            try {
                EmailNotificationSettingsDTO mail = new EmailNotificationSettingsDTO();
                mail.setSmtpHost("127.0.0.1");
                mail.setSmtpPort(String.valueOf(smtp.port()));
                mail.setSmtpAuthentication(Boolean.FALSE);
                mail.setSmtpServerSecureConnection("smtp.secureconnection.off");
                mail.setSmtpAddressFrom("accounting@example.org");
                // Points the common mail settings at the local SMTP server, without authentication
                // or a secure connection, so the reminder can be received here.
                base.call("emailNotificationSettingsService.saveEmailNotificationSettings", mail);
                long schedule = ((Number) value("SELECT resourceid FROM spireq_c_sched_task WHERE"
                        + " managed_domain_resource_id = ? AND task_type = ?", domain,
                        "com.samsung.solution.app.jacs.central.localapi.business.notifyusage.IJacNotifyUsageManager"))
                        .longValue();
                // The notification schedule is run at once, instead of waiting for its daily run.
                base.call("taskHistoryManagerService.runScheduleInstanceNow", schedule);
            } finally {
                base.close();
            }
            // Waits up to 60 seconds for one mail; null means none came, which the next assertion
            // reports.
            LoopbackSmtpServer.Mail reminder = smtp.take(60);
            assertNotNull("no reminder mail\n" + server.output(), reminder);
            assertEquals("accounting@example.org", reminder.from);
            assertEquals(Arrays.asList("vic@example.org"), reminder.recipients);
            // the subject names the printer, the usage report is attached
            String subject = reminder.data.split("\r?\nSubject: ", 2)[1].split("\r?\n", 2)[0];
            // An encoded word has the form =?UTF-8?B?…?=: substring(10, length − 2) removes the
            // 10-character prefix and the closing ?=, and the rest is decoded from Base64.
            if (subject.startsWith("=?UTF-8?B?")) { // an encoded word
                subject = new String(DatatypeConverter.parseBase64Binary(subject.substring(10, subject.length() - 2)),
                        StandardCharsets.UTF_8);
            }
            assertEquals("Job accounting quota reminder - 127.0.0.138", subject);
            assertTrue(reminder.data, reminder.data.contains("Content-Disposition: attachment"));
            // the run is kept as a usage notification
            assertEquals(1L, awaitValue(1L, 30, "SELECT count(*) FROM spireq_c_completed_task WHERE managed_domain_resource_id = ?"
                    + " AND task_type = ?", domain, "com.samsung.solution.app.jacs.central.localapi.business.notifyusage.IJacNotifyUsageManager"));

            AMFConnection users = userService(adminSession());
            try {
                try {
                    // The user holds rights on the printer, so the deletion must fail with a
                    // ServerStatusException whose data carries the refusal text.
                    users.call("userService.deleteUsers", Arrays.asList(user));
                    fail("a user with rights on a printer was deleted");
                } catch (ServerStatusException expected) {
                    assertTrue(String.valueOf(expected.getData()),
                            String.valueOf(expected.getData()).contains("the user cannot be deleted."));
                }
                // Deleting a user only marks the user inactive; the refused user stays active,
                // while the user without rights ends up inactive.
                assertEquals("true", String.valueOf(value("SELECT active FROM usermgt_c_user WHERE resourceid = ?", user)));
                users.call("userService.deleteUsers", Arrays.asList(other));
                assertEquals("false", String.valueOf(value("SELECT active FROM usermgt_c_user WHERE resourceid = ?", other)));
            } finally {
                users.close();
            }
        }
    }
}
