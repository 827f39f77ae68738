/*
 * Declares one event topic string and three key strings as constants; interface fields are
 * implicitly public static final, so callers reference them directly.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.events;

public interface ISupplyForecastManagementEventKeys {
    
    public static final String SupplyForecastChangedTopic = "samsung/unithru/devicemanagement/supplyforecast/SUPPLY_FORECAST_CHANGED";

    public static final String SupplyForecastRbtaTypeKey = "SupplyForecastRbtaType";
    public static final String SupplyForecastRbtaColorantKey = "SupplyForecastRbtaColorant";
    public static final String SupplyForecastRbtaTimeKey = "SupplyForecastRbtaTime";
    
}
