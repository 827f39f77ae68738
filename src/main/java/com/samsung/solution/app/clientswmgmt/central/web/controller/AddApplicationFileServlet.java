/*
 * Adds an application file. It builds an ApplicationFileInfo from the request parameters through
 * the inherited fillApplicationFileInfo and then sets the managed domain id. It hands the
 * multipart part "Filedata", together with that info, to the application file manager. Every
 * failure is logged and answered with a message code, and the method writes the response itself
 * before returning null.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.ApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.service.log.LogService;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

/**
 * This class handles requests to add application file.
 */
public class AddApplicationFileServlet extends ApplicationFileServlet {

	/**
	 * Constructor.
	 * 
	 * @param applicationFileManager
	 *            IFileManager for FileManager for application file.
	 * @param fileGroupManager
	 *            FileGroupManager for File group
	 * @param logService
	 *            LogService
	 * 
	 */
	public AddApplicationFileServlet(
			IFileManager<IApplicationFileInfo> applicationFileManager,
			IFileGroupManager fileGroupManager, LogService logService) {
		super(logService, applicationFileManager, fileGroupManager);
	}

	/**
	 * This function handles request to add application file
	 * 
	 * @return null
	 * 
	 * @param request
	 *            Servlet request
	 * @param response
	 *            Servlet response
	 */
	@Override
	public ModelAndView handleRequest(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			final ApplicationFileInfo applicationFileInfo = new ApplicationFileInfo();
			// This may throw UnsupportedEncodingException from re-decoding. A missing or
			// non-numeric fileGroupId throws NumberFormatException, which the RuntimeException
			// catch below handles.
			this.fillApplicationFileInfo(request, applicationFileInfo);
			applicationFileInfo.setManagedDomainId(Long.parseLong(request
					.getParameter("managedDomainId")));

			// A request that is not multipart fails this cast with a ClassCastException, which is
			// also handled by the RuntimeException catch.
			MultipartFile appFile = ((MultipartHttpServletRequest) request)
					.getFile("Filedata");

			// With no manager or no Filedata part nothing is stored, and the success status below
			// is written regardless.
			if ((applicationFileManager != null) && (appFile != null)) {
				applicationFileManager.addNewFile(applicationFileInfo,
						appFile.getInputStream());
			}
			this.writeSuccessfulResponse(response,
					"<Status>CLIENTSWMGT_ADDAPPLICATIONFILE_UPLOAD_ALERT</Status>");

		} catch (FileManagerException e) {

			this.logError(e);
			this.writeFailureResponse(response, e.getMessageCode());
		} catch (UnsupportedEncodingException e){
			// UnsupportedEncodingException is a subclass of IOException, so it has to be caught
			// before the IOException clause or the code does not compile.
			this.logError(e);
			this.writeFailureResponse(response, ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
		} catch (IOException e) {
			this.logError(e);
			this.writeFailureResponse(response, ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
		} catch (RuntimeException e) {
			this.logError(e);
			this.writeFailureResponse(response, ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
		}

		// Returning null tells Spring MVC that the response has already been handled, so no view
		// is rendered.
		return null;
	}

}
