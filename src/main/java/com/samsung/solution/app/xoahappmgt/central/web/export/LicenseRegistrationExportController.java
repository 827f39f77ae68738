/*
 * Handles a request that records license registration details and streams them back as a PDF
 * attachment. Request parameters are written into the static licenseSetting, copied onto the
 * settings held by the system license manager and saved there. That object, with the machine
 * serial number added, is then passed to the download service, which writes the PDF to the
 * response. Because licenseSetting is static, every instance shares it and it keeps its value
 * between requests.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export;

import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ILicenseRegistrationInfoDownload;
import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ISystemLicenseManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings;

import java.text.MessageFormat;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.ext.types.AbstractBaseException;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

public class LicenseRegistrationExportController implements Controller {


	private ISystemLicenseManager systemLicenseManager;

	private final ILicenseRegistrationInfoDownload licenseRegistrationInfoDownload;

	/**
	 * Gives both the content type "application/pdf" and the attachment name "LicenseRegdInfo.pdf".
	 */
	private static String EXPORT_FILE_EXT = "pdf";

	private static final String PRM_COUNTRY_NAME="countryName";
	private static final String PRM_FIRST_NAME="firstName";
	private static final String PRM_LAST_NAME="lastName";
	private static final String PRM_DEALER_NAME="dealerName";
	private static final String PRM_COMPANY_NAME="companyName";
	private static final String PRM_EMAIL="email";
	private static final String PRM_NUMBER_OF_DEVICES="numberOfDevices";

	private static  LicenseSettings licenseSetting=new LicenseSettings();

	/**
	 * @param systemLicenseManager
	 * @param licenseRegistrationInfoDownload
	 */
	public LicenseRegistrationExportController(ISystemLicenseManager systemLicenseManager,
			ILicenseRegistrationInfoDownload licenseRegistrationInfoDownload){
		super();
		this.systemLicenseManager = systemLicenseManager;
		this.licenseRegistrationInfoDownload = licenseRegistrationInfoDownload;
	}

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.mvc.Controller#handleRequest(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {

		// preparing the response
		response.setContentType(MessageFormat.format("application/{0}", EXPORT_FILE_EXT)); //$NON-NLS-1$
		response.setHeader("Content-Disposition", //$NON-NLS-1$
				MessageFormat.format("attachment;filename=\"LicenseRegdInfo.{0}\"", EXPORT_FILE_EXT)); //$NON-NLS-1$

		ServletOutputStream outputStream = response.getOutputStream();

		if (outputStream ==null) {
			throw new RuntimeException("Response returns null output stream"); //$NON-NLS-1$
		}

		// Must run before the export, because it fills and may replace licenseSetting, which
		// exportPdf then reads.
		getLicenseParam(request);

		try {
			licenseRegistrationInfoDownload.exportPdf(licenseSetting, outputStream);
		} finally {

			// Flushing and closing in finally ends the response even when exportPdf throws.
			outputStream.flush();
			outputStream.close();
		}
		// Returning null tells Spring MVC the response is already written and no view is rendered.
		return null;
	}

	/**
	 * Set license settings and prepare for the pdf export
	 * @param licenseSettings
	 * @throws AbstractBaseException
	 */
	private void setLicenseRegistration(LicenseSettings licenseSettings)
			throws AbstractBaseException{
		// When the manager has stored settings, they are saved with the request values, become the
		// new licenseSetting and get the hardware id; when it has none, licenseSetting keeps the
		// request values and is neither saved nor given a hardware id.
		LicenseSettings licenseInfo=setLicenseRegInfo(licenseSettings);
		if(null != licenseInfo){
			systemLicenseManager.setLicenseSettings(licenseInfo);
			licenseSetting=licenseInfo;
			licenseSetting.setSystemHwrId(systemLicenseManager.getMachineSerialNumber());
		}
	}

	/**
	 * Get the user input for licence registration and store it.
	 * @param request
	 * @throws AbstractBaseException
	 */
	private void getLicenseParam(HttpServletRequest request) throws AbstractBaseException{
		if(request != null){

			// A text parameter that is absent is stored as null.
			licenseSetting.setCompanyName(request.getParameter(PRM_COMPANY_NAME));
			licenseSetting.setCountryName(request.getParameter(PRM_COUNTRY_NAME));
			licenseSetting.setFirstName(request.getParameter(PRM_FIRST_NAME));
			licenseSetting.setLastName(request.getParameter(PRM_LAST_NAME));
			licenseSetting.setDealerName(request.getParameter(PRM_DEALER_NAME));
			// A missing or non-numeric numberOfDevices makes Integer.parseInt throw
			// NumberFormatException, ending the request before anything is saved or exported.
			licenseSetting.setNumberOfDevices(Integer.parseInt(request.getParameter(PRM_NUMBER_OF_DEVICES)));
			licenseSetting.setEmail(request.getParameter(PRM_EMAIL));

			setLicenseRegistration(licenseSetting);
		}
	}

	/**
	 * Copies the customer info onto the stored license settings.
	 * @param licenseCustInfo
	 * @return
	 * @throws AbstractBaseException
	 */
	private LicenseSettings setLicenseRegInfo(LicenseSettings licenseCustInfo) throws AbstractBaseException{

		// The cast expects the manager to return a LicenseSettings; only the seven registration
		// fields are copied onto it, so its other stored values are kept.
		LicenseSettings retriveSettings= (LicenseSettings) systemLicenseManager.getLicenseSettings();



		if(null != retriveSettings){
			retriveSettings.setCompanyName(licenseCustInfo.getCompanyName());
			retriveSettings.setCountryName(licenseCustInfo.getCountryName());
			retriveSettings.setFirstName(licenseCustInfo.getFirstName());
			retriveSettings.setLastName(licenseCustInfo.getLastName());
			retriveSettings.setDealerName(licenseCustInfo.getDealerName());
			retriveSettings.setNumberOfDevices(licenseCustInfo.getNumberOfDevices());
			retriveSettings.setEmail(licenseCustInfo.getEmail());
		}
		return retriveSettings;
	}

}
