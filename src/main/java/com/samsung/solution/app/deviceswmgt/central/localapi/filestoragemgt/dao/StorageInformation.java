/*
 * Implements IStorage as a mutable holder for one device storage's allocation failures, allocation
 * units, description, size, type and used amount, plus resource and device IDs with plain
 * accessors. The copy constructor takes a snapshot of another IStorage's six values, and the
 * setters let the object be filled field by field.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao;

import net.xoaframework.devicemanagement.properties.types.IStorage;

public class StorageInformation implements IStorage{

    private Integer allocationFailures;
    private Integer allocationUnits;
    private String description;
    private Integer size;
    private TypeEnum type;
    private Integer used;
    /**
     * Neither constructor sets either ID, so each reads null until its setter is called.
     */
    private Long resourceId;
    private Long deviceResourceId;


    /**
     * Leaves every field null so the object can be filled through the setters.
     */
    public StorageInformation() {
    }

    /**
     * Copies only the six IStorage values. A null element throws NullPointerException at the first
     * getter call.
     */
    public StorageInformation(IStorage element) {
        this.allocationFailures = element.getAllocationFailures();
        this.allocationUnits = element.getAllocationUnits();
        this.description = element.getDescription();
        this.size = element.getSize();
        this.type = element.getType();
        this.used = element.getUsed();
    }

    @Override
    public Integer getAllocationFailures() {
        return allocationFailures;
    }

    @Override
    public Integer getAllocationUnits() {
        return allocationUnits;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Integer getSize() {
        return size;
    }

    @Override
    public TypeEnum getType() {
        return type;
    }

    @Override
    public Integer getUsed() {
        return used;
    }

    public void setAllocationFailures(Integer allocationFailures) {
        this.allocationFailures = allocationFailures;
    }

    public void setAllocationUnits(Integer allocationUnits) {
        this.allocationUnits = allocationUnits;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }

    public Long getDeviceResourceId() {
        return deviceResourceId;
    }

    public void setDeviceResourceId(Long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }
}
