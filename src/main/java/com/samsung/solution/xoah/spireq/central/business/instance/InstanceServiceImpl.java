/*
 * Keeps the record for this server's own cluster instance and watches its peers. The first call to
 * getInstance reads the record from the properties persister, or creates it, then aligns its role
 * and writes it to the instances DAO. The record is then kept in the volatile instance field.
 * After the server-started event, initialize schedules InstanceConnectionNotifier every
 * HEARTBEAT_INTERVAL seconds. Each run marks this instance Online, refreshes its URL and role,
 * marks stale peers Offline, and posts OSGi events for changed instances and managed domains. The
 * role is derived from the managed domains assigned to the instance and from whether other
 * instances exist.
 */
package com.samsung.solution.xoah.spireq.central.business.instance;

import com.samsung.solution.xoah.spireq.central.business.instance.remote.FutureCompleted;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstancePropertiesPersister;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstanceImpl;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstanceManagementSpiService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.spi.InstancesDaoService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSystemTime;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.IBrokerConfiguration;
import com.samsung.solutions.xoah.spireq.central.localapi.webserver.ITomcatClusterConfigurer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.License;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.webserver.IWebServerService;
import net.xoaframework.webserver.IWebServerSettings;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

public class InstanceServiceImpl implements InstanceManagementSpiService, EventHandler {

    private static final Logger logger = Logger.getLogger(InstanceServiceImpl.class);

    /**
     * Flag read from each managed domain; isDefaultDomainAssigned treats only Boolean.TRUE as set,
     * so a missing value counts as not default.
     */
    private static final IProperty<Boolean> DEFAULT_PROPERTY = new PropertyImpl<>("defaultDomain");
    /**
     * Heartbeat period in seconds. It sets how often the notifier runs. Another instance counts as
     * Offline once its last connected time is older than four periods (two minutes, as for a site
     * manager's heartbeat), so a late or slow beat does not mark a live peer Offline.
     */
    private static final int HEARTBEAT_INTERVAL = 30;
    /**
     * Compared with each application's EAppKey.ID metadata in isManagedDomainAppInstalledAndValid.
     */
    private static final String MANAGED_DOMAIN_PLUGIN_ID="10000_64";

    private final XOAAppContainer xoaAppContainer;

    private final IListingManagerService listingManagerService;

    private final InstancesDaoService instancesDaoService;

    private final IWebServerService webServerService;

    /**
     * Injected by setter rather than constructor; it must be set before updateInstance is asked to
     * change the JMS port.
     */
    private IBrokerConfiguration brokerConfiguration;

    private final ITomcatClusterConfigurer tomcatClusterConfigurer;

    private final EventAdmin eventAdmin;

    /**
     * Adapts a state future from start or stop into a role future. Cancel and done checks go to
     * the wrapped future. get waits for it and then returns the role of the current in-memory
     * instance, not the state value it carried. An ExecutionException or TimeoutException from the
     * wrapped future propagates unchanged.
     */
    private class WaitForChange implements Future<Instance.Role> {
        private final Future<Instance.State> monitored;

        public WaitForChange(Future<Instance.State> monitored) {
            this.monitored = monitored;
        }

        @Override public boolean cancel(boolean mayInterruptIfRunning) {
            return monitored.cancel(mayInterruptIfRunning);
        }

        @Override public boolean isCancelled() {
            return monitored.isCancelled();
        }

        @Override public boolean isDone() {
            return monitored.isDone();
        }

        @Override public Instance.Role get() throws InterruptedException, ExecutionException {
            monitored.get();; // wait until done
            return getInstance().getRole();
        }

        @Override public Instance.Role get(long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            monitored.get(timeout, unit);// wait until done
            return getInstance().getRole();
        }
    }

    /**
     * A single thread runs every heartbeat tick, so ticks never overlap; destroy shuts it down.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Volatile so the double-checked null test in getInstance, and readers on the heartbeat
     * thread, see the instance once it is published.
     */
    private volatile Instance instance;

    private final InstancePropertiesPersister instancePropertiesPersister;

    /**
     * Guarded by lock. Readers use the read lock, and loadInstances swaps in a whole new map under
     * the write lock rather than editing it in place.
     */
    private Map<String, Instance> knownInstances = new HashMap<String, Instance>();

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Serializes role recomputation, so the heartbeat thread and callers of
     * forceDetectInstanceRole or getInstance cannot interleave a role change.
     */
    private final Object roleChangeLock = new Object();

