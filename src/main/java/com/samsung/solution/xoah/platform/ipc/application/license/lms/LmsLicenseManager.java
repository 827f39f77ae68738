/*
 * Activates and deactivates application licenses against an LMS server. Offline activation uses a
 * license number plus an activation key; online activation goes through an ILmsConnection this
 * class creates itself. Online activation opens a transaction and sends a request built from the
 * license number. It then passes the returned key through the same offline path, commits only
 * after the license is installed, and rolls back on failure. Deactivation builds a return key from
 * the stored activation key, sends it, and commits or rolls back depending on the server status.
 * Errors are raised as message-code exceptions from SlmCompatibleExceptionBuilder or are wrapped
 * in LicenseException.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.lms;

import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;
import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService;
import com.samsung.solution.xoah.platform.ipc.application.license.ELicenseTypeByte;
import com.samsung.solution.xoah.platform.ipc.application.license.IActivationLicenseManager;
import com.samsung.solution.xoah.platform.ipc.application.license.ILicenseInstallationStrategy;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.ActivationKey;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.ActivationRequest;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.ActivationReturn;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.LicenseNumber;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ELicenseCategory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.EXoahLicenseState;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ISystemLicenseSettingsService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerSvc;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.types.AbstractBaseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages licenses for xoah framework.
 */
