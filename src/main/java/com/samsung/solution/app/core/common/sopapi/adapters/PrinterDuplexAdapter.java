/*
 * Converts the duplex setting between the XOA DuplexEnum and the SOP API Printer.Duplex. It
 * overrides the two value hooks of SimpleSopapiAdapter. Each direction passes null through, checks
 * the runtime class before casting, and maps five constants one to one: Disable, Enable, LongEdge,
 * ShortEdge and NotSupported. An unexpected class or constant is reported as
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Stateless apart from the base class fields; the device settings argument plays no part in either
 * conversion.
 */
public class PrinterDuplexAdapter extends SimpleSopapiAdapter<IDevicePrintProperties.DuplexEnum, Printer.Duplex> {

    /**
     * All three arguments, including beanFieldName, are passed unchanged to the base constructor.
     */
    public PrinterDuplexAdapter(IProperty<IDevicePrintProperties.DuplexEnum> hostProperty,
            String sopapiAttributeName,
            String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Returns the SOP API duplex value for an XOA one. For example, LongEdge returns
     * Printer.Duplex.LONG_EDGE.
     */
    @Override
    protected Printer.Duplex getSopApiPropertyValue(Collection<IConnectionSetting> device,
            Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDevicePrintProperties.DuplexEnum) {
                IDevicePrintProperties.DuplexEnum realValue = (IDevicePrintProperties.DuplexEnum) unithruValue;
                // NotSupported is mapped like any other value, so a device reporting no duplex
                // support still converts without error.
                switch (realValue) {
                    case Disable:
                        return Printer.Duplex.DISABLE;
                    case Enable:
                        return Printer.Duplex.ENABLE;
                    case LongEdge:
                        return Printer.Duplex.LONG_EDGE;
                    case NotSupported:
                        return Printer.Duplex.NOT_SUPPORTED;
                    case ShortEdge:
                        return Printer.Duplex.SHORT_EDGE;
                    // Reached only for a DuplexEnum constant not listed above.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // A value of the wrong class fails here with the destination address and its
                // class, instead of at the cast.
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: "
                                + unithruValue.getClass());

            }
        } else {
            // A null setting maps to null.
            return null;
        }
    }


    /**
     * Reverse of getSopApiPropertyValue. For example, SHORT_EDGE returns DuplexEnum.ShortEdge;
     * adding a constant requires a case in both switches.
     */
    @Override
    protected IDevicePrintProperties.DuplexEnum getXoaPropertyValue(Collection<IConnectionSetting> device,
            Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Printer.Duplex) {
                Printer.Duplex realValue = (Printer.Duplex) sopapiValue;
                // Each SOP API constant returns the XOA constant of the matching name.
                switch (realValue) {
                    case DISABLE:
                        return IDevicePrintProperties.DuplexEnum.Disable;
                    case ENABLE:
                        return IDevicePrintProperties.DuplexEnum.Enable;
                    case LONG_EDGE:
                        return IDevicePrintProperties.DuplexEnum.LongEdge;
                    case NOT_SUPPORTED:
                        return IDevicePrintProperties.DuplexEnum.NotSupported;
                    case SHORT_EDGE:
                        return IDevicePrintProperties.DuplexEnum.ShortEdge;
                    // Reached only for a Printer.Duplex constant without an XOA partner above.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // Reports the SOP API value's runtime class when it is not a Printer.Duplex.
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
