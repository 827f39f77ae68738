/* Stand-in for the platform API type net.xoaframework.solutionplatform.alert.IAlertService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.alert;

import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;

/**
 * Current alerts (troubles) of managed devices.
 */
public interface IAlertService {

    /**
     * @param deviceId resource id of the device
     * @param update true to collect the device's alert properties first
     * @return one map per current alert, keyed by alert property id (e.g. "alertDescription")
     */
    List<Map<String, Object>> getDeviceAlerts(Long deviceId, boolean update) throws AbstractBaseException;
}
