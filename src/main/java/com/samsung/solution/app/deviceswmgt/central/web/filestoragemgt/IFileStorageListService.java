/*
 * Declares the listing of files stored on devices: getDeviceFiles returns a list with its total
 * for the settings, loadIds returns the matching ids, and getFileStoragesByIdsWithPermanentCheck
 * returns storage files for one device.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;
import net.xoaframework.listing.ListingException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public interface IFileStorageListService {

    /**
     * Besides FileStorageMessageException, this method also declares the listing framework's
     * ListingException.
     */
    ListWithTotal<FileStorageDTO> getDeviceFiles(ListSettings settings) throws ListingException, FileStorageMessageException;

    /**
     * Takes the same ListSettings as getDeviceFiles and returns Long ids instead of DTOs.
     */
    List<Long> loadIds(ListSettings settings) throws FileStorageMessageException;

    /**
     * Loads the given storage files for the device deviceId, applying a permanent-storage check.
     */
    List<IStorageFile> getFileStoragesByIdsWithPermanentCheck(Long deviceId, ArrayList<? extends Number> fileIds) throws FileStorageMessageException;
}
