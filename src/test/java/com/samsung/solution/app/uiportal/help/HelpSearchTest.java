/*
 * Runs the help search from end to end without a servlet container. A JDK HttpServer on a free
 * loopback port serves an English page and a German page, and dynamic-proxy fakes answer the
 * portal, web-server, servlet and message-code interfaces. A real SearchServiceImpl for en_US and
 * de_DE is wired into HelpController. setUp builds the menu tree HELP → HELP.printers → one
 * perspective whose layout target is PAGE_URI, and the fake settings report the HttpServer's port.
 * Tests drive the controller through helpItems, which reads back the JSON written to the fake
 * response; search sets the request locale in LocaleContextHolder, which tearDown resets.
 */
package com.samsung.solution.app.uiportal.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.uiportal.central.business.search.impl.SearchServiceImpl;
import com.samsung.solution.app.uiportal.central.business.search.impl.UiEventHandlerImpl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.ext.ui.remote.view.IMenu;
import net.xoaframework.ext.ui.remote.view.IRemoteUiPerspective;
import net.xoaframework.ext.ui.remote.view.IUiLayout;
import net.xoaframework.ext.ui.remote.view.IUiLayoutTarget;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.webserver.IWebServerService;
import net.xoaframework.webserver.IWebServerSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.service.event.Event;
import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * Help search job: the HELP menu's pages are fetched from the local web server per supported
 * locale, indexed with Lucene, and searched through /helpItems.html?key=SEARCH_HELP in the
 * request's locale; a DELETED event takes a page out of the index of its own locale.
 */
public class HelpSearchTest {

    /**
     * Layout target of the printers perspective, and the URL that every expected hit and menu node
     * must report.
     */
    private static final String PAGE_URI = "/help/pages/en_US/printers.html";

    /**
     * Rebuilt by setUp for each test. The perspective is kept so that tests can index it directly
     * or remove it through an event.
     */
    private HttpServer webServer;
    private IRemoteUiPerspective perspective;
    private HelpController controller;
    private SearchServiceImpl searchService;

    /** Answers interface calls by method name; unknown methods give null. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, final Map<String, Object> answers) {
        // A proxy over the single interface. equals, hashCode and toString are answered before the
        // map lookup, so fakes act as identity-based keys in collections and print their getFqId
        // answer.
        return (T) Proxy.newProxyInstance(HelpSearchTest.class.getClassLoader(), new Class<?>[] { type },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("equals")) {
                            // Identity equality: two fakes are equal only when they are the same
                            // proxy object.
                            return proxy == args[0];
                        } else if (method.getName().equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        } else if (method.getName().equals("toString")) {
                            return "fake " + answers.get("getFqId");
                        }
                        Object answer = answers.get(method.getName());
                        // A Map answer to a one-argument call is looked up by that argument, so
                        // getMenu("HELP") and getParameter("key") resolve per key. With no
                        // arguments or any other count, the map itself is returned.
                        if (answer instanceof Map && args != null && args.length == 1) {
                            return ((Map<Object, Object>) answer).get(args[0]);
                        }
                        return answer;
                    }
                });
    }

    /**
     * Arguments alternate key, value. An odd-length array throws ArrayIndexOutOfBoundsException on
     * the last key, and a repeated key keeps its later value. Example: answers("getId", "HELP",
     * "getPidPath", "HELP") gives a two-entry map.
     */
    private static Map<String, Object> answers(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * A LogService that discards every message and implements each of the four log overloads.
     */
    private static final LogService LOG = new LogService() {
        public void log(int level, String message) {
        }

        public void log(int level, String message, Throwable exception) {
        }

        @SuppressWarnings("rawtypes")
        public void log(org.osgi.framework.ServiceReference sr, int level, String message) {
        }

        @SuppressWarnings("rawtypes")
        public void log(org.osgi.framework.ServiceReference sr, int level, String message, Throwable exception) {
        }
    };

    /**
     * Registers a fixed page under a context path. The body is sent as UTF-8 with a matching
     * charset header, so the German umlauts reach the indexer intact.
     */
    private static void servePage(HttpServer server, String path, final String body) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "text/html; charset=UTF-8");
                // The length is the byte count, not the char count: ü and ö each take two bytes in
                // UTF-8, so the German body has more bytes than characters.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 on loopback picks a free port; a backlog of 0 means the system default.
        webServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servePage(webServer, "/help/pages/en_US/printers.html", "<html><head><title>Printers</title></head><body>"
                + "<h1>Adding printers</h1><p>To add a printer to a device group, open the group and press Add.</p>"
                + "</body></html>");
        servePage(webServer, "/help/pages/de_DE/printers.html", "<html><head><title>Drucker</title></head><body>"
                + "<p>Um einen Drucker einer Gruppe hinzuzuf\u00fcgen, \u00f6ffnen Sie die Gruppe.</p></body></html>");
        // The pages must be served before any test indexes, since the search service is given this
        // server's port to reach them.
        webServer.start();

