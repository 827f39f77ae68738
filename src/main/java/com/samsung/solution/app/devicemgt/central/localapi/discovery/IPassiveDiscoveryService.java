package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.PassiveDiscoverySettings;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Passive discovery: a site manager adds the devices that announce themselves (SLP, mDNS).
 */
public interface IPassiveDiscoveryService {

    /** @return the passive discovery settings of the site manager, or null when it has none. */
    PassiveDiscoverySettings loadPassiveDiscoveryParameters(String siteManagerId);

    /** Stores the settings and sends them to the site manager. */
    void applyPassiveDiscoveryParameters(String siteManagerId, boolean slpEnabled, boolean mdnsEnabled,
            IXoaSiteConnectionSetting site, boolean snmpV1V2DefaultsUsed, boolean snmpV3DefaultsUsed,
            boolean httpDefaultsUsed, Collection<IConnectionSetting> connectionSettings)
            throws DeviceManagementException;
}
