/*
 * Checks the paging arguments ActiveTasksManagement passes to the listing service. The service
 * proxy records the first two arguments of each instanceQueryFilter call. It answers getListing
 * with an empty list, getTotal with 0 and anything else with null. A paged list request with 10
 * and 10 is followed by loadIds with settings of 10 and 10. The select-all is expected to query
 * from 0 with -1, ignoring the settings' paging.
 */
package com.samsung.solution.app.base.central.web.taskmgt;

import static org.junit.Assert.assertEquals;

import com.samsung.solution.app.base.central.localapi.taskmgt.TaskListSettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;

import org.junit.Test;
import org.osgi.service.log.LogService;

/**
 * Paging of the running tasks list.
 */
public class ActiveTasksManagementTest {

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(ActiveTasksManagementTest.class.getClassLoader(),
                new Class<?>[] {type}, handler);
    }

    /** The query asks for the requested page, and the select-all still for every task. */
    @Test
    public void runningTasksArePaged() throws Exception {
        final List<List<Object>> pages = new ArrayList<List<Object>>();
        // Records calls in order, so the first entry belongs to the list request and the second to
        // loadIds.
        final IListingService<?> tasks = fake(IListingService.class, (p, m, a) -> {
            if (m.getName().equals("instanceQueryFilter")) {
                pages.add(Arrays.<Object>asList(a[0], a[1]));
            }
            return m.getName().equals("getListing") ? Collections.emptyList()
                    : m.getName().equals("getTotal") ? Long.valueOf(0L) : null;
        });
        // The listing manager returns the same service for any lookup; the three trailing
        // dependencies are null.
        ActiveTasksManagement management = new ActiveTasksManagement(fake(LogService.class, (p, m, a) -> null),
                fake(IListingManagerService.class, (p, m, a) -> tasks), null, null, null);

        // Requests the page given by 10 and 10 under the "All" filter.
        management.getActiveTaskList(10, 10, null, null, null, "All", null, null);
        management.loadIds(new TaskListSettings(10, 10));

        // The page request keeps its 10 and 10, while loadIds asks for 0 and -1 despite its
        // settings holding 10 and 10.
        assertEquals(Arrays.asList(Arrays.<Object>asList(10, 10), Arrays.<Object>asList(0, -1)), pages);
    }
}
