/*
 * Downloads a model's firmware archive from the URL held in the download-center repository,
 * extracts its firmware files and stores each one in the platform "FirmwareRepository" together
 * with a metadata record in the firmware repository manager. startDownload validates the request,
 * wraps the work in a runnable and files it in a concurrent map under a random UUID key, submits
 * it to a two-thread pool and returns the key. The caller then polls getProgress with that key. A
 * poll rethrows any error code the runnable recorded; otherwise it returns the bytes downloaded or
 * a negative state value, and drops the entry once the state is finished. cancelDownload sets the
 * runnable's flag, aborts its HTTP request and removes the entry. The runnable's progress, error
 * and cancel fields are shared between the worker thread and the calling threads.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.downloadcenter;

import com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.HttpClientBuilder;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterFirmwareRetriever;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterRepository;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;
import net.xoaframework.solutionplatform.remoteui.IRemoteUiPortalServiceExtension;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.Version;

public class DownloadCenterFirmwareRetriever implements IDownloadCenterFirmwareRetriever {

    /**
     * The repository is looked up by this name and created with it on first use.
     */
    private static final String FIRMWARE_REPOSITORY_NAME = "FirmwareRepository";
    /**
     * Progress values that are zero or more are byte counts; negative values are states.
     * IN_PROGRESS itself is rarely returned, because getCurrentProgressState replaces it with the
     * growing file's length.
     */
    private static final long FINISHED = -3;
    private static final long PROCESSING = -2;
    private static final long WAIT_FOR_START = -1;
    private static final long IN_PROGRESS = 0;

    /**
     * The firmware downloader.
     */
    private static class DownloadCenterFirmwareRunnable implements Runnable {

        /**
         * Every stored repository entry and metadata record gets this fixed version and type,
         * whatever the real firmware version is.
         */
        private static final Version FILE_VERSION = new Version("1.0.0");
        private static final String FILE_TYPE = "Firmware";
        private final HttpClientBuilder httpClientBuilder;


        /**
         * The stages run in order: make a temp folder, download the archive, extract the firmware
         * files, then upload each one. Cancellation is checked between stages. Any failure records
         * an error code and returns. The finally block always removes the temp data and releases
         * the connection.
         */
        @Override
        public void run() {
            String loggerContext = "[" + modelInfo.getModelName() + "] ";
            if (cancelled) {
                logger.warn(loggerContext + "Stopping task as cancelled.");
                return;
            }
            logger.info(loggerContext + "Started download for " + modelInfo);
            File tmpFolder = null;
            File unzippedFolder = null;
            InputStream zipEntryInput = null;
            InputStream repositoryfileInputStream = null;
            // A field rather than a local, because the polling thread reads its length while the
            // copy runs.
            tempFile = null;
            ZipFile zipFile = null;
            try {
                String tmpDirPath = System.getProperty("java.io.tmpdir");
                final File tmpDir = new File(tmpDirPath);
                // If the system temp directory is missing and cannot be created, the failure is
                // reported as an internal error.
                if (!tmpDir.exists() && !tmpDir.mkdirs()) {
                    errorCode = "firmwaremgt.internal.error";
                    return;
                }
                // A random subfolder keeps the two pool threads from clashing on file names, and
                // lets finally delete everything by removing one tree.
                UUID prefix = UUID.randomUUID();
                tmpFolder = new File(tmpDir, prefix.toString());
                if (!tmpFolder.mkdirs()) {
                    errorCode = "firmwaremgt.internal.error";
                    return;
                }

                // A null firmware file name falls back to a random UUID name.
                String tempFileName = removeIllegalCharacters(modelInfo.getFirmwareFileName());
                if (tempFileName == null) {
                    tempFileName = UUID.randomUUID().toString();
                }

                logger.info(loggerContext + "The download directory is " + tmpFolder.getAbsolutePath());
                tempFile = new File(tmpFolder, tempFileName);

                String url = modelInfo.getFirmwareURL();
                logger.info(loggerContext + "The download URL is " + url);
                // Kept in a field so cancelDownload, running on another thread, can abort this
                // request.
                getMethod = new GetMethod(url);
                HttpClient httpClient = httpClientBuilder.create(url);
                int result = httpClient.executeMethod(getMethod);

                // Any status other than 200 is reported as a communication error, and the response
                // body is not read.
                if (result != HttpStatus.SC_OK) {
                    logger.error(loggerContext + "Remote site returned status " + result);
                    errorCode = "firmwaremgt.downloadcenter.communication.error";
                    return;
                }
                logger.info(loggerContext + "Connection is OK, starting download");

                if (cancelled) {
                    logger.warn(loggerContext + "Stopping task as cancelled.");
                    return;
                }
                // from here on the progress reports the downloaded byte count
                currentProgressState = IN_PROGRESS;
                // This blocks until the whole body is written. An abort from cancelDownload
                // surfaces here as an IOException, which the catch below treats as a silent stop.
                FileUtils.copyInputStreamToFile(getMethod.getResponseBodyAsStream(), tempFile);

                if (cancelled) {
                    logger.warn(loggerContext + "Stopping task as cancelled.");
                    return;
                }

                logger.info(loggerContext + "Download finished. Unzipping.");

                // unzip
                unzippedFolder = new File(tmpFolder, "unzipped");
                if (!unzippedFolder.mkdirs()) {
                    errorCode = "firmwaremgt.internal.error";
                    return;
                }

                // won't be able to determine % here
                currentProgressState = PROCESSING;

                // A set, so the same destination path is uploaded only once.
                Collection<File> files = new HashSet<File>();
                // Entry names are decoded with the CP866 code page.
                zipFile = new ZipFile(tempFile, Charset.forName("CP866"));

                Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();

                while (zipFileEntries.hasMoreElements()) {
                    if (cancelled) {
                        logger.warn(loggerContext + "Stopping task as cancelled.");
                        return;
                    }
                    ZipEntry entry = zipFileEntries.nextElement();
                    File entryDestination = new File(unzippedFolder, entry.getName());
                    // skip entries that would be extracted outside the target folder
                    if (!entryDestination.getCanonicalPath()
                            .startsWith(unzippedFolder.getCanonicalPath() + File.separator)) {
                        logger.warn(loggerContext + "Skipping archive entry " + entry.getName());
                        continue;
                    }
                    if (entry.isDirectory()) {
                        if (!entryDestination.mkdirs()) {
                            errorCode = "firmwaremgt.internal.error";
                            return;
                        }
                    } else if (isFwFile(entry.getName())) {
                        File parentFile = entryDestination.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                            // The stream is held in a field and closed after each entry; finally
                            // closes whatever is left open after an exception.
                            zipEntryInput = zipFile.getInputStream(entry);
                            FileUtils.copyInputStreamToFile(zipEntryInput, entryDestination);
                            zipEntryInput.close();
                            logger.info(loggerContext + "Stored " + entryDestination.getAbsolutePath() + " file.");
                            files.add(entryDestination);
                        }
                    }
                }

                // Closed before the upload loop, since only the extracted files are needed from
                // here on.
                zipFile.close();

                // An archive that has no entry with a firmware extension fails with the not-found
                // code.
                if (files.isEmpty()) {
                    logger.error(loggerContext + "No firmware files found in the archive.");
                    errorCode = "firmwaremgt.downloadcenter.firmware.not.found";
                    return;
                }

                for (File file : files) {
                    if (cancelled) {
                        logger.warn(loggerContext + "Stopping task as cancelled.");
                        return;
                    }
                    repositoryfileInputStream = new BufferedInputStream(new FileInputStream(file));

                    // Each file is stored under a random entry name; its real file name is kept
                    // only in the metadata record.
                    String name = UUID.randomUUID().toString();
                    IRepositoryEntry newEntry = repository.createRepositoryEntry(
                            name,
                            FILE_VERSION,
                            repositoryfileInputStream,
                            FILE_TYPE);

                    if (newEntry == null) {
                        errorCode = "firmwaremgt.internal.error";
                        return;
                    }
                    logger.info(loggerContext + "Stored " + newEntry.getName() + " repository entry.");
                    // The metadata ties the entry name to the model and to the download-center
                    // version, with the size taken from the extracted file and the comment from
                    // the caller.
                    FirmwareRepositoryInfo firmwareInfo = new FirmwareRepositoryInfo();
                    firmwareInfo.setName(name);
                    firmwareInfo.setSize(file.length());
                    firmwareInfo.setUpdateDate(new Date());
                    firmwareInfo.setFirmwareModel(modelInfo.getModelName());
                    firmwareInfo.setComment(comment);
                    firmwareInfo.setDefaultVersion(FILE_VERSION.toString());
                    firmwareInfo.setFileName(file.getName());
                    firmwareInfo.setFileVersion(modelInfo.getFirmwareVersion());
                    firmwareInfo.setFileType(FILE_TYPE);
                    firmwareRepositoryManager.add(firmwareInfo);
                    logger.info(loggerContext + "Stored id=" + firmwareInfo.getId()
                            + " Fw info. for entry " + newEntry.getName());
                    // Closed per file so a long list does not hold open handles.
                    repositoryfileInputStream.close();
                }

                logger.info(loggerContext + "Uploading complete.");

                // Set only after every file has been uploaded; the next getProgress call then
                // removes this runnable from the map.
                currentProgressState = FINISHED;

            } catch (IOException e) {
                // Aborting the request during a cancel raises this exception, so a cancelled task
                // returns without recording an error.
                if (cancelled) {
                    logger.warn(loggerContext + "Stopping task as cancelled.");
                    return;
                }
                logger.error("IOException when handling file", e);
                errorCode = "firmwaremgt.downloadcenter.communication.error";

            } catch (RepositoryException e) {
                logger.error("Exception when handling file", e);
                // A message code carried by the exception is used first, then the specific
                // size-exceeded code, then a generic add-failed code.
                if (e.getMessageCode() != null) {
                    errorCode = e.getMessageCode().getId();
                } else if (RepositoryException.RepositoryExceptionCode.MaxFileSizeExceeded
                        .equals(e.getRepositoryExceptionCode())) {
                    errorCode = "file.upload.size.exceed.error";
                } else {
                    errorCode = "firmwaremgt.repositorymanager.add.failed";
                }

            } catch (AbstractBaseException e) {
                logger.error("Exception when handling file", e);
                if (e.getMessageCode() != null) {
                    errorCode = e.getMessageCode().getId();
                } else {
                    errorCode = "firmwaremgt.internal.error";
                }

            } catch (Exception e) {
                logger.error("Exception when handling file", e);
                errorCode = "firmwaremgt.internal.error";

            } finally {
                // Streams and the zip are closed before their files are deleted. The request is
                // aborted and released on every path, so the connection is freed after errors too.
                IOUtils.closeQuietly(zipFile);
                IOUtils.closeQuietly(zipEntryInput);
                IOUtils.closeQuietly(repositoryfileInputStream);
                FileUtils.deleteQuietly(tempFile);
                FileUtils.deleteQuietly(unzippedFolder);
                FileUtils.deleteQuietly(tmpFolder);
                if (getMethod != null) {
                    getMethod.abort();
                    getMethod.releaseConnection();
                }
            }
        }

        /**
         * Example: "FW v1/2.hd" becomes "FW_v1_2.hd". Long names keep their last 100 characters,
         * so the extension survives.
         */
        private String removeIllegalCharacters(String firmwareFileName) {
            if (firmwareFileName == null) {
                return null;
            }
            String result = firmwareFileName
                    // replace all characters not safe for file names
                    .replaceAll("[^a-zA-Z0-9.-]", "_");
            // keep only the last 100 characters of too long file names
            if (result.length() > 100) {
                return result.substring(result.length() - 100);
            }
            return result;
        }

        /**
         * The suffix match is case-sensitive, so "A.BIN" is not treated as firmware.
         */
        public boolean isFwFile(String fileName) {
            return fileName.endsWith(".hd")
                    || fileName.endsWith(".hds")
                    || fileName.endsWith(".rst")
                    || fileName.endsWith(".bin")
                    || fileName.endsWith(".axf")
                    || fileName.endsWith(".ehd")
                    || fileName.endsWith(".smd")
                    || fileName.endsWith(".fls")
                    || fileName.endsWith(".hi")
                    || fileName.endsWith(".lo")
                    || fileName.endsWith(".kpu");
        }

        private final IFirmwareRepositoryManager firmwareRepositoryManager;
        private final IRepository repository;
        private final String comment;
        private long currentProgressState = WAIT_FOR_START; // -1 for wait for start, -2 for processing, -3 for finished
        /**
         * Written by the worker and read by getProgress; a non-null value marks the task as
         * failed.
         */
        private String errorCode;
        private File tempFile;
        private DownloadCenterModelInfo modelInfo;
        /**
         * Set by cancelDownload and read by run at each checkpoint.
         */
        private boolean cancelled;
        private GetMethod getMethod;

        public DownloadCenterFirmwareRunnable(
                IFirmwareRepositoryManager firmwareRepositoryManager,
                IRepository repository, HttpClientBuilder httpClientBuilder, DownloadCenterModelInfo modelInfo,
                String comment) {

            this.firmwareRepositoryManager = firmwareRepositoryManager;
            this.repository = repository;
            this.modelInfo = modelInfo;
            this.httpClientBuilder = httpClientBuilder;
            this.comment = comment;
        }

        public String getErrorCode() {
            return errorCode;
        }

        /**
         * Example: after 4096 bytes of the archive are written, this returns 4096. Before the
         * download starts it returns -1, during extraction and upload -2, and when finished -3.
         */
        public Long getCurrentProgressState() {
            if (currentProgressState == IN_PROGRESS && tempFile != null) {
                return tempFile.length();
            }
            return currentProgressState;
        }

        /**
         * If this runs before the request is created, getMethod is still null, and run stops at
         * its first cancellation check.
         */
        public void cancelDownload() {
            cancelled = true;
            if (getMethod != null) {
                getMethod.abort();
                getMethod.releaseConnection();
            }
        }

    }

    private static final Logger logger = Logger.getLogger(DownloadCenterFirmwareRetriever.class);
    /**
     * Keys are the UUID strings returned by startDownload. A concurrent map is used because start,
     * poll and cancel come from request threads while the workers run.
     */
    private final Map<String, DownloadCenterFirmwareRunnable> runnablesMap = new ConcurrentHashMap<String, DownloadCenterFirmwareRunnable>();

    /**
     * At most two downloads run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService downloadExecutor = Executors.newFixedThreadPool(2);

    private final HttpClientBuilder httpClientBuilder;

    private final IRemoteUiPortalServiceExtension messageCodeService;

    private final IDownloadCenterRepository downloadCenterRepository;
    private final IFirmwareRepositoryManager firmwareRepositoryManager;
    private final IRepositoryService repositoryService;

    public DownloadCenterFirmwareRetriever(
            IDownloadCenterRepository downloadCenterRepository,
            IFirmwareRepositoryManager firmwareRepositoryManager,
            IRepositoryService repositoryService,
            IRemoteUiPortalServiceExtension messageCodeService, HttpClientBuilder httpClientBuilder) {

        this.downloadCenterRepository = downloadCenterRepository;
        this.firmwareRepositoryManager = firmwareRepositoryManager;
        this.repositoryService = repositoryService;
        this.messageCodeService = messageCodeService;
        this.httpClientBuilder = httpClientBuilder;
    }

    @Override
    public String startDownload(String firmwareModelName, String comment, boolean confirmation) throws AbstractBaseException {
        String prefix = UUID.randomUUID().toString();

        DownloadCenterModelInfo modelInfo = downloadCenterRepository.getModelInfo(firmwareModelName);
        if (modelInfo == null || modelInfo.getFirmwareURL() == null) {
            logger.error("The download action runnable cannot be created as download URL not found for model name "
                    + firmwareModelName);
            IMessageCode messageCode = messageCodeService
                    .getRegisteredMessageCode("firmwaremgt.downloadcenter.url.not.found");
            throw new FirmwareManagementException(messageCode,
                    FirmwareManagementCode.Unknown);
        }
        IRepository repository = getOrCreateRepository();
        if (repository == null) {
            logger.error("Cannot save firmware file as cannot create repository");
            IMessageCode messageCode = messageCodeService
                    .getRegisteredMessageCode("firmwaremgt.downloadcenter.url.not.found");
            throw new FirmwareManagementException(messageCode,
                    FirmwareManagementCode.Unknown);
        }

        // A confirmed request skips the existence check for this model and version and downloads
        // again.
        if (!confirmation) {
            boolean isAlreadyUploaded = firmwareRepositoryManager.isFileExist(firmwareModelName, modelInfo.getFirmwareVersion());
            if (isAlreadyUploaded) {
                logger.error("The file with provided model and version already exists.");
                IMessageCode messageCode = messageCodeService
                        .getRegisteredMessageCode("firmwaremgt.confirm.upload.exists");
                throw new FirmwareManagementException(messageCode,
                        FirmwareManagementCode.Unknown);
            }
        }
        logger.info("The firmware for " + firmwareModelName + " model name is requested for download." +
                " Download action runnable id=" + prefix);

        DownloadCenterFirmwareRunnable runnable = new DownloadCenterFirmwareRunnable(
                firmwareRepositoryManager,
                repository, httpClientBuilder, modelInfo, comment);

        // Registered before execution so a poll with the returned key always finds the runnable.
        runnablesMap.put(prefix, runnable);
        downloadExecutor.execute(runnable);
        return prefix;
    }

    /**
     * Creates the repository on first use with fixed settings, restricted to the single listed
     * value "app".
     */
    private IRepository getOrCreateRepository() throws RepositoryException {
        IRepository repository = repositoryService.getRepository(FIRMWARE_REPOSITORY_NAME);
        if (repository == null) {
            RepositorySettings repositorySettings = new RepositorySettings(
                    true,
                    6000L,
                    1000L,
                    Collections.singletonList("app"));
            repository = repositoryService.create(FIRMWARE_REPOSITORY_NAME, repositorySettings);
        }
        return repository;
    }

    @Override
    public Long getProgress(String key) throws FirmwareManagementException {
        DownloadCenterFirmwareRunnable runnable = runnablesMap.get(key);

        if (runnable == null) {
            logger.error("The download action runnable id=" + key + " not found");
            IMessageCode messageCode = messageCodeService
                    .getRegisteredMessageCode("firmwaremgt.internal.error");
            throw new FirmwareManagementException(messageCode,
                    FirmwareManagementCode.Unknown);
        }

        // Errors are checked before progress. The entry is not removed on error, so each later
        // poll throws the same error again. An unregistered code yields an empty message.
        String messageCodeId = runnable.getErrorCode();
        if (messageCodeId != null) {
            logger.error("The runnable id=" + key + " returns the error:" + messageCodeId);
            IMessageCode messageCode = messageCodeService.getRegisteredMessageCode(messageCodeId);
            String message = "";
            if (messageCode != null) {
                message = messageCode.getMessageFormat().format(null);
            }
            throw new FirmwareManagementException(
                    messageCode,

                    FirmwareManagementCode.Unknown,
                    message);
        }

        long bytesDownloaded = runnable.getCurrentProgressState();
        // The finished state is returned once; after removal, a later poll with the same key fails
        // with not found.
        if (bytesDownloaded == FINISHED) {
            logger.info("The runnable id=" + key + " is completed");
            runnablesMap.remove(key);
        }
        logger.debug("The runnable id=" + key + " tells it downloaded " + bytesDownloaded + " bytes");

        return bytesDownloaded;
    }

    @Override
    public void cancelDownload(String key) throws FirmwareManagementException {
        // A null key is ignored, while an unknown key is an error.
        if (key == null) {
            return;
        }
        logger.info("The runnable id=" + key + " requested to be cancelled");
        DownloadCenterFirmwareRunnable runnable = runnablesMap.get(key);
        if (runnable == null) {
            logger.error("The download action runnable id=" + key + " not found");
            IMessageCode messageCode = messageCodeService
                    .getRegisteredMessageCode("firmwaremgt.internal.error");
            throw new FirmwareManagementException(messageCode,
                    FirmwareManagementCode.Unknown);
        }
        runnable.cancelDownload();

        // Removed right away, so later polls for this key fail with not found.
        runnablesMap.remove(key);
    }

}
