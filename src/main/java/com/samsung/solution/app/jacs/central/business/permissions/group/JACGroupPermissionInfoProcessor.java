/*
 * Records per-device progress of group permission operations through
 * IJacGroupPermissionOperationDao. The save methods pass entities straight to the DAO. The two
 * process methods look up the stored operation for a task and device, then write a task-details
 * row with the command type, status and an error text. getGroupHistoryForDetailView reads those
 * rows back for one device. finalizeFailedTask writes FAILED rows for devices that have no row
 * yet. Every details row is linked by the operation's id, so an operation must be stored before
 * details can be written for it.
 */
package com.samsung.solution.app.jacs.central.business.permissions.group;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJACGroupPermissionInfoProcessor;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacOperationParametersGroupIds;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl.JacGroupDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionOperationDao;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacStateDeviceOperationDetail;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonGroupPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.osgi.service.log.LogService;

public class JACGroupPermissionInfoProcessor implements IJACGroupPermissionInfoProcessor {
	private IJacGroupPermissionOperationDao jacGroupPermissionDao;
	private LogService logService;
	
	/**
	 * Written as both error code and description by processGroupPermissionOperationTaskDetails.
	 * Rows from that method carry this fixed text instead of any device response.
	 */
	private static final String DEFAULT_ERROR_CODE = "CompletedWithNoErros";

	public JACGroupPermissionInfoProcessor(IJacGroupPermissionOperationDao initJacGroupPermissionDao,  LogService logService) {
		this.jacGroupPermissionDao = initJacGroupPermissionDao;
		this.logService = logService;
	}

	/**
	 * These save methods only delegate. A JacException from the DAO propagates unchanged to the
	 * caller.
	 */
	public Long saveJacGroupOperationParameters(IJacGroupOperationParameters operationParameters) throws JacException {
		return jacGroupPermissionDao.saveJacGroupOperationParameters(operationParameters);
	}

	public Long saveJacGroupOperation(IJacGroupOperation groupOperation) throws JacException {
		return jacGroupPermissionDao.saveJacGroupOperation(groupOperation);
	}

	public void saveJacGroupOperationGroupId(IJacOperationParametersGroupIds operationParametersGroupIds) throws JacException {
		jacGroupPermissionDao.saveJacGroupOperationGroupId(operationParametersGroupIds);
	}

	public void saveJacGroupOperationDevicePermissions(IJacGroupOperationDevicePermissions devicePermissions) throws JacException {
		jacGroupPermissionDao.saveJacGroupOperationDevicePermissions(devicePermissions);
	}

	public void processGroupPermissionOperationTaskDetails(CommonGroupPermissionStatusMessage commonGroupPermissionStatusMessage, JacTaskTypeEnum jacTaskTypeEnum)
			throws JacException {
		// The message's task track id is used as the task id in the lookup. An operation must
		// exist for that pair, because its id is read without a null check.
		IJacGroupOperation deviceOperation = getDeviceGroupOperationDetails(commonGroupPermissionStatusMessage.getTaskTrackId(), commonGroupPermissionStatusMessage.getJacDeviceId());
		IJacGroupDeviceOperationTaskdetails jacGroupDeviceOperationTaskdetails = new JacGroupDeviceOperationTaskdetails();

		jacGroupDeviceOperationTaskdetails.setCommandType(jacTaskTypeEnum.name());
		jacGroupDeviceOperationTaskdetails.setOperationId(deviceOperation.getId());
		jacGroupDeviceOperationTaskdetails.setErrorCode(DEFAULT_ERROR_CODE);
		jacGroupDeviceOperationTaskdetails.setDescription(DEFAULT_ERROR_CODE);
		// Status comes from the result in the message, so this method records whatever outcome the
		// device reported.
		jacGroupDeviceOperationTaskdetails.setStatus(commonGroupPermissionStatusMessage.getResult().name());
		jacGroupPermissionDao.saveJacGroupDeviceOperationTaskdetails(jacGroupDeviceOperationTaskdetails);
	}

