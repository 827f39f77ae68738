/*
 * Holds a managed device as stored and answers listing queries for it. getPropertyValue sends each
 * property id through getValue, a chain of id comparisons over the fields, and supportedProperties
 * advertises the set of listable properties. Some setters keep derived fields current: setting the
 * IP address refreshes sortableIpAddress, and setting the serial number or MAC address rebuilds
 * uniqueId. equals and hashCode depend on uniqueId alone. Connection settings come from the
 * transient merged collection when the repository has set one, and otherwise from the stored
 * setting fields.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.LocalDeviceConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.RemoteSiteConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceManagementEventKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.DeviceTypeEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

/**
 * A managed device as it is stored in the central database. The Hibernate property names are the
 * listing property ids with a lower-case first letter (for example "deviceIpAddress").
 */
public class StorableDevice implements IDevice, Serializable {

    private static final long serialVersionUID = 1L;

    /** The properties a stored device can answer. */
    public static final Collection<IProperty<?>> supportedProperties = Collections
            .unmodifiableSet(new HashSet<IProperty<?>>(Arrays.<IProperty<?>>asList(
                    IResource.IResourcePropertyIds.ResourceId,
                    IResource.IResourcePropertyIds.ManagedDomainResourceId,
                    IDeviceManager.deviceAvailabilityProperty,
                    IDeviceProperties.HostName,
                    IDeviceProperties.IpAddress,
                    IDeviceProperties.SerialNumber,
                    IDeviceProperties.MacAddress,
                    IDeviceProperties.ModelName,
                    IDeviceProperties.Status,
                    IDeviceProperties.Location,
                    IDeviceProperties.Contact,
                    IDeviceProperties.Manufacturer,
                    IDeviceProperties.IsColor,
                    IDeviceProperties.ConnectionState,
                    IDeviceProperties.DateAdded,
                    IDeviceProperties.LastUpdateDate,
                    IDevicePropertiesExtended.LastUpdateWithDataDate,
                    IDeviceProperties.EngineFirmwareVersion,
                    IDeviceProperties.NicFirmwareVersion,
                    IDeviceProperties.OsFirmwareVersion,
                    IDeviceProperties.PagesPrinted,
                    IDeviceProperties.PrinterStatus,
                    IDevice.IDeviceHostManagedPropertyIds.DeviceType,
                    IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds,
                    IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds,
                    IDeviceManagementEventKeys.siteManagerHostName)));

    private Long resourceId;
    private Long managedDomainResourceId;
    private Long userResourceId;
    /**
     * Set directly through setUniqueId, or rebuilt by the serial number and MAC address setters;
     * equals and hashCode rest on it.
     */
    private String uniqueId;
    /**
     * A new device starts AVAILABLE and of type Network until a setter changes these values.
     */
    private IDeviceManager.Availability availability = IDeviceManager.Availability.AVAILABLE;
    private DeviceTypeEnum deviceType = DeviceTypeEnum.Network;

    private String deviceHostName;
    private String deviceIpAddress;
    /**
     * Padded form of deviceIpAddress, filled in by setDeviceIpAddress; for IPv4 addresses its text
     * order follows numeric address order.
     */
    private String sortableIpAddress;
    private String deviceSerialNumber;
    private String deviceMacAddress;
    private String deviceModelName;
    private IDeviceProperties.DeviceStatusEnum deviceStatus;
    private String deviceLocation;
    private String deviceContact;
    private String deviceManufacturer;
    private Boolean deviceIsColor;
    private IDeviceProperties.DeviceConnectionStateEnum deviceConnectionState;
    private Calendar deviceDateAdded;
    private Calendar deviceLastUpdateDate;
    /**
     * Starts FALSE; getValue has no branch for it, so it is not readable through getPropertyValue.
     */
    private Boolean deviceIsNewDevice = Boolean.FALSE;
    private String deviceEngineFirmwareVersion;
    private String deviceNicFirmwareVersion;
    private String deviceOsFirmwareVersion;
    private Long devicePagesPrinted;
    private IDeviceProperties.PrinterStatusEnum devicePrinterStatus;

    /**
     * Both sets start empty; getValue turns them into lists of group resource ids.
     */
    private Set<StorableDeviceGroup> groups = new HashSet<StorableDeviceGroup>();
    private Set<StorableDeviceGroup> allGroups = new HashSet<StorableDeviceGroup>();

