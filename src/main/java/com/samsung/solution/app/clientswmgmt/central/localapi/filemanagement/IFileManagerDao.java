/*
 * Persistence contract for one record type T, with the same file operations as IFileManager. The
 * name-and-version lookup takes no FileType. The factory method and the three option-list methods
 * of IFileManager do not appear here.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import java.io.InputStream;
import java.util.List;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.osgi.framework.Version;

public interface IFileManagerDao<T extends IFileInfo> {
	
    void addNewFile(T fileInfo, InputStream fileStream) throws FileManagerException;
    
    void deleteFile(T fileInfo) throws FileManagerException;
    
    T getFileInfo(String fileName, Version version);
    
    void updateFile(T fileInfo, InputStream fileStream) throws FileManagerException;
    
    List<T> listAllFiles(Long managedDomainId);
    
    T getFileInfoByDbId(long id);
    
    IListingService<T> getListingService();
    
    InputStream getFileAsStream(T fileInfo);
    
    List<T> getFilesForGroups(IFileGroup fileGroup, Long managedDomainId);

    /**
     * With listFilesFromSubGroups true, the listing also covers files in the group's sub-groups,
     * as in the IFileManager method of the same name.
     */
    ListWithTotal<T> getFileListingForGroup(boolean listFilesFromSubGroups, long groupId, IQueryFilter queryFilter);

    Long getMaxFileSize()throws FileManagerException;
}
