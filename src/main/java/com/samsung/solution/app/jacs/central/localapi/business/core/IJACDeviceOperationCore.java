/*
 * Declares the operations run against JAC devices: enabling and disabling them, sending and
 * deleting user and group access rights, reading details, records and usage, resetting usage and
 * sending usage reminders. Bulk operations take a map from device id to access code plus a task
 * id, while per-device calls take a device id. Each access-rights send comes in two overloads: one
 * applies a single property map to every listed id, the other gives each id its own map. Most
 * methods declare checked exceptions, but the list-based user-rights send and delete,
 * getJacRecords and deleteJacRecords declare none.
 */
package com.samsung.solution.app.jacs.central.localapi.business.core;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskReply;
import com.samsung.solution.app.jacs.common.business.device.jacstate.ResponseStatus;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;
import com.samsung.solution.app.jacs.common.business.device.usage.JacResetUsageTaskReply;
import com.samsung.solution.app.jacs.common.business.device.usage.JacUsageTaskReply;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.JAXBException;

public interface IJACDeviceOperationCore {

	ResponseStatus enableJAConDevice(Map<Long, String> accessCodeByIdForJacDevices, Long taskId) throws Exception;

	void disableJAConDevice(Map<Long, String> accessCodeByIdForJacDevices, Long taskId) throws Exception;

	void sendUserAccessRightsToDevice(Map<Long, String> accessCodeByIdForJacDevices, Long taskId, List<? extends Number> userIds,
			Map<JacPermissionsProperties, String> userProperties);

	void sendUserAccessRightsToDevice(Map<Long, String> accessCodeByIdForJacDevices, Long taskId,
			Map<Long, Map<JacPermissionsProperties, String>> usersProperties) throws Exception;

	void sendGroupAccessRightsToDevice(Map<Long, String> accessCodeByIdForJacDevices, Long taskId, List<Long> groupIds,
			Map<JacPermissionsProperties, String> groupProperties) throws Exception;

	void sendGroupAccessRightsToDevice(Map<Long, String> accessCodeByIdForJacDevices, Long taskId,
			Map<Long, Map<JacPermissionsProperties, String>> groupsProperties) throws Exception;

	void deleteUserAccessRightsFromDevice(Map<Long, String> accessCodeByIdForJacDevices, Long taskId,
			List<? extends Number> userIds);

	void deleteUserGroupAccessRightsFromDevice(Map<Long, String> accessCodeByIdForJacDevices, Long taskId,
			List<Long> groupIds) throws Exception;

	IJacDevice getJacDetails(long deviceId, String accessCode) throws Exception;

    JacRecordsTaskReply getJacRecords(long deviceId, long taskId);

    void deleteJacRecords(long deviceId, long taskId);

    JacUsageTaskReply getJacUsageInfo(long deviceId, long taskId) throws JAXBException, JacException;

    JacResetUsageTaskReply resetJacUsage(long deviceId) throws Exception;

    /**
     * Takes a device id with a percentage setting, extra mail addresses and a locale; like
     * resetJacUsage, it has no task id.
     */
    void remindUserUsage(long deviceId, int settingsPercent, List<String> additionalMail, Locale locale) throws JacException;
}
