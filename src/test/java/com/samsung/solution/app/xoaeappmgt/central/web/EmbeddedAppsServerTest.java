package com.samsung.solution.app.xoaeappmgt.central.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceDetailsApplicationListParams;
import com.samsung.solution.app.xoaeappmgt.central.web.model.StoreRequest;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.xoaframework.host.ServerProcess;
import net.xoaframework.host.printer.NetworkPrinter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * The embedded-app part in the running server, reached as the web console reaches it (its remoting services over
 * AMF). A stand-in printer answers SNMP on 127.0.0.161 (this part's range is 127.0.0.160-127.0.0.169). Installing,
 * starting, stopping apps and their licences on printers are not wired (the printers' app-container protocol is not
 * in the code), so no job here reaches a printer.
 */
public class EmbeddedAppsServerTest {

    private static final String CONTEXT = "/app.xoaeappmgt.central.web";

    private static ServerProcess server;
    private static NetworkPrinter printer;

    @BeforeClass
    public static void startServer() throws Exception {
        printer = new NetworkPrinter("127.0.0.161", "public", "private")
                .set("1.3.6.1.2.1.1.1.0", "Samsung X4300 Series")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", "Printer One-Sixty-One")
                .set("1.3.6.1.2.1.1.6.0", "Floor 2")
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, 0x61}))
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.25.3.2.1.3.1", "Samsung X4300 Series")
                .set("1.3.6.1.2.1.25.3.2.1.5.1", 2)
                .set("1.3.6.1.2.1.25.3.5.1.1.1", 3)
                .set("1.3.6.1.4.1.236.11.5.1.1.1.1.0", "X4300 Series")
                .set("1.3.6.1.2.1.43.5.1.1.17.1", "SN-161")
                .set("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(100));
        printer.start();
        File targetPlatform = Files.createTempDirectory("xoaeappmgt").toFile();
        server = ServerProcess.start(targetPlatform);
        assertTrue(server.output(), server.await("All parts started", 150));
        assertTrue(server.output(), server.output().contains("Started com.samsung.solution.app.xoaeappmgt.central"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        if (printer != null) {
            printer.close();
        }
    }

    /**
     * EAP-1: an app package (PAR) is uploaded into the repository, read into a package row and an application row and
     * listed; a package whose application lacks its registration ids is refused and nothing of it stays; a package
     * is deleted with its rows.
     */
    @Test
    public void packageRepository() throws Exception {
        AMFConnection connection = amf();
        try {
            Object answer = connection.call("deviceUploadService.upload", par("<Application><Name>Scan</Name>"
                    + "<Version>2.0.1</Version><VendorRegId>12</VendorRegId><AppRegId>34</AppRegId><Type>CUSTOM</Type>"
                    + "<Provider>Acme</Provider></Application>"), "scan.par", null);
            assertEquals("ok", answer);
            assertEquals(Arrays.<Object>asList("12_34"), query("SELECT app_id FROM eam_c_appinfo"));

            StoreRequest request = new StoreRequest();
            request.setStart(0);
            request.setLimit(20);
            Map<?, ?> page = (Map<?, ?>) connection.call("eamService.getAppRepo", request);
            assertEquals(1, ((Number) page.get("total")).intValue());
            assertTrue(String.valueOf(page), String.valueOf(page).contains("Scan Suite"));

            try {
                connection.call("deviceUploadService.upload", par("<Application><Name>Bad</Name><Version>1.0</Version>"
                        + "</Application>"), "bad.par", null);
                fail("a package without registration ids was accepted");
            } catch (ServerStatusException expected) {
                // refused
            }
            assertEquals(1L, query("SELECT count(*) FROM eam_c_pckginfo").get(0));
            assertEquals(0L, query("SELECT count(*) FROM spireq_c_repository_entry WHERE name = 'bad.par'").get(0));

            Number packageId = (Number) query("SELECT id_pk FROM eam_c_pckginfo").get(0);
            connection.call("eamService.deletePackages", Arrays.asList(packageId.longValue()));
            assertEquals(0L, query("SELECT count(*) FROM eam_c_pckginfo").get(0));
            assertEquals(0L, query("SELECT count(*) FROM eam_c_appinfo").get(0));
        } finally {
            connection.close();
        }
    }

    /**
     * EAP-3: the apps of a device are asked from the device's site manager; a device without the web (HTTP) login the
     * request needs is answered with the part's message, and the printer is not contacted.
     */
    @Test
    public void appsOnADeviceNeedTheDevicesWebLogin() throws Exception {
        long managedDomainId = ((Number) query("SELECT resourceid FROM sitemgt_managed_domain WHERE default_domain").get(0))
                .longValue();
        AMFConnection devices = new AMFConnection();
        devices.setInstantiateTypes(false);
        devices.connect("http://127.0.0.1:" + server.httpPort() + "/app.devicemgt.central.web/messagebroker/amf");
        try {
            DeviceConnectionSettingsDto settings = new DeviceConnectionSettingsDto();
            settings.setHostName("127.0.0.161");
            settings.setManagedDomainResourceId(managedDomainId);
            settings.setSnmpV1V2Enabled(Boolean.TRUE);
            settings.setSnmpV12ReadCommunity("public");
            settings.setSnmpV12WriteCommunity("private");
            settings.setSnmpTimeout(700);
            settings.setSnmpRetryCount(1);
            devices.call("deviceManagementService.addDevice", settings);
        } finally {
            devices.close();
        }
        int deviceId = ((Number) query("SELECT resourceid FROM devmgt_c_device WHERE device_ip_address = '127.0.0.161'")
                .get(0)).intValue();

        DeviceDetailsApplicationListParams params = new DeviceDetailsApplicationListParams();
        params.setDeviceResourceId(deviceId);
        AMFConnection connection = amf();
        try {
            connection.call("eamService.getApplicationsFromDevice", params);
            fail("the apps of a device without a web login were read");
        } catch (ServerStatusException expected) {
            String data = String.valueOf(expected.getData());
            assertTrue(data, data.contains("xoaeappmgt.appinfo"));
        } finally {
            connection.close();
        }
    }

    private static byte[] par(String appXml) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("PackageInfo.xml"));
            zip.write(("<Package><Name>Scan Suite</Name><Version>2.0</Version><Provider>Acme</Provider>"
                    + "<Release>2020</Release><Description>pkg</Description></Package>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("app.xml"));
            zip.write(appXml.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static AMFConnection amf() throws Exception {
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/messagebroker/amf");
        return connection;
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
}
