package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;

import java.util.Collection;

import net.xoaframework.ext.types.IProperty;

/**
 * Writes the connection settings a discovery uses into the parameters of its algorithms, and reads
 * them back.
 */
public interface IDiscoveryConnectionSettingsProcessor {

    /** Adds the settings (encrypted) to the parameters of one discovery algorithm. */
    void writeAlgorithmConnectionSettingsInfo(Collection<IProperty<?>> algorithmParameters,
            DeviceConnectionSettingsDto connectionSettings);

    /**
     * Puts the current defaults of the managed domain into the algorithms whose settings say that
     * they use the defaults.
     */
    void writeTaskDefaultConnectionSettings(DiscoveryTaskSpiProperties properties, Long managedDomainResourceId);

    /** @return the settings written into the first algorithm that has any, or null when none has. */
    DeviceConnectionSettingsDto readDeviceConnectionSettingsDto(DiscoveryTaskSpiProperties properties,
            Long managedDomainResourceId);
}
