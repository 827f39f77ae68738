/*
 * Passes Long values between a host property and a SOPAPI attribute unchanged, in both directions.
 * Null maps to null, and any other class is rejected with UnsupportedProperty, naming the
 * destination address and the class found.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Transfer Long properties from SOPAPI to xoa property.
 */
public class LongAdapter extends SimpleSopapiAdapter<Long, Long> {

    public LongAdapter(IProperty<Long> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Same as the constructor above, but also passes a bean field name on to SimpleSopapiAdapter.
     */
    public LongAdapter(IProperty<Long> hostProperty, String sopapiAttributeName, String sopapiBeanField) {
        super(hostProperty, sopapiAttributeName, sopapiBeanField);
    }

    @Override
    protected Long getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
            throws DeviceManagementException {
        if (unithruValue != null) {
            // Only Long is accepted, so an Integer 5 is rejected instead of being widened to 5L.
            if (unithruValue instanceof Long) {
                return (Long) unithruValue;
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
    protected Long getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        if (sopapiValue != null) {
            // Reading applies the same strict check, so the SOPAPI side must deliver a Long and
            // not an Integer or a numeric String.
            if (sopapiValue instanceof Long) {
                return (Long) sopapiValue;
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