        final int port = webServer.getAddress().getPort();
        // The settings report plain HTTP on the local server's port, with SSL off.
        IWebServerSettings settings = fake(IWebServerSettings.class,
                answers("isSslEnabled", false, "getHttpPort", port, "getHttpsPort", 0));
        IWebServerService webServerService = fake(IWebServerService.class, answers("getServerSettings", settings));

        IUiLayoutTarget target = fake(IUiLayoutTarget.class, answers("getTargetUri", PAGE_URI, "getTargetId", "main"));
        IUiLayout layout = fake(IUiLayout.class,
                answers("getUiLayoutTargets", Collections.singletonList(target)));
        // The perspective's pidPath equals its menu's, HELP.printers, which is also a key that the
        // portal's getMenu map answers for.
        perspective = fake(IRemoteUiPerspective.class, answers("getFqId", "help.printers.perspective", "getId",
                "printersPerspective", "getPidPath", "HELP.printers", "getUiLayout", layout));
        IMenu printersMenu = fake(IMenu.class, answers("getFqId", "help.printers", "getId", "printers", "getPidPath",
                "HELP.printers", "getDisplayName", "Printers", "getImageUri", "printers.png",
                "getPerspectives", Collections.singletonList(perspective),
                "getChildMenus", Collections.<IMenu> emptyList()));
        IMenu helpMenu = fake(IMenu.class, answers("getFqId", "help", "getId", "HELP", "getPidPath", "HELP",
                "getDisplayName", "Help", "getPerspectives", Collections.<IRemoteUiPerspective> emptyList(),
                "getChildMenus", Collections.singletonList(printersMenu)));
        // getMenu answers by id through the map branch of fake, so both the root and its child can
        // be reached by pidPath.
        Map<String, IMenu> menus = new HashMap<String, IMenu>();
        menus.put("HELP", helpMenu);
        menus.put("HELP.printers", printersMenu);
        IRemoteUiPortalService portal = fake(IRemoteUiPortalService.class, answers("getMenu", menus));

