/*
 * Converts a printer resolution setting in both directions between the framework's ResolutionEnum
 * and the SOPAPI Printer.Resolution enum, as a SimpleSopapiAdapter subclass.
 * getSopApiPropertyValue maps the framework value to the SOPAPI constant, and getXoaPropertyValue
 * maps it back. The four mapped pairs match one to one, so a value sent through both comes back
 * unchanged: Normalx600Dpi becomes NORMAL_600_DPI and then Normalx600Dpi again. Each method
 * returns null for null input and throws DeviceManagementException with code UnsupportedProperty
 * for a value of the wrong class or a constant outside the four pairs.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Printer;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties.ResolutionEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for Printer Resolution Property
 */
public class PrinterResolutionAdapter extends SimpleSopapiAdapter<ResolutionEnum, Printer.Resolution>
  {

    /**
     * @param destination
     *          destination property
     * @param sopapiAttributeName
     *          name of SO PAPI attribute
     * @param beanFieldName
     *          name of java field matching SO PAPI attribute (for JSON parsing)
     */
    public PrinterResolutionAdapter(final IProperty<ResolutionEnum> destination,
                                    final String sopapiAttributeName,
                                    final String beanFieldName)
      {
        // All three arguments go to the superclass unchanged; this class keeps no state of its
        // own, so both conversions depend only on their value argument.
        super(destination, sopapiAttributeName, beanFieldName);
      }
    
    /**
     * This is the framework-to-SOPAPI direction; the result depends only on the value argument,
     * not on the connection settings.
     */
    @Override
    protected Printer.Resolution getSopApiPropertyValue(final Collection<IConnectionSetting> connectionSettings,
                                                        final Object unithruPropertyValue)
        throws DeviceManagementException
      {
        // A null value is not an error: it skips the checks and falls through to the null return.
        if (unithruPropertyValue != null)
          {
            // The value arrives as Object, so its runtime type is checked before the cast; any
            // other class goes to the else branch.
            if (unithruPropertyValue instanceof ResolutionEnum)
              {
                final ResolutionEnum realUnithruValue = (ResolutionEnum) unithruPropertyValue;
                switch (realUnithruValue)
                  {
                    case Bestx1200Dpi:
                      return Printer.Resolution.BEST_1200_DPI;
                    case Draftx300Dpi:
                      return Printer.Resolution.DRAFT_300_DPI;
                    case Fastx1200Dpi:
                      return Printer.Resolution.FAST_1200_DPI;
                    case Normalx600Dpi:
                      return Printer.Resolution.NORMAL_600_DPI;
                    default:
                        // Reached by any ResolutionEnum constant not named in the four cases; the
                        // message includes that constant's name.
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realUnithruValue);
                  }
              }
            else
              {
                // The message names the destination address from the superclass and the actual
                // runtime class, so a String passed here reports class java.lang.String.
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress()
                    + "  has incorrect class: " + unithruPropertyValue.getClass());
              }
          }
        return null;
    }

    /**
     * Reverse of the method above, from SOPAPI to the framework; each case returns the exact
     * inverse of the matching forward case, so DRAFT_300_DPI gives Draftx300Dpi.
     */
    @Override
    protected ResolutionEnum getXoaPropertyValue(Collection<IConnectionSetting> connectionSettings, Object sopapiValue)
        throws DeviceManagementException
      {
        if (sopapiValue != null)
          {
            if (sopapiValue instanceof Printer.Resolution)
              {
                final Printer.Resolution realSopapiValue = (Printer.Resolution) sopapiValue;
                switch (realSopapiValue)
                  {
                    case BEST_1200_DPI:
                      return ResolutionEnum.Bestx1200Dpi;
                    case DRAFT_300_DPI:
                      return ResolutionEnum.Draftx300Dpi;
                    case FAST_1200_DPI:
                      return ResolutionEnum.Fastx1200Dpi;
                    case NORMAL_600_DPI:
                      return ResolutionEnum.Normalx600Dpi;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realSopapiValue);
                  }
              }
            else
              {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress()
                    + "  has incorrect class: " + sopapiValue.getClass());
              }
          }
        // Null SOPAPI input gives a null framework value rather than an exception.
        return null;
      }
}
