/*
 * Builds a MobileDashboardAjaxManager over hand-made fakes and checks the JSON each of its calls
 * returns. Three widget stubs are registered out of priority order. The user context yields two
 * domains. The group listing records each query's criteria and answers only the ALL type with a
 * group. Alerts are always empty. Every fake except the widgets is a JDK proxy that sends each
 * call through one Answer callback, keyed only by method name. setUp runs before every test, so
 * the settings each widget records and the group query log start empty.
 */
package com.samsung.solution.app.mobile.central.business.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.context.IXoaClientContextHolderService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.ManagedDomainDto;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.solutionplatform.alert.IAlertService;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.widget.IMobileWidgetService;
import net.xoaframework.solutionplatform.widget.model.ResultVO;

import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

/**
 * Mobile dashboard data job: the widgets offered are the registered mobile widget services in
 * priority order; the client's parameters become the widget's list settings; each widget's result
 * is reshaped into the JSON the mobile pages read; domains and groups come from the user's context
 * and the group listing.
 */
public class MobileDashboardAjaxManagerTest {

    /**
     * Every overload discards its message, so the manager can log during tests with no output.
     */
    private static final LogService LOG = new LogService() {
        public void log(int level, String message) {
        }

        public void log(int level, String message, Throwable exception) {
        }

        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message) {
        }