        // Locales that get an index. FRANCE is not among them, which is why a search in it finds
        // nothing.
        searchService = new SearchServiceImpl(LOG, portal, webServerService, Arrays.asList("en_US", "de_DE"));
        // The message-code manager is given no answers, so every call to it returns null.
        controller = new HelpController(portal, fake(IMessageCodeManagerService.class, answers()), LOG,
                searchService);
    }

    @After
    public void tearDown() {
        // LocaleContextHolder is bound to the thread; resetting it keeps one test's locale from
        // carrying into the next test on the same thread.
        LocaleContextHolder.resetLocaleContext();
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        webServer.stop(0);
    }

    /** Calls /helpItems.html with the given parameters and returns the JSON written. */
    private JSONObject helpItems(String key, String value) throws Exception {
        // getWriter hands the controller a PrintWriter over this StringWriter, so whatever it
        // prints is read back as a string.
        final StringWriter body = new StringWriter();
        HttpServletRequest request = fake(HttpServletRequest.class,
                answers("getParameter", answers("key", key, "value", value)));
        HttpServletResponse response = fake(HttpServletResponse.class,
                answers("getWriter", new PrintWriter(body)));
        controller.getMenuItems(request, response);
        return JSONObject.fromObject(body.toString());
    }

    private JSONArray search(Locale locale, String phrase) throws Exception {
        LocaleContextHolder.setLocale(locale);
        // The phrase is encoded once because the fake request returns the value exactly as given,
        // with no transport decoding in between.
        JSONObject json = helpItems("SEARCH_HELP", URLEncoder.encode(phrase, "UTF-8"));
        return json.getJSONArray("elementData");
    }

    @Test
    public void indexedHelpPagesAreFoundInTheRequestLocale() throws Exception {
        // /index.html walks the HELP menu in the background
        controller.process(null, null);
        // Indexing runs in the background after process, so the search is repeated every 200 ms
        // for up to 20 s until a hit appears. The assertions below then judge the final result.
        long deadline = System.currentTimeMillis() + 20000;
        JSONArray hits = search(Locale.US, "printer");
        while (hits.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            hits = search(Locale.US, "printer");
        }

        // Exactly one hit, since the printers perspective is the only page indexed for en_US.
        assertEquals(1, hits.size());
        JSONObject hit = hits.getJSONObject(0);
        assertEquals("help.printers", hit.getString("menuFqId"));
        assertEquals("Printers", hit.getString("menuDisplayName"));
        assertEquals("help.printers.perspective", hit.getString("perspectiveFqId"));
        assertEquals(PAGE_URI, hit.getString("perspectiveUrl"));
        // The highlighted fragment wraps the matched term in <B>…</B>.
        assertTrue(hit.getJSONArray("textFragmentList").getString(0).contains("<B>printer</B>"));

        // the German page was indexed for de_DE only
        assertEquals(1, search(Locale.GERMANY, "Drucker").size());
        // An English search for the German word finds nothing, which shows that the per-locale
        // indexes are kept apart.
        assertEquals(0, search(Locale.US, "Drucker").size());
        // a locale without an index finds nothing
        assertEquals(0, search(Locale.FRANCE, "printer").size());
    }

    @Test
    public void aPageIsIndexedOnceAndRemovedFromItsOwnLocaleOnDelete() throws Exception {
        // Indexing the same perspective twice must still leave one hit for "group", so the second
        // call adds no duplicate document.
        searchService.index(perspective);
        searchService.index(perspective);
        assertEquals(1, search(Locale.US, "group").size());

        Map<String, Object> properties = new HashMap<String, Object>();
        // The event carries the perspective under EventResourceKey, and its DELETED topic makes
        // the handler remove that page.
        properties.put("EventResourceKey", perspective);
        new UiEventHandlerImpl(LOG, searchService).handleEvent(
                new Event("net/xoaframework/ui/remote/view/remoteuiviewitem/DELETED", properties));

        assertEquals(0, search(Locale.US, "group").size());
        // the page URL names en_US, so the de_DE index keeps its copy
        assertEquals(1, search(Locale.GERMANY, "Gruppe").size());

        // removal also forgets the page, so it can be indexed again
        searchService.index(perspective);
        assertEquals(1, search(Locale.US, "group").size());
    }

    @Test
    public void menuTreeIsReturnedForAMenuId() throws Exception {
        // GET_MENU_ID returns the tree from the given menu id downward: here the HELP root with
        // its single child.
        JSONObject json = helpItems("GET_MENU_ID", "HELP");
        JSONObject help = json.getJSONArray("menu").getJSONObject(0);
        assertEquals("HELP", help.getString("pidPath"));
        // numChildren counts child menus; HELP has only the printers menu.
        assertEquals(1, help.getInt("numChildren"));
        JSONObject printers = help.getJSONArray("children").getJSONObject(0);
        assertEquals("HELP.printers", printers.getString("pidPath"));
        // The child's targetUri comes from its perspective's layout target.
        assertEquals(PAGE_URI, printers.getString("targetUri"));
    }

    @Test
    public void pagesTheServerDoesNotHaveAreNotIndexed() throws Exception {
        // No context is registered for this path, so the local server answers 404 and no document
        // can come of it.
        IUiLayoutTarget target = fake(IUiLayoutTarget.class, answers("getTargetUri", "/help/gone/en_US/old.html"));
        IUiLayout layout = fake(IUiLayout.class, answers("getUiLayoutTargets", Collections.singletonList(target)));
        // It shares the printers menu's pidPath, so a wrongly indexed page would surface in the
        // same search as the real one.
        IRemoteUiPerspective gone = fake(IRemoteUiPerspective.class, answers("getFqId", "help.gone", "getPidPath",
                "HELP.printers", "getUiLayout", layout));
        searchService.index(gone);
        // Searched at once, without polling, as the delete test also does after a direct index
        // call.
        List<?> hits = search(Locale.US, "printer");
        assertTrue(hits.isEmpty());
    }
}
