/*
 * Converts the fax darkness level between the host IDeviceFaxProperties.DarknessEnum and the
 * sopapi Fax.Darkness enum. Five levels are paired by name: Lightest, Light, Normal, Dark and
 * Darkest. getSopApiPropertyValue handles host to sopapi, and getXoaPropertyValue handles the
 * reverse. Null gives null. A wrong class, or a constant that none of the five cases covers,
 * raises DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class FaxDarknessAdapter extends SimpleSopapiAdapter<IDeviceFaxProperties.DarknessEnum, Fax.Darkness> {

    /**
     * Two-argument form: calls the SimpleSopapiAdapter constructor that takes no beanFieldName.
     */
    public FaxDarknessAdapter(IProperty<IDeviceFaxProperties.DarknessEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Three-argument form: passes beanFieldName through to the base class as well.
     */
    public FaxDarknessAdapter(IProperty<IDeviceFaxProperties.DarknessEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Host to sopapi direction. unithruValue carries the host darkness enum; null
     * maps to null.
     */
    @Override
    protected Fax.Darkness getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceFaxProperties.DarknessEnum) {
                IDeviceFaxProperties.DarknessEnum realValue = (IDeviceFaxProperties.DarknessEnum) unithruValue;
                // Each host level returns the sopapi constant with the same upper-case name, for
                // example Lightest to LIGHTEST. With no default, an uncovered constant drops to
                // the throw below.
                switch (realValue) {
                    case Dark:
                        return Fax.Darkness.DARK;
                    case Darkest:
                        return Fax.Darkness.DARKEST;
                    case Light:
                        return Fax.Darkness.LIGHT;
                    case Lightest:
                        return Fax.Darkness.LIGHTEST;
                    case Normal:
                        return Fax.Darkness.NORMAL;
                }
                // Only reached by a DarknessEnum value outside the five cases above.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
            }
            // A non-null value of another class fails here, reporting its class and the
            // destination address.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
        }
        return null;
    }

    @Override
    protected IDeviceFaxProperties.DarknessEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Fax.Darkness) {
                Fax.Darkness realValue = (Fax.Darkness) sopapiValue;
                // Reverse of the forward switch: DARKEST returns Darkest, and so on for all five
                // levels, so converting there and back returns the original value.
                switch (realValue) {
                    case DARK:
                        return IDeviceFaxProperties.DarknessEnum.Dark;
                    case DARKEST:
                        return IDeviceFaxProperties.DarknessEnum.Darkest;
                    case LIGHT:
                        return IDeviceFaxProperties.DarknessEnum.Light;
                    case LIGHTEST:
                        return IDeviceFaxProperties.DarknessEnum.Lightest;
                    case NORMAL:
                        return IDeviceFaxProperties.DarknessEnum.Normal;
                }
                // Only a sopapi darkness constant outside the five cases reaches this throw.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
            }
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
        }
        return null;
    }
}
