/*
 * Converts the printer color mode between the XOA ColorModeEnum and the SOP API Printer.ColorMode.
 * It does this through the two value hooks of SimpleSopapiAdapter. Each direction passes null
 * through, rejects a value of the wrong class, and maps the three modes Color, Gray and Mono one
 * to one. Anything unpaired raises DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Stateless: every result depends only on the value passed in, and the device settings are not
 * consulted.
 */
public class PrinterColorModeAdapter
        extends SimpleSopapiAdapter<IDevicePrintProperties.ColorModeEnum, Printer.ColorMode> {

    /**
     * beanFieldName is forwarded together with the other two arguments to the three-argument base
     * constructor; this class has no two-argument form.
     */
    public PrinterColorModeAdapter(IProperty<IDevicePrintProperties.ColorModeEnum> hostProperty,
            String sopapiAttributeName,
            String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Returns the SOP API mode for an XOA mode. For example, Gray returns Printer.ColorMode.GRAY.
     */
    @Override
    protected Printer.ColorMode getSopApiPropertyValue(Collection<IConnectionSetting> device,
            Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDevicePrintProperties.ColorModeEnum) {
                IDevicePrintProperties.ColorModeEnum realValue = (IDevicePrintProperties.ColorModeEnum) unithruValue;
                // Three cases cover the three paired modes; adding a mode on either side needs a
                // case here and in getXoaPropertyValue.
                switch (realValue) {
                    case Color:
                        return Printer.ColorMode.COLOR;
                    case Gray:
                        return Printer.ColorMode.GRAY;
                    case Mono:
                        return Printer.ColorMode.MONO;
                    // Reached only for a ColorModeEnum constant that has no SOP API partner listed
                    // above.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // A value of another class is reported with the destination address and its
                // runtime class, rather than failing on the cast.
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: "
                                + unithruValue.getClass());

            }
        } else {
            // A null mode stays null.
            return null;
        }

    }

    /**
     * Reverse lookup. For example, MONO returns ColorModeEnum.Mono, and null returns null.
     */
    @Override
    protected IDevicePrintProperties.ColorModeEnum getXoaPropertyValue(Collection<IConnectionSetting> device,
            Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Printer.ColorMode) {
                Printer.ColorMode realValue = (Printer.ColorMode) sopapiValue;
                switch (realValue) {
                    case COLOR:
                        return IDevicePrintProperties.ColorModeEnum.Color;
                    case GRAY:
                        return IDevicePrintProperties.ColorModeEnum.Gray;
                    case MONO:
                        return IDevicePrintProperties.ColorModeEnum.Mono;
                    // Reached only for a Printer.ColorMode constant not paired above.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: "
                                + sopapiValue.getClass());

            }
        } else {
            return null;
        }
    }
}
