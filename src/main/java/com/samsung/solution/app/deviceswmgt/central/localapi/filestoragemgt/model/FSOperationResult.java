package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FSError;

/**
 * Outcome of a file storage operation; on failure errorInfo may describe the error, on success
 * fileId may name the file.
 */
public class FSOperationResult {

	boolean success;
    FSError errorInfo;
    Long fileId;
    
    /**
     * errorInfo and fileId both stay null.
     */
    public FSOperationResult(boolean success){
    	this.success = success;
    	this.errorInfo = null;
    }
    
    public FSOperationResult(boolean success, FSError errorInfo){
    	this.success = success;
    	this.errorInfo = errorInfo;
    }
    
    /**
     * errorInfo stays null with this constructor.
     */
    public FSOperationResult(boolean success, Long fileId){
    	this.success = success;
    	this.fileId = fileId;
    }
    
    /**
     * No-argument form leaves success false and both other fields null.
     */
    public FSOperationResult(){
    	
    }

	/**
	 * @return the success
	 */
	public boolean getSuccess() {
		return success;
	}

	/**
	 * @param success the success to set
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * @return the errorInfo
	 */
	public FSError getErrorInfo() {
		return errorInfo;
	}

	/**
	 * @param errorInfo the errorInfo to set
	 */
	public void setErrorInfo(FSError errorInfo) {
		this.errorInfo = errorInfo;
	}

	/**
	 * @return the fileId
	 */
	public Long getFileId() {
		return fileId;
	}

	/**
	 * @param fileId the fileId to set
	 */
	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}	
}
