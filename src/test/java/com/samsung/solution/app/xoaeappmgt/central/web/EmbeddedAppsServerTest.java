/*
 * Starts the whole server as a separate process against simulated SNMP printers and embedded-app
 * web pages, then drives the embedded-app part through its AMF remoting services and download
 * URLs. Results are checked straight in the server's PostgreSQL database. startServer brings up
 * the printers, writes the first-run user file into a temporary target platform and waits for the
 * server. All tests then share that one server and database, so rows, devices and apps left by one
 * test are visible to the next. Helpers upload generated PAR archives, add devices, and poll the
 * printers' app lists or action tables until a deadline.
 */
package com.samsung.solution.app.xoaeappmgt.central.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.xoaeappmgt.central.web.model.BatchActivationEntry;
import com.samsung.solution.app.xoaeappmgt.central.web.model.DeviceDetailsApplicationListParams;
import com.samsung.solution.app.xoaeappmgt.central.web.model.ParamStoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.model.StoreRequest;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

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
import net.xoaframework.host.printer.EmbeddedAppPages;
import net.xoaframework.host.printer.NetworkPrinter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * The embedded-app part in the running server, reached as the web console reaches it (its remoting services over
 * AMF). A stand-in printer answers SNMP on 127.0.0.161; two more on 127.0.28.1 and 127.0.28.2 run the app container
 * stand-in behind their web login, reached through the built-in site manager.
 */
public class EmbeddedAppsServerTest {

    /**
     * Path of the part's web context; amf() and download() put it in front of every path they use.
     */
    private static final String CONTEXT = "/app.xoaeappmgt.central.web";

    private static ServerProcess server;
    private static NetworkPrinter printer;
    /**
     * Index i of appPrinters and of appPages belongs to the same app printer; await reads the
     * first two, and the rule test uses the third.
     */
    private static final List<NetworkPrinter> appPrinters = new ArrayList<NetworkPrinter>();
    private static final List<EmbeddedAppPages> appPages = new ArrayList<EmbeddedAppPages>();

    @BeforeClass
    public static void startServer() throws Exception {
        printer = printer("127.0.0.161", "SN-161").start();
        // Three app printers are started, but only the rule test adds the third as a device, so
        // that device is new when the rule fires.
        for (int i = 1; i <= 3; i++) {
            appPrinters.add(printer("127.0.28." + i, "SN-280" + i).start());
            // Each printer's web pages require the same admin login that addDevice later supplies
            // as the device's web login.
            appPages.add(new EmbeddedAppPages("127.0.28." + i).login("admin", "sec00000").start());
        }
        // A new temporary target platform on each run; query derives the database name from this
        // directory's name.
        File targetPlatform = Files.createTempDirectory("xoaeappmgt").toFile();
        // the first-run administrator, who makes the rules
        try (java.io.InputStream in = EmbeddedAppsServerTest.class.getClassLoader().getResourceAsStream("user_default.properties")) {
            // The resource is copied unchanged. If it is missing from the class path, the stream
            // is null and toByteArray throws.
            ServerProcess.write(new File(targetPlatform, "user_default.properties"),
                    new String(org.apache.commons.io.IOUtils.toByteArray(in), StandardCharsets.UTF_8));
        }
        server = ServerProcess.start(targetPlatform);
        // The server output is the failure message, so the log is shown when startup does not
        // finish in time.
        assertTrue(server.output(), server.await("All parts started", 150));
        // The server can report that all parts started without this part among them, so this
        // part's own start line is checked too.
        assertTrue(server.output(), server.output().contains("Started com.samsung.solution.app.xoaeappmgt.central"));
    }

