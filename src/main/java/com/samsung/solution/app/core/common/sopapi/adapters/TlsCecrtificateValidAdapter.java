/*
 * Converts TLS certificate validity values one to one, in both directions, between the Xoa enum
 * TlsCertificateValidEnum and the sopapi enum TlsCecrtificateValid, as a SimpleSopapiAdapter
 * subclass. Each direction returns null for null input and maps Invalid, NotSupported and Valid to
 * their counterparts. It throws DeviceManagementException with UnsupportedProperty for a constant
 * the three cases do not match, or for an input of another class.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Ews.TlsCecrtificateValid;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceEwsProperties.TlsCertificateValidEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * <dl>
 * <dt>Sopapi attribute</dt>
 * <dd><em>TlsCecrtificateValid</em></dd>
 * <dt>Name of service containing sopapi attribute:</dt>
 * <dd><em>Ews</em></dd>
 * </dl>
 * Adapter that converts between Xoa and sopapi TLS certificate validity values.
 */
public class TlsCecrtificateValidAdapter extends SimpleSopapiAdapter<TlsCertificateValidEnum, TlsCecrtificateValid>
{
  public TlsCecrtificateValidAdapter(IProperty<TlsCertificateValidEnum> hostProperty, String sopapiAttributeName,
      String beanFieldName)
  {
    super(hostProperty, sopapiAttributeName, beanFieldName);
  }

  @Override
  protected TlsCecrtificateValid getSopApiPropertyValue(Collection<IConnectionSetting> device,
      Object unithruValue) throws DeviceManagementException
  {
    // A null Xoa value is not treated as an error: it skips the type check and the switch and
    // falls through to the final return of null.
    if (unithruValue != null)
    {
      if (unithruValue instanceof TlsCertificateValidEnum)
      {
        TlsCertificateValidEnum realValue = (TlsCertificateValidEnum)unithruValue;
        switch (realValue)
        {
        case Invalid:
          return TlsCecrtificateValid.INVALID;
        case NotSupported:
          return TlsCecrtificateValid.NOT_SUPPORTED;
        case Valid:
          return TlsCecrtificateValid.VALID;
        // Reached for any constant that none of the three cases above matches; the exception
        // message carries that value.
        default:
          throw new DeviceManagementException(null,
              DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
        }
      } else
      {
        // The message names getDestinationAddress() and the runtime class. For example, a String
        // "Valid" passed in is rejected here rather than parsed.
        throw new DeviceManagementException(null,
            DeviceManagementExceptionCode.UnsupportedProperty,
            "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
      }
    }

    return null;
  }

  /**
   * Inverse of getSopApiPropertyValue: VALID becomes Valid, INVALID becomes Invalid and
   * NOT_SUPPORTED becomes NotSupported. Null again maps to null, and a foreign class or an
   * unmatched constant throws the same UnsupportedProperty exception.
   */
  @Override
  protected TlsCertificateValidEnum getXoaPropertyValue(Collection<IConnectionSetting> device,
      Object sopapiValue) throws DeviceManagementException
  {
    if (sopapiValue != null)
    {
      if (sopapiValue instanceof TlsCecrtificateValid)
      {
        TlsCecrtificateValid realValue = (TlsCecrtificateValid)sopapiValue;
        switch (realValue)
        {
        case INVALID:
          return TlsCertificateValidEnum.Invalid;
        case NOT_SUPPORTED:
          return TlsCertificateValidEnum.NotSupported;
        case VALID:
          return TlsCertificateValidEnum.Valid;
        default:
          throw new DeviceManagementException(null,
              DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
        }
      } else
      {
        throw new DeviceManagementException(null,
            DeviceManagementExceptionCode.UnsupportedProperty,
            "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
      }
    }

    return null;
  }

}
