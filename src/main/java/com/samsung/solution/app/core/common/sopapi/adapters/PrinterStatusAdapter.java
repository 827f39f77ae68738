/*
 * Translates printer status between the XOA enum and the SOPAPI PrinterStatus enum, for an
 * attribute whose value is the status itself rather than a field of a bean. Five states map one to
 * one in each direction: Idle, Other, Printing, Unknown and WarmUp, each paired with its
 * upper-case SOPAPI counterpart (WarmUp pairs with WARMUP). The base adapter uses
 * getSopApiPropertyValue when filling a new SOPAPI value and getXoaPropertyValue when reading one.
 * Null maps to null, while an unlisted constant or a value of another class throws
 * UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.PrinterStatus;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

public class PrinterStatusAdapter extends SimpleSopapiAdapter<IDeviceProperties.PrinterStatusEnum, PrinterStatus> {

    /**
     * No bean field name is given, so the base adapter treats the whole SOPAPI attribute value as
     * the status, and fillHostObjectWithNewSopApiValue returns the converted value itself instead
     * of setting a field on a host bean.
     */
    public PrinterStatusAdapter(IProperty<IDeviceProperties.PrinterStatusEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected PrinterStatus getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceProperties.PrinterStatusEnum) {
                IDeviceProperties.PrinterStatusEnum realValue = (IDeviceProperties.PrinterStatusEnum) unithruValue;
                switch (realValue) {
                    case Idle:
                        return PrinterStatus.IDLE;
                    case Other:
                        return PrinterStatus.OTHER;
                    case Printing:
                        return PrinterStatus.PRINTING;
                    // Unknown is an ordinary mapped state, distinct from the default branch, which
                    // rejects constants with no case.
                    case Unknown:
                        return PrinterStatus.UNKNOWN;
                    case WarmUp:
                        return PrinterStatus.WARMUP;
                    default:
                        throw new DeviceManagementException(null,
                                UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // Without a bean field, the destination address in this message is just the SOPAPI
                // attribute name.
                throw new DeviceManagementException(null, UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
            }
        } else {
            return null;
        }
    }

    /**
     * The base adapter's cast to the generic type parameter is unchecked after erasure, so this
     * instanceof test is where a value of another class is actually rejected.
     */
    @Override
    protected IDeviceProperties.PrinterStatusEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof PrinterStatus) {
                PrinterStatus realValue = (PrinterStatus) sopapiValue;
                switch (realValue) {
                    case IDLE:
                        return IDeviceProperties.PrinterStatusEnum.Idle;
                    case OTHER:
                        return IDeviceProperties.PrinterStatusEnum.Other;
                    case PRINTING:
                        return IDeviceProperties.PrinterStatusEnum.Printing;
                    case UNKNOWN:
                        return IDeviceProperties.PrinterStatusEnum.Unknown;
                    case WARMUP:
                        return IDeviceProperties.PrinterStatusEnum.WarmUp;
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
            // A null SOPAPI value becomes an empty XOA property rather than an error.
            return null;
        }
    }
}
