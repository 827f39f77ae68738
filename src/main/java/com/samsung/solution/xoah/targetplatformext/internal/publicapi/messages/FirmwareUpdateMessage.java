/*
 * Requests a firmware file for an SNMP-capable device and identifies the file by repository, file
 * name and version through ICentralRepositoryFileInfo.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class FirmwareUpdateMessage extends AbstractSnmpDeviceIntendedMessage implements ICentralRepositoryFileInfo{
	
	private String repositoryName;
	private String fileName;
	private String fileVersion;

	
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}
	@Override
	public String getRepositoryName() {
		return repositoryName;
	}


	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	@Override
	public String getFileName() {
		return fileName;
	}

	
	public void setFileVersion(String fileVersion) {
		this.fileVersion = fileVersion;
	}
	@Override
	public String getFileVersion() {
		return fileVersion;
	}


		
	/**
	 * Shows only the file name and the device address taken from the parent; %s prints "null" for
	 * any value that is not set.
	 */
	@Override
	public String toString() {
		return String.format("FWUpdateMessage: [%s] to [%s]", getFileName(), getDeviceIpAddress());
	}
	
	
}