    /**
     * Ids of the managed domains assigned to this instance as of the last check. It is seeded by
     * initialize and replaced by verifyInstanceMds after each detected change.
     */
    private final Collection<Long> knownManagedIds = Collections.synchronizedSet(new HashSet<Long>());

    public void setBrokerConfiguration(IBrokerConfiguration brokerConfiguration) {
        this.brokerConfiguration = brokerConfiguration;
    }

    /**
     * Heartbeat task: it refreshes this instance's row, then judges peers, then reconciles the
     * cached peer set with the database.
     */
    private class InstanceConnectionNotifier implements Runnable {

        /**
         * With an empty cache, getInstances applies no filter, so every listed instance counts as
         * newly added.
         */
        private Map<String, Instance> getNewlyAddedInstances() {
            return getInstances(knownInstances, true);
        }

        /**
         * Lists the cached ids that are still present and keeps each cached instance whose id is
         * absent from that listing. If the listing fails, it returns an empty map, so every cached
         * instance is reported as removed.
         */
        private Map<String, Instance> getRemovedInstances() {
            Map<String, Instance> result = new HashMap<String, Instance>();
            Map<String, Instance> instancesFromDb = getInstances(knownInstances, false);
            for (Instance knownInstance : knownInstances.values()) {
                if (!instancesFromDb.containsKey(knownInstance.getInstanceId())) {
                    result.put(knownInstance.getInstanceId(), knownInstance);
                }
            }
            return result;
        }

        /**
         * Any exception is caught at the end of run; an exception escaping a scheduleAtFixedRate
         * task would cancel every later tick.
         */
        @Override public void run() {
            Instance instance =  getInstance();
            try {
                // The database row is preferred so that settings changed elsewhere are kept.
                // Without a row, the in-memory record is copied and written back below.
                InstanceImpl instanceImpl = instancesDaoService.getInstanceImpl(instance.getInstanceId());

                if (instanceImpl == null) {
                    instanceImpl = new InstanceImpl(instance);
                }

                // Captured before the state is forced to Online, so the state-change event below
                // fires only on a transition.
                Instance.State lastState = instanceImpl.getState();

                instanceImpl.setState(Instance.State.Online);

                Calendar now = XoaSystemTime.getGmtCalendar();
                instanceImpl.setLastConnectedTime(now);
                IWebServerSettings serverSettings = webServerService.getServerSettings();
                // The URL follows the live web server settings, with the HTTPS port when SSL is on
                // and the HTTP port otherwise, so a port or SSL change made since startup is
                // picked up.
                String shouldBeUrl = InstanceUtil.getRootWebUrl(serverSettings.isSslEnabled(),
                        (serverSettings.isSslEnabled() ?
                                serverSettings.getHttpsPort() :
                                serverSettings.getHttpPort()));
                if (!StringUtils.equals(instanceImpl.getInstanceRootWebUrl(), shouldBeUrl)) {
                    instanceImpl.setInstanceRootWebUrl(shouldBeUrl);
                }
                // Done before the write below, because a role change inside it may replace the
                // in-memory instance and persist the properties file.
                updateInstanceRole(instanceImpl);

                instancesDaoService.updateInstanceInfo(instanceImpl);

                if (!lastState.equals(Instance.State.Online)) {
                    sendInstanceEvent("net/xoaframework/instance/statechanged", instanceImpl);
                }

                // Runs on every tick, but it posts events only when the set of this instance's
                // managed-domain ids changed since the last check.
                verifyInstanceMds();

                // Excludes this instance by id, so the staleness check never marks the local
                // server Offline.
                Map<String, Instance> currentInstances = getAllOtherInstances();
                for (Instance inst : currentInstances.values()) {

                    InstanceImpl instanceSettings = instancesDaoService.getInstanceImpl(inst.getInstanceId());
                    if (instanceSettings != null) {
                        boolean goneOffline = false;
                        // A peer counts as offline once its last connected time is more than
                        // four HEARTBEAT_INTERVAL periods old. Only the first detection posts an event
                        // and writes the state.
                        Instance.State instShouldBeState = compShouldBeState(instanceSettings);
                        // Only the transition is acted on. A peer already stored as Offline
                        // produces no repeated event or write.
                        if (instShouldBeState.equals(Instance.State.Offline)) {
                            // if really went off
                            if (!Instance.State.Offline.equals(instanceSettings.getState())) {
                                goneOffline = true;
                                instanceSettings.setState(Instance.State.Offline);
                                sendInstanceEvent("net/xoaframework/instance/statechanged", instanceSettings);
                                instancesDaoService.updateInstanceState(instanceSettings.getInstanceId(),
                                        instShouldBeState);
                            }
                        }
                        // The cached copy dates from the last reload. A state that differs from
                        // the database state is reported, unless the peer was just marked Offline
                        // above, which already posted its event.
                        Instance knownInstance = knownInstances.get(instanceSettings.getInstanceId());;
                        if (knownInstance != null) {
                            if (!goneOffline) {
                                if (!knownInstance.getState().equals(instanceSettings.getState())) {
                                    sendInstanceEvent("net/xoaframework/instance/statechanged", instanceSettings);
                                }
                            }
                        }
                    }
                }

                // The read lock keeps loadInstances from swapping knownInstances while both diffs
                // run against it.
                ReentrantReadWriteLock.ReadLock readLock = InstanceServiceImpl.this.lock.readLock();
                boolean needToReloadInstances = false;
                try {
                    readLock.lock();
                    Collection<Instance> newlyAddedInstances = getNewlyAddedInstances().values();
                    Collection<Instance> removedInstances = getRemovedInstances().values();
                    // Example: cache {A,B}, database {B,C}. C is posted as ADDED and A as DELETED,
                    // and the cache is reloaded.
                    if (!newlyAddedInstances.isEmpty() || !removedInstances.isEmpty()) {
                        needToReloadInstances = true;
                        for (Instance inst : newlyAddedInstances) {
                            InstanceImpl instImpl = convertToInstanceImpl(inst);
                            sendInstanceEvent("net/xoaframework/instance/ADDED", instImpl);
                        }
                        for (Instance inst : removedInstances) {
                            InstanceImpl instImpl = convertToInstanceImpl(inst);
                            sendInstanceEvent("net/xoaframework/instance/DELETED", instImpl);
                        }
                    }
                } finally {
                    readLock.unlock();
                }
                // The reload takes the write lock, so it runs only after the read lock is
                // released. A ReentrantReadWriteLock cannot upgrade a held read lock, and trying
                // would deadlock this thread.
                if (needToReloadInstances) {
                    loadInstances();
                }
            } catch (Exception e) {
                logger.error("Can't update instance connected time", e);
            }
        }

