/*
 * Generic service contract for one kind of file record, T. It adds, updates and deletes a file
 * together with its content stream. It finds records by name, version and type, by database id, or
 * by group, and reads content back as a stream. It also lists option values for operating systems,
 * bit types and languages, and reports the maximum file size.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.io.InputStream;
import java.util.List;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.osgi.framework.Version;

public interface IFileManager<T extends IFileInfo> {

    void addNewFile(T fileInfo, InputStream fileStream) throws FileManagerException;

    void deleteFile(T fileInfo) throws FileManagerException;

    /**
     * Takes a FileType in addition to name and version, unlike the matching IFileManagerDao
     * lookup.
     */
    T getFileInfo(String fileName, Version version, FileType fileType);

    void updateFile(T fileInfo, InputStream fileStream) throws  FileManagerException;

    T instanceFileInfo();

    String[] getSupportedOperatingSystem();

    String[] getOperatingSystemBitTypes();

    String[] getSupportedLanguages();

    List<T> listAllFiles(Long managedDomainId);

    T getFileInfoByDbId(long id);

    IListingService<T> getListingService();

    InputStream getFileAsStream(T fileInfo);

    List<T> getFilesForGroups(IFileGroup fileGroup, Long managedDomainId);

    /**
     * When listFilesFromSubGroups is true the listing also holds the files of the group's
     * sub-groups; otherwise only the files directly in the group.
     */
    ListWithTotal<T> getFileListingForGroup(boolean listFilesFromSubGroups, long groupId, IQueryFilter queryFilter);

    Long getMaxFileSize()  throws  FileManagerException;

    /**
     * ApplicationFileInfo and DriverFileInfo each store the name() of one of these constants as
     * their fileType string.
     */
    public enum FileType {
        ApplicationFile, DriverFile, Sitemanager
    }

}
