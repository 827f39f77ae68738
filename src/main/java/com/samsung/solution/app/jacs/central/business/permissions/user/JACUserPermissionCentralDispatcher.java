/*
 * Turns each user permission request into a command that pushes access rights to a set of devices,
 * or removes them, through the base dispatcher's device operation core. Each public method wraps
 * one core call in an anonymous Runnable and hands it to executeAndWait from the base class,
 * together with the task and the number of target devices. Device failure reports come back
 * through onUserPermissionOperationFailedDevice, which passes them to the base dispatcher's
 * onMessage handler.
 */
package com.samsung.solution.app.jacs.central.business.permissions.user;

import com.samsung.solution.app.jacs.central.business.JACAbstractAsyncOperationDispatcher;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonUserPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
* This class is a concrete implementation of the user permission operation. It
* extends the Abstract dispatcher and it handles user permission operations
* requests
* 
*/

public class JACUserPermissionCentralDispatcher
		extends
		JACAbstractAsyncOperationDispatcher<JACUserPermissionTask, CommonUserPermissionStatusMessage>
		implements IJACUserPermissionCentralDispatcher {

	private static final Logger logger = Logger
			.getLogger(JACUserPermissionCentralDispatcher.class);

	@Override
	public void sendToDevices(final JACUserPermissionTask task, final Map<Long, String> deviceMap,
			final List<? extends Number> userIDs,
			final Map<JacPermissionsProperties, String> itemPermissions) {
		// The device count is deviceMap.size(), so a null map throws before any command is built,
		// and an empty map passes zero.
		executeAndWait(task, deviceMap.size(), new Runnable() {
			@Override
			public void run() {
				try {
					getDeviceOperationCore().sendUserAccessRightsToDevice(
							deviceMap, task.getResourceId(), userIDs,
							itemPermissions);

				}
				catch (Exception e) {
					// Inside the anonymous Runnable, this is the Runnable itself, so the warning
					// shows the command text built by its toString below.
					logger.warn(String.format(
							"Exception %s occurred during execution of %s command.", e, this), e);
					// run() cannot throw checked exceptions, so the cause is wrapped in an
					// unchecked exception and rethrown after logging.
					throw new RuntimeException(e);
				}
			}

			@Override
			public String toString() {
				return String
						.format("[Command: sendUserAccessRightsToDevice deviceMap: %s resourceId: %s  userIds: %s parameters: %s]",
								deviceMap, task.getResourceId(), userIDs,
								itemPermissions);
			}

		});
	}

	/**
	 * Each Long key in jacUserPermissionMap carries its own permission map. The list-based
	 * overload instead applies one shared map to every listed user.
	 */
	@Override
	public void sendToDevices(final JACUserPermissionTask task, final Map<Long, String> deviceMap,
			final Map<Long, Map<JacPermissionsProperties, String>> jacUserPermissionMap) {
		executeAndWait(task, deviceMap.size(), new Runnable() {
			@Override
			public void run() {
				try {
					getDeviceOperationCore().sendUserAccessRightsToDevice(
							deviceMap, task.getResourceId(),
							jacUserPermissionMap);

				}
				catch (Exception e) {
					logger.warn(String.format(
							"Exception %s occurred during execution of %s command.", e, this), e);
					throw new RuntimeException(e);
				}
			}

			@Override
			public String toString() {
				return String
						.format("[Command: sendUserAccessRightsToDevice deviceMap: %s resourceId: %s  parameters: %s]",
								deviceMap, task.getResourceId(),
								jacUserPermissionMap);
			}

		});

	}

	/**
	 * No permission map is sent: only the task's resource id and the user ids go to the core's
	 * delete call.
	 */
	@Override
	public void deleteFromDevices(final JACUserPermissionTask task,
			final Map<Long, String> deviceMap, final List<? extends Number> userIDs) {
		executeAndWait(task, deviceMap.size(), new Runnable() {
			@Override
			public void run() {
				try {
					getDeviceOperationCore()
							.deleteUserAccessRightsFromDevice(deviceMap,
									task.getResourceId(), userIDs);

				}
				catch (Exception e) {
					logger.warn(String.format(
							"Exception %s occurred during execution of %s command.", e, this), e);
					throw new RuntimeException(e);
				}
			}

			@Override
			public String toString() {
				return String
						.format("[Command: deleteUserAccessRightsFromDevice deviceMap: %s resourceId: %s  userIds: %s]",
								deviceMap, task.getResourceId(), userIDs);
			}

		});
	}

	/**
	 * Passes null as the first argument of onMessage and hands the device's status message to the
	 * base dispatcher's handling.
	 */
	@Override
	public void onUserPermissionOperationFailedDevice(
			CommonUserPermissionStatusMessage message) {
		this.onMessage(null, message);
	}

}
