/*
 * A listing row of print counters for one device, exposed as an IForeignResource. Each counter is
 * a Long field that can be read by its getter or by getPropertyValue through its IProperty
 * constant, and supportedProperties names all twelve constants. getResourceId falls back to the
 * foreign id when no id of its own is set, so a row built only with a foreign id still has an id.
 */
package com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.devicemanagement.properties.types.IMarkerCounterUnit;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Pages printed by one device in a period, summed from its detailed usage history: one listing row
 * per device. The job type and unit parameters are not stored values but select which counters
 * are summed.
 */
public class DetailedUsageHistoryResource implements IForeignResource {

    private static final long serialVersionUID = 1L;

    /**
     * ResourceId and ForeignResourceId reuse the framework's shared property constants, so generic
     * listing code that asks by those constants finds these values.
     */
    public static final IProperty<Long> ResourceId = IResource.IResourcePropertyIds.ResourceId;
    public static final IProperty<Long> ForeignResourceId = IForeignResource.IForeignResourcePropertyIds.ForeignResourceId;
    public static final IProperty<Long> Total = new PropertyImpl<Long>("total");
    public static final IProperty<Long> Color = new PropertyImpl<Long>("color");
    public static final IProperty<Long> Mono = new PropertyImpl<Long>("mono");
    public static final IProperty<Long> Simplex = new PropertyImpl<Long>("simplex");
    public static final IProperty<Long> Duplex = new PropertyImpl<Long>("duplex");
    public static final IProperty<Long> A3 = new PropertyImpl<Long>("a3");
    public static final IProperty<Long> A4 = new PropertyImpl<Long>("a4");
    /**
     * Counters are boxed Longs and may be null when not set. Nothing here computes total from the
     * other counters.
     */
    public static final IProperty<Long> Other = new PropertyImpl<Long>("other");
    /** Restriction-only parameter: the job type whose counters are summed. */
    public static final IProperty<IMarkerCounterUnit.JobTypeEnum> JobTypeParam = new PropertyImpl<IMarkerCounterUnit.JobTypeEnum>(
            "jobTypeParam");
    /** Restriction-only parameter: the counting unit (sheets or impressions). */
    public static final IProperty<IMarkerCounterUnit.UnitEnum> UnitParam = new PropertyImpl<IMarkerCounterUnit.UnitEnum>(
            "unitParam");

    /**
     * Lists twelve properties, but getPropertyValue answers only the first ten. JobTypeParam and
     * UnitParam always read as null.
     */
    public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays
            .<IProperty<?>>asList(ResourceId, ForeignResourceId, Total, Color, Mono, Simplex, Duplex, A3, A4, Other, JobTypeParam, UnitParam));

    private Long resourceId;
    private Long foreignResourceId;
    /**
     * Has no property constant, so it cannot be read through getPropertyValue.
     */
    private Long managedDomainResourceId;
    private Long total;
    private Long color;
    private Long mono;
    private Long simplex;
    private Long duplex;
    private Long a3;
    private Long a4;
    private Long other;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        if (property == null) {
            return null;
        }
        // Branches compare id strings, so any IProperty whose id is "color" returns the color
        // count.
        String id = property.getId();
        Object value = null;
        if (ResourceId.getId().equals(id)) {
            // Goes through getResourceId, so reading ResourceId by property also gets the
            // fallback. With resourceId null and foreignResourceId 42, this returns 42.
            value = getResourceId();
        } else if (ForeignResourceId.getId().equals(id)) {
            value = foreignResourceId;
        } else if (Total.getId().equals(id)) {
            value = total;
        } else if (Color.getId().equals(id)) {
            value = color;
        } else if (Mono.getId().equals(id)) {
            value = mono;
        } else if (Simplex.getId().equals(id)) {
            value = simplex;
        } else if (Duplex.getId().equals(id)) {
            value = duplex;
        } else if (A3.getId().equals(id)) {
            value = a3;
        } else if (A4.getId().equals(id)) {
            value = a4;
        } else if (Other.getId().equals(id)) {
            value = other;
        }
        // Unmatched ids, including jobTypeParam and unitParam, fall through with value null. The
        // cast to T is unchecked, so a mismatched type argument fails only where the caller uses
        // the result.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns the same unmodifiable list for every instance.
        return supportedProperties;
    }

    /** @return the stored id, or the device id for rows summed by device. */
    @Override
    public Long getResourceId() {
        // With resourceId 7 and foreignResourceId 42 this returns 7; with resourceId null it
        // returns 42; with both null it returns null.
        return resourceId != null ? resourceId : foreignResourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getForeignResourceId() {
        // Returns the stored field only, with no fallback to resourceId.
        return foreignResourceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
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
        // No user owner is recorded; this always returns null.
        return null;
    }

    @Override
    public String getResourceClassName() {
        // Fixed to this class's name, so a subclass reports it too unless it overrides this
        // method.
        return DetailedUsageHistoryResource.class.getName();
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getColor() {
        return color;
    }

    public void setColor(Long color) {
        this.color = color;
    }

    public Long getMono() {
        return mono;
    }

    public void setMono(Long mono) {
        this.mono = mono;
    }

    public Long getSimplex() {
        return simplex;
    }

    public void setSimplex(Long simplex) {
        this.simplex = simplex;
    }

    public Long getDuplex() {
        return duplex;
    }

    public void setDuplex(Long duplex) {
        this.duplex = duplex;
    }

    public Long getA3() {
        return a3;
    }

    public void setA3(Long a3) {
        this.a3 = a3;
    }

    public Long getA4() {
        return a4;
    }

    public void setA4(Long a4) {
        this.a4 = a4;
    }

    public Long getOther() {
        return other;
    }

    public void setOther(Long other) {
        this.other = other;
    }
}
