/*
 * Serves site manager files by passing each call to the IFileManagerDao given at construction, and
 * adds little logic of its own. getFileInfo accepts only a null or Sitemanager file type; for any
 * other type it logs and returns null. Supported operating systems and bit types are always empty.
 * Supported languages come from a FileInfoXMLParser created in the constructor, and a parse
 * failure is logged and gives a null result.
 */
package com.samsung.solution.app.clientswmgmt.central.services.filemanagement;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManagerDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.ISmFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.SmFileInfo;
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

public class SmFileManager implements IFileManager<ISmFileInfo> {
    private final LogService logService;

    private final IFileManagerDao<ISmFileInfo> smFileManagerDao;

    private final FileInfoXMLParser fileInfoXMLParser;

    /**
     * Both dependencies are stored as given, without null checks. The parser is built here and
     * kept for getSupportedLanguages.
     */
    public SmFileManager(final IFileManagerDao<ISmFileInfo> smFileManagerDao, final LogService logService) {

        this.smFileManagerDao = smFileManagerDao;

        this.logService = logService;

        this.fileInfoXMLParser = new FileInfoXMLParser();
    }

    @Override
    public void addNewFile(final ISmFileInfo fileInfo, final InputStream inputStream) throws FileManagerException {

        this.smFileManagerDao.addNewFile(fileInfo, inputStream);
    }

    @Override
    public void deleteFile(final ISmFileInfo fileInfo) throws FileManagerException {

        this.smFileManagerDao.deleteFile(fileInfo);
    }

    @Override
    public ISmFileInfo getFileInfo(final String fileName, final Version version, final IFileManager.FileType type) {

        // A null type is treated as Sitemanager. For example, type Sitemanager or null reaches the
        // DAO with the name and version, while any other type logs an error and yields null rather
        // than throwing.
        if (type == null || type == FileType.Sitemanager) {
            return this.smFileManagerDao.getFileInfo(fileName, version);

        } else {
            this.logService.log(LogService.LOG_ERROR,
                    "SmFileManager.getFileInfo Invalid FileType! FileType must be \"Sitemanager\"");
            return null;
        }
    }

    @Override
    public void updateFile(final ISmFileInfo fileInfo, final InputStream inputStream) throws FileManagerException {

        this.smFileManagerDao.updateFile(fileInfo, inputStream);
    }

    @Override
    public ISmFileInfo instanceFileInfo() {

        return new SmFileInfo();
    }

    public String[] getSupportedOperatingSystem() {

        // Returns a new empty array on each call, never null, so callers can iterate it without a
        // check.
        return new String[] {};
    }

    public String[] getOperatingSystemBitTypes() {

        return new String[] {};
    }

    public String[] getSupportedLanguages() {
        // The result stays null if the parser throws, so callers must handle null. The languages
        // are read using FileTypeEnum.DriverData.
        String[] result = null;
        try {
            result = this.fileInfoXMLParser.getSupportedLanguages(FileInfoXMLParser.FileTypeEnum.DriverData);
        } catch (XPathExpressionException e) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", e);
        } catch (RuntimeException e) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", e);
        } catch (IOException e) {
            this.logService.log(LogService.LOG_WARNING, "cannot parse supported operating systems", e);
        }
        return result;
    }

    public List<ISmFileInfo> listAllFiles(final Long managedDomainId) {

        return this.smFileManagerDao.listAllFiles(managedDomainId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ISmFileInfo getFileInfoByDbId(final long dbId) {

        return this.smFileManagerDao.getFileInfoByDbId(dbId);
    }

    public IListingService<ISmFileInfo> getListingService() {

        return this.smFileManagerDao.getListingService();
    }

    @Override
    public InputStream getFileAsStream(final ISmFileInfo fileInfo) {

        return this.smFileManagerDao.getFileAsStream(fileInfo);
    }

    public List<ISmFileInfo> getFilesForGroups(final IFileGroup fileGroup, final Long managedDomainId) {
        return this.smFileManagerDao.getFilesForGroups(fileGroup, managedDomainId);
    }

    /**
     * The subgroup flag, group id and query filter are passed straight through; any paging and the
     * total come from the DAO's result.
     */
    public ListWithTotal<ISmFileInfo> getFileListingForGroup(boolean listFilesFromSubGroups, long groupId,
            IQueryFilter queryFilter) {
        return this.smFileManagerDao.getFileListingForGroup(listFilesFromSubGroups, groupId, queryFilter);
    }

    public Long getMaxFileSize() throws FileManagerException {

        return this.smFileManagerDao.getMaxFileSize();
    }
}
