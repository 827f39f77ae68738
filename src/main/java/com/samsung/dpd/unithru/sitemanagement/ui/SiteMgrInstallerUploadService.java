/*
 * Accepts uploaded site manager installer files and manages the repository they belong to. upload
 * writes the received bytes to a temporary file, passes its path to the upload manager, and turns
 * the manager's failure codes into message-code exceptions, deleting the temporary file
 * afterwards. Repository lookup is lazy: a missing named repository is created with fixed limits
 * and one allowed extension. Both initialized and getMaxFileSize go through that lookup, so either
 * call can create the repository.
 */
package com.samsung.dpd.unithru.sitemanagement.ui;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.IFileUploadForSiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerFileUploadException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

/**
 * Service used to upload site manager installer files and to manage the site manager repository
 */
public class SiteMgrInstallerUploadService {
    private final IFileUploadForSiteManager uploadManager;
    private final IRepositoryService repositoryService;
    private final String repositoryName;
    private final LogService logService;
    private final IMessageCodeManagerService messageCodeManagerService;
    /**
     * These limits are used only when this service creates the repository; an existing repository
     * keeps whatever settings it already has.
     */
    private static final long MAX_REPOSITORY_SIZE = 5000;
    private static final long MAX_REPOSITORY_ENTRY_SIZE = 1000;
    private static final String ALLOWED_EXTENSION = "app";
    /**
     * Bytes per megabyte, used to turn the repository's per-entry limit into bytes.
     */
    private static final int ONE_MB = 1024 * 1024;


    public SiteMgrInstallerUploadService(IFileUploadForSiteManager uploadManager, IRepositoryService repositoryService,
                                         String repositoryName, LogService logService,
                                         IMessageCodeManagerService messageCodeManagerService) {
        this.uploadManager = uploadManager;
        this.repositoryService = repositoryService;
        this.repositoryName = repositoryName;
        this.logService = logService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Makes sure the site manager repository exists, creating it when missing
     */
    public void initialized() {
        // Called only for its side effect; the repository is discarded and a creation failure is
        // only logged.
        getRepository();
    }

    /**
     * Method used to upload the site manager installers file
     *
     * @param fileData    as byte[]
     * @param name        of the file
     * @param requestData extra stuff
     * @throws Exception
     */
    public void upload(byte[] fileData, String name, Object requestData)
            throws Exception {
        InputStream binaryInputStream = null;
        File tmpFile = null;

        try {
            binaryInputStream = new ByteArrayInputStream(fileData);
            tmpFile = copyStreamToTmpFile(binaryInputStream);
            logService.log(LogService.LOG_INFO, "\n File Uploaded :" + tmpFile);
            // The upload manager receives only a path, so the file must stay on disk until this
            // call returns; the finally block removes it afterwards.
            uploadManager.addSiteManagerFile(tmpFile.getPath());
        } catch (IOException ioe) {
            logService.log(LogService.LOG_ERROR, "Error uploading Site Manager Updater", ioe);
            // This exception is thrown from inside a catch block, so the sibling catch below does
            // not see it and it reaches the caller without a message code.
            throw new SiteManagerFileUploadException(
                    SiteManagerFileUploadException.Code.GeneralError);
        } catch (SiteManagerFileUploadException e) {
            IMessageCode code = null;
            // Each known code maps to a message key with its own type and severity: Duplicate is
            // only a warning, and Unsigned is the only high-severity case.
            switch (e.getCode()) {
                case Duplicate:
                    code = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                            SeverityLevelEnum.Normal, "site.management.warning.already.registered");
                    break;
                case ValidationFailed:
                    code = messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Normal, "site.management.error.incorrect.file");
                    break;
                case Unsigned:
                    code = messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.High, "site.management.error.unsigned.file");
                    break;
                case GeneralError:
                    code = messageCodeManagerService.instance(MessageTypeEnum.Error,
                            SeverityLevelEnum.Normal, "site.management.error.upload.failed");
                    break;
                default:
                    // Any other code ends in a bare Exception that carries no message code.
                    throw new Exception();
            }
            // The message is formatted with no arguments, and the code object travels with the
            // exception for the caller.
            throw new SiteManagerMessageCodeException(code.getMessageFormat().format(null), code);
        } finally {
            // Runs on every path; both commons-io calls accept null, so cleanup still works if a
            // failure happened before the stream or file existed.
            IOUtils.closeQuietly(binaryInputStream);
            FileUtils.deleteQuietly(tmpFile);
        }
    }

    /**
     * Method used to copy file stream into file where uploaded file will be temporarily stored.
     *
     * @param is input stream of file
     * @return <code>File</code>
     * @throws java.io.IOException
     */
    private File copyStreamToTmpFile(InputStream is)
            throws IOException {
        FileOutputStream fos = null;
        File tmpFile;

        // Creates an empty file in the default temporary directory; the suffix has no dot, so the
        // name simply ends in "tmp".
        tmpFile = File.createTempFile("uploaded", "tmp");

        try {
            fos = FileUtils.openOutputStream(tmpFile);
            IOUtils.copy(is, fos);
        } finally {
            // The output stream is closed even when the copy throws, and the IOException then
            // propagates to upload.
            IOUtils.closeQuietly(fos);
        }

        return tmpFile;
    }

    /**
     * Return the max filesize
     *
     * @return maxFileSize    Maximum filesize
     */
    public Long getMaxFileSize() {
        IRepository repository = getRepository();
        // Null means both lookup and creation failed, and the caller then sees a limit of 0.
        if (repository == null) {
            return 0L;
        }
        Long maxRepositoryEntrySizeMb = repository.getRepositorySettings().getMaxRepositoryEntrySizeMb();
        // The limit is in megabytes, so for example a 2 MB entry limit gives 2 × 1048576 =
        // 2,097,152 bytes.
        return maxRepositoryEntrySizeMb * ONE_MB;
    }

    /**
     * Method used to get the repository by repository name, creating it when missing
     *
     * @return Repository
     */
    private IRepository getRepository() {
        IRepository repository = repositoryService.getRepository(repositoryName);
        // A null result means no repository with this name exists yet, which triggers creation.
        if (repository == null) {
            try {
                repository = createRepository();
            } catch (RepositoryException e) {
                logService.log(LogService.LOG_ERROR, "Error creating Site Manager repository", e);
            }
        }
        return repository;
    }

    /**
     * Method used to create the repository by repository name,
     * maxrepositoryentrysize,maxrepositorysize,applicationextension
     *
     * @return Repository
     * @throws RepositoryException
     */
    private IRepository createRepository() throws RepositoryException {
        List<String> allowedExtensionList = new ArrayList<String>();
        // The list holds "app" as its only entry.
        allowedExtensionList.add(ALLOWED_EXTENSION);
        RepositorySettings repositorySettings = new RepositorySettings(true, MAX_REPOSITORY_SIZE, MAX_REPOSITORY_ENTRY_SIZE,
                allowedExtensionList);
        return repositoryService.create(repositoryName, repositorySettings);
    }
}
