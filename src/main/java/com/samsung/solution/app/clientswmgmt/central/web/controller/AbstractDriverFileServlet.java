/*
 * Checks an uploaded driver archive before subclasses store it. At the first failed check it
 * writes a failure message code to the response and returns false. verifyDriverFile runs the
 * checks in a fixed order: a non-empty upload, an allowed extension, archive validation by the
 * injected IDriverInstaller, and at least one readable zip entry. validateFile performs the middle
 * two checks. Callers stop handling the request on false, because the response has already been
 * written.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DriverFileExtensions;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.web.multipart.MultipartFile;

public class AbstractDriverFileServlet extends FileHandlingServlet {

	private IDriverInstaller driverInstaller;

	public enum ClswErrorEnum {
		FILE_EXTN_NOT_ALLOWED, INVALID_ARCHIVE, NO_ERROR
	}

	AbstractDriverFileServlet(LogService logService,
			IDriverInstaller driverInstaller) {
		super(logService);
		this.driverInstaller = driverInstaller;
	}

	/**
	 * This function verifies given Driver File
	 * 
	 * @param driverFile
	 *            MultipartFile
	 * @param response
	 *            HttpServletResponse
	 * @param fileName
	 *            String
	 * @return boolean
	 * @throws IOException
	 */
	protected boolean verifyDriverFile(MultipartFile driverFile,
			HttpServletResponse response, String fileName) throws IOException {

		    // An empty upload is rejected before any stream is opened, so the checks below never
		    // see a zero-byte file.
		    if (driverFile.getSize() == 0) {
		    	writeFailureResponse(response, ClswMesssageCodes.FILE_SIZE_ZERO);					
		    		return false;
		    }

			// validateFile reads one stream, and the zip check below reads another, taken from a
			// separate getInputStream call.
			ClswErrorEnum validationResult = validateFile(fileName, driverFile.getSize(), driverFile.getInputStream());

			if (validationResult != null) {
				if (validationResult == ClswErrorEnum.FILE_EXTN_NOT_ALLOWED) {
					writeFailureResponse(response, ClswMesssageCodes.FILE_EXTN_NOT_ALLOWED);
					return false;
				} else if (validationResult == ClswErrorEnum.INVALID_ARCHIVE) {
					writeFailureResponse(response, ClswMesssageCodes.INVALID_ARCHIVE);
					return false;
				}
			}

		// verify zip file
		InputStream inputStream = driverFile.getInputStream();
		ZipInputStream zipFile = new ZipInputStream(inputStream);
		try {
			// Only the first entry is read. An archive with at least one entry passes, and one
			// with no entries fails with FILE_SIZE_ZERO.
			ZipEntry zipEntry = zipFile.getNextEntry();
			if (zipEntry == null) {
				writeFailureResponse(response, ClswMesssageCodes.FILE_SIZE_ZERO);
				return false;
			}
			return true;

		} catch (IOException e) {
			// A zip that cannot be read is reported with the same code as an empty one.
			logError(e);
			writeFailureResponse(response, ClswMesssageCodes.FILE_SIZE_ZERO);
			return false;
		} finally {	
			// Closing the ZipInputStream also closes the multipart stream beneath it, and this
			// runs on all three return paths.
			IOUtils.closeQuietly(zipFile);
		}
	}

	/**
	 * This function validates the Driver File
	 * @param fileName
	 * @param fileSize
	 * @param driverArchive
	 * @return ClswErrorEnum
	 */
	private ClswErrorEnum validateFile(String fileName, long fileSize, InputStream driverArchive) {
		boolean isCorrect = false;
		
		// Every constant is tried with no early exit, and a match on any of them sets isCorrect.
		// The name must end with a dot plus the constant's string form, ignoring case. A null
		// fileName matches nothing.
		for (DriverFileExtensions fileExt : DriverFileExtensions.values()) {
			if ((fileName != null) && (fileExt != null)
					&& (fileExt.name() != null)
					&& (StringUtils.endsWithIgnoreCase(fileName, "." + fileExt))) {
				isCorrect = true;

			}
		}

		if (!isCorrect) {
			return ClswErrorEnum.FILE_EXTN_NOT_ALLOWED;
		}
		// Reached only after the extension passes, so the installer is never handed a stream for a
		// disallowed file type.
		isCorrect = driverInstaller.validateDriverArchive(driverArchive);
		if (!isCorrect) {
			return ClswErrorEnum.INVALID_ARCHIVE;
		}
		
		return ClswErrorEnum.NO_ERROR;

	}
}
