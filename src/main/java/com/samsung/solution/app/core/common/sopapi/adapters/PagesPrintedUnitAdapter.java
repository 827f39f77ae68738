/*
 * Converts the pages-printed unit setting between the XOA PagesPrintedUnitEnum and the SOP API
 * PagesPrintedUnit, one constant to one constant. It overrides two hooks of SimpleSopapiAdapter:
 * getSopApiPropertyValue turns an XOA value into its SOP API value, and getXoaPropertyValue does
 * the reverse. Both pass null through and check the value's class before switching over the ten
 * known units. A wrong class or unpaired constant becomes a DeviceManagementException with code
 * UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.PagesPrintedUnit;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Both type parameters are enums, so each conversion is a pure lookup; the device settings
 * argument is never read.
 */
public class PagesPrintedUnitAdapter
        extends SimpleSopapiAdapter<IDeviceProperties.PagesPrintedUnitEnum, PagesPrintedUnit> {

    /**
     * Arguments go straight to the base class; this adapter keeps no state of its own.
     */
    public PagesPrintedUnitAdapter(IProperty<IDeviceProperties.PagesPrintedUnitEnum> hostProperty,
            String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * The value arrives as Object, so the instanceof test below guards the cast.
     */
    @Override
    protected PagesPrintedUnit getSopApiPropertyValue(Collection<IConnectionSetting> device,
            Object unithruValue)
            throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceProperties.PagesPrintedUnitEnum) {
                IDeviceProperties.PagesPrintedUnitEnum realValue = (IDeviceProperties.PagesPrintedUnitEnum) unithruValue;
                // The paired names differ only in case style. For example, TenThousandthsOfInches
                // maps to TEN_THOUSANDTHS_OF_INCHES.
                switch (realValue) {
                    case Characters:
                        return PagesPrintedUnit.CHARACTERS;
                    case DotRow:
                        return PagesPrintedUnit.DOT_ROW;
                    case Feet:
                        return PagesPrintedUnit.FEET;
                    case Hours:
                        return PagesPrintedUnit.HOURS;
                    case Impressions:
                        return PagesPrintedUnit.IMPRESSIONS;
                    case Lines:
                        return PagesPrintedUnit.LINES;
                    case Meters:
                        return PagesPrintedUnit.METERS;
                    case Micrometers:
                        return PagesPrintedUnit.MICROMETERS;
                    case Sheets:
                        return PagesPrintedUnit.SHEETS;
                    case TenThousandthsOfInches:
                        return PagesPrintedUnit.TEN_THOUSANDTHS_OF_INCHES;
                    // Reachable only for a PagesPrintedUnitEnum constant not listed above.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // The message carries getDestinationAddress and the actual class. For example, an
                // Integer passed by mistake reports class java.lang.Integer.
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: "
                                + unithruValue.getClass());

            }
        } else {
            // An unset value stays unset rather than getting a default unit.
            return null;
        }
    }

    /**
     * Mirror of getSopApiPropertyValue. The two switches must change together so that every unit
     * survives a round trip.
     */
    @Override
    protected IDeviceProperties.PagesPrintedUnitEnum getXoaPropertyValue(Collection<IConnectionSetting> device,
            Object sopapiValue)
            throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof PagesPrintedUnit) {
                PagesPrintedUnit realValue = (PagesPrintedUnit) sopapiValue;
                switch (realValue) {
                    case CHARACTERS:
                        return IDeviceProperties.PagesPrintedUnitEnum.Characters;
                    case DOT_ROW:
                        return IDeviceProperties.PagesPrintedUnitEnum.DotRow;
                    case FEET:
                        return IDeviceProperties.PagesPrintedUnitEnum.Feet;
                    case HOURS:
                        return IDeviceProperties.PagesPrintedUnitEnum.Hours;
                    case IMPRESSIONS:
                        return IDeviceProperties.PagesPrintedUnitEnum.Impressions;
                    case LINES:
                        return IDeviceProperties.PagesPrintedUnitEnum.Lines;
                    case METERS:
                        return IDeviceProperties.PagesPrintedUnitEnum.Meters;
                    case MICROMETERS:
                        return IDeviceProperties.PagesPrintedUnitEnum.Micrometers;
                    case SHEETS:
                        return IDeviceProperties.PagesPrintedUnitEnum.Sheets;
                    case TEN_THOUSANDTHS_OF_INCHES:
                        return IDeviceProperties.PagesPrintedUnitEnum.TenThousandthsOfInches;
                    // Reached only for a PagesPrintedUnit constant not paired above.
                    default:
                        throw new DeviceManagementException(null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // Same class-mismatch error as the other direction, but reporting the SOP API
                // value's class.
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
