package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * The representation of a grouping of troubles.
 */
public class TroubleDescriptorGroup {
    /**
     * The id property of the trouble group.
     */
    public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("id");

    /**
     * The name property of the trouble group.
     */
    public static final IProperty<String> Name = new PropertyImpl<String>("name");

    /**
     * The number of troubles in the group.
     */
    public static final IProperty<Long> TroubleCount = new PropertyImpl<Long>("troubleCount");

    /**
     * The id of managed domain that the trouble group belongs.
     */
    public static final IProperty<Long> ManagedDomainId = new PropertyImpl<Long>("managedDomainId");

    /**
     * Field names must match the property id strings above for property-name based access.
     */
    private Long id;
    private String name;
    /**
     * Set independently of the troubles set and not computed from it, so the two can disagree.
     */
    private Long troubleCount;
    private Long managedDomainId;
    /**
     * Set and returned by reference, so changes made by a caller after setTroubles show up here.
     * TroubleDescriptor defines no equals or hashCode, so the set compares its members by
     * identity, and two descriptors with equal fields are both kept.
     */
    private Set<TroubleDescriptor> troubles;

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param troubles the troubles to set
     */
    public void setTroubles(Set<TroubleDescriptor> troubles) {
        this.troubles = troubles;
    }

    /**
     * @return the troubles
     */
    public Set<TroubleDescriptor> getTroubles() {
        return troubles;
    }

    /**
     * @param troubleCount the troubleCount to set
     */
    public void setTroubleCount(Long troubleCount) {
        this.troubleCount = troubleCount;
    }

    /**
     * @return the troubleCount
     */
    public Long getTroubleCount() {
        return troubleCount;
    }

    /**
     * @param managedDomainId the managedDomainId to set
     */
    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    /**
     * @return the managedDomainId
     */
    public Long getManagedDomainId() {
        return managedDomainId;
    }
}
