/*
 * Converts the scan-to-email clear-properties state between the framework's ClearPropertiesEnum
 * and the SOPAPI Scan2Email.ClearProperties enum for a SimpleSopapiAdapter. The eight pairs mix
 * clear actions (ClearAll, ClearGeneral, ClearServers) with status values (Idle, InProgress,
 * NotSupported, Other, Unknown). Each maps to the SOPAPI constant with the same words in upper
 * snake case. The two switches are inverses, so CLEAR_SERVERS read from SOPAPI becomes
 * ClearServers, and converting that back gives CLEAR_SERVERS. Null maps to null; a wrong class or
 * an unmapped constant raises DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scan2Email;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceScan2EmailProperties.ClearPropertiesEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for ClearProperties Enum Property
 */
public class Scan2EmailClearPropertiesAdapter extends SimpleSopapiAdapter<ClearPropertiesEnum, Scan2Email.ClearProperties>
  {

    /**
     * @param destination
     *          destination property
     * @param sopapiAttributeName
     *          name of SO PAPI attribute
     * @param beanFieldName
     *          name of java field matching SO PAPI attribute (for JSON parsing)
     */
    public Scan2EmailClearPropertiesAdapter(final IProperty<ClearPropertiesEnum> destination,
                                    final String sopapiAttributeName,
                                    final String beanFieldName)
      {
        // Only forwards to the superclass; the conversions keep no state of their own.
        super(destination, sopapiAttributeName, beanFieldName);
      }
    
    /**
     * Framework-to-SOPAPI direction; the connection settings do not affect the mapping.
     */
    @Override
    protected Scan2Email.ClearProperties getSopApiPropertyValue(final Collection<IConnectionSetting> connectionSettings,
                                                        final Object unithruPropertyValue)
        throws DeviceManagementException
      {
        // Null is accepted and returned as null, so an unset value does not raise an error.
        if (unithruPropertyValue != null)
          {
            // Checks the runtime type before casting; any other class goes to the else branch.
            if (unithruPropertyValue instanceof ClearPropertiesEnum)
              {
                final ClearPropertiesEnum realUnithruValue = (ClearPropertiesEnum) unithruPropertyValue;
                // Status values such as Idle or InProgress map just like the actions, so a status
                // can be passed to SOPAPI without a special case.
                switch (realUnithruValue)
                  {
                    case ClearAll:
                      return Scan2Email.ClearProperties.CLEAR_ALL;
                    case ClearGeneral:
                      return Scan2Email.ClearProperties.CLEAR_GENERAL;
                    case ClearServers:
                      return Scan2Email.ClearProperties.CLEAR_SERVERS;
                    case Idle:
                      return Scan2Email.ClearProperties.IDLE;
                    case InProgress:
                      return Scan2Email.ClearProperties.IN_PROGRESS;
                    case NotSupported:
                      return Scan2Email.ClearProperties.NOT_SUPPORTED;
                    case Other:
                      return Scan2Email.ClearProperties.OTHER;
                    case Unknown:
                      return Scan2Email.ClearProperties.UNKNOWN;
                    default:
                        // Reached only by ClearPropertiesEnum constants outside the eight listed.
                        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realUnithruValue);
                  }
              }
            else
              {
                // The message includes the destination address from the superclass and the
                // offending runtime class.
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress()
                    + "  has incorrect class: " + unithruPropertyValue.getClass());
              }
          }
        return null;
    }

    /**
     * SOPAPI-to-framework direction; each case is the exact inverse of the forward one, so
     * IN_PROGRESS becomes InProgress.
     */
    @Override
    protected ClearPropertiesEnum getXoaPropertyValue(Collection<IConnectionSetting> connectionSettings,
                                                  Object sopapiValue)
        throws DeviceManagementException
      {
        // The null check comes first so that getClass below is never called on null.
        if (sopapiValue != null)
          {
            if (sopapiValue instanceof Scan2Email.ClearProperties)
              {
                final Scan2Email.ClearProperties realSopapiValue = (Scan2Email.ClearProperties) sopapiValue;
                switch (realSopapiValue)
                  {
                    case CLEAR_ALL:
                      return ClearPropertiesEnum.ClearAll;
                    case CLEAR_GENERAL:
                      return ClearPropertiesEnum.ClearGeneral;
                    case CLEAR_SERVERS:
                      return ClearPropertiesEnum.ClearServers;
                    case IDLE:
                      return ClearPropertiesEnum.Idle;
                    case IN_PROGRESS:
                      return ClearPropertiesEnum.InProgress;
                    case NOT_SUPPORTED:
                      return ClearPropertiesEnum.NotSupported;
                    case OTHER:
                      return ClearPropertiesEnum.Other;
                    case UNKNOWN:
                      return ClearPropertiesEnum.Unknown;
                    default:
                        // Raised for any Scan2Email.ClearProperties constant not among the eight
                        // cases; the message shows that constant.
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
