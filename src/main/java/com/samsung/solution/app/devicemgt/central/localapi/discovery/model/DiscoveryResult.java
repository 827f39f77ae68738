/*
 * Holds the outcome of discovering one address as a resource: sixteen named properties, each
 * backed by a field, plus a set of the algorithms that reported the device. Generic readers list
 * the properties through getPropertyIds and fetch each value through getPropertyValue, which
 * matches on the property id. Typed getters and setters reach the same fields directly. Setting
 * the IP address also fills the sortable address, so a later setSortableIpAddress call overrides
 * it. The algorithm set is not one of the properties and is reached only through its own getter
 * and setter; entries in it are told apart by service id alone.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import net.xoaframework.devicemanagement.types.DeviceTypeEnum;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * What a discovery found at one address: the device (or the failure) and the algorithms that found it.
 */
public class DiscoveryResult implements IResource {

    private static final long serialVersionUID = 1L;

    /**
     * The first two properties reuse the ids defined on IResource, so generic resource code that
     * reads those ids gets resourceId and managedDomainResourceId from this class.
     */
    public static final IProperty<Long> resourceIdProperty = IResource.IResourcePropertyIds.ResourceId;
    public static final IProperty<Long> managedDomainResourceIdProperty = IResource.IResourcePropertyIds.ManagedDomainResourceId;
    /**
     * Every other property has its own id string. getPropertyValue compares these strings, so two
     * property objects with the same id read the same field.
     */
    public static final IProperty<Long> discoveryTrackIdProperty = new PropertyImpl<Long>("discoveryTrackId");
    public static final IProperty<Long> deviceIdProperty = new PropertyImpl<Long>("deviceId");
    public static final IProperty<String> deviceHostNameProperty = new PropertyImpl<String>("deviceHostName");
    public static final IProperty<String> deviceModelNameProperty = new PropertyImpl<String>("deviceModelName");
    public static final IProperty<String> deviceSerialNumberProperty = new PropertyImpl<String>("deviceSerialNumber");
    public static final IProperty<String> deviceMacAddressProperty = new PropertyImpl<String>("deviceMacAddress");
    public static final IProperty<String> ipAddressProperty = new PropertyImpl<String>("ipAddress");
    public static final IProperty<String> sortableIpAddressProperty = new PropertyImpl<String>("sortableIpAddress");
    public static final IProperty<Status> statusProperty = new PropertyImpl<Status>("status");
    public static final IProperty<Calendar> deviceDiscoveredTimeProperty = new PropertyImpl<Calendar>("deviceDiscoveredTime");
    public static final IProperty<DeviceTypeEnum> typeProperty = new PropertyImpl<DeviceTypeEnum>("type");
    public static final IProperty<String> descriptionProperty = new PropertyImpl<String>("description");
    public static final IProperty<Boolean> newlyFoundProperty = new PropertyImpl<Boolean>("newlyFound");
    public static final IProperty<String> siteManagerIdProperty = new PropertyImpl<String>("siteManagerId");

