/*
 * Converts the copier darkness setting between the framework's DarknessEnum and the device
 * attribute enum Darkness, mapping each constant to its counterpart in both directions. Both
 * directions pass null through as null. They reject a value of the wrong class with
 * UnsupportedProperty, naming the destination address, and they reject any constant missing from
 * their switch. The two switches mirror each other, so a value sent to the device and read back
 * comes out unchanged: Darkest becomes DARKEST and then Darkest again. A constant added on one
 * side needs a case in both methods to keep that.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Copier.Darkness;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceCopyProperties.DarknessEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * The Class CopierDarknessAdapter.
 */
@Deprecated
public class CopierDarknessAdapter extends SimpleSopapiAdapter<DarknessEnum, Darkness> {

    /**
     * Instantiates a new copier darkness adapter.
     *
     * @param hostProperty the host property
     * @param sopapiAttributeName the sopapi attribute name
     * @param beanFieldName the bean field name
     */
    public CopierDarknessAdapter(IProperty<DarknessEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        // All three arguments go unchanged to SimpleSopapiAdapter; this class adds only the value
        // conversions.
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    @Override
    protected Darkness getSopApiPropertyValue(Collection<IConnectionSetting> device, Object primaryValue)
            throws DeviceManagementException {
        // Null means there is no value to send, so it is returned as null rather than mapped to a
        // default darkness.
        if (primaryValue != null) {
            if (primaryValue instanceof DarknessEnum) {
                DarknessEnum realValue = (DarknessEnum) primaryValue;
                switch (realValue) {
                case Dark:
                    return Darkness.DARK;
                case Darkest:
                    return Darkness.DARKEST;
                case Light:
                    return Darkness.LIGHT;
                case Lightest:
                    return Darkness.LIGHTEST;
                case Normal:
                    return Darkness.NORMAL;
                // Reached only by a DarknessEnum constant with no case above, which then fails
                // instead of being sent as some other level.
                default:
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + realValue);
                }
            } else {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + primaryValue.getClass());
            }
        } else {
            return null;
        }
    }

    @Override
    protected DarknessEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        // Values read from the device go through the same checks in reverse: null stays null, and
        // an object that is not a Darkness is rejected.
        if (sopapiValue != null) {
            if (sopapiValue instanceof Darkness) {
                Darkness realValue = (Darkness) sopapiValue;
                switch (realValue) {
                case DARK:
                    return DarknessEnum.Dark;
                case DARKEST:
                    return DarknessEnum.Darkest;
                case LIGHT:
                    return DarknessEnum.Light;
                case LIGHTEST:
                    return DarknessEnum.Lightest;
                case NORMAL:
                    return DarknessEnum.Normal;
                // A Darkness constant with no case here fails rather than being mapped to a
                // guessed level.
                default:
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + realValue);
                }
            } else {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        } else {
            return null;
        }
    }

}
