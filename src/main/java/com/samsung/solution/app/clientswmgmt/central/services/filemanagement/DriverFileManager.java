package com.samsung.solution.app.clientswmgmt.central.services.filemanagement;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;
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
 * Driver file counterpart of ApplicationFileManager; it adds a port monitor lookup, and every
 * other method delegates to the DAO in the same way.
 */
public class DriverFileManager implements IDriverFileManager {

    private final LogService logService;

    private final IFileManagerDao<IDriverFileInfo> driverFileManagerDao;

    private final FileInfoXMLParser fileInfoXMLParser;

    /**
     * Constructor for DriverFileManager
     * @param logService
     * @param driverFileManagerDao
     */
    public DriverFileManager(LogService logService, IFileManagerDao<IDriverFileInfo> driverFileManagerDao){
        this.logService = logService;
        this.driverFileManagerDao = driverFileManagerDao;
        // A parser is created for each manager, so two managers never share one parser.
        this.fileInfoXMLParser = new FileInfoXMLParser();
    }

    /**
     * add a file in the file manager's file storage system and database entity
     * @param fileInfo : file information
     * @param inputStream : binary file data
     * @throws FileManagerException : an error occurred when adding the file
     */
    @Override
    public void addNewFile(IDriverFileInfo fileInfo, InputStream inputStream) throws FileManagerException {
        this.driverFileManagerDao.addNewFile(fileInfo, inputStream);
    }

    /**
     * delete a file in the file manager's file storage system and database entity
     * @param fileInfo : file information
     * @throws FileManagerException : an error occurred when deleting the file
     */
    @Override
    public void deleteFile(IDriverFileInfo fileInfo) throws FileManagerException {
        this.driverFileManagerDao.deleteFile(fileInfo);
    }

    /**
     * retrieve file information
     * @param fileName file name
     * @param version file version
     * @return : file information or null if the file was not found or the file type is not a driver file
     */
    @Override
    public IDriverFileInfo getFileInfo(String fileName, Version version, IFileManager.FileType fileType) {
        // A null file type is let through as a driver file; any other non-null type is logged and
        // gets null, which cannot be told apart from a file that was not found.
        if (fileType != null && fileType != IFileManager.FileType.DriverFile){
            this.logService.log(LogService.LOG_ERROR, "DriverFileManager.getFileInfo Invalid FileType! FileType must be \"DriverFile\"" );
            return null;
        }
        // The DAO lookup uses only the name and the version.
        return this.driverFileManagerDao.getFileInfo(fileName, version);
    }

    /**
     * update a file in the file manager's file storage system and database entity
     * @param fileInfo : file information
     * @param inputStream : binary file data
     * @throws FileManagerException : an error occurred when updating the file
     */
    @Override
    public void updateFile(IDriverFileInfo fileInfo, InputStream inputStream) throws FileManagerException {
        this.driverFileManagerDao.updateFile(fileInfo, inputStream);
    }

    /**
     * Returns a new, empty DriverFileInfo on every call, to be filled in before it is stored.
     */
    @Override
    public IDriverFileInfo instanceFileInfo() {
        return new DriverFileInfo();
    }

    /**
     *
     * @return all supported operating systems which is contained in the xml of fileinfo
     */
    public String[] getSupportedOperatingSystem(){
        // Stays null when the parser fails; the failure is logged as a warning and not thrown.
        String[] supportedOS = null;
        try {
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
        // Stays null if parsing fails, so callers need a null check.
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
        String[] supportedLanguages = null;
        try {
            // Asks about DriverData, the same data ApplicationFileManager asks about.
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
     *
     * @return port monitor which is contained in the xml of fileinfo
     */
    public String getPortMonitor() {
        // Stays null when parsing fails; because the warning text was copied from the operating
        // system lookup, a port monitor failure is logged as an operating system failure.
        String portMonitor = null;
        try {
            // Unlike the other lookups, this call takes no file type argument.
            portMonitor = this.fileInfoXMLParser.getPortMonitor();
        } catch (XPathExpressionException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        } catch (RuntimeException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        } catch (IOException ex) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", ex);
        }
        return portMonitor;
    }


    /**
     * get list of all the available files in the database
     * @return list of file information
     */
    public List<IDriverFileInfo> listAllFiles(Long managedDomainId) {
        // A null domain id is passed to the DAO as it is.
        return this.driverFileManagerDao.listAllFiles(managedDomainId);
    }

    @Override
    public IDriverFileInfo getFileInfoByDbId(long fileId) {
        return this.driverFileManagerDao.getFileInfoByDbId(fileId);
    }

    /**
     * Method to get a listing service on the driver files
     * @return IListingService<IDriverFileInfo>
     */
    public IListingService<IDriverFileInfo> getListingService(){
        return this.driverFileManagerDao.getListingService();
    }

    /**
     * The caller owns the stream that comes back and must close it.
     */
    @Override
    public InputStream getFileAsStream(IDriverFileInfo fileInfo){
        return this.driverFileManagerDao.getFileAsStream(fileInfo);
    }

    /**
     * get list of files available in a file group
     * @param fileGroup
     * @return a list of files in a file group
     */
    public List<IDriverFileInfo> getFilesForGroups(IFileGroup fileGroup, Long managedDomainId) {
        return this.driverFileManagerDao.getFilesForGroups(fileGroup, managedDomainId);
    }

    /**
     * Returns the DAO's paged result with its total; recursive and filter are passed on without
     * change.
     */
    public ListWithTotal<IDriverFileInfo> getFileListingForGroup(boolean recursive, long id, IQueryFilter filter) {
        return this.driverFileManagerDao.getFileListingForGroup(recursive, id, filter);
    }

    /**
     * Forwards the DAO's limit, which may throw FileManagerException.
     */
    public Long getMaxFileSize() throws FileManagerException {
        return this.driverFileManagerDao.getMaxFileSize();
    }
}
