package com.samsung.solution.app.devicemgt.central.localapi.dao;

public interface IDeviceDetailedUsageSummaryHistoryRepository {
}
