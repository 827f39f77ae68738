/*
 * Exposes the repository name, file name and version that identify a stored file.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public interface ICentralRepositoryFileInfo {
	 String getRepositoryName();
	 String getFileName();
	 String getFileVersion();
}
