/*
 * Keeps a registry of remote report servers, works out whether each one is reachable, and collects
 * the managed domains a report can target, both local and remote. Saved settings pass through URL
 * normalization and a live status call before the repository stores them. One single-threaded
 * executor is shared by two jobs: the periodic status task started by initialize and the parallel
 * availability probes in checkAvailability. The connection state shown to users is derived from
 * the stored last access time, which the status task refreshes on a fixed schedule.
 */
package com.samsung.solution.app.crossmd.central.business.reportmgt.remote;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.samsung.solution.app.crossmd.central.business.reportmgt.remote.client.ReportServerClient;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerManager;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerRepository;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerSettings;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.InvalidServerUrlException;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerInfo;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerList;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerManagedDomain;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto.ReportServerStatus;
import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model.ReportServerSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.reportgenerator.ReportGenerator;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.reportgenerator.IReportDataProvider;
import net.xoaframework.solutionplatform.reportimpl.utils.PropertyLocalizer;
import net.xoaframework.solutionplatform.utils.ObjectUtils;
import net.xoaframework.solutionplatform.utils.impl.ListingUtils;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public class ReportServerManager implements IReportServerManager {

    private static final Logger logger = LoggerFactory.getLogger(ReportServerManager.class);

    /**
     * Resource keys resolved through the property localizer: the first two give the connection
     * status text, the third labels the local server entry.
     */
    private static final String CONNECTED_KEY = "report.server.status.connected";
    private static final String DISCONNECTED_KEY = "report.server.status.disconnected";
    private static final String LOCAL_KEY = "report.server.local";

    /**
     * Has only one thread, so the scheduled status task and the availability probes queue behind
     * each other instead of running at the same time.
     */
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private final List<ReportGenerator> reportGenerators;
    private final List<IReportDataProvider> reportDataProviders;
    private final IReportServerRepository repository;
    private final IListingManagerService listingManagerService;
    private final PropertyLocalizer propertyLocalizer;
    private final Runnable statusTask;
    private final IMessageCodeManagerService messageCodeManagerService;

    public ReportServerManager(
            List<ReportGenerator> reportGenerators,
            List<IReportDataProvider> reportDataProviders,
            IReportServerRepository repository,
            IListingManagerService listingManagerService,
            PropertyLocalizer propertyLocalizer,
            Runnable statusTask,
            IMessageCodeManagerService messageCodeManagerService) {
        this.reportDataProviders = reportDataProviders;
        this.reportGenerators = reportGenerators;
        this.repository = repository;
        this.listingManagerService = listingManagerService;
        this.propertyLocalizer = propertyLocalizer;
        this.statusTask = statusTask;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    public void initialize() {
        // The first run starts after 1 ms and then repeats every UPDATE_STATUS_INTERVAL
        // milliseconds; calling this twice would schedule the task twice.
        executor.scheduleAtFixedRate(statusTask, 1L, UPDATE_STATUS_INTERVAL, TimeUnit.MILLISECONDS);
    }

    public void destroy() {
        // Interrupts a running task and drops queued ones; after this, invokeAll in
        // checkAvailability is rejected by the executor.
        executor.shutdownNow();
    }

    @Nonnull
    @Transactional(readOnly = true)
    public IReportServerSettings get(@Nonnull Long resourceId) {
        return repository.load(resourceId);
    }

    @Nonnull
    @Override
    @Transactional(readOnly = true)
    public List<IReportServerSettings> list(@Nonnull List<Long> resourceIds) {
        // Filters only by id and, unlike the search variant, leaves the status text unset.
        return repository.list(Collections.<Criterion>singletonList(Restrictions.in("id", resourceIds)));
    }

    @Nonnull
    @Transactional(readOnly = true)
    public List<IReportServerSettings> list(String search, String sort, boolean asc) {
        List<Criterion> criterion = new ArrayList<>();
        // A null search returns every server; otherwise the match is a case-insensitive substring
        // test against either the name or the URL.
        if (search != null) {
            criterion.add(Restrictions.or(
                    Restrictions.ilike("name", search, MatchMode.ANYWHERE),
                    Restrictions.ilike("url", search, MatchMode.ANYWHERE)));
        }

        Order order = null;
        // The sort is a property name used as given; a null sort passes a null order to the
        // repository.
        if (sort != null) {
            order = asc ? Order.asc(sort) : Order.desc(sort);
        }
        return calculateStatus(repository.list(criterion, order));
    }

    @Nonnull
    @Transactional(readOnly = true)
    public Long getTotalCount() {
        return repository.getTotalCount();
    }

    @Transactional
    public void save(@Nonnull IReportServerSettings settings) throws InvalidServerUrlException {
        // The order matters: the incoming settings are copied, the URL is normalized (so a
        // malformed URL fails before any network call), then the server is contacted to fill
        // device count and last access time. If that contact throws, save is never reached and
        // nothing is stored.
        repository.save(updateStatus(normalizeUrl(new ReportServerSettings(settings)), messageCodeManagerService));
    }

    private ReportServerSettings normalizeUrl(ReportServerSettings reportServerSettings)
            throws  InvalidServerUrlException {
        try {
            // Only the scheme, host and optional port survive; the path, query and any user info
            // are dropped. Lowercasing makes the same server typed in different case produce the
            // same stored URL.
            URL url = new URL(reportServerSettings.getUrl());
            StringBuilder normalizedURL = new StringBuilder();
            normalizedURL.append(url.getProtocol());
            normalizedURL.append("://");
            normalizedURL.append(url.getHost());
            if (url.getPort() != -1) {
                normalizedURL.append(":");
                normalizedURL.append(url.getPort());
            }
            reportServerSettings.setUrl(normalizedURL.toString().toLowerCase());
            return reportServerSettings;
        } catch (MalformedURLException e) {
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "crossmd.error.malformed.url");
            // The message format is applied with no arguments, so the message key's text is used
            // as it is.
            throw new InvalidServerUrlException(messageCode.getMessageFormat().format(null), messageCode);

        }
    }

    @Transactional
    public void remove(@Nonnull Long resourceId) {
        repository.delete(resourceId);
    }

    @Nonnull
    public ReportServerStatus getStatus() {
        ReportServerStatus status = new ReportServerStatus();

        // Counts every device through the listing service: the filter spans offsets 0 to
        // Integer.MAX_VALUE with no restrictions or orderings.
        status.setDeviceCount(0L);
        IListingService<Object> listingService = listingManagerService.getService(IDevice.class.getName());
        try {
            IQueryFilter filter = listingService.instanceQueryFilter(0, Integer.MAX_VALUE, Collections.emptyList(), Collections.emptyList());
            status.setDeviceCount(listingService.getTotal(filter));
        } catch (ListingException e) {
            // A listing failure becomes an unchecked IllegalStateException, so callers get no
            // partial count.
            throw new IllegalStateException(e);
        }

        return status;
    }

    @Nonnull @Transactional(readOnly = true)
    public List<ReportServerManagedDomain> getManagedDomains() {
        List<IManagedDomain> resources;

        Long userId = SecurityUtils.getUserResourceId();
        // With no user resource id, the full managed-domain listing is returned without any
        // per-user filtering.
        if (userId == null) {
            resources = ListingUtils.getListing(listingManagerService, IManagedDomain.class);
        } else {
            IXoaUserDetails userDetails = ListingUtils.getResourceById(listingManagerService, IXoaUserDetails.class, userId);
            // Users flagged as managing all domains get the full listing. Otherwise the set is
            // their assigned domain ids plus their own domain, so it is never empty.
            if ((boolean) userDetails.getProperty("managesAllManagedDomains")) {
                resources = ListingUtils.getListing(listingManagerService, IManagedDomain.class);
            } else {
                Set<Long> managedDomainIds = ObjectUtils.uncheckedCast(userDetails.getProperty("managedDomainIds"));
                // Adds to the set read from the user property; a duplicate id has no effect
                // because it is a Set.
                managedDomainIds.add(userDetails.getManagedDomainResourceId());

                IListingService<IManagedDomain> service = listingManagerService.getService(IManagedDomain.class.getName());
                IRestrictionFactory restrictionFactory = service.getRestrictionFactory();
                try {
                    resources = ListingUtils.getListingWithCriterion(service, restrictionFactory.in(
                            IResource.IResourcePropertyIds.ResourceId.getId(), managedDomainIds));
                } catch (ListingException e) {
                    logger.error("Failed to list managed domains for user " + userDetails.getName(), e);
                    // A listing failure here is logged and gives an empty list, not an exception;
                    // the other listing failures in this class throw.
                    return Collections.emptyList();
                }
            }
        }

        List<ReportServerManagedDomain> domains = new ArrayList<>(resources.size());
        for (IManagedDomain resource : resources) {
            Map<String, Object> parameters = new HashMap<>();
            // Each domain gets a targetDevice parameter that points at the device group of type
            // ALL_CROSS_MD, looked up by getAllCrossMdGroupId, which throws if no such group
            // exists.
            parameters.put("targetDevice", Collections.singletonMap("groupId", getAllCrossMdGroupId()));
            domains.add(new ReportServerManagedDomain(resource, parameters));
        }
        return domains;
    }

    @Nonnull @Transactional(readOnly = true)
    public List<ReportServerInfo> getAllManagedDomains() {
        List<ReportServerInfo> allManagedDomains = new ArrayList<>();
        // The local server always comes first, labeled with localized text and carrying the
        // domains visible to the current user.
        allManagedDomains.add(ReportServerInfo.local(propertyLocalizer.getResourceString(LOCAL_KEY), getManagedDomains()));

        for (final ReportServerSettings settings : repository.list()) {
            try {
                List<ReportServerManagedDomain> managedDomains = ReportServerClient
                        .getInstance(settings, messageCodeManagerService).getManagedDomains();
                allManagedDomains.add(ReportServerInfo.remote(settings.getId(), settings.getName(), managedDomains));
            } catch (RuntimeException e)  {
                logger.warn("The server [" + settings + "] is not accessible.", e);
            }
        }

        return allManagedDomains;
    }

    @Nonnull @Override
    public ReportServerList checkAvailability(@Nonnull List<IReportServerSettings> servers) {
        final List<IReportServerSettings> available = new ArrayList<>();
        final List<IReportServerSettings> unavailable = new ArrayList<>();

        List<Callable<Void>> tasks = new ArrayList<>(servers.size());
        for (final IReportServerSettings server : servers) {
            // Each probe counts a server as available if its status call returns, and as
            // unavailable on any exception. The exception never escapes, so invokeAll's futures
            // carry no failures.
            tasks.add(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    try {
                        ReportServerClient.getInstance(server, messageCodeManagerService).getStatus();
                        available.add(server);
                    } catch (Exception e) {
                        unavailable.add(server);
                    }
                    return null;
                }
            });
        }

        try {
            // Blocks until every probe has finished. Because the pool has one thread, probes run
            // one at a time and may wait for a running status update.
            executor.invokeAll(tasks);
        } catch (InterruptedException e) {
            // An interrupt while waiting is turned into an unchecked exception, and no partial
            // lists are returned.
            throw new IllegalStateException(e);
        }

        return new ReportServerList(available, unavailable);
    }

    @Nonnull
    @Override
    public List<IReportDataProvider> getReportDataProviders() {
        // Returns the injected list itself, not a copy.
        return reportDataProviders;
    }

    @Nonnull @Override
    public List<ReportGenerator> getReportGenerators() {
        return reportGenerators;
    }

    private Long getAllCrossMdGroupId() {
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
        try {
            Iterator<IDeviceGroup> iterator = listingService.getIterator(
                    Collections.singletonList(listingService.getRestrictionFactory().eq(
                            ICommonDeviceGroup.groupTypeIdProperty.getId(), ICommonDeviceGroup.DeviceGroupType.ALL_CROSS_MD)));
            // An empty result means no group of type ALL_CROSS_MD exists; only the first match is
            // used if there are several.
            if (!iterator.hasNext()) {
                throw new IllegalStateException();
            }
            return iterator.next().getResourceId();
        } catch (ListingException le) {
            throw new IllegalStateException(le);
        }
    }

    private List<IReportServerSettings> calculateStatus(List<ReportServerSettings> servers) {
        for (ReportServerSettings server : servers) {
            // A server never contacted is given the current time, so the elapsed time is about
            // zero and it is marked connected whenever DISCONNECTED_TIMEOUT is positive.
            Calendar lastAccessTime = server.getLastAccessTime() != null ? server.getLastAccessTime() : Calendar.getInstance();
            // Connected when the last successful access is more recent than DISCONNECTED_TIMEOUT
            // milliseconds. For a timeout of 60000, an access 30 seconds ago is connected and one
            // 90 seconds ago is disconnected.
            boolean connected = Calendar.getInstance().getTimeInMillis() - lastAccessTime.getTimeInMillis() < DISCONNECTED_TIMEOUT;
            server.setStatus(propertyLocalizer.getResourceString(connected ? CONNECTED_KEY : DISCONNECTED_KEY));
        }

        // The identity transform only widens the list type, because List<ReportServerSettings> is
        // not a List<IReportServerSettings>. Lists.transform returns a lazy view over the same
        // list, not a copy.
        return Lists.transform(servers, new Function<ReportServerSettings, IReportServerSettings>() {
            @Nullable @Override
            public IReportServerSettings apply(@Nullable ReportServerSettings input) { return input; }
        });
    }

    private static ReportServerSettings updateStatus(ReportServerSettings settings, IMessageCodeManagerService messageCodeManagerService)
            throws InvalidServerUrlException {
        // The network call comes first, so device count and last access time are only overwritten
        // after the server answers; on failure, the settings keep their old values.
        ReportServerStatus status = ReportServerClient.getInstance(settings, messageCodeManagerService).getStatus();
        settings.setDeviceCount(status.getDeviceCount());
        settings.setLastAccessTime(Calendar.getInstance());
        return settings;
    }

    /**
     * Periodic task, meant for the executor's fixed-rate schedule, that refreshes device count and
     * last access time for every stored server.
     */
    public static class ReportServerStatusUpdater implements Runnable {

        private final IReportServerRepository repository;
        private final IMessageCodeManagerService messageCodeManagerService;

        public ReportServerStatusUpdater(IReportServerRepository repository, IMessageCodeManagerService messageCodeManagerService) {
            this.repository = repository;
            this.messageCodeManagerService = messageCodeManagerService;
        }

        @Override @Transactional
        public void run() {
            try {
                for (ReportServerSettings settings : repository.list()) {
                    try {
                        // Each server is handled in its own try block, so one unreachable server
                        // does not stop the others from being refreshed.
                        updateStatus(settings, messageCodeManagerService);
                    } catch (Exception e) {
                        logger.error("Unable to update a status of report server " + settings + ".", e);
                    }
                }
            } catch (Exception e) {
                logger.error("Unable to update a status of report servers.", e);
            }
        }
    }
}
