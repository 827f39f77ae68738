package com.samsung.solution.app.deviceswmgt.central.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.base.central.LoopbackSmtpServer;
import com.samsung.solution.app.base.central.web.notification.EmailNotificationSettingsDTO;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.web.discovery.DiscoveryUIParameters;
import com.samsung.solution.app.devicemgt.central.web.discovery.IPRange;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterSynchronizationService;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceListSettings;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareSettingsDto;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.xoaframework.host.ServerProcess;
import net.xoaframework.host.printer.FirmwareUpdatePages;
import net.xoaframework.host.printer.NetworkPrinter;
import net.xoaframework.scheduler.RecurringIntervalEnum;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * The device software part in the running server, its jobs reached as the web console reaches them: remoting calls
 * over AMF (BlazeDS) on /deviceswmgt/messagebroker/amf and the upload controllers over HTTP. One server for all jobs.
 * A stand-in printer answers SNMP on 127.0.0.150; a local HTTP server plays the download center, whose address comes
 * from the settings (unithru.conf of the installation folder).
 */
public class DeviceSoftwareServerTest {

    private static final String PRINTER = "127.0.0.150";

    private static final String SERIAL = "ZDFK4020001";

    private static ServerProcess server;

    private static File folder;

    private static NetworkPrinter printer;

    /** The printer's firmware update page, with the web login the device is added with. */
    private static FirmwareUpdatePages firmwarePage;

    private static HttpServer downloadCenter;

    private static final List<String> downloadCenterRequests = new java.util.concurrent.CopyOnWriteArrayList<String>();

    /** A release note the download center lists beside the firmware (none until a job sets it). */
    private static volatile String releaseNote = "";