	public void processGroupPermissionOperationFailedDevice(CommonGroupPermissionStatusMessage commonGroupPermissionStatusMessage, JacTaskTypeEnum jacTaskTypeEnum)
			throws JacException {
		IJacGroupOperation deviceOperation = getDeviceGroupOperationDetails(commonGroupPermissionStatusMessage.getTaskTrackId(), commonGroupPermissionStatusMessage.getJacDeviceId());
		IJacGroupDeviceOperationTaskdetails jacGroupDeviceOperationTaskdetails = new JacGroupDeviceOperationTaskdetails();
		jacGroupDeviceOperationTaskdetails.setCommandType(jacTaskTypeEnum.name());
		jacGroupDeviceOperationTaskdetails.setOperationId(deviceOperation.getId());
		// A device exception takes priority, and its message fills both fields. Otherwise the
		// device's JAC response text is used for both.
		if (commonGroupPermissionStatusMessage.getDeviceExecutionException() != null) {
			jacGroupDeviceOperationTaskdetails.setErrorCode(commonGroupPermissionStatusMessage.getDeviceExecutionException().getMessage());
			jacGroupDeviceOperationTaskdetails.setDescription(commonGroupPermissionStatusMessage.getDeviceExecutionException().getMessage());
		} else {
			jacGroupDeviceOperationTaskdetails.setErrorCode(commonGroupPermissionStatusMessage.getJacResponse());
			jacGroupDeviceOperationTaskdetails.setDescription(commonGroupPermissionStatusMessage.getJacResponse());
		}
		jacGroupDeviceOperationTaskdetails.setStatus(commonGroupPermissionStatusMessage.getResult().name());
		jacGroupPermissionDao.saveJacGroupDeviceOperationTaskdetails(jacGroupDeviceOperationTaskdetails);
	}

	/**
	 * Callers must be ready for a null result; finalizeFailedTask checks for it.
	 */
	public IJacGroupOperation getDeviceGroupOperationDetails(Long taskId, Long deviceId) {
		return jacGroupPermissionDao.getJacGroupOperation(taskId, deviceId);
	}

	/**
	 * Builds one item per non-null operation of the device, in the DAO's list order. Each item
	 * pairs the operation's task id with its stored task details. An empty operation list yields
	 * an empty result.
	 */
	public List<IJacStateDeviceOperationDetail> getGroupHistoryForDetailView(Long deviceId) throws JacException {
		List<IJacStateDeviceOperationDetail> items = new ArrayList<IJacStateDeviceOperationDetail>();
		IJacStateDeviceOperationDetail item;
		IJacGroupDeviceOperationTaskdetails groupOperationTaskDetails;
		List<IJacGroupOperation> groupOperationList = jacGroupPermissionDao.getJacGroupOperationForDevice(deviceId);
		for (IJacGroupOperation groupOperation : groupOperationList) {
			// Null entries in the DAO list are skipped rather than turned into items.
			if (groupOperation != null) {
				groupOperationTaskDetails = jacGroupPermissionDao.getGroupOperationTaskDetails(groupOperation.getId());
				item = new JacStateDeviceOperationDetail();
				item.setJacDeviceId(deviceId);
				item.setGroupDeviceOperationTaskdetails(groupOperationTaskDetails);
				item.setTaskId(groupOperation.getTaskId());
				items.add(item);
			}
		}
		return items;
	}

	@Override
	public void finalizeFailedTask(Long taskId, Collection<Long> devices, JacTaskTypeEnum jacTaskTypeEnum, String errorCode) {
		for (Long deviceId : devices) {
			// A device without a stored operation has nothing to link a record to and is skipped.
			IJacGroupOperation jacGroupOperation = jacGroupPermissionDao.getJacGroupOperation(taskId, deviceId);
			if (jacGroupOperation == null) {
				continue;
			}
			// A JacException for one device is logged as a warning and the loop goes on, so the
			// remaining devices are still handled.
			try {
				IJacGroupDeviceOperationTaskdetails operationTaskDetails = jacGroupPermissionDao.getGroupOperationTaskDetails(jacGroupOperation.getId());
				if (operationTaskDetails == null) {
					operationTaskDetails = new JacGroupDeviceOperationTaskdetails();
					operationTaskDetails.setCommandType(jacTaskTypeEnum.name());
					operationTaskDetails.setOperationId(jacGroupOperation.getId());
					operationTaskDetails.setErrorCode(errorCode);
					operationTaskDetails.setDescription(errorCode);
					// Uses toString of the FAILED constant, whereas the process methods use
					// name(). The two give the same text unless the enum overrides toString.
					operationTaskDetails.setStatus(CommonGroupPermissionStatusMessage.GroupPermissionOperationResult.FAILED.toString());
					jacGroupPermissionDao.saveJacGroupDeviceOperationTaskdetails(operationTaskDetails);
				}
			} catch (JacException e) {
				logService.log(LogService.LOG_WARNING,  "Unable to clean up empty JAC group permission record.", e);
			}
		}
	}

}