public class LmsLicenseManager implements 
		IActivationLicenseManager, ILmsConnectionFactory {

	private static final Logger logger = 
		LoggerFactory.getLogger(LmsLicenseManager.class);

	/**
	 * The deactivation reply is compared with this value ignoring case. Any other non-empty reply
	 * leads to a rollback without an exception.
	 */
	private static final String STATUS_CODE_OK = "SOK";

	private final ISystemLicenseSettingsService systemLicenseSettingsDao;

	private final IApplicationManagerService appManagerService;
	
	private final IProxyServerSvc proxyServerService;


	public LmsLicenseManager(ISystemLicenseSettingsService systemLicenseSettingsDao,
			IApplicationManagerService appManagerService, IProxyServerSvc proxyServerService) {
		this.systemLicenseSettingsDao = systemLicenseSettingsDao;
		this.appManagerService = appManagerService;
		this.proxyServerService = proxyServerService;
	}

		
	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.platform.ipc.application.license.IActivationLicenseManager#
	 * activateLicenseOffline(java.lang.String, java.lang.String, ILicenseInstallationStrategy)
	 */
	@Override
	public List<ILicense> activateLicenseOffline(String licenseSerialNumber, String activationKeyStr,
			ILicenseInstallationStrategy licenseInstallationStrategy) 
				throws InvalidLicenseNumber, LicenseException {

		logger.info("Activating license License Number: {} Activation key: {}", 
				licenseSerialNumber, activationKeyStr);
		
		LicenseNumber licenseNumber = LicenseNumber.createLicenseNumber(licenseSerialNumber);
		logger.debug("License Number has been successfully parsed: {}", licenseNumber);
			
		String hardwareId;
		try {
			// The device serial number is the hardware id passed to ActivationKey.parse along with
			// the license serial number. A runtime failure while reading it becomes
			// INTERNAL_ERROR, code 11.
			hardwareId = IpcConstants.getSystemConfigurationService().get("device.serialNumber");
		} catch (RuntimeException e) {
			throw SlmCompatibleExceptionBuilder.create(SlmCompatibleExceptionBuilder.INTERNAL_ERROR, e);
		}
		logger.debug("System Hardware Id: {}", hardwareId);
		
		ActivationKey activationKey = ActivationKey.parse(activationKeyStr, hardwareId,
				licenseNumber.getLicenseSerialNum());
		logger.debug("Activation Key has been successfully parsed: {}", activationKey);

		// preparations
		LicenseImpl license = new LicenseImpl();
		
		String appId = licenseNumber.getAppId();
		
		license.setAppId(appId);
		license.setLicenseSerialNumber(licenseSerialNumber);
		// Activation date and start date both take the current time, each from its own Calendar
		// instance.
		license.setActivationDate(Calendar.getInstance());
		license.setLmsServerLicenseId(licenseNumber.getLicenseId());

		// When no application with this id is found, the id is used as the name and the version
		// stays unset.
		Application app = appManagerService.getApplication(appId);
		if (app != null) {
			license.setAppName(app.getMetaInfo(EAppKey.NAME));
			license.setAppVersion(app.getMetaInfo(EAppKey.VERSION));
		} else {
			license.setAppName(appId);
		}

		license.setState(ELicenseState.Activated);
		license.setXoahLicenseState(EXoahLicenseState.Activated);
		license.setActivationKey(activationKeyStr);
		
		// extract license parameters
		license.setStartDate(Calendar.getInstance());
		// Type, limits, counts and elapsed days come from the parsed activation key. Expiry date,
		// LMS license id and category come from the license number.
		license.setType(ELicenseTypeByte.toELicenseType(activationKey.getLicenseKeyType())); 
		license.setExpireDate(licenseNumber.getExpiryDate()); 
		license.setUserLimit(0);
		// A license number lft of 0 gives PRODUCT; any other value gives DAL.
		license.setLicenseCategory(licenseNumber.getLft() == 0 ? ELicenseCategory.PRODUCT : ELicenseCategory.DAL);
		license.setDeviceLimit(activationKey.calculateActualDeviceLimit());
		license.setWeekPeriod(activationKey.getWeekPeriod() );
		license.setLicenseCount(activationKey.getLicenseCount());
		license.setDistributorType(activationKey.getDistributor());
		license.setCertificationType(activationKey.getCertification());
		license.setElapsedDays(activationKey.getElapsedDays());

		// There is no return key yet; deActivateLicenseOnline sets one once the server accepts the
		// return.
		license.setLicenseReturnKey(null);
		logger.debug("License has been created and populated with data extracted from activation key: {}.", license);
			
		logger.debug("Installing an activated license using the given installation strategy: {}.", license);
		// The strategy decides how the license is stored. Its result, not the object built above,
		// is returned as a one-element list.
		ILicense installedLicense = licenseInstallationStrategy.install(license);
		logger.debug("License has been successfully installed: {}.", installedLicense);		
		
		return Collections.singletonList(installedLicense);
	}
	

	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.platform.ipc.application.license.IActivationLicenseManager#
	 * activateLicenseOnline(java.lang.String, ILicenseInstallationStrategy)
	 */
	@Override
	public List<ILicense> activateLicenseOnline(String licenseSerialNumber,
			ILicenseInstallationStrategy licenseInstallationStrategy) 
					throws InvalidLicenseNumber, LicenseException {

		logger.info("Online license activation is initiated: {}", licenseSerialNumber);
		
		try {
			// Parsing the license number, creating the connection and starting the transaction all
			// happen before the inner try. No rollback is attempted for failures at these steps.
			LicenseNumber licenseNumber = LicenseNumber.createLicenseNumber(licenseSerialNumber);

			ILmsConnection lmsConnection = createConnection();
			
			String transactionId = lmsConnection.beginTransaction();
			logger.debug("New LMS transaction has been created ({}).", transactionId);
	        // LmsConnection only rejects a null reply, so an empty or null id is caught here and
	        // gives SERVER_ERROR, code 10.
	        if (null == transactionId || transactionId.isEmpty()) {
	        	throw SlmCompatibleExceptionBuilder.create(SlmCompatibleExceptionBuilder.SERVER_ERROR);
	        }

			try {
				String activationRequest = ActivationRequest.createActivationRequest(licenseNumber);
				logger.debug("Preparing activation request:\n{}", activationRequest);

				String activationKey = lmsConnection.activate(activationRequest, transactionId);
				logger.debug("Activation response has been received from LMS server: {}", activationKey);
				
		        if (null == activationKey || activationKey.isEmpty()) {
		        	throw SlmCompatibleExceptionBuilder.create(LmsLicenseManager.SlmCompatibleExceptionBuilder.ACTIVATION_ERROR);
		        }
		        
		        logger.debug("Initiating an off-line activation procedure for received activated response.");
		        // Reusing the offline path means the server's key is parsed against this device's
		        // hardware id and installed before commit. A parse or install failure therefore
		        // still reaches the rollback below.
		        List<ILicense> result = activateLicenseOffline(licenseSerialNumber, activationKey,
		        		licenseInstallationStrategy);
				
				lmsConnection.commit(transactionId);
				
				return result;
			} catch (LicenseException | LmsException | RuntimeException e) {
				// The original exception is rethrown after rollback. An LmsException, including
				// one thrown by rollback itself, is then wrapped in LicenseException by the outer
				// catch.
				lmsConnection.rollback(transactionId);
				throw e;
			}
		} catch (LmsException e) {
			throw new LicenseException(e);
		}
	}
	

	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.platform.ipc.application.license.IActivationLicenseManager#
	 * deActivateLicenseOnline(net.xoaframework.ext.app.license.ILicense)
	 */
	@Override
	public void deActivateLicenseOnline(ILicense license) throws LicenseException {

		try {
			ILmsConnection lmsConnection = createConnection();
			
			String transactionId = lmsConnection.beginTransaction();
			
	        if (null == transactionId || transactionId.isEmpty()) {
	        	throw SlmCompatibleExceptionBuilder.create(SlmCompatibleExceptionBuilder.SERVER_ERROR);
	        }

			// The return key is computed locally from the license's stored activation key and
			// elapsed days.
			String deactivationRequest = createDeactivationKey(license);
			
			logger.debug("Preparing deactivation request: {}", deactivationRequest);

			String deactivationResponse = lmsConnection.deactivate(deactivationRequest, transactionId);
			logger.debug("Deactivation response has been received from LMS server: {}", deactivationResponse);
			
	        if (null == deactivationResponse || deactivationResponse.isEmpty()) {
	        	throw SlmCompatibleExceptionBuilder.create(LmsLicenseManager.SlmCompatibleExceptionBuilder.DEACTIVATION_ERROR);
	        }
	        
	        // Only an SOK reply records the return key on the license and commits. The cast
	        // requires the license to be a LicenseImpl.
	        if (STATUS_CODE_OK.equalsIgnoreCase(deactivationResponse)) {
				((LicenseImpl)license).setLicenseReturnKey(deactivationRequest);
				lmsConnection.commit(transactionId);
			} else {
				// On a rejected reply the method rolls back and returns normally, leaving the
				// license's return key unchanged.
				lmsConnection.rollback(transactionId);
			}

		} catch (LmsException e) {
			throw  new LicenseException(e);
		}		
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.platform.ipc.application.license.IActivationLicenseManager#
	 * createDeactivationKey(net.xoaframework.ext.app.license.ILicense)
	 */
	@Override
	public String createDeactivationKey(ILicense license) throws LicenseException {

		logger.info("Creating a Deactivation Key for License: {}.", license);

		// Any ILicense that is not a LicenseImpl fails here with ClassCastException. A missing
		// elapsed-days value is sent as 0.
		LicenseImpl actualLicense = (LicenseImpl) license;
		Long elapsedDays = actualLicense.getElapsedDays(); 
		String deactivationKey = ActivationReturn.createActivationReturn(
				actualLicense.getActivationKey(), 
				elapsedDays != null ? elapsedDays.intValue() : 0);

		logger.debug("Deactivation key has been successfully created. License: {}, Deactivation Key: {}",
				actualLicense, deactivationKey);
		
		return deactivationKey;
	}
	
	

	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.platform.ipc.application.license.IActivationLicenseManager#
	 * checkActivationKey(net.xoaframework.ext.app.license.ILicense, java.lang.String, java.lang.String)
	 */
	@Override
	public void checkActivationKey(ILicense license, String activateKey, String licenseNum) 
			throws InvalidLicenseNumber, LicenseException {
		
		logger.debug("Checking validity of license: {}, Activation Key: {}.", license, activateKey);

		String hardwareId;
		try {
			hardwareId = IpcConstants.getSystemConfigurationService().get("device.serialNumber");
		} catch (RuntimeException e) {
			// Unlike activateLicenseOffline, a failure reading the hardware id is wrapped directly
			// in LicenseException rather than turned into INTERNAL_ERROR.
			throw new LicenseException(e);
		}
		LicenseNumber licenseNumber = LicenseNumber.createLicenseNumber(licenseNum);
		// The parsed key is discarded. The key counts as valid only because parse returns without
		// throwing.
		ActivationKey.parse(activateKey, hardwareId,
				licenseNumber.getLicenseSerialNum());
		logger.debug("Activation Key is valid for license: {}.", licenseNum);
	}
	

	@Override
	public ILmsConnection createConnection() throws LmsException {
		try {
			// Each call builds a new connection from the license settings current at that moment.
			// A settings failure of type AbstractBaseException becomes INTERNAL_ERROR.
			return LmsConnection.newInstance(
					systemLicenseSettingsDao.getLicenseSettings(),
					proxyServerService);
		} catch (AbstractBaseException e) {
			throw SlmCompatibleExceptionBuilder.create(SlmCompatibleExceptionBuilder.INTERNAL_ERROR, e);
		}
	}

	/**
	 * Builds a MessageCodeIdException whose message id is the fixed prefix plus the numeric code,
	 * with the code also passed as the only argument. For example, SERVER_ERROR gives an id ending
	 * in exception.10 with argument 10.
	 */
	public static class SlmCompatibleExceptionBuilder {

		/**
		 * These codes are package-visible, and this class and LmsConnection both use them; each
		 * value becomes the suffix of a message id.
		 */
		final static int DEACTIVATION_ERROR = 7;
		final static int ACTIVATION_ERROR = 8;
		final static int SERVER_ERROR = 10;
		final static int INTERNAL_ERROR = 11;
		
		public static MessageCodeIdException create(int code) {
			return new MessageCodeIdException(
					"xoah.ipc.application.license.slm.exception." + code, 
					new Serializable[] {code});			
		}
		
		public static MessageCodeIdException create(int code, Throwable cause) {
			return new MessageCodeIdException(
					"xoah.ipc.application.license.slm.exception." + code, 
					new Serializable[] {code}, cause);			
		}
	}
	
}
