package com.samsung.solution.app.jacs.common.business.device.jacstate.permissions;

import com.samsung.solution.app.jacs.common.business.device.IJACAsyncOperationStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;

/**
 * A status message is generated when a task is proccessed.
 * Contains the task tracking id and also the objects related to results processing ( like: device )
 * 
 * 
 */
public class CommonGroupPermissionStatusMessage implements IJACAsyncOperationStatusMessage {

	/**
	 * Structure that identifies the status of the operation.
	 *  
	 */
	public enum GroupPermissionOperationResult {
		/**
		 * Only SUCCESS makes isSuccess() return true; FAILED and null both count as failure.
		 */
		SUCCESS, FAILED
	}

	private GroupPermissionOperationResult result;
	
	
	// task tracking id
	private Long taskTrackId;

	// id of the jac device
	private Long jacDeviceId;

	// device that was processsed
	private DeviceDTO device;
	
	private Exception deviceExecutionException;
	 
	private String jacResponse;

	/**
	 * Only result, tracking id and device are set here.
	 */
	public CommonGroupPermissionStatusMessage(GroupPermissionOperationResult result, Long taskTrackId,
			DeviceDTO device) {
		super();
		this.result = result;
		this.taskTrackId = taskTrackId;
		this.device = device;
	}

	/**
	 * All fields start null; taskTrackId must be set before getTaskId() is called.
	 */
	public CommonGroupPermissionStatusMessage() {
		super();
	}

	public Long getTaskTrackId() {
		return taskTrackId;
	}

	public DeviceDTO getDevice() {
		return device;
	}

	public GroupPermissionOperationResult getResult() {
		return result;
	}

	public void setTaskTrackId(Long taskTrackId) {
		this.taskTrackId = taskTrackId;
	}

	public void setDevice(DeviceDTO device) {
		this.device = device;
	}

	public void setResult(GroupPermissionOperationResult result) {
		this.result = result;
	}

	/**
	 * Get jac device id
	 * 
	 * @return Long {@link #jacDeviceId}
	 */
	public Long getJacDeviceId() {
		return jacDeviceId;
	}

	/**
	 * Set jac device id
	 * 
	 * @param jacDeviceId {@link #jacDeviceId}
	 */
	public void setJacDeviceId(Long jacDeviceId) {
		this.jacDeviceId = jacDeviceId;
	}

	/**
	 * Set device execution exception
	 * 
	 * @param deviceExecutionException
	 */
	public void setDeviceExecutionException(Exception deviceExecutionException) {
		this.deviceExecutionException = deviceExecutionException;
	}

	/**
	 * Get the error details.
	 * 
	 * @return the device execution exception
	 */

	public Exception getDeviceExecutionException() {
		return deviceExecutionException;
	}
	
	/**
	 * @return the jacResponse
	 */
	public String getJacResponse() {
		return jacResponse;
	}

	/**
	 * @param jacResponse the jacResponse to set
	 */
	public void setJacResponse(String jacResponse) {
		this.jacResponse = jacResponse;
	}

	
	/**
	 * Auto-unboxing throws NullPointerException if taskTrackId was never set.
	 */
	@Override
	public long getTaskId() {
		return taskTrackId;
	}

	/**
	 * A null result returns false here, not an exception.
	 */
	@Override
	public boolean isSuccess() {
		return GroupPermissionOperationResult.SUCCESS.equals(this.result);
	}

}
