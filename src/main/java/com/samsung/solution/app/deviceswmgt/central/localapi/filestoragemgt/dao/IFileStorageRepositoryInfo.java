package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;

import java.util.List;
import java.util.Map;

/**
 * Access to the FILESTORAGE_REPO table of uploaded files.
 */
public interface IFileStorageRepositoryInfo {

    /**
     * Save Repository information on FILESTORAGE_REPO
     * @param fileId StorageFileId (src parameter)
     * @param fileName file name (dst parameter)
     * @param description  file description (supportedFormatInRange)
     * @param type file type (Font, Form, Macro)
     * @param size file size
     * @param path  path of the file
     * @return returns FileStorageInfo parameter
     * @throws FileStorageException
     */
    FileStorageInfo saveFileStroage(String fileId, String fileName, String description, String type, long size, String path) throws FileStorageException;

    /**
     * Deletes a file from the repository
     * @param fileID  File name in the imported list in the repository for file storage
     */
    String deleteFileStroage(String fileID) throws FileStorageException;

    /**
     * Updates the setID of a file
     * @param fileID  File name in the imported list in the repository for file storage
     * @param setID Set identification
     */
    boolean updateFileId(String fileID, Long setID) throws FileStorageException;

    /**
     *
     * @param setID  setID number from repository (REPOSITORY parameter)
     * @return All information about the FILESTORAGE_REPO (fileid, setId, fileName, fileDescription, fileSize, url and filepath )
     */
    FileStorageInfo getFileStorageDetail(Long setID);

    /**
     *
     * @param fileID  File name in the imported list in the repository for file storage
     * @return All information about the FILESTORAGE_REPO (fileid, setId, fileName, fileDescription, fileSize, url and filepath )
     */
    FileStorageInfo getFileStorageDetail(String fileID);

    /**
     * Paginated list of the repository files
     * @param filter  Filter to catch all the word to search in UI
     * @param sortField  Sort field to be performed (Name, IP Address ...)
     * @param page Current page
     * @param pageSize  Page size
     * @param sortOrder Sort order
     * @param isAsc Ascending or decending sort
     * @return All information about the FILESTORAGE_REPO (fileid, setId, fileName, fileDescription, fileSize, url and filepath )
     */
    List<FileStorageInfo> getFileStorageList(String filter, String sortField, int page, int pageSize, String sortOrder, boolean isAsc);

    /**
     * Count the total of the file repository
     * @param filter  Filter to catch all the word to search in UI
     * @return Total of all file in the repository
     */
    int getFileStorageListTotal(String filter, String sortField, int page, int pageSize, String sortOrder, boolean isAsc);

    /**
     * Counts the files in the repository matching the filter
     * @param filter  Filter to catch all the word to search in UI
     */
    int getFileStorageListCnt(String filter);

    /**
     *
     * @param nameFile File name in the imported list in the repository for file storage
     * @return All information about the FILESTORAGE_REPO (setId, description, filePath and  ...)
     */
    FileStorageInfo isExistFile(String nameFile);

    /**
     * Method to all the information of ServerName and SetID to be possible during task operation check if those
     * informations is valid under the task
     * @return Server Name and Set ID
     */
    Map<String, String> getServerInformation();


    /**
     * Method to validate the server data (any item from the server detail)
     * @param value  Some value related with FILESTORAGE_REPO parameter
     * @return True if any information relating to FILESTORAGE_REPO exist into table FILESTORAGE_REPO
     */
    boolean isExistValue(String value,Long serverId);

    /**
     * Checks the file ID, file name and description together, so it can be run before saving a new
     * entry.
     */
    boolean isExistDuplicateID(String fileId, String fileName, String description);
}