        /**
         * For example, with now at 12:02:40, the cutoff is 12:00:40. A last connected time of
         * 12:00:35 yields Offline, and otherwise the stored state is kept.
         */
        private Instance.State compShouldBeState(InstanceImpl instanceSettings) {
            Calendar now = XoaSystemTime.getGmtCalendar();
            // The offset is four periods of 30 s, which is 120 s. after is strict, so a time
            // exactly at the cutoff keeps the stored state.
            now.add(Calendar.SECOND, -4 * HEARTBEAT_INTERVAL);
            Calendar instanseTime = instanceSettings.getLastConnectedTime();
            // Calendar.after returns false for a null argument, so a peer with no last connected
            // time keeps its stored state.
            return now.after(instanseTime)? Instance.State.Offline:instanceSettings.getState();

        }

        /**
         * Listing results may be plain Instance objects; the event builder needs an InstanceImpl.
         * The database row is preferred, and a copy of the given instance is used when the row is
         * gone, as it is for deleted instances.
         */
        private InstanceImpl convertToInstanceImpl(Instance inst) throws Exception {
            if (inst instanceof InstanceImpl) {
                return (InstanceImpl) inst;
            }
            InstanceImpl instImpl = instancesDaoService.getInstanceImpl(inst.getInstanceId());
            return instImpl != null ? instImpl : new InstanceImpl(inst);
        }
    }