        @SuppressWarnings("rawtypes")
        public void log(ServiceReference sr, int level, String message, Throwable exception) {
        }
    };

    /**
     * This is the single callback behind each proxy made by fake. It sees only the method name and
     * arguments, so overloads that share a name get one answer.
     */
    private interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    /**
     * Creates a JDK proxy for one interface. hashCode and equals use identity, so two proxies are
     * never equal and can sit in hash sets. Every other call, toString included, goes to the
     * answer; its arguments are null for a no-argument method.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, final Answer answer) {
        return (T) Proxy.newProxyInstance(MobileDashboardAjaxManagerTest.class.getClassLoader(),
                new Class<?>[] { type }, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                        if (method.getName().equals("hashCode")) {
                            return System.identityHashCode(proxy);
                        } else if (method.getName().equals("equals")) {
                            return proxy == args[0];
                        }
                        return answer.answer(method.getName(), args);
                    }
                });
    }

    /** A widget service that answers with the given data and remembers the settings it got. */
    private static class Widget implements IMobileWidgetService {
        private final String name;
        private final int priority;
        private final Object totalCountData;
        private final Object listData;
        /**
         * Holds a copy of each settings map received, in call order; the copy keeps the values as
         * they were at the call.
         */
        final List<Map<String, Object>> settingsReceived = new ArrayList<Map<String, Object>>();

        Widget(String name, int priority, Object totalCountData, Object listData) {
            this.name = name;
            this.priority = priority;
            this.totalCountData = totalCountData;
            this.listData = listData;
        }

        public String getMobileWidgetName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        /**
         * Both widget calls come here, so the settings are recorded before the fixed data is
         * wrapped in a new ResultVO. settingsReceived.get(0) therefore holds whichever call the
         * manager made first.
         */
        private ResultVO result(Object data, Map<String, Object> listSettings) {
            settingsReceived.add(new HashMap<String, Object>(listSettings));
            ResultVO result = new ResultVO();
            result.setData(data);
            return result;
        }

        public ResultVO getTotalCount(Map<String, Object> listSettings) {
            return result(totalCountData, listSettings);
        }

        public ResultVO getListWithTotal(Map<String, Object> listSettings) {
            return result(listData, listSettings);
        }
    }

    /**
     * Keys and values alternate: row("id", "Down", "value", 2) gives {id=Down, value=2}. An odd
     * argument count throws on the last key, and the HashMap keeps no key order.
     */
    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private Widget deviceStatus;
    private Widget disconnected;
    private final List<String> groupQueries = new ArrayList<String>();
    private MobileDashboardAjaxManager manager;

    @Before
    public void setUp() {
        List<Map<String, Object>> statusCounts = Arrays.asList(row("id", "Running", "value", 7),
                row("id", "Down", "value", 2));
        List<Map<String, Object>> devices = new ArrayList<Map<String, Object>>();
        devices.add(row("DeviceModelName", "M4070", "DeviceIpAddress", "10.0.0.7"));
        // The total 9 differs from the single device row, so a test can tell the reported total
        // from a count of rows.
        deviceStatus = new Widget("DEVICE_STATUS", 1, statusCounts,
                new ListWithTotal<Map<String, Object>>(devices, 9));
        List<Map<String, Object>> tonerLevels = new ArrayList<Map<String, Object>>();
        // Only Black and Cyan are given for Low; the toner test expects the other colours and
        // severities to appear as 0.
        tonerLevels.add(row("id", "Low", "Black", 3, "Cyan", 1));
        Widget tonerStatus = new Widget("TONER_STATUS", 3, tonerLevels, null);
        disconnected = new Widget("DISCONNECTED_DEVICE_STATUS", 2, row("lessOneWeek", 4, "moreOneMonth", 1), null);
        // Insertion order is toner (3), device (1), disconnected (2). That is neither ascending
        // nor descending priority, so only a real sort yields the expected order.
        Set<IMobileWidgetService> widgets = new LinkedHashSet<IMobileWidgetService>(
                Arrays.<IMobileWidgetService> asList(tonerStatus, deviceStatus, disconnected));

        IXoaClientContextHolderService context = fake(IXoaClientContextHolderService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return Arrays.asList(new ManagedDomainDto(1L, "Default", true),
                        new ManagedDomainDto(5L, "Sales", false));
            }
        });
        // Each restriction call returns its first two arguments as text, such as
        // managedDomainResourceId=5, so built criteria print readably.
        final IRestrictionFactory restrictions = fake(IRestrictionFactory.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return args[0] + "=" + args[1];
            }
        });
        final IListingService<?> groupListing = fake(IListingService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                if (method.equals("getRestrictionFactory")) {
                    return restrictions;
                } else if (method.equals("instanceQueryFilter")) {
                    // The fourth argument of instanceQueryFilter is the criteria. The filter proxy
                    // answers every call, toString included, with its text.
                    final Object criteria = args[3];
                    return fake(IQueryFilter.class, new Answer() {
                        public Object answer(String method, Object[] args) {
                            return criteria.toString();
                        }
                    });
                }
                // Any other method is taken as a query whose first argument is such a filter. Its
                // string is the criteria text, which is recorded before the answer is given.
                String criteria = args[0].toString();
                groupQueries.add(criteria);
                // Only the ALL type query finds a group; the other three types get an empty list.
                if (!criteria.contains("type=ALL")) {
                    return Collections.emptyList();
                }
                return Collections.singletonList(fake(IDeviceGroup.class, new Answer() {
                    public Object answer(String method, Object[] args) {
                        // getName gives the name, and every other getter, the id among them, gets
                        // the boxed long 40, which is the group id request() sends.
                        return method.equals("getName") ? "All devices" : (Object) 40L;
                    }
                }));
            }
        });
        IListingManagerService listings = fake(IListingManagerService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                // Only a lookup by the device group interface's class name yields the group
                // listing; any other type gets null.
                return IDeviceGroup.class.getName().equals(args[0]) ? groupListing : null;
            }
        });
        IAlertService alerts = fake(IAlertService.class, new Answer() {
            public Object answer(String method, Object[] args) {
                return Collections.emptyList();
            }
        });

        manager = new MobileDashboardAjaxManager(listings, widgets, alerts, context, LOG);
    }

    /**
     * Parameters come as strings. The options test expects domain_id and group as Long, from and
     * limit as Integer under start and limit, and option as filter.
     */
    private static Map<String, Object> request(String widget) {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("widget", widget);
        request.put("domain_id", "5");
        request.put("group", "40");
        request.put("option", "Down");
        request.put("from", "20");
        request.put("limit", "10");
        return request;
    }

    @Test
    public void widgetsAreOfferedInPriorityOrder() {
        // The key order checked is priority 1, 2, 3, so the assertion relies on the returned
        // object keeping insertion order.
        JSONObject widgets = manager.getWidgetList();
        assertEquals(Arrays.asList("DEVICE_STATUS", "DISCONNECTED_DEVICE_STATUS", "TONER_STATUS"),
                new ArrayList<Object>(widgets.keySet()));
    }

    @Test
    public void optionsOfAStatusWidgetMapEachIdToItsCount() throws Exception {
        JSONObject options = manager.getOptionList(request("DEVICE_STATUS"));

        assertEquals(7, options.getInt("Running"));
        assertEquals(2, options.getInt("Down"));

        // the client's parameters became the widget's list settings
        Map<String, Object> settings = deviceStatus.settingsReceived.get(0);
        // assertEquals compares boxed values, so "5" must become a Long, not an Integer or a
        // String.
        assertEquals(5L, settings.get("managedDomainId"));
        assertEquals(40L, settings.get("deviceGroupId"));
        assertEquals("Down", settings.get("filter"));
        assertEquals(20, settings.get("start"));
        assertEquals(10, settings.get("limit"));
        // These settings were never in the request: subgroups are shown, and a fixed three-column
        // list is asked for.
        assertEquals(Boolean.TRUE, settings.get("showDevicesFromSubgroups"));
        assertEquals(Arrays.asList("DeviceModelName", "DeviceIpAddress", "DeviceSerialNumber"), settings.get("columns"));
        assertFalse(settings.containsKey("from"));
        assertFalse(settings.containsKey("group"));
    }

    @Test
    public void tonerOptionsListEverySeverityWithEveryColour() throws Exception {
        JSONObject options = manager.getOptionList(request("TONER_STATUS"));

        // There are three severities, each a head key followed by four colours: 3 × 5 = 15 keys,
        // so the heads sit at positions 0, 5 and 10.
        assertEquals(15, options.size());
        assertEquals(Arrays.asList("Empty", "Low", "Normal"),
                Arrays.asList(options.names().get(0), options.names().get(5), options.names().get(10)));
        assertEquals(-1, options.getInt("Low"));
        assertEquals(3, options.getInt("Low Black"));
        assertEquals(1, options.getInt("Low Cyan"));
        // Yellow is missing from the Low row, and Empty and Normal have no row at all, so these
        // values are filled with 0.
        assertEquals(0, options.getInt("Low Yellow"));
        assertEquals(0, options.getInt("Empty Magenta"));
        assertEquals(0, options.getInt("Normal Black"));
    }

    @Test
    public void disconnectedDeviceOptionsArePassedThrough() throws Exception {
        JSONObject options = manager.getOptionList(request("DISCONNECTED_DEVICE_STATUS"));
        assertEquals(4, options.getInt("lessOneWeek"));
        assertEquals(1, options.getInt("moreOneMonth"));
        // This setting was never sent in the request; the manager adds it for this widget.
        assertEquals(Boolean.TRUE, disconnected.settingsReceived.get(0).get("moreOneMonth"));
    }

    @Test
    public void unknownWidgetsGiveNothing() throws Exception {
        assertNull(manager.getOptionList(request("NO_SUCH_WIDGET")));
        assertNull(manager.getDeviceListWithTotal(request("NO_SUCH_WIDGET")));
        // A request with no widget key at all is also expected to give null rather than throw.
        assertNull(manager.getOptionList(new HashMap<String, Object>()));
    }

    @Test
    public void aDeviceListStartsWithItsTotal() throws Exception {
        JSONArray list = manager.getDeviceListWithTotal(request("DEVICE_STATUS"));
        // One total object comes first, then one device row: 2 entries. The total 9 comes from
        // ListWithTotal, not from counting rows.
        assertEquals(2, list.size());
        assertEquals(9, list.getJSONObject(0).getInt("total"));
        assertEquals("M4070", list.getJSONObject(1).getString("DeviceModelName"));
    }

    @Test
    public void domainsAreTheUsersWithTheDefaultMarked() {
        JSONArray domains = manager.getManagedDomainList();
        assertEquals(2, domains.size());
        assertEquals("Default", domains.getJSONObject(0).getString("name"));
        assertTrue(domains.getJSONObject(0).getBoolean("defaultDomain"));
        assertEquals(5, domains.getJSONObject(1).getInt("resourceId"));
        // The flag is absent, not false, for a domain that is not the default.
        assertFalse(domains.getJSONObject(1).containsKey("defaultDomain"));
    }

    @Test
    public void groupsAreListedPerTypeWithinTheDomain() throws Exception {
        JSONArray groups = manager.getGroupList(5L);
        assertEquals(1, groups.size());
        assertEquals("All devices", groups.getJSONObject(0).getString("name"));
        assertEquals(40, groups.getJSONObject(0).getInt("resourceId"));
        // Each query pairs the domain restriction with one type, in the order ALL, UNGROUPED,
        // GROUPED, CUSTOM, and that order is part of the expectation.
        assertEquals(Arrays.asList("[managedDomainResourceId=5, type=ALL]", "[managedDomainResourceId=5, type=UNGROUPED]",
                "[managedDomainResourceId=5, type=GROUPED]", "[managedDomainResourceId=5, type=CUSTOM]"), groupQueries);
    }
}
