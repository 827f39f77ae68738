package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDefaultConnectionSettingsRegistry;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IRegularDataCollectionManager;
import com.samsung.solution.app.devicemgt.central.localapi.datacollection.IRegularDataCollectionRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperRatioRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperRatio;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup.DeviceGroupType;

import java.util.Iterator;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.scheduler.TaskManagerException;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Every managed domain has the system device groups the device list starts from: the root group
 * of all its devices (ALL) and, below it, the group of the devices in no other group (UNGROUPED).
 * They are created when a managed domain is added, and once at start for the domains that lack
 * them. The root groups of all domains hang below the one cross-domain group (ALL_CROSS_MD, kept
 * under managed domain 0), the group cross-domain device lists and reports start from. Each
 * managed domain also gets its paper ratio (1.0) that the usage settings and reports read, its default
 * connection settings (those a new connection settings form starts from), which the devices added or
 * discovered with the defaults are reached by, and, while its reset flag says so (a domain without one
 * included), the default data collection schedule.
 */
public class ManagedDomainDeviceGroupsInitializer implements EventHandler {

    private static final Logger logger = Logger.getLogger(ManagedDomainDeviceGroupsInitializer.class);

    static final String ALL_DEVICES_GROUP_NAME = "All Devices";
    static final String UNGROUPED_GROUP_NAME = "Ungrouped Devices";
    static final String ALL_DOMAINS_GROUP_NAME = "All Managed Domains";
    static final long CROSS_MD_DOMAIN_ID = 0L;

    private final IDeviceGroupRepository groupRepository;
    private final IListingManagerService listingManagerService;
    private final TransactionTemplate transactionTemplate;
    private final IPaperRatioRepository paperRatioRepository;
    private final IRegularDataCollectionRepository regularDataCollectionRepository;
    private final IRegularDataCollectionManager regularDataCollectionManager;
    private final IDefaultConnectionSettingsRegistry defaultConnectionSettingsRegistry;