    /**
     * Builds one SNMP agent with read community public and write community private, answering a
     * fixed set of OID values. Only the address and the serial differ between printers, and
     * addDevice uses the same two communities.
     */
    private static NetworkPrinter printer(String address, String serial) {
        return new NetworkPrinter(address, "public", "private")
                .set("1.3.6.1.2.1.1.1.0", "Samsung X4300 Series")
                .set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.4.1.236.11.5.1"))
                .set("1.3.6.1.2.1.1.5.0", "Printer One-Sixty-One")
                .set("1.3.6.1.2.1.1.6.0", "Floor 2")
                .set("1.3.6.1.2.1.2.2.1.3.1", 6)
                .set("1.3.6.1.2.1.2.2.1.6.1", new OctetString(new byte[] {0, 0x15, (byte) 0x99, 0, 1, 0x61}))
                .set("1.3.6.1.2.1.25.3.2.1.2.1", new OID("1.3.6.1.2.1.25.3.1.5"))
                .set("1.3.6.1.2.1.25.3.2.1.3.1", "Samsung X4300 Series")
                .set("1.3.6.1.2.1.25.3.2.1.5.1", 2)
                .set("1.3.6.1.2.1.25.3.5.1.1.1", 3)
                .set("1.3.6.1.4.1.236.11.5.1.1.1.1.0", "X4300 Series")
                .set("1.3.6.1.2.1.43.5.1.1.17.1", serial)
                .set("1.3.6.1.2.1.43.10.2.1.4.1.1", new Counter32(100));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Each resource is checked or looped over separately because startServer may have failed
        // part way, leaving some of them unset.
        if (server != null) {
            server.stop();
        }
        if (printer != null) {
            printer.close();
        }
        for (NetworkPrinter appPrinter : appPrinters) {
            appPrinter.close();
        }
        for (EmbeddedAppPages pages : appPages) {
            pages.close();
        }
    }

    /**
     * An app package (PAR) is uploaded into the repository, read into a package row and an application row and
     * listed with the package's name, its application's name and version; the same file again is
     * refused with the part's message; a package whose application lacks its registration ids is refused and nothing
     * of it stays; a package is deleted with its rows.
     */
    @Test
    public void packageRepository() throws Exception {
        AMFConnection connection = amf();
        try {
            // upload answers ok once the archive is stored and read. The join then shows that
            // exactly one application row, with id 12_34, points at scan.par's package row.
            assertEquals("ok", upload(connection, "12", "34", "Scan", "scan.par"));
            assertEquals(Arrays.<Object>asList("12_34"), query("SELECT a.app_id FROM eam_c_appinfo a JOIN eam_c_pckginfo p"
                    + " ON a.pckg_id = p.id_pk WHERE p.repo_file_name = 'scan.par'"));
            // select all in the repository view keeps the view's search: only the matching application's id
            assertEquals("ok", upload(connection, "56", "78", "Print", "print.par"));
            // The search Print matches only print.par. The single id returned is the application's
            // primary key, not its 12_34-style application id.
            StoreRequest printOnly = new StoreRequest();
            printOnly.setSearch("Print");
            List<?> ids = (List<?>) connection.call("eamService.getSelectAllReposytoryApplicationIds", printOnly);
            assertEquals(String.valueOf(ids), 1, ids.size());
            assertEquals(query("SELECT a.id_pk FROM eam_c_appinfo a JOIN eam_c_pckginfo p ON a.pckg_id = p.id_pk"
                    + " WHERE p.repo_file_name = 'print.par'").get(0), ((Number) ids.get(0)).longValue());
            // The ids list from query goes to deletePackages as it is, removing print.par so this
            // test leaves only scan.par behind.
            connection.call("eamService.deletePackages", query("SELECT id_pk FROM eam_c_pckginfo WHERE repo_file_name = 'print.par'"));

            StoreRequest request = new StoreRequest();
            request.setStart(0);
            request.setLimit(20);
            request.setSearch("scan.par");
            Map<?, ?> page = (Map<?, ?>) connection.call("eamService.getAppRepo", request);
            assertEquals(1, ((Number) page.get("total")).intValue());
            Map<?, ?> listed = (Map<?, ?>) ((List<?>) page.get("list")).get(0);
            assertEquals("Scan Suite", listed.get("infoName"));
            // For a listed package, infoProvider carries the application's name Scan, not the
            // provider from PackageInfo.xml.
            assertEquals("the application name column", "Scan", listed.get("infoProvider"));
            Map<?, ?> application = (Map<?, ?>) ((List<?>) listed.get("applications")).get(0);
            assertEquals("Scan", application.get("infoName"));
            assertEquals("2.0.1", application.get("version"));

            try {
                // The refusal comes back as a ServerStatusException whose data holds the server's
                // message text.
                upload(connection, "12", "34", "Scan", "scan.par");
                fail("the same package file was taken twice");
            } catch (ServerStatusException expected) {
                assertTrue(String.valueOf(expected.getData()),
                        String.valueOf(expected.getData()).contains("already in the repository"));
            }
            try {
                connection.call("deviceUploadService.upload", par("<Application><Name>Bad</Name><Version>1.0</Version>"
                        + "</Application>"), "bad.par", null);
                fail("a package without registration ids was accepted");
            } catch (ServerStatusException expected) {
                // refused
            }
            // The refused upload leaves no repository entry behind. count(*) comes back from
            // PostgreSQL as a Long, hence 0L.
            assertEquals(0L, query("SELECT count(*) FROM spireq_c_repository_entry WHERE name = 'bad.par'").get(0));

            // The export takes the same start, limit and search as the list, plus one columns
            // parameter per column. The check pairs the header text for infoName with the package
            // name.
            String export = download("/web/exportRepository.do?start=0&limit=20&search=scan.par&columns=infoName"
                    + "&columns=infoProvider");
            assertTrue(export, export.contains("Package name") && export.contains("Scan Suite"));

            Number packageId = (Number) query("SELECT id_pk FROM eam_c_pckginfo WHERE repo_file_name = 'scan.par'").get(0);
            // Deleting by the package's primary key must remove both its package row and its
            // application rows; a leftover application row fails the second count.
            connection.call("eamService.deletePackages", Arrays.asList(packageId.longValue()));
            assertEquals(0L, query("SELECT count(*) FROM eam_c_pckginfo WHERE id_pk = ?", packageId).get(0));
            assertEquals(0L, query("SELECT count(*) FROM eam_c_appinfo WHERE pckg_id = ?", packageId).get(0));
        } finally {
            connection.close();
        }
    }

