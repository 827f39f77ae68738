/*
 * Mutable holder for one action's file details: a resource id, a repository file id, a name, a
 * file version and a size, each read and written through a plain getter and setter pair with no
 * checks.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model;

public class ActionInfo {
    private Long resourceId;
    private Long repositoryFileId;
    
    private String name;
    private String fileVersion;
    /**
     * Boxed like the ids, so every field here, size included, stays null until its setter is
     * called.
     */
    private Long size; 

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getResourceId() {
        return resourceId;
    }
    
    public void setRepositoryFileId(Long repositoryFileId) {
        this.repositoryFileId = repositoryFileId;
    }

    public Long getRepositoryFileId() {
        return repositoryFileId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public String getFileVersion() {
        return fileVersion;
    }

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}
}
