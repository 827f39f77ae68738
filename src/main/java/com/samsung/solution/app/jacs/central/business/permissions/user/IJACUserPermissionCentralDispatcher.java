package com.samsung.solution.app.jacs.central.business.permissions.user;

import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonUserPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

import java.util.List;
import java.util.Map;

/**
* Implementations of this interfaces create tasks related to user permission
* operations.
* 
* 
*/
public abstract interface IJACUserPermissionCentralDispatcher {

	/**
	 * Sends one permission set, applied to every listed user, to each device in the map, which is
	 * keyed by JAC device id and yields access codes.
	 */
	public void sendToDevices(JACUserPermissionTask task, Map<Long, String> deviceMap,
			List<? extends Number> userIDs, final Map<JacPermissionsProperties, String> itemPermissions);

	/**
	 * Sends permissions per user, keyed by user id, so each user can get a different set on every
	 * device.
	 */
	public void sendToDevices(JACUserPermissionTask task, Map<Long, String> deviceMap,
			Map<Long, Map<JacPermissionsProperties, String>> jacUserPermissionMap);

	public void deleteFromDevices(JACUserPermissionTask task, Map<Long, String> deviceMap,
			List<? extends Number> userIDs);

	public void onUserPermissionOperationFailedDevice(CommonUserPermissionStatusMessage message);

}
