/*
 * Describes an application held in a repository: a numeric id, name, release, provider and
 * description text, the app and vendor registration ids, a version, a type and a verified flag,
 * all reached through one-line accessors.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

public class RepositoryApplication {
    /**
     * A nullable Long, so an object not yet given an id reads null here.
     */
    private Long id;
    private String infoName;
    private String infoRelease;
    private String infoProvider;
    private String infoDescription;
    private String appRegId;
    private String vendorRegId;
    private String version;
    /**
     * Primitive, so it reads false until set; its accessors are named getIsVerified and
     * setIsVerified, which bean-style tools read as a property called isVerified rather than
     * verified.
     */
    private boolean isVerified;
    private String type;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getInfoName() { return infoName; }
    public void setInfoName(String infoName) { this.infoName = infoName; }
    public String getInfoRelease() { return infoRelease; }
    public void setInfoRelease(String infoRelease) { this.infoRelease = infoRelease; }
    public String getInfoProvider() { return infoProvider; }
    public void setInfoProvider(String infoProvider) { this.infoProvider = infoProvider; }
    public String getInfoDescription() { return infoDescription; }
    public void setInfoDescription(String infoDescription) { this.infoDescription = infoDescription; }
    public String getAppRegId() { return appRegId; }
    public void setAppRegId(String appRegId) { this.appRegId = appRegId; }
    public String getVendorRegId() { return vendorRegId; }
    public void setVendorRegId(String vendorRegId) { this.vendorRegId = vendorRegId; }
    public void setIsVerified(boolean isVerified) { this.isVerified = isVerified; }
    public boolean getIsVerified() { return isVerified; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
