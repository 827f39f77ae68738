package com.samsung.solution.app.jacs.common.business.device.jacstate;

import com.samsung.solution.app.jacs.common.business.device.IJACAsyncOperationStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;

import java.util.List;

/**
 * A status message is generated when a task is proccessed.
 * Contains the task tracking id and also the objects related to results processing ( like: device)
 * 
 * 
 */
public class CommonJacStateTaskStatusResultMessage implements IJACAsyncOperationStatusMessage {

	/**
	 * Structure that identifies the status of the operation.
	 *  
	 */
	public enum JacStateOperationResult {
		/**
		 * Only SUCCESS makes isSuccess() return true; FAILED and an unset null both count as
		 * failure.
		 */
		SUCCESS, FAILED
	}

	/**
	 * Stays null after the no-argument constructor, which isSuccess() treats as not successful.
	 */
	private JacStateOperationResult result;
	
	private String jacState;

	private String jacUrl;
	
	/**
	 * A primitive, so it is 0 until set.
	 */
	private int jacSchema;
	
	private String accessCode;
	
	
	// task tracking id
	private Long taskTrackId;

	// id of the jac device
	private Long jacDeviceId;

	// device that was processsed
	private DeviceDTO device;
	
	/**
	 * Kept separate from the single device field, so one message can list several devices.
	 */
	private List<DeviceDTO> deviceExecutionExceptionOnSiteForDevices;
	
	private Exception deviceExecutionException;
	 
	private String jacResponse;

	/**
	 * @return the jacState
	 */
	public String getJacState() {
		return jacState;
	}

	/**
	 * @param jacState the jacState to set
	 */
	public void setJacState(String jacState) {
		this.jacState = jacState;
	}

	public String getJacUrl() {
		return jacUrl;
	}

	public void setJacUrl(String jacUrl) {
		this.jacUrl = jacUrl;
	}

	public int getJacSchema() {
		return jacSchema;
	}

	public void setJacSchema(int jacSchema) {
		this.jacSchema = jacSchema;
	}

	public String getAccessCode() {
		return accessCode;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	/**
	 * Only result, tracking id and device are set; the other fields keep their defaults until
	 * their setters run.
	 */
	public CommonJacStateTaskStatusResultMessage(JacStateOperationResult result, Long taskTrackId,
			DeviceDTO device) {
		super();
		this.result = result;
		this.taskTrackId = taskTrackId;
		this.device = device;
	}

	/**
	 * No-argument constructor; every reference field starts null.
	 */
	public CommonJacStateTaskStatusResultMessage() {
		super();
	}

	public Long getTaskTrackId() {
		return taskTrackId;
	}

	public DeviceDTO getDevice() {
		return device;
	}

	public JacStateOperationResult getResult() {
		return result;
	}

	public void setTaskTrackId(Long taskTrackId) {
		this.taskTrackId = taskTrackId;
	}

	public void setDevice(DeviceDTO device) {
		this.device = device;
	}

	public void setResult(JacStateOperationResult result) {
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
	 * Set device execution exception on site
	 * 
	 * @param deviceExecutionExceptionOnSiteForDevices
	 */
	public void setDeviceExecutionExceptionOnSiteForDevices(
			List<DeviceDTO> deviceExecutionExceptionOnSiteForDevices) {
		this.deviceExecutionExceptionOnSiteForDevices = deviceExecutionExceptionOnSiteForDevices;
	}

	/**
	 * Get device execution exception on site
	 */
	public List<DeviceDTO> getDeviceExecutionExceptionOnSiteForDevices() {
		return deviceExecutionExceptionOnSiteForDevices;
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
	 * Unboxes taskTrackId, so this throws NullPointerException while the tracking id is still
	 * null.
	 */
	@Override
	public long getTaskId() {
		return taskTrackId;
	}

	/**
	 * Compares on the constant, so a null result gives false instead of throwing.
	 */
	@Override
	public boolean isSuccess() {
		return JacStateOperationResult.SUCCESS.equals(this.result);
	}

}
