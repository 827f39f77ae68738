/*
 * Service that looks up resource strings by key and works out custom severity levels for a device.
 * The severity comes either as one overall level or as a map from each category alert to its
 * level.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement;

import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IAlert;
import net.xoaframework.devicemanagement.types.IDevice;

public interface IDeviceTroubleLevelService {

    String getResourceString(String key);

    IAlert.SeverityLevelEnum retrieveCustomStatus(final IDevice device);

    Map<ICategoryAlert, IAlert.SeverityLevelEnum> retrieveCustomStatusList(IDevice device);

}