    private SnmpV2Setting snmpV2Settings;
    private SnmpV3Setting snmpV3Settings;
    private RemoteSiteConnectionSetting remoteSiteConnectionSetting;
    private HttpConnectionSetting httpConnectionSetting;
    private LocalDeviceConnectionSetting localDeviceConnectionSetting;
    /**
     * All four flags start TRUE until a setter changes them.
     */
    private Boolean deviceDefaultSnmpV1V2ConnectionSettingsUsed = Boolean.TRUE;
    private Boolean deviceDefaultSnmpV3ConnectionSettingsUsed = Boolean.TRUE;
    private Boolean deviceDefaultEwsConnectionSettingsUsed = Boolean.TRUE;
    private Boolean deviceDefaultLocalConnectionSettingsUsed = Boolean.TRUE;

    /** Connection settings after decryption and merging with the defaults; not stored. */
    private transient Collection<IConnectionSetting> allConnectionSettings;

    /**
     * Builds the key that identifies a device across discoveries: its serial number and MAC
     * address, upper-cased, the MAC address without separators.
     */
    public static String generateUniqueKey(String deviceSerialNumber, String deviceMacAddress) {
        // A null serial becomes empty. Otherwise the serial is trimmed and upper-cased with the
        // English locale, so the key does not change with the default locale.
        String serial = deviceSerialNumber == null ? "" : deviceSerialNumber.trim().toUpperCase(Locale.ENGLISH);
        // Removes every character that is not a hex digit, so "00:1a:2b-3C.4d 5e" and
        // "001A2B3C4D5E" give the same part.
        String mac = deviceMacAddress == null ? "" : deviceMacAddress.replaceAll("[^0-9A-Fa-f]", "")
                .toUpperCase(Locale.ENGLISH);
        // Example: serial " ab12 " and MAC "00:1a:2b:3c:4d:5e" give "AB12_001A2B3C4D5E"; the
        // underscore is present even when one part is null.
        return serial + "_" + mac;
    }

