/*
 * Base for application-file servlets. It holds the application file manager and file group manager
 * given at construction, and fills an IApplicationFileInfo from the request's text parameters.
 * fillApplicationFileInfo re-decodes text from ISO-8859-1 to UTF-8, applies empty-string defaults
 * to two fields, resolves the file group and stamps the upload date. Callers set the remaining
 * fields, such as the managed domain id, and attach the file themselves.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IApplicationFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.osgi.service.log.LogService;

/**
 * This class handles File requests related to application files.
 */
public abstract class ApplicationFileServlet extends FileHandlingServlet {

	/**
	 * This is Java's alias for ISO-8859-1. It is paired with UTF-8 to recover UTF-8 text that was
	 * decoded as ISO-8859-1.
	 */
	private static final String CHAR_ENCODING_ISO8859 = "8859_1";

	private static final String CHAR_ENCODING_UTF8 = "UTF-8";

	/**
	 * Applicationfile manager.
	 */
	protected final IFileManager<IApplicationFileInfo> applicationFileManager;

	/**
	 * FileGroup manager.
	 */
	protected final IFileGroupManager fileGroupManager;

	/**
	 * Constructor.
	 * 
	 * @param logService
	 *            LogService
	 * @param applicationFileManager
	 *            IFileManager for FileManager for application file
	 * @param fileGroupManager
	 *            FileGroupManager for File group
	 */
	public ApplicationFileServlet(LogService logService,
			IFileManager<IApplicationFileInfo> applicationFileManager,
			IFileGroupManager fileGroupManager) {
		super(logService);

		this.applicationFileManager = applicationFileManager;
		this.fileGroupManager = fileGroupManager;
	}

	/**
	 * This function fills the different attributes of Application File Info.
	 * <p>
	 * Only the information about application file is filled. The actual file is
	 * not associated with this object.
	 * </p>
	 * */
	protected void fillApplicationFileInfo(HttpServletRequest request,
			IApplicationFileInfo applicationFileInfo)
			throws UnsupportedEncodingException {
		// fileName, description and version stay null when absent, while the two operating system
		// fields below default to an empty string.
		String fileName = request.getParameter("fileName");

		if (fileName != null) {
			// For example, é sent as UTF-8 bytes C3 A9 but read as Ã© is turned back into C3 A9
			// and decoded to é.
			fileName = new String(fileName.getBytes(CHAR_ENCODING_ISO8859),
					CHAR_ENCODING_UTF8);
		}

		String description = request.getParameter("description");
		if (description != null) {
			description = new String(
					description.getBytes(CHAR_ENCODING_ISO8859),
					CHAR_ENCODING_UTF8);
		}

		// fileGroupId is required. A missing or non-numeric value throws NumberFormatException to
		// the caller before anything is set on the info object.
		long fileGroupId = Long.parseLong(request.getParameter("fileGroupId"));

		String supportedOperatingSystem = request
				.getParameter("supportedOperatingSystem");
		if (supportedOperatingSystem != null) {
			supportedOperatingSystem = new String(supportedOperatingSystem
					.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
		} else {
			supportedOperatingSystem = "";
		}

		String operatingSystemBitType = request
				.getParameter("operatingSystemBitType");
		// The bit type gets a default value but is not re-decoded.
		if (operatingSystemBitType == null) {
			operatingSystemBitType = "";
		}

		String version = request.getParameter("version");
		if (version != null) {
			version = new String(version.getBytes(CHAR_ENCODING_ISO8859),
					CHAR_ENCODING_UTF8);
		}

		applicationFileInfo.setDescription(description);

		// fileGroupManager is dereferenced without a null check, so it has to be supplied to the
		// constructor.
		IFileGroup fileGroup = this.fileGroupManager
				.getFileGroupInfo(fileGroupId);
		applicationFileInfo.setFileGroup(fileGroup);

		applicationFileInfo.setFileName(fileName);
		applicationFileInfo.setOperatingSystemBitType(operatingSystemBitType);
		applicationFileInfo
				.setSupportedOperatingSystem(supportedOperatingSystem);
		applicationFileInfo.setVersion(version);
		applicationFileInfo.setUploadDate(new Date());
	}

}