    /**
     * Detects additions and removals of managed domains for this instance by comparing the current
     * ids with knownManagedIds.
     */
    private void verifyInstanceMds() {
        Collection<Long> currentMdIds = getInstanceMDomainIds();

        // Symmetric difference. Example: current {1,2}, known {2,3} gives {1,3}, so both the added
        // and the dropped domain are looked up.
        Collection<Long> disjunction = CollectionUtils.disjunction(currentMdIds, knownManagedIds);

        if (!disjunction.isEmpty()) {
            Collection<IManagedDomain> mDomains = getManagedDomains(disjunction);
            boolean eventsWasSent = false;
            // One INSTANCE_CHANGED event is posted for each changed domain that the listing still
            // returns.
            for (IManagedDomain managedDomain : mDomains) {
                eventAdmin.postEvent(managedDomain.toEvent("net/xoaframework/manageddomain/INSTANCE_CHANGED",
                        "Samsung.UniThru", "ManagedDomain"));
                eventsWasSent = true;
            }
            // When none of the changed ids can be listed, as with a deleted domain, one generic
            // MD_UPDATED event is posted so that the change is still announced.
            if (!eventsWasSent) {
                Dictionary<String, Object> props = new Hashtable<String, Object>();
                props.put("providerId", "Samsung.UniThru");
                props.put("serviceId", "ManagedDomain");
                eventAdmin.postEvent(new Event("net/xoaframework/manageddomain/MD_UPDATED", props));
            }
            // Replaced only after the events, so a failure before this point leaves the old ids
            // and the change is detected again on the next tick.
            knownManagedIds.clear();
            knownManagedIds.addAll(currentMdIds);
        }
    }

    /**
     * Lists the managed domains whose resource id is in the given ids. A missing listing service
     * or a listing failure yields an empty list.
     */
    private Collection<IManagedDomain> getManagedDomains(Collection<Long> disjunction) {
        IListingService<IManagedDomain> managedDomainListingSvc = getManagedDomainListingSvc();
        Collection<IManagedDomain> result;
        if (managedDomainListingSvc != null) {
            IRestrictionFactory restrictionFactory = managedDomainListingSvc.getRestrictionFactory();
            try {
                List<Object> criterias = Arrays.asList(restrictionFactory
                        .in(IResource.IResourcePropertyIds.ResourceId.getId(), disjunction));
                // Offset 0 and Integer.MAX_VALUE as the limit return every match in one page.
                IQueryFilter queryFilter = managedDomainListingSvc.instanceQueryFilter(0, Integer.MAX_VALUE, null,
                        criterias);
                result = managedDomainListingSvc.getListing(queryFilter);
            } catch (ListingException e) {
                logger.error("Can't get managed domains", e);
                result = new ArrayList<IManagedDomain>();
            }
        } else {
            result = new ArrayList<IManagedDomain>();
        }
        return result;
    }

