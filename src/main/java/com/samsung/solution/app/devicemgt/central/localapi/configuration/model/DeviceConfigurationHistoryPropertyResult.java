/*
 * Holds the outcome of setting one property on one device within a configuration task: the task,
 * device and property id, the result enum, a message code key and an error code. Those fields are
 * read through getPropertyValue(IProperty) by id string. The value that was set is kept only as
 * bytes and converted through SerializedValues: by setPropertyValue on the way in and
 * getPropertyValue(ClassLoader) on the way out. The two getPropertyValue overloads are unrelated;
 * one reads listing properties, the other rebuilds the configured value.
 */
package com.samsung.solution.app.devicemgt.central.localapi.configuration.model;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;

/**
 * The outcome of setting one property on one device by a configuration task; the value set is kept
 * serialized (see {@link SerializedValues}).
 */
public class DeviceConfigurationHistoryPropertyResult implements IResource {

    private static final long serialVersionUID = 1L;

    public static final IProperty<Long> resourceIdProperty = IResource.IResourcePropertyIds.ResourceId;
    public static final IProperty<Long> taskIdProperty = new PropertyImpl<Long>("taskId");
    public static final IProperty<Long> deviceIdProperty = new PropertyImpl<Long>("deviceId");
    public static final IProperty<String> propertyIdProperty = new PropertyImpl<String>("propertyId");
    public static final IProperty<Result.ResultEnum> resultProperty = new PropertyImpl<Result.ResultEnum>("result");
    public static final IProperty<String> resultMessageCodeKeyProperty = new PropertyImpl<String>("resultMessageCodeKey");
    public static final IProperty<Long> errorCodeProperty = new PropertyImpl<Long>("errorCode");

    /**
     * Unmodifiable. It includes resourceIdProperty and leaves out the serialized value, which has
     * no property id.
     */
    public static final Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
            resourceIdProperty, taskIdProperty, deviceIdProperty, propertyIdProperty, resultProperty, resultMessageCodeKeyProperty, errorCodeProperty));

    private Long resourceId;
    private Long taskId;
    private Long deviceId;
    private String propertyId;
    private Result.ResultEnum result;
    private String resultMessageCodeKey;
    private Long errorCode;
    /**
     * Bytes produced by SerializedValues.serialize, or the array given to setSerializedValue. It
     * is null until one of those setters runs.
     */
    private byte[] serializedValue;
    /**
     * Not listed in propertyIds and not answered by getPropertyValue(IProperty).
     */
    private Long managedDomainResourceId;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> property) {
        // A null property gives null.
        if (property == null) {
            return null;
        }
        String id = property.getId();
        Object value = null;
        // Ids are matched as strings, and any id not listed here gives null.
        if (resourceIdProperty.getId().equals(id)) {
            value = resourceId;
        } else if (taskIdProperty.getId().equals(id)) {
            value = taskId;
        } else if (deviceIdProperty.getId().equals(id)) {
            value = deviceId;
        } else if (propertyIdProperty.getId().equals(id)) {
            value = propertyId;
        } else if (resultProperty.getId().equals(id)) {
            value = result;
        } else if (resultMessageCodeKeyProperty.getId().equals(id)) {
            value = resultMessageCodeKey;
        } else if (errorCodeProperty.getId().equals(id)) {
            value = errorCode;
        }
        // Unchecked cast: the field type must match the caller's T, or a ClassCastException
        // surfaces where the result is used.
        return (T) value;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return propertyIds;
    }

    @Override
    public String getResourceClassName() {
        return DeviceConfigurationHistoryPropertyResult.class.getName();
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public Result.ResultEnum getResult() {
        return result;
    }

    public void setResult(Result.ResultEnum result) {
        this.result = result;
    }

    public String getResultMessageCodeKey() {
        return resultMessageCodeKey;
    }

    public void setResultMessageCodeKey(String resultMessageCodeKey) {
        this.resultMessageCodeKey = resultMessageCodeKey;
    }

    public Long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Long errorCode) {
        this.errorCode = errorCode;
    }

    public byte[] getSerializedValue() {
        // Returns the stored array itself, not a copy, so writing into it changes the value this
        // record holds.
        return serializedValue;
    }

    public void setSerializedValue(byte[] serializedValue) {
        // Keeps the given array reference without converting it, which pairs with
        // getSerializedValue for moving the bytes as they are.
        this.serializedValue = serializedValue;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    /**
     * @param classLoader loader that sees the classes of the value (the configuration descriptor bundles)
     * @return the value that was set, or null
     */
    public Object getPropertyValue(ClassLoader classLoader) throws IOException, ClassNotFoundException {
        // Hands the bytes and the caller's loader to SerializedValues. IOException and
        // ClassNotFoundException are not caught here, so they reach the caller.
        return SerializedValues.deserialize(serializedValue, classLoader);
    }

    /** Stores the value that was set. */
    public void setPropertyValue(Object value) {
        // Replaces any bytes stored before. The conversion to bytes happens within this call.
        this.serializedValue = SerializedValues.serialize(value);
    }
}
