/*
 * Converts the clock mode between the XOA ClockModeEnum and the sopapi ClockMode enum: Twelve
 * pairs with HOURS12 and TwentyFour with HOURS24. getSopApiPropertyValue goes from XOA to sopapi
 * and getXoaPropertyValue goes back. Each returns null for null input and throws
 * DeviceManagementException with UnsupportedProperty for a value of another class or a constant
 * with no case. The class holds no fields beyond what SimpleSopapiAdapter holds.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.System.ClockMode;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties.ClockModeEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter between the XOA {@link ClockModeEnum} property and the sopapi {@link ClockMode} attribute.
 */
public class ClockModeAdapter extends SimpleSopapiAdapter<IDeviceSystemProperties.ClockModeEnum, ClockMode>
{
   public ClockModeAdapter( final IProperty< IDeviceSystemProperties.ClockModeEnum > hostProperty,
         final String sopapiAttributeName, final String beanFieldName )
   {
      super( hostProperty, sopapiAttributeName, beanFieldName );
   }


   /**
    * Only two constants are mapped, so any further ClockModeEnum constant reaches the default
    * branch and throws instead of returning.
    */
   @Override
   protected ClockMode getSopApiPropertyValue( final Collection< IConnectionSetting > device, final Object unithruValue )
         throws DeviceManagementException
   {
      if ( unithruValue != null )
      {
         if ( unithruValue instanceof ClockModeEnum )
         {
            final ClockModeEnum realValue = (ClockModeEnum)unithruValue;
            switch ( realValue )
            {
               case Twelve:
                  return ClockMode.HOURS12;
               case TwentyFour:
                  return ClockMode.HOURS24;
               default:
                  break;
            }
            throw new DeviceManagementException( null, UnsupportedProperty, "Unknown value: " + realValue );
         }
         // A non-null object of any other class, such as the String "24", is rejected here, and
         // its class goes into the message.
         throw new DeviceManagementException( null, UnsupportedProperty,
               "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass() );
      }
      return null;
   }


   /**
    * Inverse mapping, for example ClockMode.HOURS24 returns ClockModeEnum.TwentyFour; the device
    * collection is unused in both directions.
    */
   @Override
   protected ClockModeEnum getXoaPropertyValue( final Collection< IConnectionSetting > device, final Object sopapiValue )
         throws DeviceManagementException
   {
      if ( sopapiValue != null )
      {
         if ( sopapiValue instanceof ClockMode )
         {
            final ClockMode realValue = (ClockMode)sopapiValue;
            switch ( realValue )
            {
               case HOURS12:
                  return ClockModeEnum.Twelve;
               case HOURS24:
                  return ClockModeEnum.TwentyFour;
               default:
                  break;

            }
            throw new DeviceManagementException( null, UnsupportedProperty, "Unknown value: " + realValue );
         }
         throw new DeviceManagementException( null, UnsupportedProperty,
               "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass() );
      }
      // A null sopapi value passes through as null rather than raising an error.
      return null;
   }

}
