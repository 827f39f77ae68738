package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations that act on the stored files across devices.
 */
public interface IFileStorageServer {

    /**
     * Removes the stored files from the given devices
     * @param deviceIDs The list of device identifications
     */
    String removeFiles(List<? extends Number> deviceIDs) throws FileStorageMessageException;

    /**
     * Declares the concrete ArrayList return type, so implementations must return that class, not
     * just any List.
     */
    ArrayList<String> setFileID(Long deviceID, String setID) throws FileStorageMessageException;

}
