/*
 * Handles forecast trend data for a device's marker supplies: handleSupplyForecastTrend reports
 * one MarkerSuppliesForecastTrendDataEnum outcome, getTrend returns values keyed by date in
 * insertion order, and removeDevice drops a device.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.DeviceMarkerSupplies;

import java.util.Calendar;
import java.util.LinkedHashMap;

public interface IMarkerSuppliesForecastTrendDataRepository {
    MarkerSuppliesForecastTrendDataEnum handleSupplyForecastTrend(DeviceMarkerSupplies deviceMarkerSupplies);

    LinkedHashMap<Calendar, Long> getTrend(DeviceMarkerSupplies dms);

    Boolean todayMarkerSupplyForecast(DeviceMarkerSupplies dms);

    void removeDevice(long deviceId);
}
