/*
 * A serializable bean that ties a property id, an Operation and a value to its
 * StorableDeviceGroup; the resource id is set separately after construction. The value stays a
 * String, so any typing or parsing of it is left to whoever evaluates the condition.
 */
package com.samsung.solution.app.devicemgt.central.localapi.dao.condition;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;

import java.io.Serializable;

/**
 * One condition of a custom (virtual) device group: a device property compared with a value.
 */
public class Condition implements Serializable {

    private static final long serialVersionUID = 1L;

    /** How the property value is compared with the condition value. */
    public enum Operation {
        EQ, NE, LIKE, GT, LT
    }

    private Long resourceId;
    private StorableDeviceGroup group;
    private String propertyId;
    /**
     * EQ is only the default of the no-argument constructor; the four-argument constructor
     * overwrites it, even with null.
     */
    private Operation operation = Operation.EQ;
    private String value;

    public Condition() {
    }

    /**
     * Does not set resourceId, so a condition built this way has a null id until setResourceId is
     * called.
     */
    public Condition(StorableDeviceGroup group, String propertyId, Operation operation, String value) {
        this.group = group;
        this.propertyId = propertyId;
        this.operation = operation;
        this.value = value;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public StorableDeviceGroup getGroup() {
        return group;
    }

    public void setGroup(StorableDeviceGroup group) {
        this.group = group;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // For example, propertyId "modelName", LIKE and "M20" give "modelName LIKE M20"; a null
        // field prints as "null" through string concatenation.
        return propertyId + " " + operation + " " + value;
    }
}
