package com.samsung.solution.app.devicemgt.central.localapi.configuration;

import java.util.Collection;
import java.util.List;

/**
 * Names of the paper trays of devices, as collected from them.
 */
public interface IDevicesTrayInfoService {

    /** @return the distinct input tray names of the devices, sorted. */
    List<String> getDevicesInputTrayNames(Collection<Long> deviceIds);

    /** @return the distinct output tray names of the devices, sorted. */
    List<String> getDevicesOutputTrayNames(Collection<Long> deviceIds);
}
