/*
 * Periodic timer task that asks the central manager for a newer Site Manager and, when one is
 * offered, downloads and installs it. run skips the check while the heartbeat is disconnected,
 * then passes the deployment type and the installer chosen by the registration service to
 * chkForUpdate. chkForUpdate sends the current version and type. On an update reply it calls
 * download, which places the package in a tmp_download folder in private storage and fetches it
 * through DownloadRequest, then hands the file to the installer. The package is deleted
 * afterwards, and exceptions inside chkForUpdate are logged rather than thrown.
 */
package com.samsung.solution.app.sitemgt.site.business.smupdate;

import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.IHeartbeatProviderStatus;
import com.samsung.solution.app.sitemgt.site.localapi.sitemanagement.ISiteRegistrationService;
import com.samsung.solution.app.sitemgt.site.localapi.smupdate.ISiteManagerUpdateInstaller;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.sitemanagement.ISiteManager;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import net.xoaframework.ce.jiow.SecurePartitions;
import net.xoaframework.persistence.PersistenceManager;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteManagerService;

import org.apache.commons.io.FileSystemUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SiteManagerUpdater extends TimerTask {

	private static final Logger logger = Logger.getLogger(SiteManagerUpdater.class);

	/**
	 * Subfolder of private storage that holds downloaded packages until they are installed and
	 * deleted.
	 */
	private static final String TEMP_DIR_DOWNLOAD = "tmp_download";

	private final IXoaSiteManagerService siteManagerService;

	private final IRequester<Map<String, String>, Map<String, String>> requesterMgr;
	private final DownloadRequest downloadRequest;
	private final PersistenceManager persistenceManager;
	private final IHeartbeatProviderStatus heartbeatStatus;
	private final ISiteRegistrationService siteRegistrationService;

	// True in normal state. False, when Site Manager update is in progress.
	private volatile boolean updateValidationEnabled = true;

	public SiteManagerUpdater(IRequester<Map<String, String>, Map<String, String>> requestor,
			DownloadRequest downloadRequest,
			IXoaSiteManagerService siteManagerService, ISiteRegistrationService siteRegistrationService,
			PersistenceManager persistenceManager, IHeartbeatProviderStatus heartbeatStatus) {
		this.requesterMgr = requestor;
		this.siteManagerService = siteManagerService;
		this.downloadRequest = downloadRequest;
		this.siteRegistrationService = siteRegistrationService;
		this.persistenceManager = persistenceManager;
		this.heartbeatStatus = heartbeatStatus;
	}

	@Override
	public void run() {

		if (!heartbeatStatus.isConnected()) {
			logger.info("Skipping checking the site manager updates as heartbeat is not connected");
			return;
		}
		ISiteManager.SiteManagerType siteManagerType = siteRegistrationService.getDeploymentType();
		ISiteManagerUpdateInstaller installer = siteRegistrationService.getAppropriateInstaller();

		chkForUpdate(siteManagerType, installer);
	}

	/**
	 * Synchronized, so timer runs and other callers never check or install at the same time. A
	 * blank current version, such as the empty string HostSiteManagerUpdateInstaller returns when
	 * none is known, skips the request.
	 */
	protected synchronized void chkForUpdate(
			ISiteManager.SiteManagerType siteManagerType, ISiteManagerUpdateInstaller installer) {

		if (installer == null) {
			logger.warn("Skipping self update checking. Site manager installer is not available.");
			return;
		}
		if (!updateValidationEnabled) {
			logger.warn("Skipping self update checking. isChkUpdate = false");
			return;
		}
		Map<String, String> request = new HashMap<>();
		try {
			String siteManagerCurrentVersion = installer.getCurrentVersion();
			String siteManagerTypeString = String.valueOf(siteManagerType);

			request.put("version", siteManagerCurrentVersion);
			request.put("type", siteManagerTypeString);

			if (StringUtils.isNotBlank(siteManagerCurrentVersion)) {
				IReply<Map<String, String>> reply = requesterMgr.sendRequest(
						siteManagerService.getCentralManager().getConnectionSetting(), request);

				Map<String, String> replyMsg = reply.get();
				logger.debug("replyMsg =>" + replyMsg.toString());

				// Only the exact string 1 means an update; a reply without isAnyUpdate throws
				// NullPointerException here, which the generic catch logs.
				if (replyMsg.get("isAnyUpdate").equals("1")) {
					String siteManagerNewVersion = replyMsg.get("version");
					logger.info("Found the New version to update. Current version " + siteManagerCurrentVersion
							+ ". New version " + siteManagerNewVersion);

					// Further validations are suspended while the update is in progress.
					updateValidationEnabled = false;
					// Stays null if download throws, so deleteQuietly then returns false and the
					// warning below is logged with null.
					File updatePackage = null;
					try {
						updatePackage = download(replyMsg);
						installer.install(updatePackage);
					} finally {
						if (!FileUtils.deleteQuietly(updatePackage)) {
							logger.warn("Unable to delete " + updatePackage);
						}
					}
				} else {
					logger.debug("No update found for the Site Manager.");
				}
			} else {
				logger.warn("Site manager version is blank. Skipping verification.");
			}
		} catch (InterruptedException e) {
			logger.error("Exception occurred during self-update verification", e);
			// Restores the interrupt flag cleared by the throwing call so the thread's owner can
			// still see the interrupt.
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			logger.error("Exception occurred during self-update verification", e);
		} finally {
			// Re-enables checking on every exit path, including failed downloads and installs.
			updateValidationEnabled = true;
		}
	}


	/**
	 * Builds the target file, logs a low-disk warning, and downloads; a false result from
	 * DownloadRequest becomes an IOException that ends the update in chkForUpdate.
	 */
	private File download(Map<String, String> reply) throws IOException {

		// The file name is the last path segment of updateURL, for example a/b/sm_update.zip gives
		// sm_update.zip.
		File file = new File(createDownloadFolderIfNotExists(),
				FilenameUtils.getName(reply.get("updateURL")));

		logger.debug("Download Path Name => " + file.getPath());

		// Check Available Disk space
		long freeDiskSpaceKb = FileSystemUtils.freeSpaceKb(file.getParent());

		// fileSize is in bytes and is turned into whole kilobytes by integer division, for example
		// 5000000 bytes gives 4882 KB. A shortfall is only logged and the download still proceeds.
		long fileSize = Long.parseLong(reply.get("fileSize")) / 1024;
		if (freeDiskSpaceKb < fileSize) {
			logger.debug("Disk has not enough free space of :" + fileSize + " KB");
		}

		if (!downloadRequest.getUpdateFile(reply, file)) {
			throw new IOException("File Download Failure");
		}

		return file;
	}

	/**
	 * Resolves the HDD_DOC private storage URL to a directory. The URL must convert to a file URI,
	 * since new File(URI) rejects other schemes, and a malformed URI is rethrown as
	 * IllegalStateException.
	 */
	private File createDownloadFolderIfNotExists() throws IOException {
		URL storage = persistenceManager.getPrivateStorage(SecurePartitions.HDD_DOC);

		URI storageUri;
		try {
			storageUri = storage.toURI();
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}

		File downloadFolder = new File(new File(storageUri), TEMP_DIR_DOWNLOAD);
		// An existing folder is reused; failing to create a missing one is reported as
		// IOException.
		if (!downloadFolder.exists() && !downloadFolder.mkdirs()) {
			throw new IOException("Cannot create the download folder");
		}

		return downloadFolder;
	}
}
