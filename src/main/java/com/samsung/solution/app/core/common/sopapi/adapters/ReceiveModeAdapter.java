/*
 * Translates the fax receive mode between the framework's ReceiveModeEnum and the SOPAPI
 * Fax.ReceiveMode enum for a SimpleSopapiAdapter. getSopApiPropertyValue goes from the framework
 * to SOPAPI and getXoaPropertyValue goes back, over three fixed pairs: AnswerFax/ANSWER_FAX,
 * Fax/FAX and Tel/TEL. Null passes through as null in both directions, while a wrong runtime class
 * or an unmapped constant raises DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties.ReceiveModeEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for ReceiveMode Enum Property
 */
public class ReceiveModeAdapter extends SimpleSopapiAdapter<ReceiveModeEnum, Fax.ReceiveMode>
  {

    /**
     * @param destination
     *          destination property
     * @param sopapiAttributeName
     *          name of SO PAPI attribute
     * @param beanFieldName
     *          name of java field matching SO PAPI attribute (for JSON parsing)
     */
    public ReceiveModeAdapter(final IProperty<ReceiveModeEnum> destination,
                                    final String sopapiAttributeName,
                                    final String beanFieldName)
      {
        // Construction only forwards to the superclass; no field is added here.
        super(destination, sopapiAttributeName, beanFieldName);
      }
    
    @Override
    protected Fax.ReceiveMode getSopApiPropertyValue(final Collection<IConnectionSetting> connectionSettings,
                                                        final Object unithruPropertyValue)
        throws DeviceManagementException
      {
        // Checking for null first keeps the getClass call in the else branch from being reached
        // with null.
        if (unithruPropertyValue != null)
          {
            if (unithruPropertyValue instanceof ReceiveModeEnum)
              {
                final ReceiveModeEnum realUnithruValue = (ReceiveModeEnum) unithruPropertyValue;
                // Case labels use the bare ReceiveModeEnum constant names, so Fax here is the enum
                // constant, not the Fax class imported above.
                switch (realUnithruValue)
                  {
                    case AnswerFax:
                      return Fax.ReceiveMode.ANSWER_FAX;
                    case Fax:
                      return Fax.ReceiveMode.FAX;
                    case Tel:
                      return Fax.ReceiveMode.TEL;
                    default:
                        // Covers any ReceiveModeEnum constant besides the three listed; such a
                        // value cannot be sent to SOPAPI.
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realUnithruValue);
                  }
              }
            else
              {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress()
                    + "  has incorrect class: " + unithruPropertyValue.getClass());
              }
          }
        return null;
    }

    /**
     * Inverse mapping: FAX read from SOPAPI becomes ReceiveModeEnum.Fax, and sending that back
     * through the method above yields FAX again.
     */
    @Override
    protected ReceiveModeEnum getXoaPropertyValue(Collection<IConnectionSetting> connectionSettings,
                                                  Object sopapiValue)
        throws DeviceManagementException
      {
        if (sopapiValue != null)
          {
            // Here Fax.ReceiveMode refers to the nested enum of the imported Fax class, checked
            // before the cast below.
            if (sopapiValue instanceof Fax.ReceiveMode)
              {
                final Fax.ReceiveMode realSopapiValue = (Fax.ReceiveMode) sopapiValue;
                switch (realSopapiValue)
                  {
                    case ANSWER_FAX:
                      return ReceiveModeEnum.AnswerFax;
                    case FAX:
                      return ReceiveModeEnum.Fax;
                    case TEL:
                      return ReceiveModeEnum.Tel;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realSopapiValue);
                  }
              }
            else
              {
                // Same class-mismatch error as the forward direction, carrying the destination
                // address and the actual class.
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress()
                    + "  has incorrect class: " + sopapiValue.getClass());
              }
          }
        // Reached only when the SOPAPI value is null.
        return null;
      }
}
