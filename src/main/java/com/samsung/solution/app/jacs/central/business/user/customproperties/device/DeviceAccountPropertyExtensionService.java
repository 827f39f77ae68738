/*
 * Stores and removes per-user device account properties through a DAO, acting as a
 * properties-extension service for user resources. Update and removal act only on
 * DeviceAccountProperties instances and silently ignore any other extension type, which matches
 * what supports reports. Update and whole-resource removal are marked transactional; the lookup
 * and the single-object removal are not.
 */
package com.samsung.solution.app.jacs.central.business.user.customproperties.device;

import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtension;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtensionService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class DeviceAccountPropertyExtensionService implements
		IPropertiesExtensionService<IResource> {

	private final IDeviceAccountPropertiesDao deviceAccountPropertiesDao;
	private LogService logService;

	/**
	 * Constructor
	 * 
	 * @param deviceAccountPropertiesDao
	 *            - Device Account Properties DAO
	 */
	public DeviceAccountPropertyExtensionService(
			final IDeviceAccountPropertiesDao deviceAccountPropertiesDao,
			LogService logService) {

		this.deviceAccountPropertiesDao = deviceAccountPropertiesDao;
		this.logService = logService;
	}

	@Override
	public IPropertiesExtension getProperty(final IResource resource) {

		// The resource id serves as the user id for the lookup, and the DAO's answer is returned
		// unchanged.
		return deviceAccountPropertiesDao
				.getDeviceAccountPropertiesForUser(resource.getResourceId());
	}

	@Transactional
	@Override
	public void updateProperties(final IResource resource,
			final IPropertiesExtension propertiesExtension) {

		if (propertiesExtension instanceof DeviceAccountProperties) {
			final DeviceAccountProperties dap = (DeviceAccountProperties) propertiesExtension;
			// Stamps the resource's user id and managed domain onto the incoming object,
			// overwriting whatever it carried. The lookup and the merge below then use the
			// resource's identity.
			dap.setUserId(resource.getResourceId());
			dap.setManagedDomainResourceId(resource.getManagedDomainResourceId());

			// Looks up existing properties by managed domain and account. The result only drives a
			// debug log and never decides whether the merge runs.
			final DeviceAccountProperties daProperties = deviceAccountPropertiesDao
					.getDeviceAccountProperties(
							dap.getManagedDomainResourceId(), dap.getAccount());

			if (daProperties != null) {
				logService.log(LogService.LOG_DEBUG, "Failed to get account");
			}

			// Reached for every DeviceAccountProperties argument, whatever the lookup returned.
			deviceAccountPropertiesDao.merge(dap);
		}
	}

	@Override
	public void removeProperties(final IResource resource,
			final IPropertiesExtension propertiesExtension) {

		if (propertiesExtension instanceof DeviceAccountProperties) {
			final DeviceAccountProperties deviceAccountProperties = (DeviceAccountProperties) propertiesExtension;
			// Deletes the object exactly as passed, without copying ids from the resource first.
			deviceAccountPropertiesDao.delete(deviceAccountProperties);
		}
	}

	@Transactional
	@Override
	public void resourceRemoved(final IResource resource) {

		// Casts the resource to IXoaUserDetails, so any other resource type raises
		// ClassCastException. A user with no stored properties leaves nothing to delete and the
		// call does nothing.
		final DeviceAccountProperties deviceAccountProperties = deviceAccountPropertiesDao
				.getDeviceAccountPropertiesForUser(((IXoaUserDetails) resource)
						.getResourceId());
		if (deviceAccountProperties != null) {
			deviceAccountPropertiesDao.delete(deviceAccountProperties);
		}
	}

	@Override
	public boolean supports(final IPropertiesExtension propertiesExtension) {
		return propertiesExtension instanceof DeviceAccountProperties;
	}
}
