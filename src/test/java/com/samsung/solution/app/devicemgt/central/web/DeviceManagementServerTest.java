package com.samsung.solution.app.devicemgt.central.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.dpd.unithru.sitemanagement.ui.dto.ManagedDomainDTO;
import com.samsung.solution.app.base.central.localapi.taskmgt.TaskListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.web.datacollection.DataCollectionScheduleParams;
import com.samsung.solution.app.devicemgt.central.web.discovery.DiscoveryResultModelParameters;
import com.samsung.solution.app.devicemgt.central.web.discovery.DiscoveryUIParameters;
import com.samsung.solution.app.devicemgt.central.web.discovery.IPRange;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagMgtDto;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.host.ServerProcess;
import net.xoaframework.host.printer.NetworkPrinter;
import net.xoaframework.scheduler.RecurringIntervalEnum;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * The device management part in the running server, reached as the web console reaches it: the remoting services over
 * AMF (BlazeDS) and the property help page over HTTP. Stand-in printers answer SNMP on 127.0.0.100-127.0.0.119
 * and 127.0.0.205 (this class's range). One server for all jobs; the jobs that need devices find them through a
 * discovery first.
 */
public class DeviceManagementServerTest {

    private static final String CONTEXT = "/app.devicemgt.central.web";

    private static ServerProcess server;

    private static final List<NetworkPrinter> printers = new ArrayList<NetworkPrinter>();

    private static long managedDomainId;
    private static String consoleSession;

    @BeforeClass
    public static void startServer() throws Exception {
        printers.add(printer("127.0.0.100", "Printer Hundred", "SN-100", "00:15:99:00:01:00", 1000));
        printers.add(printer("127.0.0.101", "Printer Hundred-One", "SN-101", "00:15:99:00:01:01", 2000));
        // its Ethernet interface second, after a loopback interface
        printers.add(printer("127.0.0.105", "Printer Single", "SN-105", "00:15:99:00:01:05", 500)
                .set("1.3.6.1.2.1.2.2.1.3.1", 24).set("1.3.6.1.2.1.2.2.1.3.2", 6)
                .set("1.3.6.1.2.1.2.2.1.6.2", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 2, 5})));
        for (NetworkPrinter printer : printers) {
            printer.start();
        }
        File targetPlatform = Files.createTempDirectory("devicemgt").toFile();
        // the first-run files of the installer: the administrator, and login required for the remote UI (mobile)
        try (InputStream in = DeviceManagementServerTest.class.getClassLoader().getResourceAsStream("user_default.properties")) {
            ServerProcess.write(new File(targetPlatform, "user_default.properties"), IOUtils.toString(in, "UTF-8"));
        }
        ServerProcess.write(new File(targetPlatform, "authentication.properties"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
                + "<properties><entry key=\"Authenticate\">true</entry></properties>\n");
        server = ServerProcess.start(targetPlatform);
        boolean started = server.await("All parts started", 150);
        assertTrue(server.output(), started);
        assertTrue(server.output(), server.output().contains("Started com.samsung.solution.app.devicemgt.central"));
        managedDomainId = ((Number) query("SELECT managed_domain_resource_id_fk1 FROM devmgt_c_device_group WHERE group_type = 'ALL'")
                .get(0)).longValue();
        // the domain's default connection settings saved with the stand-ins' timeout, which a device's own SNMP setting
        // takes from them: an unreachable printer is waited for 700 ms, not 5000
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.rewriteDefaultConnectionSettings", snmpSettings(null));
        } finally {
            connection.close();
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        for (NetworkPrinter printer : printers) {
            printer.close();
        }
    }

    private static NetworkPrinter printer(String address, String name, String serial, String mac, long pages) {
        byte[] macBytes = new byte[6];
        String[] parts = mac.split(":");
        for (int i = 0; i < 6; i++) {
            macBytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return new NetworkPrinter(address, "public", "private")
                .set("1.3.6.1.2.1.1.1.0", name + " laser printer")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", name)
                .set("1.3.6.1.2.1.1.6.0", "Floor 1")
                .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(macBytes))
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.25.3.2.1.3.1", name)
                .set("1.3.6.1.2.1.25.3.2.1.5.1", 2)
                .set("1.3.6.1.2.1.25.3.5.1.1.1", 3)
                .set("1.3.6.1.4.1.236.11.5.1.1.1.1.0", name.replace("Printer", "Laser"))
                .set("1.3.6.1.2.1.43.5.1.1.17.1", serial)
                .set("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(pages));
    }

    private static AMFConnection amf() throws Exception {
        return amf(CONTEXT);
    }

    private static AMFConnection amf(String context) throws Exception {
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + context + "/messagebroker/amf");
        connection.addHttpRequestHeader("Cookie", consoleSession());
        return connection;
    }

    /** The console's session (the remote UI login is on here, so the console's calls need a login): made once. */
    private static synchronized String consoleSession() throws Exception {
        if (consoleSession == null) {
            consoleSession = consoleLogin("admin", "admin");
        }
        return consoleSession;
    }

    private static List<Object> query(String sql, Object... parameters) throws Exception {
        String database = "fleet_" + server.targetPlatform().getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/"
                + database, "postgres", "");
             PreparedStatement statement = c.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            List<Object> values = new ArrayList<Object>();
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    values.add(rows.getObject(1));
                }
            }
            return values;
        }
    }

    /** Waits until the query's first value is the expected one. */
    private static Object awaitValue(Object expected, long seconds, String sql, Object... parameters) throws Exception {
        long until = System.currentTimeMillis() + seconds * 1000;
        Object value = null;
        while (System.currentTimeMillis() < until) {
            List<Object> values = query(sql, parameters);
            value = values.isEmpty() ? null : values.get(0);
            if (expected.equals(value instanceof Number && expected instanceof Long ? ((Number) value).longValue() : value)) {
                return value;
            }
            Thread.sleep(500);
        }
        return value;
    }

    private static DeviceConnectionSettingsDto snmpSettings(String host) {
        DeviceConnectionSettingsDto settings = new DeviceConnectionSettingsDto();
        settings.setHostName(host);
        settings.setManagedDomainResourceId(managedDomainId);
        settings.setSnmpV1V2Enabled(Boolean.TRUE);
        settings.setSnmpV12ReadCommunity("public");
        settings.setSnmpV12WriteCommunity("private");
        settings.setSnmpTimeout(700);
        settings.setSnmpRetryCount(1);
        // the communities given here, not the defaults of the managed domain
        settings.setDefaultSnmpV12ConnectionSettingsUsed(Boolean.FALSE);
        return settings;
    }

    /** Discovers the two printers of 127.0.0.100-102 once (the other jobs work on them). */
    private static synchronized void discoverOnce() throws Exception {
        if (query("SELECT count(*) FROM devmgt_c_device WHERE device_serial_number IN ('SN-100', 'SN-101')").get(0)
                .equals(2L)) {
            return;
        }
        DiscoveryUIParameters parameters = ipRangeDiscovery("Loopback printers", "127.0.0.102");
        AMFConnection connection = amf();
        try {
            Object scheduleId = connection.call("discoveryManagementService.initializeDiscovery", parameters);
            assertNotNull(scheduleId);
        } finally {
            connection.close();
        }
        assertEquals(2L, awaitValue(2L, 60,
                "SELECT count(*) FROM devmgt_c_device WHERE device_serial_number IN ('SN-100', 'SN-101')"));
    }

    /** A discovery of 127.0.0.100 to the given address, run once at once, as the console sends it. */
    private static DiscoveryUIParameters ipRangeDiscovery(String name, String toAddress) {
        DiscoveryUIParameters parameters = new DiscoveryUIParameters();
        parameters.setName(name);
        parameters.setIprangeEnabled(Boolean.TRUE);
        parameters.setIpRanges(Arrays.asList(new IPRange("127.0.0.100", toAddress)));
        parameters.setManagedDomainResourceId(managedDomainId);
        parameters.setScheduleType(RecurringIntervalEnum.OnceNotScheduled);
        parameters.setConnectionSettings(snmpSettings(null));
        return parameters;
    }

    /** Adds a managed domain of this server's instance, as the console's site management does, and gives its id. */
    private static long addManagedDomain(AMFConnection domains, String name, String description) throws Exception {
        ManagedDomainDTO domain = new ManagedDomainDTO();
        domain.setName(name);
        domain.setDescription(description);
        domain.setInstanceId((String) query("SELECT instanceid FROM sitemgt_managed_domain WHERE resourceid = ?",
                managedDomainId).get(0));
        domains.call("managedDomainService.addManagedDomain", domain);
        return ((Number) query("SELECT resourceid FROM sitemgt_managed_domain WHERE \"name\" = ?", name).get(0)).longValue();
    }

    /** The root group (ALL) of the managed domain. */
    private static long rootGroupId(long domain) throws Exception {
        return ((Number) query("SELECT id_pk FROM devmgt_c_device_group WHERE group_type = 'ALL'"
                + " AND managed_domain_resource_id_fk1 = ?", domain).get(0)).longValue();
    }

    private static long deviceId(String serial) throws Exception {
        return ((Number) query("SELECT resourceid FROM devmgt_c_device WHERE device_serial_number = ?", serial).get(0))
                .longValue();
    }

    /**
     * An IP-range discovery started from the console runs as a scheduled task; each printer that answers
     * becomes a device of the managed domain (in its ungrouped group, with the settings it answered to, the community
     * stored encrypted) and a discovery result of the task; the host without a printer is none.
     */
    @Test
    public void ipRangeDiscoveryStoresThePrintersFound() throws Exception {
        discoverOnce();
        assertEquals(Arrays.<Object>asList("127.0.0.100", "127.0.0.101"),
                query("SELECT device_ip_address FROM devmgt_c_device WHERE device_serial_number IN ('SN-100', 'SN-101')"
                        + " ORDER BY device_ip_address"));
        assertEquals("Printer Hundred", query("SELECT device_host_name FROM devmgt_c_device WHERE device_serial_number"
                + " = 'SN-100'").get(0));
        assertEquals("AVAILABLE", query("SELECT availability FROM devmgt_c_device WHERE device_serial_number = 'SN-100'")
                .get(0));
        // the device is in the ungrouped group of the domain (and so below its root group)
        assertEquals(1L, query("SELECT count(*) FROM devmgt_c_dev_grp_assn a JOIN devmgt_c_device_group g"
                + " ON g.id_pk = a.group_id_fk2 WHERE a.device_id_fk1 = ? AND g.group_type = 'UNGROUPED'", deviceId("SN-100"))
                .get(0));
        // its community is kept, encrypted
        List<Object> community = query("SELECT s.get_community_name FROM devmgt_c_device d JOIN tpext_c_connection_setting s"
                + " ON s.resourceid = d.snmp_v2_setting_fk WHERE d.device_serial_number = 'SN-100'");
        assertEquals(1, community.size());
        assertTrue(String.valueOf(community.get(0)), !"public".equals(community.get(0)));
        // the discovery results of the task: two printers found, newly
        assertEquals(2L, query("SELECT count(*) FROM devmgt_c_discovery_result WHERE status = 'Success' AND newly_found"
                + " AND ip_address IN ('127.0.0.100', '127.0.0.101')").get(0));
        // the completed discovery is kept with the user who started it from the console
        assertEquals(Boolean.TRUE, awaitValue(Boolean.TRUE, 60, "SELECT bool_or(user_id = 'admin') FROM spireq_c_completed_task"
                + " WHERE task_type = 'net.xoaframework.devicemanagement.IDeviceDiscoveryService'"));
    }

    /**
     * A discovery of the hosts of a CSV file (as the console uploads it: the file's text) adds the printers
     * that answer (a listed host without a printer adds none); comment lines are skipped. A file that lists no host
     * is refused.
     */
    @Test
    public void csvDiscoveryOfTheListedHosts() throws Exception {
        NetworkPrinter printer = printer("127.0.0.103", "Printer Csv", "SN-103", "00:15:99:00:01:03", 300);
        printer.start();
        AMFConnection connection = amf();
        try {
            DiscoveryUIParameters parameters = new DiscoveryUIParameters();
            parameters.setName("Printers of the list");
            parameters.setCsvEnabled(Boolean.TRUE);
            parameters.setCsvFileName("printers.csv");
            parameters.setCsvFileData("# office printers\n127.0.0.103,Office\n127.0.0.109,Store\n");
            parameters.setManagedDomainResourceId(managedDomainId);
            parameters.setScheduleType(RecurringIntervalEnum.OnceNotScheduled);
            parameters.setConnectionSettings(snmpSettings(null));
            assertNotNull(connection.call("discoveryManagementService.initializeDiscovery", parameters));
            assertEquals("127.0.0.103", awaitValue("127.0.0.103", 60,
                    "SELECT device_ip_address FROM devmgt_c_device WHERE device_serial_number = 'SN-103'"));
            assertEquals(1L, query("SELECT count(*) FROM devmgt_c_discovery_result WHERE ip_address = '127.0.0.103'"
                    + " AND status = 'Success'").get(0));
            assertEquals(0L, query("SELECT count(*) FROM devmgt_c_device WHERE device_ip_address = '127.0.0.109'").get(0));

            // the schedule edited twice without a new file keeps the hosts of the file
            Object scheduleId = query("SELECT resourceid FROM spireq_c_sched_task WHERE task_name = 'Printers of the list'").get(0);
            parameters.setCsvFileData(null);
            connection.call("discoveryManagementService.updateDiscoveryScheduleSettings", scheduleId, parameters);
            connection.call("discoveryManagementService.updateDiscoveryScheduleSettings", scheduleId, parameters);

            parameters.setCsvFileData("# nothing but a comment\n");
            try {
                connection.call("discoveryManagementService.initializeDiscovery", parameters);
                fail("a file without hosts");
            } catch (ServerStatusException expected) {
                // refused
            }
        } finally {
            connection.close();
            printer.close();
        }
    }

    /**
     * A discovery schedule is read back for editing and changed, a result of its task is retried (a new task
     * of the schedule finds the printer again, listed as already managed), a template made of it is exported as XML;
     * the LDAP servers a discovery may use are listed (none here).
     */
    @Test
    public void discoveryScheduleEditedRetriedAndExported() throws Exception {
        discoverOnce();
        long scheduleId = ((Number) query("SELECT resourceid FROM spireq_c_sched_task WHERE task_name = 'Loopback printers'")
                .get(0)).longValue();
        AMFConnection connection = amf();
        try {
            Map<?, ?> read = (Map<?, ?>) connection.call("discoveryManagementService.getDiscoveryParametersByScheduleId",
                    scheduleId);
            assertEquals(String.valueOf(read), Boolean.TRUE, read.get("iprangeEnabled"));
            DiscoveryUIParameters parameters = ipRangeDiscovery("Loopback printers", "127.0.0.104");
            connection.call("discoveryManagementService.updateDiscoveryScheduleSettings", scheduleId, parameters);
            read = (Map<?, ?>) connection.call("discoveryManagementService.getDiscoveryParametersByScheduleId", scheduleId);
            assertEquals("127.0.0.104", ((Map<?, ?>) ((List<?>) read.get("ipRanges")).get(0)).get("toIP"));

            List<Object> first = query("SELECT resourceid FROM devmgt_c_discovery_result WHERE ip_address = '127.0.0.101'"
                    + " ORDER BY resourceid");
            Object track = query("SELECT discovery_track_id FROM devmgt_c_discovery_result WHERE resourceid = ?",
                    first.get(0)).get(0);
            // its task is done (its run is kept with the schedule)
            assertEquals(1L, awaitValue(1L, 60, "SELECT count(*) FROM spireq_c_completed_task WHERE task_resource_id = ?", track));
            connection.call("discoveryManagementService.retrySelectedResults", track, Arrays.asList(first.get(0)));
            assertEquals(1L, awaitValue(1L, 30, "SELECT count(*) FROM devmgt_c_discovery_result r JOIN spireq_c_completed_task t"
                    + " ON t.task_resource_id = r.discovery_track_id WHERE r.ip_address = '127.0.0.101' AND r.status = 'Success'"
                    + " AND t.scheduled_task_resource_id = ? AND r.discovery_track_id <> ?", scheduleId, track));
            // the console's list of that run names the printer found again
            DiscoveryResultModelParameters results = new DiscoveryResultModelParameters();
            results.setDiscoveryTaskTrackId(((Number) query("SELECT max(discovery_track_id) FROM devmgt_c_discovery_result"
                    + " WHERE ip_address = '127.0.0.101'").get(0)).longValue());
            Map<?, ?> found = (Map<?, ?>) ((List<?>) ((Map<?, ?>) connection.call("discoveryManagementService.getDiscoveryResults",
                    results)).get("list")).get(0);
            assertEquals("The device 127.0.0.101 is already managed.", found.get("description"));

            connection.call("discoveryManagementService.saveDiscoveryTemplate", "Loopback template", parameters);
            Object templateId = query("SELECT id FROM devmgt_c_discovery_template WHERE template_name = 'Loopback template'")
                    .get(0);
            String xml = (String) connection.call("discoveryManagementService.loadAndConvertDiscoveryTemplateToXml", templateId);
            assertTrue(xml, xml.contains("<toIP>127.0.0.104</toIP>"));
            // downloaded as a file; a template id that names none is an error, not an empty file
            assertTrue(get(CONTEXT + "/web/discovery/export?templateId=" + templateId).contains("<toIP>127.0.0.104</toIP>"));
            HttpURLConnection none = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                    + "/web/discovery/export?templateId=" + (((Number) templateId).longValue() + 1000)).openConnection();
            none.setRequestProperty("Cookie", consoleSession());
            assertEquals(500, none.getResponseCode());

            assertEquals(0, ((List<?>) connection.call("discoveryManagementService.getAllLdapServers")).size());
        } finally {
            connection.close();
        }
    }

    /** A daily discovery from a start date given in the console is stored with that start and runs then. */
    @Test
    public void scheduledDiscoveryStartsAtItsStartDate() throws Exception {
        DiscoveryUIParameters parameters = ipRangeDiscovery("Daily printers", "127.0.0.100");
        parameters.setScheduleType(RecurringIntervalEnum.Daily);
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.setTimeInMillis(System.currentTimeMillis() / 1000 * 1000 + 20000);
        parameters.setStartDate(start);
        AMFConnection connection = amf();
        try {
            connection.call("discoveryManagementService.initializeDiscovery", parameters);
        } finally {
            connection.close();
        }
        Object scheduleId = query("SELECT resourceid FROM spireq_c_sched_task WHERE task_name = 'Daily printers'").get(0);
        assertEquals(start.getTimeInMillis(), ((java.util.Date) query("SELECT start_time FROM spireq_c_sched_task"
                + " WHERE resourceid = ?", scheduleId).get(0)).getTime());
        // its run is kept with the user who scheduled it
        assertEquals("admin", awaitValue("admin", 90, "SELECT user_id FROM spireq_c_completed_task WHERE scheduled_task_resource_id = ?",
                scheduleId));
    }

    /**
     * A device list filter (a location and a page count) is saved for the managed domain, listed with its
     * criteria and lists the devices it matches, then deleted; a
     * device without an image of its own shows the default image.
     */
    @Test
    public void customFilterAndDefaultImage() throws Exception {
        discoverOnce();
        AMFConnection connection = amf();
        try {
            flex.messaging.io.amf.ASObject filter = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.localapi.model.CustomFilterDto");
            filter.put("name", "First floor");
            filter.put("filterMatch", "and");
            flex.messaging.io.amf.ASObject criterion = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.localapi.model.CustomFilterDto$CriterionDto");
            criterion.put("propertyId", "DeviceLocation");
            criterion.put("operation", "LIKE");
            criterion.put("value", "Floor 1");
            // a number compared as the property's number (text without a value class)
            flex.messaging.io.amf.ASObject pages = new flex.messaging.io.amf.ASObject(criterion.getType());
            pages.put("propertyId", "DevicePagesPrinted");
            pages.put("operation", "GT");
            pages.put("value", "1450");
            filter.put("criteria", new ArrayList<Object>(Arrays.asList(criterion, pages)));
            connection.call("deviceManagementService.addCustomFilter", managedDomainId, filter);
            List<?> filters = (List<?>) connection.call("deviceManagementService.getCustomFilters", managedDomainId);
            assertEquals(String.valueOf(filters), 1, filters.size());
            Map<?, ?> saved = (Map<?, ?>) filters.get(0);
            assertEquals("DeviceLocation", ((Map<?, ?>) ((List<?>) saved.get("criteria")).get(0)).get("propertyId"));
            collectPageCounts(connection);
            long rootId = rootGroupId(managedDomainId);
            Map<String, Object> settings = listSettings(rootId);
            settings.put("deviceFilter", String.valueOf(((Number) saved.get("id")).longValue()));
            Map<?, ?> page = (Map<?, ?>) connection.call("deviceManagementService.getDeviceList", settings);
            assertEquals(String.valueOf(page), 1, ((Number) page.get("total")).intValue());
            assertEquals("SN-101", ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("DeviceSerialNumber"));
            connection.call("deviceManagementService.deleteCustomFilter", ((Number) saved.get("id")).longValue());
            assertEquals(0, ((List<?>) connection.call("deviceManagementService.getCustomFilters", managedDomainId)).size());
        } finally {
            connection.close();
        }
        HttpURLConnection image = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/image?deviceId=" + deviceId("SN-100")).openConnection();
        image.setRequestProperty("Cookie", consoleSession());
        try (InputStream in = image.getInputStream()) {
            assertEquals("image/gif", image.getContentType());
            assertTrue(new String(IOUtils.toByteArray(in), StandardCharsets.ISO_8859_1).startsWith("GIF8"));
        }
    }

    /**
     * The filter editor offers the device properties with their labels, the connection state with its values;
     * a filter built from the state and the date added lists the printers of that state.
     */
    @Test
    public void customFilterProperties() throws Exception {
        discoverOnce();
        AMFConnection connection = amf();
        try {
            Map<Object, Map<?, ?>> properties = new HashMap<Object, Map<?, ?>>();
            for (Object property : (List<?>) connection.call("deviceManagementService.getPropertyFilters")) {
                properties.put(((Map<?, ?>) property).get("data"), (Map<?, ?>) property);
            }
            assertEquals(String.valueOf(properties), "Location", properties.get("DeviceLocation").get("label"));
            Map<?, ?> state = properties.get("DeviceConnectionState");
            assertEquals("compareEnum", state.get("compoundOption"));
            assertTrue(String.valueOf(state), String.valueOf(state.get("enumValues")).contains("Disconnected"));
            flex.messaging.io.amf.ASObject filter = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.localapi.model.CustomFilterDto");
            filter.put("name", "Active");
            flex.messaging.io.amf.ASObject criterion = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.localapi.model.CustomFilterDto$CriterionDto");
            criterion.put("propertyId", "DeviceConnectionState");
            criterion.put("operation", "EQ");
            criterion.put("value", "Active");
            criterion.put("valueClass", state.get("dataClass"));
            // and added since 2000 (a date)
            flex.messaging.io.amf.ASObject added = new flex.messaging.io.amf.ASObject(criterion.getType());
            added.put("propertyId", "DeviceDateAdded");
            added.put("operation", "GT");
            added.put("value", "2000-01-01 00:00:00");
            filter.put("criteria", new ArrayList<Object>(Arrays.asList(criterion, added)));
            connection.call("deviceManagementService.addCustomFilter", managedDomainId, filter);
            Object id = ((Map<?, ?>) ((List<?>) connection.call("deviceManagementService.getCustomFilters", managedDomainId))
                    .get(0)).get("id");
            // the active printers of the list, and those the filter lists
            Map<String, Object> settings = listSettings(rootGroupId(managedDomainId));
            settings.put("pageSize", 100);
            settings.put("columns", new ArrayList<String>(Arrays.asList("DeviceIpAddress", "DeviceConnectionState")));
            List<Object> active = new ArrayList<Object>();
            List<Object> filtered = new ArrayList<Object>();
            // the two lists are read one after the other while the collections of other jobs may still mark a printer
            // Active or Disconnected: read again until both are of the same moment
            for (int wait = 0; wait < 60 && (wait == 0 || !active.equals(filtered)); wait++) {
                Thread.sleep(wait == 0 ? 0 : 500);
                active.clear();
                filtered.clear();
                settings.remove("deviceFilter");
                for (Object row : (List<?>) ((Map<?, ?>) connection.call("deviceManagementService.getDeviceList", settings)).get("list")) {
                    if ("Active".equals(((Map<?, ?>) row).get("DeviceConnectionState"))) {
                        active.add(((Map<?, ?>) row).get("DeviceIpAddress"));
                    }
                }
                settings.put("deviceFilter", String.valueOf(((Number) id).longValue()));
                for (Object row : (List<?>) ((Map<?, ?>) connection.call("deviceManagementService.getDeviceList", settings)).get("list")) {
                    filtered.add(((Map<?, ?>) row).get("DeviceIpAddress"));
                }
            }
            assertTrue(String.valueOf(active), active.size() >= 2);
            assertEquals(active, filtered);
            connection.call("deviceManagementService.deleteCustomFilter", ((Number) id).longValue());
        } finally {
            connection.close();
        }
    }

    /**
     * Deleting devices asks the parts: a device with job accounting on stays, with the reason, and the others
     * are deleted.
     */
    @Test
    public void deviceWithJobAccountingIsNotDeleted() throws Exception {
        NetworkPrinter accounting = printer("127.0.125.1", "Printer Accounting", "SN-1251", "00:15:99:00:02:51", 10);
        NetworkPrinter plain = printer("127.0.125.2", "Printer Plain", "SN-1252", "00:15:99:00:02:52", 10);
        accounting.start();
        plain.start();
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.125.1"));
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.125.2"));
            long accountingId = deviceId("SN-1251");
            assertEquals("DISABLED", awaitValue("DISABLED", 30, "SELECT jac_state FROM jacs_c_device WHERE foreign_resource_id = ?",
                    accountingId));
            query("UPDATE jacs_c_device SET jac_state = 'ENABLED' WHERE foreign_resource_id = ? RETURNING jac_state", accountingId);
            Object reply = connection.call("deviceManagementService.deleteDevices", new Long[] {accountingId, deviceId("SN-1252")},
                    Boolean.FALSE);
            List<?> vetoes = reply instanceof Object[] ? Arrays.asList((Object[]) reply) : (List<?>) reply;
            assertEquals(String.valueOf(vetoes), 1, vetoes.size());
            assertEquals(accountingId, ((Number) ((Map<?, ?>) vetoes.get(0)).get("deviceId")).longValue());
            assertNotNull(((Map<?, ?>) vetoes.get(0)).get("reason"));
            assertEquals(Arrays.<Object>asList("SN-1251 AVAILABLE", "SN-1252 DELETED"), query("SELECT device_serial_number || ' ' ||"
                    + " availability FROM devmgt_c_device WHERE device_serial_number IN ('SN-1251', 'SN-1252') ORDER BY 1"));
        } finally {
            connection.close();
            accounting.close();
            plain.close();
        }
    }

    /**
     * A single device is added by its address (with the hardware address of its Ethernet interface); an address
     * where no printer answers is refused.
     */
    @Test
    public void addSingleDevice() throws Exception {
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.105"));
            assertEquals("127.0.0.105", query("SELECT device_ip_address FROM devmgt_c_device WHERE device_serial_number"
                    + " = 'SN-105'").get(0));
            assertEquals("00:15:99:00:02:05", query("SELECT device_mac_address FROM devmgt_c_device WHERE device_serial_number"
                    + " = 'SN-105'").get(0));
            try {
                connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.106"));
                fail("no printer answers on 127.0.0.106");
            } catch (ServerStatusException expected) {
                assertTrue(String.valueOf(expected.getData()), String.valueOf(expected.getData()).contains("127.0.0.106"));
            }
        } finally {
            connection.close();
        }
    }

    /** The model group (VIRTUAL_MODEL_GROUP of the domain) that holds the device. */
    private static List<Object> modelGroups(String serial) throws Exception {
        return query("SELECT g.group_name FROM devmgt_c_dev_grp_assn a JOIN devmgt_c_device_group g ON g.id_pk ="
                + " a.group_id_fk2 WHERE a.device_id_fk1 = ? AND g.group_type = 'VIRTUAL_MODEL_GROUP'"
                + " AND g.managed_domain_resource_id_fk1 = ?", deviceId(serial), managedDomainId);
    }

    /**
     * A device added without a site manager is the built-in site manager's; its maker is the one its
     * answers name (Xerox by the enterprise of its sysObjectID, beside the product name) and it is in the model group
     * of its model. A collection that brings back another maker and model moves it to that model's group. A printer
     * that answers no product-name OID has no maker.
     */
    @Test
    public void addedDeviceGetsItsMakerModelGroupAndTheBuiltInSite() throws Exception {
        NetworkPrinter seven = printer("127.0.0.107", "Printer Seven", "SN-107", "00:15:99:00:01:07", 700)
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.253.8.62.1"));
        NetworkPrinter eight = printer("127.0.0.108", "Printer Eight", "SN-108", "00:15:99:00:01:08", 800)
                .set("1.3.6.1.4.1.236.11.5.1.1.1.1.0", Null.noSuchObject);
        printers.add(seven.start());
        printers.add(eight.start());
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.107"));
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.108"));
            assertEquals(Arrays.<Object>asList("Xerox"), query("SELECT device_manufacturer FROM devmgt_c_device"
                    + " WHERE device_serial_number = 'SN-107'"));
            assertEquals(Arrays.<Object>asList("Xerox Laser Seven"), modelGroups("SN-107"));
            String site = (String) query("SELECT remote_site_host_name FROM devmgt_c_device WHERE device_serial_number"
                    + " = 'SN-107'").get(0);
            assertTrue(site, site != null && site.startsWith("Local-"));
            assertEquals(Arrays.<Object>asList((Object) null), query("SELECT device_manufacturer FROM devmgt_c_device"
                    + " WHERE device_serial_number = 'SN-108'"));
            assertEquals(Arrays.<Object>asList("Printer Eight"), modelGroups("SN-108"));

            seven.set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.674.10898.100.2"))
                    .set("1.3.6.1.4.1.236.11.5.1.1.1.1.0", "Laser Seven Plus");
            Map<String, Object> settings = listSettings(0);
            settings.put("deviceIds", Arrays.asList(deviceId("SN-107")));
            settings.put("updateSelection", Boolean.TRUE);
            settings.put("columns", new ArrayList<String>(Arrays.asList("DeviceModelName", "DeviceManufacturer")));
            connection.call("deviceManagementService.getDeviceList", settings);
            assertEquals("Dell", awaitValue("Dell", 30,
                    "SELECT device_manufacturer FROM devmgt_c_device WHERE device_serial_number = 'SN-107'"));
            assertEquals(Arrays.<Object>asList("Dell Laser Seven Plus"), modelGroups("SN-107"));
        } finally {
            connection.close();
        }
    }

    /**
     * A printer without the maker's product name whose printer device is the second row of its device
     * table (a processor first) gets that row's description as its model (and model group) and that row's status.
     */
    @Test
    public void modelAndStatusOfThePrinterRowOfTheDeviceTable() throws Exception {
        printers.add(printer("127.0.0.115", "Printer Row", "SN-115", "00:15:99:00:01:15", 100)
                .set("1.3.6.1.4.1.236.11.5.1.1.1.1.0", Null.noSuchObject)
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.3")).set("1.3.6.1.2.1.25.3.2.1.3.1", "CPU")
                .set("1.3.6.1.2.1.25.3.2.1.5.1", 5)
                .set("1.3.6.1.2.1.25.3.2.1.2.2", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.25.3.2.1.3.2", "Laser Row 4250").set("1.3.6.1.2.1.25.3.2.1.5.2", 3)
                // the printer table has the printer's row only
                .set("1.3.6.1.2.1.25.3.5.1.1.1", Null.noSuchObject).set("1.3.6.1.2.1.25.3.5.1.1.2", 4).start());
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.115"));
            assertEquals(Arrays.<Object>asList("Laser Row 4250"), modelGroups("SN-115"));
            Map<?, ?> detail = (Map<?, ?>) ((Map<?, ?>) connection.call("deviceManagementService.getDeviceDetail",
                    deviceId("SN-115"))).get("properties");
            assertEquals("Laser Row 4250", detail.get("DeviceModelName"));
            assertEquals("Warning", detail.get("DeviceStatus"));
            Map<String, Object> collect = listSettings(0);
            collect.put("deviceIds", Arrays.asList(deviceId("SN-115")));
            collect.put("updateSelection", Boolean.TRUE);
            collect.put("columns", new ArrayList<String>(Arrays.asList("DevicePrinterStatus")));
            connection.call("deviceManagementService.getDeviceList", collect);
            assertEquals("Printing", awaitValue("Printing", 30,
                    "SELECT device_printer_status FROM devmgt_c_device WHERE device_serial_number = 'SN-115'"));
        } finally {
            connection.close();
        }
    }

    /**
     * The cloning page groups the selected devices of the maker by their model groups (listed by the type's
     * text); the discovered printers are the maker's.
     */
    @Test
    public void cloningGroupsTheDiscoveredPrintersByModel() throws Exception {
        discoverOnce();
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + "/app.devicemgtext.cloning.central.web/messagebroker/amf");
        connection.addHttpRequestHeader("Cookie", consoleSession());
        try {
            List<?> models = (List<?>) connection.call("deviceCloningService.getDevicesGroupInfo",
                    Arrays.asList(deviceId("SN-100"), deviceId("SN-101")));
            Map<Object, Object> groups = new HashMap<Object, Object>();
            for (Object model : models) {
                groups.put(((Map<?, ?>) model).get("modelName"), ((Number) ((Map<?, ?>) model).get("modelGroupId")).longValue());
            }
            assertEquals(String.valueOf(models), 2, groups.size());
            assertEquals(query("SELECT id_pk FROM devmgt_c_device_group WHERE group_name = 'Samsung Laser Hundred'").get(0),
                    groups.get("Samsung Laser Hundred"));
        } finally {
            connection.close();
        }
    }

    private static Map<String, Object> listSettings(long groupId) {
        Map<String, Object> settings = new HashMap<String, Object>();
        settings.put("pageSize", 20);
        settings.put("pageNumber", 1);
        settings.put("deviceGroupId", groupId);
        settings.put("showDevicesFromSubgroups", Boolean.TRUE);
        settings.put("managedDomainResourceIds", Arrays.asList(managedDomainId));
        settings.put("columns", new ArrayList<String>(Arrays.asList("DeviceHostName", "DeviceIpAddress", "DeviceSerialNumber")));
        settings.put("sortFieldName", "DeviceIpAddress");
        return settings;
    }

    /** The page counts of the two printers collected first (update selection of the device list). */
    private static void collectPageCounts(AMFConnection connection) throws Exception {
        Map<String, Object> collect = listSettings(0);
        collect.put("deviceIds", Arrays.asList(deviceId("SN-100"), deviceId("SN-101")));
        collect.put("updateSelection", Boolean.TRUE);
        collect.put("columns", new ArrayList<String>(Arrays.asList("DeviceHostName", "DevicePagesPrinted")));
        connection.call("deviceManagementService.getDeviceList", collect);
        assertEquals(2L, awaitValue(2L, 30, "SELECT count(*) FROM devmgt_c_device WHERE device_pages_printed IS NOT NULL"
                + " AND device_serial_number IN ('SN-100', 'SN-101')"));
    }

    /**
     * The root group lists the devices; a new group gets a device moved into it and lists only that one; removed
     * with a subgroup, both go. A custom virtual group is listed with the virtual groups.
     */
    @Test
    public void deviceListAndGroups() throws Exception {
        discoverOnce();
        AMFConnection connection = amf();
        try {
            long rootId = rootGroupId(managedDomainId);
            Map<?, ?> page = (Map<?, ?>) connection.call("deviceManagementService.getDeviceList", listSettings(rootId));
            assertTrue(String.valueOf(page), ((Number) page.get("total")).intValue() >= 2);

            Map<String, Object> group = new HashMap<String, Object>();
            group.put("parentId", rootId);
            group.put("title", "Floor 1");
            group.put("description", "Printers of floor 1");
            connection.call("deviceManagementService.createGroup", group);
            long groupId = ((Number) query("SELECT id_pk FROM devmgt_c_device_group WHERE group_name = 'Floor 1'").get(0)).longValue();
            connection.call("deviceManagementService.moveDevices", new Object[] {new Long[] {deviceId("SN-101")}, groupId});
            // moved in the tree, it stays in its model group
            assertEquals(Arrays.<Object>asList("Samsung Laser Hundred-One"), modelGroups("SN-101"));

            // the tree below the root, with the device counts of the domain
            List<?> children = (List<?>) connection.call("deviceManagementService.getGroups", rootId, Arrays.asList(managedDomainId));
            Map<String, Number> counts = new HashMap<String, Number>();
            for (Object child : children) {
                counts.put((String) ((Map<?, ?>) child).get("title"), (Number) ((Map<?, ?>) child).get("totalCount"));
            }
            assertEquals(String.valueOf(children), 1, counts.get("Floor 1").intValue());

            page = (Map<?, ?>) connection.call("deviceManagementService.getDeviceList", listSettings(groupId));
            assertEquals(1, ((Number) page.get("total")).intValue());
            // the list of the group exported as the grid shows it (labelled columns, one line a device)
            String csv = get(CONTEXT + "/web/device/export?columns=DeviceHostName&columns=DeviceSerialNumber&deviceGroupId="
                    + groupId + "&managedDomainResourceIds=" + managedDomainId);
            assertTrue(csv, csv.contains("Serial number") && csv.contains("SN-101") && !csv.contains("SN-100"));
            Map<?, ?> row = (Map<?, ?>) ((List<?>) page.get("list")).get(0);
            assertEquals("127.0.0.101", row.get("DeviceIpAddress"));
            assertEquals("SN-101", row.get("DeviceSerialNumber"));
            // a second group of the same name below the same parent is refused
            try {
                connection.call("deviceManagementService.createGroup", group);
                fail("duplicate group name");
            } catch (ServerStatusException expected) {
                // refused
            }
            // removed with a subgroup: both go
            Map<String, Object> subgroup = new HashMap<String, Object>();
            subgroup.put("parentId", groupId);
            subgroup.put("title", "Floor 1 east");
            connection.call("deviceManagementService.createGroup", subgroup);
            connection.call("deviceManagementService.removeGroup", groupId);
            assertEquals(0L, query("SELECT count(*) FROM devmgt_c_device_group WHERE group_name LIKE 'Floor 1%'").get(0));
            // a custom virtual group (by conditions) is one of the domain's virtual groups
            Map<String, Object> condition = new HashMap<String, Object>();
            condition.put("propertyId", "DeviceLocation");
            condition.put("value", "Floor 1");
            Map<String, Object> virtual = new HashMap<String, Object>();
            virtual.put("groupName", "On floor 1");
            virtual.put("filterMatch", "and");
            virtual.put("parentId", rootId);
            virtual.put("properties", new Object[] {condition});
            connection.call("deviceManagementService.createVGroup", virtual);
            String virtualGroups = String.valueOf(connection.call("deviceManagementService.getRootVGroups", managedDomainId));
            assertTrue(virtualGroups, virtualGroups.contains("title=On floor 1"));
        } finally {
            connection.close();
        }
    }

    /**
     * A custom virtual group holds the devices of its domain that match its conditions (all of them, or any of
     * them): by model, by address, by location, with its count in the virtual group tree; a collected change of location
     * makes a printer join and another leave; saved with other conditions it holds the new matches, or none.
     */
    @Test
    public void customVirtualGroupsHoldTheMatchingDevices() throws Exception {
        NetworkPrinter first = printer("127.0.72.1", "Printer X7500 A", "SN-7201", "00:15:99:00:72:01", 10)
                .set("1.3.6.1.2.1.1.6.0", "Hall 72");
        NetworkPrinter third = printer("127.0.72.3", "Printer M4000 C", "SN-7203", "00:15:99:00:72:03", 10);
        printers.add(first.start());
        printers.add(printer("127.0.72.2", "Printer X7500 B", "SN-7202", "00:15:99:00:72:02", 10).start());
        printers.add(third.start());
        AMFConnection connection = amf();
        try {
            for (int i = 1; i <= 3; i++) {
                connection.call("deviceManagementService.addDevice", snmpSettings("127.0.72." + i));
            }
            long model = virtualGroup(connection, null, "X7500 printers", "and", "DeviceModelName", "LIKE", "%X7500%");
            long address = virtualGroup(connection, null, "Two addresses", "or", "DeviceIpAddress", "EQ", "127.0.72.2",
                    "DeviceIpAddress", "EQ", "127.0.72.3");
            long hall = virtualGroup(connection, null, "Hall 72", "and", "DeviceLocation", "EQ", "Hall 72");
            assertEquals(Arrays.asList("SN-7201", "SN-7202"), groupSerials(connection, model));
            assertEquals(Arrays.asList("SN-7202", "SN-7203"), groupSerials(connection, address));
            assertEquals(Arrays.asList("SN-7201"), groupSerials(connection, hall));
            Map<String, Number> counts = new HashMap<String, Number>();
            for (Object group : (List<?>) connection.call("deviceManagementService.getRootVGroups", managedDomainId)) {
                counts.put((String) ((Map<?, ?>) group).get("title"), (Number) ((Map<?, ?>) group).get("totalCount"));
            }
            assertEquals(String.valueOf(counts), Arrays.asList(2, 2, 1), Arrays.asList(counts.get("X7500 printers").intValue(),
                    counts.get("Two addresses").intValue(), counts.get("Hall 72").intValue()));

            // collected: the third printer moved into the hall, the first out of it
            first.set("1.3.6.1.2.1.1.6.0", "Floor 2");
            third.set("1.3.6.1.2.1.1.6.0", "Hall 72");
            Map<String, Object> collect = listSettings(0);
            collect.put("deviceIds", Arrays.asList(deviceId("SN-7201"), deviceId("SN-7203")));
            collect.put("updateSelection", Boolean.TRUE);
            collect.put("columns", new ArrayList<String>(Arrays.asList("DeviceLocation")));
            connection.call("deviceManagementService.getDeviceList", collect);
            assertEquals(2L, awaitValue(2L, 30, "SELECT count(*) FROM devmgt_c_device WHERE (device_serial_number, device_location)"
                    + " IN (('SN-7201', 'Floor 2'), ('SN-7203', 'Hall 72'))"));
            assertEquals(Arrays.asList("SN-7203"), groupSerials(connection, hall));
            assertEquals(Arrays.asList("SN-7201", "SN-7202"), groupSerials(connection, model));

            virtualGroup(connection, model, "X7500 printers", "and", "DeviceModelName", "LIKE", "%M4000%");
            assertEquals(Arrays.asList("SN-7203"), groupSerials(connection, model));
            virtualGroup(connection, address, "Two addresses", "or", "DeviceIpAddress", "EQ", "127.0.72.9");
            assertEquals(Arrays.asList(), groupSerials(connection, address));
        } finally {
            connection.close();
        }
    }

    /** Creates (id null) or saves a custom virtual group below the root with conditions (property, operation, value...). */
    private static long virtualGroup(AMFConnection connection, Long id, String name, String match, String... conditions)
            throws Exception {
        List<Object> properties = new ArrayList<Object>();
        for (int i = 0; i < conditions.length; i += 3) {
            Map<String, Object> condition = new HashMap<String, Object>();
            condition.put("propertyId", conditions[i]);
            condition.put("operation", conditions[i + 1]);
            condition.put("value", conditions[i + 2]);
            properties.add(condition);
        }
        Map<String, Object> group = new HashMap<String, Object>();
        group.put("id", id);
        group.put("groupName", name);
        group.put("filterMatch", match);
        group.put("parentId", rootGroupId(managedDomainId));
        group.put("properties", properties.toArray());
        connection.call("deviceManagementService." + (id == null ? "createVGroup" : "saveVGroup"), group);
        return ((Number) query("SELECT id_pk FROM devmgt_c_device_group WHERE group_name = ?", name).get(0)).longValue();
    }

    /** The serial numbers of the devices the group's device list shows. */
    private static List<Object> groupSerials(AMFConnection connection, long groupId) throws Exception {
        List<Object> serials = new ArrayList<Object>();
        for (Object row : (List<?>) ((Map<?, ?>) connection.call("deviceManagementService.getDeviceList",
                listSettings(groupId))).get("list")) {
            serials.add(((Map<?, ?>) row).get("DeviceSerialNumber"));
        }
        return serials;
    }

    /**
     * Across managed domains: the cross-domain root group (ALL_CROSS_MD, managed domain 0) answers the tree of
     * the chosen domains' root groups, each titled with its domain's name, and counts the devices of those domains.
     */
    @Test
    public void crossDomainRootGroupHoldsTheDomainsRootGroups() throws Exception {
        discoverOnce();
        AMFConnection connection = amf();
        try {
            Map<?, ?> root = (Map<?, ?>) connection.call("deviceManagementService.getCrossMdRootGroup",
                    Arrays.asList(managedDomainId));
            assertEquals(String.valueOf(root), "ALL_CROSS_MD", root.get("type"));
            assertEquals(query("SELECT id_pk FROM devmgt_c_device_group WHERE group_type = 'ALL_CROSS_MD'"
                    + " AND managed_domain_resource_id_fk1 = 0").get(0), ((Number) root.get("id")).longValue());
            List<?> children = (List<?>) root.get("children");
            assertEquals(String.valueOf(root), 1, children.size());
            Map<?, ?> domainRoot = (Map<?, ?>) children.get(0);
            assertEquals(rootGroupId(managedDomainId),
                    ((Number) domainRoot.get("id")).longValue());
            assertEquals("ALL_MD", domainRoot.get("type"));
            assertEquals(query("SELECT \"name\" FROM sitemgt_managed_domain WHERE resourceId = ?", managedDomainId).get(0),
                    domainRoot.get("title"));
            long devices = ((Number) domainRoot.get("totalCount")).longValue();
            assertTrue(String.valueOf(domainRoot), devices >= 2);
            assertEquals(devices, ((Number) root.get("totalCount")).longValue());
        } finally {
            connection.close();
        }
    }

    /**
     * Into another managed domain: a device moved into a group of a new domain goes to that domain and its model
     * group there; the new domain's list shows it and the old one's no longer. The console's check before the move
     * reports it with its site manager, which the new domain has not; back into the default domain (with that site
     * manager) it reports none. The new domain counts the device for its site manager, and its list shows the site
     * manager. The device leaves the compliance profiles of its former domain.
     */
    @Test
    public void deviceMovedIntoAGroupOfAnotherManagedDomain() throws Exception {
        printers.add(printer("127.0.0.114", "Printer Fourteen", "SN-114", "00:15:99:00:01:14", 1400).start());
        AMFConnection domains = amf("/app.sitemgt.central.web");
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.114"));
            long branch = addManagedDomain(domains, "Branch", "Branch office");
            assertEquals(1L, awaitValue(1L, 30, "SELECT count(*) FROM devmgt_c_device_group WHERE group_type = 'ALL'"
                    + " AND managed_domain_resource_id_fk1 = ?", branch));
            Map<String, Object> group = new HashMap<String, Object>();
            group.put("parentId", rootGroupId(branch));
            group.put("title", "Branch floor");
            connection.call("deviceManagementService.createGroup", group);
            long groupId = ((Number) query("SELECT id_pk FROM devmgt_c_device_group WHERE group_name = 'Branch floor'").get(0))
                    .longValue();
            // the console's check before the move: the device's site manager is not one of the new domain's (it has none)
            long device = deviceId("SN-114");
            String builtIn = (String) query("SELECT remote_site_host_name FROM devmgt_c_device WHERE resourceid = ?", device).get(0);
            Map<?, ?> check = (Map<?, ?>) connection.call("deviceManagementService.checkDestinationDomainSiteManagers",
                    new Long[] {device}, groupId);
            assertEquals(String.valueOf(check), "[" + (double) device + "]", String.valueOf(check.get("deviceIds")));
            assertEquals(String.valueOf(check), "[" + ((Number) query("SELECT id_pk FROM sitemgt_site_manager WHERE \"name\" = ?",
                    builtIn).get(0)).doubleValue() + "]", String.valueOf(check.get("siteManagerIds")));
            // a compliance profile of the default domain holds it, and none after the move
            AMFConnection profiles = amf("/app.devicemgtext.cloning.central.web");
            com.samsung.solution.app.devicemgtext.central.web.profiles.model.PropertyProfileDto rule =
                    new com.samsung.solution.app.devicemgtext.central.web.profiles.model.PropertyProfileDto();
            rule.setPropertyId("DeviceLocation");
            rule.setPropertyValue("Floor 1");
            rule.setCompoundOption("STR_EQ");
            rule.setDataClass(String.class.getName());
            profiles.call("profilesWebControllerService.registerAndAssignProfile", "First floor", Arrays.asList(device),
                    Arrays.asList(rule), new ArrayList<Object>(), 0);
            profiles.close();
            String inProfiles = "SELECT count(*) FROM devpt_c_device_profile WHERE device_id = ?";
            assertEquals(1L, awaitValue(1L, 30, inProfiles, device));
            connection.call("deviceManagementService.moveDevices", new Object[] {new Long[] {device}, groupId});
            assertEquals(0L, awaitValue(0L, 30, inProfiles, device));
            // back into the default domain, whose site manager (the built-in one) is the device's: none
            check = (Map<?, ?>) connection.call("deviceManagementService.checkDestinationDomainSiteManagers",
                    new Long[] {device}, rootGroupId(managedDomainId));
            assertEquals(String.valueOf(check), "[]", String.valueOf(check.get("deviceIds")));
            assertEquals(1, ((Number) domains.call("siteManagerAssignmentService.getDevicesCountForSiteManager", branch, builtIn))
                    .intValue());

            assertEquals(Arrays.<Object>asList(branch), query("SELECT g.managed_domain_resource_id_fk1 FROM devmgt_c_dev_grp_assn a"
                    + " JOIN devmgt_c_device_group g ON g.id_pk = a.group_id_fk2 WHERE a.device_id_fk1 = ?"
                    + " AND g.group_type = 'VIRTUAL_MODEL_GROUP'", deviceId("SN-114")));
            Map<String, Object> settings = listSettings(rootGroupId(branch));
            settings.put("managedDomainResourceIds", Arrays.asList(branch));
            ((List<String>) settings.get("columns")).add("siteManagerHostName");
            String branchList = String.valueOf(connection.call("deviceManagementService.getDeviceList", settings));
            assertTrue(branchList, branchList.contains("SN-114") && branchList.contains("siteManagerHostName="
                    + query("SELECT display_name FROM sitemgt_site_manager WHERE \"name\" = ?", builtIn).get(0)));
            String defaultList = String.valueOf(connection.call("deviceManagementService.getDeviceList",
                    listSettings(rootGroupId(managedDomainId))));
            assertTrue(defaultList, !defaultList.contains("SN-114"));
        } finally {
            connection.close();
            domains.close();
        }
    }

    /**
     * A data collection schedule is created and run at once from the console; it reads the page counts and
     * status of every device of the domain and stores them. A device list with "update selection" collects the
     * selected devices first.
     */
    @Test
    public void dataCollectionScheduledAndOnDemand() throws Exception {
        discoverOnce();
        printers.get(0).set("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(1111));
        AMFConnection connection = amf();
        try {
            DataCollectionScheduleParams params = new DataCollectionScheduleParams();
            params.setTaskName("Page counts");
            params.setProperties(new ArrayList<String>(Arrays.asList("DevicePagesPrinted", "DeviceStatus", "DevicePrinterStatus")));
            params.setScheduleInterval("Daily");
            connection.call("dataCollectionMgtService.createSchedule", params);
            Object reply = connection.call("dataCollectionMgtService.getDataCollectionSchedules");
            List<?> schedules = reply instanceof Object[] ? Arrays.asList((Object[]) reply) : (List<?>) reply;
            Number scheduleId = null;
            for (Object schedule : schedules) {
                if ("Page counts".equals(((Map<?, ?>) schedule).get("taskName"))) {
                    scheduleId = (Number) ((Map<?, ?>) schedule).get("id");
                    // its own first run is a day away: "start now" runs it at once
                    assertTrue(String.valueOf(schedule), ((java.util.Date) ((Map<?, ?>) schedule).get("startTime")).getTime()
                            > System.currentTimeMillis() + 3600000L);
                }
            }
            assertNotNull(String.valueOf(schedules), scheduleId);
            connection.call("dataCollectionMgtService.startDataCollectionNow", managedDomainId,
                    Arrays.asList(scheduleId));
            assertEquals(1111L, awaitValue(1111L, 30,
                    "SELECT device_pages_printed FROM devmgt_c_device WHERE device_serial_number = 'SN-100'"));
            assertEquals(1L, awaitValue(1L, 90, "SELECT count(*) FROM spireq_c_completed_task WHERE scheduled_task_resource_id = ?",
                    scheduleId.longValue()));
            // the properties a schedule can collect, as the schedule page shows them
            Map<?, ?> tree = (Map<?, ?>) connection.call("dataCollectionMgtService.getDeviceDataCollectionTree");
            assertNotNull(tree);
            assertTrue(String.valueOf(tree), String.valueOf(tree.get("children")).contains("id=DevicePagesPrinted"));
            assertEquals("Running", query("SELECT device_status FROM devmgt_c_device WHERE device_serial_number = 'SN-100'")
                    .get(0));
            assertEquals("Idle", query("SELECT device_printer_status FROM devmgt_c_device WHERE device_serial_number = 'SN-100'")
                    .get(0));

            // on demand: the selected device is collected before it is listed
            printers.get(1).set("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(2222));
            Map<String, Object> settings = listSettings(0);
            settings.put("deviceIds", Arrays.asList(deviceId("SN-101")));
            settings.put("updateSelection", Boolean.TRUE);
            settings.put("columns", new ArrayList<String>(Arrays.asList("DeviceHostName", "DevicePagesPrinted")));
            connection.call("deviceManagementService.getDeviceList", settings);
            assertEquals(2222L, awaitValue(2222L, 30,
                    "SELECT device_pages_printed FROM devmgt_c_device WHERE device_serial_number = 'SN-101'"));
        } finally {
            connection.close();
        }
    }

    /**
     * Two data collections started at once on the printers of a managed domain, just discovered (they have no
     * aggregate yet): both complete without errors and each printer gets one aggregate.
     */
    @Test
    public void twoCollectionsAtOnceOfDiscoveredPrinters() throws Exception {
        List<NetworkPrinter> three = new ArrayList<NetworkPrinter>();
        AMFConnection connection = amf();
        AMFConnection domains = amf("/app.sitemgt.central.web");
        try {
            for (int i = 1; i <= 3; i++) {
                three.add(printer("127.0.74." + i, "Printer Twice" + i, "SN-74" + i, "00:15:99:00:74:0" + i, 100).start());
            }
            DiscoveryUIParameters parameters = ipRangeDiscovery("Printers collected twice", "127.0.0.100");
            parameters.setIpRanges(Arrays.asList(new IPRange("127.0.74.1", "127.0.74.3")));
            connection.call("discoveryManagementService.initializeDiscovery", parameters);
            String devices = "SELECT resourceid FROM devmgt_c_device WHERE device_serial_number LIKE 'SN-74_'";
            assertEquals(3L, awaitValue(3L, 60, "SELECT count(*) FROM (" + devices + ") d"));
            // moved to a managed domain of their own, which the collections are started for
            long twice = addManagedDomain(domains, "Twice", "Collected twice");
            assertEquals(1L, awaitValue(1L, 30, "SELECT count(*) FROM devmgt_c_device_group WHERE group_type = 'ALL'"
                    + " AND managed_domain_resource_id_fk1 = ?", twice));
            List<Object> ids = query(devices);
            connection.call("deviceManagementService.moveDevices", new Object[] {ids.toArray(new Long[3]), rootGroupId(twice)});
            List<Object> schedules = new ArrayList<Object>();
            for (String name : new String[] {"Twice status", "Twice again"}) {
                DataCollectionScheduleParams params = new DataCollectionScheduleParams();
                params.setTaskName(name);
                params.setProperties(new ArrayList<String>(Arrays.asList("DeviceStatus")));
                params.setScheduleInterval("Daily");
                connection.call("dataCollectionMgtService.createSchedule", params);
                schedules.add(query("SELECT resourceid FROM spireq_c_sched_task WHERE task_name = ?", name).get(0));
            }
            connection.call("dataCollectionMgtService.startDataCollectionNow", twice, schedules);
            String runs = "SELECT count(*) FROM spireq_c_completed_task WHERE scheduled_task_resource_id IN (?, ?)";
            assertEquals(2L, awaitValue(2L, 60, runs, schedules.get(0), schedules.get(1)));
            assertEquals(2L, query(runs + " AND task_state = 'CompletedNoErrors'", schedules.get(0), schedules.get(1)).get(0));
            assertEquals(3L, query("SELECT count(*) FROM devmgt_c_device_aggregate WHERE resourceid IN (" + devices + ")").get(0));
            connection.call("dataCollectionMgtService.deleteSchedules", schedules);
        } finally {
            connection.close();
            domains.close();
            for (NetworkPrinter printer : three) {
                printer.close();
            }
        }
    }

    /**
     * The device to user-group mapping is switched on (kept in the configuration) and a device group is
     * mapped to a user group, once only.
     */
    @Test
    public void deviceGroupToUserGroupMapping() throws Exception {
        long rootId = rootGroupId(managedDomainId);
        AMFConnection connection = amf();
        try {
            connection.call("deviceUserGroupMappingService.setEnabled", Boolean.TRUE);
            assertEquals(Boolean.TRUE, connection.call("deviceUserGroupMappingService.isMappingEnabled"));
            com.samsung.solution.app.devicemgt.central.web.usermapping.DeviceUserGroupsMappingDTO mapping =
                    new com.samsung.solution.app.devicemgt.central.web.usermapping.DeviceUserGroupsMappingDTO();
            mapping.setDeviceGroupID(rootId);
            mapping.setUserGroupID(4242L);
            assertEquals(Boolean.FALSE, connection.call("deviceUserGroupMappingService.exists", mapping));
            connection.call("deviceUserGroupMappingService.addMapping", mapping);
            connection.call("deviceUserGroupMappingService.addMapping", mapping);
            assertEquals(Boolean.TRUE, connection.call("deviceUserGroupMappingService.exists", mapping));
            assertEquals(1L, query("SELECT count(*) FROM devmgt_c_dev_usrgrp_assn WHERE user_group_id_fk = 4242").get(0));
            // the administrator's role holds the mapping permission (declared by this part): the console lists them
            long allUsers = ((Number) query("SELECT resourceId FROM usermgt_c_group WHERE parent_id IS NULL").get(0)).longValue();
            mapping.setUserGroupID(allUsers);
            connection.call("deviceUserGroupMappingService.addMapping", mapping);
            AMFConnection console = amf();
            console.addHttpRequestHeader("Cookie", consoleLogin("admin", "admin"));
            try {
                List<?> listed = (List<?>) console.call("deviceUserGroupMappingService.getMappings");
                assertEquals(String.valueOf(listed), 1, listed.size());
            } finally {
                console.close();
            }
            connection.call("deviceUserGroupMappingService.setEnabled", Boolean.FALSE);
            assertEquals(Boolean.FALSE, connection.call("deviceUserGroupMappingService.isMappingEnabled"));
        } finally {
            connection.close();
        }
    }

    /** The asset history of a discovered device starts with its registration. */
    @Test
    public void assetHistory() throws Exception {
        discoverOnce();
        com.samsung.solution.app.devicemgt.central.web.assetmgt.AssetViewSettingsDTO view =
                new com.samsung.solution.app.devicemgt.central.web.assetmgt.AssetViewSettingsDTO();
        view.setDeviceId(deviceId("SN-100"));
        view.setStart(0);
        view.setLimit(10);
        AMFConnection connection = amf();
        try {
            Map<?, ?> history = (Map<?, ?>) connection.call("assetManagementService.getAssetHistory", view);
            assertEquals(String.valueOf(history), 1, ((Number) history.get("totalCount")).intValue());
            Map<?, ?> entry = (Map<?, ?>) ((List<?>) history.get("assets")).get(0);
            assertEquals("Registration", entry.get("assetType"));
            assertEquals("Not registered", entry.get("oldValue"));
            assertEquals("Registered", entry.get("newValue"));
        } finally {
            connection.close();
        }
    }

    /**
     * The notification templates of alerts are saved, listed and deleted per managed domain; the trap listen
     * option reads as on until it is set.
     */
    @Test
    public void alertNotificationTemplatesAndTrapOption() throws Exception {
        AMFConnection connection = amf();
        try {
            com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.EmailTemplateDTO template =
                    new com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.EmailTemplateDTO();
            template.setTemplateName("Toner empty");
            template.setManagedDomainResourceId(managedDomainId);
            template.setSubject("Toner empty on {device}");
            template.setMessage("Please replace the toner.");
            template.setResourceClassName("net.xoaframework.devicemanagement.types.IDevice");
            template.setForeignResourceClassName("com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceAlert");
            connection.call("emailTemplateManagementService.saveEmailTemplate", template);
            com.samsung.solution.app.devicemgt.central.localapi.troublemgt.EmailTemplateSettings settings =
                    new com.samsung.solution.app.devicemgt.central.localapi.troublemgt.EmailTemplateSettings();
            settings.setManagedDomainResourceId(managedDomainId);
            settings.setResourceClassName("net.xoaframework.devicemanagement.types.IDevice");
            settings.setForeignResourceClassName("com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceAlert");
            settings.setStart(0);
            settings.setLimit(10);
            Map<?, ?> page = (Map<?, ?>) connection.call("emailTemplateManagementService.getEmailTemplateList", settings);
            List<?> list = (List<?>) page.get("list");
            assertEquals(String.valueOf(page), 1, list.size());
            Number id = (Number) ((Map<?, ?>) list.get(0)).get("id");
            Map<?, ?> read = (Map<?, ?>) connection.call("emailTemplateManagementService.getEmailTemplate", id.longValue(),
                    managedDomainId);
            assertEquals("Toner empty on {device}", read.get("subject"));
            // edited, it keeps its creation date; a page of the list counts every template
            template.setId(id.longValue());
            connection.call("emailTemplateManagementService.saveEmailTemplate", template);
            template.setId(null);
            template.setTemplateName("Paper jam");
            connection.call("emailTemplateManagementService.saveEmailTemplate", template);
            settings.setLimit(1);
            settings.setSort("templateName");
            settings.setDir("desc");
            page = (Map<?, ?>) connection.call("emailTemplateManagementService.getEmailTemplateList", settings);
            assertEquals(String.valueOf(page), 2, ((Number) page.get("total")).intValue());
            assertNotNull(String.valueOf(page), ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("createDate"));
            List<?> ids = (List<?>) connection.call("emailTemplateManagementService.loadIdsForEmailTemplate", settings);
            connection.call("emailTemplateManagementService.deleteEmailTemplate", new Long[] {((Number) ids.get(0)).longValue(),
                    ((Number) ids.get(1)).longValue()}, managedDomainId);
            page = (Map<?, ?>) connection.call("emailTemplateManagementService.getEmailTemplateList", settings);
            assertEquals(0, ((List<?>) page.get("list")).size());

            assertEquals(Boolean.TRUE, connection.call("trapsManagementService.getTrapsListenOption", managedDomainId));
            // switched off, the option is stored and the built-in site manager takes it over
            connection.call("trapsManagementService.setTrapsListenOption", Boolean.FALSE, managedDomainId);
            assertEquals(Boolean.FALSE, connection.call("trapsManagementService.getTrapsListenOption", managedDomainId));
            assertTrue(server.output(), server.output().contains("Device traps ignored"));
        } finally {
            connection.close();
        }
    }

    /** A device deleted from the device list loses its tags (the parts hear of the deletion). */
    @Test
    public void deletedDeviceLosesItsTags() throws Exception {
        NetworkPrinter printer = printer("127.0.125.3", "Printer Tagged", "SN-1253", "00:15:99:00:02:53", 10);
        printer.start();
        AMFConnection connection = amf();
        AMFConnection tags = amf("/app.devicemgtext.cloning.central.web");
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.125.3"));
            long device = deviceId("SN-1253");
            tags.call("tagMgtService.createTag", new TagMgtDto("Basement", managedDomainId));
            Object tag = query("SELECT resource_id FROM devpt_c_device_tag WHERE name = 'Basement'").get(0);
            tags.call("tagsManagementService.saveTagsForDevices", new Long[] {device}, Arrays.asList(String.valueOf(tag)),
                    new ArrayList<String>(), new ArrayList<String>());
            connection.call("deviceManagementService.deleteDevices", new Long[] {device}, Boolean.FALSE);
            assertEquals(0L, awaitValue(0L, 10, "SELECT count(*) FROM devpt_c_device_tag_assn WHERE device_id_fk1 = ?", device));
        } finally {
            tags.close();
            connection.close();
            printer.close();
        }
    }

    /** The property help page of the locale is served. */
    @Test
    public void propertyHelpPage() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                + "/web/property-help.html?locale=en_US").openConnection();
        http.setRequestProperty("Cookie", consoleSession());
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            String page = IOUtils.toString(in, StandardCharsets.UTF_8);
            assertTrue(page, page.contains("Pages printed"));
        }
    }

    /**
     * The console's context: a user logged in at the user management part works in the managed domain of the login in
     * the device management part too (the session cookie of the login goes with the AMF calls); here the data
     * collection schedules of that domain are reset to the default. Without the login the call is refused and nothing
     * is reset.
     */
    @Test
    public void dataCollectionResetInTheManagedDomainOfTheLogin() throws Exception {
        String schedules = "SELECT resourceid FROM spireq_c_sched_task WHERE managed_domain_resource_id = ?"
                + " AND task_factory_service_id = 'DeviceDataCollection' ORDER BY resourceid";
        List<Object> before = query(schedules, managedDomainId);
        AMFConnection anonymous = amf();
        anonymous.removeHttpRequestHeader("Cookie");
        try {
            anonymous.call("dataCollectionMgtService.resetSchedules");
            fail("a call without a login was answered");
        } catch (flex.messaging.io.amf.client.exceptions.ClientStatusException refused) {
            // the remote UI login is on
        } finally {
            anonymous.close();
        }
        assertEquals(before, query(schedules, managedDomainId));

        AMFConnection console = amf();
        console.addHttpRequestHeader("Cookie", consoleLogin("admin", "admin"));
        try {
            console.call("dataCollectionMgtService.resetSchedules");
        } finally {
            console.close();
        }
        assertEquals(Boolean.FALSE, query("SELECT reset_pending FROM devmgt_c_datacollection_reset WHERE managed_domain_id = ?",
                managedDomainId).get(0));
        assertEquals(1L, query("SELECT count(*) FROM spireq_c_sched_task WHERE managed_domain_resource_id = ?"
                + " AND task_factory_service_id = 'DeviceDataCollection'", managedDomainId).get(0));
    }

    /**
     * A fresh server has the default data collection (with the supplies and alert tables and the detected error
     * state) in its managed domain, and a domain added later gets its own; both are kept as reset, so that no later start
     * makes them again.
     */
    @Test
    public void defaultDataCollectionOfEachManagedDomain() throws Exception {
        AMFConnection connection = amf();
        AMFConnection domains = amf("/app.sitemgt.central.web");
        try {
            String schedules = String.valueOf(connection.call("dataCollectionMgtService.getDataCollectionSchedules"));
            assertTrue(schedules, schedules.contains("taskName=Regular data collection")
                    && schedules.contains("DeviceMarkerSuppliesTable") && schedules.contains("DeviceAlertTable")
                    && schedules.contains("DevicePrinterDetectedErrorState"));
            long annex = addManagedDomain(domains, "Annex", "Annex");
            assertEquals(1L, awaitValue(1L, 30, "SELECT count(*) FROM spireq_c_sched_task WHERE managed_domain_resource_id = ?"
                    + " AND task_factory_service_id = 'DeviceDataCollection'", annex));
            assertEquals(Arrays.<Object>asList(Boolean.FALSE, Boolean.FALSE), query("SELECT reset_pending FROM"
                    + " devmgt_c_datacollection_reset WHERE managed_domain_id IN (?, ?)", managedDomainId, annex));
        } finally {
            connection.close();
            domains.close();
        }
    }

    /**
     * Each managed domain, the default one and one added later, has its default connection settings
     * stored (the new one those of a new form), and a printer added to the new domain with them is collected without
     * errors.
     * The new domain's defaults saved with SNMP v1/v2 off load back off, saved on again load back on; the
     * printer added with them reads back with SNMP v1/v2 on; a discovery schedule saved with SNMP v1/v2 off, then on,
     * reads back for editing as it was saved.
     * The printer's own settings saved with SNMP v1/v2 off and SNMPv3 on read back so, saved with SNMP
     * v1/v2 on and SNMPv3 off read back so and the printer is collected without errors.
     */
    @Test
    public void printerAddedWithTheDefaultSettingsOfItsDomainIsCollected() throws Exception {
        NetworkPrinter printer = printer("127.0.0.118", "Printer Defaults", "SN-118", "00:15:99:00:01:18", 100)
                .set("1.3.6.1.2.1.25.3.5.1.2.1", new OctetString(new byte[] {0, 0})).start();
        AMFConnection connection = amf();
        AMFConnection domains = amf("/app.sitemgt.central.web");
        try {
            long depot = addManagedDomain(domains, "Depot", "Depot");
            assertEquals(4L, awaitValue(4L, 30, "SELECT count(*) FROM tpext_c_connection_setting"
                    + " WHERE managed_domain_resource_id = ?", depot));
            for (long domain : new long[] {managedDomainId, depot}) {
                Map<?, ?> defaults = (Map<?, ?>) connection.call("deviceManagementService.loadDefaultConnectionSettings", domain);
                assertEquals(String.valueOf(defaults), "public", defaults.get("snmpV12ReadCommunity"));
                assertEquals(String.valueOf(defaults), domain == depot ? 5000 : 700,
                        ((Number) defaults.get("snmpTimeout")).intValue());
                assertEquals(String.valueOf(defaults), Boolean.FALSE, defaults.get("snmpV3Enabled"));
                assertEquals(String.valueOf(defaults), Boolean.TRUE, defaults.get("snmpV1V2Enabled"));
            }
            DeviceConnectionSettingsDto saved = snmpSettings(null);
            saved.setManagedDomainResourceId(depot);
            saved.setSnmpTimeout(2000);
            saved.setSnmpRetryCount(2);
            for (boolean on : new boolean[] {false, true}) {
                saved.setSnmpV1V2Enabled(on);
                saved.setSnmpV12ReadCommunity(on ? "public" : "annexread");
                connection.call("deviceManagementService.rewriteDefaultConnectionSettings", saved);
                Map<?, ?> loaded = (Map<?, ?>) connection.call("deviceManagementService.loadDefaultConnectionSettings", depot);
                assertEquals(String.valueOf(loaded), on, loaded.get("snmpV1V2Enabled"));
                assertEquals(String.valueOf(loaded), on ? "public" : "annexread", loaded.get("snmpV12ReadCommunity"));
                assertEquals(String.valueOf(loaded), 2000, ((Number) loaded.get("snmpTimeout")).intValue());
            }
            DeviceConnectionSettingsDto settings = snmpSettings("127.0.0.118");
            settings.setManagedDomainResourceId(depot);
            settings.setDefaultSnmpV12ConnectionSettingsUsed(Boolean.TRUE);
            connection.call("deviceManagementService.addDevice", settings);
            connection.call("alertService.getDeviceAlerts", deviceId("SN-118"), true);
            // the collection that call ran: the console's (admin's) first one started after the printer was added (the
            // last one completed may be a run of a domain's schedule over printers of other jobs, gone by then: Failed)
            String collections = "SELECT task_state FROM spireq_c_completed_task WHERE task_type ="
                    + " 'net.xoaframework.devicemanagement.IDeviceDataCollectionService' AND user_id = 'admin' AND start_time >"
                    + " (SELECT device_date_added FROM devmgt_c_device WHERE resourceid = ?) ORDER BY start_time";
            assertEquals("CompletedNoErrors", query(collections, deviceId("SN-118")).get(0));
            Map<?, ?> own = (Map<?, ?>) connection.call("deviceManagementService.loadDeviceConnectionSettings", deviceId("SN-118"));
            assertEquals(String.valueOf(own), Boolean.TRUE, own.get("snmpV1V2Enabled"));
            // the printer's own settings saved with SNMP v1/v2 off (SNMPv3 on), then on again (SNMPv3 off)
            DeviceConnectionSettingsDto mine = snmpSettings("127.0.0.118");
            mine.setManagedDomainResourceId(depot);
            mine.setSnmpV3UserName("v3user");
            mine.setDefaultSnmpV3ConnectionSettingsUsed(Boolean.FALSE);
            for (boolean on : new boolean[] {false, true}) {
                mine.setSnmpV1V2Enabled(on);
                mine.setSnmpV3Enabled(!on);
                connection.call("deviceManagementService.saveConnectionSettingsForDevice", new Long[] {deviceId("SN-118")}, mine);
                own = (Map<?, ?>) connection.call("deviceManagementService.loadDeviceConnectionSettings", deviceId("SN-118"));
                assertEquals(String.valueOf(own), on, own.get("snmpV1V2Enabled"));
                assertEquals(String.valueOf(own), !on, own.get("snmpV3Enabled"));
            }
            connection.call("alertService.getDeviceAlerts", deviceId("SN-118"), true);
            // its second one, that of this call
            assertEquals("CompletedNoErrors", query(collections + " DESC", deviceId("SN-118")).get(0));
            // a schedule for tomorrow, saved with SNMP v1/v2 off, then on
            DiscoveryUIParameters discovery = ipRangeDiscovery("Schedule read back", "127.0.0.118");
            discovery.setScheduleType(RecurringIntervalEnum.Daily);
            discovery.setStartDate(java.util.Calendar.getInstance());
            discovery.getStartDate().add(java.util.Calendar.DAY_OF_MONTH, 1);
            discovery.getConnectionSettings().setSnmpV1V2Enabled(Boolean.FALSE);
            long scheduleId = ((Number) connection.call("discoveryManagementService.initializeDiscovery", discovery)).longValue();
            for (boolean on : new boolean[] {false, true}) {
                if (on) {
                    discovery.getConnectionSettings().setSnmpV1V2Enabled(Boolean.TRUE);
                    connection.call("discoveryManagementService.updateDiscoveryScheduleSettings", scheduleId, discovery);
                }
                Map<?, ?> read = (Map<?, ?>) ((Map<?, ?>) connection.call("discoveryManagementService.getDiscoveryParametersByScheduleId",
                        scheduleId)).get("connectionSettings");
                assertEquals(String.valueOf(read), on, read.get("snmpV1V2Enabled"));
            }
            connection.call("deviceManagementService.deleteDevices", new Long[] {deviceId("SN-118")}, Boolean.FALSE);
        } finally {
            connection.close();
            domains.close();
            printer.close();
        }
    }

    /** The schedule page's tree offers the supplies and alert tables and the detected error state, under its label. */
    @Test
    public void dataCollectionTreeOffersWhatTheViewsRead() throws Exception {
        AMFConnection connection = amf();
        try {
            Map<?, ?> tree = (Map<?, ?>) connection.call("dataCollectionMgtService.getDeviceDataCollectionTree");
            assertEquals("Device properties", tree.get("label"));
            String children = String.valueOf(tree.get("children"));
            for (String id : new String[] {"DeviceMarkerSuppliesTable", "DeviceAlertTable", "DevicePrinterDetectedErrorState"}) {
                assertTrue(children, children.contains("id=" + id + ","));
            }
        } finally {
            connection.close();
        }
    }

    /**
     * The alert service's collection (alert table and detected error state) completes without errors, and
     * the jam bit of the printer's detected error state opens its paper jam, with no alert of it.
     */
    @Test
    public void detectedErrorStateCollectedOpensTheJam() throws Exception {
        NetworkPrinter printer = printer("127.0.0.117", "Printer Jam", "SN-117", "00:15:99:00:01:17", 100)
                .set("1.3.6.1.2.1.25.3.5.1.2.1", new OctetString(new byte[] {0x04, 0}));
        printer.start();
        AMFConnection connection = amf();
        AMFConnection reports = amf("/app.reports.central.web");
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.117"));
            long deviceId = deviceId("SN-117");
            connection.call("alertService.getDeviceAlerts", deviceId, true);
            // its collection is the first started after the device was added (the last one completed may be a collection
            // of a domain's devices that a schedule started before)
            assertEquals("CompletedNoErrors", query("SELECT task_state FROM spireq_c_completed_task WHERE task_type ="
                    + " 'net.xoaframework.devicemanagement.IDeviceDataCollectionService' AND start_time > (SELECT device_date_added"
                    + " FROM devmgt_c_device WHERE resourceid = ?) ORDER BY start_time", deviceId).get(0));
            List<?> troubles = (List<?>) reports.call("troubleManagementService.getDeviceTroubleList", deviceId);
            assertEquals(String.valueOf(troubles), 1, troubles.size());
            assertEquals("Paper jam", ((Map<?, ?>) troubles.get(0)).get("description"));
        } finally {
            connection.close();
            reports.close();
            printer.close();
        }
    }

    /**
     * A firmware upgrade scheduled to start later is rebuilt and run, when its time comes, as the user who
     * scheduled it: its run is kept with that user (here it fails, its file being none of the repository).
     */
    @Test
    public void firmwareUpgradeStartedLaterRunsAsItsOwner() throws Exception {
        discoverOnce();
        Map<String, Object> action = new HashMap<String, Object>();
        action.put("name", "none");
        action.put("resourceId", deviceId("SN-100"));
        Map<String, Object> schedule = new HashMap<String, Object>();
        schedule.put("name", "Upgrade later");
        schedule.put("scheduleType", "startLater");
        schedule.put("startDate", new java.util.Date(System.currentTimeMillis() + 65000));
        AMFConnection connection = amf("/deviceswmgt");
        try {
            connection.call("firmwareTaskService.scheduleFirmwareTask", Arrays.asList(action), schedule);
        } finally {
            connection.close();
        }
        assertEquals("admin", awaitValue("admin", 180, "SELECT c.user_id FROM spireq_c_completed_task c JOIN spireq_c_sched_task s"
                + " ON s.resourceid = c.scheduled_task_resource_id WHERE s.task_name = 'Upgrade later'"));
    }

    /**
     * With the remote UI login on (first-run authentication.properties) the mobile dashboard's data needs a
     * login: without one the request goes back to the login page; after a wrong password too; after the login the
     * user's managed domains, the device groups of the domain (with the ids the dashboard page reads), a widget's
     * options and device list (right after the start, before the widgets are asked for) and the widgets are served; the
     * usage top list names first the device with the highest page count collected, with that count as its usage.
     */
    @Test
    public void mobileDashboardDataForALoggedInUser() throws Exception {
        String[] anonymous = mobile("/m/domain.json.html", null);
        assertEquals("302", anonymous[0]);
        assertTrue(anonymous[2], anonymous[2].endsWith("/m/index.html"));

        String[] wrong = mobile("/m/login.html?account=admin&password=" + base64("wrong"), null);
        assertEquals("302", mobile("/m/domain.json.html", wrong[3])[0]);

        String[] login = mobile("/m/login.html?account=admin&password=" + base64("admin"), null);
        String cookie = login[3];
        assertTrue(login[2], login[2].endsWith("/m/widget.html"));
        assertEquals("{\"authenticated\":true}", mobile("/m/authenticated.json.html", cookie)[1].trim());
        String domains = mobile("/m/domain.json.html", cookie)[1];
        assertTrue(domains, domains.contains("\"resourceId\":" + managedDomainId) && domains.contains("\"name\":\"Default\""));
        String groups = mobile("/m/group.json.html?domain_id=" + managedDomainId, cookie)[1];
        assertTrue(groups, groups.contains("\"name\":\"All Devices\""));
        long allDevices = rootGroupId(managedDomainId);
        assertTrue(groups, groups.contains("\"resourceId\":" + allDevices));
        // the dashboard page fills its domain and group choices with these ids
        String page = mobile("/m/widget.html", cookie)[1];
        assertTrue(page, page.contains("domains[i].resourceId") && page.contains("groups[i].resourceId"));
        // right after the start, before anyone asks for the widgets, a widget's options and list have data
        String widgetQuery = "?widget=TONER_STATUS&domain_id=" + managedDomainId + "&group=" + allDevices;
        String options = mobile("/m/option.json.html" + widgetQuery, cookie)[1];
        assertTrue(options, options.matches(".*\"Low Black\":\\d+.*"));
        String listPath = "/m/list.json.html" + widgetQuery;
        String list = mobile(listPath, cookie)[1];
        // the widget's devices: those with toner supplies (the stand-in printers report none, so the total is 0)
        assertTrue(list, list.matches("\\[\\{\"total\":\\d+\\}.*"));
        assertEquals("302", mobile(listPath, null)[0]);
        String widgets = mobile("/m/widget.json.html", cookie)[1];
        assertTrue(widgets, widgets.contains("\"TONER_STATUS\""));
        // the usage top list: the devices by the page counts collected, the highest first with its count as usage
        discoverOnce();
        AMFConnection connection = amf();
        try {
            collectPageCounts(connection);
        } finally {
            connection.close();
        }
        String serial = (String) query("SELECT device_serial_number FROM devmgt_c_device WHERE managed_domain_resource_id = ?"
                + " ORDER BY device_pages_printed DESC NULLS LAST LIMIT 1", managedDomainId).get(0);
        String usage = mobile("/m/list.json.html?widget=USAGE_TOPLOW&domain_id=" + managedDomainId + "&group=" + allDevices
                + "&color=All&job=All&unit=Impressions", cookie)[1];
        String top = usage.split("\\},\\{")[1];
        assertTrue(usage, top.contains("\"DeviceSerialNumber\":\"" + serial + "\"") && top.contains("\"usage\":"
                + query("SELECT device_pages_printed FROM devmgt_c_device WHERE device_serial_number = ?", serial).get(0)));
    }

    /**
     * A data collection of other properties marks an answering printer Active with the collection's
     * date, and one that stopped answering Disconnected with the date it last answered; the dashboard's disconnected
     * devices widget counts it by that date (less than a week ago) and lists it.
     */
    @Test
    public void disconnectedDevicesWidget() throws Exception {
        NetworkPrinter printer = printer("127.0.0.116", "Printer Gone", "SN-116", "00:15:99:00:01:16", 100);
        printer.start();
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.116"));
            long deviceId = deviceId("SN-116");
            String lastUpdate = "SELECT device_last_update_date FROM devmgt_c_device WHERE resourceid = ?";
            Object added = query(lastUpdate, deviceId).get(0);
            Map<String, Object> collect = listSettings(0);
            collect.put("deviceIds", new ArrayList<Object>(Arrays.asList(deviceId)));
            collect.put("updateSelection", Boolean.TRUE);
            collect.put("columns", new ArrayList<String>(Arrays.asList("DevicePagesPrinted")));
            connection.call("deviceManagementService.getDeviceList", collect);
            assertEquals(1L, awaitValue(1L, 30, "SELECT count(*) FROM devmgt_c_device WHERE resourceid = ?"
                    + " AND device_last_update_date > ? AND device_connection_state = 'Active'", deviceId, added));
            Object answered = query(lastUpdate, deviceId).get(0);
            printer.close();
            collect.put("deviceIds", new ArrayList<Object>(Arrays.asList(deviceId)));
            connection.call("deviceManagementService.getDeviceList", collect);
            assertEquals("Disconnected", awaitValue("Disconnected", 30,
                    "SELECT device_connection_state FROM devmgt_c_device WHERE resourceid = ?", deviceId));
            assertEquals(answered, query(lastUpdate, deviceId).get(0));
            Map<String, Object> widget = new HashMap<String, Object>();
            widget.put("deviceGroupId", rootGroupId(managedDomainId));
            widget.put("showDevicesFromSubgroups", Boolean.TRUE);
            widget.put("lessOneWeek", Boolean.TRUE);
            Map<?, ?> counts = (Map<?, ?>) ((Map<?, ?>) connection.call("disconnectedDeviceStatusWidgetService.getTotalCount",
                    widget)).get("data");
            assertTrue(String.valueOf(counts), ((Number) counts.get("lessOneWeek")).intValue() >= 1);
            // the columns as the console holds them (a collection)
            widget.put("columns", new flex.messaging.io.ArrayCollection(Arrays.asList("DeviceSerialNumber",
                    "DeviceLastUpdateWithDataDate")));
            Object rows = ((Map<?, ?>) ((Map<?, ?>) connection.call("disconnectedDeviceStatusWidgetService.getListWithTotal",
                    widget)).get("data")).get("list");
            assertTrue(String.valueOf(rows), String.valueOf(rows).contains("DeviceSerialNumber=SN-116"));
            for (Object row : (List<?>) rows) {
                if ("SN-116".equals(((Map<?, ?>) row).get("DeviceSerialNumber"))) {
                    assertEquals(((java.sql.Timestamp) answered).getTime(),
                            ((java.util.Date) ((Map<?, ?>) row).get("DeviceLastUpdateWithDataDate")).getTime());
                }
            }
        } finally {
            connection.close();
            printer.close();
        }
    }

    /** The usage status widget counts a printer whose page count is a band edge (10000) in one band: 10K to 100K. */
    @Test
    public void usageStatusCountsAPrinterOnABandEdgeOnce() throws Exception {
        NetworkPrinter printer = printer("127.0.0.119", "Printer Edge", "SN-119", "00:15:99:00:01:19", 10000);
        printer.start();
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.119"));
            Map<String, Object> collect = listSettings(0);
            collect.put("deviceIds", new ArrayList<Object>(Arrays.asList(deviceId("SN-119"))));
            collect.put("updateSelection", Boolean.TRUE);
            collect.put("columns", new ArrayList<String>(Arrays.asList("DevicePagesPrinted")));
            connection.call("deviceManagementService.getDeviceList", collect);
            assertEquals(10000L, awaitValue(10000L, 30,
                    "SELECT device_pages_printed FROM devmgt_c_device WHERE device_serial_number = 'SN-119'"));
            String cookie = mobile("/m/login.html?account=admin&password=" + base64("admin"), null)[3];
            String query = "?widget=USAGE_STATUS&domain_id=" + managedDomainId + "&group=" + rootGroupId(managedDomainId)
                    + "&color=All&job=All&unit=Impressions";
            String under10K = mobile("/m/list.json.html" + query + "&option=lessThan10K", cookie)[1];
            assertTrue(under10K, !under10K.contains("SN-119"));
            String from10K = mobile("/m/list.json.html" + query + "&option=_10K_100K", cookie)[1];
            assertTrue(from10K, from10K.contains("SN-119"));
        } finally {
            connection.close();
            printer.close();
        }
    }

    /**
     * The mobile dashboard offers the five widgets the parts publish; a printer that stopped answering (marked
     * Disconnected by a collection) is counted on the disconnected devices widget's option page and listed on its list.
     */
    @Test
    public void mobileDashboardWidgets() throws Exception {
        String cookie = mobile("/m/login.html?account=admin&password=" + base64("admin"), null)[3];
        String widgets = mobile("/m/widget.json.html", cookie)[1];
        for (String widget : Arrays.asList("DEVICE_STATUS", "DISCONNECTED_DEVICE_STATUS", "TONER_STATUS", "USAGE_STATUS", "USAGE_TOPLOW")) {
            assertTrue(widgets, widgets.contains("\"" + widget + "\""));
        }
        NetworkPrinter printer = printer("127.0.0.205", "Printer Away", "SN-205", "00:15:99:00:02:05", 205);
        printer.start();
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.205"));
            long deviceId = deviceId("SN-205");
            printer.close();
            Map<String, Object> collect = listSettings(0);
            collect.put("deviceIds", Arrays.asList(deviceId));
            collect.put("updateSelection", Boolean.TRUE);
            collect.put("columns", new ArrayList<String>(Arrays.asList("DeviceConnectionState")));
            connection.call("deviceManagementService.getDeviceList", collect);
            assertEquals("Disconnected", awaitValue("Disconnected", 30,
                    "SELECT device_connection_state FROM devmgt_c_device WHERE resourceid = ?", deviceId));
        } finally {
            connection.close();
            printer.close();
        }
        String query = "?widget=DISCONNECTED_DEVICE_STATUS&domain_id=" + managedDomainId + "&group=" + rootGroupId(managedDomainId);
        String options = mobile("/m/option.json.html" + query, cookie)[1];
        assertTrue(options, options.matches(".*\"lessOneWeek\":[1-9].*"));
        String list = mobile("/m/list.json.html" + query + "&option=lessOneWeek", cookie)[1];
        assertTrue(list, list.contains("\"DeviceSerialNumber\":\"SN-205\""));
    }

    /**
     * A refused mobile login comes back to the login page with the key of its text (errMsg), which the page shows
     * as the text under that key; the toner status options head each status's colour rows with the status itself (-1),
     * which the option page shows as a heading without the -1.
     */
    @Test
    public void mobileLoginRefusalTextAndTonerStatusHeadings() throws Exception {
        String location = mobile("/m/login.html?account=nobody&password=" + base64("admin"), null)[2];
        String key = location.replaceAll(".*[?&]errMsg=([^&]*).*", "$1");
        String texts = mobile("/m/resource.json.html?locale=en", null)[1];
        assertTrue(location + texts, texts.contains("\"" + key + "\":\"The login ID or the password is wrong.\""));
        String page = mobile("/m/index.html", null)[1];
        assertTrue(page, page.contains("texts[error] || error") && page.contains("texts.EXCEPTION_ID_PW_REQUIRED"));
        String cookie = mobile("/m/login.html?account=admin&password=" + base64("admin"), null)[3];
        String options = mobile("/m/option.json.html?widget=TONER_STATUS&domain_id=" + managedDomainId + "&group="
                + rootGroupId(managedDomainId), cookie)[1];
        assertTrue(options, options.matches("\\{\"Empty\":-1,\"Empty \\w+\":\\d+.*\"Low\":-1,.*\"Normal\":-1,.*"));
        assertTrue(mobile("/m/option.html", cookie)[1].contains("options[option] == -1"));
    }

    /** A configuration item of the web console's configuration pages (typed as the server's class over AMF). */
    private static flex.messaging.io.amf.ASObject configurationItem(String id, Object data) {
        flex.messaging.io.amf.ASObject item = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem");
        item.put("id", id);
        item.put("data", data);
        return item;
    }

    /** A configuration task as the console starts it: one item for one device. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters configurationTask(
            String name, long deviceId, flex.messaging.io.amf.ASObject item) {
        flex.messaging.io.amf.ASObject pair = new flex.messaging.io.amf.ASObject(
                "com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters$DeviceConfigItemsPair");
        pair.put("deviceIds", new ArrayList<Object>(Arrays.asList(deviceId)));
        pair.put("configurationParams", new ArrayList<Object>(Arrays.asList(item)));
        com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters parameters =
                new com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters();
        parameters.setName(name);
        parameters.setDevicePropertiesPair((java.util.Collection) new ArrayList<Object>(Arrays.asList(pair)));
        return parameters;
    }

    /** Uploads a cloning file (zip of metadata.xml and the cloned content) to the cloning part, as its upload page does. */
    private static void uploadCloningFile(String name, byte[] content) throws Exception {
        String metadata = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><cloningFileInfo><model>Samsung M4080</model><name>" + name
                + "</name><type>DeviceCloningData</type></cloningFileInfo>";
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("metadata.xml"));
            zip.write(metadata.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new java.util.zip.ZipEntry("cloningfile"));
            zip.write(content);
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort()
                + "/app.devicemgtext.cloning.central.web/upload").openConnection();
        http.setRequestProperty("Cookie", consoleSession());
        String boundary = "----cloningfile";
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"comment\"\r\n\r\nfor a template\r\n"
                    + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + name + ".zip\"\r\n"
                    + "Content-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(bytes.toByteArray());
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }

    /**
     * A configuration template (here the item that applies a cloning file) is saved, listed, read back with
     * its items and deleted from the console; a second template of the same name, a template whose items give no
     * property and the deletion of a template that is gone are refused.
     */
    @Test
    public void configurationTemplatesSavedListedDeleted() throws Exception {
        uploadCloningFile("template.cln", "settings for the template".getBytes(StandardCharsets.UTF_8));
        AMFConnection connection = amf();
        try {
            List<Object> items = new ArrayList<Object>(Arrays.asList(configurationItem("DeviceCloningData", "template.cln")));
            connection.call("deviceConfigurationManagementService.saveNewConfigurationTemplate", "Office settings", items);
            try {
                connection.call("deviceConfigurationManagementService.saveNewConfigurationTemplate", "Office settings", items);
                fail("a second template of the same name");
            } catch (ServerStatusException expected) {
                // refused
            }
            try {
                connection.call("deviceConfigurationManagementService.saveNewConfigurationTemplate", "Nothing",
                        new ArrayList<Object>(Arrays.asList(configurationItem("NoSuchItem", "x"))));
                fail("a template without properties");
            } catch (ServerStatusException expected) {
                // refused
            }
            Object reply = connection.call("deviceConfigurationManagementService.loadConfigurationTemplates");
            List<?> templates = reply instanceof Object[] ? Arrays.asList((Object[]) reply) : (List<?>) reply;
            assertEquals(String.valueOf(templates), 1, templates.size());
            Map<?, ?> template = (Map<?, ?>) templates.get(0);
            assertEquals("Office settings", template.get("name"));
            long id = ((Number) template.get("id")).longValue();

            Map<?, ?> read = (Map<?, ?>) connection.call("deviceConfigurationManagementService.loadConfigurationTemplate", id);
            Object itemsRead = read.get("templateItems");
            List<?> readItems = itemsRead instanceof Object[] ? Arrays.asList((Object[]) itemsRead) : (List<?>) itemsRead;
            assertEquals(String.valueOf(read), 1, readItems.size());
            assertEquals("DeviceCloningData", ((Map<?, ?>) readItems.get(0)).get("id"));
            // exported as the file the console downloads
            String xml = get(CONTEXT + "/web/configuration/export?templateId=" + id + "&name=Office");
            assertTrue(xml, xml.contains("<configurationTemplateData>"));

            connection.call("deviceConfigurationManagementService.deleteConfigurationTemplate", id);
            reply = connection.call("deviceConfigurationManagementService.loadConfigurationTemplates");
            templates = reply instanceof Object[] ? Arrays.asList((Object[]) reply) : (List<?>) reply;
            assertEquals(0, templates.size());
            try {
                connection.call("deviceConfigurationManagementService.deleteConfigurationTemplate", id);
                fail("the template is gone");
            } catch (ServerStatusException expected) {
                // refused
            }
            // its export is then an error, not an empty file
            HttpURLConnection gone = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                    + "/web/configuration/export?templateId=" + id + "&name=Office").openConnection();
            gone.setRequestProperty("Cookie", consoleSession());
            assertEquals(500, gone.getResponseCode());
        } finally {
            connection.close();
        }
    }

    /**
     * A configuration task started from the console sets the location of a device: the printer reports the new
     * location. A task without devices is refused.
     */
    @Test
    public void configurationPushedToAPrinter() throws Exception {
        NetworkPrinter printer = printer("127.0.0.110", "Printer Config", "SN-110", "00:15:99:00:01:10", 100);
        printer.start();
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.110"));
            long deviceId = deviceId("SN-110");
            // the configuration page of the device shows what the printer holds now
            String categories = String.valueOf(connection.call(
                    "deviceConfigurationManagementService.getDeviceConfigurationCategories", deviceId));
            assertTrue(categories, categories.contains("data=Floor 1") && categories.contains("id=DeviceLocation"));
            flex.messaging.io.amf.ASObject pair = new flex.messaging.io.amf.ASObject(
                    "com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters$DeviceConfigItemsPair");
            pair.put("deviceIds", new ArrayList<Object>(Arrays.asList(deviceId)));
            pair.put("configurationParams", new ArrayList<Object>(Arrays.asList(configurationItem("DeviceLocation", "Floor 7"))));
            com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters parameters =
                    new com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters();
            parameters.setName("Move to floor 7");
            parameters.setDevicePropertiesPair((java.util.Collection) new ArrayList<Object>(Arrays.asList(pair)));
            Object taskId = connection.call("deviceConfigurationManagementService.initializeConfiguration", parameters);
            assertNotNull(taskId);
            long until = System.currentTimeMillis() + 30000;
            while (!"Floor 7".equals(String.valueOf(printer.get("1.3.6.1.2.1.1.6.0"))) && System.currentTimeMillis() < until) {
                Thread.sleep(500);
            }
            assertEquals("Floor 7", String.valueOf(printer.get("1.3.6.1.2.1.1.6.0")));

            // the history of the configuration: the run of the task with one device configured, the device listed
            // with its state, and the property set with its value
            com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationResultModelParameters results =
                    new com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationResultModelParameters();
            results.setScheduleId(((Number) taskId).longValue());
            results.setPageSize(20);
            Map<?, ?> run = null;
            until = System.currentTimeMillis() + 30000;
            while (run == null && System.currentTimeMillis() < until) {
                List<?> runs = (List<?>) ((Map<?, ?>) connection.call("deviceConfigurationManagementService.getScheduleResults",
                        results)).get("list");
                run = runs.isEmpty() ? null : (Map<?, ?>) runs.get(0);
                Thread.sleep(run == null ? 500 : 0);
            }
            assertNotNull("no run of the configuration task", run);
            assertEquals(String.valueOf(run), 1, ((Number) run.get("numberOfConfiguredDevices")).intValue());
            assertEquals(0, ((Number) run.get("numberOfFailedDevices")).intValue());
            long runId = ((Number) run.get("id")).longValue();

            results.setTaskTrackId(runId);
            Map<?, ?> devices = (Map<?, ?>) connection.call("deviceConfigurationManagementService.getConfigurationResult", results);
            List<?> deviceRows = (List<?>) devices.get("list");
            assertEquals(String.valueOf(devices), 1, deviceRows.size());
            assertEquals("SN-110", ((Map<?, ?>) deviceRows.get(0)).get("serialNumber"));
            assertEquals("CompletedNoErrors", ((Map<?, ?>) deviceRows.get(0)).get("status"));

            com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationDetailsModelParameters details =
                    new com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationDetailsModelParameters();
            details.setDeviceId(deviceId);
            details.setTaskId(runId);
            List<?> properties = (List<?>) ((Map<?, ?>) connection.call(
                    "deviceConfigurationManagementService.getDetailedConfigurationHistory", details)).get("list");
            assertEquals(String.valueOf(properties), 1, properties.size());
            Map<?, ?> property = (Map<?, ?>) properties.get(0);
            assertEquals(String.valueOf(property), "DeviceLocation", property.get("descriptorId"));
            assertEquals("Ok", property.get("state"));
            assertEquals("Floor 7", String.valueOf(property.get("descriptorValue")));

            pair.put("deviceIds", null);
            try {
                connection.call("deviceConfigurationManagementService.initializeConfiguration", parameters);
                fail("a configuration without devices");
            } catch (ServerStatusException expected) {
                // refused
            }
        } finally {
            connection.close();
            printer.close();
        }
    }

    /**
     * The PCL pitch (a setting of the device-extension part) is offered on the configuration page and pushed:
     * the printer holds the new pitch in the type it had (text).
     */
    @Test
    public void pclPitchPushedToAPrinter() throws Exception {
        String pitch = "1.3.6.1.4.1.236.11.5.11.53.61.4.1.4.0";
        NetworkPrinter printer = printer("127.0.0.111", "Printer Pitch", "SN-111", "00:15:99:00:01:11", 100).set(pitch, "10.00");
        printer.start();
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.111"));
            long deviceId = deviceId("SN-111");
            String categories = String.valueOf(connection.call(
                    "deviceConfigurationManagementService.getDeviceConfigurationCategories", deviceId));
            assertTrue(categories, categories.contains("id=scmHrPrinterPCLPitch"));
            com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters parameters =
                    configurationTask("Wider pitch", deviceId, configurationItem("scmHrPrinterPCLPitch", "12.00"));
            assertNotNull(connection.call("deviceConfigurationManagementService.initializeConfiguration", parameters));
            for (int i = 0; i < 60 && !"12.00".equals(String.valueOf(printer.get(pitch))); i++) {
                Thread.sleep(500);
            }
            assertEquals("12.00", String.valueOf(printer.get(pitch)));
        } finally {
            connection.close();
            printer.close();
        }
    }

    /**
     * The alerts of a device are those of the printer's alert table (printer MIB), read when the console shows
     * the device's alerts: the cover-open alert is listed with its code, group, severity and text; once the printer
     * reports a paper jam instead, only the jam is listed.
     */
    @Test
    public void deviceAlertsFromThePrinterAlertTable() throws Exception {
        String row = "1.3.6.1.2.1.43.18.1.1.";
        NetworkPrinter printer = printer("127.0.0.112", "Printer Alert", "SN-112", "00:15:99:00:01:12", 100)
                .set(row + "2.1.1", 3).set(row + "4.1.1", 6).set(row + "5.1.1", 1).set(row + "6.1.1", 0)
                .set(row + "7.1.1", 3).set(row + "8.1.1", "Front cover open");
        printer.start();
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.112"));
            long deviceId = deviceId("SN-112");
            List<?> alerts = (List<?>) connection.call("alertService.getDeviceAlerts", deviceId, true);
            assertEquals(String.valueOf(alerts), 1, alerts.size());
            Map<?, ?> alert = (Map<?, ?>) alerts.get(0);
            assertEquals(3, ((Number) alert.get("alertCode")).intValue());
            assertEquals("Cover", alert.get("alertGroup"));
            assertEquals("Critical", alert.get("alertSeverityLevel"));
            assertEquals("Front cover open", alert.get("alertDescription"));
            assertEquals("devicemgm.trouble.alert.source.device", alert.get("alertSource"));

            // the cover is closed, the paper jams: the jam replaces the cover alert
            printer.set(row + "4.1.1", 13).set(row + "7.1.1", 8).set(row + "8.1.1", "Paper jam");
            alerts = (List<?>) connection.call("alertService.getDeviceAlerts", deviceId, true);
            assertEquals(String.valueOf(alerts), 1, alerts.size());
            assertEquals(8, ((Number) ((Map<?, ?>) alerts.get(0)).get("alertCode")).intValue());
            assertEquals("MediaPath", ((Map<?, ?>) alerts.get(0)).get("alertGroup"));
            // without an update the stored alerts are listed
            assertEquals(alerts.size(), ((List<?>) connection.call("alertService.getDeviceAlerts", deviceId, false)).size());
        } finally {
            connection.close();
            printer.close();
        }
    }

    /** The runs of a configuration schedule as the console's history lists them (waits for the given number). */
    private static List<?> configurationRuns(AMFConnection connection, long scheduleId, int runs) throws Exception {
        com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationResultModelParameters parameters =
                new com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationResultModelParameters();
        parameters.setScheduleId(scheduleId);
        parameters.setPageSize(20);
        long until = System.currentTimeMillis() + 60000;
        List<?> list;
        do {
            Thread.sleep(500);
            list = (List<?>) ((Map<?, ?>) connection.call("deviceConfigurationManagementService.getScheduleResults", parameters))
                    .get("list");
        } while (list.size() < runs && System.currentTimeMillis() < until);
        return list;
    }

    /**
     * A configuration that does not reach the printer (it does not answer) is kept as failed for the device;
     * once the printer answers again, retrying the failed results of that run configures it, as a new run of the
     * same schedule.
     */
    @Test
    public void failedConfigurationRetried() throws Exception {
        NetworkPrinter printer = printer("127.0.0.113", "Printer Retry", "SN-113", "00:15:99:00:01:13", 100);
        printer.start();
        AMFConnection connection = amf();
        try {
            connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.113"));
            long deviceId = deviceId("SN-113");
            printer.close();
            com.samsung.solution.app.devicemgt.central.web.configuration.InitializeConfigurationUIParameters parameters =
                    configurationTask("Move to floor 9", deviceId, configurationItem("DeviceLocation", "Floor 9"));
            long scheduleId = ((Number) connection.call("deviceConfigurationManagementService.initializeConfiguration",
                    parameters)).longValue();
            List<?> runs = configurationRuns(connection, scheduleId, 1);
            assertEquals(String.valueOf(runs), 1, runs.size());
            Map<?, ?> failed = (Map<?, ?>) runs.get(0);
            assertEquals(String.valueOf(failed), 1, ((Number) failed.get("numberOfFailedDevices")).intValue());
            assertEquals(1L, ((Number) connection.call("deviceConfigurationManagementService.getNumOfFailed",
                    ((Number) failed.get("id")).longValue())).longValue());

            printer.start();
            connection.call("deviceConfigurationManagementService.retryFailedResults", ((Number) failed.get("id")).longValue());
            runs = configurationRuns(connection, scheduleId, 2);
            assertEquals(String.valueOf(runs), 2, runs.size());
            int configured = 0;
            for (Object run : runs) {
                configured += ((Number) ((Map<?, ?>) run).get("numberOfConfiguredDevices")).intValue();
            }
            assertEquals(String.valueOf(runs), 1, configured);
            assertEquals("Floor 9", String.valueOf(printer.get("1.3.6.1.2.1.1.6.0")));
            // a run started again is a run of the same schedule
            connection.call("deviceConfigurationManagementService.restartTask", query(
                    "SELECT resourceid FROM spireq_c_completed_task WHERE task_resource_id = ?", failed.get("id")).get(0));
            assertEquals(3, configurationRuns(connection, scheduleId, 3).size());
        } finally {
            connection.close();
            printer.close();
        }
    }

    /**
     * A collection keeps each printer's aggregate status by its device status (running Normal, warning
     * Warning, down Error): the device list's status filters list each, the group tree counts one error and one
     * warning and the device status widget one of each; a printer that stopped answering is Disconnected after the next.
     */
    @Test
    public void deviceStatusFiltersAndWidgetAfterACollection() throws Exception {
        List<NetworkPrinter> three = new ArrayList<NetworkPrinter>();
        List<Long> ids = new ArrayList<Long>();
        AMFConnection connection = amf();
        try {
            int[] statuses = {2, 3, 5};
            for (int i = 0; i < 3; i++) {
                three.add(printer("127.0.0.22" + (5 + i), "Printer State" + i, "SN-22" + (5 + i), "00:15:99:00:02:2" + (5 + i),
                        100).set("1.3.6.1.2.1.25.3.2.1.5.1", statuses[i]).start());
                connection.call("deviceManagementService.addDevice", snmpSettings("127.0.0.22" + (5 + i)));
                ids.add(deviceId("SN-22" + (5 + i)));
            }
            Map<String, Object> group = new HashMap<String, Object>();
            group.put("parentId", rootGroupId(managedDomainId));
            group.put("title", "Status floor");
            connection.call("deviceManagementService.createGroup", group);
            long groupId = ((Number) query("SELECT id_pk FROM devmgt_c_device_group WHERE group_name = 'Status floor'").get(0)).longValue();
            connection.call("deviceManagementService.moveDevices", new Object[] {ids.toArray(new Long[3]), groupId});
            Map<String, Object> collect = listSettings(0);
            collect.put("deviceIds", new ArrayList<Object>(ids));
            collect.put("updateSelection", Boolean.TRUE);
            collect.put("columns", new ArrayList<String>(Arrays.asList("DeviceStatus")));
            connection.call("deviceManagementService.getDeviceList", collect);
            assertEquals(3L, awaitValue(3L, 30, "SELECT count(*) FROM devmgt_c_device_aggregate WHERE resourceid IN (?, ?, ?)"
                    + " AND aggregate_status IS NOT NULL", ids.get(0), ids.get(1), ids.get(2)));
            Map<String, Object> list = listSettings(groupId);
            for (String[] filter : new String[][] {{"NORMAL", "SN-225"}, {"WARNING", "SN-226"}, {"ERROR", "SN-227"}}) {
                list.put("deviceFilter", filter[0]);
                Object rows = ((Map<?, ?>) connection.call("deviceManagementService.getDeviceList", list)).get("list");
                assertEquals(filter[0] + rows, 1, ((List<?>) rows).size());
                assertEquals(filter[1], ((Map<?, ?>) ((List<?>) rows).get(0)).get("DeviceSerialNumber"));
            }
            Map<?, ?> floor = null;
            for (Object child : (List<?>) connection.call("deviceManagementService.getGroups", rootGroupId(managedDomainId),
                    Arrays.asList(managedDomainId))) {
                floor = "Status floor".equals(((Map<?, ?>) child).get("title")) ? (Map<?, ?>) child : floor;
            }
            assertEquals(String.valueOf(floor), 1, ((Number) floor.get("errorCount")).intValue());
            assertEquals(String.valueOf(floor), 1, ((Number) floor.get("warningCount")).intValue());
            assertEquals("{Error=1, Normal=1, Warning=1}", statusCounts(connection, groupId));

            // the running printer stops answering: the next collection counts it Disconnected
            three.get(0).close();
            collect.put("deviceIds", new ArrayList<Object>(ids.subList(0, 1)));
            connection.call("deviceManagementService.getDeviceList", collect);
            assertEquals("Disconnected", awaitValue("Disconnected", 30,
                    "SELECT aggregate_status FROM devmgt_c_device_aggregate WHERE resourceid = ?", ids.get(0)));
            list.put("deviceFilter", "NORMAL");
            assertEquals(0, ((Number) ((Map<?, ?>) connection.call("deviceManagementService.getDeviceList", list)).get("total")).intValue());
            assertEquals("{Disconnected=1, Error=1, Warning=1}", statusCounts(connection, groupId));
        } finally {
            connection.close();
            for (NetworkPrinter printer : three) {
                printer.close();
            }
        }
    }

    /**
     * The device list's update of one and of two selected printers, with the default columns and with the
     * toner levels and status shown, completes without errors (the completed tasks page's state) and stores each
     * printer's new status and toner levels (the properties the server keeps itself are not collected; the toner
     * levels column collects the supplies table).
     */
    @Test
    public void updateOfTheSelectionCompletesWithoutErrors() throws Exception {
        String supply = "1.3.6.1.2.1.43.11.1.1.";
        List<NetworkPrinter> two = new ArrayList<NetworkPrinter>();
        List<Long> ids = new ArrayList<Long>();
        AMFConnection connection = amf();
        AMFConnection tasks = amf("/app.base.central.web");
        try {
            for (int i = 1; i <= 2; i++) {
                two.add(printer("127.0.73." + i, "Printer Update" + i, "SN-73" + i, "00:15:99:00:73:0" + i, 100)
                        .set(supply + "3.1.1", 1).set(supply + "4.1.1", 3).set(supply + "5.1.1", 3)
                        .set(supply + "6.1.1", "Black toner").set(supply + "7.1.1", 19).set(supply + "8.1.1", 100)
                        .set(supply + "9.1.1", 90).set("1.3.6.1.2.1.43.12.1.1.4.1.1", "black").start());
                connection.call("deviceManagementService.addDevice", snmpSettings("127.0.73." + i));
                ids.add(deviceId("SN-73" + i));
            }
            TaskListSettings list = new TaskListSettings(50, 0);
            // the console's collections: a run of a domain's schedule, still going on from another job, has no user
            list.setSearch("admin");
            list.setTaskTypeFilter("net.xoaframework.devicemanagement.IDeviceDataCollectionService");
            list.setOrderColumn("executionTime");
            list.setAscending(Boolean.FALSE);
            int level = 50;
            for (String[] columns : new String[][] {{"DeviceHostName", "DeviceMacAddress", "DeviceIpAddress", "DeviceModelName"},
                    {"tonerLevels", "DeviceStatus"}}) {
                for (List<Long> selected : Arrays.asList(ids.subList(0, 1), ids)) {
                    level -= 10;
                    for (NetworkPrinter printer : two) {
                        printer.set(supply + "9.1.1", level).set("1.3.6.1.2.1.25.3.2.1.5.1", level % 20 == 0 ? 3 : 2);
                    }
                    long before = ((Number) ((Map<?, ?>) tasks.call("completedTasksManagement.getCompletedTaskList", list))
                            .get("total")).longValue();
                    Map<String, Object> update = listSettings(0);
                    update.put("deviceIds", new ArrayList<Object>(selected));
                    update.put("updateSelection", Boolean.TRUE);
                    update.put("columns", new ArrayList<String>(Arrays.asList(columns)));
                    connection.call("deviceManagementService.getDeviceList", update);
                    Map<?, ?> completed = null;
                    for (int wait = 0; wait < 60 && (completed == null || ((Number) completed.get("total")).longValue() == before); wait++) {
                        Thread.sleep(500);
                        completed = (Map<?, ?>) tasks.call("completedTasksManagement.getCompletedTaskList", list);
                    }
                    for (Object task : ((List<?>) completed.get("list")).subList(0, (int) (((Number) completed.get("total")).longValue() - before))) {
                        assertEquals(columns[0] + selected + task, "CompletedNoErrors", ((Map<?, ?>) task).get("state"));
                    }
                    if (columns[0].equals("tonerLevels")) {
                        for (Long id : selected) {
                            assertEquals(Arrays.<Object>asList("Black toner:" + level + "%"),
                                    query("SELECT toner_levels FROM devmgt_c_device_aggregate WHERE resourceid = ?", id));
                            assertEquals(Arrays.<Object>asList(level % 20 == 0 ? "Warning" : "Running"),
                                    query("SELECT device_status FROM devmgt_c_device WHERE resourceid = ?", id));
                        }
                    }
                }
            }
        } finally {
            connection.close();
            tasks.close();
            for (NetworkPrinter printer : two) {
                printer.close();
            }
        }
    }

    /** The device status widget's counts of a group, by status name. */
    private static String statusCounts(AMFConnection connection, long groupId) throws Exception {
        Map<String, Object> widget = new HashMap<String, Object>();
        widget.put("deviceGroupId", groupId);
        widget.put("showDevicesFromSubgroups", Boolean.TRUE);
        Map<Object, Object> counts = new java.util.TreeMap<Object, Object>();
        for (Object count : (List<?>) ((Map<?, ?>) connection.call("deviceStatusWidgetService.getTotalCount", widget)).get("data")) {
            counts.put(((Map<?, ?>) count).get("id"), ((Number) ((Map<?, ?>) count).get("value")).intValue());
        }
        return counts.toString();
    }

    /** The body of a GET on the server (status 200). */
    private static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + path).openConnection();
        connection.setRequestProperty("Cookie", consoleSession());
        assertEquals(path, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return IOUtils.toString(in, "UTF-8");
        }
    }

    /** The web console's login form; the session cookie. */
    private static String consoleLogin(String account, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort()
                + "/app.usermgt.central.web/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(("j_username=" + account + "&j_password=" + password + "&j_locale=en_US")
                .getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            String reply = IOUtils.toString(in, StandardCharsets.UTF_8);
            assertTrue(reply, reply.contains("\"success\":true"));
        }
        return connection.getHeaderField("Set-Cookie").split(";")[0];
    }

    /** GET on the mobile dashboard without following redirects: status, body, redirect target, session cookie. */
    private static String[] mobile(String path, String cookie) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + path).openConnection();
        http.setInstanceFollowRedirects(false);
        if (cookie != null) {
            http.setRequestProperty("Cookie", cookie);
        }
        int status = http.getResponseCode();
        String body;
        try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
            body = in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8);
        }
        String setCookie = http.getHeaderField("Set-Cookie");
        return new String[] {String.valueOf(status), body, String.valueOf(http.getHeaderField("Location")),
                setCookie != null ? setCookie.split(";")[0] : cookie};
    }

    private static String base64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
