/*
 * Carries one repository package to the UI: its id, its info text, its type and its
 * RepositoryApplication rows. It has getters and setters only, with no checks.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.List;

/**
 * Bean for a package (PAR) held in the repository, with the applications it carries.
 */
public class RepositoryPackage {
    /**
     * A boxed Long, so it reads null until set, whereas a primitive would read 0.
     */
    private Long id;
    private String infoName;
    private String infoRelease;
    private String infoProvider;
    private String infoDescription;
    private String type;
    /**
     * Unlike the page bean's list, this list starts as null rather than empty, so callers must set
     * it or check for null before iterating.
     */
    private List<RepositoryApplication> applications;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getInfoName() { return infoName; }
    public void setInfoName(String infoName) { this.infoName = infoName; }
    public String getInfoRelease() { return infoRelease; }
    public void setInfoRelease(String infoRelease) { this.infoRelease = infoRelease; }
    public String getInfoProvider() { return infoProvider; }
    public void setInfoProvider(String infoProvider) { this.infoProvider = infoProvider; }
    public String getInfoDescription() { return infoDescription; }
    public void setInfoDescription(String infoDescription) { this.infoDescription = infoDescription; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public List<RepositoryApplication> getApplications() { return applications; }
    public void setApplications(List<RepositoryApplication> applications) { this.applications = applications; }
}
