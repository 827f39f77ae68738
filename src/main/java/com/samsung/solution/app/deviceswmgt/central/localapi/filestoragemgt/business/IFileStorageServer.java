package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations that act on the stored files across devices.
 */
public interface IFileStorageServer {

    /**
     * Removes the given stored files
     * @param ids The list of stored file identifications
     */
    String removeFiles(List<? extends Number> ids) throws FileStorageMessageException;

    /**
     * Declares the concrete ArrayList return type, so implementations must return that class, not
     * just any List.
     */
    ArrayList<String> setFileID(Long id, String fileIDValue) throws FileStorageMessageException;

}
