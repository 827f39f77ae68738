/*
 * Converts the ColorRegister status between the XOA ColorRegisterEnum and the sopapi ColorRegister
 * enum, pairing six constants one to one: Idle, InProgress, NotSupported, Other, StartNow and
 * Unknown. getSopApiPropertyValue maps XOA to sopapi and getXoaPropertyValue maps back. Both
 * return null for null input. A value of the wrong class, or a constant with no case, makes either
 * method throw DeviceManagementException with UnsupportedProperty. The constructor passes all its
 * arguments to SimpleSopapiAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.System.ColorRegister;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties.ColorRegisterEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter between the XOA {@link ColorRegisterEnum} property and the sopapi {@link ColorRegister} attribute.
 */
public class ColorRegisterAdapter extends SimpleSopapiAdapter<ColorRegisterEnum, ColorRegister>
{
   public ColorRegisterAdapter( final IProperty< IDeviceSystemProperties.ColorRegisterEnum > hostProperty,
         final String sopapiAttributeName, final String beanFieldName )
   {
      super( hostProperty, sopapiAttributeName, beanFieldName );
   }


   /**
    * Camel-case XOA names become upper-case sopapi names with underscores; for example InProgress
    * gives IN_PROGRESS and StartNow gives START_NOW.
    */
   @Override
   protected ColorRegister getSopApiPropertyValue( final Collection< IConnectionSetting > device, final Object unithruValue )
         throws DeviceManagementException
   {
      if ( unithruValue != null )
      {
         if ( unithruValue instanceof ColorRegisterEnum )
         {
            final ColorRegisterEnum realValue = (ColorRegisterEnum)unithruValue;
            switch ( realValue )
            {
               case Idle:
                  return ColorRegister.IDLE;
               case InProgress:
                  return ColorRegister.IN_PROGRESS;
               case NotSupported:
                  return ColorRegister.NOT_SUPPORTED;
               case Other:
                  return ColorRegister.OTHER;
               case StartNow:
                  return ColorRegister.START_NOW;
               // The XOA Unknown constant is a mapped value in its own right and returns
               // ColorRegister.UNKNOWN. It is separate from the exception thrown for an unmapped
               // constant.
               case Unknown:
                  return ColorRegister.UNKNOWN;
               default:
                  break;

            }
            throw new DeviceManagementException( null, UnsupportedProperty, "Unknown value: " + realValue );
         }
         throw new DeviceManagementException( null, UnsupportedProperty,
               "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass() );
      }
      return null;
   }


   /**
    * Reverse of getSopApiPropertyValue; for example NOT_SUPPORTED gives NotSupported. A
    * non-ColorRegister object throws, with the destination address and its class in the message.
    */
   @Override
   protected ColorRegisterEnum getXoaPropertyValue( final Collection< IConnectionSetting > device, final Object sopapiValue )
         throws DeviceManagementException
   {
      if ( sopapiValue != null )
      {
         if ( sopapiValue instanceof ColorRegister )
         {
            final ColorRegister realValue = (ColorRegister)sopapiValue;
            switch ( realValue )
            {
               case IDLE:
                  return ColorRegisterEnum.Idle;
               case IN_PROGRESS:
                  return ColorRegisterEnum.InProgress;
               case NOT_SUPPORTED:
                  return ColorRegisterEnum.NotSupported;
               case OTHER:
                  return ColorRegisterEnum.Other;
               case START_NOW:
                  return ColorRegisterEnum.StartNow;
               case UNKNOWN:
                  return ColorRegisterEnum.Unknown;
               default:
                  break;

            }
            throw new DeviceManagementException( null, UnsupportedProperty, "Unknown value: " + realValue );
         }
         throw new DeviceManagementException( null, UnsupportedProperty,
               "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass() );
      }
      // A null input gives null output, the same as in the XOA-to-sopapi direction.
      return null;
   }

}
