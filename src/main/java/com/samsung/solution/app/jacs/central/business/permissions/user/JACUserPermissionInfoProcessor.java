/*
 * Records and reads the state of user permission operations per task and device, mostly by
 * delegating to the operation DAO. The save methods persist parameters, operations, user ids and
 * device permissions as they are given. The two processing methods look up the operation for a
 * status message's task track id and JAC device id, then store one task detail row for it with
 * either default or device-reported error text. finalizeFailedTask writes FAILED rows for
 * operations that never got a detail row, and getUserHistoryForDetailView pairs each operation of
 * a device with its task details.
 */
package com.samsung.solution.app.jacs.central.business.permissions.user;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJACUserPermissionInfoProcessor;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacOperationParametersUserIds;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperation;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationDevicePermissions;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl.JacUserDeviceOperationTaskdetails;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionOperationDao;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacStateDeviceOperationDetail;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonUserPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.osgi.service.log.LogService;

public class JACUserPermissionInfoProcessor implements
		IJACUserPermissionInfoProcessor {
	/**
	 * All reads and writes in this class go through this DAO. The log service is used only when
	 * finalizeFailedTask hits a JacException.
	 */
	private IJacUserPermissionOperationDao jacUserPermissionDao;
	private LogService logService;

	public JACUserPermissionInfoProcessor(
			IJacUserPermissionOperationDao jacUserPermissionDao,
			LogService logService) {
		this.jacUserPermissionDao = jacUserPermissionDao;
		this.logService = logService;
	}

	/**
	 * Passes the parameters straight to the DAO and returns its Long result. Any JacException from
	 * the DAO propagates to the caller.
	 */
	@Override
	public Long saveJacUserOperationParameters(
			IJacUserOperationParameters operationParameter)
			throws JacException {
		return jacUserPermissionDao
				.saveJacUserOperationParameters(operationParameter);
	}

	@Override
	public Long saveJacUserOperation(IJacUserOperation operation)
			throws JacException {
		return jacUserPermissionDao.saveJacUserOperation(operation);
	}

	@Override
	public void saveJacUserOperationUserId(
			IJacOperationParametersUserIds jacParametersUserId)
			throws JacException {
		jacUserPermissionDao
				.saveJacUserOperationUserId(jacParametersUserId);

	}

	@Override
	public void saveJacUserOperationDevicePermissions(
			IJacUserOperationDevicePermissions devicePermissions)
			throws JacException {
		jacUserPermissionDao
				.saveJacUserOperationDevicePermissions(devicePermissions);

	}

	/**
	 * Returns whatever the DAO gives for the task and device pair. Both processing methods read
	 * the id of this result directly, so they need a saved operation to exist for the message's
	 * task track id and device id.
	 */
	@Override
	public IJacUserOperation getDeviceUserOperationDetails(Long taskId,
			Long deviceId) {

		return jacUserPermissionDao.getJacUserOperation(taskId, deviceId);
	}

	@Override
	public void processUserPermissionOperationTaskDetails(
			CommonUserPermissionStatusMessage message,
			JacTaskTypeEnum taskTypeEnum) throws JacException {
		IJacUserOperation deviceOperation = getDeviceUserOperationDetails(
				message.getTaskTrackId(), message.getJacDeviceId());

		IJacUserDeviceOperationTaskdetails jacUserDeviceOperationTaskdetails = new JacUserDeviceOperationTaskdetails();
		jacUserDeviceOperationTaskdetails.setCommandType(taskTypeEnum
				.name());
		jacUserDeviceOperationTaskdetails.setOperationId(deviceOperation
				.getId());
		// Success rows put DEFAULT_ERROR_CODE into both error code and description, while the
		// status is the name of the message's own result.
		jacUserDeviceOperationTaskdetails.setErrorCode(DEFAULT_ERROR_CODE);
		jacUserDeviceOperationTaskdetails.setDescription(DEFAULT_ERROR_CODE);
		jacUserDeviceOperationTaskdetails
				.setStatus(message.getResult().name());

		jacUserPermissionDao
				.saveJacUserDeviceOperationTaskdetails(jacUserDeviceOperationTaskdetails);
	}

	/**
	 * Builds the same row as the method above, but takes the error text from the device instead of
	 * the default constant.
	 */
	@Override
	public void processUserPermissionOperationFailedDevice(
			CommonUserPermissionStatusMessage message,
			JacTaskTypeEnum taskTypeEnum) throws JacException {

		IJacUserOperation deviceOperation = getDeviceUserOperationDetails(
				message.getTaskTrackId(), message.getJacDeviceId());
		IJacUserDeviceOperationTaskdetails jacUserDeviceOperationTaskdetails = new JacUserDeviceOperationTaskdetails();
		jacUserDeviceOperationTaskdetails.setCommandType(taskTypeEnum
				.name());
		jacUserDeviceOperationTaskdetails.setOperationId(deviceOperation
				.getId());
		// The exception message wins over the JAC response. For example, an exception with message
		// "timeout" makes both code and description "timeout" and ignores the response;
		// getJacResponse is used only when there is no exception.
		if (message.getDeviceExecutionException() != null) {
			jacUserDeviceOperationTaskdetails.setErrorCode(message
					.getDeviceExecutionException().getMessage());
			jacUserDeviceOperationTaskdetails.setDescription(message
					.getDeviceExecutionException().getMessage());
		}
		else {
			jacUserDeviceOperationTaskdetails.setErrorCode(message
					.getJacResponse());
			jacUserDeviceOperationTaskdetails.setDescription(message
					.getJacResponse());
		}

		jacUserDeviceOperationTaskdetails
				.setStatus(message.getResult().name());
		jacUserPermissionDao
				.saveJacUserDeviceOperationTaskdetails(jacUserDeviceOperationTaskdetails);
	}

	@Override
	public List<IJacStateDeviceOperationDetail> getUserHistoryForDetailView(
			Long deviceId) throws JacException {

		List<IJacStateDeviceOperationDetail> historyItems = new ArrayList<IJacStateDeviceOperationDetail>();
		List<IJacUserOperation> userOperationList = jacUserPermissionDao
				.getJacUserOperationForDevice(deviceId);

		// Results follow the DAO's list order. Null entries are skipped, so the result can be
		// shorter than the DAO list, and an empty list gives an empty result.
		for (IJacUserOperation userOperation : userOperationList) {
			if (userOperation != null) {
				// The lookup result is stored as it comes, so an operation without a task detail
				// row still yields an entry, with whatever the DAO returned as its details.
				IJacUserDeviceOperationTaskdetails userOperationTaskDetails = jacUserPermissionDao
						.getUserOperationTaskDetails(userOperation.getId());
				IJacStateDeviceOperationDetail detail = new JacStateDeviceOperationDetail();
				detail.setJacDeviceId(deviceId);
				detail.setUserDeviceOperationTaskdetails(userOperationTaskDetails);
				detail.setTaskId(userOperation.getTaskId());

				historyItems.add(detail);
			}
		}
		return historyItems;
	}

	/**
	 * Written into both the error code and the description of rows saved by
	 * processUserPermissionOperationTaskDetails.
	 */
	private static final String DEFAULT_ERROR_CODE = "CompletedWithNoErros";

	/**
	 * Only missing rows are filled in. An operation that already has task details, for example
	 * from a processed status message, keeps its recorded result, and only operations without
	 * details get a FAILED row carrying the given error code as both code and description.
	 */
	@Override
	public void finalizeFailedTask(Long taskId, Collection<Long> deviceIds,
			JacTaskTypeEnum taskType, String errorCode) {
		for (Long deviceId : deviceIds) {
			IJacUserOperation jacUserOperation = jacUserPermissionDao
					.getJacUserOperation(taskId, deviceId);
			try {
				// A device with no operation record is skipped, so the loop goes on for the
				// remaining devices.
				if (jacUserOperation != null && jacUserPermissionDao.getUserOperationTaskDetails(
						jacUserOperation.getId()) == null) {
					IJacUserDeviceOperationTaskdetails details = new JacUserDeviceOperationTaskdetails();
					details.setCommandType(taskType.name());
					details.setOperationId(jacUserOperation.getId());
					details.setErrorCode(errorCode);
					details.setDescription(errorCode);
					// The status here comes from the enum's toString, whereas the processing
					// methods store name() of the message's result.
					details.setStatus(CommonUserPermissionStatusMessage.UserPermissionOperationResult.FAILED.toString());
					jacUserPermissionDao.saveJacUserDeviceOperationTaskdetails(details);
				}
			}
			catch (JacException e) {
				// A JacException from the detail check or the save is logged as a warning, and the
				// loop goes on to the next device instead of aborting.
				logService.log(LogService.LOG_WARNING, "Unable to clean up empty JAC user permission record.", e);
			}
		}
	}

}
