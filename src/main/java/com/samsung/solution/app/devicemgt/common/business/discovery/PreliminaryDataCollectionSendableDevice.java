/*
 * Gathers what is known about a device found during discovery so it can be passed on as an OSGi
 * event. Incoming connection settings are wrapped into local setting classes. Property values are
 * kept in one map keyed by property id, and SNMP and local settings also seed the host name, IP
 * address and device type. Later results and properties go through one conversion step that copies
 * marker-supply tables and turns image streams into byte arrays; reads turn those bytes back into
 * a fresh stream. toEvent then copies the map, the settings and the two given ids into an event
 * whose payload also holds the device itself.
 */
package com.samsung.solution.app.devicemgt.common.business.discovery;

import com.samsung.solution.app.devicemgt.common.business.tables.MarkerSupplies;
import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.ConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.LocalDeviceConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.RemoteSiteConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV1Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceEwsProperties;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.types.DeviceTypeEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.ext.types.Result;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;

/**
 * Implements IDevice only as far as property reads, host name and connection settings go. Group
 * and resource-id queries return null.
 */
public class PreliminaryDataCollectionSendableDevice implements IDevice {

    /**
     * Fixed set of property descriptors that getPropertyIds reports for every instance. It lists
     * what the device advertises, not what the values map holds: an id here may have no value, and
     * the map may hold ids not listed, such as the default-settings flags.
     */
    private final static Collection<IProperty<?>>        preliminaryDataCollectionProperties = new HashSet<IProperty<?>>(
                                                                                                     Arrays
                                                                                                     .asList(IDeviceProperties.Status,
                                                                                                                     IDeviceProperties.SerialNumber,
                                                                                                                     IDeviceProperties.MacAddress,
                                                                                                                     IDeviceProperties.HostName,
                                                                                                                     IDeviceProperties.ModelName,
                                                                                                                     IDeviceProperties.PrinterStatus,
                                                                                                                     IDeviceProperties.MarkerSuppliesTable,
                                                                                                                     IDeviceProperties.IpAddress,
                                                                                                                     IDeviceEwsProperties.EnableSecureTls,
                                                                                                                     IDevice.IDeviceHostManagedPropertyIds.DeviceType,
                                                                                                                     IDeviceProperties.Location,
                                                                                                                     IDeviceProperties.PagesPrinted,
                                                                                                                     IDeviceProperties.Contact,
                                                                                                                     IDeviceProperties.Manufacturer,
                                                                                                                     IDeviceSystemProperties.FwUpdateEnable,
                                                                                                                     IDeviceServiceProperties.EnableDeviceFileStorage,
                                                                                                                     IDeviceProperties.EngineFirmwareVersion,
                                                                                                                     IDeviceProperties.NicFirmwareVersion,
                                                                                                                     IDeviceProperties.OsFirmwareVersion));

    /**
     * Service and provider ids given at construction or through setters. toEvent takes its
     * provider and service ids as arguments and does not read these fields.
     */
    private String                                      discoverySpiServiceId;
    private String                                      discoverySpiServiceProviderId;
    /**
     * Free text stored by setFailureCause; nothing else in this class reads or writes it.
     */
    private String                                      failureCause;

    /**
     * Wrapped settings, where each input from the constructor or addConnectionSetting adds one or
     * more entries. As a HashSet by default, its iteration order is not defined, and duplicates
     * collapse only as far as the wrapper classes define equality.
     */
    private Collection<IConnectionSetting>              connectionSettings                  = new HashSet<IConnectionSetting>();
    /**
     * Property values keyed by property id string. Marker-supply tables are stored as copied lists
     * and images as byte arrays. The default-settings flags are mirrored here by their setters so
     * that they travel in toEvent.
     */
    private Map<String, Object>                         values                              = new HashMap<String, Object>();

    /**
     * Each default-settings flag stays null until set, and null means the matching key is absent
     * from values.
     */
    private Boolean                                     defaultSnmpV12ConnectionSettingsUsed;