    /**
     * A fixed, read-only list in this order, returned as is by getPropertyIds. A new field is
     * readable generically only if its property is both listed here and given a branch in
     * getPropertyValue. The algorithm set has no property, so it is not listed.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
            resourceIdProperty, managedDomainResourceIdProperty, discoveryTrackIdProperty, deviceIdProperty, deviceHostNameProperty, deviceModelNameProperty, deviceSerialNumberProperty, deviceMacAddressProperty, ipAddressProperty, sortableIpAddressProperty, statusProperty, deviceDiscoveredTimeProperty, typeProperty, descriptionProperty, newlyFoundProperty, siteManagerIdProperty));

    private Long resourceId;
    private Long managedDomainResourceId;
    private Long discoveryTrackId;
    private Long deviceId;
    private String deviceHostName;
    private String deviceModelName;
    private String deviceSerialNumber;
    private String deviceMacAddress;
    private String ipAddress;
    private String sortableIpAddress;
    private Status status;
    private Calendar deviceDiscoveredTime;
    private DeviceTypeEnum type;
    private String description;
    private Boolean newlyFound;
    private String siteManagerId;
    /**
     * Starts empty rather than null, so callers can add algorithms straight away;
     * setDiscoveryAlgorithmInfos can still replace it with another set or with null.
     */
    private Set<DiscoveryAlgorithmInfo> discoveryAlgorithmInfos = new HashSet<DiscoveryAlgorithmInfo>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // A null property yields null instead of an exception.
        if (property == null) {
            return null;
        }
        // Matching is by id string, not by object, so a separately built PropertyImpl with the id
        // "status" still finds the status field.
        String id = property.getId();
        Object value = null;
        if (resourceIdProperty.getId().equals(id)) {
            value = resourceId;
        } else if (managedDomainResourceIdProperty.getId().equals(id)) {
            value = managedDomainResourceId;
        } else if (discoveryTrackIdProperty.getId().equals(id)) {
            value = discoveryTrackId;
        } else if (deviceIdProperty.getId().equals(id)) {
            value = deviceId;
        } else if (deviceHostNameProperty.getId().equals(id)) {
            value = deviceHostName;
        } else if (deviceModelNameProperty.getId().equals(id)) {
            value = deviceModelName;
        } else if (deviceSerialNumberProperty.getId().equals(id)) {
            value = deviceSerialNumber;
        } else if (deviceMacAddressProperty.getId().equals(id)) {
            value = deviceMacAddress;
        } else if (ipAddressProperty.getId().equals(id)) {
            value = ipAddress;
        } else if (sortableIpAddressProperty.getId().equals(id)) {
            value = sortableIpAddress;
        } else if (statusProperty.getId().equals(id)) {
            value = status;
        } else if (deviceDiscoveredTimeProperty.getId().equals(id)) {
            value = deviceDiscoveredTime;
        } else if (typeProperty.getId().equals(id)) {
            value = type;
        } else if (descriptionProperty.getId().equals(id)) {
            value = description;
        } else if (newlyFoundProperty.getId().equals(id)) {
            value = newlyFound;
        } else if (siteManagerIdProperty.getId().equals(id)) {
            value = siteManagerId;
        }
        // An id with no branch leaves value null, so unknown properties return null. The cast is
        // unchecked: a caller that asks for the wrong type, such as reading "status" through an
        // IProperty<String>, fails with a ClassCastException only where it uses the result.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return SUPPORTED_PROPERTIES;
    }

    @Override
    public String getResourceClassName() {
        // Uses the class literal, so an instance of a subclass still reports this class's name.
        return DiscoveryResult.class.getName();
    }

    @Override
    public Long getUserResourceId() {
        // This type keeps no user resource id, so the method always returns null.
        return null;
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

    public Long getDiscoveryTrackId() {
        return discoveryTrackId;
    }

    public void setDiscoveryTrackId(Long discoveryTrackId) {
        this.discoveryTrackId = discoveryTrackId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceHostName() {
        return deviceHostName;
    }

    public void setDeviceHostName(String deviceHostName) {
        this.deviceHostName = deviceHostName;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    /** Also sets the sortable form of the address. */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        // The sortable form is derived on each call, so ipAddress and sortableIpAddress stay in
        // step unless setSortableIpAddress is called afterwards. What a null address gives depends
        // on StorableDevice.toSortableIpAddress.
        this.sortableIpAddress = StorableDevice.toSortableIpAddress(ipAddress);
    }

    public String getSortableIpAddress() {
        return sortableIpAddress;
    }

    /**
     * Overwrites the derived value and leaves ipAddress unchanged. Call it after setIpAddress, not
     * before, or setIpAddress replaces the value.
     */
    public void setSortableIpAddress(String sortableIpAddress) {
        this.sortableIpAddress = sortableIpAddress;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Calendar getDeviceDiscoveredTime() {
        return deviceDiscoveredTime;
    }

    public void setDeviceDiscoveredTime(Calendar deviceDiscoveredTime) {
        this.deviceDiscoveredTime = deviceDiscoveredTime;
    }

    public DeviceTypeEnum getType() {
        return type;
    }

    public void setType(DeviceTypeEnum type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** @return whether the discovery added the device (it was not managed before). */
    public boolean isNewlyFound() {
        // Both null and FALSE give false; getNewlyFound keeps all three states apart.
        return Boolean.TRUE.equals(newlyFound);
    }

    public Boolean getNewlyFound() {
        return newlyFound;
    }

    public void setNewlyFound(Boolean newlyFound) {
        this.newlyFound = newlyFound;
    }

    public String getSiteManagerId() {
        return siteManagerId;
    }

    public void setSiteManagerId(String siteManagerId) {
        this.siteManagerId = siteManagerId;
    }

    public Set<DiscoveryAlgorithmInfo> getDiscoveryAlgorithmInfos() {
        // Returns the live set, not a copy, so entries the caller adds become part of this result.
        return discoveryAlgorithmInfos;
    }

    public void setDiscoveryAlgorithmInfos(Set<DiscoveryAlgorithmInfo> discoveryAlgorithmInfos) {
        this.discoveryAlgorithmInfos = discoveryAlgorithmInfos;
    }

    /** Outcome of the discovery of one address. */
    public enum Status {
        Success, Failed
    }

    /** One algorithm (discovery SPI service) that found the device. */
    public static class DiscoveryAlgorithmInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private Long id;
        private String discoverySpiServiceId;
        private String discoverySpiServiceProviderId;

        /**
         * Leaves all three fields null; they are filled through the setters.
         */
        public DiscoveryAlgorithmInfo() {
        }

        /**
         * The id stays null until setId is called.
         */
        public DiscoveryAlgorithmInfo(String discoverySpiServiceId, String discoverySpiServiceProviderId) {
            this.discoverySpiServiceId = discoverySpiServiceId;
            this.discoverySpiServiceProviderId = discoverySpiServiceProviderId;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getDiscoverySpiServiceId() {
            return discoverySpiServiceId;
        }

        public void setDiscoverySpiServiceId(String discoverySpiServiceId) {
            this.discoverySpiServiceId = discoverySpiServiceId;
        }

        public String getDiscoverySpiServiceProviderId() {
            return discoverySpiServiceProviderId;
        }

        public void setDiscoverySpiServiceProviderId(String discoverySpiServiceProviderId) {
            this.discoverySpiServiceProviderId = discoverySpiServiceProviderId;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof DiscoveryAlgorithmInfo)) {
                return false;
            }
            DiscoveryAlgorithmInfo other = (DiscoveryAlgorithmInfo) obj;
            // Equality looks only at the service id. The provider id and the id are ignored, so
            // two entries for the same service with different providers count as one, and two
            // entries with null service ids are equal. A null or foreign argument gives false
            // through the instanceof test.
            return discoverySpiServiceId == null ? other.discoverySpiServiceId == null
                    : discoverySpiServiceId.equals(other.discoverySpiServiceId);
        }

        @Override
        public int hashCode() {
            // Agrees with equals: a null service id hashes to 0. In a HashSet, adding an entry
            // whose service id is already present keeps the first entry, so the new provider id is
            // lost. The service id must stay unchanged while the entry is in a hash set, or
            // lookups by it miss.
            return discoverySpiServiceId == null ? 0 : discoverySpiServiceId.hashCode();
        }
    }
}