    /**
     * Replaces the whole cache. Readers holding the old map under the read lock finish before the
     * write lock is granted.
     */
    private void loadInstances() {
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        try {
            writeLock.lock();
            knownInstances = getAllInstances();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Lists every instance except this one, by wrapping its id in a one-entry map for the not-in
     * filter.
     */
    private Map<String, Instance> getAllOtherInstances() {
        Instance thisInstance = getInstance();
        Map<String, Instance> ourInstance = new HashMap<String, Instance>();
        ourInstance.put(thisInstance.getInstanceId(), thisInstance);
        return getInstances(ourInstance, true);
    }

    private Map<String, Instance> getAllInstances() {
        return getInstances(null, false);
    }

    /**
     * Shared query: a null or empty map means no filter; otherwise the ids are matched with in,
     * negated when applyNot is true. A missing service, a null listing or a ListingException
     * yields an immutable empty map, so callers must not modify the result.
     */
    private Map<String, Instance> getInstances(Map<String, Instance> filteredInstances, boolean applyNot) {
        Map<String, Instance> result = null;
        IListingService<Instance> listingService = listingManagerService.getService(Instance.class.getName());
        if (listingService != null) {
            IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
            try {
                List<Object> criteria = new ArrayList<Object>();
                if (filteredInstances != null && !filteredInstances.isEmpty()) {
                    Collection<String> knownInstanceIds = filteredInstances.keySet();
                    Object restriction = restrictionFactory
                            .in(InstanceProperties.INSTANCE_ID.getId(), knownInstanceIds);
                    if (applyNot) {
                        criteria.add(restrictionFactory.not(restriction));
                    } else {
                        criteria.add(restriction);
                    }
                }
                IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
                List<Instance> instanceList = listingService.getListing(queryFilter);
                if (instanceList != null) {
                    result = new HashMap<String, Instance>();
                    for (Instance inst : instanceList) {
                        // Keyed by instance id; a duplicate id in the listing keeps the later
                        // entry.
                        result.put(inst.getInstanceId(), inst);
                    }
                }
            } catch (ListingException e) {
                logger.error("Can't get instance list  ", e);
            }
        }
        if (result == null) {
            result = Collections.emptyMap();
        }
        return result;
    }

    /**
     * The default domain together with other instances gives CrossMd. Only non-default domains
     * give Assigned. No domains gives Standby. The default domain alone gives Standalone. If the
     * peer query fails, the role stays Undefined. While the managed-domain listing is not there
     * yet (its part starts after this one), the role can't be told and the instance keeps its own.
     */
    private Instance.Role determineInstanceRole(Instance instance) {
        // getManagedDomainListingSvc may wait for the service before giving up, so this check can
        // block the caller.
        if (getManagedDomainListingSvc() == null) {
            return instance.getRole();
        }
        Instance.Role result = Instance.Role.Undefined;
        // Looked up outside the try, so only the peer-count query can end in the Undefined result.
        Collection<IManagedDomain> instanceMDomains = getInstanceMDomains(instance);
        boolean defaultDomainAssigned = isDefaultDomainAssigned(instanceMDomains);
        try {
            boolean otherInstancesExists = areOtherInstancesExists(instance.getInstanceId());
            // Order matters: the default domain with peers is tested first, so it wins over
            // Standalone. Example: a default domain plus one other instance gives CrossMd; the
            // same domain with no peers falls to the last branch and gives Standalone.
            if (defaultDomainAssigned && otherInstancesExists) {
                result = Instance.Role.CrossMd;
            } else if (!defaultDomainAssigned && !instanceMDomains.isEmpty()) {
                result = Instance.Role.Assigned;
            } else if (!defaultDomainAssigned && instanceMDomains.isEmpty()) {
                result = Instance.Role.Standby;
            } else if (defaultDomainAssigned) {
                result = Instance.Role.Standalone;
            }
        } catch (ListingException e) {
            logger.error("Can't add instance info", e);
        }
        return result;
    }

    /**
     * Tags each event with this instance's id as the source, and the provider and service ids from
     * getProviderId and getId.
     */
    private void sendInstanceEvent(String topic, InstanceImpl instImpl) {
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        props.put("com.samsung.solutions.cluster.events.SourceInstance", getInstance().getInstanceId());
        Event event = instImpl.toEvent(topic, getProviderId(), getId(), props);
        eventAdmin.postEvent(event);
    }

    public InstanceServiceImpl(
            IListingManagerService listingManagerService, InstancePropertiesPersister instancePropertiesPersister,
            InstancesDaoService instancesDaoService, IWebServerService webServerService,
            EventAdmin eventAdmin, ITomcatClusterConfigurer tomcatClusterConfigurer, XOAAppContainer xoaAppContainer
    ) {
        this.listingManagerService = listingManagerService;
        this.instancePropertiesPersister = instancePropertiesPersister;
        this.instancesDaoService = instancesDaoService;
        this.webServerService = webServerService;
        this.eventAdmin = eventAdmin;
        this.tomcatClusterConfigurer = tomcatClusterConfigurer;
        this.xoaAppContainer = xoaAppContainer;
    }

    /**
     * Double-checked lazy initialization. The persisted record is published before the database
     * sync, and the sync is attempted only on the first call. A failure there is logged, and the
     * instance is still returned.
     */
    @Override public Instance getInstance() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {

                    this.instance = instancePropertiesPersister.readInstance();
                    try {
                        if (instance == null) {
                            // Creation also writes the properties file, so a restart takes the
                            // else branch.
                            instance = createNewInstanceInfoAndCheckRole();
                            instancesDaoService.addOrUpdateInstanceInfo(new InstanceImpl(instance));
                        } else {
                            InstanceImpl fromDb = instancesDaoService.getInstanceImpl(instance.getInstanceId());
                            InstanceImpl instanceImpl;
                            // Whichever copy has the later settings-updated time wins. A database
                            // row edited elsewhere overrides the local file, and an equal time
                            // keeps the file.
                            if (fromDb != null && fromDb.getSettingsUpdatedTime()
                                    .after(instance.getSettingsUpdatedTime())) {
                                instanceImpl = fromDb;
                            } else {
                                instanceImpl = new InstanceImpl(instance);
                            }
                            updateInstanceRole(instanceImpl);
                            instancesDaoService.addOrUpdateInstanceInfo(instanceImpl);
                        }
                    } catch (Exception e) {
                        logger.error("Can't add instance info", e);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Builds a record for this server from the web server's SSL and port settings. It keeps the
     * role InstanceUtil gives it unless other instances already exist, in which case the role is
     * recomputed before the record is persisted.
     */
    private Instance createNewInstanceInfoAndCheckRole() throws ListingException, Exception {


        Instance instance = InstanceUtil.createStandaloneInstance(
                webServerService.getServerSettings().isSslEnabled(),
                (webServerService.getServerSettings().isSslEnabled() ?
                        webServerService.getServerSettings().getHttpsPort() :
                        webServerService.getServerSettings().getHttpPort()));
        if (areOtherInstancesExists(instance.getInstanceId())) {
            Instance.Role role = determineInstanceRole(instance);
            InstanceImpl instanceImpl = new InstanceImpl(instance);
            instanceImpl.setRole(role);
            // Inside getInstance, the instance field is still null here; the setInstance call
            // reached from updateInstanceRole publishes it, so getInstance calls made later in
            // that path return this record.
            updateInstanceRole(instanceImpl);
            instancePropertiesPersister.writeInstance(instanceImpl);
            instance = instanceImpl;
        } else {
            instancePropertiesPersister.writeInstance(instance);
        }
        return instance;
    }

    /**
     * Counts the instances whose id differs from the given one; any positive total means peers
     * exist.
     */
    private boolean areOtherInstancesExists(String instanceId) throws ListingException {
        IListingService<Instance> listingService = listingManagerService.getService(Instance.class.getName());
        List<Object> criteria = new ArrayList<Object>();
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();
        criteria.add(restrictionFactory
                .ne(InstanceProperties.INSTANCE_ID.getId(), instanceId));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);
        return (listingService.getTotal(queryFilter) > 0);
    }

    private boolean isDefaultDomainAssigned(Collection<IManagedDomain> instanceMDomains) {
        for (IManagedDomain md : instanceMDomains) {
            if (Boolean.TRUE.equals(md.getPropertyValue(DEFAULT_PROPERTY))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the in-memory record; nothing is persisted here.
     */
    public void setInstance(Instance instance) {
        this.instance = instance;
    }

    /**
     * First tries the lookup with a 20000 wait, then a plain lookup if that returns null or is
     * interrupted. Null means the managed-domain listing is unavailable.
     */
    private IListingService<IManagedDomain> getManagedDomainListingSvc() {
        IListingService<IManagedDomain> service = null;
        try {
            service = listingManagerService.getService(IManagedDomain.class.getName(), 20000);
        } catch (InterruptedException e) {
        }
        if (service == null) {
            service = listingManagerService.getService(IManagedDomain.class.getName());
        }
        return service;
    }

    private Collection<IManagedDomain> getInstanceMDomains(Instance instance) {
        Collection<IManagedDomain> result = new ArrayList<IManagedDomain>();
        if (instance == null) {
            logger.error("Can't get Instance settings");
            return result;
        }
        IListingService<IManagedDomain> service = getManagedDomainListingSvc();
        if (service != null) {
            // Domains are matched by their instance-id property against this instance's id.
            return service.getListingByProperty(InstanceProperties.INSTANCE_ID.getId(), instance.getInstanceId());
        }
        logger.error("InstanceServiceImpl.getInstanceMDomainIds: Can't get listing for IManagedDomain");
        return result;
    }

    public Collection<IManagedDomain> getInstanceMDomains() {
        Instance instance = getInstance();
        return getInstanceMDomains(instance);
    }

    /**
     * Collects getManagedDomainResourceId of each assigned domain, in listing order.
     */
    public Collection<Long> getInstanceMDomainIds() {
        Collection<Long> result = new ArrayList<Long>();
        Collection<IManagedDomain> managedDomains = getInstanceMDomains();
        for (IManagedDomain md : managedDomains) {
            result.add(md.getManagedDomainResourceId());
        }
        return result;
    }

    /**
     * Persists the role, publishes the record in memory, and posts UPDATED before any state
     * change. A switch to Standby from Online goes through stop, and any other role from Offline
     * goes through start. Otherwise an already-completed future holds the new role. The timeout is
     * passed on unchanged.
     */
    public Future<Instance.Role> changeInstanceRole(InstanceImpl instanceImpl, Instance.Role role, Integer timeout) throws Exception {
        instanceImpl.setRole(role);
        // Done first so that the getInstance call in sendInstanceEvent, and the state check below,
        // see this record.
        setInstance(instanceImpl);
        instancesDaoService.updateInstanceInfo(instanceImpl);
        sendInstanceEvent("net/xoaframework/instance/UPDATED", instanceImpl);
        // change state if required
        Instance instanceSettings = getInstance();
        switch(role) {
            case Standby:
                if (instanceSettings.getState().equals(Instance.State.Online)) {
                    return new WaitForChange(stop(timeout));
                }
                break;
            default :
                if(instanceSettings.getState().equals(Instance.State.Offline)) {
                    return new WaitForChange(start(timeout));
                }
                break;
        }
        return new FutureCompleted<Instance.Role>(instanceImpl.getRole());
    }


    /**
     * Uses the database row and throws the not-found MessageCodeIdException when it is missing.
     */
    public Future<Instance.Role> changeInstanceRole(Instance.Role role, Integer timeout) throws Exception {
        InstanceImpl instanceImpl = getInstanceImpl();
        return changeInstanceRole(instanceImpl, role, timeout);
    }
    public Instance.State getState() throws AbstractBaseException {
        return getInstance().getState();
    }

    /**
     * Returns an already-completed future with the current state; the state itself is left
     * unchanged, as it is in stop.
     */
    public Future<Instance.State> start(Integer timeout) throws Exception {

        return new FutureCompleted<Instance.State>(getInstance().getState());
    }

    public Future<Instance.State> stop(Integer timeout) throws Exception {

        return new FutureCompleted<Instance.State>(getInstance().getState());
    }



    /**
     * Reads this instance's database row and fails with the not-found message code when there is
     * none.
     */
    private InstanceImpl getInstanceImpl() throws Exception {
        Instance thisInstance = getInstance();
        InstanceImpl instanceImpl = instancesDaoService.getInstanceImpl(thisInstance.getInstanceId());
         if (instanceImpl == null) {
            throw new MessageCodeIdException("instancemgt.instance.not.found");
        }
        return instanceImpl;
    }

    /**
     * Must run before the heartbeat can report anything. If cluster configuration fails, the
     * exception is rethrown before the schedule call, so no heartbeat starts.
     */
    public void initialize () throws Exception {
        loadInstances();
        try {
            tomcatClusterConfigurer.configureCluster(getInstance());
        } catch (Exception e) {
            logger.error("InstanceServiceImpl.initialize: Cluster configuration failed: ", e);
            throw e;
        }
        // Seeding with the current ids makes the first verifyInstanceMds report only changes made
        // after startup.
        knownManagedIds.addAll(getInstanceMDomainIds());
        // The first tick comes one period after start, then one every 30 s.
        executor.scheduleAtFixedRate(new InstanceConnectionNotifier(), HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL,
                TimeUnit.SECONDS);
    }

    /**
     * Stops the heartbeat first so that no tick can write Online after this method writes Offline,
     * then posts the state change for this instance.
     */
    public void destroy() {

        executor.shutdown();
        try {
            // The result is not checked; after the wait, or on interruption, the Offline update
            // runs regardless.
            executor.awaitTermination(5000, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        try {
            InstanceImpl instanceImpl = instancesDaoService.getInstanceImpl(instance.getInstanceId());
            instanceImpl.setState(Instance.State.Offline);
            instancesDaoService.updateInstanceInfo(instanceImpl);
            sendInstanceEvent("net/xoaframework/instance/statechanged", instanceImpl);
        } catch (Exception e) {
            logger.error("Can't update instance info", e);
        }
    }

    /**
     * Used as the service id on every posted instance event.
     */
    public String getId() {
        return InstanceServiceImpl.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getAlgorithm() {
        return "Default";
    }

    public String getServiceClassName() {
        return getId();
    }

    /**
     * The server-started event starts the heartbeat, once every part (the managed domains among
     * them) is up. Known instances reload for every event. The cluster is reconfigured only for
     * ADDED, DELETED or UPDATED topics.
     */
    @Override public void handleEvent(Event event) {
        if ("com/samsung/dpd/unithru/core/db/SERVICE_STARTED".equals(event.getTopic())) {
            try {
                initialize();
            } catch (Exception e) {
                logger.error("Instance heartbeat not started", e);
            }
            return;
        }
        loadInstances();
        if ("net/xoaframework/instance/ADDED".equals(event.getTopic()) ||
                "net/xoaframework/instance/DELETED".equals(event.getTopic()) ||
                "net/xoaframework/instance/UPDATED".equals(event.getTopic())
        ) {
            try {
                tomcatClusterConfigurer.configureCluster(getInstance());
            } catch (Exception e) {
                logger.error("Cluster configuration failed", e);
            }
        }
    }

    /**
     * Applies port changes to the broker and the cluster first, then writes the database and
     * properties file and posts UPDATED. A MessageCodeIdException passes through as is. Any other
     * failure is wrapped with its text, and a failure in a later step leaves earlier port changes
     * in place.
     */
    public Future<Instance> updateInstance(Instance instance) throws Exception {

        InstanceImpl currentInstance = getInstanceImpl();
        // Copies the given values. The returned future holds this copy, already complete.
        InstanceImpl instanceImpl = new InstanceImpl(instance);

        try {
            // Change broker port if required
            if (instance.getJmsTcpPort()!= currentInstance.getJmsTcpPort()){
                brokerConfiguration.changeTcpPort(instance.getJmsTcpPort());
            }
            // change cluster port if required
            if (instance.getClusterInfo().getClusterPort() != currentInstance.getClusterInfo().getClusterPort()) {
                tomcatClusterConfigurer.changePorts(getInstance(), instance.getClusterInfo().getClusterPort(),
                        instance.getClusterInfo().getSecurePort());
            }
            // save instance params in the database
            instancesDaoService.updateInstanceInfo(instanceImpl);
            instancePropertiesPersister.writeInstance(instanceImpl);

            sendInstanceEvent("net/xoaframework/instance/UPDATED", instanceImpl);

        } catch (MessageCodeIdException e) {
            throw e;
        } catch (Exception e) {
            throw new MessageCodeIdException("instancemgt.exception.occurred.when.updating.instance", new Serializable[] {e.toString()}, e);
        }
        return new FutureCompleted<Instance>(instanceImpl);
    }

    /**
     * Recomputes the role and compares it with the stored one. A change goes through
     * changeInstanceRole and is then written to the properties file; an unchanged role only
     * publishes the record in memory.
     */
    private void updateInstanceRole(InstanceImpl instanceImpl) throws Exception {
        synchronized (roleChangeLock) {
            Instance.Role currentRole = instanceImpl.getRole();
            Instance.Role shouldBeRole = determineInstanceRole(instanceImpl);
            if (!(currentRole.equals(shouldBeRole))) {
                // The 20000 timeout is handed to start or stop when the new role also requires a
                // state change.
                changeInstanceRole(instanceImpl, shouldBeRole, 20000);
                instancePropertiesPersister.writeInstance(instanceImpl);
            } else {
                setInstance(instanceImpl);
            } // if role shouldnt be changed we just assign instance in memory
        }
    }

    /**
     * Recomputes the role from the database row; it throws the not-found code when the row is
     * missing.
     */
    public void forceDetectInstanceRole() throws Exception {
        InstanceImpl instanceImpl = getInstanceImpl();
        updateInstanceRole(instanceImpl);
    }

    /**
     * Deletes the database row and posts DELETED with the last stored values. An unknown id throws
     * the not-found message code.
     */
    public void removeInstance(String instanceId) throws Exception {

        InstanceImpl instanceImpl = instancesDaoService.getInstanceImpl(instanceId);
        if (instanceImpl != null) {
            instancesDaoService.deleteInstanceInfo(instanceImpl.getInstanceId());
            sendInstanceEvent("net/xoaframework/instance/DELETED", instanceImpl);
        } else {
            throw new MessageCodeIdException("instancemgt.instance.not.found");
        }
    }

    /**
     * The first application with the plug-in id and ENABLED state decides the result: true only
     * when its license is Activated. With no such application, or an empty list, the result is
     * false.
     */
    private boolean isManagedDomainAppInstalledAndValid() {

        License license = null;
        List<Application> applications = xoaAppContainer.getAllApplications();
        if (applications.isEmpty()) {
            logger.error("Application for Managed Domain plug-in can not be found!");
        }
        for(Application application : applications){

            if(!MANAGED_DOMAIN_PLUGIN_ID.equals(application.getMetaInfo(EAppKey.ID))
                    || !application.getState().equals(EAppState.ENABLED)){
                continue;
            }

            License licenseCandidate = application.getLicense();

            if(licenseCandidate!=null && ELicenseState.Activated.equals(licenseCandidate.getState())){
                license = licenseCandidate;
            } else {
                logger.debug(String.format("No valid license for Managed Domain plug-in application %s ",
                        application.toString()));
            }

            // Stops at the first matching application, so a later enabled copy with a valid
            // license is never examined.
            break;

        }

        return license != null;
    }

    /**
     * Multi-instance operation is disabled unless the managed-domain application is present,
     * enabled and licensed.
     */
    public boolean isMultiInstanceDisabled(){
        return !isManagedDomainAppInstalledAndValid();
    }

}
