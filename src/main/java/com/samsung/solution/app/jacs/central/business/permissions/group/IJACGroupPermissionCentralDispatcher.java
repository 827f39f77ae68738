package com.samsung.solution.app.jacs.central.business.permissions.group;

import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonGroupPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

import java.util.List;
import java.util.Map;

public interface IJACGroupPermissionCentralDispatcher {
	public void sendToDevices(JACGroupPermissionTask task, final Map<Long, String> deviceMap, final List<Long> groupIds,
			final Map<JacPermissionsProperties, String> groupProperties);

	/**
	 * Sends a separate permission map per key of groupsProperties, a group id, so groups can receive
	 * different permissions in one task.
	 */
	void sendToDevices(JACGroupPermissionTask task, Map<Long, String> deviceMap, Map<Long, Map<JacPermissionsProperties, String>> groupsProperties);

	void deleteFromDevices(JACGroupPermissionTask task, final Map<Long, String> deviceMap, final List<Long> groupIds);
	
	/**
	 * Feeds a failed-device status into the same handling as ordinary async replies.
	 */
	public void onGroupPermissionOperationFailedDevice(final CommonGroupPermissionStatusMessage statusMessage);
}
