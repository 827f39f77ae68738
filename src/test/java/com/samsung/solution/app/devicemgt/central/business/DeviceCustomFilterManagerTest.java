/*
 * Tests DeviceCustomFilterManager's name checks with an in-memory filter repository and a message
 * code service that answers null. setUp gives each test a fresh repository and manager. The tests
 * add or rename filters through the manager, then read the repository list to see what was stored.
 * A refusal arrives as a CustomFilterException, and the tests compare its getMessage() with a
 * dotted key string.
 */
package com.samsung.solution.app.devicemgt.central.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.samsung.solution.app.devicemgt.central.localapi.CustomFilterException;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceCustomFilterRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.CustomFilter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.junit.Before;
import org.junit.Test;

/**
 * Custom filter names must be set and unique within their managed domain.
 */
public class DeviceCustomFilterManagerTest {

    /** Keeps the filters in a list; ids are given on add. */
    private static class InMemoryRepository implements IDeviceCustomFilterRepository {
        /**
         * Insertion order doubles as id order: the first filter added gets id 1.
         */
        final List<CustomFilter> filters = new ArrayList<CustomFilter>();

        public void addCustomFilter(CustomFilter customFilter) {
            // Ids count 1, 2, 3 in add order; the rename test relies on the first filter added
            // being id 1.
            customFilter.setResourceId(Long.valueOf(filters.size() + 1));
            filters.add(customFilter);
        }

        public void deleteCustomFilter(Long id) {
            // Looks the filter up by id first; when no id matches, remove(null) finds no null
            // element and leaves the list unchanged.
            filters.remove(getCustomFilter(id, false));
        }

        public List<CustomFilter> getCustomFilters(Long managedDomainResourceId) {
            List<CustomFilter> result = new ArrayList<CustomFilter>();
            for (CustomFilter filter : filters) {
                // Calls equals on the argument, so a null domain id throws NullPointerException,
                // and filters stored with a null domain never match.
                if (managedDomainResourceId.equals(filter.getManagedDomainResourceId())) {
                    result.add(filter);
                }
            }
            return result;
        }

        public CustomFilter getCustomFilter(Long id, boolean readOnly) {
            for (CustomFilter filter : filters) {
                // Every filter stored here got an id in addCustomFilter, so getResourceId is not
                // null for them.
                if (filter.getResourceId().equals(id)) {
                    return filter;
                }
            }
            return null;
        }

        public void updateCustomFilter(CustomFilter customFilter) {
            // Copies only the name onto the stored filter; an id with no stored filter makes
            // getCustomFilter return null and this line throw.
            getCustomFilter(customFilter.getResourceId(), false).setName(customFilter.getName());
        }
    }

    /** A message code service that knows no message codes: every call answers null. */
    private static IMessageCodeManagerService noMessageCodes() {
        // A JDK dynamic proxy stands in for the whole interface without each of its methods being
        // written out.
        return (IMessageCodeManagerService) Proxy.newProxyInstance(IMessageCodeManagerService.class.getClassLoader(),
                new Class<?>[] { IMessageCodeManagerService.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return null;
                    }
                });
    }

    private InMemoryRepository repository;
    private DeviceCustomFilterManager manager;

    @Before
    public void setUp() {
        repository = new InMemoryRepository();
        // Built anew for each test so no filter carries over from one test to the next.
        manager = new DeviceCustomFilterManager(repository, noMessageCodes());
    }

    /**
     * Sets only the name and domain; the id comes from the repository on add.
     */
    private static CustomFilter filter(String name, Long managedDomainId) {
        CustomFilter filter = new CustomFilter();
        filter.setName(name);
        filter.setManagedDomainResourceId(managedDomainId);
        return filter;
    }

    @Test
    public void sameNameIsRefusedInTheSameDomainOnly() throws Exception {
        // These two names differ only by case but sit in domains 1 and 2, so both are stored.
        manager.addCustomFilter(filter("Color printers", 1L));
        manager.addCustomFilter(filter("color printers", 2L));
        try {
            // Differs from the first name only by case and surrounding spaces, in the same domain
            // 1, so the comparison trims and ignores case within a domain.
            manager.addCustomFilter(filter(" COLOR PRINTERS ", 1L));
            fail("a second filter with the same name was accepted");
        } catch (CustomFilterException e) {
            assertEquals("device.custom.filter.already.exists", e.getMessage());
        }
        // Still two: the refused filter never reached the repository.
        assertEquals(2, repository.filters.size());
    }

    @Test
    public void blankNameIsRefused() {
        try {
            // A name of only spaces counts as blank.
            manager.addCustomFilter(filter("  ", 1L));
            fail("a blank name was accepted");
        } catch (CustomFilterException e) {
            assertEquals("device.custom.filter.error.invalid.name", e.getMessage());
        }
    }

    @Test
    public void renamingKeepsItsOwnNameButNotAnother() throws Exception {
        manager.addCustomFilter(filter("A", 1L));
        manager.addCustomFilter(filter("B", 1L));

        CustomFilter renamed = filter("a", null);
        renamed.setResourceId(1L);
        // Renaming filter 1 from A to a matches its own name once case is ignored, yet it is
        // accepted, so the filter being renamed is left out of the clash check.
        manager.updateCustomFilter(renamed);
        assertEquals("a", repository.getCustomFilter(1L, true).getName());

        CustomFilter clash = filter("b", null);
        clash.setResourceId(1L);
        try {
            // b matches filter 2's name B once case is ignored, so renaming filter 1 to it is
            // refused.
            manager.updateCustomFilter(clash);
            fail("renaming to another filter's name was accepted");
        } catch (CustomFilterException e) {
            assertEquals("device.custom.filter.already.exists", e.getMessage());
        }
    }
}
