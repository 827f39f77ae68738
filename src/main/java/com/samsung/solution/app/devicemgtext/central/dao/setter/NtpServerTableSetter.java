/*
 * Copies the first NTP server of a list property onto the device's address, port, authentication
 * type and key ID fields; a value that is not a list, or an empty list, leaves the device
 * unchanged.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.dpd.sopapi.attributes.NtpServer;
import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import java.util.List;

import net.xoaframework.ext.types.IProperty;

/**
 * Setter for Printer.NTP Server table
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class NtpServerTableSetter implements ISetter<StorableDeviceExt>
{

    @Override
    public void set(final StorableDeviceExt device, final IProperty<?> property)
    {
        if (property.getValue() instanceof List<?>)
        {
            final List<NtpServer> ntpServers = (List<NtpServer>) property.getValue();
            if (ntpServers.size() > 0)
            {
                // Only index 0 is read; any further servers in the list are ignored.
                final NtpServer server = ntpServers.get(0);
                device.setNtpServerAddress(server.getAddress());
                device.setNtpServerPort(server.getPort());
                device.setScmHrNetworkNTPAuthenticationType(server.getAuthentication());
                device.setScmHrNetworkNTPAuthenticationKeyID(server.getKey());
            }
        }
    }

}