    /**
     * Two apps are installed on two printers through the built-in site manager and are listed on the
     * devices; they are started and stopped on both; the printer refuses a licence key and the failed action is
     * retried; the apps are uninstalled, and the install task's actions are listed in its history and exported.
     */
    @Test
    public void appsInstalledStartedStoppedAndUninstalledOnPrinters() throws Exception {
        // Both devices get the web login, so the site manager can reach their app pages.
        long first = addDevice("127.0.28.1", true);
        long second = addDevice("127.0.28.2", true);
        AMFConnection connection = amf();
        try {
            upload(connection, "20", "1", "Copy Plus", "copyplus.par");
            upload(connection, "20", "2", "Fax Plus", "faxplus.par");
            // Primary keys of both applications. install takes the device ids, these keys and a
            // start-now schedule.
            List<Object> apps = query("SELECT id_pk FROM eam_c_appinfo WHERE app_id IN ('20_1', '20_2')");
            connection.call("eamService.install", Arrays.asList(first, second), apps,
                    schedule("Install two apps"));
            // States are read from the printers' own pages, where newly installed apps are
            // DISABLED until they are started.
            await("installed", "DISABLED", "DISABLED");
            // the printers hold the apps before the server has stored the last action's result
            awaitActions("(SELECT * FROM eam_c_inst_action WHERE dev_ip_addr IN ('127.0.28.1', '127.0.28.2')) installs",
                    ActionStateEnum.SUCCEED, 4);

            // The serial-number CSV for both devices must list the first device's address and the
            // second device's serial.
            String serials = download("/web/exportserialnumbercsv.do?devices=" + first + "&devices=" + second);
            assertTrue(serials, serials.contains("127.0.28.1") && serials.contains("SN-2802"));

            DeviceDetailsApplicationListParams device = new DeviceDetailsApplicationListParams();
            device.setDeviceResourceId((int) first);
            // The device id is cast to int for the params type. The answer lists the apps the
            // device holds, both still Disabled after install.
            List<?> onFirst = (List<?>) connection.call("eamService.getApplicationsFromDevice", device);
            assertEquals(2, onFirst.size());
            assertTrue(String.valueOf(onFirst), String.valueOf(onFirst).contains("Fax Plus"));
            assertEquals("Disabled", ((Map<?, ?>) onFirst.get(0)).get("status"));

            // Two entries, one for each app on the two devices, as the console's app selection
            // would send them.
            List<?> collected = collected(connection, first, second);
            assertEquals(2, collected.size());
            Number started = (Number) connection.call("eamService.start", collected, schedule("Start"));
            // the start answers its schedule's id, whose progress stays below 100 while the task runs
            String running = "SELECT count(*) FROM spireq_c_active_task WHERE scheduled_task_resource_id = ?";
            // Polls every 100 ms for up to 30 seconds until an active task row exists for the
            // schedule, so progress is read while the task runs. When the time runs out, the loop
            // just ends and the progress check still runs.
            for (long end = System.currentTimeMillis() + 30000; Long.valueOf(0).equals(query(running,
                    started.longValue()).get(0)) && System.currentTimeMillis() < end; Thread.sleep(100)) {
            }
            Map<?, ?> startProgress = (Map<?, ?>) connection.call("eamService.progress", started.longValue());
            assertTrue(String.valueOf(startProgress), ((Number) startProgress.get("progress")).intValue() < 100);
            await("started", "ENABLED", "ENABLED");
            // collected is called again rather than reused, so the stop acts on the entries as
            // they are listed after the start.
            connection.call("eamService.stop", collected(connection, first, second), schedule("Stop"));
            await("stopped", "DISABLED", "DISABLED");

            // the printer refuses the licence key of the user's key file; the failed action is retried
            BatchActivationEntry entry = new BatchActivationEntry();
            // The serial and registration ids point at the first app printer and Copy Plus, 20_1.
            entry.setDeviceSerial("SN-2801");
            entry.setVendorRegId("20");
            entry.setAppRegId("1");
            entry.setLsn("LSN-0001");
            entry.setActivationKey("KEY-0001");
            Number licensing = (Number) connection.call("eamService.batchActivate", Arrays.asList(entry),
                    schedule("Licence"));
            awaitActions("eam_c_blic_action", ActionStateEnum.FAILED, 1);
            // the part's (0111) code xoaeappmgt.site.activate.error (0037)
            assertEquals("E0111U0037", query("SELECT error_code FROM eam_c_blic_action").get(0));
            // task_name holds the task's resource id as text. It is parsed here and then passed
            // with the schedule id to retryFailed, both as ints.
            long licensingTask = Long.parseLong((String) query("SELECT task_name FROM eam_c_blic").get(0));
            connection.call("eamService.retryFailed", licensing.intValue(), (int) licensingTask);
            // The retry makes a second action that fails the same way, and a second licence row,
            // so both counts go from 1 to 2.
            awaitActions("eam_c_blic_action", ActionStateEnum.FAILED, 2);
            assertEquals(2L, query("SELECT count(*) FROM eam_c_blic").get(0));

            connection.call("eamService.uninstall", collected(connection, first, second), schedule("Uninstall"));
            // With no states, await waits until both printers hold no apps at all.
            await("uninstalled");

            // Takes the first task name found among the first printer's actions. Its history is
            // expected to hold four actions: two apps on two printers.
            long task = Long.parseLong((String) query("SELECT DISTINCT task_name FROM eam_c_inst_action"
                    + " WHERE dev_ip_addr = '127.0.28.1'").get(0));
            ParamStoreRequest history = new ParamStoreRequest();
            history.setStart(0);
            history.setLimit(20);
            // The task id travels as the taskResourceId entry of a paged request.
            history.setParameters(java.util.Collections.<String, Object>singletonMap("taskResourceId", task));
            Map<?, ?> actions = (Map<?, ?>) connection.call("eamService.getAllActionRecordsByTaskId", history);
            assertEquals(4, ((Number) actions.get("count")).intValue());
            // the task's progress, out of 100
            Map<?, ?> progress = (Map<?, ?>) connection.call("eamService.progress", task);
            // Only total is pinned to 100; progress only has to be a number.
            assertEquals(String.valueOf(progress), 100, ((Number) progress.get("total")).intValue());
            assertTrue(String.valueOf(progress), progress.get("progress") instanceof Number);
            // The export names its columns deviceIpAddress and state. The file must show the IP
            // address header, the second printer's address and the state text Succeeded.
            String results = download("/web/exportTaskResults.do?taskResourceId=" + task
                    + "&start=0&limit=20&columns=deviceIpAddress&columns=state");
            assertTrue(results, results.contains("IP address") && results.contains("127.0.28.2")
                    && results.contains("Succeeded"));
        } finally {
            connection.close();
        }
    }