    /**
     * Makes an IPv4 address sort as text in numeric order by padding each part to three digits
     * (10.0.0.2 gives 010.000.000.002). Other addresses are returned unchanged.
     */
    public static String toSortableIpAddress(String ipAddress) {
        // Null stays null, so clearing the address also clears its sortable form.
        if (ipAddress == null) {
            return null;
        }
        String[] parts = ipAddress.trim().split("\\.");
        // Input that does not have exactly four dot-separated parts, such as an IPv6 address or
        // "printer.local", is returned as given, without trimming.
        if (parts.length != 4) {
            return ipAddress;
        }
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            // Each part must be one to three digits; "1000" or "a1" makes the method return the
            // input unchanged. Values are not range-checked, so "300" is padded like any other
            // part.
            if (!part.matches("\\d{1,3}")) {
                return ipAddress;
            }
            if (result.length() > 0) {
                result.append('.');
            }
            for (int i = part.length(); i < 3; i++) {
                result.append('0');
            }
            result.append(part);
        }
        return result.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        // A null property gives null instead of failing on getId.
        if (propertyId == null) {
            return null;
        }
        // Unchecked cast: if the caller's type parameter does not match the field's type, a
        // ClassCastException is thrown where the caller uses the value.
        return (T) getValue(propertyId.getId());
    }

    /**
     * Compares the id with each known property id in turn and returns the matching field; an
     * unknown id gives null. It also answers the user resource id, which supportedProperties does
     * not list.
     */
    private Object getValue(String id) {
        if (IResource.IResourcePropertyIds.ResourceId.getId().equals(id)) {
            return resourceId;
        } else if (IResource.IResourcePropertyIds.ManagedDomainResourceId.getId().equals(id)) {
            return managedDomainResourceId;
        } else if (IResource.IResourcePropertyIds.UserResourceId.getId().equals(id)) {
            return userResourceId;
        } else if (IDeviceManager.deviceAvailabilityProperty.getId().equals(id)) {
            return availability;
        } else if (IDeviceProperties.HostName.getId().equals(id)) {
            return deviceHostName;
        } else if (IDeviceProperties.IpAddress.getId().equals(id)) {
            return deviceIpAddress;
        } else if (IDeviceProperties.SerialNumber.getId().equals(id)) {
            return deviceSerialNumber;
        } else if (IDeviceProperties.MacAddress.getId().equals(id)) {
            return deviceMacAddress;
        } else if (IDeviceProperties.ModelName.getId().equals(id)) {
            return deviceModelName;
        } else if (IDeviceProperties.Status.getId().equals(id)) {
            return deviceStatus;
        } else if (IDeviceProperties.Location.getId().equals(id)) {
            return deviceLocation;
        } else if (IDeviceProperties.Contact.getId().equals(id)) {
            return deviceContact;
        } else if (IDeviceProperties.Manufacturer.getId().equals(id)) {
            return deviceManufacturer;
        } else if (IDeviceProperties.IsColor.getId().equals(id)) {
            return deviceIsColor;
        } else if (IDeviceProperties.ConnectionState.getId().equals(id)) {
            return deviceConnectionState;
        } else if (IDeviceProperties.DateAdded.getId().equals(id)) {
            return deviceDateAdded;
        } else if (IDeviceProperties.LastUpdateDate.getId().equals(id) || IDevicePropertiesExtended.LastUpdateWithDataDate.getId().equals(id)) {
            return deviceLastUpdateDate;
        } else if (IDeviceProperties.EngineFirmwareVersion.getId().equals(id)) {
            return deviceEngineFirmwareVersion;
        } else if (IDeviceProperties.NicFirmwareVersion.getId().equals(id)) {
            return deviceNicFirmwareVersion;
        } else if (IDeviceProperties.OsFirmwareVersion.getId().equals(id)) {
            return deviceOsFirmwareVersion;
        } else if (IDeviceProperties.PagesPrinted.getId().equals(id)) {
            return devicePagesPrinted;
        } else if (IDeviceProperties.PrinterStatus.getId().equals(id)) {
            return devicePrinterStatus;
        } else if (IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId().equals(id)) {
            return deviceType;
        } else if (IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds.getId().equals(id)) {
            // Each call builds a new list of ids, so changing that list does not change the
            // device's groups.
            return groupIds(groups);
        } else if (IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId().equals(id)) {
            return groupIds(allGroups);
        } else if (IDeviceManagementEventKeys.siteManagerHostName.getId().equals(id)) {
            // The site manager host name is the host id of the remote site setting, or null when
            // the device has none.
            return remoteSiteConnectionSetting != null ? remoteSiteConnectionSetting.getHostId() : null;
        }
        return null;
    }

    /**
     * A null collection gives an empty list; the ids follow the set's iteration order.
     */
    private static List<Long> groupIds(Collection<StorableDeviceGroup> deviceGroups) {
        List<Long> ids = new ArrayList<Long>();
        if (deviceGroups != null) {
            for (StorableDeviceGroup group : deviceGroups) {
                ids.add(group.getResourceId());
            }
        }
        return ids;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Every device returns the same unmodifiable set.
        return supportedProperties;
    }

    @Override
    public String getResourceClassName() {
        // Reports the device interface name rather than this class, so the device is listed as an
        // IDevice resource.
        return IDevice.class.getName();
    }

    @Override
    public Collection<IDeviceGroup> getGroups() {
        // Copies the set into a new list, so callers cannot add or remove groups through the
        // result.
        return new ArrayList<IDeviceGroup>(groups);
    }

    @Override
    public Collection<IDeviceGroup> getAllGroups() {
        return new ArrayList<IDeviceGroup>(allGroups);
    }

    /**
     * @return the settings set by the repository after loading; otherwise the stored settings of
     *         the device as they are (possibly encrypted).
     */
    @Override
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        // A merged collection set through setAllConnectionSettings takes precedence. The field is
        // transient, so after deserialization the stored fields are used again.
        if (allConnectionSettings != null) {
            return allConnectionSettings;
        }
        // Builds a new set on each call. The LinkedHashSet keeps the order SNMPv2, SNMPv3, remote
        // site, HTTP, local, and null settings are skipped.
        Collection<IConnectionSetting> result = new LinkedHashSet<IConnectionSetting>();
        for (IConnectionSetting setting : Arrays.<IConnectionSetting>asList(snmpV2Settings, snmpV3Settings,
                remoteSiteConnectionSetting, httpConnectionSetting, localDeviceConnectionSetting)) {
            if (setting != null) {
                result.add(setting);
            }
        }
        return result;
    }

    /**
     * Setting null makes getAllConnectionSettings build its result from the stored fields again.
     */
    public void setAllConnectionSettings(Collection<IConnectionSetting> allConnectionSettings) {
        this.allConnectionSettings = allConnectionSettings;
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Long getUserResourceId() {
        return userResourceId;
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Stores the key as given; the next serial number or MAC address setter replaces it.
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public IDeviceManager.Availability getAvailability() {
        return availability;
    }

    public void setAvailability(IDeviceManager.Availability availability) {
        this.availability = availability;
    }

    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceHostName() {
        return deviceHostName;
    }

    public void setDeviceHostName(String deviceHostName) {
        this.deviceHostName = deviceHostName;
    }

    public String getDeviceIpAddress() {
        return deviceIpAddress;
    }

    /** Also sets the sortable form of the address. */
    public void setDeviceIpAddress(String deviceIpAddress) {
        // Recomputes the sortable form here; a later call to setSortableIpAddress replaces it.
        this.deviceIpAddress = deviceIpAddress;
        this.sortableIpAddress = toSortableIpAddress(deviceIpAddress);
    }

    public String getSortableIpAddress() {
        return sortableIpAddress;
    }

    public void setSortableIpAddress(String sortableIpAddress) {
        this.sortableIpAddress = sortableIpAddress;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    /** Also renews the unique key. */
    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
        // The key is built with the current MAC address, so it reflects both values only after
        // both setters have run. The new key changes hashCode, so change it only while the device
        // is not held in a hash-based collection.
        this.uniqueId = generateUniqueKey(deviceSerialNumber, deviceMacAddress);
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    /** Also renews the unique key. */
    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
        // Rebuilds the key with the current serial number, in the same way as
        // setDeviceSerialNumber.
        this.uniqueId = generateUniqueKey(deviceSerialNumber, deviceMacAddress);
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public IDeviceProperties.DeviceStatusEnum getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(IDeviceProperties.DeviceStatusEnum deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public String getDeviceContact() {
        return deviceContact;
    }

    public void setDeviceContact(String deviceContact) {
        this.deviceContact = deviceContact;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public Boolean getDeviceIsColor() {
        return deviceIsColor;
    }

    public void setDeviceIsColor(Boolean deviceIsColor) {
        this.deviceIsColor = deviceIsColor;
    }

    public IDeviceProperties.DeviceConnectionStateEnum getDeviceConnectionState() {
        return deviceConnectionState;
    }

    public void setDeviceConnectionState(IDeviceProperties.DeviceConnectionStateEnum deviceConnectionState) {
        this.deviceConnectionState = deviceConnectionState;
    }

    public Calendar getDeviceDateAdded() {
        return deviceDateAdded;
    }

    public void setDeviceDateAdded(Calendar deviceDateAdded) {
        this.deviceDateAdded = deviceDateAdded;
    }

    public Calendar getDeviceLastUpdateDate() {
        return deviceLastUpdateDate;
    }

    public void setDeviceLastUpdateDate(Calendar deviceLastUpdateDate) {
        this.deviceLastUpdateDate = deviceLastUpdateDate;
    }

    public Boolean getDeviceIsNewDevice() {
        return deviceIsNewDevice;
    }

    public void setDeviceIsNewDevice(Boolean deviceIsNewDevice) {
        this.deviceIsNewDevice = deviceIsNewDevice;
    }

    public String getDeviceEngineFirmwareVersion() {
        return deviceEngineFirmwareVersion;
    }

    public void setDeviceEngineFirmwareVersion(String deviceEngineFirmwareVersion) {
        this.deviceEngineFirmwareVersion = deviceEngineFirmwareVersion;
    }

    public String getDeviceNicFirmwareVersion() {
        return deviceNicFirmwareVersion;
    }

    public void setDeviceNicFirmwareVersion(String deviceNicFirmwareVersion) {
        this.deviceNicFirmwareVersion = deviceNicFirmwareVersion;
    }

    public String getDeviceOsFirmwareVersion() {
        return deviceOsFirmwareVersion;
    }

    public void setDeviceOsFirmwareVersion(String deviceOsFirmwareVersion) {
        this.deviceOsFirmwareVersion = deviceOsFirmwareVersion;
    }

    public Long getDevicePagesPrinted() {
        return devicePagesPrinted;
    }

    public void setDevicePagesPrinted(Long devicePagesPrinted) {
        this.devicePagesPrinted = devicePagesPrinted;
    }

    public IDeviceProperties.PrinterStatusEnum getDevicePrinterStatus() {
        return devicePrinterStatus;
    }

    public void setDevicePrinterStatus(IDeviceProperties.PrinterStatusEnum devicePrinterStatus) {
        this.devicePrinterStatus = devicePrinterStatus;
    }

    /** Hibernate accessor of the groups the device is directly in. */
    public Set<StorableDeviceGroup> getDeviceGroups() {
        // Returns the stored set itself, unlike getGroups, so changes made through it change the
        // device.
        return groups;
    }

    public void setDeviceGroups(Set<StorableDeviceGroup> groups) {
        this.groups = groups;
    }

    /** Hibernate accessor of the groups the device is in, directly or through a parent group. */
    public Set<StorableDeviceGroup> getAllDeviceGroups() {
        return allGroups;
    }

    public void setAllDeviceGroups(Set<StorableDeviceGroup> allGroups) {
        this.allGroups = allGroups;
    }

    public SnmpV2Setting getSnmpV2Settings() {
        return snmpV2Settings;
    }

    public void setSnmpV2Settings(SnmpV2Setting snmpV2Settings) {
        this.snmpV2Settings = snmpV2Settings;
    }

    public SnmpV3Setting getSnmpV3Settings() {
        return snmpV3Settings;
    }

    public void setSnmpV3Settings(SnmpV3Setting snmpV3Settings) {
        this.snmpV3Settings = snmpV3Settings;
    }

    public RemoteSiteConnectionSetting getRemoteSiteConnectionSetting() {
        return remoteSiteConnectionSetting;
    }

    public void setRemoteSiteConnectionSetting(RemoteSiteConnectionSetting remoteSiteConnectionSetting) {
        this.remoteSiteConnectionSetting = remoteSiteConnectionSetting;
    }

    public HttpConnectionSetting getHttpConnectionSetting() {
        return httpConnectionSetting;
    }

    public void setHttpConnectionSetting(HttpConnectionSetting httpConnectionSetting) {
        this.httpConnectionSetting = httpConnectionSetting;
    }

    public LocalDeviceConnectionSetting getLocalDeviceConnectionSetting() {
        return localDeviceConnectionSetting;
    }

    public void setLocalDeviceConnectionSetting(LocalDeviceConnectionSetting localDeviceConnectionSetting) {
        this.localDeviceConnectionSetting = localDeviceConnectionSetting;
    }

    public Boolean getDeviceDefaultSnmpV1V2ConnectionSettingsUsed() {
        return deviceDefaultSnmpV1V2ConnectionSettingsUsed;
    }

    public void setDeviceDefaultSnmpV1V2ConnectionSettingsUsed(Boolean used) {
        this.deviceDefaultSnmpV1V2ConnectionSettingsUsed = used;
    }

    public Boolean getDeviceDefaultSnmpV3ConnectionSettingsUsed() {
        return deviceDefaultSnmpV3ConnectionSettingsUsed;
    }

    public void setDeviceDefaultSnmpV3ConnectionSettingsUsed(Boolean used) {
        this.deviceDefaultSnmpV3ConnectionSettingsUsed = used;
    }

    public Boolean getDeviceDefaultEwsConnectionSettingsUsed() {
        return deviceDefaultEwsConnectionSettingsUsed;
    }

    public void setDeviceDefaultEwsConnectionSettingsUsed(Boolean used) {
        this.deviceDefaultEwsConnectionSettingsUsed = used;
    }

    public Boolean getDeviceDefaultLocalConnectionSettingsUsed() {
        return deviceDefaultLocalConnectionSettingsUsed;
    }

    public void setDeviceDefaultLocalConnectionSettingsUsed(Boolean used) {
        this.deviceDefaultLocalConnectionSettingsUsed = used;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorableDevice)) {
            return false;
        }
        StorableDevice other = (StorableDevice) obj;
        // Two devices are equal only when both unique ids are non-null and equal; a device without
        // a unique id equals only itself.
        return uniqueId != null && uniqueId.equals(other.getUniqueId());
    }

    @Override
    public int hashCode() {
        // A null key falls back to the identity hash, which matches equals. Any serial number or
        // MAC address change alters the hash, so make such changes before using the device in a
        // HashSet or as a map key.
        return uniqueId == null ? System.identityHashCode(this) : uniqueId.hashCode();
    }

    @Override
    public String toString() {
        // Shows only the resource id, the unique key and the IP address.
        return "StorableDevice[id=" + resourceId + ", uniqueId=" + uniqueId + ", ip=" + deviceIpAddress + "]";
    }
}
