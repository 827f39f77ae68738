/*
 * A serializable message carrying one device file's raw bytes together with its id, name, type and
 * target repository name. The inherited id ties it to the command it answers. The whole byte array
 * is serialized with the message, so message size grows with the file.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * A file read from the storage of a device, sent by the site to be kept in a central repository.
 */
public class FileStorageRepositoryMessage extends AbstractMessage {

	private static final long serialVersionUID = 3372911848616402085L;

	/**
	 * Stored and returned by reference with no copy, so a caller changing the array after setFile
	 * or getFile changes the message content.
	 */
	private byte[] file;

	private String fileID;

	private String fileName;

	private String fileType;

	private String repositoryName;

	public byte[] getFile() {
		return file;
	}

	public void setFile(byte[] file) {
		this.file = file;
	}

	public String getFileID() {
		return fileID;
	}

	public void setFileID(String fileID) {
		this.fileID = fileID;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}
}
