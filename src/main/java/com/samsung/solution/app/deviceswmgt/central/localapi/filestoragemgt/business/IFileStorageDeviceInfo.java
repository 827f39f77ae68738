package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import java.util.List;
import java.util.Map;

/**
 * Device-side queries for the file storage feature, keyed by the platform's Long device
 * identification.
 */
public interface IFileStorageDeviceInfo {

    /**
     * Gets the string information from JSON Schema [supportedInRange]
     * @return Information of the service supported (Font, Form, Macro and memory)
     */
    boolean isSupport(List<? extends Number> deviceIds);
    /**
     * Single-device form returns a String, while the list form above returns a boolean, so the two
     * overloads cannot be used interchangeably.
     */
    String isSupport(Long deviceId);

    /**
     * Gets the storage size from device
     * @param deviceId  Unique device identification
     * @return  Inforamtion of storage size in the device
     */
    Integer getDeviceMemory(Long deviceId);

    /**
     * Gets data from JSON Schema [supportedFormatInRange]
     * @return  Map with the parameters [TypeEnum: String] (Font, Form, Macro)
     */
    Map<String, String> getFileTypeInformation(Long deviceId);


    /**
     * Gets the IP address from device
     * @param deviceId  Unique device identification
     * @return  Value with the IP address
     */
    String getIPAdress(Long deviceId);


}
