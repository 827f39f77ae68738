/*
 * Records the lifecycle of JAC state tasks for devices. Before a task runs, one operation row is
 * stored per device. When a device reports back, a task-detail row is attached to that operation,
 * and the device's listing entry is moved to a new JAC state. The success and failure handlers
 * both find the stored operation by task and device id, write the outcome, then fetch the device
 * through the listing service, change its state fields and persist them through the state manager
 * DAO. Disabling also strips the device's user and group permissions, and finalizeFailedTask
 * closes out operations that never received a detail row.
 */
package com.samsung.solution.app.jacs.central.business.jacstate;

import com.samsung.solution.app.jacs.central.localapi.business.JACPropertiesEnum;
import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateMgtInfoProcessor;
import com.samsung.solution.app.jacs.central.localapi.dao.jacrecords.IJacJobRecordsDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate.JacStateDeviceOperationDetail;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacStateDeviceOperationDetail;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacStateEnum;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskStatusResultMessage;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

/**
 * Keeps no state beyond the collaborators passed to the constructor, so every result comes from
 * the DAOs and the listing service.
 */
public class JACStateMgtInfoProcessor implements IJacStateMgtInfoProcessor{

	private static final Logger logger = Logger.getLogger(JACStateMgtInfoProcessor.class);
	private IJacStateManagerDao jacStateManagerDao;
	private IListingManagerService listingManagerService;
	private IJacUserPermissionDao userPermissionDao;
	private IJacGroupPermissionDao groupPermissionDao;
	private IJacJobRecordsDao jobRecordsDao;
	private LogService logService;
	/**
	 * Used as both the error code and the description of the detail row written for a device that
	 * succeeded.
	 */
	private static final String DEFAULT_ERROR_CODE = "CompletedWithNoErros";

	
	/**
	 * Stores all six collaborators as given, with no null checks. A null one fails only when a
	 * method uses it; logService, for example, is touched only in finalizeFailedTask.
	 */
	public JACStateMgtInfoProcessor(IJacStateManagerDao jacStateMgtInfoDao, IListingManagerService listingManagerService, 
			IJacUserPermissionDao userPermissionDao, IJacGroupPermissionDao groupPermissionDao, IJacJobRecordsDao jobRecordsDao, LogService logService) {
		this.jacStateManagerDao = jacStateMgtInfoDao;
		this.listingManagerService = listingManagerService;
		this.userPermissionDao = userPermissionDao;
		this.groupPermissionDao = groupPermissionDao;
		this.jobRecordsDao = jobRecordsDao;
		this.logService = logService;
	}
	/**Saves the device operation of the given task into the DB
	 * @param jacParamMap
	 * @param taskResourceId
	 * @param jacTaskTypeEnum
	 * @throws JacException
	 */
	public void savePreJacStateTaskInfo(Map <JACPropertiesEnum, Object> jacParamMap , Long taskResourceId, 
			JacTaskTypeEnum jacTaskTypeEnum) throws JacException {
		JacDeviceOperation jacDeviceOperation=new JacDeviceOperation();
		// A null map writes nothing and raises no error.
		if(null != jacParamMap){
			// The id value may be any object whose toString parses as a long, such as Long 42 or
			// "42". A missing key gives a NullPointerException and a non-numeric value a
			// NumberFormatException, and neither is turned into a JacException.
			jacDeviceOperation.setJacDeviceId(Long.parseLong((jacParamMap.get(JACPropertiesEnum.jacDeviceId).toString())));
			jacDeviceOperation.setTaskId(taskResourceId);
			jacDeviceOperation.setCommandType(jacTaskTypeEnum);
			// The access code must also be present in the map, or toString throws a
			// NullPointerException before anything is stored.
			jacDeviceOperation.setAccessCode(jacParamMap.get(JACPropertiesEnum.accessCode).toString());
			List<IJACDeviceOperation> deviceOperationsList = new ArrayList<IJACDeviceOperation>();
			deviceOperationsList.add(jacDeviceOperation);
			try {
				jacStateManagerDao.setJACDeviceOperation(deviceOperationsList);
			} catch (JacException e) {
				logger.error(e.getMessage(),e);
				// The rethrown exception carries code Unknown and is built from the message only;
				// the full stack is kept only in this log entry.
				throw new JacException(null, JacException.JACExceptionCode.Unknown, e.getMessage());
			}
		}
	}


	/**
	 * Returns whatever the DAO yields, and callers treat null as meaning no operation was stored
	 * for that task and device.
	 */
	public IJACDeviceOperation getDeviceOperationDetails(Long taskId, Long deviceId) throws JacException {
		return jacStateManagerDao.getDeviceOperationDetails(taskId, deviceId);
	}

