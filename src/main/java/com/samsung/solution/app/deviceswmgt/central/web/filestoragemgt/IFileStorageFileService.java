/*
 * Declares operations on stored files: grouping by id, a listing with its total, lookups by one or
 * many ids, deletion, and setting a file ID value. Every method reports failures through
 * FileStorageMessageException.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageGroup;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

public interface IFileStorageFileService {
    List<FileStorageGroup> getGroups(Long id) throws FileStorageMessageException;

    ListWithTotal<FileStorageDTO> getFileStorageList(ListSettings settings) throws FileStorageMessageException;

    /**
     * Accepts ids of any Number subtype and returns the outcome as a single String.
     */
    String deleteFiles(List<? extends Number> fileIds) throws FileStorageMessageException;

    /**
     * Sets the file ID value of the stored file with the given record id and returns the resulting
     * messages.
     */
    ArrayList<String> setFileIdValue(Long id, String fileIdValue) throws FileStorageMessageException;

    /**
     * Takes the same ListSettings as getFileStorageList, so ids can be loaded for the same
     * listing.
     */
    List<Long> loadIds(ListSettings settings) throws FileStorageMessageException;
    
    /**
     * Takes an int id, while getGroups and setFileIdValue take Long record ids.
     */
    FileStorageDTO getFileStorageById(int id) throws FileStorageMessageException;
    
    /**
     * Accepts ids of any Number subtype and returns the matching DTOs as an ArrayList.
     */
    ArrayList<FileStorageDTO> getFileStoragesByIds(List<? extends Number> fileStoragesIds) throws FileStorageMessageException;
    
    
}
