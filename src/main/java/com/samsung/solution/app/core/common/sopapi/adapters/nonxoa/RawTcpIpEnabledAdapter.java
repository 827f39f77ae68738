/*
 * Maps the enable flag of the first RawPrinting row in a table to and from a host EnabledEnum
 * property. Reading takes element 0 of the List, converts its getEnable value through the
 * inherited getXoaPropertyValue and wraps it in a new host property. Writing converts the host
 * value with getSopApiPropertyValue and stores it on that same element in place. Any input that
 * isn't a List, an empty list, or a first element that isn't a RawPrinting (null included) ends in
 * a DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.RawPrinting;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class RawTcpIpEnabledAdapter extends EnabledEnumAdapter
{
    //------------------------------------------------------------------------
    public RawTcpIpEnabledAdapter(final IProperty<EnabledEnum> xoaProperty, final String sopapiAttributeName)
    {
        // The attribute name is passed on unchanged; only the row position is fixed by this class.
        super(xoaProperty, sopapiAttributeName);
    }
    //------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
	@Override
    public IProperty<EnabledEnum> getXoaPropertyWithValue(final Collection<IConnectionSetting> connectionSettings, final Object sopapiValue) throws DeviceManagementException
    {
        if(sopapiValue instanceof List)
        {
            final List<RawPrinting> table = (List<RawPrinting>) sopapiValue;
            try
            {
                // Only row 0 is read and later rows are ignored; an empty list makes get throw
                // IndexOutOfBoundsException, which the catch below maps to UnsupportedProperty.
                final Object line = table.get(0);
                // Also false for a null first element, so a null row is rejected here rather than
                // failing on getEnable.
                if (!(line instanceof RawPrinting))
                {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SvcService");
                }
                
                // The device flag is converted to the host enum by the inherited converter and
                // wrapped in a new property.
                return getHostProperty().createPropertyWithValue(getXoaPropertyValue(connectionSettings, ((RawPrinting)line).getEnable()));
            }
            catch (final IndexOutOfBoundsException e)
            {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value size incorrect", e);
            }
        }
        
        // Reached when sopapiValue is null or is any type other than List.
        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value isn't table");
    }
    //------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
	@Override
    public Object fillHostObjectWithNewSopApiValue(final Collection<IConnectionSetting> connectionSettings, final Object hostObject, final Object unithruValue) throws DeviceManagementException
    {
        if(hostObject instanceof List)
        {
            final List<RawPrinting> table = (List<RawPrinting>)hostObject;
            try
            {
                // Writes target the same row 0 that reads come from.
                final Object line = table.get(0);
                if (!(line instanceof RawPrinting))
                {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SvcService");
                }
                ((RawPrinting)line).setEnable(getSopApiPropertyValue(connectionSettings, unithruValue));
            }
            catch (final IndexOutOfBoundsException e)
            {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value size incorrect", e);
            }
        }
        else
        {
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The host value isn't table");
        }

        // The same list comes back, with row 0 changed in place.
        return hostObject;
    }
    //------------------------------------------------------------------------
    @Override
    public String getDestinationAddress() 
    {
        // For an attribute name "a" this gives "a[0].enable", matching the fixed row 0 used above.
        return getSopapiAttributeName() + "[0].enable";
    }
    //------------------------------------------------------------------------
}
