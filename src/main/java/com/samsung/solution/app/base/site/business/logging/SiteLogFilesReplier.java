/*
 * Serves site log archive requests. A DOWNLOAD request archives all available log files, registers
 * the archive with the watchdog under the request's UUID and returns a stream over it. Any other
 * request asks the watchdog to delete the archive registered under that UUID.
 */
package com.samsung.solution.app.base.site.business.logging;

import com.samsung.solution.app.base.common.business.logging.SiteLogFilesRequest;
import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.IDebugLogFilesService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class SiteLogFilesReplier implements IReplier<SiteLogFilesRequest, InputStream> {

	private static final Logger logger = Logger.getLogger(SiteLogFilesReplier.class);

	private final IDebugLogFilesService debugLogFilesService;

	private final SiteLogFilesWatchdog filesWatchdog;

	public SiteLogFilesReplier(
			IDebugLogFilesService debugLogFilesService,
			SiteLogFilesWatchdog filesWatchdog) {
		this.debugLogFilesService = debugLogFilesService;
		this.filesWatchdog = filesWatchdog;
	}

	@Override
	public InputStream onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting, SiteLogFilesRequest siteLogFilesRequest) {
		SiteLogFilesRequest.Request request = siteLogFilesRequest.getRequest();
		if (SiteLogFilesRequest.Request.DOWNLOAD.equals(request)) {
			try {
				File logFilesInArchive = debugLogFilesService.archiveAllAvailableLogFiles();
				// Registering gives the archive a 30-minute deadline, after which the watchdog
				// deletes it whether or not a release request ever arrives.
				filesWatchdog.watch(logFilesInArchive, siteLogFilesRequest.getUuid());
				return new FileInputStream(logFilesInArchive);
			} catch (IOException e) {
				logger.error(e);
			} catch (InterruptedException e) {
				logger.error(e);
			}
		} else {
			filesWatchdog.delete(siteLogFilesRequest.getUuid());
		}
		// Reached after errors, which are only logged, and for every request other than DOWNLOAD.
		return null;
	}
}
