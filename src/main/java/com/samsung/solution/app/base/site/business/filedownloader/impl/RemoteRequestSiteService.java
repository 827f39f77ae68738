/*
 * Downloads a file from the central repository into local private storage and returns it as a
 * File. downloadRepositoryFile sends the file info to the central manager through the requester
 * and waits for the reply stream. It then finds the storage folder through a PersistenceManager
 * that is looked up on each call, and copies the stream into a file with a random name. Every
 * failure path is logged and yields null, and the reply stream is closed on every path.
 */
package com.samsung.solution.app.base.site.business.filedownloader.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import net.xoaframework.ce.jiow.SecurePartitions;
import net.xoaframework.persistence.PersistenceManager;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteManagerService;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.osgi.util.tracker.ServiceTracker;

public class RemoteRequestSiteService implements IRemoteRequestSiteService {
	private final IRequester<ICentralRepositoryFileInfo, InputStream> firmwareDownloadRequester;
	private final LogService logService;
	
	private final IXoaSiteManagerService xoaSiteManagerService;
	
	private final BundleContext bundleContext;
	
	public RemoteRequestSiteService(
			IRequester<ICentralRepositoryFileInfo, InputStream> firmwareDownloadRequester,
			IXoaSiteManagerService xoaSiteManagerService, BundleContext ctx, LogService logService) {
		super();
		this.firmwareDownloadRequester = firmwareDownloadRequester;
		this.xoaSiteManagerService = xoaSiteManagerService;
		this.bundleContext = ctx;
		this.logService = logService;
	}	

        /**
         * Returns the file only when the copy finished. A null reply stream, an unusable folder,
         * an existing file that cannot be deleted or any caught exception all return null.
         */
        @Override
	public File downloadRepositoryFile(ICentralRepositoryFileInfo message) {
		boolean success = false;
		File download = null;			
		InputStream binaryInputStream = null;
		try {
			IReply<InputStream> reply = firmwareDownloadRequester.sendRequest(
					xoaSiteManagerService.getCentralManager()
							.getConnectionSetting(), message);
			// get() blocks until the reply arrives; this is where InterruptedException and
			// TimeoutException come from.
			binaryInputStream = reply.get();
			if (null != binaryInputStream) {
				File downloadFolder = createDownloadFolderIfNotExists();
				// The folder is not created here, so an absent path or one that is not a directory
				// aborts the download with an error log.
				if (downloadFolder == null || !downloadFolder.exists() || !downloadFolder.isDirectory()) {
					// something gone wrong -> abort downloading
					logService.log(LogService.LOG_ERROR, "Cannot create a download folder");
				} else {
					String fileName = generateFileName(message.getFileName(),message.getFileVersion());
					download = new File(downloadFolder, fileName);
					// The name is a fresh UUID, so a clash is unlikely. If one happens, the old
					// file is deleted first, and if that deletion fails download is cleared so
					// null is returned.
					if (!download.exists()) {
						copyDataToFile(binaryInputStream, download);
						success = true;
					} else if (download.delete()) {
						copyDataToFile(binaryInputStream, download);
						success = true;
					} else {
						download = null;
					}
				}
			}
		} catch (CommunicationException e) {
			logService.log(LogService.LOG_ERROR, "Cannot download a file",e);
		} catch (InterruptedException e) {
			logService.log(LogService.LOG_ERROR, "Cannot download a file",e);
		} catch (TimeoutException e) {
			logService.log(LogService.LOG_ERROR, "Cannot download a file",e);
		} catch (IOException e) {
			logService.log(LogService.LOG_ERROR, "Cannot download a file",e);
		} finally {
			IOUtils.closeQuietly(binaryInputStream);
		}
		
		// Also covers exceptions thrown after download was assigned, such as an IOException
		// partway through copyDataToFile, so a half-written file is never returned.
		if (!success) {
			download = null;
		}
		
		return download;
	}
	
	/**
	 * The result is a random UUID string; the file name and version passed in do not affect it.
	 */
	private String generateFileName(String fileName, String fileVersion) {
		return UUID.randomUUID().toString();
	}
	
	/**
	 * Turns the PersistenceManager's HDD_DOC private storage URL into a File without creating any
	 * directory. Returns null when the service is absent, the storage URL is null or the URL
	 * cannot become a URI.
	 */
	private File createDownloadFolderIfNotExists() throws IOException {
		
		// get download path
		ServiceTracker persistenceMgrTracker = new ServiceTracker(this.bundleContext, PersistenceManager.class.getName(), null);
        persistenceMgrTracker.open();        
		try {
        PersistenceManager persistenceManager = (PersistenceManager)persistenceMgrTracker.getService();
		if (persistenceManager != null) {
			URL storageDir = persistenceManager.getPrivateStorage(SecurePartitions.HDD_DOC);
			if (storageDir != null) {
				try {
					return new File(storageDir.toURI());
				} catch (URISyntaxException e1) {
					logService.log(LogService.LOG_ERROR,
							"Cannot create rolling file appender", e1);
				}
			}
		}
		} finally {
			persistenceMgrTracker.close();
		}
		return null;
	}

	/**
	 * Creates or truncates dstFile and copies the whole stream into it. Only the output stream is
	 * closed here; the caller closes the input, and copy errors propagate as IOException.
	 */
	private void copyDataToFile(InputStream srcInputStream, File dstFile)
			throws IOException {

		OutputStream binaryOutputStream = null;
			try {
				binaryOutputStream = new FileOutputStream(dstFile);
				IOUtils.copy(srcInputStream, binaryOutputStream);

			} finally {
				IOUtils.closeQuietly(binaryOutputStream);
			}
	}
}
