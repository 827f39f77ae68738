package com.samsung.solution.app.devicemgt.central.localapi;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Central management of the stored devices: deletion and blocking, moving between groups, managed
 * domains and site managers, and their connection settings.
 */
public interface IDeviceManager {

    /** Whether a stored device is managed, deleted, or deleted and kept out of later discoveries. */
    enum Availability {
        /**
         * A BLOCKED device also counts as deleted, and unblockDevice is its way back to AVAILABLE.
         * getDevice returns devices in every state, so callers check availability themselves.
         */
        AVAILABLE, DELETED, BLOCKED
    }

    /** Listing property of the availability of a device. */
    IProperty<Availability> deviceAvailabilityProperty = new PropertyImpl<Availability>("availability");

    /** @return the stored device, whatever its availability, or null when there is none with this id. */
    IDevice getDevice(Long deviceId);

    /** Makes a blocked device available again. */
    void unblockDevice(long deviceId) throws DeviceManagementException;

    /** Marks the devices of the managed domain added in the last {@code newStatusDays} days as new. */
    void updateNewDevicePeriodSettings(Long managedDomainResourceId, int newStatusDays);

    /** Moves the devices into the group (out of the groups of the same tree they were in) and its managed domain. */
    void moveDevices(Long[] deviceIds, Long destinationGroupId) throws DeviceManagementException;

    /**
     * Deletes the devices, or deletes and blocks them.
     *
     * @return the objections of the registered delete veto providers; the objected devices stay
     */
    Collection<DeviceDeleteVeto> deleteDevices(List<Long> deviceIds, boolean block) throws DeviceManagementException;

    /**
     * Replaces the connection settings of the device.
     *
     * @param defaultsUsed for each kind of connection setting ({@link DeviceConnectionSettingsKeys}), whether the
     *            device uses the defaults of its managed domain instead of its own setting
     */
    void updateDeviceConnectionSettings(IDevice device, Collection<IConnectionSetting> connectionSettings,
            Map<String, Boolean> defaultsUsed) throws DeviceManagementException;

    /** Lets the site manager reach the devices. */
    void assignDevicesToSiteManager(Long[] deviceIds, String siteManagerHostId) throws DeviceManagementException;

    /** Deletes every device of the managed domain. */
    void deleteAllDevice(long managedDomainId) throws DeviceManagementException;

    /** Deletes the devices of the managed domain that the site manager reaches. */
    void deleteAllDevicesFromSiteManager(long managedDomainId, String siteManagerHostId)
            throws DeviceManagementException;

    /** Deletes the devices, of any managed domain, that the site managers reach. */
    void deleteAllDevicesFromSiteManagers(List<String> siteManagerHostIds) throws DeviceManagementException;

    /** Moves the devices of the site manager from one managed domain to another. */
    void moveAllDeviceToManagedDomain(long sourceManagedDomainId, long destinationManagedDomainId,
            String siteManagerHostId) throws DeviceManagementException;

    /** Lets another site manager reach the devices that one site manager reaches in the managed domain. */
    void assignAllDeviceToSiteManager(long managedDomainId, String oldSiteManagerHostId, String newSiteManagerHostId)
            throws DeviceManagementException;

    /** Keys of the map of defaults used in {@link #updateDeviceConnectionSettings}. */
    final class DeviceConnectionSettingsKeys {
        /**
         * These strings are the keys of the defaultsUsed map. A caller passing a literal must
         * match them exactly, and get on an absent kind returns null, not false.
         */
        public static final String SNMP_V1_V2 = "snmpV1V2";
        public static final String SNMP_V3 = "snmpV3";
        public static final String EWS = "ews";
        public static final String LOCAL = "local";

        /**
         * This holds constants only and is never instantiated.
         */
        private DeviceConnectionSettingsKeys() {
        }
    }
}
