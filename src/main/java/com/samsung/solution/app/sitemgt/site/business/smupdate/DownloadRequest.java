/*
 * Downloads a Site Manager software package from the central manager into a given file.
 * getUpdateFile sends the request message through the stream requester using the central manager's
 * connection setting. It writes the returned stream to the file through copyDataToFile and checks
 * the written length against the message's fileSize entry. Communication, interruption, timeout
 * and I/O failures are logged and reported as false.
 */
package com.samsung.solution.app.sitemgt.site.business.smupdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteManagerService;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class DownloadRequest {
	/**
	 * With this value of 1, a null stream or a size mismatch on the first attempt already ends the
	 * method with false.
	 */
	private static final int MAX_RETRY_COUNT = 1;

	private final IXoaSiteManagerService siteManagerService;
	private final IRequester<Map<String, String>, InputStream> requesterMgr;
	private static final Logger LOGGER = Logger.getLogger(SiteManagerUpdater.class);

	public DownloadRequest(IRequester<Map<String, String>, InputStream> requestor, IXoaSiteManagerService siteManagerService){
		this.requesterMgr = requestor;
		this.siteManagerService = siteManagerService;
	}

	/**
	 * Download the Site Manager Software Package
	 */
	public boolean getUpdateFile(Map<String, String> message, File file) {
		LOGGER.info("DownloadRequest.getInputStream()");

		boolean result = false;

		int noOfTry = 0;
		InputStream inputStream = null;
		try {
			// The null-stream and size-mismatch branches return as soon as noOfTry reaches
			// MAX_RETRY_COUNT.
			while (!result) {
				noOfTry++;
				IReply<InputStream> reply = requesterMgr.sendRequest(siteManagerService.getCentralManager().getConnectionSetting(), message);
				LOGGER.info("\n\n Receive the File ");
				inputStream = reply.get();

				if (null == inputStream) {
					result = false;
					if (noOfTry == MAX_RETRY_COUNT) {
						return result;
					}
				} else {
					if (null != file && !file.exists()) {
						copyDataToFile(inputStream, file);
						result = true;
					} else if (null != file) {
						// An existing file is deleted before writing; if deletion fails the method
						// returns false instead of writing over it.
						if (file.delete()) {
							copyDataToFile(inputStream, file);
							result = true;
						} else {
							file = null;
							return result;
						}
					}
				}

				// fileSize in the message is a byte count and must parse as a long; a parse
				// failure throws NumberFormatException, which none of the catches below handle.
				// For example, fileSize 2048 with 2000 bytes written logs a mismatch and returns
				// false on the first attempt.
				long fileSize = Long.parseLong(message.get("fileSize"));
				if (file != null && fileSize != file.length()) {
					LOGGER.error("Mismatch File size = " + fileSize + "  file.length()  =" + file.length());
					result = false;
					if (noOfTry >= MAX_RETRY_COUNT) {
						return result;
					}
				}
			}
		} catch (CommunicationException e) {
			LOGGER.debug("Cannot download a file 1", e);
		} catch (InterruptedException e) {
			LOGGER.debug("Cannot download a file 2", e);
		} catch (TimeoutException e) {
			LOGGER.debug("Cannot download a file 3", e);
		} catch (IOException e) {
			LOGGER.debug(" Cannot download a file 4", e);
		} finally {
			// Closes the stream from the last reply, since copyDataToFile only closes its output.
			IOUtils.closeQuietly(inputStream);
		}

		return result;
	}

	/**
	 * Copy the Data from inputstream to file
	 */
	private void copyDataToFile(InputStream srcInputStream, File dstFile) throws IOException {
		OutputStream binaryOutputStream = null;
		try {
			// FileOutputStream creates the file or truncates it; the output is closed quietly so a
			// failed close is not reported, while copy failures still propagate as IOException.
			binaryOutputStream = new FileOutputStream(dstFile);
			IOUtils.copy(srcInputStream, binaryOutputStream);
		} finally {
			IOUtils.closeQuietly(binaryOutputStream);
		}
	}
}
