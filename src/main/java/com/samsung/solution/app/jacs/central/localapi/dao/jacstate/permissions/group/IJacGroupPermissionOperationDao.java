/*
 * Declares storage for group permission operations: a parameters row, the operation itself, the
 * group ids tied to the parameters, the device permissions, per-operation task details and
 * history. The parameters and operation saves return Long values; the other saves return nothing.
 * Reads go by parameters id, operation id or task id, or by the task and device id pair for a
 * single operation.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionHistory;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacOperationParametersGroupIds;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

public interface IJacGroupPermissionOperationDao {

	Long saveJacGroupOperationParameters(IJacGroupOperationParameters jacParameters) throws JacException;

	Long saveJacGroupOperation(IJacGroupOperation jacOperation) throws JacException;

	void saveJacGroupOperationGroupId(IJacOperationParametersGroupIds operationGroupId)throws JacException;

	void saveJacGroupOperationDevicePermissions(IJacGroupOperationDevicePermissions operationDevicePermissions)throws JacException;

	/**
	 * Declares no checked exception, like getJacGroupOperationForDevice; every other method here
	 * declares JacException.
	 */
	IJacGroupOperation getJacGroupOperation(Long taskId, Long deviceID);

	void saveJacGroupDeviceOperationTaskdetails(IJacGroupDeviceOperationTaskdetails operationTaskDetails)throws JacException;
	
	/**
	 * Returns an untyped List<?>, so callers cast each element to use it; the user counterpart
	 * returns a typed list.
	 */
	List<?> getJacOperationGroupIds(Long jacParameterId)throws JacException;
	
	/**
	 * Returns one device-permissions object per parameters id, where the user counterpart returns
	 * a list.
	 */
	IJacGroupOperationDevicePermissions getJacGroupPermissions(Long parametersId) throws JacException;
	
	IJacGroupOperationParameters getJacDeviceOperationParamentes(Long jacParameterId) throws JacException;
		
	/**
	 * Task details are looked up by operation id, not by task id.
	 */
	IJacGroupDeviceOperationTaskdetails getGroupOperationTaskDetails(Long operationId) throws JacException;

	/**
	 * History is read per task id.
	 */
	List<IJacGroupPermissionHistory> getJacGroupPermissionHistory(Long taskId) throws JacException;

	/**
	 * Deletes history by task id.
	 */
	void deleteJACGroupPermissionHistory(Long taskId) throws JacException;

	/**
	 * Returns all operations of one device across tasks; declares no checked exception.
	 */
	List<IJacGroupOperation> getJacGroupOperationForDevice(Long deviceId);

}
