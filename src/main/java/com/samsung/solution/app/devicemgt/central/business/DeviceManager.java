/*
 * DeviceManager loads stored devices through the device repository, changes their availability,
 * group, managed domain, connection settings or site manager, and writes each one back with
 * updateDevice inside a transaction. Single-device calls go through loadDevice, which turns a null
 * id or a missing row into a DeviceManagementException built by exception(). The bulk calls pick
 * their devices with findDevices. A deletion first asks the operation decision service, then
 * removes the device's group links, then lets the repository delete the row, and finally posts an
 * event. A move posts a RemovedFromGroupTopic event carrying a copy with the former managed domain
 * before the loaded device's domain is changed.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.dao.listing.DeviceListingCriterion;
import com.samsung.solution.app.devicemgt.central.dao.listing.DeviceListingQueryFilter;
import com.samsung.solution.app.devicemgt.central.localapi.DeviceDeleteVeto;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.common.localapi.DeviceMgtErrorCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.LocalDeviceConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.RemoteSiteConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup.DeviceGroupType;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceManagementEventKeys;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDiscoveryProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.resource.IOperationDecisionService.ResourceOperationEnum;
import net.xoaframework.ext.types.Result;
import net.xoaframework.solutionplatform.transaction.utils.TransactionalEventAdmin;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.annotation.Transactional;

/**
 * Central management of the stored devices. Deleting is logical (the device row stays with the
 * availability DELETED or BLOCKED); a deleted device leaves its groups.
 */
public class DeviceManager implements IDeviceManager {

    private static final Logger logger = Logger.getLogger(DeviceManager.class);

    /** Listing property that selects devices by the host id of their site manager. */
    private static final String SITE_MANAGER_HOST_PROPERTY = "DeviceXoaSiteManagerHostId";

    /** The device event the other parts act on when a device is deleted. */
    static final String TOPIC_DEVICE_DELETED = "net/xoaframework/devicemanagement/device/DELETED";

    private final IDeviceRepository deviceRepository;

    private final IDeviceGroupRepository groupRepository;

    private final IDeviceGroupManager deviceGroupManager;

    private final IDeviceConnectionSettingsEncryptionService encryptionService;

    private final IMessageCodeManagerService messageCodeManagerService;

    private final IOperationDecisionService operationDecisionService;

    /**
     * Stays null until setEventAdmin is called, and every posting below checks for null, so
     * without it the manager works but announces nothing.
     */
    private TransactionalEventAdmin eventAdmin;

    /** Where a deleted or moved device is announced (the parts drop what they keep of it: tags, profiles, settings). */
    public void setEventAdmin(EventAdmin eventAdmin) {
        // Each call wraps the given EventAdmin in a new TransactionalEventAdmin, replacing any
        // earlier wrapper.
        this.eventAdmin = new TransactionalEventAdmin(eventAdmin);
    }

