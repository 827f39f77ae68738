package com.samsung.solution.app.clientswmgmt.central.web.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.FileManagerException;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroup;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileGroupManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.central.services.filemanagement.messagecode.ClswMesssageCodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
 * This request based servlet will handle following operations.
 * 
 * 1. Optional upload of a replacement Driver file to the server.
 * 
 * 2. Update of the existing Driver information in the database.
 **/
public class UpdateDriverFileServlet extends AbstractDriverFileServlet {

	/** ISO encoding. */
	private static final String CHAR_ENCODING_ISO8859 = "8859_1";

	/** UTF encoding. */
	private static final String CHAR_ENCODING_UTF8 = "UTF-8";

	/**
	 * This is used to access the {@link IFileGroupManager} service method.
	 */
	private final IFileGroupManager fileGroupManager;

	/**
	 * This is used to access the {@link IFileManager} service for {@link IDriverFileInfo} type.
	 */
	private final IFileManager<IDriverFileInfo> driverFileManager;

	/**
	 * Instantiates a new {@link UpdateDriverFileServlet} instance.
	 * 
	 * @param driverFileManager
	 *            the {@link IFileManager} service for {@link IDriverFileInfo} type.
	 * 
	 * @param fileGroupManager
	 *            the {@link IFileGroupManager} service.
	 * @param logService
	 *            the {@link LogService} instance.
	 * @param driverInstaller
	 *            the {@link IDriverInstaller} service.
	 */
	public UpdateDriverFileServlet(final IFileManager<IDriverFileInfo> driverFileManager,
			final IFileGroupManager fileGroupManager, final LogService logService,
			final IDriverInstaller driverInstaller) {
		// The log service and driver installer are handed to the base servlet; this class keeps
		// only the two file-management services.
		super(logService, driverInstaller);
		this.driverFileManager = driverFileManager;
		this.fileGroupManager = fileGroupManager;

	}

