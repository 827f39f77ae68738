package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSOperationResult;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;

import java.io.File;

import net.xoaframework.software.repository.IRepositoryEntry;

import org.springframework.web.multipart.MultipartFile;

/**
 * Repository side of the feature: files enter through one of three upload overloads and are
 * removed or looked up by file ID.
 */
public interface IFileStorageManagement {

    /**
     * Upload the selected file from the UI into the repository
     * @param repositoryName Name of the repository to store the file in
     * @param multipartFile File from UI
     * @return FSOperationResult with the filename and filesize
     * @throws Exception
     */
    FSOperationResult uploadFile(String repositoryName, MultipartFile multipartFile) throws Exception;

    /**
     * Upload a file from the file system to the internal repository
     * @param repositoryName Name of the repository to store the file in
     * @param file File of the archive
     * @return FSOperationResult with the archive name and filesize
     * @throws Exception Error during the operation
     */
    FSOperationResult uploadFile(String repositoryName, File file) throws Exception;

    /**
     * Upload a generic file from a storage into repository with its information
     * @param repositoryName Name of the repository to store the file in
     * @param file Instance of the file
     * @param info Information of the file
     * @return FSOperationResult with the archive name and filesize
     */
    FSOperationResult uploadFile(String repositoryName, byte[] file, FileStorageInfo info) throws Exception;

    /**
     * Removes a file from the repository
     * @param name  File name in the imported list in the repository for file storage
     * @return TRUE/FALSE if the file was remove and delete file in storage as well
     * @throws FileStorageMessageException
     */
    boolean removeFile(String name) throws FileStorageMessageException;

    /**
     * Updates the setID information
     * @param name File name in the imported list in the repository for file storage
     * @param fileIDValue New set identification
     */
    byte[] updateSetID(String name, String fileIDValue)throws Exception;

    /**
     * Looks up the repository entry for a file name, declaring FileStorageMessageException as
     * removeFile does.
     */
    IRepositoryEntry getRepositoryDetail(String fileName) throws FileStorageMessageException;
}
