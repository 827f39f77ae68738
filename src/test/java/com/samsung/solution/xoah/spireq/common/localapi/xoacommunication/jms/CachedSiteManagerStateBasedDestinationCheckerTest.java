/*
 * These tests give CachedSiteManagerStateBasedDestinationChecker a listing chain built from
 * proxies and count how often it lists the sites. The manager returns a listing service. That
 * service's restriction factory returns its second argument unchanged. Its getIterator treats its
 * first argument as a list and yields the one site only when that list contains the configured
 * name. So the site is found only when the asked name reaches that list through the factory.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.xoacommunication.IXoaSite;

import org.junit.Test;

/**
 * The central manager sends to a site manager only while it is registered and connected; the
 * answer is reused for a short time instead of listing the sites for every message.
 */
public class CachedSiteManagerStateBasedDestinationCheckerTest {

    /**
     * Counts getIterator calls, meaning real site listings; it starts at 0 in each test.
     */
    private int lookups;

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // Builds a proxy of one interface, using that interface's class loader.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private IListingManagerService sites(final String name, final boolean connected) {
        final IXoaSite site = proxy(IXoaSite.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) {
                // isConnected answers the configured flag; every other site method returns null.
                return "isConnected".equals(m.getName()) ? Boolean.valueOf(connected) : null;
            }
        });
        final IRestrictionFactory restrictions = proxy(IRestrictionFactory.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) {
                // Whatever factory method is called, it returns its second argument, so the name
                // passed in becomes the restriction itself.
                return args[1];
            }
        });
        final IListingService<?> service = proxy(IListingService.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) {
                if ("getRestrictionFactory".equals(m.getName())) {
                    return restrictions;
                }
                if ("getIterator".equals(m.getName())) {
                    lookups++;
                    List<IXoaSite> found = new ArrayList<IXoaSite>();
                    // Example: asking for "Local-2" while the configured site is "Local-1" gives
                    // an empty iterator.
                    if (((List<?>) args[0]).contains(name)) {
                        found.add(site);
                    }
                    return found.iterator();
                }
                return null;
            }
        });
        return proxy(IListingManagerService.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] args) {
                return "getService".equals(m.getName()) ? service : null;
            }
        });
    }

    @Test
    public void connectedSiteIsReachableAndTheAnswerIsCached() {
        CachedSiteManagerStateBasedDestinationChecker checker =
                new CachedSiteManagerStateBasedDestinationChecker(sites("Local-1", true));
        assertTrue(checker.isDestinationReachable("Local-1"));
        // The second question about the same name is answered from the cache, so lookups stays at
        // 1.
        assertTrue(checker.isDestinationReachable("Local-1"));
        assertEquals(1, lookups);

        // Clearing the cache forces the next question to list the sites again, which raises
        // lookups to 2.
        checker.clearCache();
        assertTrue(checker.isDestinationReachable("Local-1"));
        assertEquals(2, lookups);
    }

    @Test
    public void unknownOrDisconnectedSitesAreNotReachable() {
        assertFalse(new CachedSiteManagerStateBasedDestinationChecker(sites("Local-1", true))
                .isDestinationReachable("Local-2"));
        // The site is listed but not connected, so it is not reachable.
        assertFalse(new CachedSiteManagerStateBasedDestinationChecker(sites("Local-1", false))
                .isDestinationReachable("Local-1"));
        // A null name is not reachable; whether it triggers a lookup is not checked.
        assertFalse(new CachedSiteManagerStateBasedDestinationChecker(sites("Local-1", true))
                .isDestinationReachable(null));
    }
}
