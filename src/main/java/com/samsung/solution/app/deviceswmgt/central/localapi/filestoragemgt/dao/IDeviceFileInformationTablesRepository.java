package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao;

import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IStorage;
import net.xoaframework.devicemanagement.properties.types.IStorageFile;

/**
 * Per-device storage tables: file information and storage information are saved, loaded and
 * deleted apart, keyed by device ID.
 */
public interface IDeviceFileInformationTablesRepository {

    /**
     * Creates a list of deviceFileInformation
     * @param deviceId IDevice where the method retrieves the data
     * @param values   IStorageFile to be saved in the Database
     */
    void saveDeviceFileInformation(Long deviceId, List<IStorageFile> values);

    /**
     * Gets all information about files from the device
     * @param deviceId Unique identification from device
     * @return Data from device and platform
     */
    List<IStorageFile> loadDeviceFileInformation(Long deviceId);

    /**
     * Deletes the file information from device
     * @param deviceId  Unique device identification
     */
    void  deleteDeviceFileInformation(Long deviceId);


    /**
     * Saves information about the storage in the device
     * @param deviceId  Unique device identification
     */
    void saveDeviceStorageInformation(Long deviceId, List<IStorage> storage);

    /**
     * Gets information about the storage size in the device
     * @param deviceId  Unique device identification
     */
    List<IStorage> loadDeviceStorageInformation(Long deviceId);

    /**
     * Deleting storage information leaves file information in place; call
     * deleteDeviceFileInformation as well to clear both.
     */
    void deleteDeviceStorageInformation(Long deviceId);



}
