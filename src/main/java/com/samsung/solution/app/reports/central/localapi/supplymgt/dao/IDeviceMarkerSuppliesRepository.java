/*
 * Stores and fetches per-device marker supply records; get looks one up by device, supply type,
 * colorant and serial number, while add and save each return a DeviceMarkerSupplies.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.DeviceMarkerSupplies;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

public interface IDeviceMarkerSuppliesRepository {
    DeviceMarkerSupplies add(DeviceMarkerSupplies markerSuppliesLatestCalculationInfo);

    DeviceMarkerSupplies get(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue,
                             String serialNumber);

    DeviceMarkerSupplies save(DeviceMarkerSupplies markersuppliesLatestCalculationInfo);
}
