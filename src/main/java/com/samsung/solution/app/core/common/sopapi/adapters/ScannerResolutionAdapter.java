/*
 * Converts the scan resolution setting between the host-side IDeviceScanProperties.ResolutionEnum
 * and the SOP API Scanner.Resolution, in both directions. The two overrides each pass null
 * through, check the runtime class before casting, and then map a constant through a switch. A
 * wrong class or an unmapped constant raises DeviceManagementException with code
 * UnsupportedProperty. Six resolutions are covered: 100, 200, 300, 400, 600 and 1200 dpi.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scanner;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceScanProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * The host enum is the first type argument and the SOP API enum is the second, matching the return
 * types of the two conversion methods.
 */
public class ScannerResolutionAdapter extends SimpleSopapiAdapter<IDeviceScanProperties.ResolutionEnum, Scanner.Resolution> {

    /**
     * Passes all three constructor arguments unchanged to SimpleSopapiAdapter.
     */
    public ScannerResolutionAdapter(IProperty<IDeviceScanProperties.ResolutionEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }


    /**
     * Maps the host resolution to the SOP API one by the number in each name, for example Dpix300
     * to THREE_HUNDRED_DPI. Cases are listed in name order rather than numeric order, which does
     * not affect the result.
     */
    @Override
    protected Scanner.Resolution getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if(unithruValue!=null)  {
            // The value arrives typed as Object; anything other than a ResolutionEnum fails with
            // the destination address and class in the message instead of causing a
            // ClassCastException.
            if(unithruValue instanceof IDeviceScanProperties.ResolutionEnum) {
                IDeviceScanProperties.ResolutionEnum realValue = (IDeviceScanProperties.ResolutionEnum) unithruValue;

                switch(realValue) {
                case Dpix400:
                    return Scanner.Resolution.FOUR_HUNDRED_DPI;
                case Dpix100:
                    return Scanner.Resolution.ONE_HUNDRED_DPI;
                case Dpix600:
                    return Scanner.Resolution.SIX_HUNDRED_DPI;
                case Dpix300:
                    return Scanner.Resolution.THREE_HUNDRED_DPI;
                case Dpix1200:
                    return Scanner.Resolution.TWELVE_HUNDRED_DPI;
                case Dpix200:
                    return Scanner.Resolution.TWO_HUNDRED_DPI;
                // A host resolution without a case, for example any value outside the six listed,
                // throws "Unknown value" rather than falling back to a nearby resolution.
                default:
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            }
            else
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
        } else
            return null;


    }

    /**
     * Exact inverse of getSopApiPropertyValue, so TWELVE_HUNDRED_DPI gives Dpix1200, and a round
     * trip in either direction returns the starting constant. Null in gives null out.
     */
    @Override
    protected IDeviceScanProperties.ResolutionEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if(sopapiValue!=null)  {
            if(sopapiValue instanceof  Scanner.Resolution) {
                Scanner.Resolution realValue = (Scanner.Resolution) sopapiValue;

                switch(realValue) {
                case FOUR_HUNDRED_DPI:
                    return IDeviceScanProperties.ResolutionEnum.Dpix400;
                case ONE_HUNDRED_DPI:
                    return IDeviceScanProperties.ResolutionEnum.Dpix100;
                case SIX_HUNDRED_DPI:
                    return IDeviceScanProperties.ResolutionEnum.Dpix600;
                case THREE_HUNDRED_DPI:
                    return IDeviceScanProperties.ResolutionEnum.Dpix300;
                case TWELVE_HUNDRED_DPI:
                    return IDeviceScanProperties.ResolutionEnum.Dpix1200;
                case TWO_HUNDRED_DPI:
                    return IDeviceScanProperties.ResolutionEnum.Dpix200;
                // Unmapped SOP API constants are rejected here with UnsupportedProperty, in the
                // same way as the other direction.
                default:
                    throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            }
            else
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
        } else
            return null;


    }

}
