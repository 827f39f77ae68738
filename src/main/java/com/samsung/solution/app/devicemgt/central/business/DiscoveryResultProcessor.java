/*
 * Keeps the outcome of discovery tasks that the device management reports as OSGi events.
 * handleEvent accepts only the found and failed topics, resolves the task id and the managed
 * domain, then runs two Spring transactions in turn. The first, serialized by a lock on this
 * processor, creates or extends the task summary. The second records the host's result and, for a
 * found printer, creates, updates or rejects the stored device. If that second transaction throws,
 * a third one records a failed result in its place; a device that became managed is announced with
 * an ADDED event only after the transaction calls have returned.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryResult;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskInfo;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.IPRange;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.ConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.RemoteSiteConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup.DeviceGroupType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.discovery.IBroadcastDiscoveryParameters;
import net.xoaframework.devicemanagement.discovery.IDeviceDiscoveryAlgorithms;
import net.xoaframework.devicemanagement.discovery.IpRangeDiscoveryParameters;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.DeviceTypeEnum;
import net.xoaframework.devicemanagement.types.IpRange;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Receives what a discovery task of the device management reports (one event per printer found
 * or host that failed) and keeps it: the task's summary (DiscoveryTaskInfo), one DiscoveryResult
 * per host, and each printer found as a stored device. A new printer goes to the ungrouped group
 * of its managed domain with the connection settings it answered with; a known printer (same
 * serial number and MAC address) is updated, a blocked one is left out.
 */
public class DiscoveryResultProcessor implements EventHandler {

    private static final Logger logger = Logger.getLogger(DiscoveryResultProcessor.class);

    /** Topics and event properties of the device management's discovery tasks. */
    public static final String TOPIC_DEVICE_FOUND = "net/xoaframework/devicemanagement/discovery/DEVICE_FOUND";
    public static final String TOPIC_DEVICE_FAILED = "net/xoaframework/devicemanagement/discovery/DEVICE_FAILED";
    /**
     * Keys of the event properties; the value under EVENT_HOST is stored as both the IP address
     * and the host name of each result.
     */
    static final String EVENT_HOST = "host";
    static final String EVENT_SNMP_VERSION = "snmpVersion";
    static final String EVENT_ERROR = "error";
    static final String EVENT_TASK_RESOURCE_ID = "taskResourceId";
    static final String EVENT_MANAGED_DOMAIN_RESOURCE_ID = "managedDomainResourceId";
    static final String EVENT_SITE = "siteHostId";
    static final String EVENT_ALGORITHM = "algorithm";
    /**
     * Algorithm parameters arrive as a collection of properties; parameters(event) treats any
     * other value as an empty collection.
     */
    static final String EVENT_PARAMETERS = "algorithmParameters";

    /** The provider of the discovery algorithms, recorded with each result. */
    private static final String DISCOVERY_PROVIDER_ID = "XOA.DeviceManagement";

    private final IDeviceRepository deviceRepository;
    private final IDeviceGroupRepository groupRepository;
    private final IDeviceGroupManager deviceGroupManager;
    private final IDeviceManager deviceManager;
    private final IDiscoveryRepository discoveryRepository;
    private final IListingManagerService listingManagerService;
    private final AssetChangeRecorder assetChangeRecorder;
    /**
     * Built from the transaction manager passed to the constructor; every repository write of this
     * class runs inside one of its transactions.
     */
    private final TransactionTemplate transactionTemplate;
    /**
     * Optional and set after construction; while it is null, added devices are not announced.
     */
    private EventAdmin eventAdmin;

    public DiscoveryResultProcessor(IDeviceRepository deviceRepository, IDeviceGroupRepository groupRepository,
            IDeviceGroupManager deviceGroupManager, IDeviceManager deviceManager,
            IDiscoveryRepository discoveryRepository, IListingManagerService listingManagerService,
            AssetChangeRecorder assetChangeRecorder, PlatformTransactionManager transactionManager) {
        this.deviceRepository = deviceRepository;
        this.groupRepository = groupRepository;
        this.deviceGroupManager = deviceGroupManager;
        this.deviceManager = deviceManager;
        this.discoveryRepository = discoveryRepository;
        this.listingManagerService = listingManagerService;
        this.assetChangeRecorder = assetChangeRecorder;
        this.transactionTemplate = new TransactionTemplate(transactionManager);
    }

