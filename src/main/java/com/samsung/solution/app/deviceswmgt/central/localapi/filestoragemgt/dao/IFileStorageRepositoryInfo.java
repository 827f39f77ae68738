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
     * @param name file name in the repository (src parameter)
     * @param newName name read from the file (dst parameter)
     * @param displayName  file name shown to the user
     * @param type file type (Font, Form, Macro)
     * @param size file size
     * @param fileId  file ID (form key) of the file
     * @return returns FileStorageInfo parameter
     * @throws FileStorageException
     */
    FileStorageInfo saveFileStroage(String name, String newName, String displayName, String type, long size, String fileId) throws FileStorageException;

    /**
     * Deletes a file from the repository
     * @param fileName  File name in the imported list in the repository for file storage
     */
    String deleteFileStroage(String fileName) throws FileStorageException;

    /**
     * Updates the setID of a file
     * @param fileID  new file ID (set ID) of the file
     * @param id record id of the file
     */
    boolean updateFileId(String fileID, Long id) throws FileStorageException;

    /**
     *
     * @param id  record id from repository (REPOSITORY parameter)
     * @return All information about the FILESTORAGE_REPO (fileid, setId, fileName, fileDescription, fileSize, url and filepath )
     */
    FileStorageInfo getFileStorageDetail(Long id);

    /**
     *
     * @param fileName  File name in the imported list in the repository for file storage
     * @return All information about the FILESTORAGE_REPO (fileid, setId, fileName, fileDescription, fileSize, url and filepath )
     */
    FileStorageInfo getFileStorageDetail(String fileName);

    /**
     * Paginated list of the repository files
     * @param group  File type to list, ALL or empty for all
     * @param search  Text to search in UI
     * @param page Current page
     * @param size  Page size
     * @param sortField Sort field to be performed (Name, IP Address ...)
     * @param sortDescending Ascending or decending sort
     * @return All information about the FILESTORAGE_REPO (fileid, setId, fileName, fileDescription, fileSize, url and filepath )
     */
    List<FileStorageInfo> getFileStorageList(String group, String search, int page, int size, String sortField, boolean sortDescending);

    /**
     * Count the total of the file repository
     * @param group  File type to count, ALL or empty for all
     * @return Total of all file in the repository
     */
    int getFileStorageListTotal(String group, String search, int page, int size, String sortField, boolean sortDescending);

    /**
     * Counts the files in the repository matching the filter
     * @param type  File type to count, ALL for all
     */
    int getFileStorageListCnt(String type);

    /**
     *
     * @param name File name in the imported list in the repository for file storage
     * @return All information about the FILESTORAGE_REPO (setId, description, filePath and  ...)
     */
    FileStorageInfo isExistFile(String name);

    /**
     * Method to all the information of ServerName and SetID to be possible during task operation check if those
     * informations is valid under the task
     * @return Server Name and Set ID
     */
    Map<String, String> getServerInformation();


    /**
     * Method to validate the server data (any item from the server detail)
     * @param fileID  File ID to look for in FILESTORAGE_REPO
     * @return True if any information relating to FILESTORAGE_REPO exist into table FILESTORAGE_REPO
     */
    boolean isExistValue(String fileID,Long id);

    /**
     * Checks the type, file ID and name together, so it can be run before saving a new
     * entry.
     */
    boolean isExistDuplicateID(String type, String fileId, String name);
}
