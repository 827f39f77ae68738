/*
 * Converts the fax ringer setting between the framework's RingerEnum and the SOPAPI Fax.Ringer
 * enum for a SimpleSopapiAdapter. Six pairs are mapped both ways: Disable, Enable, High, Low, Mid
 * and NotSupported, each with its upper-case SOPAPI counterpart. The two switches invert each
 * other, so MID read from SOPAPI becomes Mid and writing Mid sends MID. A null value in either
 * direction yields null; a value of another class or an unlisted constant raises
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties.RingerEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for Ringer Enum Property
 */
public class RingerAdapter extends SimpleSopapiAdapter<RingerEnum, Fax.Ringer>
  {

    /**
     * @param destination
     *          destination property
     * @param sopapiAttributeName
     *          name of SO PAPI attribute
     * @param beanFieldName
     *          name of java field matching SO PAPI attribute (for JSON parsing)
     */
    public RingerAdapter(final IProperty<RingerEnum> destination,
                                    final String sopapiAttributeName,
                                    final String beanFieldName)
      {
        // The three arguments go unchanged to the superclass; no state is added.
        super(destination, sopapiAttributeName, beanFieldName);
      }
    
    /**
     * Framework-to-SOPAPI direction; the result depends only on the value argument.
     */
    @Override
    protected Fax.Ringer getSopApiPropertyValue(final Collection<IConnectionSetting> connectionSettings,
                                                        final Object unithruPropertyValue)
        throws DeviceManagementException
      {
        if (unithruPropertyValue != null)
          {
            // Guards the cast; any other runtime class is reported by the else branch.
            if (unithruPropertyValue instanceof RingerEnum)
              {
                final RingerEnum realUnithruValue = (RingerEnum) unithruPropertyValue;
                // The on/off values and the volume levels share one enum here, and each maps to
                // the SOPAPI constant of the same name.
                switch (realUnithruValue)
                  {
                    case Disable:
                      return Fax.Ringer.DISABLE;
                    case Enable:
                      return Fax.Ringer.ENABLE;
                    case High:
                      return Fax.Ringer.HIGH;
                    case Low:
                      return Fax.Ringer.LOW;
                    case Mid:
                      return Fax.Ringer.MID;
                    case NotSupported:
                      return Fax.Ringer.NOT_SUPPORTED;
                    default:
                        // Only RingerEnum constants beyond the six listed reach here.
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realUnithruValue);
                  }
              }
            else
              {
                // The message carries the destination address and the actual class of the value.
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress()
                    + "  has incorrect class: " + unithruPropertyValue.getClass());
              }
          }
        return null;
    }

    /**
     * SOPAPI-to-framework direction, the inverse of the method above; for example, NOT_SUPPORTED
     * becomes RingerEnum.NotSupported.
     */
    @Override
    protected RingerEnum getXoaPropertyValue(Collection<IConnectionSetting> connectionSettings,
                                                  Object sopapiValue)
        throws DeviceManagementException
      {
        // Null SOPAPI input skips all checks and returns null.
        if (sopapiValue != null)
          {
            if (sopapiValue instanceof Fax.Ringer)
              {
                final Fax.Ringer realSopapiValue = (Fax.Ringer) sopapiValue;
                switch (realSopapiValue)
                  {
                    case DISABLE:
                      return RingerEnum.Disable;
                    case ENABLE:
                      return RingerEnum.Enable;
                    case HIGH:
                      return RingerEnum.High;
                    case LOW:
                      return RingerEnum.Low;
                    case MID:
                      return RingerEnum.Mid;
                    case NOT_SUPPORTED:
                      return RingerEnum.NotSupported;
                    default:
                        // Raised for any Fax.Ringer constant not among the six cases.
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realSopapiValue);
                  }
              }
            else
              {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress()
                    + "  has incorrect class: " + sopapiValue.getClass());
              }
          }
        // Reached only when the SOPAPI value is null.
        return null;
    }
}
