/*
 * Updates an existing application file from a request. It loads the record named by the fileDbId
 * parameter, lets the superclass fill its fields from the request, optionally takes new content
 * from the multipart part "Filedata", and asks the file manager to update it. The outcome is
 * written through the base class's success or failure response helpers.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.log.LogService;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

public class UpdateApplicationFileServlet extends ApplicationFileServlet {

	public UpdateApplicationFileServlet(
			IFileManager<IApplicationFileInfo> applicationFileManager,
			IFileGroupManager fileGroupManager, LogService logService) {
		super(logService, applicationFileManager, fileGroupManager);
	}

	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			// A missing or non-numeric fileDbId throws NumberFormatException, which none of the
			// catch blocks below handle.
			long dbId = Long.parseLong(request.getParameter("fileDbId"));
			IApplicationFileInfo applicationFileInfo = applicationFileManager
					.getFileInfoByDbId(dbId);
			fillApplicationFileInfo(request, applicationFileInfo);
			InputStream inputStream = null;
			MultipartFile applicationFile = null;

			// Only a multipart request can carry the "Filedata" part; in every other case the
			// stream passed to updateFile stays null.
			if (request instanceof MultipartHttpServletRequest) {
				applicationFile = ((MultipartHttpServletRequest) request)
						.getFile("Filedata");
			}
			if (applicationFile != null) {
				inputStream = applicationFile.getInputStream();
			}
			applicationFileManager.updateFile(applicationFileInfo, inputStream);
			writeSuccessfulResponse(response,"<Status>CLIENTSWMGT_ADDAPPLICATIONFILE_UPDATE_ALERT</Status>");
		} catch (FileManagerException e) {
			logError(e);
			writeFailureResponse(response, e.getMessageCode());
		} catch (UnsupportedEncodingException e) {
			logError(e);
			writeFailureResponse(response,
					ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
		} catch (IOException e) {
			logError(e);
			writeFailureResponse(response,
					ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
		}
		// Returning null tells Spring the response is already written and no view is rendered.
		return null;
	}

}