    @BeforeClass
    public static void startServer() throws Exception {
        // hrSWInstalledTable: the firmware parts the printer reports (name, installation date)
        // sysDescr with the firmware versions: system (OS), engine and network card (NIC)
        printer = new NetworkPrinter(PRINTER, "public", "private")
                .set("1.3.6.1.2.1.1.1.0", "M4020; OS V4.00.01.08; Engine V1.00.35; NIC V6.01.02; PCL6")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", "Printer 150")
                .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, 0x50}))
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.25.3.2.1.3.1", "M4020 Series")
                .set("1.3.6.1.2.1.25.3.2.1.5.1", 2)
                .set("1.3.6.1.2.1.25.3.5.1.1.1", 3)
                .set("1.3.6.1.2.1.43.5.1.1.17.1", SERIAL)
                .set("1.3.6.1.2.1.25.6.3.1.2.1", "OS V4.00.01.08 JUN-03-2014")
                .set("1.3.6.1.2.1.25.6.3.1.5.1", new OctetString(new byte[] {0x07, (byte) 0xDE, 6, 3, 10, 0, 0, 0}))
                .set("1.3.6.1.2.1.25.6.3.1.2.2", "Engine V1.00.35")
                .set("1.3.6.1.2.1.25.6.3.1.5.2", new OctetString(new byte[] {0x07, (byte) 0xDE, 5, 20, 10, 0, 0, 0}))
                .start();
        firmwarePage = new FirmwareUpdatePages(PRINTER).login("admin", "sec00000").reportsTo(printer).start();
        downloadCenter = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String dc = "http://127.0.0.1:" + downloadCenter.getAddress().getPort();
        downloadCenter.createContext("/TS/GetDownloadListFWUpdate.aspx", exchange -> {
            downloadCenterRequests.add(exchange.getRequestURI().getQuery());
            // the model of the serial number prefix ZDFK
            answer(exchange, "<result><SALE_MODEL>M4020</SALE_MODEL><firmwares><firmware><type>Firmware File</type>"
                    + "<version>V4.00.02.10</version><location>" + dc + "/files/M4020_V4.00.02.10.zip</location>"
                    + "<size>1024</size></firmware>" + releaseNote + "</firmwares></result>", "text/xml");
        });
        downloadCenter.createContext("/files/M4020_V4.00.02.10.zip", exchange -> {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("M4020_V4.00.02.10/M4020_V4.00.02.10.hd"));
                out.write("engine and system image".getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
                out.putNextEntry(new ZipEntry("M4020_V4.00.02.10/readme.txt"));
                out.write("not a firmware file".getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            answer(exchange, zip.toByteArray(), "application/zip");
        });
        downloadCenter.start();

        folder = Files.createTempDirectory("dswserver").toFile();
        // the download center's address, as an administrator sets it
        ServerProcess.write(new File(folder, "unithru.conf"), "10000_DeviceSoftwareManagement~"
                + "DownloadCenterSynchronizationService.sn.url=" + (dc + "/TS/GetDownloadListFWUpdate.aspx?Serial=%s").replace(":", "\\:").replace("=", "\\=") + "\n"
                // firmware upgrades report their progress every 6 s (30 s by default; the site forwards the
                // last state it polls every 5 s, so the interval stays above that)
                + "10000_DeviceSoftwareManagement~FirmwareInstallation.progress.update.interval=6000\n");
        server = ServerProcess.start(folder);
        assertTrue(server.output(), server.await("All parts started", 240));
    }

    private static void answer(HttpExchange exchange, String body, String type) throws IOException {
        answer(exchange, body.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void answer(HttpExchange exchange, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Finds the stand-in printer once through the device management part's discovery, as the console does, with the
     * managed domain's site manager (the built-in one) and the printer's web login.
     */
    private static long device() throws Exception {
        return device(PRINTER, SERIAL, "Printer 150");
    }

    /** Finds the printer with the given address and serial number as {@link #device()} does. */
    private static synchronized long device(String address, String serial, String name) throws Exception {
        String sql = "select count(*) from devmgt_c_device where device_serial_number = ?";
        if (count(sql, serial) == 0) {
            DeviceConnectionSettingsDto settings = new DeviceConnectionSettingsDto();
            settings.setSnmpV1V2Enabled(Boolean.TRUE);
            // the printer's own SNMP settings, not the managed domain's defaults
            settings.setDefaultSnmpV12ConnectionSettingsUsed(Boolean.FALSE);
            settings.setSnmpV12ReadCommunity("public");
            settings.setSnmpV12WriteCommunity("private");
            settings.setSnmpTimeout(700);
            settings.setSnmpRetryCount(1);
            settings.setSwsEnabled(Boolean.TRUE);
            settings.setSwsLogin("admin");
            settings.setSwsPassword("sec00000");
            settings.setSwsPort(FirmwareUpdatePages.HTTP_PORT);
            long domain = count("select managed_domain_resource_id_fk1 from devmgt_c_device_group where group_type = 'ALL'");
            DiscoveryUIParameters parameters = new DiscoveryUIParameters();
            parameters.setName(name);
            parameters.setIprangeEnabled(Boolean.TRUE);
            parameters.setIpRanges(Arrays.asList(new IPRange(address, address)));
            parameters.setManagedDomainResourceId(domain);
            parameters.setScheduleType(RecurringIntervalEnum.OnceNotScheduled);
            parameters.setConnectionSettings(settings);
            AMFConnection connection = new AMFConnection();
            connection.setInstantiateTypes(false);
            connection.connect("http://127.0.0.1:" + server.httpPort() + "/app.devicemgt.central.web/messagebroker/amf");
            try {
                // the site managers the discovery dialog offers for the domain: the built-in one
                List<?> sites = (List<?>) connection.call("deviceManagementService.getSiteManagersForManagedDomain", domain);
                String site = (String) ((Map<?, ?>) sites.get(0)).get("name");
                parameters.setSiteManagerName(site);
                settings.setSiteManager(site);
                connection.call("discoveryManagementService.initializeDiscovery", parameters);
            } finally {
                connection.close();
            }
            long deadline = System.currentTimeMillis() + 60000;
            while (count(sql, serial) == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(500);
            }
        }
        return count("select resourceid from devmgt_c_device where device_serial_number = ?", serial);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        if (printer != null) {
            printer.close();
        }
        if (firmwarePage != null) {
            firmwarePage.close();
        }
        if (downloadCenter != null) {
            downloadCenter.stop(0);
        }
        if (folder != null) {
            org.apache.commons.io.FileUtils.deleteQuietly(folder);
        }
    }

    private static String base() {
        return "http://127.0.0.1:" + server.httpPort() + "/deviceswmgt/";
    }

    private static AMFConnection amf() throws Exception {
        AMFConnection connection = new AMFConnection();
        // replies are read as the web console sees them: typed objects as property maps
        connection.setInstantiateTypes(false);
        connection.connect(base() + "messagebroker/amf");
        return connection;
    }

    private static Connection database() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/fleet_"
                + folder.getName().toLowerCase().replaceAll("[^a-z0-9]", ""), "postgres", "");
    }

    private static long count(String sql, Object... values) throws Exception {
        try (Connection c = database(); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                s.setObject(i + 1, values[i]);
            }
            try (ResultSet rs = s.executeQuery()) {
                assertTrue(rs.next());
                return rs.getLong(1);
            }
        }
    }

    private static int upload(String path, File file, String... fields) throws Exception {
        PostMethod post = new PostMethod(base() + path);
        Part[] parts = new Part[1 + fields.length / 2];
        parts[0] = new FilePart("Filedata", file);
        for (int i = 0; i < fields.length; i += 2) {
            parts[1 + i / 2] = new StringPart(fields[i], fields[i + 1]);
        }
        post.setRequestEntity(new MultipartRequestEntity(parts, post.getParams()));
        try {
            return new HttpClient().executeMethod(post);
        } finally {
            post.releaseConnection();
        }
    }

    private static StoreRequest storeRequest(String search) {
        StoreRequest request = new StoreRequest();
        request.setStart(0);
        request.setLimit(20);
        request.setSearch(search);
        request.setSort("fileName");
        request.setDir("ASC");
        return request;
    }

    /**
     * Uploaded firmware files are listed page by page with a search, their details read, their metadata
     * edited, and deleted (record and repository file).
     */
    @Test
    public void firmwareRepositoryBrowseEditDelete() throws Exception {
        for (String model : new String[] {"M2020", "M2070", "C480"}) {
            // (other jobs of this class add M4020 files)
            File firmware = new File(folder, model + "_V1.00.01.zip");
            Files.write(firmware.toPath(), ("firmware image of " + model).getBytes(StandardCharsets.UTF_8));
            assertEquals(200, upload("firmwareUpload.do", firmware, "fileName", firmware.getName(), "fileVersion",
                    "V1.00.01", "fileType", "zip", "firmwareModel", model, "commnet", "first"));
        }
        AMFConnection connection = amf();
        try {
            Map<?, ?> page = (Map<?, ?>) connection.call("firmwareManagementService.getFirmwareRepositoryInfo", storeRequest("M20"));
            assertEquals(2.0, ((Number) page.get("total")).doubleValue(), 0);
            List<?> rows = (List<?>) page.get("list");
            assertEquals("M2020_V1.00.01.zip", ((Map<?, ?>) rows.get(0)).get("fileName"));
            Object id = ((Map<?, ?>) rows.get(0)).get("id");

            List<?> all = (List<?>) connection.call("firmwareManagementService.getSelectAllFirmwareRepositoryInfo", storeRequest("_V1.00.01"));
            assertEquals(3, all.size());
            // the repository grid's export (CSV)
            String csv = download("exportFirmwareRepository.do?search=M20&limit=20&sort=fileName&dir=ASC"
                    + "&columns=firmwareModel&columns=fileName&columns=fileVersion");
            assertTrue(csv, csv.contains("Model,File name,Firmware version") && csv.contains("M2020,M2020_V1.00.01.zip,V1.00.01")
                    && csv.contains("M2070,M2070_V1.00.01.zip,V1.00.01") && !csv.contains("C480"));

            Map<String, Object> edit = new HashMap<String, Object>();
            edit.put("id", id);
            edit.put("firmwareModel", "M2022");
            edit.put("fileVersion", "V1.00.02");
            edit.put("comment", "engine fix");
            assertEquals(Boolean.TRUE, connection.call("firmwareManagementService.modifyFirmwareFile", edit));
            List<?> detail = (List<?>) connection.call("firmwareManagementService.getFirmwareFileDetail", Arrays.asList(id));
            Map<?, ?> edited = (Map<?, ?>) detail.get(0);
            assertEquals("M2022", edited.get("firmwareModel"));
            assertEquals("V1.00.02", edited.get("fileVersion"));
            assertEquals("engine fix", edited.get("comment"));
            String name = (String) edited.get("name");

            assertEquals(Boolean.TRUE, connection.call("firmwareManagementService.deleteFirmwareFile", Arrays.asList(id)));
            assertEquals(0, count("select count(*) from fw_c_repository where name = ?", name));
            assertFalse(new File(folder, "unithru_repository_folder/FirmwareRepository/" + name + "_1.0.0.zip").exists());
            page = (Map<?, ?>) connection.call("firmwareManagementService.getFirmwareRepositoryInfo", storeRequest("_V1.00.01"));
            assertEquals(2.0, ((Number) page.get("total")).doubleValue(), 0);
        } finally {
            connection.close();
        }
    }

    /** The firmware settings come with their defaults, are saved and read back. */
    @Test
    public void firmwareSettings() throws Exception {
        AMFConnection connection = amf();
        try {
            Map<?, ?> settings = (Map<?, ?>) connection.call("firmwareManagementService.getFirmwareSettings", 1L);
            assertEquals("3-0-0", settings.get("synchronizationTime"));
            assertEquals("Daily", String.valueOf(settings.get("synchronizationPeriod")));
            assertEquals("280", settings.get("timeoutMin"));
            assertEquals(20.0, ((Number) settings.get("simultaneousUpdatesCount")).doubleValue(), 0);

            FirmwareSettingsDto update = new FirmwareSettingsDto();
            update.setSynchronizationPeriod(IDownloadCenterSynchronizationService.SynchronizationPeriod.Weekly);
            update.setSynchronizationTime("4-30-0");
            update.setTimeoutMin("90");
            update.setSimultaneousUpdatesCount(5);
            update.setNotifyByEmail(true);
            update.setNotificationRecipients("ops@example.org");
            connection.call("firmwareManagementService.updateFirmwareSettings", update);
            settings = (Map<?, ?>) connection.call("firmwareManagementService.getFirmwareSettings", 1L);
            assertEquals("4-30-0", settings.get("synchronizationTime"));
            assertEquals("Weekly", String.valueOf(settings.get("synchronizationPeriod")));
            assertEquals("90", settings.get("timeoutMin"));
            assertEquals(5.0, ((Number) settings.get("simultaneousUpdatesCount")).doubleValue(), 0);
            assertEquals(Boolean.TRUE, settings.get("notifyByEmail"));
            assertEquals("ops@example.org", settings.get("notificationRecipients"));

            // a time not of the form H-M-S schedules nothing, and the schedule kept stays stored
            update.setSynchronizationPeriod(IDownloadCenterSynchronizationService.SynchronizationPeriod.Monthly);
            update.setSynchronizationTime("4:30");
            try {
                connection.call("firmwareManagementService.updateFirmwareSettings", update);
                org.junit.Assert.fail("a malformed synchronization time was taken");
            } catch (ServerStatusException expected) {
                // refused
            }
            settings = (Map<?, ?>) connection.call("firmwareManagementService.getFirmwareSettings", 1L);
            assertEquals("4-30-0", settings.get("synchronizationTime"));
            assertEquals("Weekly", String.valueOf(settings.get("synchronizationPeriod")));
        } finally {
            connection.close();
        }
    }

    /**
     * Font, form and macro files are uploaded (recognised by their content), listed by type, given a new id,
     * and deleted; a file of another kind is refused.
     */
    @Test
    public void fileStorageUploadListDelete() throws Exception {
        File macro = new File(folder, "letterhead.mac");
        // PCL macro 307: ESC&f307Y (macro id), ESC&f0X (start of the definition) ... ESC&f1X (end)
        Files.write(macro.toPath(), "\u001b&f307Y\u001b&f0Xmacro body\u001b&f1X".getBytes(StandardCharsets.ISO_8859_1));
        File font = new File(folder, "courier.pfa");
        Files.write(font.toPath(), "%!PS-AdobeFont-1.0: Courier\n/FontName /CourierStd def\n".getBytes(StandardCharsets.ISO_8859_1));
        File other = new File(folder, "notes.txt");
        Files.write(other.toPath(), "plain text".getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(200, upload("fileStorageUpload.do", macro));
        assertEquals(200, upload("fileStorageUpload.do", font));
        upload("fileStorageUpload.do", other);
        assertEquals(2, count("select count(*) from fs_c_repository"));

        AMFConnection connection = amf();
        try {
            ListSettings settings = new ListSettings();
            settings.setPageNumber(0);
            settings.setPageSize(10);
            settings.setFilter("PCL Macro");
            settings.setOrderColumn("name");
            settings.setAscending(Boolean.TRUE);
            Map<?, ?> page = (Map<?, ?>) connection.call("fileStorageFileService.getFileStorageList", settings);
            assertEquals(1.0, ((Number) page.get("total")).doubleValue(), 0);
            Map<?, ?> row = (Map<?, ?>) ((List<?>) page.get("list")).get(0);
            assertEquals("PCL Macro", row.get("type"));
            assertEquals("307", row.get("fileId"));
            settings.setFilter("All");
            page = (Map<?, ?>) connection.call("fileStorageFileService.getFileStorageList", settings);
            assertEquals(2.0, ((Number) page.get("total")).doubleValue(), 0);
            // the type-group tree: the group of all files at the top, under it a group per file type, with their counts
            List<?> top = (List<?>) connection.call("fileStorageFileService.getGroups", (Object) null);
            assertEquals(String.valueOf(top), 1, top.size());
            Map<?, ?> all = (Map<?, ?>) top.get(0);
            assertEquals(2, ((Number) all.get("totalCount")).intValue());
            List<?> types = (List<?>) connection.call("fileStorageFileService.getGroups", all.get("id"));
            assertEquals(String.valueOf(types), 4, types.size());
            for (Object type : types) {
                boolean macroOrFont = Arrays.asList("PCL_MACRO", "PS_FONT").contains(((Map<?, ?>) type).get("type"));
                assertEquals(String.valueOf(type), macroOrFont ? 1 : 0, ((Number) ((Map<?, ?>) type).get("totalCount")).intValue());
            }

            // a new macro id: the macro is stored again with ESC&f308Y, keeping the name it was uploaded with
            List<?> changed = (List<?>) connection.call("fileStorageFileService.setFileIdValue", row.get("id"), "308");
            assertEquals(String.valueOf(changed), "I0509U0209", changed.get(0));
            settings.setFilter("PCL Macro");
            page = (Map<?, ?>) connection.call("fileStorageFileService.getFileStorageList", settings);
            row = (Map<?, ?>) ((List<?>) page.get("list")).get(0);
            assertEquals("308", row.get("fileId"));
            assertEquals(String.valueOf(row), "letterhead.mac", row.get("displayName"));

            String message = (String) connection.call("fileStorageFileService.deleteFiles", Arrays.asList(row.get("id")));
            assertEquals("The file was deleted.", message);
            assertEquals(1, count("select count(*) from fs_c_repository"));
        } finally {
            connection.close();
        }
    }

    /** The firmware parts of a device are collected on demand (hrSWInstalledTable) and listed. */
    @Test
    public void deviceFirmwareVersions() throws Exception {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceId", device());
        params.put("collectData", "true");
        params.put("sort", "fwVersionName");
        params.put("dir", "ASC");
        AMFConnection connection = amf();
        try {
            List<?> versions = (List<?>) connection.call("firmwareManagementService.getDeviceFirwareDetails", params);
            assertEquals(2, versions.size());
            assertEquals("Engine V1.00.35", ((Map<?, ?>) versions.get(0)).get("fwVersionName"));
            assertEquals("OS V4.00.01.08 JUN-03-2014", ((Map<?, ?>) versions.get(1)).get("fwVersionName"));
            assertNotNull(((Map<?, ?>) versions.get(1)).get("fwVersionReleaseDate"));
            // read again from what was stored, without asking the device
            params.put("collectData", "false");
            params.put("dir", "DESC");
            versions = (List<?>) connection.call("firmwareManagementService.getDeviceFirwareDetails", params);
            assertEquals("OS V4.00.01.08 JUN-03-2014", ((Map<?, ?>) versions.get(0)).get("fwVersionName"));
        } finally {
            connection.close();
        }
    }

    /**
     * The synchronization asks the download center for each device's serial number prefix and keeps the
     * newest firmware of the model; the firmware is then pulled into the firmware repository (only the firmware
     * files of the archive). A second pull of the same version needs the user's confirmation. With the e-mail on, the
     * recipients get the list of the printers that have an older firmware than the download center's (attached).
     */
    @Test
    public void downloadCenterSynchronizationAndFirmwarePull() throws Exception {
        device();
        // the system firmware version the printer reported (its collection is the device part's)
        try (Connection c = database(); PreparedStatement s = c.prepareStatement(
                "update devmgt_c_device set device_os_firmware_version = 'V4.00.01.08 JUN-03-2014' where device_serial_number = ?")) {
            s.setString(1, SERIAL);
            s.executeUpdate();
        }
        AMFConnection connection = amf();
        try (LoopbackSmtpServer smtp = new LoopbackSmtpServer(null, null)) {
            mailSettings(smtp.port());
            Map<?, ?> read = (Map<?, ?>) connection.call("firmwareManagementService.getFirmwareSettings", 1L);
            FirmwareSettingsDto mail = settings(read, (String) read.get("timeoutMin"));
            mail.setNotifyByEmail(true);
            mail.setNotificationRecipients("firmware@example.org");
            connection.call("firmwareManagementService.updateFirmwareSettings", mail);
            connection.call("firmwareManagementService.startSynchronizationTask");
            long deadline = System.currentTimeMillis() + 30000;
            while (count("select count(*) from fw_c_dc_model_info") == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(500);
            }
            assertTrue(downloadCenterRequests.toString(), downloadCenterRequests.contains("Serial=ZDFK"));
            LoopbackSmtpServer.Mail newer = smtp.take(60);
            assertNotNull("no newer-firmware mail\n" + server.output(), newer);
            assertEquals(Arrays.asList("firmware@example.org"), newer.recipients);
            // the part's subject and text (in base64)
            assertTrue(newer.data, newer.data.contains("Subject: =?UTF-8?B?" + base64("Newer firmware available") + "?=")
                    && newer.data.contains(base64("The download center has newer firmware for the devices")));
            assertTrue(newer.data, newer.data.contains("Content-Disposition: attachment"));
            // the attached list: the part's title, then one row per device under the columns' labels
            String pdf = attachedPdfText(newer.data);
            assertTrue(pdf, pdf.startsWith("Devices with newer firmware in the download center\n"));
            assertTrue(pdf, pdf.contains("\nHost name ") && pdf.contains(" Download center firmware version\n"));
            assertEquals(pdf, 1, pdf.split("V4\\.00\\.02\\.10").length - 1);
            assertEquals(1, count("select count(*) from fw_c_dev_dc_model_info where dc_fw_newer"));
            // the download-center list sorts by its own columns (model, version), not by the repository's file name
            StoreRequest models = storeRequest(null);
            models.setSort("modelName");
            Map<?, ?> page = (Map<?, ?>) connection.call("firmwareManagementService.getSamsungDownloadCenterFirmwares", models);
            assertEquals(1.0, ((Number) page.get("total")).doubleValue(), 0);
            Map<?, ?> model = (Map<?, ?>) ((List<?>) page.get("list")).get(0);
            assertEquals("M4020", model.get("modelName"));
            assertEquals("V4.00.02.10", model.get("firmwareVersion"));
            // a later synchronization finds the firmware's release note: the stored model takes all of it
            releaseNote = "<firmware><type>Firmware Release Note</type><version>V4.00.02.10</version><location>http://127.0.0.1:"
                    + downloadCenter.getAddress().getPort() + "/files/M4020_V4.00.02.10.pdf</location><size>64</size></firmware>";
            connection.call("firmwareManagementService.startSynchronizationTask");
            await(1, "select count(*) from fw_c_dc_model_info where rn_version = 'V4.00.02.10' and rn_size = 64", 30);

            String id = (String) connection.call("remoteFirmwareDownloadService.startDownload", "M4020", "from the download center", false);
            long progress = 0;
            deadline = System.currentTimeMillis() + 30000;
            while (progress != -3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(300);
                progress = ((Number) connection.call("remoteFirmwareDownloadService.getProgress", id)).longValue();
            }
            assertEquals(-3, progress);
            try (Connection c = database(); Statement s = c.createStatement();
                 ResultSet rs = s.executeQuery("select file_name, file_ver, fw_model, comment from fw_c_repository where fw_model = 'M4020' and file_ver = 'V4.00.02.10'")) {
                assertTrue(rs.next());
                assertEquals("M4020_V4.00.02.10.hd", rs.getString(1));
                assertEquals("V4.00.02.10", rs.getString(2));
                assertEquals("from the download center", rs.getString(4));
                assertFalse(rs.next());
            }
            try {
                connection.call("remoteFirmwareDownloadService.startDownload", "M4020", "again", false);
                org.junit.Assert.fail("the same model and version is already stored");
            } catch (ServerStatusException expected) {
                // the web console shows the message of the code (W0113U0004)
                assertTrue(String.valueOf(expected.getData()), String.valueOf(expected.getData()).contains("firmwaremgt.confirm.upload.exists"));
            }
        } finally {
            connection.close();
        }
    }

    /** The text of the PDF document attached (in base64) to the mail. */
    private static String attachedPdfText(String mail) throws IOException {
        String attachment = mail.substring(mail.indexOf("JVBERi0")).split("\n(\n|--)")[0];
        try (PDDocument pdf = PDDocument.load(java.util.Base64.getMimeDecoder().decode(attachment))) {
            return new PDFTextStripper().getText(pdf).replace("\r\n", "\n");
        }
    }

    private static String base64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The SMTP server of the common settings. */
    private static void mailSettings(int port) throws Exception {
        AMFConnection base = new AMFConnection();
        base.setInstantiateTypes(false);
        base.connect("http://127.0.0.1:" + server.httpPort() + "/app.base.central.web/messagebroker/amf");
        try {
            EmailNotificationSettingsDTO mail = new EmailNotificationSettingsDTO();
            mail.setSmtpHost("127.0.0.1");
            mail.setSmtpPort(String.valueOf(port));
            mail.setSmtpAuthentication(Boolean.FALSE);
            mail.setSmtpServerSecureConnection("smtp.secureconnection.off");
            mail.setSmtpAddressFrom("fleet@example.org");
            base.call("emailNotificationSettingsService.saveEmailNotificationSettings", mail);
        } finally {
            base.close();
        }
    }

    /**
     * The device's firmware versions (read from sysDescr) come with its basic firmware information; a
     * firmware upgrade is scheduled for the printer from the firmware repository and runs at once. The task asks the
     * printer's site manager (the built-in one) over the site messaging; the site gets the file from central and
     * uploads it to the printer's firmware page with the device's web login, then watches the printer for the new
     * version: the printer runs the image and reports its version, so the upgrade succeeds with the versions before
     * and after in the device's firmware history. Retrying all failed upgrades leaves it alone (it did not fail);
     * retrying it by its history row sends the file again.
     */
    @Test
    public void firmwareUpgradeOnPrinterMonitoredAndRetried() throws Exception {
        long deviceId = device();
        byte[] image = "M4020 firmware V4.00.03".getBytes(StandardCharsets.UTF_8);
        File firmware = new File(folder, "M4020_V4.00.03.zip");
        Files.write(firmware.toPath(), image);
        assertEquals(200, upload("firmwareUpload.do", firmware, "fileName", firmware.getName(), "fileVersion",
                "V4.00.03", "fileType", "zip", "firmwareModel", "M4020", "commnet", "upgrade"));
        String name;
        try (Connection c = database(); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select name from fw_c_repository where file_name = 'M4020_V4.00.03.zip'")) {
            assertTrue(rs.next());
            name = rs.getString(1);
        }
        String history = "select count(*) from fw_c_dev_install_history where device_resource_id = ? and state = 'SUCCEED'"
                + " and before_system_version = 'V4.00.01.08' and after_sytem_version = 'V4.00.03' and after_engine_version = 'V1.00.35'";
        AMFConnection connection = amf();
        StoreRequest device = storeRequest(null);
        device.setResourceId(deviceId);
        Map<?, ?> versions = (Map<?, ?>) connection.call("firmwareTaskService.getDeviceFirmwareBasicInfo", device);
        assertEquals(String.valueOf(versions), "V4.00.01.08", versions.get("deviceOsFirmwareVersion"));
        assertEquals("V1.00.35", versions.get("deviceEngineFirmwareVersion"));
        assertEquals("V6.01.02", versions.get("deviceNicFirmwareVersion"));
        Map<?, ?> settings = (Map<?, ?>) connection.call("firmwareManagementService.getFirmwareSettings", 1L);
        connection.call("firmwareManagementService.updateFirmwareSettings", settings(settings, "1"));
        try {
            Map<String, Object> action = new HashMap<String, Object>();
            action.put("name", name);
            action.put("resourceId", deviceId);
            Map<String, Object> schedule = new HashMap<String, Object>();
            schedule.put("name", "Upgrade M4020");
            schedule.put("scheduleType", "startNow");
            assertEquals("Upgrade M4020", connection.call("firmwareTaskService.scheduleFirmwareTask", Arrays.asList(action), schedule));
            awaitUploads(1);
            assertArrayEquals(image, firmwarePage.getFirmwareFiles().get(0));
            // the printer reports the image's version
            await(1, history, 150, deviceId);
            versions = (Map<?, ?>) connection.call("firmwareTaskService.getDeviceFirmwareBasicInfo", device);
            assertEquals("V4.00.03", versions.get("deviceOsFirmwareVersion"));

            StoreRequest request = storeRequest(null);
            request.setResourceId(deviceId);
            request.setSort("startDate");
            Map<?, ?> page = (Map<?, ?>) connection.call("firmwareTaskService.getFirmwareHistoryForDevice", request);
            assertEquals(1.0, ((Number) page.get("total")).doubleValue(), 0);
            Map<?, ?> row = (Map<?, ?>) ((List<?>) page.get("list")).get(0);
            assertEquals(String.valueOf(row), "SUCCEED", String.valueOf(row.get("state")));
            assertEquals(PRINTER, row.get("deviceIpAddress"));
            assertEquals(SERIAL, row.get("deviceSerialNumber"));

            long scheduleId = count("select resourceid from spireq_c_sched_task where task_name = 'Upgrade M4020'");
            long taskId = count("select task_resource_id from fw_c_dev_install_history where device_resource_id = ?", deviceId);
            assertEquals(0L, ((Number) connection.call("firmwareTaskService.retryAllFailedTask", scheduleId, taskId)).longValue());
            long historyId = count("select id from fw_c_dev_install_history where device_resource_id = ?", deviceId);
            Object retried = connection.call("firmwareTaskService.retrySelectedTask", scheduleId, Arrays.asList(historyId));
            assertTrue(String.valueOf(retried), ((Number) retried).longValue() > taskId);
            awaitUploads(2);
        } finally {
            connection.call("firmwareManagementService.updateFirmwareSettings", settings(settings, (String) settings.get("timeoutMin")));
            connection.close();
        }
    }

    /**
     * A macro of the repository is installed on a printer through the file storage service, as the console
     * schedules it. The task goes to the printer's site (the built-in one), which confirms it and, since the printer's
     * file storage is not known to be enabled (the code reads no enable flag from printers), refuses the install with
     * the code's message; the action and the task end failed and the action is in the task's history.
     */
    @Test
    public void fileStorageInstallOnPrinterRefused() throws Exception {
        String address = "127.0.0.155";
        String serial = "ZDFK4020155";
        NetworkPrinter printer155 = printer(address, serial, "Printer 155", 0x55);
        File macro = new File(folder, "invoice.mac");
        Files.write(macro.toPath(), "\u001b&f309Y\u001b&f0Xinvoice form\u001b&f1X".getBytes(StandardCharsets.ISO_8859_1));
        AMFConnection connection = amf();
        Object id = null;
        try {
            long deviceId = device(address, serial, "Printer 155");
            assertEquals(200, upload("fileStorageUpload.do", macro));
            ListSettings settings = new ListSettings();
            settings.setPageNumber(0);
            settings.setPageSize(10);
            settings.setFilter("PCL Macro");
            settings.setSearch("309");
            settings.setOrderColumn("name");
            settings.setAscending(Boolean.TRUE);
            Map<?, ?> file = (Map<?, ?>) ((List<?>) ((Map<?, ?>) connection.call(
                    "fileStorageFileService.getFileStorageList", settings)).get("list")).get(0);
            id = file.get("id");
            Map<String, Object> schedule = new HashMap<String, Object>();
            schedule.put("scheduleName", "Install invoice macro");
            schedule.put("scheduleType", "startNow");
            assertEquals("Success", connection.call("fileStorageManagementService.task", Arrays.asList(deviceId),
                    Arrays.asList(file), schedule, "INSTALL"));

            // FAILED (3) with the message "cannot install files" of the part (Error, Normal, 0047)
            await(1, "select count(*) from fs_c_install_action where dev_res_id = ?"
                    + " and state = 3 and error_code like 'E0113_0047'", 120, deviceId);
            long taskId = Long.parseLong(String.valueOf(count(
                    "select cast(task_name as bigint) from fs_c_install_action where dev_res_id = ?", deviceId)));
            await(1, "select count(*) from fs_c_install_task where task_name = ? and state = 1", 30, String.valueOf(taskId));

            ListSettings history = new ListSettings();
            history.setResourceId(taskId);
            history.setPageNumber(1);
            history.setPageSize(10);
            history.setFilter("All");
            history.setOrderColumn("startTime");
            history.setAscending(Boolean.TRUE);
            Map<?, ?> page = (Map<?, ?>) connection.call("fileStorageManagementService.getTaskHistoryList", history);
            assertEquals(1.0, ((Number) page.get("total")).doubleValue(), 0);
            Map<?, ?> row = (Map<?, ?>) ((List<?>) page.get("list")).get(0);
            assertEquals(String.valueOf(row), "Failed", row.get("result"));
            assertEquals(address, row.get("ipAddress"));
            assertEquals("INSTALL", row.get("info"));
            // the codes the part's task histories give failed actions for a missing device or site are its own
            AMFConnection platform = new AMFConnection();
            platform.setInstantiateTypes(false);
            platform.connect("http://127.0.0.1:" + server.httpPort() + "/unithru.messagebroker/messagebroker/amf");
            assertNotNull(platform.call("clientMessageCodeManagerService.instance", "10000_DeviceSoftwareManagement",
                    "Error", "Normal", "task.management.device.not.found.error"));
            platform.close();
        } finally {
            if (id != null) {
                connection.call("fileStorageFileService.deleteFiles", Arrays.asList(id));
            }
            connection.close();
            printer155.close();
        }
    }

    /**
     * One firmware task with two files for two printers of the same site (the built-in one) sends each printer
     * its own file; each printer reports its new version and the task ends without errors; the task's history is
     * exported as CSV. The printers get their per-device settings when
     * they are added; their storages and files are browsed (none known: the code names no device attribute for them,
     * nor for the file storage flag, so no printer is listed as having a file storage).
     */
    @Test
    public void twoFirmwareFilesForTwoPrintersOfOneSite() throws Exception {
        List<String> addresses = Arrays.asList("127.0.27.1", "127.0.27.2");
        List<NetworkPrinter> printers = new java.util.ArrayList<NetworkPrinter>();
        List<FirmwareUpdatePages> pages = new java.util.ArrayList<FirmwareUpdatePages>();
        AMFConnection connection = amf();
        try {
            List<Map<String, Object>> actions = new java.util.ArrayList<Map<String, Object>>();
            for (int i = 0; i < 2; i++) {
                String address = addresses.get(i);
                printers.add(printer(address, "ZDFK402027" + i, "Printer 27" + i, 0x70 + i));
                pages.add(new FirmwareUpdatePages(address).login("admin", "sec00000").reportsTo(printers.get(i)).start());
                long deviceId = device(address, "ZDFK402027" + i, "Printer 27" + i);
                File firmware = new File(folder, "M4020_V5.0" + i + ".zip");
                Files.write(firmware.toPath(), ("image V5.0" + i + " for " + address).getBytes(StandardCharsets.UTF_8));
                assertEquals(200, upload("firmwareUpload.do", firmware, "fileName", firmware.getName(), "fileVersion",
                        "V5.0" + i, "fileType", "zip", "firmwareModel", "M4020", "commnet", "two printers"));
                Map<String, Object> action = new HashMap<String, Object>();
                try (Connection c = database(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(
                        "select name from fw_c_repository where file_name = '" + firmware.getName() + "'")) {
                    assertTrue(rs.next());
                    action.put("name", rs.getString(1));
                }
                action.put("resourceId", deviceId);
                actions.add(action);
            }
            Map<String, Object> schedule = new HashMap<String, Object>();
            schedule.put("name", "Two printers");
            schedule.put("scheduleType", "startNow");
            connection.call("firmwareTaskService.scheduleFirmwareTask", actions, schedule);
            for (int i = 0; i < 2; i++) {
                long deadline = System.currentTimeMillis() + 60000;
                while (pages.get(i).getFirmwareFiles().isEmpty() && System.currentTimeMillis() < deadline) {
                    Thread.sleep(500);
                }
                assertEquals(pages.get(i).getRequests().toString(), 1, pages.get(i).getFirmwareFiles().size());
                assertEquals("image V5.0" + i + " for " + addresses.get(i),
                        new String(pages.get(i).getFirmwareFiles().get(0), StandardCharsets.UTF_8));
            }
            long deviceId = (Long) actions.get(0).get("resourceId");
            long taskId = count("select task_resource_id from fw_c_dev_install_history where device_resource_id = ?", deviceId);
            await(1, "select count(*) from spireq_c_completed_task where task_resource_id = ? and task_state = 'CompletedNoErrors'",
                    120, taskId);
            String csv = download("exportFirmwareHistory.do?resourceId=" + taskId
                    + "&limit=20&sort=deviceIpAddress&dir=ASC&columns=deviceIpAddress&columns=deviceSerialNumber");
            assertTrue(csv, csv.contains("IP address,Serial number") && csv.contains("127.0.27.1,ZDFK4020270")
                    && csv.contains("127.0.27.2,ZDFK4020271"));

            await(1, "select count(*) from fw_c_dev_settings where id_pkfk = ?", 30, deviceId);
            await(1, "select count(*) from fs_c_dev_settings where id_pkfk = ?", 30, deviceId);
            ListSettings files = new ListSettings();
            files.setResourceId(deviceId);
            files.setPageNumber(1);
            files.setPageSize(10);
            files.setFilter("All");
            assertEquals(0.0, ((Number) ((Map<?, ?>) connection.call("fileStorageListService.getDeviceFiles", files))
                    .get("total")).doubleValue(), 0);
            DeviceListSettings devices = new DeviceListSettings();
            devices.setDeviceGroupId(count("select id_pk from devmgt_c_device_group where group_type = 'ALL'"));
            devices.setShowDevicesFromSubgroups(true);
            devices.setPageNumber(1);
            devices.setPageSize(10);
            assertEquals(0.0, ((Number) ((Map<?, ?>) connection.call("fileStorageDeviceListService.getDeviceList", devices))
                    .get("total")).doubleValue(), 0);
        } finally {
            connection.close();
            for (FirmwareUpdatePages page : pages) {
                page.close();
            }
            for (NetworkPrinter each : printers) {
                each.close();
            }
        }
    }

    /** An M4020 printer answering SNMP on the address (the last byte of its MAC address given). */
    private static NetworkPrinter printer(String address, String serial, String name, int mac) throws Exception {
        return new NetworkPrinter(address, "public", "private")
                .set("1.3.6.1.2.1.1.1.0", "M4020 laser printer")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", name)
                .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, (byte) mac}))
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.25.3.2.1.3.1", "M4020 Series")
                .set("1.3.6.1.2.1.25.3.2.1.5.1", 2)
                .set("1.3.6.1.2.1.25.3.5.1.1.1", 3)
                .set("1.3.6.1.2.1.43.5.1.1.17.1", serial)
                .start();
    }

    private static String download(String path) throws Exception {
        org.apache.commons.httpclient.methods.GetMethod get = new org.apache.commons.httpclient.methods.GetMethod(base() + path);
        try {
            assertEquals(200, new HttpClient().executeMethod(get));
            return get.getResponseBodyAsString();
        } finally {
            get.releaseConnection();
        }
    }

    /** The firmware settings as read, with the given wait for a new version (minutes). */
    private static FirmwareSettingsDto settings(Map<?, ?> read, String timeoutMin) {
        FirmwareSettingsDto settings = new FirmwareSettingsDto();
        settings.setSynchronizationPeriod(IDownloadCenterSynchronizationService.SynchronizationPeriod.valueOf(
                String.valueOf(read.get("synchronizationPeriod"))));
        settings.setSynchronizationTime((String) read.get("synchronizationTime"));
        settings.setTimeoutMin(timeoutMin);
        settings.setSimultaneousUpdatesCount(((Number) read.get("simultaneousUpdatesCount")).intValue());
        settings.setNotifyByEmail(Boolean.TRUE.equals(read.get("notifyByEmail")));
        settings.setNotificationRecipients((String) read.get("notificationRecipients"));
        return settings;
    }

    private static void awaitUploads(int expected) throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        while (firmwarePage.getFirmwareFiles().size() < expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
        }
        assertEquals(firmwarePage.getRequests().toString(), expected, firmwarePage.getFirmwareFiles().size());
    }

    private static void await(long expected, String sql, int seconds, Object... values) throws Exception {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (count(sql, values) != expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
        }
        assertEquals(expected, count(sql, values));
    }
}
