/*
 * Handles a driver upload by reading the multipart part "Filedata" and its metadata parameters. It
 * checks the archive with the inherited verifyDriverFile, then builds a DriverFileInfo and hands
 * it, with a fresh stream of the upload, to the driver file manager. Text parameters are
 * re-decoded from ISO-8859-1 to UTF-8, and the driver model id is taken from the archive when the
 * installer can read one. Each handled failure writes a message code, and every return is null
 * because the response is written directly.
 */
package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.impl.DriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

/**
 * This class handles the requests to add Driver File.
 */
public class AddDriverFileServlet extends AbstractDriverFileServlet {

	private static final String CHAR_ENCODING_ISO8859 = "8859_1";

	private static final String CHAR_ENCODING_UTF8 = "UTF-8";

	private final IFileGroupManager fileGroupManager;

	private final IFileManager<IDriverFileInfo> driverFileManager;
	/**
	 * Kept here as well because the parent's installer field is private. It is used to read the
	 * driver model name from the archive.
	 */
	private final IDriverInstaller driverInstaller;

	/**
	 * Constructor.
	 * 
	 * @param fileGroupManager
	 *            FileGroupManager for File group
	 * @param driverFileManager
	 *            IFileManager for FileManager for driver file.
	 * @param logService
	 *            LogService
	 * @param driverInstaller
	 *            IDriverInstaller
	 */
	public AddDriverFileServlet(IFileGroupManager fileGroupManager,
			IFileManager<IDriverFileInfo> driverFileManager,
			LogService logService, IDriverInstaller driverInstaller) {
		super(logService, driverInstaller);

		this.fileGroupManager = fileGroupManager;
		this.driverFileManager = driverFileManager;

		this.driverInstaller = driverInstaller;
	}

