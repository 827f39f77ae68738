/*
 * Declares device persistence. Devices are found by IDevice, by resource id or by serial-number
 * and MAC pair. They are saved (returning a Long id), updated, deleted or deleted and blocked.
 * Session-level operations attach, evict, flush and lock them. IQueryFilter listings come in full,
 * id-only, projected and counted forms.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import java.util.List;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.IQueryFilter;
import org.hibernate.LockOptions;

/**
 * Operations of the device repository.
 */
public interface IDeviceRepository {

    StorableDevice getDevice(IDevice device);

    Long saveDevice(StorableDevice device);

    StorableDevice getDevice(Long resourceId);

    /**
     * Finding a device this way needs both the serial number and the MAC address.
     */
    StorableDevice getDevice(String deviceSerialNumber, String deviceMacAddress);

    List<IDevice> getListing(IQueryFilter queryFilter);

    List<Long> getResourceIdList(IQueryFilter queryFilter);

    Long getTotalNumber(IQueryFilter queryFilter);

    void updateDevice(StorableDevice device);

    void deleteDevice(StorableDevice device);

    void deleteAndBlockDevice(StorableDevice device);

    void evictDevice(StorableDevice device);

    void flush();

    List<Long> getListingEx(IQueryFilter queryFilter);

    Object createDetachedFilter(IQueryFilter queryFilter);

    List<Object> getListingProjected(IQueryFilter queryFilter, List<String> propertyIds);

    void updateNewDevicePeriodSettings(Long managedDomainResourceId, int newStatusDays);

    void attachDevice(StorableDevice device);

    /**
     * Locks with Hibernate LockOptions and an int timeout; getOrAttachDevice and attachDevice are
     * the non-locking ways to bring a device into the session.
     */
    StorableDevice getAndLockDevice(IDevice device, LockOptions lockOptions, int timeout);

    void evictDevice(IDevice device);

    StorableDevice getOrAttachDevice(IDevice device);

    boolean haveDeviceWithSameIp(String ipAddress);
}
