/*
 * Declares storage for user permission operations: a parameters row, the operation, the user ids
 * tied to the parameters, device permissions, per-operation task details and history. The
 * parameters and operation saves return Long values; the remaining saves return nothing. Reads go
 * by parameters id, operation id or task id, or by the task and device id pair.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacOperationParametersUserIds;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionHistory;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

public interface IJacUserPermissionOperationDao {

	Long saveJacUserOperationParameters(IJacUserOperationParameters jacUserParameters) throws JacException;

	Long saveJacUserOperation(IJacUserOperation jacUserOperation) throws JacException;

	void saveJacUserOperationUserId(IJacOperationParametersUserIds operationUserId) throws JacException;

	void saveJacUserOperationDevicePermissions(IJacUserOperationDevicePermissions operationDevicePermissions)throws JacException;

	/**
	 * Declares no checked exception, as does getJacUserOperationForDevice; every other method here
	 * declares JacException.
	 */
	IJacUserOperation getJacUserOperation(Long taskId, Long deviceID);

	void saveJacUserDeviceOperationTaskdetails(IJacUserDeviceOperationTaskdetails jacOperationTaskDetails) throws JacException;

	/**
	 * History is read per task id.
	 */
	List<IJacUserPermissionHistory> getJacUserPermissionHistory(Long taskId) throws JacException;

	/**
	 * Returns a typed list of the saved user-id rows for one parameters id, where the group
	 * counterpart returns List<?>.
	 */
	List<IJacOperationParametersUserIds> getJacOperationUserIds(Long jacUserParameterId)throws JacException;

	/**
	 * Returns a list per parameters id, so one parameters row can carry several device-permission
	 * rows; the group side returns a single object.
	 */
	List<IJacUserOperationDevicePermissions> getJacUserPermissions(Long parametersId) throws JacException;

	IJacUserOperationParameters getJacDeviceOperationParamentes(Long jacParameterId) throws JacException;

	/**
	 * Task details are looked up by operation id rather than by task id.
	 */
	IJacUserDeviceOperationTaskdetails getUserOperationTaskDetails(Long operationId) throws JacException;

	/**
	 * History is deleted per task id, the same key the history read uses.
	 */
	void deleteJACUserPermissionHistory(Long taskId) throws JacException;

	/**
	 * Returns all operations of one device across tasks; declares no checked exception.
	 */
	List<IJacUserOperation> getJacUserOperationForDevice(Long deviceId);

}
