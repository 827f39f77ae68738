/*
 * Converts between an Integer host property and a SOPAPI attribute stored as a String. Writing
 * turns the Integer into its decimal text, and reading parses the text back with Integer.parseInt.
 * Null passes through as null in both directions. A value of the wrong class, or text that does
 * not parse, raises DeviceManagementException with UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class IntegerStringAdapter extends SimpleSopapiAdapter<Integer, String> {

    public IntegerStringAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    public IntegerStringAdapter(IProperty<Integer> hostProperty, String sopapiAttributeName, String sopapiBeanField) {
        super(hostProperty, sopapiAttributeName, sopapiBeanField);
    }

    @Override
    protected String getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
            throws DeviceManagementException {
        // Stays null when the input is null, so a null host value writes null and not the text
        // "null".
        String returnValue = null;
        if (unithruValue != null) {
            if (unithruValue instanceof Integer) {
                // toString gives plain decimal text, so 42 becomes "42" and -7 becomes "-7".
                returnValue = unithruValue.toString();
            } else {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
            }
        }
        return returnValue;
    }

    @Override
    protected Integer getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        Integer returnValue = null;
        if (sopapiValue != null) {
            if (sopapiValue instanceof String) {
                try {
                    // parseInt accepts an optional sign but no spaces or decimals. So "+15" gives
                    // 15, while " 15", "1.5" and "2147483648", which is beyond Integer.MAX_VALUE,
                    // all fail.
                    returnValue = Integer.parseInt((String) sopapiValue);
                } catch (NumberFormatException e) {
                    // The NumberFormatException is kept as the cause, so its message survives
                    // alongside the rejected text.
                    throw new DeviceManagementException(null,
                            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                            "The value " + sopapiValue + " cannot be parsed to int", e);
                }
            } else {
                // A non-String value, such as an Integer sent by the SOPAPI side, is rejected
                // instead of being passed through.
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        }

        return returnValue;
    }

}