	public void processJacStateOperationSuccessDevice(Long taskId, Long jacDeviceId, DeviceDTO device,String operationResult,	JacTaskTypeEnum taskTypeEnum, 
			String accessCode, int jacSchema) throws JacException {
		try{
			// A missing operation only skips the detail row; the device update below still runs.
			IJACDeviceOperation deviceOperation = getDeviceOperationDetails(taskId, jacDeviceId);
			if(null != deviceOperation){
				saveJacDeviceOperationTaskDetails(deviceOperation, operationResult, DEFAULT_ERROR_CODE);
			}
			IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(listingManagerService, jacDeviceId);
			if (null != jacDevice) {
				// taskTypeEnum must not be null, because equals is called on it. Any other task
				// type changes no fields, but the device is still saved.
				if(taskTypeEnum.equals(JacTaskTypeEnum.EnableAccounting)) {
					jacDevice.setJacState(JacStateEnum.ENABLED);
					jacDevice.setJacSchema(jacSchema);
					jacDevice.setAccessCode(accessCode);
					// getNextJacId returns 0 when the core device is not found, so a device can be
					// enabled with JAC id 0.
					jacDevice.setJacId(getNextJacId(jacDevice.getCoreDeviceId()));
				} else if(taskTypeEnum.equals(JacTaskTypeEnum.DisableAccounting)) {
					// Permissions are removed before the new state is saved, so if removal throws,
					// the stored device keeps its previous state.
					removeRelationsForDevice(jacDevice.getJacDeviceId());
					jacDevice.setJacState(JacStateEnum.DISABLED);
					jacDevice.setAccessCode(null);
					// Disabling clears the access code, URL and last job index, but leaves the JAC
					// id and schema as they were.
					jacDevice.setLastJobIndex(0L);
					jacDevice.setJacUrl(null);
				}
				saveJacDeviceUpdatedProperties(jacDevice);
			}
		} catch (JacException e) {
			logger.error(e.getMessage(),e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, e.getMessage());		
		} catch (ListingException e) {
			logger.error(e.getMessage(),e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, e.getMessage());
		}
	}
	
