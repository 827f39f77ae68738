/*
 * Copies a firmware file, given either as a ready input stream or as a UUID in a shared file
 * repository, into a temporary file in a local download folder. The folder is the persistence
 * manager's private HDD_DOC storage when that service and storage are available, otherwise a
 * tmp_download folder under the working directory. run does the copy in one pass and records its
 * stage and outcome in a volatile result code, which other threads poll through isRunning,
 * getCurrentProgress and getResultCode. The written file, exposed by getFile, is the input for the
 * later step that sends firmware to the device.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareDownloadReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.UUID;

import net.xoaframework.ce.jiow.SecurePartitions;
import net.xoaframework.persistence.PersistenceManager;
import net.xoaframework.solutionplatform.shared.file.ISharedFileRepository;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/** Class use to download firmware file from central manager to internal storage. */
public class ReceiveFirmwareFromCentralRunnable implements Runnable {
    /** Download variables. */
    private static final String PARENT_DIR_DOWNLOAD = "user.dir";

    /** Download variables. */
    private static final String TEMP_DIR_DOWNLOAD = "tmp_download";

    /** Logger for class. */
    private static final Logger logger = Logger.getLogger(ReceiveFirmwareFromCentralRunnable.class);

    /** Dowload parameters for source file. */
    private final FirmwareDownloadReply dowloadParameters;

    /** Shared File Repository. */
    private final ISharedFileRepository sharedFileRepository;

    /** Result code - volatile. */
    private volatile FirmwareManagementCode resultCode = FirmwareManagementCode.PreparingFirmwareFile;

    /** Output of Download step - which is input to SendFw Step. */
    private File file;

    /**
     * Used only to look up the persistence manager service when choosing the download folder.
     */
    private final BundleContext bundleContext;

    public ReceiveFirmwareFromCentralRunnable(final BundleContext bundleContext, final ISharedFileRepository sharedFileRepository,
            final FirmwareDownloadReply dowloadParameters) {
        this.bundleContext = bundleContext;
        this.sharedFileRepository = sharedFileRepository;
        this.dowloadParameters = dowloadParameters;
    }

    @Override
    public void run() {
        InputStream firmwareFileInputStream = null;
        OutputStream firmwareFileOutputStream = null;
        try {
            logger.info("[ReceiveFirmwareFromCentralRunnable] Start downloading firmware file.");

            // A null folder means neither the persistent storage nor the fallback folder could be
            // used.
            final File downloadFolder = createDownloadFolderIfNotExists(bundleContext);
            if (downloadFolder == null) {
                logger.error("[ReceiveFirmwareFromCentralRunnable] No download folder specified.");
                resultCode = FirmwareManagementCode.CannotReceiveFileFromCentralManager;
                return;
            }

            // A stream supplied in the reply takes priority over the UUID; if both are absent the
            // stream stays null and the check below ends the run with a failure code.
            if (dowloadParameters.getFirmwareFileInputStream() != null) {
                logger.info("[ReceiveFirmwareFromCentralRunnable] Copying file to input Stream");
                firmwareFileInputStream = dowloadParameters.getFirmwareFileInputStream();
                resultCode = FirmwareManagementCode.PreparingFirmwareFile;
            } else if (dowloadParameters.getFirmwareFileUUID() != null) {
                logger.info("[ReceiveFirmwareFromCentralRunnable] Downloading file via UUID: "
                        + dowloadParameters.getFirmwareFileUUID());
                firmwareFileInputStream = sharedFileRepository.downloadFile(dowloadParameters.getFirmwareFileUUID());
                // A repository download gets its own code, but both this and the preparing code
                // count as running in isRunning.
                resultCode = FirmwareManagementCode.DowmloadingFirmwareFile;
            }
            if (firmwareFileInputStream == null) {
                logger.error("[ReceiveFirmwareFromCentralRunnable] Invalid Download Parameters received.");
                resultCode = FirmwareManagementCode.CannotReceiveFileFromCentralManager;
                return;
            }

            // A random UUID prefix with the default .tmp suffix gives each download its own file
            // name in the shared folder.
            file = File.createTempFile(UUID.randomUUID().toString(), null, downloadFolder);
            logger.info("[ReceiveFirmwareFromCentralRunnable] Started file download to " + file.getAbsolutePath());
            firmwareFileOutputStream = new FileOutputStream(file);
            // IOUtils.copy returns -1 instead of the count for streams over 2 GB, so the logged
            // length is informational only.
            final int copiedLength = IOUtils.copy(firmwareFileInputStream, firmwareFileOutputStream);
            logger.info("[ReceiveFirmwareFromCentralRunnable] Copied \"" + copiedLength + "\" to "
                    + file.getAbsolutePath());
            // Reached only after the whole stream was copied; this is the only place that marks
            // the copy as finished.
            resultCode = FirmwareManagementCode.WaitForSendingFirmwareFileToDevice;
        } catch (final IOException e) {
            logger.error("[ReceiveFirmwareFromCentralRunnable] Cannot download firmware file", e);
            resultCode = FirmwareManagementCode.CannotReceiveFileFromCentralManager;
        } catch (final RuntimeException e) {
            logger.error("[ReceiveFirmwareFromCentralRunnable] Cannot download firmware file", e);
            resultCode = FirmwareManagementCode.Unknown;
        } finally {
            // Both streams are closed on every path, including the early returns; closeQuietly
            // ignores nulls, so a stream never opened is skipped, and a stream supplied in the
            // reply is closed here too.
            IOUtils.closeQuietly(firmwareFileOutputStream);
            IOUtils.closeQuietly(firmwareFileInputStream);
        }
    }

