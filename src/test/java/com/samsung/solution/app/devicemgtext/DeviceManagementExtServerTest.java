package com.samsung.solution.app.devicemgtext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationDetailsModelParameters;
import com.samsung.solution.app.devicemgt.central.web.configuration.ConfigurationResultModelParameters;
import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TagMgtDto;
import com.samsung.solution.app.devicemgtext.central.web.profiles.model.PropertyProfileDto;
import com.samsung.solution.app.devicemgtext.cloning.central.web.CloningTaskParameters;
import com.samsung.solution.app.devicemgtext.cloning.central.web.StoreRequest;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.CloningFeature;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IDeviceCloningProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.xoaframework.host.ServerProcess;
import net.xoaframework.host.printer.AddressBookPages;
import net.xoaframework.host.printer.NetworkPrinter;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * The device management extensions in the running server, reached as the web console reaches them: tags,
 * cloning files and device profiles over AMF (BlazeDS), the cloning file upload and download over
 * HTTP. One server for all jobs; a stand-in printer (127.0.0.120) is added as a device through the device management
 * part, whose device list shows the tags.
 */
public class DeviceManagementExtServerTest {

    /**
     * Web context of the cloning part. amf() with no argument connects here, so the tag, cloning
     * and profile services are all reached under this context. The upload, download and profiles
     * export URLs are also built from it.
     */
    private static final String CONTEXT = "/app.devicemgtext.cloning.central.web";

    /**
     * Set in startServer and replaced by the restart test. Every helper takes the HTTP port and
     * the database name from it, so no helper works before startServer has assigned it.
     */
    private static ServerProcess server;

    private static NetworkPrinter printer;

    /** The managed domain of the devices and the resource id of the printer's device. */
    private static long managedDomainId;
    /**
     * Read back from devmgt_c_device by IP address after addDevice, because the AMF result of
     * addDevice is not used. Tagging, cloning and profile calls all take this id.
     */
    private static long deviceId;

    /**
     * Order matters here. The printer is started before the device is added, and managedDomainId
     * is read before printerSettings uses it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Each set stores a value under an OID, and start() comes last in the chain. The value
        // "Hall" under 1.3.6.1.2.1.1.6.0 is the one the profile tests treat as the device
        // location. The "Laser 120" value reappears in the model name of the cloning file taken
        // from this printer.
        printer = new NetworkPrinter("127.0.0.120", "public", "private")
                .set("1.3.6.1.2.1.1.1.0", "Printer 120 laser printer")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", "Printer 120")
                .set("1.3.6.1.2.1.1.6.0", "Hall")
                .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, 0x20}))
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.25.3.2.1.3.1", "Printer 120")
                .set("1.3.6.1.2.1.25.3.2.1.5.1", 2)
                .set("1.3.6.1.2.1.25.3.5.1.1.1", 3)
                .set("1.3.6.1.4.1.236.11.5.1.1.1.1.0", "Laser 120")
                .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-120")
                .set("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(120)).start();
        // The directory name also yields the database name in database(). A new temporary
        // directory therefore gives each run its own database.
        File targetPlatform = Files.createTempDirectory("devicemgtext").toFile();
        // the default administrator of the first start (the rule editor works in a login)
        try (InputStream in = DeviceManagementExtServerTest.class.getClassLoader().getResourceAsStream("user_default.properties")) {
            // Copies the classpath resource into the target platform before the start. The
            // try-with-resources closes the resource stream once it has been read.
            ServerProcess.write(new File(targetPlatform, "user_default.properties"), IOUtils.toString(in, "UTF-8"));
        }
        server = ServerProcess.start(targetPlatform);
        // Waits for the log line "All parts started", with a limit of 180. If it does not appear,
        // the assertion message is the server's output, so a failed start shows its log.
        assertTrue(server.output(), server.await("All parts started", 180));
        // The managed domain that owns the 'ALL' device group. query asserts that a row exists and
        // returns its first column.
        managedDomainId = query("SELECT managed_domain_resource_id_fk1 FROM devmgt_c_device_group WHERE group_type = 'ALL'");
        // the printer added as a single device
        AMFConnection devices = amf("/app.devicemgt.central.web");
        try {
            devices.call("deviceManagementService.addDevice", printerSettings("127.0.0.120"));
        } finally {
            devices.close();
        }
        deviceId = query("SELECT resourceId FROM devmgt_c_device WHERE device_ip_address = '127.0.0.120'");
    }

    /** The SNMP settings of a stand-in printer added as a single device. */
    private static DeviceConnectionSettingsDto printerSettings(String host) {
        DeviceConnectionSettingsDto settings = new DeviceConnectionSettingsDto();
        settings.setHostName(host);
        // managedDomainId must already be set, so this helper is only usable after startServer has
        // read it.
        settings.setManagedDomainResourceId(managedDomainId);
        // SNMP v1/v2 is enabled with the same read and write communities that the NetworkPrinter
        // instances are created with.
        settings.setSnmpV1V2Enabled(Boolean.TRUE);
        settings.setSnmpV12ReadCommunity("public");
        settings.setSnmpV12WriteCommunity("private");
        settings.setSnmpTimeout(700);
        settings.setSnmpRetryCount(1);
        settings.setDefaultSnmpV12ConnectionSettingsUsed(Boolean.FALSE);
        return settings;
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Each field is checked for null because startServer can fail before it assigns either of
        // them. The server is stopped before the printer is closed.
        if (server != null) {
            server.stop();
        }
        if (printer != null) {
            printer.close();
        }
    }

    /**
     * Runs one query and returns column 1 of the first row as a long. The assertion, whose message
     * is the SQL, fails when there is no row. count(*) always yields a row, so it works for
     * counting. A new JDBC connection is opened and closed on every call.
     */
    private static long query(String sql, Object... values) throws Exception {
        try (Connection c = database(); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are 1-based. For query("... device_id = ? AND profile_id = ?",
                // deviceId, frontDesk), deviceId is bound to 1 and frontDesk to 2.
                s.setObject(i + 1, values[i]);
            }
            try (ResultSet rows = s.executeQuery()) {
                assertTrue(sql, rows.next());
                return rows.getLong(1);
            }
        }
    }

