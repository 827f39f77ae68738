/*
 * Contract for reading application info messages from a device, either one by application id or
 * all at once; only the list call declares ApplicationInfoServiceException.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;

import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;

public interface IApplicationInfoService {

	public ApplicationInfoMessage getApplicationInfo(IDevice device,
			String applicationId);

	public List<ApplicationInfoMessage> getDeviceApplicationsInfo(
			IDevice device) throws ApplicationInfoServiceException;
}
