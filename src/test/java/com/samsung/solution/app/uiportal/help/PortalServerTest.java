package com.samsung.solution.app.uiportal.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import flex.messaging.io.amf.client.AMFConnection;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.xoaframework.host.ServerProcess;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The portal's jobs on a started server, reached over HTTP as the browser reaches them.
 * The help window (/index.html) indexes the help pages of the HELP menu, which the search
 * (/helpItems.html?key=SEARCH_HELP) then finds in the browser's language.
 * The server-health widget, called over AMF as the dashboard calls it, reports the totals at once and, from
 * the first sample (one a minute), the CPU, memory, disk and database figures.
 * The mobile dashboard under /m: its texts, and on a fresh installation (no login configured in the AA) the
 * login page leads straight to the widget page.
 */
public class PortalServerTest {

    /**
     * Static with the class rule, so one folder and one started server serve every test of the
     * class.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static ServerProcess server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerProcess.start(tmp.newFolder("portal"));
        // The server's output is the failure message, so a start that never completes shows its
        // log.
        assertTrue(server.output(), server.await("All parts started", 240));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Null when the start itself threw.
        if (server != null) {
            server.close();
        }
    }

    /** GET on the server; the status and the body. */
    static String[] get(String path, String acceptLanguage) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + path).openConnection();
        // Redirects stay unfollowed so a test sees the 302 and its Location itself.
        connection.setInstanceFollowRedirects(false);
        if (acceptLanguage != null) {
            connection.setRequestProperty("Accept-Language", acceptLanguage);
        }
        int status = connection.getResponseCode();
        // From 400 up the body sits on the error stream, which may be null; the body is then
        // empty.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        // Beyond the status and body, a third element holds the Location header, which is null
        // when there is none.
        return new String[] {String.valueOf(status), new String(body.toByteArray(), StandardCharsets.UTF_8),
                connection.getHeaderField("Location")};
    }

    private static JSONArray searchHelp(String phrase) throws IOException {
        // Encoded twice, so the value still carries the encoded phrase after the container decodes
        // the parameter: "a b" becomes "a+b", then "a%2Bb".
        String[] answer = get("/helpItems.html?key=SEARCH_HELP&value="
                + URLEncoder.encode(URLEncoder.encode(phrase, "UTF-8"), "UTF-8"), "en-US");
        assertEquals("200", answer[0]);
        return JSONObject.fromObject(answer[1]).getJSONArray("elementData");
    }

    @Test
    public void helpPagesAreIndexedAndFoundInTheBrowsersLanguage() throws Exception {
        // the help window and its search page
        String[] index = get("/index.html", "en-US");
        assertEquals("200", index[0]);
        assertTrue(index[1], index[1].contains("helpItems.html?key=GET_MENU_ID&value=HELP"));
        assertEquals("200", get("/searchHelpTopics.html", "en-US")[0]);

        // the HELP menu holds the portal's own help pages, served by the web server
        JSONObject help = JSONObject.fromObject(get("/helpItems.html?key=GET_MENU_ID&value=HELP", "en-US")[1])
                .getJSONArray("menu").getJSONObject(0);
        assertEquals("HELP", help.getString("id"));
        JSONObject portal = help.getJSONArray("children").getJSONObject(0);
        assertEquals("Web console", portal.getString("displayName"));
        assertEquals("200", get(portal.getString("targetUri"), null)[0]);
        assertTrue(portal.getString("targetUri"), portal.getString("targetUri").endsWith("overview.html"));
        // the console's help menu: the portal's pages as perspectives
        AMFConnection amf = new AMFConnection();
        // Typed objects come back as plain maps, hence the Map casts, and the client needs none of
        // the server's classes.
        amf.setInstantiateTypes(false);
        amf.connect("http://127.0.0.1:" + server.httpPort() + "/unithru.messagebroker/messagebroker/amf");
        try {
            List<?> pages = (List<?>) ((Map<?, ?>) amf.call("clientRemoteUiPortalService.getRemoteUiMenu", "HELP.portal"))
                    .get("perspectives");
            assertEquals(3, pages.size());
            // by ascending rank: overview (1) first, startup (3) last
            assertEquals("overview", ((Map<?, ?>) pages.get(0)).get("id"));
        } finally {
            amf.close();
        }

        // /index.html indexed the pages in the background: the search finds the page with the word
        long deadline = System.currentTimeMillis() + 60000;
        // Indexing runs in the background after /index.html, so an empty answer is retried every
        // 300 ms for up to 60 s.
        JSONArray hits = searchHelp("wildcard");
        while (hits.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(300);
            hits = searchHelp("wildcard");
        }
        assertEquals(1, hits.size());
        JSONObject hit = hits.getJSONObject(0);
        assertEquals("HELP.portal.search", hit.getString("perspectiveFqId"));
        assertEquals("/help/pages/en_US/search.html", hit.getString("perspectiveUrl"));
        assertTrue(hit.getJSONArray("textFragmentList").getString(0).contains("<B>wildcard</B>"));
        // every page that has the word (each page is committed to the index on its own), and none in a language
        // without help pages
        JSONArray found = searchHelp("server OR console OR search");
        // Pages reach the index one by one, so a partial count is polled again until all 3 show up
        // or 60 s pass.
        for (deadline = System.currentTimeMillis() + 60000; found.size() < 3 && System.currentTimeMillis() < deadline;
                found = searchHelp("server OR console OR search")) {
            Thread.sleep(300);
        }
        assertEquals(3, found.size());
        // There are no help pages in fr-FR, so there are no hits even for a word the en_US pages
        // hold.
        assertEquals("[]", JSONObject.fromObject(get("/helpItems.html?key=SEARCH_HELP&value=wildcard", "fr-FR")[1])
                .getJSONArray("elementData").toString());
    }

    private static double number(Map<?, ?> data, String key) {
        return ((Number) data.get(key)).doubleValue();
    }

    @Test
    public void serverHealthWidgetReportsTheSamples() throws Exception {
        AMFConnection connection = new AMFConnection();
        connection.setInstantiateTypes(false);
        connection.connect("http://127.0.0.1:" + server.httpPort() + "/app.widget.serverhealth.central/messagebroker/amf");
        try {
            String service = "serverHealthWidgetService.";
            Map<?, ?> settings = (Map<?, ?>) connection.call(service + "getSettingsData");
            assertTrue(number(settings, "memoryTotal") > 0);
            // Delta 0: the widget must report exactly the total space of the root file system.
            assertEquals(new File("/").getTotalSpace(), number(settings, "hardDiskTotal"), 0);

            // until the first sample the widget shows the "not collected yet" marker
            Map<?, ?> data = (Map<?, ?>) connection.call(service + "getData");
            // Samples come once a minute, so 100 s covers the first one with room to spare.
            long deadline = System.currentTimeMillis() + 100000;
            // -2 is the widget's "not collected yet" marker.
            while (number(data, "databaseSize") == -2 && System.currentTimeMillis() < deadline) {
                Thread.sleep(1000);
                data = (Map<?, ?>) connection.call(service + "getData");
            }
            // the database of this server (a fresh one with the tables of every part) and the machine's figures
            assertTrue(String.valueOf(data), number(data, "databaseSize") > 1024 * 1024);
            // Delta 0: used plus free must add up to the total exactly, and the same holds for the
            // disk below.
            assertEquals(number(data, "memoryTotal"), number(data, "memoryUsed") + number(data, "memoryFree"), 0);
            assertEquals(new File("/").getTotalSpace(), number(data, "hardDiskTotal"), 0);
            assertEquals(number(data, "hardDiskTotal"), number(data, "hardDiskUsed") + number(data, "hardDiskFree"), 0);
            assertTrue(number(data, "memoryProcessUsed") > 0);
            // The peak may never be below the average.
            assertTrue(number(data, "cpuPeak") >= number(data, "cpuAverage"));

            Map<?, ?> graphs = (Map<?, ?>) connection.call(service + "getListWithTotal");
            List<?> memory = (List<?>) graphs.get("memoryChart");
            assertTrue(memory.size() >= 1);
            // The last point is the latest sample, so it must match the memoryUsed that getData
            // reported.
            Map<?, ?> point = (Map<?, ?>) memory.get(memory.size() - 1);
            assertEquals(number(data, "memoryUsed"), number(point, "value"), 0);
            // Two digits, two digits, four digits, a comma, then hours and minutes with two digits
            // each.
            assertTrue(String.valueOf(point.get("date")), String.valueOf(point.get("date")).matches("\\d\\d-\\d\\d-\\d{4}, \\d\\d:\\d\\d"));
        } finally {
            connection.close();
        }
    }

    @Test
    public void mobileDashboardServesItsTextsAndPages() throws Exception {
        JSONObject texts = JSONObject.fromObject(get("/m/resource.json.html?locale=en_US", "en-US")[1]);
        assertEquals("Login ID", texts.getString("LOGIN_ID"));
        assertEquals("Toner status", texts.getString("TONER_STATUS"));
        assertEquals("The date is not valid.", texts.getString("EXCEPTION_INVALID_DATE"));
        assertEquals("200", get("/m/js/mobile.js", null)[0]);

        // without an authentication mode every visitor counts as logged in
        String[] index = get("/m/index.html", "en-US");
        // With every visitor logged in, the login page answers with a redirect rather than a form.
        assertEquals("302", index[0]);
        assertTrue(index[2], index[2].endsWith("/m/widget.html"));
        String[] widget = get("/m/widget.html", "en-US");
        assertEquals("200", widget[0]);
        assertTrue(widget[1], widget[1].contains("widget.json.html"));
        // Trimmed so whitespace around the JSON does not matter.
        assertEquals("{\"authenticated\":true}", get("/m/authenticated.json.html", null)[1].trim());
        // the widgets of the parts that offer a mobile view (the reports part's toner status, devicemgt's top/low usage)
        String widgets = get("/m/widget.json.html", null)[1];
        // Each widget maps its key to itself.
        assertTrue(widgets, widgets.contains("\"TONER_STATUS\":\"TONER_STATUS\"") && widgets.contains("\"USAGE_TOPLOW\":\"USAGE_TOPLOW\""));
        // with nobody logged in the managed domains are all of them
        String[] domains = get("/m/domain.json.html", null);
        // The body is the failure message, so a non-200 answer shows what the server said.
        assertEquals(domains[1], "200", domains[0]);
        assertTrue(domains[1], domains[1].contains("\"name\":\"Default\",\"defaultDomain\":true"));
    }
}