    /** Where a device newly added by a discovery is announced (topic {@value #TOPIC_DEVICE_ADDED}). */
    public void setEventAdmin(EventAdmin eventAdmin) {
        this.eventAdmin = eventAdmin;
    }

    /** The device event the other parts (job accounting, device software) act on when a device is added. */
    public static final String TOPIC_DEVICE_ADDED = "net/xoaframework/devicemanagement/device/ADDED";

    /**
     * Events of other topics are ignored, and so are events without a numeric task id, because
     * every record is keyed by that id.
     */
    @Override
    public void handleEvent(final Event event) {
        final boolean found = TOPIC_DEVICE_FOUND.equals(event.getTopic());
        if (!found && !TOPIC_DEVICE_FAILED.equals(event.getTopic())) {
            return;
        }
        final Long taskId = toLong(event.getProperty(EVENT_TASK_RESOURCE_ID));
        if (taskId == null) {
            logger.warn("Discovery event without task: " + event.getProperty(EVENT_HOST));
            return;
        }
        // the task summary first, in its own transaction, so that the counters below find its row
        final Long managedDomainId = managedDomain(event);
        // the printers of a task are reported from several threads: one creates the summary
        synchronized (this) {
            // The lock covers the whole transaction, so two threads of this processor cannot both
            // find no summary in taskInfo and both create one.
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    taskInfo(event, taskId, managedDomainId);
                }
            });
        }
        // the device that became managed, announced once its transaction is committed
        final StorableDevice[] added = new StorableDevice[1];
        try {
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    if (found) {
                        added[0] = deviceFound(event, taskId, managedDomainId);
                    } else {
                        deviceFailed(event, taskId, managedDomainId);
                    }
                }
            });
        } catch (RuntimeException e) {
            // A RuntimeException makes the template roll back the second transaction, undoing this
            // event's device, result and counter changes. A separate transaction then stores a
            // Failed result described as ErrorWhenAddingDevice and counts the host as failed.
            logger.error("Cannot keep the discovery result of " + event.getProperty(EVENT_HOST), e);
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    DiscoveryResult result = result(event, taskId, managedDomainId, DiscoveryResult.Status.Failed);
                    result.setDescription(DeviceMgtErrorCode.ErrorWhenAddingDevice.getId());
                    discoveryRepository.saveDiscoveryResult(result);
                    discoveryRepository.incrementNumberOfFailedDevices(taskId);
                }
            });
        }
        // Only a device that became managed is announced; updates of known devices post no event.
        if (added[0] != null) {
            deviceAdded(added[0]);
        }
    }

    /** Posts the device event ADDED with the device and its resource id. */
    private void deviceAdded(StorableDevice device) {
        // Without an EventAdmin the announcement is skipped without notice.
        if (eventAdmin == null) {
            return;
        }
        // postEvent delivers asynchronously, so handleEvent does not wait for the receivers.
        eventAdmin.postEvent(deviceEvent(TOPIC_DEVICE_ADDED, device));
    }

    /** A device event of the topic (ADDED, DELETED) with the device and its resource id. */
    static Event deviceEvent(String topic, StorableDevice device) {
        // the device itself (as a resource event carries it) and its id; its other properties are read by the
        // receivers from the device management when they need them
        Map<String, Object> properties = new HashMap<String, Object>();
        // The device object goes under EventResourceKey, and its id under the key of the resource
        // id property.
        properties.put("EventResourceKey", device);
        properties.put("providerId", "Samsung.UniThru");
        properties.put("serviceId", IDeviceManager.class.getName());
        properties.put(IResource.IResourcePropertyIds.ResourceId.getId(), device.getResourceId());
        return new Event(topic, properties);
    }

    /** Creates the task's summary from the algorithms of its first event; later events add algorithms. */
    private void taskInfo(Event event, Long taskId, Long managedDomainId) {
        // The summary is created only when none exists yet; its domain and site are taken from
        // that first event and are not changed by later events.
        DiscoveryTaskInfo info = discoveryRepository.loadDiscoveryTaskInfo(taskId, true);
        boolean created = info == null;
        if (created) {
            info = new DiscoveryTaskInfo();
            info.setTaskResourceId(taskId);
            info.setManagedDomainResourceId(managedDomainId);
            info.setSiteManagerName((String) event.getProperty(EVENT_SITE));
        }
        String algorithm = (String) event.getProperty(EVENT_ALGORITHM);
        Collection<IProperty<?>> parameters = parameters(event);
        // Saves happen only when something changed, either a new summary or the first event of an
        // algorithm not yet recorded; for example, three IP range events followed by one broadcast
        // event lead to saves on the first and fourth events only.
        boolean changed = created;
        // The details of each algorithm are taken once, from its first event; later events of the
        // same algorithm leave the ranges, mask and file name untouched.
        if (IDeviceDiscoveryAlgorithms.IpRange.getId().equals(algorithm) && !info.isIpRangeAlgorithmUsed()) {
            info.setIpRangeAlgorithmUsed(true);
            Collection<IpRange> ranges = value(parameters, IpRangeDiscoveryParameters.IpRangeParam.getId());
            // A missing range parameter still marks the algorithm as used, with an empty range
            // list.
            if (ranges != null) {
                for (IpRange range : ranges) {
                    info.getIpRanges().add(new IPRange(range.getFromAddress(), range.getToAddress()));
                }
            }
            changed = true;
        } else if (IDeviceDiscoveryAlgorithms.Broadcast.getId().equals(algorithm) && !info.isBroadcastAlgorithmUsed()) {
            info.setBroadcastAlgorithmUsed(true);
            info.setBroadcastMask((String) value(parameters, IBroadcastDiscoveryParameters.SubNetMask.getId()));
            changed = true;
        } else if (IDeviceDiscoveryAlgorithms.Csv.getId().equals(algorithm) && !info.isCsvAlgorithmUsed()) {
            info.setCsvAlgorithmUsed(true);
            // The CSV file name is looked up under a literal parameter id.
            info.setCsvFileName((String) value(parameters, "CsvFileName"));
            changed = true;
        }
        if (changed) {
            discoveryRepository.saveDiscoveryTaskInfo(info);
        }
    }

    /** @return the device when it became managed (new, or found again after its deletion), else null */
    private StorableDevice deviceFound(Event event, Long taskId, Long managedDomainId) {
        String host = (String) event.getProperty(EVENT_HOST);
        // The serial number and MAC address from the event together identify a known device.
        String serialNumber = (String) event.getProperty("prtGeneralSerialNumber");
        String macAddress = (String) event.getProperty("ifPhysAddress");
        DiscoveryResult result = result(event, taskId, managedDomainId, DiscoveryResult.Status.Success);
        StorableDevice device = deviceRepository.getDevice(serialNumber, macAddress);
        boolean newlyFound;
        if (device == null) {
            // A new device starts AVAILABLE and flagged as new in the event's domain; it is saved
            // before it is placed in the ungrouped group and registered as an asset.
            device = new StorableDevice();
            device.setAvailability(IDeviceManager.Availability.AVAILABLE);
            device.setManagedDomainResourceId(managedDomainId);
            device.setDeviceType(DeviceTypeEnum.Network);
            device.setDeviceDateAdded(Calendar.getInstance());
            device.setDeviceIsNewDevice(Boolean.TRUE);
            identity(device, event, host);
            deviceRepository.saveDevice(device);
            placeInUngrouped(device, managedDomainId);
            assetChangeRecorder.registered(device);
            newlyFound = true;
            result.setDescription(DeviceMgtErrorCode.NewDeviceFound.getId());
            logger.info("New device found at " + host + ": " + device.getDeviceModelName());
        } else if (device.getAvailability() == IDeviceManager.Availability.BLOCKED) {
            // A blocked device is left unchanged. The result is saved as Failed with the device's
            // id and counted as failed, and the early return skips connection settings and groups;
            // null tells handleEvent to announce nothing.
            result.setDeviceId(device.getResourceId());
            result.setStatus(DiscoveryResult.Status.Failed);
            result.setDescription(DeviceMgtErrorCode.DeviceIsBlocked.getId());
            result.setNewlyFound(Boolean.FALSE);
            discoveryRepository.saveDiscoveryResult(result);
            discoveryRepository.incrementNumberOfFailedDevices(taskId);
            return null;
        } else {
            // A DELETED device found again becomes AVAILABLE and counts as newly found, so it is
            // placed again, registered again as an asset and announced like a new device.
            boolean wasDeleted = device.getAvailability() == IDeviceManager.Availability.DELETED;
            // A device only moves when the event names a domain; for example, a device in domain 5
            // found for domain 7 moves to 7 and into 7's ungrouped group.
            boolean otherDomain = managedDomainId != null && !managedDomainId.equals(device.getManagedDomainResourceId());
            // The old address and location are kept before identity() overwrites them, for the
            // asset change records below.
            String oldAddress = device.getDeviceIpAddress();
            String oldLocation = device.getDeviceLocation();
            identity(device, event, host);
            device.setAvailability(IDeviceManager.Availability.AVAILABLE);
            if (otherDomain) {
                device.setManagedDomainResourceId(managedDomainId);
            }
            deviceRepository.updateDevice(device);
            if (wasDeleted || otherDomain) {
                placeInUngrouped(device, managedDomainId);
            }
            if (wasDeleted) {
                assetChangeRecorder.registered(device);
            } else {
                // The recorder gets the old and new values even when they are equal.
                assetChangeRecorder.changed(device, AssetChangeType.DEVICE_IP, oldAddress, device.getDeviceIpAddress());
                assetChangeRecorder.changed(device, AssetChangeType.DEVICE_LOCATION, oldLocation, device.getDeviceLocation());
            }
            newlyFound = wasDeleted;
            // A re-found deleted device gets NewDeviceFound even if it also changed domain;
            // otherwise a moved device gets the moving code, and any other device gets
            // DeviceAlreadyExists.
            result.setDescription(wasDeleted ? DeviceMgtErrorCode.NewDeviceFound.getId() : otherDomain
                    ? DeviceMgtErrorCode.DeviceAlreadyExistsMovingToAnotherDomain.getId()
                    : DeviceMgtErrorCode.DeviceAlreadyExists.getId());
        }
        // Reached for new and known devices alike: settings, model group and custom groups are
        // refreshed, then the result is filled from the stored device and counted as found.
        connectionSettings(device, event, host);
        deviceGroupManager.updateModelGroup(device);
        deviceGroupManager.updateCustomGroups(device);
        result.setDeviceId(device.getResourceId());
        result.setNewlyFound(newlyFound);
        result.setDeviceSerialNumber(device.getDeviceSerialNumber());
        result.setDeviceMacAddress(device.getDeviceMacAddress());
        result.setDeviceModelName(device.getDeviceModelName());
        result.setDeviceHostName(device.getDeviceHostName());
        discoveryRepository.saveDiscoveryResult(result);
        discoveryRepository.incrementNumberFoundDevices(taskId);
        // Only a new or re-found device is returned, and that return value is what handleEvent
        // announces.
        return newlyFound ? device : null;
    }

    private void deviceFailed(Event event, Long taskId, Long managedDomainId) {
        DiscoveryResult result = result(event, taskId, managedDomainId, DiscoveryResult.Status.Failed);
        String error = (String) event.getProperty(EVENT_ERROR);
        // An error text containing "unknown host" in any letter case maps to
        // DiscoveryHostNotFound; any other text, or none, maps to DiscoveryGeneralError.
        result.setDescription(error != null && error.toLowerCase().contains("unknown host")
                ? DeviceMgtErrorCode.DiscoveryHostNotFound.getId() : DeviceMgtErrorCode.DiscoveryGeneralError.getId());
        result.setNewlyFound(Boolean.FALSE);
        discoveryRepository.saveDiscoveryResult(result);
        discoveryRepository.incrementNumberOfFailedDevices(taskId);
    }

    /**
     * The part common to every result: the host fills both IP address and host name (deviceFound
     * later overwrites the host name with the device's), the time is now and the type is Network.
     */
    private DiscoveryResult result(Event event, Long taskId, Long managedDomainId, DiscoveryResult.Status status) {
        String host = (String) event.getProperty(EVENT_HOST);
        DiscoveryResult result = new DiscoveryResult();
        result.setDiscoveryTrackId(taskId);
        result.setManagedDomainResourceId(managedDomainId);
        result.setStatus(status);
        result.setIpAddress(host);
        result.setDeviceHostName(host);
        result.setDeviceDiscoveredTime(Calendar.getInstance());
        result.setType(DeviceTypeEnum.Network);
        result.setSiteManagerId((String) event.getProperty(EVENT_SITE));
        String algorithm = (String) event.getProperty(EVENT_ALGORITHM);
        // An event without an algorithm gives a result with no algorithm info.
        if (algorithm != null) {
            result.getDiscoveryAlgorithmInfos().add(new DiscoveryResult.DiscoveryAlgorithmInfo(algorithm,
                    DISCOVERY_PROVIDER_ID));
        }
        return result;
    }

    /** The identity the printer answered with; the host name is its system name, else its address. */
    private static void identity(StorableDevice device, Event event, String host) {
        String sysName = (String) event.getProperty("sysName");
        device.setDeviceIpAddress(host);
        // For example, a sysName of " printer-1 " gives the host name "printer-1", and a null or
        // blank sysName gives the host address.
        device.setDeviceHostName(sysName != null && sysName.trim().length() > 0 ? sysName.trim() : host);
        device.setDeviceSerialNumber((String) event.getProperty("prtGeneralSerialNumber"));
        device.setDeviceMacAddress((String) event.getProperty("ifPhysAddress"));
        String model = (String) event.getProperty("modelName");
        // The model name falls back to sysDescr when modelName is absent.
        device.setDeviceModelName(model != null ? model : (String) event.getProperty("sysDescr"));
        device.setDeviceManufacturer((String) event.getProperty("manufacturerName"));
        device.setDeviceLocation((String) event.getProperty("sysLocation"));
        device.setDeviceContact((String) event.getProperty("sysContact"));
        device.setDeviceConnectionState(IDeviceProperties.DeviceConnectionStateEnum.Active);
        device.setDeviceLastUpdateDate(Calendar.getInstance());
        String site = (String) event.getProperty(EVENT_SITE);
        // The remote site setting is replaced only when the event names a site; a known device
        // found without one keeps its earlier setting.
        if (site != null) {
            device.setRemoteSiteConnectionSetting(new RemoteSiteConnectionSetting(site));
        }
    }

    /**
     * The device keeps the settings of the protocol version it answered to and the web login (stored encrypted by
     * the manager).
     */
    private void connectionSettings(StorableDevice device, Event event, String host) {
        // A version of Integer 3 selects the SNMP v3 settings; any other value, including null or
        // a non-Integer, selects v1/v2c. For example, with version 2, a v1 setting is kept and a
        // v3 setting that is not also a TCP/IP setting is dropped.
        Object version = event.getProperty(EVENT_SNMP_VERSION);
        List<IConnectionSetting> settings = new ArrayList<IConnectionSetting>();
        for (IProperty<?> parameter : parameters(event)) {
            Object value = parameter == null ? null : parameter.getValue();
            boolean v3 = value instanceof ISnmpV3ConnectionSetting;
            // A v3 setting is never taken as v1, even if it also implements the v1 type.
            boolean v12 = !v3 && value instanceof ISnmpV1ConnectionSetting;
            // and the web (EWS) login it was given, which device jobs use for the printer's web pages
            if ((v3 && Integer.valueOf(3).equals(version)) || (v12 && !Integer.valueOf(3).equals(version))
                    || value instanceof net.xoaframework.ext.types.ITcpIpConnectionSetting) {
                settings.add((IConnectionSetting) value);
            }
        }
        // With no matching setting, the device's stored settings are left as they were.
        if (settings.isEmpty()) {
            return;
        }
        Map<String, Boolean> defaults = new HashMap<String, Boolean>();
        // Only the SNMP v1/v2c defaults flag is passed on, read under a literal parameter id; a
        // missing flag becomes false.
        Boolean v12Defaults = value(parameters(event), "deviceDefaultSnmpV1V2ConnectionSettingsUsed");
        defaults.put(IDeviceManager.DeviceConnectionSettingsKeys.SNMP_V1_V2, Boolean.TRUE.equals(v12Defaults));
        try {
            deviceManager.updateDeviceConnectionSettings(device, settings, defaults);
        } catch (DeviceManagementException e) {
            // A failure to store the settings is only logged, so the discovery result is still
            // saved and counted.
            logger.warn("Cannot keep the connection settings of " + host, e);
        }
    }

    /**
     * Moves the device into the first UNGROUPED group of its domain. With no domain, no such group
     * or a failed move, the device stays where it was, with only a log entry in the last two
     * cases.
     */
    private void placeInUngrouped(StorableDevice device, Long managedDomainId) {
        if (managedDomainId == null) {
            return;
        }
        List<StorableDeviceGroup> ungrouped = groupRepository.getGroupsByType(managedDomainId.longValue(),
                DeviceGroupType.UNGROUPED);
        if (ungrouped.isEmpty()) {
            logger.warn("No ungrouped group in managed domain " + managedDomainId + " for device " + device);
            return;
        }
        try {
            deviceGroupManager.moveDevice(device, ungrouped.get(0));
        } catch (DeviceManagementException e) {
            logger.warn("Cannot place device " + device + " in its group", e);
        }
    }

    /**
     * The managed domain of the task; else the one of the connection settings it ran with; else
     * the first (default) managed domain.
     */
    @SuppressWarnings("unchecked")
    private Long managedDomain(Event event) {
        Long managedDomainId = toLong(event.getProperty(EVENT_MANAGED_DOMAIN_RESOURCE_ID));
        // Zero, negative and non-numeric domain ids count as absent.
        if (managedDomainId != null && managedDomainId > 0) {
            return managedDomainId;
        }
        // The first connection setting parameter with a positive domain id wins.
        for (IProperty<?> parameter : parameters(event)) {
            Object value = parameter == null ? null : parameter.getValue();
            Long settingDomain = value instanceof ConnectionSetting ? ((ConnectionSetting) value).getManagedDomainResourceId() : null;
            if (settingDomain != null && settingDomain > 0) {
                return settingDomain;
            }
        }
        IListingService<IManagedDomain> domains = (IListingService<IManagedDomain>) listingManagerService
                .getService(IManagedDomain.class.getName());
        // As a last resort the smallest resource id among the managed domains is used; for
        // example, domains 4, 2 and 9 give 2. The result is null when there are none or no listing
        // service exists.
        Long first = null;
        if (domains != null) {
            java.util.Iterator<IManagedDomain> it = domains.getIterator(new ArrayList<Object>());
            while (it.hasNext()) {
                Long id = it.next().getResourceId();
                if (id != null && (first == null || id < first)) {
                    first = id;
                }
            }
        }
        return first;
    }

    /**
     * Never returns null: a missing property, or one that is not a collection, gives a fresh empty
     * list; the element type is not checked.
     */
    @SuppressWarnings("unchecked")
    private static Collection<IProperty<?>> parameters(Event event) {
        Object parameters = event.getProperty(EVENT_PARAMETERS);
        return parameters instanceof Collection ? (Collection<IProperty<?>>) parameters : new ArrayList<IProperty<?>>();
    }

    /**
     * The first non-null parameter with the id wins. The cast is unchecked, so a wrong type only
     * fails where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    private static <T> T value(Collection<IProperty<?>> parameters, String id) {
        for (IProperty<?> parameter : parameters) {
            if (parameter != null && id.equals(parameter.getId())) {
                return (T) parameter.getValue();
            }
        }
        return null;
    }

    /**
     * Accepts any Number and returns null for anything else, including null and numeric strings.
     */
    private static Long toLong(Object value) {
        return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : null;
    }
}
