/*
 * Lists the four outcomes that handleSupplyForecastTrend returns for a supply record.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

public enum MarkerSuppliesForecastTrendDataEnum {
    Replaced,
    Included,
    Skipped,
    Started,
}
