/*
 * Converts the altitude setting in both directions between the XOA AltitudeEnum and the sopapi
 * Altitude enum, one constant for one constant. getSopApiPropertyValue maps XOA to sopapi and
 * getXoaPropertyValue maps back. Both return null for null input and throw
 * DeviceManagementException with UnsupportedProperty for a value of the wrong class or a constant
 * with no case. The class keeps no state of its own.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.System.Altitude;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties.AltitudeEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter between the XOA {@link AltitudeEnum} property and the sopapi {@link Altitude} attribute.
 */
public class AltitudeAdapter extends SimpleSopapiAdapter<AltitudeEnum, Altitude>
{
   /**
    * Hands all three arguments unchanged to SimpleSopapiAdapter; this adapter adds no fields.
    */
   public AltitudeAdapter( final IProperty< IDeviceSystemProperties.AltitudeEnum > hostProperty, final String sopapiAttributeName,
         final String beanFieldName )
   {
      super( hostProperty, sopapiAttributeName, beanFieldName );
   }


   /**
    * Maps an XOA value to its sopapi constant with a switch; for example AltitudeEnum.High3 gives
    * Altitude.HIGH3. The device argument is not read here.
    */
   @Override
   protected Altitude getSopApiPropertyValue( final Collection< IConnectionSetting > device, final Object unithruValue )
         throws DeviceManagementException
   {
      if ( unithruValue != null )
      {
         if ( unithruValue instanceof AltitudeEnum )
         {
            final AltitudeEnum realValue = (AltitudeEnum)unithruValue;
            switch ( realValue )
            {
               case High1:
                  return Altitude.HIGH1;
               case High2:
                  return Altitude.HIGH2;
               case High3:
                  return Altitude.HIGH3;
               case High4:
                  return Altitude.HIGH4;
               case Normal:
                  return Altitude.NORMAL;
               // Any AltitudeEnum constant without a case above lands here and then reaches the
               // Unknown value exception.
               default:
                  break;
            }
            throw new DeviceManagementException( null, UnsupportedProperty, "Unknown value: " + realValue );
         }
         // Reached when the value is non-null but not an AltitudeEnum; the message names the
         // destination address and the actual class.
         throw new DeviceManagementException( null, UnsupportedProperty,
               "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass() );
      }
      return null;
   }


   /**
    * Reverse of getSopApiPropertyValue with the same null, wrong-class and unknown-constant rules;
    * for example Altitude.NORMAL gives AltitudeEnum.Normal.
    */
   @Override
   protected AltitudeEnum getXoaPropertyValue( final Collection< IConnectionSetting > device, final Object sopapiValue )
         throws DeviceManagementException
   {
      if ( sopapiValue != null )
      {
         if ( sopapiValue instanceof Altitude )
         {
            final Altitude realValue = (Altitude)sopapiValue;
            switch ( realValue )
            {
               case HIGH1:
                  return AltitudeEnum.High1;
               case HIGH2:
                  return AltitudeEnum.High2;
               case HIGH3:
                  return AltitudeEnum.High3;
               case HIGH4:
                  return AltitudeEnum.High4;
               case NORMAL:
                  return AltitudeEnum.Normal;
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
