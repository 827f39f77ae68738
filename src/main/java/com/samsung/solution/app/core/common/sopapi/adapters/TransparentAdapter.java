/*
 * Passes values through unchanged between a Xoa property and a sopapi property of the same enum
 * type X, applying only an unchecked cast in each direction.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * 
 * Simple adapter between properties of the same type.
 * @param <X>
 *          Xoa property type
 */
public class TransparentAdapter<X extends Enum<?>> extends SimpleSopapiAdapter<X, X>
{

  /**
   * When no sopapi name is given, the host property's id is used as the second superclass
   * argument.
   */
  public TransparentAdapter(IProperty<X> hostProperty)
  {
    super(hostProperty, hostProperty.getId());
  }

  public TransparentAdapter(IProperty<X> hostProperty, String sopapiPropName)
  {
    super(hostProperty, sopapiPropName, hostProperty.getId());
  }

  public TransparentAdapter(IProperty<X> hostProperty, String sopapiPropName, String beanFieldName)
  {
    super(hostProperty, sopapiPropName, beanFieldName);
  }

  @Override
  protected X getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
      throws DeviceManagementException
  {
    // X is erased at runtime, so this cast checks nothing. A value of another class is returned as
    // is and fails only where a caller uses it as X, unlike the class check in the TLS adapter.
    return (X)sopapiValue;
  }

  @Override
  protected X getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
      throws DeviceManagementException
  {
    return (X)unithruValue;
  }
}
