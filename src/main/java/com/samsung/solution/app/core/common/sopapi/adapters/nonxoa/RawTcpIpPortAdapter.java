/*
 * Maps the port number of the first RawPrinting row in a table to and from a host Integer
 * property. Reading takes element 0 of the List, passes its getPort value through the inherited
 * getXoaPropertyValue and wraps the result in a new host property. Writing converts the host value
 * with getSopApiPropertyValue and sets it as the port of that same element in place. Input that
 * isn't a List, an empty list, or a first element that isn't a RawPrinting (null included) raises
 * a DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.RawPrinting;
import com.samsung.solution.app.core.common.sopapi.adapters.IntegerAdapter;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class RawTcpIpPortAdapter extends IntegerAdapter
{
    //------------------------------------------------------------------------
    public RawTcpIpPortAdapter(final IProperty<Integer> xoaProperty, final String sopapiAttributeName)
    {
        // The attribute name is handed to the superclass unchanged and reused as the prefix in
        // getDestinationAddress.
        super(xoaProperty, sopapiAttributeName);
    }
    //------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    @Override
    public IProperty<Integer> getXoaPropertyWithValue(final Collection<IConnectionSetting> connectionSettings, final Object sopapiValue) throws DeviceManagementException 
    {
        if(sopapiValue instanceof List)
        {
            final List<RawPrinting> table = (List<RawPrinting>) sopapiValue;
            try
            {
                // Only the first row counts; an empty list throws IndexOutOfBoundsException here,
                // reported through the catch below as a size error.
                final Object line = table.get(0);
                // A null element fails this test as well, so getPort is never called on null.
                if (!(line instanceof RawPrinting))
                {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SvcService");
                }
                
                // The raw port is converted by the inherited integer converter before being
                // wrapped.
                return getHostProperty().createPropertyWithValue(getXoaPropertyValue(connectionSettings, ((RawPrinting)line).getPort()));
            }
            catch (final IndexOutOfBoundsException e)
            {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value size incorrect", e);
            }
        }

        // Reached for null or any input that isn't a List.
        throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value isn't table");
    }
    //------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
	@Override
    public Object fillHostObjectWithNewSopApiValue(final Collection<IConnectionSetting> connectionSettings, final Object hostObject, final Object unithruValue) throws DeviceManagementException
    {
        if(hostObject instanceof List)
        {
            final List<RawPrinting> table = (List<RawPrinting>) hostObject;
            try
            {
                // Same row 0 as the read path, so reading and writing always concern one entry.
                final Object line = table.get(0);
                if (!(line instanceof RawPrinting))
                {
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SvcService");
                }
                ((RawPrinting) line).setPort(getSopApiPropertyValue(connectionSettings, unithruValue));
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

        // The list passed in is returned itself, with its first row's port updated.
        return hostObject;
    }
    //------------------------------------------------------------------------
    @Override
    public String getDestinationAddress() 
    {
        // For an attribute name "a" this returns "a[0].port".
        return getSopapiAttributeName() + "[0].port";
    }
    //------------------------------------------------------------------------
}
