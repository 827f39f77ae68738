/*
 * Sends group permission changes to devices and feeds back device failures. Each operation wraps
 * one call on the device operation core in a Runnable. It hands that Runnable to the inherited
 * executeAndWait, along with the task and the number of entries in the device map. Failure status
 * messages from devices are forwarded to the inherited onMessage handler.
 */
package com.samsung.solution.app.jacs.central.business.permissions.group;

import com.samsung.solution.app.jacs.central.business.JACAbstractAsyncOperationDispatcher;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonGroupPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class JACGroupPermissionCentralDispatcher extends JACAbstractAsyncOperationDispatcher<JACGroupPermissionTask, CommonGroupPermissionStatusMessage>
		implements IJACGroupPermissionCentralDispatcher {

	private static final Logger logger = Logger.getLogger(JACGroupPermissionCentralDispatcher.class);

	/**
	 * The count given to executeAndWait is deviceMap.size(), so an empty map passes zero. The same
	 * groupIds list and permission map go to the core in a single call for the whole map.
	 */
	public void sendToDevices(final JACGroupPermissionTask task, final Map<Long, String> deviceMap, final List<Long> groupIds,
			final Map<JacPermissionsProperties, String> groupProperties) {
		executeAndWait(task, deviceMap.size(), new Runnable() {
			public void run() {
				// Runnable.run cannot throw checked exceptions. Any failure from the core is
				// therefore logged and rethrown wrapped in a RuntimeException.
				try {
					getDeviceOperationCore().sendGroupAccessRightsToDevice(deviceMap, task.getResourceId(), groupIds, groupProperties);
				} catch (Exception e) {
					// Inside the anonymous class, this is the Runnable itself. The warning
					// therefore embeds the command text built by the toString method below.
					logger.warn(String.format("Exception %s occurred during execution of %s command.", e, this), e);
					throw new RuntimeException(e);
				}
			}

			// Gives the log line the command name and every argument, including the task's
			// resource id.
			public String toString() {
				return String.format("[Command: sendGroupAccessRightsToDevice deviceMap: %s resourceId: %s  groupIds: %s permissions: %s]",
						deviceMap, task.getResourceId(), groupIds, groupProperties);
			}
		});
	}

	@Override
	public void sendToDevices(final JACGroupPermissionTask task, final Map<Long, String> deviceMap, final Map<Long, Map<JacPermissionsProperties, String>> groupsProperties) {
		// Same as the group-list overload, but each key of groupsProperties carries its own permission
		// map.
		executeAndWait(task, deviceMap.size(), new Runnable() {
			public void run() {
				try {
					// Unlike the overload above, no separate group list is passed. The keys of
					// groupsProperties serve as the group ids.
					getDeviceOperationCore().sendGroupAccessRightsToDevice(deviceMap, task.getResourceId(), groupsProperties);
				} catch (Exception e) {
					logger.warn(String.format("Exception %s occurred during execution of %s command.", e, this), e);
					throw new RuntimeException(e);
				}
			}

			public String toString() {
				return String.format("[Command: sendGroupAccessRightsToDevice deviceMap: %s resourceId: %s  permissions: %s]",
						deviceMap, task.getResourceId(), groupsProperties);
			}
		});
	}
	
	/**
	 * Removal goes through deleteUserGroupAccessRightsFromDevice. Only group ids are passed, no
	 * permission properties.
	 */
	public void deleteFromDevices(final JACGroupPermissionTask task, final Map<Long, String> deviceMap, final List<Long> groupIds) {
		executeAndWait(task, deviceMap.size(), new Runnable() {
			public void run() {
				try {
					getDeviceOperationCore().deleteUserGroupAccessRightsFromDevice(deviceMap, task.getResourceId(), groupIds);
				} catch (Exception e) {
					logger.warn(String.format("Exception %s occurred during execution of %s command.", e, this), e);
					throw new RuntimeException(e);
				}
			}

			public String toString() {
				return String.format("[Command: deleteUserGroupAccessRightsFromDevice deviceMap: %s resourceId: %s  groupIds: %s]",
						deviceMap, task.getResourceId(), groupIds);
			}
		});
	}
	
	/**
	 * Passes null as the first argument of onMessage, so the status message is the only input
	 * supplied.
	 */
	public void onGroupPermissionOperationFailedDevice(final CommonGroupPermissionStatusMessage statusMessage) {
		onMessage(null, statusMessage);
	}

}
