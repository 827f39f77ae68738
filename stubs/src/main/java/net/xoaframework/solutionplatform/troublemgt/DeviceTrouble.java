/* Stand-in for the platform API type net.xoaframework.solutionplatform.troublemgt.DeviceTrouble (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.troublemgt;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * A trouble (error/alert) reported by a device, from its start to its end; the property ids name
 * its persistent fields for listings and queries.
 */
public class DeviceTrouble implements IForeignResource {

    private static final long serialVersionUID = 1L;

    /** When the trouble began. */
    public static final IProperty<Calendar> DateBegin = new PropertyImpl<Calendar>("troubleDateBegin");

    /** Colorant of the marker supply the trouble concerns, if any. */
    public static final IProperty<String> MarkerColorantValue = new PropertyImpl<String>("troubleMarkerColorantValue");

    /** Text describing the trouble. */
    public static final IProperty<String> Description = new PropertyImpl<String>("troubleDescription");

    /** Id of the trouble. */
    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");

    /** Id of the device the trouble is reported by. */
    public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");

    /** Trouble (alert) code. */
    public static final IProperty<Integer> Code = new PropertyImpl<Integer>("troubleCode");

    /** Severity of the trouble. */
    public static final IProperty<TroubleDescriptorSeverity> SeverityLevel =
            new PropertyImpl<TroubleDescriptorSeverity>("troubleSeverityLevel");

    /** When the trouble ended; unset while it lasts. */
    public static final IProperty<Calendar> DateEnd = new PropertyImpl<Calendar>("troubleDateEnd");

    /** Index of the marker supply the trouble concerns; -1 for none. */
    public static final IProperty<Integer> MarkerSupplyIndex = new PropertyImpl<Integer>("troubleMarkerSupplyIndex");

    /** The properties listings may ask for. */
    public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays
            .<IProperty<?>>asList(ResourceId, IForeignResourcePropertyIds.ForeignResourceId, DeviceId, Code,
                    SeverityLevel, DateBegin, DateEnd, MarkerColorantValue, MarkerSupplyIndex, Description));

    private Long resourceId;
    private Long deviceId;
    private Long managedDomainResourceId;
    private Integer troubleCode;
    private TroubleDescriptorSeverity troubleSeverityLevel;
    private Calendar troubleDateBegin;
    private Calendar troubleDateEnd;
    private String troubleMarkerColorantValue;
    private int troubleMarkerSupplyIndex = -1;
    /** Not persistent: the localized text, filled in when listed. */
    private String troubleDescription;

    /** @return the id of the trouble (same as the resource id) */
    public Long getId() {
        return resourceId;
    }

    public void setId(Long id) {
        this.resourceId = id;
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    /** The device is the resource a trouble extends: the same value as the device id. */
    @Override
    public Long getForeignResourceId() {
        return deviceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        this.deviceId = foreignResourceId;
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
        return null;
    }

    public Integer getTroubleCode() {
        return troubleCode;
    }

    public void setTroubleCode(Integer troubleCode) {
        this.troubleCode = troubleCode;
    }

    public TroubleDescriptorSeverity getTroubleSeverityLevel() {
        return troubleSeverityLevel;
    }

    public void setTroubleSeverityLevel(TroubleDescriptorSeverity troubleSeverityLevel) {
        this.troubleSeverityLevel = troubleSeverityLevel;
    }

    public Calendar getTroubleDateBegin() {
        return troubleDateBegin;
    }

    public void setTroubleDateBegin(Calendar troubleDateBegin) {
        this.troubleDateBegin = troubleDateBegin;
    }

    public Calendar getTroubleDateEnd() {
        return troubleDateEnd;
    }

    public void setTroubleDateEnd(Calendar troubleDateEnd) {
        this.troubleDateEnd = troubleDateEnd;
    }

    public String getTroubleMarkerColorantValue() {
        return troubleMarkerColorantValue;
    }

    public void setTroubleMarkerColorantValue(String troubleMarkerColorantValue) {
        this.troubleMarkerColorantValue = troubleMarkerColorantValue;
    }

    public int getTroubleMarkerSupplyIndex() {
        return troubleMarkerSupplyIndex;
    }

    public void setTroubleMarkerSupplyIndex(int troubleMarkerSupplyIndex) {
        this.troubleMarkerSupplyIndex = troubleMarkerSupplyIndex;
    }

    public String getTroubleDescription() {
        return troubleDescription;
    }

    public void setTroubleDescription(String troubleDescription) {
        this.troubleDescription = troubleDescription;
    }

    /** @return whether the trouble still lasts */
    public boolean isCurrent() {
        return troubleDateEnd == null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        String id = propertyId.getId();
        Object value = null;
        if (ResourceId.getId().equals(id)) {
            value = resourceId;
        } else if (DeviceId.getId().equals(id) || IForeignResourcePropertyIds.ForeignResourceId.getId().equals(id)) {
            value = deviceId;
        } else if (Code.getId().equals(id)) {
            value = troubleCode;
        } else if (SeverityLevel.getId().equals(id)) {
            value = troubleSeverityLevel;
        } else if (DateBegin.getId().equals(id)) {
            value = troubleDateBegin;
        } else if (DateEnd.getId().equals(id)) {
            value = troubleDateEnd;
        } else if (MarkerColorantValue.getId().equals(id)) {
            value = troubleMarkerColorantValue;
        } else if (MarkerSupplyIndex.getId().equals(id)) {
            value = Integer.valueOf(troubleMarkerSupplyIndex);
        } else if (Description.getId().equals(id)) {
            value = troubleDescription;
        }
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

    @Override
    public String getResourceClassName() {
        return DeviceTrouble.class.getName();
    }

    /** Troubles are equal when they have the same id; unsaved ones only to themselves. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceTrouble) || resourceId == null) {
            return false;
        }
        return resourceId.equals(((DeviceTrouble) obj).resourceId);
    }

    @Override
    public int hashCode() {
        return resourceId == null ? System.identityHashCode(this) : resourceId.hashCode();
    }

    @Override
    public String toString() {
        return "DeviceTrouble [id=" + resourceId + ", deviceId=" + deviceId + ", code=" + troubleCode + ", severity="
                + troubleSeverityLevel + ", begin=" + (troubleDateBegin == null ? null : troubleDateBegin.getTime())
                + ", end=" + (troubleDateEnd == null ? null : troubleDateEnd.getTime()) + "]";
    }
}
