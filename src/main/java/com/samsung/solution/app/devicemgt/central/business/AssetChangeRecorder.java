package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup.DeviceGroupType;

import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.SessionFactory;

/**
 * Writes the asset history of the devices (what the asset view lists): when a device was registered, and each
 * change of its address or location, with the old and the new value. The entries are kept for the root group
 * (all devices) of the device's managed domain, where the asset view reads them.
 */
public class AssetChangeRecorder {

    private static final Logger logger = Logger.getLogger(AssetChangeRecorder.class);

    /** Values of a registration entry (before and after): resource keys of the asset view. */
    static final String REGISTERED = "devicemgm.assetmgt.device.registration.registered";
    /**
     * These registration values are stored as the old and new value of the history entry.
     */
    static final String NOT_REGISTERED = "devicemgm.assetmgt.device.registration.unregistered";

    private final SessionFactory sessionFactory;

    private final IDeviceGroupRepository groupRepository;

    public AssetChangeRecorder(SessionFactory sessionFactory, IDeviceGroupRepository groupRepository) {
        this.sessionFactory = sessionFactory;
        this.groupRepository = groupRepository;
    }

    /** A device was added to the managed devices (in the caller's transaction). */
    public void registered(StorableDevice device) {
        record(device, AssetChangeType.DEVICE_REGISTRATION, NOT_REGISTERED, REGISTERED);
    }

    /** Records the change of the value of the type, when the value changed (in the caller's transaction). */
    public void changed(StorableDevice device, AssetChangeType type, String oldValue, String newValue) {
        // Only a real change is recorded. A registration is always recorded.
        if (!differ(oldValue, newValue)) {
            return;
        }
        record(device, type, oldValue, newValue);
    }

    static boolean differ(String oldValue, String newValue) {
        String before = oldValue == null ? "" : oldValue.trim();
        String after = newValue == null ? "" : newValue.trim();
        return !before.equals(after);
    }

    private void record(StorableDevice device, AssetChangeType type, String oldValue, String newValue) {
        // A device without an id or a managed domain gets no history, and no message is logged.
        if (device == null || device.getResourceId() == null || device.getManagedDomainResourceId() == null) {
            return;
        }
        List<StorableDeviceGroup> roots = groupRepository.getGroupsByType(device.getManagedDomainResourceId(),
                DeviceGroupType.ALL);
        // Without a root group there is nowhere the asset view would read the entry, so nothing is
        // saved.
        if (roots.isEmpty()) {
            logger.warn("No root group for the asset history of " + device);
            return;
        }
        Asset asset = new Asset();
        asset.setDeviceId(device.getResourceId());
        // If the domain has several root groups, the first one returned gets the entry.
        asset.setDeviceGroupId(roots.get(0).getResourceId());
        asset.setType(type);
        asset.setDay(Calendar.getInstance());
        asset.setOldValue(oldValue);
        asset.setNewValue(newValue);
        // Uses the current session, so the caller must have a transaction open.
        sessionFactory.getCurrentSession().save(asset);
    }
}
