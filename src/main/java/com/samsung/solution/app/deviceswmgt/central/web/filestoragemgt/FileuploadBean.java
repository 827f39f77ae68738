package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import org.springframework.web.multipart.MultipartFile;

/**
 * a Bean for the file upload using spring functions
 * <br>
 */
public class FileuploadBean {

	/**
	 * Holds the uploaded part bound from the request.
	 */
	private MultipartFile filedata;
	/**
	 * set the upload file content in filedata object
	 * @param filedata
	 */
	public void setFiledata(MultipartFile filedata){
		this.filedata = filedata;
	}
	/**
	 * get the uploaded file content
	 * @return filedata
	 */
	public MultipartFile getFiledata(){
		return filedata;
	}
	
}
