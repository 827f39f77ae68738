package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import java.util.List;
import java.util.Map;

/**
 * Summary view of file storage for a device.
 */
public interface IFileStorageSummary {

    /**
     * Gets the file storage summary details of a device.
     * @param id Unique device's identification
     */
    Map<String, Object> getFileStorageSummaryDetail(Long id);

    /**
     * Same signature as IFileStorageDeviceInfo.isSupport, so an implementation of both interfaces
     * satisfies it with one method.
     */
    boolean isSupport(List<? extends Number> deviceIds);

}