    private static AMFConnection amf() throws Exception {
        // The cloning part's broker, which the tag, cloning and profile services are called
        // through.
        return amf(CONTEXT);
    }

    private static AMFConnection amf(String context) throws Exception {
        AMFConnection connection = new AMFConnection();
        // With type instantiation off, typed objects from the server arrive as maps. That is why
        // results are cast to Map and read by property name throughout.
        connection.setInstantiateTypes(false);
        // Every part has its AMF endpoint at /messagebroker/amf under its own context, on the
        // server's HTTP port.
        connection.connect("http://127.0.0.1:" + server.httpPort() + context + "/messagebroker/amf");
        return connection;
    }

    private static Connection database() throws Exception {
        // The name is "fleet_" followed by the directory name in lower case with everything except
        // a-z and 0-9 removed. For example, a directory "devicemgtext42X-1" becomes
        // "devicemgtext42x-1" and then "fleet_devicemgtext42x1". Because the restart test reuses
        // the same directory, it also reaches the same database.
        String database = "fleet_" + server.targetPlatform().getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/" + database,
                "postgres", "");
    }

    /**
     * Indexes a list of AMF maps by the value under nameKey and keeps the server's order, because
     * a LinkedHashMap is used. If two maps carry the same name, the later one replaces the
     * earlier. The argument must be a List, otherwise the cast throws.
     */
    private static Map<String, Map<?, ?>> byName(Object tags, String nameKey) {
        Map<String, Map<?, ?>> result = new LinkedHashMap<String, Map<?, ?>>();
        for (Object tag : (List<?>) tags) {
            // The name value is cast to String, so nameKey must name a string property such as
            // "name", "tagName", "label" or "displayString".
            result.put((String) ((Map<?, ?>) tag).get(nameKey), (Map<?, ?>) tag);
        }
        return result;
    }

    private static long id(Map<?, ?> row, String key) {
        // AMF numbers can arrive as different Number types, so the value is read through Number.
        // longValue drops any fraction.
        return ((Number) row.get(key)).longValue();
    }

    /**
     * Tags of a managed domain are created (a second tag of the same name is refused with the part's message
     * code), assigned to devices fully and partially, counted per tag, renamed and deleted; each device keeps its tags
     * as JSON for the device list.
     */
    @Test
    public void tags() throws Exception {
        // This connection is closed in the outer finally. The second connection to the device
        // management part is closed in its own finally.
        AMFConnection connection = amf();
        try {
            // Both tags go into managed domain 7. Devices 11 and 12 below are tagged in that
            // domain.
            connection.call("tagMgtService.createTag", new TagMgtDto("Floor 1", 7L));
            connection.call("tagMgtService.createTag", new TagMgtDto("Floor 2", 7L));
            try {
                // The same name in the same domain must make the call fail with a
                // ServerStatusException. A return counts as a failure.
                connection.call("tagMgtService.createTag", new TagMgtDto("Floor 1", 7L));
                fail("a second tag of the same name must be refused");
            } catch (ServerStatusException expected) {
                // The fault data is compared as text. It must carry the part's application code,
                // and the assertion message shows the whole fault.
                assertTrue(String.valueOf(expected.getData()), String.valueOf(expected.getData()).contains("applicationCode=0107"));
            }
            Map<String, Object> domain = new HashMap<String, Object>();
            domain.put("managedDomainResourceId", 7L);
            // getTags takes a map holding the domain id. Its rows carry the tag name under "name"
            // and the tag id under "id".
            Map<String, Map<?, ?>> tags = byName(connection.call("tagMgtService.getTags", domain), "name");
            long floor1 = id(tags.get("Floor 1"), "id");
            long floor2 = id(tags.get("Floor 2"), "id");

            // The device ids come first. The first list holds tag ids (as strings) to add, and the
            // last list holds tag ids to remove, as the later calls show. After this call and the
            // next one, Floor 1 is on devices 11 and 12 (count 2) and Floor 2 is only on 12 (count
            // 1).
            connection.call("tagsManagementService.saveTagsForDevices", new Long[] {11L, 12L},
                    Arrays.asList(String.valueOf(floor1)), new ArrayList<String>(), new ArrayList<String>());
            connection.call("tagsManagementService.saveTagsForDevices", new Long[] {12L},
                    Arrays.asList(String.valueOf(floor2)), new ArrayList<String>(), new ArrayList<String>());
            tags = byName(connection.call("tagMgtService.getTags", domain), "name");
            assertEquals(2, ((Number) tags.get("Floor 1").get("deviceCount")).intValue());
            assertEquals(1, ((Number) tags.get("Floor 2").get("deviceCount")).intValue());

            // both devices selected: Floor 1 is on both, Floor 2 only on one of them (partial)
            Map<?, ?> assigned = (Map<?, ?>) connection.call("tagsManagementService.getAllTagsAndSelectedTagIds", 7L,
                    new Long[] {11L, 12L});
            // In this result, the tags are named under "tagName", not under "name".
            Map<String, Map<?, ?>> all = byName(assigned.get("allTags"), "tagName");
            // partial is FALSE for a tag that every selected device has, and TRUE for one that
            // only some of them have.
            assertEquals(Boolean.FALSE, all.get("Floor 1").get("partial"));
            assertEquals(Boolean.TRUE, all.get("Floor 2").get("partial"));
            // Floor 2 made full on both devices (12 already has it), then taken off 11 again
            connection.call("tagsManagementService.saveTagsForDevices", new Long[] {11L, 12L},
                    Arrays.asList(String.valueOf(floor2)), new ArrayList<String>(), new ArrayList<String>());
            tags = byName(connection.call("tagMgtService.getTags", domain), "name");
            assertEquals(2, ((Number) tags.get("Floor 2").get("deviceCount")).intValue());
            // Passed in the last list, Floor 2 is removed from 11. This leaves it only on 12,
            // which the final database check relies on.
            connection.call("tagsManagementService.saveTagsForDevices", new Long[] {11L},
                    new ArrayList<String>(), new ArrayList<String>(), Arrays.asList(String.valueOf(floor2)));

            // the device list of the device management part shows a device's tags
            Map<String, Object> mdDomain = new HashMap<String, Object>();
            // The printer belongs to the domain read in startServer, not to domain 7, so its tag
            // is made there.
            mdDomain.put("managedDomainResourceId", managedDomainId);
            connection.call("tagMgtService.createTag", new TagMgtDto("Lobby", managedDomainId));
            long lobby = id(byName(connection.call("tagMgtService.getTags", mdDomain), "name").get("Lobby"), "id");
            connection.call("tagsManagementService.saveTagsForDevices", new Long[] {deviceId},
                    Arrays.asList(String.valueOf(lobby)), new ArrayList<String>(), new ArrayList<String>());
            Map<String, Object> list = new HashMap<String, Object>();
            list.put("pageSize", 20);
            list.put("pageNumber", 1);
            // Lists the 'ALL' group of the domain together with its subgroups.
            list.put("deviceGroupId", query("SELECT id_pk FROM devmgt_c_device_group WHERE group_type = 'ALL'"));
            list.put("showDevicesFromSubgroups", Boolean.TRUE);
            list.put("managedDomainResourceIds", Arrays.asList(managedDomainId));
            list.put("columns", new ArrayList<String>(Arrays.asList("DeviceHostName", "tagName")));
            list.put("sortFieldName", "DeviceHostName");
            AMFConnection devices = amf("/app.devicemgt.central.web");
            try {
                Map<?, ?> page = (Map<?, ?>) devices.call("deviceManagementService.getDeviceList", list);
                // Sorting by host name puts "Printer 120" first even when other tests have added
                // "Printer 121" or "Printer 170".
                Map<?, ?> row = (Map<?, ?>) ((List<?>) page.get("list")).get(0);
                assertEquals("Printer 120", row.get("DeviceHostName"));
                // The tagName column holds a list of maps, and each map names one tag under
                // "tagName".
                assertEquals("Lobby", ((Map<?, ?>) ((List<?>) row.get("tagName")).get(0)).get("tagName"));
                // the tag filter of the device list: the devices with the tag, none for a tag no device has
                list.put("deviceTagFilterId", lobby);
                page = (Map<?, ?>) devices.call("deviceManagementService.getDeviceList", list);
                assertEquals(String.valueOf(page), 1, ((Number) page.get("total")).intValue());
                assertEquals("Printer 120", ((Map<?, ?>) ((List<?>) page.get("list")).get(0)).get("DeviceHostName"));
                // Floor 2 lies in domain 7 and is only on device 12, so the list of the printer's
                // domain has no match.
                list.put("deviceTagFilterId", floor2);
                page = (Map<?, ?>) devices.call("deviceManagementService.getDeviceList", list);
                assertEquals(String.valueOf(page), 0, ((Number) page.get("total")).intValue());
                // searched with the tags column shown, the list matches the tag names too
                list.remove("deviceTagFilterId");
                // "lobb" matches "Lobby" because the tags column is among the shown columns. The
                // lower-case partial text still matches.
                list.put("search", "lobb");
                page = (Map<?, ?>) devices.call("deviceManagementService.getDeviceList", list);
                assertEquals(String.valueOf(page), 1, ((Number) page.get("total")).intValue());
                // exported, the tags column has its title and the device's tag names
                try (InputStream in = new URL("http://127.0.0.1:" + server.httpPort() + "/app.devicemgt.central.web/web/device/export"
                        + "?columns=DeviceHostName&columns=tagName&showDevicesFromSubgroups=true&deviceGroupId=" + list.get("deviceGroupId")
                        + "&managedDomainResourceIds=" + managedDomainId).openStream()) {
                    // The export is read as UTF-8 text. It must hold the column title "Tags" and a
                    // comma-separated row of the host name followed by its tag name.
                    String csv = IOUtils.toString(in, "UTF-8");
                    assertTrue(csv, csv.contains("Tags") && csv.contains("Printer 120,Lobby"));
                }
            } finally {
                devices.close();
            }

            // updateTag takes the tag id and the new values, so Floor 2 keeps its id and its
            // devices under the name Floor 3.
            connection.call("tagMgtService.updateTag", floor2, new TagMgtDto("Floor 3", 7L));
            // The Long[] is wrapped in an Object[] so that call's varargs pass it as one array
            // argument. Passed bare, it would be spread into one argument per id.
            connection.call("tagMgtService.deleteTags", new Object[] {new Long[] {floor1}});
            tags = byName(connection.call("tagMgtService.getTags", domain), "name");
            // Floor 1 is deleted, so only the renamed tag is left in domain 7.
            assertEquals(Arrays.asList("Floor 3"), new ArrayList<String>(tags.keySet()));
            // devpt_c_tagged_device keeps each device's tags as JSON text. The rename must show up
            // in the JSON of device 12.
            try (Connection c = database(); Statement s = c.createStatement();
                 ResultSet rows = s.executeQuery("SELECT device_id, tags_json FROM devpt_c_tagged_device WHERE device_id IN (11, 12)"
                         + " ORDER BY device_id")) {
                assertTrue(rows.next());
                assertEquals(12L, rows.getLong(1));
                assertTrue(rows.getString(2), rows.getString(2).contains("\"Floor 3\""));
                // Device 11 has no row left, because Floor 1 was deleted and Floor 2 was removed
                // from it.
                assertTrue("device 11 has no tags left", !rows.next());
            }
        } finally {
            connection.close();
        }
    }

    /**
     * Builds the upload archive: metadata.xml first, then cloningfile only when content is not
     * null. The metadata-only archive lets the refusal of a file without content be tested.
     */
    private static byte[] zip(String metadata, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The ZipOutputStream is closed before toByteArray, because closing writes the archive's
        // central directory. Reading the bytes earlier would give an incomplete zip.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("metadata.xml"));
            zip.write(metadata.getBytes(StandardCharsets.UTF_8));
            if (content != null) {
                zip.putNextEntry(new ZipEntry("cloningfile"));
                zip.write(content);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Sends a hand-built multipart/form-data POST with a "comment" field and a "Filedata" file
     * named office.zip, and returns the HTTP status.
     */
    private static int upload(byte[] zip, String comment) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/upload")
                .openConnection();
        // Each part starts with "--" plus the boundary. The closing line adds "--" at the end as
        // well.
        String boundary = "----cloningfile";
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"comment\"\r\n\r\n" + comment + "\r\n"
                    + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"office.zip\"\r\n"
                    + "Content-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(zip);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode returns error statuses such as 500 as a value instead of throwing, so
        // callers can assert on refusals.
        return http.getResponseCode();
    }

    /**
     * A cloning file (zip of metadata.xml and cloningfile) is uploaded over HTTP, listed with its model and
     * type, downloaded as the same kind of zip (with its features), and deleted; a second file of the same name and a
     * zip without its content are refused.
     */
    @Test
    public void cloningFileUploadListDownloadDelete() throws Exception {
        // The metadata's type is the cloning data id that the part itself defines, so the uploaded
        // file counts as a cloning file.
        String type = IDeviceCloningProperties.CLONING_DATA.getId();
        String metadata = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><cloningFileInfo><model>Samsung M4080</model>"
                + "<name>office.cln</name><type>" + type + "</type>"
                + "<feature><id>1</id><name>Copy</name><displayName>Copy</displayName></feature></cloningFileInfo>";
        byte[] content = "cloned settings of the office printer".getBytes(StandardCharsets.UTF_8);
        // The first upload is stored. The server keeps the comment of the form field with the
        // file.
        assertEquals(200, upload(zip(metadata, content), "from the office"));
        // The same file name again is refused with status 500.
        assertEquals(500, upload(zip(metadata, content), "again"));
        // A new name with no cloningfile entry is also refused, so only the first upload stays in
        // the store.
        assertEquals(500, upload(zip(metadata.replace("office.cln", "empty.cln"), null), "no content"));

        AMFConnection connection = amf();
        try {
            StoreRequest request = new StoreRequest();
            // The first page, with up to 10 files. total counts all stored files, not only this
            // page.
            request.setStart(0);
            request.setLimit(10);
            Map<?, ?> page = (Map<?, ?>) connection.call("deviceCloningService.getCloningFileInfo", request);
            assertEquals(1, ((Number) page.get("total")).intValue());
            Map<?, ?> file = (Map<?, ?>) ((List<?>) page.get("list")).get(0);
            assertEquals("office.cln", file.get("fileName"));
            assertEquals("Samsung M4080", file.get("deviceModel"));
            assertEquals("from the office", file.get("comment"));
            // The type id is shown to the console under its localized name.
            assertEquals("Cloning file", file.get("localizedFileType"));
            long id = id(file, "id");
            long domain = id(file, "managedDomainId");
            // The models offered for the file's domain come from the stored files, here the one
            // model in the metadata.
            assertEquals(Arrays.asList("Samsung M4080"), connection.call("deviceCloningService.getAvailableDeviceModels", domain));

            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                    + "/download?id=" + id).openConnection();
            // The download is a POST with the file id in the query string.
            http.setRequestMethod("POST");
            assertEquals(200, http.getResponseCode());
            assertEquals("attachment; filename=office.zip", http.getHeaderField("Content-disposition"));
            Map<String, byte[]> entries = new HashMap<String, byte[]>();
            try (InputStream in = http.getInputStream(); ZipInputStream zip = new ZipInputStream(in)) {
                // IOUtils.toByteArray reads only to the end of the current entry, so each entry's
                // bytes are kept separately under its name.
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                    entries.put(entry.getName(), IOUtils.toByteArray(zip));
                }
            }
            // The cloningfile entry comes back byte for byte as it was uploaded.
            assertArrayEquals(content, entries.get("cloningfile"));
            String readMetadata = new String(entries.get("metadata.xml"), StandardCharsets.UTF_8);
            // metadata.xml is rebuilt with the file's feature and model.
            assertTrue(readMetadata, readMetadata.contains("<name>Copy</name>") && readMetadata.contains("<model>Samsung M4080</model>"));

            // deleteFiles takes a list of ids. After it the store is empty again.
            connection.call("deviceCloningService.deleteFiles", Collections.singletonList(id));
            page = (Map<?, ?>) connection.call("deviceCloningService.getCloningFileInfo", request);
            assertEquals(0, ((Number) page.get("total")).intValue());
        } finally {
            connection.close();
        }
    }

    /**
     * Cloning from the printer through the device-extension site part: the printer's cloning features (its
     * address book), the cloning items of the configuration, its address book taken from its web page into a cloning
     * file of its model, and that file applied to a second printer by a task started at the console's date.
     */
    @Test
    public void cloningFromThePrinter() throws Exception {
        // UTF_16 in Java writes a byte order mark and big-endian text. These exact bytes must come
        // back both in the cloning file and on the second printer.
        byte[] addressBook = "\"Name\",\"E-mail\"\r\n\"Reception\",\"reception@example.com\"\r\n".getBytes(StandardCharsets.UTF_16);
        // Serves the address book as the printer's web page on port 80 of 127.0.0.120. That is
        // where the part takes the address book from.
        AddressBookPages pages = new AddressBookPages("127.0.0.120", 80).addressBook(addressBook).start();
        // Both stay null until started, so the finally block only closes what was actually
        // started.
        AddressBookPages secondPages = null;
        NetworkPrinter second = null;
        AMFConnection connection = amf();
        try {
            // For this printer, exactly one feature is offered.
            List<?> features = (List<?>) connection.call("deviceCloningService.getDeviceCloningFeatures", deviceId);
            assertEquals(1, features.size());
            assertEquals("Address book", ((Map<?, ?>) features.get(0)).get("displayName"));
            // the cloning items (address book, cloning file), each with its descriptor, as the console reads them
            List<?> items = (List<?>) connection.call("deviceCloningService.getCloningConfigurationItems");
            // The message shows the items when their count is not 2.
            assertEquals(String.valueOf(items), 2, items.size());

            // The arguments are the device, the cloning data type, the features to take (id 0,
            // "AddressBook"), the new file name and the comment.
            connection.call("deviceCloningService.uploadCloningDataFromDevice", deviceId, IDeviceCloningProperties.CLONING_DATA.getId(),
                    new CloningFeature[] {new CloningFeature(0, "AddressBook", "Address book")}, "lobby.cln", "from the lobby");
            StoreRequest request = new StoreRequest();
            request.setStart(0);
            request.setLimit(10);
            // Index 0 is expected to be this file. The file stored by the upload test is deleted
            // at the end of that test.
            Map<?, ?> file = (Map<?, ?>) ((List<?>) ((Map<?, ?>) connection.call("deviceCloningService.getCloningFileInfo", request))
                    .get("list")).get(0);
            assertEquals("lobby.cln", file.get("fileName"));
            // The model of the file is built from the printer's reported model value, "Laser 120".
            assertEquals("Samsung Laser 120", file.get("deviceModel"));
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                    + "/download?id=" + id(file, "id")).openConnection();
            http.setRequestMethod("POST");
            try (InputStream in = http.getInputStream(); ZipInputStream zip = new ZipInputStream(in)) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                    // Only the cloningfile entry is compared. It must hold exactly the bytes that
                    // the web page served.
                    if ("cloningfile".equals(entry.getName())) {
                        assertArrayEquals(addressBook, IOUtils.toByteArray(zip));
                    }
                }
            }

            // the file pushed to a second printer as the console's cloning task does: its address book takes the entries
            second = new NetworkPrinter("127.0.0.121", "public", "private")
                    .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                    .set("1.3.6.1.2.1.1.5.0", "Printer 121")
                    .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                    .set("1.3.6.1.4.1.236.11.5.1.1.1.1.0", "Laser 120")
                    .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-121").start();
            // Serves no address book at first. getAddressBook stays null until the server writes
            // one.
            secondPages = new AddressBookPages("127.0.0.121", 80).start();
            AMFConnection devices = amf("/app.devicemgt.central.web");
            try {
                devices.call("deviceManagementService.addDevice", printerSettings("127.0.0.121"));
            } finally {
                devices.close();
            }
            CloningTaskParameters.CloningModelParameters model = new CloningTaskParameters.CloningModelParameters();
            // The new device's resource id is read from the database, as it is for the first
            // printer.
            model.setDeviceIds(Arrays.asList(query("SELECT resourceId FROM devmgt_c_device WHERE device_ip_address = '127.0.0.121'")));
            // The cloning file is referenced by its type id and its stored name, not by its
            // database id.
            model.setCloningParameters(Arrays.asList(new DeviceConfigurationItem(IDeviceCloningProperties.CLONING_DATA.getId(), "lobby.cln")));
            CloningTaskParameters task = new CloningTaskParameters();
            task.setName("Lobby address book");
            task.setManagedDomainId(managedDomainId);
            task.setCloningModelParameters(Arrays.asList(model));
            // started now by the console's date (an AMF date)
            task.setStartTime(java.util.Calendar.getInstance());
            Object scheduleId = connection.call("deviceCloningService.initializeCloning", task);
            assertNotNull(scheduleId);
            // Polls up to 100 times 200 ms, about 20 seconds, until the second printer has
            // received an address book.
            for (int i = 0; i < 100 && secondPages.getAddressBook() == null; i++) {
                Thread.sleep(200);
            }
            assertArrayEquals(addressBook, secondPages.getAddressBook());
            // the task's history lists the cloning file once for the printer
            AMFConnection history = amf("/app.devicemgt.central.web");
            try {
                ConfigurationResultModelParameters results = new ConfigurationResultModelParameters();
                results.setScheduleId(((Number) scheduleId).longValue());
                results.setPageSize(20);
                List<?> runs = Collections.emptyList();
                // Polls up to 60 times 500 ms, about 30 seconds, for a run to appear in the
                // schedule's results. runs.get(0) below fails if none appears.
                for (int i = 0; i < 60 && runs.isEmpty(); i++) {
                    Thread.sleep(500);
                    runs = (List<?>) ((Map<?, ?>) history.call("deviceConfigurationManagementService.getScheduleResults", results))
                            .get("list");
                }
                ConfigurationDetailsModelParameters details = new ConfigurationDetailsModelParameters();
                details.setDeviceId(query("SELECT resourceId FROM devmgt_c_device WHERE device_ip_address = '127.0.0.121'"));
                // The detailed history is read for the first run of the schedule on the second
                // printer.
                details.setTaskId(id((Map<?, ?>) runs.get(0), "id"));
                List<?> applied = (List<?>) ((Map<?, ?>) history.call(
                        "deviceConfigurationManagementService.getDetailedConfigurationHistory", details)).get("list");
                // Exactly one configuration item, the cloning file, is recorded for the printer.
                assertEquals(String.valueOf(applied), 1, applied.size());
            } finally {
                history.close();
            }
            // Deleting the file puts the store back to how it was before this test, for the upload
            // test's total count.
            connection.call("deviceCloningService.deleteFiles", Collections.singletonList(id(file, "id")));
        } finally {
            connection.close();
            pages.close();
            if (secondPages != null) {
                secondPages.close();
            }
            if (second != null) {
                second.close();
            }
        }
    }

    /**
     * Rules on devices made in the rule editor (their events, conditions and actions as the editor offers
     * them): when the profile "Hall check" is assigned to a device, the profile "Front desk" is assigned to it too; a
     * device added (a second printer) is given "Hall check", and so "Front desk" by the first rule.
     */
    @Test
    public void rulesOnDevicesAssignProfiles() throws Exception {
        AMFConnection connection = amf();
        // The rule editor services are in the base part. Its calls carry the session cookie from
        // login.
        AMFConnection editor = amf("/app.base.central.web");
        editor.addHttpRequestHeader("Cookie", login("admin", "admin"));
        List<Long> profiles = new ArrayList<Long>();
        NetworkPrinter second = null;
        try {
            // A property rule of location equal to "Hall", shared by both profiles. Both profiles
            // are created with no devices assigned.
            PropertyProfileDto hall = new PropertyProfileDto();
            hall.setPropertyId("Location");
            hall.setPropertyValue("Hall");
            hall.setCompoundOption("STR_EQ");
            hall.setDataClass(String.class.getName());
            for (String name : Arrays.asList("Hall check", "Front desk")) {
                // The arguments are the profile name, the devices (none), the property rules, a
                // further list (empty) and 0.
                connection.call("profilesWebControllerService.registerAndAssignProfile", name, new ArrayList<Object>(),
                        Arrays.asList(hall), new ArrayList<Object>(), 0);
            }
            Map<String, Map<?, ?>> byName = byName(connection.call("profilesWebControllerService.loadProfiles"), "name");
            long hallCheck = id(byName.get("Hall check"), "id");
            long frontDesk = id(byName.get("Front desk"), "id");
            // Collected as they are created, so the finally block deletes them even when a later
            // step fails.
            profiles.addAll(Arrays.asList(hallCheck, frontDesk));

            Map<String, Map<?, ?>> events = new HashMap<String, Map<?, ?>>();
            // Each resource lists its events under "children". The events of all resources go into
            // one map keyed by label, and a label found twice keeps the last one.
            for (Object resource : (List<?>) editor.call("resourceEventService.getResourceEvents")) {
                events.putAll(byName(((Map<?, ?>) resource).get("children"), "label"));
            }
            Map<?, ?> assigned = events.get("A profile is assigned to the device");
            assertNotNull("the editor offers the device events", assigned);
            // The event's resource class is also used to look up the conditions and actions that
            // the editor offers for devices.
            String devices = (String) assigned.get("resourceClassName");
            // Conditions and actions are keyed by their display string, in which {0} stands for
            // the parameter.
            Map<String, Map<?, ?>> conditions = byName(editor.call("resourceEventService.getRuleComponents", devices, "Conditions"),
                    "displayString");
            Map<String, Map<?, ?>> actions = byName(editor.call("resourceEventService.getRuleComponents", devices, "Actions"),
                    "displayString");
            RuleInfoHolder rule = new RuleInfoHolder();
            rule.setRuleName("Hall printers also at the front desk");
            rule.setEventResourceClassName(devices);
            rule.setEventForeignResourceClassName((String) assigned.get("foreignResourceClassName"));
            rule.setEventDisplayLabel((String) assigned.get("label"));
            rule.setManagedDomain(managedDomainId);
            // The parameter is JSON naming the profiles. With hallCheck = 42, it reads
            // {"profileIds":[42]}.
            rule.setConditions(Arrays.asList(component(conditions.get("The profile is one of {0}"),
                    "{\"profileIds\":[" + hallCheck + "]}")));
            rule.setActions(Arrays.asList(component(actions.get("Assign the profiles {0} to the device"),
                    "{\"profileIds\":[" + frontDesk + "]}")));
            editor.call("ruleManagerService.saveRule", rule);

            // Assigning "Hall check" raises the profile event. The rule then assigns "Front desk"
            // in the background.
            connection.call("profilesWebControllerService.assignProfile", Arrays.asList(deviceId), Arrays.asList(hallCheck));
            long count = 0;
            // Polls up to 50 times 200 ms, about 10 seconds, for the device-profile row of "Front
            // desk".
            for (int i = 0; i < 50 && count == 0; i++) {
                Thread.sleep(200);
                count = query("SELECT count(*) FROM devpt_c_device_profile WHERE device_id = ? AND profile_id = ?",
                        deviceId, frontDesk);
            }
            assertEquals(1, count);

            Map<?, ?> added = events.get("A device is added");
            assertNotNull("the editor offers the device events", added);
            // Has no conditions, so every device added in the domain gets "Hall check".
            RuleInfoHolder onAdded = new RuleInfoHolder();
            onAdded.setRuleName("New printers are checked in the hall");
            onAdded.setEventResourceClassName(devices);
            onAdded.setEventForeignResourceClassName((String) added.get("foreignResourceClassName"));
            onAdded.setEventDisplayLabel((String) added.get("label"));
            onAdded.setManagedDomain(managedDomainId);
            onAdded.setActions(Arrays.asList(component(actions.get("Assign the profiles {0} to the device"),
                    "{\"profileIds\":[" + hallCheck + "]}")));
            editor.call("ruleManagerService.saveRule", onAdded);
            // A third printer with its own name, serial number and model value. Adding it raises
            // the device event.
            second = new NetworkPrinter("127.0.0.170", "public", "private")
                    .set("1.3.6.1.2.1.1.1.0", "Printer 170 laser printer")
                    .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                    .set("1.3.6.1.2.1.1.5.0", "Printer 170")
                    .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                    .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, 0x70}))
                    .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                    .set("1.3.6.1.2.1.25.3.2.1.3.1", "Printer 170")
                    .set("1.3.6.1.4.1.236.11.5.1.1.1.1.0", "Laser 170")
                    .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-170").start();
            AMFConnection deviceManagement = amf("/app.devicemgt.central.web");
            try {
                deviceManagement.call("deviceManagementService.addDevice", printerSettings("127.0.0.170"));
            } finally {
                deviceManagement.close();
            }
            count = 0;
            // The count reaches 2 only through both rules in turn: the added-device rule assigns
            // "Hall check", and that assignment fires the first rule, which assigns "Front desk".
            // The loop polls up to 100 times 200 ms.
            for (int i = 0; i < 100 && count < 2; i++) {
                Thread.sleep(200);
                count = query("SELECT count(*) FROM devpt_c_device_profile p JOIN devmgt_c_device d ON d.resourceId = p.device_id"
                        + " WHERE d.device_ip_address = '127.0.0.170' AND p.profile_id IN (?, ?)", hallCheck, frontDesk);
            }
            assertEquals(2, count);
        } finally {
            // Only the two profiles are deleted. Both connections are then closed and the third
            // printer is stopped.
            for (Long profile : profiles) {
                connection.call("profilesWebControllerService.deleteProfile", profile);
            }
            editor.close();
            connection.close();
            if (second != null) {
                second.close();
            }
        }
    }

    /** Logs in to the web console. @return the session cookie */
    private static String login(String account, String password) throws Exception {
        // Posts the form fields of the console's login page to the user management part.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort()
                + "/app.usermgt.central.web/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("j_username=" + account + "&j_password=" + password + "&j_locale=en_US").getBytes(StandardCharsets.UTF_8));
        }
        // The cookie header is read before the body is consumed. The body must report
        // "success":true.
        String cookie = connection.getHeaderField("Set-Cookie");
        try (InputStream in = connection.getInputStream()) {
            assertTrue(IOUtils.toString(in, "UTF-8").contains("\"success\":true"));
        }
        // Keeps only the name=value part before the first ';'. For example, "JSESSIONID=abc;
        // Path=/" becomes "JSESSIONID=abc".
        return cookie.split(";")[0];
    }

    /** A rule component as the rule editor offers it, with its parameter filled in. */
    private static RuleComponentDTO component(Map<?, ?> offered, String paramValue) {
        // Fails with a clear message when the editor does not offer the display string that was
        // looked up.
        assertNotNull("the editor offers the component", offered);
        RuleComponentDTO component = new RuleComponentDTO();
        component.setResourceClassName((String) offered.get("resourceClassName"));
        component.setForeignResourceClassName((String) offered.get("foreignResourceClassName"));
        component.setDisplayString((String) offered.get("displayString"));
        // The parameter name is copied from the offered component, and only its value is filled in
        // here.
        component.setParam((String) offered.get("param"));
        component.setParamValue(net.xoaframework.host.RuleParamValue.of(paramValue));
        return component;
    }

    /**
     * A profile with a rule on the device location is created for the printer's device; the location collected
     * from the printer ("Hall") is checked against the rule in the background (the device is counted as violating), a
     * second profile of the same name is refused, and the profile is deleted.
     */
    @Test
    public void profiles() throws Exception {
        // The profile rule checks this device.
        long device = deviceId;
        AMFConnection connection = amf();
        try {
            // The printer reports "Hall", so a location rule equal to "Lab" makes the device
            // violate the profile.
            PropertyProfileDto rule = new PropertyProfileDto();
            rule.setPropertyId("DeviceLocation");
            rule.setPropertyValue("Lab");
            rule.setCompoundOption("STR_EQ");
            rule.setDataClass(String.class.getName());
            // Creates the profile with the device assigned and expects the call to return 1.
            assertEquals(1, ((Number) connection.call("profilesWebControllerService.registerAndAssignProfile", "Lab printers",
                    Arrays.asList(device), Arrays.asList(rule), new ArrayList<Object>(), 0)).intValue());
            try {
                // checkProfileName throws a ServerStatusException for a name that is already
                // taken. A return counts as a failure.
                connection.call("profilesWebControllerService.checkProfileName", "Lab printers");
                fail("a second profile of the same name must be refused");
            } catch (ServerStatusException expected) {
                // refused
            }
            // the check runs in the background after the assignment
            Map<?, ?> profile = null;
            // Polls up to 40 times 250 ms, about 10 seconds, and stops as soon as one device is
            // counted as violating. get(0) expects this profile to be the only one loaded.
            for (int i = 0; i < 40; i++) {
                profile = (Map<?, ?>) ((List<?>) connection.call("profilesWebControllerService.loadProfiles")).get(0);
                if (((Number) profile.get("violationDeviceCount")).intValue() == 1) {
                    break;
                }
                Thread.sleep(250);
            }
            assertNotNull(profile);
            assertEquals("Lab printers", profile.get("name"));
            assertEquals(1, ((Number) profile.get("totalDeviceCount")).intValue());
            assertEquals(1, ((Number) profile.get("violationDeviceCount")).intValue());
            // The profile lists the property ids it checks.
            assertEquals(Arrays.asList("DeviceLocation"), profile.get("propertyProfiles"));
            try (Connection c = database(); Statement s = c.createStatement();
                 ResultSet rows = s.executeQuery("SELECT status FROM devpt_c_device_profile WHERE device_id = " + device)) {
                assertTrue(rows.next());
                assertEquals("Violated", rows.getString(1));
            }
            // the select-all of the grid's Ok devices holds none of the violating device, as the grid shows
            Map<String, Object> state = new HashMap<String, Object>();
            state.put("profileId", id(profile, "id"));
            state.put("state", "Ok");
            // The "Ok" state holds no device ids, because the only device violates the profile.
            assertEquals(0, ((List<?>) connection.call("profilesWebControllerService.loadDeviceProfileStateIds", state)).size());
            state.put("state", "Violated");
            // Ids come back over AMF as doubles, so the expected list holds the device id as a
            // double.
            assertEquals(Arrays.asList((double) device), connection.call("profilesWebControllerService.loadDeviceProfileStateIds", state));

            // the enforcement dialog lists the profile's configured properties with the values to enforce
            List<?> configured = (List<?>) connection.call("profilesWebControllerService.getProfileProperties",
                    Arrays.asList(id(profile, "id")), 0, 1);
            assertEquals(String.valueOf(configured), "Lab", ((Map<?, ?>) configured.get(1)).get("enforcementValue"));
            // enforced, the printer takes the profile's location and the device complies again
            Map<String, String> enforced = new HashMap<String, String>();
            enforced.put("propertyId", "DeviceLocation");
            enforced.put("enforcementValue", "Lab");
            // The arguments are the devices, the profiles, and one map per property with the value
            // to write.
            connection.call("profilesWebControllerService.enforceProfile", Arrays.asList(device),
                    Arrays.asList(id(profile, "id")), Arrays.asList(enforced));
            // The first check uses the profile loaded before enforcement. The loop then reloads
            // every 250 ms, up to 80 times, until no device violates the profile.
            for (int i = 0; i < 80 && ((Number) profile.get("violationDeviceCount")).intValue() != 0; i++) {
                Thread.sleep(250);
                profile = (Map<?, ?>) ((List<?>) connection.call("profilesWebControllerService.loadProfiles")).get(0);
            }
            // Enforcement wrote "Lab" to the printer's location value, read here straight from the
            // printer.
            assertEquals("Lab", String.valueOf(printer.get("1.3.6.1.2.1.1.6.0")));
            assertEquals(0, ((Number) profile.get("violationDeviceCount")).intValue());
            // No device-profile row of the device is left in the Violated state.
            assertEquals(0L, query("SELECT count(*) FROM devpt_c_device_profile WHERE device_id = ? AND status = 'Violated'", device));
            // the devices of the profile exported as its grid shows them
            HttpURLConnection export = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + CONTEXT
                    + "/profiles/export?profileId=" + id(profile, "id") + "&columns=DeviceHostName&columns=deviceProfileStatus")
                    .openConnection();
            try (InputStream in = export.getInputStream()) {
                String csv = IOUtils.toString(in, "UTF-8");
                assertTrue(csv, csv.contains("Printer 120"));
            }

            connection.call("profilesWebControllerService.deleteProfile", id(profile, "id"));
            // After the delete, no profile is left.
            assertTrue(((List<?>) connection.call("profilesWebControllerService.loadProfiles")).isEmpty());
        } finally {
            connection.close();
        }
    }

    /**
     * The profile editor lists the device features by category, the device status with its values; a profile
     * made of the status and the address features checks the printer (running, at its address) as complying.
     */
    @Test
    public void profileFeatures() throws Exception {
        AMFConnection connection = amf();
        try {
            // Categories come with their features under "children". The first category must be
            // "Identification".
            List<?> categories = (List<?>) connection.call("profilesWebControllerService.loadDeviceFeatures");
            assertEquals(String.valueOf(categories), "Identification", ((Map<?, ?>) categories.get(0)).get("label"));
            // All features from all categories go into one map keyed by their id, so each feature
            // can be looked up without its category.
            Map<Object, Map<?, ?>> features = new HashMap<Object, Map<?, ?>>();
            for (Object category : categories) {
                for (Object feature : (List<?>) ((Map<?, ?>) category).get("children")) {
                    features.put(((Map<?, ?>) feature).get("id"), (Map<?, ?>) feature);
                }
            }
            Map<?, ?> status = features.get("DeviceStatus");
            // The status feature is compared as an enumeration, and "Running" is among its values.
            assertEquals("compareEnum", status.get("compoundOption"));
            assertTrue(String.valueOf(status), String.valueOf(status.get("enumValues")).contains("Running"));
            PropertyProfileDto running = new PropertyProfileDto();
            running.setPropertyId("DeviceStatus");
            // An enumeration value is written as the data class, then '|', then the value name. A
            // data class "x.Status" gives "x.Status|Running".
            running.setPropertyValue(status.get("dataClass") + "|Running");
            running.setCompoundOption("ENUM_EQ");
            running.setDataClass((String) status.get("dataClass"));
            PropertyProfileDto address = new PropertyProfileDto();
            address.setPropertyId("DeviceIpAddress");
            address.setPropertyValue("127.0.0.120");
            // The option is the one the feature reports, with "_EQ" appended. A reported "P" gives
            // "P_EQ".
            address.setCompoundOption(features.get("DeviceIpAddress").get("compoundOption") + "_EQ");
            address.setDataClass(String.class.getName());
            connection.call("profilesWebControllerService.registerAndAssignProfile", "Running printers", Arrays.asList(deviceId),
                    Arrays.asList(running, address), new ArrayList<Object>(), 0);
            // The profile's resource id, read by name, is also the bound for the task ids in the
            // collection query below.
            long profile = query("SELECT resource_id FROM devpt_c_profile WHERE profile_name = 'Running printers'");
            String ok = "SELECT count(*) FROM devpt_c_device_profile WHERE profile_id = ? AND status = 'Ok'";
            // the assignment sets the device Ok at once and checks it in the background, where it may be Violated until
            // the check of what the assignment's collection of the profile's properties stores (a task started after the
            // profile was made: its id comes from the same sequence): wait for that collection, then for the Ok
            String collected = "SELECT count(*) FROM spireq_c_completed_task WHERE task_resource_id > ?"
                    + " AND task_type = 'net.xoaframework.devicemanagement.IDeviceDataCollectionService'";
            // Polls up to 60 times 500 ms, until both a collection task newer than the profile and
            // an Ok row exist. With a profile id of 500, only tasks with ids of 501 and above
            // count.
            for (int i = 0; i < 60 && (query(collected, profile) == 0 || query(ok, profile) == 0); i++) {
                Thread.sleep(500);
            }
            assertTrue(query(collected, profile) > 0);
            assertEquals(1L, query(ok, profile));
            // Deleting the profile leaves no profile for the other tests to meet.
            connection.call("profilesWebControllerService.deleteProfile", profile);
        } finally {
            connection.close();
        }
    }

    /**
     * After a restart of the server, a collection that changes the property a profile names checks the
     * device against the profile again (the printer moved into the basement violates "Not in the basement").
     */
    @Test
    public void profileCheckedAgainAfterARestart() throws Exception {
        PropertyProfileDto rule = new PropertyProfileDto();
        rule.setPropertyId("DeviceLocation");
        rule.setPropertyValue("Basement");
        // STR_NE on "Basement" holds while the printer reports any other location.
        rule.setCompoundOption("STR_NE");
        rule.setDataClass(String.class.getName());
        AMFConnection connection = amf();
        connection.call("profilesWebControllerService.registerAndAssignProfile", "Not in the basement", Arrays.asList(deviceId),
                Arrays.asList(rule), new ArrayList<Object>(), 0);
        // Closed before the restart, because the server it is connected to is stopped.
        connection.close();
        long profile = query("SELECT resource_id FROM devpt_c_profile WHERE profile_name = 'Not in the basement'");
        String ok = "SELECT count(*) FROM devpt_c_device_profile WHERE profile_id = ? AND status = 'Ok'";
        // Waits up to 60 times 500 ms for the first check to set the device Ok.
        for (int i = 0; i < 60 && query(ok, profile) == 0; i++) {
            Thread.sleep(500);
        }
        assertEquals(1L, query(ok, profile));

        // The same directory is restarted, so the restarted server keeps its database and
        // database() still reaches it.
        File targetPlatform = server.targetPlatform();
        server.stop();
        // The static field now points at the restarted server, so amf and query use its port.
        server = ServerProcess.restart(targetPlatform);
        assertTrue(server.output(), server.await("All parts started", 180));
        // The location is changed only after the restart, so the check that follows runs in the
        // restarted server.
        printer.set("1.3.6.1.2.1.1.6.0", "Basement");
        connection = amf();
        try {
            // Asks the profile to update its devices, which leads to a new collection and check of
            // the device.
            connection.call("profilesWebControllerService.updateDevices", profile, Arrays.asList(deviceId));
            // Waits while the device is still Ok, up to 60 times 500 ms.
            for (int i = 0; i < 60 && query(ok, profile) == 1; i++) {
                Thread.sleep(500);
            }
            assertEquals(1L, query("SELECT count(*) FROM devpt_c_device_profile WHERE profile_id = ? AND status = 'Violated'",
                    profile));
            // Deleting the profile leaves the device without it for the other tests.
            connection.call("profilesWebControllerService.deleteProfile", profile);
        } finally {
            connection.close();
        }
    }
}
