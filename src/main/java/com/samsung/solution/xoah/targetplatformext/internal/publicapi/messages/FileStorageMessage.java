package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Command to install, download or remove a file in the storage of a device.
 */
public class FileStorageMessage extends AbstractSnmpDeviceIntendedMessage {

	private static final long serialVersionUID = -7725587106183306424L;

	/**
	 * All fields are null until set, and none is checked here.
	 */
	private String fileName;

	private String fileVersion;

	private String repositoryName;

	private String fileType;

	private String fileID;

	/**
	 * State of the file storage of the device when the command was made (the name of an
	 * EnabledEnum constant, e.g. "Enable"); the site acts only when it is enabled.
	 */
	private String fileStorage;

	/**
	 * Holds a constant name as text, so a check must compare with that name exactly, case
	 * included, not with the enum itself.
	 */
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileVersion() {
		return fileVersion;
	}

	public void setFileVersion(String fileVersion) {
		this.fileVersion = fileVersion;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public String getFileStorage() {
		return fileStorage;
	}

	public void setFileStorage(String fileStorage) {
		this.fileStorage = fileStorage;
	}
}
