package com.samsung.solution.xoah.platform.ipc.extender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.samsung.solution.app.xoahappmgt.central.web.manager.model.PluginTokenDTO;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;
import net.xoaframework.host.ServerProcess;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plug-in packages and licences on a started server, with the code-sign and licence checks in force (no key, no
 * certificate is made):
 * <ul>
 * <li>The plug-in container hot-deploys the packages of Ipc/HotDeploy at start; an unsigned package is refused,
 * logged and removed, and no application or licence is made of it;</li>
 * <li>The applications registered from the parts' xoa.xml get their built-in licence (no licence element:
 * Enable, Activated, no expiry), which the container stores;</li>
 * <li>A package uploaded to the plug-in repository (multipart field Filedata) is refused without the root
 * certificate and nothing is stored;</li>
 * <li>the plug-in pages' remoting service (AMF, destination xoahAppWebManager of /app.xoahappmgt): the repository's
 * package list, the plug-ins, a merged licence, and an offline activation refused by the licence SDK stand-in.</li>
 * </ul>
 */
public class PluginPackagesAndLicencesServerTest {

    private static final String REFUSED_APP_ID = "10000_HotDeployTest";

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static ServerProcess server;
    private static File installation;
    private static File hotDeployedPar;

    @BeforeClass
    public static void startServer() throws Exception {
        installation = tmp.newFolder("haptp");
        File hotDeploy = new File(installation, "Ipc" + File.separator + "HotDeploy");
        assertTrue(hotDeploy.mkdirs());
        hotDeployedPar = new File(hotDeploy, "unsigned.par");
        Files.write(hotDeployedPar.toPath(), unsignedPackage());
        server = ServerProcess.start(installation);
        assertTrue(server.output(), server.await("All parts started", 240));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if (server != null) {
            server.stop();
            server.close();
        }
    }

    @Test
    public void hotDeployRefusesTheUnsignedPackage() {
        String out = server.output();
        assertTrue(out, out.contains("[IPC] fail to load par - Exception"));
        assertTrue(out, out.contains("java.lang.SecurityException: The provider is not signed"));
        assertTrue(out, out.contains("hotdeploy(deployPar) file: " + hotDeployedPar.getPath() + " FAILED: Load Par Error.."));
        assertTrue(out, out.contains("hotdeploy failed to load parFile: " + hotDeployedPar.getPath()));
        assertFalse("the refused package is removed from the hot-deploy folder", hotDeployedPar.exists());
        assertFalse(new File(installation, "Ipc/Active/" + REFUSED_APP_ID).exists());
        assertTrue(new File(installation, "Ipc/Active/10000_UiPortal/xoa.xml").isFile());
    }

    @Test
    public void builtInLicencesAreStoredForTheRegisteredApplications() throws Exception {
        try (Connection c = database()) {
            assertEquals(0, count(c, "select count(*) from ipc_c_license where app_id = ?", REFUSED_APP_ID));
            try (PreparedStatement s = c.prepareStatement("select type, state, week_period, device_limit from ipc_c_license where app_id = ?")) {
                s.setString(1, "10000_UiPortal");
                try (ResultSet r = s.executeQuery()) {
                    assertTrue(r.next());
                    assertEquals("Enable", r.getString(1));
                    assertEquals("Activated", r.getString(2));
                    assertEquals(0, r.getInt(3));
                    assertEquals(Integer.MAX_VALUE, r.getInt(4));
                    assertFalse(r.next());
                }
            }
        }
    }

