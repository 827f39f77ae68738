/*
 * Converts the scanner color mode between the XoA ColorModeEnum and the SOP API Scanner.ColorMode
 * using explicit switches rather than a table, on top of SimpleSopapiAdapter. Each direction
 * handles only Color, Gray and Mono. Any other constant, or a value of the wrong class, throws
 * UnsupportedProperty, and null passes through as null.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scanner;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceScanProperties.ColorModeEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * {@link SimpleSopapiAdapter} which provides access for "ColorMode" operations for 
 * MFP.
 */
public class ScannerColorModeAdapter extends SimpleSopapiAdapter<ColorModeEnum, Scanner.ColorMode> {

    /**
     * @param hostProperty
     *            {@link IProperty} XoA property instance
     */
    public ScannerColorModeAdapter(IProperty<ColorModeEnum> hostProperty,
            String attributeName, String beanFieldName) {
        // No mapping table is passed; the two overridden methods below do all the conversion.
        super(hostProperty, attributeName, beanFieldName);
    }

    @Override
    protected Scanner.ColorMode getSopApiPropertyValue(Collection<IConnectionSetting> properties,
            Object value) throws DeviceManagementException {
        // A null value skips every check and yields null.
        if (value != null) {
            ColorModeEnum colorMode;
            if (value instanceof ColorModeEnum) {
                colorMode = (ColorModeEnum) value;
            } else {
                // The message names the destination address and the value's actual class, so a
                // caller that passed the wrong type can be traced.
                throw new DeviceManagementException(
                        null,
                        DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: "
                                + value.getClass());
            }
            switch (colorMode) {
            case Color:
                return Scanner.ColorMode.COLOR;
            case Gray:
                return Scanner.ColorMode.GRAY;
            case Mono:
                return Scanner.ColorMode.MONO;
            // Any XoA constant other than Color, Gray or Mono lands here and throws, so an
            // unmapped mode fails the conversion rather than being coerced to another mode.
            default:
                throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: "
                                + colorMode);
            }
        } else {
            return null;
        }
    }

    @Override
    protected ColorModeEnum getXoaPropertyValue(Collection<IConnectionSetting> properties,
            Object value) throws DeviceManagementException {
        // The reverse direction also returns null for null input without a type check.
        if (value != null) {
            Scanner.ColorMode colorMode;
            if (value instanceof Scanner.ColorMode) {
                colorMode = (Scanner.ColorMode) value;
            } else {
                // A value that is not a Scanner.ColorMode is rejected the same way as in the
                // forward direction, with the address and class in the message.
                throw new DeviceManagementException(
                        null,
                        DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: "
                                + value.getClass());
            }
            switch (colorMode) {
            case COLOR:
                return ColorModeEnum.Color;
            case GRAY:
                return ColorModeEnum.Gray;
            case MONO:
                return ColorModeEnum.Mono;
            // Any other SOP API color mode throws instead of being mapped, so XoA only ever
            // receives Color, Gray or Mono from this method.
            default:
                throw new DeviceManagementException(null,
                        DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: "
                                + colorMode);
            }
        } else {
            return null;
        }
    }

}
