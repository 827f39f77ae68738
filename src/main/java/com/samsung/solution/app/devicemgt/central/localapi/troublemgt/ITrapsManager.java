package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Keeps the site managers' SNMP trap listeners in line with the stored trap option.
 */
public interface ITrapsManager {

    /** Tells the site manager whether to listen to traps. */
    void refreshListenTrapsOptionOnSite(IXoaSiteConnectionSetting site) throws DeviceManagementException;
}