	/**
	 * Resolves the core device through the IDevice listing service by resource id, then asks the
	 * job records DAO for the next id, keyed by serial number and MAC address. It returns 0 if no
	 * device has that id, and passes a ListingException on to the caller.
	 */
	public long getNextJacId(long coreDeviceId) throws ListingException {
		IDevice device = null;
		long jacId = 0;
		IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
		device = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), coreDeviceId);
		if (null != device){
		 jacId = jobRecordsDao.getNextJacId(device.getPropertyValue(IDeviceProperties.SerialNumber),
							device.getPropertyValue(IDeviceProperties.MacAddress));
		}
		return jacId;
	}
	
	
	/**
	 * User permissions are cleared first, so if that call throws, the group permissions stay in
	 * place.
	 */
	private void removeRelationsForDevice(long jacDeviceId) throws JacException {
		userPermissionDao.removeAccessRightsAndPermissionsForDevice(jacDeviceId);
		groupPermissionDao.removeAccessRightsAndPermissionsForDevice(jacDeviceId);
	}
	
	/**
	 * deviceOperation must not be null. The row is linked by the operation's id and command type,
	 * and errorCode fills both the error code and the description.
	 */
	public void saveJacDeviceOperationTaskDetails(IJACDeviceOperation deviceOperation, String operationResult, String errorCode) throws JacException{
		IJacDeviceOperationTaskDetails jacDeviceOperationTaskDetails = new JacDeviceOperationTaskDetails();
		jacDeviceOperationTaskDetails.setJacDeviceOperationId(deviceOperation.getJacDeviceOperationId());
		jacDeviceOperationTaskDetails.setCommandType(deviceOperation.getCommandType());
		jacDeviceOperationTaskDetails.setErrorCode(errorCode);
		jacDeviceOperationTaskDetails.setOperationStatus(operationResult);
		jacDeviceOperationTaskDetails.setDescription(errorCode);
 		try {
			jacStateManagerDao.setJACDeviceOperationTaskDetails(jacDeviceOperationTaskDetails);
		} catch (JacException e) {
			logger.error(e.getMessage(),e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, e.getMessage());
		}
	}
	
	/**
	 * Passes the device straight to the DAO without wrapping errors; the calling handlers do the
	 * wrapping.
	 */
	public void saveJacDeviceUpdatedProperties(IJacDevice jacDevice) throws JacException {
			jacStateManagerDao.updateJACDeviceProperties(jacDevice);
	}

	public void processJacStateOperationFailedDevice(CommonJacStateTaskStatusResultMessage message) throws JacException {
		// This lookup runs outside the try, so its exceptions pass through unwrapped. Without a
		// stored operation no task detail row is written, but the device state is still updated.
		IJACDeviceOperation deviceOperation = getDeviceOperationDetails(message.getTaskTrackId(), message.getJacDeviceId());
		try {
			if(null != deviceOperation){
				// The device's exception message becomes the stored error code and description.
				// Without an exception, a fixed message key is stored instead.
				if(message.getDeviceExecutionException() != null){
					saveJacDeviceOperationTaskDetails(deviceOperation, message.getResult().name(), message.getDeviceExecutionException().getMessage());
				}else{
					saveJacDeviceOperationTaskDetails(deviceOperation, message.getResult().name(), "app.jacs.central.business.jacstate.errormessage.failed");
				}
			}
			IJacDevice jacDevice = JacListingServiceUtils.getJacDeviceById(listingManagerService, message.getJacDeviceId());

			if (null != jacDevice) {
				// When both state and URL are present, only the OCCUPIED state changes fields. For
				// example, state "OCCUPIED" with a URL sets the device to occupied, clears the
				// access code, sets JAC id 0 and copies the URL. The match is against the enum
				// name, so the case must be exact, and any other state string still leads to an
				// unchanged save.
				if(message.getJacState() != null && message.getJacUrl()!= null){
					if(message.getJacState().equals(JacStateEnum.OCCUPIED.name())){
						jacDevice.setJacState(JacStateEnum.OCCUPIED);
						jacDevice.setAccessCode(null);
						jacDevice.setJacId(0L);
						jacDevice.setJacUrl(message.getJacUrl());
						jacDevice.setLastJobIndex(0L);
					}
				}else if(message.getJacState() != null && message.getJacUrl()== null){
					removeRelationsForDevice(jacDevice.getJacDeviceId());
					jacDevice.setJacState(JacStateEnum.DISABLED);
					jacDevice.setAccessCode(null);
					jacDevice.setLastJobIndex(0L);
					jacDevice.setJacUrl(null);
				}
				saveJacDeviceUpdatedProperties(jacDevice);
			}
		} catch (JacException e) {
			logger.error(e.getMessage(),e);
			throw new JacException(null, JacException.JACExceptionCode.Unknown, e.getMessage());
		}
	}

	/**
	 * Makes one DAO call for the list plus one call per operation for its details. An operation
	 * with no recorded details is still added with null details, and the order follows the DAO's
	 * list.
	 */
	public List<IJacStateDeviceOperationDetail> getJACDeviceOperationListForDevice(Long deviceId) throws JacException {
		
		List<IJacStateDeviceOperationDetail> deviceOperationList = new ArrayList<IJacStateDeviceOperationDetail>();
		List<IJACDeviceOperation> deviceOperationIDList = jacStateManagerDao.getDeviceOperationList(deviceId);
		for (IJACDeviceOperation jacDeviceOperation : deviceOperationIDList) {
			IJacDeviceOperationTaskDetails jacDeviceOperationTaskDetails = jacStateManagerDao
					.getDeviceOperationTaskDetails(jacDeviceOperation
							.getJacDeviceOperationId());
			IJacStateDeviceOperationDetail jacStateDeviceOperation = new JacStateDeviceOperationDetail();
			jacStateDeviceOperation
					.setJacDeviceOperationTaskDetails(jacDeviceOperationTaskDetails);
			jacStateDeviceOperation.setTaskId(jacDeviceOperation.getTaskId());
			jacStateDeviceOperation.setJacDeviceId(jacDeviceOperation
					.getJacDeviceId());
			deviceOperationList.add(jacStateDeviceOperation);
		}

		return deviceOperationList;
	}
	
	/**
	 * Writes a FAILED detail row with the given error code for each of the task's device
	 * operations that has none yet. Operations that already have details are left untouched, so a
	 * repeated call adds no second row for them.
	 */
	public void finalizeFailedTask(Long taskId, Collection<Long> deviceIds, String errorCode) {
		
		for (Long deviceId : deviceIds) {
			IJACDeviceOperation deviceOperation = jacStateManagerDao.getDeviceOperationDetails(taskId, deviceId);
			// A device with no operation for the task is skipped, and the loop goes on with the
			// devices after it.
			if (deviceOperation == null) {
				continue;
			}
			// Existing details mean an outcome is already recorded, and that outcome is not
			// overwritten.
			IJacDeviceOperationTaskDetails taskDetails = jacStateManagerDao.getDeviceOperationTaskDetails(deviceOperation.getJacDeviceOperationId());
			if (taskDetails == null) {
				// A save failure is only logged as a warning, so the remaining devices are still
				// processed and the caller gets no exception.
				try {
					saveJacDeviceOperationTaskDetails(deviceOperation,
							CommonJacStateTaskStatusResultMessage.JacStateOperationResult.FAILED.toString(), errorCode);
				} catch (JacException e) {
					// Just log, not much more we can do at this point
					logService.log(LogService.LOG_WARNING, "Unable to clean up empty JAC device operation record.", e);
				}
			}
		}
	}
}
