/*
 * Maps one URI string between a host string property and an entry of the kerberosServers table,
 * using the row position fixed at construction. getXoaPropertyWithValue reads that row's URI,
 * converts it with the inherited getXoaPropertyValue and wraps it in a new host property.
 * fillHostObjectWithNewSopApiValue converts a host value with getSopApiPropertyValue and writes it
 * into the same row in place. getDestinationAddress names that slot. Both directions need a List
 * whose element at backupNumber is a KerberosServer; a wrong type, a null element or a short list
 * becomes a DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.KerberosServer;
import com.samsung.solution.app.core.common.sopapi.adapters.StringAdapter;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class KerberosUriAdapter extends StringAdapter 
{
    /**
     * Zero-based row in the kerberosServers list that this adapter reads and writes; it can't
     * change after construction, so covering several rows takes one adapter per row.
     */
    private final int backupNumber;
    //------------------------------------------------------------------------
    public KerberosUriAdapter(final IProperty<String> xoaProperty, final int backupNumber)
    {
        // The attribute name passed up is fixed here and is the same prefix getDestinationAddress
        // builds.
        super(xoaProperty, "kerberosServers");
        this.backupNumber = backupNumber;
    }
    //------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    @Override
    public IProperty<String> getXoaPropertyWithValue(final Collection<IConnectionSetting> connectionSettings, final Object sopapiValue) throws DeviceManagementException 
    {
            if(sopapiValue instanceof List)
            {
                    final List<KerberosServer> table = (List<KerberosServer>) sopapiValue;
                    try
                    {
                            // A backupNumber at or past the list size, or a negative one, makes
                            // get throw IndexOutOfBoundsException, which the catch below turns
                            // into UnsupportedProperty; with two entries, backupNumber 2 fails
                            // this way.
                            final Object line = table.get(backupNumber);
                            // instanceof is false for null, so a null row is rejected here instead
                            // of failing on getUri.
                            if (!(line instanceof KerberosServer))
                            {
                                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SvcService");
                            }

                            // The row's URI goes through the inherited getXoaPropertyValue, and
                            // the result is wrapped in a fresh property created from the host
                            // property.
                            return getHostProperty().createPropertyWithValue(getXoaPropertyValue(connectionSettings, ((KerberosServer) line).getUri()));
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
                    final List<KerberosServer> table = (List<KerberosServer>) hostObject;
                    try
                    {
                            // Same row lookup and checks as the read path, so a value that is read
                            // and then written back lands in the same entry.
                            final Object line = table.get(backupNumber);
                            if (!(line instanceof KerberosServer))
                            {
                                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "The returned value element isn't SvcService");
                            }
                            ((KerberosServer) line).setUri(getSopApiPropertyValue(connectionSettings, unithruValue));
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

            // The caller gets back the same list object, with the selected entry changed in place.
            return hostObject;
    }
    //------------------------------------------------------------------------
    @Override
    public String getDestinationAddress() 
    {
            // With backupNumber 1 this yields "kerberosServers[1].uri".
            return "kerberosServers[" + backupNumber + "].uri";
    }
}
