/*
 * Translates the printer emulation setting between the host IDevicePrintProperties.EmulationEnum
 * and the sopapi Printer.Emulation enum, one constant for one constant, in both directions.
 * getSopApiPropertyValue turns a host value into the sopapi form, and getXoaPropertyValue does the
 * reverse. In both methods null means no value and returns null. A value of the wrong class fails
 * with UnsupportedProperty and names getDestinationAddress. A constant with no case also fails
 * with UnsupportedProperty. The two switches must be kept in step: an emulation added to either
 * enum without a case in the matching method throws whenever it is converted.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class EmulationAdapter extends SimpleSopapiAdapter<IDevicePrintProperties.EmulationEnum, Printer.Emulation> {

    /**
     * Passes all three arguments unchanged to the SimpleSopapiAdapter constructor.
     */
    public EmulationAdapter(IProperty<IDevicePrintProperties.EmulationEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Host to sopapi direction. unithruValue must hold the host enum; null means
     * no value and maps to null.
     */
    @Override
    protected Printer.Emulation getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        // Null is tested first, so the instanceof test and the getClass call in the error message
        // below only ever see a real object.
        if (unithruValue != null) {
            if (unithruValue instanceof IDevicePrintProperties.EmulationEnum) {
                IDevicePrintProperties.EmulationEnum realValue = (IDevicePrintProperties.EmulationEnum) unithruValue;
                // Each host constant maps to the sopapi constant with the same letters in upper
                // case, for example Pcl5e to PCL5E and Ps3SwRender to PS3SWRENDER. There is no
                // default branch, so a constant without a case leaves the switch and reaches the
                // throw below.
                switch (realValue) {
                    case Auto:
                        return Printer.Emulation.AUTO;
                    case ColorGdi:
                        return Printer.Emulation.COLORGDI;
                    case Epson:
                        return Printer.Emulation.EPSON;
                    case HexDump:
                        return Printer.Emulation.HEXDUMP;
                    case Hwp:
                        return Printer.Emulation.HWP;
                    case IbmProPrint:
                        return Printer.Emulation.IBMPROPRINT;
                    case Ksc5895:
                        return Printer.Emulation.KSC5895;
                    case Ksc5843:
                        return Printer.Emulation.KSC5843;
                    case Kssm:
                        return Printer.Emulation.KSSM;
                    case Pcl:
                        return Printer.Emulation.PCL;
                    case Pcl4:
                        return Printer.Emulation.PCL4;
                    case Pcl5e:
                        return Printer.Emulation.PCL5E;
                    case PclXl:
                        return Printer.Emulation.PCLXL;
                    case Pdf:
                        return Printer.Emulation.PDF;
                    case PostScript:
                        return Printer.Emulation.POSTSCRIPT;
                    case Ps3SwRender:
                        return Printer.Emulation.PS3SWRENDER;
                    case Psii:
                        return Printer.Emulation.PSII;
                    case Spl:
                        return Printer.Emulation.SPL;
                    case Tiff:
                        return Printer.Emulation.TIFF;
                    case Wps3:
                        return Printer.Emulation.WPS3;
                    case Wps6:
                        return Printer.Emulation.WPS6;
                }
                // Reached only when the enum value matches none of the 21 cases above, since every
                // case returns.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
            }
            // Reached when a non-null value is not a host EmulationEnum. The message names the
            // destination address and the class that was actually received.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
        }
        return null;
    }

    /**
     * Sopapi to host direction, the inverse of getSopApiPropertyValue. The same rules for null,
     * wrong class and unknown constants apply.
     */
    @Override
    protected IDevicePrintProperties.EmulationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Printer.Emulation) {
                Printer.Emulation realValue = (Printer.Emulation) sopapiValue;
                // Upper-case sopapi names map back to the mixed-case host names, for example PCLXL
                // to PclXl. Every case here inverts a case of the forward switch, so a round trip
                // returns the starting constant.
                switch (realValue) {
                    case AUTO:
                        return IDevicePrintProperties.EmulationEnum.Auto;
                    case COLORGDI:
                        return IDevicePrintProperties.EmulationEnum.ColorGdi;
                    case EPSON:
                        return IDevicePrintProperties.EmulationEnum.Epson;
                    case HEXDUMP:
                        return IDevicePrintProperties.EmulationEnum.HexDump;
                    case HWP:
                        return IDevicePrintProperties.EmulationEnum.Hwp;
                    case IBMPROPRINT:
                        return IDevicePrintProperties.EmulationEnum.IbmProPrint;
                    case KSC5895:
                        return IDevicePrintProperties.EmulationEnum.Ksc5895;
                    case KSC5843:
                        return IDevicePrintProperties.EmulationEnum.Ksc5843;
                    case KSSM:
                        return IDevicePrintProperties.EmulationEnum.Kssm;
                    case PCL:
                        return IDevicePrintProperties.EmulationEnum.Pcl;
                    case PCL4:
                        return IDevicePrintProperties.EmulationEnum.Pcl4;
                    case PCL5E:
                        return IDevicePrintProperties.EmulationEnum.Pcl5e;
                    case PCLXL:
                        return IDevicePrintProperties.EmulationEnum.PclXl;
                    case PDF:
                        return IDevicePrintProperties.EmulationEnum.Pdf;
                    case POSTSCRIPT:
                        return IDevicePrintProperties.EmulationEnum.PostScript;
                    case PS3SWRENDER:
                        return IDevicePrintProperties.EmulationEnum.Ps3SwRender;
                    case PSII:
                        return IDevicePrintProperties.EmulationEnum.Psii;
                    case SPL:
                        return IDevicePrintProperties.EmulationEnum.Spl;
                    case TIFF:
                        return IDevicePrintProperties.EmulationEnum.Tiff;
                    case WPS3:
                        return IDevicePrintProperties.EmulationEnum.Wps3;
                    case WPS6:
                        return IDevicePrintProperties.EmulationEnum.Wps6;
                }
                // Only a sopapi constant with no case above gets here.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
            }
            // A non-null value of any class other than Printer.Emulation is rejected here, and its
            // runtime class is reported.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
        }
        return null;
    }
}