    public DeviceManager(IDeviceRepository deviceRepository, IDeviceGroupRepository groupRepository,
            IDeviceGroupManager deviceGroupManager, IDeviceConnectionSettingsEncryptionService encryptionService,
            IMessageCodeManagerService messageCodeManagerService, IOperationDecisionService operationDecisionService) {
        this.operationDecisionService = operationDecisionService;
        this.deviceRepository = deviceRepository;
        this.groupRepository = groupRepository;
        this.deviceGroupManager = deviceGroupManager;
        this.encryptionService = encryptionService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    @Transactional(readOnly = true)
    public IDevice getDevice(Long deviceId) {
        // A null id gives null instead of an exception, unlike loadDevice, which throws
        // DeviceNotFound.
        return deviceId == null ? null : deviceRepository.getDevice(deviceId);
    }

    /** A blocked device becomes deleted, so the next discovery that finds it adds it again. */
    @Override
    @Transactional
    public void unblockDevice(long deviceId) throws DeviceManagementException {
        // Throws DeviceNotFound when there is no such device.
        StorableDevice device = loadDevice(deviceId);
        // Only a BLOCKED device changes. In any other availability nothing is written or logged.
        if (device.getAvailability() == Availability.BLOCKED) {
            device.setAvailability(Availability.DELETED);
            deviceRepository.updateDevice(device);
            logger.info("Device unblocked: " + device);
        }
    }

    @Override
    @Transactional
    public void updateNewDevicePeriodSettings(Long managedDomainResourceId, int newStatusDays) {
        // Passed straight to the repository, with no check on the domain id or the number of days.
        deviceRepository.updateNewDevicePeriodSettings(managedDomainResourceId, newStatusDays);
    }

    @Override
    @Transactional
    public void moveDevices(Long[] deviceIds, Long destinationGroupId) throws DeviceManagementException {
        // The group is looked up once, before the loop, so a missing group fails with
        // CannotAddDeviceToGroup before any device is touched.
        IDeviceGroup group = deviceGroupManager.getDeviceGroup(destinationGroupId);
        if (group == null) {
            throw exception(DeviceMgtErrorCode.CannotAddDeviceToGroup, "No device group " + destinationGroupId);
        }
        // A missing id in the array throws DeviceNotFound after the devices before it were already
        // processed.
        for (Long deviceId : deviceIds) {
            StorableDevice device = loadDevice(deviceId);
            if (eventAdmin != null) {
                // the device as it was (its former managed domain) and the target group: the parts drop what the
                // device had in that domain (its compliance profiles)
                StorableDevice former = new StorableDevice();
                // The copy holds only the id and the domain read before moveDevice and
                // setManagedDomainResourceId change the loaded device, so listeners see the old
                // domain.
                former.setResourceId(deviceId);
                former.setManagedDomainResourceId(device.getManagedDomainResourceId());
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("EventResourceKey", former);
                properties.put(IResource.IResourcePropertyIds.ResourceId.getId(), deviceId);
                properties.put(IDiscoveryProperties.targetDeviceGroup.getId(), group);
                eventAdmin.postEventAfterCommit(new Event(IDeviceManagementEventKeys.RemovedFromGroupTopic, properties));
            }
            deviceGroupManager.moveDevice(device, group);
            // For example, a device of domain 5 moved into a group of domain 7 gets domain 7, is
            // saved, and has its model and custom groups recomputed. If the group is in the same
            // domain, only moveDevice runs.
            if (!group.getManagedDomainResourceId().equals(device.getManagedDomainResourceId())) {
                // a group of another managed domain: the device moves to that domain, as moveAllDeviceToManagedDomain does
                device.setManagedDomainResourceId(group.getManagedDomainResourceId());
                deviceRepository.updateDevice(device);
                deviceGroupManager.updateModelGroup(device);
                deviceGroupManager.updateCustomGroups(device);
            }
        }
    }

    /**
     * Deletes (or deletes and blocks) each device and removes it from its groups, unless a part that
     * still uses it refuses the removal (the voters of the operation decision service): such a device
     * stays, and the result tells why.
     */
    @Override
    @Transactional
    public Collection<DeviceDeleteVeto> deleteDevices(List<Long> deviceIds, boolean block)
            throws DeviceManagementException {
        // Holds only the refused devices. An empty result means every listed device was deleted.
        Collection<DeviceDeleteVeto> vetoes = new ArrayList<DeviceDeleteVeto>();
        for (Long deviceId : deviceIds) {
            // A missing id throws DeviceNotFound and stops the loop, leaving later ids
            // unprocessed.
            StorableDevice device = loadDevice(deviceId);
            Result<Result.ResultEnum, List<IMessageCode>> allowed =
                    operationDecisionService.isAllowed(device, ResourceOperationEnum.Remove.name());
            // A null decision counts as allowed. Only a Failed result keeps the device.
            if (allowed != null && allowed.getResult() == Result.ResultEnum.Failed) {
                List<IMessageCode> causes = allowed.getValue();
                // The reason is the first message code formatted with null arguments. It is null
                // when no causes were given.
                String reason = causes == null || causes.isEmpty() ? null
                        : causes.get(0).getMessageFormat().format(null);
                vetoes.add(new DeviceDeleteVeto(deviceId, device.getDeviceHostName(), reason));
                logger.info("Device not deleted: " + device + ": " + reason);
                // Only this device is skipped. The remaining ids are still checked and deleted.
                continue;
            }
            deleteDevice(device, block);
        }
        return vetoes;
    }

    /**
     * Shared by deleteDevices and the bulk deletions. The bulk deletions call it directly, so they
     * never ask the decision service and never block.
     */
    private void deleteDevice(StorableDevice device, boolean block) {
        // Both kinds of group association are removed by resource id before the device row is
        // deleted.
        groupRepository.deleteAllGroupAssociationsForDevice(device.getResourceId());
        groupRepository.deleteAllGroupWithSubgroupsDeviceAssociations(device.getResourceId());
        if (block) {
            deviceRepository.deleteAndBlockDevice(device);
        } else {
            deviceRepository.deleteDevice(device);
        }
        logger.info((block ? "Device deleted and blocked: " : "Device deleted: ") + device);
        if (eventAdmin != null) {
            // Posted with TOPIC_DEVICE_DELETED after the repository call, so the event follows the
            // deletion.
            eventAdmin.postEventAfterCommit(DiscoveryResultProcessor.deviceEvent(TOPIC_DEVICE_DELETED, device));
        }
    }

    /**
     * Each given setting replaces the device's setting of its kind, addressed to the device's
     * current address; the defaults map tells for each kind whether the managed domain defaults
     * are used instead. The settings are stored encrypted.
     */
    @Override
    @Transactional
    public void updateDeviceConnectionSettings(IDevice device, Collection<IConnectionSetting> connectionSettings,
            Map<String, Boolean> defaultsUsed) throws DeviceManagementException {
        // The device is reloaded by id, so the given IDevice only supplies the id. A missing row
        // throws DeviceNotFound.
        StorableDevice storable = loadDevice(device.getResourceId());
        // The address prefers the IP address and falls back to the host name. For example, with a
        // null IP and host name "printer1", each setting gets "printer1".
        String hostId = storable.getDeviceIpAddress() != null ? storable.getDeviceIpAddress() : storable
                .getDeviceHostName();
        // A null collection leaves every setting untouched. An empty one clears both SNMP settings
        // and sets nothing.
        if (connectionSettings != null) {
            // an SNMP kind not given is switched off: the device keeps no setting of it
            storable.setSnmpV2Settings(null);
            storable.setSnmpV3Settings(null);
            // When two given settings are of the same kind, the later one overwrites the earlier.
            for (IConnectionSetting setting : connectionSettings) {
                applySetting(storable, setting, hostId);
            }
        }
        // A kind missing from the map passes null to its setter, replacing the stored flag.
        if (defaultsUsed != null) {
            storable.setDeviceDefaultSnmpV1V2ConnectionSettingsUsed(defaultsUsed.get(DeviceConnectionSettingsKeys.SNMP_V1_V2));
            storable.setDeviceDefaultSnmpV3ConnectionSettingsUsed(defaultsUsed.get(DeviceConnectionSettingsKeys.SNMP_V3));
            storable.setDeviceDefaultEwsConnectionSettingsUsed(defaultsUsed.get(DeviceConnectionSettingsKeys.EWS));
            storable.setDeviceDefaultLocalConnectionSettingsUsed(defaultsUsed.get(DeviceConnectionSettingsKeys.LOCAL));
        }
        deviceRepository.updateDevice(storable);
    }

    /**
     * The instanceof order decides the kind. A setting implementing both SNMP interfaces is stored
     * only as v3, and a setting matching no branch is ignored. HTTP and local settings are not
     * cleared first, so they keep their stored value when not given.
     */
    private void applySetting(StorableDevice device, IConnectionSetting setting, String hostId) {
        if (setting instanceof ISnmpV3ConnectionSetting) {
            SnmpV3Setting v3 = new SnmpV3Setting((ISnmpV3ConnectionSetting) setting, device.getManagedDomainResourceId());
            v3.setHostId(hostId);
            // The encryption service's result is cast back to the class that was passed in and
            // stored in place of the plain setting.
            device.setSnmpV3Settings((SnmpV3Setting) encryptionService.encryptDeviceConnectionSettings(v3));
        } else if (setting instanceof ISnmpV1ConnectionSetting) {
            SnmpV2Setting v2 = new SnmpV2Setting((ISnmpV1ConnectionSetting) setting);
            v2.setManagedDomainResourceId(device.getManagedDomainResourceId());
            v2.setHostId(hostId);
            device.setSnmpV2Settings((SnmpV2Setting) encryptionService.encryptDeviceConnectionSettings(v2));
        } else if (setting instanceof ILocalDeviceConnectionSetting) {
            LocalDeviceConnectionSetting local = new LocalDeviceConnectionSetting((ILocalDeviceConnectionSetting) setting,
                    device.getManagedDomainResourceId());
            local.setHostId(hostId);
            // Unlike the other kinds, the local setting also carries the device's serial number.
            local.setSerialNumber(device.getDeviceSerialNumber());
            device.setLocalDeviceConnectionSetting((LocalDeviceConnectionSetting) encryptionService
                    .encryptDeviceConnectionSettings(local));
        } else if (setting instanceof ITcpIpConnectionSetting) {
            HttpConnectionSetting http = new HttpConnectionSetting((ITcpIpConnectionSetting) setting,
                    device.getManagedDomainResourceId());
            http.setHostId(hostId);
            device.setHttpConnectionSetting((HttpConnectionSetting) encryptionService.encryptDeviceConnectionSettings(http));
        }
    }

    @Override
    @Transactional
    public void assignDevicesToSiteManager(Long[] deviceIds, String siteManagerHostId) throws DeviceManagementException {
        // Each device gets a new RemoteSiteConnectionSetting that replaces its previous one. A
        // missing id throws DeviceNotFound partway through the array.
        for (Long deviceId : deviceIds) {
            StorableDevice device = loadDevice(deviceId);
            device.setRemoteSiteConnectionSetting(new RemoteSiteConnectionSetting(siteManagerHostId));
            deviceRepository.updateDevice(device);
        }
    }

    @Override
    @Transactional
    public void deleteAllDevice(long managedDomainId) throws DeviceManagementException {
        // With a null site manager, only the domain criterion is used, so devices of every site
        // manager in the domain are deleted, without a veto check.
        for (StorableDevice device : findDevices(managedDomainId, null)) {
            deleteDevice(device, false);
        }
    }

    @Override
    @Transactional
    public void deleteAllDevicesFromSiteManager(long managedDomainId, String siteManagerHostId)
            throws DeviceManagementException {
        for (StorableDevice device : findDevices(managedDomainId, siteManagerHostId)) {
            deleteDevice(device, false);
        }
    }

    @Override
    @Transactional
    public void deleteAllDevicesFromSiteManagers(List<String> siteManagerHostIds) throws DeviceManagementException {
        // A null list does nothing. Each host id is searched across all managed domains, because
        // the domain criterion is null.
        if (siteManagerHostIds == null) {
            return;
        }
        for (String siteManagerHostId : siteManagerHostIds) {
            for (StorableDevice device : findDevices(null, siteManagerHostId)) {
                deleteDevice(device, false);
            }
        }
    }

    /** The moved devices leave their groups and go to the ungrouped group of the destination. */
    @Override
    @Transactional
    public void moveAllDeviceToManagedDomain(long sourceManagedDomainId, long destinationManagedDomainId,
            String siteManagerHostId) throws DeviceManagementException {
        // The destination's ungrouped group is looked up before the loop. The first one found is
        // used for every device.
        List<StorableDeviceGroup> ungrouped = groupRepository.getGroupsByType(destinationManagedDomainId,
                DeviceGroupType.UNGROUPED);
        if (ungrouped.isEmpty()) {
            // Thrown before any device is touched.
            throw exception(DeviceMgtErrorCode.RootGroupNotFound, "No ungrouped group in managed domain "
                    + destinationManagedDomainId);
        }
        for (StorableDevice device : findDevices(sourceManagedDomainId, siteManagerHostId)) {
            if (eventAdmin != null) {
                // the device as it was (its former managed domain) and the target group, as moveDevices posts
                StorableDevice former = new StorableDevice();
                former.setResourceId(device.getResourceId());
                former.setManagedDomainResourceId(device.getManagedDomainResourceId());
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("EventResourceKey", former);
                properties.put(IResource.IResourcePropertyIds.ResourceId.getId(), device.getResourceId());
                properties.put(IDiscoveryProperties.targetDeviceGroup.getId(), ungrouped.get(0));
                eventAdmin.postEventAfterCommit(new Event(IDeviceManagementEventKeys.RemovedFromGroupTopic, properties));
            }
            // Here the domain is changed and saved before moveDevice, whereas moveDevices moves
            // first and changes the domain afterwards.
            device.setManagedDomainResourceId(destinationManagedDomainId);
            deviceRepository.updateDevice(device);
            deviceGroupManager.moveDevice(device, ungrouped.get(0));
            deviceGroupManager.updateModelGroup(device);
            deviceGroupManager.updateCustomGroups(device);
        }
    }

    @Override
    @Transactional
    public void assignAllDeviceToSiteManager(long managedDomainId, String oldSiteManagerHostId,
            String newSiteManagerHostId) throws DeviceManagementException {
        // Only devices of this domain whose site manager matches the old host id are reassigned.
        // Each gets a fresh RemoteSiteConnectionSetting.
        for (StorableDevice device : findDevices(managedDomainId, oldSiteManagerHostId)) {
            device.setRemoteSiteConnectionSetting(new RemoteSiteConnectionSetting(newSiteManagerHostId));
            deviceRepository.updateDevice(device);
        }
    }

    /** @return the available devices of the managed domain and/or site manager (null: any) */
    private List<StorableDevice> findDevices(Long managedDomainId, String siteManagerHostId)
            throws DeviceManagementException {
        // Each non-null argument adds one equality criterion. With both null, no criterion is
        // added.
        List<Object> criteria = new ArrayList<Object>();
        try {
            if (managedDomainId != null) {
                criteria.add(DeviceListingCriterion.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
                        managedDomainId));
            }
            if (siteManagerHostId != null) {
                criteria.add(DeviceListingCriterion.eq(SITE_MANAGER_HOST_PROPERTY, siteManagerHostId));
            }
        } catch (ListingException e) {
            // The ListingException's message code and message are kept in the
            // DeviceManagementException.
            throw new DeviceManagementException(e.getMessageCode(),
                    DeviceManagementException.DeviceManagementExceptionCode.Unknown, e.getMessage(), e);
        }
        List<StorableDevice> result = new ArrayList<StorableDevice>();
        for (IDevice device : deviceRepository.getListing(new DeviceListingQueryFilter(0, -1, null, criteria, null))) {
            // The cast expects the repository listing to return StorableDevice instances.
            result.add((StorableDevice) device);
        }
        // A new list is returned, so callers can delete or update devices while iterating without
        // touching the repository's listing.
        return result;
    }

    private StorableDevice loadDevice(Long deviceId) throws DeviceManagementException {
        // A null id short-circuits to null, so it ends in the same DeviceNotFound as a missing
        // row.
        StorableDevice device = deviceId == null ? null : deviceRepository.getDevice(deviceId);
        if (device == null) {
            throw exception(DeviceMgtErrorCode.DeviceNotFound, "No device " + deviceId);
        }
        return device;
    }

    /**
     * Logs the message at warn and returns the exception rather than throwing it, which is why
     * callers write "throw exception(...)". The message code is an Error of Normal severity with
     * the code's id.
     */
    private DeviceManagementException exception(DeviceMgtErrorCode code, String message) {
        logger.warn(message);
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                code.getId());
        return new DeviceManagementException(messageCode, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                message);
    }
}