    /**
     * App install rules: a rule on new devices whose condition asks the printer for its app container installs an app through
     * the same task; the printer added afterwards gets it.
     */
    @Test
    public void ruleInstallsAnAppOnANewPrinter() throws Exception {
        AMFConnection connection = amf();
        try {
            // This connection closes right after the upload. Rules are edited through the base web
            // context, which needs the logged-in session set up below.
            upload(connection, "30", "1", "Badge Login", "badge.par");
        } finally {
            connection.close();
        }
        Number app = (Number) query("SELECT id_pk FROM eam_c_appinfo WHERE app_id = '30_1'").get(0);
        // The rule and addDevice both use the default managed domain.
        long managedDomainId = ((Number) query("SELECT resourceid FROM sitemgt_managed_domain WHERE default_domain").get(0))
                .longValue();
        AMFConnection editor = new AMFConnection();
        editor.setInstantiateTypes(false);
        editor.connect("http://127.0.0.1:" + server.httpPort() + "/app.base.central.web/messagebroker/amf");
        // the first-run administrator is made when the default domain is set up, which may follow the start
        String answer = "";
        String cookie = null;
        // Posts the login form every half second for up to 60 seconds, until the JSON answer
        // reports success. The session cookie from the last attempt is kept.
        for (long end = System.currentTimeMillis() + 60000; !answer.contains("\"success\":true")
                && System.currentTimeMillis() < end; Thread.sleep(500)) {
            java.net.HttpURLConnection login = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                    + server.httpPort() + "/app.usermgt.central.web/login").openConnection();
            login.setDoOutput(true);
            try (java.io.OutputStream out = login.getOutputStream()) {
                out.write("j_username=admin&j_password=admin&j_locale=en_US".getBytes(StandardCharsets.UTF_8));
            }
            cookie = login.getHeaderField("Set-Cookie");
            try (java.io.InputStream in = login.getInputStream()) {
                answer = new String(org.apache.commons.io.IOUtils.toByteArray(in), StandardCharsets.UTF_8);
            }
        }
        assertTrue(answer, answer.contains("\"success\":true"));
        // Only the name=value part before the first semicolon is sent back as the Cookie header.
        editor.addHttpRequestHeader("Cookie", cookie.split(";")[0]);
        try {
            Map<?, ?> added = null;
            // Scans every resource's events for the one labelled A device is added. The last match
            // wins, and added stays null if none matches.
            for (Object resource : (List<?>) editor.call("resourceEventService.getResourceEvents")) {
                for (Object event : (List<?>) ((Map<?, ?>) resource).get("children")) {
                    if ("A device is added".equals(((Map<?, ?>) event).get("label"))) {
                        added = (Map<?, ?>) event;
                    }
                }
            }
            // The event's resource class serves both as the rule's event class and as the class
            // whose conditions and actions the editor offers.
            String devices = (String) added.get("resourceClassName");
            RuleInfoHolder rule = new RuleInfoHolder();
            rule.setRuleName("New printers get the badge login");
            rule.setEventResourceClassName(devices);
            rule.setEventForeignResourceClassName((String) added.get("foreignResourceClassName"));
            rule.setEventDisplayLabel((String) added.get("label"));
            rule.setManagedDomain(managedDomainId);
            // The condition takes an empty parameter. The Install action takes a bracketed list
            // holding the app's primary key, for example [42] for key 42.
            rule.setConditions(Arrays.asList(component(editor.call("resourceEventService.getRuleComponents", devices,
                    "Conditions"), "The device runs embedded apps", "")));
            rule.setActions(Arrays.asList(component(editor.call("resourceEventService.getRuleComponents", devices,
                    "Actions"), "Install", "[" + app.longValue() + "]")));
            editor.call("ruleManagerService.saveRule", rule);

            // Adding the third app printer fires the event. Success means app 30_1 appears on that
            // printer's pages within 60 seconds.
            addDevice("127.0.28.3", true);
            long deadline = System.currentTimeMillis() + 60000;
            while (!appPages.get(2).getApplications().containsKey("30_1")) {
                if (System.currentTimeMillis() > deadline) {
                    fail("the rule installed nothing\n" + server.output());
                }
                Thread.sleep(300);
            }
        } finally {
            // The rule is looked up by name and deleted even when the test fails, so devices added
            // later on the shared server do not trigger it.
            Number ruleId = (Number) query("SELECT resourceid FROM base_c_rule WHERE name = 'New printers get the badge login'")
                    .get(0);
            // Wrapping the Long array in an Object array makes it the single call argument; passed
            // bare, the varargs call would spread its elements into separate arguments.
            editor.call("ruleManagerService.deleteRules", new Object[] {new Long[] {ruleId.longValue()}});
            editor.close();
        }
    }

    /** The rule component the editor offers whose text starts so, with its parameter filled in. */
    private static RuleComponentDTO component(Object offered, String text, String paramValue) {
        // Takes the first offered entry whose displayString starts with the text and copies its
        // class names, display string and parameter name. If none matches, it fails with the whole
        // offered list. String.valueOf keeps a null displayString from throwing.
        for (Object candidate : (List<?>) offered) {
            Map<?, ?> map = (Map<?, ?>) candidate;
            if (String.valueOf(map.get("displayString")).startsWith(text)) {
                RuleComponentDTO component = new RuleComponentDTO();
                component.setResourceClassName((String) map.get("resourceClassName"));
                component.setForeignResourceClassName((String) map.get("foreignResourceClassName"));
                component.setDisplayString((String) map.get("displayString"));
                component.setParam((String) map.get("param"));
                component.setParamValue(net.xoaframework.host.RuleParamValue.of(paramValue));
                return component;
            }
        }
        throw new AssertionError("the editor offers no " + text + ": " + offered);
    }

    /** GET of a URL of the part's web context; @return the answer's text */
    private static String download(String path) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                + server.httpPort() + CONTEXT + path).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, http.getResponseCode());
        try (java.io.InputStream in = http.getInputStream()) {
            return new String(org.apache.commons.io.IOUtils.toByteArray(in), StandardCharsets.UTF_8);
        }
    }

    /**
     * The apps of a device are asked from the device's site manager; a device without the web (HTTP) login the
     * request needs is answered with the part's message, and the printer is not contacted.
     */
    @Test
    public void appsOnADeviceNeedTheDevicesWebLogin() throws Exception {
        // The SNMP-only printer is added without a web login, so its site manager has no HTTP
        // credentials for it.
        int deviceId = (int) addDevice("127.0.0.161", false);

        DeviceDetailsApplicationListParams params = new DeviceDetailsApplicationListParams();
        params.setDeviceResourceId(deviceId);
        AMFConnection connection = amf();
        try {
            connection.call("eamService.getApplicationsFromDevice", params);
            fail("the apps of a device without a web login were read");
        } catch (ServerStatusException expected) {
            // The fault data is turned into text and must name one of the part's appinfo message
            // keys.
            String data = String.valueOf(expected.getData());
            assertTrue(data, data.contains("xoaeappmgt.appinfo"));
        } finally {
            connection.close();
        }
    }

    /** Adds the printer on the address with the built-in site manager, and with its web login when asked. */
    private static long addDevice(String address, boolean webLogin) throws Exception {
        // Each device goes into the default managed domain, read fresh from the database.
        long managedDomainId = ((Number) query("SELECT resourceid FROM sitemgt_managed_domain WHERE default_domain").get(0))
                .longValue();
        AMFConnection devices = new AMFConnection();
        devices.setInstantiateTypes(false);
        devices.connect("http://127.0.0.1:" + server.httpPort() + "/app.devicemgt.central.web/messagebroker/amf");
        try {
            DeviceConnectionSettingsDto settings = new DeviceConnectionSettingsDto();
            settings.setHostName(address);
            settings.setManagedDomainResourceId(managedDomainId);
            settings.setSnmpV1V2Enabled(Boolean.TRUE);
            settings.setSnmpV12ReadCommunity("public");
            settings.setSnmpV12WriteCommunity("private");
            settings.setSnmpTimeout(700);
            settings.setSnmpRetryCount(1);
            if (webLogin) {
                settings.setSwsEnabled(Boolean.TRUE);
                settings.setSwsLogin("admin");
                settings.setSwsPassword("sec00000");
                settings.setSwsPort(EmbeddedAppPages.HTTP_PORT);
                // With a web login, the device is tied to the first site manager the default
                // domain offers, by name.
                List<?> sites = (List<?>) devices.call("deviceManagementService.getSiteManagersForManagedDomain",
                        managedDomainId);
                settings.setSiteManager((String) ((Map<?, ?>) sites.get(0)).get("name"));
            }
            devices.call("deviceManagementService.addDevice", settings);
        } finally {
            devices.close();
        }
        // The new device's id is read back by address. If several rows share the address, the
        // first one returned is used.
        return ((Number) query("SELECT resourceid FROM devmgt_c_device WHERE device_ip_address = ?", address).get(0))
                .longValue();
    }

    /** Waits until each app printer holds the apps 20_1 and 20_2 in the given states (none: no app). */
    private static void await(String what, String... states) throws Exception {
        // Checks only the first two app printers on each pass. With states, 20_1 must match
        // states[0] and 20_2 must match states[1], so two states are needed. With none, the
        // printer's app map must be empty. Polls every 300 ms for up to 60 seconds and fails with
        // both app maps and the server output.
        long deadline = System.currentTimeMillis() + 60000;
        while (true) {
            boolean done = true;
            for (EmbeddedAppPages pages : appPages.subList(0, 2)) {
                Map<String, String> held = pages.getApplications();
                done &= states.length == 0 ? held.isEmpty()
                        : states[0].equals(held.get("20_1")) && states[1].equals(held.get("20_2"));
            }
            if (done) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("not " + what + ": " + appPages.get(0).getApplications() + " " + appPages.get(1).getApplications()
                        + "\n" + server.output());
            }
            Thread.sleep(300);
        }
    }

    /** Waits until the table holds the given number of actions in the state. */
    private static void awaitActions(String table, ActionStateEnum state, long count) throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        // The table text is pasted into the SQL, which lets the install check pass a parenthesised
        // subquery with an alias.
        String sql = "SELECT count(*) FROM " + table + " WHERE state = ?";
        // States are stored as the enum's ordinal. The Long from count(*) must equal the count
        // exactly, so a higher count keeps waiting until the deadline.
        while (!Long.valueOf(count).equals(query(sql, state.ordinal()).get(0))) {
            if (System.currentTimeMillis() > deadline) {
                fail(table + ": not " + count + " " + state + "\n" + server.output());
            }
            Thread.sleep(300);
        }
    }

    /** The apps on the devices as the console's app selection lists them. */
    private static List<?> collected(AMFConnection connection, long... devices) throws Exception {
        // Device ids are sent as ints, and the operation type is always start, also when the
        // result feeds stop or uninstall. The answer is a map whose data entry holds the list.
        Map<String, Object> params = new java.util.HashMap<String, Object>();
        List<Object> ids = new ArrayList<Object>();
        for (long device : devices) {
            ids.add((int) device);
        }
        params.put("devices", ids);
        params.put("operationType", "start");
        return (List<?>) ((Map<?, ?>) connection.call("eamService.getCollectedAppInfo", params)).get("data");
    }

    /**
     * A schedule of type startNow that carries the given name.
     */
    private static Map<String, Object> schedule(String name) {
        Map<String, Object> schedule = new java.util.HashMap<String, Object>();
        schedule.put("type", "startNow");
        schedule.put("name", name);
        return schedule;
    }

    private static Object upload(AMFConnection connection, String vendor, String app, String name, String file)
            throws Exception {
        // Every uploaded application has version 2.0.1 and type CUSTOM; only its ids, name and
        // file name vary. The vendor and app ids become the application id vendor_app, for example
        // 20 and 1 give 20_1.
        return connection.call("deviceUploadService.upload", par("<Application><Name>" + name + "</Name>"
                + "<Version>2.0.1</Version><VendorRegId>" + vendor + "</VendorRegId><AppRegId>" + app + "</AppRegId>"
                + "<Type>CUSTOM</Type><Provider>Acme</Provider></Application>"), file, null);
    }

    /**
     * Same layout as the unit test's archive, but built in memory. try-with-resources finishes the
     * zip before the bytes are taken.
     */
    private static byte[] par(String appXml) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("PackageInfo.xml"));
            zip.write(("<Package><Name>Scan Suite</Name><Version>2.0</Version><Provider>Acme Packaging</Provider>"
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
        // With type instantiation off, typed server objects arrive as maps, which is why every
        // result here is read with get.
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + CONTEXT + "/messagebroker/amf");
        return connection;
    }

    private static List<Object> query(String sql, Object... parameters) throws Exception {
        // The database name is fleet_ followed by the target platform directory name, lowercased
        // and stripped to letters and digits. For example, xoaeappmgt-12_AB gives
        // fleet_xoaeappmgt12ab.
        String database = "fleet_" + server.targetPlatform().getName().toLowerCase().replaceAll("[^a-z0-9]", "");
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:" + ServerProcess.PG_PORT + "/"
                + database, "postgres", "");
             PreparedStatement statement = c.prepareStatement(sql)) {
            // JDBC parameters are numbered from 1, hence i + 1.
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            // Collects the first column of every row; an empty result gives an empty list, on
            // which get(0) throws.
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