    private Boolean                                     defaultSnmpV3ConnectionSettingsUsed;

    private Boolean                                     defaultEwsConnectionSettingsUsed;

    private Boolean                                     defaultLocalConnectionSettingsUsed;

    /**
     * Wraps each given setting and seeds values from it, and one input may yield several wrappers.
     * For example, a setting that is both ISnmpV1ConnectionSetting and ITcpIpConnectionSetting
     * adds an SnmpV1Setting, an HttpConnectionSetting and a generic ConnectionSetting, three
     * entries. A null collection throws NullPointerException at the loop.
     */
    public PreliminaryDataCollectionSendableDevice(Collection<IConnectionSetting> newDeviceConnectionSettings,
                    String discoverySpiServiceId, String discoverySpiServiceProviderId) {
        this.discoverySpiServiceId = discoverySpiServiceId;
        this.discoverySpiServiceProviderId = discoverySpiServiceProviderId;

        // When several inputs carry host ids, the last SNMP one processed decides HostName and
        // IpAddress, since each put replaces the earlier value.
        for (IConnectionSetting connectionSetting : newDeviceConnectionSettings) {
            // Only the first of the V2, V1 and V3 checks that matches applies, so a setting
            // implementing more than one SNMP type gets a single SNMP wrapper. Host name and IP
            // both start as the raw host id.
            if (connectionSetting instanceof ISnmpV2ConnectionSetting) {
                values.put(IDeviceProperties.HostName.getId(), connectionSetting.getHostId());
                values.put(IDeviceProperties.IpAddress.getId(), connectionSetting.getHostId());
                values.put(IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId(), DeviceTypeEnum.Network);
                this.connectionSettings.add(new SnmpV2Setting((ISnmpV2ConnectionSetting)connectionSetting));
            } else if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
                values.put(IDeviceProperties.HostName.getId(), connectionSetting.getHostId());
                values.put(IDeviceProperties.IpAddress.getId(), connectionSetting.getHostId());
                values.put(IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId(), DeviceTypeEnum.Network);
                this.connectionSettings.add(new SnmpV1Setting((ISnmpV1ConnectionSetting)connectionSetting));
            } else if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
                values.put(IDeviceProperties.HostName.getId(), connectionSetting.getHostId());
                values.put(IDeviceProperties.IpAddress.getId(), connectionSetting.getHostId());
                values.put(IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId(), DeviceTypeEnum.Network);
                this.connectionSettings.add(new SnmpV3Setting((ISnmpV3ConnectionSetting)connectionSetting));
            }

            if (connectionSetting instanceof ITcpIpConnectionSetting) {
                this.connectionSettings.add(new HttpConnectionSetting((ITcpIpConnectionSetting)connectionSetting));
            }

            // Checked after the SNMP branch, so a setting that is both local and SNMP ends with
            // DeviceType Local.
            if (connectionSetting instanceof ILocalDeviceConnectionSetting) {
                values.put(IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId(), DeviceTypeEnum.Local);
                this.connectionSettings.add(new LocalDeviceConnectionSetting(
                                (ILocalDeviceConnectionSetting)connectionSetting));
            }