    @Test
    public void uploadOfAnUnsignedPackageIsRefused() throws Exception {
        String boundary = "----plugin" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort()
                + "/app.xoahappmgt/web/fileupload").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"plugin.par\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(unsignedPackage());
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
        }
        int status = connection.getResponseCode();
        InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String answer = body == null ? "" : read(body);
        assertFalse(answer, answer.contains("<success/>"));
        assertNotEquals(404, status);
        try (Connection c = database()) {
            assertEquals(0, count(c, "select count(*) from app_xoahappmgt_central_xoahapplicationrepository where 1 = ?", 1));
        }
    }

    @Test
    public void pluginPagesListPackagesAndLicencesAndActivationIsRefused() throws Exception {
        AMFConnection amf = new AMFConnection();
        amf.setInstantiateTypes(false);
        amf.connect("http://127.0.0.1:" + server.httpPort() + "/app.xoahappmgt/messagebroker/amf");
        try {
            Map<String, Object> page = new HashMap<>();
            page.put("start", 0);
            page.put("limit", 20);
            Map<?, ?> packages = (Map<?, ?>) amf.call("xoahAppWebManager.getApplicationList", page);
            assertEquals(0, ((Number) packages.get("total")).intValue());
            assertTrue(((List<?>) packages.get("list")).isEmpty());
            assertFalse((Boolean) amf.call("xoahAppWebManager.hasRemoteSiteManagers"));

            // the built-in licence of a registered application: Enable, no device limit
            Map<?, ?> merged = (Map<?, ?>) amf.call("xoahAppWebManager.getMergedLicense", "10000_SiteManagement");
            assertEquals(Integer.MAX_VALUE, ((Number) merged.get("deviceCount")).intValue());
            // the product's own licence is a charged one: until it is activated the console shows it expired
            assertEquals("EXPIRY", ((Map<?, ?>) amf.call("xoahAppWebManager.getLicenseStatus")).get("licenseType"));

            // no key is valid here: the licence server's SDK (its stand-in) refuses the activation key
            try {
                amf.call("xoahAppWebManager.activateLicenseOffline", "ABCDE-FGHIJ-KLMNO-PQRST-UVWX", "00112233445566778899");
                org.junit.Assert.fail("the activation key must be refused");
            } catch (ServerStatusException e) {
                String data = String.valueOf(e.getData());
                assertTrue(data, data.contains("id=xoahappmgt.license.activation.error"));
                assertTrue(data, data.contains("applicationCode=0104"));
            }
            try (Connection c = database()) {
                assertEquals(0, count(c, "select count(*) from ipc_c_license where license_serial_number = ?",
                        "ABCDE-FGHIJ-KLMNO-PQRST-UVWX"));
            }

            // on a fresh installation: the licence server's address and the registration are saved in the
            // installation's one settings row (the registration mail needs an SMTP server, none is set); online
            // activation asks the licence server (its stand-in), which refuses it
            LicenseSettings settings = new LicenseSettings();
            settings.setUrl("https://127.0.34.1/licences");
            settings.setTimeout(5);
            amf.call("xoahAppWebManager.setLicenseSettings", settings);
            settings.setCompanyName("Acme");
            try {
                amf.call("xoahAppWebManager.setLicenseRegistration", settings);
            } catch (ServerStatusException noMail) {
                assertTrue(String.valueOf(noMail.getData()), String.valueOf(noMail.getData()).contains("xoahappmgt"));
            }
            try {
                amf.call("xoahAppWebManager.activateLicenseOnline", "ABCDE-FGHIJ-KLMNO-PQRST-UVWX");
                org.junit.Assert.fail("the licence server refuses the activation");
            } catch (ServerStatusException e) {
                // the licence server's refusal
                assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("code="
                        + com.sec.gsbn.lms.ag.sdk.SdkStatus.SDK_NOT_AVAILABLE));
            }
            try (Connection c = database()) {
                assertEquals(1, count(c, "select count(*) from ipc_c_license_settings where 1 = ?", 1));
                assertEquals(1, count(c, "select count(*) from ipc_c_license_settings where url = ? and company_name = 'Acme'",
                        "https://127.0.34.1/licences"));
                assertEquals(0, count(c, "select count(*) from ipc_c_license where license_serial_number = ?",
                        "ABCDE-FGHIJ-KLMNO-PQRST-UVWX"));
            }
        } finally {
            amf.close();
        }
    }

    /**
     * The plug-in pages install and start a plug-in through the plug-in container. The refused package never
     * reached the repository, so its installation is refused with the part's message code and nothing is started.
     */
    @Test
    public void refusedPackageIsNeitherInstalledNorStarted() throws Exception {
        AMFConnection amf = new AMFConnection();
        amf.setInstantiateTypes(false);
        amf.connect("http://127.0.0.1:" + server.httpPort() + "/app.xoahappmgt/messagebroker/amf");
        try {
            PluginTokenDTO token = new PluginTokenDTO();
            token.setAppId(REFUSED_APP_ID);
            token.setVendorId("10000");
            token.setVersion("1.0.0");
            try {
                amf.call("xoahAppWebManager.simpleCentralAppInstall", token);
                org.junit.Assert.fail("a package that is not in the repository cannot be installed");
            } catch (ServerStatusException e) {
                String data = String.valueOf(e.getData());
                assertTrue(data, data.contains("id=xoahappmgt.app.mgt.repo.file.request.error"));
                assertTrue(data, data.contains("applicationCode=0104"));
            }
            // not installed: the container has nothing to start
            assertNull(amf.call("xoahAppWebManager.simpleCentralAppStart", token));
            Map<?, ?> running = (Map<?, ?>) amf.call("xoahAppWebManager.getRunningApplications");
            assertEquals(0, ((Number) running.get("total")).intValue());
            assertFalse(new File(installation, "Ipc/Active/" + REFUSED_APP_ID).exists());
        } finally {
            amf.close();
        }
    }

    /** A built-in (System) plug-in is not uninstalled; the refusal carries the part's uninstall message code. */
    @Test
    public void systemPluginUninstallIsRefused() throws Exception {
        AMFConnection amf = new AMFConnection();
        amf.setInstantiateTypes(false);
        amf.connect("http://127.0.0.1:" + server.httpPort() + "/app.xoahappmgt/messagebroker/amf");
        try {
            PluginTokenDTO token = new PluginTokenDTO();
            token.setAppId("10000_UiPortal");
            token.setVendorId("10000");
            token.setVersion("1.0.0");
            amf.call("xoahAppWebManager.simpleCentralAppUninstall", token);
            org.junit.Assert.fail("a System plug-in cannot be uninstalled");
        } catch (ServerStatusException e) {
            String data = String.valueOf(e.getData());
            assertTrue(data, data.contains("id=xoahappmgt.app.mgt.ipc.uninstall.error"));
        } finally {
            amf.close();
        }
        assertTrue(new File(installation, "Ipc/Active/10000_UiPortal/xoa.xml").isFile());
    }

    /**
     * The machine serial number, which licence requests name, is the system hardware id stored on the first
     * start (from the machine's hardware, through the script the server runs for it), the same on each call; the
     * licence registration is downloaded as PDF. The repository's packages are exported as CSV.
     */
    @Test
    public void machineSerialNumberRegistrationAndExport() throws Exception {
        assertTrue(get("exportLicenseRegistration.do?companyName=Acme&countryName=DE&firstName=Ann&lastName=Lee"
                + "&dealerName=Dealer&numberOfDevices=5&email=ann@example.org").startsWith("%PDF"));
        assertTrue(get("exportPlugins.do?columns=name&columns=version").contains("Name,Version"));
        AMFConnection amf = new AMFConnection();
        amf.setInstantiateTypes(false);
        amf.connect("http://127.0.0.1:" + server.httpPort() + "/app.xoahappmgt/messagebroker/amf");
        try {
            String serial = (String) amf.call("xoahAppWebManager.getMachineSerialNumber");
            assertTrue(serial, serial.matches("[0-9A-F]{1,15}"));
            assertEquals(serial, amf.call("xoahAppWebManager.getMachineSerialNumber"));
        } finally {
            amf.close();
        }
    }

    private static String get(String page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort()
                + "/app.xoahappmgt/web/" + page).openConnection();
        assertEquals(page, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return read(in);
        }
    }

    private static Connection database() throws Exception {
        String database = "fleet_" + installation.getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/" + database, "postgres", "");
    }

    private static int count(Connection c, String sql, Object parameter) throws Exception {
        try (PreparedStatement s = c.prepareStatement(sql)) {
            s.setObject(1, parameter);
            try (ResultSet r = s.executeQuery()) {
                r.next();
                return r.getInt(1);
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A package as a plug-in would ship it, but without any signature. */
    private static byte[] unsignedPackage() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/xoa/xoa.xml"));
            zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<application id=\"" + REFUSED_APP_ID
                    + "\" name=\"Hot deploy test\" vendorId=\"10000\" version=\"1.0.0\" applicationType=\"Host\">\n"
                    + "  <bundle>\n    <SymName>test.hotdeploy</SymName>\n    <Version>1.0.0</Version>\n  </bundle>\n</application>\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
