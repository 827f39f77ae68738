package com.samsung.solution.app.clientswmgmt.central.services.filemanagement;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.ApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.FileInfoXMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.osgi.framework.Version;
import org.osgi.service.log.LogService;

/**
 * Facade over the file manager DAO for application files: storage and listing calls go straight to
 * the DAO, and the XML queries go through a parser this object owns.
 */
public class ApplicationFileManager implements IFileManager<IApplicationFileInfo> {

    private final LogService logService;

    private final IFileManagerDao<IApplicationFileInfo> applicationFileManagerDao;

    private final FileInfoXMLParser fileInfoXMLParser;

    /**
     * Constructor for ApplicationFileManager
     * @param logService
     * @param applicationFileManagerDao
     */
    public ApplicationFileManager(LogService logService, IFileManagerDao<IApplicationFileInfo> applicationFileManagerDao) {
        this.logService = logService;
        this.applicationFileManagerDao = applicationFileManagerDao;
        // Each manager builds its own parser instead of taking one from the caller, so the parser
        // is created once per manager and never shared with the DAO.
        this.fileInfoXMLParser = new FileInfoXMLParser();
    }

    /**
     * add a file in the file manager's file storage system and database entity
     * @param fileInfo : file information
     * @param inputStream : binary file data
     * @throws FileManagerException : an error occurred when adding the file
     */
    @Override
    public void addNewFile(IApplicationFileInfo fileInfo, InputStream inputStream) throws FileManagerException {
        this.applicationFileManagerDao.addNewFile(fileInfo, inputStream);
    }

    /**
     * delete a file in the file manager's file storage system and database entity
     * @param fileInfo : file information
     * @throws FileManagerException : an error occurred when deleting the file
     */
    @Override
    public void deleteFile(IApplicationFileInfo fileInfo) throws FileManagerException {
        this.applicationFileManagerDao.deleteFile(fileInfo);
    }

    /**
     * retrieve file information
     * @param fileName file name
     * @param version file version
     * @param fileType File Type (application or driver)
     * @return : file information or null if the file was not found or the file type is not an application file
     */
    @Override
    public IApplicationFileInfo getFileInfo(String fileName, org.osgi.framework.Version version, FileType fileType) {
        // A null file type is accepted and treated as an application file; only a non-null type
        // other than ApplicationFile is refused, and it gets null back, the same as a file that
        // was not found.
        if (fileType != null && fileType != FileType.ApplicationFile){
            this.logService.log(LogService.LOG_ERROR, "ApplicationFileManager.getFileInfo Invalid FileType! FileType must be \"ApplicationFile\"" );
            return null;
        }
        // The DAO is queried only by name and version, so the file type check above is the only
        // place the type matters.
        return this.applicationFileManagerDao.getFileInfo(fileName, version);
    }

    /**
     * update a file in the file manager's file storage system and database entity
     * @param fileInfo : file information
     * @param inputStream : binary file data
     * @throws FileManagerException : an error occurred when updating the file
     */
    @Override
    public void updateFile(IApplicationFileInfo fileInfo, InputStream inputStream) throws FileManagerException {
        this.applicationFileManagerDao.updateFile(fileInfo, inputStream);
    }

    /**
     * Returns a new, empty ApplicationFileInfo on every call, for callers to fill in before
     * passing it to addNewFile or updateFile.
     */
    @Override
    public IApplicationFileInfo instanceFileInfo() {
        return new ApplicationFileInfo();
    }

    /**
     *
     * @return all supported operating systems which is contained in the xml of fileinfo
     */
    public String[] getSupportedOperatingSystem(){
        // Stays null if parsing fails, so callers must handle null as well as an empty array.
        String[] supportedOS = null;
        try {
            // The parser is asked about DriverData even in the application manager, so the answer
            // is the same as DriverFileManager gives.
            supportedOS = this.fileInfoXMLParser.getSupportedOperatingSystems(FileInfoXMLParser.FileTypeEnum.DriverData);
        } catch (XPathExpressionException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        } catch (RuntimeException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        } catch (IOException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        }
        return supportedOS;
    }

    /**
     *
     * @return all supported bit types which is contained in the xml of fileinfo
     */
    public String[] getOperatingSystemBitTypes() {
        // Stays null on any parse failure; the warning text is the same as for the operating
        // system lookup.
        String[] supportedOSBitTypes = null;
        try {
            supportedOSBitTypes = this.fileInfoXMLParser.getOperatingSystemBitTypes(FileInfoXMLParser.FileTypeEnum.DriverData);
        } catch (XPathExpressionException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        } catch (RuntimeException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        } catch (IOException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        }
        return supportedOSBitTypes;
    }

    /**
     *
     * @return all supported languages which is contained in the xml of fileinfo
     */
    public String[] getSupportedLanguages() {
        // Stays null on any parse failure; the warning text is the same as for the operating
        // system lookup.
        String[] supportedLanguages = null;
        try {
            supportedLanguages = this.fileInfoXMLParser.getSupportedLanguages(FileInfoXMLParser.FileTypeEnum.DriverData);
        } catch (XPathExpressionException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        } catch (RuntimeException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        } catch (IOException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        }
        return supportedLanguages;
    }

    /**
     * get list of all the available files in the database
     * @return list of file information
     */
    public List<IApplicationFileInfo> listAllFiles(Long managedDomainId) {
        // The domain id is a boxed Long and goes to the DAO unchanged, so a null id is passed on
        // as it is.
        return this.applicationFileManagerDao.listAllFiles(managedDomainId);
    }

    @Override
    public IApplicationFileInfo getFileInfoByDbId(long fileId) {
        return this.applicationFileManagerDao.getFileInfoByDbId(fileId);
    }


    /**
     * Method to get a listing service on the application files
     * @return IListingService<IApplicationFileInfo>
     */
    public IListingService<IApplicationFileInfo> getListingService(){
        return this.applicationFileManagerDao.getListingService();
    }

    /**
     * Whoever receives the stream is responsible for closing it; this method only passes it on.
     */
    @Override
    public InputStream getFileAsStream(IApplicationFileInfo fileInfo){
        return this.applicationFileManagerDao.getFileAsStream(fileInfo);
    }

    /**
     * get list of files available in a file group
     * @param fileGroup
     * @return a list of files in a file group
     */
    public List<IApplicationFileInfo> getFilesForGroups(IFileGroup fileGroup, Long managedDomainId) {
        return this.applicationFileManagerDao.getFilesForGroups(fileGroup, managedDomainId);
    }

    /**
     * The recursive flag and filter go unchanged to the DAO, and the result carries a total count
     * as well as the page of entries.
     */
    public ListWithTotal<IApplicationFileInfo> getFileListingForGroup(boolean recursive, long id, IQueryFilter filter) {
        return this.applicationFileManagerDao.getFileListingForGroup(recursive, id, filter);
    }

    /**
     * Can throw FileManagerException even though it only reads a limit, because the DAO declares
     * it.
     */
    public Long getMaxFileSize() throws FileManagerException {
        return this.applicationFileManagerDao.getMaxFileSize();
    }
}
