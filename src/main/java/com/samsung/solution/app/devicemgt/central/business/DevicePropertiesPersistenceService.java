/*
 * Receives a device's collected properties and copies the standard ones into its stored row
 * through apply, while noting alert tables, status and marker supplies along the way. After the
 * loop, persist updates the device aggregate's status and supplies, writes the row, and reports
 * the old and new address and location to the asset change recorder. It then refreshes model and
 * custom groups and sends one event holding every value that actually differed. The alert
 * recorder, group manager and event admin are set by setters, and each is checked for null before
 * use. The result is true when the row or the alerts changed.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceGroupManager;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceAggregateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceAggregate;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceManagementEventKeys;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.event.XoaPropertyChangedEvent;
import net.xoaframework.solutionplatform.transaction.utils.TransactionalEventAdmin;
import net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stores the standard device properties a data collection or configuration brought back (identity,
 * address, status, page count, firmware versions) in the device's own row; the other properties belong to other parts.
 */
public class DevicePropertiesPersistenceService implements IDeviceResourcePersistenceSpiService {

    private static final Logger logger = Logger.getLogger(DevicePropertiesPersistenceService.class);

    private final IDeviceRepository deviceRepository;

    private final AssetChangeRecorder assetChangeRecorder;

    /** Keeps the device's alert table as its alerts; none: the alert table is not kept. */
    private DeviceAlertRecorder deviceAlertRecorder;

    /** @param assetChangeRecorder keeps the changes of address and location in the asset history */
    public DevicePropertiesPersistenceService(IDeviceRepository deviceRepository, AssetChangeRecorder assetChangeRecorder) {
        this.deviceRepository = deviceRepository;
        this.assetChangeRecorder = assetChangeRecorder;
    }

    public void setDeviceAlertRecorder(DeviceAlertRecorder deviceAlertRecorder) {
        this.deviceAlertRecorder = deviceAlertRecorder;
    }

    /** Keeps the device in the model group of the model name it brought back. */
    private IDeviceGroupManager deviceGroupManager;

    public void setDeviceGroupManager(IDeviceGroupManager deviceGroupManager) {
        this.deviceGroupManager = deviceGroupManager;
    }

    /** Keeps the device's aggregate status and toner levels (the device list's status filters and toner order). */
    private IDeviceAggregateRepository deviceAggregateRepository;

    public void setDeviceAggregateRepository(IDeviceAggregateRepository deviceAggregateRepository) {
        this.deviceAggregateRepository = deviceAggregateRepository;
    }

    /** Tells the parts (the profiles' compliance among them) which properties of a device changed. */
    private TransactionalEventAdmin eventAdmin;

    public void setEventAdmin(EventAdmin eventAdmin) {
        this.eventAdmin = new TransactionalEventAdmin(eventAdmin);
    }

