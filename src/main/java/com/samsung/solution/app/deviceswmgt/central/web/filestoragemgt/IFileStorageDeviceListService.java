/*
 * Declares the device listing for file storage: getDeviceList returns one list of DeviceDTO
 * together with its total count, and loadIds returns the matching device ids.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DeviceListSettings;

import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

public interface IFileStorageDeviceListService {

    ListWithTotal<DeviceDTO> getDeviceList(DeviceListSettings deviceListSettings) throws FileStorageMessageException;
    /**
     * Both methods take the same DeviceListSettings and report failures as
     * FileStorageMessageException.
     */
    List<Long> loadIds(DeviceListSettings deviceListSettings) throws FileStorageMessageException;
}