    /**
     * Returns a usable directory or null. The persistence manager's HDD_DOC private storage comes
     * first; a missing service, missing storage or bad URI falls through to a tmp_download folder
     * under the user.dir system property.
     */
    private File createDownloadFolderIfNotExists(final BundleContext bundleContext) {
        File result = null;

        final ServiceTracker<Object, PersistenceManager> persistenceMgrTracker = new ServiceTracker<>(
                bundleContext, PersistenceManager.class.getName(), null);
        // The tracker must be opened before getService can return a service.
        persistenceMgrTracker.open();
        final PersistenceManager persistenceManager = persistenceMgrTracker.getService();
        if (persistenceManager != null) {
            final URL storageDir = persistenceManager.getPrivateStorage(SecurePartitions.HDD_DOC);
            if (storageDir != null) {
                try {
                    result = new File(storageDir.toURI());
                } catch (final URISyntaxException e) {
                    logger.error("[ReceiveFirmwareFromCentralRunnable] Cannot create directory", e);
                }
            }
        }

        // Fallback folder: with user.dir set to /opt/app, for example, this resolves to
        // /opt/app/tmp_download.
        if (result == null) {
            try {
                result = new File(new File(System.getProperty(PARENT_DIR_DOWNLOAD)), TEMP_DIR_DOWNLOAD);
                if (!result.exists()) {
                    // mkdir creates only the last folder, so this fails if the user.dir folder
                    // itself does not exist.
                    if (!result.mkdir()) {
                        logger.error("[ReceiveFirmwareFromCentralRunnable] Failed to create \"" + result
                                + "\" folder");
                        return null;
                    } else {
                        // Right after creating the folder, a throwaway file proves it is writable;
                        // an IOException here lands in the catch below and returns null. A folder
                        // that already exists skips this check.
                        final File testFile = File.createTempFile("test", "tmp", result);
                        if (testFile.exists()) {
                            final boolean fileDeleted = testFile.delete();
                            if (!fileDeleted) {
                                // If immediate deletion fails, the test file is left for removal
                                // when the JVM exits.
                                testFile.deleteOnExit();
                            }
                        }
                    }
                }
            } catch (final IOException e) {
                logger.error("[ReceiveFirmwareFromCentralRunnable] Failed to create download folder", e);
                return null;
            }
        }

        logger.info("[ReceiveFirmwareFromCentralRunnable] Using directory: \""
                + result.getAbsolutePath() + "\" for storage");
        return result;
    }

    /**
     * Returns true when this runnable is running.
     * @return true when currently loading file, otherwise false.
     */
    public boolean isRunning() {
        // Reads the volatile field once so both equality checks see the same value.
        final FirmwareManagementCode code = resultCode;
        // Only the two in-progress codes count as running; the field starts at
        // PreparingFirmwareFile, so a runnable that has not started yet also reports running.
        return resultCode == null || FirmwareManagementCode.DowmloadingFirmwareFile.equals(code)
                || FirmwareManagementCode.PreparingFirmwareFile.equals(code);
    }

    /**
     * Gets the current progress.
     * @return the current progress
     */
    public Long getCurrentProgress() {
        // Progress is the size of the temporary file so far, read from the file system while run
        // may still be writing it; 0 before the file exists.
        if (file == null) {
            return 0L;
        }
        return file.length();
    }

    /**
     * Gets the file.
     * @return the file
     */
    public File getFile() {
        // Null until run has created the temporary file; the file is complete only once the result
        // code has moved to WaitForSendingFirmwareFileToDevice.
        return file;
    }

    /**
     * Gets the result code.
     * @return the result code
     */
    public FirmwareManagementCode getResultCode() {
        return resultCode;
    }
}