    @Override
    @Transactional
    @SuppressWarnings("unchecked")
    public boolean persist(IDevice device, Collection<IProperty<?>> properties) throws DeviceManagementException {
        // A null device, a null id or a missing row returns false, and nothing is written.
        StorableDevice storable = device == null || device.getResourceId() == null ? null
                : deviceRepository.getDevice(device.getResourceId());
        if (storable == null) {
            return false;
        }
        // Read before any property is applied, so the asset history gets the values as they were.
        String oldAddress = storable.getDeviceIpAddress();
        String oldLocation = storable.getDeviceLocation();
        boolean changed = false;
        boolean alertsChanged = false;
        boolean modelNameChanged = false;
        boolean statusGiven = false;
        List<IMarkerSupplies> supplies = null;
        // One timestamp is shared by all change events of this call.
        Calendar now = Calendar.getInstance();
        // Keyed by property id, so when an id appears twice in the collection, the later change
        // replaces the earlier.
        Map<String, XoaPropertyChangedEvent> changes = new HashMap<String, XoaPropertyChangedEvent>();
        for (IProperty<?> property : properties) {
            // Read before apply, so it holds the stored value for the comparison below.
            Object oldValue = storable.getPropertyValue(property);
            // apply returns true even when the new value equals the stored one, so the row is
            // written. For example, the same host name reported again sets changed but adds no
            // change event.
            if (apply(storable, property)) {
                changed = true;
                // Set whenever a model name is taken, even an unchanged one.
                modelNameChanged |= IDeviceProperties.ModelName.getId().equals(property.getId());
                // The value is non-null here, because apply takes no null value.
                if (!property.getValue().equals(oldValue)) {
                    changes.put(property.getId(), new XoaPropertyChangedEvent(storable, property.getId(), oldValue,
                            property.getValue(), now));
                }
            }
            // The alert table is handled apart from apply, which does not take it. The result then
            // also counts alert changes.
            if (deviceAlertRecorder != null && IDeviceProperties.AlertTable.getId().equals(property.getId())
                    && property.getValue() != null) {
                alertsChanged |= deviceAlertRecorder.record(storable, (java.util.List<net.xoaframework.devicemanagement.properties.types.IAlert>) property.getValue());
            }
            // Only the id is checked, so a status or connection-state property with a null value
            // still triggers the aggregate update.
            statusGiven |= IDeviceProperties.ConnectionState.getId().equals(property.getId())
                    || IDeviceProperties.Status.getId().equals(property.getId());
            if (IDeviceProperties.MarkerSuppliesTable.getId().equals(property.getId()) && property.getValue() != null) {
                supplies = (List<IMarkerSupplies>) property.getValue();
            }
        }
        // The aggregate is fetched or created only when status or supplies came in. Its managed
        // domain is copied from the device every time.
        if (statusGiven || supplies != null) {
            DeviceAggregate aggregate = deviceAggregateRepository.getOrCreateDeviceAggregate(storable.getResourceId());
            aggregate.setManagedDomainResourceId(storable.getManagedDomainResourceId());
            if (statusGiven) {
                // Computed from the stored row after all properties were applied, so the new
                // status counts. It can be null.
                aggregate.setAggregateStatus(aggregateStatus(storable));
            }
            if (supplies != null) {
                aggregate.applyMarkerSupplies(supplies);
            }
        }
        if (changed) {
            deviceRepository.updateDevice(storable);
            // Both recorder calls get the values captured before the loop and the values now
            // stored.
            assetChangeRecorder.changed(storable, AssetChangeType.DEVICE_IP, oldAddress, storable.getDeviceIpAddress());
            assetChangeRecorder.changed(storable, AssetChangeType.DEVICE_LOCATION, oldLocation, storable.getDeviceLocation());
            logger.debug("Device properties stored: " + storable);
        }
        // Runs even when changed is the only other flag set, as long as a model name was taken.
        if (modelNameChanged && deviceGroupManager != null) {
            deviceGroupManager.updateModelGroup(storable);
        }
        if (changed && deviceGroupManager != null) {
            deviceGroupManager.updateCustomGroups(storable);
        }
        // Sent only when at least one value differed. All differing values go in a single event.
        if (!changes.isEmpty() && eventAdmin != null) {
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("EventResourceKey", storable);
            event.put(IDeviceManagementEventKeys.DeviceUpdatedMultiplePropertiesKey, changes);
            eventAdmin.sendEventAfterCommit(new Event(IDeviceManagementEventKeys.DeviceUpdatedMultiplePropertiesTopic, event));
        }
        // For example, a call carrying only a new alert table returns the recorder's answer, since
        // changed stays false.
        return changed || alertsChanged;
    }

