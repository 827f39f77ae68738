/*
 * Declares how asset change records are read page by page for a device or group, counted for the
 * same ids, looked up as the previous value of one change type, and cleaned up by a calendar
 * value.
 */
package com.samsung.solution.app.devicemgt.central.localapi.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;
import java.util.Calendar;
import java.util.List;

/**
 * Operations of the asset repository.
 */
public interface IAssetRepository {

    /**
     * offset and fetchSize select one page. Pair it with getDeviceAssetDayHistoryCount for the
     * same ids to know the total.
     */
    List<Asset> getDeviceAssetDayHistory(Long deviceId, Long deviceGroupId, int offset, int fetchSize);

    Asset getAssetPreviousValue(Calendar day, AssetChangeType type, Long deviceId);

    Integer getDeviceAssetDayHistoryCount(Long deviceId, Long deviceGroupId);

    void cleanup(Calendar calendar);
}