    public ManagedDomainDeviceGroupsInitializer(IDeviceGroupRepository groupRepository,
            IListingManagerService listingManagerService, PlatformTransactionManager transactionManager,
            IPaperRatioRepository paperRatioRepository, IRegularDataCollectionRepository regularDataCollectionRepository,
            IRegularDataCollectionManager regularDataCollectionManager,
            IDefaultConnectionSettingsRegistry defaultConnectionSettingsRegistry) {
        this.defaultConnectionSettingsRegistry = defaultConnectionSettingsRegistry;
        this.groupRepository = groupRepository;
        this.regularDataCollectionRepository = regularDataCollectionRepository;
        this.regularDataCollectionManager = regularDataCollectionManager;
        this.paperRatioRepository = paperRatioRepository;
        this.listingManagerService = listingManagerService;
        this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    @Override
    public void handleEvent(Event event) {
        // Only an ADDED topic with a managed domain resource triggers the work; other events are
        // ignored.
        Object resource = event.getProperty("EventResourceKey");
        if (resource instanceof IManagedDomain && event.getTopic().endsWith("/ADDED")) {
            // The groups, paper ratio and connection settings are set up before the schedule
            // reset. A failed reset is only logged.
            initialize(((IManagedDomain) resource).getResourceId());
            resetDataCollection((IManagedDomain) resource);
        }
    }

    /** Gives each existing managed domain its system groups. */
    @SuppressWarnings("unchecked")
    public void initializeAll() {
        IListingService<IManagedDomain> domains = (IListingService<IManagedDomain>) listingManagerService
                .getService(IManagedDomain.class.getName());
        // Without the listing service no domain is initialised, and start-up goes on with just a
        // warning.
        if (domains == null) {
            logger.warn("No managed domain listing: device groups not initialised");
            return;
        }
        // Each domain gets its own transaction through initialize, so a failure in one domain does
        // not roll back the domains already done.
        for (Iterator<IManagedDomain> it = domains.getIterator(); it.hasNext();) {
            IManagedDomain domain = it.next();
            initialize(domain.getResourceId());
            resetDataCollection(domain);
        }
    }

    /** Resets the data collection schedules of the managed domain to the default when its reset flag says so. */
    private void resetDataCollection(IManagedDomain managedDomain) {
        // Only these two checked exceptions are caught and logged. The reset flag then stays set,
        // and the next start tries again.
        try {
            if (regularDataCollectionRepository.checkWhetherWeShouldReset(managedDomain.getResourceId())) {
                regularDataCollectionManager.resetDataCollectionTasksToDefault(managedDomain);
            }
        } catch (DeviceManagementException | TaskManagerException e) {
            logger.error("Data collection schedules of managed domain " + managedDomain.getResourceId()
                    + " not reset", e);
        }
    }

    /**
     * Creates the ALL and UNGROUPED groups, the paper ratio and the default connection settings of the managed
     * domain when it has none.
     */
    public void initialize(final Long managedDomainResourceId) {
        // A null id does nothing and opens no transaction.
        if (managedDomainResourceId == null) {
            return;
        }
        // All steps of one domain share a transaction. A runtime exception in any step rolls back
        // its groups, paper ratio and connection settings together.
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                List<StorableDeviceGroup> roots = groupRepository.getGroupsByType(managedDomainResourceId,
                        DeviceGroupType.ALL);
                // The cross-domain group is looked up, and created when missing, on every call,
                // even when the root already has a parent.
                StorableDeviceGroup crossMdRoot = getCrossMdRoot();
                StorableDeviceGroup root;
                if (roots.isEmpty()) {
                    root = new StorableDeviceGroup(ALL_DEVICES_GROUP_NAME, null, DeviceGroupType.ALL, null,
                            managedDomainResourceId);
                    groupRepository.saveDeviceGroup(root);
                    logger.info("Device group root created for managed domain " + managedDomainResourceId);
                } else {
                    // When several ALL groups exist, the first one returned is used.
                    root = roots.get(0);
                }
                // Only a root without a parent is attached, so repeated calls do not add it to the
                // cross-domain group twice.
                if (root.getParent() == null) {
                    // every domain's root hangs below the cross-domain group
                    root.setStorableParent(crossMdRoot);
                    crossMdRoot.getStorableChildren().add(root);
                }
                // UNGROUPED is checked on its own. A domain that has a root but no UNGROUPED group
                // gets a new one below the existing root.
                if (groupRepository.getGroupsByType(managedDomainResourceId, DeviceGroupType.UNGROUPED).isEmpty()) {
                    StorableDeviceGroup ungrouped = new StorableDeviceGroup(UNGROUPED_GROUP_NAME, null,
                            DeviceGroupType.UNGROUPED, root, managedDomainResourceId);
                    root.getStorableChildren().add(ungrouped);
                    groupRepository.saveDeviceGroup(ungrouped);
                }
                // The 1.0 ratio is written only when none is stored; an existing ratio is never
                // overwritten.
                if (paperRatioRepository.get(managedDomainResourceId) == null) {
                    paperRatioRepository.save(new PaperRatio(managedDomainResourceId, 1.0F));
                }
                // Defaults are written only when the domain has none, so edited connection
                // settings survive every restart.
                if (defaultConnectionSettingsRegistry.loadDefaultConnectionSettings(managedDomainResourceId).isEmpty()) {
                    defaultConnectionSettingsRegistry.rewriteDefaultConnectionSettings(
                            new DeviceConnectionSettingsDto().getAllConnectionSettingsIgnoringEnabled(),
                            managedDomainResourceId);
                }
            }
        });
    }

    /** The one cross-domain group (managed domain 0, no parent), created when missing. */
    private StorableDeviceGroup getCrossMdRoot() {
        // The cross-domain group belongs to managed domain 0, not to any real domain.
        List<StorableDeviceGroup> groups = groupRepository.getGroupsByType(CROSS_MD_DOMAIN_ID,
                DeviceGroupType.ALL_CROSS_MD);
        // When several exist, the first one is used and no more are created.
        if (!groups.isEmpty()) {
            return groups.get(0);
        }
        StorableDeviceGroup crossMdRoot = new StorableDeviceGroup(ALL_DOMAINS_GROUP_NAME, null,
                DeviceGroupType.ALL_CROSS_MD, null, CROSS_MD_DOMAIN_ID);
        groupRepository.saveDeviceGroup(crossMdRoot);
        logger.info("Cross-domain device group created");
        return crossMdRoot;
    }
}
