package com.samsung.dpd.sopapi.device.impl;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The purpose of instances of this class is to store (sometimes to replace) single attribute value
 */
public final class AttributeImplementation implements Attribute {

    /**
	 * The deviceLocator fields store references for {@link DeviceLocator} for which this attribute refers to.
	 */
	final DeviceLocator deviceLocator;

    /**
     * The name of the attribute
     */
    final String name;

    /**
     * Object that stores this attribute value.
     */
    volatile Object value;

    /**
     * It is set to true when the value of the attribute has been assigned.
     */
    volatile boolean valued = false;

    /**
     * Instance of {@link DeviceManagementException}. It is intended to be put when an exception occurs.
     */
    DeviceManagementException failure;

    /**
     * Package-private constructor for this class.
     *
     * @param deviceLocator device locator for which the value of the attribute should be searched.
     * @param name          the attribute name
     */
    AttributeImplementation(DeviceLocator deviceLocator, String name) {
        this.deviceLocator = deviceLocator;
        this.name = name;
    }

    /**
     * Returns null when the read succeeded; holds the same exception that getValue would throw.
     */
    public DeviceManagementException getFailure() {
        return failure;
    }

    /**
     * A recorded failure always wins over the stored value. On failure the value field still holds
     * the raw object the requestor returned, such as an exception or null.
     */
    public Object getValue() throws DeviceManagementException {
        if (failure != null) {
            throw failure;
        }
        return value;
    }

    /**
     * Only the name and locator are printed, so logging an attribute never triggers a device read
     * or exposes its value.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append(
                "name", name).append("locator", deviceLocator).toString();
    }
}
