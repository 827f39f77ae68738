package com.samsung.solution.app.devicemgt.central.localapi.dao.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Values derived from the collected data of a device, kept to filter and sort the device list: its
 * overall status and its toner levels. Listed under the device, so its resource id is the device
 * id; it carries no groups or connection settings.
 */
public class DeviceAggregate implements IDevice, net.xoaframework.ext.types.IForeignResource {

    /**
     * Fixed at 1; keep it when fields change or serialized aggregates stop deserializing.
     */
    private static final long serialVersionUID = 1L;

    /** Overall status of a device. */
    public enum DeviceAggregateStatus {
        Normal, Warning, Error, Disconnected
    }

    public static final IProperty<DeviceAggregateStatus> Status = new PropertyImpl<DeviceAggregateStatus>(
            "aggregateStatus");

    /**
     * Text of the toner levels ("Black:40%, Cyan:75%"); sorting uses tonerLevelsAsc (lowest level)
     * or tonerLevelsDesc (highest level).
     */
    public static final IProperty<String> TonerLevels = new PropertyImpl<String>("tonerLevels");

    public static final IProperty<Integer> TonerLevelsAsc = new PropertyImpl<Integer>("tonerLevelsAsc");

    public static final IProperty<Integer> TonerLevelsDesc = new PropertyImpl<Integer>("tonerLevelsDesc");

    /**
     * Unmodifiable, and returned as is by getPropertyIds, so callers cannot change the shared
     * list.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(Arrays
            .<IProperty<?>>asList(Status, TonerLevels, TonerLevelsAsc, TonerLevelsDesc));

    private Long resourceId;
    private Long managedDomainResourceId;
    private DeviceAggregateStatus aggregateStatus;
    private String tonerLevels;
    private Integer tonerLevelsAsc;
    private Integer tonerLevelsDesc;

    public DeviceAggregate() {
    }

    public DeviceAggregate(Long resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Takes the toner levels from the marker supplies of the device: the text of the supplies with
     * a known level and capacity, and the lowest and highest levels in percent of the capacity.
     */
    public void applyMarkerSupplies(List<IMarkerSupplies> supplies) {
        // Rebuilds all three values on each call; nothing from an earlier call is kept.
        StringBuilder text = new StringBuilder();
        Integer lowest = null;
        Integer highest = null;
        if (supplies != null) {
            for (IMarkerSupplies supply : supplies) {
                Integer level = supply.getPrtMarkerSuppliesLevel();
                Integer capacity = supply.getPrtMarkerSuppliesMaxCapacity();
                // negative levels and capacities are the Printer-MIB "unknown/other" codes
                if (level == null || capacity == null || level < 0 || capacity <= 0) {
                    continue;
                }
                // Computed in long so level * 100 cannot overflow, truncated, and capped at 100
                // when the level exceeds the capacity: 30 of 120 gives 25, 1 of 3 gives 33, 150 of
                // 100 gives 100.
                int percent = (int) Math.min(100L, level * 100L / capacity);
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(supply.getPrtMarkerSuppliesDescription()).append(':').append(percent).append('%');
                // Lowest and highest percents feed the ascending and descending sort keys.
                lowest = lowest == null ? percent : Math.min(lowest, percent);
                highest = highest == null ? percent : Math.max(highest, percent);
            }
        }
        // A null list or no supply with a usable level clears all three values to null.
        this.tonerLevels = text.length() > 0 ? text.toString() : null;
        this.tonerLevelsAsc = lowest;
        this.tonerLevelsDesc = highest;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // A null property gives null.
        if (property == null) {
            return null;
        }
        String id = property.getId();
        Object value = null;
        // Any id not matched here gives null.
        if (IResource.IResourcePropertyIds.ResourceId.getId().equals(id)) {
            value = resourceId;
        } else if (Status.getId().equals(id)) {
            value = aggregateStatus;
        } else if (TonerLevels.getId().equals(id)) {
            value = tonerLevels;
        } else if (TonerLevelsAsc.getId().equals(id)) {
            value = tonerLevelsAsc;
        } else if (TonerLevelsDesc.getId().equals(id)) {
            value = tonerLevelsDesc;
        }
        // Unchecked: the caller's type must fit the property, e.g. Status yields a
        // DeviceAggregateStatus.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return SUPPORTED_PROPERTIES;
    }

    @Override
    public String getResourceClassName() {
        // Reports the device class name so the aggregate is listed as a device resource.
        return IDevice.class.getName();
    }

    @Override
    public Collection<IDeviceGroup> getGroups() {
        // Always empty: the aggregate carries no groups.
        return Collections.emptyList();
    }

    @Override
    public Collection<IDeviceGroup> getAllGroups() {
        return Collections.emptyList();
    }

    @Override
    public Collection<IConnectionSetting> getAllConnectionSettings() {
        // Always empty: the aggregate carries no connection settings.
        return Collections.emptyList();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    /** The aggregate extends the device of the same resource id (joined with the other device listings by it). */
    @Override
    public Long getForeignResourceId() {
        return resourceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        // Writes the same field as setResourceId, so the resource id and the foreign id can never
        // differ.
        this.resourceId = foreignResourceId;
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
        // Always null: an aggregate has no owning user.
        return null;
    }

    public DeviceAggregateStatus getAggregateStatus() {
        return aggregateStatus;
    }

    public void setAggregateStatus(DeviceAggregateStatus aggregateStatus) {
        this.aggregateStatus = aggregateStatus;
    }

    public String getTonerLevels() {
        return tonerLevels;
    }

    public void setTonerLevels(String tonerLevels) {
        this.tonerLevels = tonerLevels;
    }

    public Integer getTonerLevelsAsc() {
        return tonerLevelsAsc;
    }

    public void setTonerLevelsAsc(Integer tonerLevelsAsc) {
        this.tonerLevelsAsc = tonerLevelsAsc;
    }

    public Integer getTonerLevelsDesc() {
        return tonerLevelsDesc;
    }

    public void setTonerLevelsDesc(Integer tonerLevelsDesc) {
        this.tonerLevelsDesc = tonerLevelsDesc;
    }

    @Override
    public String toString() {
        // The sort keys tonerLevelsAsc and tonerLevelsDesc are left out.
        return "DeviceAggregate[id=" + resourceId + ", status=" + aggregateStatus + ", toner=" + tonerLevels + "]";
    }
}
