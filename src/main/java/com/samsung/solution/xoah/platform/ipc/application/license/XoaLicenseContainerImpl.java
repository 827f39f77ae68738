/*
 * Implements the license container service on top of an injected ILicenseManager, turning its
 * InvalidLicenseNumber, LicenseException and MessageCodeIdException failures into
 * XOALicenseException codes. The install, activation and request paths call validateLicenseExists,
 * which rejects a license number that is already stored. They then pick a stored license and
 * either activate offline or update it through commonActivateLicense. A passed License is looked
 * up by resource ID, with a fallback to the master license for its app ID; that fallback needs the
 * manager to be a LicenseManagerImpl. Returning a license takes two calls: returnLicense builds a
 * deactivation key, then confirmReturnLicense marks every license sharing the serial number
 * Disabled and Returned.
 */
package com.samsung.solution.xoah.platform.ipc.application.license;

import com.samsung.solution.xoah.platform.common.localapi.ipc.license.LicenseImpl;
import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.ActivationRequest;
import com.samsung.solution.xoah.platform.ipc.application.license.keygen.LicenseNumber;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.EXoahLicenseState;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.XoaLicenseContainerExtended;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.license.ELicenseState;
import net.xoaframework.app.license.ELicenseType;
import net.xoaframework.app.license.License;
import net.xoaframework.app.license.XOALicenseException;
import net.xoaframework.ext.app.application.IApplication;
import net.xoaframework.ext.app.license.ILicense;
import net.xoaframework.ext.app.license.IXoaLicenseContainerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * license를 라이센스 관리자로부터 가져옵니다.
 * XOAAppContainer를 대신하는 LicenseContainer 입니다.
 */
public class XoaLicenseContainerImpl implements IXoaLicenseContainerService, XoaLicenseContainerExtended {
	 private static final Logger logger = LoggerFactory.getLogger(XoaLicenseContainerImpl.class);
	
	/**
	 * All license reads and writes go through this manager; several methods cast it to
	 * LicenseManagerImpl to reach getMasterLicense, so those paths require that implementation.
	 */
	private final ILicenseManager licenseManager; 
	
	public XoaLicenseContainerImpl(final ILicenseManager licenseManager) {
		this.licenseManager = licenseManager;
	}
	
	@Override
	public String getAlgorithm() {
		return "XOA-H";
	}