	/**
	 * This function handles request to add Driver file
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

		ZipInputStream zipFile = null;
		String fileName = null;
		InputStream driverFileInputStream = null;

		try {
			MultipartFile driverFile = ((MultipartHttpServletRequest) request)
					.getFile("Filedata");
			fileName = request.getParameter("fileName");
			// A missing name or file ends the request early. The finally block still runs but has
			// nothing open to close.
			if ((fileName == null) || (driverFile == null)) {
				this.writeFailureResponse(response,
						ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
				return null;
			}
			// Treats each char as an ISO-8859-1 byte and decodes the bytes as UTF-8. For example,
			// é sent as C3 A9 but read as Ã© becomes C3 A9 again and then é. This must run before
			// verifyDriverFile, which checks the extension on this name.
			fileName = new String(fileName.getBytes(CHAR_ENCODING_ISO8859),
					CHAR_ENCODING_UTF8);

			// verifyDriverFile has already written the failure response, so only the return is
			// needed here.
			if (!this.verifyDriverFile(driverFile, response, fileName)) {
				return null;
			}
			// This stream is the one stored below, and it is closed in the finally block.
			driverFileInputStream = driverFile.getInputStream();

			String description = request.getParameter("description");
			if (description != null) {
				description = new String(description
						.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}

			// A missing or non-numeric fileGroupId throws NumberFormatException, which none of the
			// catches below handle, so it leaves handleRequest. managedDomainId behaves the same
			// way.
			long fileGroupId = Long
					.parseLong(request.getParameter("fileGroupId"));

			// parseBoolean gives true only for "true" in any letter case. Null or any other value
			// gives false.
			Boolean isDefault = Boolean.parseBoolean(request
					.getParameter("isDefault"));
			String supportedOperatingSystem = request
					.getParameter("supportedOperatingSystem");
			if (supportedOperatingSystem != null) {
				supportedOperatingSystem = new String(supportedOperatingSystem
						.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}

			// Unlike the other text parameters, this one is not re-decoded and may stay null.
			String operatingSystemBitType = request
					.getParameter("operatingSystemBitType");

			String driverType = request.getParameter("driverType");
			if (driverType != null) {
				driverType = new String(driverType
						.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}

			String version = request.getParameter("version");
			if (version != null) {
				version = new String(version.getBytes(CHAR_ENCODING_ISO8859),
						CHAR_ENCODING_UTF8);
			}

			String vendorId = request.getParameter("vendorId");
			if (vendorId != null) {
				vendorId = new String(vendorId.getBytes(CHAR_ENCODING_ISO8859),
						CHAR_ENCODING_UTF8);
			}

			String supportedModel = request.getParameter("supportedModel");
			if (supportedModel != null) {
				supportedModel = new String(supportedModel.getBytes(CHAR_ENCODING_ISO8859),
						CHAR_ENCODING_UTF8);
			}
			// The model name read from the archive wins. The driverModelId parameter is used only
			// when the installer returns null, so both together may still leave it null.
			String driverModelId = this.driverInstaller.getDriverModelName(driverFile.getInputStream());
						
			String requestDriverModelId = request.getParameter("driverModelId");
			if(driverModelId == null && requestDriverModelId != null){
				driverModelId = new String(requestDriverModelId.getBytes(CHAR_ENCODING_ISO8859),CHAR_ENCODING_UTF8);
			}
			
			Long managedDomainId = Long.parseLong(request
					.getParameter("managedDomainId"));

			boolean isMdIdValid = this.validateManagedDomainId(managedDomainId);

			if (isMdIdValid) {

				final DriverFileInfo driverFileInfo = new DriverFileInfo();
				driverFileInfo.setDescription(description);

				driverFileInfo.setDriverModelId(driverModelId);

				// A null driverType leaves the field unset, and a blank one such as "  " is stored
				// as null. Any other value is stored untrimmed, so " X " stays " X ".
				if (driverType != null) {
					if (driverType.trim().length() == 0) {
						driverFileInfo.setDriverType(null);
					} else {
						driverFileInfo.setDriverType(driverType);
					}
				}

				IFileGroup fileGroup = this.fileGroupManager
						.getFileGroupInfo(fileGroupId);
				driverFileInfo.setFileGroup(fileGroup);
				driverFileInfo.setFileName(fileName);
				driverFileInfo.setIsDefault(isDefault);
				driverFileInfo.setOperatingSystemBitType(operatingSystemBitType);
				driverFileInfo.setSupportedModel(supportedModel);
				driverFileInfo
						.setSupportedOperatingSystem(supportedOperatingSystem);
				driverFileInfo.setUploadDate(new Date());
				driverFileInfo.setVendorId(vendorId);
				driverFileInfo.setVersion(version);
				driverFileInfo.setManagedDomainId(managedDomainId);

				// If either is null nothing is stored, but the success status is still written.
				if ((this.driverFileManager != null)
						&& (driverFileInputStream != null)) {
					this.driverFileManager.addNewFile(driverFileInfo,
							driverFileInputStream);
				}

				this
						.writeSuccessfulResponse(response,
								"<Status>CLIENTSWMGT_ADDDRIVERFILE_UPLOAD_ALERT</Status>");
			} else {
				this.writeFailureResponse(response,
						ClswMesssageCodes.INVAID_MANAGED_DOMAIN_ID);
			}
		} catch (FileManagerException e) {
			this.logError(e);
			this.writeFailureResponse(response, e.getMessageCode());
		} catch (UnsupportedEncodingException e) {
			// This clause sits ahead of the IOException clause because
			// UnsupportedEncodingException is its subclass.
			this.logError(e);
			this.writeFailureResponse(response,
					ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
		} catch (IOException e) {
			this.logError(e);
			this.writeFailureResponse(response,
					ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
		} finally {
			IOUtils.closeQuietly(zipFile);
			// The manager has to finish reading the stream inside addNewFile, because it is closed
			// here right after. closeQuietly skips null and swallows close errors.
			IOUtils.closeQuietly(driverFileInputStream);
		}

		return null;
	}

	/**
	 * This function validates the Managed Domain Id. Currently every id is
	 * accepted.
	 * 
	 * @param managedDomainId
	 * @return boolean
	 */
	private boolean validateManagedDomainId(Long managedDomainId) {
		return true;
	}

}