    /**
     * @return the status of the device as its aggregate keeps it: Disconnected when it does not answer, else by its
     *         device status (Testing counts as Normal, as the device lists' filters take it); none when it is Unknown
     */
    static DeviceAggregate.DeviceAggregateStatus aggregateStatus(StorableDevice device) {
        // Checked first, so a disconnected device whose status is Down gives Disconnected, not
        // Error.
        if (device.getDeviceConnectionState() == IDeviceProperties.DeviceConnectionStateEnum.Disconnected) {
            return DeviceAggregate.DeviceAggregateStatus.Disconnected;
        }
        if (device.getDeviceStatus() == null) {
            return null;
        }
        switch (device.getDeviceStatus()) {
            case Down:
                return DeviceAggregate.DeviceAggregateStatus.Error;
            case Warning:
                return DeviceAggregate.DeviceAggregateStatus.Warning;
            case Running:
            case Testing:
                return DeviceAggregate.DeviceAggregateStatus.Normal;
            // Any other status value, Unknown among them, gives no aggregate status.
            default:
                return null;
        }
    }

    /** @return true when the property is a standard one and its value was taken */
    static boolean apply(StorableDevice device, IProperty<?> property) {
        String id = property.getId();
        Object value = property.getValue();
        // A null value is never taken, so a reported null cannot clear a stored field.
        if (value == null) {
            return false;
        }
        // Each branch casts the value to the setter's type, so a value of another type throws
        // ClassCastException.
        if (IDeviceProperties.HostName.getId().equals(id)) {
            device.setDeviceHostName((String) value);
        } else if (IDeviceProperties.IpAddress.getId().equals(id)) {
            device.setDeviceIpAddress((String) value);
        } else if (IDeviceProperties.ModelName.getId().equals(id)) {
            device.setDeviceModelName((String) value);
        } else if (IDeviceProperties.Manufacturer.getId().equals(id)) {
            device.setDeviceManufacturer((String) value);
        } else if (IDeviceProperties.SerialNumber.getId().equals(id)) {
            device.setDeviceSerialNumber((String) value);
        } else if (IDeviceProperties.MacAddress.getId().equals(id)) {
            device.setDeviceMacAddress((String) value);
        } else if (IDeviceProperties.Location.getId().equals(id)) {
            device.setDeviceLocation((String) value);
        } else if (IDeviceProperties.Contact.getId().equals(id)) {
            device.setDeviceContact((String) value);
        } else if (IDeviceProperties.PagesPrinted.getId().equals(id)) {
            // Any Number is accepted. For example, an Integer of 1200 is stored as the Long 1200.
            device.setDevicePagesPrinted(Long.valueOf(((Number) value).longValue()));
        } else if (IDeviceProperties.Status.getId().equals(id)) {
            device.setDeviceStatus((IDeviceProperties.DeviceStatusEnum) value);
        } else if (IDeviceProperties.PrinterStatus.getId().equals(id)) {
            device.setDevicePrinterStatus((IDeviceProperties.PrinterStatusEnum) value);
        } else if (IDeviceProperties.ConnectionState.getId().equals(id)) {
            device.setDeviceConnectionState((IDeviceProperties.DeviceConnectionStateEnum) value);
        } else if (IDeviceProperties.LastUpdateDate.getId().equals(id)) {
            device.setDeviceLastUpdateDate((Calendar) value);
        } else if (IDeviceProperties.EngineFirmwareVersion.getId().equals(id)) {
            device.setDeviceEngineFirmwareVersion((String) value);
        } else if (IDeviceProperties.NicFirmwareVersion.getId().equals(id)) {
            device.setDeviceNicFirmwareVersion((String) value);
        } else if (IDeviceProperties.OsFirmwareVersion.getId().equals(id)) {
            device.setDeviceOsFirmwareVersion((String) value);
        } else {
            // Ids outside this list, such as the alert and supplies tables, are left to persist
            // and other parts.
            return false;
        }
        return true;
    }

    @Override
    public String getId() {
        // The id is this class's fully qualified name.
        return DevicePropertiesPersistenceService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        // No algorithm is named, so this is null.
        return null;
    }

    @Override
    public String getServiceClassName() {
        // Names the implemented SPI interface, not this class.
        return IDeviceResourcePersistenceSpiService.class.getName();
    }
}
