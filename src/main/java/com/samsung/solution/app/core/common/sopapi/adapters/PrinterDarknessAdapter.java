/*
 * Converts the print darkness level between the XOA DarknessEnum and the SOP API Printer.Darkness.
 * It overrides the two value hooks of SimpleSopapiAdapter, one per direction. Both directions pass
 * null through, check the runtime class, and pair the five levels Lightest, Light, Normal, Dark
 * and Darkest by name. A wrong class or an unpaired constant becomes a DeviceManagementException
 * with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Holds no state beyond what the base class keeps, and the conversions never use the device
 * settings argument.
 */
public class PrinterDarknessAdapter extends SimpleSopapiAdapter<IDevicePrintProperties.DarknessEnum, Printer.Darkness> {

    /**
     * Two-argument form, for callers that have no bean field name; it uses the matching base
     * constructor.
     */
    public PrinterDarknessAdapter(IProperty<IDevicePrintProperties.DarknessEnum> hostProperty,
            String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Three-argument form, which also hands beanFieldName to the base class.
     */
    public PrinterDarknessAdapter(IProperty<IDevicePrintProperties.DarknessEnum> hostProperty,
            String sopapiAttributeName,
            String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Returns the SOP API level for an XOA level. For example, Lightest returns
     * Printer.Darkness.LIGHTEST.
     */
    @Override
    protected Printer.Darkness getSopApiPropertyValue(Collection<IConnectionSetting> device,
            Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDevicePrintProperties.DarknessEnum) {
                IDevicePrintProperties.DarknessEnum realValue = (IDevicePrintProperties.DarknessEnum) unithruValue;
                // Names match one to one apart from case, so the switch order carries no meaning.
                switch (realValue) {
                    case Dark:
                        return Printer.Darkness.DARK;
                    case Darkest:
                        return Printer.Darkness.DARKEST;
                    case Light:
                        return Printer.Darkness.LIGHT;
                    case Lightest:
                        return Printer.Darkness.LIGHTEST;
                    case Normal:
                        return Printer.Darkness.NORMAL;
                    // Reachable only for a DarknessEnum constant missing from the cases above.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // The cast is attempted only after the instanceof test, so a wrong class yields
                // this message with the destination address rather than a ClassCastException.
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: "
                                + unithruValue.getClass());

            }
        } else {
            // A null level maps to null rather than to Normal.
            return null;
        }

    }


    /**
     * Inverse of getSopApiPropertyValue. For example, DARKEST returns DarknessEnum.Darkest; the
     * two switches must be kept in step.
     */
    @Override
    protected IDevicePrintProperties.DarknessEnum getXoaPropertyValue(Collection<IConnectionSetting> device,
            Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Printer.Darkness) {
                Printer.Darkness realValue = (Printer.Darkness) sopapiValue;
                // Each SOP API level returns the XOA constant of the same name.
                switch (realValue) {
                    case DARK:
                        return IDevicePrintProperties.DarknessEnum.Dark;
                    case DARKEST:
                        return IDevicePrintProperties.DarknessEnum.Darkest;
                    case LIGHT:
                        return IDevicePrintProperties.DarknessEnum.Light;
                    case LIGHTEST:
                        return IDevicePrintProperties.DarknessEnum.Lightest;
                    case NORMAL:
                        return IDevicePrintProperties.DarknessEnum.Normal;
                    // Reached only for a Printer.Darkness constant not paired above.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // A value of the wrong class is reported with its runtime class and the
                // destination address.
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: "
                                + sopapiValue.getClass());

            }
        } else {
            // Null passes through unchanged.
            return null;
        }
    }
}
