package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.xoacommunication.IXoaSite;

import org.apache.log4j.Logger;

/**
 * Destination checker of the central manager: a site manager is reachable when it is registered
 * and connected. The answer for each host id is kept for a short time, so that sending many
 * messages does not query the site listing for each of them.
 */
public class CachedSiteManagerStateBasedDestinationChecker implements IDestinationStateChecker {

    private static final Logger logger = Logger.getLogger(CachedSiteManagerStateBasedDestinationChecker.class);

    /** How long a looked-up state is reused, in milliseconds. */
    static final long CACHE_TIME_MS = 5000L;

    private final IListingManagerService listingManagerService;
    private final Map<String, CachedState> cache = new ConcurrentHashMap<String, CachedState>();

    public CachedSiteManagerStateBasedDestinationChecker(IListingManagerService listingManagerService) {
        this.listingManagerService = listingManagerService;
    }

    @Override
    public boolean isDestinationReachable(String destinationHostId) {
        if (destinationHostId == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        CachedState state = cache.get(destinationHostId);
        // A cached answer is reused for both outcomes, reachable or not, while it is younger than
        // CACHE_TIME_MS. For example, a state stored at 10000 ms is reused up to 14999 ms, and a
        // new lookup runs at 15000 ms.
        if (state != null && now - state.time < CACHE_TIME_MS) {
            return state.reachable;
        }
        boolean reachable = lookUp(destinationHostId);
        // Threads that miss the cache at the same moment may each query the listing, and the last
        // put wins. A failed lookup is cached as unreachable too, so a listing error blocks the
        // host for up to CACHE_TIME_MS.
        cache.put(destinationHostId, new CachedState(reachable, now));
        return reachable;
    }

    /** Forgets every cached state, so the next checks query the site listing again. */
    public void clearCache() {
        cache.clear();
    }

    private boolean lookUp(String hostId) {
        try {
            IListingService<IXoaSite> service = listingManagerService.getService(IXoaSite.class.getName());
            if (service == null) {
                logger.warn("No listing service for sites; destination " + hostId + " treated as unreachable");
                return false;
            }
            List<Object> criteria = new ArrayList<Object>();
            criteria.add(service.getRestrictionFactory().eq(IXoaSite.IXoaSitePropertyIds.Name.getId(), hostId));
            Iterator<IXoaSite> iterator = service.getIterator(criteria);
            // Several sites may match the name, and one connected match is enough. A null iterator
            // means no match.
            while (iterator != null && iterator.hasNext()) {
                IXoaSite site = iterator.next();
                if (site != null && site.isConnected()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any failure during the lookup counts as unreachable rather than reaching the sender.
            logger.error("Cannot check the state of destination " + hostId, e);
            return false;
        }
    }

    private static final class CachedState {
        private final boolean reachable;
        private final long time;

        CachedState(boolean reachable, long time) {
            this.reachable = reachable;
            this.time = time;
        }
    }
}
