/*
 * Converts a print orientation in both directions between the XOA enum held by the host property
 * and the SOPAPI printer orientation enum. The base adapter calls getSopApiPropertyValue when
 * writing a new value into the SOPAPI bean and getXoaPropertyValue when reading one back. The two
 * switch statements must therefore stay mirror images: Landscape maps to LANDSCAPE and Portrait to
 * PORTRAIT. Null passes through as null in both directions, while any other constant or a value of
 * another class raises UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

public class PrinterOrientationAdapter extends SimpleSopapiAdapter<IDevicePrintProperties.OrientationEnum, Printer.Orientation> {

    /**
     * The bean field name is passed on, so the base adapter reads and writes this value as one
     * property of a SOPAPI bean rather than as the whole attribute.
     */
    public PrinterOrientationAdapter(IProperty<IDevicePrintProperties.OrientationEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Called with the raw XOA value before it is stored into the bean; a null result makes the
     * base adapter set the bean field to null.
     */
    @Override
    protected Printer.Orientation getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDevicePrintProperties.OrientationEnum) {
                IDevicePrintProperties.OrientationEnum realValue = (IDevicePrintProperties.OrientationEnum) unithruValue;
                switch (realValue) {
                    case Landscape:
                        return Printer.Orientation.LANDSCAPE;
                    case Portrait:
                        return Printer.Orientation.PORTRAIT;
                    // Reached by any constant that has no case above; the exception text names
                    // that constant.
                    default:
                        throw new DeviceManagementException(null,
                                UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // Here the destination address is the attribute name, a dot and the bean field
                // name, so the message points at the exact field.
                throw new DeviceManagementException(null, UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
            }
        } else {
            return null;
        }
    }

    /**
     * When a bean field name is set, the base adapter turns a null field into an empty property
     * before calling this, so the value here is normally the extracted, non-null field.
     */
    @Override
    protected IDevicePrintProperties.OrientationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Printer.Orientation) {
                Printer.Orientation realValue = (Printer.Orientation) sopapiValue;
                switch (realValue) {
                    case LANDSCAPE:
                        return IDevicePrintProperties.OrientationEnum.Landscape;
                    case PORTRAIT:
                        return IDevicePrintProperties.OrientationEnum.Portrait;
                    // Rejects SOPAPI constants with no case instead of guessing a XOA value.
                    default:
                        throw new DeviceManagementException(null,
                                UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                throw new DeviceManagementException(null,
                        UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        } else {
            return null;
        }
    }
}
