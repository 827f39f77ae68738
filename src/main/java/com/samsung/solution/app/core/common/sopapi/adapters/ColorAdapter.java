/*
 * Converts the Color setting between the XOA ColorEnum and the sopapi Color enum across eleven
 * steps, Minus5 through Zero to Plus5. Each XOA constant is paired with the sopapi constant of the
 * same name in upper case. getSopApiPropertyValue handles XOA to sopapi and getXoaPropertyValue
 * the reverse. Both map null to null and throw DeviceManagementException with UnsupportedProperty
 * when the value has the wrong class or has no case in the switch. The class holds no fields of
 * its own.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.System.Color;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties.ColorEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter between the XOA {@link ColorEnum} property and the sopapi {@link Color} attribute.
 */
public class ColorAdapter extends SimpleSopapiAdapter<ColorEnum, Color>
{
   /**
    * Forwards the host property, sopapi attribute name and bean field name to SimpleSopapiAdapter
    * unchanged.
    */
   public ColorAdapter( final IProperty< IDeviceSystemProperties.ColorEnum > hostProperty, final String sopapiAttributeName,
         final String beanFieldName )
   {
      super( hostProperty, sopapiAttributeName, beanFieldName );
   }


   /**
    * The switch maps by name and keeps the sign; for example ColorEnum.Minus2 gives Color.MINUS2
    * and Zero gives ZERO. A new ColorEnum constant needs a case here and in getXoaPropertyValue,
    * or it throws.
    */
   @Override
   protected Color getSopApiPropertyValue( final Collection< IConnectionSetting > device, final Object unithruValue )
         throws DeviceManagementException
   {
      if ( unithruValue != null )
      {
         if ( unithruValue instanceof ColorEnum )
         {
            final ColorEnum realValue = (ColorEnum)unithruValue;
            switch ( realValue )
            {
               case Minus1:
                  return Color.MINUS1;
               case Minus2:
                  return Color.MINUS2;
               case Minus3:
                  return Color.MINUS3;
               case Minus4:
                  return Color.MINUS4;
               case Minus5:
                  return Color.MINUS5;
               case Plus1:
                  return Color.PLUS1;
               case Plus2:
                  return Color.PLUS2;
               case Plus3:
                  return Color.PLUS3;
               case Plus4:
                  return Color.PLUS4;
               case Plus5:
                  return Color.PLUS5;
               case Zero:
                  return Color.ZERO;
               default:
                  break;

            }
            throw new DeviceManagementException( null, UnsupportedProperty, "Unknown value: " + realValue );
         }
         // Reached for a non-null value that is not a ColorEnum; the message carries
         // getDestinationAddress() and the runtime class.
         throw new DeviceManagementException( null, UnsupportedProperty,
               "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass() );
      }
      return null;
   }


   /**
    * Inverse of getSopApiPropertyValue with the same rules; for example Color.PLUS4 returns
    * ColorEnum.Plus4.
    */
   @Override
   protected ColorEnum getXoaPropertyValue( final Collection< IConnectionSetting > device, final Object sopapiValue )
         throws DeviceManagementException
   {
      if ( sopapiValue != null )
      {
         if ( sopapiValue instanceof Color )
         {
            final Color realValue = (Color)sopapiValue;
            switch ( realValue )
            {
               case MINUS1:
                  return ColorEnum.Minus1;
               case MINUS2:
                  return ColorEnum.Minus2;
               case MINUS3:
                  return ColorEnum.Minus3;
               case MINUS4:
                  return ColorEnum.Minus4;
               case MINUS5:
                  return ColorEnum.Minus5;
               case PLUS1:
                  return ColorEnum.Plus1;
               case PLUS2:
                  return ColorEnum.Plus2;
               case PLUS3:
                  return ColorEnum.Plus3;
               case PLUS4:
                  return ColorEnum.Plus4;
               case PLUS5:
                  return ColorEnum.Plus5;
               case ZERO:
                  return ColorEnum.Zero;
               default:
                  break;

            }
            // Reached only by a Color constant with no case above, because default just breaks out
            // of the switch.
            throw new DeviceManagementException( null, UnsupportedProperty, "Unknown value: " + realValue );
         }
         throw new DeviceManagementException( null, UnsupportedProperty,
               "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass() );
      }
      return null;
   }

}
