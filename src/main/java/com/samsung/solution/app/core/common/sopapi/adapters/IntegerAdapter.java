/*
 * Passes Integer values between a host property and a SOPAPI attribute unchanged, in both
 * directions. Each override returns null for null, returns an Integer as it is, and rejects any
 * other class with UnsupportedProperty, naming the destination address and the class found.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Transfer Integer properties from SOPAPI to xoa property.
 */
public class IntegerAdapter extends SimpleSopapiAdapter<Integer, Integer> {

    public IntegerAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Same as the constructor above, but also passes a bean field name on to SimpleSopapiAdapter.
     */
    public IntegerAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName,
            String sopapiBeanField) {
        super(hostProperty, sopapiAttributeName, sopapiBeanField);
    }

    @Override
    protected Integer getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
            throws DeviceManagementException {
        // No widening or narrowing is done: a Long 5L or a String "5" is rejected here even though
        // its value fits an Integer.
        if (unithruValue != null) {
            if (unithruValue instanceof Integer) {
                return (Integer) unithruValue;
            } else {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
            }
        } else {
            return null;
        }
    }

    @Override
    protected Integer getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        // Reading applies the same strict check, so the SOPAPI side must deliver an actual
        // Integer.
        if (sopapiValue != null) {
            if (sopapiValue instanceof Integer) {
                return (Integer) sopapiValue;
            } else {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        } else {
            return null;
        }
    }
}