	@Override
	public String getId() {
		return XoaLicenseContainerImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {
		return IXoaLicenseContainerService.class.getName();
	}

	// license management
	
	public void activateLicense(final License license) throws XOALicenseException {
		// This overload always throws; activation goes through the overload that also takes an
		// activation key and a license number.
		throw new UnsupportedOperationException("XoaLicenseContainerImpl(activateLicense)");
	}

	/**
	 * Installs an additional Charged license. The application must already have a license, and at
	 * least one Activated or Disabled Charged license must exist for the same app ID; the first of
	 * these becomes the base that is activated or updated.
	 */
	public void addLicense(final IApplication xoaApplication, final String activateKey, final String licenseNum) throws XOALicenseException {
		final License license = xoaApplication.getLicense();
		
		if (null != license) {
			final List<ILicense> licenses = licenseManager.getLicenseList(
					EnumSet.of(ELicenseState.Activated, ELicenseState.Disabled),
					EnumSet.of(ELicenseType.Charged), license.getAppId());

			// condition;
			// 1. 사용가능 상태인 (사용중 or 비활성상태) 라이센스만 추가로 설치가 가능하다.
			// 2. 유료라이센스를 추가설치한다.
			if (false == licenses.isEmpty()) {
				// The order of getLicenseList decides which license is used when several match;
				// only the first is touched.
				final ILicense baseLicense = licenses.get(0);

				try {
					// A license number already in the store means the old license was not
					// returned, reported as OLD_LICENSE_NOT_RETURNED.
					validateLicenseExists(licenseNum);
				} catch (MessageCodeIdException e) {
					throw new XOALicenseException("Old license not returned", XOALicenseException.EXOALicenseExceptionCode.OLD_LICENSE_NOT_RETURNED, e);
				}
				
				// Any failure here, runtime errors included, is logged and rethrown as OTHER_ERROR
				// with the cause kept.
				try {
					commonActivateLicense(baseLicense, activateKey, licenseNum);
				} catch (Exception e) {
					logger.error("XoaLicenseContainer(addLicense) license: " + baseLicense + " exception: " + e.getMessage(), e);
					throw new XOALicenseException("XoaLicenseContainer(addLicense) license: " + baseLicense + " exception: " + e.getMessage(), XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, e);
				}
			} else {
				logger.error("XoaLicenseContainerImpl(addLicense) failed for license: {}.", license);
				// No usable Charged license to extend gives INVALID_ACTION, while an application
				// with no license at all gives LICENSE_NOT_INSTALLED below.
				throw new XOALicenseException("XoaLicenseContainerImpl(addLicense) failed for license: " + license, XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
			}
		} else {
			throw new XOALicenseException("Can't get license for application " + xoaApplication, XOALicenseException.EXOALicenseExceptionCode.LICENSE_NOT_INSTALLED, null);
		}
	}

	
	/**
	 * All three arguments must be non-null, otherwise an IllegalArgumentException is thrown
	 * instead of an XOALicenseException.
	 */
	public void activateLicense(final License license, final String activationKey, final String licenseNumber) throws XOALicenseException {
		if ((null != license) && (null != activationKey) && (null != licenseNumber)) {
			try {
				validateLicenseExists(licenseNumber);
			} catch (MessageCodeIdException e1) {
				throw new XOALicenseException("Old license not returned", XOALicenseException.EXOALicenseExceptionCode.OLD_LICENSE_NOT_RETURNED, e1);
			}
			try {
				// Lookup by resource ID first, then the master license for the app ID; if both
				// miss, the call fails with INVALID_ACTION.
				ILicense managedLicense = licenseManager.get(((ILicense)license).getResourceId());
				
				if(managedLicense == null) {
					managedLicense = ((LicenseManagerImpl)licenseManager).getMasterLicense(license.getAppId());
				}
				
				if (null == managedLicense) {
					logger.error("XoaLicenseContainerImpl(activateLicense) failed for license: {} license not found in system.", license);
					throw new XOALicenseException("XoaLicenseContainerImpl(activateLicense) failed for license: " + license + " license not found in system", XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
				} else {

					// Only Charged may proceed, or BuiltinTrial, Demo or Trial while no Activated
					// Charged license exists for the app. For example, activating a Trial when a
					// Charged license is Activated fails, as do the Unknown, Disable,
					// NonCommercial and Enable types.
					switch (managedLicense.getType()) {
					case Unknown:
					case Disable:
						throw new XOALicenseException("Invalid license type being installed: " + managedLicense, XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, null);
					case Charged:
						break; // pay version onwards passing
					case BuiltinTrial:
					case Demo:
					case Trial:
						final List<ILicense> licenses = licenseManager.getLicenseList(EnumSet.of(ELicenseState.Activated),
								EnumSet.of(ELicenseType.Charged), managedLicense.getAppId());
						if (false == licenses.isEmpty()) { // 유료가 이미 설치되어 있고, 사용가능상태일 경우
							throw new XOALicenseException("Invalid license type being installed: " + managedLicense, XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, null);
						}
						break;
					case NonCommercial:
					case Enable: 
					default:
						throw new XOALicenseException("Invalid license type being installed: " + managedLicense, XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, null);
					}
					
					commonActivateLicense(managedLicense, activationKey, licenseNumber);
				}
			} catch (InvalidLicenseNumber | LicenseException | RuntimeException e) {
				logger.error("XoaLicenseContainer(activateLicense) exception: " + e.getMessage(), e);
				throw new XOALicenseException(null, XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, e);
			} 
		} else {
			throw new IllegalArgumentException("XoaLicenseContainerImpl(activateLicense)");
		}
	}

	/**
	 * Delegates the check to the manager; either checked failure becomes INVALID_KEY with an empty
	 * message.
	 */
	public void checkActivationKey(final License license, final String activationKey, final String licenseNumber) throws XOALicenseException {
		try {
			licenseManager.checkActivationKey(license, activationKey, licenseNumber);
		} catch (InvalidLicenseNumber | LicenseException e) {
			throw new XOALicenseException("", XOALicenseException.EXOALicenseExceptionCode.INVALID_KEY, e);
		}
	}

	/**
	 * Copies the manager's active licenses into a new ArrayList, so changes to the returned list
	 * do not affect the manager's collection.
	 */
	public List<License> getAllLicenses() {
		final Collection<ILicense> licenses = licenseManager.getActiveLicenseList();
		return new ArrayList<License>(licenses);
	}

	/**
	 * Reads the license from the application manager, not from licenseManager; an unknown app or
	 * any exception yields null, and exceptions are only logged.
	 */
	public License getLicense(final String applicationId) {
		License license = null;
		try {
			final Application xoaApplication = IpcConstants.getApplicationManagerService().getApplication(applicationId);
			if(xoaApplication != null) {
				license = xoaApplication.getLicense();
			}
		} catch (Exception e) {
			logger.error("Cannot get license list.", e);
		}
		return license;
	}

	public String getMachineSerialNum() {
		// Value of the device.serialNumber system configuration key.
		return IpcConstants.getSystemConfigurationService().get("device.serialNumber");
	}

	/**
	 * Builds an activation request string from the license number. It first checks that the number
	 * is not already stored and that the license or its app's master license exists, then parses
	 * the number; parse or build failures become INVALID_ACTION.
	 */
	@Override
	public String requestLicense(final License license, final String licenseNumber) throws XOALicenseException {
		try {
			validateLicenseExists(licenseNumber);
		} catch (MessageCodeIdException e1) {
			throw new XOALicenseException("Old license not returned", XOALicenseException.EXOALicenseExceptionCode.OLD_LICENSE_NOT_RETURNED, e1);
		}
		if (null != license) {
			final ILicense managedLicense = licenseManager.get(((ILicense)license).getResourceId());
			// The manager lookups here only check presence; the request itself depends on
			// licenseNumber alone.
			if (null 	== managedLicense) {
				final ILicense masterLicense = ((LicenseManagerImpl)licenseManager).getMasterLicense(license.getAppId());
				if(masterLicense == null) {
					logger.error("XoaLicenseContainerImpl(requestLicense) failed for license: {} license not found in system.", license);
					throw new XOALicenseException("XoaLicenseContainerImpl(requestLicense) failed for license: " + license + " license not found in system", XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
				}
			}
			try {
				LicenseNumber licNumber = LicenseNumber.createLicenseNumber(licenseNumber);
				return ActivationRequest.createActivationRequest(licNumber);
			} catch (final Exception e) {
				logger.error("XoaLicenseContainerImpl(requestLicense) failed for license: " + license + " msg: " + e.getMessage(), e);
				throw new XOALicenseException("XoaLicenseContainerImpl(requestLicense) failed for license: " + license + " msg: " + e.getMessage(), XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, e);
			}
		} else {
			// With a null license, the license number is what gets logged and reported.
			logger.error("XoaLicenseContainerImpl(requestLicense) failed for license: {}.", licenseNumber);
			throw new XOALicenseException("XoaLicenseContainerImpl(requestLicense) failed for license: " + licenseNumber, XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
		}
	}

	/**
	 * Builds the request the same way as the other overload, but is gated like addLicense on an
	 * Activated or Disabled Charged license for the app; baseLicense appears only in error
	 * messages.
	 */
	public String requestLicense(final IApplication xoaApplication, final String licenseNum) throws XOALicenseException {
		final License license = xoaApplication.getLicense();
		
		if (null != license) {
			final List<ILicense> licenses = licenseManager.getLicenseList(
					EnumSet.of(ELicenseState.Activated, ELicenseState.Disabled),
					EnumSet.of(ELicenseType.Charged), license.getAppId());

			if (false == licenses.isEmpty()) {
				final ILicense baseLicense = licenses.get(0);

				try {
					validateLicenseExists(licenseNum);
				} catch (MessageCodeIdException e1) {
					throw new XOALicenseException("Old license not returned", XOALicenseException.EXOALicenseExceptionCode.OLD_LICENSE_NOT_RETURNED, e1);
				}
				
				try {
					final LicenseNumber licNumber = LicenseNumber.createLicenseNumber(licenseNum);
					return ActivationRequest.createActivationRequest(licNumber);
				} catch (final Exception e) {
					logger.error("XoaLicenseContainerImpl(requestLicense) failed for license: " + baseLicense + " msg: " + e.getMessage(), e);
					throw new XOALicenseException("XoaLicenseContainerImpl(requestLicense) failed for license: " + baseLicense + " msg: " + e.getMessage(), XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, e);
				}
			} else {
				logger.error("XoaLicenseContainerImpl(requestLicense) failed for license: {}.", license);
				throw new XOALicenseException("XoaLicenseContainerImpl(requestLicense) failed for license: " + license, XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
			}
			
		} else {
			throw new XOALicenseException("Can't get license for application " + xoaApplication, XOALicenseException.EXOALicenseExceptionCode.LICENSE_NOT_INSTALLED, null);
		}
	}

	/**
	 * Produces the deactivation key through the same resource-ID-then-master lookup; a found
	 * license with no stored activation key cannot be returned and fails with OTHER_ERROR.
	 */
	public String returnLicense(final License license) throws XOALicenseException {
		ILicense managedLicense = licenseManager.get(((ILicense)license).getResourceId());
		if(managedLicense == null) {
			managedLicense = ((LicenseManagerImpl)licenseManager).getMasterLicense(license.getAppId());
			
			if(managedLicense == null) {
				logger.error("XoaLicenseContainerImpl(returnLicense) failed for license: {} license not found in system.", license);
				throw new XOALicenseException("XoaLicenseContainerImpl(returnLicense) failed for license: " + license + " license not found in system", XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
			}
		}
	
		// The activation key is read through LicenseImpl, so the stored license must be of that
		// class.
		String activationKey = ((LicenseImpl) managedLicense).getActivationKey();
		if (null != activationKey){
			try {
				return licenseManager.createDeactivationKey(managedLicense);
			} catch (Exception e) {
				logger.error("XoaLicenseContainer(returnLicense) failed license: " + managedLicense + " msg: " + e.getMessage(), e);
				throw new XOALicenseException("XOALicenseContainer(returnLicense): failed msg: " + e.getMessage(), XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, e);
			}
		} else {
			logger.error("XoaLicenseContainer(returnLicense) failed license: " + managedLicense + " activation key is invalid.");
			throw new XOALicenseException("XOALicenseContainer(returnLicense): failed activation key not valid", XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, null);
		}
	}

	/**
	 * Second return step: finds the license the same way, then updates every stored license that
	 * shares its serial number.
	 */
	@Override
	public void confirmReturnLicense(final License license, final String returnKey) throws XOALicenseException {
		
		ILicense managedLicense = licenseManager.get(((ILicense)license).getResourceId());
		if(managedLicense == null) {
			managedLicense = ((LicenseManagerImpl)licenseManager).getMasterLicense(license.getAppId());
			
			if(managedLicense == null) {
				logger.error("XoaLicenseContainerImpl(confirmReturnLicense) failed for license: {} license not found in system.", license);
				throw new XOALicenseException("XoaLicenseContainerImpl(confirmReturnLicense) failed for license: " + license + " license not found in system", XOALicenseException.EXOALicenseExceptionCode.INVALID_ACTION, null);
			}
		}
		
		List<ILicense> licenses = licenseManager.get(((LicenseImpl)managedLicense).getLicenseSerialNumber());
		// Each license is changed in place and then passed to update; an empty list changes
		// nothing and raises no error.
		for ( ILicense lic : licenses) {
			LicenseImpl licenseImpl = ((LicenseImpl)lic);
			licenseImpl.setState(ELicenseState.Disabled);
			licenseImpl.setXoahLicenseState(EXoahLicenseState.Returned);
			licenseImpl.setLicenseReturnKey(returnKey);
			licenseManager.update(licenseImpl);
		}
	}
	
	// 활성 상태인 Trial/Charged 라이센스는 오프라인 활성화, 그 외에는 라이센스 정보를 갱신한다.
	private void commonActivateLicense(final ILicense license, final String activationKey, final String licenseNumber)
			throws InvalidLicenseNumber, XOALicenseException, LicenseException {
		// For example, an Activated Trial is activated offline again with the new key and number,
		// while a Disabled Charged or an Activated BuiltinTrial license is updated in place.
		if (license.getState() == ELicenseState.Activated
				&& (license.getType() == ELicenseType.Trial || license.getType() == ELicenseType.Charged)) {
			licenseManager.activateOffline(activationKey, licenseNumber);
		} else {
			licenseManager.update(license, activationKey, licenseNumber);
		}
	}
	
	/**
	 * 해당 라이센스 번호로 등록된 라이센스가 있는지 조회한다.
	 * 요건상으로는 기존 라이센스가 DB 에 존재하기만 하면 에러처리해야한다.
	 *
	 * param licenseSerialNumber
	 * throws MessageCodeIdException
	 */
	private void validateLicenseExists(String licenseSerialNumber) throws MessageCodeIdException {
		// Matching uses licenseManager.get on the serial number; any hit throws, whatever that
		// license's state is.
		List<ILicense> list = licenseManager.get(licenseSerialNumber);
		if (!list.isEmpty()) {
			throw new MessageCodeIdException("xoahappmgt.ipc.license.old.license.not.returned.error");
		}
	}

	/**
	 * Both arguments must be non-null; the exception from validateLicenseExists is not wrapped
	 * here, unlike in the other callers.
	 */
	@Override
	public Collection<ILicense> activateLicenseOffline(String activateKey, String licenseNumber)
			throws XOALicenseException {
		
		if ((activateKey != null) && (licenseNumber != null)) {
			validateLicenseExists(licenseNumber);
			try{
				// Returns whatever collection the manager's offline activation yields; key or
				// number errors become INVALID_KEY.
				Collection<ILicense> licenseCollection = licenseManager.activateOffline(activateKey, licenseNumber);
				return licenseCollection;
			} catch (InvalidLicenseNumber | LicenseException e) {
				throw new XOALicenseException("", XOALicenseException.EXOALicenseExceptionCode.INVALID_KEY, e);
			}
		} else {
			throw new IllegalArgumentException("XoaLicenseContainerImpl(activateLicenseOffline)");
		}
	}

	/**
	 * Same checks as the offline path but without a key; manager errors become INVALID_KEY.
	 */
	@Override
	public Collection<ILicense> activateLicenseOnline(String licenseNumber)
			throws XOALicenseException {
		if (licenseNumber != null){
			validateLicenseExists(licenseNumber);
			try {
				Collection<ILicense> licenseCollection =  licenseManager.activateOnline(licenseNumber);
				return licenseCollection;
			} catch (InvalidLicenseNumber | LicenseException e) {
				throw new XOALicenseException("Invalid License Serial Number!", XOALicenseException.EXOALicenseExceptionCode.INVALID_KEY, e);
			}
		} else {
			throw new IllegalArgumentException("XoaLicenseContainerImpl(activateLicenseOnline)");
		}
	}

	/**
	 * Asks the manager to deactivate online; a LicenseException becomes OTHER_ERROR, and this
	 * method changes no license state itself.
	 */
	@Override
	public void returnActivationOnline(ILicense license)
			throws XOALicenseException {
		try {
			licenseManager.deactivateOnline(license);
		} catch (LicenseException e) {
			throw new XOALicenseException("Cannot deactivate license!", XOALicenseException.EXOALicenseExceptionCode.OTHER_ERROR, e);
		}
	}
}
