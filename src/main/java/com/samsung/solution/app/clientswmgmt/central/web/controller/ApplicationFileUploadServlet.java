/*
 * Pre-checks an uploaded application file without storing it. It requires the multipart part
 * "Filedata" and a "driverFileName" parameter, and re-decodes the name from ISO-8859-1 to UTF-8.
 * It rejects an empty file or a disallowed extension, and otherwise writes an empty success
 * response. validateFile returns null for a passing name, or a message key string that
 * handleRequest maps to a message code.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.ApplicationFileExtension;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

public class ApplicationFileUploadServlet extends FileHandlingServlet {

	private static final String CHAR_ENCODING_ISO8859 = "8859_1";

	private static final String CHAR_ENCODING_UTF8 = "UTF-8";

	public ApplicationFileUploadServlet(LogService logService) {
		super(logService);
	}

	/**
	 * This api handles request related to application file upload.
	 * 
	 * @throws Exception
	 *             File Handling Exception.
	 */
	@Override
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		InputStream inputStream = null;
		ZipInputStream zipFile = null;

		try {
			MultipartFile applicationFile = ((MultipartHttpServletRequest) request)
					.getFile("Filedata");

			String fileName = request.getParameter("driverFileName");
			// The name comes from the driverFileName parameter, not from fileName as in the other
			// upload servlets.
			if (fileName == null || applicationFile == null) {
				this.writeFailureResponse(response,
						ClswMesssageCodes.APPLICATION_FILE_INFO_UNAVAILABLE);
				return null;
			}
			
			// Re-decoding happens before the extension check, so a non-ASCII name is compared in
			// its recovered form.
			fileName = new String(fileName.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);
			
			if (applicationFile.getSize() == 0) {
				this.writeFailureResponse(response,ClswMesssageCodes.FILE_SIZE_ZERO);
					return null;
			}

			// Null means the name passed. Otherwise the result is a message key, compared below
			// ignoring case.
			String validationResult  =  this.validateFile(fileName,applicationFile.getSize());
			
			if (validationResult != null) {
				
				if (validationResult.equalsIgnoreCase("clientswmgmt.filemanagement.fileextnnotallowed")) {
					this.writeFailureResponse(response, ClswMesssageCodes.FILE_EXTN_NOT_ALLOWED);					
					return null;					
				} else if (validationResult.equalsIgnoreCase("clientswmgmt.filemanagement.filesizetoolarge")) {
					this.writeFailureResponse(response,ClswMesssageCodes.FILE_SIZE_TOO_LARGE);
					return null;
				}
			}

			// The stream is opened only to confirm one is available, and it is closed in the
			// finally block without being read.
			inputStream = applicationFile.getInputStream();
			
			if(inputStream == null) {
				this.writeFailureResponse(response,ClswMesssageCodes.FILE_SIZE_ZERO);
				return null;
			}
						
			// An empty body signals success, and this servlet does not keep the file.
			this.writeSuccessfulResponse(response, "");			
		} catch (UnsupportedEncodingException e) {
			// This clause sits ahead of the IOException clause because
			// UnsupportedEncodingException is its subclass. Other exceptions, such as a
			// ClassCastException from a non-multipart request, leave through the throws clause.
			this.logError(e);
			this.writeFailureResponse(response,
					ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
		} catch (IOException e) {
			this.logError(e);
			this.writeFailureResponse(response,
					ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
		} finally {
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(zipFile);
		}

		return null;
	}

	/**
	 * This function validates an Application File
	 * 
	 * @param fileName
	 * @param fileSize
	 * @return String
	 */
	private String validateFile(String fileName, long fileSize) {
		String status = null;
		boolean flag = false;

		// There is no early exit: any constant whose string form, after a dot, ends the name
		// ignoring case sets flag. A null name matches none.
		for (ApplicationFileExtension fileExt : ApplicationFileExtension.values()) {
			if ((fileName != null) && (fileExt != null)
					&& (fileExt.name() != null)
					&& (StringUtils.endsWithIgnoreCase(fileName, "." + fileExt))) {
				flag = true;
			}
		}
		if (!flag) {
			status = "clientswmgmt.filemanagement.fileextnnotallowed";
			return status;
		}

		return status;
	}	
}