	/**
	 * This method performs the driver update operation.
	 * 
	 * 
	 * @param request
	 *            the {@link HttpServletRequest} instance
	 * @param response
	 *            the {@link HttpServletResponse} instance.
	 * @return the {@link ModelAndView} instance.
	 */
	@Override
	public ModelAndView handleRequest(final HttpServletRequest request, final HttpServletResponse response) {
		InputStream inputStream = null;

		ZipInputStream zipFile = null;
		OutputStream outputStream = null;
		InputStream driverFileInputStream = null;
		try {
			MultipartFile driverFile = null;

			if (request instanceof MultipartHttpServletRequest) {
				driverFile = ((MultipartHttpServletRequest) request).getFile("Filedata");
			}

			// fileName will be used to set the driver filename.
			String fileName = request.getParameter("fileName");
			// A replacement file is checked and opened only when both the Filedata part and
			// fileName are present. Otherwise driverFileInputStream stays null, the stored
			// filename is kept and only the metadata changes.
			if (fileName != null && driverFile != null) {
				// Assumes the container decoded the parameter bytes as ISO-8859-1. Re-encoding
				// with 8859_1 recovers the raw bytes, which are then read as UTF-8. For example,
				// "é" sent as bytes C3 A9 arrives as "Ã©" and comes back as "é". The same round
				// trip is applied to the other text parameters below.
				fileName = new String(fileName.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
				// Returning null tells Spring no view is rendered, so the response has to be
				// complete once verification fails.
				if (!verifyDriverFile(driverFile, response, fileName)) {
					return null;
				}
				driverFileInputStream = driverFile.getInputStream();
			}

			// dbId will be used to get the required driver info object.
			final long dbId = Long.parseLong(request.getParameter("fileDbId"));
			final IDriverFileInfo driverFileInfo = driverFileManager.getFileInfoByDbId(dbId);

			// driverDescriptionString will be used to set the driver
			// description.
			String driverDescriptionString = request.getParameter("description");
			if (driverDescriptionString != null) {
				driverDescriptionString = new String(driverDescriptionString.getBytes(CHAR_ENCODING_ISO8859),
						CHAR_ENCODING_UTF8);
			}

			// fileGroupId will be used to get the required chosen Group
			final long fileGroupId = Long.parseLong(request.getParameter("fileGroupId"));

			// driverDefaultDriver will be used to set the default driver or
			// not.
			// If driver is default then it will set the default attribute.
			final Boolean driverDefaultDriver = Boolean.parseBoolean(request.getParameter("isDefault"));

			// osName will be used to set the operating system name.
			String osName = request.getParameter("supportedOperatingSystem");
			if (osName != null) {
				osName = new String(osName.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}

			// osType will be used to set the operating system type.
			final String osType = request.getParameter("operatingSystemBitType");

			// driverType will be used to set the driver type
			String driverType = request.getParameter("driverType");
			if (driverType != null) {
				driverType = new String(driverType.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}

			// driverVersion will be used to set the driver version.
			String driverVersion = request.getParameter("version");
			if (driverVersion != null) {
				driverVersion = new String(driverVersion.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}

			// driverVendorId will be used to set the driver vendor id.
			String driverVendorId = request.getParameter("vendorId");
			if (driverVendorId != null) {
				driverVendorId = new String(driverVendorId.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}

			// driverModel will be used to set the driver model.
			String driverModel = request.getParameter("supportedModel");
			if (driverModel != null) {
				driverModel = new String(driverModel.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}

			// driverModelId will be used to set the driver model id.
			String driverModelId = request.getParameter("driverModelId");
			if (driverModelId != null) {
				driverModelId = new String(driverModelId.getBytes(CHAR_ENCODING_ISO8859), CHAR_ENCODING_UTF8);
			}

			// managedDomainId will be used to set the managed domain id
			final long managedDomainId = Long.parseLong(request.getParameter("managedDomainId"));

			final boolean isMdIdValid = validateManagedDomainId(managedDomainId);
			if (isMdIdValid) {

				// Update the driver file information
				driverFileInfo.setDescription(driverDescriptionString);
				// Description, model id, bit type, model, OS name, vendor id and version are
				// assigned unconditionally, so an omitted parameter sets that field to null. Only
				// driverType and fileName keep their stored value when absent.
				driverFileInfo.setDriverModelId(driverModelId);

				// A null driverType leaves the stored type untouched. A blank or whitespace-only
				// value clears it to null. Any other value is stored untrimmed.
				if (driverType != null) {
					if (driverType.trim().length() == 0) {
						driverFileInfo.setDriverType(null);
					} else {
						driverFileInfo.setDriverType(driverType);
					}
				}

				final IFileGroup fileGroup = fileGroupManager.getFileGroupInfo(fileGroupId);
				driverFileInfo.setFileGroup(fileGroup);
				if (driverFileInputStream != null) {
					driverFileInfo.setFileName(fileName);
				}
				// isDefault is false when the parameter is absent or anything other than "true" in
				// any letter case.
				driverFileInfo.setIsDefault(driverDefaultDriver);
				driverFileInfo.setOperatingSystemBitType(osType);
				driverFileInfo.setSupportedModel(driverModel);
				driverFileInfo.setSupportedOperatingSystem(osName);
				// The upload date is reset on every update, even when no new file was sent.
				driverFileInfo.setUploadDate(new Date());
				driverFileInfo.setVendorId(driverVendorId);
				driverFileInfo.setVersion(driverVersion);
				driverFileInfo.setManagedDomainId(managedDomainId);

				// The stream is null when no replacement file was uploaded.
				driverFileManager.updateFile(driverFileInfo, driverFileInputStream);
				writeSuccessfulResponse(response, "<Status>CLIENTSWMGT_UPDATEDRIVERFILE_UPLOAD_ALERT</Status>");
			} else {
				writeFailureResponse(response, ClswMesssageCodes.INVAID_MANAGED_DOMAIN_ID);
			}

		} catch (final FileManagerException e) {
			// The file manager's own message code is forwarded to the client.
			logError(e);
			writeFailureResponse(response, e.getMessageCode());
			return null;
		} catch (final UnsupportedEncodingException e) {
			// This catch must stay ahead of the IOException one: UnsupportedEncodingException is a
			// subclass, and the reversed order does not compile.
			logError(e);
			writeFailureResponse(response, ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
			return null;
		} catch (final IOException e) {
			logError(e);
			writeFailureResponse(response, ClswMesssageCodes.UPLOAD_APPLICATION_FILE_FAILED);
			return null;
		} finally {
			// closeQuietly skips null streams and swallows close errors, so it is harmless for
			// streams that were never opened.
			IOUtils.closeQuietly(inputStream);
			IOUtils.closeQuietly(zipFile);
			IOUtils.closeQuietly(outputStream);
			IOUtils.closeQuietly(driverFileInputStream);
		}
		// The response body has already been written directly, so no view is returned.
		return null;
	}

	private boolean validateManagedDomainId(final Long managedDomainId) {
		return true;
	}
}
