package com.samsung.solution.app.base.central.web.filemgt.settings.entities;

/**
 * Holds the size limits as strings; any parsing or unit handling happens elsewhere.
 */
public class FileManagementSettingsDTO {

    /**
     * file size
     */
    private String fileSize;

    /**
     * repository size
     */
    private String repositorySize;

    /**
     * To get file size
     * 
     * @return the fileSize
     */

    public String getFileSize() {
        return fileSize;
    }

    /**
     * @param fileSize
     *            the fileSize to set
     */
    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * @param repositorySize
     *            the repositorySize to set
     */
    public void setRepositorySize(String repositorySize) {
        this.repositorySize = repositorySize;
    }

    /**
     * @return the repositorySize
     */
    public String getRepositorySize() {
        return repositorySize;
    }

}