            // Every input ends in exactly one of these two wrappers, on top of any specific
            // wrapper added above. Site settings keep only their host id.
            if (connectionSetting instanceof IXoaSiteConnectionSetting) {
                this.connectionSettings.add(new RemoteSiteConnectionSetting(connectionSetting.getHostId()));
            } else {
                this.connectionSettings.add(new ConnectionSetting(connectionSetting));
            }
        }
    }

    /**
     * Leaves both ids and the failure cause null, with empty settings and values, for callers to
     * fill through the setters and apply methods.
     */
    public PreliminaryDataCollectionSendableDevice() {
    }

    /**
     * Returns the live collection, the same object as getConnectionSettings, so changes made by
     * callers show up in toEvent.
     */
    @Override
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        return connectionSettings;
    }

    /**
     * Adds a site wrapper built from the host id alone, without the constructor's other wrapping
     * or value seeding.
     */
    public void addRemoteSiteConnectionSetting(IXoaSiteConnectionSetting newRemoteSiteConnectionSetting) {
        this.connectionSettings.add(new RemoteSiteConnectionSetting(newRemoteSiteConnectionSetting.getHostId()));
    }

    /**
     * Returns false as soon as any held setting implements IXoaSiteConnectionSetting; an empty
     * collection yields true.
     */
    public boolean isRemoteSiteConnectionSettingAbsent() {
        for (IConnectionSetting connectionSetting : this.connectionSettings) {
            if (connectionSetting instanceof IXoaSiteConnectionSetting) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the host id of the first site setting met while iterating, or null when there is
     * none. With several site settings, which one comes first depends on the collection's
     * iteration order.
     */
    public String getDeviceSiteId() {
        for (IConnectionSetting connectionSetting : this.connectionSettings) {
            if (connectionSetting instanceof IXoaSiteConnectionSetting) {
                return connectionSetting.getHostId();
            }
        }
        return null;
    }

    @Override
    public Collection<IDeviceGroup> getGroups() {
        return null;
    }

    @Override
    public Collection<IDeviceGroup> getAllGroups() {
        return null;
    }

    @Override
    public Long getResourceId() {
        return null;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    public Long getManagedDomainResourceId() {
        return null;
    }

    /**
     * Returns the shared static set itself, so every device object hands out the same instance.
     */
    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return preliminaryDataCollectionProperties;
    }

    @Override
    public String getResourceClassName() {
        return IDevice.class.getName();
    }

    /**
     * Looks the value up by the property's id. The cast to T is unchecked, so a mismatched stored
     * type surfaces as ClassCastException where the caller uses the result.
     */
    @Override
    public <T> T getPropertyValue(final IProperty<T> deviceProperty) {
        return getPropertyValue(deviceProperty.getId());
    }

    @SuppressWarnings("unchecked")
    private <T> T getPropertyValue(final String propertyId) {
        // Images are stored as byte arrays, and each call wraps them in a new
        // ByteArrayInputStream. Every reader therefore starts at byte zero, and draining one
        // stream leaves the others intact. A missing image returns null rather than an empty
        // stream.
        if (IDeviceProperties.ImageBinary.getId().equals(propertyId)) {
            byte[] buffer = (byte[])values.get(propertyId);
            if (buffer == null) {
                return null;
            }
            return (T)new ByteArrayInputStream(buffer);
        } else {
            return (T)values.get(propertyId);
        }
    }

    /**
     * Builds an OSGi event on topicPrefix. providerId and serviceId must both be non-null;
     * otherwise IllegalArgumentException is thrown before any work is done.
     */
    public Event toEvent(String topicPrefix, String providerId, String serviceId) {
        if (providerId != null && serviceId != null) {
            // Hashtable rejects null keys and values with NullPointerException, which is why
            // entries holding either are skipped below.
            Dictionary<String, Object> eventMap = new Hashtable<>();
            for (Map.Entry<String, Object> valuesEntry : this.values.entrySet()) {
                if ((valuesEntry.getKey() != null) && (valuesEntry.getValue() != null)) {
                    // Values pass through getPropertyValue, so an image goes out as a stream, not
                    // as the stored byte array.
                    eventMap.put(valuesEntry.getKey(), getPropertyValue(valuesEntry.getKey()));
                }
            }

            // These fixed keys are written after the property loop, so a property whose id equals
            // one of them is overwritten. A null settings collection installed through
            // setConnectionSettings makes this put throw NullPointerException.
            eventMap.put("allConnectionSettings", getAllConnectionSettings());
            eventMap.put("providerId", providerId);
            eventMap.put("serviceId", serviceId);

            // The device object itself rides in the event under this key, so receivers share its
            // live map and settings.
            eventMap.put("EventResourceKey", this);

            return new Event(topicPrefix, eventMap);
        } else {
            throw new IllegalArgumentException(
                            "StorableDevice(toEvent): providerId: " + providerId + " serviceId: " + serviceId);
        }
    }

    /**
     * Stores only results whose status is Ok, and any other status leaves the existing value for
     * that id untouched. Stored values go through the same conversion as applyProperty.
     */
    public void applyResults(Collection<Result<Result.ResultEnum, IProperty<?>>> preliminaryResults) {
        Iterator<Result<Result.ResultEnum, IProperty<?>>> iterator = preliminaryResults.iterator();
        while (iterator.hasNext()) {
            Result<Result.ResultEnum, IProperty<?>> result = iterator.next();

            if (result.getResult() == Result.ResultEnum.Ok) {
                IProperty<?> property = result.getValue();
                values.put(property.getId(), convertTheValueToSendable(property));
            }
        }
    }

    /**
     * Applies each property in iteration order, so a later property with the same id replaces an
     * earlier one.
     */
    public void applyProperties(Collection<IProperty<?>> properties) {
        Iterator<IProperty<?>> iterator = properties.iterator();
        while (iterator.hasNext()) {
            apply(iterator.next());
        }
    }

    public void applyProperty(IProperty<?> property) {
        apply(property);
    }

    /**
     * Puts the converted value even when it is null. A failed conversion therefore replaces any
     * earlier value with null, and toEvent then drops that entry.
     */
    private void apply(final IProperty<?> property) {
        values.put(property.getId(), convertTheValueToSendable(property));
    }

    @SuppressWarnings("unchecked")
    private Object convertTheValueToSendable(final IProperty<?> property) {
        // Copies a marker-supply list into new MarkerSupplies objects, keeping only items that
        // implement IMarkerSupplies. For example, a list of three in which one item is some other
        // type yields a list of two. A value that is not a list yields null.
        if (IDeviceProperties.MarkerSuppliesTable.getId().equals(property.getId())) {
            Object value = property.getValue();

            if (value instanceof List<?>) {
                List<Object> table = (List<Object>)value;
                List<IMarkerSupplies> result = new ArrayList<IMarkerSupplies>();
                for (Object tableItem : table) {
                    if (tableItem instanceof IMarkerSupplies) {
                        result.add(new MarkerSupplies((IMarkerSupplies)tableItem));
                    }
                }
                return result;
            } else {
                return null;
            }
        } else if (IDeviceProperties.ImageBinary.getId().equals(property.getId())) {
            // Image values are taken to be ByteArrayInputStream, and any other type fails the cast
            // with ClassCastException. The stream is read to its end into a byte array, so the
            // source stream can be consumed only once.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ByteArrayInputStream inputStream = (ByteArrayInputStream)property.getValue();
            try {
                IOUtils.copy(inputStream, outputStream);
                byte[] buffer = outputStream.toByteArray();
                return buffer;
            } catch (IOException e) {
                return null;
            } finally {
                // Both streams are closed whether the copy succeeds or fails.
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(outputStream);
            }
        } else {
            // All other properties are stored as their raw value, without conversion.
            return property.getValue();
        }
    }

    public String getDiscoverySpiServiceId() {
        return discoverySpiServiceId;
    }

    public String getDiscoverySpiServiceProviderId() {
        return discoverySpiServiceProviderId;
    }

    public String getFailureCause() {
        return failureCause;
    }

    public void setFailureCause(String failureCause) {
        this.failureCause = failureCause;
    }

    public Collection<IConnectionSetting> getConnectionSettings() {
        return connectionSettings;
    }

    /**
     * Replaces the collection outright, and later adds go into whatever collection is given here.
     * A null collection makes the add and search methods and toEvent throw NullPointerException,
     * while applyNewConnectionSettingsHostId checks for it.
     */
    public void setConnectionSettings(Collection<IConnectionSetting> connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    /**
     * Replaces the map outright, so the default-settings flag fields may no longer match the keys
     * in the new map.
     */
    public void setValues(Map<String, Object> values) {
        this.values = values;
    }

    public void setDiscoverySpiServiceId(String discoverySpiServiceId) {
        this.discoverySpiServiceId = discoverySpiServiceId;
    }

    public void setDiscoverySpiServiceProviderId(String discoverySpiServiceProviderId) {
        this.discoverySpiServiceProviderId = discoverySpiServiceProviderId;
    }

    /**
     * Falls back to the IP address when no host name is stored, and a host name that is not a
     * string is rendered with toString. Returns null when neither is stored.
     */
    @Override
    public String getHostName() {
        Object hostName = values.get(IDeviceProperties.HostName.getId());
        if (hostName == null) {
            return getIpAddress();
        }
        return hostName.toString();
    }

    /**
     * Returns the stored IP only when it is a String; any other stored type yields null.
     */
    public String getIpAddress() {
        Object ipObject = values.get(IDeviceProperties.IpAddress.getId());
        if (ipObject instanceof String) {
            return (String)ipObject;
        }

        return null;
    }

    /**
     * Writes straight into values, the same slot the constructor fills from SNMP host ids. The
     * connection settings are left unchanged.
     */
    public void setIpAddress(String ipAddress) {
        values.put(IDeviceProperties.IpAddress.getId(), ipAddress);
    }

    public void setHostName(String hostName) {
        values.put(IDeviceProperties.HostName.getId(), hostName);
    }

    /**
     * Returns the field, which the setter keeps in step with values unless setValues later
     * replaces the map.
     */
    public Boolean getDefaultEwsConnectionSettingsUsed() {
        return defaultEwsConnectionSettingsUsed;
    }

    /**
     * If defaultEwsConnectionSettingsUsed value is not null, "defaultEwsConnectionSettingsUsed" property is placed into "values" map. Else this property is removed from "values".
     */
    public void setDefaultEwsConnectionSettingsUsed(Boolean defaultEwsConnectionSettingsUsed) {
        this.defaultEwsConnectionSettingsUsed = defaultEwsConnectionSettingsUsed;
        if (defaultEwsConnectionSettingsUsed != null) {
            values.put(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.getId(),
                            defaultEwsConnectionSettingsUsed);
        } else {
            values.remove(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.getId());
        }
    }

    public Boolean getDefaultSnmpV12ConnectionSettingsUsed() {
        return defaultSnmpV12ConnectionSettingsUsed;
    }

    /**
     * If defaultSnmpV12ConnectionSettingsUsed value is not null, "defaultSnmpV1V2ConnectionSettingsUsed" property is placed into "values" map. Else this property is removed from "values".
     */
    public void setDefaultSnmpV12ConnectionSettingsUsed(Boolean defaultSnmpV12ConnectionSettingsUsed) {
        this.defaultSnmpV12ConnectionSettingsUsed = defaultSnmpV12ConnectionSettingsUsed;
        if (defaultSnmpV12ConnectionSettingsUsed != null) {
            values.put(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.getId(),
                            defaultSnmpV12ConnectionSettingsUsed);
        } else {
            values.remove(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.getId());
        }
    }

    public Boolean getDefaultSnmpV3ConnectionSettingsUsed() {
        return defaultSnmpV3ConnectionSettingsUsed;
    }

    /**
     * If defaultSnmpV3ConnectionSettingsUsed value is not null, "defaultSnmpV3ConnectionSettingsUsed" property is placed into "values" map. Else this property is removed from "values".
     */
    public void setDefaultSnmpV3ConnectionSettingsUsed(Boolean defaultSnmpV3ConnectionSettingsUsed) {
        this.defaultSnmpV3ConnectionSettingsUsed = defaultSnmpV3ConnectionSettingsUsed;
        if (defaultSnmpV3ConnectionSettingsUsed != null) {
            values.put(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.getId(),
                            defaultSnmpV3ConnectionSettingsUsed);
        } else {
            values.remove(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.getId());
        }
    }

    public Boolean getDefaultLocalConnectionSettingsUsed() {
        return defaultLocalConnectionSettingsUsed;
    }

    /**
     * If defaultLocalConnectionSettingsUsed value is not null, "defaultLocalConnectionSettingsUsed" property is placed into "values" map. Else this property is removed from "values".
     */
    public void setDefaultLocalConnectionSettingsUsed(Boolean defaultLocalConnectionSettingsUsed) {
        this.defaultLocalConnectionSettingsUsed = defaultLocalConnectionSettingsUsed;
        if (defaultLocalConnectionSettingsUsed != null) {
            values.put(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.getId(),
                            defaultLocalConnectionSettingsUsed);
        } else {
            values.remove(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.getId());
        }
    }

    /**
     * Sets the host id on each held wrapper whose class appears in the chain below, and the first
     * matching class decides the cast. HostName and IpAddress in values stay as they were, so
     * setHostName and setIpAddress must be called separately to keep them in step.
     */
    public void applyNewConnectionSettingsHostId(String newHostName) {

        // Guards against a null collection installed through setConnectionSettings.
        if (this.connectionSettings != null) {
            for (IConnectionSetting connectionSetting : this.connectionSettings) {
                if (connectionSetting instanceof SnmpV1Setting) {
                    ((SnmpV1Setting)connectionSetting).setHostId(newHostName);
                }

                else if (connectionSetting instanceof SnmpV3Setting) {
                    ((SnmpV3Setting)connectionSetting).setHostId(newHostName);
                }

                else if (connectionSetting instanceof HttpConnectionSetting) {
                    ((HttpConnectionSetting)connectionSetting).setHostId(newHostName);
                }

                else if (connectionSetting instanceof LocalDeviceConnectionSetting) {
                    ((LocalDeviceConnectionSetting)connectionSetting).setHostId(newHostName);
                }

                else if (connectionSetting instanceof RemoteSiteConnectionSetting) {
                    ((RemoteSiteConnectionSetting)connectionSetting).setHostId(newHostName);
                }

                else if (connectionSetting instanceof ConnectionSetting) {
                    ((ConnectionSetting)connectionSetting).setHostId(newHostName);
                }
            }
        }
    }

    /**
     * Method wrap connectionSetting appropriate class and put it in "connectionSettings" collection.
     */
    public void addConnectionSetting(IConnectionSetting connectionSetting) {
        // Unlike the constructor, this writes nothing into values. The V3 check also stands apart
        // from the V1/V2 chain, so a setting implementing V3 as well as V1 or V2 gets two SNMP
        // wrappers.
        if (connectionSetting instanceof ISnmpV2ConnectionSetting) {
            this.connectionSettings.add(new SnmpV2Setting((ISnmpV2ConnectionSetting)connectionSetting));
        } else if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
            this.connectionSettings.add(new SnmpV1Setting((ISnmpV1ConnectionSetting)connectionSetting));
        }

        if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
            this.connectionSettings.add(new SnmpV3Setting((ISnmpV3ConnectionSetting)connectionSetting));
        }

        if (connectionSetting instanceof ITcpIpConnectionSetting) {
            this.connectionSettings.add(new HttpConnectionSetting((ITcpIpConnectionSetting)connectionSetting));
        }

        if (connectionSetting instanceof ILocalDeviceConnectionSetting) {
            this.connectionSettings.add(new LocalDeviceConnectionSetting(
                            (ILocalDeviceConnectionSetting)connectionSetting));
        }

        // Each call also adds one site or generic wrapper, so the set grows unless an equal entry
        // is already present.
        if (connectionSetting instanceof IXoaSiteConnectionSetting) {
            this.connectionSettings.add(new RemoteSiteConnectionSetting(connectionSetting.getHostId()));
        } else {
            this.connectionSettings.add(new ConnectionSetting(connectionSetting));
        }
    }

    @Override
    public String toString() {
        // Shows the host name as getHostName resolves it, so the IP appears when no host name is
        // stored.
        return "PreliminaryDataCollectionSendableDevice [getHostName()=" + getHostName() + "]";
    }
}
