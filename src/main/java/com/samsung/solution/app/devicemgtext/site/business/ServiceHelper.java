/*
 * Pulls connection details out of a device's connection settings: the first HTTP setting, or the
 * host id of the first TCP/IP or SNMP agent setting. Both methods return null for a null
 * collection or when nothing matches, and they take the first match in the collection's iteration
 * order.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.util.Collection;

import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.ISnmpManagementAgentSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;

public class ServiceHelper {

    public static HttpConnectionSetting getHttpConnectionSettings(Collection<IConnectionSetting> deviceConnectionSettings) {
        HttpConnectionSetting connectionSettings = null;
        if (deviceConnectionSettings != null) {
            for (IConnectionSetting setting : deviceConnectionSettings) {
                if (setting instanceof HttpConnectionSetting) {
                    connectionSettings = (HttpConnectionSetting) setting;
                    break;
                }
            }
            return connectionSettings;
        }
        return null;
    }

    /**
     * A setting is used only if its host id is non-null and it is a TCP/IP or SNMP agent setting;
     * settings of any other type are skipped even when they carry a host id.
     */
    public static String getAddress(Collection<IConnectionSetting> deviceConnectionSettings) {
        if (deviceConnectionSettings == null) {
            return null;
        }

        for (IConnectionSetting setting : deviceConnectionSettings) {
            String hostId = setting.getHostId();
            if (hostId == null) {
                continue;
            }
            if (setting instanceof ITcpIpConnectionSetting) {
                return hostId;
            } else if (setting instanceof ISnmpManagementAgentSetting) {
                return hostId;
            }
        }
        return null;
    }
}
